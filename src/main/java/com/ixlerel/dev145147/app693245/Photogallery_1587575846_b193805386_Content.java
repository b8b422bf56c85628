/*
 * Shows a swipeable gallery of image assets listed in a string array, with captions the user can
 * toggle, and lets the user share the current image or set it as wallpaper. PhotoPagerAdapter
 * builds one PhotoViewerFragment per array entry and keeps weak references by position, so the
 * captions toggle can reach pages that are still alive; captionsVisible survives recreation under
 * the "CaptionState" key. A wallpaper request goes through checkStoragePermission and then
 * applyWallpaper, which either exports the asset to the Pictures folder and offers its media store
 * URI to an ATTACH_DATA chooser, or streams the asset straight into WallpaperManager. Sharing
 * copies the asset into the app's files directory and exposes it through FileProvider. A
 * wallpaper-change receiver is registered in onCreate and unregistered in onDestroy.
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

public class Photogallery_1587575846_b193805386_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate; it shows a toast only while
     * wallpaperChangePending is true, which happens only around a direct WallpaperManager write by
     * this activity, so wallpaper changes made elsewhere stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after the first matching broadcast so a later, unrelated wallpaper
                // change does not repeat the toast.
                wallpaperChangePending = false;
            }
        }
    }

    /**
     * Shared by all instances and used only by isParentReachable to test the current theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Copies the asset at itemPosition into Pictures/Sample Album on external storage under a name
     * not yet taken and returns its file URI. Returns null when the asset path is empty or cannot
     * be parsed, or when the copy fails with an IOException, which is logged.
     */
    private Uri saveToPicturesFolder(int itemPosition, boolean forWallpaper) {

        Uri exportUri = null;

        String fileAssetName = getAssetPath(itemPosition);
        // getAssetPath returns an empty string for a position out of range or a blank array entry,
        // so nothing is exported in that case.
        if (fileAssetName != "") {
            Uri assetUri = Uri.parse(fileAssetName);
            if (assetUri != null) {
                String imageFileName = assetUri.getLastPathSegment();
                String imageFileExt = "";
                // Example: for the segment "sunset.png", lastIndexOf returns 6 and the extension
                // becomes ".png"; a name without a dot gets an empty extension.
                int dotPosition = imageFileName.lastIndexOf(".");

                imageFileExt = dotPosition < 0 ? "" : imageFileName.substring(dotPosition);

                // For wallpaper the base name is replaced and only the extension is kept, so
                // "sunset.png" is stored as "wallpaper.png", or "wallpaper1.png" and so on if that
                // name is taken.
                if (forWallpaper) {
                    if (imageFileName == null || "".equals(imageFileName)) {
                        imageFileName = "wallpaper";
                        imageFileExt = ".jpg";
                    } else {
                        dotPosition = imageFileName.lastIndexOf(".");
                        imageFileExt = dotPosition < 0 ? "" : imageFileName.substring(dotPosition);
                        imageFileName = "wallpaper";
                    }
                } else {
                    if (imageFileName == null || "".equals(imageFileName)) {
                        imageFileName = "image";
                        imageFileExt = ".jpg";
                    }
                }

                File albumDir;
                // getExternalStoragePublicDirectory exists only from API 8 (FROYO), so older
                // devices build the Pictures path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    albumDir = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Sample Album");
                } else {
                    albumDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Sample Album");
                }

                // Creates the album directory and any missing parents on the first export.
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }

                String absolutePath = albumDir.getAbsolutePath();

                if (absolutePath != null) {
                    absolutePath = buildUniqueFileUri(absolutePath, imageFileName, imageFileExt);
                }

                if (absolutePath != null) {
                    exportUri = Uri.parse(absolutePath);
                    if (exportUri != null) {
                        File storedImageFile = new File(exportUri.getPath());
                        if (storedImageFile != null) {
                            try {
                                AssetFileDescriptor srcFileDescriptor = getResources().getAssets().openFd(fileAssetName);
                                copyAssetToFile(srcFileDescriptor, storedImageFile);
                                // Asks the media scanner to index the new file so it shows up in
                                // the media store and gallery apps.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri));

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A null result makes launchSetAsWallpaper skip the media lookup
                                // and the chooser entirely.
                                return null;
                            }
                        }
                    }
                }
            }
        }

        return exportUri;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. With no row and an
     * existing file it inserts a row holding only DATA and returns the inserted URI; with no row
     * and no file it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File f) {

        final ContentResolver resolver = context.getContentResolver();
        final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String [] columns = { MediaStore.Images.ImageColumns._ID };
        final String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        final String [] args = { f.getAbsolutePath() };

        Cursor cursor = resolver.query(baseUri, columns, selection, args, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            // The cursor is closed on both branches, including when it exists but holds no rows.
            if (cursor != null) {
                cursor.close();
            }
            if (f.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, f.getAbsolutePath());
                return resolver.insert(baseUri, values);

            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(String dir, String name, String extension) {
        String fileName = name + extension;
        File imageFilePath = new File(dir, fileName);
        int index = 0;
        while (imageFilePath.exists()) {
            index++;
            fileName = name + index + extension;
            imageFilePath = new File(dir, fileName);
        }
        return ContentResolver.SCHEME_FILE + "://" + dir + File.separator + fileName;
    }

    /**
     * Request code 2 is what onRequestPermissionsResult matches to resume the wallpaper flow after
     * a grant. With the permission already held, the current page is applied at once; otherwise a
     * rationale dialog or a direct request comes first.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share this listener, so this check is what makes
                                // Cancel end the flow without a request.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Photogallery_1587575846_b193805386_Content.this,
                                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode
                                    );
                                }
                            }
                        }
                );

            } else {
                // The literal 2 equals permissionRequestCode set above, so both request paths land
                // in the same case of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        Photogallery_1587575846_b193805386_Content.this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2
                );
            }

        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Positions outside the adapter range are ignored, e.g. position + 1 on the last page during a
     * scroll. instantiateItem returns the live fragment or has the adapter create one, and it also
     * refreshes the weak reference kept in fragmentRefs.
     */
    private void refreshPageFragment(int index, boolean showCaption, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment currentFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (currentFragment != null) {
                currentFragment.setCaptionsVisible(showCaption, animate);
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps page position to its most recent fragment. The references are weak so the map does
         * not keep destroyed fragments alive; the captions toggle reads it to update off-screen
         * pages.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) { super(fm); }

        /**
         * The page count comes from the photo_files array alone; getItem indexes the titles and
         * captions arrays by the same position, so they need at least as many entries.
         */
        @Override
        public final int getCount() { return getResources().getStringArray(R.array.Photogallery_1587575846_b193805386_photo_files).length; }

        @Override
        public final Fragment getItem(int itemPosition) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575846_b193805386_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1587575846_b193805386_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1587575846_b193805386_photo_captions);
                // Example: entry "a.jpg" becomes
                // "Photogallery_1587575846_b193805386/gallery_15/a.jpg", the same path
                // getAssetPath builds. The current captionsVisible is passed in so a page created
                // after a toggle starts in the new state.
                if (photoFiles != null && photoTitles != null && photoCaptions != null)
                    fragment = PhotoViewerFragment.newInstance("Photogallery_1587575846_b193805386/gallery_15/" + photoFiles[itemPosition], photoTitles[itemPosition], photoCaptions[itemPosition], captionsVisible, imageLoader);
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the existing fragment for this position or creates it through
            // getItem; the old weak reference is cleared and replaced either way.
            Object itemRet = super.instantiateItem(container, position);
            if (itemRet != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) itemRet;
                WeakReference<Fragment> fragRef = fragmentRefs.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return itemRet;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry stays in the map but its referent is cleared, so later lookups see null
            // and skip the page.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }
    }

    Photogallery_1587575846_b193805386_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedPosition = -1;
    /**
     * Gates reading the "index_position" extra in onCreate.
     */
    private boolean useIndexExtra = true;
    /**
     * When false, the wallpaper menu entries are removed and every wallpaper path returns without
     * acting.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    private int permissionRequestCode;
    private final BroadcastReceiver
            wallpaperReceiver = new Photogallery_1587575846_b193805386_Content.WallpaperChangeReceiver();
    private boolean wallpaperChangePending = false;
    /**
     * Field initializers run in declaration order, so captionsAllowed already holds true here;
     * onCreate and onRestoreInstanceState may overwrite this value.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Set in onCreate before the adapter is built, because getItem passes it to each new fragment.
     */
    private ImageLoader imageLoader = null;

    /**
     * Copies in 8 KB chunks through buffered streams and rethrows any IOException after logging
     * it. The output is complete on disk only once os.close() has flushed the buffer.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFDesc, File targetFile) throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            int length;
            is = new BufferedInputStream(assetFDesc.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            if (is != null) {
                try { is.close(); }
                catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } }
            if (os != null) {
                try { os.close(); }
                catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } }
        } }

    /**
     * OK and Cancel both call the same listener, so the caller tells them apart by the button
     * argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener retryClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, retryClickListener)
                .setNegativeButton(android.R.string.cancel, retryClickListener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's internal files directory under a millisecond-timestamp name
     * with the asset's extension (e.g. 1234567 and "a.png" give "1234567.png"). It then exposes
     * the copy through FileProvider with authority package name + ".provider". Any exception while
     * copying or building the URI yields null, so nothing is shared.
     */
    private Intent createShareIntent(int itemPosition) {

        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String fileAssetName = getAssetPath(itemPosition);
            if (fileAssetName != "") {
                String imageFileExt = "";
                int dotPosition = fileAssetName.lastIndexOf(".");

                imageFileExt = dotPosition < 0 ? "" : fileAssetName.substring(dotPosition);
                String imageFileName = System.currentTimeMillis() + imageFileExt;

                File imageFilePath = new File(getFilesDir(), imageFileName);

                try {
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    // try-with-resources closes both streams even when a read or write fails.
                    try (InputStream inputStream = getAssets().open(fileAssetName); FileOutputStream fileOutputStream = new FileOutputStream(imageFilePath)) {
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) > 0) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    }

                    Uri sharedFileForSystem =
                            FileProvider.getUriForFile(this.getApplicationContext(), getPackageName() + ".provider", imageFilePath);

                    // Lets the app picked in the chooser read the FileProvider URI without holding
                    // storage permission itself.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, sharedFileForSystem);

                } catch (Exception ex) {
                    return null;
                }

                return shareIntent;
            }
        }
        return null;
    }

    /**
     * Returns null when sharing is disabled or the intent could not be built; both callers then
     * start nothing.
     */
    private Intent createShareChooser(int itemIndex) {
        Intent shareChooser = null;
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(itemIndex);
            if (shareIntent != null) {
                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareChooser;
    }

    /**
     * Builds "Photogallery_1587575846_b193805386/gallery_15/" + entry for a valid position with a
     * non-blank entry, and returns an empty string otherwise, which every caller checks before
     * opening assets.
     */
    private String getAssetPath(int itemPosition) {
        String fileAssetName = "";
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575846_b193805386_photo_files);
        if (itemPosition >= 0 && itemPosition < photoFiles.length && !photoFiles[itemPosition].isEmpty()) {
            fileAssetName = "Photogallery_1587575846_b193805386" + "/" + "gallery_15" + "/" + photoFiles[itemPosition];
        }

        return fileAssetName;
    }

    private void applyWallpaper(int itemPosition) {
        if (wallpaperEnabled) {
            // From GINGERBREAD on, or when WallpaperHelper prefers a chooser, the image is
            // exported and offered to other apps; otherwise it is written directly through
            // WallpaperManager.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.prefersChooser())) {
                launchSetAsWallpaper(itemPosition);
            } else {
                String fileAssetName = getAssetPath(itemPosition);
                if (fileAssetName != "") {
                    try {
                        // Set before setStream so the broadcast that follows the write finds it
                        // true; it is reset on failure so a later, unrelated change does not show
                        // the success toast.
                        wallpaperChangePending = true;
                        InputStream is = getResources().getAssets().open(fileAssetName);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset as a "wallpaper" file, resolves a media store URI for it and offers it
     * through an ATTACH_DATA chooser. A null at any step leaves applyIntent null and the method
     * returns without acting.
     */
    private void launchSetAsWallpaper(int itemPosition) {
        if (wallpaperEnabled) {
            String fileAssetName = getAssetPath(itemPosition);
            if (fileAssetName != "") {

                // wallpaperEnabled is true here because of the guard above, so the export always
                // uses the "wallpaper" file name.
                Uri exportUri = saveToPicturesFolder(itemPosition, wallpaperEnabled);
                File imgFile = exportUri == null ? null : new File(exportUri.getPath());
                Uri mediaUrl = imgFile == null ? null : findOrInsertMediaUri(this, imgFile);

                Intent applyIntent = null;
                if (mediaUrl != null) {
                    applyIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    applyIntent.setDataAndType(mediaUrl, "image/*");
                    applyIntent.putExtra("mimeType", "image/*");
                    // Read and write grants let the app chosen to apply the image open the content
                    // URI.
                    applyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                Intent chooser = null;
                if (applyIntent != null) {
                    chooser = Intent.createChooser(applyIntent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                        // Returning here keeps the fallback below from running after the chooser
                        // started.
                        return;
                    } catch (ActivityNotFoundException e) {
                        // With no activity to handle the chooser, the system wallpaper picker is
                        // opened if available; otherwise the asset is streamed into
                        // WallpaperManager the same way applyWallpaper does on older devices.
                        if (WallpaperHelper.hasWallpaperPicker()) { WallpaperHelper.openWallpaperPicker(this); }
                        else {
                            try {
                                if (fileAssetName != "") {
                                    try {
                                        wallpaperChangePending = true;
                                        InputStream is = getResources().getAssets().open(fileAssetName);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();

                                    } catch (IOException ee) {
                                        wallpaperChangePending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ee) { }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView and refreshes only the page at position.
        viewPager.activeView = null;
        refreshPageFragment(position, captionsVisible, false);
    }

    /**
     * While dragging, the page at position and the next one can both be on screen, so both are
     * brought to the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshPageFragment(position, captionsVisible, false);
        refreshPageFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575846_b193805386_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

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
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
            resId = R.style.DetailOverrides_PinnedNoImage;
        return resId;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the "material" theme is active.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes); }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those set in onCreateContextMenu: 1 is wallpaper and 3 is share; group 2 is
     * consumed without action, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int itemPosition = viewPager.getCurrentItem();
        if (itemPosition != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(itemPosition);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Caption state and imageLoader are set before the adapter exists, so the first fragments it
     * creates get the right state and loader. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1587575846_b193805386_activity_title);

        boolean showCaptions = captionsAllowed;
        if (savedInstanceState != null) {
            // Defaults to showing captions when the saved state lacks the key.
            showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        }
        captionsVisible = showCaptions;

        imageLoader = ImageLoader.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new Photogallery_1587575846_b193805386_Content.PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px at density 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIndexExtra) {
            int index = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // -1 marks a missing extra, leaving the pager on its first page.
                index = bundle.getInt("index_position", -1);
            }

            if (index != -1) {
                // false jumps straight to the page without a smooth scroll.
                viewPager.setCurrentItem(index, false);
            }
        }

        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);

    }

    /**
     * Items carry their action in the group id (1 wallpaper, 3 share) with Menu.NONE as item id,
     * which onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * Disabled features have their inflated items removed. The share item is added here with id
     * R.id.share, which onOptionsItemSelected matches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAllowed) menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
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

    /**
     * Loads the content ad into the same layout as onCreate once the delayed load fires.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case R.id.share:
                // Needs no shareEnabled check here, because createShareChooser returns null when
                // sharing is off.
                int itemPosition = viewPager.getCurrentItem();
                Intent shareIntent = createShareChooser(itemPosition);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            case R.id.set_as_wallpaper:
                // The wallpaper item exists only when wallpaperEnabled, and applyWallpaper checks
                // the flag again after the permission step.
                checkStoragePermission();
                break;
            case R.id.captions:
                // The current page is refreshed with animation; every other fragment still
                // referenced in fragmentRefs is updated without animation. Destroyed pages pick up
                // the new state from captionsVisible when getItem recreates them.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                refreshPageFragment(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only fragments that are already alive are updated.
                    Fragment cached = null;
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragRef != null) {
                        cached = fragRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, as after a cancelled request, counts as a denial; a
                // denial leaves the wallpaper unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onCreate and sets the same "CaptionState" value again, falling back to
            // true when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the toggle under the key that onCreate and onRestoreInstanceState read back.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
