/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per entry of the
 * photo_files string array, and lets the user toggle captions, share a photo or set it as
 * wallpaper. captionsVisible is the shared caption state: the options menu flips it, the
 * page-change callbacks push it into visible pages through refreshFragment, and it is saved and
 * restored under the "CaptionState" key. Sharing copies the asset into the app's files directory
 * and sends a FileProvider URI through a chooser. Setting wallpaper runs
 * setWallpaperWithPermission, then setWallpaper, then either a direct WallpaperManager write or
 * openSetAsDialog. openSetAsDialog copies the photo into a public Pictures subfolder, resolves a
 * MediaStore URI and offers an ATTACH_DATA chooser. wallpaperPending is raised before each direct
 * write so the registered WallpaperSetReceiver shows a success toast once.
 */
package com.ixlerel.dev145147.app693245;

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

public class Photogallery_1587575266_2c3fab3c95_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static and shared by every instance of this activity; used only by isParentReachable to test
     * the current theme name.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    int selectedIndex = -1;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * When true, onCreate opens the pager on the page given by the "index_position" intent extra
     * instead of the first page.
     */
    private boolean useIntentIndex = true;
    /**
     * Gates every wallpaper path: the context and options menu entries, setWallpaper and
     * openSetAsDialog all check it.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private boolean canShare = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager write and lowered when that write fails or when
     * WallpaperSetReceiver reports the change, so the success toast only follows this activity's
     * own writes.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts equal to captionsEnabled; onCreate and onRestoreInstanceState replace it with the
     * saved value when a bundle exists.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Null until onCreate obtains it; getItem hands it to each new page fragment.
     */
    private ImageLoader imageLoader = null;

    private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
        String assetPath = getPhotoPath(index);
        // getPhotoPath signals "no photo" with an empty string; turning it into null lets the
        // single null check below cover it.
        assetPath = ("".equals(assetPath) ? null : assetPath);

        if (assetPath != null) {
            Uri fileUri = Uri.parse(assetPath);
            if (fileUri != null) {
                String lastPathSegment = fileUri.getLastPathSegment();
                // The suffix keeps the dot, e.g. ".jpg" for "sea.jpg", and is empty when the last
                // segment has no dot.
                String suffix = lastPathSegment.lastIndexOf(".") < 0 ? "" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                String prefix = lastPathSegment;
                String suffixDefault = ".jpg";

                if (forWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        prefix = "wallpaper";
                        suffix = suffixDefault;
                    } else {
                        prefix = "wallpaper";
                        suffix = lastPathSegment.lastIndexOf(".") < 0 ? "" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        prefix = "image";
                        suffix = suffixDefault;
                    }
                }

                File output_pictures_folder;
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // builds assemble the same location by hand from the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    output_pictures_folder = new File(
                            Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
                } else {
                    output_pictures_folder = new File(
                            Environment.getExternalStorageDirectory() +
                                    File.separator + "Pictures" + File.separator + "lui e sofi");
                }

                // Creates the folder and any missing parents before uniqueFileUri probes it for a
                // free name.
                if (!output_pictures_folder.exists())
                    output_pictures_folder.mkdirs();

                Uri uri = null;
                String path = output_pictures_folder.getAbsolutePath();
                if(path != null)
                    path = uniqueFileUri(path, prefix, suffix);

                File file = null;
                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }

                // A failed copy is logged and null is returned.
                if (file != null) {
                    try {
                        // Any IOException from opening or copying the asset returns null here, so
                        // the media scan broadcast is only sent for a completed copy.
                        copyStream(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file; getMediaUri later looks
                        // the file up in MediaStore by its path and inserts a row itself when none
                        // is found.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return uri;
            }
        }
        return null;
    }


    private static String uniqueFileUri(String dir, String prefix, String suffix) {
        String initialName = prefix + suffix;
        File file = new File(dir, initialName);

        int count = 0;
        String name = initialName;
        while (file.exists()) {
            ++count;
            name = prefix + count + suffix;
            file = new File(dir, name);
        }

        return "file://" + dir + File.separator + name;
    }


    /**
     * Resolves a file to a MediaStore content URI by querying for the image row whose DATA column
     * equals the absolute path and appending that row's _ID to the external images URI. When no
     * row matches but the file exists, it inserts a row holding just the path and returns the new
     * URI. It returns null when neither applies. The cursor is closed on both branches.
     */
    private static Uri getMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { android.provider.MediaStore.Images.ImageColumns._ID },
                android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { path },
                null);

        // moveToFirst is false when no row matches, for example when the media scan started by
        // copyPhotoToPictures has not finished yet.
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
            c.close();
            Uri baseUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (c != null) {
                c.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(android.provider.MediaStore.Images.ImageColumns.DATA, path);
                return context.getContentResolver().insert(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Holds the request code passed by the rationale dialog's listener; it is set to 2, the same
     * code handled in onRequestPermissionsResult and used by the direct request below.
     */
    private int permissionRequestCode;
    /**
     * Sets the current page as wallpaper at once if WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise it requests the permission, after a rationale dialog when the platform says one
     * should be shown, and the wallpaper is set later from onRequestPermissionsResult when the
     * user grants it.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Explain why the permission is needed, then request it once the user agrees.
                String message = getString(R.string.file_save_permission_request);

                // Create & show the alert
                showPermissionRationale(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The same listener serves both OK and Cancel, so only the positive button
                        // leads to the permission request; Cancel just closes the dialog.
                        if (id == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587575266_2c3fab3c95_Content.this,
                                    new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Sets caption visibility on the page fragment at position. Positions outside 0..count-1 are
     * ignored, so with 5 photos position 5 does nothing. instantiateItem returns the fragment
     * already attached for that position, or creates one through getItem.
     */
    private void refreshFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment pageFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);

            if (pageFragment != null) {
                pageFragment.setCaptionsVisible(visible, animate);
            }
        }
    }



    /**
     * Copies the asset into file through an 8 KB buffer until read returns -1. Errors are logged
     * and rethrown so the caller can return null. Closing the buffered output flushes its
     * remaining bytes, so a failure at that point also reaches the caller.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new BufferedInputStream(assetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows message with OK and Cancel buttons wired to the same listener; the listener tells them
     * apart by the button id it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Wraps buildShareIntent in a chooser titled with share_using. It returns null when sharing is
     * off or no share intent could be built, and both callers check for null before startActivity.
     */
    private Intent createShareChooser(int index) {
        if (canShare) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null)
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return null;
    }


    /**
     * Copies the photo asset into the app's private files directory and returns an ACTION_SEND
     * intent carrying a FileProvider content URI with read permission granted. The copy is named
     * after the current time in milliseconds plus the asset's extension, e.g. time 1234 and
     * "sea.jpg" give "1234.jpg", so repeated shares do not overwrite each other. It returns null
     * when sharing is off, the index has no photo or any step throws.
     */
    private Intent buildShareIntent(int index) {
        if (canShare) {
            String location;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            location = getPhotoPath(index);
            if (!"".equals(location)) {
                String suffix = location.lastIndexOf(".") < 0 ? "" : location.substring(location.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + suffix;

                File file = new File(getFilesDir(), fileName);

                try {
                    byte[] buffer = new byte[1024];
                    try (InputStream is = getAssets().open(location); FileOutputStream fos = new FileOutputStream(file)) {
                        int result = 1;
                        // read returns -1 at end of stream, which ends the loop; only positive
                        // counts are written.
                        while (result > 0) {
                            result = is.read(buffer, 0, 1024);
                            if (result > 0) {
                                fos.write(buffer, 0, result);
                            }
                        }
                    }

                    Context context = getApplicationContext();
                    // The provider authority is the package name plus ".provider"; FileProvider
                    // must be configured with that authority and a path that covers getFilesDir().
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Applies the current caption state, without animation, to the page at position and to the
     * page after it. refreshFragment ignores position + 1 when it lies past the last page.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels)
    {
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int pos)
    {
        viewPager.activeView = null;
        refreshFragment(pos, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1587575266_2c3fab3c95_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts, with or without a
     * background image, so this screen always uses a pinned variant; any other style id from super
     * is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int currentResId = super.getDetailOverridesResId();

        if (currentResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (currentResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return currentResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the current theme is "material".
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
     * Dispatches on the group ids set in onCreateContextMenu: 1 sets the wallpaper and 3 shares
     * the current photo. Group 2 is consumed without action, and any other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        setWallpaperWithPermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent share = createShareChooser(currentIndex);
                        if (share != null)
                            startActivity(share);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Restores the caption state, registers the wallpaper receiver, then wires the pager with
     * adapter, page margin and this activity as page listener before jumping to the requested page
     * and loading the content ad. The adapter must be set before setCurrentItem, which needs a
     * page count.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Resources resources = getResources();

        setToolbarTitle(R.string.Photogallery_1587575266_2c3fab3c95_activity_title);

        // With a saved bundle the key defaults to true when absent; on a fresh start the value
        // comes from captionsEnabled.
        captionsVisible = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);
        // ImageLoader instance
        imageLoader = ImageLoader.getInstance(this);

        // register wallpaper changed broadcast receiver so we can notify user when its done
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the two must stay matched or the receiver
        // leaks or unregistering throws.
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px on a screen with density
        // 2.0.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        // Routes page scroll and selection events to this activity, which reapplies
        // captionsVisible to the pages involved.
        viewPager.setOnPageChangeListener(this);

        if(useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if(extras != null)
                index = extras.getInt("index_position", -1);

            // -1 means the extra is missing or the intent has no extras, and the pager stays on
            // page 0; otherwise it jumps to the page without a scroll animation.
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // onDelayedAdLoad repeats this same call into the same contentAdLayout container.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * The group ids 1 (wallpaper) and 3 (share) given here are the keys onContextItemSelected
     * switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (canShare)
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }

    /**
     * Removes the caption and wallpaper items when those features are off, then adds the share
     * item at runtime with id R.id.share, which onOptionsItemSelected handles, shown in the
     * toolbar with a share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (canShare) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It shows the success toast and clears the flag only
     * when wallpaperPending is set, so wallpaper changes made elsewhere produce no toast and a
     * second broadcast does not repeat it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        // The current page is updated with animation. Other pages are reached through
        // fragmentCache. Entries whose fragment was cleared or collected are skipped, and those
        // pages pick up captionsVisible when getItem creates them again.
        if(itemId == R.id.captions) {
            captionsVisible = !captionsVisible;

            int index = viewPager.getCurrentItem();
            refreshFragment(index, captionsVisible, true);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                WeakReference<Fragment> weakRefFragment = pagerAdapter.fragmentCache.get(i);
                PhotoViewerFragment frag = (PhotoViewerFragment) (weakRefFragment != null ? weakRefFragment.get() : null);
                if ((i != index) && (frag != null)) {
                    frag.setCaptionsVisible(captionsVisible, false);
                }
            }
        } else if(itemId == R.id.set_as_wallpaper) {
            setWallpaperWithPermission();
        } else if(itemId == R.id.share) {
            Intent share = createShareChooser(viewPager.getCurrentItem());
            if (share != null)
                startActivity(share);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Request code 2 is the wallpaper permission request. When granted it sets the page showing at
     * the moment the result arrives; a denial or an empty result (cancelled request) does nothing.
     * Other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the caption state before super restores the rest of the activity; the key and the
     * default of true match onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Writes captionsVisible under "CaptionState", the key that onCreate and
     * onRestoreInstanceState read back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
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
     * Offers the photo to other apps through an ATTACH_DATA "set as" chooser, using a public copy
     * from copyPhotoToPictures and its MediaStore URI from getMediaUri. It stops silently when
     * either step returns null. If no activity can handle the chooser, it opens the system
     * wallpaper picker when WallpaperHelper reports one, or else writes the asset straight to
     * WallpaperManager.
     */
    private void openSetAsDialog(int index) {
        if (canSetWallpaper) {
            String assetPath = getPhotoPath(index);
            assetPath = ("".equals(assetPath) ? null : assetPath);

            if (assetPath != null) {
                Uri fileUri = copyPhotoToPictures(index, canSetWallpaper);
                Uri mediaUri = fileUri == null ? null : getMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // The receiving app gets read and write access to the MediaStore URI, since
                    // "set as" handlers may edit or crop the image.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent intentChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(intentChooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        // The flag goes up before setStream so the
                                        // ACTION_WALLPAPER_CHANGED broadcast that follows finds it
                                        // set and shows the toast.
                                        wallpaperPending = true;
                                        InputStream photoStream = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                        } finally {
                                            photoStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Before GINGERBREAD, unless WallpaperHelper prefers a chooser, it writes the asset stream
     * directly to WallpaperManager; the stream is closed in finally even when setStream throws,
     * and an IOException lowers wallpaperPending and shows a failure toast. On GINGERBREAD and
     * later, or when a chooser is preferred, it delegates to openSetAsDialog.
     */
    private void setWallpaper(int index) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(photoStream);
                        } finally {
                            photoStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsDialog(index);
            }
        }
    }

    /**
     * Maps a page index to its asset path under the gallery's asset folder, e.g. index 0 with
     * entry "a.jpg" gives ".../gallery_7/a.jpg". An index outside the array or an empty entry
     * yields "", which every caller treats as no photo.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1587575266_2c3fab3c95_photo_files);
        if (index >= 0 && index < files.length) {
            String photoFile = files[index];
            if(!photoFile.isEmpty()) {
                return "Photogallery_1587575266_2c3fab3c95/gallery_7/" + photoFile;
            }
        }
        return "";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Supplies one PhotoViewerFragment per photo. As a state pager adapter it destroys pages that
     * move away from the current one and recreates them later through getItem. fragmentCache maps
     * each position to a weak reference to its fragment so the caption toggle can reach live pages
     * without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entries are never removed: destroyItem and instantiateItem only clear them, so a cleared
         * reference returning null means the page is not live.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the cached reference once the page is destroyed, so the caption loop in
            // onOptionsItemSelected skips it even before the fragment is collected.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakRef = fragmentCache.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }

        @Override
        public int getCount() {
            // Uses the same array as getPhotoPath, so pager positions and photo indexes always
            // line up.
            return getResources().getStringArray(R.array.Photogallery_1587575266_2c3fab3c95_photo_files).length;
        }

        @Override
        public Fragment getItem(int pos) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photoLocations = resources.getStringArray(R.array.Photogallery_1587575266_2c3fab3c95_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587575266_2c3fab3c95_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587575266_2c3fab3c95_photo_captions);
                if (photoLocations != null && photoTitles != null && photoCaptions != null)
                    return PhotoViewerFragment.newInstance("Photogallery_1587575266_2c3fab3c95/gallery_7/" + photoLocations[pos], photoTitles[pos], photoCaptions[pos], captionsVisible, imageLoader);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // super returns the fragment already attached at pos or creates one through getItem;
            // either way the old reference is cleared and replaced so the cache points at the live
            // fragment.
            Object result = super.instantiateItem(container, pos);
            if (result != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) result;
                WeakReference<Fragment> weakRef = fragmentCache.get(pos);
                if (weakRef != null) {
                    weakRef.clear();
                }
                fragmentCache.put(pos, new WeakReference<Fragment>(fragment));
            }
            return result;
        }
    }
}
