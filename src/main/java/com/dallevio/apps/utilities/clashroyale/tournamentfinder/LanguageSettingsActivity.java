/*
 * Shows a list of languages and saves the one the user taps as the app's language. On creation,
 * Language applies the current language, inflates the settings layout and binds its views. It then
 * builds one ItemSettings per entry of the languages array, marking as selected the entry whose
 * symbol at the same index in language_simbol equals the saved language setting. The click
 * callback unsubscribes the general_ and tournaments_ topics, stores the chosen symbol under both
 * the language and news-language keys, sets the locale, commits and closes the screen.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.LocaleHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ItemSettings;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingsActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.toolbarback)
    Toolbar toolbarback;

    @BindView(R.id.tittle)
    TextView tittle;

    Boolean selectedFlag = false;
    private RecyclerViewAdapter recyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager ;
    @BindView(R.id.relContent)
    RelativeLayout relContent;

    private SharedPreferences sharedPrefs;

    /**
     * Runs the whole screen setup, so ChangeLanguage is called before setContentView, and
     * ButterKnife.bind must come after it because binding looks up views in the inflated layout.
     */
    private void Language() {

        Utilities.ChangeLanguage(this);
        final Window window = this.getWindow();
        Utilities.colorStatusBar(this.getApplication(), window);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);

        List<ItemSettings> itemSettings;
        String[] languages = getResources().getStringArray(R.array.languages);
        final String[] languageSymbols = getResources().getStringArray(R.array.language_simbol);
        itemSettings = new ArrayList<>(languages.length);

        // The two arrays are paired by index, so language_simbol must have at least as many
        // entries as languages. For example, if the saved symbol equals languageSymbols[2], only
        // the third item is created as selected.
        for (int i = 0; i < languages.length; i++) {
            itemSettings.add(new ItemSettings(languages[i].toUpperCase(),
                    sharedPrefs.getString(getString(R.string.language_settings), "").equals(languageSymbols[i])));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The position passed back is an index into the same paired arrays, so it picks the symbol
        // matching the tapped label.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(itemSettings, new ItemClickInterface() {
            @Override
            public void onItemClicked(int position) {
                //we delete all the suscription to the tournament from the old language
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(LanguageSettingsActivity.this, false, "general_");
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(LanguageSettingsActivity.this, false, "tournaments_");

                // Both language keys get the same symbol, and commit writes synchronously, so the
                // value is stored before finish closes the screen.
                SharedPreferences.Editor editor = LanguageSettingsActivity.this.getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE).edit();
                editor.putString(LanguageSettingsActivity.this.getString(R.string.language_settings), languageSymbols[position]);
                editor.putString(LanguageSettingsActivity.this.getString(R.string.language_news_settings), languageSymbols[position]);
                LocaleHelper.setLocale(LanguageSettingsActivity.this, languageSymbols[position]);
                editor.commit();
                LanguageSettingsActivity.this.tittle.setText(getString(R.string.settings_option_select_lenguage));
                LanguageSettingsActivity.this.finish();
            }

            // Has no effect for this list.
            @Override
            public void onItemDelete() {
            }

        }, LanguageSettingsActivity.this);


        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The toolbar's back control closes the screen without changing the saved language.
     */
    @OnClick(R.id.toolbarback)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Language();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }
}
