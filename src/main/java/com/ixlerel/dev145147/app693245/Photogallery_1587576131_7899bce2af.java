/*
 * Shows a grid of photo thumbnails from the app's bundled assets and lets the user open a photo,
 * set it as wallpaper or share it. PhotoAdapter reads the thumbnail file list from a string array,
 * builds an asset path for each entry and asks ImageLoader for the image. Its view holders forward
 * taps to onItemClick and build a context menu whose group id (1 wallpaper, 3 share) and item id
 * (the adapter position) are read back in onContextItemSelected. Setting a wallpaper first checks
 * the storage-write permission, copies the asset into a public Pictures folder, registers it with
 * MediaStore and offers a "set as" chooser, or writes it straight to WallpaperManager.
 * wallpaperPending is shared with WallpaperReceiver, registered in onCreate and unregistered in
 * onDestroy, so the success toast appears only after a wallpaper set started here.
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

public class Photogallery_1587576131_7899bce2af extends AndromoActivity implements ItemClickListener2 {
    /**
     * Computed once when the class loads; read by the activity and by PhotoViewHolder to decide
     * whether the wallpaper menu item exists at all.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share menu item; together with wallpaperEnabled it also decides whether a
     * long-press context menu is attached.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for the whole life of
     * the activity instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * -1 marks "not yet set"; onCreate fills it from the theme's primary colour only while it
     * still holds -1.
     */
    int windowColor = -1;
    /**
     * Set to 2 before each storage permission request; onRequestPermissionsResult matches on that
     * same value.
     */
    int permissionRequestCode;
    /**
     * Holds the adapter position across the asynchronous permission request, because the result
     * arrives in a different callback.
     */
    private int pendingPosition;
    private int savedIndex = -1;
    /**
     * True only while a direct WallpaperManager set started here is waiting for its
     * WALLPAPER_CHANGED broadcast; cleared by the receiver or on an IOException.
     */
    private boolean wallpaperPending = false;
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;

    private Uri exportPhotoToStorage(int pos, boolean forWallpaper) {
        Uri outputUri = null;
        File outputFile = null;
        String photoPath = getPhotoPath(pos);
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String photoUriPathSegment = photoUri.getLastPathSegment();
                // The extension keeps its dot and is taken after the last dot only: "a.b.jpg"
                // gives ".jpg", a name with no dot gives "".
                String nameExtension = photoUriPathSegment.lastIndexOf(".") < 0 ? "" : photoUriPathSegment.substring(photoUriPathSegment.lastIndexOf("."));
                String fileName = photoUriPathSegment;
                if (forWallpaper) {
                    fileName = "wallpaper";
                    if (photoUriPathSegment == null || "".equals(photoUriPathSegment)) {
                        // Default extension if the asset has no name
                        nameExtension = ".jpg";
                    }
                } else if (photoUriPathSegment == null || "".equals(photoUriPathSegment)) {
                    fileName = "image";
                    nameExtension = ".jpg";
                }
                // FROYO and newer use the public Pictures directory; older builds assemble the
                // same Pictures/Sample Album path by hand.
                File filesDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sample Album")
                        : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sample Album");
                if (!filesDir.exists()) {
                    // Missing parent folders are created too; if the folder still cannot be made,
                    // opening the output file throws and the method returns null.
                    filesDir.mkdirs();
                }
                String path = filesDir.getAbsolutePath();
                if (path != null) {
                    path = uniqueFilePath(path, fileName, nameExtension);
                }
                if (path != null) {
                    outputUri = Uri.parse(path);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws, which is caught below and yields null.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, outputFile);
                        // The scan broadcast makes the new file visible to gallery apps and to the
                        // MediaStore lookup that follows.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outputUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }

        return outputUri;
    }

    /**
     * Returns a content URI for an image file: the existing MediaStore row matched on the DATA
     * column, or a newly inserted row when none matches and the file exists; null when neither
     * applies. The cursor is closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File f) {
        String filePath = f.getAbsolutePath();
        Uri uri = null;
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Builds the row URI by appending the numeric id to the external images URI, e.g. id
            // 42 gives ".../images/media/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (f.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static String uniqueFilePath(final String dir, final String baseName, final String ext) {
        String fileName = baseName + ext;
        File file = new File(dir, fileName);

        int i = 0;
        while (file.exists()) {
            fileName = baseName + (++i) + ext;
            file = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks; any IOException is printed and rethrown to the caller, and
     * the streams are closed in finally whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        byte[] buf = new byte[8192];

        try {
            // input channel
            is = new BufferedInputStream(afd.createInputStream());

            // create a buffered output stream
            os = new BufferedOutputStream(new FileOutputStream(dst));

            int len;

            // copy the asset into the file
            while ((len = is.read(buf)) != -1) {
                // Only len bytes are written, so a short read near the end does not append stale
                // buffer bytes.
                os.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    // Closing the buffered output stream flushes its last partial buffer, so the
                    // file is complete only after this call.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery folder, or "" when that array entry is
     * empty. It reads photo_files while the adapter reads photo_index_files, so the code relies on
     * both arrays listing photos in the same order; a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int pos) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587576131_7899bce2af_photo_files);
        if (!photoFiles[pos].isEmpty()) {
            photoPath = "Photogallery_1587576131_7899bce2af" + "/gallery_18" + "/" + photoFiles[pos];
        }

        return photoPath;
    }

    /**
     * Does nothing unless wallpaperEnabled. On GINGERBREAD and newer it always goes through the
     * chooser; on older builds it uses the chooser only when WallpaperHelper prefers it, otherwise
     * it streams the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Check the SDK version and apply the appropriate wallpaper method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                launchSetAsIntent(position);
                return;
            } else if (WallpaperHelper.prefersChooser()) {
                launchSetAsIntent(position);
                return;
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that the call
                        // triggers finds the flag and shows the success toast.
                        wallpaperPending = true;
                        InputStream ims = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(ims);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            ims.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Reset so a later wallpaper change from elsewhere does not show a success
                        // toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset, resolves a MediaStore content URI for the copy and offers an
     * ACTION_ATTACH_DATA chooser. If no activity handles it, opens the wallpaper picker when one
     * exists, else sets the wallpaper directly. forWallpaper receives wallpaperEnabled, which is
     * always true past the guard, so the copy is named "wallpaper…". If no content URI can be
     * found, nothing is shown.
     */
    private void launchSetAsIntent(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri photoUri = exportPhotoToStorage(position, wallpaperEnabled);
                File photoFile = photoUri == null ? null : new File(photoUri.getPath());
                photoUri = photoFile == null ? null : findOrInsertMediaUri(this, photoFile);
                if (photoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content URI passed as data.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task rather than on top of
                    // this one.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException notFoundException) {
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            // Used only when starting the chooser throws
                            // ActivityNotFoundException.
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            // Fall back to using the set wallpaper method
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream ims = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        } finally {
                                            ims.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ix) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the detail activity by its class name and opens it with the clicked position under
     * "index_position". CLEAR_TOP brings back an existing instance in the back stack instead of
     * stacking another; when the class cannot be found the click has no effect.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> contentActivityClass = Class.forName("com.ixlerel.dev145147.app693245"
                    + "." + "Photogallery_1587576131_7899bce2af_Content");
            Intent intent = new Intent(this, contentActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // Content activity not available; ignore the click.
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587576131_7899bce2af_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the current theme is the "material" one.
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
     * The menu item id carries the adapter position and the group id the action, both set in
     * PhotoViewHolder.onCreateContextMenu. Groups 1, 2 and 3 are consumed here, group 2 with no
     * action; any other group, or a NO_POSITION item id, goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                // Set As Wallpaper
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        // Remembered because setAsWallpaper may run later, from
                        // onRequestPermissionsResult.
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);
                                android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialog,
                                            final int which) {
                                        // Only the OK button asks for the permission; Cancel
                                        // closes the dialog and the wallpaper is not set.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1587576131_7899bce2af.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set without a prompt.
                            setAsWallpaper(position);
                        }
                    }

                    return true;
                case 2:
                    return true;
                // Share
                case 3:
                    if (shareEnabled) {
                        final Intent shareIntent = shareEnabled ? new Intent(android.content.Intent.ACTION_SEND) : null;
                        Intent chooserIntent = null;
                        if (shareIntent != null) {
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(position);
                            if (photoPath != "") {
                                // The share URI points at the app's own asset provider with the
                                // asset path appended, so sharing neither copies the file to
                                // storage nor checks the storage permission.
                                Uri fileUri = Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/"
                                        .concat(photoPath));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                chooserIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            }
                        }
                        if (chooserIntent != null) {
                            // The chooser only starts when a non-empty asset path produced a URI.
                            startActivity(chooserIntent);
                        }
                    }

                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, sizes and sets up the photo grid, then requests an ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

        setToolbarTitle(R.string.Photogallery_1587576131_7899bce2af_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Targets at least three columns across the shorter side. On a 1000x1920 display:
            // min(333, 640) gives 333, 1000/333 gives 3 columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if ((double) columnCount < (double) display.getWidth() / (double) columnWidth) {
                // Rounds the column count up when the width does not divide evenly: 3 < 1000/333.0
                // (about 3.003), so the count becomes 4.
                columnCount++;
            }

            // Re-derives the width from the final count so the columns fill the display: 1000/4
            // gives 250 pixels, the square size of each thumbnail.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the column width as the thumbnail side and this activity as the
            // click listener.
            photoAdapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        // Request ad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad request made in onCreate when the base class signals a delayed load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the storage request from the context menu, is handled here; any other code
        // goes to the base class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted; set as wallpaper.
                    setAsWallpaper(pendingPosition);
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


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast and clears the flag only when a wallpaper set started here is
     * pending; other wallpaper changes are ignored.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail cell per entry in the photo_index_files array, loading images
     * through ImageLoader.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        int photoArrayId = R.array.Photogallery_1587576131_7899bce2af_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener2 clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener2 clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Builds the asset path from the index array, the same folder getPhotoPath uses
                // for the full-size photos.
                String photoPath = "Photogallery_1587576131_7899bce2af" + "/gallery_18" + "/" + photoFiles[position];

                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, photoPath);
                // The tag records which path this view is waiting for, so the callback can tell
                // whether the recycled view still wants this image.
                photoViewHolder.thumbnail.setTag(photoPath);
                BitmapDrawable bitmap = imageLoader.loadImage(photoPath, callback);
                if (bitmap != null) {
                    // loadImage returned a drawable at once, so it is shown now and the tag is
                    // cleared because no callback result is awaited.
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry,
                    parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener2 clickListener;

            /**
             * Wires click and optional long-press handling and makes the thumbnail a square of
             * thumbnailSize pixels.
             */
            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener2 clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    // The context menu listener is attached only when at least one menu action is
                    // enabled.
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at click time so it reflects the item's current place
                    // in the adapter.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 and the position as item id are decoded again in
                    // onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 marks the share action in onContextItemSelected.
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }

            }
        }
    }

}
