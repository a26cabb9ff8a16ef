/*
 * Mutable holder for image header values: two Guid2 fields, several strings, a row count, two
 * byte-array tables and a count. The Guid2 setters copy the argument into the object's own Guid2,
 * while the getters return that object itself. The byte tables and the count have setters but no
 * getters.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class ImageHeaderInfo implements Cloneable {
    /**
     * Starts as a new Guid2 so setPageGuid always has a target to copy into; passing null to
     * either Guid2 setter fails when copyTo is called on it.
     */
    private Guid2 pageGuid = new Guid2();
    private String name;
    private String description;
    private int rows;
    private String label;
    private Guid2 resolutionGuid = new Guid2();
    private String extension;
    private byte[][] dataA;
    private byte[][] dataB;
    private int count;

    /**
     * Gets page guid.
     */
    public Guid2 getPageGuid() {
        return pageGuid;
    }

    /**
     * Sets page guid by copying the given value.
     *
     * @param value the guid to copy
     */
    public void setPageGuid(Guid2 value) {
        value.copyTo(pageGuid);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int value) {
        rows = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    /**
     * Gets resolution guid.
     */
    public Guid2 getResolutionGuid() {
        return resolutionGuid;
    }

    /**
     * Sets resolution guid by copying the given value.
     *
     * @param value the guid to copy
     */
    public void setResolutionGuid(Guid2 value) {
        value.copyTo(resolutionGuid);
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String value) {
        extension = value;
    }

    /**
     * Stores the array reference as given, so later changes the caller makes to its rows show up
     * here too.
     */
    public void setDataA(byte[][] value) {
        dataA = value;
    }

    public void setDataB(byte[][] value) {
        dataB = value;
    }

    public void setCount(int value) {
        count = value;
    }
}
