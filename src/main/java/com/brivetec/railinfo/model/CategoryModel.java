/*
 * Extends BaseResponseModel and adds one list of CategoryDataModel entries, which is stored and
 * returned by reference and starts null.
 */
package com.brivetec.railinfo.model;

import java.util.ArrayList;

public class CategoryModel extends BaseResponseModel
{
    private ArrayList<CategoryDataModel> Data;

    public ArrayList<CategoryDataModel> getData() {
        return Data;
    }

    public void setData(ArrayList<CategoryDataModel> data) {
        Data = data;
    }
}
