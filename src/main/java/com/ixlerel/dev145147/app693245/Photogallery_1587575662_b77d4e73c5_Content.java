/*
 * Shows a swipeable gallery of photos bundled as app assets, with per-photo titles and captions,
 * and lets the user share the current photo or set it as wallpaper. Photo names come from
 * string-array resources: getPhotoPath turns a pager position into an asset path, and
 * PhotoPagerAdapter builds one PhotoViewerFragment per position. The captionState flag is shared
 * by all pages, kept across recreation through the saved instance state, and pushed into live
 * fragments when the user scrolls, changes page or toggles captions. Setting a wallpaper runs
 * checkStoragePermission, then setWallpaper, then either writes the asset straight to
 * WallpaperManager or goes through setAsWallpaper. That path exports the asset to public storage,
 * gets a MediaStore content Uri and offers an ACTION_ATTACH_DATA chooser. The wallpaperSetPending
 * flag links the direct-set paths to WallpaperChangedReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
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

public class Photogallery_1587575662_b77d4e73c5_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key under which captionState is written in onSaveInstanceState and read back in
     * onCreate and onRestoreInstanceState.
     */
    private static final String CAPTIONSTATE = "CaptionState";
    Photogallery_1587575662_b77d4e73c5_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    private boolean restorePosition = true; // Whether to reopen gallery at index position saved in intent bundle. (Default = true)
    /**
     * Read once when the activity is constructed, so a change to the feature flag only takes
     * effect for a new activity instance.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); // Enables or disables option for setting wallpapers
    private boolean shareEnabled = true; // Enables or disables option for sharing images (Default = true)
    private boolean captionsEnabled = true; // Enables or disables option for turning captions on or off (Default = true)
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1587575662_b77d4e73c5_Content.WallpaperChangedReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call, reset on IOException, and
     * cleared by WallpaperChangedReceiver after it shows the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts equal to captionsEnabled; onCreate overwrites it with the saved value when the
     * activity is being recreated.
     */
    private boolean captionState = captionsEnabled;
    private ImageLoader imageLoader = null;

    private Uri exportPhoto(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        if (!photoPath.equals("")) {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" gives ".png" and a name with no dot
                // gives "".
                String extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper == true) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        // Wallpaper exports keep the asset's extension but always use the base
                        // name "wallpaper", so repeated exports differ only by the counter that
                        // uniqueFileUri adds.
                        extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File directory;
                // API 8 and later have a public Pictures directory; older builds build the same
                // folder by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Photo Album");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Photo Album");
                }
                if (!directory.exists()) {
                    // Creates the album folder and any missing parents before uniqueFileUri checks
                    // names inside it.
                    directory.mkdirs();
                }
                String savePath = directory.getAbsolutePath();
                Uri saveUri = null;

                if (savePath != null) {
                    savePath = uniqueFileUri(savePath, fileName, extension);
                }

                File saveFile = null;
                if (savePath != null) {
                    saveUri = Uri.parse(savePath);
                    if (saveUri != null) {
                        saveFile = new File(saveUri.getPath());
                    }
                }

                if (saveFile != null) {
                    try {
                        // AssetManager.openFd throws FileNotFoundException, an IOException, for
                        // assets stored compressed; the catch then makes the whole export return
                        // null.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(fd, saveFile);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // saveUri is returned once a save path was built and the copy did not fail.
                return saveUri;
            }
        }
        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri, for example EXTERNAL_CONTENT_URI/42 for row id 42. With no match it
     * inserts a new row when the file exists, or returns null when it does not.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, because the id has already
            // been read.
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String directory, String filename, String extension) {
        String newFilename = filename + extension;
        File newFile = new File(directory, newFilename);
        int idx = 0;

        while (newFile.exists() == true) {
            idx++;
            newFilename = filename + idx + extension;
            newFile = new File(directory, newFilename);
        }
        return "file://" + directory + File.separator + newFilename;
    }

    /**
     * Set to 2 in checkStoragePermission and matched by case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode; // Request code used for the storage permission request

    /**
     * Shared entry point for the options-menu and context-menu wallpaper actions. With storage
     * permission already granted it sets the current page as wallpaper at once; otherwise it
     * requests the permission, first showing a rationale dialog when Android says one is due, and
     * onRequestPermissionsResult finishes the job.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(viewPager.getCurrentItem());
        } else {
            // Write to external storage permission has not been granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // Provide an additional rationale to the user.
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // showPermissionRationale passes this listener to both buttons, so which
                        // tells them apart; only OK goes on to the request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587575662_b77d4e73c5_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }
                                    , permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // Although default is written first, a Java switch uses it only for codes that match no
        // case, so code 2 is still handled here.
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 2:
                // Only one permission is requested, so index 0 is its result; an empty array,
                // which means the request was interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * instantiateItem returns the fragment the pager already holds for that position, or creates
     * one. The bounds check makes calls such as position + 1 on the last page do nothing.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the asset into destFile through an 8 KiB buffer until read returns -1. IOExceptions
     * are printed and rethrown so exportPhoto can return null, and both streams are closed in
     * finally on success and failure alike.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File destFile) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            final int buffer_size = 1024 * 8;
            byte[] buffer = new byte[buffer_size];
            inStream = new BufferedInputStream(fd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));

            for (;;) {
                int bytesRead = inStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies the asset into the app's private files directory under a millisecond-timestamp name,
     * for example "12345.png", and attaches a FileProvider content Uri with read permission
     * granted. It returns null when sharing is off, the position has no photo, or anything throws.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            final String MIME_TYPE_IMAGE = "image/*";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType(MIME_TYPE_IMAGE);

            String photoPath = getPhotoPath(position);
            if (!photoPath.equals("")) {
                String extension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
                String tempFileName = System.currentTimeMillis() + extension;
                File tempFile = new File(getFilesDir(), tempFileName);

                try {
                    byte[] buff = new byte[1024];
                    int read = 0;
                    try (InputStream in = getAssets().open(photoPath); FileOutputStream out = new FileOutputStream(tempFile)) {
                        // The loop stops as soon as read returns 0 or -1.
                        while ((read = in.read(buff, 0, buff.length)) > 0) {
                            out.write(buff, 0, read);
                        }
                    }

                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException when no configured provider path covers the file,
                    // and the catch below turns that into a null intent.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    return null;
                }
                return i;
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; null passes through so
     * callers can skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Indexes the photo_files array and prefixes the fixed asset folders. Out-of-range positions
     * and empty entries return "" rather than null, which is why every caller tests for "".
     */
    private String getPhotoPath(int position) {
        String[] photos = getResources().getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_files);
        if ((position >= 0) && (position < photos.length) && (!photos[position].isEmpty())) {
            return "Photogallery_1587575662_b77d4e73c5" + '/' + "gallery_12" + '/' + photos[position];
        }
        return "";
    }

    /**
     * Writes the asset directly to WallpaperManager only below API 9 and when
     * WallpaperHelper.prefersChooser() is false; every other case goes through setAsWallpaper.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && WallpaperHelper.prefersChooser() == false) {
                String photoPath = getPhotoPath(position);
                if (!photoPath.equals("")) {
                    try {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast caused
                        // by this call makes the receiver show the success toast.
                        wallpaperSetPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(Photogallery_1587575662_b77d4e73c5_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaper(position);
            }
        }
    }

    /**
     * Exports the photo, resolves a MediaStore content Uri for it, and offers an
     * ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it opens the system
     * wallpaper picker when WallpaperHelper reports one, and otherwise sets the wallpaper
     * directly. A failed export or lookup leaves contentUri null, and nothing further happens.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (!photoPath.equals("")) {
                // wallpaperEnabled is always true inside this guard, so the export is always named
                // "wallpaper" plus extension.
                Uri photoUri = exportPhoto(position, wallpaperEnabled);
                File photoFile = photoUri == null ? null : new File(photoUri.getPath());
                Uri contentUri = photoFile == null ? null : findOrInsertMediaUri(this, photoFile);
                if (contentUri != null) {
                    String MIME_TYPE_IMAGE = "image/*";
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(contentUri, MIME_TYPE_IMAGE);
                    // The MIME type is sent both as the intent type and as a "mimeType" extra.
                    i.putExtra("mimeType", MIME_TYPE_IMAGE);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent intent = Intent.createChooser(i, this.getString(R.string.set_as_chooser_title));
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // The fallback order is the system picker first, then a direct stream
                        // write with the same pending-flag handling as setWallpaper.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }
                        try {
                            String directSetPath = getPhotoPath(position);
                            if (!directSetPath.equals("")) {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream in = getResources().getAssets().open(directSetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    } finally {
                                        in.close();
                                    }

                                    getActivityTitleForAnalytics();
                                } catch (IOException ea) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(Photogallery_1587575662_b77d4e73c5_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException en) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575662_b77d4e73c5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    } // end of setContentView declaration

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    } // end of getHandleCustomWindowColor declaration

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The toolbar's up navigation is offered only when the "material" theme is active.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Swaps the unpinned detail styles for their pinned counterparts; any other style id is
     * returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int customResId = super.getDetailOverridesResId();

        if (customResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            customResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (customResId == R.style.DetailOverrides_UnpinnedNoImage) {
            customResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return customResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1587575662_b77d4e73c5_activity_title);
        // On recreation the saved flag wins, defaulting to true if the key is missing; a fresh
        // start uses captionsEnabled.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean(CAPTIONSTATE, true) : captionsEnabled;
        imageLoader = ImageLoader.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new Photogallery_1587575662_b77d4e73c5_Content.PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp page gap to pixels; on a screen with density 2.0 that is 32 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // An "index_position" extra opens the gallery on that page without animation; -1 or a
        // missing extra keeps the first page.
        if (restorePosition == true) {
            int position = -1;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                position = bundle.getInt("index_position", -1);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads a content-placement ad into contentAdLayout; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, adsLayout, AdPlacement.CONTENT);
    } // end of onCreate declaration

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key as onCreate, defaulting to true, so captionState matches the saved
        // value after restoration.
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean(CAPTIONSTATE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Persists only the caption toggle; the current page is not stored here.
            outState.putBoolean(CAPTIONSTATE, captionState);
        }
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adsLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Handles receiving the broadcast events.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        /**
         * Handles onReceive event.
         *
         * @param context Context.
         * @param intent Intent.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Toasts only for changes the activity itself started through the direct-set paths;
            // other wallpaper changes leave the flag and the screen untouched.
            if (wallpaperSetPending == true) { // This was triggered by app code
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    } // end class WallpaperChangedReceiver declaration

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes items whose feature flag is off, and adds Share with id R.id.share so
        // onOptionsItemSelected can match it.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (captionsEnabled == false) {
                menu.removeItem(R.id.captions);
            }
            if (wallpaperEnabled == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled == true) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    } // end onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share: {
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            }

            case R.id.set_as_wallpaper: {
                // Wallpaper setting always goes through the permission check, which acts on the
                // page showing at that moment.
                checkStoragePermission();
                return true;
            }

            case R.id.captions: {
                // Flips the shared flag, animates the change on the visible page, then updates
                // every other cached fragment without animation so off-screen pages match when
                // swiped to.
                captionState = !captionState;
                int currentFragmentIndex = viewPager.getCurrentItem();
                updateFragment(currentFragmentIndex, captionState, true);

                // Update others in memory
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // Entries may be missing, or their weak reference may already be cleared by
                    // destroyItem or garbage collection; both cases give a null fragment, which is
                    // skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentFragmentIndex && fragment != null) {
                        fragment.setCaptionsVisible(captionState, false);
                    }
                }
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    } // end onOptionsItemSelected

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    } // end onCreateContextMenu

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentFragmentIndex = viewPager.getCurrentItem();
        // getCurrentItem is checked against -1 before any action; a -1 page hands the item to the
        // superclass.
        if (currentFragmentIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;
                }
                case 2: {
                    // Disabled
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent intent = createShareChooser(currentFragmentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    } // end onContextItemSelected

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver); // Unregister receiver
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe both the current page and the next one are visible, so both receive the
     * current caption state without animation.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the pager's activeView to null each time a new page is selected.
        viewPager.activeView = null;
        updateFragment(position, captionState, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Supplies PhotoViewerFragments to the pager and records each live fragment in fragmentCache
     * as a weak reference, keyed by position. The activity can then reach pages for caption
     * updates without keeping destroyed fragments in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Map to keep track of registered fragments in memory
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment from the photo_files, photo_titles and photo_captions arrays at the
         * same index, so titles and captions need at least as many entries as getCount reports.
         * The current captionState is passed in so new pages match the toggle.
         */
        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photos = getResources().getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_files);
                String[] titles = getResources().getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_titles);
                String[] captions = getResources().getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    String photoPath = "Photogallery_1587575662_b77d4e73c5" + '/' + "gallery_12" + '/' + photos[position];

                    fragment = PhotoViewerFragment.newInstance(photoPath, titles[position], captions[position], captionState, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count is the length of photo_files, re-read from resources on each call.
            return getResources().getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_files).length;
        }

        // On each Fragment instantiation we are saving the reference of that
        // Fragment in a Map
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the existing fragment for the position or creates one through getItem;
            // any older cached reference is cleared and replaced.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment castedFragment = (PhotoViewerFragment)fragment;

                WeakReference<Fragment> ref = fragmentCache.get(position); // Clears the reference for this position (if any)
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<>(castedFragment)); // Save reference for that position
            }
            return fragment;
        }

        // Here we are clearing the reference for this position on
        // Fragment destroy
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only the reference is cleared; the map entry stays, and later lookups see null from
            // ref.get().
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentCache.get(position); // Clears the reference for this position (if any)
            if (ref != null) {
                ref.clear();
            }
        }
    } // end [PhotoPagerAdapter]
} // end of Photogallery_1587575662_b77d4e73c5_Content declaration
