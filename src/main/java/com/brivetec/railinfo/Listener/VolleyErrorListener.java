/*
 * Reports any Volley failure to a screen by calling updateUi with false, the action code fixed at
 * construction and the error's string form, so the screen knows which request failed.
 */
package com.brivetec.railinfo.Listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivetec.railinfo.widget.IScreen;

public class VolleyErrorListener implements Response.ErrorListener
{

    private final IScreen screen;
    private final int action;

    public VolleyErrorListener(IScreen screen, int action)
    {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        screen.updateUi(false, action, error.toString());
    }

}
