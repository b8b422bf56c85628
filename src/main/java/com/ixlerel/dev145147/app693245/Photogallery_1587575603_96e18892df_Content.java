/*
 * Shows a swipeable gallery of photos bundled as assets, one PhotoViewerFragment per page, with
 * caption toggling, sharing and set-as-wallpaper actions in both the options menu and the context
 * menu. PhotoPagerAdapter builds each page from three parallel string arrays and keeps weak
 * references to live pages, so a caption toggle can reach every page already built. Sharing copies
 * the asset into internal storage and exposes it through a FileProvider. Wallpaper first asks for
 * the write-storage permission, then either streams the asset into WallpaperManager or exports it
 * to public Pictures storage, resolves a MediaStore Uri and offers an attach-data chooser. The
 * captionsVisible flag survives recreation through the saved-state bundle, and a receiver that
 * lives from onCreate to onDestroy confirms direct wallpaper changes.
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
import android.provider.BaseColumns;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is also the pager's page-change listener, so the current caption state is reapplied
 * to pages as they scroll into view or are selected.
 */
public class Photogallery_1587575603_96e18892df_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance shares it; it is used only to decide parent reachability from the
     * "material" theme check.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the direct WallpaperManager.setStream paths set wallpaperPending, so a change
            // made through the chooser or elsewhere shows no toast, and the flag is cleared so a
            // later change is not reported twice.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Pages are built on demand from resource arrays; pageFragments maps a position to its live
     * fragment for the caption toggle.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entries are never removed, only cleared, so a lookup can return a reference whose get()
         * is null; callers must check for that.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference;
            // Clearing after super.destroyItem makes the caption loop skip this page until it is
            // built again.
            if ((reference = this.pageFragments.get(position)) != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The photo_files array alone sets the page count; the titles and captions arrays are
            // read by the same index in getItem.
            return getResources().getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photo_files = resources.getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_files);
                String[] photo_titles = resources.getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_titles);
                String[] photo_captions = resources.getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_captions);
                // The three arrays are parallel: titles and captions must be at least as long as
                // photo_files, or indexing by position fails.
                if (photo_files != null && photo_titles != null && photo_captions != null) {
                    // Files live in the gallery_11 asset folder, so an entry "cat.jpg" becomes
                    // that folder's prefix plus "cat.jpg"; getPhotoAssetPath builds the same path.
                    String photo_path = "Photogallery_1587575603_96e18892df/gallery_11/" + photo_files[position];
                    // The current captionsVisible is passed in, so a page built after a toggle
                    // starts in the toggled state.
                    fragment = PhotoViewerFragment.newInstance(photo_path, photo_titles[position], photo_captions[position], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem only ever creates PhotoViewerFragment pages.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> reference;
                if ((reference = this.pageFragments.get(position)) != null) {
                    reference.clear();
                }

                // Any older reference for this position is cleared first, so the map keeps at most
                // one live entry per page.
                this.pageFragments.put(position, new WeakReference<Fragment>(viewerFragment));
            }
            return fragment;
        }
    }

    int lastPosition = -1;
    private boolean useIntentIndex = true;
    /**
     * Fixed when the instance is built; it gates the context menu entry, the options menu item and
     * every wallpaper path.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct setStream call and reset on failure; the receiver reads and clears
     * it.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so captionsEnabled already holds true here.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Set to 2 by ensureStoragePermission and read by the rationale dialog's listener;
     * onRequestPermissionsResult checks for the same value.
     */
    private int permissionRequestCode;
    /**
     * Stays null until onCreate; the adapter is created afterwards, so pages always receive the
     * loaded instance.
     */
    private ImageLoader imageLoader = null;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // A bundle without the key restores captions as visible.
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the storage request made by ensureStoragePermission; any other code goes to
        // the base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result or a denial leaves the wallpaper
        // unset without a message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the page current when the result arrives, which may differ from the page
            // current when the request started.
            setWallpaperAt(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same "CaptionState" key that onCreate and onRestoreInstanceState read.
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    protected int getDetailOverridesResId() {
        // Detail screens here always use the pinned style: each unpinned override maps to its
        // pinned counterpart, and any other id passes through.
        int id = super.getDetailOverridesResId();
        if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
            id = R.style.DetailOverrides_PinnedNoImage;
        }
        return id;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575603_96e18892df_activity_title);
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Update content title in toolbar
        setToolbarTitle(R.string.Photogallery_1587575603_96e18892df_activity_title);

        // A saved bundle wins over the captionsEnabled default; a bundle without the key gives
        // true.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.imageLoader = ImageLoader.getInstance(this);

        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered once per created instance; onDestroy unregisters it, so the two calls must
        // stay paired.
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);

        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // 16 dp converted to pixels for the current density; at a density of 2.0 this gives a 32
        // px gap between pages.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMarginPx);

        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // An "index_position" extra opens the gallery at that page without animation; a missing
        // extra or -1 keeps the first page.
        if (useIntentIndex) {
            int indexPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            if (indexPosition != -1) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }

        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group id identifies the action: 1 is wallpaper and 3 is share, and
        // onContextItemSelected switches on it.
        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action always targets the page currently shown, not the view the menu was opened on.
        int position = viewPager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        // Group 2 has no item added in onCreateContextMenu; it is consumed without action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The wallpaper is set only after the storage permission is confirmed,
                    // possibly later in onRequestPermissionsResult.
                    ensureStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    // A null chooser means the copy for sharing failed, and nothing is started.
                    Intent intent = createShareChooser(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The inflated menu carries captions and wallpaper items; each is removed when its
            // feature is off.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // The share item is added in code rather than inflated, so it exists only when sharing is
        // on.
        if (this.shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                // The share action stays on the toolbar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is refreshed first with animate true. The loop then reaches
                // other live pages with animate false and skips the current one, so it is not
                // updated twice.
                this.captionsVisible = !this.captionsVisible;
                int currentPosition = viewPager.getCurrentItem();
                PhotoViewerFragment viewerFragment;
                refreshFragmentAt(currentPosition, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    viewerFragment = null;
                    // Positions never built have no entry, and destroyed pages hold a cleared
                    // reference; both give null and are skipped.
                    WeakReference<Fragment> fragmentReference = this.pagerAdapter.pageFragments.get(i);
                    if (fragmentReference != null) {
                        viewerFragment = (PhotoViewerFragment) fragmentReference.get();
                    }
                    if (i != currentPosition && viewerFragment != null) {
                        viewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Same permission-first path as the context menu wallpaper action.
                ensureStoragePermission();
                return true;
            case R.id.share:
                Intent intent = createShareChooser(viewPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering without it would throw.
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Positions outside 0..count-1 are ignored, so callers may pass position + 1 on the last page.
     */
    private void refreshFragmentAt(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // Going through the adapter's instantiateItem returns the page if it exists and
            // records it in pageFragments again.
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (viewerFragment != null) {
                viewerFragment.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // While dragging, the current page and the next one can both be visible, so both get the
        // caption state; animation is off to avoid flicker.
        refreshFragmentAt(position, this.captionsVisible, false);
        refreshFragmentAt(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager's activeView is cleared before the selected page is refreshed.
        viewPager.activeView = null;
        refreshFragmentAt(position, this.captionsVisible, false);
    }

    /**
     * Wraps the share intent in a system chooser; returns null when sharing is off or the copy
     * fails.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Copies the asset to internal storage because a FileProvider serves files, not assets; any
     * failure during the copy or Uri lookup returns null.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                // The extension keeps the dot, e.g. "cat.jpg" gives ".jpg"; a name without a dot
                // gives "". The copy is named with the current time in milliseconds plus that
                // extension.
                String extension = photoAssetPath.lastIndexOf(".") < 0 ? "" : photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
                String tempFileName = System.currentTimeMillis() + extension;
                // Each share writes a new file in getFilesDir(); the timestamp keeps names
                // distinct between shares.
                File tempFile = new File(getFilesDir(), tempFileName);
                try {
                    byte[] buffer = new byte[1024];
                    try (InputStream is = getAssets().open(photoAssetPath); FileOutputStream fos = new FileOutputStream(tempFile)) {
                        while (true) {
                            // A read of 0 or -1 ends the copy.
                            int read = is.read(buffer, 0, 1024);
                            if (read <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, read);
                        }
                    }
                    // The authority is the package name plus ".provider", so the manifest provider
                    // must use that exact authority and cover getFilesDir().
                    Uri photoUri = FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", tempFile);
                    // Grants the receiving app read access to the content Uri for this intent
                    // only.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" for a position outside the array or an empty entry; callers compare against "" to
     * skip such pages.
     */
    private String getPhotoAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_files);
        if (position < 0 || position >= photoFiles.length || photoFiles[position].isEmpty()) {
            return "";
        }
        return "Photogallery_1587575603_96e18892df/gallery_11/" + photoFiles[position];
    }

    /**
     * Chooses between the direct WallpaperManager path and the intent path; nothing happens when
     * wallpaper is disabled.
     */
    private void setWallpaperAt(int position) {
        if (wallpaperEnabled) {
            // Before Gingerbread the photo is handed straight to the WallpaperManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String photoAssetPath = getPhotoAssetPath(position);
                if (photoAssetPath != "") {
                    try {
                        // Set before the stream is applied so the WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast.
                        wallpaperPending = true;
                        InputStream input = getResources().getAssets().open(photoAssetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(input);
                        } finally {
                            input.close();
                        }
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            // Reached on Gingerbread and later, or whenever WallpaperHelper.prefersChooser() is
            // true.
            setAsWallpaperViaIntent(position);
        }
    }

    /**
     * Three outcomes: already granted sets the wallpaper now; otherwise a rationale dialog or a
     * direct request follows, and the answer arrives in onRequestPermissionsResult with code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The same listener serves both buttons; only the positive button requests the
                // permission.
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Dismissing or declining leaves the permission
                        // unrequested.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587575603_96e18892df_Content.this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                    Photogallery_1587575603_96e18892df_Content.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                // Uses literal 2, the same value as permissionRequestCode, so the result is
                // handled by onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            setWallpaperAt(viewPager.getCurrentItem());
        }
    }

    /**
     * Exports the asset to public storage, turns the file into a MediaStore content Uri and offers
     * an attach-data chooser; a failed export or lookup ends without any message.
     */
    private void setAsWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                Uri targetUri = exportPhotoToStorage(position, wallpaperEnabled);

                Uri intentUri = targetUri == null ? null : findOrInsertMediaUri(this, new File(targetUri.getPath()));

                if (intentUri != null) {
                    // ACTION_ATTACH_DATA with an image type lets the user pick a "set as" target
                    // such as a wallpaper or contact photo app.
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(intentUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // Started as a new task, with read and write grants on the content Uri for the
                    // chosen app.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }
                        // No activity takes the image, so set it directly
                        try {
                            if (photoAssetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream input = getResources().getAssets().open(photoAssetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    } finally {
                                        input.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    return;
                                } catch (IOException ioEx) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException e2) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to Pictures/Demo Album and returns a file Uri for the copy, or null when
     * the position has no asset or the copy fails. Wallpaper exports are always named "wallpaper" plus the asset's
     * extension.
     */
    private Uri exportPhotoToStorage(int index, boolean forWallpaper) {
        // An asset path such as "gallery_11/cat.png" gives file name "cat.png" and extension
        // ".png" below.
        String location = getPhotoAssetPath(index);
        File file = null;
        String fileUri = null;
        if (location != "") {
            Uri uri = Uri.parse(location);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String imageExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                String subDirName;
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        imageExt = ".jpg";
                    } else {
                        imageExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        // For wallpaper only the extension is kept, so "cat.png" becomes
                        // "wallpaper" with ".png".
                        fileName = "wallpaper";
                    }
                    subDirName = "Demo Album";
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        imageExt = ".jpg";
                    }
                    subDirName = "Demo Album";
                }
                File albumDir;
                // From Froyo the public Pictures directory comes from the platform; before that it
                // is built by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subDirName);
                } else {
                    albumDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + subDirName);
                }
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }
                String dirPath = albumDir.getAbsolutePath();
                if (dirPath != null) {
                    // Avoids overwriting: if "wallpaper.png" exists the name becomes
                    // "wallpaper1.png", then "wallpaper2.png", and so on.
                    fileUri = uniqueFileUri(dirPath, fileName, imageExt);
                }
                if (fileUri != null) {
                    uri = Uri.parse(fileUri);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (file != null) {
                    try {
                        // openFd only works on assets stored uncompressed. A failed copy is
                        // logged, and null is returned.
                        copyAssetToFile(getResources().getAssets().openFd(location), file);
                        // The scan request lets the media store index the new file so it can later
                        // be found by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return uri;
        }
        return null;
    }

    /**
     * Maps a file on disk to a MediaStore image Uri, reusing an existing row matched on the DATA
     * column or inserting a new one.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File image) {
        String absolutePath = image.getAbsolutePath();
        ContentResolver resolver = ctx.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] { BaseColumns._ID };
        String selection = MediaStore.MediaColumns.DATA + "=? ";
        String[] selectionArgs = new String[] { absolutePath };
        // Matches on the absolute path, the same value the insert below writes, so a second export
        // of the same path finds the first row.
        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(BaseColumns._ID);
            int columnIdVal = cursor.getInt(idColumn);
            cursor.close();
            // A row with id 42 gives the external images Uri with "/42" appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(columnIdVal));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A new row is added only for a file that exists; otherwise null is returned and the
        // caller starts nothing.
        if (image.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, absolutePath);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUri(String dirPath, String fileName, String imageExt) {
        int count = 0;
        String fileNameAndExt = fileName + imageExt;
        File file = new File(dirPath, fileNameAndExt);
        while (file.exists()) {
            count++;
            fileNameAndExt = fileName + count + imageExt;
            file = new File(dirPath, fileNameAndExt);
        }
        return "file://" + dirPath + File.separator + fileNameAndExt;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; both streams are closed in finally, even
     * after a failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        byte[] buffer = new byte[8192];
        try {
            bufferedInputStream = new BufferedInputStream(descriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            for(int read = bufferedInputStream.read(buffer); read != -1; read = bufferedInputStream.read(buffer)) {
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The stack trace is printed and the exception rethrown, so exportPhotoToStorage still
            // sees the failure and returns null.
            throw e;
        } finally {
            // A failure while closing is also rethrown; if the input close throws, the output
            // close is not reached.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Both buttons share the listener, which tells them apart by the which argument.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener action) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, action).setNegativeButton(android.R.string.cancel, action).create().show();
    }

}
