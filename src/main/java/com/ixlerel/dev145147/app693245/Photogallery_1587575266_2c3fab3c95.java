/*
 * Shows the app's bundled gallery photos as a grid of thumbnails and lets the user open a photo,
 * set it as wallpaper, or share it. onCreate sizes the thumbnails from the display and builds a
 * PhotoAdapter, whose view holders send taps to onItemClick and build a context menu. Each menu
 * item carries the adapter position as its item id and the action as its group id, and
 * onContextItemSelected reads both back. The wallpaper action passes through a storage-permission
 * check, keeping the photo index in pendingItemId until the grant arrives. It then either copies
 * the asset into public Pictures and offers it to other apps, or writes it straight into
 * WallpaperManager. The wallpaperPending flag is shared with WallpaperReceiver, which shows a
 * success toast when the system reports the wallpaper changed.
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

//============================================================

public class Photogallery_1587575266_2c3fab3c95
    extends
        AndromoActivity
    implements
        ItemClickListener2
{
    /**
     * Static so the nested view holder can read it; it decides whether the wallpaper menu entry
     * exists and whether both wallpaper methods do anything.
     */
    private static boolean wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();
    /**
     * Together with wallpaperEnabled, it decides whether view holders attach a context menu at
     * all.
     */
    private static boolean shareEnabled     = true;
    /**
     * Used only by isParentReachable to test for the material theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper =
            new AndromoActivity.ThemeHelper();

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before asking for storage permission; the dialog listener reads it, and
     * onRequestPermissionsResult matches the same literal 2.
     */
    int permissionRequestCode;
    /**
     * Photo index saved across the asynchronous permission request, so the wallpaper can be set
     * for the right photo once the grant arrives.
     */
    private int pendingItemId;

    /**
     * -1 means the primary color has not been looked up yet.
     */
    int windowColor = -1;
    private int savedLayoutId = -1;

    /**
     * True only while a direct WallpaperManager write started here is waiting for the system's
     * wallpaper-changed broadcast. The chooser path never sets it, so no success toast appears
     * there.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens during the
     * activity's lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver =
            new WallpaperReceiver();

    /**
     * Thumbnail edge in pixels and grid column count, both computed in onCreate from the display
     * size.
     */
    private int thumbnailSize = 0;
    private int spanCount     = 0;
    /**
     * 1 selects a grid layout with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutMode    = 1;

    //--------------------------------------------------------
    private Uri saveWallpaperFile(final int photoIndex,
                                  final boolean forWallpaper)
    {
        final String filePath = getPhotoAssetPath(photoIndex);

        File
            destination = null;

        // An empty path means the photo array has no file name at this index.
        if (filePath == "")
        {
            return null;
        }

        final Uri
            uriOriginal = Uri.parse(filePath);

        if (uriOriginal == null)
        {
            return null;
        }

        // For an asset path such as ".../gallery_7/beach.png" this yields "beach.png".
        String
            filename =
                uriOriginal.getLastPathSegment();

        // The extension keeps its dot: "beach.png" gives ".png", and a name without a dot gives
        // "".
        String
            extension =
                filename.lastIndexOf(".") < 0 ? "" : filename.substring(
                        filename.lastIndexOf("."));

        if (forWallpaper)
        {
            // For a wallpaper the name is always "wallpaper" and the asset's extension is kept, so
            // repeated saves give wallpaper.jpg, wallpaper1.jpg, and so on.
            extension =
                (filename != null && ! "".equals(filename))
                        ? (filename.lastIndexOf(".") < 0 ? "" : filename.substring(
                              filename.lastIndexOf(".")))
                        : ".jpg";

            filename = "wallpaper";
        }
        else if (filename == null || "".equals(filename))
        {
            extension = ".jpg";
            filename  = "image";
        }

        final File
            dir;

        // Both branches point at the same subfolder under Pictures; the public-directory API is
        // used only from API level 8 onward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO )
        {
            dir =
                new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                    File.separator + "lui e sofi");
        }
        else
        {
            dir =
                new File(
                    Environment.getExternalStorageDirectory()
                        + File.separator
                        + "Pictures"
                        + File.separator
                        + "lui e sofi");
        }

        // mkdirs also creates missing parents. If creation fails, the FileOutputStream in the copy
        // throws, and the method returns null.
        if (! dir.exists())
        {
            dir.mkdirs();
        }

        String path = dir.getAbsolutePath();
        String uriNew =
                   path != null
                       ? buildUniqueFileUri(path,
                                            filename,
                                            extension)
                       : null;

        Uri
            uri =
                uriNew != null
                        ? Uri.parse(uriNew)
                        : null;

        destination =
            uri != null
                    ? new File(uri.getPath())
                    : null;

        // When no destination could be built, uri is also null, so null is returned.
        if (destination != null)
        {
            try
            {
                // An IOException from opening the asset or from the copy is caught below and turns
                // into a null result.
                final AssetFileDescriptor
                    asset =
                        getResources().getAssets()
                            .openFd(filePath);

                copyAssetToFile(asset,
                                destination);

                // The scan request is asynchronous; it lets gallery apps find the new file, but
                // the index may not be updated yet when this returns.
                sendBroadcast(
                    new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }

        return uri;
    }

    //--------------------------------------------------------
    private static
    Uri findOrInsertMediaUri(final Context context,
                             final File file)
    {
        // Turns a file on disk into a MediaStore content uri that other apps can open. It first
        // looks for an image row whose _data column equals the absolute path; if none exists and
        // the file is present, it inserts a row holding only that path. It returns null when
        // neither step succeeds, and it closes the cursor on every branch.
        final String filePath  =
                                file.getAbsolutePath();

        // The single placeholder binds the absolute path, so at most the row for this exact file
        // is matched.
        Cursor cursor =
            context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Files.FileColumns._ID },
                    "_data=? ",
                    new String[] { filePath },
                    null);

        if (cursor != null && cursor.moveToFirst())
        {
            // A matching row with id 42 gives the images collection uri with "/42" appended.
            int id = cursor.getInt(
                            cursor.getColumnIndex(
                                    MediaStore.Files.FileColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
        }
        else if (file.exists())
        {
            // Reached when the query matched nothing or returned a null cursor, but the file was
            // written.
            if (cursor != null)
            {
                cursor.close();
            }

            final ContentValues
                values = new ContentValues();

            // Inserting the row directly gives a usable content uri even if the scan requested in
            // saveWallpaperFile has not finished.
            values.put(MediaStore.Images.Media.DATA, filePath);

            return
                context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return null;
    }

    //--------------------------------------------------------
    private static
    String buildUniqueFileUri(String baseDir,
                              String baseName,
                              String extension)
    {
        int i = 0;

        String name = baseName + extension;
        File
            file = new File(baseDir, name);

        while (file.exists())
        {
            name = baseName + (++i) + extension;
            file = new File(baseDir, name);
        }

        return "file://" + baseDir + File.separator + name;
    }

    //--------------------------------------------------------
    private static
    void copyAssetToFile(AssetFileDescriptor asset,
                         File file)
            throws IOException
    {
        // Streams the asset into the file in 8 KB chunks. Any IOException is printed and rethrown,
        // so saveWallpaperFile sees the failure and returns null.
        InputStream        input  = null;
        OutputStream       output = null;

        try
        {
            byte[] buf = new byte[8192];

            input =
                new BufferedInputStream(
                        asset.createInputStream());

            output =
                new BufferedOutputStream(
                        new FileOutputStream(file));

            int len = 0;

            // read returns -1 at end of stream; only len bytes are written because the last chunk
            // is usually shorter than the buffer.
            while ( (len = input.read(buf)) != -1)
            {
                output.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                // Closing in finally releases both streams on success and on failure. Closing
                // output also flushes the buffered bytes, without which the file could end up
                // truncated.
                if  (input != null)
                {
                    input.close();
                }

                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    //--------------------------------------------------------
    private String getPhotoAssetPath(final int photoIndex)
    {
        // Builds the asset path from the photo_files array, or returns "" for an empty entry;
        // every caller checks for "". An index outside the array throws
        // ArrayIndexOutOfBoundsException. The adapter draws thumbnails from a different array
        // (photo_index_files), so positions in both arrays must refer to the same photo.
        String[] photoFiles =
            this.getResources().getStringArray(
                 R.array.Photogallery_1587575266_2c3fab3c95_photo_files);

        return
            (! photoFiles[photoIndex].isEmpty())
                    ? "Photogallery_1587575266_2c3fab3c95/gallery_7/"
                         + photoFiles[photoIndex]
                    : "";
    }

    //--------------------------------------------------------
    private void setWallpaper(final int photoIndex)
    {
        // Does nothing when the wallpaper feature is off.
        if (! Photogallery_1587575266_2c3fab3c95.wallpaperEnabled)
        {
            return;
        }

        // Uses the chooser on API 9 and later or when WallpaperHelper prefers it; otherwise it
        // writes the asset bytes straight to the system wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser())
        {
            applySetAsWallpaper(photoIndex);
        }
        else
        {
            final String wallpaperPath = getPhotoAssetPath(photoIndex);

            if (wallpaperPath != "")
            {
                try
                {
                    // Set before setStream so that the wallpaper-changed broadcast finds it true
                    // and WallpaperReceiver shows the success toast.
                    wallpaperPending = true;

                    final InputStream
                        inStream =
                            this.getResources().getAssets()
                                .open(wallpaperPath);

                    try
                    {
                        WallpaperManager
                            .getInstance(Photogallery_1587575266_2c3fab3c95.this)
                            .setStream(inStream);
                    }
                    finally
                    {
                        // Closes the asset stream even when setStream throws.
                        inStream.close();
                    }

                    getActivityTitleForAnalytics();
                }
                catch (IOException e)
                {
                    // Cleared on failure so that a later unrelated wallpaper change does not
                    // produce a success toast.
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1587575266_2c3fab3c95.this,
                                   R.string.failed_to_set_wallpaper,
                                   Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void applySetAsWallpaper(final int photoIndex)
    {
        // Saves the photo to public storage, gets a MediaStore uri for it and offers it to other
        // apps through an ATTACH_DATA chooser. If no app can take it, it falls back to the
        // wallpaper picker or to a direct WallpaperManager write. If saving or the media lookup
        // fails, nothing is shown.
        if (! Photogallery_1587575266_2c3fab3c95.wallpaperEnabled)
        {
            return;
        }

        final String wallpaperPath = getPhotoAssetPath(photoIndex);

        if (wallpaperPath != "")
        {
            // The forWallpaper argument is wallpaperEnabled, which is always true past the check above,
            // so the copy is always saved under the name "wallpaper" with the asset's extension.
            final Uri
                uri =
                    saveWallpaperFile(
                            photoIndex,
                            Photogallery_1587575266_2c3fab3c95.wallpaperEnabled);

            Uri mediaUri = uri == null ? null : findOrInsertMediaUri(this,
                                       new File(uri.getPath()));

            if (mediaUri != null)
            {
                // ATTACH_DATA asks the user which installed app should use the image, for example
                // as wallpaper.
                final Intent
                    intent =
                        new Intent(Intent.ACTION_ATTACH_DATA);

                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app read (and write) the MediaStore uri without holding storage
                // permission itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                final Intent
                    chooser =
                        Intent.createChooser(
                                intent,
                                getString(R.string.set_as_chooser_title));

                // NEW_TASK lets the chooser start in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try
                {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException e)
                {
                    // Fallback order when nothing handles the chooser: the system wallpaper picker
                    // if WallpaperHelper reports one, otherwise the same direct stream write used
                    // in setWallpaper.
                    if (WallpaperHelper.hasWallpaperPicker())
                    {
                        WallpaperHelper.openWallpaperPicker(this);
                    }
                    else
                    {
                        try
                        {
                            if (wallpaperPath != "")
                            {
                                try
                                {
                                    wallpaperPending = true;

                                    final InputStream
                                        inStream =
                                            this.getResources().getAssets()
                                                .open(wallpaperPath);

                                    try
                                    {
                                        WallpaperManager
                                            .getInstance(Photogallery_1587575266_2c3fab3c95.this)
                                            .setStream(inStream);
                                    }
                                    finally
                                    {
                                        inStream.close();
                                    }

                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException ex)
                                {
                                    wallpaperPending = false;

                                    Toast.makeText(Photogallery_1587575266_2c3fab3c95.this,
                                            R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (java.lang.NullPointerException ex)
                        {
                            // ignored
                        }
                    }

                    // Leaves the method after the fallback has been tried.
                    return;
                }
            }
        }
    }

    //========================================================
    @Override
    public final void onItemClick(final int position)
    {
        // Opens the photo's detail activity, looking the class up by name; if that class cannot be
        // found, the tap is ignored.
        try
        {
            Class
                detail =
                    Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575266_2c3fab3c95_Content");

            Intent dIntent = new Intent(this, detail);
            // CLEAR_TOP closes the activities above an existing detail activity instead of
            // stacking a new one.
            dIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity receives the adapter position, which can be
            // RecyclerView.NO_POSITION (-1) if the item was unbound when tapped.
            dIntent.putExtra("index_position", position);

            ActivityLauncher.start(this, dIntent);
        }
        catch (ClassNotFoundException e)
        { }
    }

    //--------------------------------------------------------
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return
            getString(R.string.Photogallery_1587575266_2c3fab3c95_activity_title);
    }

    //--------------------------------------------------------
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    //--------------------------------------------------------
    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    //--------------------------------------------------------
    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a resource array rather than from code.
        return getResources()
                    .getStringArray(R.array.activity_000_classes);
    }

    @Override  protected boolean isDetailActivity()
    { return false; }

    /**
     * Up navigation is offered only when the current theme is "material".
     */
    @Override  protected boolean isParentReachable()
    { return themeHelper.isTheme(this, "material"); }

    @Override  protected boolean isToolbarEnabled()
    { return true; }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    //--------------------------------------------------------
    @Override
    public boolean onContextItemSelected(MenuItem aItem)
    {
        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id: 1 for wallpaper, 3 for share.
        final int index     = aItem.getItemId();
        final int groupId   = aItem.getGroupId();

        // NO_POSITION means the holder had no position when the menu was built, so this activity
        // does not handle the item.
        if (index == RecyclerView.NO_POSITION)
        {
            return super.onContextItemSelected(aItem);
        }

        switch (groupId)
        {
            case 1 :
            {
                if (Photogallery_1587575266_2c3fab3c95.wallpaperEnabled)
                {
                    // Stored before any request so the rationale dialog's listener passes the same
                    // code that onRequestPermissionsResult expects.
                    this.permissionRequestCode = 2;

                    // Kept in a field because the permission result arrives later in a separate
                    // callback.
                    pendingItemId = index;

                    if (ContextCompat
                            .checkSelfPermission(
                                    this,
                                    android.Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE)
                                                != PackageManager
                                                       .PERMISSION_GRANTED)
                    {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                android.Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE))
                        {
                            // Show an expanation to the user *asynchronously* --
                            // don't block this thread waiting for the user's
                            // response! After the user sees the explanation, try
                            // again to request the permission.

                            final String
                                message =
                                    this.getString(R.string.file_save_permission_request);

                            // One listener serves both buttons; only the positive button goes on
                            // to request the permission, and cancel simply dismisses.
                            final DialogInterface.OnClickListener
                                listener =
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                        {
                                            ActivityCompat.requestPermissions(
                                                    Photogallery_1587575266_2c3fab3c95.this,
                                                    new String[]
                                                    {
                                                            android.Manifest.permission
                                                                    .WRITE_EXTERNAL_STORAGE
                                                    },
                                                    permissionRequestCode);
                                        }
                                    }
                                };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        }
                        else
                        {
                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]
                                    {
                                            android.Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE
                                    },
                                    2 // permissionRequestCode
                                    );
                        }
                    }
                    else
                    {
                        // Permission is already held, so the wallpaper is set at once without a
                        // request round trip.
                        setWallpaper(pendingItemId);
                    }
                }
                break;
            }
            // No shown menu entry uses group 2; the event is consumed without any action.
            case 2 :
            {
                break;
            }
            case 3 :
            {
                if (Photogallery_1587575266_2c3fab3c95.shareEnabled)
                {
                    Intent
                        shareIntent = null;

                    final Intent
                        sendIntent = new Intent(Intent.ACTION_SEND);

                    // The MIME type is always image/jpeg, whatever the asset's real extension is.
                    sendIntent.setType("image/jpeg");

                    final String photoPath = getPhotoAssetPath(index);

                    if (photoPath != "")
                    {
                        // The asset is shared through a content uri made by appending the asset
                        // path to the app's provider authority, so nothing is copied and no
                        // storage permission is involved.
                        sendIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/"
                                        .concat(photoPath)));

                        shareIntent =
                                Intent.createChooser(
                                        sendIntent,
                                        getString(R.string.share_using));
                    }

                    // shareIntent stays null when the photo path is empty, and then nothing is
                    // started.
                    if (shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                }
                break;
            }
            default :
            {
                return super.onContextItemSelected(aItem);
            }
        }

        // Returning true marks the selection as handled for groups 1, 2 and 3.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final IntentFilter
            wallpaperFilter = new IntentFilter(
                    Intent.ACTION_WALLPAPER_CHANGED);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // windowColor starts at -1 and is looked up only while it still holds that value.
        if (windowColor == -1)
        {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

        setToolbarTitle(R.string.Photogallery_1587575266_2c3fab3c95_activity_title);
        // All layout setup below is skipped when the layout has no recycler view.
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);

        if (this.recyclerView != null)
        {
            final Display
                display =
                    ((WindowManager)
                        this.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();

            // Starts from a third of the shorter screen side, then derives the column count from
            // the width. For example, on a 1920x1080 display: min(640, 360) = 360, and 1920/360 =
            // 5 in integer division.
            this.thumbnailSize =
                    Math.min(display.getWidth()  / 3,
                             display.getHeight() / 3);

            this.spanCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up when the width is not an exact multiple. In the example,
            // 1920/360.0 = 5.33, so the grid gets 6 columns.
            if (this.spanCount < (double)display.getWidth() / thumbnailSize)
            {
                ++spanCount;
            }

            // Recomputes the edge so the columns fill the width: 1920/6 = 320 px. On a 1080-wide
            // portrait screen, 1080/360 = 3 divides exactly and the edge stays 360.
            this.thumbnailSize =
                    display.getWidth() / spanCount;

            // The recycler view's own size does not depend on its contents, which lets
            // RecyclerView skip some relayouts.
            this.recyclerView.setHasFixedSize(true);

            switch (layoutMode)
            {
                case 0 :
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1 :
                {
                    layoutManager =
                            new GridLayoutManager(
                                    this,
                                    this.spanCount);

                    break;
                }
                default :
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            this.recyclerView.setLayoutManager(this.layoutManager);

            // Passes this activity as the click listener so that taps reach onItemClick.
            this.adapter =
                    new PhotoAdapter(
                            this,
                            this.thumbnailSize,
                            this);

            // Spacing is added only in grid mode.
            if (layoutMode == 1)
            {
                this.recyclerView.addItemDecoration(
                        new SpacingDecoration(this, 4.0f));
            }

            this.recyclerView.setAdapter(adapter);
        }

        // Places an ad in contentAdLayout; onDelayedAdLoad repeats this later.
        AdLoader.loadAd(this,
                   (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this,
                   (LinearLayout)
                        this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the registration made in onCreate; skipping it would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches the code set in onContextItemSelected before requesting storage permission.
            case 2 : // permissionRequestCode
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Uses the photo index saved before the request. A denied or cancelled request
                    // leaves the wallpaper unchanged.
                    setWallpaper(pendingItemId);
                }

                return;
            }
            default :
            {
                super.onRequestPermissionsResult(requestCode,
                                                 permissions,
                                                 grantResults);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // Every view lookup in onCreate expects this layout.
        this.setContentView(R.layout.photo_index_main);
    }

    //========================================================
    final class WallpaperReceiver
        extends
            BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only a direct write started here sets the flag, so other wallpaper changes show no
            // toast. Resetting the flag gives exactly one toast per write.
            if (wallpaperPending)
            {
                Toast.makeText(context,
                               R.string.wallpaper_set_successfully,
                               Toast.LENGTH_LONG)
                     .show();

                wallpaperPending = false;
            }
        }
    }

    //========================================================
    public static final class PhotoAdapter
        extends
            RecyclerView.Adapter
    {
        /**
         * Thumbnails come from photo_index_files, a different array from the photo_files that the
         * activity uses for full-size assets, and positions in the two arrays correspond.
         */
        int    indexArrayId =
                    R.array.Photogallery_1587575266_2c3fab3c95_photo_index_files;

        Resources     resources;
        String[]      photoFiles;

        private final LayoutInflater
            inflater;

        private ImageLoader
            imageLoader = null;

        private int                     thumbnailSize;
        private ItemClickListener2      clickListener;

        //------------------------------------------------
        public
        PhotoAdapter(final Context context,
                     final int thumbnailSize,
                     final ItemClickListener2 listener)
        {
            this.inflater    = LayoutInflater.from(context);
            // The loader comes from ImageLoader.getInstance rather than being built per adapter.
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources   = context.getResources();
            // Read once at construction, so the item count stays fixed for the adapter's lifetime.
            this.photoFiles  = resources.getStringArray(indexArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        //------------------------------------------------
        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        //------------------------------------------------
        @Override
        final public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                           final int position)
        {
            // Skips binding when the inflated row has no thumbnail view.
            final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder == null || holder.thumbnail == null)
            {
                return;
            }

            // Uses the same folder prefix as getPhotoAssetPath, so thumbnail and full-size names
            // both resolve under gallery_7.
            String photoFile =
                    "Photogallery_1587575266_2c3fab3c95/gallery_7"
                            + '/'
                            + this.photoFiles[position];

            final ImageLoadCallback
                callback =
                    new ImageLoadCallback(
                            holder.thumbnail,
                            photoFile);

            // The tag records which file this view is waiting for; it is cleared when the image
            // comes straight from the cache.
            holder.thumbnail.setTag(photoFile);

            // A non-null result is a cached drawable that is shown at once; otherwise the view is
            // left to the callback passed in.
            final BitmapDrawable
                cachedImage = imageLoader.loadImage(photoFile, callback);

            if (cachedImage != null)
            {
                holder.thumbnail.setImageDrawable(cachedImage);
                holder.thumbnail.setTag(null);
            }
        }

        //------------------------------------------------
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType)
        {
            // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
            View v =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v,
                                       this.thumbnailSize,
                                       this.clickListener);
        }

        //========================================================
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private ItemClickListener2  listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int size,
                                   ItemClickListener2 listener)
            {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);

                // The context menu listener is attached only if at least one of its actions is
                // enabled.
                if (Photogallery_1587575266_2c3fab3c95.wallpaperEnabled ||
                    Photogallery_1587575266_2c3fab3c95.shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail =
                        (ImageView) itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null)
                {
                    // Makes the thumbnail a size-by-size square, using the size onCreate computed
                    // so the columns fill the screen width.
                    this.thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(size, size));
                }
            }

            //------------------------------------------------
            @Override
            public final void onClick(View v)
            {
                if (listener != null)
                {
                    // getAdapterPosition can return NO_POSITION (-1), which is passed to
                    // onItemClick unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            //------------------------------------------------
            @Override
            public final void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each entry's item id, and the group id (1 wallpaper, 3
                // share) tells onContextItemSelected which action was chosen.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (Photogallery_1587575266_2c3fab3c95.wallpaperEnabled)
                {
                    menu.add(1, position, Menu.NONE,
                             R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1587575266_2c3fab3c95.shareEnabled)
                {
                    menu.add(3, position, Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }

    }

    //============================================================

}
