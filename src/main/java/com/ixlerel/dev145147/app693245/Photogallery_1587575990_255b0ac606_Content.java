/*
 * Shows a swipeable photo gallery whose pages come from a string array of asset file names, and
 * lets the user share a photo or set it as wallpaper. onCreate builds a PhotoPagerAdapter that
 * makes one PhotoViewerFragment per array entry and keeps weak references to live fragments so
 * caption visibility can be pushed to them; captionsVisible survives recreation under the
 * "CaptionState" key. Wallpaper requests pass through ensureStoragePermission to setWallpaper,
 * which either streams the asset into WallpaperManager or copies it into the public Pictures
 * folder, registers it with the media store and opens a "set as" chooser. Sharing copies the asset
 * into internal storage and hands it out through a FileProvider URI. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast when a wallpaper change arrives
 * while wallpaperPending is set.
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
import android.support.v4.content.ContextCompat;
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

public class Photogallery_1587575990_255b0ac606_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int selectedIndex = -1;
	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Read once per instance from FeatureFlags; gates the wallpaper menu items, the context menu
	 * entry, setWallpaper and launchSetAsIntent.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Set to 2 in ensureStoragePermission, which is the case value onRequestPermissionsResult
	 * handles.
	 */
	private int storagePermissionCode;
	@SuppressWarnings("FieldCanBeLocal")
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write so the next wallpaper-changed broadcast can
	 * show the success toast; cleared by the receiver or on failure.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Field initializers run in declaration order, so this copies captionsEnabled; onCreate then
	 * overwrites it from saved state when there is any.
	 */
	private boolean captionsVisible = captionsEnabled;
	/**
	 * Stays null until onCreate; every fragment built in getItem receives this instance, so the
	 * adapter is created only after it is set.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Toasts only once per pending request and then clears the flag, so wallpaper changes
			// made elsewhere produce no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Copies asset to a file
	 *
	 * @param assetFileDescriptor asset to copy.
	 * @param targetFile          file to write to.
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
		// Streams the asset in 8 KiB chunks; any IOException, including one from closing, is
		// logged and rethrown to the caller.
		InputStream in = null;
		OutputStream outputStream = null;
		try {
			byte[] buffer = new byte[8 * 1024];
			int read;
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			while ((read = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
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
	 * The same listener receives both buttons, so the caller must check which button was pressed;
	 * Cancel only dismisses the dialog.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	/**
	 * Creates filename of the form "/dir/basename.ext", or if that already exists
	 * "/dir/basename1.ext". Keeps incrementing suffix while file exists.
	 *
	 * @param dir      to save the file in.
	 * @param basename is the first part of the filename.
	 * @param ext      is the file-type, including the leading '.'.
	 */
	private static String uniqueFileUrl(String dir, String basename, String ext) {
		// Tries basename+ext first, then appends 1, 2, and so on. For example, if photo.jpg and
		// photo1.jpg exist, the result names photo2.jpg.
		int c = 0;
		String attempt = basename + ext;
		File file = new File(dir, attempt);
		while (file.exists()) {
			c++;
			attempt = basename + c + ext;
			file = new File(dir, attempt);
		}
		return "file://" + dir + File.separator + attempt;
	}

	/**
	 * Copies the photo asset for this index into Pictures/My Photos under a unique name, then asks
	 * the media scanner to index it. Returns null when the index has no path or the copy fails.
	 */
	private Uri saveToPictures(int index, boolean wallpaper) {
		Uri fileUri = null;
		File file = null;
		// An empty string means the index has no photo, so nothing is copied and null is returned.
		String filePath = getPhotoPath(index);
		if (filePath != "") {
			fileUri = Uri.parse(filePath);
			if (fileUri != null) {
				String fileNameExt = fileUri.getLastPathSegment();
				// The extension keeps its dot: "beach.jpg" gives ".jpg", and a name with no dot
				// gives "".
				String fileExt = fileNameExt.lastIndexOf(".") < 0 ? "" : fileNameExt.substring(fileNameExt.lastIndexOf("."));
				String fileName = fileNameExt;
				// Wallpaper copies are named "wallpaper" with the source extension, so repeated
				// saves become wallpaper.jpg, wallpaper1.jpg and so on.
				if (wallpaper) {
					if ((fileName != null) && (!"".equals(fileName))) {
						fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileExt = ".jpg";
						fileName = "wallpaper";
					}
				} else {
					// An ordinary save keeps the asset's name and falls back to image.jpg only
					// when the name is missing or empty.
					if ((fileName == null) || ("".equals(fileName))) {
						fileExt = ".jpg";
						fileName = "image";
					}
				}
				File picturesDirectory;
				// From API 8 the public Pictures directory comes from Environment; older releases
				// build the same path from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "My Photos");
				} else {
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "My Photos");
				}
				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}
				String fileUrl = picturesDirectory.getAbsolutePath();
				if (fileUrl != null) {
					fileUrl = uniqueFileUrl(fileUrl, fileName, fileExt);
				}
				if (fileUrl != null) {
					fileUri = Uri.parse(fileUrl);
					if (fileUri != null) {
						file = new File(fileUri.getPath());
					}
				} else {
					fileUri = null;
				}
				if (file != null) {
					try {
						// AssetManager.openFd works only on assets stored uncompressed; a failure
						// here lands in the catch and the method returns null.
						copyAsset(getResources().getAssets().openFd(filePath), file);
						// Asks the media scanner to index the new file so that findMediaUri can
						// later resolve it to a content URI.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return fileUri;
	}

	/**
	 * Resolves a file to its MediaStore image content URI: it looks up the row whose DATA column
	 * equals the absolute path and appends that row's _ID to EXTERNAL_CONTENT_URI. If no row is
	 * found but the file exists, it inserts one; if the file is missing, it returns null.
	 */
	private static Uri findMediaUri(Context context, File file) {
		Uri result;
		String filePath = file.getAbsolutePath();
		String selection = MediaStore.Images.Media.DATA + "=? ";
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, selection, new String[]{filePath}, null);
		// The scan broadcast sent by saveToPictures is asynchronous, so the row may not exist yet;
		// the insert branch covers that case.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			result = Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			result = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * If write access is already granted, it goes straight to setWallpaper for the current page;
	 * otherwise it requests the permission with code 2 and continues in
	 * onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		storagePermissionCode = 2;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The rationale dialog appears only when the system asks for it; only its OK button
			// goes on to request the permission.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String reason = getString(R.string.file_save_permission_request);
				showPermissionDialog(reason, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587575990_255b0ac606_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int permissionCode, String permissions[], int[] grantResults) {
		switch (permissionCode) {
			case 2:
				// On a grant it sets the wallpaper for the page showing when the result arrives; a
				// denial or an empty result does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(permissionCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		// Items for disabled features are removed from the inflated menu resource.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// Share is added in code rather than from the menu resource.
		if (shareEnabled) {
			// The item uses R.id.share, which onOptionsItemSelected matches in order to start the
			// share chooser.
			MenuItem actionItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (actionItem != null) {
				actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (actionItem != null) {
					actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					actionItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;

			case R.id.share:
				Intent chooserIntent = createShareChooser(pager.getCurrentItem());
				if (chooserIntent != null) {
					startActivity(chooserIntent);
				}
				return true;

			case R.id.captions:
				// The toggle animates on the current page only; every other live fragment changes
				// without animation.
				captionsVisible = !captionsVisible;
				int currentIndex = pager.getCurrentItem();
				updatePageFragment(currentIndex, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment found = null;
					// Only fragments still weakly reachable are updated; others pick up
					// captionsVisible when getItem recreates them or when onPageScrolled or
					// onPageSelected runs.
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						found = ref.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) found;
					if (i != currentIndex) {
						if (fragment != null) {
							fragment.setCaptionsVisible(captionsVisible, false);
						}
					}
				}
				return true;

			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = pager.getCurrentItem();
		if (currentIndex != -1) {
			// Switches on group id, matching the groups added in onCreateContextMenu: 1 for
			// wallpaper and 3 for share.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						ensureStoragePermission();
					}
					return true;

				case 2:
					return true;

				case 3:
					if (shareEnabled) {
						Intent shareIntent = createShareChooser(currentIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
			return super.onContextItemSelected(item);
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	/**
	 * From API 9 this always goes through the "set as" chooser. Below that it uses the chooser
	 * only if WallpaperHelper.prefersChooser(); otherwise it streams the asset into
	 * WallpaperManager. wallpaperPending is set before setStream so the WALLPAPER_CHANGED
	 * broadcast shows the success toast, and it is reset on failure.
	 */
	private void setWallpaper(int pageIndex) {
		if (wallpaperEnabled) {
			boolean useIntent = true;
			// Only below API 9 can WallpaperHelper choose the direct stream path; from API 9
			// onward useIntent stays true.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				if (!WallpaperHelper.prefersChooser()) {
					useIntent = false;
				}
			}
			if (!useIntent) {
				String filePath = getPhotoPath(pageIndex);
				if (filePath != "") {
					try {
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(filePath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				launchSetAsIntent(pageIndex);
			}
		}
	}

	private void launchSetAsIntent(int pageIndex) {
		if (wallpaperEnabled) {
			String filePath = getPhotoPath(pageIndex);
			if (filePath != "") {
				// wallpaperEnabled is true at this point, so the copy is saved under the
				// "wallpaper" base name.
				Uri imageUri = saveToPictures(pageIndex, wallpaperEnabled); // Creates and returns fileUri.
				File file = imageUri == null ? null : new File(imageUri.getPath());
				imageUri = file == null ? null : findMediaUri(this, file); // Content uri of the saved file in the media store.
				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the chosen app open the image through the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (filePath != "") {
									try {
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(filePath);
										try {
											WallpaperManager.getInstance(this).setStream(inputStream);
										} finally {
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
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
	 * Returns null when sharing is disabled or the asset copy fails; both callers check for null
	 * before startActivity.
	 */
	private Intent createShareChooser(int pageIndex) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(pageIndex);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	private Intent buildShareIntent(int pageIndex) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String filePath = getPhotoPath(pageIndex);
			if (filePath != "") {
				File file = null;
				Uri uri = null;
				// The extension is taken from the asset path, so "dir/cat.png" gives a copy named
				// with the current milliseconds followed by ".png".
				String fileExt = filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."));
				String fileName = String.valueOf(System.currentTimeMillis()) + fileExt;
				// The copy goes into app-private storage and is exposed through the FileProvider
				// authority formed from the package name plus ".provider".
				file = new File(this.getFilesDir(), fileName);
				try {
					byte[] buffer = new byte[1024];
					int length = 0;
					try (InputStream inputStream = getAssets().open(filePath); FileOutputStream fileOutputStream = new FileOutputStream(file)) {
						while ((length = inputStream.read(buffer, 0, 1024)) > 0) {
							fileOutputStream.write(buffer, 0, length);
						}
					}
					uri = FileProvider.getUriForFile(getApplicationContext(), this.getPackageName() + ".provider", file);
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
	 * Builds an asset-relative path with the same prefix that getItem uses. It returns "" when the
	 * index is outside the array or the entry is empty; with three entries, index 3 gives "".
	 */
	private String getPhotoPath(int pageIndex) {
		String filePath = "";
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_files);
		if (pageIndex >= 0 && pageIndex < photoFiles.length && !photoFiles[pageIndex].isEmpty()) {
			filePath = "Photogallery_1587575990_255b0ac606/gallery_17" + "/" + photoFiles[pageIndex];
		}
		return filePath;
	}

	private void updatePageFragment(int pageIndex, boolean captionsVisible, boolean captionsAnimate) {
		if (pageIndex >= 0 && pageIndex < pagerAdapter.getCount()) {
			// On FragmentStatePagerAdapter, instantiateItem returns the fragment already added for
			// that position or creates one; the override also records it in fragmentRefs.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pageIndex);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, captionsAnimate);
			}
		}
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	protected boolean isDetailActivity() {
		return true;
	}

	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	protected boolean isParentReachable() {
		// The parent is reachable only when the "material" theme is active.
		return themeHelper.isTheme(this, "material");
	}

	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, both the page at position and the one to its right can be visible. For
		// example, position 2 updates pages 2 and 3; on the last page the right index equals the
		// count and the bounds check in updatePageFragment rejects it.
		int leftIndex = position, rightIndex = position + 1;
		updatePageFragment(leftIndex, captionsVisible, false);
		updatePageFragment(rightIndex, captionsVisible, false);
	}

	/**
	 * Clears pager.activeView and applies the current caption state to the newly selected
	 * page.
	 */
	public void onPageSelected(int position) {
		pager.activeView = null;
		updatePageFragment(position, captionsVisible, false);
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position; weak references keep the map from holding destroyed fragments
		 * alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			Resources res = getResources();
			// The count is read from resources on every call, so it always equals the length of
			// the photo_files array.
			String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_files);
			return photoFiles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				// The previous reference for this position is cleared before it is replaced, so
				// stale entries never point at an old fragment.
				WeakReference<Fragment> oldRef = fragmentRefs.get(position);
				if (oldRef != null) {
					oldRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry stays in the map but is cleared, so later lookups get null from ref.get()
			// and skip the page.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Resources res = getResources();
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Titles and captions are indexed by the same position as files, so both
					// arrays must be at least as long as photo_files or this throws
					// ArrayIndexOutOfBoundsException.
					fragment = PhotoViewerFragment.newInstance("Photogallery_1587575990_255b0ac606/gallery_17" + "/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}
			return fragment;
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	public void onStart() {
		super.onStart();
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1587575990_255b0ac606_activity_title);
		if (savedInstanceState != null) {
			// Restored state defaults to visible captions when the key is absent.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsEnabled;
		}
		imageLoader = ImageLoader.getInstance(this);

		IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 16 dp gap between pages into pixels for the current display density.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
			// -1 means the extra is absent; a valid index is applied without an animated scroll.
			int pageIndex = (extras != null ? extras.getInt("index_position", -1) : -1);
			if (pageIndex != -1) {
				pager.setCurrentItem(pageIndex, false);
			}
		}
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	protected int getDetailOverridesResId() {
		// Maps each unpinned detail style to its pinned counterpart; any other style is returned
		// unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Saved under the same key that onCreate and onRestoreInstanceState read back.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The flag is set before super, so caption state is already restored when the base
			// class restores views.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Loads the content ad again into the same layout used in onCreate, after the base class
		// has handled the delayed load.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575990_255b0ac606_activity_title);
	}
}
