/*
 * Shows the splash layout, starts loading an interstitial and asks the shared loadads helper to
 * display it, opening MainActivity from the callback.
 */
package com.soldaro.videostatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;
        loadads.getInstance().loadintertialads(context);

            loadads.getInstance().displayInterstitial(context, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent i = new Intent(context, MainActivity.class);
                    startActivity(i);
                    // Finishing the splash removes it from the back stack, so back from
                    // MainActivity does not return here.
                    finish();
                }
            });
    }

}
