/*
 * Holds a region as a bounding rectangle plus a list of rectangles, filled from either a WMF or an
 * EMF region record. Each read clears the list first, so reading again replaces the old contents
 * instead of appending to them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class RegionRecord implements MetafileRecord {
    private int objectId;
    private Rectangle2 bounds;
    private GenericList<Rectangle2> rectangles;

    public RegionRecord() {
        bounds = Rectangle2.EMPTY.clone();
        rectangles = new GenericList<>();
    }

    public void read(WmfReader reader) {
        reader.readInt16();
        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        short scanGroupCount = reader.readInt16();
        reader.readInt16();
        reader.readRectangle().cloneTo(bounds);
        rectangles.clear();

        // Each scan group gives a count, a top y and a bottom y, then that many pairs of x values
        // and a trailing 16-bit word. For example, ymin 10, ymax 20 and the pair (5, 15) yield a
        // 10 by 10 rectangle at (5, 10).
        for (int i = 0; i < scanGroupCount; i++) {
            int count = reader.readUInt16() & '\uffff';
            int ymin = reader.readUInt16() & '\uffff';
            int ymax = reader.readUInt16() & '\uffff';

            for (int j = 0; j < count; j++) {
                int xmin = reader.readUInt16() & '\uffff';
                int xmax = reader.readUInt16() & '\uffff';
                rectangles.addItem(new Rectangle2(xmin, ymin, xmax - xmin, ymax - ymin));
            }

            reader.readUInt16();
        }

    }

    public void read(EmfReader reader) {
        reader.readInt32();
        reader.readInt32();
        int numberOfRgnDataRects = reader.readInt32();
        reader.readInt32();
        reader.readRectangle().cloneTo(bounds);
        rectangles.clear();

        // The EMF form states its rectangle count directly and stores whole rectangles, and each
        // one is cloned into the list.
        for (int i = 0; i < numberOfRgnDataRects; ++i) {
            rectangles.addItem(reader.readRectangle().clone());
        }

    }

    public int getType() {
        return ObjectType.REGION;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int value) {
        objectId = value;
    }

    Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 bounds) {
        // The argument is copied into the held rectangle, so later changes to it don't reach this
        // record. getBounds, by contrast, hands out the held instance.
        bounds.cloneTo(this.bounds);
    }

    GenericList<Rectangle2> getRectangles() {
        return rectangles;
    }
}
