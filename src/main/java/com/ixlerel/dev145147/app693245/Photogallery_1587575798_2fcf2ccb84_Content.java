/*
 * Shows a swipeable pager of photos stored as app assets, with titles and captions taken from
 * parallel string-array resources, and offers caption toggling, sharing and setting a photo as
 * wallpaper. The pager adapter builds one viewer fragment per position and keeps weak references
 * to the live ones, so the activity can push the caption state into them on page changes and when
 * captions are toggled. Wallpaper actions first pass the storage-permission check, which on grant
 * calls setWallpaperFromAssets. That either copies the asset into public Pictures storage and
 * offers its media-store URI to a "set as" chooser, or streams the asset straight into
 * WallpaperManager. Sharing copies the asset into private app files and exposes it through a
 * FileProvider URI. Caption visibility survives recreation through the "CaptionState" bundle key.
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
import android.support.v4.content.ContextCompat;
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

/**
 * Photo gallery view.
 */
public class Photogallery_1587575798_2fcf2ccb84_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Created in onCreate; refreshFragment and the captions toggle also read its fragmentCache.
	 */
	Photogallery_1587575798_2fcf2ccb84_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	/**
	 * Set to 2 by ensureStoragePermission and used by the rationale dialog's request;
	 * onRequestPermissionsResult matches the literal 2.
	 */
	private int permissionRequestCode;
	int pendingIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean useIntentIndex = true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * Fixed at construction; gates the wallpaper menu entries and both wallpaper methods.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperSetReceiver = new Photogallery_1587575798_2fcf2ccb84_Content.WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream call, so that the next WALLPAPER_CHANGED
	 * broadcast shows the success toast once; reset to false if the set fails.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Current caption state; it is passed to new fragments in getItem and pushed into existing
	 * ones by refreshFragment and the toggle.
	 */
	private boolean captionsVisible;
	private ImageLoader imageLoader;

	/**
	 * captionsVisible starts from captionsEnabled and is overridden by saved state in onCreate;
	 * imageLoader stays null until onCreate assigns it.
	 */
	public Photogallery_1587575798_2fcf2ccb84_Content() {
		super();
		captionsVisible = captionsEnabled; 
		imageLoader = null;
	}

	/**
	 * Shows the success toast only while wallpaperSetPending is true, then clears the flag so
	 * wallpaper changes from elsewhere stay silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Simple {@link android.support.v4.app.FragmentStatePagerAdapter} extension for
	 * displaying a set of photos in pager.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps a position to the fragment last instantiated there. The references are weak, so the
		 * cache does not keep alive fragments that the state adapter has dropped.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap();
		public PhotoPagerAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(final ViewGroup container, final int position, Object object) {
			// After the superclass removes the fragment, its reference is cleared so the caption
			// toggle loop skips it; the map entry itself stays.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
			if(fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		@Override
		public final int getCount() {
			// The file array sets the page count, and getItem indexes the title and caption arrays
			// with the same position, so those arrays need at least as many entries.
			return getResources().getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_files).length;
		}

		@Override
		public final Fragment getItem(final int position) {
			Resources r = getResources();

			Fragment ret = null;
			if (r != null) {
				String[] photoFiles = r.getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_titles);
				String[] photoCaptions = r.getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					ret = PhotoViewerFragment.newInstance("Photogallery_1587575798_2fcf2ccb84" + "/" + "gallery_14" + "/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}

			return ret;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			// The superclass returns the fragment already added for this position or else creates
			// one through getItem; either way the cache entry is replaced with a fresh weak
			// reference. The cast assumes every item is a PhotoViewerFragment.
			Object ret = super.instantiateItem(container, position);
			if (ret != null) {
				PhotoViewerFragment pvf = (PhotoViewerFragment)ret;
				WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
				if(null != fragmentRef) {
					fragmentRef.clear();
				}

				fragmentCache.put(position, new WeakReference(pvf));
			}

			return ret;
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {

	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
		// During a swipe both the current page and the next one can be visible, so both get the
		// current caption state; position + 1 past the last page is filtered out by the bounds
		// check in refreshFragment.
		this.refreshFragment(position, captionsVisible, false);
		this.refreshFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(final int position) {
		this.viewPager.activeView = null;
		this.refreshFragment(position, captionsVisible, false);
	}

	/**
	 * Updates the caption visibility of the photo fragment at the given position,
	 * if that position is within the pager.
	 *
	 * @param position of the fragment
	 * @param captionsVisible {@code true} if the caption view should be
	 *                        visible.
	 * @param animate passed on to the fragment together with the visibility.
	 */
	private void refreshFragment(final int position, final boolean captionsVisible, final boolean animate) {
		// instantiateItem works as a lookup here: it returns the existing fragment, or creates one
		// if none exists, and in both cases it updates fragmentCache.
		if (position >= 0 && position < this.pagerAdapter.getCount()) {
			PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
			if (photoViewerFragment != null) {
				photoViewerFragment.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575798_2fcf2ccb84_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isParentReachable() {
		// Parent navigation counts as reachable only under the "material" theme.
		return themeHelper.isTheme(this, "material");
	}

	/**
	 * Copies the asset's bytes into destFile in 8 KB chunks, truncating any existing content. A
	 * read, write or close IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			int read;
			while((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		} catch (IOException copyError) {
			copyError.printStackTrace();
			throw copyError;
		} finally {
			try {
				if(in != null) {
					in.close();
				}

				if(out != null) {
					out.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
				throw closeError;
			}

		}

	}

	/**
	 * Returns a file:// URI string for a file in {@code dir} that does not exist yet,
	 * appending a counter to the name while the name is taken.
	 */
	private static String uniqueFileUri(String dir, String fileName, String fileExtension) {
		String filename = fileName + fileExtension;
		int counter = 0;
		for (File file = new File(dir, filename); file.exists(); file = new File(dir, filename)) {
			counter++;
			filename = fileName + counter + fileExtension;
		}
		return "file://" + dir + File.separator + filename;
	}

	private Uri copyPhotoToPictures(int photoIndex, boolean forSetAsWallpaper) {
		String photoPath = this.getPhotoPath(photoIndex);
		File destFile = null;
		if (photoPath == "") {
			return null;
		} else {
			Uri sourceFileUri = Uri.parse(photoPath);
			if (sourceFileUri == null) {
				return null;
			} else {
				String sourceFileName = sourceFileUri.getLastPathSegment();
				// The extension keeps its leading dot; a name without a dot gets an empty extension.
				String fileExtension = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
				String fileNamePrefix;
				// In wallpaper mode the name prefix is "wallpaper" and the extension is kept from
				// the source (".jpg" if there is no source name). Otherwise the whole source file
				// name becomes the prefix, or "image" with ".jpg" when the name is empty.
				if (forSetAsWallpaper) {
					if (sourceFileName != null && !"".equals(sourceFileName)) {
						fileNamePrefix = "wallpaper";
						fileExtension = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
					} else {
						fileNamePrefix = "wallpaper";
						fileExtension = ".jpg";
					}
				} else if (sourceFileName != null && !"".equals(sourceFileName)) {
					fileNamePrefix = sourceFileName;
				} else {
					fileNamePrefix = "image";
					fileExtension = ".jpg";
				}

				File storagePath;
				// From FROYO on, the public Pictures directory API is used; older releases build
				// the same path under the external storage root.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
				} else {
					storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
				}

				// Creates the folder tree when it is missing so the copy has a parent directory.
				if(!storagePath.exists()) {
					storagePath.mkdirs();
				}

				String destFileUriString = storagePath.getAbsolutePath();
				if (destFileUriString != null) {
					destFileUriString = uniqueFileUri(destFileUriString, fileNamePrefix, fileExtension);
				}

				Uri destFileUri = null;
				if (destFileUriString != null) {
					destFileUri = Uri.parse(destFileUriString);
					if (destFileUri != null) {
						destFile = new File(destFileUri.getPath());
					}
				}

				if(destFile != null) {
					try {
						AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoPath);
						copyAssetToFile(descriptor, destFile);
						// Asks the media scanner to index the new file so gallery apps and the
						// media store can see it.
						Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destFileUri);
						this.sendBroadcast(mediaScanIntent);
					} catch (IOException copyError) {
						copyError.printStackTrace();
						return null;
					}
				}

				return destFileUri;
			}
		}
	}

	/**
	 * Finds the MediaStore row whose _data column equals the file's absolute path and returns its
	 * content URI, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If there is no row and the file
	 * exists, it inserts a new row and returns that URI; if the file is missing it returns null.
	 * The cursor is closed on each branch.
	 */
	private static Uri insertMediaStoreImage(Context context, File file) {
		String absolutePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			if (cursor != null) { cursor.close(); }
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, absolutePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) { cursor.close(); }
			return null;
		}
	}

	/**
	 * On GINGERBREAD or later, or when WallpaperHelper prefers a chooser, it goes through
	 * setAsWallpaper. Otherwise it streams the asset straight into WallpaperManager, setting the
	 * pending flag first so the receiver can confirm success.
	 */
	private void setWallpaperFromAssets(int position) {
		if(this.wallpaperEnabled) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				this.setAsWallpaper(position);
			} else {
				String photoPath = this.getPhotoPath(position);
				if(photoPath != "") {
					try {
						this.wallpaperSetPending = true;
						InputStream in = this.getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
						this.getActivityTitleForAnalytics();
					} catch (IOException wallpaperError) {
						this.wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

	}

	/**
	 * Copies the photo to Pictures, registers the copy with the media store to get a content URI,
	 * and offers an ATTACH_DATA chooser with read and write grants. The second argument is
	 * wallpaperEnabled, which is true inside this branch, so the copy gets the "wallpaper" prefix.
	 * A null at any step ends the method without feedback.
	 */
	private void setAsWallpaper(int position) {
		if(this.wallpaperEnabled) {
			String photoPath = this.getPhotoPath(position);
			if(photoPath != "") {
				Uri uri = this.copyPhotoToPictures(position, this.wallpaperEnabled);
				File file = uri == null ? null : new File(uri.getPath());
				Uri picUri = file == null ? null : insertMediaStoreImage(this, file);
				if (picUri != null) {
					Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
					attachIntent.setDataAndType(picUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");

					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.getActivityTitleForAnalytics();

					try {
						this.startActivity(chooser);
					} catch (ActivityNotFoundException notFound) {
						if(WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							// No activity handles the chooser: set the wallpaper directly from the asset.
							try {
								if(photoPath != "") {
									try {
										this.wallpaperSetPending = true;
										InputStream in = this.getResources().getAssets().open(photoPath);
										try {
											WallpaperManager.getInstance(this).setStream(in);
										} finally {
											in.close();
										}
										this.getActivityTitleForAnalytics();
									} catch (IOException wallpaperError) {
										this.wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ignored) {
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Copies the asset into the app's private files directory under the name "<current
	 * millis><extension>", e.g. "<millis>.png". It then shares the copy through a FileProvider URI
	 * whose authority is the package name plus ".provider". Any exception during the copy or URI
	 * lookup makes it return null.
	 */
	private Intent createShareIntent(int position) {
		if(!this.shareEnabled) {
			return null;
		} else {
			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("image/*");
			String photoPath = this.getPhotoPath(position);
			if (photoPath != "") {
				String fileExtension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
				String imageFileName = System.currentTimeMillis() + fileExtension;
				final File imageFile = new File(this.getFilesDir(), imageFileName);

				try {
					byte[] buffer = new byte[1024];

					int length;
					try (InputStream in = this.getAssets().open(photoPath); FileOutputStream fout = new FileOutputStream(imageFile)) {
						// The loop stops when read returns 0 or less, which includes the -1
						// end-of-stream value.
						while((length = in.read(buffer, 0, 1024)) > 0) {
							fout.write(buffer, 0, length);
						}
					}

					Uri fileUri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", imageFile);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
					return shareIntent;
				} catch (Exception shareError) {
					return null;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns null when sharing is disabled or the share intent could not be built; otherwise it
	 * wraps the intent in a chooser titled with share_using.
	 */
	private Intent createShareChooser(int position) {
		if(!this.shareEnabled) {
			return null;
		} else {
			Intent ret = null;
			Intent shareIntent = this.createShareIntent(position);
			if(shareIntent != null) {
				ret = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
			}

			return ret;
		}
	}

	/**
	 * Returns the asset-relative path, or "" when the position is out of range or its file entry
	 * is empty; callers check for "" before doing any work.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_files);
		return position >= 0 && position < photoFiles.length && !photoFiles[position].isEmpty() ? ("Photogallery_1587575798_2fcf2ccb84" + "/" + "gallery_14" + "/" + photoFiles[position]) : "";
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every action works on the pager's current page, not on the view the menu was opened for.
		int photoIndex = this.viewPager.getCurrentItem();
		if (photoIndex != -1) {
			// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
			// Group 2 is consumed without any action.
			switch (item.getGroupId()) {
				case 1:
					if (this.wallpaperEnabled) {
						this.ensureStoragePermission();
					}

					return true;
				case 2:
					return true;
				case 3:
					if (this.shareEnabled) {
						Intent shareMenuIntent = this.createShareChooser(photoIndex);
						if (shareMenuIntent != null) {
							this.startActivity(shareMenuIntent);
						}
					}

					return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Photogallery_1587575798_2fcf2ccb84_activity_title);
		// Saved state takes priority over captionsEnabled, and a missing key defaults to true.
		this.captionsVisible = savedInstanceState != null?savedInstanceState.getBoolean("CaptionState", true):this.captionsEnabled;
		// Must be assigned before the adapter is attached, because getItem passes imageLoader into
		// each new fragment.
		this.imageLoader = ImageLoader.getInstance(this);
		IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		this.registerReceiver(this.wallpaperSetReceiver, intentFilter);
		this.pagerAdapter = new Photogallery_1587575798_2fcf2ccb84_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
		this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current density, e.g. 32 px at density 2.0.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
		this.viewPager.setPageMargin(pageMargin);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		if(this.useIntentIndex) {
			Bundle extras = this.getIntent().getExtras();
			int extraIndexPosition = -1;
			if(extras != null) {
				extraIndexPosition = extras.getInt("index_position", -1);
			}

			// -1 means the extra is absent; otherwise the pager jumps to that page without
			// animation.
			if(extraIndexPosition != -1) {
				this.viewPager.setCurrentItem(extraIndexPosition, false);
			}
		}

		AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if(this.wallpaperEnabled) {
			// Group id 1 is the value onContextItemSelected checks for the wallpaper action.
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}

		if(this.shareEnabled) {
			// Group id 3 is the value onContextItemSelected checks for the share action.
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Disabled captions and wallpaper items are removed from the inflated menu; the share item
		// is added in code and always shown as an action.
		this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if(menu != null) {
			if(!this.captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if(!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if(this.shareEnabled) {
			MenuItem aMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if(aMenuItem != null) {
				aMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				aMenuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned versions; any other style id is
		// returned unchanged.
		if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}

		return resId;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the content ad again into the same layout slot that onCreate uses.
		AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(this.wallpaperSetReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.captions:
				// The current page is refreshed with animate true. Other cached pages get false,
				// and entries whose references were cleared are skipped.
				this.captionsVisible ^= true;
				final int currentPosition = this.viewPager.getCurrentItem();
				this.refreshFragment(currentPosition, this.captionsVisible, true);

				// Pages that are neither current nor still alive in the cache are skipped; pages
				// created later pick up captionsVisible through getItem.
				for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
					WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentCache.get(i);
					Fragment fragment = null;
					if(fragmentRef != null) {
						fragment = fragmentRef.get();
					}
					PhotoViewerFragment viewerFragment = (PhotoViewerFragment)fragment;
					if(i != currentPosition && viewerFragment != null) {
						viewerFragment.setCaptionsVisible(this.captionsVisible, false);
					}
				}

				return true;
			case R.id.share:
				int photoIndex = this.viewPager.getCurrentItem();
				Intent shareMenuIntent = this.createShareChooser(photoIndex);
				if (shareMenuIntent != null) {
					this.startActivity(shareMenuIntent);
				}
				return true;
			case R.id.set_as_wallpaper:
				// Wallpaper setting always goes through the permission check first; on grant it
				// continues in setWallpaperFromAssets.
				this.ensureStoragePermission();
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
		// Code 2 is the one ensureStoragePermission uses; other codes go to the superclass. Only a
		// grant continues to the wallpaper step, and a denial does nothing.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setWallpaperFromAssets(this.viewPager.getCurrentItem());
			}

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Missing state defaults to true, the same default onCreate uses.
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
			// Saved under "CaptionState", which onCreate and onRestoreInstanceState read back.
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
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string-array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * If the permission is already granted, the current page is set as wallpaper right away.
	 * Otherwise a rationale dialog is shown when the system asks for one, and the permission is
	 * requested only after OK; without a rationale it is requested directly. The result arrives in
	 * onRequestPermissionsResult with code 2.
	 */
	private void ensureStoragePermission() {
		this.permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				String info = getString(R.string.file_save_permission_request);
				showPermissionRationale(info, new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Both dialog buttons share this listener, so only BUTTON_POSITIVE
						// triggers the request and Cancel does nothing.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587575798_2fcf2ccb84_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1587575798_2fcf2ccb84_Content.this.permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
			}
		} else {
			setWallpaperFromAssets(viewPager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String info, DialogInterface.OnClickListener permissionButtonListener) {
		// The same listener goes to both buttons; it tells them apart by the which argument.
		new AlertDialog.Builder(this).
			setMessage(info).
			setPositiveButton(android.R.string.ok, permissionButtonListener).
			setNegativeButton(android.R.string.cancel, permissionButtonListener).
			create().
			show();
	}
}
