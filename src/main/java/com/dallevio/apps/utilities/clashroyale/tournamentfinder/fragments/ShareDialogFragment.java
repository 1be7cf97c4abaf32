/*
 * Shows a small share pop-up with three choices: share a link through Facebook's ShareDialog,
 * share it through a Twitter tweet-composer intent, or close. onCreateView inflates the layout,
 * binds the views and click handler with ButterKnife, makes the window background transparent and
 * takes the ShareDialog instance from the hosting MainActivity. onClick later uses that instance,
 * so the host must be MainActivity and the view must exist before any click. onDestroyView
 * releases the bindings.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    private int typeSpinner, position;

    private static int spinner;
    private String description;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.txtVotesPurchase)
    TextView txtVotesPurchase;
    @BindView(R.id.relTittle)
    RelativeLayout relTittle;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    @BindView(R.id.relContentPopup)
    RelativeLayout relContentPopup;

    /**
     * Request code attached to the tweet-composer launch in onClick.
     */
    private int TWEET_COMPOSER_REQUEST_CODE = 106;



    private int FACEBOOK_REQUEST_CODE = 64207;

    private ShareDialog shareDialog;


    /**
     * Attaches an empty arguments Bundle; this class reads no arguments.
     */
    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick({R.id.popUpNoThanks, R.id.popUpShareFacebook, R.id.popUpShareTwitter})
    public void onClick(View view) {
        switch (view.getId()) {
            // Every branch calls dismiss first, so the pop-up closes even when the Facebook dialog
            // cannot be shown or the share URL cannot be parsed.
            case R.id.popUpShareFacebook:
                ShareDialogFragment.this.dismiss();
                // When canShow reports that a link share cannot be displayed, the click only
                // closes the pop-up.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(getString(R.string.share_link))).build();


                    shareDialog.show(linkContent);
                }

                break;
            case R.id.popUpShareTwitter:
                ShareDialogFragment.this.dismiss();
                URL url = null;
                // new URL throws MalformedURLException if the share_link string is not a valid
                // absolute URL. The exception is only printed, so nothing is shared and the user
                // sees just the closed pop-up.
                try {
                    url = new URL(getString(R.string.share_link));
                    Intent tweetComposer = new TweetComposer.Builder(getActivity())
                            .text(getActivity().getString(R.string.shareTwitter))
                            .url(url)
                            .createIntent();

                    // Started from the fragment rather than the activity, so any result is
                    // delivered with TWEET_COMPOSER_REQUEST_CODE.
                    startActivityForResult(tweetComposer, TWEET_COMPOSER_REQUEST_CODE);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.popUpNoThanks:
                ShareDialogFragment.this.dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.pop_up_share, container);

        unbinder= ButterKnife.bind(this,view);

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This cast throws ClassCastException if the hosting activity is not MainActivity.
        shareDialog= ((MainActivity)getActivity()).getShareDialog();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws on a second call, so this relies on onDestroyView running once for each
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
