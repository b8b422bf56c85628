/*
 * Shows a grid of photo thumbnails packed as app assets, opens a detail screen when one is tapped,
 * and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and wires a layout manager to PhotoAdapter, which loads each
 * thumbnail through ImageLoader and reports taps back through ItemClickListener2 to onItemClick.
 * For wallpaper, the storage permission is checked first, and the chosen position waits in
 * pendingPosition until onRequestPermissionsResult resumes. The photo is then copied into the
 * public Pictures folder, registered with the media store and offered through an
 * ACTION_ATTACH_DATA chooser, with a wallpaper picker or WallpaperManager as fallbacks. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast only while
 * wallpaperPending is set.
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
import android.support.v4.content.ContextCompat;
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

/**
 * Acts as its own ItemClickListener2, so the adapter's holders call onItemClick here with the
 * tapped adapter position.
 */
public class Photogallery_1587574665_16dce70c7d extends AndromoActivity implements ItemClickListener2 {

	/**
	 * Binds one thumbnail per entry of the index_files string array, so the item count is simply
	 * that array's length.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * Each holder forwards clicks to the listener and builds the long-press menu; the menu
		 * items carry the adapter position as their item id.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {

			private ItemClickListener2 listener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View view, int thumbSize, ItemClickListener2 clickListener) {
				super(view);
				listener = clickListener;
				view.setOnClickListener(this);
				// With both wallpaper and share disabled, no context menu listener is attached, so
				// a long press shows no menu at all.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell of thumbSize by thumbSize pixels, the size computed
					// from the display in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition reflects the adapter's current data and is the index the
					// activity later uses for the detail screen.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();

				// setup popup menu (context menu)
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 means wallpaper and group 3 means share in onContextItemSelected;
					// putting the position in the item id lets that method know which photo was
					// pressed without any extra state.
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}

		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;

		/**
		 * Read once in the constructor; index i matches adapter position i.
		 */
		String[] photoNames;

		Resources resources;
		/**
		 * Thumbnails use this index_files array, while wallpaper and share read the photo_files
		 * array in getAssetPath, so both arrays are indexed by the same position.
		 */
		int photoArrayRes = R.array.Photogallery_1587574665_16dce70c7d_photo_index_files;

		private ItemClickListener2 clickListener;

		private int thumbSize;

		public PhotoAdapter(Context context, int thumbSize, ItemClickListener2 clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoNames = resources.getStringArray(photoArrayRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoNames.length;
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if ((photoHolder != null) && (photoHolder.thumbnail != null)) {
				// Builds a path relative to the assets folder; for example a name of "a.jpg" gives
				// the gallery_2 folder path ending in "/a.jpg".
				String photoFile = "Photogallery_1587574665_16dce70c7d" + "/" + "gallery_2" + "/"
						+ photoNames[position];

				// load image on background
				ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoHolder.thumbnail, photoFile);
				// The tag records which file this view is waiting for; a recycled view gets a new
				// tag on its next bind.
				photoHolder.thumbnail.setTag(photoFile);
				// A non-null return is a cached drawable, shown at once and the pending tag
				// cleared; on null the view is left to imageLoadCallback.
				BitmapDrawable cachedBitmapDrawable = imageLoader.loadImage(photoFile, imageLoadCallback);
				if (cachedBitmapDrawable != null) {
					photoHolder.thumbnail.setImageDrawable(cachedBitmapDrawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the item view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbSize, clickListener);
		}
	}

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED; a toast appears only when this activity set
	 * wallpaperPending, and clearing the flag limits it to one toast per request.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Static so the static nested holder can read them; the wallpaper flag is taken once when the
	 * class loads.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	protected RecyclerView.LayoutManager layoutManager;

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;

	/**
	 * -1 works as a "not yet set" marker that onCreate replaces with the theme's primary color.
	 */
	int windowColor = -1;

	/**
	 * Set to 2 before asking for storage permission; onRequestPermissionsResult resumes only for
	 * code 2.
	 */
	int permissionRequestCode;

	/**
	 * Holds the long-pressed position across the asynchronous permission request so the wallpaper
	 * step can resume on the same photo.
	 */
	private int pendingPosition;

	private int lastPosition = -1;

	/**
	 * Set true just before WallpaperManager.setStream and cleared on failure or after the success
	 * toast.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * imageSize is the cell edge in pixels, spanCount the grid's column count, and layoutMode 1
	 * selects the grid while 0 selects a list.
	 */
	private int imageSize = 0, spanCount = 0, layoutMode = 1;

	private Uri copyAssetToPictures(int position, boolean isWallpaper) {
		String assetPath = getAssetPath(position);
		Uri copiedFileUri = null;
		File publicCopyFile = null;
		if ((assetPath != "") && ((copiedFileUri = Uri.parse(assetPath)) != null)) {
			String sourceFileName = copiedFileUri.getLastPathSegment();
			String sourceFileNameBase = sourceFileName;
			// The extension keeps its dot, so "sunset.png" gives ".png" and a name without a dot
			// gives an empty extension.
			String sourceFileNameExtension = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
			// Wallpaper copies are named "wallpaper" plus the source extension, so repeated
			// requests become wallpaper.png, wallpaper1.png and so on via uniqueFileUri.
			if (isWallpaper) {
				if ((sourceFileName != null)
						&& !"".equals(sourceFileName)) {
					sourceFileNameBase = "wallpaper";
					sourceFileNameExtension = sourceFileName.lastIndexOf(".") < 0 ? "" : sourceFileName.substring(sourceFileName.lastIndexOf("."));
				} else {
					sourceFileNameBase = "wallpaper";
					sourceFileNameExtension = ".jpg";
				}
			} else if ((sourceFileName == null) || "".equals(sourceFileName)) {
				sourceFileNameBase = "image";
				sourceFileNameExtension = ".jpg";
			}
			File pictureDir;
			// Before Froyo there is no public Pictures lookup, so the same path is assembled from
			// the storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				pictureDir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), File.separator + "Photo Album");
			} else {
				pictureDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures" + File.separator + "Photo Album");
			}
			// Creates the album folder, including missing parents, on first use.
			if (!pictureDir.exists()) {
				pictureDir.mkdirs();
			}
			String publicCopyFileUri = pictureDir.getAbsolutePath();
			if (publicCopyFileUri != null) {
				// Picks a name that does not exist yet, so earlier copies are never overwritten.
				publicCopyFileUri = uniqueFileUri(publicCopyFileUri,
						sourceFileNameBase, sourceFileNameExtension);
			}
			if (publicCopyFileUri != null) {
				copiedFileUri = Uri.parse(publicCopyFileUri);
				if (copiedFileUri != null) {
					publicCopyFile = new File(copiedFileUri.getPath());
				}
			} else {
				copiedFileUri = null;
			}
			if (publicCopyFile != null) {
				try {
					// openFd needs the asset stored uncompressed; a compressed asset makes it
					// throw, which ends in the null return below.
					AssetFileDescriptor afd = getResources()
							.getAssets().openFd(assetPath);
					copyAssetToFile(afd, publicCopyFile);

					// Notify the media scanner of the new file
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							copiedFileUri));

				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return copiedFileUri;
	}

	/**
	 * Finds the media store row whose DATA column equals the file's absolute path; if there is
	 * none and the file exists, inserts a new row; otherwise returns null.
	 */
	private static Uri getMediaStoreUri(final Context context, File imageLocation) {
		Uri imageMediaStoreUri = null;

		String imageFilePath = imageLocation.getAbsolutePath();
		Cursor cursor = context.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID },
						MediaStore.Images.ImageColumns.DATA + "=? ",
						new String[] { imageFilePath }, null);

		if (cursor != null && cursor.moveToFirst()) {

			// The row id becomes the last path segment; for example id 42 gives the external
			// images URI followed by "/42".
			int id = cursor
					.getInt(cursor
							.getColumnIndex(MediaStore.MediaColumns._ID));
			imageMediaStoreUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));

		} else if (imageLocation.exists()) {

			// add image to media store
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imageFilePath);
			imageMediaStoreUri = context
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

		}

		// Closed in both branches, whether a row was found or not.
		if (cursor != null) { cursor.close(); }
		return imageMediaStoreUri;
	}

	private static String uniqueFileUri(String directory, String filePrefix,
			String fileExtension) {
		String returnFilename = "";
		int fileid = 0;
		returnFilename = filePrefix + fileExtension;
		File file = new File(directory, returnFilename);
		while (file.exists()) {
			fileid++;
			returnFilename = filePrefix + fileid + fileExtension;
			file = new File(directory, returnFilename);
		}

		return "file://" + directory + File.separator + returnFilename;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks; IOExceptions are logged and rethrown to the
	 * caller, and the streams are closed in finally.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File tofile)
			throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buff = new byte[8192];
			int len;
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(tofile));
			while ((len = is.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * An empty entry in photo_files yields "", which every caller treats as "no asset to use"; a
	 * position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int position) {
		String assetPath = "";
		String[] photoFiles = getResources().getStringArray(
				R.array.Photogallery_1587574665_16dce70c7d_photo_files);
		if (!photoFiles[position].isEmpty())
			assetPath = "Photogallery_1587574665_16dce70c7d/gallery_2/"
					+ photoFiles[position];

		return assetPath;
	}

	private void setWallpaper(int position) {
		String assetPath;

		if (wallpaperEnabled) {
			// From Gingerbread on, or when WallpaperHelper prefers it, the chooser path is always
			// taken; setting the stream directly here only happens on older systems.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					|| WallpaperHelper.prefersChooser()) {
				setWallpaperViaChooser(position);
				return;
			}
			assetPath = getAssetPath(position);
			if (assetPath != "")
				try {
					// Raised before setStream so that the WALLPAPER_CHANGED broadcast the change
					// triggers shows the success toast.
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						is.close();
					}

					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
		}
	}

	private void setWallpaperViaChooser(int position) {
		if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);
			if (assetPath != "") {
				// The copy in public storage lets other apps read the image through its media
				// store URI.
				Uri copiedFileUri = copyAssetToPictures(position, wallpaperEnabled);
				if (copiedFileUri == null) { return; }
				Uri imageMediaStoreUri = getMediaStoreUri(this, new File(
						copiedFileUri.getPath()));
				if (imageMediaStoreUri != null) {
					String mimeType = "image/*";

					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageMediaStoreUri, mimeType);
					intent.putExtra("mimeType", mimeType);
					// force using temporary permission to access the data stream
					// on the Android activity that will handle the Intent
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start outside this activity's task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// If no app handles ACTION_ATTACH_DATA, the system wallpaper picker is
						// tried first, and only without it is the wallpaper set directly from the
						// asset.
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources()
												.getAssets().open(assetPath);
										try {
											WallpaperManager.getInstance(this)
													.setStream(is);
										} finally {
											is.close();
										}

										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(int position) {
		try {
			// Resolved by name at run time; if the class cannot be found, the exception is
			// swallowed and the tap does nothing.
			@SuppressWarnings("ConstantConditions") Class activityClass = Class
					.forName("com.ixlerel.dev145147.app693245.Photogallery_1587574665_16dce70c7d"
							+ "_Content");
			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP closes any activities above an existing instance of the target in this
			// task instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException cnfe) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587574665_16dce70c7d_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Parent navigation is offered only when the material theme is active.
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
		// The item id is the adapter position set in onCreateContextMenu, and the group id chooses
		// the action.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// The same code 2 is passed in both the dialog path and the direct request
					// path, so either result reaches the same case.
					permissionRequestCode = 2;
					pendingPosition = position;

					if (ContextCompat.checkSelfPermission(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat
								.shouldShowRequestPermissionRationale(
										this,
										android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user; the permission
							// is requested again once the user accepts it.
							String requestMessage = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat
												.requestPermissions(
														Photogallery_1587574665_16dce70c7d.this,
														new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
										break;
									default:
										break;
									}
								}
							};
							// Cancel in this dialog does nothing, so no permission request is made
							// and the wallpaper step never runs.
							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(requestMessage)
									.setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener)
									.create().show();
						} else {
							// No explanation needed, we can request the
							// permission.
							ActivityCompat
									.requestPermissions(
											this,
											new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
											2);

							// The permission request callback is
							// onRequestPermissionsResult, which continues
							// setting the wallpaper
						}
					} else {
						// With permission already held, the wallpaper is set at once without the
						// request round trip.
						setWallpaper(position);
					}
				}
				return true;
			// Group 2 is consumed without action; no menu item in this class is added with that
			// group.
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent actionIntent = null;
					if (shareEnabled) {
						actionIntent = new Intent(Intent.ACTION_SEND);
						// The type is fixed to image/jpeg for every photo, whatever the asset's
						// extension.
						actionIntent.setType("image/jpeg");
						String assetPath = getAssetPath(position);
						if (assetPath != "") {
							// The stream URI is the app's asset provider authority followed by the
							// asset path, so no file copy is needed for sharing.
							actionIntent.putExtra(
									Intent.EXTRA_STREAM,
									Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider"
											+ "/" + assetPath));
							actionIntent = Intent.createChooser(
									actionIntent,
									getString(R.string.share_using));
						} else {
							actionIntent = null;
						}
					}
					if (actionIntent != null) {
						startActivity(actionIntent);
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

		// Paired with unregisterReceiver in onDestroy; the receiver lives for the whole activity
		// instance.
		registerReceiver(wallpaperReceiver, new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED));

		// The window color is read from the theme only while it still holds the -1 default.
		if (windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}

		setToolbarTitle(R.string.Photogallery_1587574665_16dce70c7d_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			@SuppressWarnings("deprecation") Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();

			// Example on a 1000x1800 display: imageSize = min(333, 600) = 333, spanCount =
			// 1000/333 = 3, and 3 < 3.003 raises it to 4, so cells become 1000/4 = 250 pixels;
			// landscape 1920x1080 gives 360, then 6 columns of 320.
			imageSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = (display.getWidth()) / imageSize;
			if (spanCount < ((double) display.getWidth() / (double) imageSize)) {
				spanCount++;
			}
			imageSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			// default falls through into case 0, so any value other than 1 gives a vertical list.
			switch (layoutMode) {
				default:
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, imageSize, this);

			// Spacing between cells is added only in grid mode.
			if (layoutMode == 1) {
				SpacingDecoration itemDecoration = new SpacingDecoration(this, 4.0F);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		}

		// Loads the ad into contentAdLayout now, and again in onDelayedAdLoad.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; this keeps the receiver from outliving the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// On denial nothing happens and pendingPosition simply stays unused until the next
				// long press sets it.
				setWallpaper(pendingPosition);
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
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
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies photo_index_main, whose recycler and contentAdLayout views onCreate looks up by
		// id.
		setContentView(R.layout.photo_index_main);
	}
}
