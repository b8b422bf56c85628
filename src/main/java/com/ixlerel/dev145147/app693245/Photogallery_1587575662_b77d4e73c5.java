/*
 * Shows the photos bundled as assets in a scrollable grid and lets the user open one in a detail
 * screen, set it as the wallpaper or share it. The adapter loads thumbnails through a shared image
 * loader, and each cell reports taps and long presses back to the activity. A long press builds a
 * context menu in which the group id picks the action and the item id carries the adapter
 * position. For a wallpaper, the asset is first copied into the public Pictures folder and
 * registered with the media store, then handed to a chooser. If no chooser target exists, the code
 * falls back to the wallpaper picker or writes the wallpaper directly. A broadcast receiver
 * registered in onCreate reports success when the system announces the wallpaper change.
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
 * Acts as its own item click listener, so the adapter forwards taps to onItemClick here.
 */
public class Photogallery_1587575662_b77d4e73c5 extends AndromoActivity implements ItemClickListener2 {

    /**
     * Static and computed once when the class loads, so the static nested view holder can read it
     * without an activity reference.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled     = true;
	
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	
	/**
	 * -1 is a sentinel for "not fetched yet"; onCreate replaces it with the theme's primary color.
	 */
	int windowColor = -1;
	
	/**
	 * Holds the position chosen from the context menu while a storage permission request is in
	 * flight, so onRequestPermissionsResult knows which photo to use.
	 */
	private int pendingPosition;
	
	private int lastIndex = -1;
	/**
	 * Set just before a direct wallpaper write and cleared on failure, so the receiver only shows
	 * its toast for changes this activity started.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	/**
	 * Both are zero until onCreate measures the display; the adapter receives thumbSize after that
	 * calculation.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;

	// 0 = list, 1 = grid
	private int layoutMode = 1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	PhotoIndexAdapter adapter;
	int permissionRequestCode;
	
	/**
	 * Listens for the system wallpaper-changed broadcast; it reads and clears the outer activity's
	 * pending flag, so the toast appears once per request.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		private WallpaperChangeReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}



	
	/**
	 * Binds one square thumbnail per entry of a string-array resource; the item count is that
	 * array's length.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener2 clickListener;

			/**
			 * size is the square edge in pixels computed by the activity; every thumbnail gets the
			 * same width and height.
			 */
			public PhotoViewHolder(View itemView, int size, ItemClickListener2 listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is wired only if at least one action is enabled, so no empty
				// menu with just a title can appear.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);

				this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);

				if (this.thumbnail != null) {
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View v) {
				if (this.clickListener != null) {
					int position = getAdapterPosition(); // gets item position
					this.clickListener.onItemClick(position);
				}
			}



			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Each menu item's id is the adapter position and its group id is the action,
				// which is how onContextItemSelected recovers both from a single MenuItem.
				final int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				// group 1: set as wallpaper, group 3: share
				if (wallpaperEnabled)
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				
				if (shareEnabled)
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
			}
			
			
		}

		private int thumbSize;
		/**
		 * Lists the thumbnail file names; getPhotoPath reads a different array by the same
		 * position, so both arrays must stay aligned in order and length.
		 */
		int listArrayId = R.array.Photogallery_1587575662_b77d4e73c5_photo_index_files;
		
		String[] fileNames;
		private ImageLoader imageLoader = null;
		
		private final LayoutInflater inflater;
		private ItemClickListener2 clickListener;
		Resources resources;
		
		public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener2 clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			this.fileNames = this.resources.getStringArray(this.listArrayId);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, this.thumbSize, this.clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vHolder = (PhotoViewHolder)holder;
			if (vHolder != null) {
				if (vHolder.thumbnail != null) {
					// Asset path of the thumbnail, built from a fixed gallery folder plus the file
					// name at this position.
					String photoPath = "Photogallery_1587575662_b77d4e73c5/gallery_12/" + this.fileNames[position];
					ImageLoadCallback loadCallback = new ImageLoadCallback(vHolder.thumbnail, photoPath);

					// The tag is set to the requested path before loading and cleared below once a
					// bitmap is applied, so a recycled view can be told apart from the path it is
					// still waiting for.
					vHolder.thumbnail.setTag(photoPath);

					// A non-null return means the loader already had the image and applies it at
					// once; otherwise the callback receives the result later.
					BitmapDrawable loadedBitmap = this.imageLoader.loadImage(photoPath, loadCallback);
					if (loadedBitmap != null) {
						vHolder.thumbnail.setImageDrawable(loadedBitmap);
						vHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final int getItemCount() {
			return this.fileNames.length;
		}
	};


	private Uri exportPhoto(int position, boolean forWallpaper) {
		// copy the asset into the public pictures folder so that other apps can access it as a real file
		Uri exportUri = null;
		File exportFile = null;
		final String photoPath = this.getPhotoPath(position);
		if (photoPath != "") {
			final Uri uri = Uri.parse(photoPath);
			if (uri != null) {
				final String filenameFull = uri.getLastPathSegment();
				final String filenameSuffix = filenameFull.lastIndexOf(".") < 0 ? "" : filenameFull.substring(filenameFull.lastIndexOf("."));
				String filenameForSave;
				String filenameSuffixForSave;

				// Wallpaper exports keep the original extension but use the base name "wallpaper",
				// so photo.png is saved as wallpaper.png, or wallpaper1.png if that name is taken.
				if (forWallpaper) {
					if (filenameFull == null || "".equals(filenameFull)) {
						filenameForSave = "wallpaper";
						filenameSuffixForSave = ".jpg";
					} else {
						filenameSuffixForSave = filenameFull.lastIndexOf(".") < 0 ? "" : filenameFull.substring(filenameFull.lastIndexOf("."));
						filenameForSave = "wallpaper";
					}
				} else {
					if (filenameFull == null || "".equals(filenameFull)) {
						filenameForSave = "image";
						filenameSuffixForSave = ".jpg";
					} else {
						filenameSuffixForSave = filenameSuffix;
						filenameForSave = filenameFull;
					}
				}

				File imgFolder;
				// Exports go into a fixed subfolder of the shared Pictures directory, which is why
				// the caller asks for external storage write permission first.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					imgFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lui e sofi");
				} else {
					imgFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "lui e sofi");
				}

				// The folder is created on first use; later exports reuse it.
				if (!imgFolder.exists()) {
					imgFolder.mkdirs();
				}

				String exportPath = imgFolder.getAbsolutePath();
				if (exportPath != null) {
					// Picks a name that does not collide with an earlier export, so previous
					// wallpapers are never overwritten.
					exportPath = uniqueFileUri(exportPath, filenameForSave, filenameSuffixForSave);
				}

				if (exportPath != null) {
					exportUri = Uri.parse(exportPath);
				}

				if (exportUri != null) {
					exportFile = new File(exportUri.getPath());
				}

				if (exportFile != null) {
					try {
						// openFd needs the asset to be stored uncompressed in the package;
						// otherwise it throws an IOException and the method returns null.
						AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(assetDescriptor, exportFile);

						// make the image visible to other apps
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri));
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return exportUri;
	}

	/**
	 * Looks up the image by its absolute path in the media store and returns its content URI. If
	 * no row matches and the file exists, a new row is inserted with that path; otherwise it
	 * returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		final String filePath = file.getAbsolutePath();
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
			MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
			new String[] {filePath}, null);
		// A match yields a URI such as the images collection URI followed by /42 when the row id
		// is 42.
		if (cursor != null && cursor.moveToFirst()) {
			int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
		} else {
			// The cursor is closed on both branches before returning.
			if (cursor != null) { cursor.close(); }
			// Inserting a row for a path that does not exist would create an entry with nothing
			// behind it, so it is skipped.
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String uniqueFileUri(String dirPath, String baseFilename, String extension) {
		int i = 0;
		String filename = baseFilename + extension;
		File f = new File(dirPath, filename);

		while (f.exists() == true) {
			i++;
			filename = baseFilename + i + extension;
			f = new File(dirPath, filename);
		}
		return "file://" + dirPath + File.separator + filename;
	}

	/**
	 * Streams the asset into destFile in 8 KB chunks; any IOException is logged and rethrown so
	 * exportPhoto can return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Streams are closed here whether or not the copy succeeded, input first and then
			// output; the output close flushes the buffered bytes.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to the full-size photo's asset path, or an empty string when that array
	 * entry is blank. Callers check for the empty result before opening anything.
	 */
	private String getPhotoPath(int position) {
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Photogallery_1587575662_b77d4e73c5_photo_files);

		String photoPath = "";
		if (!photoFiles[position].isEmpty()) {
			photoPath = "Photogallery_1587575662_b77d4e73c5/gallery_12/" + photoFiles[position];
		}
		return photoPath;
	}

	/**
	 * Prefers the chooser path; the direct write in the else branch runs only when neither
	 * condition holds.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				setWallpaperViaChooser(position);
			} else {
				final String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// The flag is raised before the write so the wallpaper-changed broadcast
						// that follows it finds it set.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}



	/**
	 * Exports the photo to shared storage, resolves a media store URI for it and offers it through
	 * an ATTACH_DATA chooser.
	 */
	private void setWallpaperViaChooser(int position) {
		if (wallpaperEnabled) {
			final String photoPath = this.getPhotoPath(position);
			if (photoPath != "") {
				final Uri exportUri = this.exportPhoto(position, wallpaperEnabled);
				final Uri mediaUri = exportUri == null ? null : findOrInsertMediaUri(this, new File(exportUri.getPath()));
				if (mediaUri != null) {
					final String mimeType = "image/*";
					// ATTACH_DATA with an image type lets the user pick which app applies the
					// photo, for example a launcher or gallery, rather than forcing one handler.
					Intent toApplyWallpaper = new Intent("android.intent.action.ATTACH_DATA");
					toApplyWallpaper.setDataAndType(mediaUri, mimeType);
					toApplyWallpaper.putExtra("mimeType", mimeType);
					// The read and write grants let the chosen app open the content URI without
					// holding storage permission itself.
					toApplyWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(toApplyWallpaper, getString(R.string.set_as_chooser_title));
					// Needed because the chooser may be started in a context where a new task is
					// expected.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();


					try {
						this.startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// With no app able to take the chooser intent, the system wallpaper picker
						// is tried next, and only then a direct write of the asset stream.
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (photoPath != "") {
									try {
										wallpaperSetPending = true;
										InputStream is = getResources().getAssets().open(photoPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperSetPending = false;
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
	}
	
	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only under the material theme.
		return themeHelper.isTheme(this, "material"); 
	}
	
	/**
	 * The detail activity is loaded by name at run time; if that class is absent the tap is
	 * silently ignored. The detail screen receives the tapped position as the index_position
	 * extra.
	 */
	@Override
	public final void onItemClick(int indexPos) {
		try {
			Class<?> contentClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575662_b77d4e73c5_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", indexPos);

			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException cnfe) {
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575662_b77d4e73c5_activity_title);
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
	protected boolean isToolbarEnabled() {		
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	
	/**
	 * The item id carries the adapter position and the group id the action, both as set in
	 * onCreateContextMenu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position = item.getItemId();

		// A holder that was no longer bound when the menu was built yields NO_POSITION, and such
		// items are passed to the superclass untouched.
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		int action = item.getGroupId();
		switch (action) {
			case 1:
				if (wallpaperEnabled) {
					// The position and request code are stored before any dialog or permission
					// prompt, because the result arrives later in a separate callback.
					permissionRequestCode = 2;
					pendingPosition = position;
					// Exporting for a wallpaper writes to shared external storage, so the write
					// permission must be granted first; if it already is, the wallpaper is set
					// immediately.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// After an earlier denial a rationale dialog is shown, and only its OK
						// button starts the permission request.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1587575662_b77d4e73c5.this, new String[] {
											Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
									}
								}
							};
							(new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create()).show();
						} else {
							// Uses the same request code 2 that onRequestPermissionsResult checks.
							ActivityCompat.requestPermissions(this , new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else {
						setWallpaper(pendingPosition);
					}
				}

				return true;
			// Group 2 is consumed with no action; the menu builder never adds items to it.
			case 2:
				return true;
			case 3:
				if (shareEnabled) {

					Intent shareIntent = null;
					if (shareEnabled == true) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = this.getPhotoPath(position);
						if (photoPath != "") {
							// The shared URI points at a content provider that serves the asset by
							// path, so no export or storage permission is needed to share. For
							// file a.jpg it ends with the gallery folder followed by /a.jpg.
							String scheme = "content://";
							String authority = "com.ixlerel.dev145147.app693245.provider.FileAssetProvider";
							Uri uri = Uri.parse(scheme + authority + '/' + photoPath);
							shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

							shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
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
	 * Registers the wallpaper receiver, then sizes thumbnails from the display, builds the layout
	 * manager and attaches the adapter.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);



		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		// The window color is fetched only while it still holds the -1 default.
		if (windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}

		
		this.setToolbarTitle(R.string.Photogallery_1587575662_b77d4e73c5_activity_title);

		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {

			WindowManager wind = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wind.getDefaultDisplay();

			// The starting edge is a third of the shorter display side; for a 1080x1920 screen
			// that gives min(360, 640) = 360.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			
			columnCount = display.getWidth() / thumbSize;
			// Rounds the column count up whenever the width is not an exact multiple; for a
			// 1000-pixel width with 333-pixel thumbs, 1000/333 is 3 but 3.003 exceeds 3, so it
			// becomes 4.
			if (columnCount < (display.getWidth() / (double)thumbSize)) { columnCount += 1; }
			
			// Shrinks the edge so the columns fill the width exactly; the 4-column example gives
			// 1000/4 = 250, and the 1080 example stays at 3 columns of 360.
			thumbSize = display.getWidth() / columnCount;
			
			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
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
			adapter = new PhotoIndexAdapter(this, thumbSize, this);
			// Spacing is added only in grid mode, where the cells sit side by side.
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
			recyclerView.setAdapter(adapter);
		}

		
		AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout)); // could be null
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout)); // could be null
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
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
	
	/**
	 * Request code 2 is the wallpaper permission flow; it resumes with the position saved when the
	 * menu item was chosen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty results array means the request was interrupted, so nothing happens and
				// the user has to choose the menu item again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.setWallpaper(pendingPosition);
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
}
