/*
 * Shows a grid of photo thumbnails loaded from packaged assets, opens a content screen for a
 * tapped photo, and offers a long-press menu to set the photo as wallpaper or share it. The
 * adapter reads thumbnail names from one string array, while the wallpaper and share actions map
 * the same position into a second array of full-size file names through getPhotoPath. Setting a
 * wallpaper first passes a storage-permission check. It then either copies the asset to the public
 * Pictures folder, registers it in the MediaStore and offers it through an ATTACH_DATA chooser, or
 * streams the asset straight into WallpaperManager. pendingPosition carries the chosen photo
 * across the permission request, and wallpaperPending links a direct stream set to the toast shown
 * by the receiver registered in onCreate.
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

/**
 * Acts as its own ItemClickListener2, so a tapped thumbnail reaches onItemClick with its adapter
 * position.
 */
public class Photogallery_1587576380_6e4ab17a7e extends AndromoActivity
    implements ItemClickListener2 {

  // specific to this activity
  int permissionRequestCode;
  /**
   * Set in onContextItemSelected before any permission request, so onRequestPermissionsResult can
   * still find the chosen photo after the system dialog returns.
   */
  private int pendingPosition;
  /**
   * Static so the static PhotoViewHolder can read it; it decides whether a context menu is
   * attached and whether it gets a wallpaper item. It is computed once, when the class loads.
   */
  private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
  private static boolean shareAllowed = true;

  /**
   * -1 marks the value as not yet set; onCreate fills it from the theme's primary color.
   */
  int windowColor = -1;

  private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

  private int selectedIndex = -1;
  PhotoAdapter photoAdapter;

  /**
   * Edge of a square thumbnail in pixels, computed in onCreate from the display size.
   */
  private int columnWidth = 0;
  private int spanCount = 0;
  /**
   * 1 selects a GridLayoutManager with spanCount columns; 0 or any other value selects a
   * single-column LinearLayoutManager.
   */
  private int layoutType = 1;

  public static final class PhotoAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;

    /**
     * Thumbnail index array; each entry is a file name relative to the gallery asset folder.
     */
    int photoFilesArrayId = R.array.Photogallery_1587576380_6e4ab17a7e_photo_index_files;
    Resources resources;
    String[] photoFiles;
    /**
     * Square edge in pixels handed to every view holder.
     */
    private int thumbnailSize;

    private ItemClickListener2 clickListener;

    public PhotoAdapter(Context context, int size, ItemClickListener2 listener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoFilesArrayId);
      thumbnailSize = size;
      clickListener = listener;
    }

    @Override
    public final int getItemCount() {
      // One item per entry in the thumbnail array, empty entries included.
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final ImageView thumbnail;
      // The assignment inside the condition fetches the thumbnail and guards it in one step, so a
      // holder whose layout lacks the thumbnail view is left unbound.
      if (holder == null || (thumbnail = ((PhotoViewHolder) holder).thumbnail) == null) {
        return;
      }
      // An entry such as "a.jpg" becomes the asset path of the gallery folder followed by "a.jpg".
      String assetFileName = "Photogallery_1587576380_6e4ab17a7e/gallery_21/" + photoFiles[position];
      // lazy loading
      ImageLoadCallback callback = new ImageLoadCallback(thumbnail, assetFileName);
      // The tag is set before loadImage, so it already holds the path if the loader finishes later
      // through the callback instead of returning a drawable now.
      thumbnail.setTag(assetFileName);
      BitmapDrawable imageDrawable = imageLoader.loadImage(assetFileName, callback);
      // When loadImage returns a drawable at once, the view is filled here and the tag is
      // cleared.
      if (imageDrawable != null) {
        thumbnail.setImageDrawable(imageDrawable);
        thumbnail.setTag(null);
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated without attaching, because the RecyclerView attaches item views itself.
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.index_grid_entry, parent, false);
      return new PhotoViewHolder(view, thumbnailSize, clickListener);
    }

    /**
     * Static nested class, so it sees only the outer class's static flags and not any activity
     * instance state.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;

      private ItemClickListener2 listener;

      public PhotoViewHolder(View itemView, int size, ItemClickListener2 clickListener) {
        super(itemView);
        this.listener = clickListener;

        itemView.setOnClickListener(this);
        // The menu listener is attached only when at least one action is allowed, so a long press
        // never opens a menu with just a header.
        if (wallpaperAllowed || shareAllowed) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces a square thumbnail of size by size pixels; LinearLayout.LayoutParams is used,
          // so the thumbnail's parent in index_grid_entry must be a LinearLayout.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
          thumbnail.setLayoutParams(layoutParams);
        }
      }

      @Override
      public final void onClick(View v) {
        if (listener != null) {
          // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
          // changed; the value is passed on unchanged.
          int position = getAdapterPosition();
          listener.onItemClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu,
                                            View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The item id carries the adapter position and the group id carries the action (1
        // wallpaper, 3 share); onContextItemSelected decodes both.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
          menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
          menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
        }
      }
    }
  }

  // copies the photo asset into the public pictures folder and returns the URI of the copy
  private Uri prepareWallpaperFile(int position, boolean forWallpaper) {
    // Uses the full-size file name for the position, not the thumbnail name.
    String photoPath = getPhotoPath(position);
    Uri photoUri = null;
    // An empty path means the photo_files entry is empty, and the method then returns null.
    if (photoPath != "") {
      photoUri = Uri.parse(photoPath);
      if (photoUri != null) {
        String filename = "wallpaper";
        String fileext = "";
        String baseFilename;

        // take proper filename and file extension
        baseFilename = photoUri.getLastPathSegment();
        // The extension keeps its dot: "sunset.png" gives ".png", and a name with no dot gives "".
        fileext = baseFilename.lastIndexOf(".") < 0 ? "" : baseFilename.substring(baseFilename.lastIndexOf("."));
        // When forWallpaper is true the copy is named "wallpaper" plus the asset's extension, so
        // "sunset.png" becomes "wallpaper.png" before numbering.
        if (!forWallpaper) {
          filename = "image";
          if (baseFilename == null || "".equals(baseFilename)) {
            fileext = ".jpg";
          } else {
            filename = baseFilename;
          }
        } else {
          if (baseFilename == null || "".equals(baseFilename)) {
            fileext = ".jpg";
          }
        }

        File outputDir = null;
        // getExternalStoragePublicDirectory exists from API level 8; older releases build the same
        // Pictures path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          outputDir = new File(
              Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
              , File.separator + "Photo Album");
        } else {
          outputDir = new File(Environment.getExternalStorageDirectory()
              + File.separator + "Pictures" + File.separator + "Photo Album");
        }

        // mkdirs also creates any missing parent folders.
        if (!outputDir.exists()) {
          outputDir.mkdirs(); // create storage dir
        }

        // baseFilename is reused here to hold the folder path.
        baseFilename = outputDir.getAbsolutePath();
        String destinationUrl;
        if (baseFilename != null) {
          destinationUrl = buildUniqueFileUrl(baseFilename, filename, fileext);
        } else {
          destinationUrl = null;
        }

        File destinationFile = null;
        if (destinationUrl != null) {
          // Parsing the file URL back gives a URI whose getPath is the absolute file path.
          photoUri = Uri.parse(destinationUrl);
          if (photoUri != null) {
            destinationFile = new File(photoUri.getPath());
          } else {
            photoUri = null;
          }
        } else {
          photoUri = null;
        }

        if (destinationFile != null) {
          try {
            // openFd works only for assets stored uncompressed in the package. Otherwise it
            // throws, the IOException is logged, and null is returned.
            copyStream(getResources().getAssets().openFd(photoPath), destinationFile);

            // ensure gallery application knows about it
            this.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
          } catch (IOException e) {
            // A failed copy returns null, so the caller skips the MediaStore lookup and the
            // chooser.
            e.printStackTrace();
            return null;
          }
        }
      }
    }
    return photoUri;
  }

  // looks the file up in the MediaStore, inserting it if it is not there yet
  private static Uri getMediaStoreUri(Context context, File file) {
    // The MediaStore is queried by its DATA column, the absolute file path.
    String filePath = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media._ID },
        MediaStore.Images.Media.DATA + "=? ", new String[] {filePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      // Uses the first matching row; an id of 42 gives the external images URI with "/42"
      // appended.
      int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
    }
    if (cursor != null) {
      cursor.close();
    }
    // With no row found, a row holding only the path is inserted if the file exists; insert
    // returns the new content URI.
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      return null;
    }
  }

  // finds a free file name in the folder and returns its file URL
  private static String buildUniqueFileUrl(String path, String name, String ext) {
    // If "wallpaper.jpg" exists it tries "wallpaper1.jpg", then "wallpaper2.jpg", and so on,
    // putting the number before the extension.
    File file = new File(path, name + ext);
    int suffix = 0;
    while (file.exists()) {
      suffix++;
      file = new File(path, (name + suffix) + ext);
    }
    return "file://" + path + File.separator + file.getName();
  }

  // performs the copy of the input stream to destination file
  private static void copyStream(AssetFileDescriptor source, File destination) throws IOException {
    // The copy runs in 8 KB chunks.
    final int bufferSize = 8192;
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destination));
      byte[] buffer = new byte[bufferSize];
      int length = 0;
      // read returns -1 at end of stream, and only the bytes actually read are written.
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }
    } catch (IOException e) {
      // Logged and rethrown, so prepareWallpaperFile can treat the copy as failed.
      e.printStackTrace();
      throw e;
    } finally {
      // Closing the buffered output flushes its remaining bytes, so an error here is rethrown as
      // well.
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  // builds the asset path of the photo at the given position of the photo index
  private String getPhotoPath(int position) {
    String photoPath = "";
    // Reads the full-size array; its positions must line up with the thumbnail array used by the
    // adapter.
    String[] photoFiles = getResources()
        .getStringArray(R.array.Photogallery_1587576380_6e4ab17a7e_photo_files);
    // An empty entry yields "", which callers read as "no photo at this position".
    if (!photoFiles[position].isEmpty()) {
      photoPath = "Photogallery_1587576380_6e4ab17a7e/gallery_21/" + photoFiles[position];
    }
    return photoPath;
  }

  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * True only while a direct WallpaperManager stream set started here is waiting for the change
   * broadcast.
   */
  private boolean wallpaperPending = false;

  final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Wallpaper changes not started by a direct stream set here are ignored.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  private void setWallpaper(int position) {
    if (wallpaperAllowed) { // shouldn't be necessary but is done as a safety check
      // Gingerbread and newer, or a chooser preference from WallpaperHelper, take the chooser
      // route; only older releases without that preference stream the asset directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
        setWallpaperViaChooser(position);
      } else {
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
          try {
            // Raised before setStream, so the flag is already set when the WALLPAPER_CHANGED
            // broadcast arrives.
            wallpaperPending = true;
            InputStream stream = getResources().getAssets()
                .open(photoPath);
            try {
              WallpaperManager.getInstance(this).setStream(stream);
            } finally {
              // The stream is closed even when setStream throws.
              stream.close();
            }

            getActivityTitleForAnalytics();

          } catch (IOException e) {
            // Cleared on failure, so a later unrelated wallpaper change shows no success toast.
            wallpaperPending = false;

            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  private void setWallpaperViaChooser(int position) {
    if (wallpaperAllowed) {
      String photoPath = getPhotoPath(position);
      if (photoPath != "") {
        // wallpaperAllowed is true at this point, so the copy gets the "wallpaper" name.
        Uri wallpaperUri = prepareWallpaperFile(position, wallpaperAllowed);
        // The file URI of the copy is turned into a MediaStore content URI, which the chooser
        // hands to targets with read and write grants.
        Uri mediaStoreUri = wallpaperUri == null ? null : getMediaStoreUri(this, new File(wallpaperUri.getPath()));
        if (mediaStoreUri != null) {
          Intent setTypeIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          setTypeIntent.setDataAndType(mediaStoreUri, "image/*");
          // The MIME type is also passed as a "mimeType" extra, alongside the type set on the
          // intent data.
          setTypeIntent.putExtra("mimeType", "image/*");
          setTypeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          setTypeIntent = Intent.createChooser(setTypeIntent
              , getString(R.string.set_as_chooser_title));
          setTypeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();
          
          try {
            startActivity(setTypeIntent);
          } catch (ActivityNotFoundException e) {
            // No activity handles ATTACH_DATA. The system wallpaper chooser is opened when
            // WallpaperHelper offers one, otherwise the asset is streamed straight into the
            // WallpaperManager.
            if (WallpaperHelper.hasWallpaperPicker()) {
              WallpaperHelper.openWallpaperPicker(this);
              return;
            }
            // Same direct stream set as in setWallpaper, used when no ATTACH_DATA handler exists
            // and no picker is offered.
            try {
              if (photoPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream stream = getResources().getAssets()
                      .open(photoPath);
                  try {
                    WallpaperManager.getInstance(this).setStream(stream);
                  } finally {
                    stream.close();
                  }

                  getActivityTitleForAnalytics();
                  
                } catch (IOException ex) {
                  wallpaperPending = false;

                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException ne) {
              // ignore
            }
          }
        }
      }
    }
  }

  @Override
  public final void onItemClick(int position) {
    try {
      // The content screen is looked up by name; if the class is absent, the tap does nothing.
      Class<?> nextIntentClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587576380_6e4ab17a7e_Content");
      Intent intent = new Intent(this, nextIntentClass);

      // CLEAR_TOP returns to an existing content screen on the back stack instead of stacking
      // another one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // pass the clicked index to the content screen
      intent.putExtra("index_position", position);

      ActivityLauncher.start(this, intent);
    } catch (ClassNotFoundException nfe) {
      // intentionally ignored
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    // The localized screen title serves as the analytics name.
    return getString(R.string.Photogallery_1587576380_6e4ab17a7e_activity_title);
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
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // The parent screen is reachable only when the current theme is the material one.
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
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int clickedIndex = -1;
    // The item id is the adapter position from onCreateContextMenu; NO_POSITION means no row was
    // bound, and the item goes to the superclass.
    if ((clickedIndex = item.getItemId()) != RecyclerView.NO_POSITION) {
      int action = item.getGroupId();
      switch (action) {
        case 1: { // set wallpaper action
          if (wallpaperAllowed) { // only if wallpaper set is allowed
            // Request code 2 matches the case handled in onRequestPermissionsResult.
            permissionRequestCode = 2;
            pendingPosition = clickedIndex;

            if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
              // If we should show an explanation...
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale dialog requests the permission only on OK; Cancel reaches the same
                // listener and does nothing.
                String s = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(
                                          Photogallery_1587576380_6e4ab17a7e.this,
                                          new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                          permissionRequestCode);
                    }
                  }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(s)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create()
                    .show();
              } else {
                // No explanation needed, we can request the permission
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else { // permission already granted

              // With the permission already held, the wallpaper is set at once.
              setWallpaper(pendingPosition); // do the real thing
            }
          }
          break;
        }
        // Group 2 has no action but still counts as handled.
        case 2: {
          break;
        }
        case 3: { // share action
          if (shareAllowed) {
            Intent shareIntent = null;
            if (shareAllowed) {
              String imagePath = getPhotoPath(clickedIndex);
              if (imagePath != "") {
                // The share URI points at the full-size asset through the app's FileAssetProvider
                // authority, and the type is always image/jpeg.
                String imagesProvider = "com.ixlerel.dev145147.app693245.provider.FileAssetProvider";
                imagePath = "content://" + imagesProvider + "/" + imagePath;
                Uri imageUri = Uri.parse(imagePath);

                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent = Intent.createChooser(
                    shareIntent, getString(R.string.share_using));
              }
            }
            // shareIntent stays null for an empty photo entry, and nothing is started.
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        }
        default:
          return super.onContextItemSelected(item);
      }
      // Groups 1 to 3 report the item as handled even when their action was skipped.
      return true;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          setWallpaper(pendingPosition); // do the real thing

        }
        // Returns so that request code 2 never reaches the superclass.
        return;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if (windowColor == -1) {
      windowColor = ThemeColors.getPrimaryColor(this);
    }

    setToolbarTitle(R.string.Photogallery_1587576380_6e4ab17a7e_activity_title);

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Column width starts as a third of the shorter screen side: at 1080x1920 this is min(360,
      // 640) = 360, giving 3 columns.
      int minimumColumnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnWidth = minimumColumnWidth;
      spanCount = display.getWidth() / this.columnWidth;
      // Any remainder adds a column: at 1920x1080, 1920 / 360 = 5.33, so 5 becomes 6.
      if (spanCount < (double) display.getWidth() / (double) this.columnWidth) {
        spanCount++;
      }

      // Shrinks the width so the columns fill the screen: 1920 / 6 = 320 pixels per thumbnail.
      this.columnWidth = display.getWidth() / this.spanCount;

      // Item changes do not change the RecyclerView's own size, so it can skip measuring on each
      // update.
      recyclerView.setHasFixedSize(true);
      switch (layoutType) {
      case 0: {
        layoutManager = new LinearLayoutManager(this);
        break;
      }
      case 1: {
        layoutManager = new GridLayoutManager(this, spanCount);
        break;
      }
      default: {
        layoutManager = new LinearLayoutManager(this);
      }

      }
      recyclerView.setLayoutManager(layoutManager);
      photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
      if (layoutType == 1) {
        // Spacing between cells is added only for the grid layout.
        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(photoAdapter);
    }

    // prepare ads
    LinearLayout parent = (LinearLayout) findViewById(R.id.contentAdLayout);
    // Ads are loaded here and loaded again when onDelayedAdLoad is called.
    AdLoader.loadAd(this, parent);
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();

    LinearLayout parent = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, parent);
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

    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
