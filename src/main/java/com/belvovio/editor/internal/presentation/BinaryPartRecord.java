/*
 * A mutable record that pairs a byte payload with its source part, its target part and a content
 * type. Every setter stores the reference as given, with no checks, and every field starts out
 * null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.GraphicData2;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class BinaryPartRecord extends SegmentInfo {

    private byte[] data;

    private ItemGroup sourcePart;

    private ItemGroup targetPart;

    private GraphicData2 contentType;

    public ItemGroup getTargetPart() {
        return targetPart;
    }

    public void setTargetPart(ItemGroup targetPart) {
        this.targetPart = targetPart;
    }

    public ItemGroup getSourcePart() {
        return sourcePart;
    }

    public void setSourcePart(ItemGroup sourcePart) {
        this.sourcePart = sourcePart;
    }

    public GraphicData2 getContentType() {
        return contentType;
    }

    public void setContentType(GraphicData2 contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to its contents is seen by
     * this record and by later callers.
     */
    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }
}
