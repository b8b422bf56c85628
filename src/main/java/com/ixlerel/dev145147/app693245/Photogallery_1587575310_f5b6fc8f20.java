/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen when one is
 * tapped, and offers context-menu actions to set a photo as wallpaper or share it. In onCreate, a
 * thumbnail size and column count are worked out from the display, and PhotoAdapter is built to
 * load each thumbnail and send taps back to onItemClick. A long press stores the adapter position
 * in the menu item id, and onContextItemSelected routes it to sharing or to the storage permission
 * check. After that check, setWallpaper either streams the asset straight to WallpaperManager or
 * copies it into the public Pictures folder and offers an attach chooser. The wallpaperPending
 * flag links these wallpaper paths to WallpaperSetReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ixlerel.dev145147.app693245;

import android.Manifest;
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

public class Photogallery_1587575310_f5b6fc8f20 extends AndromoActivity implements ItemClickListener2 {
    /**
     * Wallpaper actions follow FeatureFlags. Both flags are static, so every PhotoViewHolder
     * reads the same values when it decides whether to offer a context menu.
     */
    private static boolean allowWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean allowShare = true;
    /**
     * Holds the request code used when asking for write-storage permission. It is set to 2 before
     * each request, matching the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Remembers which photo the wallpaper action was for, because the permission result arrives
     * later in a separate callback that carries no position.
     */
    private int pendingItemPosition;
    /**
     * Set just before a wallpaper is written and cleared by the receiver or on failure, so the
     * success toast only appears for wallpaper changes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept in a final field so that the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Here -1 means no color chosen yet; onCreate replaces it with the theme's primary color.
     */
    int windowColor = -1;
    private int lastPosition = -1;

    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Edge length in pixels of each square thumbnail. It stays 0 until onCreate sizes it from the
     * display and passes it to the adapter.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * Picks the layout manager in onCreate: 1 gives a grid with spacing decoration, and 0 or any
     * other value gives a plain vertical list.
     */
    private int layoutMode = 1;

    /**
     * Binds each entry of the photo index array resource to a square thumbnail cell. The item
     * count equals the length of that array, and every holder shares the same click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        private int thumbSize;
        Resources resources;
        String[] fileNames;
        /**
         * Array of thumbnail file names; the adapter position indexes this array, and the same
         * position is used later to index the full-size photo array in getAssetPath.
         */
        int fileNamesRes = R.array.Photogallery_1587575310_f5b6fc8f20_photo_index_files;
        private ItemClickListener2 listener;

        /**
         * Passes taps and context-menu requests from one grid cell back to the activity, always
         * using the cell's current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener2 listener;

            public PhotoViewHolder(View photoView, int thumbSize, ItemClickListener2 listener) {
                super(photoView);
                this.listener = listener;

                photoView.setOnClickListener(this);
                // The context-menu listener is attached only when at least one action is enabled,
                // so with both disabled a long press shows no menu at all.
                if (allowWallpaper || allowShare) {
                    photoView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) photoView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces every thumbnail to a square of thumbSize by thumbSize, so cells in a
                    // grid row line up at the width onCreate computed.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // updating; the listener receives that value unchanged.
                    int index = getAdapterPosition();
                    listener.onItemClick(index);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the item id of each menu entry, and the group id tells
                // onContextItemSelected which action was chosen: Menu.FIRST for wallpaper,
                // Menu.FIRST + 2 for share.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (allowWallpaper) {
                    menu.add(Menu.FIRST, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (allowShare) {
                    menu.add(Menu.FIRST + 2, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Obtained once per adapter from ImageLoader.getInstance and reused for every bind.
         */
        private ImageLoader imageLoader = null;

        public PhotoAdapter(Context context, int size, ItemClickListener2 listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            // The file name list is read once when the adapter is built, so later changes to the
            // resource are not seen until a new adapter is created.
            fileNames = resources.getStringArray(fileNamesRes);
            thumbSize = size;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // Skips binding when the inflated row has no thumbnail view, so layouts without an
            // ImageView still work.
            if (holder == null || holder.thumbnail == null) {
                return;
            }
            String imagePath = "Photogallery_1587575310_f5b6fc8f20/gallery_8/" + fileNames[position];
            ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, imagePath);

            // Tags the view with the path it is waiting for before the load starts. If the loader
            // returns a drawable at once, it is shown and the tag is cleared, since nothing is
            // still pending.
            holder.thumbnail.setTag(imagePath);
            BitmapDrawable drawable = imageLoader.loadImage(imagePath, callback);
            if (drawable != null) {
                holder.thumbnail.setImageDrawable(drawable);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context with attachToRoot false, because RecyclerView
            // adds the view itself. The shared thumbSize and listener are handed to every new
            // holder.
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoView, thumbSize, listener);
        }
    }

    /**
     * Shows a success toast when the system broadcasts ACTION_WALLPAPER_CHANGED, but only if this
     * activity set wallpaperPending; the flag is reset so one change gives one toast.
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

    private Uri copyImageToPictures(int position, boolean forWallpaper) {
        String assetPath = getAssetPath(position);
        Uri photoUri = null;
        File picturesDir = null;
        if (assetPath != "") {
            photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                String imageName = photoUri.getLastPathSegment();
                String imageExt = imageName.lastIndexOf(".") < 0 ? "" : imageName.substring(imageName.lastIndexOf("."));

                if (forWallpaper) {
                    if (imageName != null && !"".equals(imageName)) {
                        imageExt = imageName.lastIndexOf(".") < 0 ? "" : imageName.substring(imageName.lastIndexOf("."));
                        imageName = "wallpaper";
                    } else {
                        imageName = "wallpaper";
                        imageExt = ".jpg";
                    }
                } else {
                    if (imageName == null || "".equals(imageName)) {
                        imageName = "image";
                        imageExt = ".jpg";
                    }
                }
                // From FROYO on, the platform API for the public Pictures directory is used; older
                // versions build the same path by hand under external storage.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "lui e lei");
                } else {
                    picturesDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                                    File.separator + "lui e lei");
                }

                // The subfolder is created on first use. mkdirs also creates any missing parent
                // directories.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String uniqueFileNameUri = picturesDir.getAbsolutePath();
                if (uniqueFileNameUri != null) {
                    uniqueFileNameUri = uniqueFileUri(uniqueFileNameUri, imageName, imageExt);
                }
                photoUri = uniqueFileNameUri != null ? Uri.parse(uniqueFileNameUri) : null;

                File image = null;
                if (photoUri != null) {
                    image = new File(photoUri.getPath());
                }

                if (image != null) {
                    try {
                        AssetManager am = getResources().getAssets();
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset makes it throw IOException, and then the method returns
                        // null.
                        AssetFileDescriptor afd = am.openFd(assetPath);
                        copyAsset(afd, image);
                        // The media scanner broadcast lets the new file be indexed, which
                        // getMediaUri relies on when it later looks the file up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }

        return photoUri;
    }

    /**
     * Turns a file path into a MediaStore content Uri. It first looks for an existing image row
     * whose DATA column equals the absolute path and builds the Uri from that row's _ID. If there
     * is no row but the file exists, it inserts a new row; if the file is missing, it returns
     * null.
     */
    private static Uri getMediaUri(Context context, File file) {
        String imagePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();

        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String whereClause = MediaStore.Images.Media.DATA + "=? ";
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, whereClause,
                new String[]{imagePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(columnIndex);
            // The cursor is closed on both branches before returning, so no query result is left
            // open.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String directory, String filename, String fileExt) {
        int counter = 0;
        String candidateName = filename + fileExt;
        File candidateFile = new File(directory, candidateName);
        while (candidateFile.exists()) {
            counter++;
            candidateName = filename + counter + fileExt;
            candidateFile = new File(directory, candidateName);
        }

        return "file://" + directory + File.separator + candidateName;
    }

    /**
     * Streams the asset into the destination file through an 8 KB buffer until read returns -1.
     * Errors are printed and then rethrown, so the caller sees the failure. The input is closed
     * before the output, and closing the buffered output writes out any bytes still held in its
     * buffer.
     */
    private static void copyAsset(AssetFileDescriptor sourceFd, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            is = new BufferedInputStream(sourceFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));
            byte [] buf = new byte [8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to the full-size asset path using the photo files array, which is a
     * different resource from the thumbnail array the adapter uses. It returns an empty string
     * when that entry is blank, and callers check for this before opening anything.
     */
    private String getAssetPath(int position) {
        String[] fileNames = getResources().getStringArray(R.array.Photogallery_1587575310_f5b6fc8f20_photo_files);
        if ((!fileNames[position].isEmpty())) {
            return "Photogallery_1587575310_f5b6fc8f20/gallery_8/" + fileNames[position];
        }
        return "";
    }

    /**
     * Chooses how to apply a wallpaper. Below GINGERBREAD, unless WallpaperHelper.prefersChooser
     * says otherwise, the asset is streamed straight into WallpaperManager. Otherwise the attach
     * chooser path is used, which works through a copy registered with MediaStore.
     */
    private void setWallpaper(int position) {
        if (allowWallpaper) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast triggered by the write finds it set; an IOException lowers it
                        // again and shows a failure toast.
                        wallpaperPending = true;
                        InputStream imageInputStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(imageInputStream);
                        } finally {
                            imageInputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperWithChooser(position);
            }
        }
    }

    /**
     * Copies the photo into Pictures, resolves its MediaStore Uri, and sends ACTION_ATTACH_DATA
     * through a chooser so another app can apply it. If no app can handle the chooser, it opens
     * the wallpaper picker when one exists, and otherwise sets the wallpaper directly from the
     * asset.
     */
    private void setWallpaperWithChooser(int position) {
        if (allowWallpaper) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri photoUri = copyImageToPictures(position, allowWallpaper);
                Uri mediaUri = photoUri == null ? null : getMediaUri(this, new File(photoUri.getPath()));
                if (mediaUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the receiving app open the MediaStore Uri without
                    // holding storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String chooserTitle = getString(R.string.set_as_chooser_title);
                    final Intent chooser = Intent.createChooser(intent, chooserTitle);
                    // NEW_TASK is added to the chooser intent before it is started.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException actNotFound) {
                        // ActivityNotFoundException means no app accepted the attach intent, so
                        // the method falls back to the wallpaper picker and then to a direct
                        // write.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        } else {
                            try {
                                if (assetPath != "") {
                                    wallpaperPending = true;
                                    InputStream imageInputStream = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(imageInputStream);
                                    } finally {
                                        imageInputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (final NullPointerException npe) {
                            } catch (final IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Class<?> cls;
        Intent contentIntent = null;
        try {
            cls = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575310_f5b6fc8f20_Content");
            contentIntent = new Intent(this, cls);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575310_f5b6fc8f20_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed label reported as this screen's type, as opposed to the title string above.
        return "Photo Index";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        boolean handled = false;

        switch (item.getGroupId()) {
            case Menu.FIRST:
                // wallpaper
                handled = true;
                if (allowWallpaper) {
                    permissionRequestCode = 2;
                    // The position is saved before any permission request so that
                    // onRequestPermissionsResult can finish the same wallpaper action once access
                    // is granted.
                    pendingItemPosition = position;
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        setWallpaper(pendingItemPosition);
                    } else {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String permissionExplanation = getString(R.string.file_save_permission_request);
                            // Both dialog buttons share this listener, and only the positive
                            // button goes on to request the permission; cancel just closes the
                            // dialog.
                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1587575310_f5b6fc8f20.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(permissionExplanation)
                                    .setPositiveButton(android.R.string.ok, clickListener)
                                    .setNegativeButton(android.R.string.cancel, clickListener)
                                    .create()
                                    .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                }
                break;
            case Menu.FIRST + 2:
                // share
                handled = true;
                if (allowShare) {
                    Intent shareIntent = null;
                    if (allowShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's real extension
                        // is.
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            // The stream Uri points at the app's own content provider authority
                            // with the asset path appended, so receiving apps read the file
                            // through that provider without any copy being made to storage.
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + assetPath));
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
            case Menu.FIRST + 1:
                handled = true;
                break;
        }

        // Only item ids that are NO_POSITION, or whose group matches none of the three cases,
        // reach the superclass here.
        return handled ? true : super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered before anything else in onCreate and is unregistered in
        // onDestroy, so it stays active for the activity's whole life.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }
        setToolbarTitle(R.string.Photogallery_1587575310_f5b6fc8f20_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Sizes the thumbnails at a third of the shorter display side, then rounds the column
            // count up to fill the width and recomputes the size to match. For example, 1000 by
            // 1800 gives 333, then 3 columns; because 1000/333 is about 3.003, that becomes 4
            // columns of 250 pixels. At 1080 by 1920 the result is 3 columns of 360 pixels.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3 );
            columnCount = display.getWidth() / thumbSize;
            if ((double)columnCount < (double)display.getWidth() / (double)thumbSize)
                columnCount++;
            thumbSize = display.getWidth() / columnCount;

            // Fixed size tells RecyclerView that adapter changes will not resize the list itself,
            // which lets it skip some layout passes.
            this.recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbSize, this);

            if (layoutMode == 1) {
                // Spacing is added only in grid mode, matching the case that builds a
                // GridLayoutManager.
                RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // The ad is loaded into the contentAdLayout container whether or not the recycler view was
        // found.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again into the same container when the base activity reports a delayed ad
        // load.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; without it the receiver would leak past the
        // activity's lifetime.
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
    public void onRequestPermissionsResult(int requestCode,
                                        String permissions[], int[] grantResults) {
        // Request code 2 matches the one used in onContextItemSelected; any other code is passed
        // to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted;
                    setWallpaper(pendingItemPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the current theme is the material one.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // Supplies this screen's layout through the base activity's content hook; onCreate looks
        // up the recycler and ad container views by id after super.onCreate.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * A single static helper shared by all instances, used only by isParentReachable to test the
     * current theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
}
