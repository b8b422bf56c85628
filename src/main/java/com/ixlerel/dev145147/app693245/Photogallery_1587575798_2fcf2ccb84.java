/*
 * Shows a grid of photo thumbnails taken from the app's assets, opens a detail screen when one is
 * tapped, and offers wallpaper and share actions in a long-press context menu. ThumbnailAdapter
 * reads file names from a string array and passes each asset path to ImageLoader. The holder
 * reports taps and builds the context menu, with the action stored as the menu group id and the
 * adapter position as the item id. onContextItemSelected dispatches on those ids: sharing sends a
 * content URI for the asset, while the wallpaper action first checks the external storage write
 * permission, then either streams the asset into WallpaperManager or exports it to public Pictures
 * and offers a "set as" chooser. The wallpaperPending flag links a wallpaper attempt to the
 * WALLPAPER_CHANGED broadcast, whose receiver is registered in onCreate and unregistered in
 * onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Photogallery_1587575798_2fcf2ccb84 extends AndromoActivity implements ItemClickListener2 {
	/**
	 * Static so the static nested holder class can read it; wallpaperEnabled is fixed once, when
	 * the class loads, from FeatureFlags.
	 */
	private static boolean wallpaperEnabled	= !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled		= true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	/**
	 * -1 means not yet resolved; onCreate replaces it with the theme's primary color.
	 */
	int	windowColor = -1;
	/**
	 * Permission request code; onContextItemSelected sets it to 2 and the rationale dialog reads
	 * it from here. onRequestPermissionsResult acts only on 2.
	 */
	int requestCode;
	private int selectedIndex = -1;
	/**
	 * Adapter position kept across the asynchronous permission request, so the grant callback sets
	 * the wallpaper for the same photo that was long-pressed.
	 */
	private int pendingPosition;

	/**
	 * True from just before a direct setStream call until the wallpaper-changed broadcast arrives
	 * or the call fails, so the success toast appears only for changes started here.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Both are computed in onCreate from the display size; layoutMode 1 selects a grid, and 0 or
	 * any other value selects a single-column list.
	 */
	private int thumbSize = 0;
	private int spanCount = 0;
	private int layoutMode  = 1;

	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		String[] photoFiles;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private int thumbSize;
		private ItemClickListener2 listener;
		/**
		 * The thumbnails come from the photo_index_files array, while getPhotoPath uses
		 * photo_files with the same position. Both arrays must list the same photos in the same
		 * order, or share and wallpaper act on a different photo than the one shown.
		 */
		int indexArrayId = R.array.Photogallery_1587575798_2fcf2ccb84_photo_index_files;
		Resources resources;

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener2 listener;

			/**
			 * Forces a square itemSize by itemSize thumbnail and registers the context menu only
			 * when at least one of the two actions is enabled.
			 */
			public ThumbnailHolder(View itemView, int itemSize, ItemClickListener2 listener) {
				super(itemView);
				this.listener = listener;

				itemView.setOnClickListener(this);
				if(wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if(listener != null) {
					final int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position is stored as the menu item id; onContextItemSelected
				// ignores items whose id is RecyclerView.NO_POSITION.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled) {
					// Group 1 means set as wallpaper and group 3 means share;
					// onContextItemSelected also matches group 2 but does nothing for it.
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}

		}

		/**
		 * The file-name array is read once here, so the item count stays fixed for the adapter's
		 * lifetime.
		 */
		public ThumbnailAdapter(Context context, int itemSize, ItemClickListener2 listener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(indexArrayId);
			this.thumbSize = itemSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
			ThumbnailHolder thumbnailHolder = ((ThumbnailHolder)holder);
			if(thumbnailHolder != null) {
				if(thumbnailHolder.thumbnail != null) {
					// For an entry "a.jpg" this builds
					// "Photogallery_1587575798_2fcf2ccb84/gallery_14/a.jpg", a path relative to
					// the asset root.
					final String asset = "Photogallery_1587575798_2fcf2ccb84/gallery_14" + "/" + photoFiles[pos];

					// Callback that updates the thumbnail once the image is loaded
					ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, asset);
					// The tag records which asset this view is waiting for. A recycled holder gets
					// a new tag on every bind.
					thumbnailHolder.thumbnail.setTag(asset);
					// A cached image is returned right away
					BitmapDrawable bitmapDrawable = imageLoader.loadImage(asset, imageLoadCallback);
					if (bitmapDrawable != null) {
						thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
						// Clearing the tag here marks that the view already holds its image and is
						// waiting for nothing.
						thumbnailHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without attaching to the parent; the holder then replaces the layout params
			// with the square size.
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbSize, listener);
		}

	}

	private Uri exportPhotoToPictures(int index, boolean wallpaper) {
		String photoPath = getPhotoPath(index);
		if(photoPath != "") {
			// copy asset file from private directory to public Pictures directory
			Uri srcUri = Uri.parse(photoPath);
			if(srcUri != null) {
				// generate the export filename
				String filename = srcUri.getLastPathSegment();
				// The extension keeps its dot: "a.b.jpg" gives ".jpg", and a name with no dot
				// gives "".
				String fileext = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
				if(wallpaper) {
					if(filename != null && !filename.equals("")) {
						fileext = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
					} else {
						fileext = ".jpg";
					}
					filename = "wallpaper";
				} else {
					if(filename == null || filename.equals("")) {
						filename = "image";
						fileext = ".jpg";
					}
				}

				// get destination folder
				File dstFile = null;
				Uri dstUri = null;
				File dir = null;
				final String ANDROMO_DIR = "family album";
				// From FROYO on, the public Pictures directory comes from the platform API; older
				// builds put together the same path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + ANDROMO_DIR);
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + ANDROMO_DIR);
				}
				// ensure directory exists
				if(!dir.exists()) {
					// The result of mkdirs is not checked; if the folder is still missing, opening
					// the output stream throws an IOException, and the method returns null.
					dir.mkdirs();
				}

				String dstLocation = dir != null? dir.getAbsolutePath() : null;
				if(dstLocation != null) {
					dstLocation = buildUniqueFileUri(dstLocation, filename, fileext);
				}
				dstUri = dstLocation != null? Uri.parse(dstLocation) : null;
				dstFile = dstUri != null? new File(dstUri.getPath()) : null;
				if(dstFile != null) {
					try {
						// copy asset to Pictures folder
						AssetFileDescriptor srcFd = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(srcFd, dstFile);
						// update mediastore library
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
				return dstUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns a
	 * content URI ending in its _ID. If there is no row but the file exists, it inserts a row
	 * holding only DATA and returns the new URI. Otherwise it returns null.
	 */
	private static Uri findMediaStoreUri(Context context, File file) {
		Uri mediaStoreUri = null;
		String filePath = file.getAbsolutePath();
		Cursor cur = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cur != null && cur.moveToFirst()) {
			int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
			mediaStoreUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			mediaStoreUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed on every path, including the insert branch.
		if(cur != null) {
			cur.close();
		}
		return mediaStoreUri;
	}

	private static String buildUniqueFileUri(String dstDir, String filename, String ext) {
		int dupCount = 0;
		String newFilename = filename + ext;
		File file = new File(dstDir, newFilename);
		if(file.exists()) {
			do {
				dupCount += 1;
				// add duplicate suffix, remember ext already has the file dot
				newFilename = filename + dupCount + ext;
				file = new File(dstDir, newFilename);
			} while(file.exists());
		}
		// always return string file URI
		return "file://" + dstDir + File.separator + newFilename;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Any IOException is logged and rethrown to the
	 * caller. Closing the buffered output also flushes its last bytes, so a failure at that point
	 * is rethrown too.
	 */
	private static void copyAssetToFile(AssetFileDescriptor srcFd, File dstFile) throws IOException {
		byte[] buf = new byte[8192];
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(srcFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			int len;
			while((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns the asset-relative path for a position, or "" when that array entry is empty. A
	 * position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index) {
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575798_2fcf2ccb84_photo_files);
		if(!photoFiles[index].isEmpty()) {
			photoPath = "Photogallery_1587575798_2fcf2ccb84/gallery_14" + "/" + photoFiles[index];
		}
		return photoPath;
	}

	private void setWallpaper(int index) {
		if(wallpaperEnabled) {
			// Only builds before GINGERBREAD, without a chooser preference, stream the asset
			// straight into WallpaperManager; every other case goes through setPhotoAs.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
				String photoPath = getPhotoPath(index);
				if(photoPath != "") {
					InputStream is;
					try {
						// The flag is raised before setStream, because the WALLPAPER_CHANGED
						// broadcast that setStream causes is what shows the success toast.
						wallpaperPending = true;
						is = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setPhotoAs(index);
			}
		}
	}

	/**
	 * Exports a copy of the photo, finds its media store URI, and offers an ATTACH_DATA "set as"
	 * chooser. If no activity can handle the chooser, it opens the system wallpaper picker when
	 * one exists, or else streams the asset directly.
	 */
	private void setPhotoAs(int index) {
		if(wallpaperEnabled) {
			String photoPath = getPhotoPath(index);
			if(photoPath != "") {
				// copy asset file from private directory to public Pictures directory
				Uri dstUri = exportPhotoToPictures(index, wallpaperEnabled);
				File dstFile = dstUri != null? new File(dstUri.getPath()) : null;
				Uri mediaStoreUri = dstFile != null? findMediaStoreUri(this, dstFile) : null;
				if(mediaStoreUri != null) {
					// Create the ACTION_ATTACH_DATA intent
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaStoreUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the app picked in the chooser open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start its own task, separate from this activity.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch(ActivityNotFoundException e) {
						// Reached only when starting the chooser fails because no activity can
						// handle it.
						if(WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if(photoPath != "") {
									InputStream is;
									try {
										wallpaperPending = true;
										is = getResources().getAssets().open(photoPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch(NullPointerException e1) {
								/*unused*/
							}
						}
					}
				}
			}
		}
	}

	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// catch set wallpaper events
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if(windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}

		setToolbarTitle(R.string.Photogallery_1587575798_2fcf2ccb84_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if(recyclerView != null) {
			WindowManager wm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
			final Display disp = wm.getDefaultDisplay();
			// Divides the screen width into whole columns, rounds the column count up so the width
			// is filled, then recomputes the size. For 1080x1920: min(360,640)=360, 1080/360=3
			// columns, size 360. For 1080x1000: min(360,333)=333, 1080/333=3 but 3<3.24 so 4
			// columns, size 270.
			thumbSize = Math.min(disp.getWidth() / 3, disp.getHeight() / 3);
			spanCount = disp.getWidth() / thumbSize;
			if(spanCount < (double)disp.getWidth() / (double)thumbSize) {
				spanCount += 1;
			}
			thumbSize = disp.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new ThumbnailAdapter(this, thumbSize, this);

			// Spacing is added only in grid mode.
			if(layoutMode == 1) {
				recyclerView.addItemDecoration(
						new SpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		//ADS
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad runs this same load again into the same container.
		AdLoader.loadAd(this, adContainer);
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
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575798_2fcf2ccb84_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean isParentReachable() {
		// Up navigation to the parent is offered only when the "material" theme is active.
		return themeHelper.isTheme(this, 
				"material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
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
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Opens the content activity, found by name at runtime, with the tapped position in
	 * "index_position" and CLEAR_TOP set. If the class is not found, the tap does nothing.
	 */
	@Override
	public final void onItemClick(int index) {
		try {
			Class<?> pageActivityClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575798_2fcf2ccb84_Content");

			Intent intent = new Intent(this, pageActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);

			ActivityLauncher.start(this, intent);
		} catch(ClassNotFoundException e) { 
			/*unused*/ 
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// ADS
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Only request code 2, the wallpaper request, is handled here; a denial does nothing, and
		// other codes go to the superclass.
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			return;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
	}

	/**
	 * If the permission is already granted, it sets the wallpaper at once. Otherwise it shows a
	 * rationale dialog when the system advises one, or requests the permission directly. The
	 * result arrives in onRequestPermissionsResult, which uses pendingPosition.
	 */
	private void setWallpaperWithPermission(int requestCode, final String permission) {
		if(android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			setWallpaper(pendingPosition);
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				final String rationaleMessage = getString(R.string.file_save_permission_request);

				new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(rationaleMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == DialogInterface.BUTTON_POSITIVE) {
							// Reads the requestCode field, which onContextItemSelected set before
							// this call.
							ActivityCompat.requestPermissions(Photogallery_1587575798_2fcf2ccb84.this, new String[]{permission}, Photogallery_1587575798_2fcf2ccb84.this.requestCode);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1587575798_2fcf2ccb84.this, new String[]{permission}, Photogallery_1587575798_2fcf2ccb84.this.requestCode);
						}
					}
				})
				.create().show();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
			}
		}
	}

	@Override
	// handles the context menu Touch event
	public boolean onContextItemSelected(final MenuItem item) {
		// The item id holds the adapter position set in onCreateContextMenu, and the group id
		// selects the action.
		final int itemId = item.getItemId();
		if(itemId != RecyclerView.NO_POSITION) {
			final int groupId = item.getGroupId();
			switch (groupId) {
			case 1: {
				if(wallpaperEnabled) {
					requestCode = 2;
					pendingPosition = itemId;
					setWallpaperWithPermission(requestCode, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				break;
			}

			case 2:
				break;

			case 3: {
				if(shareEnabled) {
					Intent chooserIntent = null;
					if(shareEnabled) {
						// Share the photo
						final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						final String photoPath = getPhotoPath(itemId);
						if(photoPath != "") {
							// The stream is a content URI made of this package's provider
							// authority followed by the asset path; the MIME type is always
							// image/jpeg, whatever the file's extension.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.ixlerel.dev145147.app693245" + ".provider.FileAssetProvider/" + photoPath));
							chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
						}
					}
					if(chooserIntent != null) {
						startActivity(chooserIntent);
					}
				}
				break;
			}

			default:
				return super.onContextItemSelected(item);

			}
			// Returns true for groups 1 to 3 even when the matching action is disabled, so the
			// menu event is counted as handled.
			return true;    
		} else {
			return super.onContextItemSelected(item);
		}
	}
}
