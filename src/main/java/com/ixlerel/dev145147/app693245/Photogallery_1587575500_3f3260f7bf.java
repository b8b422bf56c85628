/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, set it as wallpaper or
 * share it. onCreate sizes square tiles from the display and hands them to IndexAdapter, whose
 * view holders send taps to onItemClick and build a long-press menu whose item IDs are adapter
 * positions. onContextItemSelected turns those choices into a share chooser or, after a
 * storage-permission check that may resume in onRequestPermissionsResult, into setWallpaper.
 * Setting a wallpaper either copies the asset to public Pictures storage and offers it through an
 * attach-data chooser, or streams it straight to WallpaperManager and raises wallpaperSetPending
 * so WallpaperReceiver can confirm success.
 */
package com.ixlerel.dev145147.app693245;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

public class Photogallery_1587575500_3f3260f7bf extends AndromoActivity implements
        ItemClickListener2
{
    protected RecyclerView              recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    IndexAdapter                        indexAdapter;
    /**
     * -1 marks the colour as unset, and onCreate then fills it from the theme's primary colour.
     */
    int                                 windowColor                 = -1;
    private static final int            GRID_TYPE               = 1;
    private static final int            LIST_TYPE               = 0;
    private int                         pendingIndex            = -1;
    /**
     * Read once when the class loads. The static view holder checks this same value when deciding
     * whether to offer the wallpaper menu entry.
     */
    private static boolean              wallpaperEnabled        = !FeatureFlags.isWallpaperDisabled();
    private static boolean              shareEnabled            = true;
    /**
     * Raised just before a direct WallpaperManager write and cleared on failure or when
     * WallpaperReceiver sees the change, so only wallpapers set by this activity produce a success
     * toast.
     */
    private boolean                     wallpaperSetPending     = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or the
     * receiver leaks or the unregister call throws.
     */
    private final BroadcastReceiver     wallpaperReceiver       = new WallpaperReceiver();
    /**
     * Photo index saved before a permission request, so onRequestPermissionsResult can finish the
     * wallpaper action for the same photo.
     */
    private int                         selectedPhotoIndex;
    /**
     * Set to 2 before a permission request. PermissionDialogListener reads it, so its request
     * comes back under the same code that onRequestPermissionsResult handles.
     */
    int                                 permissionRequestCode;

    /**
     * Tile side in pixels, computed in onCreate and passed to IndexAdapter.
     */
    private int                         columnWidth             = 0;
    private int                         columnCount             = 0;
    /**
     * Fixed at GRID_TYPE, so onCreate builds a grid layout and adds spacing.
     */
    private int                         layoutType              = GRID_TYPE;

    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Copies the photo asset at index into a fixed subfolder of the public Pictures directory and
     * returns a file URI for the copy, or null when the copy fails. For a wallpaper the copy is
     * named wallpaper plus the asset's extension; otherwise the asset's own file name is kept.
     * uniqueFileUri picks a free name, copyStream writes the bytes, and a media-scanner broadcast
     * asks the system to index the new file.
     */
    @SuppressLint({ "NewApi", "WorldReadableFiles" })
    private Uri copyToPublicDirectory(int index, boolean isWallpaper) {
        Uri photoUri = null;
        String assetPath = getPhotoPath(index);
        // An empty path means the photo_files entry is blank, and then no file is written and null
        // is returned.
        if(assetPath != "") {
            Uri fileUri = Uri.parse(assetPath);
            if(fileUri != null) {
                String fileName = "image";
                String fileExt = ".jpg";
                String filePath = null;
                // Takes the file name from the last path segment, so gallery_9/pic.png gives
                // pic.png and fileExt .png.
                fileName = fileUri.getLastPathSegment();
                fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if ((fileName == null) || ((fileName != null) && ("".equals(fileName)))) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        // Keeps the original extension but renames the file, so pic.png becomes
                        // wallpaper.png, or wallpaper1.png if that name is taken.
                        fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ((fileName == null) || ((fileName != null) && ("".equals(fileName)))) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File outputDir = null;
                // From API 8 the standard public Pictures directory is used. Older versions build
                // the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "mia galleria");
                } else {
                    outputDir = new File(
                            Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "mia galleria");
                }
                // If the folder cannot be created, the failure shows up later as an IOException
                // from the copy, and the method then returns null.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String outputPath = outputDir.getAbsolutePath();
                if (outputPath != null) {
                    filePath = uniqueFileUri(outputPath, fileName, fileExt);
                }
                if (filePath != null) {
                    photoUri = Uri.parse(filePath);
                }
                File outputFile = null;
                if (photoUri != null) {
                    outputFile = new File(photoUri.getPath());
                }
                if (outputFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException and the method returns null.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(
                                assetPath);
                        copyStream(afd, outputFile);
                        // findMediaUri does not wait for this scan to finish; it inserts a
                        // MediaStore row itself if the file is not indexed yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                photoUri));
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
     * Returns a MediaStore content URI for imageFile. It uses the existing row whose DATA column
     * equals the absolute path, or inserts a new row when the file exists but is not indexed. It
     * returns null when neither holds, for example when the copy is missing. The cursor is closed
     * after either branch.
     */
    @SuppressLint("NewApi")
    private static Uri findMediaUri(Context context, File imageFile) {
        Uri imageUri = null;
        String filePath = imageFile.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // We found the ID.
            int id = cursor
                    .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (imageFile.exists()) {
            // File is not in database yet, but exists in file system.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }

    private static String uniqueFileUri(String dir, String fileName, String fileExt) {
        String newFileName = fileName + fileExt;
        File testFile = new File(dir, newFileName);
        int i = 0;
        while (testFile.exists()) {
            i++;
            newFileName = fileName + i + fileExt;
            testFile = new File(dir, newFileName);
        }
        return "file://" + dir + File.separator + newFileName;
    }

    /**
     * Copies the whole asset to outputFile through an 8 KB buffer and overwrites any existing
     * file. IOExceptions are logged and rethrown so copyToPublicDirectory can return null. The
     * input is closed before the output, and closing the buffered output flushes its remaining
     * bytes.
     */
    private static void copyStream(AssetFileDescriptor fd, File outputFile)
            throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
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
     * Builds the asset-relative path for entry index of the photo_files array, or an empty string
     * when that entry is blank; callers treat the empty string as no photo. An index outside the
     * array throws ArrayIndexOutOfBoundsException, so callers must pass a real adapter position.
     */
    private String getPhotoPath(int index) {
        String path = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_files);
        if (!photoFiles[index].isEmpty()) {
            path = "Photogallery_1587575500_3f3260f7bf/gallery_9/" + photoFiles[index];
        }
        return path;
    }

    /**
     * Sets photo photoIndex as wallpaper when the feature is on. From API 9, or whenever
     * WallpaperHelper.prefersChooser() is true, it hands off to attachAsWallpaper. Otherwise it
     * writes the asset straight to WallpaperManager.
     */
    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    || (WallpaperHelper.prefersChooser())) {
                attachAsWallpaper(photoIndex);
            } else {
                String assetPath = getPhotoPath(photoIndex);
                if(assetPath != "") {
                    try {
                        // Raised before the write so that WallpaperReceiver finds it set when the
                        // wallpaper-changed broadcast arrives and shows the success toast. The
                        // catch below lowers it again.
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(
                                assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        String errMsg = getString(R.string.failed_to_set_wallpaper);
                        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Offers the photo to other apps as an image to attach, which is how the system's set-as
     * choices are reached. This needs a MediaStore content URI, so the asset is first copied to
     * public storage and resolved through findMediaUri; if either step yields null, nothing
     * happens.
     */
    @SuppressLint({ "NewApi" })
    @SuppressWarnings("deprecation")
    private void attachAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(photoIndex);
            if(assetPath != "") {
                // wallpaperEnabled is true here because of the check above, so the copy is named
                // as a wallpaper.
                Uri photoUri = copyToPublicDirectory(photoIndex, wallpaperEnabled);
                Uri imageUri = photoUri == null ? null : findMediaUri(this, new File(photoUri.getPath()));
                if (imageUri != null) {
                    String wallpaperMimeType = "image/*";
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, wallpaperMimeType);
                    intent.putExtra("mimeType", wallpaperMimeType);
                    // The grant flags let the receiving app read and write the content URI through
                    // this intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app accepts the chooser intent, the system wallpaper picker is
                        // tried first, then a direct WallpaperManager write as in setWallpaper.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if(assetPath != "") {
                                    try {
                                        // Uses the same pending-flag handling as the direct path
                                        // in setWallpaper, so a success still triggers the
                                        // receiver's toast.
                                        wallpaperSetPending = true;
                                        InputStream inputStream = getResources().getAssets().open(
                                                assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperSetPending = false;
                                        String errMsg = getString(R.string.failed_to_set_wallpaper);
                                        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int itemPosition) {
        try {
            // Loaded by name, so if the class is absent the tap simply does nothing. CLEAR_TOP
            // closes the activities above an existing instance instead of stacking a new one.
            Class<?> cls = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575500_3f3260f7bf_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The opened activity gets the tapped adapter position under index_position. The value
            // can be RecyclerView.NO_POSITION if the tap arrives during a layout change.
            intent.putExtra("index_position", itemPosition);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587575500_3f3260f7bf_activity_title);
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
        // Parent navigation is offered only under the material theme.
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
     * Handles the long-press menu built in IndexViewHolder.onCreateContextMenu. The item ID is the
     * photo's adapter position and the group ID picks the action: 1 for wallpaper, 3 for share.
     * Group 2 is consumed with no action, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean result = true;
        // NO_POSITION (-1) means the holder had no position when the menu was built, so no photo
        // action is taken.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are stored before permission is requested. Whether the answer
                    // comes through PermissionDialogListener or the direct request,
                    // onRequestPermissionsResult then resumes with the same photo.
                    permissionRequestCode = 2;
                    selectedPhotoIndex = itemId;
                    if (ContextCompat
                            .checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale should be shown, a dialog explains the
                        // reason first, and its OK button requests the permission through
                        // PermissionDialogListener.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String msg = getString(R.string.file_save_permission_request);
                            PermissionDialogListener permissionListener = new PermissionDialogListener(
                                    this);
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, permissionListener)
                                    .setNegativeButton(android.R.string.cancel, permissionListener).create().show();
                        } else {
                            ActivityCompat
                                    .requestPermissions(
                                            this,
                                            new String[] {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            2);
                        }
                        // Without permission the method stops here. setWallpaper runs later only
                        // if onRequestPermissionsResult reports a grant.
                        break;
                    }
                    setWallpaper(selectedPhotoIndex);
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getPhotoPath(itemId);
                        if(assetPath != "") {
                            // The stream is a content URI made of the asset provider's authority
                            // followed by the asset path. Unlike the wallpaper action, no file is
                            // copied here.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/"
                                                                                + assetPath));
                            shareIntent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        } else {
                            // A blank photo entry leaves nothing to share, so no chooser is shown.
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for system wallpaper changes for the activity's whole lifetime; see
        // wallpaperReceiver.
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        // check for window color
        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }
        setToolbarTitle(R.string.Photogallery_1587575500_3f3260f7bf_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Each tile starts at a third of the shorter screen side; the column count is then
            // rounded up and the width shared evenly. On a 1000x1600 display, min(333,533)=333 and
            // 1000/333=3, but 1000/333.0≈3.003, so there are 4 columns. On 1080x1920 it stays at 3
            // columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / columnWidth);
            if (columnCount < (display.getWidth() / (double) columnWidth)) {
                columnCount++;
            }
            // Recomputing from the final count makes the columns fill the width. In the examples
            // this gives 250 px for 4 columns and 360 px for 3.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
            case GRID_TYPE:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            case LIST_TYPE:
                layoutManager = new LinearLayoutManager(this);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets this activity as its click listener, so taps come back to
            // onItemClick.
            indexAdapter = new IndexAdapter(this, columnWidth, this);
            if (layoutType == GRID_TYPE) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(indexAdapter);
        }
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The ad is loaded here and again in onDelayedAdLoad, into the same layout.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only request code 2, the wallpaper storage request, is handled here. An empty
        // grantResults array, which the system delivers when a request is interrupted, counts as a
        // denial.
        switch (requestCode) {
        case 2: {
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                setWallpaper(selectedPhotoIndex);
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

    /**
     * Runs for each wallpaper-changed broadcast. It toasts only when wallpaperSetPending shows
     * that this activity made the change, then clears the flag so later changes from elsewhere
     * stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (wallpaperSetPending) {
                final String msg = context.getString(R.string.wallpaper_set_successfully);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies square thumbnail tiles for the entries of the photo_index_files array. The item
     * count comes from that array, while the activity uses the same positions to index
     * photo_files. A given position therefore refers to one entry in each array.
     */
    public static final class IndexAdapter extends
            RecyclerView.Adapter<IndexAdapter.IndexViewHolder> {
        private ImageLoader                       imageLoader       = null;
        int                                       arrayResId        = R.array.Photogallery_1587575500_3f3260f7bf_photo_index_files;
        Resources                                 resources         = null;
        String[]                                  photoFiles        = null;
        private int                               columnWidth       = 0;
        private final LayoutInflater              inflater;
        private ItemClickListener2                itemClickListener = null;

        public IndexAdapter(Context context, int tileWidth,
                ItemClickListener2 clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            columnWidth = tileWidth;
            this.itemClickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final IndexViewHolder holder,
                final int position) {
            if (holder != null && holder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoPath, but takes the file name from
                // photo_index_files.
                final String assetPath = "Photogallery_1587575500_3f3260f7bf/gallery_9/" + photoFiles[position];
                final ImageLoadCallback callback = new ImageLoadCallback(
                        holder.thumbnail, assetPath);
                // The view is tagged with its asset before loading. When loadImage returns a
                // drawable at once, it is shown now and the tag is cleared.
                holder.thumbnail.setTag(assetPath);
                final BitmapDrawable result = imageLoader.loadImage(assetPath, callback);
                if (result != null) {
                    holder.thumbnail.setImageDrawable(result);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so the layout's parameters resolve.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new IndexViewHolder(itemView, columnWidth, itemClickListener);
        }

        /**
         * Holds one tile and forwards its tap and long press. The listener and the static feature
         * flags decide what each gesture does.
         */
        public static final class IndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener2 listener;

            public IndexViewHolder(View itemView, int columnWidth,
                    ItemClickListener2 listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is registered only when it would have at least one entry.
                if ((wallpaperEnabled) || (shareEnabled)) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to a columnWidth square so every grid cell has the
                    // same size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION during a pending
                    // layout; the value is passed on unchanged.
                    final int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item ID, which onContextItemSelected reads
                // back as the photo index. There, group IDs 1 and 3 select wallpaper and share.
                final int itemIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemIndex, Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemIndex, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
