/*
 * Builds one photo page from its arguments and keeps its caption area in step with the activity's
 * caption flag. newInstance stores the path, title, caption and flag as arguments and the loader
 * as a field. onCreateView binds them, tags the photo with its path, and shows the cached image or
 * waits for the loader's callback.
 */
package com.ixlerel.dev145147.app693245;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the asset photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Set only by newInstance. A fragment the framework recreates gets null here, and onCreateView
     * then falls back to the shared loader.
     */
    private ImageLoader imageLoader;
    /**
     * Non-null only while the view exists.
     */
    private View captionArea;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        // Arguments survive fragment recreation. The loader field below does not.
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        captionArea.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        // The tag must equal the key given to the callback, or the loaded image is dropped.
        photo.setTag(path);
        BitmapDrawable cached = imageLoader.loadImage(path, new ImageLoadCallback(photo, path));
        // On a cache hit the callback never runs, so the drawable is set here.
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        // Long-pressing the photo opens the hosting activity's context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference tells setCaptionsVisible that no view exists to update.
        captionArea = null;
    }

    /**
     * Shows or hides the caption area, fading it when animate is true.
     */
    public void setCaptionsVisible(final boolean visible, boolean animate) {
        if (getArguments() != null) {
            // Storing the flag means a view built later starts in the new state.
            getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        }
        final View area = captionArea;
        if (area == null) {
            return;
        }
        // A cancelled fade-out skips its end action, so a show that follows a hide is not undone.
        area.animate().cancel();
        if (!animate) {
            area.setAlpha(1f);
            area.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            area.setAlpha(0f);
            area.setVisibility(View.VISIBLE);
            area.animate().alpha(1f);
        } else {
            // Alpha is restored after hiding, so a later show without animation is fully opaque.
            area.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    area.setVisibility(View.GONE);
                    area.setAlpha(1f);
                }
            });
        }
    }
}
