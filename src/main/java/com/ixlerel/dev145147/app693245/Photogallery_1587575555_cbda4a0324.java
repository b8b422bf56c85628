/*
 * Shows the photos bundled as app assets as square thumbnails in a grid or list, opens a detail
 * screen for a tapped photo, and offers "set as wallpaper" and "share" from a long-press context
 * menu. The activity builds a PhotoAdapter whose view holders report taps and menu choices back
 * through ItemClickListener2 and the context-menu callbacks. For a wallpaper, the item position is
 * held in pendingPosition while the storage permission is checked or requested. setWallpaper then
 * copies the asset to the public pictures folder, resolves a MediaStore URI and hands it to a
 * system chooser, or falls back to a direct WallpaperManager call. A receiver registered in
 * onCreate and removed in onDestroy shows the success toast, but only while wallpaperSetPending is
 * true.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1587575555_cbda4a0324 extends AndromoActivity implements ItemClickListener2 {

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int pendingPosition; // temporarily stores position of currently selected item (in context menu) while a required permission is requested
    /**
     * -1 means no window colour has been resolved yet; onCreate replaces it with the theme's
     * primary colour.
     */
    int windowColor = -1;

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult; it is set to 2 just before the request.
     */
    int permissionRequestCode;
    private int savedIndex = -1;
    /**
     * Set just before a wallpaper is applied so WallpaperReceiver shows its toast only for changes
     * started here. It is cleared on failure or once the toast has been shown.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // calculated in onCreate
    private int columnWidth = 0, spanCount = 0;

    private int layoutMode = 1;  // 0=List, 1=Grid

    /**
     * Read once when the class loads; when the feature flag disables wallpapers, every wallpaper
     * path returns early and the menu entry is never added.
     */
    private static boolean wallpaperEnabled = FeatureFlags.isWallpaperDisabled() ? false : true;

    private static boolean shareEnabled = true;

    /**
     * Static helper shared by all instances, used only to test whether the current theme is the
     * material one.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Copies the asset to a public file and turns it into a MediaStore content URI, then sends an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If the copy or the
     * MediaStore lookup yields null, the method does nothing and shows no message.
     */
    private void setWallpaperViaChooser(int pos) {
        if (!wallpaperEnabled) return;

        String assetName = "";
        assetName = getAssetPath(pos);
        if (assetName != "") {
            Uri wallpaperUri = copyToPictures(pos, wallpaperEnabled);
            // The chooser needs a content URI that other apps can read, so the plain file URI from
            // the copy is mapped to its MediaStore row.
            Uri wallpaperMediaUri = wallpaperUri == null ? null : findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
            if (wallpaperMediaUri != null) {
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.setDataAndType(wallpaperMediaUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                // Receivers of the chooser are granted read and write access to the content URI
                // only through these flags.
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added so the chooser can be started as its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // When no app handles ATTACH_DATA, the system wallpaper picker is tried first.
                    // Only if there is no picker is the asset streamed straight into
                    // WallpaperManager.
                    if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        // no activity handles the chooser, set the wallpaper directly
                        try {
                            if (assetName != "") {
                                try {
                                    // Set before the stream is written so the broadcast that
                                    // WallpaperManager triggers finds the flag and shows the
                                    // success toast.
                                    wallpaperSetPending = true;
                                    InputStream ims = getResources().getAssets().open(assetName);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(ims);
                                    } finally {
                                        // Closed in finally so the asset stream is released even
                                        // when setStream throws.
                                        ims.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException f) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) { }
                    }
                    return;
                }
            }
        }
    }

    private void setWallpaper(int pos) {
        if (!wallpaperEnabled) return;

        // On API 9 and later this condition is always true, so the chooser path is taken; the
        // direct path below runs only on older devices that don't prefer the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setWallpaperViaChooser(pos);
            return;
        }

        // below API level 9 the wallpaper is set directly through WallpaperManager
        String assetName = "";
        assetName = getAssetPath(pos);
        if (assetName != "") {
            try {
                wallpaperSetPending = true;
                InputStream ims = null;
                ims = getResources().getAssets().open(assetName);
                try {
                    WallpaperManager.getInstance(this).setStream(ims);
                } finally {
                    ims.close();
                }
                getActivityTitleForAnalytics();
            }
            catch (IOException f) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private Uri copyToPictures(int pos, boolean forWallpaper) {
        File picturesDir = null;
        Uri uriOut = null;
        File outputFile = null;
        String assetPath = getAssetPath(pos);
        if (assetPath != "") {
            Uri uriAsset = Uri.parse(assetPath);
            if (uriAsset == null) {
                return null;
            }
            String fileBaseName = uriAsset.getLastPathSegment();
            // The extension includes the dot and is empty when the name has none; for example,
            // "beach.png" gives ".png".
            String fileExt = fileBaseName.lastIndexOf(".") < 0 ? "" : fileBaseName.substring(fileBaseName.lastIndexOf("."));
            if (forWallpaper) {
                if (fileBaseName == null || "".equals(fileBaseName)) {
                    fileBaseName = "wallpaper";
                    fileExt = ".jpg";
                } else {
                    fileExt = fileBaseName.lastIndexOf(".") < 0 ? "" : fileBaseName.substring(fileBaseName.lastIndexOf("."));
                    fileBaseName = "wallpaper";
                }
            } else {
                if (fileBaseName == null || "".equals(fileBaseName)) {
                    fileBaseName = "image";
                    fileExt = ".jpg";
                }
            }
            // On API 8 and later the public Pictures directory comes from the platform; older
            // devices build the same "Pictures/photo album" path under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "photo album");
            } else {
                picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "photo album");
            }
            if (!picturesDir.exists()) {
                // The folder is created on first use; mkdirs creates any missing parent folders
                // too.
                picturesDir.mkdirs();
            }
            String imageOutputUri = null;
            String baseOutPath = picturesDir.getAbsolutePath();
            if (baseOutPath != null) {
                // Picks a file name that does not yet exist in the folder, so earlier copies are
                // never overwritten.
                imageOutputUri = uniqueFileUri(baseOutPath, fileBaseName, fileExt);
            }
            if (imageOutputUri != null) {
                uriOut = Uri.parse(imageOutputUri);
                if (uriOut != null) {
                    outputFile = new File(uriOut.getPath());
                }
            }
            if (outputFile != null) {
                try {
                    // AssetManager.openFd only works for assets stored uncompressed in the APK;
                    // otherwise it throws IOException, which is logged here and yields null.
                    copyAssetToFile(getResources().getAssets().openFd(assetPath), outputFile);
                    // trigger media scanner to make file known
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriOut));
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }

        return uriOut;
    }

    /**
     * Returns the MediaStore content URI for file. It first looks for an existing images row whose
     * DATA column equals the absolute path. If none exists, it inserts a row holding only that
     * path, as long as the file exists on disk. It returns null when there is no row and no file.
     * For example, a match with _ID 42 gives EXTERNAL_CONTENT_URI with "42" appended.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, so no query cursor is
            // leaked.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String imageOutputPath, String fileBaseName, String fileExtension) {
        String imageName = fileBaseName + fileExtension;
        int counter = 0;
        File file = new File(imageOutputPath, imageName);

        // The loop ends only when a free name is found; each pass makes one filesystem check.
        while (file.exists()) {
            counter++;
            imageName = fileBaseName + String.valueOf(counter) + fileExtension;
            file = new File(imageOutputPath, imageName);
        }

        return "file://" + imageOutputPath + File.separator + imageName;
    }

    // Called only from copyToPictures, i.e. for "Set as wallpaper".
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        // Streams the asset into file through an 8 KB buffer until read returns -1. Any
        // IOException from reading, writing or closing is printed and then rethrown to the caller.
        InputStream in = null;
        OutputStream out = null;
        byte[] buff = null;
        int len;
        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            buff = new byte[1024 * 8];
            len = 0;
            while((len=in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        }  catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally whether the copy succeeded or not. The input is
            // closed first, and closing the buffered output also flushes its remaining bytes to
            // the file.
            try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a list position to the full-size image path inside the assets, as the fixed folder
     * names plus the position's entry in the photo_files array. Returns "" when that entry is
     * empty. This array must line up index for index with the thumbnail array the adapter uses.
     */
    private String getAssetPath(int pos) {
        String assetName = "";
        String[] files = getResources().getStringArray(R.array.Photogallery_1587575555_cbda4a0324_photo_files);
        if (!files[pos].isEmpty()) {
            assetName = "Photogallery_1587575555_cbda4a0324" + "/" + "gallery_10" + "/" + files[pos];
        }
        return assetName;
    }

    /**
     * Opens the content activity for the clicked item.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found,
            // the tap is silently ignored.
            Class<?> content = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575555_cbda4a0324_Content");
            Intent contentAppIntent = new Intent(this, content);
            contentAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped position under "index_position". CLEAR_TOP
            // reuses an existing instance of it in the back stack instead of stacking a new one.
            contentAppIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, contentAppIntent);
        } catch (ClassNotFoundException cnfe) { }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // Returning false leaves window colouring to the base activity instead of this screen.
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. Because any wallpaper change fires it, it only reacts
     * while wallpaperSetPending is true, and then clears the flag so each attempt gives at most
     * one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so these two calls must
        // stay paired.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, filter);
        // The window color is resolved only once, and only when none has been set yet.
        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

        setToolbarTitle(R.string.Photogallery_1587575555_cbda4a0324_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The grid is built only when the layout contains the recycler view.
        if (recyclerView != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Thumbnails are a third of the shorter screen side, then widened so a whole number of
            // columns fills the width. Portrait 1080x1920: 1080/3 = 360, 1080/360 = 3 columns,
            // width 360. Landscape 1920x1080: 360, 1920/360 = 5, but 5 < 5.33 so 6 columns, width
            // 1920/6 = 320.
            columnWidth = (display.getWidth() < display.getHeight()) ? display.getWidth()/3 : display.getHeight()/3;
            spanCount = display.getWidth()/columnWidth;
            // Integer division rounds down, so a partial column is rounded up to a full one; the
            // width is then shrunk to fit.
            if (spanCount < ((double) display.getWidth() / (double) columnWidth)) {
                spanCount++;
            }
            columnWidth = (display.getWidth()/spanCount);

            recyclerView.setHasFixedSize(true);
            // Any value other than 0 or 1 falls back to a single-column list.
            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads an ad into the contentAdLayout container of the same layout.
        AdLoader.loadAd(this, contentAdLayout);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Retries ad loading into the same container when the base class triggers a delayed load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label this screen reports for analytics.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575555_cbda4a0324_activity_title);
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
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; the receiver is never registered
        // anywhere else.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	protected boolean isDetailActivity() {
		return false;
	}

    @Override
	protected boolean isParentReachable() {
        // The parent screen counts as reachable only under the material theme.
        return themeHelper.isTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    @Override
    protected void setContentView() {
        // The layout inflated here supplies the recycler and contentAdLayout views that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position, set when onCreateContextMenu added the entry;
        // the group id picks the action.
        int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                // Wallpaper flow: the position is saved first so it is still known if the
                // permission result arrives later in onRequestPermissionsResult.
                case 1: // set as wallpaper
                    if (wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // When the platform asks for a rationale, a dialog explains it first.
                            // Only the OK button goes on to request the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int button) {
                                        if (button == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1587575555_cbda4a0324.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission has already been granted
                            // call same method as in onRequestPermissionsResult
                            setWallpaper(pendingPosition);
                        }
                    }
                    return true;

                // Group 2 is consumed with no action; the context menu never adds items to this
                // group.
                case 2:
                    return true;

                case 3: // share
                    if (shareEnabled) {
                        Intent shareIntent = null;

                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // We are sharing a file directly from the assets via FileAssetProvider...
                            String assetName = "";
                            assetName = getAssetPath(position);
                            if (assetName != "") {
                                // The share URI points at the app's asset content provider, with
                                // the asset path as its path. For example, a photo entry "x.jpg"
                                // becomes
                                // ".../FileAssetProvider/Photogallery_1587575555_cbda4a0324/gallery_10/x.jpg".
                                String fileUri = "content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + assetName;
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri));
                                // The send intent is wrapped in a chooser so the user always picks
                                // the target app.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        // Nothing is started when the position has no asset file.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;

                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(pendingPosition);
                }
                return;
            }
            default:
                // other requested permissions...
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Binds each position to a square thumbnail from the photo_index_files array; its positions
     * match those of getAssetPath in the activity. Taps and context menus are wired to the
     * activity's listener through the view holders.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        private ImageLoader imageLoader = null;
        private ItemClickListener2 listener;
        int indexFilesArrayId = R.array.Photogallery_1587575555_cbda4a0324_photo_index_files;

        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private  int thumbSize;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener2 listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // The file list is read once here, so getItemCount and binding both work on this same
            // array.
            this.photoFiles = this.resources.getStringArray(indexFilesArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() { // mandatory method
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) { // mandatory method for RecyclerView
            // thumbSize is the column width computed in onCreate, so every cell is square and the
            // columns fill the screen width.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) { // mandatory method to set data for ui element
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {
                // The thumbnail's asset path is built from the same folder names as getAssetPath
                // but uses the index-files array entry.
                String assetPath = "Photogallery_1587575555_cbda4a0324" + "/" + "gallery_10" + "/" + photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(holder.thumbnail, assetPath);
                // The view is tagged with the path it is waiting for while the loader works.
                holder.thumbnail.setTag(assetPath);

                // A non-null result is shown at once and the tag is cleared. Otherwise the image
                // is left for imageLoadCallback to apply.
                BitmapDrawable bitmapDrawable = imageLoader.loadImage(assetPath, imageLoadCallback);
                if (bitmapDrawable != null) {
                    holder.thumbnail.setImageDrawable(bitmapDrawable);
                    holder.thumbnail.setTag(null);
                }
            }

        }

        /**
         * The holder is static, so it reads the activity's static wallpaperEnabled and
         * shareEnabled flags directly.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener2 listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int thumbSize, ItemClickListener2 listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // No context menu listener is attached when both wallpaper and share are disabled,
                // so a long press opens no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The thumbnail is forced to a thumbSize square through LinearLayout params.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The current adapter position is read at click time rather than stored at
                    // bind time.
                    int position = getAdapterPosition(); // gets item position
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition(); // gets item position
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 means wallpaper and group 3 means share. The item id holds the
                    // adapter position that onContextItemSelected reads back.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

}
