/*
 * Shows a swipeable pager of bundled photo assets, one PhotoViewerFragment per page, built from
 * three parallel string arrays of file names, titles and captions that must line up by position. A
 * caption toggle lives in captionsVisible. It is saved across recreation under "CaptionState" and
 * pushed into the fragments that the adapter tracks by position as pages scroll, are selected or
 * are toggled. Sharing copies the current asset into private app storage and offers it through a
 * FileProvider URI in a chooser. Setting a wallpaper first asks for the write-storage permission,
 * then exports the asset to the public pictures folder, registers it with MediaStore and offers an
 * attach-data chooser, with fallbacks that write the asset stream directly through
 * WallpaperManager. A broadcast receiver registered for the activity's lifetime shows a toast when
 * the wallpaper changes while a direct set is pending.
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

public class Photogallery_1587575112_105ddb3974_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Gates the wallpaper context item, the wallpaper options item, setWallpaper and
     * setAsWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to 2 before each request, and onRequestPermissionsResult matches that same literal 2.
     */
    private int permissionRequestCode;
    /**
     * Static, so one helper instance is shared by every instance of this activity.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575112_105ddb3974_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is reported as reachable only when the theme helper matches "material".
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Forces a pinned variant of the two unpinned detail styles, so UnpinnedNoImage becomes
        // PinnedNoImage and UnpinnedWithBackgroundImage becomes PinnedWithBackgroundImage, and any
        // other style id passes through unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    /**
     * Starts from captionsEnabled when the object is built, and is then overwritten in onCreate
     * and again in onRestoreInstanceState.
     */
    private boolean captionsVisible = captionsEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1587575112_105ddb3974_activity_title);

        // Saved state takes priority, and a saved bundle missing the key yields true. A fresh
        // start uses captionsEnabled.
        captionsVisible = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);
        // This must be set before the adapter hands out pages, because getItem passes
        // imageLoader into every new fragment.
        imageLoader = ImageLoader.getInstance(this);

        // Registered for the whole lifetime of the activity and paired with the unregister in
        // onDestroy, so wallpaper changes are heard even while the activity is paused.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16dp to pixels for the current screen, so a display density of 2.0 gives a 32
        // px gap between pages.
        int pagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pagerMargin);

        // The adapter is attached before the listener and before setCurrentItem, so the initial
        // jump lands on a populated pager.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            // -1 means no start page was requested, and the pager then stays at page 0. A
            // requested page is shown without a scroll animation.
            int index = bundle != null ? bundle.getInt("index_position", -1) : -1;
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // The same ad call is repeated in onDelayedAdLoad for a later load attempt.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Every item id here is Menu.NONE, so the group ids 1 and 3 are what onContextItemSelected
        // uses to tell the items apart.
        if (wallpaperEnabled) menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled) menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items whose feature is switched off are dropped from the inflated menu, so the
            // matching cases in onOptionsItemSelected are reached only while the feature is on.
            if (!captionsEnabled) menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }

        // The share item is added in code rather than inflated, and is pinned to the action bar
        // with an icon.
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action is chosen by group id. A group 2 item is consumed without effect, and unknown
        // groups fall through to the superclass.
        int curPagerItem = pager.getCurrentItem();
        if (curPagerItem == -1) return super.onContextItemSelected(item);

        int groupId = item.getGroupId();
        switch(groupId) {
            case 1: {
                // Wallpaper goes through the permission check, which may show a dialog before
                // anything is set.
                if (wallpaperEnabled) checkPermissionAndSetWallpaper();
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (shareEnabled) {
                    // The chooser is null when the path is empty or the copy fails, and then
                    // nothing starts although the item still counts as handled.
                    Intent shareIntent = createShareChooser(curPagerItem);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates its caption change. Every other fragment that is still
                // alive is switched without animation, and positions that were never created or
                // are already destroyed are skipped through their null references.
                captionsVisible = !captionsVisible;

                int curFragmentIndex = pager.getCurrentItem();
                // This goes through instantiateItem, which can create the current fragment if it
                // does not exist yet.
                updateFragmentCaptions(curFragmentIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != curFragmentIndex && photoFragment != null) {
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;

            case R.id.set_as_wallpaper:
                // No wallpaperEnabled check is needed here because the item is removed when the
                // feature is off, and setWallpaper also returns early in that case.
                checkPermissionAndSetWallpaper();
                result = true;
                break;

            case R.id.share:
                Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key with the same default as onCreate, so both restore paths agree.
        if (savedInstanceState != null) captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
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
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, and the platform throws if a receiver is
        // unregistered without having been registered.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key is read back in both onCreate and onRestoreInstanceState.
        if (outState != null) outState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * The bounds check keeps out-of-range positions away from instantiateItem. For example, on the
     * last of 5 pages onPageScrolled asks for position 5, which returns here. instantiateItem
     * returns the existing fragment or builds one through getItem, and it also refreshes the
     * fragmentRefs entry.
     */
    private void updateFragmentCaptions(int fragmentIndex, final boolean visible, final boolean animated) {
        if (fragmentIndex < 0 || fragmentIndex >= pagerAdapter.getCount()) {
            return;
        }

        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragmentIndex);
        if (fragment != null) {
            fragment.setCaptionsVisible(visible, animated);
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page on the left and position+1 the page coming into
        // view, so both show the current caption state before they settle.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's activeView before applying the caption state to the given position.
     */
    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Holds one weak reference per position, so the caption toggle can reach live pages without
     * keeping destroyed fragments in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
       // Weak references to the fragments created so far, by position
       Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The photo count comes from the file-name array alone. The title and caption arrays
            // need at least as many entries, or getItem throws ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {

            Resources resources = getResources();
            if (resources != null) {
                String[] fileNames = resources.getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_captions);
                if (fileNames != null && photoTitles != null && photoCaptions != null) {
                    // The three arrays are read at the same index, so their order must match.
                    String fileName = fileNames[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];
                    // The prefix must match the one used in getPhotoAssetPath. For example,
                    // "a.jpg" becomes "Photogallery_1587575112_105ddb3974/gallery_5/a.jpg".
                    String path = "Photogallery_1587575112_105ddb3974/gallery_5/" + fileName;
                    // The current caption state is passed in, so pages created after a toggle
                    // already match it.
                    return PhotoViewerFragment.newInstance(path, photoTitle, photoCaption, captionsVisible, imageLoader);
                }
            }

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a restored or existing fragment, or a new one from getItem,
            // and the cast expects every page to be a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                // The old reference is cleared before it is replaced, which keeps one reference
                // per position.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            super.destroyItem(container, position, obj);

            // The map entry stays in place but its reference now yields null, so the caption loop
            // in onOptionsItemSelected skips this position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A toast appears only when this activity started a direct set, and the flag is then
            // reset so later wallpaper changes made elsewhere stay silent.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies the asset into getFilesDir() under a name made of the current milliseconds plus the
     * asset's extension, such as "<millis>.jpg", then wraps a FileProvider URI in an ACTION_SEND
     * intent. It returns null when sharing is off, when the path is empty, or when the copy or URI
     * creation throws.
     */
    private Intent buildShareIntent(int index) {
        boolean copyFailed = false;

        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                Uri fileUri = null;
                int lastIndex = assetPath.lastIndexOf(".");
                // The extension keeps its dot, and a name without a dot gets no extension.
                String fileExt = lastIndex < 0 ? "" : assetPath.substring(lastIndex);
                String fileName = System.currentTimeMillis() + fileExt;
                File localFile = new File(getFilesDir(), fileName);

                try {
                    int size = 0;
                    byte[] buffer = new byte[1024];

                    try (InputStream in = getAssets().open(assetPath); FileOutputStream outputStream = new FileOutputStream(localFile)) {
                        // Copies in 1024-byte chunks until read reports end of stream, and both
                        // streams are closed by try-with-resources.
                        while ((size = in.read(buffer, 0, 1024)) > 0) {
                            outputStream.write(buffer, 0, size);
                        }
                    }

                    // The authority must match a FileProvider declared as package name plus
                    // ".provider". getUriForFile throws for an unknown authority or a file outside
                    // its paths, and that exception lands in the catch below.
                    String authority = getPackageName() + ".provider";
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), authority, localFile);
                    // The read grant lets the receiving app open the content URI without holding
                    // storage permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    copyFailed = true;
                }

                if (!copyFailed) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    return shareIntent;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using, and a null share intent gives a null
     * result.
     */
    private Intent createShareChooser(int index) {
        Intent chooserIntent = null;

        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return chooserIntent;
    }

    /**
     * Returns "" for an index out of range or an empty file name, and every caller tests for ""
     * before using the path.
     */
    private String getPhotoAssetPath(int index) {
        String assetPath = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_files);
        if (index >= 0 && index < photoFileNames.length && !photoFileNames[index].isEmpty()) {
            assetPath = "Photogallery_1587575112_105ddb3974/gallery_5/" + photoFileNames[index];
        }

        return assetPath;
    }

    /**
     * Set to true just before a direct WallpaperManager write and cleared when that write fails,
     * or by the receiver once the change broadcast arrives.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Assigned in onCreate and handed to every fragment the adapter creates.
     */
    private ImageLoader imageLoader = null;

    /**
     * Exports the asset to public storage, finds or creates its MediaStore row, and offers an
     * ACTION_ATTACH_DATA chooser with the resulting content URI. If no activity can take the
     * chooser, it opens the wallpaper picker when one exists, and otherwise writes the asset
     * stream into WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            // A failed export gives null, and the method then stops without a message.
            Uri dataUri = exportPhoto(index, wallpaperEnabled);
            if (dataUri == null) { return; }
            File dataFile = new File(dataUri.getPath());
            // A null content URI, which means no MediaStore row and no file on disk, ends the
            // method with no action.
            Uri contentUri = findOrInsertMediaUri(this, dataFile);

            if (contentUri != null) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(contentUri, "image/*");
                wallpaperIntent.putExtra("mimeType", "image/*");
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent wallpaperChooserIntent = Intent.createChooser(wallpaperIntent,
                        getString(R.string.set_as_chooser_title));
                // The NEW_TASK flag is added so the chooser is started as a new task.
                wallpaperChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(wallpaperChooserIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                        return;
                    }

                    try {
                        boolean fallbackSuccess = false;

                        if (assetPath != "") {
                            try {
                                // The flag is set before the write, so the receiver that fires
                                // afterwards shows the success toast.
                                wallpaperSetPending = true;
                                InputStream in = getResources().getAssets().open(assetPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(in);
                                } finally {
                                    in.close();
                                }
                                getActivityTitleForAnalytics();
                                fallbackSuccess = true;
                            } catch (IOException e2) {
                                wallpaperSetPending = false;
                            }

                            if (!fallbackSuccess) {
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e2) {
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and builds a content
     * URI from the first match, so id 42 becomes EXTERNAL_CONTENT_URI plus "/42". Without a match,
     * an existing file is inserted as a new row. A file that is missing and has no row gives null,
     * and the cursor is closed on both paths.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
        Uri contentUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idColumnIndex);
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues imageValues = new ContentValues();
            imageValues.put(MediaStore.Images.Media.DATA, absolutePath);
            contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
        }

        if (cursor != null) { cursor.close(); }
        return contentUri;
    }

    // Copies the photo asset into the public pictures folder and returns its file URI
    private Uri exportPhoto(int index, boolean forWallpaper) {
        // In wallpaper mode the base name is always "wallpaper", with the asset's extension.
        // Otherwise the asset's own file name is used. uniqueFileUri then adds a counter if the
        // name is taken.
        String assetPath = getPhotoAssetPath(index);
        // The relative asset path is parsed only to take its last segment. For wallpaper,
        // "…/gallery_5/b.png" becomes the base "wallpaper" with the extension ".png".
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                int lastIndex = fileName.lastIndexOf(".");
                String fileExt = lastIndex < 0 ? "" : fileName.substring(lastIndex);
                if (!forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        lastIndex = fileName.lastIndexOf(".");
                        fileExt = lastIndex < 0 ? "" : fileName.substring(lastIndex);
                    } else {
                        fileName = "image";
                        fileExt = ".jpg"; // default file extension
                    }
                } else {
                    if (fileName != null && !"".equals(fileName)) {
                        lastIndex = fileName.lastIndexOf(".");
                        fileExt = lastIndex < 0 ? "" : fileName.substring(lastIndex);
                    } else {
                        fileExt = ".jpg";
                    }

                    fileName = "wallpaper";
                }

                File exportDir;
                // API 8 and later use the public Pictures directory, and older versions build the
                // same path under external storage. Both use the "gallery album" subfolder, which
                // is created when missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "gallery album");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "gallery album");
                }

                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }

                String exportPath = exportDir.getAbsolutePath();
                String fileUri = null;
                if (exportPath != null) {
                    fileUri = uniqueFileUri(exportPath, fileName, fileExt);
                }

                Uri exportUri = null;
                File exportFile = null;
                if (fileUri != null) {
                    exportUri = Uri.parse(fileUri);
                    if (exportUri != null) {
                        exportFile = new File(exportUri.getPath());
                    }
                }

                if (exportFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package. For a
                        // compressed asset it throws FileNotFoundException, which is caught below
                        // and makes the method return null.
                        AssetFileDescriptor srcFile = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(srcFile, exportFile);

                        // Asks the media scanner to index the new file so gallery apps can see it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return exportUri;
            }
        }

        return null;
    }

    private static String uniqueFileUri(String exportPath, String fileName, String fileExt) {
        int index = 0;
        String nextName = fileName + fileExt;
        File nextFile = new File(exportPath, nextName);
        while (nextFile.exists()) {
            ++index;
            nextName = fileName + index + fileExt;
            nextFile = new File(exportPath, nextName);
        }

        return "file://" + exportPath + File.separator + nextName;
    }

    private static void copyAssetToFile(AssetFileDescriptor src, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies through 8 KB buffered streams until read returns -1. Errors are printed and
            // rethrown to the caller. Closing the output stream in finally flushes its buffer to
            // the file.
            byte buf[] = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int len;
            while((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void checkPermissionAndSetWallpaper() {
        // The code 2 must match the case in onRequestPermissionsResult, where a grant continues
        // with setWallpaper.
        permissionRequestCode = 2;
        String sPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Without the permission, a rationale or a permission request follows.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, sPermission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, sPermission)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, and only OK goes on to request
                        // the permission, so Cancel leaves the wallpaper unset.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587575112_105ddb3974_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            // With the permission already granted, the current page is set at once with no prompt.
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        // On Gingerbread (API 9) and later, or when the helper prefers a chooser, the
        // export-and-chooser route is used. Otherwise the asset is written directly through
        // WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperHelper.prefersChooser()) {
            setAsWallpaper(index);
        } else {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                try {
                    // The pending flag is raised before setStream so the change broadcast produces
                    // the success toast. A failure lowers it and shows a toast instead.
                    wallpaperSetPending = true;
                    InputStream in = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(in);
                    } finally {
                        in.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * One listener serves both buttons, and the caller tells them apart by the which argument.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
        case 2: {
                // An empty result array means the request was interrupted. The page used is the
                // one current when the result arrives, which may differ from the page shown when
                // the request was made.
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }

                break;
        }

        default : {
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
        }
    }
}
