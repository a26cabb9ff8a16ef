/*
 * Builds the byte payload of one record made of nested drawing records, each with an 8-byte
 * header, then writes it out in chunks. Several paths fill the shared data and size fields: raw
 * bytes, an empty header from reset, whole collections through writeShapes or prepareBuffer, and a
 * fixed property template through writeShapeRecord and the property writers. Single shapes go
 * through writeShape, which hands off to writeShapeBody, writeBounds or writeChildAnchor. write
 * serialises whatever data and size hold at the time it runs, and trailer bytes are added after
 * the shape data when present.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Writes escher shape records.
 */
class EscherShapeWriter extends RecordBase2 {
    /**
     * Escher data that is written after the shape records.
     */
    EscherTrailer trailer;
    /**
     * Byte count that write emits from data. It is also the end from which the property writers
     * measure their value area. Most paths set it to data.length, but writeShapeRecord at a
     * non-zero offset leaves it unchanged.
     */
    int size;

    EscherShapeWriter(EscherTrailer trailer) {
        setType(0xEC);

        // A null trailer, or one whose bytes are null, adds nothing to any size or to the output.
        this.trailer = trailer;
    }

    /**
     * Stores raw escher bytes.
     */
    void setRawBytes(byte[] buffer, int offset, int length) {
        // size follows the copied length, so write emits exactly length bytes; buffer must hold
        // offset plus length bytes or arraycopy throws.
        size = length;
        data = new byte[size];
        System.arraycopy(buffer, offset, data, 0, length);
    }

    /**
     * Resets record to default value - empty header.
     */
    void reset() {
        // The 8-byte buffer holds only a header; bytes 0, 1 and 4 to 7 stay zero.
        size = 8;
        data = new byte[size];

        // Small escher header.
        data[2] = 13;
        data[3] = (byte) 0xF0;
    }

    /**
     * Writes image records to data buffer.
     */
    void writeShapes(ShapeCollection shapes) {
        ShapeHandle sh = shapes.getShapeHandle();

        // Shapes total size
        int shapesSize = sh.getTotalSize();
        // The anchor area reserves 48 bytes, plus 48 more and the anchor's size for each shape;
        // two shapes with 18-byte anchors give 48 + 66 + 66 = 180.
        int anchorsSize = 48;
        for (int i = 0; i < shapes.getCount(); i++) {
            anchorsSize += 48 + (shapes.get(i).getDrawingRecord().getAnchor().getSize());
        }

        // This local size shadows the field and leaves out the 8-byte header. It is the total
        // passed to writeShapeRecords, while the field gets the buffer length including the
        // header.
        int size = shapesSize + anchorsSize;
        if (trailer != null && trailer.bytes != null) {
            size += trailer.bytes.length;
        }

        this.size = size + 8; // And header in the beginning.
        data = new byte[this.size];

        int offset = 0;

        // The handle writes the leading records and returns the offset where the per-shape anchor
        // blocks begin.
        offset = sh.writeShapeRecords(data, offset, size, anchorsSize);

        for (Shape shape : (Iterable<Shape>) shapes) {
            // Every shape in the collection must be a Picture, otherwise the cast throws
            // ClassCastException.
            Picture pic = (Picture) shape;

            // Record header for blip anchor.
            data[offset] = 0xF;
            data[offset + 2] = 4;
            data[offset + 3] = (byte) 0xF0;
            byte[] recordLength = ByteConverter2.getBytes(pic.getDrawingRecord().getAnchor().getSize() + 0x28);
            System.arraycopy(recordLength, 0, data, offset + 4, 4);
            // Every header takes 8 bytes even where some of its bytes are not written; those keep
            // the zeros of the freshly allocated buffer.
            offset += 8;

            // Anchor header.
            data[offset] = (byte) 0xB2;
            data[offset + 1] = 4;
            data[offset + 2] = 0xA;
            data[offset + 3] = (byte) 0xF0;
            data[offset + 4] = 8;
            offset += 8;

            // Anchor id.
            byte[] id = ByteConverter2.getBytes(pic.getDrawingRecord().getShapeInfo().getId());
            System.arraycopy(id, 0, data, offset, 4);
            byte[] styles = ByteConverter2.getBytes(pic.getDrawingRecord().getShapeInfo().getFlags());
            System.arraycopy(styles, 0, data, offset + 4, 4);
            offset += 8;

            // Anchor.
            offset += pic.getDrawingRecord().getAnchor().write(shape, data, offset, false);

            // Header for anchor bounds.
            data[offset + 2] = 0x10;
            data[offset + 3] = (byte) 0xF0;
            data[offset + 4] = 8;
            offset += 8;

            // Anchor bounds.
            byte[] bytes = ByteConverter2.getBytes(pic.getWidth());
            System.arraycopy(bytes, 0, data, offset, 4);
            bytes = ByteConverter2.getBytes(pic.getHeight());
            System.arraycopy(bytes, 0, data, offset + 4, 4);
            offset += 8;
        }

        // The trailer follows the last anchor block and fills the room counted for it in the
        // buffer size above.
        if (trailer != null && trailer.bytes != null) {
            System.arraycopy(trailer.bytes, 0, data, offset, trailer.bytes.length);
        }
    }

    /**
     * Prepares buffer to be able to hold both shapes and specified shape record.
     */
    int prepareBuffer(ShapeCollection shapes, Shape shape) {
        // Sizes the buffer for the collection's records, an 8-byte header and 48 bytes of anchors,
        // plus room for shape when the collection is not empty. It then has the handle write the
        // leading records and returns the offset that writeShapeRecords reports.
        ShapeHandle sh = shapes.getShapeHandle();
        int shapesSize = sh.getTotalSize();

        size = shapesSize;
        size += 8;
        size += 48; // anchors size

        // An empty collection gets no room for shape. Otherwise the shape's escher size is added,
        // less 8 when it has a drawing container, the same rule as in writeShape.
        if (shapes.getCount() != 0) {
            size += shape.getEscherSize();
            if (shape.hasDrawingContainer()) {
                // Leave out the drawing container header.
                size -= 8;
            }
        }

        data = new byte[size];

        // computeSize yields a long; only its low 32 bits are used, both as the anchors size and
        // as part of the records total, which also counts any trailer.
        long bHandlonglorsSize = sh.computeSize();

        int recordsSize = shapesSize + (int) (bHandlonglorsSize & 0xFFFFFFFFL);
        if (trailer != null && trailer.bytes != null) {
            recordsSize += trailer.bytes.length;
        }

        return sh.writeShapeRecords(data, 0, recordsSize, (int) (bHandlonglorsSize & 0xFFFFFFFFL));
    }

    /**
     * Writes placeholder for shape property. Actual data is to be written later.
     */
    void writeShapeRecord(int offset, Shape shape) {
        // A new template array is built on every call, so patching the id at bytes 16 to 19 never
        // changes another record's copy. At offset 0 this array itself becomes data.
        byte[] rec = new byte[]{15, 0, 4, (byte) 240, 82, 0, 0, 0, -110, 12, 10, (byte) 240, 8, 0, 0, 0, 5, 8, 0, 0, 0, 10, 0, 0, 67, 0, 11, (byte) 240, 24, 0, 0, 0, 127, 0, 4, 1, 4, 1, (byte) 191, 0, 8, 0, 8, 0, (byte) 255, 1, 0, 0, 8, 0, (byte) 191, 3, 0, 0, 2, 0, 0, 0, 16, (byte) 240, 18, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, (byte) 240, 0, 0, 0, 0};

        byte[] id = ByteConverter2.getBytes(shape.getDrawingRecord().getShapeInfo().getId());
        System.arraycopy(id, 0, rec, 16, 4);

        // At offset 0 the template replaces data and size. Otherwise it is copied into the
        // existing buffer, which must already reach offset plus the template's length, and size
        // keeps its previous value.
        if (offset == 0) {
            size = rec.length;
            data = rec;
        } else {
            System.arraycopy(rec, 0, data, offset, rec.length);
        }
    }

    /**
     * Write shape property.
     */
    void writeShapeProperties(Shape shape, int offset, int property, int propertyType, int value) {
        // A non-zero offset always writes a new template there. At offset 0 an existing buffer of
        // at most 90 bytes is reused with only its id refreshed; a larger or missing buffer is
        // replaced by the template.
        if (offset != 0) {
            writeShapeRecord(offset, shape);
        } else {
            // Reuse the existing record when possible.
            if (!(size <= 90 && data != null)) {
                writeShapeRecord(0, shape);
            } else {
                // Fix shape id.
                byte[] id = ByteConverter2.getBytes(shape.getDrawingRecord().getShapeInfo().getId());
                System.arraycopy(id, 0, data, 16, 4);
            }
        }

        // The fields are located from the end of the whole buffer, not from offset, so they land
        // inside the template only when the template ends the buffer.
        int valueOffset = size - 24;

        // Write property type and value.
        data[valueOffset] = (byte) propertyType;
        // A value above 255 is not stored; byte 9 of the buffer is set to 1 instead. Smaller
        // values go into the single byte at valueOffset + 8.
        if (value > 0xff) {
            data[9] = 1;
        } else {
            data[valueOffset + 8] = (byte) value;
        }

        // Write property id.
        byte[] idBytes = ByteConverter2.getBytes(property);
        System.arraycopy(idBytes, 0, data, valueOffset + 4, 2);

        idBytes = ByteConverter2.getBytes((property & 0xFFFF) + 1);
        System.arraycopy(idBytes, 0, data, valueOffset + 12, 2);
    }

    /**
     * Always writes a new template at offset first. It then stores value at valueOffset, the value
     * read as unsigned plus one at +8, 1 at +11, and the property ids at +4 and +12, here without
     * masking. A byte of -1 reads as 255, plus one is 256, which the cast turns into 0.
     */
    void writeByteProperty(Shape shape, int offset, int property, byte value) {
        writeShapeRecord(offset, shape);

        int valueOffset = size - 24;

        // Write property type and value.
        data[valueOffset] = value;
        data[valueOffset + 8] = (byte) ((value & 255) + 1);
        data[valueOffset + 11] = 1;

        // Write property id.
        byte[] idBytes = ByteConverter2.getBytes(property);
        System.arraycopy(idBytes, 0, data, valueOffset + 4, 2);

        idBytes = ByteConverter2.getBytes(property + 1);
        System.arraycopy(idBytes, 0, data, valueOffset + 12, 2);
    }

    /**
     * Writes shape.
     */
    void writeShape(Shape shape, int offset, ArrayList groupBounds) {
        // With no buffer yet, one is sized for this shape alone and the passed offset is ignored.
        // The 8 bytes of a drawing container header are left out.
        if (data == null) {
            size = shape.getEscherSize();
            if (shape.hasDrawingContainer()) {
                // Leave out the drawing container header.
                size -= 8;
            }
            data = new byte[size];
            offset = 0;
        }

        Bounds groupTransform = null;
        // A group writes its own 8-byte container header carrying the container length, then adds
        // its transform to groupBounds so its children can find it. groupBounds acts as a stack
        // across nested calls, and nothing here removes entries.
        if (shape.isGroup()) {
            data[offset] = 15;
            data[offset + 2] = 3;
            data[offset + 3] = (byte) 240;
            byte[] length = ByteConverter2.getBytes(((GroupShape) shape).getContainerLength());
            System.arraycopy(length, 0, data, offset + 4, 4);
            offset += 8;

            groupTransform = ((GroupShape) shape).getGroupTransform();
            ListUtil.add(groupBounds, groupTransform);
        }

        // Write the shape records; the returned value is the offset after them.
        offset = shape.getDrawingRecord().writeRecords(data, offset, groupTransform);

        // Write the child anchor for a grouped shape, otherwise the shape body.
        if (shape.isInGroup()) {
            Bounds groupBound;
            // A grouped shape anchors to its parent's bounds. A group has just pushed its own
            // transform, so its parent's entry is second from the end, and a nested group
            // therefore needs at least two entries. A plain shape's parent is the last entry.
            if (shape.isGroup()) {
                groupBound = (Bounds) groupBounds.get(groupBounds.size() - 2);
            } else {
                groupBound = (Bounds) groupBounds.get(groupBounds.size() - 1);
            }
            // Both helpers return a byte count rather than an offset, so the result is added to
            // offset.
            offset += writeChildAnchor(shape.getDrawingRecord().getFormat(), data, offset, groupBound);
        } else {
            offset += writeShapeBody(shape, data, offset);
        }
    }

    /**
     * Writes the anchor records for a shape that is not in a group.
     * This method return the length of the added data.
     */
    int writeShapeBody(Shape shape, byte[] data, int offset) {
        // Write record header.
        data[offset + 2] = 0x10;
        data[offset + 3] = (byte) 0xF0;
        data[offset + 4] = 0x12;
        // The header leaves bytes 0, 1 and 5 to 7 unwritten, relying on zeros already in the
        // buffer.
        offset += 8;

        // Write placement flag.
        switch (shape.getDrawingRecord().getFormat().getPlacement()) {
            // Placement 0 becomes flag 3 and placement 1 becomes flag 2. Any other placement
            // writes 1 only when hasPlacement is true; otherwise the flag byte keeps whatever it
            // held.
            case 0:
                data[offset] = 3;
                break;
            case 1:
                data[offset] = 2;
                break;
            default:
                if (shape.getDrawingRecord().getFormat().hasPlacement()) {
                    data[offset] = 1;
                }
                break;
        }

        // Keep a copy of the format to restore it afterwards.
        ShapeFormat3 fopts = new ShapeFormat3(shape.getDrawingRecord());
        // The live format is snapshotted here and copied back after the bounds are written.
        // Whatever setAnchorType(2) and the reads that follow change in it, the format ends as it
        // was on entry.
        fopts.copyFrom(shape.getDrawingRecord().getFormat());

        shape.setAnchorType(2);
        // The placement flag occupies two bytes.
        offset += 2;

        if (shape.hasCoordinates()) {
            // Coordinates are rounded by adding 0.5 and truncating: 10.4 gives 10 and 10.5 gives
            // 11, but -0.7 gives 0 because the cast truncates toward zero. The array must hold at
            // least four values.
            double[] coords = shape.getCoordinates(false);
            byte[] numbers = ByteConverter2.getBytes((int) (coords[0] + 0.5));
            System.arraycopy(numbers, 0, data, offset, 4);
            offset += 4;
            numbers = ByteConverter2.getBytes((int) (coords[1] + 0.5));
            System.arraycopy(numbers, 0, data, offset, 4);
            offset += 4;
            numbers = ByteConverter2.getBytes((int) (coords[2] + 0.5));
            System.arraycopy(numbers, 0, data, offset, 4);
            offset += 4;
            numbers = ByteConverter2.getBytes((int) (coords[3] + 0.5));
            System.arraycopy(numbers, 0, data, offset, 4);
            offset += 4;
        } else {
            // writeBounds returns an absolute offset, unlike this method; both branches write 16
            // bytes.
            offset = writeBounds(shape, data, offset);
        }

        // Restore the format from the copy.
        shape.getDrawingRecord().getFormat().copyFrom(fopts);

        // Write closing record header.
        data[offset + 2] = 0x11;
        data[offset + 3] = (byte) 0xF0;
        offset += 8;

        // The length is fixed at 34: an 8-byte header, 2 flag bytes, 16 bytes of bounds and an
        // 8-byte closing header.
        return 34;
    }

    /**
     * Writes four 4-byte entries and returns the offset after them, always 16 past the start. Each
     * entry pairs two bytes of an inset with two bytes of a delta. An inset above its entry's
     * limit (255 for left and top, 65535 for right and bottom) is replaced by fixed bytes, and its
     * delta is then not written.
     */
    int writeBounds(Shape shape, byte[] buffer, int offset) {
        int value;
        int offsetout;
        value = shape.getDrawingRecord().getFormat().getInsetLeft();
        offsetout = shape.getUpperDeltaX();//offset left side
        if (value > 0xFF) {
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 4;
        } else {
            // Only the first two bytes of each getBytes result are copied, so the inset and the
            // delta each take two bytes.
            System.arraycopy(ByteConverter2.getBytes(value), 0, buffer, offset, 2);
            System.arraycopy(ByteConverter2.getBytes(offsetout), 0, buffer, offset + 2, 2);
            offset += 4;
        }

        value = shape.getDrawingRecord().getFormat().getInsetRight();
        offsetout = shape.getUpperDeltaY();//offset Top side
        if (value > 0xFFFF) {
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = 0;
            buffer[offset++] = 1;
        } else {
            System.arraycopy(ByteConverter2.getBytes(value), 0, buffer, offset, 2);
            System.arraycopy(ByteConverter2.getBytes(offsetout), 0, buffer, offset + 2, 2);
            offset += 4;
        }

        value = shape.getDrawingRecord().getFormat().getInsetTop();
        if (value > 0xFF) {
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 4;
        } else {
            // The top and bottom deltas are read only on the in-range branch, while the left and
            // right deltas are read before the check.
            offsetout = shape.getLowerDeltaX();//offset bottom side
            System.arraycopy(ByteConverter2.getBytes(value), 0, buffer, offset, 2);
            System.arraycopy(ByteConverter2.getBytes(offsetout), 0, buffer, offset + 2, 2);
            offset += 4;
        }

        value = shape.getDrawingRecord().getFormat().getInsetBottom();
        if (value > 0xFFFF) {
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = (byte) (0xFF);
            buffer[offset++] = 0;
            buffer[offset++] = 1;
        } else {
            offsetout = shape.getLowerDeltaY();//offset Right side
            System.arraycopy(ByteConverter2.getBytes(value), 0, buffer, offset, 2);
            System.arraycopy(ByteConverter2.getBytes(offsetout), 0, buffer, offset + 2, 2);
            offset += 4;
        }

        return offset;
    }

    /**
     * Writes ChildAnchor record to the buffer.
     */
    int writeChildAnchor(ShapeFormat3 format, byte[] data, int offset, Bounds groupBounds) {
        // Write header.
        data[offset + 2] = 0xF;
        data[offset + 3] = (byte) 0xF0;
        data[offset + 4] = 0x10;
        offset += 8;

        int left, top, right, bottom;

        // Bounds come from the format's position and size unless a style is set, in which case the
        // style's x, y, width and height take over. Right and bottom are derived, so x 10 with
        // width 30 gives right 40.
        left = format.getX();
        top = format.getY();
        right = left + format.getWidth();
        bottom = top + format.getHeight();

        if (format.getStyle() != null) {
            left = format.getStyle().x;
            top = format.getStyle().y;
            right = left + format.getStyle().width;
            bottom = top + format.getStyle().height;
        }

        byte[] bytes = ByteConverter2.getBytes(left);
        System.arraycopy(bytes, 0, data, offset, 4);
        offset += 4;

        bytes = ByteConverter2.getBytes(top);
        System.arraycopy(bytes, 0, data, offset, 4);
        offset += 4;

        bytes = ByteConverter2.getBytes(right);
        System.arraycopy(bytes, 0, data, offset, 4);
        offset += 4;

        bytes = ByteConverter2.getBytes(bottom);
        System.arraycopy(bytes, 0, data, offset, 4);
        offset += 4;

        // Write closing record header.
        data[offset + 2] = 0x11;
        data[offset + 3] = (byte) 0xF0;
        offset += 8;

        // Fixed 32-byte length: an 8-byte header, four 4-byte coordinates and an 8-byte closing
        // header.
        return 32;
    }

    /**
     * Writes this record to the records writer.
     */
    @Override
    void write(RecordWriter writer) throws Exception {
        // The first two header bytes carry the record type and the next two carry the length of
        // the part.
        byte[] header = new byte[4];
        System.arraycopy(ByteConverter2.getBytes(getType2()), 0, header, 0, 2);
        // Payloads of 8224 bytes or more are split. The first part keeps the record type, and each
        // later part uses type 60. For size 20000 the parts are 8224, 8224 and 3552 bytes, while a
        // size of exactly 8224 ends with a continuation part of length 0.
        if (size >= 8224) // We have more data to write than can be written in single record.
        {
            System.arraycopy(ByteConverter2.getBytes((short) 8224), 0, header, 2, 2);
            writer.writeBytes(header);
            writer.writeBytes(data, 0, 8224);

            int left;
            int offset = 8224;
            // The remaining parts are written as continue records.
            System.arraycopy(ByteConverter2.getBytes(60), 0, header, 0, 2);

            left = size - 8224;
            do {
                if (left >= 8224) {
                    // The header still holds the full part length.
                    writer.writeBytes(header);
                    writer.writeBytes(data, offset, 8224);

                    offset += 8224;
                    left -= 8224;
                } else {
                    // Write what is left.
                    System.arraycopy(ByteConverter2.getBytes(left), 0, header, 2, 2);
                    writer.writeBytes(header);
                    writer.writeBytes(data, offset, left);
                    return;
                }
            }
            while (true);
        } else {
            // A record below the limit always writes its header, with the length taken from size,
            // and then writes data only when it is non-null and non-empty.
            System.arraycopy(ByteConverter2.getBytes(size), 0, header, 2, 2);
            writer.writeBytes(header);
            if (data != null && data.length != 0) {
                writer.writeBytes(data);
            }
        }
    }

}
