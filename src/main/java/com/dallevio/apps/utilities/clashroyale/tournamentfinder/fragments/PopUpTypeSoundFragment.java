/*
 * Shows a dialog with a transparent window background and three tap targets, reports the chosen
 * sound category to a TypeSoundListener, then closes itself. A caller builds it with newInstance()
 * and hands over the listener with setTypeSoundListener() before the user taps. onCreateView
 * inflates the layout and binds the click targets, and the Unbinder it keeps is released in
 * onDestroyView. A second callback, OnFragmentInteractionListener, is taken from the host context
 * in onAttach and dropped in onDetach.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.TypeSoundListener;

public class PopUpTypeSoundFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Set only when the host context implements the interface; onButtonPressed does nothing while
     * it is null.
     */
    private OnFragmentInteractionListener mListener;
    Unbinder binding;
    TypeSoundListener typeSoundListener;


    public PopUpTypeSoundFragment() {
        // Required empty public constructor
    }

    public static PopUpTypeSoundFragment newInstance() {
        PopUpTypeSoundFragment fragment = new PopUpTypeSoundFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pop_up_type_sound,container,false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * All three ids route here. If no listener has been set, no type is reported, but the dialog
     * still dismisses. popUpNoThanks matches no case, so it only dismisses. The two rows pass
     * RingtoneManager.TYPE_RINGTONE or TYPE_NOTIFICATION.
     */
    @OnClick({R.id.linRingstone, R.id.linNotification, R.id.popUpNoThanks})
    public void onViewClicked(View view) {
        if (typeSoundListener != null) {
            switch (view.getId()) {
                case R.id.linRingstone: {
                    typeSoundListener.typeSound(RingtoneManager.TYPE_RINGTONE);

                }
                break;
                case R.id.linNotification: {
                    typeSoundListener.typeSound(RingtoneManager.TYPE_NOTIFICATION);

                }
            }
        }
        dismiss();
    }


    public void setTypeSoundListener(TypeSoundListener typeSoundListener) {
        this.typeSoundListener = typeSoundListener;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
