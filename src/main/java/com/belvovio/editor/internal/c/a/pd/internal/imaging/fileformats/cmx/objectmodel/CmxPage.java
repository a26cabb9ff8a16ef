/*
 * One page of a CMX document: its number, flags, bounding box, float width and height, and its
 * list of layers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CmxPage {

    /**
     * Starts as a default RectangleF rather than null; both accessors pass it through Clone().
     */
    private RectangleF boundBox = new RectangleF();
    private long flags;
    /**
     * Final and created in the constructor, so getLayers always returns the same live list.
     */
    private final IGenericList<CmxLayer> layers;
    private int pageNumber;
    private float width;
    private float height;

    public CmxPage() {
        this.layers = new List<CmxLayer>();
    }

    public final RectangleF getBoundBox() {
        return boundBox.Clone();
    }

    public final void setBoundBox(RectangleF boundBox) {
        this.boundBox = boundBox.Clone();
    }

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public IGenericList<CmxLayer> getLayers() {
        return layers;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final void setPageNumber(int value) {
        pageNumber = value;
    }

    /**
     * CmxImagePage reports this value as its width, and CmxImage uses it for page 0.
     */
    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }
}
