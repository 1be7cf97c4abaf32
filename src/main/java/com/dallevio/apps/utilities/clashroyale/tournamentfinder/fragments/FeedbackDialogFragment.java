/*
 * Shows the feedback layout as a dialog on a transparent window and binds its views with
 * ButterKnife. Tapping send trims the message and e-mail fields, stops with a toast if the message
 * is empty, and otherwise queues one request through RetrofitClient's API with its key and source
 * values. The dialog is dismissed at once, and the callback later picks the toast text from the
 * reply. The binding made in onCreateView is released in onDestroyView.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.api.ApiConfig;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.api.RetrofitClient;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ResponseModel;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog where the user writes a message and an e-mail and sends them to the feedback API, or
 * closes on "no thanks". The answer is shown in a toast after the dialog has closed.
 */
public class FeedbackDialogFragment extends DialogFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, so onCreateView must have
     * run first.
     */
    private Unbinder unbinder;

    @BindView(R.id.popUpFeedbackBoton)
    LinearLayout popUpFeedbackBoton;
    @BindView(R.id.txtContentMail)
    EditText txtContentMail;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.txtMail)
    TextView txtMail;

    public static FeedbackDialogFragment newInstance() {
        return new FeedbackDialogFragment();
    }

    /**
     * Clicks on the message field and on the text above it (txtVotesPurchase) do nothing.
     */
    @OnClick({R.id.popUpFeedbackBoton, R.id.txtContentMail, R.id.popUpNoThanks, R.id.txtVotesPurchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popUpFeedbackBoton:
                sendFeedback();
                break;
            case R.id.popUpNoThanks:
                dismiss();
                break;
        }
    }

    /**
     * The reply counts as sent when uv.success is an object whose "status" contains "success".
     */
    private void sendFeedback() {
        // Both values are trimmed, so a message of only spaces counts as empty; the e-mail is not
        // checked and may be sent empty.
        String message = txtContentMail.getText().toString().trim();
        String mail = txtMail.getText().toString().trim();
        // The toast comes after the dialog has closed, so the activity is kept for it.
        final Context context = getActivity();
        // Returning here leaves the dialog open, so the user can still type a message.
        if (message.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // enqueue returns at once and the callback runs later, after the dismiss below, which is
        // why the toasts use the saved context.
        RetrofitClient.getApi().create(ApiConfig.class).sendMail(RetrofitClient.getAPIKEY(), RetrofitClient.getSourceCode(), message,
                RetrofitClient.getSourceLoc(), RetrofitClient.getOS(), getString(R.string.app_name), mail).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                boolean sent = false;
                // Retrofit leaves the body null for a non-2xx status, so that case, like a body
                // without a response object, counts as not sent.
                if (response.body() != null && response.body().getResponse() != null) {
                    JsonElement success = response.body().getResponse().getSuccess();
                    // toString gives the element's JSON text, so a string status reads with its
                    // quotes, for example "\"success\"", which is why contains is used instead of
                    // equals.
                    sent = success != null && success.isJsonObject() && success.getAsJsonObject().has("status")
                            && success.getAsJsonObject().get("status").toString().contains("success");
                }
                Toast.makeText(context, context.getString(sent ? R.string.feedback_sent : R.string.feedback_error), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Retrofit calls this for network errors and for failures while building the
                // request or converting the reply, and all of them show the connection error text.
                Toast.makeText(context, context.getString(R.string.error_internet), Toast.LENGTH_LONG).show();
            }
        });
        // Runs right after the request is queued, without waiting for the answer.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so nothing running later may use them.
        unbinder.unbind();
    }
}
