/*
 * Shows a grid of photo thumbnails loaded from the app's assets and lets the user open a photo,
 * share it, or set it as the wallpaper from a long-press context menu. onCreate sizes the
 * thumbnails from the display and sets up ThumbnailAdapter. Its holders send taps back through
 * onItemClick and build the context menu. onContextItemSelected then acts on the menu's group id
 * (1 for wallpaper, 3 for share) and item id (the adapter position). Setting a wallpaper first
 * checks the external-storage write permission, keeping the position in pendingPosition so
 * onRequestPermissionsResult can resume. The image is then either streamed to WallpaperManager or
 * exported to the public Pictures folder and offered through an ATTACH_DATA chooser.
 * wallpaperPending is shared with WallpaperChangeReceiver, which confirms a direct set with a
 * toast.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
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

public class Photogallery_1587575057_2ab4a02b52 extends AndromoActivity implements ItemClickListener2 {
	/**
	 * Read once when the class loads; ThumbnailHolder also reads it to decide whether a context
	 * menu is offered at all.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;

	/**
	 * Request code for the storage permission; set to 2 before requesting so the dialog listener
	 * and onRequestPermissionsResult use the same value.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo whose wallpaper action is waiting for the permission result.
	 */
	private int pendingPosition;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	/**
	 * -1 means not yet resolved; onCreate replaces it with the theme's primary color.
	 */
	int windowColor = -1;
	private int selectedIndex = -1;
	/**
	 * True from the start of a direct WallpaperManager set until WallpaperChangeReceiver shows its
	 * toast; cleared again if the asset can't be read.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	ThumbnailAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 0 selects a linear list and 1 a grid with spacing; any other value falls back to the linear
	 * list.
	 */
	private int layoutMode = 1;

	/**
	 * Copies the photo at position from the assets to a uniquely named file under Pictures/"photo
	 * album", asks the media scanner to index it, and returns the file URI. Returns null when the
	 * photo has no asset path or the copy fails. With isWallpaper the base name becomes
	 * "wallpaper" and the extension is kept, so "beach.png" is saved as "wallpaper.png", or as
	 * "wallpaper1.png" if that file exists.
	 */
	private Uri exportImage(final int position, final boolean isWallpaper) {
		String from = this.getPhotoPath(position);
		if (from != "") {
			final Uri fromUri = Uri.parse(from);
			
			if (fromUri != null) {
				String fileName = fromUri.getLastPathSegment();
				// The extension includes the dot, so "a.jpg" gives ".jpg"; a name with no dot
				// gives an empty extension.
				String ext = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
				
				if (isWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						ext = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else {
						fileName = "wallpaper";
						ext = ".jpg";
					}
				}
				else if (fileName == null || "".equals(fileName)) {
					fileName = "image";
					ext = ".jpg";
				}
				
				Uri toUri = null;
				// Check and prepare export path
				File exportPath;
				// getExternalStoragePublicDirectory exists from FROYO (API 8); older releases
				// build the same Pictures path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					exportPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "photo album");
				} else {
					//noinspection deprecation
					exportPath = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "photo album");
				}
				
				// mkdirs also creates any missing parent folders; if the folder still can't be
				// made, the copy below throws an IOException and the method returns null.
				if (!exportPath.exists()) {
					exportPath.mkdirs();
				}
				
				String dirPath = exportPath.getAbsolutePath();
				String fileUri = null;
				if (dirPath != null) {
					fileUri = Photogallery_1587575057_2ab4a02b52.buildUniqueFileUri(dirPath, fileName, ext);
				}
				if (fileUri != null) {
					toUri = Uri.parse(fileUri);
					
					final File outFile = toUri != null ? new File(toUri.getPath()) : null;
					if (outFile != null) {
						try {
							// openFd works only for assets stored uncompressed in the package;
							// otherwise it throws, and the method prints the error and returns
							// null.
							AssetFileDescriptor fd = getResources().getAssets().openFd(from);
							// The copy must finish before the scan broadcast is sent, so the
							// scanner indexes a complete file.
							copyAssetToFile(fd, outFile);
							
							// Write and scan file to add it to the gallery
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri));
						} catch (IOException e) {
							e.printStackTrace();
							return null;
						}
					}
				}
			
				return toUri;
			}
		}
		
		return null;
	}
	
	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns a content URI ending in that row's _ID. If there is no row but the file exists, it
	 * inserts a row holding just the path and returns the new URI; otherwise it returns null. The
	 * cursor is closed on each of these paths before returning.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] {Media._ID}, Media.DATA + "=? ",
				new String[] {path}, null);
		
		int id = 0;
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getInt(cursor.getColumnIndex(Media._ID));
			cursor.close();
			return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (file.exists()) {
			if (cursor != null) { cursor.close(); }
			ContentValues values = new ContentValues();
			values.put(Media.DATA, path);
			// This content URI, not the file URI, is what setAsWallpaper hands to the chooser
			// along with the read and write grants.
			return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		}
		
		if (cursor != null) { cursor.close(); }
		return null;
	}
	
	private static String buildUniqueFileUri(final String exportPath, final String fileName, final String ext) {
		String currentName = fileName + ext;
		int currentNameVersion = 0;
		File outFile = new File(exportPath, currentName);
		
		while (outFile.exists()) {
			// The pre-increment makes the first retry use 1, so the counter never shows 0.
			currentName = fileName + ++currentNameVersion + ext;
			outFile = new File(exportPath, currentName);
		}
		
		return "file://" + exportPath + File.separator + currentName;
	}
	
	/**
	 * Streams the asset into outFile in 8 KiB chunks through buffered streams. Any IOException is
	 * printed and rethrown to the caller. Both streams are closed in finally, input first, and an
	 * error while closing is rethrown too.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			int count;
			// read returns -1 at end of stream; a chunk can be shorter than the buffer, so only
			// count bytes are written.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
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
	 * Turns an adapter position into an asset path by adding the gallery folder in front of the
	 * entry in photo_files; an empty entry gives "", which callers treat as no photo.
	 * ThumbnailAdapter reads photo_index_files instead, so both arrays must list photos in the
	 * same order and length, or the index here can fail.
	 */
	private String getPhotoPath(int position) {
		String assetPath = "";
		String[] files = getResources().getStringArray(R.array.Photogallery_1587575057_2ab4a02b52_photo_files);
		
		if (!files[position].isEmpty()) {
			assetPath = "Photogallery_1587575057_2ab4a02b52/gallery_4/" + files[position];
		}
		
		return assetPath;
	}

	/**
	 * Called once the storage permission is held. In the direct branch wallpaperPending is raised
	 * before setStream, so the WALLPAPER_CHANGED broadcast finds it set. An IOException clears the
	 * flag and shows a failure toast instead.
	 */
	@SuppressWarnings("deprecation")
	private void setWallpaper(final int position) {
		if (!wallpaperEnabled) {
			return;
		}
		
		// From API 9, or when WallpaperHelper reports support, the image goes through the "set as"
		// (ATTACH_DATA) chooser. Otherwise the asset stream is handed straight to WallpaperManager.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
			setAsWallpaper(position);
		} 
		else {
			String assetPath = this.getPhotoPath(position);
			if (assetPath != "") {
				try {
					wallpaperPending = true;
					InputStream ins = getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(ins);
					} finally {
						// The asset stream is closed whether or not setStream succeeds; a failed
						// close also ends up in the catch below.
						ins.close();
					}

					String activityTitle = this.getActivityTitleForAnalytics();

					// final feedback receipt is handled by WallpaperChangeReceiver registered in onCreate method
				} 
				catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(Photogallery_1587575057_2ab4a02b52.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Exports the image to a public file, registers it with MediaStore and offers it through an
	 * ATTACH_DATA chooser. When no activity can take the intent, it falls back to setting the
	 * wallpaper directly, unless WallpaperHelper has a wallpaper picker, which is opened instead.
	 */
	private void setAsWallpaper(int position) {
		if (!wallpaperEnabled) {
			return;
		}
		
		String assetPath = this.getPhotoPath(position);
		if (assetPath != "") {
			// wallpaperEnabled was checked above and is true here, so the export always uses the
			// "wallpaper" base name.
			Uri localUri = this.exportImage(position, wallpaperEnabled);
			if (localUri == null) { return; }
			File localFile = new File(localUri.getPath());
			// If no MediaStore URI can be found or made, no chooser is started and the method just
			// ends.
			Uri mediaUri = findOrInsertMediaUri(this, localFile);
			
			if (mediaUri != null) {
				Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				setIntent.setDataAndType(mediaUri, "image/*");
				setIntent.putExtra("mimeType", "image/*");
				// The grants let whichever app the user picks read and write the MediaStore row
				// behind the URI.
				setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				
				// Always show a chooser
				Intent chooserIntent = Intent.createChooser(setIntent,
						getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String activityTitle = this.getActivityTitleForAnalytics();
				
				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					// Returns after opening the wallpaper picker. The direct fallback is not
					// attempted in this case.
					if (WallpaperHelper.hasWallpaperPicker()) {
						WallpaperHelper.openWallpaperPicker(this);
						return;
					}
					
					// Fall back to setting the wallpaper directly
					try {
						if (assetPath != "") {
							try {
								// As in setWallpaper, the flag is raised before streaming so
								// WallpaperChangeReceiver can confirm the change.
								wallpaperPending = true;
								InputStream ins = getResources().getAssets().open(assetPath);
								try {
									WallpaperManager.getInstance(this).setStream(ins);
								} finally {
									ins.close();
								}

								activityTitle = this.getActivityTitleForAnalytics();
							}
							catch (IOException e) {
								wallpaperPending = false;
								Toast.makeText(Photogallery_1587575057_2ab4a02b52.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
					catch (NullPointerException e) {
						// ignored
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The menu item's id carries the adapter position and its group id the action, both set in
	 * ThumbnailHolder.onCreateContextMenu. Group 1 sets the wallpaper after a permission check,
	 * group 3 shares, and group 2 is handled with no action. These three return true; any other
	 * group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		// getAdapterPosition gives NO_POSITION (-1) for a holder that is no longer bound, so such
		// items are passed to the superclass.
		if (id == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		case 1:
			//Set as wallpaper
			if (!wallpaperEnabled) {
				break;
			}
			// Store pending position first
			permissionRequestCode = 2;
			// The position is stored before asking, so the dialog's OK button and
			// onRequestPermissionsResult resume with the same photo.
			pendingPosition = id;
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// Show an expanation to the user *asynchronously* -- don't block
					// this thread waiting for the user's response! After the user
					// sees the explanation, try again to request the permission.
					String message = getString(R.string.file_save_permission_request);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel only closes the dialog; pendingPosition is overwritten on the
							// next attempt.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								ActivityCompat.requestPermissions(Photogallery_1587575057_2ab4a02b52.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
							}
						}
					};
					new android.support.v7.app.AlertDialog.Builder(this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener)
							.create()
							.show();
				} else {
					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				}
			}
			else {
				// The permission is already held, so the wallpaper is set right away.
				this.setWallpaper(pendingPosition);
			}
			break;
		case 2:
			break;
		case 3:
			if (shareEnabled) {
				Intent shareIntent = null;
				if (shareEnabled) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					
					String assetPath = this.getPhotoPath(id);
					if (assetPath != "") {
						// Shares through the app's FileAssetProvider content URI built from the
						// asset path, so no file is exported. For entry "a.jpg" the URI ends in
						// "gallery_4/a.jpg". The type is declared as image/jpeg whatever the
						// extension.
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + assetPath));
		        		shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					}
				}
				
				// shareIntent stays null for an empty photo entry, and then nothing is started.
				if (shareIntent != null) {
					this.startActivity(shareIntent);
				}
			}
			break;
		
		default:
			return super.onContextItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver stays registered for the activity's whole life and is removed in onDestroy;
		// registering here means it is in place before any wallpaper action can run.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		
		if (windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this);
		}
		
		// Set toolbar title
		this.setToolbarTitle(R.string.Photogallery_1587575057_2ab4a02b52_activity_title);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int width = display.getWidth();
			int height = display.getHeight();
			// The thumbnail side starts at a third of the shorter screen side, then the column
			// count is rounded up and the side recomputed so the columns fill the width. On
			// 1080x1920: min(360, 640) = 360, 1080/360 = 3 exactly, size stays 360. On 1000x1700:
			// 333 gives 3 columns, 3 < 3.003 so 4 columns, size 1000/4 = 250.
			thumbnailSize = Math.min(width / 3, height / 3);
			
			spanCount = width / thumbnailSize;
			if (spanCount < width / (double) thumbnailSize) spanCount++;
			thumbnailSize = width / spanCount;
			
			// The list's own size doesn't depend on how many items the adapter holds.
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
			adapter = new ThumbnailAdapter(this, thumbnailSize, this);
			// The 4.0f spacing decoration is added only in grid mode.
			if (layoutMode == 1) recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			recyclerView.setAdapter(adapter);
		}

		// Load ad into a layout on the activity
		AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1587575057_2ab4a02b52_activity_title);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Up navigation to a parent is offered only when ThemeHelper reports the material theme.
	 */
	@Override
	protected boolean isParentReachable() {
		return	themeHelper.isTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onStart() {
		super.onStart();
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
	public void onStop() {
		super.onStop();
	}

	/**
	 * Pairs with the registerReceiver call in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregister wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Request code 2 is the storage request made for the wallpaper. If the request was cancelled
	 * (empty grantResults) or denied, nothing happens and no message is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		switch (requestCode) {

		case 2: {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setWallpaper(pendingPosition);
			}
			break;
		}

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}
	
	/**
	 * Looks up the detail activity class by name at runtime and starts it with the tapped position
	 * in "index_position". FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
	 * instance of it in the task. If the class can't be found, the tap is ignored; a position of
	 * -1 from an unbound holder is passed on unchanged.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> invokeClass = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575057_2ab4a02b52_Content");
			Intent intent = new Intent(Photogallery_1587575057_2ab4a02b52.this, invokeClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e) {
			// Invalid class
		}
	}

	/**
	 * Loads the ad into the same layout as onCreate once the delayed load fires.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		// Load ad into a layout on the activity
		AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
	}
	
	/**
	 * Binds each entry of photo_index_files to a square thumbnail view. Images come through the
	 * shared ImageLoader: a cached drawable is shown right away, and otherwise ImageLoadCallback
	 * gets the view and asset name to fill it in later.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		private ItemClickListener2 listener;
		
		int arrayResId = R.array.Photogallery_1587575057_2ab4a02b52_photo_index_files;
		String[] files;
		Resources resources;
		
		public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener2 listener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			this.files = resources.getStringArray(arrayResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.files.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
	
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {

				final String assetName = "Photogallery_1587575057_2ab4a02b52/gallery_4/" + this.files[position];
				// show cached version immediately
				ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetName);
				// The tag holds the asset name while a load may still be pending and is cleared
				// once the cached image is shown, so a recycled view carries the name of its
				// current row.
				thumbnailHolder.thumbnail.setTag(assetName);
				BitmapDrawable cachedDrawable = imageLoader.loadImage(assetName, imageLoadCallback);
				if (cachedDrawable != null) {
					thumbnailHolder.thumbnail.setImageDrawable(cachedDrawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Create a new view
			
			View v = LayoutInflater.from(parent.getContext())
			                       .inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the same thumbnail size and click listener that the adapter was
			// built with.
			return new ThumbnailHolder(v, thumbnailSize, listener);
		}

		// Using the ViewHolder pattern. Provides a reference to the views for each data item
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private ItemClickListener2 listener;
			ImageView thumbnail = null;
			
			/**
			 * Registers the whole item view for taps, and for context menus only when wallpaper or
			 * share is enabled. The thumbnail is made a square of thumbnailSize pixels with
			 * LinearLayout params, which match a LinearLayout parent.
			 */
			public ThumbnailHolder(View v, int thumbnailSize, ItemClickListener2 listener) {
				super(v);
	
				this.listener = listener;
				
				v.setOnClickListener(this);
				
				if (Photogallery_1587575057_2ab4a02b52.wallpaperEnabled || Photogallery_1587575057_2ab4a02b52.shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}
			  
			@Override
			public final void onClick(View v) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item's id, which onContextItemSelected reads back;
				// group ids 1 and 3 choose the action.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Photogallery_1587575057_2ab4a02b52.wallpaperEnabled) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				
				if (Photogallery_1587575057_2ab4a02b52.shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	/**
	 * Runs for every WALLPAPER_CHANGED broadcast but shows a toast only when this activity raised
	 * wallpaperPending, then clears it so one set gives one toast. The chooser path never raises
	 * the flag, so it gets no toast here.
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
}
