/*
 * Callback interface with one method receiving a list of NewsModel entries.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.NewsModel;

import java.util.List;

public interface FinishNewsListener {
    void finishFirebaseNews(List<NewsModel> newsModels);
}
