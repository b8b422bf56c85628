/*
 * Shows a swipeable gallery of photos bundled as app assets and lets the user toggle captions,
 * share a photo, or set it as the wallpaper. onCreate wires a PhotoPagerAdapter, which builds one
 * PhotoViewerFragment per entry of the photo files array, into the pager. The page-change
 * callbacks and the captions menu item push the shared captionsVisible flag into live fragments
 * through setFragmentCaptions and the adapter's weak-reference cache. Sharing copies the asset
 * into internal storage and sends it through a FileProvider chooser. Setting a wallpaper first
 * checks storage permission, then either streams the asset to WallpaperManager or exports a public
 * copy, registers it with MediaStore and offers an "attach data" chooser, while wallpaperPending
 * and WallpaperSetReceiver together confirm a change this activity started.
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
 * Implements the pager's page-change listener itself so that scrolling and selecting keep each
 * fragment's caption state in line with captionsVisible.
 */
public class Photogallery_1587575057_2ab4a02b52_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

  /**
   * Static, so one helper serves every instance; here it is read only by isParentReachable.
   */
  private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
  /**
   * Both adapter and viewPager are assigned in onCreate; every menu, pager and wallpaper method
   * below dereferences them and so assumes onCreate has run.
   */
  PhotoPagerAdapter adapter;
  PhotoViewPager viewPager;
  // Intent extra and saved instance state keys
  static final String QUERY_EXTRA_INDEX = "index_position";
  /**
   * Bundle key under which captionsVisible is saved and later read back by onCreate and
   * onRestoreInstanceState.
   */
  static final String CAPTION_STATE_KEY = "CaptionState";
  int pendingIndex = -1;
  /**
   * Starts true and is not changed in this class, so onCreate always honours the launching
   * intent's index extra.
   */
  private boolean useIntentIndex = true;
  // Settings
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * A single final instance, so the object unregistered in onDestroy is the same one registered in
   * onCreate.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set true just before this activity writes a wallpaper stream and reset on failure or by the
   * receiver, so the success toast appears only for a change the activity itself started.
   */
  private boolean wallpaperPending = false;
  /**
   * Initial value only; onCreate overwrites it from saved state or from captionsEnabled.
   */
  private boolean captionsVisible = captionsEnabled ? true : false;
  private ImageLoader imageLoader = null;
  /**
   * Set to 2 before asking for permission so the rationale dialog's request uses the code that
   * case 2 of onRequestPermissionsResult handles.
   */
  private int permissionRequestCode;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Mid-scroll both the current page and the one to its right can be on screen, so both receive
    // the caption state without animation. With 5 pages, scrolling on page 4 asks for positions 4
    // and 5; 5 fails the range check in setFragmentCaptions and is skipped.
    this.setFragmentCaptions(position, this.captionsVisible, false);
    this.setFragmentCaptions(position + 1, this.captionsVisible, false);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int position) {
    viewPager.activeView = null;
    // Only the newly selected page is synced here; neighbours were handled during scrolling.
    setFragmentCaptions(position, this.captionsVisible, false);
  }


  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int currentPosition = viewPager.getCurrentItem();
    // Without a valid current page there is no photo to act on, so the item is left to the
    // superclass.
    if (currentPosition == -1) {
      return super.onContextItemSelected(item);
    }

    // Group ids match those given to menu.add in onCreateContextMenu: 1 is wallpaper and 3 is
    // share; group 2 is consumed with no action.
    switch (item.getGroupId()) {
      case 1:
        // Checked again here, since the handler runs on group id alone.
        if (wallpaperEnabled) {
          setWallpaperWithPermission();
        }
        return true;

      case 2:
        return true;

      case 3:
        if (shareEnabled) {
          Intent shareIntent = createShareChooser(currentPosition);
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
        return true;

    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1587575057_2ab4a02b52_activity_title);


    if (savedInstanceState != null) {
      // Missing key defaults to visible captions.
      this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
    } else {
      // Works even if the caption feature is not enabled
      this.captionsVisible = this.captionsEnabled;
    }
    // Get the image loader for this activity
    imageLoader = ImageLoader.getInstance(this);

    // Register broadcast receiver
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registration is paired with unregisterReceiver in onDestroy; unregistering a receiver that
    // was never registered throws IllegalArgumentException, so the two must stay together.
    this.registerReceiver(wallpaperReceiver, filter);

    // Setup pager
    adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    // The layout must contain a PhotoViewPager with id pager, otherwise this cast fails.
    viewPager = (PhotoViewPager) findViewById(R.id.pager);
    // Converts 16dp to pixels for the gap between pages, e.g. 32px at density 2.0 or 24px at
    // density 1.5; the cast truncates any fraction.
    final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
        .getDisplayMetrics());
    viewPager.setPageMargin(pageMargin);
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(this);

    if (this.useIntentIndex) {
      // Check for extras in launching intent
      Bundle parameters = this.getIntent().getExtras();
      int newIndex = -1;
      if (parameters != null) {
        // A missing bundle or missing key both give -1, which leaves the pager on its first page.
        newIndex = parameters.getInt(Photogallery_1587575057_2ab4a02b52_Content.QUERY_EXTRA_INDEX, -1);
      }

      if (newIndex != -1) {
        // Jumps without smooth scrolling; ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(newIndex, false);
      }
    }

    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    // Set title
    menu.setHeaderTitle(R.string.photo_context_menu_title);

    // Setup menu items based on settings
    if (wallpaperEnabled) {
      // Group 1 here is what onContextItemSelected dispatches on; the item id is Menu.NONE, so the
      // group is the only discriminator.
      menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
    }

    if (shareEnabled) {
      // Group 3 routes to the share branch of onContextItemSelected.
      menu.add(3, Menu.NONE, Menu.NONE,
          R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The inflated menu holds the captions and wallpaper items; disabled features are removed from
    // it afterwards rather than added conditionally.
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      // Show captions menu item or remove
      if (!this.captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      // Remove wallpaper menu item
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    // Add share menu item
    if (this.shareEnabled) {
      // Added with id R.id.share so that onOptionsItemSelected routes it to the share case.
      MenuItem addItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (addItem != null) {
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (addItem != null) {
          addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          addItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();

    // Same container and placement as in onCreate, so a delayed load fills the same slot.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver registered in onCreate; see the note there on pairing.
    this.unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.set_as_wallpaper:
        // Setting the wallpaper needs storage permission
        setWallpaperWithPermission();
        return true;
      case R.id.captions:
        // Toggle caption visibility
        this.captionsVisible = !this.captionsVisible;
        // The current page is animated first; every other page is then updated without animation
        // by the loop below.
        int currentPosition = viewPager.getCurrentItem();

        // Animate captions change for current fragment
        setFragmentCaptions(currentPosition, this.captionsVisible, true);

        // Change other fragments without animation
        for (int fragmentIndex = 0; fragmentIndex < this.adapter.getCount(); fragmentIndex++) {
          Fragment cachedFragment = null;
          // Entries are weak references that destroyItem clears or the collector may drop, so a
          // present key can still yield a null fragment.
          WeakReference<Fragment> refItem = adapter.fragmentCache.get(fragmentIndex);
          if (refItem != null) {
            cachedFragment = refItem.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;

          // The current page was already updated with animation above, so it is skipped here.
          if (fragmentIndex != currentPosition && fragment != null) {
            fragment.setCaptionsVisible(this.captionsVisible, false);
          }
        }
        return true;
      case R.id.share:
        // Create a chooser with all suitable apps
        Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
        if (shareIntent != null) {
          startActivity(shareIntent);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Mirrors the restore in onCreate so both lifecycle paths apply the same saved value and
      // default.
      this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Persists the toggle so captions keep their state across recreation, for example on
      // rotation.
      outState.putBoolean(CAPTION_STATE_KEY, this.captionsVisible);
    }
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
  protected boolean isParentReachable() {
    // The parent screen is reachable only when the current theme is the one named "material".
    return themeHelper.isTheme(this, "material");
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1587575057_2ab4a02b52_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  protected int getDetailOverridesResId() {
    // Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage becomes
    // PinnedNoImage; any other style id is returned unchanged.
    int styleResId = super.getDetailOverridesResId();

    if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
      styleResId = R.style.DetailOverrides_PinnedNoImage;
    }

    return styleResId;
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
    setContentView(R.layout.photo_main);

  }

  /**
   * Sets the caption visibility of the photo fragment at the given position, optionally with
   * animation.
   */
  private void setFragmentCaptions(int position, boolean visible, boolean animate) {
    // Ignores positions outside the adapter's range, which lets callers pass position + 1 from the
    // last page.
    if (position >= 0 && position < this.adapter.getCount()) {
      // Goes through the adapter's instantiateItem, which hands back the fragment it already holds
      // for that position or builds one via getItem, and in either case refreshes fragmentCache
      // for that position.
      PhotoViewerFragment fragment =
          (PhotoViewerFragment) this.adapter.instantiateItem(viewPager, position);
      if (fragment != null) {
        fragment.setCaptionsVisible(visible, animate);
      }
    }
  }

  private void setWallpaperWithPermission() {
    permissionRequestCode = 2;
    int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(
        Photogallery_1587575057_2ab4a02b52_Content.this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // When not granted, the user either sees a rationale dialog first or is asked directly; either
    // way the answer arrives in onRequestPermissionsResult under code 2.
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1587575057_2ab4a02b52_Content.this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showPermissionRationale(getString(R.string.file_save_permission_request),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The same listener serves both buttons, so only the positive button leads to a
                // request; cancel just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  ActivityCompat.requestPermissions(
                      Photogallery_1587575057_2ab4a02b52_Content.this,
                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                      permissionRequestCode);
                }
              }
            }
        );
      } else {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            2);
      }
    } else {
      // Permission already held, so the wallpaper is applied at once for the page on screen.
      setWallpaper(viewPager.getCurrentItem());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Permission was granted, set wallpaper
          setWallpaper(viewPager.getCurrentItem());
        }
        break;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  private void showPermissionRationale(String message,
                                       DialogInterface.OnClickListener listener) {
    // Passes one listener to both buttons; the caller tells them apart by the which argument.
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  private Uri exportImageToPictures(int index, boolean forWallpaper) {
    String assetPath = getPhotoPath(index);
    File destFile = null;
    if (assetPath != "") {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {
        Uri destFileUri = null;
        String filename = assetUri.getLastPathSegment();
        // Takes everything from the last dot, e.g. "beach.png" gives ".png"; a name without a dot
        // gives "".
        String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
        if (forWallpaper) {
          if (filename != null && !"".equals(filename)) {
            extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          } else {
            filename = "wallpaper";
            extension = ".jpg";
          }
        } else if (filename == null || "".equals(filename)) {
          filename = "image";
          extension = ".jpg";
        }
        File targetDirectory;
        // The public Pictures directory API exists from Froyo; older versions build the same path
        // by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          targetDirectory =
              new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                  File.separator + "Photo Album");
        } else {
          targetDirectory =
              new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                  + File.separator + "Photo Album");
        }
        if (!targetDirectory.exists()) {
          targetDirectory.mkdirs();
        }

        String destinationUri = targetDirectory.getAbsolutePath();
        if (destinationUri != null) {
          destinationUri = buildUniqueFileUri(destinationUri, filename, extension);
        }
        if (destinationUri != null) {
          destFileUri = Uri.parse(destinationUri);
          if (destFileUri != null) {
            destFile = new File(destFileUri.getPath());
          }
        }
        if (destFile != null) {
          try {
            AssetFileDescriptor assetFD =
                getResources().getAssets().openFd(assetPath);
            copyAssetToFile(assetFD, destFile);

            // Ask the media scanner to index the new file
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri);
            // Without this broadcast the gallery and MediaStore may not see the new file until a
            // later scan.
            sendBroadcast(mediaScanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            return null;
          }
        }
        return destFileUri;
      }
    }

    return null;
  }

  /**
   * Returns a content Uri in MediaStore for imageFile: reuses the row whose DATA column equals the
   * file's absolute path, otherwise inserts a new row if the file exists, otherwise returns null.
   * Each branch closes the cursor before returning.
   */
  private static Uri findOrInsertMediaUri(Context context, File imageFile) {
    final String imagePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media._ID},
        MediaStore.Images.Media.DATA + "=? ",
        new String[]{imagePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
      int id = cursor.getInt(idIndex);
      cursor.close();
      // E.g. a row with id 42 becomes the external images content Uri with "/42" appended.
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else if (imageFile.exists()) {
      if (cursor != null) { cursor.close(); }
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, imagePath);
      return context.getContentResolver().insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      if (cursor != null) { cursor.close(); }
      return null;
    }
  }

  private static String buildUniqueFileUri(String parentDirectory, String filename,
                                           String extension) {
    String newFilename = filename + extension;
    File myNewFile = new File(parentDirectory, newFilename);
    int i = 0;
    while (myNewFile.exists()) {
      i++;
      newFilename = filename + i + extension;
      myNewFile = new File(parentDirectory, newFilename);
    }
    return "file://" + parentDirectory + File.separator + newFilename;
  }

  /**
   * Streams the asset into destination through an 8 KB buffer; any IOException is printed and
   * rethrown to the caller, and both streams are closed in finally.
   */
  private static void copyAssetToFile(AssetFileDescriptor source, File destination)
      throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buf = new byte[8192];
      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destination));

      int n = 0;
      // read returns -1 only at end of stream; n bytes are written each round because the last
      // read may fill only part of the buffer.
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      throw ex;
    } finally {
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

  /**
   * Copies the photo into the app's internal files directory and wraps it in an ACTION_SEND intent
   * with a FileProvider content Uri; returns null when sharing is off, the index has no photo, or
   * any step throws. The copy is named by the current millisecond time plus the asset's extension,
   * e.g. a ".png" asset becomes something like 123456789.png.
   */
  private Intent buildShareIntent(int currentIndex) {
    if (shareEnabled) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      String assetPath = getPhotoPath(currentIndex);
      if (assetPath != "") {
        String extension = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
        String filename = System.currentTimeMillis() + extension;
        File mFile = new File(getFilesDir(), filename);
        // Copy image to internal storage
        try {
          byte[] buffer = new byte[1024];
          int rc;
          try (InputStream is = getAssets().open(assetPath); FileOutputStream fOut = new FileOutputStream(mFile)) {
            // Stops when read returns -1 at end of stream (or 0); the streams are closed by
            // try-with-resources.
            while ((rc = is.read(buffer, 0, 1024)) > 0) {
              fOut.write(buffer, 0, rc);
            }
          }

          // Send the copy's content uri with the intent
          Uri uri = FileProvider.getUriForFile(this.getApplicationContext(),
              this.getPackageName() + ".provider", mFile);
          // Lets the app chosen by the user read the content Uri without holding any storage
          // permission.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
          return shareIntent;
        } catch (Exception ex) {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Wraps the share intent in a titled chooser; a null from buildShareIntent passes straight
   * through, so callers must check for null.
   */
  private Intent createShareChooser(int currentIndex) {
    if (shareEnabled) {
      Intent shareIntent = buildShareIntent(currentIndex);
      if (shareIntent != null) {
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Maps a page index to its asset path by prefixing the gallery folder to the entry in the photo
   * files array; an out-of-range index or an empty entry gives "", which callers treat as no
   * photo.
   */
  private String getPhotoPath(int index) {
    String[] photoFiles =
        getResources().getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_files);
    if (index >= 0 && index < photoFiles.length) {
      String filename = photoFiles[index];
      if (!filename.isEmpty()) {
        return "Photogallery_1587575057_2ab4a02b52/gallery_4/" + filename;
      }
    }

    return "";
  }

  // Load specific asset image to wallpaper
  @SuppressWarnings("deprecation")
  private void setWallpaper(int index) {
    // The direct stream is used only below Gingerbread and only when WallpaperHelper does not
    // prefer a chooser; every other case goes through setAsWallpaper.
    if (this.wallpaperEnabled) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
        // Get asset path
        final String assetPath = getPhotoPath(index);
        if (assetPath != "") {
          try {
            // Raised before the write so that the wallpaper-changed broadcast it triggers is
            // confirmed by WallpaperSetReceiver.
            this.wallpaperPending = true;
            InputStream inputStream =
                getResources().getAssets()
                    .open(assetPath);
            try {
              WallpaperManager.getInstance(this).setStream(
                  inputStream);
            } finally {
              // Closed in finally so the asset stream is released whether setStream succeeds or
              // throws.
              inputStream.close();
            }
            this.getActivityTitleForAnalytics();
          } catch (IOException ex) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                Toast.LENGTH_LONG).show();
          }
        }
      } else {
        setAsWallpaper(index);
      }
    }
  }

  // Load specific asset image to wallpaper
  @SuppressWarnings("deprecation")
  private void setAsWallpaper(int index) {
    if (this.wallpaperEnabled) {
      // Get asset path
      final String assetPath = getPhotoPath(index);
      if (assetPath != "") {
        // Export a public copy for the "set as" chooser
        Uri imagePathUri = exportImageToPictures(index, this.wallpaperEnabled);
        if (imagePathUri == null) { return; }
        // The chooser gets a MediaStore content Uri rather than the raw file Uri.
        Uri mediaUri = findOrInsertMediaUri(this, new File(imagePathUri.getPath()));

        if (mediaUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaUri, "image/*");
          // Repeats the MIME type as an extra as well as on the data.
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser =
              Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // Starts the chooser in a new task.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.getActivityTitleForAnalytics();
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            // Reached only when starting the chooser fails with ActivityNotFoundException.
            if (WallpaperHelper.hasWallpaperPicker()) {
              WallpaperHelper.openWallpaperPicker(this);
            } else {
              try {
                // Get asset path
                if (assetPath != "") {
                  try {
                    this.wallpaperPending = true;
                    InputStream inputStream =
                        getResources().getAssets()
                            .open(assetPath);
                    try {
                      WallpaperManager.getInstance(this)
                          .setStream(inputStream);
                    } finally {
                      inputStream.close();
                    }
                    this.getActivityTitleForAnalytics();
                  } catch (IOException ex) {
                    this.wallpaperPending = false;
                    Toast.makeText(this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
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

  // Shows a confirmation once a requested wallpaper change is broadcast
  final class WallpaperSetReceiver extends BroadcastReceiver {
    /**
     * A non-static inner class, so onReceive can read and reset the enclosing activity's
     * wallpaperPending.
     */
    private WallpaperSetReceiver() {
      // Empty constructor
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Runs on every wallpaper change while registered, including ones made by other apps, but
      // shows the toast only while a change from this activity is pending.
      if (wallpaperPending == true) {
        Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        // Reset pending state
        wallpaperPending = false;
      }
    }
  }

  /**
   * Supplies one PhotoViewerFragment per photo and records each created or reused fragment in
   * fragmentCache, keyed by position, so the activity can reach live pages without keeping
   * destroyed ones alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    Map<Integer, WeakReference<Fragment>> fragmentCache;

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
      fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
    }

    @Override
    public int getCount() {
      // Re-read from resources on every call; the page count equals the number of entries in the
      // photo files array.
      return getResources().getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_files).length;
    }

    @Override
    public Fragment getItem(int position) {
      Resources resource = getResources();
      if (resource != null) {
        String[] photoFiles =
            resource.getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_files);
        String[] photoTitles =
            resource.getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_titles);
        String[] photoCaptions =
            resource.getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_captions);

        if (photoFiles != null && photoTitles != null && photoCaptions != null) {
          String assetPath = "Photogallery_1587575057_2ab4a02b52/gallery_4/" + photoFiles[position];
          return PhotoViewerFragment
              .newInstance(assetPath, photoTitles[position],
                  photoCaptions[position],
                  captionsVisible, imageLoader);
        }
      }

      return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Clears the weak reference but keeps the key, so later lookups for this position yield null
      // until instantiateItem stores a new reference.
      WeakReference<Fragment> refItem = fragmentCache.get(position);
      if (refItem != null) {
        refItem.clear();
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass returns either the fragment it already holds or a new one from getItem; in
      // both cases any old reference for this position is cleared and replaced.
      Object obj = super.instantiateItem(container, position);
      if (obj != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
        WeakReference<Fragment> refItem = fragmentCache.get(position);
        if (refItem != null) {
          refItem.clear();
        }
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
      }
      return obj;
    }
  }

}
