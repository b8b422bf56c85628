/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it,
 * or set it as wallpaper. onCreate sizes the thumbnails from the display and wires IndexAdapter to
 * the RecyclerView. Taps go to onItemClick, and long-presses build a context menu that
 * onContextItemSelected handles. A grid position is used both as the adapter row and as the index
 * into the photo file array that getPhotoAssetPath reads, so the two string arrays must stay
 * aligned. The wallpaper paths set waitingForWallpaper, and WallpaperChangeReceiver clears it when
 * the system reports a wallpaper change.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
 *
 * Activity displaying a grid of photo thumbnails.
 *
 */
public class Photogallery_1587575112_105ddb3974 extends AndromoActivity
    implements ItemClickListener2
{

	/**
	 * Static so the static nested IndexViewHolder can read it when deciding whether to register a
	 * context menu and which items to add.
	 */
	private static boolean			wallpaperEnabled	= !FeatureFlags.isWallpaperDisabled();
	private static boolean			shareEnabled		= true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	// Photo and thumbnail grid data
	IndexAdapter					adapter;

	/**
	 * -1 means no color has been chosen yet; onCreate then takes the theme's primary color.
	 */
	int		windowColor			= -1;
	/**
	 * Request code for the storage permission; 2 is the only value assigned, and
	 * onRequestPermissionsResult handles only that code.
	 */
	int		permissionRequestCode;
	/**
	 * Grid position remembered across the asynchronous permission request, so the wallpaper can be
	 * set once the result arrives.
	 */
	private int		selectedPosition;
	private int		pendingPosition		= -1;
	/**
	 * Set just before a wallpaper is applied directly; the change receiver shows a success toast
	 * only while it is true, so unrelated wallpaper changes stay silent.
	 */
	private boolean		waitingForWallpaper	= false;

	// Receiver for wallpaper change callbacks
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private int				thumbnailSize		= 0;
	protected RecyclerView.LayoutManager layoutManager	= null;
	protected RecyclerView	recyclerView		= null;
	private int				spanCount			= 0;
	/**
	 * 0 selects a linear list and 1 a spaced grid; any other value falls back to the list.
	 */
	private int				layoutStyle			= 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// Register the receiver for Wallpaper changes
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver stays active for the whole
		// life of the activity.
		registerReceiver(wallpaperReceiver, filter);
	
		// Check for window coloring
		if (windowColor == -1) {
			windowColor = ThemeColors.getPrimaryColor(this); 
		}

		setToolbarTitle(R.string.Photogallery_1587575112_105ddb3974_activity_title); 

		
		// Set up view components
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if(recyclerView != null) {

			// Determine the number of columns and the actual size of the photo thumbnails
			WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			@SuppressWarnings("deprecation")
			Display display = manager.getDefaultDisplay();

			// The base size is a third of the shorter display side, then the column count is
			// rounded up to fill the width. For a 1000x1920 display: min(333, 640) = 333, 1000/333
			// = 3, and 3 < 3.003, so spanCount = 4 and the thumbnail becomes 1000/4 = 250.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

			spanCount = display.getWidth()/thumbnailSize;
			// Bumps the count when integer division dropped a remainder, so the columns together
			// never leave a gap. For 1080 wide with 360 thumbnails, 3 is not less than 3.0, so it
			// stays at 3.
			if(spanCount < display.getWidth()/((double)thumbnailSize))
				spanCount++;

			// Recomputes the size so exactly spanCount thumbnails fill the width.
			thumbnailSize = display.getWidth()/spanCount;
			
			recyclerView.setHasFixedSize(true);

			switch (layoutStyle) {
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

			adapter = new IndexAdapter(this, thumbnailSize, this);
			
			if (layoutStyle == 1) {
				// Spacing is added only for the grid layout.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
			
		}

		final LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// Ads go into contentAdLayout here and again in onDelayedAdLoad.
		AdLoader.loadAd(this, layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
		// Required because the receiver was registered in onCreate; leaving it registered would
		// leak the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		final LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	}

	@Override
	protected boolean isParentReachable() {
		// Up navigation to a parent is offered only when the material theme is active.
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
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() { 
		// Returns the parent activities' class names as a string array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the grid position, because IndexViewHolder adds menu items with
		// getAdapterPosition() as their id.
		int itemId = item.getItemId() ;
		if (itemId != RecyclerView.NO_POSITION) {
			
			int groupId = item.getGroupId();
			// Group ids come from IndexViewHolder.onCreateContextMenu: 1 means wallpaper and 3
			// means share. Group 2 is accepted but does nothing.
			switch (groupId) {
				
				// Set as wallpaper
				case 1:
					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						// Stored before any permission prompt so onRequestPermissionsResult can
						// find which photo was chosen.
						selectedPosition      = itemId;

						int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							// If the user denied the permission before, a dialog explains why
							// first. Only OK then starts the system request, using the same code
							// 2.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE)
											ActivityCompat.requestPermissions(Photogallery_1587575112_105ddb3974.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							// Permission already granted, so the wallpaper flow runs at once.
							setAsWallpaper(selectedPosition);
						}
					}
					break;

				case 2:
					break;

				// Share image
				case 3:
					if (shareEnabled) {
						if (shareEnabled) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String assetPath = getPhotoAssetPath(itemId);
							Intent chooser = null;

							if (assetPath != "") {
								// The share stream is a content URI built from the provider
								// authority followed by the asset path relative to the assets
								// folder.
								Uri uri = Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/".concat(assetPath));
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}

							if (chooser != null)
								startActivity(chooser);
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// Only the storage permission request is handled here
		if (requestCode != 2) {
			// Codes other than 2 belong to the base activity, so they are passed on.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// Permission granted so set the wallpaper
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setAsWallpaper(selectedPosition);
		}

	}

	private void setAsWallpaper(int index) {
		if (wallpaperEnabled)  {

			// On SDK 9 and above, or when the helper prefers a chooser, the intent-based flow is
			// used. Direct streaming into WallpaperManager is reached only below SDK 9 when no
			// chooser is preferred.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				this.setWallpaperViaIntent(index);
				return;
			}

			String assetPath = getPhotoAssetPath(index);
			try
			{
				if (assetPath != "") {
					// Set before setStream so the broadcast caused by the change finds the flag
					// raised.
					waitingForWallpaper = true;

					InputStream inputStream = this.getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(inputStream);
					} finally {
						inputStream.close();
					}

					getActivityTitleForAnalytics();
				}
			} catch (IOException e) {
				// Reset on failure so a later, unrelated wallpaper change is not reported as
				// success.
				waitingForWallpaper = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		
    }

	private void setWallpaperViaIntent(int index) {

		if (wallpaperEnabled) {

			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {

				// The photo is first copied to public storage, because other apps receiving
				// ATTACH_DATA need a file they can read rather than an asset inside this app.
				Uri exportedUri = exportPhoto(index, wallpaperEnabled);
				if (exportedUri == null) { return; }
				File file = new File(exportedUri.getPath());

				// ATTACH_DATA is sent with a MediaStore content URI. If none can be found or made,
				// the method ends without doing anything.
				Uri mediaUri = Photogallery_1587575112_105ddb3974.findOrInsertMediaUri(this, file);
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// Needed because the chooser may be started outside the current task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException anfe) {
						// No activity handled the chooser. The system wallpaper picker is tried
						// next, and streaming the asset directly is the last resort.
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							// Try to set file data directly
							try {
								if (assetPath != "") {
									try {
										waitingForWallpaper = true;
										InputStream inputStream = this.getResources().getAssets().open(assetPath);
										try {
											WallpaperManager.getInstance(this).setStream(inputStream);
										} finally {
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										waitingForWallpaper = false;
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

	// Copies the photo asset to the public pictures folder and returns its file URI
	private Uri exportPhoto(int index, boolean isWallpaper) {
		
		Uri exportedUri = null;
		String assetPath = getPhotoAssetPath(index);

		if (assetPath != "") {
			
			File file = null;		
			Uri photoUri = Uri.parse(assetPath);
			
			if (photoUri != null) {
				
				String filename = photoUri.getLastPathSegment();
				// The extension includes its dot. For "beach.png" it is ".png", and a name without
				// a dot gets "".
				String extension  = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
				
				if (isWallpaper) {
					if(filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						// Wallpaper exports keep the source extension but always use the base name
						// "wallpaper". For example, "beach.png" becomes "wallpaper.png" before it
						// is made unique.
						extension  = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				} else {
					if(filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				
				File picturesDirectory;
				// SDK 8 added getExternalStoragePublicDirectory. Older devices build the same
				// Pictures/Photo Gallery path from the storage root.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Photo Gallery");
				} else {
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Photo Gallery");
				}
		
				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}
	
				String filePath = picturesDirectory.getAbsolutePath();
				if (filePath != null) {
					// Picks a name that does not yet exist, so earlier exports are never
					// overwritten.
					filePath = Photogallery_1587575112_105ddb3974.uniqueFileUri(filePath, filename, extension);
				}
				if (filePath != null)
					exportedUri = Uri.parse(filePath);
				
				if (exportedUri != null)
					file = new File(exportedUri.getPath());
			}
		
			if(file != null) {
				AssetFileDescriptor desc = null;
				try {
					AssetManager am = this.getResources().getAssets();
					// openFd opens the asset directly inside the package, which copyAsset streams
					// from.
					desc = am.openFd(assetPath);
					
					Photogallery_1587575112_105ddb3974.copyAsset(desc, file);
					
					// Asks the media scanner to index the new file so gallery apps and MediaStore
					// lookups can see it.
					Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
					this.sendBroadcast(i);

				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		
		return exportedUri;
		
	}

	private static Uri findOrInsertMediaUri(Context context, File file) {
		Uri mediaUri = null;

		String absFilePath = file.getAbsolutePath();

		String[] mediaProjection = { MediaStore.Images.Media._ID };
		String mediaSelection = MediaStore.Images.Media.DATA + "=? ";
		String[] mediaSelectionArgs = { absFilePath };

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjection, mediaSelection,
				mediaSelectionArgs, null);

		if (cursor != null && cursor.moveToFirst()) {
			int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(idx);
			// The row URI is the images collection URI with the numeric _ID appended.
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, absFilePath);
				mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		if (cursor != null) { cursor.close(); }
		return mediaUri;
	}

	private static String uniqueFileUri(String directory, String baseName, String extension) {
		
		String filename = baseName + extension;
		File file = new File(directory, filename);
				
		int index = 0;
		while(file.exists()) {
			index++;
			filename = baseName + index + extension;
			file = new File(directory, filename);
		}
			
		return "file://" + directory + File.separator + filename;
	}
	
	/**
	 * Streams the asset into dest in 8 KB chunks. Both streams are closed even on failure, and any
	 * IOException is logged and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dest) throws IOException
	{
	    InputStream in = null;
	    OutputStream out = null; 
	    try
	    {
	      in = new BufferedInputStream(src.createInputStream());
	      out = new BufferedOutputStream(new FileOutputStream(dest)); 
	      
	      // read returns -1 at end of stream; each pass writes only the len bytes actually read.
	      byte[] buffer = new byte[8192];
	      int len;
	      while ((len = in.read(buffer)) != -1)
	      {
	        out.write(buffer, 0, len);
	      }
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	      throw e;
	    }
	    finally {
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
	
	// Adapter for the photo index view
	public static final class IndexAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageLoader imageLoader		= null;
		/**
		 * The thumbnail list comes from a different array than the full photos read by
		 * getPhotoAssetPath, but both are indexed by the same position.
		 */
		int arrayResId = R.array.Photogallery_1587575112_105ddb3974_photo_index_files;
		Resources resources;
		String[] fileNames;
		private int thumbnailSize;

		private ItemClickListener2 clickListener;

		public IndexAdapter(Context context, int size, ItemClickListener2 listener) {

			inflater = LayoutInflater.from(context);
			imageLoader	= ImageLoader.getInstance(context);	
			resources = context.getResources();
			fileNames = resources.getStringArray(arrayResId);
			thumbnailSize = size;
			clickListener =listener ;

		}

		@Override
		public int getItemCount() {
			// The grid shows one cell per entry in the index file array.
			return fileNames.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			IndexViewHolder viewHolder = (IndexViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// Thumbnails load from the same asset folder that getPhotoAssetPath uses for full
				// photos.
				String fileName = "Photogallery_1587575112_105ddb3974/gallery_5/" + fileNames[position];
				ImageLoadCallback target = new ImageLoadCallback(viewHolder.thumbnail, fileName);
				// The tag records which file this recycled view expects while a load is pending.
				// It is cleared below once an already available drawable is applied directly.
				viewHolder.thumbnail.setTag(fileName);
				BitmapDrawable bitmap = imageLoader.loadImage(fileName, target);

				if (bitmap != null) {
					viewHolder.thumbnail.setImageDrawable(bitmap);
					viewHolder.thumbnail.setTag(null);
				}
			}

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			// Every cell is given the same square size computed in onCreate.
			return new IndexViewHolder(v, thumbnailSize, clickListener);
		}

		public static final class  IndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener  {
			ImageView thumbnail = null;
			private ItemClickListener2 clickListener;

			public IndexViewHolder(View view, int size, ItemClickListener2 listener) {

				super(view);

				clickListener = listener;

				view.setOnClickListener(this);

				// The context menu is registered only when it would have at least one item.
				if (wallpaperEnabled || shareEnabled)
					view.setOnCreateContextMenuListener(this);

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				// Forces a square cell of the computed thumbnail size.
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override
			public void onClick(View view) {

				if (clickListener != null) {
					// Read at click time rather than bind time, so the position stays correct
					// after items shift.
					final int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

				final int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					// Group 1 and the position as item id are what onContextItemSelected decodes
					// for wallpaper.
					menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					// Group 3 is the share action in onContextItemSelected.
					menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
				}
			}

		}
	}

	@Override
	public final void onItemClick(int position)  {
		Class<?> clazz;
		Intent intent = null;
		try {
			// The content activity is looked up by name at run time. If the class cannot be found,
			// the exception is swallowed and no screen opens.
			clazz = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575112_105ddb3974_Content");
			intent = new Intent(this, clazz);
			// CLEAR_TOP reuses an existing content activity in the task instead of stacking
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The content activity receives the grid position under "index_position".
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}

	}

	/**
	 * An inner, non-static class so it can read and clear the activity's waitingForWallpaper flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (waitingForWallpaper) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared after one report, so only the first change after a request shows the
				// toast.
				waitingForWallpaper = false;
			}
			
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1587575112_105ddb3974_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {	
		// Fixed type label reported for analytics.
		return "Photo Index";
	}
    
    private String getPhotoAssetPath(int index) {
		String assetPath = ""; 
		String filename;
		String baseFolder = "Photogallery_1587575112_105ddb3974/gallery_5/";

		// Full-size photo names, indexed by grid position. A position beyond this array's length
		// throws ArrayIndexOutOfBoundsException.
		String[] photoFileNames = this.getResources().getStringArray(R.array.Photogallery_1587575112_105ddb3974_photo_files);
		filename = photoFileNames[index];
		// An empty entry yields "", which every caller checks before trying to open the asset.
		if (!filename.isEmpty())
			assetPath = baseFolder + filename;
		
    	return assetPath;
    }


}
