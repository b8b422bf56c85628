/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a tapped photo in a content
 * activity, and offers "set as wallpaper" and "share" from a long-press context menu. onCreate
 * sizes square thumbnails from the display and attaches PhotoAdapter, whose holders send taps to
 * onItemClick and build menu items that carry the adapter position as item id and the action as
 * group id. onContextItemSelected checks storage permission before a wallpaper action, keeping the
 * position in selectedPosition so onRequestPermissionsResult can resume it. The wallpaper path
 * either streams the asset into WallpaperManager or copies it to a pictures folder, registers it
 * with MediaStore and offers it through an ACTION_ATTACH_DATA chooser. wallpaperPending is shared
 * with WallpaperReceiver so a success toast appears only for changes this activity started.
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

public class Photogallery_1587576210_e009fe32a6 extends AndromoActivity implements ItemClickListener2 {

  /**
   * Static so the static nested view holder can read it; it decides whether the wallpaper menu
   * item exists and whether a context menu is attached at all.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

  /**
   * Never reassigned in this class, so the share item is always offered.
   */
  private static boolean shareEnabled = true;
  private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 marks "not resolved yet"; onCreate fills it from the theme's primary color.
     */
    int windowColor = -1;

  private int lastIndex = -1;

  
   /**
    * Binds file names from a string-array resource to thumbnail views, using ImageLoader either
    * synchronously (a returned drawable) or through an ImageLoadCallback.
    */
   public static final class PhotoAdapter extends RecyclerView.Adapter {

     private ImageLoader imageLoader = null;
     private final LayoutInflater inflater;

     int filesArrayId = R.array.Photogallery_1587576210_e009fe32a6_photo_index_files;
     /**
      * Read once in the constructor; its length is the item count and adapter positions index it
      * directly.
      */
     String[] photoFiles;
     Resources resources;

     private ItemClickListener2 clickListener;
     private int thumbSize;

     /**
      * Holds one grid cell and turns taps and long-presses into calls that carry the adapter
      * position.
      */
     public static final class PhotoViewHolder extends RecyclerView.ViewHolder
         implements View.OnClickListener, View.OnCreateContextMenuListener {
       ImageView thumbnail = null;
       private ItemClickListener2 clickListener;

       public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener2 clickListener) {
         super(itemView);
         this.clickListener = clickListener;
         itemView.setOnClickListener(this);
         // The listener is attached only when at least one menu item will be added, so a menu
         // never shows with only its header.
         if (wallpaperEnabled || shareEnabled) {
           itemView.setOnCreateContextMenuListener(this);
         }
         thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
         if (thumbnail != null) {
           // Makes the thumbnail a thumbSize × thumbSize square, matching the column width
           // computed in onCreate.
           thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
         }
       }

       @Override
       public void onClick(final View view) {
         if (clickListener != null) {
           // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending; it is
           // passed on unchanged.
           final int position = getAdapterPosition();
           clickListener.onItemClick(position);
         }
       }

       @Override
       public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
         // The position becomes the menu item id and the group id encodes the action (1 wallpaper,
         // 3 share); onContextItemSelected reads both back.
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

     public PhotoAdapter(Context context, int thumbSize, ItemClickListener2 clickListener) {
       inflater = LayoutInflater.from(context);
       imageLoader = ImageLoader.getInstance(context);
       this.resources = context.getResources();
       this.photoFiles = resources.getStringArray(filesArrayId);
       this.thumbSize = thumbSize;
       this.clickListener = clickListener;
     }

     @Override
     public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext())
           .inflate(R.layout.index_grid_entry, parent, false);
       return new PhotoViewHolder(view, thumbSize, clickListener);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
       if (photoHolder != null && photoHolder.thumbnail != null) {
         // Thumbnails come from the photo_index_files array, while getPhotoPath reads photo_files
         // at the same position, so both arrays must have the same order and length.
         String fileName = "Photogallery_1587576210_e009fe32a6/gallery_19/" + this.photoFiles[position];
         ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnail, fileName);
         // The tag records the file this view is waiting for; it is cleared when loadImage returns
         // a drawable at once.
         photoHolder.thumbnail.setTag(fileName);
         BitmapDrawable d = imageLoader.loadImage(fileName, callback);
         if (d != null) {
           photoHolder.thumbnail.setImageDrawable(d);
           photoHolder.thumbnail.setTag(null);
         }
       }
     }

     @Override
     public int getItemCount() {
       return photoFiles.length;
     }

   }

  private int thumbSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects a grid in onCreate; 0 or any other value selects a vertical list.
   */
  private int layoutMode = 1;

  /**
   * Set just before a wallpaper is applied, cleared on failure or by the receiver after its toast.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * Reacts to every wallpaper-changed broadcast but only toasts when wallpaperPending is set, so
   * changes made elsewhere show nothing.
   */
  final class WallpaperReceiver
    extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final android.content.Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  
  /**
   * Request code shared with the rationale dialog's listener; selectedPosition survives the
   * asynchronous permission prompt.
   */
  int permissionRequestCode;
  private int selectedPosition;

  
  private Uri saveImageToGallery(int position, boolean isWallpaper) {
    String photoPath = getPhotoPath(position);
    Uri uri = null;
    if (photoPath == "") {
      return uri;
    }
    uri = Uri.parse(photoPath);
    if (uri == null)
      return null;

    String photoFileName = uri.getLastPathSegment();
    // The extension keeps its dot (".png") and is "" when the name has none.
    String photoFileExt = photoFileName.lastIndexOf(".") < 0 ? "" : photoFileName.substring(photoFileName.lastIndexOf("."));
    if (isWallpaper) {
      if (photoFileName != null && !"".equals(photoFileName)) {
        photoFileExt = photoFileName.lastIndexOf(".") < 0 ? "" : photoFileName.substring(photoFileName.lastIndexOf("."));
      } else {
        photoFileName = "wallpaper"; photoFileExt = ".jpg";
      }
      // Whatever branch ran above, wallpaper copies always use the fixed base name.
      photoFileName = "wallpaper";
    } else {
      if (photoFileName == null || "".equals(photoFileName)) {
        photoFileName = "image"; photoFileExt = ".jpg";
      }
    }

    File galleryDir;
    // FROYO and later ask the platform for the public Pictures directory; older builds build the
    // same path under external storage by hand.
    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
      galleryDir = new File(Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_PICTURES), File.separator + "family album");
    } else {
      galleryDir = new File(String.valueOf(Environment.getExternalStorageDirectory())
          + File.separator + "Pictures" + File.separator + "family album");
    }
    // mkdirs also creates missing parent directories.
    if (!galleryDir.exists())
      galleryDir.mkdirs();

    String destPath = galleryDir.getAbsolutePath();

    String destUriStr = null;
    if (destPath != null) {
      destUriStr = buildUniqueFileUri(destPath, photoFileName, photoFileExt);
    }
    if (destUriStr != null) {
      uri = Uri.parse(destUriStr);
    } else {
      uri = null;
    }

    File file = null;
    if (uri != null)
      file = new File(uri.getPath());

    try {
      if (file != null) {
        // openFd throws FileNotFoundException for assets stored compressed in the package; that
        // IOException makes this method return null.
        AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
        copyAssetToFile(fd, file);
        // Asks the media scanner to index the new file so gallery apps can see it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return uri;

  }

  /**
   * Finds the MediaStore row whose DATA column equals the file path, inserting one if none exists
   * and the file is present. For a row with _ID 42 the result is EXTERNAL_CONTENT_URI/42; it is
   * null when there is no row and no file, or the query returns no cursor.
   */
  private static Uri getMediaStoreUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media._ID },
        MediaStore.Images.Media.DATA + "=? ",
        new String[] { filePath }, null);
    Uri result = null;
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else if (imageFile.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  private static String buildUniqueFileUri(String path, String fileName, String fileExt) {
    String uniqueFileName = fileName + fileExt;
    File destFile = new File(path, uniqueFileName);

    int n = 0;
    while(destFile.exists()) {
      uniqueFileName = fileName + ++n + fileExt;
      destFile = new File(path, uniqueFileName);
    }

    return "file://" + path + File.separator + uniqueFileName;
  }

  /**
   * Copies in 8 KB chunks and closes both streams in finally; any IOException is printed and
   * rethrown to the caller.
   */
  private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8192];
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destFile));

      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null)
          in.close();
        if (out != null)
          out.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Returns the asset path for position, or "" when that array entry is empty; callers test for ""
   * before opening anything.
   */
  private String getPhotoPath(int position) {
    String photoFiles[] = getResources().getStringArray(R.array.Photogallery_1587576210_e009fe32a6_photo_files);
    String photoPath = "";
    if (!photoFiles[position].isEmpty()) {
      photoPath = "Photogallery_1587576210_e009fe32a6/gallery_19/" + photoFiles[position];
    }
    return photoPath;
  }

  /**
   * Applies the wallpaper directly from the asset stream only below GINGERBREAD when
   * WallpaperHelper does not prefer a chooser; otherwise it goes through showSetWallpaperChooser.
   */
  private void setAsWallpaper(int position) {
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
          && !WallpaperHelper.prefersChooser()) {
        try {
          String photoPath = getPhotoPath(position);
          if (photoPath != "") {
            wallpaperPending = true;
            InputStream in = getResources().getAssets().open(photoPath);
            try {
              WallpaperManager.getInstance(this).setStream(in);
            } finally {
              in.close();
            }
            getActivityTitleForAnalytics();
          }
        } catch (IOException e) {
          // The flag is reset so a later unrelated wallpaper change shows no success toast.
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      } else {
        showSetWallpaperChooser(position);
      }
    }
  }

  /**
   * Copies the photo to storage, gets its MediaStore content Uri and offers it to other apps
   * through an ACTION_ATTACH_DATA chooser. If the copy or the MediaStore lookup yields null,
   * nothing happens.
   */
  private void showSetWallpaperChooser(int position) {
    if (wallpaperEnabled) {
      String photoPath = getPhotoPath(position);
      if (photoPath != "") {
        Uri uri = saveImageToGallery(position, wallpaperEnabled);
        File imageFile = uri == null ? null : new File(uri.getPath());

        final Uri mediaUri = imageFile == null ? null : getMediaStoreUri(this, imageFile);
        if (mediaUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // The grant flags let the chosen app read and write the content Uri without holding
          // storage permission itself.
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

          Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // NEW_TASK lets the chooser's target run in its own task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();

          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // Fallback order when no activity handles the chooser: the system wallpaper picker if
            // present, else writing the asset straight to WallpaperManager.
            if (WallpaperHelper.hasWallpaperPicker()) {
              WallpaperHelper.openWallpaperPicker(this);
              return;
            }
            // no chooser target: set the wallpaper directly from the asset
            try {
              if (photoPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream in = getResources().getAssets().open(photoPath);
                  try {
                    WallpaperManager.getInstance(this).setStream(in);
                  } finally {
                    in.close();
                  }
                  getActivityTitleForAnalytics();
                } catch (IOException ee) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException ee) {
            }
          }
        }
      }
    }
  }

  @Override
  public void onItemClick(int position) {
    // The detail activity is looked up by name at run time; if the class is absent the tap is
    // silently ignored.
    String className = "com.ixlerel.dev145147.app693245.Photogallery_1587576210_e009fe32a6_Content";
    try {
      Class<?> contentClass = Class.forName(className);
      Intent intent = new Intent(this, contentClass);
      // CLEAR_TOP brings an existing instance forward instead of stacking another;
      // "index_position" tells it which photo to show.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.start(this, intent);
    } catch (ClassNotFoundException e) {
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1587576210_e009fe32a6_activity_title);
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
    // Up navigation to a parent is offered only under the "material" theme.
    return themeHelper.isTheme(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

  @Override
  public boolean onContextItemSelected (MenuItem item) {
    boolean result = false;
    // The item id is the adapter position set in PhotoViewHolder.onCreateContextMenu.
    int position = item.getItemId();
    if (position != RecyclerView.NO_POSITION) {
      final int groupId = item.getGroupId();
      switch (groupId) {
        case 1: //wallpaper
          if (wallpaperEnabled) {
            // The value 2 must match the case in onRequestPermissionsResult, which then calls
            // setAsWallpaper(selectedPosition).
            permissionRequestCode = 2;
            selectedPosition = position;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
              // When a rationale is due, the request is made only after the user presses OK;
              // Cancel leaves the action undone.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(Photogallery_1587576210_e009fe32a6.this,
                          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                  }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create()
                    .show();
              } else {
                // Uses the literal request code 2, the same value stored in permissionRequestCode
                // above.
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              setAsWallpaper(position);
            }
          }
          result = true;
          break;
        // The holder adds no item in group 2; it is still consumed so it never reaches super.
        case 2:
          result = true;
          break;
        case 3: //share
          if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
              shareIntent = new Intent(Intent.ACTION_SEND);
              // The MIME type is always image/jpeg, whatever the asset's extension.
              shareIntent.setType("image/jpeg");
              String photoPath = getPhotoPath(position);
              if (photoPath != "") {
                // The content Uri is the provider authority followed by the asset path, so the
                // receiving app reads the asset through that provider; nothing is written, so no
                // storage permission is requested here.
                String fileUri = "content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/"
                    .concat(photoPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
              } else {
                shareIntent = null;
              }
            }
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          result = true;
          break;
      }
    }
    // Only items outside groups 1–3, or with NO_POSITION as id, reach the superclass.
    if (result) {
      return true;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
    // leaks or unregistering throws.
    registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

      // The window color is resolved once; a value other than -1 is kept.
      if (windowColor == -1) {
          windowColor = ThemeColors.getPrimaryColor(this);
      }

    
    setToolbarTitle(R.string.Photogallery_1587576210_e009fe32a6_activity_title);
    recyclerView = (RecyclerView)findViewById(R.id.recycler);
    if (recyclerView != null) {

      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // The smaller of a third of width and height sets a first size, then the column count is
      // rounded up and the size shrunk to fill the width. Example: 1920×1080 gives
      // min(640,360)=360, 1920/360=5, 5<5.33 so 6 columns, thumbSize 1920/6=320.
      thumbSize = Math.min(display.getWidth()/3, display.getHeight()/3);
      columnCount = display.getWidth()/thumbSize;
      if ((double)columnCount < (double)display.getWidth()/(double)thumbSize)
        ++columnCount;
      thumbSize = display.getWidth()/columnCount;

      // The item count comes from a fixed resource array, so content changes never resize the
      // view.
      recyclerView.setHasFixedSize(true);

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

      adapter = new PhotoAdapter(this, thumbSize, this);
      if (layoutMode == 1) {
        // Spacing between grid cells is added only in grid mode.
        float gap = 4.0f;
        SpacingDecoration spacingDecoration = new SpacingDecoration(this, gap);
        recyclerView.addItemDecoration(spacingDecoration);
      }
      recyclerView.setAdapter(adapter);
    }

    // Loads an ad into the contentAdLayout container from the content layout.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

  }

   @Override public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    
    // A delayed load targets the same container as onCreate.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    
    unregisterReceiver(wallpaperReceiver);
  }

  @Override public boolean onOptionsItemSelected(final MenuItem menuItem) {
      return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 2:
        // An interrupted request can deliver an empty result array, hence the length check before
        // reading index 0.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(selectedPosition);
        }
        break;
      default:
        // Request codes other than 2 belong to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return;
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
    // onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout; a missing recycler
    // only skips grid setup.
    setContentView(R.layout.photo_index_main);
  }
  
}
