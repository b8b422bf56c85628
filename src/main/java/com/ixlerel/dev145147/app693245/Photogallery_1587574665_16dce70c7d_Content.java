/*
 * Shows photos bundled as app assets in a swipeable pager, with one fragment per photo, a caption
 * toggle, sharing, and a set-as-wallpaper action. The file, title and caption names come from
 * three resource string arrays indexed by page position. The adapter builds fragments from those
 * arrays and keeps weak references to them, so the caption toggle can reach pages that are already
 * built. Caption visibility is activity state: it is saved under "CaptionState" and pushed to
 * fragments on scroll, selection and toggle. Sharing copies the asset into internal storage and
 * exposes it through a FileProvider URI. The wallpaper flow checks the storage permission, copies
 * the asset into the public Pictures folder, finds or creates its MediaStore row and opens a "set
 * as" chooser, falling back to writing the wallpaper directly.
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
 * The Photos Activity that extends {@link android.app.Activity}
 */
public class Photogallery_1587574665_16dce70c7d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Created in onCreate. Its fragmentCache is also read directly by the caption toggle in
	 * onOptionsItemSelected.
	 */
	PhotoPagerAdapter   pagerAdapter;
	/* package */ PhotoViewPager     pager;
	/* package */ int                selectedIndex        = -1;

	/**
	 * When true, onCreate opens the page given by the "index_position" intent extra instead of the
	 * first page.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Fixed when the activity is constructed. It decides whether the wallpaper menu entries exist
	 * and whether setWallpaper and setAsImage do anything at all.
	 */
	private boolean canSetWallpaper        = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Gates both share menu entries and the two share intent builders, so a false value turns
	 * sharing off everywhere.
	 */
	private boolean canShare               = true;
	/**
	 * When false, the captions options item is removed. It is also the starting caption visibility
	 * when there is no saved state.
	 */
	private boolean captionsAvailable      = true;
	/**
	 * A single instance for the activity's lifetime, so the same object that onCreate registers
	 * can be unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Set to true just before a direct WallpaperManager.setStream call. It is cleared either by
	 * the receiver's toast or by an IOException while setting the wallpaper.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Captions start visible exactly when they are available.
	 */
	private boolean captionsVisible = captionsAvailable;
	/**
	 * Assigned in onCreate before the adapter is created, so every fragment that getItem builds
	 * receives the loader instance.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Set to 2 in requestWallpaperPermission and used by the rationale dialog's request, so that
	 * request lands in the case 2 branch of onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	/**
	 * Shared by all instances of this activity and consulted only by isParentReachable.
	 */
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	/**
	 * Non-static inner class, so it can read and clear the enclosing activity's wallpaperPending
	 * flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The broadcast fires for any wallpaper change. The toast only shows when this
			// activity set the wallpaper directly, and showing it consumes the flag.
			if (Photogallery_1587574665_16dce70c7d_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1587574665_16dce70c7d_Content.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * An implementation of {@link android.support.v4.app.FragmentStatePagerAdapter}
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position. Entries are weak so this map never keeps a fragment alive after
		 * the pager drops it. The caption toggle reads it to reach pages that are already built.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Wraps the superclass lookup or creation and records the resulting fragment in
		 * fragmentCache under its position. The cast relies on getItem only ever building
		 * PhotoViewerFragment pages. updatePageFragment also calls this method, so the cache is
		 * refreshed outside the pager's own layout passes too.
		 */
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object f = super.instantiateItem(container, position);
			if (f != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) f;
				WeakReference<Fragment> fragRef = fragmentCache.get(position);
				if (fragRef != null) {
					fragRef.clear();
				}
				// A position can be instantiated again, so the previous reference for that slot is
				// cleared before it is replaced.
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}
			return f;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays after destroy, but the cleared reference makes get() return
			// null, which callers treat as "no live page".
			WeakReference<Fragment> fragRef = fragmentCache.get(position);
			if (fragRef != null) {
				fragRef.clear();
			}
		}

		/**
		 * Reads the resource array on every call, including once per loop step in the caption
		 * toggle.
		 */
		@Override
		public final int getCount() {
			// The page count comes from the files array alone. The titles and captions arrays are
			// indexed with the same position, so they must be at least as long.
			return getResources().getStringArray(R.array.Photogallery_1587574665_16dce70c7d_photo_files).length;
		}

		/**
		 * FragmentStatePagerAdapter calls this only for a position that has no live fragment. The
		 * new page copies captionsVisible as it is at that moment, so pages built after a toggle
		 * start in the toggled state.
		 */
		@Override
		public final Fragment getItem(int position) {
			Resources resources = Photogallery_1587574665_16dce70c7d_Content.this.getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1587574665_16dce70c7d_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1587574665_16dce70c7d_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1587574665_16dce70c7d_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// This asset prefix must stay identical to the one in getPhotoPath, or sharing
					// and wallpaper would open a different file than the one shown.
					return PhotoViewerFragment.newInstance("Photogallery_1587574665_16dce70c7d/gallery_2/" + photoFiles[position],
							photoTitles[position], photoCaptions[position], Photogallery_1587574665_16dce70c7d_Content.this.captionsVisible,
							Photogallery_1587574665_16dce70c7d_Content.this.imageLoader);
				}
			}
			return null;
		}
	}

	/**
	 * Required by OnPageChangeListener. Scroll state changes need no handling here.
	 */
	@Override
	public final void onPageScrollStateChanged(int i) {}

	@Override
	public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
		// Both page i and page i + 1 can be on screen mid-swipe, so both get the current caption
		// state. On the last page, updatePageFragment ignores i + 1.
		updatePageFragment(i, captionsVisible, false);
		updatePageFragment(i + 1, captionsVisible, false);
	}

	/**
	 * Resets the pager's activeView first and then gives the newly selected page the current
	 * caption state without animation.
	 */
	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		updatePageFragment(position, captionsVisible, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587574665_16dce70c7d_activity_title);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned counterparts. Any other style id
		// passes through unchanged.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isParentReachable() {
		// True only when themeHelper reports the "material" theme for this activity.
		return themeHelper.isTheme(this, "material");
	}

	/**
	 * The order of steps matters. captionsVisible and imageLoader are set before the adapter is
	 * created and attached, because the first getItem calls read both fields. The page change
	 * listener is attached before setCurrentItem, so a jump to a starting index that changes the
	 * page also goes through onPageSelected.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* set the activity's title */
		setToolbarTitle(R.string.Photogallery_1587574665_16dce70c7d_activity_title);

		// Saved state wins over the default. A bundle without the key yields true.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

		imageLoader = ImageLoader.getInstance(this);

		// Listens for ACTION_WALLPAPER_CHANGED so that a direct wallpaper write can be confirmed
		// with a toast.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, intentFilter);

		/* create our view page adapter */
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		/* set up the view Pager */
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// The 16 dp page gap is converted to pixels, e.g. 32 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restoreIndexFromIntent) {
			final Bundle extras = getIntent().getExtras();
			final int position;
			if (extras != null) {
				// A missing extra yields the default -1, which is treated the same as a bundle
				// with no extras at all.
				position = extras.getInt("index_position", -1);
			} else {
				position = -1;
			}
			// -1 means no starting index was passed, so the pager keeps its first page.
			if (position != -1) {
				// Jumps without a scroll animation. ViewPager clamps an index beyond the last page
				// to the last page.
				pager.setCurrentItem(position, false);
			}
		}
		// Loads the content ad into contentAdLayout. onDelayedAdLoad repeats the same request into
		// the same layout.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (canSetWallpaper) {
			// Group ids 1 and 3, not item ids, tell the entries apart in onContextItemSelected.
			// Both items use item id 0.
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	/**
	 * The captions and wallpaper items come from the inflated menu and are removed when
	 * unavailable. The share item is added in code with id R.id.share, which is the id
	 * onOptionsItemSelected matches.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (canShare) {
			MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareMenuItem != null) {
					shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is registered in onCreate. This call must stay paired with that one, since
		// unregistering a receiver that isn't registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperChangeReceiver);
	}

	/**
	 * Every item handled here returns true. Any other item is passed to the superclass, which
	 * decides the result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean result = true;
		switch (menuItem.getItemId()) {
			case R.id.captions: {
				// The shared flag is flipped before any page is updated, so pages that getItem
				// builds later also pick up the new state.
				captionsVisible = !captionsVisible;

				// Only the current page animates the change. Every other cached page is switched
				// without animation, and the loop skips the current index.
				int index = pager.getCurrentItem();
				/* update the current page Fragment ... */
				updatePageFragment(index, captionsVisible, true);
				/* ... and update all remaining page Fragments */
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					// The entry is absent for positions never built, and get() returns null for
					// pages that were destroyed or collected. Both cases are skipped.
					WeakReference<Fragment> frgRef = pagerAdapter.fragmentCache.get(i);
					Fragment frg = null;
					if (frgRef != null) {
						frg = frgRef.get();
					}
					PhotoViewerFragment pvf = (PhotoViewerFragment) frg;
					if (i != index && pvf != null) {
						pvf.setCaptionsVisible(captionsVisible, false);
					}
				}
				break;
			}
			// The wallpaper always goes through the permission check first. The page is read from
			// the pager inside setWallpaper.
			case R.id.set_as_wallpaper: {
				requestWallpaperPermission();
				break;
			}
			case R.id.share: {
				// Null when the position has no file or the copy fails. In that case nothing is
				// started.
				Intent shareIntent = createShareChooser(pager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				result = true;
				break;
			}
			default: {
				result = super.onOptionsItemSelected(menuItem);
			}
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The wallpaper uses the page that is current when the result arrives, not necessarily the
	 * page shown when the request was made.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			// 2 is the code passed to requestPermissions in requestWallpaperPermission. The two
			// must match for a grant to reach setWallpaper.
			case 2: {
				/* If request is cancelled, the result arrays are empty. */
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					/* permission was granted, yay! */
					setWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Reads the same key with the same default as onCreate, so both paths agree on the restored
	 * caption state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only the caption flag is written here. The current page index is kept by the pager's own
	 * saved state.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		int pos = pager.getCurrentItem();
		// With no current page there is nothing to act on, so the event is passed to the
		// superclass.
		if (pos != -1) {
			// Dispatch uses the group ids assigned in onCreateContextMenu. Unknown groups go to
			// the superclass.
			switch (menuItem.getGroupId()) {
				case 1: {
					if (canSetWallpaper) {
						// pos is not passed on. requestWallpaperPermission reads the current page
						// again itself.
						requestWallpaperPermission();
					}
					break;
				}
				case 2: {

					break;
				}
				case 3: {
					if (canShare) {
						Intent shareIntent = createShareChooser(pos);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				}
				default: {
					return super.onContextItemSelected(menuItem);
				}
			}
			return true;
		}
		return super.onContextItemSelected(menuItem);
	}

	/**
	 * Builds the asset path using the same prefix as getItem. For example, an entry "a.jpg" gives
	 * "Photogallery_1587574665_16dce70c7d/gallery_2/a.jpg". An empty entry in the files array is
	 * treated like an out-of-range position.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587574665_16dce70c7d_photo_files);
		// Positions outside the files array yield "", which callers check before using the path.
		if (position >= 0 && position < photoFiles.length && !photoFiles[position].isEmpty()) {
			return "Photogallery_1587574665_16dce70c7d/gallery_2/" + photoFiles[position];
		}
		return "";
	}

	/**
	 * Wraps the send intent in a chooser titled with share_using. A null from createShareIntent is
	 * passed on as null.
	 */
	private Intent createShareChooser(int position) {
		if (canShare) {
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Copies the asset into the app's files directory, because other apps cannot read the asset
	 * itself, and then offers that copy through a FileProvider content URI.
	 */
	private Intent createShareIntent(int position) {
		if (canShare) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// A generic image type is used because the asset's extension varies between photos.
			intent.setType("image/*");
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				// The extension runs from the last dot, and is empty for a file name without one.
				// The copy is named after the current time in milliseconds, e.g. 1234567890123.jpg,
				// so repeated shares don't overwrite each other.
				String extension = photoPath.lastIndexOf(".") < 0 ? "" : photoPath.substring(photoPath.lastIndexOf("."));
				String filename = System.currentTimeMillis() + extension;
				// getUriForFile only accepts files under a root the provider is configured with,
				// so the files directory must be one of those roots.
				File file = new File(getFilesDir(), filename);
				try {
					// Copies in 1 KB chunks until read returns a count of zero or less.
					byte[] buffer = new byte[1024];
					int len = 0;
					// Try-with-resources closes both streams, even when the copy fails, before the
					// URI is built.
					try (InputStream istream = getAssets().open(photoPath); FileOutputStream fos = new FileOutputStream(file)) {
						while ((len = istream.read(buffer, 0, buffer.length)) > 0) {
							fos.write(buffer, 0, len);
						}
					}
					// The authority is the package name plus ".provider". It must match the
					// authority the file provider is declared with, or no share URI is produced
					// and the method returns null.
					Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					// Grants the receiving app read access to the content URI for this intent
					// only.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, shareUri);
					// Any failure while copying or building the URI ends in the empty catch, so
					// callers get null instead of an exception.
					return intent;
				} catch (Exception ex) {}
			}
		}
		return null;
	}
	/**
	 * The request code 2 is used on both the rationale path and the direct path.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		// If storage access is already granted, the wallpaper is set at once. Otherwise the result
		// arrives in onRequestPermissionsResult.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Both dialog buttons get the same listener. Only the positive button leads to a
				// permission request.
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface di, int i) {
						if (i == android.app.AlertDialog.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587574665_16dce70c7d_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						} else {
							/* nothing to do here */
						}
					}
				});
			} else {
				/* no explanation needed, we can request the permission */
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// The permission is already held, so the wallpaper is set for the current page without
			// any prompt.
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Saves a bitmap stored in assets at a given <code>position</code> to the public pictures directory.
	 *
	 * @param position index into the photo_files array
	 * @return the URI of the newly created bitmap file or <code>null</code>.
	 *
	 * @see #getPhotoPath(int)
	 */
	private Uri saveImageToPictures(int position, boolean forWallpaper) {
		String photoPath = getPhotoPath(position);
		Uri uri = null;
		// Uri.parse is used only to take the last path segment of the asset path, e.g.
		// ".../gallery_2/sunset.png" gives "sunset.png".
		if (photoPath != "" && (uri = Uri.parse(photoPath)) != null) {
			String filename = uri.getLastPathSegment();
			// For a wallpaper, the name becomes "wallpaper" and keeps the asset's extension. The
			// copy then lands as wallpaper.<ext> or a numbered variant.
			String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
			if (forWallpaper) {
				if ((filename != null) && (!"".equals(filename))) {
					extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
					filename = "wallpaper";
				} else {
					filename = "wallpaper";
					extension = ".jpg";
				}
			} else if ((filename == null) || ("".equals(filename))) {
				filename = "image";
				extension = ".jpg";
			}

			File dir;
			// FROYO is API level 8, the first release with getExternalStoragePublicDirectory.
			// Older releases build the same Pictures path by hand.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// Copies go to a "My Gallery" folder under the public Pictures directory, which is
				// created on first use.
				dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "My Gallery");
			} else {
				dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "My Gallery");
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String uriPath = dir.getAbsolutePath();
			if (uriPath != null) {
				uriPath = buildUniqueFileUri(uriPath, filename, extension);
			}

			if (uriPath != null) {
				// Turns the file URI back into a path so the copy can target it. The same URI is
				// later passed to the media scanner and returned.
				Uri imageUri = Uri.parse(uriPath);
				File file = null;
				if (imageUri != null) {
					file = new File(imageUri.getPath());
				}

				//If everything is fine until here, start with copying the file from the assets folder:
				if (file != null) {
					try {
						// openFd needs the asset to be stored uncompressed in the package.
						// Otherwise it throws FileNotFoundException, an IOException, and the
						// method returns null.
						copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
						//If copyAssetToFile didn't throw an error, initiate media scan to add the new file to MediaStore.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
				// The returned value is a file URI for the copy, not a MediaStore content URI.
				return imageUri;
			}
		}
		return null;
	}

	/**
	 * Does nothing when wallpaper support is off. Both branches use the asset at the given
	 * position.
	 */
	private void setWallpaper(int position) {
		if (canSetWallpaper) {
			// From GINGERBREAD on, this always goes through the "set as" chooser. Writing the
			// wallpaper stream directly only happens on older releases that lack support.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				setAsImage(position);
			} else {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// The flag is set before setStream so the ACTION_WALLPAPER_CHANGED
						// receiver sees it and shows its toast. It is reset if opening the asset
						// fails.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Runs the chooser pipeline: copy the asset into Pictures, get a MediaStore content URI for
	 * the copy, then offer ACTION_ATTACH_DATA so the user picks the app that applies the image.
	 */
	private void setAsImage(int position) {
		if (canSetWallpaper) {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				// canSetWallpaper is always true inside this block, so the copy is always named as
				// a wallpaper, e.g. wallpaper.jpg or wallpaper1.jpg.
				Uri imageUri = saveImageToPictures(position, canSetWallpaper);
				if (imageUri == null) { return; }
				Context context = this;
				File file = new File(imageUri.getPath());
				// The intent carries a MediaStore content URI rather than the file URI. A null
				// result stops the flow without any message.
				Uri mediaStoreUri = getMediaStoreUri(context, file);

				if (mediaStoreUri != null) {
					Intent setAsImageIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsImageIntent.setDataAndType(mediaStoreUri, "image/*");
					// The type is given both through setDataAndType and as a "mimeType" extra.
					setAsImageIntent.putExtra("mimeType", "image/*");
					setAsImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(setAsImageIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start as its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
						return;
					} catch (ActivityNotFoundException e) {
						// Fallback order: chooser, then a wallpaper app if one exists, then
						// writing the stream directly.
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
							return;
						}

						/* fallback: no appropriate application installed, set the wallpaper directly */
						try {
							if (photoPath != "") {
								try {
									wallpaperPending = true;
									InputStream inputStream = getResources().getAssets().open(photoPath);
									try {
										WallpaperManager.getInstance(this).setStream(inputStream);
									} finally {
										inputStream.close();
									}
									getActivityTitleForAnalytics();
								} catch (IOException ex) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException ex) {
							return;
						}
					}
				}
			}
		}
	}

	// UTILITY
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File file) throws IOException {
		// Starting both streams as null lets finally close only the streams that were actually
		// opened. Closing the buffered output stream flushes its remaining bytes, so the file is
		// complete only after that close.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// Copies in 8 KB chunks until read() returns -1. Both streams are closed in finally,
			// input first. A close failure is rethrown like a copy failure.
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(assetFile.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (inputStream!=null) inputStream.close();
				if (outputStream!=null) outputStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	private static Uri getMediaStoreUri(Context context, File file) {
		// MediaStore's DATA column holds absolute paths, so the lookup must use getAbsolutePath.
		String path = file.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] {path}, null);

		// Looks up the MediaStore row whose DATA column equals the absolute path. If there is
		// none, a row holding only the path is inserted, but only when the file exists on disk.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// Builds the row URI from the id, e.g. id 42 becomes EXTERNAL_CONTENT_URI with "/42"
			// appended.
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) { cursor.close(); }
			// No MediaStore entry found: insert the existing file as a new entry
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				// insert returns the new row's content URI, which setAsImage then attaches to its
				// intent.
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String buildUniqueFileUri(String dir, String filename, String extension) {
		/* build a unique file's uri ... */
		int counter = 0;
		String candidateName = filename + extension;
		File candidateFile = new File(dir, candidateName);
		while (candidateFile.exists()) {
			counter++;
			candidateName = filename + counter + extension;
			candidateFile = new File(dir, candidateName);
		}
		return "file://" + dir + File.separator + candidateName;
	}

	/**
	 * Going through instantiateItem puts the fragment into fragmentCache as a side effect. A null
	 * fragment is skipped.
	 */
	private void updatePageFragment(int index, boolean visible, boolean animate) {
		// Out-of-range indexes are ignored. instantiateItem hands back the adapter's existing
		// fragment for that position when there is one.
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (pvf != null) {
				pvf.setCaptionsVisible(visible, animate);
			}
		}
	}

	/**
	 * The listener compares against AlertDialog.BUTTON_POSITIVE, which is the same DialogInterface
	 * constant the support dialog reports for its positive button.
	 */
	private void showPermissionRationale(String msg, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}
}
