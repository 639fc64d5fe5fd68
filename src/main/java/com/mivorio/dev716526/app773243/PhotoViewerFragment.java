/*
 * newInstance puts the page's data into the arguments bundle and the ImageCache into a plain
 * field. onCreateView reads the arguments, asks the cache for the photo and fills in the caption
 * panel. setCaptionsVisible and onCreateView both read or write the same "captionsVisible"
 * argument, so that bundle entry is the only store of the page's caption state.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a panel at the bottom.
 */
public class PhotoViewerFragment extends Fragment {
    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        // A field, not an argument, so a fragment that the framework recreates starts with it
        // null.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        if (imageCache == null) {
            // A page restored by the pager was made without newInstance.
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString("assetPath");
        PhotoView photo = view.findViewById(R.id.photo);
        // The tag marks the photo as waiting for assetPath. It is cleared below when the bitmap
        // came straight from memory; otherwise it is left set for the pending load.
        photo.setTag(assetPath);
        // On a miss this returns null, and the loaded bitmap goes to the PhotoViewBitmapTarget
        // made here.
        BitmapDrawable image = imageCache.getBitmap(assetPath, new PhotoViewBitmapTarget(photo, assetPath));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        // A long press on the photo opens a context menu, and its selections reach the hosting
        // activity's onContextItemSelected.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackground(GradientDrawableProvider.getGradientDrawable());
        // Not animated, so a new page shows the stored state at once.
        captionPanel.animateVisibility(args.getBoolean("captionsVisible"), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the panel along with its view means a later setCaptionsVisible updates only the
        // arguments.
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a page whose view is made later, or restored, starts in this state.
     */
    public void setCaptionsVisible(boolean visible, boolean animated) {
        getArguments().putBoolean("captionsVisible", visible);
        if (captionPanel != null) {
            captionPanel.animateVisibility(visible, animated);
        }
    }
}
