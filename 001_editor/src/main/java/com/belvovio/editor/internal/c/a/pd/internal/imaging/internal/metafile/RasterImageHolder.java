package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * The WMF region object (META_CREATEREGION): its bounds and the rectangles of its scans, each scan a
 * band of rows holding pairs of left and right edges.
 */
class RasterImageHolder implements GdiObject {
    private int objectId;
    private RectangleF2 bounds = new RectangleF2();
    private final ObjectList<RectangleF2> items = new ObjectList<RectangleF2>();

    /**
     * Reads the Region object: nextInChain, objectType, objectCount, regionSize, scanCount, maxScan,
     * the bounding rectangle (left, top, right, bottom), then each scan: count, top, bottom, count / 2
     * left-right pairs and the count repeated.
     */
    void read(WmfReader reader) {
        reader.readInt16(); // next in chain
        reader.readInt16(); // object type
        reader.readInt32(); // object count
        reader.readInt16(); // region size
        int scanCount = reader.readInt16() & 0xFFFF;
        reader.readInt16(); // max scan
        int left = reader.readInt16();
        int top = reader.readInt16();
        int right = reader.readInt16();
        int bottom = reader.readInt16();
        bounds = new RectangleF2(left, top, right - left, bottom - top);

        items.clear();
        for (int i = 0; i < scanCount; i++) {
            int count = reader.readInt16() & 0xFFFF;
            int scanTop = reader.readInt16();
            int scanBottom = reader.readInt16();
            for (int j = 0; j < count / 2; j++) {
                int scanLeft = reader.readInt16();
                int scanRight = reader.readInt16();
                items.addItem(new RectangleF2(scanLeft, scanTop, scanRight - scanLeft, scanBottom - scanTop));
            }
            reader.readInt16(); // count, repeated
        }
    }

    RectangleF2 getBounds() {
        return bounds;
    }

    void setBounds(RectangleF2 value) {
        bounds = value;
    }

    /**
     * @return the rectangles the region is made of, scan by scan
     */
    ObjectList<RectangleF2> getItems() {
        return items;
    }

    @Override
    public int getRecordType() {
        return GdiObjectType.region;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(int value) {
        objectId = value;
    }
}
