/*
 * Shows the app's bundled photos as a grid of thumbnails and lets the user open, share or set each
 * one as wallpaper. GalleryAdapter reads asset file names from a string array and binds thumbnails
 * through ImageLoader; a tap calls back into onItemClick, which opens the content activity at that
 * index, and a long press builds a context menu whose item id is the adapter position. Setting a
 * wallpaper needs storage permission, then copies the asset to the public Pictures folder,
 * registers it with MediaStore and offers an "attach data" chooser, falling back to
 * WallpaperManager. pendingPosition carries the chosen photo across the permission request, and
 * wallpaperJustSet lets WallpaperSetReceiver show a success toast once.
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

public class Photogallery_1587574434_e15bb94e84 extends AndromoActivity implements ItemClickListener2 {
	/**
	 * Read once when the class loads; ThumbnailHolder and every wallpaper method check this shared
	 * flag before doing anything.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); // true if wallpaper context menu item should be enabled
	private static boolean shareEnabled = true; // true if share context menu item should be enabled
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * All-ones white acts as an "unset" marker: onCreate replaces it with the theme's primary
	 * color only while it still holds this value.
	 */
	int windowColor		= 0xFFFFFFFF;
	/**
	 * Holds the photo position chosen from the context menu so it survives the asynchronous
	 * permission request and onRequestPermissionsResult can use it.
	 */
	private int pendingPosition;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by
	 * WallpaperSetReceiver, so the success toast appears at most once per attempt.
	 */
	private boolean wallpaperJustSet = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout manager in onCreate: 0 gives a vertical list, 1 gives a grid with
	 * spacing, and any other value falls back to a list.
	 */
	private int layoutMode = 1;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen is reachable only when the theme helper reports the "material" theme.
		return themeHelper.isTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		final Resources res = getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Reads the whole file-name array once in the constructor, so the item count and each
	 * position's asset path stay fixed for the adapter's lifetime.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailHolder> {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		Resources resources;
		int filesArrayRes = R.array.Photogallery_1587574434_e15bb94e84_photo_index_files;
		String[] fileNames;
		private ItemClickListener2 clickListener;
		private int thumbnailSize;

		public GalleryAdapter(final Context context, final int thumbSize, final ItemClickListener2 listener) {
			inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			this.fileNames = resources.getStringArray(filesArrayRes);
			this.thumbnailSize = thumbSize;
			this.clickListener = listener;
		}

		@Override
		public final ThumbnailHolder onCreateViewHolder(final ViewGroup viewgroup, int viewType) {
			View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.index_grid_entry,
					viewgroup, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(final ThumbnailHolder thumbnailHolder, int position) {
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// Positions index the photo_index_files array, while sharing and wallpaper read
				// photo_files at the same position, so the two arrays must list photos in the same
				// order.
				String assetPath = "Photogallery_1587574434_e15bb94e84/gallery_0/" + fileNames[position];
				ImageLoadCallback callback = new ImageLoadCallback(
						thumbnailHolder.thumbnail, assetPath);
				// The tag is set to the requested path before loading and cleared when loadImage
				// returns a cached drawable, which is shown at once; otherwise the callback, given
				// the same view and path, is left to supply the image.
				thumbnailHolder.thumbnail.setTag(assetPath);
				BitmapDrawable cached = imageLoader.loadImage(assetPath, callback);
				if (cached != null) {
					thumbnailHolder.thumbnail.setImageDrawable(cached);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener2 clickListener;

			public ThumbnailHolder(final View itemView, int thumbnailSize, ItemClickListener2 listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one menu action is
				// enabled, so with both disabled a long press shows no menu.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every thumbnail is forced to a square of the size computed in onCreate, so
					// grid cells line up regardless of image shape.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION during layout
					// changes; onItemClick passes it through unchanged.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position is stored as the menu item id, and the group id (1 for wallpaper, 3
				// for share) tells onContextItemSelected which action to run.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	GalleryAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;

	@Override
	public final void onItemClick(final int position) {
		try {
			// The detail activity is looked up by name at run time; if the class cannot be found
			// the exception is swallowed and the tap does nothing.
			Class<?> contentClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587574434_e15bb94e84_Content");
			Intent intent = new Intent(this, contentClass);
			// CLEAR_TOP reuses an existing content activity in the back stack instead of stacking
			// another one on top of it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Only the value 2 is assigned here, matching the code checked in onRequestPermissionsResult;
	 * the rationale dialog's request reads this field when its button is pressed.
	 */
	int storagePermissionRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu, so items without a
		// valid position are passed to the superclass.
		int position = item.getItemId();

		if (position == RecyclerView.NO_POSITION)
			return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					storagePermissionRequestCode = 2;
					// The position is saved before any permission prompt because the grant arrives
					// later in onRequestPermissionsResult, which only has this field to go on.
					pendingPosition = position;
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// When the user has denied before, a dialog explains why storage access is
						// needed, and permission is requested only if they press OK; cancel simply
						// closes it.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1587574434_e15bb94e84.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												storagePermissionRequestCode);
									}
								}
							};
							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
							builder.setMessage(message)
									.setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener)
									.create().show();
							return true;
						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
							return true;
						}
					} else {
						// With permission already granted the wallpaper is set straight away using
						// the saved position.
						setWallpaper(pendingPosition);
					}
				}
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = getSharePhotosIntent(position);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * Builds a JPEG send intent whose stream is a content URI under the FileAssetProvider
	 * authority followed by the asset path; it returns null when sharing is off or the photo entry
	 * is empty.
	 */
	private Intent getSharePhotosIntent(int position) {
		if (shareEnabled) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			String filePath = getPhotoAssetPath(position);
			if (filePath != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/"
								.concat(filePath)));
				return Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Returns the photo's path inside the assets folder, or an empty string when the array entry
	 * at that position is blank; the position must lie within the array.
	 */
	private String getPhotoAssetPath(int position) {
		Resources resources = getResources();
		String[] files = resources.getStringArray(R.array.Photogallery_1587574434_e15bb94e84_photo_files);
		String assetPath = "";
		if (!files[position].isEmpty()) {
			assetPath = "Photogallery_1587574434_e15bb94e84/gallery_0/" + files[position];
		}
		return assetPath;
	}

	private Uri exportPhotoFile(int position, boolean forWallpaper) {
		Uri resultUri = null;
		File targetFile = null;
		String filePath = getPhotoAssetPath(position);
		if (filePath != "") {
			Uri assetUri = Uri.parse(filePath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its leading dot, so "sunset.jpeg" gives ".jpeg", and a name
				// without a dot gives no extension.
				String fileExtension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
				String fileBaseName = fileName;
				if (forWallpaper) {
					// Wallpaper exports always use the base name "wallpaper" with the source
					// extension, so repeated exports become wallpaper.jpg, wallpaper1.jpg and so
					// on.
					fileBaseName = "wallpaper";
					if (fileName != null && !"".equals(fileName)) {
						fileExtension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
				} else if (fileName == null || "".equals(fileName)) {
					fileBaseName = "image";
					fileExtension = ".jpg";
				}
				String targetDirectory;
				// Newer platforms expose the public Pictures directory directly; older ones build
				// the same path by hand from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					targetDirectory = Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES) + File.separator + "my gallery";
				} else {
					targetDirectory = Environment.getExternalStorageDirectory() +  File.separator +
							"Pictures" + File.separator + "my gallery";
				}
				File targetDirectoryFile = new File(targetDirectory);
				// ensure the target directory exists, otherwise create it
				if (!targetDirectoryFile.exists()) {
					targetDirectoryFile.mkdirs();
				}

				String fileUrl = targetDirectoryFile.getAbsolutePath();
				// generate a unique file path
				if (fileUrl != null) {
					fileUrl = uniqueFileUrl(fileUrl, fileBaseName, fileExtension);
				}
				if (fileUrl != null) {
					resultUri = Uri.parse(fileUrl);
					if (resultUri != null) {
						targetFile = new File(resultUri.getPath());
					}
				}
				if (targetFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(filePath), targetFile);
						// Tell the media scanner about the new file so that it is immediately available to the user.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}

		return resultUri;
	}

	/**
	 * Adds a rising counter before the extension until the name is free: with wallpaper.jpg and
	 * wallpaper1.jpg present, the result ends in wallpaper2.jpg.
	 */
	private static String uniqueFileUrl(String directoryPath, String nameComponent, String extension) {
		String fileName = nameComponent + extension;
		File chk = new File(directoryPath, fileName);
		int counter = 0;
		while (chk.exists()) {
			fileName = nameComponent + ++counter + extension;
			chk = new File(directoryPath, fileName);
		}
		return "file://" + directoryPath + File.separator + fileName;
	}

	/**
	 * Streams the asset into the target file in 8 KB chunks; both streams are closed in the
	 * finally block, and any IOException is printed and rethrown for the caller to handle.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File targetFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			byte[] buf = new byte[1024 * 8];
			inputStream = new BufferedInputStream(descriptor.createInputStream());
			// open a stream to write the target file
			outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			// Transfer bytes from input stream to output stream
			int len;
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(inputStream != null) inputStream.close();
				if(outputStream != null) outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * On Gingerbread and later, or when the helper prefers a chooser, the photo is handed to
	 * another app; otherwise the asset stream is written straight into WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
			launchSetAsWallpaper(position);
		} else { // fallback to legacy wallpaper manager
			String filePath = getPhotoAssetPath(position);
			if (filePath != "") {
				try {
					// The flag is raised before the write so the ACTION_WALLPAPER_CHANGED
					// broadcast that follows triggers the success toast, and lowered again if
					// reading or setting fails.
					wallpaperJustSet = true;
					InputStream inputStream = getResources().getAssets().open(filePath);
					try {
						WallpaperManager.getInstance(this).setStream(inputStream);
					} finally {
						inputStream.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperJustSet = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Exports the photo, gets a MediaStore content URI for the copy and opens an "attach data"
	 * chooser with read and write grants, since other apps receive the content URI rather than the
	 * file path.
	 */
	private void launchSetAsWallpaper(int position) {
		if (!wallpaperEnabled) return;
		final String filePath = getPhotoAssetPath(position);
		if (filePath != "") {
			Uri exportedUri = exportPhotoFile(position, wallpaperEnabled);
			// Nothing is shown to the user when the export fails; the method just returns.
			if (exportedUri == null) { return; }
			Uri mediaUri = getMediaStoreUri(this, new File(exportedUri.getPath()));
			if (mediaUri != null) {
				int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				setAsIntent.setDataAndType(mediaUri, "image/*");
				setAsIntent.putExtra("mimeType", "image/*");
				setAsIntent.addFlags(flags);

				Intent chooserIntent = Intent.createChooser(setAsIntent,
						getString(R.string.set_as_chooser_title));
				// NEW_TASK starts the chooser in its own task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException e) {
					// If no app can handle the chooser, the system wallpaper picker is opened when
					// one exists; otherwise the asset is set directly as in the legacy path.
					if (WallpaperHelper.hasWallpaperPicker()) {
						WallpaperHelper.openWallpaperPicker(this);
					} else {
						try { // just try to set it
							if (filePath != "") {
								try {
									wallpaperJustSet = true;
									InputStream inputStream = getResources().getAssets().open(filePath);
									try {
										WallpaperManager.getInstance(this).setStream(inputStream);
									} finally {
										inputStream.close();
									}
									getActivityTitleForAnalytics();
								} catch (IOException ioException) {
									wallpaperJustSet = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npe) {
							// do nothing here
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and builds its
	 * content URI from the row id; with no match, it inserts a new row for a file that exists, and
	 * returns null when neither applies.
	 */
	private static Uri getMediaStoreUri(Context context, File imageFile) {
		Uri mediaUri = null;
		String filePath = imageFile.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			mediaUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			mediaUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed on every path, including when the query matched no row.
		if (cursor != null) { cursor.close(); }
		return mediaUri;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587574434_e15bb94e84_activity_title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// let the super handle the default menu
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// let the super handle the default menu item selections
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The wallpaper-change receiver is registered here and unregistered in onDestroy, so it
		// listens for the whole lifetime of the activity.
		IntentFilter filterWallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filterWallpaperChanged);

		if (windowColor == 0xFFFFFFFF) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}

		setToolbarTitle(R.string.Photogallery_1587574434_e15bb94e84_activity_title);

		// Obtain recycler view component
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Get display metrics to determine the number
			// of columns and thumbnail size
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Define the desired number of columns and
			// the information density of columns
			thumbnailSize = Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			spanCount = display.getWidth()
					/ thumbnailSize;
			if (spanCount < (double) display.getWidth() / (double) thumbnailSize) {
				spanCount += 1;
			}
			// Recomputing the size from the final column count makes the columns fill the screen
			// width, apart from any integer-division remainder.
			thumbnailSize = display.getWidth() / spanCount;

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
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new GalleryAdapter(this, thumbnailSize, this);
			if (layoutMode == 1) {
				// Spacing is added only in grid mode, where cells sit side by side.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// Loads an ad into the content layout; onDelayedAdLoad repeats the same call for ads
		// loaded later.
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Code 2 is the storage request made for setting a wallpaper; other codes are left to the
		// superclass.
		if (requestCode == 2) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// Any wallpaper change received while the flag is set shows the toast once and then
			// clears the flag, so later changes stay silent.
			if (wallpaperJustSet) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperJustSet = false;
			}
		}
	}
}
