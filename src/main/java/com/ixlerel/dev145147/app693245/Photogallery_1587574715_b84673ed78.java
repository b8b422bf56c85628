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

public class Photogallery_1587574715_b84673ed78 extends AndromoActivity implements ItemClickListener2 {
    /**
     * The wallpaper entry is offered only when FeatureFlags.isWallpaperDisabled() returns false. This static
     * value is also read by ThumbnailHolder when it builds the context menu.
     */
    private static boolean wallpaperFeatureEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareFeatureEnabled = true;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    int permissionRequestCode;
    int windowColor = -1;

    private int pendingItemId;
    private int lastIndex = -1;
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1;

    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ItemClickListener2 clickListener;

        private ImageLoader imageLoader = null;

        private int thumbnailSize;

        int photoFilesArrayId = R.array.Photogallery_1587574715_b84673ed78_photo_index_files;
        Resources resources;
        String[] photoFiles;


        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener2 clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }


        @Override
        public final int getItemCount() {
            // The item count comes from the index array, so thumbnails and positions follow that
            // array's order.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                final String assetPath = "Photogallery_1587574715_b84673ed78/gallery_3/" + photoFiles[position];
                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbHolder.thumbnail, assetPath);
                // The tag records which file this recycled view is waiting for. It is set before
                // loadImage() so it is already in place if the image is delivered later.
                thumbHolder.thumbnail.setTag(assetPath);
                BitmapDrawable loadedDrawable = imageLoader.loadImage(assetPath, imageLoadCallback);
                if (loadedDrawable != null) {
                    // it's synchronously set so the pending tag is no longer needed
                    thumbHolder.thumbnail.setImageDrawable(loadedDrawable);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }

        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener2 listener;


            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener2 clickListener) {
                super(itemView);
                this.listener = clickListener;
                itemView.setOnClickListener(this);

                // For providing a context menu if any of the context menu enabling features are enabled
                if (Photogallery_1587574715_b84673ed78.wallpaperFeatureEnabled || Photogallery_1587574715_b84673ed78.shareFeatureEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Thumbnails are square, with the edge computed in onCreate from the display
                    // width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    int pos = getAdapterPosition();
                    listener.onItemClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1587574715_b84673ed78.wallpaperFeatureEnabled) {
                    // The item id carries the adapter position and the group id names the action.
                    // onContextItemSelected switches on these groups, 1 for wallpaper and 3 for
                    // share, and reads the position back from the item id.
                    menu.add(1, pos, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1587574715_b84673ed78.shareFeatureEnabled)
                    menu.add(3, pos, Menu.NONE, R.string.photo_context_menu_share);
            }
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // This broadcast fires for every wallpaper change on the device. The flag limits the
            // toast to changes this activity started.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Set the asset under the given positionIndex as the device wallpaper.
     *
     * @param positionIndex The position of the selected photo in the gallery.
     */
    private void setAsWallpaper(final int positionIndex) {
        if (!wallpaperFeatureEnabled) return;

        // The asset is streamed to WallpaperManager directly only below Gingerbread and when
        // WallpaperHelper reports no support. Every other case goes through the "set as" chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
            final String selectedFile = getPhotoPath(positionIndex);
            if (selectedFile != "") {
                try {
                    // The flag is raised before setStream so it is already set when the
                    // wallpaper-changed broadcast arrives. It is cleared again if the asset cannot
                    // be read.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(selectedFile);
                    try {
                        WallpaperManager.getInstance(Photogallery_1587574715_b84673ed78.this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1587574715_b84673ed78.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsImage(positionIndex);
        }
    }

    /**
     * Copies the requested asset file to the public pictures directory of the external storage
     * and asks the media scanner to scan the copy.
     *
     * @param assetPositionIndex position of the asset file in its array
     * @param forWallpaper if true, the copy is named "wallpaper", else it keeps the asset file name
     *
     * @return a file URI to the copy or null if the asset path could not be resolved or the copy failed
     */
    private Uri copyAssetToPictures(int assetPositionIndex, boolean forWallpaper) {
        // Find the asset file under the given position index
        String assetPath = getPhotoPath(assetPositionIndex);
        // Get some necessary data about the asset file for further use
        File copiedFile = null;
        Uri copiedFileUri = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri == null) {
                return null;
            }
            String assetFileName = assetUri.getLastPathSegment();

            String fileName = assetFileName;
            // The suffix keeps the dot, so "beach.jpg" gives ".jpg", ready to be appended to the
            // new base name.
            String fileSuffix = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));

            if (forWallpaper) {
                // For setting as wallpaper we give a fixated name
                fileName = "wallpaper";
                fileSuffix = (assetFileName != null && !"".equals(assetFileName)) ? (assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."))) : ".jpg";
            } else if (assetFileName == null || "".equals(assetFileName)) {
                // Otherwise the asset name is kept, with a default name as fallback
                fileName = "image";
                fileSuffix = ".jpg";
            }

            // File will be copied to a fixed sub directory of the pictures directory
            String subDirectoryName = "Photo Album";

            // Getting the specific external storage directory location according to the API version
            File picturesDirectory;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subDirectoryName);
            } else {
                picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + subDirectoryName);
            }

            // Creating the directory if it doesn't exist
            if (!picturesDirectory.exists()) {
                picturesDirectory.mkdirs();
            }

            // Making an unique file name inside the directory whose name is derived from the original file name
            // to avoid possible file overwriting when multiple files are copied
            final String externalStorageDirLocation = picturesDirectory.getAbsolutePath();
            final String uniqueFileUri = externalStorageDirLocation != null ? buildUniqueFileUri(externalStorageDirLocation, fileName, fileSuffix) : null;

            if (uniqueFileUri != null) {
                copiedFileUri = Uri.parse(uniqueFileUri);
                // The file path is extracted from the Uri
                if (copiedFileUri != null) {
                    copiedFile = new File(copiedFileUri.getPath());
                }
            }

            // Make sure that we have the necessary instances of file objects
            // Proceed to copy the file and let the media scanner pick it up
            if (copiedFile != null) {
                try {
                    AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                    copyAsset(assetFileDescriptor, copiedFile);
                    // The scan broadcast lets the copy show up in the media store. findMediaUri
                    // still inserts an entry itself if the scan has not finished by then.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedFileUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return copiedFileUri;
    }

    /**
     * Finds the media store entry of the given file or, if there is none yet and the file
     * exists, creates a new one. The ID of the entry is used to build the content Uri of the file.
     *
     * @param context used to access the content resolver
     * @param file The file for which the content Uri is being looked for
     *
     * @return content Uri of the file if it exist or is created, else null
     */
    private static Uri findMediaUri(Context context, File file){
        // Find the specified file in the media store
        String filePath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA+"=? ",
                new String[] { filePath }, null);

        // File has been found, return its prepared content URI
        if (cursor != null && cursor.moveToFirst()) {
            // The content URI of an existing entry is the images collection URI with the row id
            // appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
        } else if (file.exists()) {
            if (cursor != null) { cursor.close(); }
            // File wasn't found in the store, insert a new entry for it
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            // insert returns the URI of the newly created row, or null if the provider refuses it.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) { cursor.close(); }
            return null;
        }
    }

    /**
     * Build a unique file uri.
     *
     * Build a unique file URI of the format {@code dir + '/' + filename + count + fileExtension} like
     * {@code /storage/emulated/0/Pictures/appname/file[12].jpg}
     *
     * if {@code file[0-9].jpg} or {@code file.jpg} exists already.
     *
     * @param dir existing path string for which the unique file is derived from
     * @param filename file name prefix. If a file already exists, then a number will
     * be added to the file name to make it unique.
     * @param fileExtension the file extension used for the file, including the dot
     *
     * @return the unique file URI
     */
    private static String buildUniqueFileUri(String dir, String filename, String fileExtension) {
        int count = 0;
        String uniqueFileName = filename + fileExtension;
        File file = new File(dir, uniqueFileName);
        // The count grows until a free name is found. With wallpaper.jpg and wallpaper1.jpg
        // present this yields wallpaper2.jpg. Nothing is created here, so the name is only free at
        // the time of the check.
        while (file.exists()) {
            count++;
            uniqueFileName = filename + count + fileExtension;
            file = new File(dir, uniqueFileName);
        }
        return "file://" + dir + File.separator + uniqueFileName;
    }

    /**
     * Copy an asset file to the given file.
     *
     * @param assetFile must be a file from the assets that could be opened as AssetFileDescriptor
     * @param dst the destination file
     *
     * @throws IOException when the copy process fails in the middle of the process
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            // write the output file
            byte[] buffer = new byte[8 * 1024];
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, since
            // the last chunk is usually shorter than the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown so copyAssetToPictures skips the media scan for a failed
            // copy.
            throw e;
        } finally {
            // In case we encounter an exception in the process we try to close the streams
            try {
                if (in != null)
                    in.close();
                // Closing the buffered output flushes its remaining bytes, so a failure here can
                // still leave the copy incomplete, and it is rethrown.
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path of the selected photo file under the given positionIndex.
     *
     * @param positionIndex The position of the selected photo in the gallery.
     *
     * @return the asset path, or an empty string if the photo has no file name
     */
    private String getPhotoPath(int positionIndex) {
        String fileName = "";
        String path = "";
        // Positions index this array and the adapter's photo_index_files array alike, so both
        // arrays must keep the same order and length for a tapped thumbnail to map to the right
        // file.
        String[] photoFilesArray = getResources().getStringArray(R.array.Photogallery_1587574715_b84673ed78_photo_files);
        fileName = photoFilesArray[positionIndex];
        if (!fileName.isEmpty()) {
            path = "Photogallery_1587574715_b84673ed78/gallery_3/" + fileName;
        }
        return path;
    }

    /**
     * Offers the asset under the given positionIndex through a "set as" chooser,
     * falling back to setting it as the device wallpaper directly.
     *
     * @param positionIndex The position of the selected photo in the gallery.
     */
    private void setAsImage(final int positionIndex) {
        if (!wallpaperFeatureEnabled) return;

        String path = getPhotoPath(positionIndex);
        Uri mediaUri = null;

        if (path != "") {
            // First copying the specific wallpaper asset file to the public external storage
            Uri uri = copyAssetToPictures(positionIndex, wallpaperFeatureEnabled);
            if (uri == null) { return; }
            // Then getting its content URI from the media store
            mediaUri = findMediaUri(this, new File(uri.getPath()));

            if (mediaUri != null) {
                // Setting up the intent
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(mediaUri, "image/*");
                wallpaperIntent.putExtra("mimeType", "image/*");
                // The receiving app gets access to the media store URI through these grants rather
                // than through its own storage permission.
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                // The chooser is started from an activity context, so this flag only adds a new
                // task if the chosen app needs one.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // This order is used when no app handles ACTION_ATTACH_DATA: first
                    // WallpaperHelper's own fallback, then WallpaperManager with the original
                    // asset rather than the copy.
                    if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        // Otherwise fall back to the WallpaperManager API
                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(Photogallery_1587574715_b84673ed78.this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(Photogallery_1587574715_b84673ed78.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e2) {
                            // do nothing
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail screen is looked up by name at run time. If no such class exists, a tap
            // on a thumbnail does nothing.
            Class activityClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587574715_b84673ed78_Content");
            Intent detailIntent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail screen in the task instead of stacking another
            // one.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The position is passed under "index_position", in the same order as the photo
            // arrays.
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, detailIntent);
        } catch (ClassNotFoundException e) {
            // no detail activity to open
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // An item id of -1 is the position getAdapterPosition reports for a holder no longer
        // bound, so there is no photo to act on.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // Set as wallpaper
            case 1:
                if (wallpaperFeatureEnabled) {
                    // Request code 2 must match the case in onRequestPermissionsResult. The
                    // rationale dialog sends this field, while the direct request below uses the
                    // literal 2.
                    permissionRequestCode = 2;
                    // The position is kept in a field because the permission result arrives later
                    // in onRequestPermissionsResult, which has no menu item to read it from.
                    pendingItemId = itemId;

                    if (ContextCompat.checkSelfPermission(Photogallery_1587574715_b84673ed78.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1587574715_b84673ed78.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the positive button asks for the permission. Any other
                                    // button closes the dialog without a request, so nothing
                                    // happens.
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1587574715_b84673ed78.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(Photogallery_1587574715_b84673ed78.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(Photogallery_1587574715_b84673ed78.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            // Group 2 has no action and is consumed without calling the superclass.
            case 2:
                break;
            // Share
            case 3:
                Intent shareAsIntent = null;
                if (shareFeatureEnabled) {
                    // Create the share intent and start the share activity
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String assetFile = getPhotoPath(itemId);
                    if (assetFile != "") {
                        // Sharing streams the asset through the app's content provider with the
                        // asset path appended. Nothing is copied to storage, so no storage
                        // permission is asked for.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + assetFile));
                        shareAsIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                }
                // The chooser opens only when the share feature is on and the position has a file
                // name.
                if (shareAsIntent != null) startActivity(shareAsIntent);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must register the receiver to finish up the wallpaper
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This is paired with unregisterReceiver in onDestroy. Moving either call to another
        // lifecycle step would register twice or unregister a receiver that is not registered.
        registerReceiver(wallpaperReceiver, intentFilter);
        // The window color must be resolved
        if (windowColor == -1) windowColor = ThemeColors.getPrimaryColor(this);
        setToolbarTitle(R.string.Photogallery_1587574715_b84673ed78_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Calculate thumbnail size and for column count
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side, then the column count is rounded up
            // and the size shrunk to fill the width. For 1000x1920: min(333, 640) = 333, 1000 /
            // 333 = 3, and 3 < 3.003 gives 4 columns of 1000 / 4 = 250 px. For 1080x1920 it stays
            // at 3 columns of 360 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth() / (double)thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // Each cell has the fixed thumbnail size and the item count comes from a resource
            // array, so the adapter's content never changes the RecyclerView's own size.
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

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout. Its value of 4 is the second argument
                // passed to SpacingDecoration.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // External storage permission
            case 2: {
                // A cancelled request delivers an empty result array. In that case the wallpaper
                // is not set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587574715_b84673ed78_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
