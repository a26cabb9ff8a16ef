package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathFigure;

import java.util.List;

/**
 * The data resource.
 */
public class Resource extends BaseRecord {
    /**
     * The name.
     */
    private String name;

    /**
     * The data.
     */
    private byte[] data;

    /**
     * The children array.
     */
    private ElementProperties[] children;

    /**
     * The size.
     */
    private int size;

    /**
     * The entries.
     */
    private final ObjectList<PathFigure> entries = new ObjectList<PathFigure>();

    /**
     * Gets the name.
     *
     * @return The name.
     */
    @Deprecated
    public final String getPageIndex() {
        // getPageIndex returns name; setPageIndex writes size, which getLength returns.
        return name;
    }

    /**
     * Sets the name.
     *
     * @param value The name.
     */
    @Deprecated
    public final void setName(String value) {
        name = value;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    @Deprecated
    public final byte[] getRotation() {
        // getRotation returns the data bytes and getOffset returns the children array, both by
        // reference.
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    @Deprecated
    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets the children array.
     *
     * @return The children array.
     */
    @Deprecated
    public final ElementProperties[] getOffset() {
        return children;
    }

    /**
     * Sets the children array.
     *
     * @param value The children array.
     */
    @Deprecated
    public final void setChildren(ElementProperties[] value) {
        children = value;
    }

    /**
     * Gets the size.
     *
     * @return The size.
     */
    @Deprecated
    public final int getLength() {
        return size;
    }

    /**
     * Sets the size.
     *
     * @param value The size.
     */
    @Deprecated
    public final void setPageIndex(int value) {
        size = value;
    }

    /**
     * Gets the entries.
     *
     * @return The entries.
     */
    protected final List<PathFigure> isCompressed() {
        // Converts entries via ObjectList.toJava on each call; this view is protected, unlike
        // getPosition.
        return ObjectList.toJava(getPosition());
    }

    /**
     * Gets the entries.
     *
     * @return The entries.
     */
    public final ObjectList<PathFigure> getPosition() {
        // Returns the held list itself, so items added through it and through addEntry go into the
        // same entries.
        return entries;
    }

    /**
     * Adds entry to the resource.
     *
     * @param entry The entry to add.
     */
    public final void addEntry(PathFigure entry) {
        // Appends to the same list that getPosition returns.
        getPosition().addItem(entry);
    }
}
