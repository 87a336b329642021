#!/usr/bin/env python3
"""Stand-in for the two servers that the app calls, on 127.0.0.1: the app's category API
(GET /categories) and the YouTube Data API v3 playlistItems request (GET /playlistItems).
Each answer is computed from the files of a data folder:
  categories.tsv               one category a line: name, image URL, playlist, ty
  playlists/<playlistId>.tsv   one video a line: videoId, title, thumbnail URL
Usage: server.py DATA_FOLDER [PORT]   (PORT defaults to 8080)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


def rows(path):
    with open(path, encoding="utf-8") as f:
        return [line.rstrip("\n").split("\t") for line in f if line.strip()]


def error(code, message):
    return {"error": {"code": code, "message": message}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {name: values[0] for name, values in parse_qs(url.query).items()}
        if url.path == "/categories":
            names = ("name", "image", "playlist", "ty")
            categories = [dict(zip(names, row)) for row in rows(os.path.join(folder, "categories.tsv"))]
            self.send(200, {"data": categories})
        elif url.path == "/playlistItems":
            self.playlist_items(query)
        else:
            self.send(404, error(404, "Not Found"))

    def playlist_items(self, query):
        if "key" not in query:
            return self.send(400, error(400, "The request is missing a valid API key."))
        path = os.path.join(folder, "playlists", os.path.basename(query.get("playlistId", "")) + ".tsv")
        if not os.path.isfile(path):
            return self.send(404, error(404, "The playlist identified with the request's playlistId parameter cannot be found."))
        items = [{"kind": "youtube#playlistItem",
                  "snippet": {"title": title, "position": position, "thumbnails": {"high": {"url": thumb}},
                              "resourceId": {"kind": "youtube#video", "videoId": video_id}}}
                 for position, (video_id, title, thumb) in enumerate(rows(path))]
        self.send(200, {"kind": "youtube#playlistItemListResponse", "pageInfo": {"totalResults": len(items)},
                        "items": items[:int(query.get("maxResults", 5))]})

    def log_message(self, format, *args):
        pass

    def send(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    folder = sys.argv[1]
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8080), Handler).serve_forever()
