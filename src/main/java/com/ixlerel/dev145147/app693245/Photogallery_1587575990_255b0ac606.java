/*
 * Shows a grid of photo thumbnails taken from the app's assets and lets the user open, share or
 * set each one as the wallpaper. onCreate sizes square columns from the display, builds the
 * RecyclerView with PhotoIndexAdapter and registers a receiver for wallpaper changes. A tap sends
 * the adapter position to a detail activity. A long press builds a context menu whose item id is
 * the position and whose group id is the action. Setting a wallpaper first needs storage write
 * permission, then either writes the asset directly or exports a copy to the public Pictures
 * folder and offers it to other apps. The wallpaperPending flag links these direct writes to the
 * receiver's success toast.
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

/**
 * Activity to show list of photos
 *
 */
public class Photogallery_1587575990_255b0ac606 extends AndromoActivity implements ItemClickListener2 {
	/**
	 * Evaluated once when the class loads. This flag and shareEnabled are static, so every view
	 * holder reads the same values when deciding whether to attach a context menu and which items
	 * to add.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	int windowColor = -1;

	private static final int REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER = 2;
	/**
	 * Request code that the rationale dialog's OK button passes to requestPermissions. It is
	 * assigned just before the permission check, so the dialog always uses the wallpaper code.
	 */
	int permissionRequestCode;

	private int lastPosition = -1;
	/**
	 * Keeps the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult can apply the wallpaper for that same photo.
	 */
	private int pendingPosition;
	/**
	 * Set true just before a direct WallpaperManager write, and cleared on failure or by
	 * WallpaperChangeReceiver. The success toast therefore appears only for changes this activity
	 * started.
	 */
	private boolean wallpaperPending = false;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter photoAdapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * Picks the layout manager in onCreate: 0 gives a single-column list, 1 gives a grid with
	 * spacing decoration, and any other value falls back to the list.
	 */
	private int layoutType = 1;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
		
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

	@Override
	protected boolean isParentReachable() {
		// Up navigation to the parent is offered only when the theme helper reports the "material"
		// theme.
		return themeHelper.isTheme(this, "material");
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
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1587575990_255b0ac606_activity_title);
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
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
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
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter wallpaperFilter =
				new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper action can start, so changes made while the activity
		// lives reach the receiver.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		// -1 means the window color has not been resolved yet.
		if (windowColor == -1) {
			this.windowColor = ThemeColors.getPrimaryColor(this);

		}
		
		setToolbarTitle(R.string.Photogallery_1587575990_255b0ac606_activity_title);

		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// The square thumbnail size starts at a third of the shorter screen side. On a
			// 1080x1920 display this gives min(360, 640) = 360, so there are 3 columns of 360.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Fit as many columns as the screen width allows, then stretch them to fill it
			spanCount = display.getWidth() / columnWidth;

			// This rounds the column count up instead of leaving a gap at the right edge. On a
			// 1920x1080 display the width is 360 and 1920/360 is 5, but 5 < 5.33, so there are 6
			// columns, each 1920/6 = 320 wide.
			if ( spanCount < (double)display.getWidth() /(double)columnWidth) {

				spanCount = spanCount + 1;
			}
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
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

			// The adapter gets the final column width as its square item size, and this activity
			// as its click listener, so taps come back to onItemClick.
			photoAdapter = new PhotoIndexAdapter(this,columnWidth, this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}
			
		// Loaded again from onDelayedAdLoad, which uses the same container.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is resolved by name at run time. If the class is not found, the
			// exception is swallowed and the tap does nothing.
			Class<?> detailClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575990_255b0ac606_Content");

			Intent intent = new Intent(this, detailClass);
			// If the detail activity is already on the stack, CLEAR_TOP removes the activities
			// above it instead of stacking a second copy. The tapped position travels under
			// "index_position".
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);

			ActivityLauncher.start(this, intent);

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Maps an adapter position to an asset path by prefixing the gallery folder to the entry in
	 * the photo_files array; an empty entry yields "". The thumbnails come from the
	 * photo_index_files array, so both arrays must have the same length and order for a position
	 * to mean the same photo in each. A position outside the array throws.
	 */
	private String getPhotoPath(int position) {
		final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575990_255b0ac606_photo_files);
		String photoFileName = photoFiles[position];

		if (!photoFiles[position].isEmpty())
		{
			photoFileName = "Photogallery_1587575990_255b0ac606/gallery_17/" + photoFileName;
		}
		else {
			photoFileName = "";
		}

		return photoFileName;
	}

	/**
	 * Sets an image as wallpaper based on its 
	 * index position.
	 * 
	 * @param position		The index position of the photo
	 */
	private void applyWallpaper(final int position) { 

		if (wallpaperEnabled) {
			// The direct write is used only on versions before Gingerbread when WallpaperHelper
			// does not prefer a chooser. Every other case goes through chooseSetAsWallpaper, which
			// exports a copy first.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
				String photoFileName = getPhotoPath(position);

				if (photoFileName != "") {

					try {
						// The flag is raised before the write because the change broadcast can
						// arrive as soon as the wallpaper is replaced.
						wallpaperPending = true;

						InputStream is = getResources().getAssets().open(photoFileName);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							// The asset stream is closed even when setStream throws; the
							// IOException then reaches the catch below.
							is.close();
						}

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}
			} else {
				chooseSetAsWallpaper(position);
			}
		}
	}

	private void chooseSetAsWallpaper(final int position) {

		if (wallpaperEnabled) {
			String photoFileName = getPhotoPath(position);

			if (photoFileName != "") {
				Uri outputUri = null;
				// The asset is copied into the public Pictures folder, and the chooser receives
				// that copy's media store content URI rather than the asset path. If the export or
				// the lookup fails, data stays null and nothing is launched.
				outputUri = exportPhotoToPictures(position, wallpaperEnabled);
				Uri data = outputUri == null ? null : findMediaUri(this, new File(outputUri.getPath()));

				if (data != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(data, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Grants the receiving app read and write access to the media store URI for
					// this intent.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);
						// Stop after a successful launch. Without a receiver, the system wallpaper
						// chooser is tried first, then the wallpaper is written directly.
						return;
					} catch (ActivityNotFoundException e) {

						// Fall back to the system wallpaper chooser when WallpaperHelper offers one
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
							return;
						}

						// The last fallback writes the asset straight into WallpaperManager, as
						// applyWallpaper does for old versions, and sets pendingWallpaper so the
						// receiver reports success.
						try {
							if (photoFileName != "") {

								try {
									wallpaperPending = true;

									InputStream is = getResources().getAssets().open(photoFileName);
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
						} catch (NullPointerException e2) {
						}
					}

				}
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// onCreateContextMenu stores the adapter position as the item id and the action as the
		// group id (1 for wallpaper, 3 for share). NO_POSITION means the holder had no bound
		// position when the menu was built, so the item is handed to the superclass.
		int position = item.getItemId();
		if(position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
		case 1:
			// Set wallpaper
			if (wallpaperEnabled) {
				// Both values are stored first, so that the dialog's request and
				// onRequestPermissionsResult refer to the same request and photo.
				permissionRequestCode = REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER;
				pendingPosition = position;
				boolean hasWriteExternalStorage = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

				// With permission already granted the wallpaper is applied at once. Otherwise a
				// rationale dialog or a direct request follows, and the outcome arrives in
				// onRequestPermissionsResult.
				if (hasWriteExternalStorage) {
					applyWallpaper(position);

				} else {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String text = getString(R.string.file_save_permission_request);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// Only OK sends the request. Cancel just closes the dialog and
								// leaves pendingPosition unused.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1587575990_255b0ac606.this,
											new String[] {
													android.Manifest.permission.WRITE_EXTERNAL_STORAGE
											},
											permissionRequestCode);
								}
							}
						};

						new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(text)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.create()
								.show();

					} else {
						// Request Write External Storage permission
						ActivityCompat.requestPermissions(this,
								new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
								REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER);
					}
				}
			}
			return true;
		case 2:

			// Group 2 is consumed with no action; onCreateContextMenu adds only groups 1 and 3.
			return true;
		case 3:
			// Share
			if (shareEnabled) {
				Intent shareIntent = null;
				if (shareEnabled) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The MIME type is always "image/jpeg", whatever the asset's extension.
					shareIntent.setType("image/jpeg");

					String photoFileName = getPhotoPath(position);

					if (photoFileName != "") {
						// The stream URI points into the app's asset provider with the asset path
						// appended. No copy is written, which is why sharing asks for no storage
						// permission.
						shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
								Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + photoFileName));

						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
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
	
	@Override
	public void onRequestPermissionsResult(final int requestCode,
										   final String[] permissions, final int[] grantResults) {
		// Any other request code goes to the superclass unchanged.
		if (requestCode != REQUEST_WRITE_EXTERNAL_STORAGE_WALLPAPER) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// Received permission result for Write External Storage permission.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			applyWallpaper(pendingPosition);
		}
	}

	/**
	 * Looks up the media store entry of a file, inserting one if the file
	 * exists but is not indexed yet.
	 */
	private static Uri findMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		// Looks for an images row whose "_data" column equals the file's absolute path.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id" }, "_data=? ",
				new String[] { filePath }, null);
		// The first matching row's id is appended to the external images URI; for example, id 42
		// gives that URI followed by "/42".
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		// A row is inserted only for a file that exists on disk. A missing file returns null, and
		// the chooser is then skipped.
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put("_data", filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	// Copies an asset into the given file
	private static void copyStream(AssetFileDescriptor afd, File destination) throws IOException {
		OutputStream output = null;
		InputStream input = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset.
			byte[] buffer = new byte[8192];

			input = new BufferedInputStream(afd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(destination));

			int read;

			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}

		} catch (IOException e) {
			// The exception is logged and rethrown, so exportPhotoToPictures returns null for a
			// failed copy.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input!=null) {
					input.close();
				}
				if (output!=null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// Export to external folder
	private Uri exportPhotoToPictures(int position, boolean isWallpaper) {

		String photoFileName = getPhotoPath(position);

		if (photoFileName != "") {
			Uri photoUri = Uri.parse(photoFileName);
			if (photoUri != null) {
				String fileName = photoUri.getLastPathSegment();
				// The extension keeps its dot ("a.jpg" gives ".jpg"); a name without a dot gets "".
				String fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
				String folderName = "Sample Gallery";
				if (isWallpaper) {
					// For wallpapers the base name is replaced but the extension is kept, so
					// "sunset.png" becomes "wallpaper.png". A missing name falls back to
					// "wallpaper.jpg".
					if (fileName != null && !"".equals(fileName)) {
						fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
				} else {
					// Shared exports keep the asset's own name; only a missing name becomes
					// "image.jpg".
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File outputFolder;
			
				// Froyo and later ask the system for the public Pictures directory. Older versions
				// build the path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folderName);
					
				} else {
					outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName);
				}
				
		    	if (!outputFolder.exists()) 
		    	{
		    		// Creates the folder together with any missing parent directories.
		    		outputFolder.mkdirs();
		        }
		    	
			    File outputFile = null;
			    Uri outputUri = null;
				String fileUrl = outputFolder.getAbsolutePath();
				
				if (fileUrl != null) {
					// The unique URL is parsed back so that getPath yields the plain filesystem
					// path for the File.
					fileUrl = buildUniqueFileUrl(fileUrl, fileName, fileExt);
				}
				
				if (fileUrl != null) {
					outputUri = Uri.parse(fileUrl);
					if (outputUri != null) {
						outputFile = new File(outputUri.getPath());
					}
				}

				if (outputFile != null) {
					try {
						// The asset is opened as a descriptor and copied. The scan broadcast then
						// asks the media scanner to index the new file.
						AssetFileDescriptor sfd = getResources().getAssets().openFd(photoFileName);
						copyStream(sfd, outputFile);
					
					
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(outputUri);
						this.sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
					
				}
				
			    return outputUri;
			}
		}
		
		return null;
	}

	private static String buildUniqueFileUrl(String baseUrl, String fileName, String fileExtension)
	{
		String uniqueName = fileName + fileExtension;
		File outputFile = new File(baseUrl, uniqueName);
		
		int counter = 0;
		
		while (outputFile.exists()) {
			counter++;
			uniqueName = fileName + counter + fileExtension;
			outputFile = new File(baseUrl, uniqueName);
		}

		return "file://" + baseUrl + File.separator + uniqueName;
	}

	/**
	 * Photo Index Adapter
	 * <p />
	 * Adapts photo file what the grid view should show.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.PhotoViewHolder> {
		private ImageLoader imageLoader = null;
		/**
		 * Thumbnails come from the photo_index_files array, a separate array from the photo_files
		 * array that getPhotoPath uses for full-size assets.
		 */
		int indexFilesResId = R.array.Photogallery_1587575990_255b0ac606_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int itemSize;
		private ItemClickListener2 clickListener;

		public PhotoIndexAdapter(Context context, int itemSize, ItemClickListener2 listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(indexFilesResId);
			this.itemSize = itemSize;
			clickListener = listener;
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(PhotoViewHolder holder, int position) {
			if (holder != null && holder.thumbnail != null) {
				// Uses the same folder prefix as getPhotoPath but has no empty-entry check.
				String fileName = "Photogallery_1587575990_255b0ac606/gallery_17/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, fileName);
				// The tag records which asset this view currently expects; it is cleared when the
				// image comes straight from the cache.
				holder.thumbnail.setTag(fileName);
		
				// A non-null result is a cached drawable that is shown at once. A null result
				// leaves the view to the callback given here.
				final BitmapDrawable cachedImage = imageLoader.loadImage(fileName, callback);
				if (cachedImage != null) {
					holder.thumbnail.setImageDrawable(cachedImage);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view, itemSize, clickListener);

		}

		/**
		 * View holder for a photo thumbnail in the grid.
		 * <p />
		 * It handles clicks on the item and shows the
		 * context menu on long click.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private ItemClickListener2 listener;

			public PhotoViewHolder(View view, int itemSize, ItemClickListener2 listener ) {
				super(view);

				this.listener = listener;
				view.setOnClickListener(this);
				// The context menu listener is attached only when at least one menu action is
				// enabled, so long presses do nothing otherwise.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces each thumbnail into an itemSize by itemSize square that matches the
					// computed column width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}

			}

			@Override
			public final void onClick(View view) {
				// The position is passed on unchanged, including NO_POSITION when the holder is
				// not bound.
				if(listener != null) listener.onItemClick(getAdapterPosition());
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group ids here must match the cases in onContextItemSelected, and the
					// item id carries the adapter position.
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}

		}
	}

	/**
	 * Declared as an inner class, not a static one, so that it can read and clear the activity's
	 * wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes not started by this activity leave the flag false and show no
			// toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}


}
