// Stand-in for the YouTube player library (no version of it is served here; it renders an outside
// service).
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Sets one image view's icon, click handler and visibility, and returns a popup window.
 */
public class PlayerUIController {

    private final ImageView customAction1;
    private final PopupWindow menu;

    PlayerUIController(ImageView customAction1) {
        this.customAction1 = customAction1;
        this.menu = new PopupWindow(customAction1.getContext());
    }

    public void setCustomAction1(Drawable icon, View.OnClickListener clickListener) {
        customAction1.setImageDrawable(icon);
        customAction1.setOnClickListener(clickListener);
        showCustomAction1(true);
    }

    public void showCustomAction1(boolean show) {
        customAction1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public PopupWindow getMenu() {
        return menu;
    }
}
