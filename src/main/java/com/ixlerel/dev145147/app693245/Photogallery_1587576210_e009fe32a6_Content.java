/*
 * Shows a swipeable gallery of photos bundled as assets, one fragment per page, with a caption
 * toggle and actions to share a photo or set it as wallpaper. The pager adapter builds each page
 * from three parallel string arrays of file names, titles and captions. It keeps weak references
 * to live fragments so that a caption toggle can reach pages already created. The options menu and
 * the context menu both lead to the same share and wallpaper helpers, and wallpaper first passes a
 * storage-permission check whose grant comes back through onRequestPermissionsResult. A wallpaper
 * is set either by streaming the asset to WallpaperManager or by copying it into public Pictures
 * storage, registering it with MediaStore and offering an attach-data chooser, while a
 * wallpaper-changed receiver shows a success toast only while wallpaperPending is set.
 */
package com.ixlerel.dev145147.app693245;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one photo per page from the gallery's asset folder, and offers caption toggling, sharing
 * and setting the photo as wallpaper. The ViewPager.OnPageChangeListener methods below are how
 * page changes reach this activity.
 */
public class Photogallery_1587576210_e009fe32a6_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	
    /**
     * Shared by all instances and read only by isParentReachable to test the active theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * Assigned in onCreate, and most handlers below dereference it, so none of them may run before
	 * onCreate.
	 */
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
    private int permissionRequestCode;
    int themeId = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean restoreIndex = true;
	/**
	 * Evaluated once per instance at construction; gates the wallpaper menu entries and both
	 * wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;

    private Uri saveImageToGallery(int index, boolean forWallpaper) {
        String photoPath = getPhotoPath(index);
        Uri outputFileUri = null;
        if (!photoPath.equals("")) {
            Uri inputUri = Uri.parse(photoPath);
            if (inputUri != null) {
                String assetFileName = inputUri.getLastPathSegment();
                // The extension keeps its leading dot, so "photo.jpg" gives ".jpg", and a name
                // without a dot gives an empty extension.
                String assetFileNameExtension = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));
                String tempName = assetFileName;
                String tempExtension = assetFileNameExtension;
                if (forWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        tempExtension = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));
                        tempName = "wallpaper";
                    } else {
                        tempName = "wallpaper";
                        tempExtension = ".jpg";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    tempName = "image";
                    tempExtension = ".jpg";
                }
                File storageDir = null;
                // From API 8 on, the platform's public Pictures directory is used; older devices
                // get the same location built by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
                }
                // Creates the folder, with any missing parents, the first time something is saved.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                String outputFilePath = storageDir.getAbsolutePath();
                if (outputFilePath != null) {
                    outputFilePath = buildUniqueFileUri(outputFilePath, tempName, tempExtension);
                }
                File outputFile = null;
                if (outputFilePath != null) {
                    outputFileUri = Uri.parse(outputFilePath);
                    if (outputFileUri != null) {
                        outputFile = new File(outputFileUri.getPath());
                    }
                }
                // The copy and the scan only run when a target file could be derived. An
                // IOException is logged, and null is returned.
                if (outputFile != null) {
                    try {
                        // AssetManager.openFd throws for an asset stored compressed in the
                        // package; that FileNotFoundException is an IOException, so it lands in
                        // the catch and the method returns null.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, outputFile);
                        // The scan lets the media provider index the new file, so that
                        // getMediaStoreUri can later find it by path.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return outputFileUri;
    }

    /**
     * Looks up the MediaStore content Uri of an image by matching its absolute path against the
     * DATA column, then appends the first row's _ID to the external images Uri. If no row matches
     * yet, for example because the scan started in saveImageToGallery has not finished, and the
     * file exists, it inserts a row holding just the path and returns the new Uri. Otherwise it
     * returns null. The cursor is closed on every path that gets one.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        Uri imageUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }

    private static String buildUniqueFileUri(String dirPath, String name, String extension) {
        String outputFileName = name + extension;
        File file = new File(dirPath, outputFileName);
        int i = 0;
        while (file.exists()) {
            i++;
            outputFileName = name + i + extension;
            file = new File(dirPath, outputFileName);
        }
        return "file://" + dirPath + File.separator + outputFileName;
    }

	/**
	 * Caption visibility used when there is no saved state. When it is false, onCreateOptionsMenu
	 * removes the caption toggle.
	 */
	private boolean defaultCaptionState = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct setStream call and cleared by the receiver after its toast or on an
	 * IOException. Wallpaper changes made outside this activity therefore produce no toast.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Current caption visibility. Pages created in getItem start with it, live pages are updated
	 * when it changes, and it survives recreation under the "CaptionState" key.
	 */
	private boolean captionState = defaultCaptionState;
	/**
	 * Obtained in onCreate before the adapter creates any page, then handed to every
	 * PhotoViewerFragment.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Guards the wallpaper action. If write permission is already granted, the wallpaper for the
	 * current page is set at once. Otherwise the permission is requested under code 2, after a
	 * rationale dialog when the system says one should be shown. The answer arrives asynchronously
	 * in onRequestPermissionsResult, which repeats the setWallpaperFromAsset call for whatever
	 * page is current at that time.
	 */
	private void checkStoragePermission() {
		this.permissionRequestCode = 2;
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog: no request is made, so no wallpaper is
                        // set.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(
                                        Photogallery_1587576210_e009fe32a6_Content.this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                String text = getString(R.string.file_save_permission_request);
                showPermissionRationale(text, onClickListener);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            int index = pager.getCurrentItem();
            setWallpaperFromAsset(index);
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo files array. The fragments map holds
     * a weak reference to the fragment last instantiated at each position, so the activity can
     * reach live pages without keeping destroyed ones from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the state adapter removes the page, its reference is cleared so that later
            // lookups at that position see null.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> w = fragments.get(position);
            if (w != null) {
                w.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the files array, and getItem reads titles and
            // captions at the same position, so those arrays need at least as many entries.
            return getResources().getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_files).length;
        }

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Uses the same asset prefix as getPhotoPath, so the shared or wallpaper file
                    // matches the page on screen.
                    String photoPath = "Photogallery_1587576210_e009fe32a6/gallery_19/" + photoFiles[index];
                    String title = photoTitles[index];
                    String caption = photoCaptions[index];
                    // The caption state at creation time is passed on, so a page first created
                    // after a toggle starts in the new state.
                    fragment = PhotoViewerFragment.newInstance(photoPath, title, caption, captionState, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached at this position, or calls
            // getItem to make one. The cast relies on getItem producing only PhotoViewerFragment
            // pages.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment pf = (PhotoViewerFragment) obj;
                WeakReference<Fragment> w = fragments.get(position);
                if (w != null) {
                    w.clear();
                }
                // Replacing the entry keeps at most one reference per position.
                fragments.put(position, new WeakReference<Fragment>(pf));
            }
            return obj;
        }
    }

    /**
     * Indices outside 0 to count minus 1 are ignored, which covers position plus 1 on the last
     * page in onPageScrolled. instantiateItem acts as a lookup here: it returns the live fragment
     * or creates one.
     */
    private void updateFragmentCaption(int index, boolean captionState, boolean animate) {
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment pf = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if (pf != null) {
                pf.setCaptionsVisible(captionState, animate);
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is printed and
     * rethrown to the caller. Closing the buffered output stream flushes its last bytes, so the
     * file is complete only once that close succeeds.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Shows the success toast only for a change started by this activity, then clears the flag so
     * that further broadcasts stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showPermissionRationale(String text, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * During a swipe both the current page and the next one are partly visible, so both are synced
     * to the caption state without animation.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateFragmentCaption(position, captionState, false);
		updateFragmentCaption(position + 1, captionState, false);
	}
	
	public void onPageScrollStateChanged(int state) {}
	
	/**
	 * Syncs only the newly selected page; its neighbors are covered by onPageScrolled and by the
	 * loop in the caption toggle.
	 */
	public void onPageSelected(int position) {
		pager.activeView = null;
		updateFragmentCaption(position, captionState, false);
	}
		
	/**
	 * Each handled item returns true to consume the event, and unknown items go to the base class.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
	    	case R.id.captions: {
	    		captionState = !captionState;
		    	// send update messages to the other fragments that are still alive
                int pos = pager.getCurrentItem();
                // Only the visible page animates its caption change.
                updateFragmentCaption(pos, captionState, true);
    			// Walks every position; pages never created or already collected yield null and
    			// are skipped, and the visible page was done above.
    			for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> w = adapter.fragments.get(i);
                    if (w != null) {
                        fragment = w.get();
                    }
                    PhotoViewerFragment pf = (PhotoViewerFragment) fragment;
    		    	if (i != pos && pf != null) {
                        pf.setCaptionsVisible(captionState, false);
    		    	}
    			}
    			return true;
 	    	}
	    	
	    	case R.id.set_as_wallpaper: {
				// Wallpaper goes through the permission check because the chooser path writes a
				// copy to external storage.
				checkStoragePermission();
                return true;
            }

	    	case R.id.share: {
                // The chooser is null when sharing is off or the copy failed, and nothing is
                // started then.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            }

			default: {
                return super.onOptionsItemSelected(item);
            }
		}
    }
	
	/**
	 * Items are told apart by group id, 1 for wallpaper and 3 for share, which
	 * onContextItemSelected dispatches on instead of item ids.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);	
		}
		if (shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}
	
    public boolean onContextItemSelected(MenuItem item) {
		 int pos = pager.getCurrentItem();
		 if (pos != -1) {
			 switch (item.getGroupId()) {
			 	case 1: {
					// The feature flags are checked again here, since the menu entry's presence is
					// the only earlier gate.
					if (wallpaperEnabled) {
						checkStoragePermission();	
					}
			 		break;
			 	}

			 	case 2: {
			 		break;
			 	}
			 	
			 	case 3: {
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(pos);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
			 		break;
			 	}
			 	
			 	default: {
                    return super.onContextItemSelected(item);
                }
			 }
			 return true;
		 } else {
             return super.onContextItemSelected(item);
         }
	}

	/**
	 * Order matters here. captionState and imageLoader are set before the adapter exists, because
	 * getItem reads both when the pager creates its first pages. The receiver registered here is
	 * paired with the unregister in onDestroy.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1587576210_e009fe32a6_activity_title);
		captionState = savedInstanceState != null? savedInstanceState.getBoolean("CaptionState", true) : defaultCaptionState;
		imageLoader = ImageLoader.getInstance(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current screen, for example 32 px at density 2.0.
		int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(marginPx);
		pager.setAdapter(adapter);		
		// Registering the activity makes onPageScrolled and onPageSelected receive the pager's
		// page events.
		pager.setOnPageChangeListener(this);
		if (restoreIndex) {
			int restoredPosition = -1;
			Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	        	restoredPosition = extras.getInt("index_position", -1);
	        }
	        // A missing extra or a value of -1 leaves the pager on its first page.
	        if (restoredPosition != -1) {
	        	pager.setCurrentItem(restoredPosition, false);
	        }
		}
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; the receiver must not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}
	
	/**
	 * The caption item is removed when captions start hidden, and the wallpaper item when
	 * wallpaper is disabled. Share is added in code with the R.id.share id so that
	 * onOptionsItemSelected handles it, and it is always shown as an action with an icon.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!defaultCaptionState) {
				menu.removeItem(R.id.captions);
			}	
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
        if (shareEnabled) {
            MenuItem shareItem =
                    menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int index = pager.getCurrentItem();
                    setWallpaperFromAsset(index);
                }
            }
            break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
	
	public void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stored under the same key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionState);
		}
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before calling super, with the same true default as onCreate.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    /**
     * Maps a page index to its asset path under the gallery folder. It returns an empty string for
     * an index out of range or an empty file entry, and callers test for that to skip all work.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            String photoFile = photoFiles[index];
            if (!photoFile.isEmpty()) {
                photoPath = "Photogallery_1587576210_e009fe32a6/gallery_19/" + photoFile;
            }
        }
        return photoPath;
    }

    /**
     * Copies the page's asset into the app's private files directory under a name made of the
     * current millisecond count plus the asset's extension. The copy is exposed through
     * FileProvider, whose authority is the package name plus ".provider", and the receiving app is
     * granted read access. Any exception during the copy or the Uri lookup makes it return null,
     * as do sharing being off and an empty photo path.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoPath = getPhotoPath(index);
            if (!photoPath.equals("")) {
                String fileExtension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + fileExtension;
                File file = new File(getFilesDir(), fileName);
                try {
                    byte[] buf = new byte[1024];

                    int bytesRead;
                    try (InputStream in = getAssets().open(photoPath); FileOutputStream fos = new FileOutputStream(file)) {
                        // Both streams are closed by try-with-resources before the file is handed
                        // to FileProvider.
                        while((bytesRead = in.read(buf, 0, 1024)) > 0) {
                            fos.write(buf, 0, bytesRead);
                        }
                    }
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser, and passes on null when no intent could be
     * built.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Streams the asset straight to WallpaperManager only below API 9 and when
     * WallpaperHelper.prefersChooser is false; every other case takes the chooser route through
     * setWallpaperViaIntent. On the direct path wallpaperPending is raised before setStream, so
     * the wallpaper-changed broadcast that follows shows the success toast. An IOException lowers
     * the flag again and shows a failure toast.
     */
    private void setWallpaperFromAsset(int index) {
        if (wallpaperEnabled) {
            boolean useDirectStream = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser();
            if (!useDirectStream) {
                setWallpaperViaIntent(index);
            } else {
                String photoPath = getPhotoPath(index);
                if (!photoPath.equals("")) {
                    try {
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closes the asset stream even when setStream throws.
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException exception) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy to the gallery, resolves its MediaStore Uri and offers an ACTION_ATTACH_DATA
     * chooser so the user picks the app that applies it. If either step yields null, nothing
     * happens. When no activity can take the chooser, it falls back to the system wallpaper picker
     * if WallpaperHelper reports one, and otherwise to the same direct stream used in
     * setWallpaperFromAsset.
     */
    private void setWallpaperViaIntent(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (!photoPath.equals("")) {
                // wallpaperEnabled is already known to be true here, so the copy is named
                // "wallpaper" with the asset's extension.
                Uri outputFileUri = saveImageToGallery(index, wallpaperEnabled);
                Uri imageUri = outputFileUri == null ? null : getMediaStoreUri(this, new File(outputFileUri.getPath()));
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    // The MIME type is also given as a "mimeType" extra besides the intent's data
                    // type.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (!photoPath.equals("")) {
                                    try {
                                        // Raised before setStream so the receiver toasts on the
                                        // resulting broadcast, and lowered again if the stream
                                        // fails.
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException exception) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                                // nothing else can be done here, the wallpaper stays unchanged
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587576210_e009fe32a6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Going up to the parent is offered only while the theme helper reports the "material" theme.
     */
    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart, with or without a background
     * image, and returns any other style id unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int defaultResId = super.getDetailOverridesResId();
        if (defaultResId == R.style.DetailOverrides_UnpinnedNoImage) {
            defaultResId = R.style.DetailOverrides_PinnedNoImage;
        } else if (defaultResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            defaultResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return defaultResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the content ad into the same layout and placement that onCreate uses.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
    }
}
