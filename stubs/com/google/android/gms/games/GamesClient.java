// Stand-in for Play Games: the popup view is accepted and not used.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;

public class GamesClient {
    public Task<Void> setViewForPopups(View view) {
        return new Task<>(null, null);
    }
}
