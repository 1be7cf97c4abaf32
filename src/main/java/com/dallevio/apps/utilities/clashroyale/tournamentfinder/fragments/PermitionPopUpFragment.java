/*
 * Dialog fragment whose two buttons share one ButterKnife click handler, told apart by view id.
 * The handler dismisses in both cases; for the yes button it first starts a settings intent. The
 * window background is made transparent in onCreateView, and the binding made there is released in
 * onDestroyView.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

/**
 * Asks for the write-settings permission that setting a ringtone needs. "Yes" opens the system
 * screen that grants it to this app, "no" closes the popup.
 */
public class PermitionPopUpFragment extends DialogFragment {

    private Unbinder unbinder;

    @OnClick({R.id.popUpYes, R.id.popUpNo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popUpYes:
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI limits the settings screen to this app's package, so the user
                // sees only this app's toggle.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // Launched before dismiss, while the fragment is still attached to its activity.
                startActivity(intent);
                dismiss();
                break;
            case R.id.popUpNo:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permition_pop_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
