package com.mivorio.dev678369.app842750;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, its title and its caption. The cached thumbnail shows at
 * once, until Glide has loaded the full photo.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET = "asset";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String SHOW_CAPTION = "showCaption";

    private ThumbnailCache thumbnailCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String asset, String title, String caption,
                                                  boolean showCaption, ThumbnailCache thumbnailCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET, asset);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTION, showCaption);
        fragment.setArguments(args);
        fragment.thumbnailCache = thumbnailCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        String asset = args.getString(ASSET);
        // A page restored by the pager is rebuilt from its arguments, without the cache it was given.
        if (thumbnailCache == null) {
            thumbnailCache = ThumbnailCache.getInstance(getActivity());
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + asset))
                .placeholder(thumbnailCache.getThumbnail(asset, null))
                .into(photo);
        // The screen builds the long-press menu for the photo.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(SHOW_CAPTION), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionView = null;
    }

    /**
     * The state is kept in the arguments, so a page whose view doesn't exist yet, or is rebuilt,
     * takes it up.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(SHOW_CAPTION, visible);
        if (captionView == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            captionView.startAnimation(fade);
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
