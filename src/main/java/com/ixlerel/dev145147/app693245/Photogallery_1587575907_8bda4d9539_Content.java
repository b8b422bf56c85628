/*
 * A swipeable photo viewer for a fixed set of images bundled as assets, with a title and caption
 * for each photo taken from three parallel string arrays; it also lets the user toggle captions,
 * share the current photo or set it as wallpaper. A pager adapter builds one viewer fragment per
 * array entry and keeps weak references to the fragments it has handed out, so a caption toggle
 * can reach pages that already exist. The captionsVisible flag is the shared state that page
 * creation, page callbacks and the options menu all read, and it is kept across recreation through
 * the saved-state bundle. Sharing copies the asset into internal storage and passes it on through
 * a FileProvider URI. Wallpaper requests first go through the write-storage permission check; then
 * the image is either exported to public Pictures and handed to an attach-data chooser as a
 * media-store URI, or streamed straight into WallpaperManager, and a broadcast receiver confirms
 * that direct set.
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

public class Photogallery_1587575907_8bda4d9539_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener
{

	/**
	 * Static, so every instance of this activity uses the same helper; here it is read only by
	 * isParentReachable.
	 */
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	/**
	 * Set to 2 before a storage request; onRequestPermissionsResult handles the wallpaper flow
	 * under code 2.
	 */
	private int permissionRequestCode;

	PhotoViewPager viewPager;
	PhotoPagerAdapter adapter;
	
	int selectedIndex = -1;

	/**
	 * When true, onCreate jumps the pager to the "index_position" extra of the launching intent.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Controls the wallpaper context entry, the wallpaper options item, applyWallpaper and
	 * attachImage.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	// set wallpaper
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set true just before a direct WallpaperManager write and cleared when that write fails or
	 * the change broadcast arrives, so the success toast follows a direct set; the chooser path
	 * never raises it.
	 */
	private boolean wallpaperPending = false;

	// caption visibility
	private boolean captionsVisible = captionsEnabled;

	// image loader
	private ImageLoader imageLoader = null;
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each page position to its live fragment. The references are weak, so the map does
		 * not keep destroyed pages in memory; the caption toggle walks it to update pages that are
		 * off screen.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				// Files, titles and captions are indexed by the same position, so the three arrays
				// must be the same length; getCount sizes the pager from the files array alone.
				final String[] fileArray = res.getStringArray(com.ixlerel.dev145147.app693245.R.array.Photogallery_1587575907_8bda4d9539_photo_files);
				final String[] titleArray = res.getStringArray(com.ixlerel.dev145147.app693245.R.array.Photogallery_1587575907_8bda4d9539_photo_titles);
				final String[] captArray = res.getStringArray(com.ixlerel.dev145147.app693245.R.array.Photogallery_1587575907_8bda4d9539_photo_captions);
				if (fileArray != null && titleArray != null && captArray != null) {
					// The asset path prefix here must stay equal to the one built in getAssetPath,
					// or sharing and wallpaper would read a different file from the one shown. The
					// caption state is taken as it is at creation time; later toggles reach the
					// page through setCaptionsVisible.
					Fragment imageFragment = PhotoViewerFragment.newInstance("Photogallery_1587575907_8bda4d9539" + "/" + "gallery_16" + "/" + fileArray[position],
						titleArray[position], captArray[position], captionsVisible, imageLoader);
					return imageFragment;
				}
			}
			// With no resources the pager receives no fragment for this position.
			return null;
		}

		@Override
		public int getCount() {
			// The page count is the number of photo file entries; with an empty array the pager
			// shows no pages.
			String[] filenameArray = getResources().getStringArray(com.ixlerel.dev145147.app693245.R.array.Photogallery_1587575907_8bda4d9539_photo_files);
			return filenameArray.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base adapter returns the fragment it already holds for this position or makes a
			// new one through getItem, so updateFragment's calls can create a page as well as look
			// one up.
			PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
			if (fragment != null) {
				// Any older reference for this slot is cleared and replaced, so the map holds at
				// most one fragment per position.
				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map entry is kept, but its cleared reference yields null, so the caption loop
			// skips pages that have been destroyed.
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Wallpaper changes from the chooser path leave the flag false, so no toast is shown
			// for them here.
			if (wallpaperPending) {
				Toast.makeText(context, com.ixlerel.dev145147.app693245.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(com.ixlerel.dev145147.app693245.R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(com.ixlerel.dev145147.app693245.R.string.Photogallery_1587575907_8bda4d9539_activity_title);
	}
	
	/**
	 * Unpinned detail styles from the base class are swapped for their pinned counterparts; any
	 * other style id passes through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		if (resId == com.ixlerel.dev145147.app693245.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = com.ixlerel.dev145147.app693245.R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == com.ixlerel.dev145147.app693245.R.style.DetailOverrides_UnpinnedNoImage) {
			resId = com.ixlerel.dev145147.app693245.R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	/**
	 * Up navigation to the parent is offered only when the current theme is the material one.
	 */
	@Override
	protected boolean isParentReachable() {
		return themeHelper.isTheme(this, "material");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(com.ixlerel.dev145147.app693245.R.string.Photogallery_1587575907_8bda4d9539_activity_title);

		// caption visibility
		captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true)
			: captionsEnabled;

		// image loading
		imageLoader = ImageLoader.getInstance(this);

		// set wallpaper
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver leaks or unregistering throws.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(com.ixlerel.dev145147.app693245.R.id.pager);

		// 16 dp of gap between pages converted to pixels; for example, a display density of 2.0
		// gives a 32 px margin.
		int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(marginInPx);

		// The adapter must be attached before setCurrentItem below, or the jump has no pages to
		// land on.
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// scroll to the passed index
		if (restoreIndexFromIntent) {
			final Bundle extras = getIntent().getExtras();
			// Missing extras or a missing key both give -1, which leaves the pager on its first
			// page.
			final int indexValue = (extras != null) ? extras.getInt("index_position", -1) : -1;
			if (indexValue != -1) {
				// Passing false jumps straight to the page with no smooth scroll from page 0.
				viewPager.setCurrentItem(indexValue, false);
			}
		}

		// content ads
		AdLoader.loadAd(this, (LinearLayout) findViewById(com.ixlerel.dev145147.app693245.R.id.contentAdLayout), AdPlacement.CONTENT);

	}
	
	@Override
	protected void setContentView() {
		setContentView(com.ixlerel.dev145147.app693245.R.layout.photo_main);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {	
		if (savedInstanceState != null) {
			// Reads the same key with the same default of true as onCreate, before the base class
			// restores view state.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle instanceState) {
		super.onSaveInstanceState(instanceState);
		if (instanceState != null) {
			// The key must match the one read in onCreate and onRestoreInstanceState.
			instanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onPageSelected(int index) {
		// Clears the pager's active view and applies the caption state to the page at index with
		// animation off.
		viewPager.activeView = null;
		updateFragment(index, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	/**
	 * Pushes a caption state to the fragment at position. Positions outside 0..count-1 are
	 * ignored, so callers may pass one past the last page.
	 */
	private void updateFragment(int position, boolean captionVisible, boolean animate) {

		int pageCount = adapter.getCount();
		if (position >= 0 && position < pageCount) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionVisible, animate);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While a drag is under way the page at position and the one to its right are both on
		// screen; with 5 pages, scrolling at position 4 also calls position 5, which the bounds
		// check drops.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// The group ids 1 and 3 are what onContextItemSelected switches on; the item ids are all
		// Menu.NONE, so the group is the only way to tell the entries apart.
		menu.setHeaderTitle(com.ixlerel.dev145147.app693245.R.string.photo_context_menu_title);
		if (wallpaperEnabled)
			menu.add(1, Menu.NONE, Menu.NONE, com.ixlerel.dev145147.app693245.R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, Menu.NONE, Menu.NONE, com.ixlerel.dev145147.app693245.R.string.photo_context_menu_share);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		final int index = viewPager.getCurrentItem();
		if (index != -1) {
			// Group 2 is accepted and does nothing; unknown groups go to the base class.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Wallpaper is not applied here directly; it runs after the storage
						// permission check.
						requestWriteStorage();
					}
				break;
				case 2:
				break;
				case 3:
					if (shareEnabled) {
						final Intent intent = createShareChooser(index);
						if (intent != null) {
							startActivity(intent);
						}
					}
				break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu has every item, and disabled features are then removed from it.
		getMenuInflater().inflate(com.ixlerel.dev145147.app693245.R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
		    if (!captionsEnabled)
		    	menu.removeItem(com.ixlerel.dev145147.app693245.R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(com.ixlerel.dev145147.app693245.R.id.set_as_wallpaper);
		}

		if (shareEnabled) {
			// The share item is added in code with R.id.share, the id that onOptionsItemSelected
			// matches.
			MenuItem mi = menu.add(Menu.NONE, com.ixlerel.dev145147.app693245.R.id.share, Menu.NONE, com.ixlerel.dev145147.app693245.R.string.options_menu_share);
			if (mi != null) {
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (mi != null) {
					mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					mi.setIcon(com.ixlerel.dev145147.app693245.R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case com.ixlerel.dev145147.app693245.R.id.set_as_wallpaper:
				requestWriteStorage();
			return true;
			case com.ixlerel.dev145147.app693245.R.id.share:
				// A null chooser, from an empty path or a failed copy, means nothing is started.
				final Intent intent = createShareChooser(viewPager.getCurrentItem());
				if (intent != null) {
					startActivity(intent);
				}
			return true;
			case com.ixlerel.dev145147.app693245.R.id.captions:
				// The flag flips first; the current page then gets animation on, while the
				// loop pushes the new state to every other live cached fragment. Pages created
				// later read it in getItem.
				captionsVisible = !captionsVisible;
				final int currentIndex = viewPager.getCurrentItem();
				updateFragment(currentIndex, captionsVisible, true);
				// update those fragments who are not visible at the moment
				for (int index = 0; index < adapter.getCount(); index++) {
					Fragment cached = null;
					// Positions never created have no entry, and cleared references yield null, so
					// both cases are skipped.
					WeakReference<Fragment> ref = adapter.fragments.get(index);
					if (ref != null) {
						cached = ref.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (index != currentIndex && fragment != null) {
						fragment.setCaptionsVisible(captionsVisible, false);
					}
				}
			return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}
	/**
	 * Copies the current asset into the app's internal files directory under a name made from the
	 * current millisecond count and the original extension, for example "12345.jpg" for
	 * "photo.jpg", then wraps it in a FileProvider URI. Each share writes a new file, and this
	 * code does not delete it.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			final String fileStr = getAssetPath(index);
			if (fileStr != "") {
				// The extension runs from the last dot; an asset name with no dot gives a file
				// with no extension.
				String fName = System.currentTimeMillis() + (fileStr.lastIndexOf(".") < 0 ? "" : fileStr.substring(fileStr.lastIndexOf(".")));
				File fileOut = new File(this.getFilesDir(), fName);

				try {
					byte[] buffer = new byte[1024];
					int len = 0;

					// Open FileOutputStream
					try (InputStream is = getAssets().open(fileStr); FileOutputStream fos = new FileOutputStream(fileOut)) {
						// Copy the image file from the asset to the internal storage
						while ((len = is.read(buffer, 0, buffer.length)) > 0) {
							fos.write(buffer, 0, len);
						}
					}
					// The authority is the package name plus ".provider"; if no such provider is
					// declared, or it does not cover the files directory, getUriForFile throws and
					// the catch below turns that into null.
					final Uri fUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", fileOut);
					// The receiving app needs this read grant to open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, fUri);
					return intent;
				}
				// Catch the exception and return null
				catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}
	/**
	 * Wraps the share intent in a chooser titled share_using; a null from createShareIntent passes
	 * through as null.
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			final Intent shareIntent = createShareIntent(index);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(com.ixlerel.dev145147.app693245.R.string.share_using));
			}
		}
		return null;
	}
	/**
	 * Returns an empty string for an index out of range or an empty file entry; callers test for
	 * that before opening the asset.
	 */
	private String getAssetPath(int index) {
		String path = "";
		String[] fileArray = getResources().getStringArray(com.ixlerel.dev145147.app693245.R.array.Photogallery_1587575907_8bda4d9539_photo_files);
		if (index >= 0 && index < fileArray.length && !fileArray[index].isEmpty()) {
			path = "Photogallery_1587575907_8bda4d9539" + "/" + "gallery_16" + "/" + fileArray[index];
		}
		return path;
	}

	private void applyWallpaper(int index) {
		if (wallpaperEnabled) {
			// On API 9 and above, or when the helper prefers a chooser, the attach-data route is
			// used; only older devices that do not prefer it take the direct WallpaperManager
			// branch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				attachImage(index);
			} else {
				String path = getAssetPath(index);
				if (path != "") {
					try {
						// Raised before the write, so the wallpaper-changed broadcast that follows
						// finds it set.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(path);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						// Cleared on failure so a later unrelated change does not show a success
						// toast.
						wallpaperPending = false;
						Toast.makeText(this, com.ixlerel.dev145147.app693245.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	/**
	 * Exports the image to public storage, resolves it to a media-store content URI and offers it
	 * through an ACTION_ATTACH_DATA chooser. A failed export or lookup leaves extUri null, and
	 * then nothing happens.
	 */
	private void attachImage(int index) {
		if (wallpaperEnabled) {
			String path = getAssetPath(index);
			if (path != "") {
				Uri fileUri = exportImageUri(index, wallpaperEnabled);

				Uri extUri = fileUri == null ? null : findOrInsertMediaUri(this, new File(fileUri.getPath()));
				if (extUri != null) {

					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(extUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(com.ixlerel.dev145147.app693245.R.string.set_as_chooser_title));
					// A new-task flag lets the chosen app start in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
						// if activity isn't found, fallback to the WallpaperManager method
					} catch (ActivityNotFoundException ex) {
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (path != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(path);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(this, com.ixlerel.dev145147.app693245.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
								return;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Copies the asset into a "Gallery Album" folder under public Pictures and returns its file
	 * URI. With forWallpaper true the base name is "wallpaper" and the asset's extension is kept,
	 * so "sunset.png" becomes wallpaper.png, or wallpaper1.png if that name is taken. Returns null
	 * when the path is empty or the copy fails.
	 */
	private Uri exportImageUri(int index, boolean forWallpaper) {
		String path = getAssetPath(index);

		Uri origFileUri = null;
		if (path != "") {
			origFileUri = Uri.parse(path);
			if (origFileUri != null) {
				final String origFileName = origFileUri.getLastPathSegment();
				String fileExt = origFileName.lastIndexOf(".") < 0 ? "" : origFileName.substring(origFileName.lastIndexOf("."));
				String fileName = "image";
				if (forWallpaper) {
					if (origFileName != null && !"".equals(origFileName)) {
						fileExt = origFileName.lastIndexOf(".") < 0 ? "" : origFileName.substring(origFileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileExt = ".jpg";
						fileName = "wallpaper";
					}
				} else {
					if (origFileName != null && !"".equals(origFileName)) {
						fileExt = origFileName.lastIndexOf(".") < 0 ? "" : origFileName.substring(origFileName.lastIndexOf("."));
						fileName = origFileName;
					} else {
						fileExt = ".jpg";
						fileName = "image";
					}
				}

				File myStorageDir = null;
				// API 8 and above use the public Pictures directory; older devices build the same
				// folder by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					myStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gallery Album");
				} else {
					myStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Gallery Album");
				}
				if (!myStorageDir.exists()) {
					myStorageDir.mkdirs();
				}
				String myUri = myStorageDir.getAbsolutePath();
				if (myUri != null) {
					myUri = uniqueFileUri(myUri, fileName, fileExt);
				}

				File myFile = null;
				Uri myFileUri = null;
				if (myUri != null) {
					myFileUri = Uri.parse(myUri);
					if (myFileUri != null) {
						myFile = new File(myFileUri.getPath());
					}
				}

				if (myFile != null) {
					try {
						// openFd works only on assets stored uncompressed in the package; for a
						// compressed asset it throws, and the method returns null.
						AssetFileDescriptor origFileDescriptor = getResources().getAssets().openFd(path);
						copyStream(origFileDescriptor, myFile);
						// The media-scan broadcast lets the system media store index the new file.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, myFileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}

				return myFileUri;
			}
		}
		return null;
	}
	/**
	 * Looks up the image's MediaStore row by its absolute path and returns a content URI built
	 * from the row id. If there is no row but the file exists, a new row is inserted with that
	 * path; otherwise it returns null. The cursor is closed on every branch.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { filePath };

		Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (imageFile.exists()) {
			if (cursor != null) { cursor.close(); }
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) { cursor.close(); }
			return null;
		}
	}
	/**
	 * Copies the asset in 8192-byte chunks until read returns -1; both streams are closed in
	 * finally, and any IOException is logged and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor srcFileDescriptor, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(srcFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int read;
			byte[] buffer = new byte[8192];
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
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
	 * Finds a free file name by adding a counter before the extension: if wallpaper.jpg and
	 * wallpaper1.jpg both exist, the counter reaches 2 and wallpaper2.jpg is used.
	 */
	private static String uniqueFileUri(String dirPath, String name, String extension) {
		String uniqueName = name + extension;

		// create a new File object
		File newFile = new File(dirPath, uniqueName);

		// look for a name that is not taken yet
		boolean success = false;
		int counter = 0;
		while (!success) {
			if (newFile.exists()) {
				// file already exists, try a new name
				uniqueName = name + ++counter + extension;
				newFile = new File(dirPath, uniqueName);
			} else {
				// file does not exist
				success = true;
			}
		}

		// The result is a file-scheme string, not a path; exportImageUri parses it back.
		return "file://" + dirPath + File.separator + uniqueName;
	}

	/**
	 * Applies the wallpaper at once if write-storage is already granted. Otherwise it shows a
	 * rationale dialog or asks the system directly, and the answer arrives in
	 * onRequestPermissionsResult under code 2.
	 */
	private void requestWriteStorage() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			!= PackageManager.PERMISSION_GRANTED) {

			// explain why the permission is needed, if the system asks for it
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showDialog(getString(com.ixlerel.dev145147.app693245.R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same listener serves OK and Cancel, so only the positive button
						// leads to the request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587575907_8bda4d9539_Content.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
				});
			} else {
				// Request the permission.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}

		} else {
			// Permission has already been granted
			final int currentIndex = viewPager.getCurrentItem();
			applyWallpaper(currentIndex);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
			// storage permission result for setting the wallpaper
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Uses the page current when the result arrives, not the page at the time of the
				// request.
				final int currentIndex = viewPager.getCurrentItem();
				applyWallpaper(currentIndex);
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Builds an OK/Cancel dialog with both buttons sent to one listener, which must check which
	 * button was pressed.
	 */
	private void showDialog(final String msg, final DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg);
		builder.setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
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
		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	/**
	 * Loads the content ad again into the same layout and placement used in onCreate.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// content ads
		AdLoader.loadAd(this, (LinearLayout) findViewById(com.ixlerel.dev145147.app693245.R.id.contentAdLayout), AdPlacement.CONTENT);
	}

}
