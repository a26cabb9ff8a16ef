package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * The region of an enhanced metafile record (the RegionData object): a header with the bounds,
 * then the rectangles the region is made of.
 */
class RegionData extends RasterImageHolder {
    /**
     * Reads the header (size, type, rectangle count, size of the rectangle data, bounds), then the
     * rectangles, each as left, top, right and bottom.
     */
    void read(LeaderContextData reader) {
        reader.readInt32(); // header size
        reader.readInt32(); // type: rectangles
        int count = reader.readInt32();
        reader.readInt32(); // size of the rectangle data
        setBounds(reader.readRectangle());
        getItems().clear();
        for (int i = 0; i < count; i++) {
            getItems().addItem(reader.readRectangle());
        }
    }
}
