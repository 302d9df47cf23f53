package com.brivetec.railinfo.Listener;

import java.util.List;

/**
 * Lets a fragment hand results to its host activity, either as a single string or as a typed list.
 */
public interface OnDataCallBack {
    /**
     * A method fire the call back to it's activity.
     *
     * @param result      a value of intended by a fragment.
     */
    void onDataPass(String result);


    /**
     * A method fire the list value call back to it's activity.
     * @param data a value of intended by a fragment.
     * @param <T> Define class of arrayList.
     */
    <T> void onDataPass(List<T> data);
}
