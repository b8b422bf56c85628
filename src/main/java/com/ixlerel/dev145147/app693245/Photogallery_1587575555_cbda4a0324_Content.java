/*
 * Shows a swipeable gallery of photos bundled as app assets, with one pager page per entry in the
 * photo_files string array, plus menu actions to toggle captions, share a photo or set it as
 * wallpaper. The pager adapter keeps weak references to live fragments, so a caption toggle can be
 * pushed to every page that exists, and scroll and selection events refresh the pages involved. A
 * wallpaper request first passes the storage permission check. It then either streams the asset
 * straight into WallpaperManager, or copies it to the public Pictures folder, registers it with
 * the media store and offers it to other apps through an ATTACH_DATA chooser. Sharing copies the
 * asset into private storage and hands out a FileProvider URI. The wallpaperSetPending flag links
 * a direct set to the wallpaper-changed broadcast that shows a success toast.
 */
package com.ixlerel.dev145147.app693245;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

/**
 * The activity is its own page-change listener, so pager scroll and selection events feed straight
 * into the caption refresh logic below.
 */
public class Photogallery_1587575555_cbda4a0324_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance; isParentReachable is the only place it is used.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    int pendingIndex = -1;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    /**
     * When true, onCreate jumps the pager to the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the instance is constructed; it gates the wallpaper menu item, the
     * context menu entry and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream, and cleared either on IOException or by
     * the receiver once it has shown the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Initialised from captionsAvailable, which is declared above and therefore already true here;
     * onCreate and onRestoreInstanceState overwrite it from saved state.
     */
    private boolean captionsVisible = captionsAvailable;
    private ImageLoader imageLoader = null;
    /**
     * ensureStoragePermission sets this to 2, and onRequestPermissionsResult matches that same
     * value in its case 2.
     */
    private int permissionRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below depend on the content view already being set when this
        // returns.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1587575555_cbda4a0324_activity_title);

        // Apply settings
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        // This single loader instance is passed to every fragment that getItem builds.
        imageLoader = ImageLoader.getInstance(this);
        // Register broadcast receiver for wallpaper change.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The broadcast for any wallpaper change reaches WallpaperSetReceiver, which toasts only
        // when this activity started the change.
        this.registerReceiver(wallpaperReceiver, filter);

        // Uses the support fragment manager, so fragments the state adapter saved are restored
        // into this adapter after recreation.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        // The cast requires the pager view in photo_main to be a PhotoViewPager.
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Add a margin for the flipping effect.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // 16dp is converted to pixels and truncated by the cast; for example, at a density of 2.0
        // it gives a 32px gap between pages.
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(pagerAdapter);
        // Page events drive refreshFragment, so pages scrolled into view show the current caption
        // state.
        viewPager.setOnPageChangeListener(this);

        // Check intent index.
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // Missing extras and a missing key both yield -1, which leaves the pager on its
            // default first page.
            int passedIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (passedIndex != -1) {
                // false jumps without a smooth scroll; ViewPager clamps an index beyond the last
                // page to the last page.
                viewPager.setCurrentItem(passedIndex, false);
            }
        }

        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so this re-reads the "CaptionState" value with the same default of
        // true before the superclass restores view state.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate must be unregistered here, or the activity leaks it.
        super.onDestroy();

        // Unregister broadcast receiver for wallpaper change.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The captions and set_as_wallpaper items come from the XML menu and are removed when
        // their feature is off; the share item is added in code below.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share action to the action bar.
        if (shareEnabled) {
            // Uses the id R.id.share, so a tap reaches the share case of onOptionsItemSelected.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches on item id; unknown ids fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int currentPosition = viewPager.getCurrentItem();
                // Only the current page is refreshed with animation. The loop below skips it and
                // updates every other live page without animation.
                refreshFragment(currentPosition, captionsVisible, true);

                // The loop reads the weak-reference table rather than calling instantiateItem, so
                // it never creates fragments; entries cleared by destroyItem or by garbage
                // collection give null and are skipped. The cast assumes every page fragment is a
                // PhotoViewerFragment.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragRef != null) {
                        cachedFragment = fragRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if (i != currentPosition && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                // The wallpaper is not set here; ensureStoragePermission reaches
                // setWallpaperFromAsset once the permission is held.
                ensureStoragePermission();
                return true;
            case R.id.share:
                // createShareChooser returns null when sharing is off or the asset copy failed,
                // and then no activity is started.
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                // If we don't recognise the option menu, pass it to the super class.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The superclass saves its state first; the "CaptionState" key written below is the one
        // read back in onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(bundle);

        if (bundle != null) {
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page on the left and position + 1 the page coming in, so
        // both show the current caption state without animation. refreshFragment ignores an
        // out-of-range page; with 5 pages, scrolling at page 4 gives position 5, which is skipped.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int i) {
        viewPager.activeView = null;
        // The newly selected page is refreshed without animation, since it may already be fully
        // visible.
        refreshFragment(i, captionsVisible, false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Entries are told apart by group id (1 for wallpaper, 3 for share), because each is added
        // with Menu.NONE as its item id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Get current page index.
        int currentPageIndex = viewPager.getCurrentItem();

        // Acts only when the pager reports a real page index.
        if (currentPageIndex != -1) {
            switch (item.getGroupId()) {
                // Same permission-gated wallpaper path as the options menu item.
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    break;
                case 2:
                    break;
                // Shares the page that is current when the item is tapped.
                case 3:
                    // Share the current image.
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(currentPageIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                // Groups this menu did not add are passed to the superclass.
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets the wallpaper directly only below API 9 (Gingerbread) and when
     * WallpaperHelper.prefersChooser() is false; otherwise it delegates to setWallpaperViaIntent.
     */
    private void setWallpaperFromAsset(int currentPageIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String assetPath = getAssetPath(currentPageIndex);
                // An empty path means the index was out of range or the array entry was blank, and
                // nothing happens.
                if (assetPath != "") {
                    try {
                        // The flag is set before setStream because the wallpaper-changed broadcast
                        // can arrive while or after this call runs, and the receiver toasts only
                        // while the flag is true.
                        wallpaperSetPending = true;
                        // Set the wallpaper directly from the asset stream.
                        AssetManager am = getResources().getAssets();
                        InputStream stream = am.open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Resetting the flag stops a later, unrelated wallpaper change from
                        // showing the success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returning here keeps the direct path from also running the intent path.
                return;
            }
            // Otherwise hand the image to another app.
            setWallpaperViaIntent(currentPageIndex);
        }
    }

    /**
     * Copies the photo to the public gallery, resolves a media store content URI for the copy and
     * offers it to any app that accepts ATTACH_DATA; if no app can take the intent, it falls back
     * to the system picker or a direct set.
     */
    private void setWallpaperViaIntent(int currentPageIndex) {
        if (!wallpaperEnabled) {
            return;
        }
        String assetsPath = getAssetPath(currentPageIndex);
        if (assetsPath != "") {
            // Passing true names the copy "wallpaper" plus the asset's extension, made unique by a
            // numeric suffix.
            Uri copyUri = exportPhotoToGallery(currentPageIndex, wallpaperEnabled);

            Uri contentUri = copyUri == null ? null : getMediaStoreUri(this, new File(copyUri.getPath()));
            if (contentUri != null) {
                Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setWallpaperIntent.setDataAndType(contentUri, "image/*");
                setWallpaperIntent.putExtra("mimeType", "image/*");
                setWallpaperIntent.addFlags(
                        // Permission needed to read media.
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                // Permission needed to write media.
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(setWallpaperIntent,
                        getString(R.string.set_as_chooser_title));

                // The chooser is started with NEW_TASK, so the picked app opens in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    // The chooser intent is started here; ActivityNotFoundException leads to the
                    // fallbacks below.
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    // The first fallback is WallpaperHelper's picker; only when none is available
                    // is the asset streamed in directly, with the same pending-flag handling as
                    // setWallpaperFromAsset.
                    if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        try {
                            if (assetsPath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    // Fall back to setting the wallpaper directly from the asset stream.
                                    AssetManager am = getResources().getAssets();
                                    InputStream stream = am.open(assetsPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e1) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e1) {
                            // Ignore failures of the fallback.
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that row's _ID appended; for example, id 42 gives
     * .../images/media/42. If there is no row but the file exists, it inserts a row holding only
     * DATA and returns the insert result. Otherwise it returns null. The cursor is closed on each
     * branch.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used.
            final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    private Uri exportPhotoToGallery(int currentPageIndex, boolean isWallpaper) {
        String assetPath = getAssetPath(currentPageIndex);
        Uri resultUri = null;
        File dest = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The last segment of the asset path is the file name with its extension; for
                // example, ".../beach.png" gives "beach.png" and ".png".
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName
                        .lastIndexOf("."));
                // For wallpaper, the base name becomes "wallpaper" and the extension is kept, so
                // "beach.png" leads to "wallpaper.png", "wallpaper1.png" and so on.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName
                                .lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File directory;
                // From API 8 the public Pictures directory comes from the platform; below it, the
                // same location is built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    //api level 8 // 2.2 and up
                    directory = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Photo Album");
                } else {
                    //below api 8
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator
                            + Environment.DIRECTORY_PICTURES + File.separator + "Photo Album");
                }

                // Creates the album folder on the first export, so the copy below has a parent
                // directory.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String fullPath = directory.getAbsolutePath();

                // Check existing and generate new unique uri.
                if (fullPath != null) {
                    fullPath = buildUniqueFileUri(fullPath, fileName, extension);
                }

                // Export file.
                if (fullPath != null) {
                    resultUri = Uri.parse(fullPath);
                    if (resultUri != null) {
                        dest = new File(resultUri.getPath());
                    }
                }

                if (dest != null) {
                    try {
                        // AssetManager.openFd throws for assets stored compressed in the APK; that
                        // IOException is caught below and makes the method return null. On success
                        // the scan broadcast adds the copy to the gallery.
                        copyAssetToFile(getResources().getAssets().openFd(
                                assetPath), dest);
                        // Add file to media store (gallery).
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                resultUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result makes setWallpaperViaIntent skip the media store lookup
                        // and the chooser.
                        return null;
                    }
                }
            }
        }
        return resultUri;
    }

    private static String buildUniqueFileUri(String directory, String fileName,
                                             String extension) {
        String candidateName = fileName + extension;
        File checkedFile = new File(directory, candidateName);
        int counter = 0;
        while (checkedFile.exists()) {
            counter++;
            candidateName = fileName + counter + extension;
            checkedFile = new File(directory, candidateName);
        }
        return "file://" + directory + File.separator + candidateName;
    }

    /**
     * Copies the asset in 8 KB chunks into the target file, closes both streams in finally, and
     * prints then rethrows any IOException so the caller can report failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File out)
            throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            bis = new BufferedInputStream(asset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(out));
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a page index to its asset path under the gallery folder; for example, index 2 with
     * entry "c.jpg" gives ".../gallery_10/c.jpg". It returns "" for an index outside the array or
     * a blank entry, and callers treat that as "no photo".
     */
    private String getAssetPath(int currentPageIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575555_cbda4a0324_photo_files);
        if (currentPageIndex >= 0 && currentPageIndex < photoFiles.length
                && !photoFiles[currentPageIndex].isEmpty()) {
            String basePath = "Photogallery_1587575555_cbda4a0324/gallery_10";
            return basePath + "/" + photoFiles[currentPageIndex];
        }
        return "";
    }

    /**
     * Both buttons share one listener, which decides by the button id it receives.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * With the permission already held, it sets the wallpaper at once. Otherwise it shows a
     * rationale dialog first when the platform asks for one, or requests the permission directly;
     * the answer arrives in onRequestPermissionsResult under request code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener permissionRequestListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button leads to the system permission request; Cancel just
                        // closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587575555_cbda4a0324_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };

                showPermissionRationale(getString(R.string.file_save_permission_request), permissionRequestListener);
                // Returning here keeps the direct request below from also firing while the dialog
                // is open.
                return;
            }

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            return;
        }

        setWallpaperFromAsset(viewPager.getCurrentItem());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An interrupted request delivers an empty grantResults array, so the length is
                // checked before the first result is read.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Uses the page that is current when the result arrives, not the page that was
                    // current when the request was made.
                    setWallpaperFromAsset(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Positions outside 0..count-1 are ignored. instantiateItem returns the live fragment or
     * creates one, and it also records a weak reference in fragmentRefs.
     */
    private void refreshFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Instantiate would return the current fragment from cache if exist.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; it returns null when sharing is
     * off or buildShareIntent fails.
     */
    private Intent createShareChooser(int currentPageIndex) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(currentPageIndex);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Setup sharing intent of an asset.
     */
    private Intent buildShareIntent(int index) {
        // Copies the asset into the app's private files directory under a timestamp name that
        // keeps the extension (for example "123456789.jpg"). The copy is then exposed through
        // FileProvider, whose authority must match the package name plus ".provider". Any
        // exception during the copy or the URI lookup makes the method return null.
        if (shareEnabled) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // Get the asset path.
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                String extension = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
                String sharedFileName = System.currentTimeMillis() + extension;

                File file = new File(getFilesDir(), sharedFileName);

                try {
                    int size = 1024;
                    byte[] buffer = new byte[size];
                    int nRead = 0;
                    // Try-with-resources closes both streams; the loop stops once read returns
                    // zero or -1.
                    try (InputStream is = getAssets().open(assetPath); FileOutputStream fos = new FileOutputStream(file)) {
                        while ((nRead = is.read(buffer, 0, size)) > 0) {
                            fos.write(buffer, 0, nRead);
                        }
                    }

                    Uri sharingUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Grants the receiving app temporary read access to the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // For sending the image to other apps.
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, sharingUri);

                    return shareIntent;

                } catch (Exception e) {
                    // Sharing is unavailable if the copy fails.
                }
            }
        }
        return null;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Label for this screen type, used by the analytics hooks.
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575555_cbda4a0324_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart, for example UnpinnedNoImage
     * becomes PinnedNoImage; any other style is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resStyle = super.getDetailOverridesResId();
        if (resStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resStyle == R.style.DetailOverrides_UnpinnedNoImage) {
            resStyle = R.style.DetailOverrides_PinnedNoImage;
        }
        return resStyle;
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
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only under the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of the parent screens, read from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the content ad into the same layout that onCreate used.
        super.onDelayedAdLoad();

        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    protected void setContentView() {
        // The photo_main layout must contain both the pager and contentAdLayout, which onCreate
        // and onDelayedAdLoad look up.
        setContentView(R.layout.photo_main);
    }

    /**
     * Extend FragmentStatePagerAdapter so we can maintain a table of the fragments' WeakReferences
     * and refresh them later.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Weak references let the pager drop fragments freely; an entry
         * stays in the map once added, but its reference is cleared when the page is destroyed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The array is re-read on each call; the titles and captions arrays must be at least
            // this long, because getItem indexes all three with the same index.
            return getResources().getStringArray(
                    R.array.Photogallery_1587575555_cbda4a0324_photo_files).length;
        }

        @Override
        public Fragment getItem(int index) {
            Resources resources = getResources();
            if (resources != null) {
                String[] fileArray = resources.getStringArray(R.array.Photogallery_1587575555_cbda4a0324_photo_files);
                String[] titleArray = resources.getStringArray(R.array.Photogallery_1587575555_cbda4a0324_photo_titles);
                String[] captionsArray = resources.getStringArray(R.array.Photogallery_1587575555_cbda4a0324_photo_captions);
                // When a resource or array is missing, no fragment is built and null is returned.
                if (fileArray != null && titleArray != null && captionsArray != null) {
                    String basePath = "Photogallery_1587575555_cbda4a0324/gallery_10";
                    String assetPath = basePath + "/" + fileArray[index];
                    // New fragments start with the current captionsVisible value, so pages created
                    // after a toggle match the pages already showing.
                    return PhotoViewerFragment.newInstance(assetPath, titleArray[index], captionsArray[index], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The superclass returns the fragment already added at this position, or one newly
            // built by getItem.
            Object fragInstance = super.instantiateItem(container, position);
            if (fragInstance != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragInstance;
                // Save reference.
                WeakReference<Fragment> fragRef = fragmentRefs.get(position);
                if (fragRef != null) {
                    // Clears the old reference before replacing it, so the table holds exactly one
                    // entry per position.
                    fragRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragInstance;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The superclass removes the fragment and saves its state.
            super.destroyItem(container, position, object);

            // Clear reference.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            // The map entry stays but now yields null, which the caption loop in
            // onOptionsItemSelected skips.
            if (fragRef != null) {
                fragRef.clear();
            }
        }
    }

    /**
     * Inner class, so it reads and resets the enclosing activity's wallpaperSetPending flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes this activity did not start directly leave the flag false and show
            // no toast.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

}
