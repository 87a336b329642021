/*
 * Plain data holder with getters and setters. One class serves both a category and a video, so in
 * any one instance the fields of the other kind stay null, 0 or false.
 */
package com.soldaro.videostatus;

/**
 * One row of data: a category on the home grid (image, name, playlist, ty) or a video of a
 * playlist (title, position, thumb, video_id, iscurrentclick).
 */
public class model {

    /**
     * These fields are package-private, so classes in this package can read them without getters.
     * That is the only way to read position and ty, which have setters but no getters.
     */
    String title, thumb, video_id, image, name, playlist, ty;
    int position;
    /**
     * This flag starts false for each new instance and changes only through setIscurrentclick.
     */
    boolean iscurrentclick;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaylist() {
        return playlist;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }
}
