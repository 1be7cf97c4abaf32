/*
 * Callback given the entries that MusicListModel.GetMusicList reads, or an empty list when the
 * node has no value or the read is cancelled.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.MusicListModel;

import java.util.List;

public interface FinishMusicListInterface {
    void FinishMusicList(List<MusicListModel> musicListModels);
}
