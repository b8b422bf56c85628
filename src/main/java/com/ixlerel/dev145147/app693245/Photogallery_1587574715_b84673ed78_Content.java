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
 * Full-screen pager for the photos of one gallery, with a captions toggle, set-as-wallpaper and
 * share. The wallpaper receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the activity.
 */
public class Photogallery_1587574715_b84673ed78_Content extends AndromoActivity
                                                        implements ViewPager.OnPageChangeListener
{
    int currentIndex = -1;
    private boolean applyIntentIndex = true;
    private boolean wallpaperEnabled =
            !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    /**
     * Starts from captionsDefault and is replaced in onCreate or onRestoreInstanceState from the
     * "CaptionState" key, which defaults to true when absent.
     */
    private boolean captionState = captionsDefault;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;

    /**
     * Set just before this screen writes a wallpaper and cleared by the receiver or on
     * IOException, so the success toast shows only for changes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds 2, the code that onRequestPermissionsResult matches; change both together.
     */
    private int permissionRequestCode;

    private ImageLoader imageLoader = null;

    private final BroadcastReceiver wallpaperReceiver =
            new WallpaperSetReceiver();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Always call the superclass so it can restore the view hierarchy
        if (savedInstanceState != null)
        {
            // The key must match the one written in onSaveInstanceState and read in onCreate.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Save the user's current state
            savedInstanceState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1587574715_b84673ed78_activity_title);
        captionState = (savedInstanceState != null)
                ? savedInstanceState.getBoolean("CaptionState", true)
                : captionsDefault;
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter wallpaperFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = (PhotoViewPager) findViewById(R.id.pager);
        // 16dp in pixels for the current density, e.g. 32px at density 2.0; the cast below drops
        // any fraction.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        photoPager.setPageMargin((int)margin);
        photoPager.setAdapter(pagerAdapter);
        // This activity is the listener, so caption state follows the pages while they scroll and
        // when one is selected.
        photoPager.setOnPageChangeListener(this);

        if (applyIntentIndex)
        {
            Bundle args = getIntent().getExtras();
            // A missing extras bundle and a missing key both give -1, which leaves the pager on
            // its default page.
            int index = (args != null) ? args.getInt("index_position", -1) : -1;
            if (index != -1)
            {
                photoPager.setCurrentItem(index, false);
            }
        }

        // The ad is loaded here and loaded again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        int id = super.getDetailOverridesResId();
        // Unpinned detail styles become their pinned counterparts; any other style passes through
        // unchanged.
        if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (id == R.style.DetailOverrides_UnpinnedNoImage)
            id = R.style.DetailOverrides_PinnedNoImage;
        return id;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587574715_b84673ed78_activity_title);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Supplies a PhotoViewerFragment per photo and keeps weak references
     * to the fragments it has created.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by page position. The references are weak so the map does not keep destroyed
         * fragments alive. Entries are cleared but never removed, so a lookup can return a
         * reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index)
        {
            Resources resources = getResources();
            if (null != resources)
            {
                // The three arrays are parallel: entry i of each belongs to the same photo. Titles
                // and captions need at least as many entries as files, because getCount uses the
                // files array length.
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_captions);

                if (photoFiles != null &&
                        photoTitles != null &&
                        photoCaptions != null)
                {
                    // This prefix must match the one used in getPhotoPath, or the pager and the
                    // wallpaper/share paths would name different assets.
                    String file =
                            "Photogallery_1587574715_b84673ed78/gallery_3/" +
                            photoFiles[index];
                    String title = photoTitles[index];
                    String caption = photoCaptions[index];
                    return (
                            PhotoViewerFragment.newInstance(file, title, caption, captionState, imageLoader));
                }
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // FragmentStatePagerAdapter returns the fragment already added at this position when
            // there is one. That is why updateFragment can use this call as a lookup without
            // creating a duplicate page.
            Object obj = super.instantiateItem(container, position);
            if (obj != null)
            {
                PhotoViewerFragment pvf = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragRef = fragmentRefs.get(position);
                // Drop the old reference before replacing it so nothing reaches a stale fragment
                // through it.
                if (fragRef != null)
                    fragRef.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Only the referent is cleared; the key stays in the map.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            if (fragRef != null)
            {
                fragRef.clear();
            }
        }

        @Override
        public final int getCount()
        {
            // Re-read from resources on every call; it must agree with the arrays used in getItem.
            return getResources().
                    getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_files).length;
        }
    }

    /**
     * Page change callback; nothing to do here.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Page change callback while the pager moves: updates the caption state
     * of the current page and the next one.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While scrolling, both this page and the next are on screen, so both get the current
        // caption state without animation.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    /**
     * Page change callback for a newly selected page.
     */
    @Override
    public final void onPageSelected(int position)
    {
        photoPager.activeView = null;
        updateFragment(position, captionState, false);
    }

    /**
     * Sets a definite view fragment state, on or off.
     * @param index The fragment's position to locate the fragment.
     * @param captionsVisible Whether caption is visible or hidden.
     * @param animate Whether to animate the change.
     */
    private void updateFragment(int index, boolean captionsVisible, boolean animate)
    {
        // Position + 1 past the last page, or a negative index, is ignored here.
        if (index >= 0 && index < pagerAdapter.getCount())
        {
            PhotoViewerFragment currentFragment =
                    (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, index);
            if (currentFragment != null)
            {
                currentFragment.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Opens a file descriptor and copies its content to the output file.
     * @param assetFd The source asset file descriptor.
     * @param outputFile A reference to the output file.
     * @throws IOException If reading, writing or closing fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outputFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            // 8 KB copy buffer.
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            // read returns -1 only at end of stream; each chunk writes exactly the bytes read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Logged and rethrown so the caller still sees the failure.
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            // Closing the output flushes the BufferedOutputStream; without it the last buffered
            // bytes would not reach the file.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Gets a handle to a MediaStore entry corresponding to a supplied image file.
     * @param context The context used to reach the content resolver.
     * @param imageFile A file handle for the image.
     * @return The MediaStore URI of the image, or null if the file doesn't exist.
     */
    static private Uri getMediaStoreUri(Context context, final File imageFile) {

        final String imagePath = imageFile.getAbsolutePath();
        // The path is bound as a selection argument rather than concatenated, so characters in the
        // path need no quoting.
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {imagePath}, null);

        // When several rows share the path, only the first is used.
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(
                    cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) { cursor.close(); }
            // With no existing row, a new one is inserted with only the DATA column. The result is
            // null when the file does not exist.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Finds a file name that is not taken yet in the directory by
     * appending an increasing counter to the proposed name.
     * @param dir The file's directory location.
     * @param fileName Our proposed file.
     * @param extension File extension.
     * @return A file URI string for the free file name.
     */
    private static String uniqueFileUri(String dir, String fileName, String extension)
    {
        // First tries the bare name, then counters from 1. For example, with wallpaper.jpg and
        // wallpaper1.jpg present it returns the path for wallpaper2.jpg; no "0" suffix is ever
        // tried.
        String candidate = fileName + extension;
        File file = new File(dir, candidate);
        int i = 0;
        while (file.exists())
        {
            ++i;
            candidate = fileName + i + extension;
            file = new File(dir, candidate);
        }

        return "file://" + dir + File.separator + candidate;
    }

    /**
     * Runtime Permissions - WRITE_EXTERNAL_STORAGE
     *
     */
    private void requestStoragePermission()
    {
        permissionRequestCode = 2;
        // Ask for permission if it isn't granted yet
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // The rationale dialog appears only when the system asks for one. The request is sent
            // only on the positive button; any other button does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener()
                {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if( which == DialogInterface.BUTTON_POSITIVE ) {
                            ActivityCompat.requestPermissions(Photogallery_1587574715_b84673ed78_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            }
            else
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission is already granted, set the wallpaper.
            applyWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * Shows a confirmation once a wallpaper set from this screen has been applied.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // ACTION_WALLPAPER_CHANGED fires for any wallpaper change on the device; the flag
            // limits the toast to changes started here.
            if (wallpaperPending)
            {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Shows a dialog explaining why the permission is needed.
     * @param rationale The message to show.
     * @param clicker Listener for the dialog buttons.
     */
    private void showPermissionRationale(String rationale,
                       DialogInterface.OnClickListener clicker)
    {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, clicker)
                .setNegativeButton(android.R.string.cancel, clicker)
                .create()
                .show();
    }

    /**
     * Sets the photo to the wallpaper.
     * @param position The photo to set.
     */
    private void applyWallpaper(final int position)
    {
        if (!wallpaperEnabled)
        {
            return;
        }
        // On old platforms without chooser support, set the wallpaper directly from the asset.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                  WallpaperHelper.prefersChooser()))
        {
            // An empty path means the index has no photo; nothing is set then.
            String photoPath = getPhotoPath(position);
            if (photoPath != "")
            {
                try
                {
                    // Set before setStream so a change broadcast arriving during or after the
                    // write still finds it true.
                    wallpaperPending = true;
                    InputStream ins = getResources().getAssets().open(photoPath);
                    try
                    {
                        WallpaperManager.getInstance(this).setStream(ins);
                    }
                    finally
                    {
                        ins.close();
                    }
                    getActivityTitleForAnalytics();
                }
                catch (IOException ioex_)
                {
                    wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        else
        {
            launchSetAsChooser(position);
        }
    }

    private Uri exportPhoto(final int position, boolean forWallpaper)
    {
        // Copy the photo asset into the public Pictures folder.
        String photoPath = getPhotoPath(position);
        if (photoPath != "")
        {
            Uri uri = Uri.parse(photoPath);
            if (uri != null)
            {
                String fileNameNoPath = uri.getLastPathSegment();
                // The extension keeps its dot, e.g. "beach.jpg" gives ".jpg".
                String fileExt = fileNameNoPath.lastIndexOf(".") < 0 ? "" : fileNameNoPath.substring(fileNameNoPath.lastIndexOf("."));
                String targetFriendlyName = fileNameNoPath;
                if (forWallpaper) {
                    if (fileNameNoPath != null && !"".equals(fileNameNoPath)) {
                        fileExt = fileNameNoPath.lastIndexOf(".") < 0 ? "" : fileNameNoPath.substring(fileNameNoPath.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                    // Exports for wallpaper are always named "wallpaper", so repeated exports
                    // become wallpaper.jpg, wallpaper1.jpg and so on.
                    targetFriendlyName = "wallpaper";
                } else {
                    if (fileNameNoPath == null || "".equals(fileNameNoPath)) {
                        targetFriendlyName = "image";
                        fileExt = ".jpg";
                    }
                }

                Uri exportUri = null;
                File targetFile = null;
                File exportLocation = null;
                // From Froyo on, the export goes to "family album" under the public Pictures
                // directory; earlier platforms build the same layout by hand under external
                // storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    String directoryName =
                            File.separator + "family album";
                    exportLocation = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            directoryName);
                } else {
                    // Fallback for platforms before Froyo.
                    String directoryName =
                            File.separator + "Pictures" + File.separator + "family album";
                    exportLocation = new File(Environment.getExternalStorageDirectory() + directoryName);
                }
                if (!exportLocation.exists()) {
                    // Creates any missing parent directories as well.
                    exportLocation.mkdirs();
                }

                // Pick a file name that isn't taken yet in the target directory.
                String fullPath = exportLocation.getAbsolutePath();
                if (fullPath != null) {
                    fullPath = uniqueFileUri(fullPath, targetFriendlyName, fileExt);
                }
                if (fullPath != null) {
                    exportUri = Uri.parse(fullPath);
                    if (exportUri != null) {
                        targetFile = new File(exportUri.getPath());
                    }
                }

                // Copy the asset.
                if (targetFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed; otherwise it throws
                        // FileNotFoundException, which the catch below handles as an IOException.
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(assetFd, targetFile);
                        // Tell the OS to index the file.
                        Intent indexIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                        sendBroadcast(indexIntent);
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

    /**
     * Start the Set As chooser, and fall back to setting the wallpaper directly if not possible.
     * @param curIndex The index of the photo to set the wallpaper.
     */
    private void launchSetAsChooser(final int curIndex)
    {
        if (!wallpaperEnabled)
        {
            return;
        }

        String photoPath = getPhotoPath(curIndex);
        if (photoPath != "")
        {
            // Passes wallpaperEnabled as forWallpaper. It is true here because of the guard above,
            // so the export is named "wallpaper".
            Uri exportUri = exportPhoto(curIndex, this.wallpaperEnabled);
            if (exportUri == null) { return; }
            // A MediaStore content URI, rather than the file URI, is what the receiving app gets.
            Uri mediaUri = getMediaStoreUri(this, new File(exportUri.getPath()));

            if (mediaUri != null)
            {
                // Let the user pick the app that sets the image as wallpaper.
                Intent setAs = new Intent( Intent.ACTION_ATTACH_DATA );

                // The type is given both as the intent type and as a "mimeType" extra for
                // receivers that read either one.
                setAs.setDataAndType( mediaUri, "image/*" );
                setAs.putExtra( "mimeType", "image/*" );
                // Lets the chosen app read and write the content URI it receives.
                setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setAs.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(
                        setAs,
                        getString(R.string.set_as_chooser_title));
                // The chooser opens in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try
                {
                    startActivity(chooser);
                }
                catch(ActivityNotFoundException anf_)
                {
                    // No activity handles the chooser: use the helper if available,
                    // otherwise set the wallpaper directly.
                    if (WallpaperHelper.hasWallpaperPicker())
                    {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        try
                        {
                            if (photoPath != "")
                            {
                                // As in applyWallpaper, the flag is set before writing so the
                                // broadcast produces the toast.
                                wallpaperPending = true;
                                InputStream ins = getResources().getAssets().open(photoPath);

                                try
                                {
                                    WallpaperManager.getInstance(this).setStream(ins);
                                }
                                finally
                                {
                                    ins.close();
                                }
                                getActivityTitleForAnalytics();
                            }
                        }
                        catch (IOException ioex_)
                        {
                            wallpaperPending = false;
                            Toast.makeText(this,
                                    R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                        catch (NullPointerException npex_)
                        {
                            // Ignored.
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the photo asset to internal storage and builds a share intent for it.
     * @param curIndex The index of the photo to share.
     * @return The share intent, or null if sharing is disabled or the copy failed.
     */
    private Intent buildShareIntent(int curIndex)
    {
        if (!shareEnabled)
        {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Any image type; the concrete file extension comes from the asset.
        shareIntent.setType("image/*");

        String sendPath = getPhotoPath(curIndex);
        if (sendPath != "")
        {
            String fileExt = sendPath.lastIndexOf(".") < 0 ? "" : sendPath.substring(sendPath.lastIndexOf("."));
            // The name is the current time in milliseconds plus the asset's extension, so shares
            // made in different milliseconds do not collide.
            String fileName = System.currentTimeMillis() + fileExt;
            File sendFile = new File(getFilesDir(), fileName);

            try
            {
                final int BUFFER_SIZE = 1024; // Size of the buffer to read/write data
                final byte buffer[] = new byte[BUFFER_SIZE];
                try (InputStream is = getAssets().open(sendPath); FileOutputStream out = new FileOutputStream(sendFile))
                {
                    // Stops at the -1 end of stream and also on a read of 0 bytes.
                    for (int count; (count = is.read(buffer, 0, BUFFER_SIZE)) > 0;)
                      out.write(buffer, 0, count);
                }

                // The authority is the package name plus ".provider", e.g.
                // "com.ixlerel.dev145147.app693245.provider". It must match the file provider
                // the app declares for this directory.
                Uri finalUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", sendFile);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri);
                return shareIntent;
            }
            catch (Exception ex)
            {
                // Copy failed; nothing to share.
            }
        }

        return null;
    }

    /**
     * Get the matching photo's asset filename.
     * @param index The index of the photo.
     * @return The asset path, or an empty string if there is none.
     */
    private String getPhotoPath(int index)
    {
        String photoPath = "";
        String[] imageNames = getResources().getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_files);
        // An out-of-range index yields the empty string, which every caller treats as "no photo".
        if (index >= 0 && index < imageNames.length)
        {
            if (!imageNames[index].isEmpty())
            {
                photoPath = "Photogallery_1587574715_b84673ed78/gallery_3/" + imageNames[index];
            }
        }
        return photoPath;
    }

    /**
     * Builds a chooser intent to share the photo.
     * @param curIndex The index of the photo to share.
     * @return The chooser intent, or null if there is nothing to share.
     */
    private Intent createShareChooser(int curIndex)
    {
        if (!shareEnabled)
        {
            return null;
        }

        Intent intent = buildShareIntent(curIndex);
        if (intent != null)
        {
            String title = getString(R.string.share_using);
            return Intent.createChooser(intent, title);
        }

        return null;
    }

    /**
     * Handles the context menu items.
     * @param item The selected item.
     * @return True if the item was handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Context menu actions always apply to the page currently shown.
        final int curIndex = photoPager.getCurrentItem();
        if (curIndex != -1) {
            // Items are told apart by group id, not item id: group 1 is wallpaper and group 3 is
            // share, as added in onCreateContextMenu. Group 2 is consumed without any action.
            switch (item.getGroupId()) {

                // Set as wallpaper.
                case 1 : {
                    if (wallpaperEnabled) {
                        // Goes through the storage permission; a grant ends in applyWallpaper.
                        requestStoragePermission();
                    }
                    return true;
                }

                case 2 : {
                    return true;
                }

                // Share option has been pressed.
                case 3 : {
                    if (shareEnabled)
                    {
                        final Intent shareChooser = createShareChooser(curIndex);
                        if (shareChooser != null)
                        {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                }

                default: {
                    return super.onContextItemSelected(item);
                }
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Set up the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // The group ids here must match the cases in onContextItemSelected.
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the options menu, removes the captions and wallpaper options
     * when they are disabled, and adds a share option when sharing is enabled.
     * @param menu The current options menu.
     * @return True if the menu should be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // With captions off by default, the captions toggle is removed from the menu.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Add a share option.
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
     * Handles the options menu: set as wallpaper, toggle captions and share.
     * @param item The item that was selected.
     * @return True if the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                requestStoragePermission();
                return true;
            }
            case R.id.captions: {
                // The current page animates its caption change; the other live pages switch at
                // once.
                captionState = !captionState;
                int currentPos = photoPager.getCurrentItem();
                updateFragment(currentPos, captionState, true);

                // Only fragments still reachable through fragmentRefs are updated. Pages created
                // later take captionState from getItem.
                for (int i = 0; i < pagerAdapter.getCount(); ++i)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragRef != null) {
                        fragment = fragRef.get();
                    }
                    PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
                    if (i != currentPos)
                    {
                        if (pvf != null) {
                            pvf.setCaptionsVisible(captionState, false);
                        }
                    }
                }
                return true;
            }
            case R.id.share: {
                // Share the current photo.
                int curIndex = photoPager.getCurrentItem();
                Intent shareChooser = createShareChooser(curIndex);
                if (shareChooser != null)
                {
                    startActivity(shareChooser);
                }
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults)
    {
        switch (requestCode) {

            case 2: {
                // External storage permission
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    applyWallpaper(photoPager.getCurrentItem());
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    /**
     * One shared instance for all uses of this activity.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected boolean isParentReachable()
    {
        // Whether the parent screen can be reached is decided for the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

}
