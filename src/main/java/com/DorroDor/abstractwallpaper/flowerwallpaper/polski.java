package com.DorroDor.abstractwallpaper.flowerwallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class polski extends AppCompatActivity {
    SharedPreferences prefs;
    String fallbackPrefix;
    String savedValue;
    String empty;
    String packageName;
    String uriPrefix;

    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robinson);

        Button exitButton = findViewById(R.id.midget);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every text, link and package name on this screen is read from the "scotsbling"
        // preferences, which solar.gained fills; a missing key falls back to the empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("scotsbling", MODE_PRIVATE);
        prefs = sharedPreferences;
        empty = "";
        savedValue = sharedPreferences.getString("haritbaran", empty);
        uriPrefix = prefs.getString("shocks", empty);
        fallbackPrefix = prefs.getString("espresso", empty);
        packageName = prefs.getString("kramer", empty);
        // Copies the "haritbaran" value into "upright" when the screen opens; onDestroy writes the
        // same value again.
        getSharedPreferences("scotsbling", 0).edit().putString("upright", savedValue).apply();
        TextView text1 = findViewById(R.id.highbeam);
        text1.setText(prefs.getString("insulated", empty));
        TextView pack1 = findViewById(R.id.jagjeevan);
        pack1.setText(prefs.getString("miles", empty));
        ImageView image1 = findViewById(R.id.livecam);
        TextView pkg1 = findViewById(R.id.endorse);
        pkg1.setText(prefs.getString("evaluate", empty));

        // Each image opens the link whose suffix is stored under its own key; the caption beside
        // it shares the "evaluate" text with the other seven.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("gigantic", empty));
            }
        });

        TextView text2 = findViewById(R.id.valmikivalmik);
        text2.setText(prefs.getString("banned", empty));
        ImageView image2 = findViewById(R.id.travel);
        TextView pkg2 = findViewById(R.id.credited);
        pkg2.setText(prefs.getString("evaluate", empty));

        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("egaiarasu", empty));
            }
        });

        TextView text3 = findViewById(R.id.closed);
        text3.setText(prefs.getString("piracy", empty));
        ImageView image3 = findViewById(R.id.shortly);
        TextView pkg3 = findViewById(R.id.cerevisiae);
        pkg3.setText(prefs.getString("evaluate", empty));

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("yahoo", empty));
            }
        });

        TextView text4 = findViewById(R.id.upload);
        text4.setText(prefs.getString("akram", empty));
        ImageView image4 = findViewById(R.id.databases);
        TextView pkg4 = findViewById(R.id.champaign);
        pkg4.setText(prefs.getString("evaluate", empty));

        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("peaks", empty));
            }
        });

        TextView text5 = findViewById(R.id.circles);
        text5.setText(prefs.getString("fiona", empty));
        ImageView image5 = findViewById(R.id.bosses);
        TextView pkg5 = findViewById(R.id.belize);
        pkg5.setText(prefs.getString("evaluate", empty));

        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("milan", empty));
            }
        });

        TextView text6 = findViewById(R.id.heinz);
        text6.setText(prefs.getString("tive", empty));
        ImageView image6 = findViewById(R.id.abhyudaya);
        TextView pkg6 = findViewById(R.id.alumni);
        pkg6.setText(prefs.getString("evaluate", empty));

        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("kareem", empty));
            }
        });

        TextView text7 = findViewById(R.id.genomic);
        text7.setText(prefs.getString("kinda", empty));
        ImageView image7 = findViewById(R.id.padmesh);
        TextView pkg7 = findViewById(R.id.webmaster);
        pkg7.setText(prefs.getString("evaluate", empty));

        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("breed", empty));
            }
        });

        TextView text8 = findViewById(R.id.filling);
        text8.setText(prefs.getString("sedona", empty));
        ImageView image8 = findViewById(R.id.dickson);
        TextView pkg8 = findViewById(R.id.traders);
        pkg8.setText(prefs.getString("evaluate", empty));

        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drummer(polski.this, prefs.getString("ambitious", empty));
            }
        });
        ((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0,0,0));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens uriPrefix + str in the app named by packageName if that app can handle it, otherwise
     * opens fallbackPrefix + str in whatever handles it. If a key is missing, str is empty and
     * only the prefix is opened.
     */
    public void drummer(Context context, String str) {
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(uriPrefix + str));
        PackageManager packageManager = context.getPackageManager();
        boolean z = false;
        // Only the first matching activity of the target package is used; the loop stops once it
        // is started.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(webIntent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(packageName)) {
                z = true;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // These flags are FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and
                // FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK lets the call work from any Context, not only
                // an Activity.
                webIntent.addFlags(268435456);
                webIntent.addFlags(2097152);
                webIntent.addFlags(67108864);
                // Setting the component skips the chooser and sends the intent to that exact
                // activity.
                webIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                context.startActivity(webIntent);
                break;
            }
        }
        if (!z) {
            // This startActivity throws ActivityNotFoundException if nothing can view the fallback
            // URI, and nothing here catches it.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackPrefix + str)));
        }
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences("scotsbling", 0).edit().putString("upright", savedValue).apply();
        super.onDestroy();
    }
}
