/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it,
 * or set it as wallpaper. onCreate sizes square columns from the display and hands the column
 * width to PhotoAdapter, which loads thumbnails by key through ImageLoader. Taps and context-menu
 * picks come back to the activity by adapter position, and a wallpaper pick may first go through a
 * storage-permission request. Setting wallpaper either streams the asset to WallpaperManager or
 * copies it into the public pictures folder, registers it with the media store and offers an
 * ATTACH_DATA chooser. wallpaperPending links a wallpaper change this activity started to the
 * toast shown by WallpaperReceiver.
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

public class Photogallery_1587575907_8bda4d9539 extends AndromoActivity implements ItemClickListener2 {
    /**
     * Read once when the class loads, so a flag change takes effect only in a new process; it
     * gates the wallpaper menu entry and both wallpaper paths.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates both the share context-menu entry and the share action in onContextItemSelected.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    Photogallery_1587575907_8bda4d9539.PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    int windowColor = -1;
    private int lastIndex = -1;
    /**
     * Set to true just before a direct setStream call and cleared on failure, so WallpaperReceiver
     * only toasts for changes this activity started, and only once.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1587575907_8bda4d9539.WallpaperReceiver();
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it to resume
     * the pending wallpaper action.
     */
    private final int REQUEST_WRITE_STORAGE = 2;
    /**
     * Thumbnail edge in pixels, worked out in onCreate so that columnCount columns fill the
     * display width.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 and any other value select a plain vertical list.
     */
    private int layoutType = 1;
    /**
     * Adapter position saved before a permission request so the wallpaper action can resume once
     * the result arrives.
     */
    private int pendingPosition;
    int permissionRequestCode;


    /**
     * Shows the success toast when the system reports a wallpaper change, but only if this
     * activity started one.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1587575907_8bda4d9539.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587575907_8bda4d9539.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Its item count comes from the photo index string array, while the activity's getPhotoPath
     * indexes a second array with the same positions, so the two arrays must line up in length and
     * order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int photoArrayRes;
        Resources resources;
        String[] photoFiles;
        private ImageLoader imageLoader;
        private final LayoutInflater inflater;
        private ItemClickListener2 clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener2 clickListener) {
            this.imageLoader = null;
            this.photoArrayRes = R.array.Photogallery_1587575907_8bda4d9539_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // Read once at construction; the adapter never reloads this array, so the item count
            // stays fixed for its lifetime.
            this.photoFiles = this.resources.getStringArray(this.photoArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }


        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoAdapter.PhotoViewHolder viewHolder = (PhotoAdapter.PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Example: an entry "a.jpg" gives the key
                // "Photogallery_1587575907_8bda4d9539/gallery_16/a.jpg", the same prefix
                // getPhotoPath uses for full-size assets.
                final String imageKey = "Photogallery_1587575907_8bda4d9539" + "/gallery_16/" + this.photoFiles[position];
                ImageView imageView = viewHolder.thumbnail;
                // The callback holds both the view and the key, which lets a late-finishing load
                // be matched to the view's tag.
                ImageLoadCallback callback = new ImageLoadCallback(imageView, imageKey);
                // The key stays on the view as its tag while the image loads. A drawable returned
                // at once by loadImage is shown straight away and the tag is cleared.
                viewHolder.thumbnail.setTag(imageKey);
                BitmapDrawable drawable = this.imageLoader.loadImage(imageKey, callback);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent; the RecyclerView attaches it itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // The holder sets the thumbnail size once here, so every cell is square at the column
            // width chosen in onCreate.
            return new PhotoAdapter.PhotoViewHolder(itemLayoutView, this.thumbnailSize, this.clickListener);
        }
        /**
         * Sends taps and context-menu creation back by adapter position; the activity resolves
         * that position against its string arrays.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private ItemClickListener2 clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener2 clickListener) {
                super(view);
                this.thumbnail = null;
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // With both features off no context menu is registered, so a long press does
                // nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square thumbnail, for example 360 by 360 when the column width is
                    // 360.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // This may be RecyclerView.NO_POSITION (-1) while the item is being removed or
                    // rebound; it is passed on unchanged.
                    int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item id and the group id names the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }

            }
        }
    }

    // Copies the asset at the given position into the public pictures folder and returns its file URI.
    private Uri exportImageUri(int position, boolean wallpaperFormat) {
        String path = this.getPhotoPath(position);
        // getPhotoPath returns "" for an empty array entry, so such photos yield no export.
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri == null) {
                return null;
            }
            String fileName = uri.getLastPathSegment();
            // Takes the text from the last dot onward, for example "beach.photo.jpg" gives ".jpg";
            // a name with no dot gives an empty suffix.
            String suffix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
            if (wallpaperFormat) {
                if (fileName == null || "".equals(fileName)) {
                    suffix = ".jpg";
                } else {
                    suffix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                }
                // Wallpaper exports keep the source extension under a fixed base name, so
                // "beach.jpg" is saved as "wallpaper.jpg", or a numbered variant if that name is
                // taken.
                fileName = "wallpaper";
            } else if (fileName == null || "".equals(fileName)) {
                // A path with no last segment is saved as "image.jpg" in normal mode.
                fileName = "image";
                suffix = ".jpg";
            }

            File folder;
            // API 8 and later ask the system for the public pictures folder; older releases build
            // the same layout by hand, and both use the "Photo Album" subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Photo Album");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Photo Album");
            }

            if (!folder.exists()) {
                // Creates the folder and any missing parents.
                folder.mkdirs();
            }

            String saveDirPath = folder.getAbsolutePath();
            if (saveDirPath != null) {
                saveDirPath = uniqueFileUri(saveDirPath, fileName, suffix);
            }

            File saveFile = null;
            Uri saveUri = null;
            if (saveDirPath != null) {
                saveUri = Uri.parse(saveDirPath);
                if (saveUri != null) {
                    saveFile = new File(saveUri.getPath());
                }
            }

            if (saveFile != null) {
                try {
                    AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(path);
                    copyStream(descriptor, saveFile);
                    // Asks the media scanner to index the new file so gallery apps and the media
                    // store can find it.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", saveUri);
                    this.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed open or copy returns null, and setAsImage then does nothing.
                    return null;
                }
            }

            return saveUri;
        } else {
            return null;
        }
    }

    /**
     * Finds the media-store row whose data path equals the file's absolute path and returns its
     * content URI, for example ".../images/media/42" for id 42. With no match it inserts a row for
     * a file that exists, and it returns null when the file is missing. The cursor is closed
     * whichever way the lookup goes.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        Uri resultUri = null;
        String path = imageFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int photoId = cursor.getInt(cursor.getColumnIndex("_id"));
            resultUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            resultUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return resultUri;
    }

    // Appends a counter to the base name until no file with that name exists in the directory.
    private static String uniqueFileUri(String dirPath, final String baseName, final String suffix) {
        String fileName = baseName + suffix;
        int counter = 0;
        for (File candidate = new File(dirPath, fileName); candidate.exists(); candidate = new File(dirPath, fileName)) {
            ++counter;
            fileName = baseName + counter + suffix;
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Errors are printed and rethrown
     * to the caller. The finally block closes input before output, and a failure in either close
     * is also rethrown.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File output) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(output));

            int c;
            while ((c = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Callers treat the returned "" as "no photo at this position". A position past the end of the
     * array throws instead.
     */
    private String getPhotoPath(int position) {
        String[] filenames = this.getResources().getStringArray(R.array.Photogallery_1587575907_8bda4d9539_photo_files);
        return !filenames[position].isEmpty() ? "Photogallery_1587575907_8bda4d9539" + "/gallery_16/" + filenames[position] : "";
    }

    /**
     * On API 9 and later, or when WallpaperHelper prefers a chooser, the work goes to setAsImage.
     * Otherwise the asset is streamed straight into WallpaperManager, and the flag set beforehand
     * lets WallpaperReceiver confirm success.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                this.setAsImage(position);
            } else {
                String path = this.getPhotoPath(position);
                if (path != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream inputStream = this.getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closed in finally, so the asset stream is released even when
                            // setStream throws.
                            inputStream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Clearing the flag on failure keeps a later unrelated wallpaper change
                        // from showing the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Exports the asset as a wallpaper-named copy, resolves its media-store content URI and offers
     * an ATTACH_DATA "set as" chooser. If no activity can take the chooser, it opens the wallpaper
     * picker when WallpaperHelper reports one, or else sets the wallpaper directly from the asset.
     */
    private void setAsImage(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                // wallpaperEnabled is true inside this branch, so the export always uses the
                // "wallpaper" base name here.
                Uri uri = this.exportImageUri(position, wallpaperEnabled);
                Uri mediaUri = uri == null ? null : findOrInsertMediaUri(this, new File(uri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The receiving app gets a content URI, not a file path, and needs these
                    // grants to open it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // Lets the chooser start from a context outside the current task stack.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();

                    try {
                        this.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached only when no activity can handle the chooser intent.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream inputStream = this.getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Opens the photo detail activity, loaded by class name, at the tapped position through the
     * "index_position" extra. CLEAR_TOP reuses an instance already in the task rather than
     * stacking a new one. If the class cannot be loaded the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Intent intent = new Intent(this, Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575907_8bda4d9539_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1587575907_8bda4d9539_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The up affordance is offered only when the current theme is "material".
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
     * Reverses the encoding from onCreateContextMenu: the item id is the adapter position and the
     * group id selects the action. NO_POSITION and unknown groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        boolean handled = false;
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both fields are stored before any request so that the dialog path and
                        // onRequestPermissionsResult see the same code and position.
                        this.permissionRequestCode = REQUEST_WRITE_STORAGE;
                        this.pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale is due, a dialog explains the need
                            // first; only OK goes on to the request, and Cancel leaves things as
                            // they are.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String message = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int whichButton) {
                                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                            // The request code here is
                                            // permissionRequestCode, which is 2 at this point and so
                                            // equals REQUEST_WRITE_STORAGE. Both request paths
                                            // therefore reach the same branch of
                                            // onRequestPermissionsResult.
                                            ActivityCompat.requestPermissions(Photogallery_1587575907_8bda4d9539.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                        }

                                    }
                                };
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                                AlertDialog alertDialog = alertBuilder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create();
                                alertDialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_WRITE_STORAGE);
                            }
                        } else {
                            // With the permission already held, the wallpaper is set at once, with
                            // no request round trip.
                            this.setAsWallpaper(pendingPosition);
                        }
                    }
                    handled = true;
                    break;
                case 2:
                    // Group 2 is consumed with no action.
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent("android.intent.action.SEND");
                            // The declared type is always image/jpeg, whatever the asset's
                            // extension.
                            shareIntent.setType("image/jpeg");
                            String path = this.getPhotoPath(position);
                            if (path != "") {
                                // Shares through a content URI made of the app's file asset
                                // provider authority followed by the asset path, so no copy is
                                // written for sharing.
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + path));
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            } else {
                                // An empty path leaves nothing to share, and the later null check
                                // skips the launch.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered right after the superclass setup and stays registered until
        // onDestroy.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        // -1 marks the window color as not yet read.
        if (this.windowColor == -1) {
            this.windowColor = ThemeColors.getPrimaryColor(this);
        }

        this.setToolbarTitle(R.string.Photogallery_1587575907_8bda4d9539_activity_title);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            // Based on the shorter display side, so landscape gets more columns. Example:
            // 1080x1920 gives min(360, 640) = 360, so 3 columns; 1920x1080 gives 360, then
            // 1920/360 = 5.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // Rounds the column count up when the width does not divide evenly. Example: width
            // 1000 with column 333 gives 3, and 3 < 3.003, so 4 columns.
            if ((double) this.columnCount < (double) display.getWidth() / (double) this.columnWidth) {
                ++this.columnCount;
            }

            // Shrinks each column so the columns fill the width exactly; in the 1000-pixel example
            // this gives 250.
            this.columnWidth = display.getWidth() / this.columnCount;
            // Item size does not depend on adapter content, so RecyclerView can skip relayout when
            // the data changes.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter uses the final column width as its square thumbnail size and sends item
            // clicks back to this activity.
            this.adapter = new Photogallery_1587575907_8bda4d9539.PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // Spacing is added only for the grid layout.
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad load into the same container whenever the base class signals a delayed
        // load.
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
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
        // Other request codes go to the superclass so its own permission requests still work.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // A denial or an empty result leaves the wallpaper unchanged
            // without any message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setAsWallpaper(pendingPosition);
                return;
            }
        } else {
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
        // Sets the layout that holds the recycler and the ad container looked up in onCreate.
        this.setContentView(R.layout.photo_index_main);
    }


}
