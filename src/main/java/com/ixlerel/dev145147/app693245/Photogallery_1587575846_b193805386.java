/*
 * Shows the bundled gallery photos as a grid or list of thumbnails, opens a detail screen when one
 * is tapped, and offers "set as wallpaper" and "share" from a long-press context menu. The
 * wallpaper path runs from the context menu through a storage-permission check to applyWallpaper.
 * From there it either copies the asset into the public Pictures folder and offers a "set as"
 * chooser, or streams the asset straight into WallpaperManager. pendingPosition carries the chosen
 * photo across the asynchronous permission request. wallpaperPending links direct wallpaper writes
 * to a receiver, which is registered in onCreate and unregistered in onDestroy.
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

/**
 * Acts as the thumbnails' click listener, so taps on items in the nested adapter end up in
 * onItemClick with the adapter position.
 */
public class Photogallery_1587575846_b193805386 extends AndromoActivity implements ItemClickListener2 {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    int windowColor = -1;
    /**
     * Both feature switches are static because the static nested ThumbnailHolder reads them and
     * can only reach static members of the outer class. wallpaperEnabled is fixed once, when the
     * class loads, as the negation of FeatureFlags.isWallpaperDisabled().
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Set to 2 before a permission request; the rationale dialog's OK button reuses it as the
     * request code, and onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, saved before asking for permission so
     * the later result callback knows which photo to apply.
     */
    private int pendingPosition;
    private int pendingIndex = -1;
    /**
     * While true, the next wallpaper-changed broadcast shows the success toast and clears the
     * flag. It is set just before each direct WallpaperManager write and cleared again if that
     * write fails, so a later unrelated change shows no toast. The chooser path never sets it.
     */
    private boolean wallpaperPending = false;


    /**
     * Listens for ACTION_WALLPAPER_CHANGED and reports success only for a change this activity has
     * just written itself.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Held in a field so the very instance registered in onCreate can be passed to
     * unregisterReceiver in onDestroy, which needs the same object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private Uri copyPhotoToGallery(final int position, final boolean forWallpaper) {

        Uri outUri = null;
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            final Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot: "sunset.png" gives ".png", and a name without a dot
                // gives "".
                String fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper copies always get the base name "wallpaper" and keep the source
                // extension; an empty name falls back to "wallpaper.jpg".
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    // Non-wallpaper copies keep the original file name, falling back to
                    // "image.jpg" only when the name is empty.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }

                }

                File dir;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same "Pictures/my photos" path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "my photos");
                else
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "my photos");

                // If the folder cannot be made, opening the output stream later throws an
                // IOException and the method returns null.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String root = dir.getAbsolutePath();
                if (root != null) {
                    root = uniqueFileUri(root, fileName, fileExt);
                }

                File outFile = null;
                if (root != null) {
                    outUri = Uri.parse(root);
                    if (outUri != null) {
                        outFile = new File(outUri.getPath());
                    }
                }

                if (outFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package; for
                        // others it throws, and the catch below returns null.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), outFile);
                        // Asks the media scanner to index the new file so it appears in MediaStore
                        // and gallery apps; findOrInsertMediaUri covers the case where indexing
                        // has not finished yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }

        return outUri;
    }

    /**
     * Turns a file on disk into a MediaStore content Uri by matching its absolute path in the DATA
     * column. It returns the existing row's Uri, inserts a row holding only the path if the file
     * exists but is not indexed, and returns null otherwise. The cursor is closed on every branch.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the images collection Uri; for example, id 42 gives the
            // collection Uri followed by "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            if (cursor != null) { cursor.close(); }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) { cursor.close(); }
            return null;
        }
    }

    private static String uniqueFileUri(String root, String orig, String ext) {
        int i = 0;

        String fileName = orig + ext;
        File f = new File(root, fileName);

        while (f.exists()) {
            fileName = orig + (++i) + ext;
            f = new File(root, fileName);
        }

        return "file://" + root + File.separator + fileName;
    }

    /**
     * Streams the asset into outFile in 8 KB chunks, logging and then rethrowing any IOException.
     * Closing the stream from createInputStream also closes the asset descriptor, so the finally
     * block releases both ends.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buf = new byte[8192];
            bis = new BufferedInputStream(assetFd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            int c;
            // read returns -1 at end of stream, and only the c bytes actually read are written.
            // For example, a 20000-byte asset is written as 8192, 8192 and 3616 bytes.
            while ((c = bis.read(buf)) != -1) {
                bos.write(buf, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // An exception thrown while closing is rethrown from the finally block and replaces
            // any exception already propagating.
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Builds the asset path for position from the photo_files array, or returns "" when that entry
     * is empty; callers test for "" to skip the photo. position must be within the array's bounds.
     * The thumbnails come from a different array (photo_index_files), so the two arrays must list
     * the photos in the same order.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoList = getResources().getStringArray(R.array.Photogallery_1587575846_b193805386_photo_files);
        if (!photoList[position].isEmpty()) {
            photoPath = "Photogallery_1587575846_b193805386/gallery_15/" + photoList[position];
        }
        return photoPath;
    }

    /**
     * On API 9+ or when WallpaperHelper prefers the chooser, the work goes to the "set as" chooser.
     * Otherwise the asset stream is written straight to WallpaperManager.
     */
    private void applyWallpaper(int position) {
        // Does nothing at all when the wallpaper feature is switched off.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                chooseWallpaperApp(position);
                return;
            }
            final String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // The flag is set before writing so the wallpaper-changed broadcast produced
                    // by setStream finds it set and shows the success toast.
                    wallpaperPending = true;
                    final InputStream in = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(in);
                    } finally {
                        in.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Offers the photo to other apps through a "set as" chooser. The photo is first copied into
     * the gallery as "wallpaper.*" and turned into a MediaStore content Uri, and the
     * ACTION_ATTACH_DATA intent grants read and write access to that Uri. If no app can handle it,
     * the method opens the system wallpaper picker when WallpaperHelper reports one, and otherwise
     * writes the asset directly as applyWallpaper does.
     */
    private void chooseWallpaperApp(int position) {
        if (wallpaperEnabled) {
            final String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // forWallpaper receives wallpaperEnabled, which is always true here because of the
                // check above, so the copy is always named "wallpaper".
                final Uri imageUri = copyPhotoToGallery(position, wallpaperEnabled);
                // The chooser is given a content Uri rather than the file Uri, because the read
                // and write grant flags apply to content Uris. A failed copy leaves fullUri null
                // and nothing is launched.
                final Uri fullUri = imageUri == null ? null : findOrInsertMediaUri(this, new File(imageUri.getPath()));
                if (fullUri != null) {
                    getActivityTitleForAnalytics();
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
                            .setDataAndType(fullUri, "image/*")
                            .putExtra("mimeType", "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached only when no activity can handle the chooser.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        final InputStream in = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo, resolving its class by name at runtime and
     * passing the position as "index_position". CLEAR_TOP removes any activities above an existing
     * instance of that screen in the task. If the class cannot be found, the tap is silently
     * ignored.
     */
    @Override
    public void onItemClick(int position) {
        try {
            final Class<?> clazz = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575846_b193805386_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575846_b193805386_activity_title);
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

    /**
     * A single static helper shared by all instances; isParentReachable uses it to check whether
     * the material theme is active.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Up navigation to the parent screen is offered only under the material theme.
     */
    @Override
    protected boolean isParentReachable() {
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
     * Context-menu items carry the photo's adapter position as their item id and the action as
     * their group id (1 for wallpaper, 3 for share), as set in
     * ThumbnailHolder.onCreateContextMenu. Items with NO_POSITION and unknown groups go to the
     * superclass. Group 2 is accepted and consumed without doing anything.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case 1: // set as wallpaper
                if (wallpaperEnabled) {
                    // Code and position are stored before any request because the permission
                    // answer arrives later, in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, a dialog explains the need first. Only OK
                        // triggers the request; Cancel leaves the wallpaper unapplied.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1587575846_b193805386.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create()
                                    .show();
                        } else {
                            // The literal 2 matches permissionRequestCode and the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // The permission is already held, so the wallpaper is applied at once.
                        applyWallpaper(pendingPosition);
                    }
                }
                break;
            case 2:

                break;
            case 3: // send photo
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        // The share intent always declares image/jpeg. Its stream Uri is the asset
                        // path appended to this app's file-provider authority, and it is wrapped
                        // in a chooser. An empty path leaves shareIntent null, so nothing is
                        // started.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        final String photoPath = getPhotoPath(position);
                        if (photoPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first thing after super, and paired with the unregister call in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 marks the window color as not yet set.
        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }


        setToolbarTitle(R.string.Photogallery_1587575846_b193805386_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizing example: on a 1080x1920 display, min(360, 640) gives 360, 1080/360 gives 3
            // columns with nothing to round up, and thumbnails are 360 px. On 1920x1080, min(640,
            // 360) gives 360, and 1920/360 is 5 but 5.33 rounds up to 6 columns. The width is then
            // split again, 1920/6 = 320 px, so the columns fill the width.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize)
                columnCount++;
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm;
            // layoutMode 1 selects the grid and anything else a single-column list.
            // GridLayoutManager extends LinearLayoutManager, so one variable holds either.
            switch (layoutMode) {
                case 0:
                    llm = new LinearLayoutManager(this);
                    break;
                case 1:
                    llm = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    llm = new LinearLayoutManager(this);
                    break;
            }
            layoutManager = llm;
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing between items is added only in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout;
        adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads an ad into the content ad area; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, adLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout;
        adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity's receiver would stay
        // registered after destruction.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only request code 2 is handled here. When permission is granted, the wallpaper is
        // applied to the photo saved in pendingPosition; a denial or an empty result does nothing
        // and shows no message.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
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
     * Pixel edge of each square thumbnail; computed in onCreate before the adapter is created,
     * which captures it.
     */
    private int thumbnailSize = 0;

    /**
     * Feeds the RecyclerView one ThumbnailHolder per name in photo_index_files. Each thumbnail's
     * asset path uses the same folder prefix as getPhotoPath, and images are loaded through the
     * shared ImageLoader instance.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        int photoFilesArrayId = R.array.Photogallery_1587575846_b193805386_photo_index_files;
        Resources resources;
        String[] photoFiles;

        private int thumbnailSize;

        private ItemClickListener2 listener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener2 listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The view's tag is set to the url the view is waiting for, and a callback is given the
         * view and url for loads that finish later. When loadImage returns a drawable at once, it
         * is shown right away and the tag is cleared.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null) {
                if (thumbHolder.thumbnail != null) {
                    final String url = "Photogallery_1587575846_b193805386/gallery_15/" + photoFiles[position];
                    final ImageLoadCallback callback = new ImageLoadCallback(thumbHolder.thumbnail, url);
                    thumbHolder.thumbnail.setTag(url);
                    final BitmapDrawable drawable = imageLoader.loadImage(url, callback);
                    if (drawable != null) {
                        thumbHolder.thumbnail.setImageDrawable(drawable);
                        thumbHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        /**
         * Every holder receives the same thumbnail size and click listener.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, listener);
        }

        /**
         * Holds one thumbnail view and forwards taps and long-press menus for its item.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private final ItemClickListener2 clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener2 listener) {
                super(itemView);
                this.clickListener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to a square of thumbnailSize by thumbnailSize pixels.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns NO_POSITION when the holder is not bound to an
                    // item, and that value is passed on unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Group ids 1 and 3 and the position stored as item id are exactly what
                // onContextItemSelected reads back to pick the action and the photo.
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

    /**
     * Column count for the grid, computed together with thumbnailSize in onCreate.
     */
    private int columnCount = 0;

    /**
     * 1 selects the grid layout; 0 or any other value selects the list.
     */
    private int layoutMode = 1;

}
