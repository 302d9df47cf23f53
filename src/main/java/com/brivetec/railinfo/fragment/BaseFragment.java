package com.brivetec.railinfo.fragment;

import android.support.v4.app.Fragment;

import com.brivetec.railinfo.widget.IScreen;

/**
 * The support Fragment that screens extend; each one answers the screen contract itself.
 */
public abstract class BaseFragment extends Fragment implements IScreen {

    /**
     * The same update as updateUi, under the contract's other name.
     */
    @Override
    public void handleUiUpdate(boolean isSuccess, int responseCode, Object response) {
        updateUi(isSuccess, responseCode, response);
    }
}
