/*
 * Shows a set of photos bundled as app assets in a swipeable pager, with one fragment per entry of
 * a string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. Caption state lives in captionsVisible: getItem reads it when a fragment is created,
 * updateFragment and the adapter's weak-reference map push it to live fragments, and it is saved
 * and restored under "CaptionState". Setting a wallpaper first checks the storage write permission
 * with request code 2. It then either streams the asset straight to WallpaperManager, or copies it
 * into the public Pictures folder, registers it with the media store and offers an ATTACH_DATA
 * chooser. wallpaperSetPending links a direct wallpaper set to the WALLPAPER_CHANGED receiver,
 * which shows the confirmation toast. Sharing copies the asset into the app's private files
 * directory and hands it out through a FileProvider URI.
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

public class Photogallery_1587575500_3f3260f7bf_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Created in onCreate, so every method that looks up fragments must run after onCreate.
	 */
	Photogallery_1587575500_3f3260f7bf_Content.PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int currentIndex = -1;
	/**
	 * While true, onCreate opens the pager at the index_position extra of the launching intent.
	 */
	private boolean restoreIndex = true;
	/**
	 * Read once when the activity is constructed, and it gates the wallpaper menu items as well as
	 * both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the whole lifetime
	 * of the activity.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new Photogallery_1587575500_3f3260f7bf_Content.WallpaperChangeReceiver();
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and set back to false when
	 * that call fails or once the receiver has reacted, so changes made elsewhere produce no
	 * toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Overwritten in onCreate and in onRestoreInstanceState, so this initial value only matters
	 * before onCreate runs.
	 */
	private boolean captionsVisible = captionsEnabled;
	private ImageLoader imageLoader = null;
	/**
	 * onRequestPermissionsResult compares against the literal 2, so this value and that literal
	 * must stay the same.
	 */
	private int permissionRequestCode;

	// Copies the photo asset into the public Pictures folder and returns the new file's URI.
	private Uri copyImageToPictures(int index, boolean forWallpaper) {
		// getPhotoFilePath returns "" for an index out of range or for a blank array entry.
		String assetPath = this.getPhotoFilePath(index);
		if (assetPath == "") {
			return null;
		} else {
			Uri imageUri = Uri.parse(assetPath);
			if (imageUri == null) {
				return null;
			} else {
				String baseName = imageUri.getLastPathSegment();
				// Keeps everything from the last dot onwards, dot included: "beach.png" gives
				// ".png", and a name with no dot gives "".
				String imageExt = baseName.lastIndexOf(".") < 0 ? "" : baseName.substring(baseName.lastIndexOf("."));
				if (forWallpaper) {
					if (baseName != null && !"".equals(baseName)) {
						imageExt = baseName.lastIndexOf(".") < 0 ? "" : baseName.substring(baseName.lastIndexOf("."));
						// For a wallpaper the asset's extension is kept but its base name is replaced.
						// For example, "beach.png" is saved as "wallpaper.png" or a numbered
						// variant of it.
						baseName = "wallpaper";
					} else {
						baseName = "wallpaper";
						imageExt = ".jpg";
					}
				} else if (baseName == null || "".equals(baseName)) {
					baseName = "image";
					imageExt = ".jpg";
				}

				File wallpaperDirectory;
				// Both branches end in a "sample album" folder under Pictures. The branch for API
				// 8 and later asks the platform for the public Pictures directory, and the older
				// branch builds the path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "sample album");
				} else {
					wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "sample album");
				}

				if (!wallpaperDirectory.exists()) {
					wallpaperDirectory.mkdirs();
				}

				String filePath = wallpaperDirectory.getAbsolutePath();
				if (filePath != null) {
					filePath = uniqueFileUri(filePath, baseName, imageExt);
				}

				Uri copyUri = null;
				File saveFile = null;
				if (filePath != null) {
					copyUri = Uri.parse(filePath);
					if (copyUri != null) {
						saveFile = new File(copyUri.getPath());
					}
				}

				if (saveFile != null) {
					try {
						// openFd opens the asset as a file descriptor inside the APK, and
						// copyAsset streams its bytes into saveFile.
						copyAsset(this.getResources().getAssets().openFd(assetPath), saveFile);
						// Asks the media scanner to index the new file, so the image shows up in
						// the media store.
						Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", copyUri);
						this.sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy returns null, and setWallpaperViaIntent then stops without
						// launching anything.
						return null;
					}
				}
				return copyUri;
			}
		}
	}

	// Looks up the file in the media store, inserting it if it is not yet known.
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		// Matches the "_data" column against the absolute path and asks only for the row id.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
		if(cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
			// A row id of 42, for example, gives the images URI with "/42" appended.
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if(file.exists()) {
			if (cursor != null) {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put("_data", filePath);
			// Inserts a row holding only the path and returns the content URI of the new row from
			// the resolver.
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}

	// Appends a counter to the base name until no file of that name exists in the directory.
	private static String uniqueFileUri(String directory, String baseName, String fileExtension) {
		String fileName = baseName + fileExtension;
		File file = new File(directory, fileName);

		int ind;
		// If "wallpaper.png" exists, the loop tries "wallpaper1.png" and then "wallpaper2.png",
		// stopping at the first name not on disk. The counter starts at 1 and is appended without
		// a separator.
		for(ind = 0; file.exists(); file = new File(directory, fileName)) {
			++ind;
			fileName = baseName + ind + fileExtension;
		}

		return "file://" + directory + File.separator + fileName;
	}

	private void setWallpaperWithPermission() {
		// Stored in a field so that the dialog callback below can pass the same code.
		this.permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			// True when the permission was requested before and the user refused without choosing
			// not to be asked again. In that case an explanation dialog comes before the request.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				this.showConfirmDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Only the positive button goes on to request the permission. Any
						// other button closes the dialog without asking.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587575500_3f3260f7bf_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1587575500_3f3260f7bf_Content.this.permissionRequestCode);
						}

                    }
                });
			} else {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
			}

		} else {
			// If the permission is already granted, the wallpaper is applied at once to the page
			// on screen.
			this.applyWallpaper(this.pager.getCurrentItem());
		}
	}

	private void updateFragment(int index, boolean captionsVisible, boolean animate) {
		// Out-of-range indexes are ignored. This matters because onPageScrolled passes position +
		// 1, which equals getCount on the last page.
		if (index >= 0 && index < this.adapter.getCount()) {
			// instantiateItem returns the existing fragment for this position or creates one
			// through getItem, and the adapter override records it in fragmentRefs.
			PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, index);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, animate);
			}
		}

	}

	private static void copyAsset(AssetFileDescriptor assetFd, File dstFile) throws IOException {
		byte[] buffer = new byte[8192];
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			int read;
			while((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both streams are closed even after a failure. A close error is rethrown, and under
			// Java rules it replaces any exception from the copy.
			try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
			} catch (IOException closeException) {
				closeException.printStackTrace();
				throw closeException;
			}

		}

	}

	/**
	 * Both buttons share the same listener, which tells them apart by the which argument.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
		(new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	private Intent createShareIntent(int index) {
		if (!this.shareEnabled) {
			return null;
		} else {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			String assetPath = this.getPhotoFilePath(index);
			// An empty path means there is no photo at this index, so nothing is shared.
			if (assetPath == "") {
				return null;
			} else {
				String imageExt = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
				// The file is named after the current time in milliseconds plus the asset's
				// extension, so each share writes a new file, for example a ".jpg" asset becomes
				// "<millis>.jpg".
				String fileName = System.currentTimeMillis() + imageExt;
				File file = new File(this.getFilesDir(), fileName);

				try {
					byte[] buffer = new byte[1024];
					int size = 0;
					// try-with-resources closes both streams. The copy loop stops when read
					// returns 0 or less.
					try (InputStream is = this.getAssets().open(assetPath); FileOutputStream fos = new FileOutputStream(file)) {
						while((size = is.read(buffer, 0, buffer.length)) > 0) {
							fos.write(buffer, 0, size);
						}
					}

					// FileProvider builds a content URI for the private file under the authority
					// "<package>.provider", and it throws if no provider with that authority
					// covers the path.
					Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
					// Lets the app that receives the intent read the content URI without any
					// storage permission of its own.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("android.intent.extra.STREAM", uri);
					return intent;
				} catch (Exception e) {
					return null;
				}
			}
		}
	}

	private Intent createShareChooser(int index) {
		if (!this.shareEnabled) {
			return null;
		} else {
			Intent shareIntent = this.createShareIntent(index);
			// A null share intent passes through as null, so callers only need the one check.
			return shareIntent != null ? Intent.createChooser(shareIntent, this.getString(R.string.share_using)) : null;
		}
	}

	private String getPhotoFilePath(int index) {
		String path = "";
		String[] items = this.getResources().getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_files);
		if (index >= 0 && index < items.length && !items[index].isEmpty()) {
			// A file entry "beach.jpg", for example, becomes
			// "Photogallery_1587575500_3f3260f7bf/gallery_9/beach.jpg", a path relative to the
			// assets root.
			path = "Photogallery_1587575500_3f3260f7bf/gallery_9/" + items[index];
		}

		return path;
	}

	private void applyWallpaper(int index) {
		if (!this.wallpaperEnabled) {
			return;
		}

		// The wallpaper is set directly only on platform versions before API 9 when
		// WallpaperHelper does not prefer a chooser. Every other case goes through
		// setWallpaperViaIntent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
			String assetPath = this.getPhotoFilePath(index);
			if (assetPath != "") {
				try {
					// Set before setStream so that the WALLPAPER_CHANGED broadcast caused by this
					// call is recognised by the receiver.
					this.wallpaperSetPending = true;
					InputStream is = this.getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						// The asset stream is closed even when setStream throws.
						is.close();
					}
					this.getActivityTitleForAnalytics();
				} catch (IOException e) {
					this.wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
				return;
			}
		} else {
			this.setWallpaperViaIntent(index);

		}
	}

	private void setWallpaperViaIntent(int index) {

		if (this.wallpaperEnabled) {
			String assetPath = this.getPhotoFilePath(index);
			if (assetPath == "") {
				return;
			}
			// Passing true makes the copy be named "wallpaper" plus the asset's extension,
			// numbered if a file of that name already exists.
			Uri newUri = this.copyImageToPictures(index, this.wallpaperEnabled);
			Uri mediaUri = newUri == null ? null : getMediaStoreUri(this, new File(newUri.getPath()));
			if (mediaUri == null) {
				return;
			}

			// ATTACH_DATA with an image type lists the apps that accept an image to use, and the
			// URI grant flags let the chosen app access it.
			Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
			wallpaperIntent.setDataAndType(mediaUri, "image/*");
			wallpaperIntent.putExtra("mimeType", "image/*");
			wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooserIntent = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
			// NEW_TASK starts the chooser in its own task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getActivityTitleForAnalytics();
			try {
				this.startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
				// When no activity can handle the chooser, the code falls back to
				// WallpaperHelper's picker if one is present. Otherwise it falls back to the same
				// direct setStream path that applyWallpaper uses.
				if (WallpaperHelper.hasWallpaperPicker()) {
					WallpaperHelper.openWallpaperPicker(this);
				} else {
					try {
						if (assetPath != "") {
							try {
								this.wallpaperSetPending = true;
								InputStream is = this.getResources().getAssets().open(assetPath);
								try {
									WallpaperManager.getInstance(this).setStream(is);
								} finally {
									is.close();
								}
								this.getActivityTitleForAnalytics();
							} catch (IOException ioException) {
								this.wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								return;
							}

							return;
						}
					} catch (NullPointerException npe) {
						return;
					}

					return;
				}
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The next page receives the same caption state as this one, without animation.
		this.updateFragment(position, this.captionsVisible, false);
		this.updateFragment(position + 1, this.captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		this.pager.activeView = null;
		this.updateFragment(position, this.captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1587575500_3f3260f7bf_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps each of the two unpinned detail styles for its pinned counterpart and returns any
		// other style unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}

		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// The up navigation to the parent is available only under the "material" theme.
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

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = this.pager.getCurrentItem();
		// A pager with no current item falls back to the default handling.
		if (currentItem == -1) {
			return super.onContextItemSelected(item);
		} else {
			// The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. That method
			// adds no group 2, and such an item is consumed without any action.
			switch(item.getGroupId()) {
				case 1:
					if (this.wallpaperEnabled) {
						this.setWallpaperWithPermission();
					}
					return true;
				case 2:
					return true;
				case 3:
					if (this.shareEnabled) {
						Intent shareChooser = this.createShareChooser(currentItem);
						if (shareChooser != null) {
							this.startActivity(shareChooser);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Photogallery_1587575500_3f3260f7bf_activity_title);
		// Saved state takes priority over captionsEnabled, and a bundle lacking the key counts as
		// captions shown.
		this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;
		this.imageLoader = ImageLoader.getInstance(this);
		IntentFilter ifilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		this.registerReceiver(this.wallpaperChangeReceiver, ifilter);
		this.adapter = new Photogallery_1587575500_3f3260f7bf_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
		this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
		// The 16 dp margin is 32 px at a density of 2.0.
		this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
		this.pager.setAdapter(this.adapter);
		this.pager.setOnPageChangeListener(this);
		if (this.restoreIndex) {
			Bundle bundle = this.getIntent().getExtras();
			int index = -1;
			if (bundle != null) {
				// -1 means the extra is absent, and the pager then stays on its first page.
				index = bundle.getInt("index_position", -1);
			}

			if (index != -1) {
				// false jumps straight to the page without the smooth-scroll animation.
				this.pager.setCurrentItem(index, false);
			}
		}
		LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this load into the same layout.
		AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}

		if (this.shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!this.captionsEnabled) {
				// Items for disabled features are removed from the inflated menu, so their
				// handlers in onOptionsItemSelected cannot be reached from here.
				menu.removeItem(R.id.captions);
			}

			if (!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareEnabled) {
			// The share item is added in code rather than inflated, under R.id.share, and it is
			// always shown as an action.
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(this.wallpaperChangeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.captions:
				// Toggles the shared flag first, so every later update and every later getItem
				// call sees the new value.
				this.captionsVisible = !this.captionsVisible;
				int currentPageIndex = this.pager.getCurrentItem();
				this.updateFragment(currentPageIndex, this.captionsVisible, true);

				// Only the current page is updated with animation. Other live fragments are updated
				// without it, and fragments already collected read captionsVisible in getItem when
				// they are recreated.
				for(int i = 0; i < this.adapter.getCount(); ++i) {
					WeakReference<Fragment> ref = this.adapter.fragmentRefs.get(i);
					PhotoViewerFragment fragment = (PhotoViewerFragment)(ref != null ? ref.get() : null);
					if (i != currentPageIndex && fragment != null) {
						fragment.setCaptionsVisible(this.captionsVisible, false);
					}
				}

				return true;
			case R.id.set_as_wallpaper:
				// No wallpaperEnabled check is needed here because the item is removed when the
				// feature is disabled, and applyWallpaper also returns early in that case.
				this.setWallpaperWithPermission();
				return true;
			case R.id.share:
				Intent shareChooser = this.createShareChooser(this.pager.getCurrentItem());
				if (shareChooser != null) {
					this.startActivity(shareChooser);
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// An empty result array, as with a cancelled request,
			// does nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// The wallpaper goes to whichever page is current when the grant arrives.
				this.applyWallpaper(this.pager.getCurrentItem());
			}

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same key and default as onCreate, and runs before the superclass restores
			// the rest of the state.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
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
			// Stored under the key that both onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", this.captionsVisible);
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
		this.setContentView(R.layout.photo_main);
	}

	// Confirms a wallpaper change that was started from this activity.
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Photogallery_1587575500_3f3260f7bf_Content.this.wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1587575500_3f3260f7bf_Content.this.wallpaperSetPending = false;
			}

		}
	}

	/**
	 * Keeps a weak reference to each fragment by position, so that caption toggles reach live
	 * pages without holding destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared and the map entry stays, so later lookups for this
			// position find a reference that yields null.
			WeakReference<Fragment> ref = this.fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}

		}

		@Override
		public final int getCount() {
			// The count is read from the resource array on every call, and it sets the valid index
			// range for updateFragment.
			return Photogallery_1587575500_3f3260f7bf_Content.this.getResources().getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = Photogallery_1587575500_3f3260f7bf_Content.this.getResources();
			if(resources != null) {
				// The three arrays are indexed in parallel by position, so the title and caption
				// arrays need at least as many entries as the file array.
				String[] images = resources.getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_files);
				String[] names = resources.getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_titles);
				String[] descriptions = resources.getStringArray(R.array.Photogallery_1587575500_3f3260f7bf_photo_captions);
				if(images != null && names != null && descriptions != null) {
					// The current captionsVisible value is passed in, so a fragment rebuilt after
					// being collected matches the latest toggle.
					return PhotoViewerFragment.newInstance("Photogallery_1587575500_3f3260f7bf/gallery_9/" + images[position], names[position], descriptions[position], Photogallery_1587575500_3f3260f7bf_Content.this.captionsVisible, Photogallery_1587575500_3f3260f7bf_Content.this.imageLoader);
				}
			}

			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if(obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
				// Any older reference for this position is cleared and replaced, so the map always
				// points at the most recent fragment.
				WeakReference<Fragment> ref = this.fragmentRefs.get(position);
				if(ref != null) {
					ref.clear();
				}

				this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return obj;
		}
	}
}
