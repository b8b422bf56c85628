/*
 * Shows a grid of bundled asset photos and lets the user open one, share it, or set it as
 * wallpaper from a long-press menu. onCreate sizes square thumbnails from the display, builds the
 * RecyclerView with PhotoAdapter, and registers WallpaperChangeReceiver, which onDestroy
 * unregisters. Each position maps to an asset path through getPhotoPath. Sharing sends that path
 * as a content provider URI. Setting a wallpaper first checks the storage write permission, then
 * either copies the asset into the public Pictures folder and offers a "set as" chooser, or
 * streams it straight to WallpaperManager. The wallpaperPending flag links a wallpaper request to
 * the broadcast that later confirms it.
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

public class Photogallery_1587574589_b5ba001a3d extends AndromoActivity implements
		ItemClickListener2 {

	/**
	 * These flags are static so the static nested PhotoViewHolder can read them when it decides
	 * which context menu entries to offer; wallpaper support follows a feature flag that is read
	 * once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	
	/**
	 * -1 means "not set yet"; onCreate replaces it with the theme's primary color.
	 */
	int windowColor = -1;
	private int selectedIndex = -1;
	/**
	 * Set just before a stream is handed to WallpaperManager, and cleared by the receiver or on
	 * failure, so the success toast appears only for wallpapers this activity set.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Thumbnail edge in pixels, computed in onCreate so that columnCount squares fill the display
	 * width.
	 */
	private int photoSize = 0;

	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
	private int columnCount = 0;
    /**
     * 1 selects the grid layout in onCreate; 0 or any other value gives a single-column list.
     */
    private int layoutMode = 1;

	
	private Uri exportImageToGallery(int position, boolean forWallpaper) {
    	String sourcePath = getPhotoPath(position);
    	// is file path valid?
    	if (sourcePath == "") {
    		return null;
    	}

    	Uri sourceUri = Uri.parse(sourcePath);
    	// checking again for valid URI...
    	if (sourceUri == null) {
    		return null;
    	}

    	Uri destUri = null;
    	File destFile = null;
		
    	String fileName = sourceUri.getLastPathSegment();
    	// The extension keeps its dot, so "beach.png" gives ".png"; a name without a dot gives "".
    	String fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));

    	
    	// a wallpaper export keeps the source extension but is always named "wallpaper"
    	if (forWallpaper) {
    	    if (fileName == null || "".equals(fileName)) {
    	        fileName = "wallpaper";
    	        fileExt = ".jpg";
            } else {
    	    	fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
    	    	fileName = "wallpaper";
            }
    	} else {
    	    if (fileName == null || "".equals(fileName)) {
                fileName = "image";
    	        fileExt = ".jpg";
            }
        }
			
		File directory;
		// FROYO and later expose the public Pictures directory directly; older releases build the
		// same path under external storage by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			directory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),
					File.separator + "lui e sofi");
		} else {
			directory = new File(Environment.getExternalStorageDirectory() +
					File.separator + "Pictures" +
					File.separator + "lui e sofi");
		}
		// make sure the directory exists
		if (!directory.exists()) {
			// The result of mkdirs is not checked; if the folder is still missing, opening the
			// output file throws an IOException below and null is returned.
			directory.mkdirs();
		}
		
		String imageFileUri = directory.getAbsolutePath();
		if (imageFileUri != null) {
			// build a unique file URI for the output file
			imageFileUri = uniqueFileUri(imageFileUri, fileName, fileExt);
		}

		// if the file URI is not null, create the output File object
		if (imageFileUri != null) {
			destUri = Uri.parse(imageFileUri);
			
			if (destUri != null) {
				destFile = new File(destUri.getPath());
			}
		}
		
		// An IOException from the copy is printed and not passed on, and null is returned instead
		// of destUri.
		if (destFile != null) {
			try {
				// openFd only works on assets stored uncompressed in the package; otherwise it
				// throws, and the catch below returns null.
				copyAssetToFile(getResources().getAssets().openFd(sourcePath), destFile);
				
				// let Android know there is a new file (image) in the
				// Pictures directory.
				Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
				sendBroadcast(scanMediaIntent);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		
		return destUri;
    }
	
	/**
	 * Finds the MediaStore content URI for a file by matching its absolute path against the DATA
	 * column. If no row matches but the file exists, a new row holding just the path is inserted
	 * and its URI returned; if the file is missing, it returns null. The cursor is closed on every
	 * branch.
	 */
	private static Uri queryMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		        new String[] { MediaStore.Images.ImageColumns._ID },
		        MediaStore.Images.ImageColumns.DATA + "=? ",
		        new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
		    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		    cursor.close();
		    // A matching row with id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
		    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (imageFile.exists()) {
		    if (cursor != null) { cursor.close(); }
		    ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.ImageColumns.DATA, filePath);
		    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
		    if (cursor != null) { cursor.close(); }
		    return null;
		}
	}
	
	private static String uniqueFileUri(String directoryPath, String baseFileName, String extension) {
		String fileName = baseFileName + extension;

		File file = new File(directoryPath, fileName);
		int fileCount = 0;
		while (file.exists()) {
			fileCount++;
			
			// When the file already exists, a unique file index is
			// appended to the base file name.
			fileName = baseFileName + fileCount  + extension;
			file = new File(directoryPath, fileName);
		}
		
		return "file://" + directoryPath + File.separator + fileName;
	}

	/**
	 * Copies the asset byte for byte into destFile through buffered streams and an 8 KB buffer.
	 * Both streams are closed in finally, and an IOException from the copy or the close is printed
	 * and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor sourceAsset, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        
        try {
            byte[] buffer=new byte[8192];
            int len;

            in = new BufferedInputStream(sourceAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            
            while ((len=in.read(buffer))!=-1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        } finally {
        	try {
        		if(in != null)
        			in.close();
        		if(out != null)
        			out.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
        	}
        }
	}
	
	/**
	 * Maps a position to the asset path "<class name>/gallery_1/<entry>" from the photo_files
	 * array, or to "" when that entry is empty; callers treat "" as "no image". A position outside
	 * the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position) {
		Resources res = this.getResources();
        String[] photoFiles = res.getStringArray(
        		R.array.Photogallery_1587574589_b5ba001a3d_photo_files);
        if (!photoFiles[position].isEmpty()) {
        	return "Photogallery_1587574589_b5ba001a3d" +
        			"/gallery_1/" +
        			photoFiles[position];
        } else {
        	return "";
        }
	}
	
	/**
	 * On GINGERBREAD and later, or when the helper prefers a chooser, the image goes through
	 * launchWallpaperChooser; otherwise the asset stream is passed straight to WallpaperManager.
	 * Nothing happens when wallpapers are disabled or the position has no file.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				launchWallpaperChooser(position);
			} else {
				String path = getPhotoPath(position);
				if (path != "") {
					try {
						// Set before setStream so that WallpaperChangeReceiver treats the
						// WALLPAPER_CHANGED broadcast that follows as this request.
						wallpaperPending = true;
						
						// Hand the asset stream to the wallpaper manager
						InputStream fileStream = getResources().getAssets().open(path);						
						try {
							WallpaperManager.getInstance(Photogallery_1587574589_b5ba001a3d.this).setStream(fileStream);
						} finally {
							// Closed in finally, so the asset stream is released even when
							// setStream throws.
							fileStream.close();
						}
						getActivityTitleForAnalytics();
						
						// After completion the BroadcastReceiver WallpaperChangeReceiver gets notified
					} catch (IOException e) {
						// Reset so that a later wallpaper change made elsewhere does not show the
						// success toast.
						wallpaperPending = false;
						Toast.makeText(Photogallery_1587574589_b5ba001a3d.this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	/**
	 * Exports the photo into public Pictures, looks up its MediaStore URI and offers an
	 * ACTION_ATTACH_DATA ("set as") chooser with read and write grants on that URI. If no activity
	 * handles it, it falls back to the system wallpaper picker when one exists. Failing that, it
	 * sets the wallpaper directly from the asset stream, the same way setWallpaper does.
	 */
	private void launchWallpaperChooser(int position) {
		if (wallpaperEnabled) {
			String path = getPhotoPath(position);
			if (path != "") {
				// wallpaperEnabled is true inside this branch, so the copy is named "wallpaper"
				// with the source extension.
				Uri imageExportUri = exportImageToGallery(position, wallpaperEnabled);
				if (imageExportUri == null) { return; }
				File imageFile = new File(imageExportUri.getPath());
				Uri mediaUri = queryMediaUri(this, imageFile);
				if (mediaUri != null) {
					// "set as" (ATTACH_DATA) intent, offered through a chooser below
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                intent.setDataAndType(mediaUri, "image/*");
	                intent.putExtra("mimeType", "image/*");
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
	                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	                
	                Intent titledIntent = Intent.createChooser(intent,
	                		this.getString(R.string.set_as_chooser_title));
	                titledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                getActivityTitleForAnalytics();
	                
					try {
						startActivity(titledIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								String imagePath = getPhotoPath(position);
								if (imagePath != "") {
									try {
										// Same direct path as in setWallpaper: the flag is raised
										// before setStream and lowered again if the asset cannot
										// be read.
										wallpaperPending = true;
										
										// Hand the asset stream to the wallpaper manager
										InputStream fileStream = getResources().getAssets().open(imagePath);						
										try {
											WallpaperManager.getInstance(Photogallery_1587574589_b5ba001a3d.this).setStream(fileStream);
										} finally {
											fileStream.close();
										}
										getActivityTitleForAnalytics();
										
										// After completion the BroadcastReceiver WallpaperChangeReceiver gets notified
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(Photogallery_1587574589_b5ba001a3d.this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {
							}
						}
					}
				}
			}
		}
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
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	    
	@Override
	protected boolean isParentReachable() {
    	// Up navigation to a parent is offered only when the material theme is active.
    	return themeHelper.isTheme(this, "material");
    }
    
    @Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1587574589_b5ba001a3d_activity_title);
	}
    
    @Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
    
	@Override
	public String[] getParentClassNamesArray() {
    	Resources res = this.getResources();
        // The parent activity class names come from the activity_000_classes resource array.
        return res.getStringArray(R.array.activity_000_classes);
	}
	
    @Override
	public void onBackPressed() {
    	super.onBackPressed();
	}

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Binds one square thumbnail per entry of the photo_index_files array. Actions on an item use
     * the same position to index the photo_files array through getPhotoPath, so the two arrays
     * must list their images in the same order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        String[] photoFiles;
        int photoFilesArrayId = R.array.Photogallery_1587574589_b5ba001a3d_photo_index_files;

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private ItemClickListener2 clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener2 clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // Read once at construction; getItemCount returns its length, and onBindViewHolder
            // indexes it by position.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives the thumbnail size and the click listener, which it applies in
            // its constructor.
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The same gallery_1 folder as getPhotoPath, but the name comes from the index
                // array.
                String assetPath =
                        "Photogallery_1587574589_b5ba001a3d/gallery_1/" + photoFiles[position];

                ImageLoadCallback loadCallback = new ImageLoadCallback(viewHolder.thumbnail, assetPath);
                // The view is tagged with the asset path before loading, with loadCallback given
                // for a later result. When loadImage returns a drawable at once, it is shown and
                // the tag is cleared.
                viewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bmpDrawable = imageLoader.loadImage(assetPath, loadCallback);
                if (bmpDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(bmpDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Forwards taps to the click listener and builds the long-press menu. It stores no
         * position of its own and reads getAdapterPosition when each event happens.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private ItemClickListener2 clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener2 clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);

                // The context menu listener is attached only when at least one menu action is
                // available.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail into a square of thumbnailSize pixels, so the grid
                    // cells match the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int itemPosition = getAdapterPosition();
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or rebound; the value is passed on unchanged.
                    clickListener.onItemClick(itemPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item carries the position in its item id and the action in its group
                // id; onContextItemSelected decodes both.
                int photoIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(GROUP_ID_WALLPAPER, photoIndex, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(GROUP_ID_SHARE, photoIndex, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

	@Override
	public void onItemClick(int itemPosition) {
		try {
            Class<?> clazz = Class.forName(
                    "com.ixlerel.dev145147.app693245.Photogallery_1587574589_b5ba001a3d_Content");
			Intent i = new Intent(Photogallery_1587574589_b5ba001a3d.this, clazz);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", itemPosition);
			ActivityLauncher.start(this, i);
		} catch (ClassNotFoundException e) {}
	}

    /**
     * Request code for the storage permission; the wallpaper branch sets it to 2, which matches
     * the case in onRequestPermissionsResult.
     */
    protected int permissionRequestCode;
    /**
     * Position waiting for a wallpaper while the permission prompt is open; it is read again once
     * access is granted.
     */
    private int pendingItemId;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int photoIndex = item.getItemId();
		// NO_POSITION (-1) comes from a holder that is no longer bound; such items go to the base
		// class.
		if (photoIndex != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case GROUP_ID_SHARE:
					if (shareEnabled) {
						Intent shareIntent = null;
						
						if (shareEnabled) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String path = getPhotoPath(photoIndex);
							if (path != "") {
								// The provider authority followed by the asset path forms the
								// stream URI, so the receiving app reads the image through that
								// provider rather than from a file.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
										"content://com.ixlerel.dev145147.app693245.provider.FileAssetProvider/" + path));
								
								shareIntent = Intent.createChooser(shareIntent,
										getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}

						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					
					return true;
				case GROUP_ID_USE_AS:
					// The use-as group is consumed without any action.
					return true;
				case GROUP_ID_WALLPAPER:
					if (wallpaperEnabled) {

                        // The request code and position are stored before any prompt, so the
                        // permission callback can resume the same request.
                        permissionRequestCode = 2;
                        pendingItemId = photoIndex;

                        if (ContextCompat.checkSelfPermission(Photogallery_1587574589_b5ba001a3d.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1587574589_b5ba001a3d.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String saveFileWhy = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the OK button leads to the permission request;
                                        // Cancel closes the dialog and no wallpaper is set.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            //Prompt the user once explanation has been shown
                                            ActivityCompat.requestPermissions(Photogallery_1587574589_b5ba001a3d.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(Photogallery_1587574589_b5ba001a3d.this)
                                        .setMessage(saveFileWhy)
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create().show();
                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(Photogallery_1587574589_b5ba001a3d.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            // Permission has already been granted
                            setWallpaper(pendingItemId);
                        }
					}
					
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}

		return super.onContextItemSelected(item);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 matches permissionRequestCode. Empty grantResults means the request was
        // cancelled, and on denial the method just returns. Other codes go to the base class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(pendingItemId);

                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and shows the success toast only while wallpaperPending
     * is set, then clears it, so wallpaper changes from elsewhere pass silently. As an inner class
     * it reads the activity's own flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    	// Registered here and unregistered in onDestroy, which limits the receiver to the
    	// activity's lifetime.
    	registerReceiver(wallpaperReceiver, filter);

    	// The window color is read from the theme only when it is not already set.
    	if (windowColor == -1) {
    		windowColor = ThemeColors.getPrimaryColor(this);
    	}
    	
    	setToolbarTitle(R.string.Photogallery_1587574589_b5ba001a3d_activity_title);
    	
    	recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // A 1000x900 display gives photoSize min(333, 300) = 300 and columnCount 1000/300 = 3.
            // Since 3 < 3.33 it rises to 4, and photoSize becomes 1000/4 = 250. A 1080x1920
            // display gives 360, 3 columns and stays at 360.
            photoSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / photoSize;
            if (((double) columnCount) < ((double) display.getWidth()) / ((double) photoSize)) {
                columnCount++;
            }
            // Recomputed from the final column count so the squares span the width, up to an
            // integer-division remainder.
            photoSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0 /* list */:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1 /* grid */:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, photoSize, this);
            if (layoutMode == 1 /* grid */) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

    	LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The ad slot is filled here and again in onDelayedAdLoad.
		AdLoader.loadAd(this, contentAdLayout);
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
		
		 default:
			return super.onOptionsItemSelected(item);
		}
    }

    @Override
    public void onPause() {
    	super.onPause();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    
    /**
     * Group ids tell the context menu actions apart, while each item id holds the photo position.
     */
    private final static int GROUP_ID_WALLPAPER = 1;
    private final static int GROUP_ID_USE_AS = 2;
    private final static int GROUP_ID_SHARE = 3;
}
