/*
 * Links a drawing container and its shape collection to a BlockCursor header and writes a fixed
 * run of binary records from the header's values. The header's start value, masked to 16 bits, is
 * matched against the container's anchor ids to find a position, which also gives the identifier
 * offset written into the last record. writeShape and writeShapeWithData call shift on the header
 * and then copy its end value into the shape's record as its id. computeSize and getTotalSize add
 * up byte counts from the shapes and from the header and options block.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShapeHandle {
    private BlockCursor header;
    private ByteBlock2 optionsBlock;
    private DrawingGroup container;
    private ShapeCollection shapes;

    ShapeHandle(ShapeCollection shapes, DrawingGroup container, int index) {
        this.container = container;
        this.shapes = shapes;
        this.header = new BlockCursor(index);
    }

    ShapeHandle(ShapeCollection shapes, DrawingGroup container, int index, int extra) {
        this.container = container;
        this.shapes = shapes;
        this.header = new BlockCursor(index, extra);
    }

    DrawingGroup getContainer() {
        return this.container;
    }

    WorksheetCollection getWorksheets() {
        return this.shapes.k();
    }

    int findSheetIndex() {
        ArrayList list = this.container.getConverter().getAnchors();
        for (int i = 0; i < list.size(); ++i) {
            // Compares against the low 16 bits of the header start and returns -1 when no anchor
            // matches.
            if (((ShapeAnchor) list.get(i)).id == (this.getHeader().getStart() & '\uffff')) {
                return i;
            }
        }

        return -1;
    }

    void placeAt(int index) {
        this.getHeader().reset(this, this.getContainer(), index);
    }

    int writeShapeWithData(Shape shape, byte[] data) {
        this.getHeader().shift(this.getContainer(), 1);
        shape.Z().getRecord().setId(this.getHeader().getEnd());
        // Null data returns 0; otherwise the result is the index from addNamedBlock plus one.
        return data != null ? this.container.addNamedBlock(data, null) + 1 : 0;
    }

    void writeShape(Shape shape) {
        this.getHeader().shift(this.getContainer(), 1);
        shape.Z().getRecord().setId(this.getHeader().getEnd());
    }

    BlockCursor getHeader() {
        return this.header;
    }

    ByteBlock2 getOptions() {
        // Created on first request; getTotalSize counts it only once it exists.
        if (this.optionsBlock == null) {
            this.optionsBlock = new ByteBlock2();
        }

        return this.optionsBlock;
    }

    long computeSize() {
        // Starts at 48 bytes and adds 90 per entry for shapes whose af() is true. Example: a type
        // 20 ComboBox holding an AutoFilter whose i() is 3 adds 270, so with one more such shape
        // of another type the total is 48 + 270 + 90 = 408.
        long size = 48L;

        for (Shape shape : (Iterable<Shape>) this.shapes) {
            if (shape.af()) {
                switch (shape.getMsoDrawingType()) {
                    case 20:
                        Object objectPr = ((ComboBox) shape).a();
                        if (objectPr instanceof AutoFilter) {
                            size += (long) (((AutoFilter) objectPr).i() * 90);
                        } else if (objectPr instanceof PivotTable) {
                            size += (long) (((PivotTable) objectPr).getPageFields().getCount() * 90);
                        } else {
                            size += 90L;
                        }
                        break;
                    default:
                        size += 90L;
                }
            } else {
                // Shapes whose af() is false add their own ae() count instead.
                size += (long) shape.ae();
            }
        }

        return size;
    }

    int getTotalSize() {
        // The header's default size plus 16, plus the options length once the block exists.
        int size = this.getHeader().getDefaultSize() + 8 + 8;
        if (this.optionsBlock != null) {
            size += this.optionsBlock.getLength();
        }

        return size;
    }

    int getIdentifierOffset() {
        ArrayList list = this.container.getConverter().getAnchors();
        for (int i = 0; i < list.size(); ++i) {
            if (((ShapeAnchor) list.get(i)).id == (this.getHeader().getStart() & '\uffff')) {
                // The offset grows in steps of 0x400 per anchor position: a match at index 2 gives
                // 3072, and no match gives 0x400, the same as index 0.
                return (i + 1) * 0x400;
            }
        }

        return 0x400;
    }

    /**
     * Writes six 8-byte headers and their payloads from offset onward, 80 bytes in all, and
     * returns the offset just past them. In each header, bytes 2 and 3 hold a two-byte code such
     * as 2, -16, and bytes 4 to 7 hold a value. Bytes not assigned here keep whatever the buffer
     * already holds.
     */
    int writeShapeRecords(byte[] bytes, int offset, int containerSize, int shapeId) {
        // Записываем container.
        bytes[offset] = 15;
        bytes[offset + 2] = 2;
        bytes[offset + 3] = -16;
        System.arraycopy(ByteConverter2.toBytes(containerSize), 0, bytes, offset + 4, 4);
        offset += 8;

        // Записываем cursor-запись.
        System.arraycopy(ByteConverter2.toBytes((this.getHeader().getStart() << 4) | 0), 0, bytes, offset, 2);
        bytes[offset + 2] = 8;
        bytes[offset + 3] = -16;
        bytes[offset + 4] = 8;

        offset += 8;

        // 8-byte payload of the preceding header: the header mode, then its end value.
        System.arraycopy(ByteConverter2.toBytes(this.getHeader().getMode()), 0, bytes, offset, 4);
        System.arraycopy(ByteConverter2.toBytes(this.getHeader().getEnd()), 0, bytes, offset + 4, 4);

        offset += 8;

        bytes[offset] = 15;
        bytes[offset + 2] = 3;
        bytes[offset + 3] = -16;

        System.arraycopy(ByteConverter2.toBytes(shapeId), 0, bytes, offset + 4, 4);
        offset += 8;

        bytes[offset] = 15;
        bytes[offset + 2] = 4;
        bytes[offset + 3] = -16;
        bytes[offset + 4] = 40;

        offset += 8;

        bytes[offset] = 1;
        bytes[offset + 2] = 9;
        bytes[offset + 3] = -16;
        bytes[offset + 4] = 16;

        // Steps over this header and its 16-byte payload, which is left unwritten.
        offset += 24;

        bytes[offset] = 2;
        bytes[offset + 2] = 10;
        bytes[offset + 3] = -16;
        bytes[offset + 4] = 8;

        offset += 8;

        // Payload of the last header: the identifier offset, then the value 5 in the byte after
        // it.
        System.arraycopy(ByteConverter2.toBytes(this.getIdentifierOffset()), 0, bytes, offset, 4);
        bytes[offset + 4] = 5;

        offset += 8;

        return offset;
    }
}
