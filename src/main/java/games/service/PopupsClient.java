/*
 * Declares one operation that sets the View used for popups and returns a Task.
 */
package games.service;

import android.view.View;

import com.google.android.gms.tasks.Task;

public interface PopupsClient {
    Task<Void> setViewForPopups(View view);

}
