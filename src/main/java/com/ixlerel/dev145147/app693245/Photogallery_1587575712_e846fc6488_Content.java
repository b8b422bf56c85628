/*
 * Shows the photos bundled in the app's assets as a swipeable pager, one fragment per entry in a
 * string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. Every action works from a page index: getPhotoPath turns it into an asset path.
 * Sharing copies that asset into private storage behind a FileProvider URI. Wallpaper either
 * streams the asset to WallpaperManager or exports it to public Pictures and hands it to a "set
 * as" chooser. Caption visibility is one activity-level flag, saved across recreation and pushed
 * to page fragments through refreshFragment and the adapter's weak fragment cache. The
 * wallpaper-changed receiver is registered in onCreate and unregistered in onDestroy, and it
 * reports success only while wallpaperPending is set.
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
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1587575712_e846fc6488_Content extends AndromoActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Shared by every instance of this activity and used only by isParentReachable to test for the
	 * material theme.
	 */
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	Photogallery_1587575712_e846fc6488_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	/**
	 * Set to 2 before any request, and the rationale dialog passes this value.
	 * onRequestPermissionsResult compares against the literal 2, so the two must stay equal.
	 */
	private int permissionRequestCode;

	int selectedIndex = -1;
	private boolean useIntentIndex = true;

	/**
	 * Fixed when the activity is constructed. It gates the wallpaper menu items, the context menu
	 * entry and both wallpaper methods.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new Photogallery_1587575712_e846fc6488_Content.WallpaperChangeReceiver();
	private boolean wallpaperPending = false;

	/**
	 * Only a starting value: onCreate and onRestoreInstanceState overwrite it, and the captions
	 * menu item toggles it.
	 */
	private boolean captionVisible = captionsEnabled;

	private ImageLoader imageLoader = null;

	private Uri exportPhoto(final int index, final boolean forWallpaper) {
		Uri uri = null;
		String assetPath = getPhotoPath(index);
		if (assetPath != "") {
			uri = Uri.parse(assetPath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				// The extension keeps its dot and comes from the last dot only: "a.b.jpg" gives
				// ".jpg", and a name without a dot gives "".
				String fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
				if (forWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExt = ".jpg";
					} else {
						// Wallpaper exports keep only the extension and always use the base name
						// "wallpaper", so repeated exports become wallpaper, wallpaper1,
						// wallpaper2 and so on.
						fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				File exportFolder = null;
				// From API 8 the platform supplies the public Pictures directory. Older devices
				// build the same path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					exportFolder = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "photo album");
				} else {
					exportFolder = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator + "photo album");
				}
				if (!exportFolder.exists()) {
					exportFolder.mkdirs();
				}
				String exportPath = exportFolder.getAbsolutePath();
				// getAbsolutePath never returns null, so this branch always runs.
				if (exportPath != null) {
					exportPath = buildUniqueFileUri(exportPath, fileName,
							fileExt);
				}
				File destFile = null;
				if (exportPath != null) {
					// Parsed back into a Uri so that getPath yields the filesystem path for
					// destFile. The same uri is the one scanned and returned.
					uri = Uri.parse(exportPath);
					if (uri != null) {
						destFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}
				if (destFile != null) {
					try {
						// A copy failure is logged and null is returned to the caller.
						copyAssetToFile(getResources().getAssets()
								.openFd(assetPath), destFile);
						// The scan broadcast lets gallery apps and MediaStore see the new copy.
						// findOrInsertMediaUri still inserts a row itself if the scan has not
						// finished.
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return uri;
	}

	/**
	 * Resolves a file to a MediaStore content Uri. It first looks for a row whose DATA column
	 * equals the absolute path, returning EXTERNAL_CONTENT_URI plus its id (for example, id 42
	 * gives ".../42"). Otherwise, if the file exists, it inserts a row holding only the path and
	 * returns the insert's Uri. It returns null when neither applies.
	 */
	private static Uri findOrInsertMediaUri(final Context context, File file) {
		Uri uri = null;
		String path = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { path },
				null);
		// The cursor is closed on both branches before any further resolver call.
		if (cursor != null && cursor.moveToFirst()) {
			int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(idIdx);
			cursor.close();
			uri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				uri = resolver.insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return uri;
	}

	private static String buildUniqueFileUri(final String path,
			final String name, final String extension) {
		String fileName = name + extension;
		File file = new File(path, fileName);
		int count = 0;
		while (file.exists()) {
			count++;
			fileName = name + count + extension;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * If WRITE_EXTERNAL_STORAGE is already granted, applies the wallpaper for the current page at
	 * once. Otherwise it requests the permission, first showing a rationale dialog when the system
	 * asks for one. A grant continues in onRequestPermissionsResult.
	 */
	private void checkPermissionAndApply() {
		permissionRequestCode = 2;
		int permissionState = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
                                                      int which) {
								// OK and Cancel share this listener, so only the positive button
								// leads to the request; Cancel just closes the dialog.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat
											.requestPermissions(
													Photogallery_1587575712_e846fc6488_Content.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode);
								}
							}
						});
			} else {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								2);
			}
		} else {
			applyWallpaper(viewPager.getCurrentItem());
		}
	}

	/**
	 * instantiateItem returns the live fragment for a position or creates one through getItem. The
	 * bounds check keeps calls such as position + 1 on the last page from reaching the adapter.
	 */
	private void refreshFragment(final int idx, final boolean captionVisible,
								 final boolean animate) {
		if (idx >= 0 && idx < pagerAdapter.getCount()) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(viewPager, idx);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionVisible, animate);
			}
		}
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in finally. A failure during the copy or the
	 * close is rethrown only after cleanup, and a close failure replaces an earlier copy failure.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor asset,
			File destinationFile) throws IOException {
		final int BUFFER_SIZE = 8192;
		InputStream in = null;
		OutputStream out = null;
		IOException exceptionDuringCopying = null;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			in = new BufferedInputStream(asset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(
					destinationFile));
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			exceptionDuringCopying = e;
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e2) {
				exceptionDuringCopying = e2;
				e2.printStackTrace();
			}
		}
		if (exceptionDuringCopying != null) {
			throw exceptionDuringCopying;
		}
	}

	/**
	 * The same listener handles OK and Cancel, so the caller tells them apart by the which
	 * argument.
	 */
	private void showPermissionRationale(final String message,
			DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create().show();
	}

	/**
	 * Copies the asset into the app's files directory under "<current millis><ext>" and wraps it
	 * in a FileProvider Uri with a one-time read grant. Any exception during the copy or the Uri
	 * lookup yields null instead of a half-built intent.
	 */
	private Intent createShareIntent(final int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			Uri uri = null;
			String assetName = getPhotoPath(index);
			if (assetName != "") {
				String imageExt = assetName.lastIndexOf(".") < 0 ? "" : assetName
						.substring(assetName.lastIndexOf("."));
				String tempFileName = String.valueOf(System.currentTimeMillis())
						+ imageExt;
				File file = new File(getFilesDir(), tempFileName);
				try {
					byte[] buf = new byte[1024];
					int len;
					try (InputStream inputStream = getAssets().open(assetName); FileOutputStream outputStream = new FileOutputStream(file)) {
						// Copying stops once read returns zero or -1.
						while ((len = inputStream.read(buf, 0, buf.length)) > 0) {
							outputStream.write(buf, 0, len);
						}
					}
					String pkgName = getPackageName();
					// FileProvider only resolves files for an authority that matches a declared
					// provider, here the package name plus ".provider".
					uri = FileProvider.getUriForFile(getApplicationContext(),
							pkgName + ".provider", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch (Exception e) {
					intent = null;
				}
			} else {
				intent = null;
			}
		}
		return intent;
	}

	/**
	 * Returns null when sharing is off or the share intent could not be built, so callers must
	 * check before startActivity.
	 */
	private Intent createShareChooser(final int index) {
		Intent intent = null;
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(index);
			if (shareIntent != null) {
				intent = Intent.createChooser(shareIntent,
						getString(R.string.share_using));
			}
		}
		return intent;
	}

	/**
	 * Maps a page index to an asset path inside the gallery folder. An index outside the
	 * photo_files array, or an empty entry, gives "". getItem builds fragment paths with the same
	 * prefix, so the two must stay in step.
	 */
	private String getPhotoPath(final int index) {
		String assetName = "";
		Resources resources = getResources();
		String[] photoNames = resources
				.getStringArray(R.array.Photogallery_1587575712_e846fc6488_photo_files);
		if (index >= 0 && index < photoNames.length) {
			String photoName = photoNames[index];
			if (!photoName.isEmpty()) {
				assetName = "Photogallery_1587575712_e846fc6488/gallery_13/"
						+ photoName;
			}
		}
		return assetName;
	}

	private void applyWallpaper(final int index) {
		if (wallpaperEnabled) {
			// The stream is written directly only below Gingerbread when WallpaperHelper does not
			// prefer the chooser. Every other case goes through the "set as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperHelper.prefersChooser()) {
				// The direct path sets wallpaperPending before writing so the receiver can confirm
				// success. An IOException clears the flag and shows a failure toast instead.
				String assetName = getPhotoPath(index);
				if (assetName != "") {
					try {
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets()
								.open(assetName);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				launchSetAsWallpaper(index);
			}
		}
	}

	/**
	 * Exports a copy, resolves it to a MediaStore Uri, and offers it to apps handling ATTACH_DATA
	 * with read and write grants. Nothing is launched if the export or the lookup gives null.
	 */
	private void launchSetAsWallpaper(final int index) {
		if (wallpaperEnabled) {
			String assetName = getPhotoPath(index);
			if (assetName != "") {
				// wallpaperEnabled is true whenever this line runs, so the export is always named
				// "wallpaper".
				Uri exportUri = exportPhoto(index, wallpaperEnabled);
				File exportFile = exportUri == null ? null : new File(exportUri.getPath());
				Uri uri = exportFile == null ? null : findOrInsertMediaUri(this, exportFile);
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent
							.createChooser(intent,
									getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// No app handles "set as": set the wallpaper directly instead
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							// Mirrors the direct stream path in applyWallpaper, including setting
							// and clearing wallpaperPending.
							try {
								if(assetName != "") {
									try {
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(assetName);
										try {
											WallpaperManager.getInstance(this).setStream(inputStream);
										} finally {
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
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
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575712_e846fc6488_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	/**
	 * Swaps the two unpinned detail styles for their pinned versions and returns any other style
	 * unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int themeResId = super.getDetailOverridesResId();
		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
			themeResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		Resources resources = getResources();
		return resources.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	/**
	 * The up/parent navigation is offered only when the material theme is active.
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
	 * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
	 * is consumed without any action.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		int currentIndex = viewPager.getCurrentItem();
		if (currentIndex != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkPermissionAndApply();
				}
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent intent = createShareChooser(currentIndex);
					if (intent != null) {
						startActivity(intent);
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Caption state is restored before the adapter exists, so the first fragments are built with
	 * the right flag. The receiver must be registered here to pair with unregisterReceiver in
	 * onDestroy.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1587575712_e846fc6488_activity_title);
		if (savedInstanceState != null) {
			// A bundle without the key defaults to showing captions.
			captionVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionVisible = captionsEnabled;
		}
		imageLoader = ImageLoader.getInstance(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		pagerAdapter = new Photogallery_1587575712_e846fc6488_Content.PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current screen; at density 2.0 the margin is 32 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		if (useIntentIndex) {
			// Declared locally, so the field of the same name keeps its value here.
			int selectedIndex = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				selectedIndex = extras.getInt("index_position", -1);
			} else {
				selectedIndex = -1;
			}
			if (selectedIndex != -1) {
				// Passing false jumps straight to the requested page without a scroll animation.
				viewPager.setCurrentItem(selectedIndex, false);
			}
		}

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, adContainer, AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,
			final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// These group ids are the ones onContextItemSelected dispatches on.
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Removes the items for disabled features from the inflated menu and adds a share action that
	 * is always shown in the toolbar.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, adContainer, AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.captions:
			// The current page animates its change. Every other page still held in the cache
			// switches without animation, and pages created later read captionVisible in getItem.
			captionVisible = !captionVisible;
			int currentIndex = viewPager.getCurrentItem();
			refreshFragment(currentIndex, captionVisible, true);
			// Only pages already created are updated; others pick up the state when built
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment cachedFragment = null;
				// An entry may be missing or already cleared by destroyItem or by garbage
				// collection, so the fragment can be null.
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentCache.get(i);
				if (fragmentRef != null) {
					cachedFragment = fragmentRef.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
				if (i != currentIndex && fragment != null) {
					fragment.setCaptionsVisible(captionVisible, false);
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			checkPermissionAndApply();
			return true;
		case R.id.share:
			Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	/**
	 * During a drag both visible pages, position and position + 1, are kept in step with the
	 * caption flag.
	 */
	@Override
	public void onPageScrolled(final int position,
                  final float positionOffset, int positionOffsetPixels) {
		refreshFragment(position, captionVisible, false);
		refreshFragment(position + 1, captionVisible, false);
	}

	@Override
	public void onPageSelected(final int index) {
		viewPager.activeView = null;
		refreshFragment(index, captionVisible, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// An interrupted request delivers an empty grantResults array, which the length check
		// treats as a denial.
		if (requestCode == 2) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				applyWallpaper(viewPager.getCurrentItem());
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// A missing key again defaults to showing captions.
		if (savedInstanceState != null) {
			captionVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Uses the "CaptionState" key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionVisible);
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
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Reacts to every wallpaper change but shows the success toast only while this activity's
	 * wallpaperPending flag is set, then clears it. Changes made by other apps, or through the
	 * chooser path, show nothing.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		private WallpaperChangeReceiver() {

		}

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Holds one page per photo_files entry. fragmentCache maps each position to a weak reference
	 * to the fragment most recently instantiated there, so caption toggling can reach pages that
	 * are alive without keeping them from being freed.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(final ViewGroup container,
                                      final int position, final Object object) {
			// The reference is cleared but the map entry stays, so later lookups find an empty
			// reference rather than none.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		/**
		 * Reads the array on each call, so the page count always equals the resource's length.
		 */
		@Override
		public final int getCount() {
			Resources resources = getResources();
			return resources.getStringArray(
					R.array.Photogallery_1587575712_e846fc6488_photo_files).length;
		}

		/**
		 * Builds the page from the file, title and caption at the same index, plus the current
		 * caption flag. The titles and captions arrays need at least as many entries as
		 * photo_files, or indexing them throws.
		 */
		@Override
		public final Fragment getItem(final int position) {
			Fragment fragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources
						.getStringArray(R.array.Photogallery_1587575712_e846fc6488_photo_files);
				String[] photoTitles = resources
						.getStringArray(R.array.Photogallery_1587575712_e846fc6488_photo_titles);
				String[] photoCaptions = resources
						.getStringArray(R.array.Photogallery_1587575712_e846fc6488_photo_captions);
				if (photoFiles != null && photoTitles != null
						&& photoCaptions != null) {
					String assetFile = "Photogallery_1587575712_e846fc6488/gallery_13/"
							+ photoFiles[position];
					fragment = PhotoViewerFragment.newInstance(assetFile,
							photoTitles[position], photoCaptions[position],
							captionVisible, imageLoader);
				}
			}
			return fragment;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container,
                                            final int position) {
			// Any previous reference for this position is cleared and replaced, so the cache
			// always points at the latest fragment.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(
						fragment));
			}
			return object;
		}
	}
}
