/*
 * Shows a Gallery of thumbnails whose resource names come from two string arrays, and decodes the
 * full-size picture for the selected position in a background task into the preview image. Three
 * buttons act on the selected position: one sets it as the wallpaper, one saves it as a JPEG in
 * Downloads, and one shares it through a new MediaStore entry. The first two then write a "lakers"
 * text and open ashland. Settings, slot keys and counters come from the "scotsbling" preferences
 * in onCreate, and AdHelper is called on create, on each later resume, and after a run of adapter
 * view requests.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class offenses extends AppCompatActivity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	private Gallery gallery;
	private ImageView previewImage;

	/**
	 * Both lists are indexed by gallery position: thumbnailIds sets the item count and the
	 * thumbnails, and wallpaperIds gives the full picture for the same position.
	 */
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> wallpaperIds;

	private Bitmap previewBitmap;
	private ImageLoadTask imageTask;
	String qualityString;
	/**
	 * Parsed in onCreate from "omja", falling back to the "solidarity" value; it is the JPEG
	 * quality for both saving and sharing, and Integer.parseInt throws if the text is not an
	 * integer.
	 */
	int quality;
	String appName;
	String slotKeyA;
	String afterSetMarker;
	String adShownMarker;
	String slotKeyC;
	String slotKeyB;
	boolean skipLoading;
	SharedPreferences.Editor editor;
	/**
	 * adShownCount counts the tryShowAd calls made from getView and selects the 33- or 26-view
	 * threshold; viewCounter counts getView calls since the last such call or resume.
	 */
	long resumeCount, adShownCount;
	int viewCounter;
	String slotDataA, slotDataB, slotDataC;
	AppCompatActivity activity;
	String galleryMarker, resourceType, baseName;
	SharedPreferences prefs;
	Activity active_activity;
	String emptyDefault="",solidarityValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		resumeCount=0;
		adShownCount=0;
		viewCounter=0;
		prefs=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
		solar.loadSettings(activity);
		slotDataA =prefs.getString("collage11", emptyDefault);
		slotDataB=prefs.getString("collage12",emptyDefault);
		slotDataC=prefs.getString("collage13",emptyDefault);
		slotKeyA=prefs.getString("talib",emptyDefault);
		slotKeyB=prefs.getString("exim", emptyDefault);
		slotKeyC=prefs.getString("dindayal", emptyDefault);
		AdHelper.initialize(activity);
		AdHelper.tryShowSlots(activity,slotKeyA,slotDataA,slotKeyB,
				slotDataB, slotKeyC,slotDataC,false);

		emptyDefault="";

		editor=prefs.edit();
		solidarityValue=prefs.getString("solidarity","");
		galleryMarker=prefs.getString("kanak",emptyDefault);
		afterSetMarker =prefs.getString("obtain",emptyDefault);
		adShownMarker =prefs.getString("lanka",emptyDefault);
		appName=prefs.getString("shore", emptyDefault);
		// Spaces are removed so the app name can prefix a file name; for example, "My App" becomes
		// "MyApp".
		baseName= appName.replace(" ","");
		// This is the resource type passed to getIdentifier, so every name in both arrays is
		// looked up under this one type.
		resourceType=prefs.getString("mans", emptyDefault);
		qualityString=prefs.getString("omja", solidarityValue);
		quality=Integer.parseInt(qualityString);

		editor=prefs.edit();
		// Marks "upright" with this screen's "kanak" value; ashland compares "upright" against its
		// own markers when it resumes.
		editor.putString("upright", galleryMarker);
		// The "steady" counter rises by one on each onCreate.
		editor.putLong("steady",prefs.getLong("steady",0)+1);
		editor.apply();
		prefs=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);

		setContentView(R.layout.touring);
		
		// 24 is only a starting capacity; the lists grow to however many names resolve.
		thumbnailIds = new ArrayList<Integer>(24);
		wallpaperIds = new ArrayList<Integer>(24);
		
		loadIds(getResources(), getApplication().getPackageName(), 
				R.array.shines, R.array.ribbon);
		
		setContentView(R.layout.touring);

		gallery = findViewById(R.id.comb);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, onItemSelected runs once the gallery settles instead
		// of for each item passing by, which limits how many decode tasks start.
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.nrupadh).setOnClickListener(this);
		findViewById(R.id.baalaark).setOnClickListener(this);
		findViewById(R.id.comprise).setOnClickListener(this);

		previewImage = findViewById(R.id.bose);
	}
	
	private void loadIds(Resources resources, String packageName, int wallRes, 
			int previewRes) {
		// Names that getIdentifier cannot resolve return 0 and are skipped, so a position lines up
		// in both lists only when every name in both arrays resolves, in the same order.
		String[] wallpaperNames = resources.getStringArray(wallRes);
        int length = wallpaperNames.length;
		for (int i = 0; i < length; i++) {
			String name = wallpaperNames[i];
			int id = resources.getIdentifier(name, 
						 resourceType, packageName);
			if (id != 0) 
				wallpaperIds.add(id);
		}
		String[] thumbnailNames = resources.getStringArray(previewRes);
        length = thumbnailNames.length;
		for (int i = 0; i < length; i++) {
			String name = thumbnailNames[i];
			int id = resources.getIdentifier(name, 
					resourceType, packageName);
			if (id != 0) 
				thumbnailIds.add(id);
		}
			
	}

	public void onClick(View v) {

		int id = v.getId();
		int position;
		if (id == R.id.nrupadh) {
			position = gallery.getSelectedItemPosition();
			// try-with-resources closes the raw stream whether or not setWallpaper succeeds.
			try (InputStream in = getResources().openRawResource(wallpaperIds
					.get(position))) {
				setWallpaper(in);
				setResult(RESULT_OK);
			} catch (IOException e) {
				Log.e("betty", e.getMessage());
			}
			// This bookkeeping runs even when setWallpaper threw. "lakers" is what ashland shows
			// as its result text.
			editor=prefs.edit();
			editor.putString("lakers", prefs.getString("trucking",""));
			editor.putLong("bishops", prefs.getLong("bishops",0)+1);
			editor.putLong("energy",prefs.getLong("energy",0)+1);
			editor.apply();
			prefs=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);

			// ashland opens after every tap of this button, including when the wallpaper could not
			// be set.
			startActivity(new Intent(activity, ashland.class));
		} else if (id == R.id.baalaark) {
			position = gallery.getSelectedItemPosition();
			id = wallpaperIds.get(position);
            final Bitmap bitmap = decodeWallpaper(id);
            final String[] wallpaperNames = getResources().getStringArray(R.array.shines);
            final String filenamePart =prefs.getString("auction","");
			final String filenameSuffix=prefs.getString("keno","");
			// The parts are joined with no separator, so any separator or extension has to come
			// from the "auction" and "keno" values; wallpaperNames[position] relies on the shines
			// array and wallpaperIds lining up.
			final String filenameShine=baseName+filenamePart +wallpaperNames[position]+filenameSuffix;

            // Dexter asks for both storage permissions and calls the listener once the user has
            // answered; when a rationale is due, the request simply continues without showing one.
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        // Save first, then store the path text under "lakers" so that ashland
                        // displays it. If any permission is refused, nothing is saved and no
                        // screen opens; if the file can't be written, nothing is stored or opened.
                        if (!saveBitmap(bitmap,
                                filenameShine,
                                ""))
                            return;
						activity.getSharedPreferences("scotsbling",Context.MODE_PRIVATE)
								.edit().putString("lakers", prefs.getString("inhibitor",emptyDefault)
								+ filenameShine).apply();
						activity.startActivity(new Intent(activity, ashland.class));


                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }
            }).check();
		} else if (id == R.id.comprise) {
			position = gallery.getSelectedItemPosition();
			id = wallpaperIds.get(position);
            // The bitmap is decoded on the main thread before permission is asked, so it is ready
            // when the callback runs.
            final Bitmap bitmap = decodeWallpaper(id);
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        shareBitmap(bitmap);

                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }
            }).check();
		}
	}
	
	/** Decodes the wallpaper resource as it is stored, then closes its stream. */
	private Bitmap decodeWallpaper(int id) {
		InputStream wallpaperStream = getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
		try {
			wallpaperStream.close();
		} catch (IOException e) {
			Log.e("betty", e.getMessage());
		}
		return bitmap;
	}

	/**
	 * Adapter positions double as item ids, and the item count follows thumbnailIds, not
	 * wallpaperIds.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		
		offenses owner;

		ImageAdapter(offenses context) {
			owner = context;
			inflater = context.getLayoutInflater();
		}
		
		public int getCount() {
			return owner.thumbnailIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every view request counts toward the threshold. tryShowAd fires after 33 views the first
			// time and after 26 views on later occasions. onResume resets the counter.
			viewCounter++;
			if ((adShownCount==0 && viewCounter>32) || (adShownCount!=0 && viewCounter>25)) {
				AdHelper.tryShowAd(activity,slotKeyA,slotDataA,
						slotKeyB,slotDataB,slotKeyC,slotDataC);
				viewCounter = 0;
				adShownCount++;
			}
			ImageView image;
			// A recycled view is reused with only its image swapped; otherwise a new ImageView is
			// inflated from the downtime layout.
			if (convertView == null) {
				image = (ImageView) inflater.inflate(
						R.layout.downtime, parent, false);
			} else {
				image = (ImageView) convertView;
			}
			int thumbnailId = owner.thumbnailIds.get(position);
			image.setImageResource(thumbnailId);
			Drawable thumbnailImage = image.getDrawable();
			if (thumbnailImage != null) {
				thumbnailImage.setDither(true);
			} else {
				Log.e("prov", String.format("hanan",
						thumbnailId, position));
			}

			return image;
		}
		
	}
	
	/**
	 * Decodes wallpaperIds at the given position at full size in ARGB_8888 off the main thread;
	 * onItemSelected creates one per selection and keeps the latest in imageTask.
	 */
	class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		offenses owner;
		BitmapFactory.Options options;

		ImageLoadTask(offenses context) {
			owner = context;
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * Cancels both the decode, through its shared options, and the task itself; onPostExecute
		 * checks both flags.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... args) {
			if (isCancelled()) {
				return null;
			}
			try {
				return BitmapFactory.decodeResource(owner.getResources(),
						owner.wallpaperIds.get(args[0]), options);
				
			} catch (OutOfMemoryError e) {
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			if (isCancelled() || options.mCancel) {
				bitmap.recycle();
				return;
			}
			
			// The previous preview bitmap is recycled before the new one replaces it, so this
			// screen keeps at most one decoded preview.
			if (owner.previewBitmap != null) {
				owner.previewBitmap.recycle();
			}
			
			ImageView iv = owner.previewImage;
			iv.setImageBitmap(bitmap);
			owner.previewBitmap = bitmap;
			Drawable previewImage = iv.getDrawable();
			previewImage.setFilterBitmap(true);
			previewImage.setDither(true);
			iv.postInvalidate();
			// Clearing the field marks that no decode is pending.
			owner.imageTask = null;
		}
	}

	public void onItemSelected(AdapterView parent, View v,
							   int position, long id) {
		// An unfinished decode for an earlier selection is cancelled, so only the newest selection
		// reaches the preview.
		if (imageTask != null && 
				imageTask.getStatus() != ImageLoadTask.Status.FINISHED) {
			imageTask.cancelDecode();
		}
		if (!skipLoading) {
			imageTask = (ImageLoadTask) 
					new ImageLoadTask(this).execute(position);
		}
	}

	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A pending decode is cancelled when the screen is destroyed, so its result is not applied
		// to views that are gone.
		if (imageTask != null && 
				imageTask.getStatus() != ImageLoadTask.Status.FINISHED) {
			imageTask.cancel(true);
			imageTask = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		// Returning to this screen restarts the getView count toward the next tryShowAd.
		viewCounter=0;
		// The first resume follows onCreate, so only returns from another screen call tryShowSlots again.
		if (resumeCount>1) {
				AdHelper.tryShowSlots(activity, slotKeyA,
						slotDataA, slotKeyB, slotDataB,slotKeyC,
						slotDataC, false);


		}
	}

	  private void shareBitmap(Bitmap bitmap){
        final SharedPreferences prefs=getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        String chooserTitle=prefs.getString("recent","");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "title");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Each share inserts a new image row titled "title" and writes the JPEG into it at the
		// stored quality.
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream outstream;
		try {
			outstream = getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            outstream.close();
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser title comes from the "recent" preference.
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

	/**
	 * A blank or whitespace-only pathExt saves directly into Downloads. An existing file with the
	 * same name is deleted and replaced. Returns false when the file could not be written.
	 */
	private boolean saveBitmap(Bitmap bitmap, String filename, String pathExt){
		String downloadsPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		String storageFolder=downloadsPath;
		if (pathExt!=null && !pathExt.equals("") && !pathExt.trim().equals(""))
			  storageFolder=downloadsPath + "/" + pathExt;
		  File path=new File(storageFolder);
		try {
			// The result of mkdirs is not checked here; a missing folder surfaces as an exception
			// when the file is opened, which returns false.
			if(!path.exists())
				path.mkdirs();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try {
			File newFile = new File(path, filename);
			if(newFile.exists())
				newFile.delete();
			FileOutputStream outputStream = new FileOutputStream(newFile);
			// The JPEG is written at the same quality that shareBitmap uses.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
		    
}
