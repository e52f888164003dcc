package com.ixlerel.dev637521.app856196;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: a photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_IMAGE_PATH = "imagePath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache cache;
    private String imagePath;
    private ImageView photo;
    private TextView title;
    private TextView caption;

    /**
     * The arguments hold what survives recreation; the cache is handed over as a plain field.
     */
    public static PhotoViewerFragment newInstance(String imagePath, String title, String caption,
            boolean captionsVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Not part of the arguments, so it is null in a recreated page until onCreate fetches it.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        imagePath = args.getString(ARG_IMAGE_PATH);
        if (cache == null) {
            // A page the pager restored after recreation comes without the cache.
            cache = ImageCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        photo = view.findViewById(R.id.photo);
        title = view.findViewById(R.id.title);
        caption = view.findViewById(R.id.caption);
        title.setText(getArguments().getString(ARG_TITLE));
        caption.setText(getArguments().getString(ARG_CAPTION));
        // The viewer builds the menu of a long press on the photo.
        registerForContextMenu(photo);
        showCaptions();
        loadImage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the views dropped, setCaptionsVisible sees a null photo and only records the state.
        photo = null;
        title = null;
        caption = null;
    }

    /**
     * Shows or hides title and caption. The state is kept in the arguments, so a call before the
     * view exists applies once it is made, and a page restored by the pager keeps it.
     */
    public void setCaptionsVisible(boolean show, boolean reloadImage) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, show);
        if (photo != null) {
            showCaptions();
            if (reloadImage) {
                loadImage();
            }
        }
    }

    private void showCaptions() {
        // A missing flag reads as false, so captions stay hidden unless they were turned on.
        int visibility = getArguments().getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE;
        title.setVisibility(visibility);
        caption.setVisibility(visibility);
    }

    private void loadImage() {
        // The tag is set before the lookup, because a finished task shows its photo only while the
        // tag still names its path.
        ImageLoadTask task = new ImageLoadTask(photo, imagePath);
        photo.setTag(imagePath);
        BitmapDrawable img = cache.get(imagePath, task);
        // A hit starts no task, so the tag is cleared here to mark the view as loaded.
        if (img != null) {
            photo.setImageDrawable(img);
            photo.setTag(null);
        }
    }
}
