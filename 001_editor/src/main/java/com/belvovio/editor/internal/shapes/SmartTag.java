/*
 * A single smart tag on a cell. Its URI and name are read from a SmartTagInfo taken from the
 * workbook's shared smart tag types, while its properties, deleted flag and link flag belong to
 * the tag itself.
 */
package com.belvovio.editor.internal.shapes;

public class SmartTag {
    private SmartTagCollection collection;
    private boolean deleted;
    private boolean linked;
    private SmartTagInfo info;
    private SmartTagPropertyCollection properties;


    /**
     * Starts with an empty property collection and no info; getUri and getName need info, set by
     * SmartTagCollection.add or setLink, before they are called.
     */
    SmartTag(SmartTagCollection collection) {
        this.collection = collection;
        properties = new SmartTagPropertyCollection();
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        deleted = value;
    }

    boolean isLinked() {
        return linked;
    }

    void setLinked(boolean value) {
        linked = value;
    }

    SmartTagInfo getInfo() {
        return info;
    }

    void setInfo(SmartTagInfo value) {
        info = value;
    }

    public SmartTagPropertyCollection getProperties() {
        return properties;
    }

    public void setProperties(SmartTagPropertyCollection value) {
        properties = value;
    }

    public String getUri() {
        return info.getUri();
    }

    public String getName() {
        return info.getName();
    }

    /**
     * Adds the pair to the workbook's smart tag types through the owning collection's setting and
     * worksheet, then points this tag at the entry with the returned id; properties are untouched.
     */
    public void setLink(String uri, String name) {
        int id = collection.getSetting().getWorksheet().worksheets.getSmartTagTypes().add(uri, name);
        info = collection.getSetting().getWorksheet().worksheets.getSmartTagTypes().get(id);
    }
}
