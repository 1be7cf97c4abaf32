/*
 * Runs the app's main screen: a seven-page ViewPager driven by a side drawer, with third-party
 * SDKs, Firebase sign-in and in-app billing started in onCreate. Billing goes from setUpFull, once
 * setup succeeds, to a bound billing service that loads prices and to an inventory query whose
 * listener unlocks premium through activeFull. Firebase sign-in stores a ciphered user id in
 * SharedPreferences, and setUserUdID reads that id back to check the device and token records. Ad
 * visibility in every page fragment is switched by hideAds, showAds and the drawer listener. The
 * SharedPreferences object, its single editor, the fragment fields and SingletonInAppBilling are
 * shared across all these paths.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.ViewPagerAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.DecksFinderFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.DonateFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.NewsFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.ProfileFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.SFXLibraryFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.ShareDialogFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.TopsFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.TournamentsFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.IabHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.IabResult;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.Inventory;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.CheckUDIDListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishFirebaseListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.UserUdId;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the navigation listener only to close the drawer; the actual drawer menu routing goes
 * through the ButterKnife click bindings handled in onViewClicked.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Snackbar host for every message shown here, and handed to DialogsHelper and to
     * Utilities.shareAndGetRewarded.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    private DialogsHelper dialogsHelper;
    /**
     * Set by the billing ServiceConnection when it connects and cleared to null when it
     * disconnects; only onServiceConnected uses it.
     */
    IInAppBillingService inAppBillingService;
    private NewsFragment newsFragment;
    private DonateFragment donateFragment;
    private TournamentsFragment tournamentsFragment;
    private DecksFinderFragment decksFinderFragment;
    private SFXLibraryFragment sfxLibraryFragment;
    private ProfileFragment profileFragment;
    private TopsFragment topsFragment;
    private ViewPagerAdapter adapter;
    private static final String KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    /**
     * Static, so code that has no reference to this activity can read the constant.
     */
    public static String getKeyYoutube() {
        return KEY_YOUTUBE;
    }

    @BindView(R.id.mainTitle)
    TextView mainTitle;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.txtMenuProfile)
    TextView txtMenuProfile;
    @BindView(R.id.txtMenuTournament)
    TextView txtMenuTournament;
    @BindView(R.id.txtMenuDonate)
    TextView txtMenuDonate;
    @BindView(R.id.imgOpenMenu)
    ImageView imgOpenMenu;
    @BindView(R.id.viewpagerHome)
    ViewPager viewpagerHome;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.txtMenuNews)
    TextView txtMenuNews;
    @BindView(R.id.txtMenuSounds)
    TextView txtMenuSounds;
    @BindView(R.id.txtDecks)
    TextView txtDecks;
    @BindView(R.id.imgNotificationAlert)
    ImageView imgNotificationAlert;
    @BindView(R.id.imgRefreshProfile)
    ImageView imgRefreshProfile;
    @BindView(R.id.txtMenuTops)
    TextView txtMenuTops;
    @BindView(R.id.imgSounds)
    ImageView imgSounds;
    @BindView(R.id.linMenuSounds)
    LinearLayout linMenuSounds;
    @BindView(R.id.linMenuTops)
    LinearLayout linMenuTops;
    @BindView(R.id.imgMenuDecks)
    ImageView imgMenuDecks;
    @BindView(R.id.imgMenuNews)
    ImageView imgMenuNews;
    @BindView(R.id.linMenuProfile)
    LinearLayout linMenuProfile;
    @BindView(R.id.imgMenuProfile)
    ImageView imgMenuProfile;
    @BindView(R.id.imgMenuTournament)
    ImageView imgMenuTournament;
    @BindView(R.id.imgMenuDonateus)
    ImageView imgMenuDonateus;
    @BindView(R.id.imgMenuTops)
    ImageView imgMenuTops;

    /**
     * Request codes matched in onActivityResult: a result with either share code grants the share
     * reward, and a result with the language code restarts the activity.
     */
    private int TWEET_COMPOSER_REQUEST_CODE = 65642, FACEBOOK_REQUEST_CODE = 64207, ACTIVITY_CHANGE_LANGUAGE = 525;
    /**
     * Request code whose results onActivityResult hands to the billing helper; getFinishPurchase
     * exposes it publicly.
     */
    private static final int FINISH_PURCHASE = 10004;
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    /**
     * Built in setUpFull and reused by every inventory query, both the first one after billing
     * setup and the one after a successful purchase.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener;
    /**
     * Cached copy of the notification preference; every use below reads SharedPreferences again
     * first, so the cache is never trusted on its own.
     */
    boolean notificationsEnabled;
    private PopupWindow popupMenuLanguageNews;
    private Bundle skuDetailsProducts;
    private String[] valsPackage;
    /**
     * Replaced with a new instance on each setUserUdID call; checkUDID's callback uses whichever
     * instance is current when Firebase answers.
     */
    private UserUdId userUdId;
    /**
     * Returned unchanged by getGLOBAL_TIMEOUT and never modified in this class.
     */
    private long GLOBAL_TIMEOUT = 20000;
    /**
     * Only read here: when set, it is told finishFirebase(true) after the user-id checks in
     * setUserUdID and checkUDID.
     */
    private FinishFirebaseListener finishFirebaseListener;
    private SharedPreferences sharedPrefs;
    /**
     * One editor shared by this activity and by anyone calling getEd; pending puts from all of
     * them are written together by whichever commit runs next.
     */
    private SharedPreferences.Editor ed;
    private IabHelper mHelper;
    /**
     * Stays null until billing setup succeeds, which is why onDestroy unbinds only when it is
     * non-null.
     */
    private ServiceConnection mServiceConn;
    private FirebaseHelper firebaseHelper;
    private FirebaseAuth mAuth;

    /**
     * Starts an anonymous Firebase sign-in when there is no signed-in user or no stored ciphered
     * uid. The result is not handled here: the auth state listener built in onCreate, if
     * registered, stores the uid and continues with setUserUdID.
     */
    private void authUserToFirebase() {
        // mAuth is null only before onCreate has read it from the FirebaseHelper, and in that case
        // nothing happens.
        if (mAuth != null) {
            if (mAuth.getCurrentUser() == null || !sharedPrefs.contains(getString(R.string.userFirebase))) {
                mAuth.signInAnonymously();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook, Firebase and Fresco SDKs are set up before setContentView, so the layout
        // and the ShareDialog created below find them ready.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
        Utilities.ChangeLanguage(this);
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);
        // Must follow setContentView because it looks up every @BindView id in the inflated
        // layout; drawer, viewpagerHome and the menu views used below would otherwise be null.
        ButterKnife.bind(this);
        JSONObject consentObject = new JSONObject();
        // A helper already injected through setFirebaseHelper is kept; otherwise a new one is
        // created, and mAuth is read from whichever helper is in place.
        if (firebaseHelper == null) {
            firebaseHelper = new FirebaseHelper();
        }
        mAuth = firebaseHelper.getFirebaseAuth();

        // Builds the GDPR consent object passed to InMobi below; if a put throws, the stack trace
        // is printed and the object is sent with whatever keys were already added.
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Preferences and their editor are loaded before setUpFull, whose async billing callbacks
        // may reach activeFull and write through ed, and before the notification icon is read.
        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
        ed = sharedPrefs.edit();
        InMobiConsent.updateGDPRConsent(consentObject);
        dialogsHelper = new DialogsHelper(this, coordinator);
        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();
        setUpFull();
        // The bell icon mirrors the stored toggle; with no stored value the default false shows
        // the off icon.
        notificationsEnabled = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert), false);
        if (notificationsEnabled) {
            imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_on));
        } else {
            imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_off));
        }
        // Only a successful Facebook share grants the one-time reward through shareAndGetRewarded;
        // cancel and error just write empty log lines.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareAndGetRewarded();
            }

            @Override
            public void onCancel() {
                Log.d("", "");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("", "");
            }
        });
        // Creates all page fragments; the page listener, the drawer listener and setUserUdID below
        // dereference these fields.
        setupViewPager();

        // If a user is already signed in and a ciphered uid is stored, the id checks run now and
        // no auth listener is created, so onStart and onStop skip registration.
        if (!(mAuth.getCurrentUser() == null) && sharedPrefs.contains(getString(R.string.userFirebase))) {
            setUserUdID();
        } else {
            // Created only when sign-in is still needed; onStart registers it and onStop removes
            // it, so it fires only while the activity is started.
            mAuthListener = new FirebaseAuth.AuthStateListener() {
                String uid;

                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    // On sign-in the uid is ciphered and committed, then setUserUdID takes the
                    // stored-uid branch. If ciphering throws, nothing is stored and setUserUdID
                    // calls authUserToFirebase again.
                    if (firebaseAuth.getCurrentUser() != null) {
                        uid = firebaseAuth.getCurrentUser().getUid();
                        try {
                            String uidCyphered = CipherAES.cipher(uid);
                            ed.putString(getString(R.string.userFirebase), uidCyphered);
                            ed.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setUserUdID();
                    } else {
                        // On sign-out setUserUdID still runs; with no stored uid it tries another
                        // anonymous sign-in, and with a stored uid it repeats the id checks.
                        setUserUdID();
                    }
                }
            };
        }
        // The header is updated from onPageScrolled rather than onPageSelected. Position is the
        // page at the left edge during a drag, so dragging from page 2 toward page 3 keeps page
        // 2's header until the scroll passes the midpoint. Every branch runs again on each scroll
        // callback, so everything in it must be safe to repeat.
        viewpagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each case sets the titles, paints exactly one menu label in the accent colour
                // with its active icon, and resets the other six to white with normal icons. Page
                // indices follow the addFragment order in setupViewPager.
                switch (position) {
                    case 0:
                        mainTitle.setText(getString(R.string.MENU_HOME_LABEL));
                        // compareTo returning 0 means the stored id is exactly "0", and only then
                        // are news fetched; "12" or "00" skip the fetch.
                        if (SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") == 0) {
                            newsFragment.GetNews();
                        }
                        subTitle.setText("");
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon_active));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));

                        // The notification bell shows only on the tournaments page, and the
                        // profile refresh icon shows only on the profile page.
                        imgNotificationAlert.setVisibility(View.GONE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        break;
                    case 1:
                        // Resets the pay tournaments list on every scroll callback for page 1,
                        // once both the fragment and its child exist.
                        if (tournamentsFragment != null && tournamentsFragment.getPayTournamentsFragment() != null) {
                            tournamentsFragment.getPayTournamentsFragment().resetTournaments();
                        }

                        mainTitle.setText(getString(R.string.tournament));
                        subTitle.setText("");
                        txtMenuDonate.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon_active));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));


                        imgNotificationAlert.setVisibility(View.VISIBLE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Re-reads the preferences if the field is null, so the language and
                        // player-tag lookups below cannot fail on a missing object.
                        if (sharedPrefs == null) {
                            sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
                            ed = sharedPrefs.edit();
                        }
                        profileFragment.process();

                        // The stored language is lowercased before comparing, so "EN" and "en"
                        // both order the titles player/profile. Any other value, including the
                        // empty default, swaps them.
                        if (sharedPrefs.getString(getString(R.string.language_settings), "").toLowerCase().equals("en")) {
                            mainTitle.setText(getString(R.string.player));
                            subTitle.setText(getString(R.string.profile));
                        } else {
                            subTitle.setText(getString(R.string.player));
                            mainTitle.setText(getString(R.string.profile));
                        }
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon_active));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));


                        imgNotificationAlert.setVisibility(View.GONE);
                        // The refresh icon appears only after a player tag has been saved; the
                        // key's presence is enough and its value is not read.
                        if (sharedPrefs.contains(getString(R.string.tagPlayer))) {
                            imgRefreshProfile.setVisibility(View.VISIBLE);
                        } else {
                            imgRefreshProfile.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        mainTitle.setText(getString(R.string.decks_title));
                        subTitle.setText("");
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.colorAccent));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon_active));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));

                        imgNotificationAlert.setVisibility(View.GONE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        break;
                    case 4:
                        mainTitle.setText(getString(R.string.MENU_SOUNDS_LABEL));
                        subTitle.setText("");
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.colorAccent));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon_active));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));

                        imgNotificationAlert.setVisibility(View.GONE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        break;
                    case 5:
                        mainTitle.setText(getString(R.string.tops));
                        subTitle.setText(getText(R.string.players));
                        txtMenuTops.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon_active));

                        imgNotificationAlert.setVisibility(View.GONE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        break;
                    case 6:
                        mainTitle.setText(getString(R.string.PREMIUM_TITLE_LABEL));
                        subTitle.setText("");
                        txtMenuDonate.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtMenuTops.setTextColor(getResources().getColor(R.color.white));
                        txtMenuProfile.setTextColor(getResources().getColor(R.color.white));
                        txtMenuTournament.setTextColor(getResources().getColor(android.R.color.white));
                        txtMenuNews.setTextColor(getResources().getColor(R.color.white));
                        txtDecks.setTextColor(getResources().getColor(R.color.white));
                        txtMenuSounds.setTextColor(getResources().getColor(R.color.white));

                        imgMenuDecks.setImageDrawable(getDrawable(R.drawable.decks_icon));
                        imgMenuNews.setImageDrawable(getDrawable(R.drawable.news_icon));
                        imgMenuProfile.setImageDrawable(getDrawable(R.drawable.profile_icon));
                        imgMenuTournament.setImageDrawable(getDrawable(R.drawable.tournament_icon));
                        imgMenuTops.setImageDrawable(getDrawable(R.drawable.tops_icon));
                        imgSounds.setImageDrawable(getDrawable(R.drawable.music_icon));
                        imgMenuDonateus.setImageDrawable(getDrawable(R.drawable.donate_us_icon_active));

                        imgNotificationAlert.setVisibility(View.GONE);
                        imgRefreshProfile.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the rate popup once the "some love" counter exceeds 2 (so at 3 or more) and the
        // user has not rated. The counter is then reset to 0, so another three counts are needed
        // before it shows again.
        if (!sharedPrefs.getBoolean(getString(R.string.preferences_rate), false)) {
            if (sharedPrefs.getInt(getString(R.string.preferences_count_some_love), 0) > 2) {
                Popup.RatePopup(this);
                SingletonInAppBilling.Instance().setShowPopUp(true);
                ed.putInt(getString(R.string.preferences_count_some_love), 0);
                ed.commit();
            }
        }
        // A launch extra named "tag" is passed to the interstitial counter, then removed from the
        // activity's own intent, so a restart through getIntent in onRestoreInstanceState does not
        // count it twice.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("tag") != null) {
            Utilities.AddInterstitialWithCount(this, getIntent().getExtras().getString("tag"));
            getIntent().removeExtra("tag");
        }
        // The popup is inflated and set up here; it is focusable, so it takes key events while
        // open, and its background is transparent, so only the inflated layout is visible.
        popupMenuLanguageNews = new PopupWindow(this);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.language_news_item, null);
        popupMenuLanguageNews.setFocusable(true);
        popupMenuLanguageNews.setContentView(popupView);
        popupMenuLanguageNews.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // While the drawer is open every page's banner is hidden; on close showAds brings them
        // back unless the premium flag is set.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                Log.d("MiApp", "abre drawer");
                // Each fragment and its ad view are null-checked because the drawer can open
                // before a page has created its views.
                if (tournamentsFragment != null && tournamentsFragment.adView != null) {
                    tournamentsFragment.adView.setVisibility(View.GONE);

                }
                if (newsFragment != null && newsFragment.adView != null) {
                    newsFragment.adView.setVisibility(View.GONE);

                }
                if (profileFragment != null && profileFragment.adView != null) {
                    profileFragment.adView.setVisibility(View.GONE);

                }
                if (topsFragment != null && topsFragment.adView != null) {
                    topsFragment.adView.setVisibility(View.GONE);

                }
                if (decksFinderFragment != null && decksFinderFragment.adView != null) {
                    decksFinderFragment.adView.setVisibility(View.GONE);

                }
                if (sfxLibraryFragment != null && sfxLibraryFragment.getAdView() != null) {
                    sfxLibraryFragment.getAdView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                Log.d("MiApp", "cierra drawer");

                showAds();

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    /**
     * Hides every existing banner whatever the premium flag says; it is used right after a reward
     * or purchase, when showing ads would be wrong.
     */
    private void hideAds() {
        if (tournamentsFragment != null && tournamentsFragment.adView != null) {
            tournamentsFragment.adView.setVisibility(View.GONE);
        }
        if (newsFragment != null && newsFragment.adView != null) {
            newsFragment.adView.setVisibility(View.GONE);
        }
        if (profileFragment != null && profileFragment.adView != null) {
            profileFragment.adView.setVisibility(View.GONE);
        }
        if (topsFragment != null && topsFragment.adView != null) {
            topsFragment.adView.setVisibility(View.GONE);
        }
        if (decksFinderFragment != null && decksFinderFragment.adView != null) {
            decksFinderFragment.adView.setVisibility(View.GONE);
        }
        if (sfxLibraryFragment != null && sfxLibraryFragment.getAdView() != null) {
            sfxLibraryFragment.getAdView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides each existing banner from the premium_status_key boolean: true hides it,
     * while false or a missing key shows it. The same lookup is repeated for each fragment, and
     * fragments without an ad view are skipped.
     */
    public void showAds() {
        if (tournamentsFragment != null && tournamentsFragment.adView != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                tournamentsFragment.adView.setVisibility(View.GONE);
            } else {
                tournamentsFragment.adView.setVisibility(View.VISIBLE);
            }
        }
        if (newsFragment != null && newsFragment.adView != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                newsFragment.adView.setVisibility(View.GONE);
            } else {
                newsFragment.adView.setVisibility(View.VISIBLE);
            }
        }
        if (profileFragment != null && profileFragment.adView != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                profileFragment.adView.setVisibility(View.GONE);
            } else {
                profileFragment.adView.setVisibility(View.VISIBLE);
            }
        }
        if (topsFragment != null && topsFragment.adView != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                topsFragment.adView.setVisibility(View.GONE);
            } else {
                topsFragment.adView.setVisibility(View.VISIBLE);
            }
        }
        if (decksFinderFragment != null && decksFinderFragment.adView != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                decksFinderFragment.adView.setVisibility(View.GONE);
            } else {
                decksFinderFragment.adView.setVisibility(View.VISIBLE);
            }
        }
        if (sfxLibraryFragment != null && sfxLibraryFragment.getAdView() != null) {
            SharedPreferences shared = getSharedPreferences("preferences_name", MODE_PRIVATE);
            boolean bool = shared.getBoolean("premium_status_key", false);
            if (bool) {
                sfxLibraryFragment.getAdView().setVisibility(View.GONE);
            } else {
                sfxLibraryFragment.getAdView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the billing helper with the deciphered base key, stores it in SingletonInAppBilling
     * and starts async setup. Only a successful setup binds the billing service (prices) and
     * queries inventory (owned purchases).
     */
    private void setUpFull() {
        mHelper = new IabHelper(this, CipherAES.getBaseKey());
        // The setup callback runs later, not inside startSetup, so the rest of setUpFull,
        // including assigning queryInventoryListener, finishes first in the usual asynchronous
        // case.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           // On failure only a log line is written: no prices are
                                           // loaded, no purchases are restored and mServiceConn
                                           // stays null.
                                           if (!result.isSuccess()) {
                                               Log.i("", "In-app Billing setup failed: " + result.getMessage());
                                           } else {
                                               setmServiceConn();

                                               // The billing intent is given an explicit package
                                               // because bindService rejects implicit service
                                               // intents on Android 5.0 and later.
                                               Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                                               serviceIntent.setPackage("com.android.vending");
                                               try {
                                                   // Bind to the Google Play billing service and query owned purchases
                                                   if (mServiceConn != null) {
                                                       bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
                                                       mHelper.queryInventoryAsync(queryInventoryListener);
                                                   }
                                               } catch (Exception e) {
                                                   Log.d("Error Inventory", "Error: " + e.getMessage());
                                               }
                                           }
                                       }
                                   });

        queryInventoryListener = new
                                         IabHelper.QueryInventoryFinishedListener() {
                                             public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                                 // A failed query returns before setPrices, so the
                                                 // donate page keeps whatever prices it already
                                                 // shows.
                                                 if (result.isFailure()) {
                                                     return;
                                                 }
                                                 // Each owned SKU sets its own donation flag, and
                                                 // owning any one of the three unlocks premium. For
                                                 // example, a user who owns only the food SKU gets
                                                 // the food flag and then activeFull.
                                                 if ((inventory.hasPurchase(SingletonInAppBilling.getSkuPackageCandy())) || (inventory.hasPurchase(SingletonInAppBilling.getSkuPackageFood())) || (inventory.hasPurchase(SingletonInAppBilling.getSkuPackageDinner()))) {
                                                     if (inventory.hasPurchase(SingletonInAppBilling.getSkuPackageCandy())) {
                                                         SingletonInAppBilling.setHaveDonationCandy(true);
                                                     }
                                                     if (inventory.hasPurchase(SingletonInAppBilling.getSkuPackageFood())) {
                                                         SingletonInAppBilling.setHaveDonationFood(true);
                                                     }
                                                     if (inventory.hasPurchase(SingletonInAppBilling.getSkuPackageDinner())) {
                                                         SingletonInAppBilling.setHaveDonationDinner(true);
                                                     }
                                                     activeFull();
                                                 }

                                                 // Runs after every successful query, whether or not
                                                 // anything is owned, so the donate page refreshes
                                                 // its prices and owned state.
                                                 donateFragment.setPrices();
                                             }
                                         };
        SingletonInAppBilling.Instance();
        // Keeps the helper in the singleton so onActivityResult can reach it through getmHelper
        // when a purchase returns.
        SingletonInAppBilling.setmHelper(mHelper);
    }

    /**
     * The addFragment order fixes the page indices used everywhere in this class: 0 news, 1
     * tournaments, 2 profile, 3 decks, 4 sounds, 5 tops, 6 premium.
     */
    private void setupViewPager() {
        tournamentsFragment = new TournamentsFragment();
        donateFragment = new DonateFragment();
        newsFragment = new NewsFragment();
        profileFragment = new ProfileFragment();
        topsFragment = new TopsFragment();
        decksFinderFragment = new DecksFinderFragment();
        sfxLibraryFragment = new SFXLibraryFragment();

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(newsFragment, getString(R.string.news));
        adapter.addFragment(tournamentsFragment, getString(R.string.tournament));
        adapter.addFragment(profileFragment, getString(R.string.profile));
        adapter.addFragment(decksFinderFragment, getString(R.string.decks));
        adapter.addFragment(sfxLibraryFragment, getString(R.string.sounds));
        adapter.addFragment(topsFragment, getString(R.string.tops));
        adapter.addFragment(donateFragment, getString(R.string.PREMIUM_LABEL));

        // A limit of 6 keeps all seven pages alive from any position; from page 0, pages 1 to 6
        // are retained. The fragment fields therefore stay usable when their page is off screen.
        viewpagerHome.setOffscreenPageLimit(6);
        viewpagerHome.setAdapter(adapter);
    }

    /**
     * Grants the share reward once: the snackbar, the stored flag and hiding ads happen only while
     * the key is absent. The key's value is not checked, so activeFull writing it also blocks this
     * reward.
     */
    private void shareAndGetRewarded() {
        if (!sharedPrefs.contains(getString(R.string.shareAndRewarded))) {
            DialogsHelper.showSnackBar(coordinator, getString(R.string.share_success), getResources().getColor(R.color.colorAccent));
            ed.putBoolean(getString(R.string.shareAndRewarded), true);
            ed.commit();
            hideAds();
        }

    }

    /**
     * Marks the app as fully unlocked. It hides ads now, stores the premium flag showAds reads and
     * a ciphered order marker, and sets the share reward key so shareAndGetRewarded no longer
     * rewards. A cipher failure is logged and leaves both ciphered values unchanged.
     */
    public void activeFull() {
        hideAds();
        // Committed on its own before the cipher calls, so the premium flag is saved even if
        // ciphering throws and skips the second commit.
        ed.putBoolean("premium_status_key", true).commit();
        try {
            ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher("OrderID"));
            ed.putString(getString(R.string.shareAndRewarded), CipherAES.cipher("true"));
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Firebase whether the UDID node is free. Whatever the answer, the callback sends the
     * current messaging token for this UDID through the current userUdId and then notifies the
     * finish listener when one is set.
     */
    public void checkUDID(String UDID) {
        CheckUDIDListener checkUDIDListener = new CheckUDIDListener() {
            @Override
            public void checkUDIDFromFirebase(boolean isFree) {
                // This instance-id token call returns null when no token has been generated yet,
                // and that null is passed on as is.
                String token = FirebaseInstanceId.getInstance().getToken();
                userUdId.checkFreeFMCTocken(firebaseHelper, UDID, token);
                if (finishFirebaseListener != null) {
                    finishFirebaseListener.finishFirebase(true);
                }
            }
        };
        UserUdId.CheckFreeUDIDNode(UDID, firebaseHelper, checkUDIDListener, userUdId, this);
    }

    public static int getFinishPurchase() {
        return FINISH_PURCHASE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the language screen, the notification topics are resubscribed, the billing
        // singleton is reset and the activity is recreated so the new language applies.
        if (requestCode == ACTIVITY_CHANGE_LANGUAGE) {
            Intent i = new Intent(this, MainActivity.class);
            // No-animation flag, so the finish-and-relaunch swap does not play a transition.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "general_");
            notificationsEnabled = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert), false);
            if (notificationsEnabled) {
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "tournaments_");
            }
            SingletonInAppBilling.Instance().resetSingleton();
            // finish runs before startActivity, so the old instance is already closing when its
            // replacement opens.
            finish();
            startActivity(i);
        } else {
            // A result of OK or CANCELED from either share code grants the reward, so coming back
            // from the share or follow screen by any means counts.
            if ((requestCode == FACEBOOK_REQUEST_CODE || requestCode == TWEET_COMPOSER_REQUEST_CODE) && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
                Utilities.shareAndGetRewarded(this, coordinator, true);
                hideAds();
            } else {
                if (requestCode == FINISH_PURCHASE) {
                    // If the helper does not consume the result, super.onActivityResult is called
                    // a second time for it.
                    if (!SingletonInAppBilling.getmHelper().handleActivityResult(requestCode, resultCode, data)) {
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                    // After a successful purchase the inventory is queried again, and its listener
                    // sets the donation flags and calls activeFull.
                    if (resultCode == RESULT_OK) {
                        try {

                            mHelper.queryInventoryAsync(queryInventoryListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (viewpagerHome.getCurrentItem() == 4) {
                sfxLibraryFragment.processBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private int optionMenuSelected;
    private FragmentManager fm;

    @Optional
    @OnClick({R.id.linMenuSounds, R.id.linPugb, R.id.linMenuDecks, R.id.linApexStats, R.id.linFreeFire, R.id.linLanguage, R.id.linRemoveAds, R.id.linSharerewarded, R.id.iconTwitter,
            R.id.linFstats, R.id.linDeckFinder, R.id.linBrawlmate, R.id.linMenuTops, R.id.linMenuTournament, R.id.linMenuNews, R.id.linMenuProfile, R.id.linPrivacyPolicy, R.id.linTournamentFinder,
            R.id.iconFacebook, R.id.iconInstagram, R.id.linRateUs, R.id.linFeedback, R.id.linMenuDonateUs, R.id.imgOpenMenu, R.id.imgNotificationAlert, R.id.linTFT, R.id.linLatestGames,})
    public void onViewClicked(View view) {

        // The drawer closes first for any bound click; the bell and the open-menu icon go through
        // this check too.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        switch (view.getId()) {
            // Switches to page 4 and asks the sounds fragment to load its list directly, not
            // waiting for a page callback.
            case R.id.linMenuSounds:
                optionMenuSelected = R.id.linMenuSounds;
                viewpagerHome.setCurrentItem(4);
                sfxLibraryFragment.getMusicList();
                break;
            // Each of these drawer entries opens the store listing for a package id kept in a
            // string resource.
            case R.id.linPugb:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_Pugb));
                break;
            case R.id.linApexStats:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.linkApex));
                break;
            case R.id.linFreeFire:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_FreeFire));
                break;
            case R.id.linFstats:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_fstats));
                break;
            case R.id.linTournamentFinder:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_TournamentFinder));
                break;
            case R.id.linDeckFinder:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_DeckFinder));
                break;
            case R.id.linBrawlmate:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_Brawlmate));
                break;
            case R.id.linRateUs:
                Popup.RatePopup(this);
                break;
            case R.id.linFeedback:
                Popup.Feedback(this);
                break;
            case R.id.linTFT:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_TFT));
                break;
            // Opens the profile URI for a result, so coming back produces a reward through
            // onActivityResult. If that start throws, the web URI opens with plain startActivity
            // and no reward follows.
            case R.id.iconTwitter:
                try {
                    Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter_profile)));
                    startActivityForResult(twitter, TWEET_COMPOSER_REQUEST_CODE);

                } catch (Exception e) {
                    Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter)));
                    startActivity(twitter);
                }
                break;
            // Both attempts use plain startActivity, so this path never produces a result with the
            // Facebook request code.
            case R.id.iconFacebook:
                try {
                    Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook_profile)));
                    startActivity(facebook);
                } catch (Exception e) {
                    Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook)));
                    startActivity(facebook);
                }
                break;
            case R.id.iconInstagram:
                Utilities.goToLinks(this, getString(R.string.follow_us_instagram));
                break;
            case R.id.linMenuDonateUs:
                // Both the donate entry and the remove-ads entry open page 6; they differ only in
                // the id saved in optionMenuSelected.
                optionMenuSelected = R.id.linMenuDonateUs;
                viewpagerHome.setCurrentItem(6);
                break;
            case R.id.linRemoveAds:
                optionMenuSelected = R.id.linRemoveAds;

                viewpagerHome.setCurrentItem(6);
                break;
            case R.id.linMenuDecks:
                optionMenuSelected = R.id.linMenuDecks;
                // Page 3 is shown and its decks are set right away, next to what the page callback
                // does.
                viewpagerHome.setCurrentItem(3);
                decksFinderFragment.setDecks();
                break;
            case R.id.linMenuTops:
                optionMenuSelected = R.id.linMenuTops;
                viewpagerHome.setCurrentItem(5);
                if (topsFragment != null) {
                    topsFragment.setPlayersFeatures();
                }
                break;
            case R.id.linMenuTournament:
                optionMenuSelected = R.id.linMenuTournament;
                viewpagerHome.setCurrentItem(1);

                break;

            case R.id.linMenuNews:

                optionMenuSelected = R.id.linMenuNews;
                viewpagerHome.setCurrentItem(0);

                break;

            case R.id.linMenuProfile:
                optionMenuSelected = R.id.linMenuProfile;

                viewpagerHome.setCurrentItem(2);

                break;
            case R.id.linPrivacyPolicy:
                Utilities.goToLinks(this, getString(R.string.privacy_policy_url));
                break;
            case R.id.linSharerewarded:
                // The dialog shown is the one newInstance returns; the instance built with new is
                // only used to call it.
                ShareDialogFragment fragmentShare = new ShareDialogFragment();
                fm = getSupportFragmentManager();
                fragmentShare.newInstance().show(fm, "share dialog");
                break;
            case R.id.linLanguage:
                // Started with the language request code, so onActivityResult restarts the
                // activity when the settings screen returns.
                Intent intentSettings = new Intent(this, LanguageSettingsActivity.class);
                startActivityForResult(intentSettings, ACTIVITY_CHANGE_LANGUAGE);
                break;
            case R.id.linLatestGames:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_latestgames));
                break;
            case R.id.imgNotificationAlert:
                // The interstitial counter runs before the toggle. The stored value is read, the
                // icon and snackbar show the opposite state, the topic subscription is set to it
                // and it is saved. Example: stored false gives the on icon, subscribes to
                // tournaments_ and stores true.
                Utilities.AddInterstitialWithCount(this);
                notificationsEnabled = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert), false);
                if (notificationsEnabled) {
                    imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_off));
                    DialogsHelper.showSnackBar(coordinator, getString(R.string.notifications_off_message), getResources().getColor(R.color.alert_snackbar));
                } else {
                    imgNotificationAlert.setImageDrawable(getDrawable(R.drawable.notifications_on));
                    DialogsHelper.showSnackBar(coordinator, getString(R.string.notifications_on_message), getResources().getColor(R.color.colorAccent));
                }
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, !notificationsEnabled, "tournaments_");
                ed.putBoolean(getString(R.string.preferences_notification_alert), !notificationsEnabled);
                ed.commit();
                break;
            case R.id.imgOpenMenu:
                drawer.openDrawer(Gravity.START);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("clashMate", "onPause");
        firebaseHelper.getDatabase().goOffline();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!profileFragment.isAdded()) {

            // If the fragment is not attached demand a refresh
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        } else {
            if (viewpagerHome.getCurrentItem() == 2) {
                if (profileFragment != null) {
                    profileFragment.process();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        firebaseHelper.getDatabase().goOnline();
        FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "general_");
        notificationsEnabled = sharedPrefs.getBoolean(getString(R.string.preferences_notification_alert), false);
        if (notificationsEnabled) {
            FirebaseHelper.subscribeUnsubscribeGeneralTopic(this, true, "tournaments_");
        }
        setUserUdID();
        // Only when page 0 is showing, the selected option is set to the tournament entry and the
        // pay tournaments list is reset if it exists.
        if (viewpagerHome != null && (viewpagerHome.getCurrentItem() == 0)) {
            optionMenuSelected = R.id.linMenuTournament;
            if (tournamentsFragment != null && tournamentsFragment.getPayTournamentsFragment() != null) {
                tournamentsFragment.getPayTournamentsFragment().resetTournaments();
            }
        }


    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    /**
     * Forwards the tag to the tops fragment's player search.
     */
    public void processProfileFromTopFragment(String tagPlayer) {
        topsFragment.searchPlayerByTag(tagPlayer);
    }

    /**
     * Returns the shared editor, not a new one, so a commit made here or by the caller writes
     * every pending change from both.
     */
    public SharedPreferences.Editor getEd() {
        return ed;
    }

    /**
     * Replaces only the helper; mAuth, read in onCreate, keeps the instance it got from the helper
     * that was in place then.
     */
    public void setFirebaseHelper(FirebaseHelper firebaseHelper) {
        this.firebaseHelper = firebaseHelper;
    }

    /**
     * Builds a new UserUdId from the stored language and the current timestamp. With no stored uid
     * it only starts sign-in. Otherwise it deciphers the uid, runs the UDID and token checks,
     * refreshes pay tournaments and notifies the finish listener.
     */
    public void setUserUdID() {
        userUdId = new UserUdId(sharedPrefs.getString(getResources().getString(R.string.language_settings), ""), Utilities.getCurrentTimeStamp());
        if (!sharedPrefs.contains(getString(R.string.userFirebase))) {
            authUserToFirebase();
        } else {
            String token = FirebaseInstanceId.getInstance().getToken();
            String uidCiphered = sharedPrefs.getString(getString(R.string.userFirebase), "");
            try {
                // A decipher failure skips both Firebase checks, but the refresh and the finish
                // notification below still run.
                String uid = CipherAES.decipher(uidCiphered);
                checkUDID(uid);
                // This token check runs right away here, and checkUDID's callback sends the token
                // again once Firebase answers.
                userUdId.checkFreeFMCTocken(firebaseHelper, uid, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tournamentsFragment != null && tournamentsFragment.getPayTournamentsFragment() != null) {
                tournamentsFragment.getPayTournamentsFragment().onRefresh();
            }
            if (finishFirebaseListener != null) {
                finishFirebaseListener.finishFirebase(true);
            }
        }
    }

    public void setmServiceConn() {
        // The connection asks the billing service for SKU details as soon as it binds and pushes
        // any prices found into the singleton and the donate page.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                inAppBillingService = null;

            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                inAppBillingService = IInAppBillingService.Stub.asInterface(service);
                if (inAppBillingService != null) {
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", SingletonInAppBilling.getSKUList());
                    try {
                        // Uses billing API version 3 and the "inapp" item type for the SKU list
                        // held by the singleton.
                        skuDetailsProducts = inAppBillingService.getSkuDetails(
                                3, getPackageName(), "inapp", querySkus);
                        valsPackage = new String[2];
                        // The first element of each result is the price. A null there leaves the
                        // price already stored for that SKU unchanged.
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageCandy());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_CANDY(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageFood());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_FOOD(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageDinner());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage_DINNER(valsPackage[0]);
                        }

                        // Called once after all three SKUs have been handled, so the donate page
                        // refreshes with the full set of prices.
                        donateFragment.setPrices();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    /**
     * Starts as an empty model, so getProfileModel does not return null unless null is passed to
     * setProfileModel.
     */
    private ProfileModel profileModel = new ProfileModel();

    public CoordinatorLayout getCoordinator() {
        return coordinator;
    }

    public long getGLOBAL_TIMEOUT() {
        return GLOBAL_TIMEOUT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
        SingletonInAppBilling.Instance().resetSingleton();
    }

    public void setValueEventListenerPaid(ValueEventListener valueEventListenerPaid) {
        this.valueEventListenerPaid = valueEventListenerPaid;
    }

    public ValueEventListener getValueEventListenerPaid() {
        return valueEventListenerPaid;
    }

    /**
     * Stored only through its setter and handed back through its getter; this class never attaches
     * it to a query.
     */
    ValueEventListener valueEventListenerPaid;

    /**
     * Non-null only when onCreate found sign-in still needed; onStart and onStop check it before
     * adding or removing it.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;

    @Override
    public void onStart() {
        super.onStart();
        if (mAuthListener != null) {
            mAuth.addAuthStateListener(mAuthListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * Hides any loading indicator and shows the no-internet snackbar; nothing happens when the
     * dialogs helper has not been created.
     */
    public void noInternet() {
        if (dialogsHelper != null) {
            dialogsHelper.hideLoading();
            DialogsHelper.showSnackBar(coordinator, getResources().getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
        }
    }

    public FirebaseHelper getFirebaseHelper() {
        return firebaseHelper;
    }

    public ViewPager getViewpagerHome() {
        return viewpagerHome;
    }

    public ImageView getImgRefreshProfile() {
        return imgRefreshProfile;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }
}
