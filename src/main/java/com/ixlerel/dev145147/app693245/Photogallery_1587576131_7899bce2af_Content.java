/*
 * Shows a swipeable full-screen gallery of photos bundled as assets, with one pager page per entry
 * of a string-array resource, and offers share, set-as-wallpaper and caption toggling from the
 * options and context menus. The inner pager adapter builds each page fragment from parallel file,
 * title and caption arrays, and keeps weak references to live pages so that caption changes can
 * reach them. The captionsVisible flag is shared by the menus, the page-change callbacks and new
 * pages, and it is saved across recreation under "CaptionState". Wallpaper requests first pass a
 * write-storage permission check. They then either export the asset to a public Pictures folder
 * and offer an ATTACH_DATA chooser, or stream the asset into WallpaperManager, where
 * wallpaperSetPending lets the WALLPAPER_CHANGED receiver report success. Sharing copies the asset
 * into private storage and hands out a FileProvider Uri.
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

public class Photogallery_1587576131_7899bce2af_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    int currentPosition;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Static, so every instance shares one helper; it is used only to test for the "material"
     * theme in isParentReachable.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex;
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    /**
     * Created once in the constructor, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Holds the request code 2, which onRequestPermissionsResult matches to resume the wallpaper
     * action once permission is granted.
     */
    private int permissionRequestCode;
    /**
     * True only between starting a direct wallpaper write and the next WALLPAPER_CHANGED
     * broadcast, so the success toast appears for this activity's own writes and not for changes
     * made elsewhere.
     */
    private boolean wallpaperSetPending;
    /**
     * Current caption toggle, read by getItem for newly built pages and by the page-change
     * callbacks for pages already shown.
     */
    private boolean captionsVisible;
    private ImageLoader imageLoader;

    public Photogallery_1587576131_7899bce2af_Content() {
        this.currentPosition = -1;
        this.useIntentIndex = true;
        // Controls the wallpaper menu entries and every wallpaper path; when false, those methods
        // do nothing.
        this.wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        this.shareEnabled = true;
        this.captionsEnabled = true;
        this.wallpaperReceiver = new WallpaperSetReceiver();
        this.wallpaperSetPending = false;
        // Provisional value; onCreate sets it again from the saved state or from captionsEnabled.
        this.captionsVisible = this.captionsEnabled;
        this.imageLoader = null;
    }

    private Uri exportPhotoToPictures(final int position, final boolean forWallpaper) {
        final String photoPath = this.getPhotoPath(position);
        File file = null;
        if (photoPath != "") {
            final Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot and comes from the last dot only: "a.b.jpg" gives
                // ".jpg", and a name with no dot gives "".
                String extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper, the base name is replaced with "wallpaper" and the original
                // extension is kept, so repeated exports sort together and only a counter tells
                // them apart.
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                    else {
                        extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File directory;
                // Both branches give the same folder layout; the public-directory call exists only
                // from API 8 onward, so older builds join the path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "lui e sofi");
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
                }
                // If the folder cannot be made, opening the output stream later throws an
                // IOException, and the method returns null from the catch below.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String absolutePath;
                if ((absolutePath = directory.getAbsolutePath()) != null) {
                    absolutePath = uniqueFileUri(absolutePath, fileName, extension);
                }
                Uri fileUri = null;
                if (absolutePath != null) {
                    fileUri = Uri.parse(absolutePath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // AssetFileDescriptor.openFd works only for assets stored uncompressed in
                        // the package; otherwise it throws, and the method returns null.
                        final AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(descriptor, file);
                        // Asks the media scanner to index the new file, so gallery apps see it and
                        // the MediaStore lookup that follows can find its row.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Returns the MediaStore images content Uri whose _data column equals the file's absolute
     * path, e.g. ".../images/media/42" for row id 42. If no row matches but the file exists, it
     * inserts a row and returns the new Uri; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String absolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is closed on both the found and not-found paths before any insert.
        if (cursor != null) {
            cursor.close();
        }
        // A row is inserted only for a file that exists on disk, so no row points at a missing
        // path.
        if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    // Appends a counter to the base name until no file with that name exists in the directory.
    private static String uniqueFileUri(String directory, final String baseName, final String extension) {
        int counter = 0;
        String fileName = baseName + extension;
        for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
            // The pre-increment makes the first retry use 1: "wallpaper.jpg", then
            // "wallpaper1.jpg", "wallpaper2.jpg", and so on, until a free name is found.
            fileName = baseName + ++counter + extension;
        }
        // The result is a URI string, not a plain path; callers parse it and take getPath to reach
        // the file.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Single entry point for both wallpaper menu items. With the grant already held, it sets the
     * wallpaper for the page shown now; otherwise it asks for permission, and
     * onRequestPermissionsResult continues under code 2.
     */
    private void checkPermissionAndSetWallpaper() {
        this.permissionRequestCode = 2;
        // Without the grant, write access is missing. The user is
        // then asked, first with a rationale dialog when the platform suggests one.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The platform returns true here after an earlier denial where the user did not choose
            // to stop being asked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        // Any other button leaves the
                        // permission unrequested.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587576131_7899bce2af_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1587576131_7899bce2af_Content.this.permissionRequestCode);
                        }
                    }
                });
                // Returning here leaves the request to the dialog's OK button; Cancel ends the
                // flow with no wallpaper change.
                return;
            }
            // The literal 2 matches permissionRequestCode set above and the case in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
            return;
        }
        else {
            // Uses the item current at the moment of the call, the same choice the
            // permission-result path makes.
            this.setWallpaperForPosition(this.viewPager.getCurrentItem());
        }
    }

    /**
     * Pushes caption visibility to one page. Out-of-range positions are ignored, which covers
     * position + 1 on the last page. instantiateItem returns the adapter's fragment for the
     * position, creating one when none exists, and through the override below it also refreshes
     * fragmentCache.
     */
    private void updateFragmentCaptions(final int position, final boolean visible, final boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final byte[] buffer;
            int read;
            // The for-update clause writes each chunk after a read, so the break on -1 ends the
            // loop before any write with a negative length; chunks are up to 8192 bytes.
            for (buffer = new byte[8192], in = new BufferedInputStream(assetFileDescriptor.createInputStream()), out = new BufferedOutputStream(new FileOutputStream(file));; out.write(buffer, 0, read)) {
                read = in.read(buffer);
                if (read == -1) {
                    break;
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // Read, write and close failures are logged and rethrown, so exportPhotoToPictures
            // sees them and returns null.
            throw ex;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener onClickListener) {
        // The same listener serves OK and Cancel; it tells them apart by the button constant it
        // receives.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Builds an ACTION_SEND intent for the photo at a position. The asset is copied into the app's
     * private files folder under the current time in milliseconds plus the original extension,
     * e.g. "123456789.png", then exposed as a content Uri. Returns null when sharing is off, the
     * position has no photo, or any step throws.
     */
    private Intent createShareIntent(final int position) {
        if (this.shareEnabled) {
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            final String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                final String extension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
                final File file = new File(this.getFilesDir(), System.currentTimeMillis() + extension);
                try {
                    final byte[] buffer = new byte[1024];
                    // Try-with-resources closes both streams on every path; a read of zero or less
                    // ends the copy.
                    try (final InputStream input = this.getAssets().open(photoPath); final FileOutputStream out = new FileOutputStream(file)) {
                        while (true) {
                            final int read = input.read(buffer, 0, 1024);
                            if (read <= 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                        }
                    }
                    // The authority is the package name plus ".provider". It must match a provider
                    // declared for this app whose paths cover the files folder; otherwise
                    // getUriForFile throws, and the catch below returns null.
                    final Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // The read grant lets the receiving app read the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                }
                catch (Exception ex) {
                    // Any failure, including a missing asset or a provider error, yields null, so
                    // callers show no chooser.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled from share_using; null passes through when
     * no share intent could be built.
     */
    private Intent createShareChooser(final int position) {
        if (this.shareEnabled) {
            final Intent shareIntent = this.createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a pager position to an asset path under the fixed gallery folder, e.g. entry "p1.jpg"
     * gives "Photogallery_1587576131_7899bce2af/gallery_18/p1.jpg". It returns "" for an
     * out-of-range position or an empty entry. The resource array is read again on every call.
     */
    private String getPhotoPath(final int position) {
        final String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_files);
        if (position >= 0 && position < photoFiles.length && !photoFiles[position].isEmpty()) {
            return "Photogallery_1587576131_7899bce2af" + "/" + "gallery_18" + "/" + photoFiles[position];
        }
        return "";
    }

    /**
     * Chooses between the chooser route, taken on API 9 and later or when WallpaperHelper prefers
     * it, and writing the asset straight into WallpaperManager on older builds.
     */
    private void setWallpaperForPosition(final int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                this.setAsWallpaperViaChooser(position);
                return;
            }
            final String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // Set before setStream, so the WALLPAPER_CHANGED broadcast that follows a
                    // successful write finds it true and shows the success toast.
                    this.wallpaperSetPending = true;
                    final InputStream stream = this.getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                    finally {
                        // The finally block closes the asset stream even when setStream throws.
                        stream.close();
                    }
                    this.getActivityTitleForAnalytics();
                }
                catch (IOException ex) {
                    // Cleared on failure so that a later, unrelated wallpaper change does not show
                    // a success toast.
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the photo, resolves its MediaStore Uri and offers an ATTACH_DATA ("set as") chooser.
     * If no activity can handle the chooser, it falls back to the system wallpaper picker when one
     * exists, and otherwise writes the asset directly as on older builds.
     */
    private void setAsWallpaperViaChooser(final int position) {
        if (this.wallpaperEnabled) {
            final String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is always true at this point because of the outer check, so the
                // export uses the "wallpaper" file name.
                final Uri exportedUri = this.exportPhotoToPictures(position, this.wallpaperEnabled);
                // When the export fails, mediaUri stays null and the method ends with no message
                // to the user.
                final Uri mediaUri = exportedUri == null ? null : findOrInsertMediaUri(this, new File(exportedUri.getPath()));
                if (mediaUri != null) {
                    final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let whichever app the user picks open the media content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex) {
                        // The system picker is tried before writing the wallpaper directly.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    final InputStream stream = this.getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }
                                    finally {
                                        stream.close();
                                    }
                                    this.getActivityTitleForAnalytics();
                                }
                                catch (IOException ex2) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex3) {}
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float offset, int positionOffsetPixels) {
        // During a drag both the page at position and the next one can be on screen, so both take
        // the current caption state without animation; an index past the last page is skipped by
        // the bounds check.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
        this.updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        this.viewPager.activeView = null;
        // Reapplies the shared caption state to the newly selected page, which may have been built
        // before the last toggle.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1587576131_7899bce2af_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart, so this screen always uses the
     * pinned variants of those two styles; any other style passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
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
        // The parent screen counts as reachable only under the "material" theme.
        return Photogallery_1587576131_7899bce2af_Content.themeHelper.isTheme(this, "material");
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
     * Dispatches on the group ids added in onCreateContextMenu: 1 sets the wallpaper and 3 shares
     * the current photo. Group 2 is consumed with no action, and any other group goes to the
     * superclass. Handled cases return true even when the feature is off or no share intent could
     * be built.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                case 2: {
                    break;
                }
                case 3: {
                    if (this.shareEnabled) {
                        final Intent shareChooser = this.createShareChooser(currentItem);
                        if (shareChooser != null) {
                            this.startActivity(shareChooser);
                            break;
                        }
                        break;
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(menuItem);
                }
                case 1: {
                    if (this.wallpaperEnabled) {
                        this.checkPermissionAndSetWallpaper();
                        break;
                    }
                    break;
                }
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Photogallery_1587576131_7899bce2af_activity_title);
        if (bundle != null) {
            // The default of true applies when the saved bundle lacks the key.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        else {
            this.captionsVisible = this.captionsEnabled;
        }
        this.imageLoader = ImageLoader.getInstance(this);
        // Paired with unregisterReceiver in onDestroy; the receiver only shows a toast when a
        // wallpaper write from this activity is pending.
        this.registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        // The adapter must exist before setAdapter, and its getItem reads captionsVisible and
        // imageLoader, so both are set above.
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
        // The margin is 16 dp, e.g. 32 px at density 2.0.
        this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            final Bundle extras = this.getIntent().getExtras();
            int index;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            else {
                index = -1;
            }
            // -1 means no index was passed. ViewPager clamps other out-of-range values to the
            // valid page range, and passing false jumps there without a scroll animation.
            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }
        // Loads a content-placement ad into contentAdLayout; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // These group ids must stay in step with the switch in onContextItemSelected.
        if (this.wallpaperEnabled) {
            contextMenu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions and wallpaper items when those features are off, and adds share in code
     * under R.id.share, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                // This keeps share in the toolbar rather than the overflow.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    // The icon is set on the same item that was just added.
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.set_as_wallpaper: {
                this.checkPermissionAndSetWallpaper();
                return true;
            }
            case R.id.share: {
                final Intent shareChooser = this.createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            }
            case R.id.captions: {
                // The shared flag is toggled first, so any page that getItem builds later starts
                // in the new state.
                final boolean captionsVisible = this.captionsVisible = !this.captionsVisible;
                final int currentItem = this.viewPager.getCurrentItem();
                // Only the visible page animates; every other live page is switched without
                // animation in the loop below.
                this.updateFragmentCaptions(currentItem, captionsVisible, true);
                // Only fragments already created by the adapter are updated.
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // A reference may be missing or cleared by destroyItem or by garbage
                    // collection; such positions are skipped.
                    final WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentCache.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    }
                    final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array occurs when the request is interrupted; a denial does
                // nothing further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaperForPosition(this.viewPager.getCurrentItem());
                    return;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            // Uses the same key and default as onCreate, so restoring state leaves the toggle the
            // same as a fresh create from the same bundle.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            bundle.putBoolean("CaptionState", this.captionsVisible);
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
     * Listens for WALLPAPER_CHANGED and shows the success toast only while a write from this
     * activity is pending, then clears the flag so one write gives one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1587576131_7899bce2af_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587576131_7899bce2af_Content.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter keeps pages near the current one and saves and destroys the rest;
     * fragmentCache lets the activity reach the live pages by position to change their captions.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps position to a weak reference, so the map alone does not keep a destroyed page in
         * memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            super.destroyItem(viewGroup, position, object);
            final WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
            if (weakReference != null) {
                // The reference is cleared but the entry stays, so the caption loop sees null for
                // this position until the page is built again.
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the number of file entries; getItem indexes the titles and
            // captions arrays with the same position, so each needs at least as many entries.
            return Photogallery_1587576131_7899bce2af_Content.this.getResources().getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = Photogallery_1587576131_7899bce2af_Content.this.getResources();
            if (resources != null) {
                final String[] files = resources.getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_files);
                final String[] titles = resources.getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The caption flag is passed at creation, so a new page matches the current
                    // toggle.
                    return PhotoViewerFragment.newInstance("Photogallery_1587576131_7899bce2af" + "/" + "gallery_18" + "/" + files[position], titles[position], captions[position], Photogallery_1587576131_7899bce2af_Content.this.captionsVisible, Photogallery_1587576131_7899bce2af_Content.this.imageLoader);
                }
            }
            // Reached only when resources or an array are unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
            // The superclass returns the fragment already held for the position or builds one
            // through getItem.
            final Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)item;
                final WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // Each call replaces the position's entry with a reference to the fragment now in
                // use.
                this.fragmentCache.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }
}
