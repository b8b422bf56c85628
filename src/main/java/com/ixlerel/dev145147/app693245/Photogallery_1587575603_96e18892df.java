/*
 * Shows bundled asset photos in a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. For wallpaper,
 * the menu handler first checks or requests storage permission, and setWallpaper then does one of
 * two things. It can copy the asset into the public Pictures folder and hand its media-store URI
 * to a "set as" chooser, or it can stream the asset straight into WallpaperManager. The
 * wallpaperPending flag is shared by the direct setters and WallpaperReceiver, so a success toast
 * appears once after the system reports a wallpaper change. The field pendingPosition carries the
 * chosen item across the asynchronous permission request.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

/**
 * Implements ItemClickListener2 so each thumbnail holder can route taps back to onItemClick with
 * its adapter position.
 */
public class Photogallery_1587575603_96e18892df extends AndromoActivity implements ItemClickListener2 {

    /**
     * Static so the static nested holder classes can read it when deciding whether to offer a
     * context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; it gates the menu entry, the handler and both wallpaper
     * methods.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Set before the rationale dialog is shown, because the dialog's OK listener reads it later to
     * request the permission.
     */
    int permissionRequestCode;

    /**
     * The value -1 means no colour yet; onCreate replaces it with the theme's primary colour.
     */
    int windowColor = -1;
    private int lastPosition = -1;
    // flag for informing user that wallpaper was set when returning to this activity
    private boolean wallpaperPending = false;
    /**
     * The same instance must be passed to both registerReceiver in onCreate and unregisterReceiver
     * in onDestroy, hence final.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Thumbnail edge length in pixels, recomputed in onCreate so that columnCount tiles fill the
     * display width.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by all instances; only isParentReachable consults it here.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    // 0 = single line list, 1 = grid
    private int layoutMode = 1;

    private Uri copyImageToPictures(int position, boolean forWallpaper) {
        String path = getAssetPath(position);
        // An empty path means the string-array entry for this position is blank, and the method
        // then returns null without touching storage.
        Uri src = path != "" ? Uri.parse(path) : null;
        Uri dst;
        File file = null;

        if (null != src) {
            String filename = src.getLastPathSegment();

            // Keeps the dot, for example "a.b.jpg" gives ".jpg"; a name with no dot gives an empty
            // extension.
            String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));

            // Wallpaper copies drop the original base name but keep its extension, so they all
            // share the "wallpaper" name family; with no usable name, ".jpg" is assumed.
            if (forWallpaper) {
                if (null != filename && !"".equals(filename)) {
                    extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
                    filename = "wallpaper";
                } else {
                    filename = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                // Ordinary copies keep the original name and fall back to "image.jpg" only when
                // there is no name.
                if (null == filename || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            File picturesFolder;

            // From API 8 the platform's public Pictures directory is used; older devices build the
            // same path by hand under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "My Album");
            } else {
                picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "My Album");
            }

            // Creates any missing parent folders too; if this fails, the later FileOutputStream
            // throws an IOException and the method returns null.
            if (!picturesFolder.exists()) {
                picturesFolder.mkdirs();
            }

            String parent = picturesFolder.getAbsolutePath();
            String unique = parent != null ? uniqueFileUri(parent, filename, extension) : null;
            dst = null != unique ? Uri.parse(unique) : null;
            file = dst != null ? new File(dst.getPath()) : null;

            // An IOException during the copy is printed and null is returned.
            if (null != file) {
                try {
                    AssetFileDescriptor fd = getResources().getAssets().openFd(path);
                    copyAssetToFile(fd, file);
                    // The scan broadcast lets gallery apps and MediaStore see the new file;
                    // findMediaUri still inserts a row itself if the scan has not finished.
                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dst);
                    this.sendBroadcast(scanFileIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return dst;
        }

        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * builds its content URI from the _ID. If no row exists yet but the file does, it inserts a
     * row holding only the path and returns that URI; if the file is missing it returns null. The
     * cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File imageFile /* DATA is path to file */) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // For example, id 42 becomes the external images content URI with "/42" appended.
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String path, String name, String extension) {
        String filename = name + extension;
        int postfix = 0;
        File file = new File(path, filename);

        while (file.exists()) {
            ++postfix;
            filename = name + postfix + extension;
            file = new File(path, filename);
        }

        return "file://" + path + File.separator + filename;
    }

    /**
     * Streams the asset into dst through an 8 KiB buffer. Any IOException is printed and rethrown,
     * so callers see the failure, and both streams are closed in the finally block. Closing the
     * buffered output also flushes its last bytes, so a failed close is reported as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buffer = new byte[1024 * 8];

        try {
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(dst));
            int bytesRead;

            // read returns -1 at end of stream; only bytesRead bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }

                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a list position to an asset path in the gallery folder, using the photo_files array,
     * and returns "" for a blank entry. Positions come from the adapter, which is sized from a
     * different array, so the two arrays are expected to align entry by entry.
     */
    private String getAssetPath(int position) {
        String filename = "";
        final Resources res = getResources();
        final String[] filenames = res.getStringArray(R.array.Photogallery_1587575603_96e18892df_photo_files);

        if (!filenames[position].isEmpty()) {

            filename = "Photogallery_1587575603_96e18892df/gallery_11/" + filenames[position];
        }

        return filename;
    }

    /**
     * Uses the chooser on Gingerbread and later, or whenever WallpaperHelper prefers it; otherwise
     * it streams the asset directly into WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                openWallpaperChooser(position);
            } else {
                String path = getAssetPath(position);

                if (path != "") {
                    // try to set directly
                    InputStream is = null;

                    try {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast
                        // triggers the success toast; lowered again on failure so no false success
                        // is shown.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // The inner finally closes the asset stream even when setStream
                            // throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the image to public storage so other apps can read it, resolves its MediaStore URI
     * and starts an ACTION_ATTACH_DATA chooser with read and write grants. If no app handles the
     * intent, it opens the system wallpaper picker when one exists, and otherwise sets the
     * wallpaper directly. If the copy or the lookup yields null, nothing happens.
     */
    private void openWallpaperChooser(int position) {
        if (wallpaperEnabled) {
            String path = getAssetPath(position);

            if (path != "") {
                // copy image to external storage so we can use it with external apps
                Uri src = copyImageToPictures(position, Photogallery_1587575603_96e18892df.wallpaperEnabled);
                Uri mediaUri = src == null ? null : findMediaUri(this, new File(src.getPath()));
                Intent intent;

                if (null != mediaUri) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    // The MIME type is also passed as a "mimeType" extra, alongside the intent
                    // type, for receivers that read it from the extras.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Fallback order: the system wallpaper picker first, then the same direct
                        // stream-to-WallpaperManager path that setWallpaper uses.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            // bail out and try to set as wallpaper directly
                            InputStream is = null;

                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        is = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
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
    protected String getActivityTitleForAnalytics() {
        // Also called from the wallpaper paths, where the returned title is discarded.
        return getString(R.string.Photogallery_1587575603_96e18892df_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only under the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register broadcast receiver for wallpaper setter
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver stays registered from onCreate to onDestroy, so the toast can still fire
        // after the user returns from an external chooser app.
        registerReceiver(wallpaperReceiver, intentFilter);

        // Keeps a colour that is already set and derives one only when the field still holds the
        // -1 sentinel.
        if (-1 == windowColor) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

        setToolbarTitle(R.string.Photogallery_1587575603_96e18892df_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (null != this.recyclerView) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Sizing example: on a 1080x1920 display the width is min(360, 640) = 360, giving 3
            // columns of 360. On a 1920x1080 display it is min(640, 360) = 360, 1920/360 = 5 with
            // a remainder, so the count rounds up to 6 and the width becomes 320.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;

            // Rounding the count up makes the tiles shrink to fit instead of leaving a gap at the
            // right edge.
            if (columnCount < (double) display.getWidth() / (double) this.columnWidth) {
                this.columnCount++;
            }

            // Recomputed from the final count so that columnCount × columnWidth does not exceed
            // the display width.
            this.columnWidth = display.getWidth() / this.columnCount;

            this.recyclerView.setHasFixedSize(true);

            // layoutMode is 1 here, so a grid is used; mode 0 and any unknown value fall back to a
            // single-column list.
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(this.layoutManager);
            // columnWidth becomes the thumbnail size, so each holder sizes its image as a
            // columnWidth square.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);

            // Spacing between cells is added only in grid mode.
            if (this.layoutMode == 1) {
                int spacing = 4;
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, (float) spacing));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // same ad loading as in onCreate()
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // ThumbnailHolder stores the adapter position as the item id and the action as the group
        // id: 1 for wallpaper and 3 for share. NO_POSITION (-1) means the holder was not bound,
        // and the item is passed to the superclass.
        int position = item.getItemId();

        if (RecyclerView.NO_POSITION == position) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 is the case matched in onRequestPermissionsResult;
                    // pendingPosition is saved because the grant arrives later, in a separate
                    // callback.
                    permissionRequestCode = 2;
                    pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user; the permission is requested again
                            // once the user confirms the dialog.
                            String message = getString(R.string.file_save_permission_request);
                            // OK asks for the permission again using permissionRequestCode; Cancel
                            // does nothing, so no wallpaper is set.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            ActivityCompat.requestPermissions(Photogallery_1587575603_96e18892df.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                        break;
                                        case DialogInterface.BUTTON_NEGATIVE: {
                                            // cancel click -- do nothing
                                        }
                                        break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create().show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // permission already granted
                        setWallpaper(position);
                    }
                }
                break;
            case 2:
                // The context menu built by ThumbnailHolder adds only groups 1 and 3, so this
                // group has no action.
                break;
            case 3:
                // Shares a content URI made of the FileAssetProvider authority plus the asset
                // path, so the receiving app reads the asset through that provider without a copy
                // to storage. The type is always "image/jpeg", and a blank entry produces no
                // intent.
                if (shareEnabled) {
                    Intent intent = null;

                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String path = getAssetPath(position);

                        if (path != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + path));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }

                    if (null != intent) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Returning true marks the menu item as handled.
        return true;
    }

    /**
     * Looks up the detail activity by name, so a missing class is ignored quietly, and passes the
     * tapped position as "index_position". CLEAR_TOP brings an existing instance of that activity
     * forward instead of stacking a new one.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            String className = "com.ixlerel.dev145147.app693245.Photogallery_1587575603_96e18892df_Content";
            Class<?> openActivity = Class.forName(className);
            Intent openActivityIntent = new Intent(this, openActivity);
            openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            openActivityIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, openActivityIntent);
        } catch (ClassNotFoundException e) {
            // this activity does not exist in the project
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only code 2 is handled here: on a grant, the wallpaper is set for pendingPosition. A
            // denial or cancellation leaves the arrays empty or not granted, and nothing happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, set the pending wallpaper
                    setWallpaper(pendingPosition);

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Written in onContextItemSelected just before the permission request and read back when the
     * result arrives.
     */
    private int pendingPosition;

    /**
     * An inner class so it can read and clear the activity's wallpaperPending flag. It shows the
     * toast only for changes this activity started, and clearing the flag keeps it to one toast
     * per change.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Sized by the photo_index_files array; it binds each thumbnail through the shared ImageLoader
     * and gives every holder the same square size and click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        //Loader for loading Thumbnails in background
        private ImageLoader thumbnailLoader = null;
        private final LayoutInflater inflater;
        private int thumbSize;
        private ItemClickListener2 clickListener;
        String[] photoFiles;
        /**
         * Thumbnails come from this index array, while getAssetPath in the activity reads the
         * photo_files array.
         */
        int arrayResId = R.array.Photogallery_1587575603_96e18892df_photo_index_files;
        Resources resources;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener2 listener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.arrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder h = (ThumbnailHolder) holder;

            if (null != h && h.thumbnail != null) {
                // The view is tagged with the requested path. A non-null drawable from loadImage
                // is shown at once and the tag cleared; with null, the tag stays and the callback,
                // given the same view and path, is left to update it.
                String path = "Photogallery_1587575603_96e18892df/gallery_11/" + this.photoFiles[position];
                h.thumbnail.setTag(path);

                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(h.thumbnail, path);
                BitmapDrawable image = this.thumbnailLoader.loadImage(path, imageLoadCallback);

                if (null != image) {
                    h.thumbnail.setImageDrawable(image);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every row uses the grid entry layout whatever the layout mode, and viewType is
            // ignored.
            int res = R.layout.index_grid_entry;
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);
            return new ThumbnailHolder(view, thumbSize, this.clickListener);
        }

        /**
         * Gives its thumbnail a square of size width×width and forwards taps to the listener. It
         * registers a long-press context menu only when wallpaper or share is enabled.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener2 listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(final View itemView, int width, ItemClickListener2 listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // Can be NO_POSITION (-1) when the item is not bound; the value is passed
                    // through unchanged to onItemClick.
                    int position = getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes into each item's id and the action into its group id, so these
                // group numbers must match the cases in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Set as wallpaper
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                // Share
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

        }
    }

}
