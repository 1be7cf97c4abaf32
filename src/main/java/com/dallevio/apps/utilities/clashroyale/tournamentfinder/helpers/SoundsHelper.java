/*
 * Downloads a sound file over Retrofit and, once Utilities.saveToDisk reports a saved path, either
 * shares it or registers it in MediaStore as the default ringtone or notification. getSound runs
 * asynchronously, and every failure path (HTTP error, network failure, failed save) calls
 * MainActivity.noInternet when a context is present. setRingtone updates an existing MediaStore
 * row for the path or inserts a new one, sets it as the default for the given type, and then bumps
 * the rewarded counter and shows a success toast.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.api.ApiConfig;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishGetSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SoundsHelper {

    /**
     * Downloads category + soundName under the base URL by plain concatenation, so category needs
     * its trailing "/". For example, "x/" + "a.ogg" gives ".../x/a.ogg". With setAsSystemSound false the
     * saved file is shared; with true it is set as the system sound given by typeToSet. The
     * context is cast to MainActivity when an error is reported.
     */
    public static void getSound(final String category, final String soundName, final Context context, final boolean setAsSystemSound, final int typeToSet){
        // The base URL can be overridden by a system property. Retrofit requires a base URL that
        // ends in "/".
        final String BASE_URL = System.getProperty("sounds.base.url", "https://sounds.example/");

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL);

        Retrofit retrofit = builder.build();

        ApiConfig client = retrofit.create(ApiConfig.class);
        Call<ResponseBody> call = client.downloadSoundFile("soundteq/clashroyale/" + category + soundName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A non-2xx response is treated the same as no connection, and nothing is saved.
                if (!response.isSuccessful()) {
                    if(context != null)
                    ((MainActivity)context).noInternet();
                    return;
                }

                Utilities.saveToDisk(context, response.body(), new FinishGetSoundListener() {
                    @Override
                    public void getSound(boolean success, String path) {
                        if(context != null) {

                            if (success) {
                                if(!setAsSystemSound){
                                    Utilities.shareFile(context,path);
                                }else{
                                    // Any exception from MediaStore or RingtoneManager is only
                                    // logged here, so the user gets neither an error message nor
                                    // the success toast.
                                    try {
                                        setRingtone(context, path, typeToSet,category);
                                    }catch (Exception e){
                                        Log.d("","error: " + e.getMessage());
                                    }
                                }

                            } else {
                                if(context != null)
                                    ((MainActivity)context).noInternet();
                            }
                        }
                    }
                }, soundName);

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("fail","");
                if(context != null)
                    ((MainActivity)context).noInternet();
            }
        });

    }

    /**
     * Builds the title from the category, with "/" turned into spaces, plus the file name without
     * ".ogg" and with underscores turned into spaces. For example, category "x/" and "a_b.ogg"
     * give "x a b".
     */
    static void setRingtone(Context context, String path, int soundType,String category){

        // Code for the Ringtone
        if (path == null) return;
        File file = new File(path); // path is a string
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, category.replace("/"," ") + file.getName().replace(".ogg","").replace("_", " "));

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // Only the ringtone and notification types set these two flags. For any other type both
        // are left unset, while alarm and music are still set to false.
        switch(soundType){
            case RingtoneManager.TYPE_RINGTONE:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                break;
        }


        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // Looks for an existing MediaStore row with the same file path, so repeated downloads
        // update that row instead of adding a duplicate.
        Cursor c = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);

        if(c!=null && c.moveToFirst() && c.getCount() > 0){
            // The first column of the row is parsed with Long.valueOf as the row id. A non-numeric
            // value throws, and that exception reaches the catch in getSound.
            String id = c.getString(0);
            c.close();

            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA+"=?", new String[]{path});
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            try {
                RingtoneManager.setActualDefaultRingtoneUri(context, soundType, newUri );
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                // On failure this returns early, which skips the reward increment and the toast
                // below.
                return;
            }
        }else{
            if (c != null) c.close();
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newSetUri = context.getContentResolver().insert(newUri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, soundType,newSetUri);
        }

        // Reached only after the update path succeeded or the insert path finished.
        Utilities.incrementRewardedCont(context,false);
        Toast.makeText(context,context.getResources().getText(R.string.SETSOUNDS_SUCCESS_TOAST),Toast.LENGTH_SHORT).show();

        // End ringtone code


    }

}
