/*
 * Shows a swipeable gallery of photos bundled as assets, one fragment per page, with actions to
 * toggle captions, share the current photo and set it as wallpaper. A string-array resource of
 * file names drives both the page count and the asset paths, and getPhotoPath returns an empty
 * string for any position without a photo. Caption visibility lives in captionState, which is
 * saved across restarts and pushed to fragments on scroll, page change and menu toggle. Wallpaper
 * requests pass a storage-permission check, then either hand a public copy of the photo to an
 * "attach data" chooser or stream the asset straight into WallpaperManager. A receiver registered
 * in onCreate and unregistered in onDestroy confirms direct wallpaper writes, and sharing exposes
 * a private copy through a FileProvider URI.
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

public class Photogallery_1587575217_6f257a4df6_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	Photogallery_1587575217_6f257a4df6_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int initialPosition = -1;
	
	/**
	 * When true, onCreate moves the pager to the launching intent's "index_position" extra.
	 */
	private boolean restorePosition = true;
	
	/**
	 * Read once when the activity is constructed; it gates the context-menu entry, the options
	 * item and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	private boolean shareEnabled = true;
	
	private boolean captionsAllowed = true;
	
	/**
	 * Listens for ACTION_WALLPAPER_CHANGED between onCreate and onDestroy; registration and
	 * unregistration must stay paired.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new Photogallery_1587575217_6f257a4df6_Content.WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
	 * so only changes this screen started produce a success toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsAllowed, then onCreate and onRestoreInstanceState replace it from the
	 * "CaptionState" key, defaulting to true when the key is absent.
	 */
	private boolean captionState = captionsAllowed;
	private ImageLoader imageLoader = null;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * Always set to 2 before a request, matching the case that onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;
	
	@SuppressWarnings("deprecation")
	private Uri copyImageToPictures(int position, boolean forWallpaper) {
		String imageAssetPath = getPhotoPath(position);
		if (imageAssetPath != "") {
			Uri sourceUri = Uri.parse(imageAssetPath);
			if (sourceUri != null) {
				String sourceFileName = sourceUri.getLastPathSegment();
				// The extension keeps its dot: "a.png" gives ".png", and a name with no dot gives
				// "".
				String sourceFileExt = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
				String prefix;
				String fileExtension;
				if (forWallpaper) {
					prefix = "wallpaper";
					if (sourceFileName != null && !"".equals(sourceFileName)) {
						fileExtension = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
				} else {
					if (sourceFileName != null && !"".equals(sourceFileName)) {
						prefix = sourceFileName;
						fileExtension = sourceFileExt;
					} else {
						prefix = "image";
						fileExtension = ".jpg";
					}
				}
				File pictureDirectory = null;
				// FROYO and later use the platform's public Pictures folder; older releases build
				// the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
				} else {
					pictureDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
				}
				// If the folders cannot be created, the FileOutputStream inside copyAssetToFile
				// throws and the method returns null.
				if (!pictureDirectory.exists())
					pictureDirectory.mkdirs();
				String picturePath = pictureDirectory.getAbsolutePath();
				if (null != picturePath) {
					// Each save gets a fresh name, so saving the same photo again never overwrites
					// an earlier copy.
					String fileUri = uniqueFileUri(picturePath, prefix, fileExtension);
					File newFile = null;
					Uri targetUri = null;
					if (null != fileUri) {
						targetUri = Uri.parse(fileUri);
						if (null != targetUri) {
							newFile = new File(targetUri.getPath());
						}
					}
					if (null != newFile) {
						try {
							// openFd only works for assets stored uncompressed in the package; a
							// compressed asset raises an IOException and the method returns null.
							copyAssetToFile(getResources().getAssets().openFd(imageAssetPath), newFile);
							// The scan makes the copy known to MediaStore, which findMediaStoreUri
							// then queries by path.
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
						} catch (IOException e) {
							e.printStackTrace();
							return null;
						}
					}
					return targetUri;
				}
			}
		}
		return null;
	}
	
	private static Uri findMediaStoreUri(Context context, File file) {
		final String filePath = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String []{
						MediaStore.Images.Media._ID
				}, MediaStore.Images.Media.DATA + "=? ", new String []{filePath}, null);
		if (null != cursor && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			if (null != cursor)
				cursor.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (null != cursor)
				cursor.close();
			return null;
		}
	}
	
	private static String uniqueFileUri(String path, String prefix, String suffix) {
		String fileName = prefix + suffix;
		File file = new File(path, fileName);
		for (int counter = 1; file.exists(); counter++) {
			fileName = prefix + counter + suffix;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}
	
	/**
	 * Streams the asset into dest through an 8 KB buffer and closes the input before the output.
	 * Any IOException from reading, writing or closing is logged and rethrown, so the caller
	 * decides whether to give up.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
		final int BUFFER_SIZE = 8192;
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[BUFFER_SIZE];
			int len;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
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
	 * OK and Cancel share one listener, so the handler has to check which button was pressed.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener handler) {
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler).create().show();
	}
	
	/**
	 * Writing the public copy for the chooser path needs WRITE_EXTERNAL_STORAGE. If it is already
	 * granted, the current page is applied at once. Otherwise the permission is requested, after a
	 * rationale dialog when the system advises one, and the answer arrives in
	 * onRequestPermissionsResult.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only OK leads to the request; Cancel just closes the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							//Prompt the user once the explanation has been shown
							ActivityCompat.requestPermissions(Photogallery_1587575217_6f257a4df6_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
				
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	public void onRequestPermissionsResult(
			int requestCode, String permissions[], int[] grantResults) {
		// Code 2 is the wallpaper request. On grant, the page that is current when the answer
		// arrives is applied, which differs from the original page if the user swiped in between.
		// A denial, or a cancelled request with empty arrays, does nothing, and other codes go to
		// the base class.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode,
						permissions,
						grantResults);
		}
	}
	
	@Override
	protected boolean isParentReachable() {
		return themeHelper.isTheme(this, "material");
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	/**
	 * Swaps the two unpinned detail styles for their pinned variants; any other style is returned
	 * unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575217_6f257a4df6_activity_title);
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		// Reads the same key as onCreate, so both restore paths agree on caption visibility.
		if (inState != null) {
			captionState = inState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(inState);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public void onCreate(Bundle inState) {
		super.onCreate(inState);
		setToolbarTitle(R.string.Photogallery_1587575217_6f257a4df6_activity_title);
		// With no saved state, captions start from captionsAllowed.
		captionState = (inState != null) ? inState.getBoolean("CaptionState", true) : captionsAllowed;
		imageLoader = ImageLoader.getInstance(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, filter);
		pagerAdapter = new Photogallery_1587575217_6f257a4df6_Content.PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the screen density, e.g. 32 px at density 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// A missing extra leaves position at -1, so the pager stays on the first page; otherwise
		// it jumps there without animation.
		if (restorePosition) {
			Bundle args = getIntent().getExtras();
			int position = -1;
			if (args != null) {
				position = args.getInt("index_position", -1);
			}
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}
		// The same content ad slot is loaded again from onDelayedAdLoad.
		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentContainer, AdPlacement.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids carry the action: 1 means wallpaper and 3 means share, because
		// onContextItemSelected switches on getGroupId.
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:  // set as wallpaper
			{
				if (wallpaperEnabled) {
					requestWallpaperPermission();
				}
				return true;
			}
			// Group 2 is consumed without any action.
			case 2:
				return true;
			case 3:  // share
			{
				if (shareEnabled) {
					Intent shareChooserIntent = createShareChooser(position);
					if (shareChooserIntent != null) {
						startActivity(shareChooserIntent);
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Removes inflated items that the flags disable, then adds the share item in code and
		// always shows it in the app bar with a share icon.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.captions: {
				// The toggle animates the current page only; other cached pages switch instantly.
				// Fragments already collected are skipped, and pages built later pick up
				// captionState in getItem.
				captionState = !captionState;
				int position = pager.getCurrentItem();
				updateFragment(position, captionState, true);
				PhotoViewerFragment fragment;
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					fragment = null;
					// The reference may be missing or already cleared, in which case fragment
					// stays null and the page is skipped.
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					if (fragmentRef != null) {
						fragment = (PhotoViewerFragment) fragmentRef.get();
					}
					if (i != position && fragment != null) {
						fragment.setCaptionsVisible(captionState, false);
					}
				}
				return true;
			}
			case R.id.set_as_wallpaper: {
				requestWallpaperPermission();
				return true;
			}
			case R.id.share: {
				Intent shareChooserIntent = createShareChooser(pager.getCurrentItem());
				if (shareChooserIntent != null) {
					startActivity(shareChooserIntent);
				}
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * instantiateItem returns the adapter's existing fragment for the position or builds one
	 * through getItem. Out-of-range positions are ignored, for example pos + 1 on the last page
	 * during a scroll.
	 */
	private void updateFragment(int position, boolean captionState, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.setCaptionsVisible(captionState, animate);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The key must match the one read in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionState);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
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
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentContainer, AdPlacement.CONTENT);
	}
	
	/**
	 * Wallpaper setter goes here
	 */
	
	private void applyWallpaper(int position) {
		// On GINGERBREAD and later, or when the helper prefers a chooser, the work goes to
		// setAsWallpaper. Otherwise the asset bytes are streamed straight into WallpaperManager,
		// with wallpaperSetPending raised first so the change broadcast can confirm success. A
		// failure clears the flag and shows a toast, and an empty path does nothing.
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.prefersChooser()) {
				setAsWallpaper(position);
			} else {
				String imageAssetPath = getPhotoPath(position);
				if (imageAssetPath != "") {
					try {
						wallpaperSetPending = true;
						InputStream is = this.getResources().getAssets().open(imageAssetPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	/**
	 * Copies the photo to public storage, resolves it to a MediaStore URI and offers an
	 * ACTION_ATTACH_DATA chooser, granting read and write access so the chosen app can open the
	 * image. If the copy or lookup fails, nothing happens. If no activity can take the chooser,
	 * the system wallpaper picker is opened when available, otherwise the asset is written
	 * directly as in applyWallpaper.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			String imageAssetPath = getPhotoPath(position);
			if (imageAssetPath != "") {
				// wallpaperEnabled is always true at this point, so the copy always uses the
				// "wallpaper" name stem.
				Uri copyUri = copyImageToPictures(position, wallpaperEnabled);
				Uri mediaUri = copyUri == null ? null : findMediaStoreUri(this, new File(copyUri.getPath()));
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
							.setDataAndType(mediaUri, "image/*")
							.putExtra("mimeType", "image/*")
							.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent
							chooser =
							Intent.createChooser(intent, getString(R.string.set_as_chooser_title))
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (imageAssetPath != "") {
									try {
										wallpaperSetPending = true;
										InputStream is = this.getResources().getAssets().open(imageAssetPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shows the success toast only for a change this activity started directly; the flag is then
	 * reset so a later change from elsewhere stays silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	/**
	 * Builds pages on demand from three parallel string arrays. fragmentRefs weakly tracks the
	 * live fragment for each position, so the caption toggle can reach cached off-screen pages
	 * without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final Fragment getItem(int position) {
			Resources r = getResources();
			if (r != null) {
				String[] photoFiles = r.getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_titles);
				String[] photoCaptions = r.getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Titles and captions are read at the same index as files, so both arrays need
					// at least as many entries as the file array, or the lookup throws.
					String imageAssetPath = "Photogallery_1587575217_6f257a4df6/gallery_6/" + photoFiles[position];
					// Each new fragment takes the current captionState, so pages built after a
					// toggle already match.
					return PhotoViewerFragment.newInstance(imageAssetPath, photoTitles[position], photoCaptions[position], captionState, imageLoader);
				}
			}
			return null;
		}
		
		@Override
		public final int getCount() {
			// The page count comes from the file array alone and is read fresh on each call.
			return getResources().getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_files).length;
		}
		
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);
			if (null != object) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				// Any older reference at this position is cleared before the new fragment replaces
				// it in the map.
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (null != fragmentRef) {
					fragmentRef.clear();
				}
				fragmentRef = new WeakReference<>(fragment);
				fragmentRefs.put(position, fragmentRef);
			}
			return object;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays but now returns null, which the caption loop treats as no
			// fragment.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (null != fragmentRef) {
				fragmentRef.clear();
			}
		}
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final void onPageScrolled(int pos, float offset, int positionOffsetPixels) {
		// During a drag both the left page (pos) and the right page (pos + 1) are on screen, so
		// both get the caption state without animation.
		updateFragment(pos, captionState, false);
		updateFragment(pos + 1, captionState, false);
	}
	
	@Override
	public final void onPageSelected(int pos) {
		pager.activeView = null;
		updateFragment(pos, captionState, false);
	}
	
	/**
	 * Maps a position to its asset path under the gallery folder, e.g. "d.jpg" becomes
	 * ".../gallery_6/d.jpg". It returns "" for an out-of-range position or a blank entry.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575217_6f257a4df6_photo_files);
		String path = "";
		if (position >= 0 && position < photoFiles.length && !photoFiles[position].isEmpty()) {
			path = "Photogallery_1587575217_6f257a4df6/gallery_6/" + photoFiles[position];
		}
		return path;
	}
	
	/**
	 * Returns null when no share intent can be built, and callers then skip startActivity.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}
	
	private Intent createShareIntent(int position) {
		if (shareEnabled) {
			Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
			shareImageIntent.setType("image/*");
			String assetPath = getPhotoPath(position);
			if (assetPath != "") {
				String fileExtension = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + fileExtension;
				File file = new File(getFilesDir(), fileName);
				
				try {
					int size = 1024;
					byte[] buffer = new byte[size];
					try (InputStream is = getAssets().open(assetPath); FileOutputStream fos = new FileOutputStream(file)) {
						while (true) {
							// Reads 1 KB at a time, and a count of 0 or -1 ends the copy.
							int count = is.read(buffer, 0, size);
							if (count <= 0) {
								break;
							}
							fos.write(buffer, 0, count);
						}
					}
					// The authority is the package name plus ".provider", which must match a
					// FileProvider declared in the manifest whose paths include the internal files
					// folder.
					Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareImageIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					return shareImageIntent;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
