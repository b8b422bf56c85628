/*
 * An Android activity that shows the photos bundled as app assets in a thumbnail grid, opens a
 * detail activity when one is tapped, and offers a long-press menu to set a photo as wallpaper or
 * share it. Thumbnails come from PhotoIndexAdapter, which fills square views through ImageLoader
 * and reports taps and context menus back through each PhotoViewHolder. Choosing wallpaper first
 * obtains write access to external storage. The photo is then either handed to a system chooser,
 * after being copied into the public Pictures folder and registered with the media store, or
 * streamed straight into WallpaperManager. The wallpaperPending flag is shared with
 * WallpaperChangeReceiver, which shows a success toast when the system reports a wallpaper change
 * that this activity started.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1587576329_c36e463cba extends
		AndromoActivity implements ItemClickListener2 {
	// feature flags
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	// end feature flags

	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	int windowColor = -1;
	protected RecyclerView recyclerView;
	PhotoIndexAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	private int lastIndex = -1;
	/**
	 * Set to true just before this activity writes a wallpaper. It is cleared when that write
	 * fails, or by WallpaperChangeReceiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Both values are derived from the display size in onCreate. columnWidth becomes the square
	 * thumbnail edge handed to the adapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * Value 1 picks a GridLayoutManager with spacing; 0 or any other value picks a vertical
	 * LinearLayoutManager with no decoration.
	 */
	private int layoutMode = 1;
	/**
	 * Kept in a field so the rationale dialog's listener requests permission with the same code
	 * that onRequestPermissionsResult handles as case 2.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo awaiting wallpaper, kept across the asynchronous permission
	 * request so the result callback can finish the job.
	 */
	private int pendingItemId;

	@Override
	public final void onItemClick(int index) {
		// The detail activity is looked up by name; if that class is not found, the tap does
		// nothing.
		try {
			Intent intent = new Intent(this,
					Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587576329_c36e463cba_Content"));
			
			// If the detail activity is already in the back stack, the activities above it are
			// closed and it is reused instead of being stacked again.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);

			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Copies the asset into Pictures/Sample Gallery and asks the media scanner to index it. With
	 * forWallpaper the file is named "wallpaper" plus the asset's extension; otherwise it
	 * keeps the asset's own name. Returns the destination Uri, or null when the copy fails.
	 */
	private Uri saveWallpaperImage(int index, boolean forWallpaper) {
		String photoFile = getPhotoAssetPath(index);
		if (photoFile != "") {
			Uri photoFileUri = Uri.parse(photoFile);
			if (photoFileUri != null) {
				File directory = null;
				Uri destinationUri = null;
				File destFile = null;

				// Only the last segment is used. For "Photogallery_x/gallery_20/beach.png" that is
				// "beach.png", so the extension is ".png"; a name with no dot gives "".
				String filename = photoFileUri.getLastPathSegment();
				String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));

				if (forWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						// For "beach.png" this leaves ".png" and renames the file "wallpaper", so
						// later copies become wallpaper1.png, wallpaper2.png and so on through
						// buildUniqueFilePath.
						extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}

				int version = Build.VERSION.SDK_INT;

				// get path to the public pictures directory
				if (version >= Build.VERSION_CODES.FROYO)
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sample Gallery");
				else
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sample Gallery");

				// create if needed
				if (!directory.exists()) directory.mkdirs();

				// create destination file according to input filename
				String destPath = directory.getAbsolutePath();
				if (destPath != null)
					destPath = buildUniqueFilePath(destPath, filename, extension);
				if (destPath != null) {
					destinationUri = Uri.parse(destPath);
					if (destinationUri != null)
						destFile = new File(destinationUri.getPath());
				}

				// copy asset to destination file
				if (destFile != null) {
					try {
						// openFd gives a descriptor for the asset's byte range; copyAssetToFile
						// reads it through createInputStream.
						copyAssetToFile(getResources().getAssets().openFd(photoFile), destFile);

						// inform MediaScanner to update system index
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
						// The scan lets the media store see the new file, which
						// findOrInsertMediaUri later looks up by its path.
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}

				// The returned Uri uses the file scheme, not a media store content Uri.
				return destinationUri;
			}
		}

		return null;
	}

	/**
	 * Returns a content Uri for the image at file's path. It reuses the media store row whose DATA
	 * column equals the path, otherwise inserts a new row if the file exists, and returns null if
	 * neither happens.
	 */
	private static Uri findOrInsertMediaUri(final Context context, File file) {
		Uri destMediaUri = null;
		Uri uri = null;
		Cursor cursor = null;
		ContentResolver resolver = null;
		ContentValues values = null;
		String path = file.getAbsolutePath();

		/* first, find the existing entry to determine the real
		   content Uri if possible, otherwise insert a new entry */

		cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// With row id 42, this gives the external images content Uri with "/42" appended.
				destMediaUri = Uri.withAppendedPath(uri, String.valueOf(id));
			}
			cursor.close();
		}
		
		if (destMediaUri == null) {
			if (file.exists()) {
				values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, path);
				resolver = context.getContentResolver();
				destMediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return destMediaUri;
	}

	private static String buildUniqueFilePath(String directory, String filename, String extension) {
		String uniqueName = filename + extension;
		File file = new File(directory, uniqueName);

		int index = 0;
		while (file.exists()) {
			index++;
			uniqueName = filename + index + extension;
			file = new File(directory, uniqueName);
		}

		return "file://" + directory + File.separator + uniqueName;
	}

	/**
	 * Streams the asset into destFile in 8 KiB chunks. An IOException from copying or closing is
	 * printed and then rethrown, so the caller's catch still sees it.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetAsFile, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buf = new byte[8192];
			int len;
			in = new BufferedInputStream(assetAsFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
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
	 * Reads the full-size file list, which is separate from the thumbnail list used by the
	 * adapter, and returns its asset path. An empty entry yields "". An index outside the array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int index) {
		String path = "";
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Photogallery_1587576329_c36e463cba_photo_files);
		
		if (!photoFiles[index].isEmpty())
			path = "Photogallery_1587576329_c36e463cba/gallery_20/" + photoFiles[index];

		return path;
	}

	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			int version = Build.VERSION.SDK_INT;
			
			// On Gingerbread and later, or when WallpaperHelper prefers it, the chooser path is
			// taken. Only older devices write the wallpaper directly here.
			if (version >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser())
				launchWallpaperChooser(index);
			else {
				String photoFile = getPhotoAssetPath(index);
				if (photoFile != "") {
					try {
						// Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast,
						// which follows a successful write, finds the flag set and shows the
						// success toast.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(photoFile);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					}	catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Copies the photo to public storage, resolves it to a media store Uri and offers it to apps
	 * that accept ACTION_ATTACH_DATA. If no copy or media Uri results, nothing happens.
	 */
	private void launchWallpaperChooser(int index) {
		if (wallpaperEnabled) {
			String photoFile = getPhotoAssetPath(index);
			if (photoFile == "")
				return;

			// wallpaperEnabled is always true inside this branch, so the copy is named "wallpaper"
			// plus the asset's extension.
			Uri selectedUri = saveWallpaperImage(index, wallpaperEnabled);
			File selectedFile = selectedUri == null ? null : new File(selectedUri.getPath());
			Uri selectedMediaUri = selectedFile == null ? null : findOrInsertMediaUri(this, selectedFile);

			if (selectedMediaUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				String mime = "image/*";
				intent.setDataAndType(selectedMediaUri, mime);
				intent.putExtra("mimeType", mime);
				// Grants the receiving app access to the media store Uri for this request.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// Starts the chooser in a new task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getActivityTitleForAnalytics();
				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException e) {
					if (WallpaperHelper.hasWallpaperPicker())
						WallpaperHelper.openWallpaperPicker(this);
					else {
						try {
							if (photoFile != "") {
								try {
									wallpaperPending = true;
									InputStream in = getResources().getAssets().open(photoFile);
									try {
										WallpaperManager.getInstance(this).setStream(in);
									} finally {
										in.close();
									}
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npe) {
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587576329_c36e463cba_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed type label reported to analytics for this screen.
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent activity counts as reachable only when the current theme is "material".
		return themeHelper.isTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The item id holds the adapter position and the group id holds the action, both set in
	 * PhotoViewHolder.onCreateContextMenu: group 1 is wallpaper and group 3 is share. Group 2 is
	 * consumed without action, and other groups go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = item.getItemId();
		if (index != RecyclerView.NO_POSITION) {
			int groupId = item.getGroupId();
			// Must match case 2 in onRequestPermissionsResult, which resumes the wallpaper request
			// once permission is granted.
			final int REQUEST_CODE = 2;

			switch (groupId) {
			case 1:
				if (wallpaperEnabled) {
					// Stored before any permission request because the result arrives later in a
					// separate callback.
					this.permissionRequestCode = REQUEST_CODE;
					this.pendingItemId = index;
					
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// here, we should check if the app needs to show some UI explaining why this permission is needed
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// explain to the user why we need to write to external storage
							// this UI should include a "ok" button that will request the permission again
							String question = getString(R.string.file_save_permission_request);
							// Only the OK button requests the permission again. Cancel closes the
							// dialog and the wallpaper request is dropped.
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Photogallery_1587576329_c36e463cba.this,
												new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
										break;
									default:
										break;
									}
								}
							};
							new AlertDialog.Builder(this)
							.setMessage(question)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener)
							.create().show();
						} else {
							// request the permission
							// callback method gets the result of the request
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE);
						}
					} else {
						// Permission is already held, so the wallpaper is set at once for the
						// stored position.
						setAsWallpaper(pendingItemId);
					}
				}
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent intent = null;

					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String photoFile = getPhotoAssetPath(index);
						if (photoFile != "") {
							// The asset path is appended to this app's provider authority, so the
							// receiving app reads the image through that provider and no copy is
							// made.
							Uri uri = Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/".concat(photoFile));
							intent.putExtra(Intent.EXTRA_STREAM, uri);
							// The send intent is wrapped in a chooser, so the user picks the
							// target app each time.
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else
							intent = null;
					} else
						intent = null;

					if (intent != null)
						startActivity(intent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}

			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(wallpaperChangeReceiver, wallpaperIntentFilter);

		// -1 means the window color has not been resolved yet.
		if (windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}

		setToolbarTitle(R.string.Photogallery_1587576329_c36e463cba_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Portrait 1080x1920: min(360, 640) = 360, count 1080/360 = 3, and 3 is not less than
			// 3.0, so width stays 360. Landscape 1920x1080: min(640, 360) = 360, count 5 is less
			// than 5.33 so it becomes 6, and width = 1920/6 = 320.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double)display.getWidth() / columnWidth)
				columnCount++;
			columnWidth = display.getWidth() / columnCount;

			// Tells RecyclerView that content changes will not change its own size.
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// The computed column width becomes the thumbnail edge, so thumbnails fill each row
			// across the display width.
			adapter = new PhotoIndexAdapter(this, columnWidth, this);
			switch (layoutMode) {
			case 1:
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
				break;
			}

			recyclerView.setAdapter(adapter);
		}
		
		// An ad is loaded into the content ad slot when the screen is created, and again in
		// onDelayedAdLoad.
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperChangeReceiver);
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
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only code 2, the wallpaper write-permission request, is handled here. An empty result
		// array means the request was cancelled, and then nothing happens.
		switch (requestCode) {
		case 2:
			// if request is cancelled, the result arrays are empty
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted (proceed with the op that required
				// this permission)
				setAsWallpaper(pendingItemId);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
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

	/**
	 * Fires on every wallpaper change, but shows a toast only when this activity set
	 * wallpaperPending.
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
	 * Provides one square thumbnail per entry of the index-files array. The same position also
	 * indexes the full-size array in getPhotoAssetPath, so the two arrays are expected to line up
	 * entry by entry.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		Resources resources;
		int indexFilesResId = R.array.Photogallery_1587576329_c36e463cba_photo_index_files;
		String[] photoFileNames;
		private int thumbnailSize;
		private ItemClickListener2 listener;

		public PhotoIndexAdapter(Context context, int thumbnailSize, ItemClickListener2 listener) {
			inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Names are read once at construction, so getItemCount stays fixed for the adapter's
			// lifetime.
			photoFileNames = resources.getStringArray(indexFilesResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
			PhotoViewHolder thumbnailHolder = (PhotoViewHolder) holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// Uses the same asset folder prefix as getPhotoAssetPath, but with the thumbnail
				// file name.
				String path = "Photogallery_1587576329_c36e463cba/gallery_20/" + photoFileNames[index];
				ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, path);
				// The tag records which path this view is waiting for. It is cleared when
				// loadImage returns the drawable at once.
				thumbnailHolder.thumbnail.setTag(path);
				// A non-null result is a drawable that is ready now and is shown at once. A null
				// result means the callback will deliver the image later, matched against the tag
				// set above.
				BitmapDrawable icon = this.imageLoader.loadImage(path, callback);
				if (icon != null) {
					thumbnailHolder.thumbnail.setImageDrawable(icon);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, thumbnailSize, listener);
		}
		
		/**
		 * Forwards taps to the listener by adapter position and builds the long-press menu whose
		 * group and item ids onContextItemSelected decodes.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			private ItemClickListener2 clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener2 onClickListener) {
				super(itemView);

				this.clickListener = onClickListener;

				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one menu action is
				// enabled.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);

				// The thumbnail is forced to a thumbnailSize square, so every grid cell has the
				// same size.
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// The position is passed to the listener as is, including
					// RecyclerView.NO_POSITION while a layout update is pending.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
			}
		}
	}
}
