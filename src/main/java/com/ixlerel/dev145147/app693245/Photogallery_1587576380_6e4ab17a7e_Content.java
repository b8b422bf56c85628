/*
 * Shows a swipeable full-screen gallery of photos bundled as app assets, and lets the user toggle
 * captions, share the current photo or set it as wallpaper. A FragmentStatePagerAdapter builds one
 * PhotoViewerFragment per entry of the photo-files string array and keeps weak references to them,
 * so caption changes can be pushed to pages that already exist. Wallpaper actions pass a
 * storage-permission check first, then copy the asset into a Pictures subfolder, resolve a
 * MediaStore URI and offer it through an ATTACH_DATA chooser. A WALLPAPER_CHANGED receiver reports
 * success only while wallpaperChangePending is set. Sharing copies the asset into internal files
 * and hands out a FileProvider URI.
 */
package com.ixlerel.dev145147.app693245;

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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener, so scrolling and selection refresh the caption state of
 * the pages involved.
 */
public class Photogallery_1587576380_6e4ab17a7e_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener{
    Photogallery_1587576380_6e4ab17a7e_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;

    private static AndromoActivity.ThemeHelper themeHelper;

    int selectedIndex = -1;
    /**
     * Never cleared in the code shown, so onCreate always honours the start index passed in the
     * intent.
     */
    private boolean showInitialIndex = true;
    /**
     * Fixed when the activity is constructed; it gates the menu entries and both wallpaper
     * methods.
     */
    private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only lives as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1587576380_6e4ab17a7e_Content.WallpaperChangeReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or by the receiver
     * after it shows its toast.
     */
    private boolean wallpaperChangePending = false;
    /**
     * One caption state shared by every page; it is saved and restored under the key
     * "CaptionState".
     */
    private boolean captionsVisible;

    private ImageLoader imageLoader = null;

    /**
     * Set to 2 before a request; onRequestPermissionsResult only acts on code 2.
     */
    private int storagePermissionRequestCode;

    static {
        // One ThemeHelper shared by all instances; isParentReachable uses it.
        Photogallery_1587576380_6e4ab17a7e_Content.themeHelper = new AndromoActivity.ThemeHelper();
    }

    public Photogallery_1587576380_6e4ab17a7e_Content() {
        super();
        // Field initialisers run before the constructor body, so captionsAllowed is already true
        // here and captions start visible.
        this.captionsVisible = this.captionsAllowed;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    private Uri saveToPictures(int photoIndex, boolean asWallpaper) {
        Uri assetUri = null;
        File wallpaperDir;
        String assetPath = this.getPhotoPath(photoIndex);
        if((assetPath != "") && ((assetUri = Uri.parse(assetPath)) != null)) {
            String fileUrl;
            String fileName = assetUri.getLastPathSegment();
            // The extension includes the dot; a name with no dot gets an empty extension.
            String extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
            File targetFile = null;
            if(asWallpaper) {
                if((fileName != null) && (!"".equals(fileName))) {
                    extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
                else {
                    fileName = "wallpaper";
                    extension = ".jpg";
                }
            }
            else if((fileName == null) || ("".equals(fileName))) {
                fileName = "image";
                extension = ".jpg";
            }
            // Before FROYO there is no getExternalStoragePublicDirectory, so the Pictures path is
            // built by hand from the storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
            }
            else {
                wallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
            }
            if(!wallpaperDir.exists()) {
                wallpaperDir.mkdirs();
            }
            Uri fileUri = null;
            String wallpaperDirStr = wallpaperDir.getAbsolutePath();
            if(wallpaperDirStr != null) {
                fileUrl = Photogallery_1587576380_6e4ab17a7e_Content.buildUniqueFileUrl(wallpaperDirStr, fileName, extension);
            }
            else {
                fileUrl = null;
            }
            if(fileUrl != null) {
                fileUri = Uri.parse(fileUrl);
                if(fileUri != null) {
                    targetFile = new File(fileUri.getPath());
                }
            }
            if(targetFile != null) {
                try {
                    // An IOException from openFd, the copy or closing the streams lands in the
                    // catch and yields null.
                    Photogallery_1587576380_6e4ab17a7e_Content.copyAsset(this.getResources().getAssets().openFd(assetPath), targetFile);
                    // Lets the media scanner index the new image so it appears in the device's
                    // media store.
                    this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    return fileUri;
                }
                catch(IOException copyException) {
                    copyException.printStackTrace();
                    return null;
                }
            }

            return fileUri;
        }

        return null;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids 1 (wallpaper) and 3 (share) match those added in onCreateContextMenu. Group 2 is
     * consumed without action. Groups 1 to 3 return true even when their flag blocks the action.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.photoPager.getCurrentItem();
        if(currentItem != -1) {
            switch(item.getGroupId()) {
                case 1: {
                    if(this.wallpaperAllowed) {
                        this.setWallpaperWithPermission();
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if(this.shareAllowed) {
                        Intent chooser = this.createShareChooser(currentItem);
                        if(chooser != null) {
                            this.startActivity(chooser);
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
    }

    /**
     * captionsVisible and imageLoader are set before the adapter is created because getItem passes
     * both to every fragment it builds.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setToolbarTitle(R.string.Photogallery_1587576380_6e4ab17a7e_activity_title);

        // A saved state wins, and defaults to visible if the key is missing; otherwise captions
        // start as captionsAllowed.
        boolean captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsAllowed;
        this.captionsVisible = captionState;
        this.imageLoader = ImageLoader.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        this.pagerAdapter = new Photogallery_1587576380_6e4ab17a7e_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.photoPager = (PhotoViewPager) this.findViewById(R.id.pager);
        // The 16dp gap between pages is 32px at density 2.0.
        this.photoPager.setPageMargin(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.getResources().getDisplayMetrics())));
        this.photoPager.setAdapter(this.pagerAdapter);
        this.photoPager.setOnPageChangeListener(this);

        // The "index_position" extra selects the first page shown, without animation. A missing
        // extra or -1 leaves the pager on page 0.
        if(this.showInitialIndex){
            Bundle intentExtras = getIntent().getExtras();
            int initialIndex = -1;
            if(intentExtras != null) {
                initialIndex = intentExtras.getInt("index_position", -1);
            }

            if(initialIndex != -1)
                this.photoPager.setCurrentItem(initialIndex, false);
        }

        // onDelayedAdLoad repeats this same load into the same layout.
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
    }

    /**
     * Group ids chosen here are the ones onContextItemSelected switches on.
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperAllowed) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareAllowed) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * The captions and wallpaper entries come from the menu resource and are removed when
     * disabled. The share entry is added in code as an always-shown action with a share icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareAllowed) {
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

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Toggling captions animates the current page and updates the other live pages without
     * animation through the adapter's weak references. Pages never created, or whose fragment was
     * collected, are skipped; getItem gives them the new state when it builds them.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if(itemId == R.id.captions) {
            this.captionsVisible = (!this.captionsVisible);
            int currentItem = this.photoPager.getCurrentItem();
            this.updatePhotoFragment(currentItem, this.captionsVisible, true);
            int position = 0;
            // Walks every position up to getCount and then reports the item as handled.
            while(true) {
                if(position < this.pagerAdapter.getCount()) {
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(position);
                    PhotoViewerFragment photoViewerFragment = fragmentRef != null ? (PhotoViewerFragment)fragmentRef.get() : null;
                    if((position != currentItem) && (photoViewerFragment != null)) {
                        photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }

                    ++position;
                    continue;
                }

                handled = true;
                break;
            }
        }
        else {
            switch(itemId) {
                case R.id.set_as_wallpaper: {
                    this.setWallpaperWithPermission();
                    handled = true;
                    break;
                }
                case R.id.share: {
                    Intent chooser = this.createShareChooser(this.photoPager.getCurrentItem());
                    if(chooser != null) {
                        this.startActivity(chooser);
                    }
                    handled = true;
                    break;
                }
                default: {
                    return super.onOptionsItemSelected(item);
                }
            }
        }

        return handled;
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 belongs to the wallpaper flow. If permission is granted, the wallpaper
     * is set from the page shown when the result arrives.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array means the request was cancelled.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setAsWallpaper(this.photoPager.getCurrentItem());
        }
    }

    /**
     * A missing key defaults to captions visible, as in onCreate.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the same key that onCreate and onRestoreInstanceState read.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putBoolean("CaptionState", this.captionsVisible);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Saves the photo as a "wallpaper" file, finds or inserts its MediaStore content URI, and
     * offers it to apps that handle ATTACH_DATA. If no activity can take the chooser, it opens the
     * system wallpaper picker when WallpaperHelper reports one. Otherwise it streams the asset
     * straight into WallpaperManager.
     */
    private void setAsImageViaIntent(int photoIndex) {
        Intent attachDataIntent;
        Intent chooser;

        if (!this.wallpaperAllowed)
            return;

        String photoPath = this.getPhotoPath(photoIndex);
        if (photoPath == "")
            return;

        // wallpaperAllowed is always true past the early return, so the wallpaper naming in
        // saveToPictures is always used here.
        Uri savedUri = this.saveToPictures(photoIndex, this.wallpaperAllowed);
        File savedFile = savedUri == null ? null : new File(savedUri.getPath());
        savedUri = savedFile == null ? null : findMediaUri(this, savedFile);
        if (savedUri != null) {
            attachDataIntent = new Intent("android.intent.action.ATTACH_DATA");
            attachDataIntent.setDataAndType(savedUri, "image/*");
            attachDataIntent.putExtra("mimeType", "image/*");
            // Grants the receiver read and write access to the URI.
            attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser = Intent.createChooser(attachDataIntent, this.getString(R.string.set_as_chooser_title));
            // Starting the chooser needs NEW_TASK here.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.getActivityTitleForAnalytics();
            try {
                this.startActivity(chooser);
            } catch (ActivityNotFoundException notFound) {
                if (WallpaperHelper.hasWallpaperPicker()) {
                    WallpaperHelper.openWallpaperPicker(this);
                } else {
                    try {
                        if (photoPath != "") {
                            try {
                                // Set before setStream so the WALLPAPER_CHANGED receiver shows the
                                // success toast.
                                this.wallpaperChangePending = true;
                                InputStream isImg = this.getResources().getAssets().open(photoPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(isImg);
                                } finally {
                                    isImg.close();
                                }
                                this.getActivityTitleForAnalytics();
                            } catch (IOException ioException) {
                                this.wallpaperChangePending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException ne) {
                    }
                }
            }
        }
    }

    /**
     * On GINGERBREAD or newer, or when WallpaperHelper.prefersChooser() is true, the chooser flow
     * runs. Otherwise the asset is streamed directly to WallpaperManager without saving a copy.
     */
    @SuppressWarnings({"deprecation"})
    private void setAsWallpaper(int photoIndex) {
        if (!this.wallpaperAllowed)
            return;

        String photoPath = getPhotoPath(photoIndex);
        if (photoPath != "") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setAsImageViaIntent(photoIndex);
            }
            else {
                try {
                    wallpaperChangePending = true;
                    InputStream isImg = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(isImg);
                    } finally {
                        isImg.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException ioException) {
                    wallpaperChangePending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * There are three outcomes. If permission is granted, the wallpaper is set at once. If a
     * rationale is due, a dialog asks first and OK sends the request. Otherwise the request goes
     * out directly. Both requests return to onRequestPermissionsResult with code 2.
     */
    private void setWallpaperWithPermission() {
        this.storagePermissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.setAsWallpaper(photoPager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    // Any other button leaves the permission
                    // unrequested.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(Photogallery_1587576380_6e4ab17a7e_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, storagePermissionRequestCode);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        }
    }

    /**
     * During a swipe the current and next pages can both be visible, so both get the caption
     * state. updatePhotoFragment ignores position + 1 past the last page.
     */
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        this.updatePhotoFragment(position, this.captionsVisible, false);
        this.updatePhotoFragment(position + 1, this.captionsVisible, false);

    }

    public final void onPageSelected(int position) {
        this.photoPager.activeView = null;
        this.updatePhotoFragment(position, this.captionsVisible, false);
    }

    /**
     * Maps an index to its asset path under the gallery folder: entry "a.jpg" at index 0 gives
     * ".../gallery_21/a.jpg". An out-of-range index or empty entry yields "", which callers treat
     * as no photo.
     */
    private String getPhotoPath(int index) {
        Resources resources = this.getResources();

        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_files);
        String photoPath = "";
        if ((index >= 0) && (index < photoFiles.length) && (!photoFiles[index].isEmpty())) {
            photoPath = "Photogallery_1587576380_6e4ab17a7e/gallery_21/" + photoFiles[index];
        }

        return photoPath;
    }

    /**
     * Copies the asset into the app's files directory under a millisecond-timestamp name that
     * keeps the extension, for example "<millis>.png", and shares it by FileProvider URI. It
     * returns null when sharing is off, the path is empty, or anything in the copy or URI step
     * throws.
     */
    private Intent createShareIntent(int index) {
        String extension;
        Intent intent;

        if(!this.shareAllowed) {
            return null;
        }

        intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");

        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            extension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
            String shareFileName = System.currentTimeMillis() + extension;
            File shareFile = new File(this.getFilesDir(), shareFileName);
            try {
                // Copies in 1 KB chunks; try-with-resources closes both streams even on failure.
                byte[] buf = new byte[1024];
                int len;
                try (InputStream dataStream = this.getAssets().open(photoPath); FileOutputStream outStream = new FileOutputStream(shareFile)) {
                    while((len = dataStream.read(buf, 0, 1024)) > 0) {
                        outStream.write(buf, 0, len);
                    }
                }
                // getUriForFile throws if no FileProvider with this authority (package name plus
                // ".provider") covers the file; the catch then makes the intent null.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                // Grants the receiving app read access to the shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", fileUri);
            }
            catch(Exception e) {
                intent = null;
            }
        }
        else
            intent = null;

        return intent;
    }

    /**
     * Returns null whenever createShareIntent does, so callers only check for null.
     */
    private Intent createShareChooser(int index) {
        Intent intent = null;
        Intent shareIntent = null;

        if(this.shareAllowed) {
            shareIntent = this.createShareIntent(index);
            if(shareIntent != null) {
                intent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }

        return intent;
    }

    /**
     * Indices outside 0 to getCount() - 1 are ignored. instantiateItem goes through the adapter
     * override, which also refreshes the weak reference stored for this position.
     */
    private void updatePhotoFragment(int photoFragmentIndex, boolean visible, boolean animate) {
        if ((photoFragmentIndex >= 0) && (photoFragmentIndex < this.pagerAdapter.getCount())) {
            PhotoViewerFragment photoFragmentToUpdate = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.photoPager, photoFragmentIndex);
            if (photoFragmentToUpdate != null) {
                photoFragmentToUpdate.setCaptionsVisible(visible, animate);
            }
        }
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1587576380_6e4ab17a7e_activity_title);
    }

    /**
     * Tries name + extension first, then inserts a counter. The comma update runs i++ before
     * building the name, so the sequence is wallpaper.png, wallpaper1.png, wallpaper2.png until a
     * name is free.
     */
    private static String buildUniqueFileUrl(String directory, String fileName, String extension) {
        String availableFileName = fileName + extension;
        File f = new File(directory, availableFileName);
        for(int i = 0; f.exists(); i++, availableFileName = fileName + i + extension, f = new File(directory, availableFileName)) {
        }

        return "file://" + directory + File.separator + availableFileName;
    }

    /**
     * Streams the asset through 8 KB buffers. Closing the output flushes it. IOExceptions are
     * printed and rethrown, and an exception thrown while closing replaces any earlier one.
     */
    private static void copyAsset(AssetFileDescriptor fd, File dst) throws IOException {
        BufferedInputStream bufferedIs = null;
        BufferedOutputStream bufferedOs = null;
        try {
            byte[] buf = new byte[8192];
            bufferedIs = new BufferedInputStream(fd.createInputStream());
            bufferedOs = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            while((len = bufferedIs.read(buf)) != -1) {
                bufferedOs.write(buf, 0, len);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            throw copyException;
        } finally {
            try {
                if (bufferedIs != null) {
                    bufferedIs.close();
                }
                if (bufferedOs != null) {
                    bufferedOs.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Looks up an image row whose _data column equals the file's absolute path. A match becomes
     * EXTERNAL_CONTENT_URI plus "/" plus its _id, for example ".../images/media/42". With no
     * match, an existing file is inserted as a new row and the inserted URI is returned; otherwise
     * the result is null.
     */
    private static Uri findMediaUri(Context c, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver cr = c.getContentResolver();
        Uri uri = null;
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            cursor.close();
        }

        return uri;
    }

    /**
     * OK and Cancel share one listener, which tells them apart by the button id passed to onClick.
     */
    private void showPermissionRationale(String str, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style is
     * returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Parent navigation is offered only under the "material" theme.
     */
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    /**
     * Ignores wallpaper changes this activity did not start, because the toast depends on
     * wallpaperChangePending.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1587576380_6e4ab17a7e_Content.this.wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587576380_6e4ab17a7e_Content.this.wallpaperChangePending = false;
            }
        }
    }
    /**
     * fragmentRefs maps a position to a weak reference, so the activity can reach live page
     * fragments without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;


        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        /**
         * Clears the reference but keeps the map entry, so later lookups get a reference whose
         * get() returns null.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if(fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * Recomputed from the string array resource on every call.
         */
        public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_files).length;
        }

        /**
         * The files, titles and captions arrays are read at the same index, so the titles and
         * captions arrays need at least as many entries as the files array. Each fragment takes
         * captionsVisible as it stands when the fragment is built.
         */
        public final Fragment getItem(int index) {
            Resources resources = getResources();
            if(resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_captions);
                if(photoFiles != null) {
                    if(photoTitles != null) {
                        if(photoCaptions != null) {
                            String photoPath = "Photogallery_1587576380_6e4ab17a7e/gallery_21/" + photoFiles[index];
                            return PhotoViewerFragment.newInstance(photoPath, photoTitles[index], photoCaptions[index], captionsVisible, imageLoader);
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Records whatever fragment the base class returns for this position, clearing and
         * replacing any earlier reference.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object newCreatedObject = super.instantiateItem(container, position);
            if(newCreatedObject != null) {
                PhotoViewerFragment populateFragment = (PhotoViewerFragment) newCreatedObject;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<>(populateFragment));
            }

            return newCreatedObject;
        }
    }
}
