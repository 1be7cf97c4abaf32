/*
 * Shows three donation tiers (candy, food, dinner) and runs an in-app purchase when one is tapped.
 * onCreate takes the shared billing helper from SingletonInAppBilling, and onCreateView binds the
 * views, builds the purchase-finished listener and fills in the prices. Tapping a card starts the
 * purchase flow for that tier's SKU, but only if that tier has not been donated and the helper has
 * finished setup. When the purchase ends, DialogsHelper shows the result. If the dialog reports
 * openSettings, the tier's donation flag is set, priceBought is stored, the cards are refreshed,
 * the transaction is recorded, and the ciphered order id and a premium flag are saved to
 * preferences. Several steps cast the host to MainActivity, so the fragment only works inside that
 * activity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.IabHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.IabResult;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.Purchase;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PurchaseDialog;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.TransactionModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DonateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DonateFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView, so the view must have been created before it
     * is destroyed.
     */
    Unbinder unbinder;
    /**
     * Built again on each onCreateView. It is null until then, so a click cannot reach
     * launchPurchaseFlow before the view exists.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;
    /**
     * These six fields are null outside the time between bind and unbind. setPrices checks the
     * price labels for null for this reason.
     */
    @BindView(R.id.txtPriceCandy)
    TextView txtPriceCandy;
    @BindView(R.id.txtPriceFood)
    TextView txtPriceFood;
    @BindView(R.id.txtPriceDinner)
    TextView txtPriceDinner;
    @BindView(R.id.cardCandy)
    LinearLayout cardCandy;
    @BindView(R.id.cardFood)
    LinearLayout cardFood;
    @BindView(R.id.cardDinner)
    LinearLayout cardDinner;
    /**
     * May be null if the singleton has no helper. Every use in onViewClicked checks for null
     * first.
     */
    private IabHelper mHelper;
    private OnFragmentInteractionListener mListener;
    /**
     * Written by the purchase callback and read by recordTransaction. If a purchase SKU matches
     * none of the three tiers, it keeps its previous value, which starts as the empty string.
     */
    private String priceBought = "";

    public DonateFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments;
     * the parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DonateFragment.
     */
    public static DonateFragment newInstance(String param1, String param2) {
        // Both parameters are ignored, and the arguments bundle is left empty.
        DonateFragment fragment = new DonateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a TransactionModel from the purchase and the price last stored in priceBought, then
     * saves it through MainActivity's Firebase helper. Every dot in the order id becomes an
     * underscore, so "A.B.C" is stored as "A_B_C".
     */
    void recordTransaction(Purchase purchase) {
        TransactionModel transactionModel;
        String orderId = purchase.getOrderId().toString().replace(".", "_");

        transactionModel = new TransactionModel(purchase.getSku(), orderId, priceBought, purchase.getToken());
        // Needs the fragment to be attached to a MainActivity. If it is detached, getActivity()
        // returns null and the cast or call fails.
        transactionModel.setTransaction(getActivity(), transactionModel.toMap(), ((MainActivity) getActivity()).getFirebaseHelper());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null and onButtonPressed
        // does nothing.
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
        // Instance() is called before the helper is read, and its return value is not kept.
        SingletonInAppBilling.Instance();
        mHelper = SingletonInAppBilling.getmHelper();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_donate, container, false);

        Utilities.ChangeLanguage(getActivity());
        unbinder = ButterKnife.bind(this, rootView);
        // The callback shows the result dialog first. The purchase is applied only inside the
        // dialog's own callback, after the user responds.
        purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

            @Override
            public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
                ((MainActivity) getActivity()).getDialogsHelper();
                // Success is passed as the negation of isFailure(), together with the billing
                // message for the dialog to show.
                DialogsHelper.purchaseFinish(getActivity(), !result.isFailure(), result.getMessage(), new PurchaseDialog() {
                    @Override
                    public void PurchaseDialogFinish(boolean openSettings) {
                        if (openSettings) {
                            // A compareTo result of 0 means the SKU string equals the tier's SKU.
                            // The three checks are independent. For example, buying food sets the
                            // food flag and stores the food tier's final price in priceBought.
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageCandy()) == 0) {
                                SingletonInAppBilling.setHaveDonationCandy(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_CANDY();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageFood()) == 0) {
                                SingletonInAppBilling.setHaveDonationFood(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_FOOD();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageDinner()) == 0) {
                                SingletonInAppBilling.setHaveDonationDinner(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_DINNER();
                            }

                            // Must come after the flag is set, so that the bought tier now shows
                            // the thanks text and its card is no longer clickable.
                            setPrices();
                            // Reads priceBought, so it has to run after the SKU matching above.
                            recordTransaction(purchase);

                            SharedPreferences.Editor ed = ((MainActivity) getActivity()).getEd();

                            try {
                                // The ciphered order id is written under two keys. commit is
                                // inside the same try, so if the cipher throws, none of the three
                                // values is saved.
                                ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher(purchase.getOrderId()));
                                ed.putString(getString(R.string.shareAndRewarded), CipherAES.cipher(purchase.getOrderId()));
                                ed.putBoolean("premium_status_key", true);
                                ed.commit();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A negative dialog result only logs. No flag, price or preference is
                            // changed.
                            Log.d("Purchase", "error donation line 122");
                        }
                    }
                });
            }
        };

        // Runs after bind, so the label fields are non-null and show either the current prices or
        // the thanks text.
        setPrices();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A purchase callback that arrives later still calls setPrices,
        // which then skips each tier because its label is null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick({R.id.cardCandy, R.id.cardFood, R.id.cardDinner})
    public void onViewClicked(View view) {

        // Ends any async operation still marked on the helper before a new flow starts. Otherwise
        // launchPurchaseFlow can throw IabAsyncInProgressException, which the cases below only
        // print.
        if (mHelper != null) mHelper.flagEndAsync();

        switch (view.getId()) {
            case R.id.cardCandy:
                // Skips without any message if the tier was already donated or the helper's setup
                // is not done. The request code comes from MainActivity.getFinishPurchase(), and
                // the app name is passed as the extra-data string.
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationCandy()) {
                    if (mHelper.isSetupDone()) {
                        try {
                            mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageCandy(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.cardDinner:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationDinner()) {
                    if (mHelper.isSetupDone()) {
                        try {
                            mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageDinner(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.cardFood:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationFood()) {
                    if (mHelper.isSetupDone()) {
                        try {
                            mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageFood(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    /**
     * For each tier, an unbound label is skipped, an undonated tier shows its final price, and a
     * donated tier shows the thanks text and its card is made non-clickable. Calls getActivity(),
     * so it needs the fragment to be attached.
     */
    public void setPrices() {

        if (txtPriceCandy != null) {
            if (!SingletonInAppBilling.isHaveDonationCandy()) {
                txtPriceCandy.setText(SingletonInAppBilling.getFinalPricepackage_CANDY());
            } else {
                cardCandy.setClickable(false);
                txtPriceCandy.setText(getActivity().getString(R.string.thanks));
            }
        }

        if (txtPriceFood != null) {
            if (!SingletonInAppBilling.isHaveDonationFood()) {
                txtPriceFood.setText(SingletonInAppBilling.getFinalPricepackage_FOOD());
            } else {
                txtPriceFood.setText(getActivity().getString(R.string.thanks));
                cardFood.setClickable(false);
            }
        }

        if (txtPriceDinner != null) {
            if (!SingletonInAppBilling.isHaveDonationDinner()) {
                txtPriceDinner.setText(SingletonInAppBilling.getFinalPricepackage_DINNER());
            } else {
                cardDinner.setClickable(false);
                txtPriceDinner.setText(getActivity().getString(R.string.thanks));
            }
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
