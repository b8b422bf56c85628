/*
 * Shows a grid of bundled photo thumbnails whose asset paths come from string-array resources, and
 * lets the user open a photo, set it as wallpaper or share it. The nested adapter builds one
 * square cell per index-file entry and loads thumbnails through a shared image loader. Taps reach
 * the activity through the item-click interface, which starts a content activity with the tapped
 * position. A long press builds a menu whose item id carries the adapter position and whose group
 * id picks the action. Wallpaper needs write-storage permission, so the position waits in
 * pendingPosition across the request before the photo is exported, registered in the media store
 * and offered through a set-as chooser.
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

public class Photogallery_1587575712_e846fc6488 extends AndromoActivity implements ItemClickListener2 {

	/**
	 * Read once when the class loads; together with shareEnabled it decides whether thumbnails get
	 * a context menu and which entries it holds, and it also gates both wallpaper methods.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;

    // *** global variables ***
	private int pendingPosition;
	
	// *** sub-class definition ***
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    /**
     * Static, so it reaches the activity only through the click listener handed to its
     * constructor; the item count is the length of the index-files array.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
	
		/**
		 * One cell: forwards taps to the listener and builds the long-press menu for its own
		 * position.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener2 clickListener;

			public ThumbnailHolder(View itemView, int itemSize, ItemClickListener2 clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// With both flags off no menu listener is set, so a long press shows nothing.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (null != thumbnail) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}

			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION while the item is
					// being removed or rebound; that value is passed on unchanged.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id and the group id names the action, 1 for
				// wallpaper and 3 for share; these must match the cases in onContextItemSelected.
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
		
		
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private int itemSize;
		Resources resources;
		/**
		 * The entries of this array are file names that onBindViewHolder appends to the gallery
		 * asset folder to form loader keys.
		 */
		int indexFilesRes = R.array.Photogallery_1587575712_e846fc6488_photo_index_files;
		String[] photoIndexFiles;
		private ItemClickListener2 itemClickListener;

		public GalleryAdapter(Context context, int itemSize, ItemClickListener2 itemClickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoIndexFiles = resources.getStringArray(indexFilesRes);
			this.itemSize = itemSize;
			this.itemClickListener = itemClickListener;
		}

		@Override
		public int getItemCount() {
			return photoIndexFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder myHolder = (ThumbnailHolder) holder;
			if (null != myHolder && null != myHolder.thumbnail) {
				String key = "Photogallery_1587575712_e846fc6488/gallery_13/" + photoIndexFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(myHolder.thumbnail, key);
				// The view is tagged with the key before loading, and the callback gets the same
				// view and key for a result that arrives later.
				myHolder.thumbnail.setTag(key);

				// A non-null drawable means the image was ready at once, so it is shown directly
				// and the tag is cleared.
				BitmapDrawable bitmapDrawable = imageLoader.loadImage(key, callback);
				if (null != bitmapDrawable) {
					myHolder.thumbnail.setImageDrawable(bitmapDrawable);
					myHolder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the view itself.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView, itemSize, itemClickListener);
		}	


	}

	final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			// Only changes this activity started give a toast, since the direct setStream paths
			// set the flag first; clearing it keeps later changes by other apps silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private Uri exportPhotoToPictures(int position, boolean forWallpaper) {
		String photoAssetPath = getPhotoAssetPath(position);
		if (photoAssetPath != "") {
			Uri photoUri = Uri.parse(photoAssetPath);
			if (photoUri != null) {
				// get photo file name to use for writing file to public pictures dir
				String pictureFileName = photoUri.getLastPathSegment();
				// Keeps the dot, so "beach.png" yields ".png"; a name without a dot yields "".
				String pictureFileExtension = pictureFileName.lastIndexOf(".") < 0 ? "" : pictureFileName.substring(pictureFileName.lastIndexOf("."));
				String fileName = "image";
				String fileExt = ".jpg";
				if (forWallpaper) {
					fileName = "wallpaper";
					if (pictureFileName != null && !"".equals(pictureFileName)) {
						fileExt = pictureFileName.lastIndexOf(".") < 0 ? "" : pictureFileName.substring(pictureFileName.lastIndexOf("."));
					}
				} else {
					if (pictureFileName != null && !"".equals(pictureFileName)) {
						fileName = pictureFileName;
						fileExt = pictureFileExtension;
					}
				}

				// export to public pictures dir (creates new file)
				File picturesDir = null;
				// From API 8 the public Pictures directory comes from the platform call; older
				// devices build the same path from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Sample Album"); // name of album dir inside public pictures dir
				} else {
					picturesDir = new File(
							Environment.getExternalStorageDirectory() + File.separator
									+ "Pictures" + File.separator + "Sample Album"); // name of album dir inside public pictures dir
				}

				// create the album folder under Pictures if it is missing
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}

				// get new unique name to avoid conflicts
				String pictureDirPath = picturesDir.getAbsolutePath();
				String targetFileUri = null;
				if (pictureDirPath != null) {
					targetFileUri = uniqueFileUrl(pictureDirPath, fileName, fileExt);
				}

				Uri outUri = null;
				File outFile = null;
				if (targetFileUri != null) {
					outUri = Uri.parse(targetFileUri);
					if (outUri != null) {
						outFile = new File(outUri.getPath());
					}
				}

				// try to open the asset for this index and copy it to the public pictures dir
				if (outFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
						// The copy must finish before the scan broadcast, so the media scanner
						// indexes a whole file and gallery apps can list it.
						copyStream(afd, outFile);

						// notify file system change
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
						sendBroadcast(mediaScanIntent);

					} catch (IOException e) {
						e.printStackTrace();
						// Returning null stops openSetAsIntent before it looks up the media store.
						return null;
					}
				}

				// A failed copy returns null above, so this URL names a complete file.
				return outUri;
			}
		}
		// Reached when the asset path is empty or cannot be parsed.
		return null;
	}
	
	/**
	 * Looks up the media store image row whose DATA column equals the file's absolute path and
	 * returns its content Uri, e.g. id 57 gives EXTERNAL_CONTENT_URI/57. When no row matches and
	 * the file exists, it inserts a row holding only that path and returns the new Uri; otherwise
	 * it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context ctx, File mediaFile) {
		Uri mediaUri = null;

		// check exists on gallery store
		String filePath = mediaFile.getAbsolutePath();
		ContentResolver cr = ctx.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		// A null cursor or an empty result both fall to the insert branch; the cursor is closed on
		// either branch before the Uri is built.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			mediaUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (mediaFile.exists()) {
				// insert into gallery store
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				mediaUri = ctx.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return mediaUri;
	}



	/**
	 * Tries name+extension, then puts a rising counter before the extension: "wallpaper.jpg",
	 * "wallpaper1.jpg", "wallpaper2.jpg", until no such file exists in the directory. The result
	 * is a URL string that the caller parses back into a file path.
	 */
	private static String uniqueFileUrl(String directory, String name, String extension) {
		String fullName = name + extension;
		File candidateFile = new File(directory, fullName);
		int count = 0;
		while (candidateFile.exists()) {
			fullName = name + ++count + extension;
			candidateFile = new File(directory, fullName);
		}
		return "file://" + directory + File.separator + fullName;
	}

	/**
	 * Copies the asset into target in 8 KB chunks; any IOException is logged and rethrown so
	 * exportPhotoToPictures can return null.
	 */
	private static void copyStream(AssetFileDescriptor source, File target) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try
		{
			byte[] buf = new byte[8192];
			int length;
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));

			while ( (length = in.read(buf)) != -1) {
				// The last read may fill only part of the buffer, so only length bytes are
				// written.
				out.write(buf, 0, length);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// Both streams are closed whether the copy succeeded or threw.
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
	 * Set just before a direct setStream call and cleared on failure or by the receiver's toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Reads the photo-files array, not the adapter's index-files array, at the same index, and
	 * returns "" when that entry is empty; callers test for "". An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int index) {
		String assetPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587575712_e846fc6488_photo_files);
		if (!photoFiles[index].isEmpty()) {
			assetPath = "Photogallery_1587575712_e846fc6488/gallery_13/" + photoFiles[index];
		}
		return assetPath;
	}
	private void setAsWallpaper(int index) {
		if (!wallpaperEnabled) {
			return;
		}
		// From API 9, or when the helper prefers a chooser, the export-and-chooser path is used;
		// otherwise the asset is streamed straight to WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
				WallpaperHelper.prefersChooser()) {
			openSetAsIntent(index);
		} else {
			String photoAssetPath = getPhotoAssetPath(index);
			if (photoAssetPath != "") {
				InputStream ims = null;
				try {
					// Set before setStream so the WALLPAPER_CHANGED broadcast that follows finds
					// it true and shows the success toast.
					wallpaperPending = true;
					ims = getResources().getAssets().open(photoAssetPath);
					try {
						WallpaperManager.getInstance(this).setStream(ims);
					} finally {
						// Closes the asset stream whether or not setStream throws.
						ims.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}	
	}

	/**
	 * Chains export, media store lookup and an ACTION_ATTACH_DATA chooser; if any step yields null
	 * nothing is shown. wallpaperEnabled is always true past the first check, so the export is
	 * named "wallpaper".
	 */
	private void openSetAsIntent(int index) {
		if (!wallpaperEnabled) {
			return;
		}
		String photoAssetPath = getPhotoAssetPath(index);
		if (photoAssetPath != "") {
			Uri exportUri = exportPhotoToPictures(index, wallpaperEnabled);
			File outFile = exportUri == null ? null : new File(exportUri.getPath());
			Uri mediaUri = outFile == null ? null : findOrInsertMediaUri(this, outFile);
			if (mediaUri != null) {
				Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				setAsIntent.setDataAndType(mediaUri, "image/*");
				// The MIME type goes both in the intent type and in a "mimeType" extra, which some
				// receiving apps read.
				setAsIntent.putExtra("mimeType", "image/*");
				// The grant flags let the chosen app open the media store Uri without holding
				// storage permission itself.
				setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException anfe) {
					// When no activity can take the chooser, the system wallpaper picker is tried
					// first, then a direct setStream as in setAsWallpaper.
					if (WallpaperHelper.hasWallpaperPicker()) {
						WallpaperHelper.openWallpaperPicker(this);
					} else {
						InputStream ims = null;
						try {
							if (photoAssetPath != "") {
								wallpaperPending = true;
								ims = getResources().getAssets().open(photoAssetPath);
								try {
									WallpaperManager.getInstance(this).setStream(ims);
								} finally {
									ims.close();
								}
								getActivityTitleForAnalytics();
							}
						} catch (IOException ioe) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						} catch (NullPointerException npe) {
						}
					}
				}

			}
		}
	}


    @Override
    protected String getActivityTitleForAnalytics()  {
		// Title used for analytics; the same string titles the toolbar in onCreate.
		return getString(R.string.Photogallery_1587575712_e846fc6488_activity_title);
	}

	@Override
    protected String getActivityTypeForAnalytics()  {
        return "Photo Index";
    }

   	@Override
	protected boolean getHandleCustomWindowColor()  {
		return false;
	}

    @Override
	public String[] getParentClassNamesArray()  {
		return getResources().getStringArray(R.array.activity_000_classes);	
	}

    @Override
    protected boolean isDetailActivity()  {
        return false;
    }  

    @Override
	protected boolean isParentReachable()  {
		boolean parentReachable = false;
		// The parent screen is reachable only under the "material" theme.
		if (themeHelper.isTheme(this, "material")) {
			parentReachable = true;
		}
		return parentReachable;
	}

    @Override
    protected boolean isToolbarEnabled()  {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in ThumbnailHolder.onCreateContextMenu;
		// NO_POSITION means the holder had no position, so the item goes to the superclass. Group
		// 2 is consumed without action.
		final int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
        case 1:
			if (wallpaperEnabled) {
				// Code and position are stored before asking, because the answer arrives later in
				// onRequestPermissionsResult, which reads pendingPosition.
				permissionRequestCode = 2;
				pendingPosition = position;
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						String message = getString(R.string.file_save_permission_request);
						// Only the OK button requests the permission; Cancel closes the dialog and
						// no wallpaper is set.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE){
									ActivityCompat.requestPermissions(Photogallery_1587575712_e846fc6488.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.create().show();

					} else {

						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);

					}
				} else {
					// The permission is granted, continue with our task.
					setAsWallpaper(pendingPosition);
				}
			}
        	break;
        case 2:
        	break;

        case 3:
			if (shareEnabled) {
				Intent shareIntent = null;
				if (shareEnabled) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The type is always image/jpeg, whatever the asset's extension.
					shareIntent.setType("image/jpeg");

					String photoAssetPath = getPhotoAssetPath(position);
					if (photoAssetPath != "") {
						// The asset path follows the provider authority, so the receiving app
						// reads the photo through FileAssetProvider with no exported copy; an
						// empty path drops the share.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + photoAssetPath));
						shareIntent = android.content.Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			break;

		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(wallpaperReceiver, intentFilter);
		
        // -1 means no window color has been taken yet.
        if (windowColor == -1) {
            windowColor = ThemeColors.getPrimaryColor(this);
        }

		setToolbarTitle(R.string.Photogallery_1587575712_e846fc6488_activity_title);	
		// init layout
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (null != recyclerView) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            // Cells are at most a third of the shorter side, then spans round up to fill the
            // width. For 1080x1920: itemWidth 360, spanCount 3, width stays 360. For 1000x1800:
            // itemWidth 333, spanCount 1000/333 = 3, and 3 < 3.003 raises it to 4, so itemWidth
            // becomes 250.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < display.getWidth() / (double) itemWidth)
            {
                ++spanCount;
            }
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is 1 in this class, so a grid is used; 0 and any other value give a
            // single-column list.
            switch (layoutType) {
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

            adapter = new GalleryAdapter(this, itemWidth, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid, where cells sit side by side.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
		
        // onDelayedAdLoad repeats this call into the same container.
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 2 matches the code used in onContextItemSelected; the wallpaper is set only on
			// a grant, using the position saved before the request.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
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

	/**
	 * Set in onCreate from the display size; itemWidth becomes the square cell size passed to the
	 * adapter.
	 */
	private int spanCount = 0;
	int windowColor = -1;
	private int itemWidth = 0;

	/**
	 * Resolves the content activity by name at run time; if the class is missing the tap is
	 * ignored. CLEAR_TOP closes activities above an existing instance of it, and "index_position"
	 * carries the tapped position, which may be NO_POSITION.
	 */
	@Override
	public void onItemClick(int position) {
		// Launch using the ActivityLauncher
		Class content = null;
		try {
			content = Class.forName("com.ixlerel.dev145147.app693245.Photogallery_1587575712_e846fc6488_Content");
		} catch (ClassNotFoundException e) {
		} finally {
			if (null != content) {
				Intent intent = new Intent(this, content);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", position);
				ActivityLauncher.start(this, intent);
			}
		}
	}
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	GalleryAdapter adapter;
	int permissionRequestCode;

	private int lastIndex = -1;
	/**
	 * 0 selects a list, 1 a grid with spacing; other values fall back to a list.
	 */
	private int layoutType = 1;


}
