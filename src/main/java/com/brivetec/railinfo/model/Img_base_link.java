/*
 * Holds four independent strings named as URLs; nothing here joins baseurl with the other three or
 * checks their format.
 */
package com.brivetec.railinfo.model;

public class Img_base_link {
    /**
     * Each value starts null and is stored exactly as its setter receives it, with no trimming,
     * slash handling or validation.
     */
    private String baseurl;
    private String productbundleimgurl;
    private String productimgurl;

    private String categoryimgurl;

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getProductbundleimgurl() {
        return productbundleimgurl;
    }

    public void setProductbundleimgurl(String productbundleimgurl) {
        this.productbundleimgurl = productbundleimgurl;
    }

    public String getProductimgurl() {
        return productimgurl;
    }

    public void setProductimgurl(String productimgurl) {
        this.productimgurl = productimgurl;
    }

    public String getCategoryimgurl() {
        return categoryimgurl;
    }

    public void setCategoryimgurl(String categoryimgurl) {
        this.categoryimgurl = categoryimgurl;
    }
}
