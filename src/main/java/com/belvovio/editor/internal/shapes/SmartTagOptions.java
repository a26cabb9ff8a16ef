/*
 * Holds two smart tag settings with accessors and a copy: whether to embed smart tags, false by
 * default, and a show type code, 0 by default.
 */
package com.belvovio.editor.internal.shapes;

public class SmartTagOptions {
    private boolean embedSmartTags = false;
    private int showType = 0;


    public boolean getEmbedSmartTags() {
        return embedSmartTags;
    }


    public void setEmbedSmartTags(boolean value) {
        embedSmartTags = value;
    }


    public int getShowType() {
        return showType;
    }


    public void setShowType(int value) {
        showType = value;
    }


    /**
     * Copies both values from another instance, which must not be null.
     */
    void copyFrom(SmartTagOptions from) {
        showType = from.showType;
        embedSmartTags = from.embedSmartTags;
    }
}
