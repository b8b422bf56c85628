/*
 * Shows photos bundled as app assets, listed in a string-array resource, in a swipeable pager, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. PhotoPagerAdapter
 * builds one PhotoViewerFragment per array entry and keeps weak references to live fragments so
 * caption changes can reach them. The wallpaper action runs checkStoragePermission, then
 * setWallpaper, then either WallpaperManager directly or setAsImage, which copies the asset to
 * public storage and offers an ATTACH_DATA chooser. A receiver registered in onCreate and removed
 * in onDestroy toasts success while wallpaperPending is set.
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
import android.content.res.AssetManager;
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
import android.support.v7.app.AlertDialog;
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
 * Listens to its own pager so that scrolling and page selection refresh caption visibility on the
 * pages that come into view.
 */
public class Photogallery_1587576329_c36e463cba_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * One helper shared by all instances; isParentReachable asks it whether the "material" theme
     * is active.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    Photogallery_1587576329_c36e463cba_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Gates the wallpaper context menu entry, the wallpaper options item, setWallpaper and
     * setAsImage.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1587576329_c36e463cba_Content.WallpaperChangeReceiver();
    /**
     * Set to true just before WallpaperManager.setStream and back to false if that fails or once
     * the receiver has shown its success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption state; it is overwritten from saved state in onCreate and
     * onRestoreInstanceState, and getItem passes it to each new fragment.
     */
    private boolean captionsVisible = this.captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Set to 2 by checkStoragePermission; onRequestPermissionsResult matches the literal 2.
     */
    private int permissionRequestCode;

    private Uri saveImage(int position, boolean selectingWallpaper) {
        String fileUriString = null;
        String filePath = this.getPhotoPath(position);
        String wallpaperFileName = "";
        String wallpaperFileExt = "";
        if(filePath != "") {
            Uri filePathUri = Uri.parse(filePath);
            if(filePathUri != null) {
                String fileName = filePathUri.getLastPathSegment();
                // The extension keeps its dot, so "photo.jpeg" gives ".jpeg" and a name with no
                // dot gives "".
                wallpaperFileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                if(selectingWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        wallpaperFileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        wallpaperFileName = "wallpaper";
                    } else {
                        wallpaperFileName = "wallpaper";
                        wallpaperFileExt = ".jpg";
                    }
                } else if(fileName != null && !"".equals(fileName)) {
                    wallpaperFileName = fileName;
                } else {
                    wallpaperFileName = "image";
                    wallpaperFileExt = ".jpg";
                }

                File picturesDir;
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // builds build the same path by hand.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "sample album");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "sample album");
                }

                // Creates the album folder and any missing parents before the copy target is
                // opened.
                if(!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String dirPath = picturesDir.getAbsolutePath();
                if(dirPath != null) {
                    fileUriString = buildUniqueFileUri(dirPath, wallpaperFileName, wallpaperFileExt);
                }

                Uri imageUri = null;
                File wallpaperFile = null;
                if(fileUriString != null) {
                    imageUri = Uri.parse(fileUriString);
                    if(imageUri != null) {
                        wallpaperFile = new File(imageUri.getPath());
                    }
                }

                // An IOException during the copy is printed, and null is returned.
                if(wallpaperFile != null) {
                    try {
                        AssetManager assetManager = this.getResources().getAssets();
                        // An asset that can't be opened as a file descriptor throws an
                        // IOException, which ends in the null return below.
                        AssetFileDescriptor assetFileDescriptor = assetManager.openFd(filePath);
                        copyAssetToFile(assetFileDescriptor, wallpaperFile);
                        // Tells the media scanner about the new file so that galleries and
                        // MediaStore can list it.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri);
                        this.sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return imageUri;
            }
        }

        return null;
    }

    /**
     * Finds a MediaStore content Uri for a file by matching its absolute path against the "_data"
     * column. If a row is found, its id is appended, so id 42 gives the images URI ending in
     * "/42". Otherwise a new row is inserted for a file that exists, and null is returned when the
     * file is missing. The cursor is closed on both the found and not-found paths.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if(cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        }
        if(cursor != null) {
            cursor.close();
        }
        // Inserting covers the case where the scanner hasn't indexed the copy yet; the insert's
        // own result is returned as it is.
        if(imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    // Appends a counter to the name until no file with that name exists.
    private static String buildUniqueFileUri(String dirPath, String fileName, String fileExt) {
        // With "wallpaper" and ".jpg", the names tried are wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on; the loop's update step rebuilds targetFile after each new
        // name.
        String targetFileName = fileName + fileExt;
        File targetFile = new File(dirPath, targetFileName);

        int suffix;
        for(suffix = 0; targetFile.exists(); targetFile = new File(dirPath, targetFileName)) {
            ++suffix;
            targetFileName = fileName + suffix + fileExt;
        }

        return "file://" + dirPath + File.separator + targetFileName;
    }

    /**
     * Sets the wallpaper for the current page right away when write-storage permission is held.
     * Otherwise it requests the permission, first through an explanation dialog if the system
     * advises one. A grant arrives in onRequestPermissionsResult under request code 2, which then
     * calls setWallpaper.
     */
    private void checkStoragePermission() {
        this.permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // True when the system advises explaining the request first, for example after the
            // user has denied it once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showDialog(getString(R.string.file_save_permission_request),  new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any other button dismisses
                        // without asking for the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587576329_c36e463cba_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            this.setWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * Positions outside the adapter are ignored, such as position + 1 on the last page in
     * onPageScrolled. Going through the adapter's instantiateItem also records the fragment in
     * fragmentRefs.
     */
    private void updateFragment(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, animate);
            }

        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Both streams are closed in finally, and any
     * IOException is printed and then rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File wallpaperFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(wallpaperFile));
            byte[] buff = new byte[8192];

            int bytesRead;
            while((bytesRead = in.read(buff)) != -1) {
                out.write(buff, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }

        }

    }

    /**
     * OK and Cancel share one listener, so the listener tells them apart by the button value it
     * receives.
     */
    private void showDialog(String text, android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
        builder.create().show();
    }

    /**
     * Copies the asset into the app's private files directory and returns a SEND intent that
     * carries a FileProvider Uri for the copy. The copy is named after the current time in
     * milliseconds plus the asset's extension, so a time of 1234 with "x.png" gives "1234.png". It
     * returns null when sharing is off, the position has no photo, or any exception occurs.
     */
    private Intent createShareIntent(int position) {
        if(this.shareEnabled) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/*");
            String assetName = this.getPhotoPath(position);
            if(assetName != "") {
                String fileExt = assetName.lastIndexOf(".") < 0 ? "" : assetName.substring(assetName.lastIndexOf("."));
                String attachmentFileName = System.currentTimeMillis() + fileExt;
                File attachment = new File(this.getFilesDir(), attachmentFileName);

                try {
                    byte[] buffer = new byte[1024];

                    int length;
                    // try-with-resources closes both streams even if the copy fails; the loop
                    // stops once read returns 0 or -1.
                    try (InputStream input = this.getAssets().open(assetName); FileOutputStream out = new FileOutputStream(attachment)) {
                        while((length = input.read(buffer, 0, 1024)) > 0) {
                            out.write(buffer, 0, length);
                        }
                    }
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws and null is
                    // returned.
                    Uri uriToImage = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", attachment);
                    // The read grant lets the target app read the shared stream.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra("android.intent.extra.STREAM", uriToImage);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null share intent gives null.
     */
    private Intent createShareChooser(int position) {
        if(this.shareEnabled) {
            Intent shareIntent = this.createShareIntent(position);
            if(shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    private String getPhotoPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_files);
        return position >= 0 && position < photoFiles.length && !photoFiles[position].isEmpty() ?
                "Photogallery_1587576329_c36e463cba" + File.separator + "gallery_20" + File.separator + photoFiles[position] :
                "";
    }

    /**
     * Sets the stream on WallpaperManager directly only below GINGERBREAD, and only when
     * WallpaperHelper.prefersChooser() is false; every other case goes to setAsImage.
     * wallpaperPending is raised first so the broadcast that follows a change produces the success
     * toast.
     */
    private void setWallpaper(int position) {
        if(this.wallpaperEnabled) {
            boolean useWallpaperManager = false;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                useWallpaperManager = true;
            }

            if(useWallpaperManager) {
                String photoPath = this.getPhotoPath(position);
                if(photoPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream assetStream = this.getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(assetStream);
                        } finally {
                            assetStream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                this.setAsImage(position);
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves it to a MediaStore content Uri and launches an
     * ATTACH_DATA chooser so another app can use it as wallpaper or similar. Nothing happens if
     * the save or the lookup gives null. If no activity can handle the chooser, it opens
     * WallpaperHelper's picker when one exists; otherwise it sets the asset stream on
     * WallpaperManager itself.
     */
    private void setAsImage(int position) {
        if(this.wallpaperEnabled) {
            String filePath = this.getPhotoPath(position);
            if (filePath != "") {
                // wallpaperEnabled is known to be true here, so the copy is always named
                // "wallpaper" plus the original extension.
                Uri uriImage = this.saveImage(position, this.wallpaperEnabled);
                Uri uriToImage = uriImage == null ? null : getMediaStoreUri(this, new File(uriImage.getPath()));
                if (uriToImage != null) {
                    Intent i = new Intent("android.intent.action.ATTACH_DATA");
                    i.setDataAndType(uriToImage, "image/*");
                    i.putExtra("mimeType", "image/*");
                    // The receiving app can then open the content URI.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(i, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Fallback order when no activity handles the chooser: the system
                        // wallpaper picker first, then a direct WallpaperManager call.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (filePath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream assetStream = this.getResources().getAssets().open(filePath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(assetStream);
                                        } finally {
                                            assetStream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both the current page and the next one can be on screen, so both get the
        // current caption state without animation.
        this.updateFragment(position, this.captionsVisible, false);
        this.updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activeView = null;
        this.updateFragment(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1587576329_c36e463cba_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style id from
     * the parent is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int themeResId = super.getDetailOverridesResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only under the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is the wallpaper action and 3 is
     * share. Group 2 is consumed with no action, and any other group goes to the parent.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selectedIndex = this.pager.getCurrentItem();
        if (selectedIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(selectedIndex);
                        if (shareIntent != null) {
                           startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Restores caption state from "CaptionState", defaulting to true, then wires the pager to its
     * adapter and listener. It then jumps to the page from the intent and loads the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1587576329_c36e463cba_activity_title);
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }

        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Must stay paired with the unregisterReceiver call in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new Photogallery_1587576329_c36e463cba_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager) this.findViewById(R.id.pager);
        // 16 dp becomes 32 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // A missing extra leaves position at -1, so the pager stays on its first page; a valid
        // position is shown without a scroll animation.
        if (this.useIntentIndex) {
            Bundle intentExtras = this.getIntent().getExtras();
            int position = -1;
            if (intentExtras != null) {
                position = intentExtras.getInt("index_position", -1);
            }

            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }

        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Group 1 is used for wallpaper and group 3 for share; onContextItemSelected dispatches on
     * these group ids.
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
     * Removes the captions and wallpaper items from the inflated menu when those features are off.
     * The share item is added in code with id R.id.share, so onOptionsItemSelected handles it like
     * an inflated item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem item;
        if(menu != null) {
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareEnabled) {
            item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if(item != null) {
                // Share stays in the toolbar and is not moved to the overflow menu.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Toggling captions animates the change on the current page and applies it without animation
     * to every other live fragment found in fragmentRefs. Pages created later pick up the new
     * state through getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        int currentIndex;
        switch (id) {
            case R.id.share:
                currentIndex = this.pager.getCurrentItem();
                Intent shareIntent = this.createShareChooser(currentIndex);
                if (shareIntent != null) {
                    this.startActivity(shareIntent);
                }
                return true;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                currentIndex = this.pager.getCurrentItem();
                this.updateFragment(currentIndex, this.captionsVisible, true);

                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // Entries may be missing or already cleared by destroyItem; both cases leave
                    // fragment null, and that page is skipped.
                    WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                    if(i != currentIndex && viewerFragment != null) {
                        viewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here. A grant sets the wallpaper for the page shown at that
     * moment, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setWallpaper(this.pager.getCurrentItem());
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Caption state is restored before super so it is already set when the parent restores its
     * state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The key "CaptionState" is read back in onCreate and onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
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

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Reacts to the system WALLPAPER_CHANGED broadcast by reading and clearing the activity's
     * wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started shows the toast; wallpaper changes made
            // elsewhere are ignored while the flag is false.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }

        }
    }

    /**
     * Pages the photo array through fragments created on demand, and keeps a position-to-fragment
     * map of weak references for caption updates.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. The weak references let the fragment manager free fragments, and
         * callers must handle get() returning null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but keeps the map entry, so later lookups get null from get().
            WeakReference<Fragment> wr = this.fragmentRefs.get(position);
            if(wr != null) {
                wr.clear();
            }

        }

        /**
         * Reads the resource array on each call; the page count equals the number of file entries,
         * including empty ones.
         */
        @Override
        public final int getCount() {
            Resources resources = Photogallery_1587576329_c36e463cba_Content.this.getResources();
            String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_files);
            return photoFiles.length;
        }

        /**
         * Builds a fragment from the file, title and caption arrays at the same index. The title
         * and caption arrays need at least as many entries as the file array, or indexing throws.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1587576329_c36e463cba_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1587576329_c36e463cba" + File.separator + "gallery_20" + File.separator + photoFiles[position], photoTitles[position], photoCaptions[position], Photogallery_1587576329_c36e463cba_Content.this.captionsVisible, Photogallery_1587576329_c36e463cba_Content.this.imageLoader);
                }
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The parent returns either the existing fragment for the position or a new one from
            // getItem. Any older weak reference for that position is cleared and replaced with one
            // to this fragment.
            Object fragmentInstance = super.instantiateItem(container, position);
            if(fragmentInstance != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentInstance;
                WeakReference<Fragment> existingWeakRef = this.fragmentRefs.get(position);
                if(existingWeakRef != null) {
                    existingWeakRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return fragmentInstance;
        }
    }
}
