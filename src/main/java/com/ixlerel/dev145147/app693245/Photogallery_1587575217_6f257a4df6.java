/*
 * Shows photo thumbnails from the app's gallery assets in a RecyclerView grid, opens a detail
 * activity on tap, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes square thumbnails from the screen and builds PhotoIndexAdapter, whose holders pass taps
 * back through onItemClick and build the context menu with the adapter position as item id and the
 * action as group id. onContextItemSelected checks the storage permission before setAsWallpaper,
 * which either streams the asset into WallpaperManager or copies it to the public Pictures folder,
 * registers it with MediaStore and offers an ATTACH_DATA chooser. wallpaperPending is shared
 * between the direct-set paths and WallpaperChangeReceiver, which shows one success toast per
 * pending set.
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

public class Photogallery_1587575217_6f257a4df6 extends AndromoActivity implements ItemClickListener2 {

    /**
     * Computed once when the class loads. It gates both the wallpaper context-menu entry built in
     * the static holder class and the wallpaper methods of the activity.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Always true here, so every holder registers itself as a context-menu listener and every
     * share request proceeds.
     */
    private static boolean shareEnabled = true;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the theme helper reports the "material"
        // theme.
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

    /**
     * -1 marks "not yet fetched"; onCreate replaces it with the theme's primary color.
     */
    int windowColor = -1;
    /**
     * Created in onCreate only when the layout contains the recycler view, so it can stay null.
     */
    PhotoIndexAdapter adapter;

    /**
     * A non-static inner class, so it reads and clears this activity's wallpaperPending; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Pixel side length of each square thumbnail, set in onCreate as screen width divided by
     * columnCount.
     */
    private int itemSize = 0;
    private int columnCount = 0;

    // 0 = list, 1 = grid
    private int layoutMode = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Positions here index the photo_index_files array, while wallpaper and share look up the same
     * position in photo_files, so the two arrays must match entry for entry.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        String[] photoNames;
        Resources resources;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        int indexFilesArrayId = R.array.Photogallery_1587575217_6f257a4df6_photo_index_files;
        private final LayoutInflater inflater;
        private ItemClickListener2 clickListener;

        /**
         * Reads the name array once. thumbnailSize is the pixel side length that every holder
         * applies to its ImageView.
         */
        public PhotoIndexAdapter(Context context, int thumbnailSize, ItemClickListener2 clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(indexFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // One item per name, so an empty array gives an empty grid.
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates PhotoThumbnailHolder.
            PhotoThumbnailHolder itemHolder = (PhotoThumbnailHolder)holder;

            if (itemHolder != null && itemHolder.thumbnail != null) {
                // Asset-relative path, e.g. the name "a.jpg" becomes
                // "Photogallery_1587575217_6f257a4df6/gallery_6/a.jpg".
                String photoPath = "Photogallery_1587575217_6f257a4df6/gallery_6/" + photoNames[position];

                final ImageLoadCallback callback = new ImageLoadCallback(itemHolder.thumbnail, photoPath);
                // The tag records which asset this recycled view is now waiting for. When
                // loadImage returns a drawable at once, it is shown and the tag is cleared,
                // since no later load is pending for this view.
                itemHolder.thumbnail.setTag(photoPath);
                // A non-null result is shown immediately. On null, the view keeps its tag and is
                // left to the callback built from the same view and path.
                BitmapDrawable thumbDrawable = imageLoader.loadImage(photoPath, callback);
                if (thumbDrawable != null) {
                    itemHolder.thumbnail.setImageDrawable(thumbDrawable);
                    itemHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoThumbnailHolder(contentView, thumbnailSize, clickListener);
        }

        public static final class PhotoThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener2 clickListener;

            public PhotoThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener2 clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The long-press menu is registered only while at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square of thumbnailSize pixels, e.g. 360 × 360 on a
                    // 1080-pixel-wide screen with three columns.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // This can be RecyclerView.NO_POSITION while an update is pending, and the
                    // value is passed on as it is.
                    int adapterPosition = getAdapterPosition();
                    clickListener.onItemClick(adapterPosition);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id encodes the
                // action (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, adapterPosition, Menu.NONE, R.string.photo_context_menu_wallpaper);  //groupId, itemId, order, title
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Set true just before a direct WallpaperManager.setStream, and cleared on failure or by the
     * receiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;

    /**
     * Remembers the long-pressed position across the asynchronous permission request so
     * onRequestPermissionsResult can resume with it.
     */
    private int selectedPosition;

    /**
     * Set to 2 before a permission request so the rationale dialog's listener sends the same code
     * that onRequestPermissionsResult expects.
     */
    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Code 2 is the wallpaper storage-permission request. An empty grant array means the
        // request was cancelled, so nothing is done.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks the file up in MediaStore by its DATA path and returns a content URI ending in the row
     * id. If there is no row and the file exists, it inserts one and returns the insert's URI;
     * otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The cursor is closed before returning on a hit; the close after this block
                // covers a miss.
                cursor.close();
                return Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
            }
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Appends an increasing counter until the name is free: if "wallpaper.jpg" exists it tries
     * "wallpaper1.jpg", then "wallpaper2.jpg", and so on.
     */
    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        String newFileName = fileName + fileExt;
        File newFile = new File(dirPath, newFileName);
        int i = 0;
        while (newFile.exists()) {
            i++;
            newFileName = fileName + i + fileExt;
            newFile = new File(dirPath, newFileName);
        }
        return "file://" + dirPath + File.separator + newFileName;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // work with ATTACH_DATA intent
    /////////////////////////////////////////////////////////////////////////////////////
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {

        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "beach.jpg" gives ".jpg"; a name without a dot
                // gives "".
                String fileExt = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));
                String baseName = "image";
                if (forWallpaper) {
                    baseName = "wallpaper";
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileExt = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                } else {
                    // Outside wallpaper mode the whole asset file name, extension included,
                    // becomes the base name, and fileExt is still appended after it.
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        baseName = assetFileName;
                    } else {
                        // ".jpg" is used only when the asset path has no usable last segment.
                        fileExt = ".jpg";
                    }
                }

                Uri copyUri = null;
                File copyFile = null;
                File photoDir = null;
                // Environment.getExternalStoragePublicDirectory exists from API 8; older devices
                // build the Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Sample Album");
                } else {
                    photoDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Sample Album");
                }

                // The mkdirs result is not checked; a failure shows up later as an IOException
                // when the output file is opened, and the method then returns null.
                if (!photoDir.exists())
                    photoDir.mkdirs();

                String filePath = photoDir.getAbsolutePath();
                if (filePath != null) {
                    // Picks a file name not already in the album, so an earlier copy is never
                    // overwritten.
                    filePath = uniqueFilePath(filePath, baseName, fileExt);
                }
                if (filePath != null) {
                    copyUri = Uri.parse(filePath);
                    if (copyUri != null) {
                        copyFile = new File(copyUri.getPath());
                    }
                }
                if (copyFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package. On an
                        // IOException the method returns null.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), copyFile);
                        // make the picture available to the media ecosystem.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri);
                        // The scan broadcast lets MediaStore index the new file.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        return null;
                    }
                }
                return copyUri;
            }
        }
        return null;
    }

    /**
     * Copies in 8192-byte chunks through buffered streams and rethrows any IOException after
     * logging it. Only the two streams are closed here, not the AssetFileDescriptor passed in.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buf = new byte[8192];

                inputStream = new BufferedInputStream(assetFd.createInputStream());
                outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
                // read returns -1 at end of stream; each chunk writes only the c bytes actually
                // read.
                for (int c; (c = inputStream.read(buf)) != -1; ) {
                    outputStream.write(buf, 0, c);
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
                throw ioex;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                    throw ioex;
                }
            }
    }

    /**
     * Reads photo_files on every call. An empty entry yields "", which callers treat as "no
     * photo", and a position outside the array throws.
     */
    private String getPhotoAssetPath(int position) {
        String[] photoNames = getResources().getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_files);
        if (!photoNames[position].isEmpty()) {
            return "Photogallery_1587575217_6f257a4df6/gallery_6/" + photoNames[position];
        }
        return "";
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // the stream is set directly only before API 9 on devices that do not need the chooser
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(position);
            } else {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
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
            }
        }
    }

    /**
     * Needs a real file with a MediaStore content URI, because the target app receives the image
     * only through the ATTACH_DATA intent and its URI permission grant.
     */
    private void setWallpaperWithChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // get a local copy of the image
                Uri copyUri = copyAssetToPictures(position, wallpaperEnabled);

                // A null copy skips the MediaStore lookup, and with no content URI nothing is
                // launched.
                Uri contentUri = copyUri == null ? null : findOrInsertMediaUri(this, new File(copyUri.getPath()));
                if (contentUri != null) {

                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(contentUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(
                            attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser's target start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfex) {
                        // When no activity can take the chooser, the helper's wallpaper picker is
                        // tried first, and a direct setStream only when there is no picker.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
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
                            } catch (NullPointerException nullptr) {
                                // the calling activity was destroyed...
                            }
                        }
                    }
                }
            }
        }
    }

    private int lastPosition = -1;

    @Override
    public void onItemClick(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found,
            // the tap does nothing.
            Class<?> detailClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575217_6f257a4df6_Content");
            Intent detailIntent = new Intent(this, detailClass);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped position travels under the key "index_position", and CLEAR_TOP reuses an
            // existing detail activity in the back stack.
            detailIntent.putExtra("index_position", position);

            ActivityLauncher.start(this, detailIntent);

        } catch(ClassNotFoundException clnf) {
            // just in case
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575217_6f257a4df6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // windowColor is fetched only while it still holds the -1 default.
        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

        setToolbarTitle(R.string.Photogallery_1587575217_6f257a4df6_activity_title);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // base size is a third of the smaller screen dimension
            int minDimension = Math.min(display.getWidth()/3, display.getHeight()/3);

            // Worked example on a 1080 × 1920 screen: minDimension = min(360, 640) = 360 and
            // 1080/360 = 3 exactly, so there are 3 columns of 360 px. On a 1920 × 1080 screen:
            // min(640, 360) = 360 and 1920/360 = 5 while 5.33 > 5, so there are 6 columns of 320
            // px.
            int itemsPerRow = display.getWidth() / minDimension;

            columnCount = itemsPerRow;
            // Adds one column whenever the division has a remainder, so the column count is
            // rounded up.
            if (itemsPerRow < (display.getWidth() / (double)minDimension))
                ++columnCount;

            itemSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1, so the grid manager with columnCount columns is used unless
            // it is changed.
            switch (layoutMode) {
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
            adapter = new PhotoIndexAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Ads load once here and again in onDelayedAdLoad.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in onCreate, so it receives no broadcasts after the
        // activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id is the adapter position stored by the holder in onCreateContextMenu.
        final int adapterPosition = item.getItemId();

        if (adapterPosition != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case 1:
                {
                    // set as

                    if (wallpaperEnabled)
                    {
                        // Code 2 sends the permission result to the wallpaper branch of
                        // onRequestPermissionsResult, which uses selectedPosition.
                        this.permissionRequestCode = 2;
                        this.selectedPosition = adapterPosition;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=  PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String dialogMessage = getString(R.string.file_save_permission_request);

                                // The same listener serves both buttons; only the positive one
                                // requests the permission, so cancel just closes the dialog.
                                DialogInterface.OnClickListener onPermissionOkListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1587575217_6f257a4df6.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(dialogMessage)
                                        .setPositiveButton(android.R.string.ok, onPermissionOkListener)
                                        .setNegativeButton(android.R.string.cancel, onPermissionOkListener)
                                        .create().show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission has already been granted
                            setAsWallpaper(selectedPosition);
                        }
                    }

                    break;
                }

                case 2:
                {
                    // show

                    // not used
                    break;
                }

                case 3:
                {
                    // share
                    if (shareEnabled)
                        shareImage(adapterPosition);

                    break;
                }

                default:
                    return super.onContextItemSelected(item);
            }
            // Groups 1, 2 and 3 count as handled even when their feature is disabled.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Shares through a content URI built from the FileAssetProvider authority plus the asset path,
     * always typed image/jpeg. An empty asset path leaves shareIntent null, and then nothing
     * starts.
     */
    private void shareImage(int position) {
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String assetPath = getPhotoAssetPath(position);

                if (assetPath != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                            "content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + assetPath));

                    shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                }
            }
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED; registered in onCreate, unregistered in onDestroy.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Toasts only while a direct set is pending, so a WALLPAPER_CHANGED broadcast while
            // the flag is false shows nothing; clearing the flag limits each set to one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
