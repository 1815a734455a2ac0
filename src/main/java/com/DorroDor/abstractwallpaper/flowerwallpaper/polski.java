/*
 * Builds a screen of eight app entries, each with a title, a shared caption and an image that
 * opens a link. The link for an entry is read from the preferences when its image is tapped, then
 * passed to openAppLink. openAppLink resolves uriPrefix plus the link and starts the matching
 * activity from storePackage directly, or falls back to fallbackPrefix plus the link. The value
 * read into moreAppsMarker is written back under "upright" both when the screen is created and
 * when it is destroyed.
 */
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class polski extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Prepended to the link for the implicit intent used when no activity from storePackage can
     * handle the first URI.
     */
    String fallbackPrefix;
    /**
     * Read from "haritbaran" and copied to "upright" in onCreate and onDestroy; it is not used
     * anywhere else here.
     */
    String moreAppsMarker;
    String empty;
    /**
     * Compared against the package of each activity that can resolve the first URI; only an exact
     * string match is started directly.
     */
    String storePackage;
    String uriPrefix;

    /**
     * Closes the screen the same way as the exit button; the View argument is ignored.
     */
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
        // preferences, which solar.loadSettings fills; a missing key falls back to the empty string.
        prefs = getSharedPreferences("scotsbling", MODE_PRIVATE);
        empty = "";
        moreAppsMarker = prefs.getString("haritbaran", empty);
        uriPrefix = prefs.getString("shocks", empty);
        fallbackPrefix = prefs.getString("espresso", empty);
        storePackage = prefs.getString("kramer", empty);
        // apply() queues the write without blocking; prefs points at the same "scotsbling" file,
        // so later reads through it see the new value.
        getSharedPreferences("scotsbling", MODE_PRIVATE).edit().putString("upright", moreAppsMarker).apply();
        TextView text1 = findViewById(R.id.highbeam);
        text1.setText(prefs.getString("insulated", empty));
        TextView pack1 = findViewById(R.id.jagjeevan);
        // Only the first entry has this second text line; entries two to eight set just a title
        // and a caption.
        pack1.setText(prefs.getString("miles", empty));
        ImageView image1 = findViewById(R.id.livecam);
        TextView caption1 = findViewById(R.id.endorse);
        // All eight captions read the same "evaluate" key, so they always show identical text.
        caption1.setText(prefs.getString("evaluate", empty));

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link key is read on each tap rather than once in onCreate, so a value
                // changed in the preferences after creation is still picked up.
                openAppLink(polski.this, prefs.getString("gigantic", empty));
            }
        });

        // Entries two to eight repeat the first entry's pattern, each with its own title key and
        // link key.
        TextView text2 = findViewById(R.id.valmikivalmik);
        text2.setText(prefs.getString("banned", empty));
        ImageView image2 = findViewById(R.id.travel);
        TextView caption2 = findViewById(R.id.credited);
        caption2.setText(prefs.getString("evaluate", empty));

        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("egaiarasu", empty));
            }
        });

        TextView text3 = findViewById(R.id.closed);
        text3.setText(prefs.getString("piracy", empty));
        ImageView image3 = findViewById(R.id.shortly);
        TextView caption3 = findViewById(R.id.cerevisiae);
        caption3.setText(prefs.getString("evaluate", empty));

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("yahoo", empty));
            }
        });

        TextView text4 = findViewById(R.id.upload);
        text4.setText(prefs.getString("akram", empty));
        ImageView image4 = findViewById(R.id.databases);
        TextView caption4 = findViewById(R.id.champaign);
        caption4.setText(prefs.getString("evaluate", empty));

        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("peaks", empty));
            }
        });

        TextView text5 = findViewById(R.id.circles);
        text5.setText(prefs.getString("fiona", empty));
        ImageView image5 = findViewById(R.id.bosses);
        TextView caption5 = findViewById(R.id.belize);
        caption5.setText(prefs.getString("evaluate", empty));

        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("milan", empty));
            }
        });

        TextView text6 = findViewById(R.id.heinz);
        text6.setText(prefs.getString("tive", empty));
        ImageView image6 = findViewById(R.id.abhyudaya);
        TextView caption6 = findViewById(R.id.alumni);
        caption6.setText(prefs.getString("evaluate", empty));

        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("kareem", empty));
            }
        });

        TextView text7 = findViewById(R.id.genomic);
        text7.setText(prefs.getString("kinda", empty));
        ImageView image7 = findViewById(R.id.padmesh);
        TextView caption7 = findViewById(R.id.webmaster);
        caption7.setText(prefs.getString("evaluate", empty));

        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("breed", empty));
            }
        });

        TextView text8 = findViewById(R.id.filling);
        text8.setText(prefs.getString("sedona", empty));
        ImageView image8 = findViewById(R.id.dickson);
        TextView caption8 = findViewById(R.id.traders);
        caption8.setText(prefs.getString("evaluate", empty));

        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(polski.this, prefs.getString("ambitious", empty));
            }
        });
        // Runs after every entry is bound and sets the root background to black, overriding
        // whatever the layout sets.
        findViewById(R.id.mainLL).setBackgroundColor(Color.rgb(0,0,0));
    }

    @Override
    protected void onPause() {
        // onPause and onResume only call through to the superclass and add no behaviour.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens uriPrefix + link in the app named by storePackage if that app can handle it, otherwise
     * opens fallbackPrefix + link in whatever handles it. If a key is missing, link is empty and
     * only the prefix is opened.
     */
    public void openAppLink(Context context, String link) {
        // For example, with uriPrefix P and link L, the parsed URI is P followed by L, with
        // nothing inserted between them.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + link));
        PackageManager packageManager = context.getPackageManager();
        boolean opened = false;
        // Flag 0 lists every activity that can handle webIntent; the loop stops at the first whose
        // package equals storePackage.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(webIntent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                opened = true;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // NEW_TASK lets the call work from any Context, not only an Activity.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Naming the component makes the intent explicit, so the system starts that
                // activity without showing a chooser.
                webIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                context.startActivity(webIntent);
                break;
            }
        }
        if (!opened) {
            // This intent names no component, so the system picks the handler; if none exists,
            // startActivity throws ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + link)));
        }
    }

    @Override
    protected void onDestroy() {
        // The marker is written again before super.onDestroy(), so "upright" holds the value read
        // in onCreate even if it changed meanwhile.
        getSharedPreferences("scotsbling", MODE_PRIVATE).edit().putString("upright", moreAppsMarker).apply();
        super.onDestroy();
    }
}
