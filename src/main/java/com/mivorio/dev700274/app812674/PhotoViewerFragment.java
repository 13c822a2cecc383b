/*
 * One page of the photo viewer: the photo, loaded through the CaptionStore as the thumbnails are,
 * its title and its caption. Everything it shows comes from its arguments, so a page that the
 * pager rebuilds shows the same; setCaptionVisible keeps the caption's state there too. A long
 * press on the page opens the viewer's context menu.
 */
package com.mivorio.dev700274.app812674;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private CaptionStore store;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible,
                                                  CaptionStore store) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.store = store;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        // A page rebuilt by the pager has no store handed to it.
        if (store == null) {
            store = CaptionStore.getInstance(getContext());
        }
        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        photo.setTag(path);
        BitmapDrawable drawable = store.getDrawable(path, new ImageTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        showCaption();

        registerForContextMenu(view);
        return view;
    }

    /** warn is true only for the user's own toggle on the current page, which is told of it. */
    public void setCaptionVisible(boolean visible, boolean warn) {
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        showCaption();
        if (warn) {
            Toast.makeText(getContext(), visible ? R.string.captions_shown : R.string.captions_hidden, Toast.LENGTH_SHORT).show();
        }
    }

    private void showCaption() {
        if (captionView != null) {
            captionView.setVisibility(getArguments().getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        }
    }
}
