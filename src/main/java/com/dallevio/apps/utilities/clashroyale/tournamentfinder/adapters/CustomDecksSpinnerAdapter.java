/*
 * Feeds a spinner with DecksTypeModel entries, each row showing a localised deck name and an
 * optional icon. The name's language follows the value saved under language_settings by the splash
 * screen, and the icon is found by name among the app's drawables.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksTypeModel;

import java.util.List;

public class CustomDecksSpinnerAdapter extends BaseAdapter {
    Context context;
    /**
     * A raw List, so each entry is cast to DecksTypeModel where it is read.
     */
    List decks;
    LayoutInflater inflater;

    public CustomDecksSpinnerAdapter(Context applicationContext, List<DecksTypeModel> decks) {
        this.context = applicationContext;
        this.decks = decks;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return decks.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing the view passed in.
        view = inflater.inflate(R.layout.item_spinners_decks, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);

        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // The language is read again for each row; a missing value ("") or anything other than ru,
        // es or fr shows the English name.
        if(sharedPrefs.getString(context.getString(R.string.language_settings),"").compareTo("ru") == 0)
        {
            names.setText(((DecksTypeModel)decks.get(i)).getName_ru());
        }
        else if(sharedPrefs.getString(context.getString(R.string.language_settings),"").compareTo("es") == 0) {
            names.setText(((DecksTypeModel)decks.get(i)).getName_es());
        }
        else if(sharedPrefs.getString(context.getString(R.string.language_settings),"").compareTo("fr") == 0) {
            names.setText(((DecksTypeModel)decks.get(i)).getName_fr());
        }
        else{
            names.setText(((DecksTypeModel)decks.get(i)).getName_en());
        }

        // An empty icon name leaves whatever image the row layout defines.
        if(!((DecksTypeModel)decks.get(i)).getIcon().isEmpty())
        {
            //Get Image Icon
           String name = ((DecksTypeModel)decks.get(i)).getIcon().toLowerCase();
            // Names containing "double" get a suffix, e.g. "Double" becomes "double_icon".
            if(name.contains("double")){
                name = name + "_icon";
            }

            // getIdentifier returns 0 when no drawable has that name, in which case the icon is
            // left unchanged.
            int drawableIds = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if( drawableIds != 0)
                icon.setImageResource(drawableIds);
        }

        return view;
    }
}
