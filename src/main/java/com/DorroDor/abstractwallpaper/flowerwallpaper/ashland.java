/*
 * Shows a result screen whose texts, button labels and link prefixes all come from the
 * "scotsbling" preferences, after bumping a persisted launch count. That count, the
 * AdHelper.getShownCount result for the "lauderdale" key and the "administer" value pick one of
 * three actions for the control button: open a web link, open the polski screen, or open this
 * app's store page. The "upright" preference is a shared marker: onCreate and onDestroy set it to
 * the "obtain" value, and the web and store actions set it to the "represent" value before
 * leaving. onResume finishes the screen when "upright" matches one of three stored markers.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ashland extends AppCompatActivity {
    String slotKeyA;
    String moreAppsMarker;
    String adShownMarker;
    String allSlotsKey;
    String afterSetMarker;
    String slotKeyB;
    String slotKeyC;
    String linkOpenedMarker;
    /**
     * Read from "administer"; any nonzero value sends onCreate to the two-way rotation even when
     * getShownCount returns 0.
     */
    long adsOffSwitch;
    /**
     * launchCount is the persisted count including this launch; resumeCount counts onResume calls
     * on this instance only, so the first one, which follows onCreate, can be told apart.
     */
    long launchCount, resumeCount;
    SharedPreferences prefs;
    String slotDataA, slotDataB, slotDataC;
    Activity activity;
    /**
     * onCreate sets at most one of these, and both the note text and the control button act on
     * whichever one is true.
     */
    boolean openStoreMode, openWebMode, openNextMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefsName="scotsbling";
        activity=this;
        resumeCount=0;
        prefs=getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Read, increment and write back, so the first launch gives 1 and each new onCreate adds
        // one; apply writes asynchronously, but prefs already returns the new value in memory.
        launchCount=prefs.getLong("set_or_save_count",0)+1;
        prefs.edit().putLong("set_or_save_count",launchCount).apply();

        afterSetMarker =prefs.getString("obtain","");
        slotKeyA =prefs.getString("switchfoot","");
        slotKeyB =prefs.getString("averaged","");
        slotKeyC =prefs.getString("reuse","");
        linkOpenedMarker =prefs.getString("represent","");
        adShownMarker =prefs.getString("lanka","");
        moreAppsMarker =prefs.getString("haritbaran","");
        allSlotsKey =prefs.getString("lauderdale","");
        // Resets the shared marker to the "obtain" value, so a marker left behind by another
        // screen no longer matches in onResume.
        getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit().putString("upright", afterSetMarker).apply();

        adsOffSwitch=prefs.getLong("administer",0);

        setContentView(R.layout.registered);

        // The three data strings pair with slotKeyA, slotKeyB and slotKeyC, and are passed in that
        // order to every AdHelper call here and in onResume.
        slotDataA=prefs.getString("collage21","");
        slotDataB=prefs.getString("collage22","");
        slotDataC=prefs.getString("collage23","");
        AdHelper.tryShowSlots(activity,slotKeyA,slotDataA,slotKeyB,
                slotDataB,slotKeyC,slotDataC,false);

        TextView headingText=findViewById(R.id.utmost);
        headingText.setText(prefs.getString("hilfiger",""));
        TextView resultText=findViewById(R.id.wilder);
        resultText.setText(prefs.getString("lakers",""));

        // The control button's action rotates with the launch count
        openStoreMode=false;
        openNextMode=false;
        openWebMode=false;
        // This flag is true only when getShownCount returns 0 for the lauderdale key.
        boolean noAdShownToday=(AdHelper.getShownCount(this,allSlotsKey)==0);
        // Worked cases: with getShownCount 0 and the switch at 0, launch 4 gives 4%3=1 (store), 5
        // gives web and 6 gives next; otherwise launch 5 is odd and gives web while 6 gives next,
        // so the store action is never chosen in that branch.
        if (noAdShownToday && adsOffSwitch==0) {
            if (launchCount%3==1)
                openStoreMode=true;
            if (launchCount%3==2)
                openWebMode=true;
            if (launchCount%3==0)
                openNextMode=true;
        }
        else {
            if (launchCount %2==1)
                openWebMode=true;
            else openNextMode=true;
        }

        // At most one branch fires because at most one mode is set; with none set, the layout's
        // own text remains.
        TextView noteText=findViewById(R.id.fares);
        if (openWebMode)
            noteText.setText(prefs.getString("operators",""));
        if (openNextMode)
            noteText.setText(prefs.getString("responds",""));
        if (openStoreMode)
            noteText.setText(prefs.getString("ascertain",""));

        Button closeButton=findViewById(R.id.cramer);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        Button adButton=findViewById(R.id.wants);
        adButton.setText(prefs.getString("yogit",""));
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when tryShowAd returns false.
                boolean adStarted=AdHelper.tryShowAd(activity,slotKeyA,slotDataA,slotKeyB,
                        slotDataB,slotKeyC,slotDataC);
                if (!adStarted)
                    activity.finish();
            }
        });
        Button controlButton=findViewById(R.id.sister);
        controlButton.setText(prefs.getString("grouping",""));
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks are independent ifs, but since onCreate leaves at most one mode
                // true, a tap runs a single action.
                if (openWebMode) {
                    // Writing linkOpenedMarker before leaving makes the next onResume match it and
                    // finish this screen on return.
                    getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                            .edit().putString("upright",linkOpenedMarker).apply();
                    String shortSite=prefs.getString("indicated","");
                    openLink(shortSite);
                }
                // Unlike the other two actions this one writes no marker, so on return "upright"
                // still holds whatever was last written to it.
                if (openNextMode)
                    activity.startActivity(new Intent(activity, polski.class));

                if (openStoreMode) {
                    getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                            .edit().putString("upright",linkOpenedMarker).apply();
                    String rateAddress=getPackageName();
                    openStorePage(activity,rateAddress);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Restores "upright" to the obtain value, so a later screen does not see the
        // linkOpenedMarker written by the control button.
        getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                .edit().putString("upright", afterSetMarker).apply();

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // The first resume comes straight after onCreate, whose own tryShowSlots call has already
        // run, so only later resumes check the marker.
        if (resumeCount>1) {
            String prefsName="scotsbling";
            String currVal=getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("upright", "");
            // If "upright" equals any of the three stored values, the screen finishes. For
            // example, after the web or store button, "upright" equals linkOpenedMarker.
            boolean keepShowing=(!(currVal.equals(moreAppsMarker))
                    && !currVal.equals(adShownMarker) && !currVal.equals(linkOpenedMarker));

            if (keepShowing) {

                AdHelper.tryShowSlots(activity, slotKeyA, slotDataA, slotKeyB,
                        slotDataB, slotKeyC, slotDataC, false);
            }

            if (!keepShowing)
                finish();
        }
    }


    /**
     * Both branches end with the same suffix, shortSite itself; only the prefix differs, taken
     * from "pipelines" when shortSite is all digits and from "greenhouse" otherwise. For shortSite
     * "123" the Uri is the pipelines value followed by 123, joined with no separator.
     */
    private void openLink(String shortSite){
        SharedPreferences linkPrefs=getSharedPreferences("scotsbling",
                Context.MODE_PRIVATE);
        String webSite="";
        String address="";
        if  (TextUtils.isDigitsOnly(shortSite)) {
            webSite=address;
            webSite+=shortSite;
            address=linkPrefs.getString("pipelines","");
        }
        else {
            address=linkPrefs.getString("greenhouse","");
            webSite+=shortSite;
        }
        Uri uri=Uri.parse(address+webSite);
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    /**
     * Builds a VIEW intent for the "shocks" prefix plus packageName and looks for a handler whose
     * package equals the "kramer" value. If one is found it is targeted directly; otherwise a
     * second VIEW intent with the "espresso" prefix goes to whatever handler the system picks.
     */
    public void openStorePage(Context context, String packageName) {
        SharedPreferences storePrefs=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        String uriPrefix=storePrefs.getString("shocks","");
        String linkPrefix=storePrefs.getString("espresso","");
        String storePackage=storePrefs.getString("kramer","");
        boolean opened=false;
        Uri marketUri=Uri.parse(uriPrefix + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // The first handler from the matching package wins and the loop stops; an empty result
        // list goes straight to the fallback.
        for (ResolveInfo info : list) {
            if (info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                final ActivityInfo activityInfo = info.activityInfo;
                final ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // These flags launch the handler in its own task, and if it is already running
                // there, the activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                opened = true;
                break;
            }
        }
        if (!opened)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + packageName)));
    }

}
