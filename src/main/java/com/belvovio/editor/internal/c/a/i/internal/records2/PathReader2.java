/*
 * Reads a FrameLayout from fixed fields, then a shape block whose parts depend on a field read
 * earlier.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.FrameLayout;

class PathReader2 {

    public static FrameLayout read(BinaryReader2 reader) {
        FrameLayout frameLayout = new FrameLayout();
        frameLayout.setLeft(reader.readInt());
        frameLayout.setTop(reader.readInt());
        frameLayout.setOpacity(reader.readFloat());
        frameLayout.setRowCount(reader.readInt());
        frameLayout.setColumnCount(reader.readInt());
        frameLayout.setPageCount(reader.readInt());
        frameLayout.setLeftMargin(reader.readFloat());
        frameLayout.setRightMargin(reader.readFloat());
        frameLayout.copyHeadersTo(RectArrayReader.readSize(reader).copy());
        frameLayout.copyFootersTo(RectArrayReader.readSize(reader).copy());

        // The left value read first also serves as the part flags for FlagsReader. Left 1 reads a
        // brush, 2 a pen and 3 both, while 0 reads nothing more.
        frameLayout.setBlock(new FlagsReader(frameLayout.getLeft()).read(reader));

        return frameLayout;
    }
}
