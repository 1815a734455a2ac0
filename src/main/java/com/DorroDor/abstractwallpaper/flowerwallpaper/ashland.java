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

/**
 * Screen opened after a wallpaper is set or saved. All of its texts, keys and mode inputs come
 * from the "scotsbling" preferences, which offenses also writes.
 */
public class ashland extends AppCompatActivity {
    String switchfootValue;
    String haritbaranValue;
    String lankaValue;
    String lauderdaleValue;
    String obtainValue;
    String averagedValue;
    String reuseValue;
    String returnValue;
    long administerValue;
    long launchCount, resumeCount;
    SharedPreferences prefs;
    String collage21, collage22, collage23;
    Activity activity;
    boolean openStoreMode, openWebMode, openNextMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String TAG="scotsbling";
        activity=this;
        resumeCount=0;
        prefs=getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The count is raised and stored before the mode choice below, so that choice sees this
        // launch. The first launch ever gives 1.
        launchCount=prefs.getLong("set_or_save_count",0)+1;
        prefs.edit().putLong("set_or_save_count",launchCount).apply();

        obtainValue =prefs.getString("obtain","");
        switchfootValue =prefs.getString("switchfoot","");
        averagedValue =prefs.getString("averaged","");
        reuseValue =prefs.getString("reuse","");
        returnValue =prefs.getString("represent","");
        lankaValue =prefs.getString("lanka","");
        haritbaranValue =prefs.getString("haritbaran","");
        lauderdaleValue =prefs.getString("lauderdale","");
        // Each create resets "upright" to the obtain value. onResume later compares "upright"
        // against three values to decide whether this screen stays open.
        getSharedPreferences(TAG,Context.MODE_PRIVATE).edit().putString("upright", obtainValue).apply();

        administerValue=prefs.getLong("administer",0);

        setContentView(R.layout.registered);

        collage21=prefs.getString("collage21","");
        collage22=prefs.getString("collage22","");
        collage23=prefs.getString("collage23","");
        boolean exitAppBool=false;
        AdHelper.tryShowSlots(activity,switchfootValue,collage21,averagedValue,
                collage22,reuseValue,collage23,exitAppBool);

        TextView ageText=(TextView)findViewById(R.id.utmost);
        String ageString=prefs.getString("hilfiger","");
        ageText.setText(ageString);
        TextView averageAgeText=(TextView)findViewById(R.id.wilder);
        String averageAgeString=prefs.getString("lakers","");
        averageAgeText.setText(averageAgeString);

        // The control button's action rotates with the launch count
        openStoreMode=false;
        openNextMode=false;
        openWebMode=false;
        // This flag is true only when getShownCount returns 0 for the lauderdale value.
        boolean offline=(AdHelper.getShownCount(this,lauderdaleValue)==0);
        // Exactly one mode ends up true. In the three-way branch, launches 1, 2, 3, 4 pick store,
        // web, next, store. In the other branch, odd launches pick web and even launches pick
        // next.
        if (offline && administerValue==0) {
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

        // The note text follows the chosen mode, so its key must be kept in step with the mode
        // rules above.
        TextView noteText=(TextView)findViewById(R.id.fares);
        if (openWebMode)
            noteText.setText(prefs.getString("operators",""));
        if (openNextMode)
            noteText.setText(prefs.getString("responds",""));
        if (openStoreMode)
            noteText.setText(prefs.getString("ascertain",""));

        Button rematchButton=(Button)findViewById(R.id.cramer);
        rematchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        Button watchButton=(Button)findViewById(R.id.wants);
        watchButton.setText(prefs.getString("yogit",""));
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when tryShowAd returns false.
                boolean exitAppBool=AdHelper.tryShowAd(activity,switchfootValue,collage21,averagedValue,
                        collage22,reuseValue,collage23);
                if (!exitAppBool)
                    activity.finish();
            }
        });
        Button controlButton=(Button)findViewById(R.id.sister);
        controlButton.setText(prefs.getString("grouping",""));
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openWebMode) {
                    // Writing returnValue before leaving makes the next onResume match it and
                    // finish this screen on return.
                    getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                            .edit().putString("upright",returnValue).apply();
                    String shortSite=prefs.getString("indicated","");
                    openLink(shortSite);
                }
                // Next mode leaves "upright" untouched, so on return the screen keeps showing
                // unless another value matches.
                if (openNextMode)
                    activity.startActivity(new Intent(activity, polski.class));

                if (openStoreMode) {
                    getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                            .edit().putString("upright",returnValue).apply();
                    String rateAddress=getPackageName();
                    rollover(activity,rateAddress);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Restores "upright" to the obtain value, so a later screen does not see the returnValue
        // written by the control button.
        getSharedPreferences("scotsbling", Context.MODE_PRIVATE)
                .edit().putString("upright", obtainValue).apply();

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // The first resume comes straight after onCreate. Only later resumes, on returning from
        // another screen, run the check.
        boolean paused=(resumeCount>1)? true : false;
        if (paused) {
            String TAG="scotsbling";
            String currVal=getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("upright", "");
            // If "upright" equals any of the three stored values, the screen finishes. For
            // example, after the web or store button, "upright" equals returnValue.
            boolean keepShowing=(!(currVal.equals(haritbaranValue))
                    && !currVal.equals(lankaValue) && !currVal.equals(returnValue));

            if (keepShowing) {

                boolean exitAppBool = false;
                AdHelper.tryShowSlots(activity, switchfootValue, collage21, averagedValue,
                        collage22, reuseValue, collage23, exitAppBool);
            }

            if (!keepShowing)
                finish();
        }
    }


    /**
     * Digits-only input gets the "pipelines" prefix, and anything else gets the "greenhouse"
     * prefix. For example, "123" becomes the pipelines prefix plus "123". isDigitsOnly is true for
     * an empty string, so empty input takes the pipelines branch.
     */
    private void openLink(String shortSite){
        SharedPreferences controlSite=getSharedPreferences("scotsbling",
                Context.MODE_PRIVATE);
        String webSite="";
        String address="";
        if  (TextUtils.isDigitsOnly(shortSite)) {
            // address is still empty at this point, so webSite ends up as shortSite alone.
            webSite=address;
            webSite+=shortSite;
            address=controlSite.getString("pipelines","");
        }
        else {
            address=controlSite.getString("greenhouse","");
            webSite+=shortSite;
        }
        Uri webSite2=Uri.parse(address+webSite);
        Intent intent=new Intent(Intent.ACTION_VIEW,webSite2);
        startActivity(intent);
    }

    /**
     * Builds a view URI from the "shocks" prefix plus the package name. It opens that URI in the
     * activity whose package equals the "kramer" value; if none resolves, it opens the "espresso"
     * prefix plus the package name instead.
     */
    public void rollover(Context context, String packageName) {
        SharedPreferences sp33=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        String uriPrefix=sp33.getString("shocks","");
        String linkPrefix=sp33.getString("espresso","");
        String searchString=sp33.getString("kramer","");
        boolean status=false;
        Uri marketUri=Uri.parse(uriPrefix + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            if (info.activityInfo.applicationInfo.packageName.equals(searchString)) {
                final ActivityInfo activity = info.activityInfo;
                final ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // These flags let the target start from a non-activity context and bring its task
                // to the front, clearing activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                status = true;
                break;
            }
        }
        // This fallback also runs when the query returns an empty list.
        if (!status)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + packageName)));
    }

}
