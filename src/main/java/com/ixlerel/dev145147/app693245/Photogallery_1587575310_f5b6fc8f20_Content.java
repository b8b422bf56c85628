/*
 * Shows a swipeable gallery of photos packaged as assets, driven by string-array resources of file
 * names, titles and captions, with caption toggling, sharing and set-as-wallpaper actions. The
 * pager adapter builds one viewer fragment per position and keeps weak references to live ones, so
 * a caption toggle can reach every loaded page. A wallpaper request goes through the
 * storage-permission check first. It then either streams the asset straight to WallpaperManager,
 * or copies it into a public pictures folder, registers it with the media store and opens a "set
 * as" chooser. Sharing copies the asset into private files storage and hands it out through a
 * FileProvider. A wallpaper-changed receiver lives from onCreate to onDestroy and toasts only
 * while a direct set is pending.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the pager's page-change listener, which is how caption state follows the user
 * while swiping.
 */
public class Photogallery_1587575310_f5b6fc8f20_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {

  // pager
  int selectedIndex = -1;
  /**
   * Created in onCreate; null before that, so helpers using it must not run earlier.
   */
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;

  // options
  private boolean restorePosition = true;
  /**
   * Read once when the activity is constructed; it gates the wallpaper menu items and both
   * wallpaper paths.
   */
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsAvailable = true;

  /**
   * One receiver instance per activity, so the same object can be unregistered in onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver =
      new WallpaperChangeReceiver();
  /**
   * Set true just before a direct WallpaperManager write and cleared on failure or when the change
   * broadcast arrives; the chooser path never sets it.
   */
  private boolean wallpaperPending = false;

  /**
   * Starts as captionsAvailable but is overwritten in onCreate from saved state, where a missing
   * key defaults to true.
   */
  private boolean captionsVisible = captionsAvailable;
  /**
   * Assigned in onCreate and passed into each viewer fragment by getItem.
   */
  private ImageLoader imageLoader = null;

  /**
   * Set to 2 in checkStoragePermission, the same code that onRequestPermissionsResult matches.
   */
  private int permissionRequestCode;

  /**
   * Static, so all instances share one helper; used only by isParentReachable.
   */
  private static AndromoActivity.ThemeHelper themeHelper =
      new AndromoActivity.ThemeHelper();

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by page position. Entries are cleared but never removed, so a lookup can return a
     * reference whose get() is null.
     */
    Map<Integer, WeakReference<Fragment>> fragments;

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
      fragments = new HashMap<>();
    }

    /**
     * The page count is the length of the file array. getItem indexes titles and captions at the
     * same position, so those arrays must be at least as long.
     */
    @Override public final int getCount() {
      return getResources().getStringArray(
          R.array.Photogallery_1587575310_f5b6fc8f20_photo_files).length;
    }

    @Override public final Fragment getItem(int position) {
      Resources res = getResources();
      if (res != null) {
        String files[] = res.getStringArray(
            R.array.Photogallery_1587575310_f5b6fc8f20_photo_files);
        String titles[] = res.getStringArray(
            R.array.Photogallery_1587575310_f5b6fc8f20_photo_titles);
        String captions[] = res.getStringArray(
            R.array.Photogallery_1587575310_f5b6fc8f20_photo_captions);
        if (files != null && titles != null && captions != null) {
          // The asset path is the gallery folder prefix plus the file entry; an entry "a.jpg"
          // becomes ".../gallery_8/a.jpg".
          return PhotoViewerFragment.newInstance("Photogallery_1587575310_f5b6fc8f20/gallery_8/"
                  + files[position], titles[position],
              captions[position], captionsVisible, imageLoader);
        }
      }
      // Only reached when resources or one of the arrays is unavailable.
      return null;
    }

    @Override public final Object instantiateItem(ViewGroup container,
        int position) {
      // FragmentStatePagerAdapter returns the fragment already held for this position or builds
      // one through getItem. updateFragment relies on this to reach the current page.
      Object obj = super.instantiateItem(container, position);
      if (obj != null) {
        PhotoViewerFragment viewer = (PhotoViewerFragment) obj;
        WeakReference<Fragment> ref = fragments.get(position);
        if (ref != null) {
          // Clears the stale reference before a fresh one replaces it for the same position.
          ref.clear();
        }
        ref = new WeakReference<>(viewer);
        fragments.put(position, ref);
      }
      return obj;
    }

    @Override public final void destroyItem(ViewGroup container, int position,
        Object object) {
      // The map key stays after destruction but its referent is cleared, so the caption loop in
      // onOptionsItemSelected skips this page.
      super.destroyItem(container, position, object);
      WeakReference<Fragment> ref = fragments.get(position);
      if (ref != null) {
        ref.clear();
      }
    }
  }

  private Uri copyToPictures(final int position, boolean isWallpaper) {
    final String filePath = getPhotoPath(position);
    if (filePath != "") {
      Uri fileUri = Uri.parse(filePath);
      if (fileUri != null) {
        String baseName = fileUri.getLastPathSegment();
        // The extension keeps its dot; a name without a dot yields an empty extension.
        String ext = baseName.lastIndexOf(".") < 0 ? "" : baseName.substring(baseName.lastIndexOf("."));
        String name = baseName;

        // wallpapers are always saved under the "wallpaper" base name
        if (isWallpaper) {
          if (baseName != null && !"".equals(baseName)) {
            ext = baseName.lastIndexOf(".") < 0 ? "" : baseName.substring(baseName.lastIndexOf("."));
            name = "wallpaper";
          } else {
            ext = ".jpg";
            name = "wallpaper";
          }
        } else if (baseName == null || "".equals(baseName)) {
          ext = ".jpg";
          name = "image";
        }

        File picturesDir;
        // From API 8 the public Pictures directory is used; older releases build the same location
        // from the storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          picturesDir = new File(
              Environment.getExternalStoragePublicDirectory(
                  Environment.DIRECTORY_PICTURES),
              File.separator + "Photo Album");
        } else {
          picturesDir = new File(Environment.getExternalStorageDirectory()
              + File.separator + "Pictures" + File.separator + "Photo Album");
        }

        if (!picturesDir.exists()) {
          // Creates any missing parent directories before a unique name is searched for.
          picturesDir.mkdirs();
        }

        String copyPath = picturesDir.getAbsolutePath();
        if (copyPath != null) {
          copyPath = uniqueFileUri(copyPath, name, ext);
        }

        Uri outputUri = null;
        File fileToSaveTo = null;
        if (copyPath != null) {
          outputUri = Uri.parse(copyPath);
          if (outputUri != null) {
            // getPath drops the scheme to give a plain filesystem path for the output file.
            fileToSaveTo = new File(outputUri.getPath());
          }
        }

        if (fileToSaveTo != null) {
          try {
            // openFd throws IOException for assets packed compressed; that lands in the catch
            // below and yields null.
            copyStream(getResources().getAssets().openFd(filePath),
                fileToSaveTo);
            // Asks the media scanner to index the new file so gallery apps and the MediaStore
            // lookup can see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                outputUri));
          } catch (IOException e) {
            e.printStackTrace();
            return null;
          }
        }

        return outputUri;
      }
    }
    return null;
  }

  /**
   * Resolves a file to a MediaStore content Uri by matching its path in the DATA column. If no row
   * exists but the file does, it inserts a row holding only the path and returns that new Uri.
   * Otherwise it returns null. The cursor is closed on each branch.
   */
  private static Uri findMediaUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor =
        context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);

    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          String.valueOf(id));
    } else if (imageFile.exists()) {
      if (cursor != null) {
        cursor.close();
      }
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      return context.getContentResolver()
          .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      if (cursor != null) {
        cursor.close();
      }
      return null;
    }
  }

  private static String uniqueFileUri(String parentPath, String name,
      String ext) {
    String newName;
    int counter = 0;
    newName = name + ext;
    File newFile = new File(parentPath, newName);
    while (newFile.exists()) {
      counter++;
      newName = name + counter + ext;
      newFile = new File(parentPath, newName);
    }
    return "file://" + parentPath + File.separator + newName;
  }

  /**
   * Entry point for both wallpaper actions. When the permission is already held it applies the
   * wallpaper for the current page at once. Otherwise it shows a rationale or requests directly,
   * and onRequestPermissionsResult continues after a grant.
   */
  private void checkStoragePermission() {
    permissionRequestCode = 2;
    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      // Should we show an explanation?
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Show an explanation to the user; the permission is requested
        // again once the user accepts it.
        showPermissionRationale(
            getString(R.string.file_save_permission_request),
            new DialogInterface.OnClickListener() {
              @Override public final void onClick(DialogInterface dialog,
                  int which) {
                // Both dialog buttons share this listener, so only the positive button leads to
                // the permission request.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  ActivityCompat.requestPermissions(
                      Photogallery_1587575310_f5b6fc8f20_Content.this,
                      new String[] {
                          android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                      },
                      permissionRequestCode);
                }
              }
            });
      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this,
            new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
            2);
      }
    } else {
      // The page shown now is used, not the one shown when the menu opened.
      applyWallpaper(pager.getCurrentItem());
    }
  }

  /**
   * Pushes caption visibility to the fragment at one position. Out-of-range indexes are ignored,
   * such as position + 1 while on the last page.
   */
  private void updateFragment(int index, boolean visible, boolean useAnim) {
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment =
          (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
      if (fragment != null) {
        fragment.setCaptionsVisible(visible, useAnim);
      }
    }
  }

  /**
   * Copies the asset through 8 KB buffered reads and writes. Any IOException is printed and
   * rethrown to the caller, and both streams are closed in the finally block.
   */
  private static void copyStream(AssetFileDescriptor afd, File fileToSaveTo)
      throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = new BufferedInputStream(afd.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(fileToSaveTo));
      byte[] buf = new byte[8192];
      int len;
      while ((len = inputStream.read(buf)) != -1) {
        outputStream.write(buf, 0, len);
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
   * Positive and negative buttons use one listener, so it must check the button code it receives.
   */
  private void showPermissionRationale(String message,
      DialogInterface.OnClickListener onClickListener) {
    new android.support.v7.app.AlertDialog.Builder(Photogallery_1587575310_f5b6fc8f20_Content.this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onClickListener)
        .setNegativeButton(android.R.string.cancel, onClickListener)
        .create()
        .show();
  }

  /**
   * Builds an ACTION_SEND intent for the current photo. The asset is copied into app-private files
   * storage under a millisecond timestamp plus the original extension, so "x.png" becomes
   * "<millis>.png". Any exception during copy or Uri creation returns null.
   */
  private Intent createShareIntent(final int position) {
    if (shareEnabled) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");

      String filePath = getPhotoPath(position);
      if (filePath != "") {
        String fileExtension =
            filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."));
        String combinedFileName =
            String.valueOf(System.currentTimeMillis()) + fileExtension;
        File newFile = new File(getFilesDir(), combinedFileName);
        try {
          byte[] buff = new byte[1024];
          int read = 0;
          try (InputStream in = getAssets().open(filePath); FileOutputStream out = new FileOutputStream(newFile)) {
            // Reads up to 1024 bytes at a time until read returns zero or less.
            while ((read = in.read(buff, 0, buff.length)) > 0) {
              out.write(buff, 0, read);
            }
          }
          // The authority must match a FileProvider declared for this package whose paths cover
          // the files directory. Otherwise getUriForFile throws, and the catch returns null.
          Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
              getPackageName() + ".provider", newFile);
          // Lets the receiving app read the content Uri without any storage permission of its own.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
          return shareIntent;
        } catch (Exception e) {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Wraps the share intent in a titled chooser, or returns null when sharing is off or the intent
   * could not be built.
   */
  private Intent createShareChooser(final int position) {
    if (shareEnabled) {
      Intent shareIntent = createShareIntent(position);
      if (shareIntent != null) {
        return Intent.createChooser(shareIntent,
            getString(R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Maps a page position to its asset path. An empty string signals an out-of-range position or a
   * blank entry, and callers treat it as "no photo".
   */
  private String getPhotoPath(final int position) {
    String files[] = getResources().getStringArray(
        R.array.Photogallery_1587575310_f5b6fc8f20_photo_files);
    return position >= 0 && position < files.length && !files[position].isEmpty()
        ? "Photogallery_1587575310_f5b6fc8f20/gallery_8/" + files[position]
        : "";
  }

  private void applyWallpaper(int position) {
    if (wallpaperEnabled) {
      // Below API 9, unless WallpaperHelper prefers the chooser, the asset is streamed
      // straight into WallpaperManager. Every other case goes through the "set as" chooser.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
          && !WallpaperHelper.prefersChooser()) {
        // on older versions of Android, set the wallpaper directly from the asset
        String filePath = getPhotoPath(position);
        if (filePath != "") {
          InputStream in = null;
          try {
            // Marked pending before writing so the wallpaper-changed broadcast shows the success
            // toast.
            wallpaperPending = true;
            in = getResources().getAssets().open(filePath);
            try {
              WallpaperManager.getInstance(this).setStream(in);
            } finally {
              in.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            // A failed open or write clears the flag so a later change from elsewhere does not
            // show a false success toast.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                Toast.LENGTH_LONG).show();
          }
        }
      } else {
        setWallpaperFromUri(position);
      }
    }
  }

  /**
   * Copies the asset out with wallpaperEnabled passed as the wallpaper flag, which is true here,
   * so the copy is named "wallpaper...". It resolves a media content Uri and offers it to "set as"
   * handlers through a chooser. If the copy or lookup yields null, nothing is shown.
   */
  private void setWallpaperFromUri(int position) {
    if (wallpaperEnabled) {
      String filePath = getPhotoPath(position);
      if (filePath != "") {
        Uri fileToSaveToUri = copyToPictures(position, wallpaperEnabled);
        Uri mediaContentUri = fileToSaveToUri == null ? null
            : findMediaUri(this, new File(fileToSaveToUri.getPath()));
        if (mediaContentUri != null) {
          Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          setAsIntent.setDataAndType(mediaContentUri, "image/*");
          setAsIntent.putExtra("mimeType", "image/*");
          // Handlers receive read and write access to the media Uri for this request.
          setAsIntent.addFlags(
              Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.
                  FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooserIntent = Intent.createChooser(setAsIntent,
              getString(R.string.set_as_chooser_title));
          // Starts the chooser in a new task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException ex) {
            // When no activity resolves the chooser, the system wallpaper picker is tried before
            // falling back to a direct stream write.
            if (WallpaperHelper.hasWallpaperPicker()) {
              WallpaperHelper.openWallpaperPicker(this);
            } else {
              // no "set as" handler available, set the wallpaper directly
              try {
                if (filePath != "") {
                  try {
                    // Same pending bookkeeping as the direct branch of applyWallpaper, so the
                    // receiver can confirm success.
                    wallpaperPending = true;
                    InputStream in = getResources().getAssets().open(filePath);
                    try {
                      WallpaperManager.getInstance(this).setStream(in);
                    } finally {
                      in.close();
                    }
                    getActivityTitleForAnalytics();
                  } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException e) {
                // ignored
              }
            }
          }
        }
      }
    }
  }

  @Override public final void onPageScrollStateChanged(int state) {
  }

  /**
   * Applies the current caption state, without animation, to the page being scrolled and the one
   * to its right, so a page sliding in matches the others.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // update fragments' visibility state
    updateFragment(position, captionsVisible, false);
    updateFragment(position + 1, captionsVisible, false);
  }

  @Override public final void onPageSelected(int position) {
    // Clears the pager's activeView reference before the newly selected page gets its caption
    // state.
    pager.activeView = null;
    updateFragment(position, captionsVisible, false);
  }

  @Override protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1587575310_f5b6fc8f20_activity_title);
  }

  @Override protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  /**
   * Swaps the unpinned detail styles for their pinned counterparts; any other style id passes
   * through unchanged.
   */
  @Override protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
  }

  @Override protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override protected boolean isDetailActivity() {
    return true;
  }

  @Override protected boolean isParentReachable() {
    // Up navigation to a parent is offered only under the "material" theme.
    return themeHelper.isTheme(this, "material");
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share. Group 2
   * is never added there and is consumed with no action.
   */
  @Override public boolean onContextItemSelected(MenuItem item) {
    int position = pager.getCurrentItem();
    if (position != -1) {
      switch (item.getGroupId()) {
        case 1: {
          if (wallpaperEnabled) {
            // save the photo and then set it as wallpaper
            checkStoragePermission();
          }
          return true;
        }
        case 2: {
          // do nothing for now
          return true;
        }
        case 3: {
          if (shareEnabled) {
            // share photo
            Intent shareIntent = createShareChooser(position);
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          return true;
        }
        default: {
          return super.onContextItemSelected(item);
        }
      }
    } else {
      return super.onContextItemSelected(item);
    }
  }

  /**
   * Order matters here. imageLoader and captionsVisible must be set before the adapter is
   * attached, because getItem reads both for every page it builds.
   */
  @Override public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Photogallery_1587575310_f5b6fc8f20_activity_title);

    // Saved state wins over the default, and a missing key reads as true.
    captionsVisible =
        savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState",
            true) : captionsAvailable;

    imageLoader = ImageLoader.getInstance(this);

    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(wallpaperReceiver, intentFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = (PhotoViewPager) findViewById(R.id.pager);
    // A 16dp gap between pages, converted to pixels; at density 2.0 this is 32 pixels.
    pager.setPageMargin(
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics()));
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);

    if (restorePosition) {
      // retrieve the index position passed in for this object (item)
      Bundle extras = getIntent().getExtras();
      // -1 means no starting position was passed, and the pager stays on its first page.
      int indexPosition = -1;
      if (extras != null) {
        indexPosition =
            extras.getInt("index_position", -1);
      }
      if (indexPosition != -1) {
        // Jumps without animation, so the user lands directly on the chosen photo.
        pager.setCurrentItem(indexPosition, false);
      }
    }

    // Loads the content ad into its layout slot after the pager is set up.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
        AdPlacement.CONTENT_AD);
  }

  /**
   * Long-press menu; the group ids used here are the ones dispatched in onContextItemSelected.
   */
  @Override public void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    // build up context menu for long clicks
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    // add option to set this photo as wallpaper
    if (wallpaperEnabled) {
      menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
    }
    // add option to share this photo
    if (shareEnabled) {
      menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }
  }

  /**
   * Removes the captions and wallpaper items when those features are off, then adds a share action
   * always shown in the toolbar, with the id handled in onOptionsItemSelected.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // inflate the default options menu
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!captionsAvailable) {
        // remove the captions option...
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled) {
        // remove the set_as_wallpaper option...
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled) {
      // add an option to to share this photo
      MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Loads the content ad again into the same slot when a delayed load is triggered.
   */
  @Override public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
        AdPlacement.CONTENT_AD);
  }

  @Override public void onDestroy() {

    super.onDestroy();

    // Runs after super.onDestroy and matches the registration made in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  /**
   * The captions toggle animates only the visible page. Other loaded pages are updated silently
   * through the adapter's weak references, and pages not yet built pick up the new state from
   * getItem.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.captions: {
        // toggle the captions visibility state
        captionsVisible = !captionsVisible;

        int index = pager.getCurrentItem();

        // current
        updateFragment(index, captionsVisible, true);

        // others
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          PhotoViewerFragment fragment = null;
          WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
          if (ref != null) {
            fragment = (PhotoViewerFragment) ref.get();
          }
          // The current index is skipped because it was already updated with animation.
          if (i != index && fragment != null) {
            fragment.setCaptionsVisible(captionsVisible, false);
          }
        }

        return true;
      }
      case R.id.set_as_wallpaper: {
        // save the photo and then set it as wallpaper
        checkStoragePermission();
        return true;
      }
      case R.id.share: {
        // share photo
        Intent shareIntent = createShareChooser(pager.getCurrentItem());
        if (shareIntent != null) {
          startActivity(shareIntent);
        }
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Only request code 2 is handled here. A grant applies the wallpaper for the page showing now; a
   * denial or cancellation does nothing.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          applyWallpaper(pager.getCurrentItem());
        }
        break;
      }
      default: {
        super.onRequestPermissionsResult(requestCode, permissions,
            grantResults);
        break;
      }
    }
  }

  /**
   * Reads the caption flag before calling super, with a missing key treated as true.
   */
  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    // always call the superclass so it can restore the view hierarchy
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override public void onResume() {

    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Save the user's current state
    if (outState != null) {
      // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState read.
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  /**
   * Reacts to every wallpaper-changed broadcast but toasts only when a direct set from this
   * activity is pending.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver {

    @Override public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        // Cleared after the first toast, so later wallpaper changes stay silent.
        wallpaperPending = false;
      }
    }
  }
}
