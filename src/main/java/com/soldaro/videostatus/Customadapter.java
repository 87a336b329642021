/*
 * Binds a list of model items into list_item rows that show a title, a thumbnail and the same name
 * string on every row. Rows whose model has iscurrentclick set are hidden by making rl_base GONE.
 * A tap on a visible row reports its index to the CatAdapterbigCallback given at construction.
 */
package com.soldaro.videostatus;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Customadapter extends RecyclerView.Adapter<Customadapter.SingleItemRowHolder> {

    Context context;
    /**
     * Receives the index of the tapped row; the adapter itself changes neither the list nor the
     * flags.
     */
    CatAdapterbigCallback callback;
    ArrayList<model> list = new ArrayList<>();
    private LayoutInflater inflater=null;
    model item;
    String name;

    public Customadapter(Activity activity, ArrayList<model> list, CatAdapterbigCallback _catAdapterbigCallback, String name) {
        this.list = list;
        this.context = activity;
        this.callback = _catAdapterbigCallback;
        this.name = name;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {

        try {
            item = list.get(i);
            // Visibility is set in both branches because holders are recycled. If it were set only
            // when hiding, a reused row would stay gone after being bound to a visible item.
            if (item.isIscurrentclick()) {
                holder.rl_base.setVisibility(View.GONE);
            } else {
                holder.rl_base.setVisibility(View.VISIBLE);
            }
            holder.rl_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position captured when this row was bound.
                    callback.onItemClicked(i);
                }
            });
            holder.tvName.setText(item.getTitle());
            holder.tvCat.setText(name);
            Glide.with(context).load(item.getThumb()).into(holder.img_sub_cat);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != list ? list.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView tvName,tvCat;
        ImageView img_sub_cat;
        RelativeLayout rl_base;
        public SingleItemRowHolder(View view) {
            super(view);
            this.tvName = view.findViewById(R.id.tvName);
            this.tvCat = view.findViewById(R.id.tv_cat);
            this.rl_base = view.findViewById(R.id.rl_base);
            this.img_sub_cat = view.findViewById(R.id.img_sub_cat);
        }
    }

    /**
     * Implemented by the owner of the list; it is called from a click listener with the row's
     * bound index.
     */
    public interface CatAdapterbigCallback {
        void onItemClicked(int position);
    }

}
