/*
 * Background task that sends a GET to the model's URL and closes the reply stream without reading
 * it.
 */
package com.mobcent.share.action;

import android.os.AsyncTask;

import com.mobcent.share.model.SharePointsModel;

import java.io.IOException;
import java.net.URL;

/** Asks the forum to credit a share's points. */
public class GetSharePointTask extends AsyncTask<Void, Void, Void> {

    private SharePointsModel model;

    public GetSharePointTask(SharePointsModel model) {
        this.model = model;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Opening the stream is what sends the request; an IOException is swallowed and the
            // task still returns null.
            new URL(model.getUrl()).openStream().close();
        } catch (IOException e) {
        }
        return null;
    }
}
