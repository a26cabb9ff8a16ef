/*
 * Reads, sizes, writes and plays back a record of several text entries that share one graphics
 * mode and one pair of x and y scales. read parses the fixed 32-byte head, then one
 * UnicodeTextRecord for each 40-byte entry. write lays out the head, then all entries, then each
 * string and its spacing array in entry order. getSize has to match the layout that write
 * produces. Only read sets texts, so read must run before getSize, write or processRecord.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.bmp.UnicodeTextRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_POLYTEXTOUTA: several strings of 8-bit characters, each with its own reference point.
 * Layout: the bounds, the graphics mode, the x and y scales, the string count, then one 40-byte
 * text entry for each string; the strings and spacings sit after the entries, at offsets from the
 * start of the record.
 */
public final class PolyTextOutARecord extends Record {
    private Rectangle bounds;
    private int graphicsMode;
    private float exScale;
    private float eyScale;
    private UnicodeTextRecord[] texts;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // the start of the record, before its 8-byte header: the text offsets count from there
        int baseOffset = offset - 8;
        this.bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        this.graphicsMode = ByteUtil.readInt(data, offset);
        offset += 4;
        this.exScale = Float.intBitsToFloat(ByteUtil.readInt(data, offset));
        offset += 4;
        this.eyScale = Float.intBitsToFloat(ByteUtil.readInt(data, offset));
        offset += 4;
        int count = ByteUtil.readInt(data, offset);
        offset += 4;
        // The count is multiplied as a long so that a huge count cannot wrap around past the
        // check; the limit is the bytes left in the whole array, so 3 entries need 120 bytes after
        // the count.
        if (count < 0 || (long) count * 40 > data.length - offset) {
            throw new IOException("Error reading text entries");
        }
        this.texts = new UnicodeTextRecord[count];
        for (int i = 0; i < count; i++) {
            this.texts[i] = new UnicodeTextRecord();
            // isWide is false in this class, so each entry is read as 8-bit text.
            this.texts[i].read(data, offset, baseOffset, this.isWide());
            offset += 40;
        }
    }

    @Override
    public int getDeclaredSize() {
        return 96;
    }

    @Override
    public int getSize() {
        // The 32 counts the bounds, mode, scales and count, and the total is measured from the
        // bounds, not from the record start; one text gives 32 + 40 = 72 before its string bytes
        // are added.
        int size = 32 + 40 * this.texts.length;
        for (UnicodeTextRecord text : this.texts) {
            size = ByteUtil.align4(size + this.textBytes(text).length);
            if (text.getSpacing() != null) {
                size += 4 * text.getSpacing().length;
            }
        }
        return size;
    }

    @Override
    public int write(byte[] data, int offset) {
        int baseOffset = offset - 8;
        ByteUtil.writeRect(data, offset, this.bounds);
        offset += 16;
        ByteUtil.writeInt(data, offset, this.graphicsMode);
        offset += 4;
        ByteUtil.writeInt(data, offset, Float.floatToIntBits(this.exScale));
        offset += 4;
        ByteUtil.writeInt(data, offset, Float.floatToIntBits(this.eyScale));
        offset += 4;
        ByteUtil.writeInt(data, offset, this.texts.length);
        offset += 4;
        // the strings and spacings follow all the entries
        int dataOffset = offset + 40 * this.texts.length;
        for (UnicodeTextRecord text : this.texts) {
            byte[] bytes = this.textBytes(text);
            int stringOffset = dataOffset;
            System.arraycopy(bytes, 0, data, stringOffset, bytes.length);
            // Alignment is applied to the distance from the record start rather than to the array
            // index, so each following string's stored offset stays aligned whatever offset write
            // was called with.
            dataOffset = baseOffset + ByteUtil.align4(stringOffset + bytes.length - baseOffset);
            int spacingOffset = 0;
            if (text.getSpacing() != null) {
                spacingOffset = dataOffset;
                for (int value : text.getSpacing()) {
                    ByteUtil.writeInt(data, dataOffset, value);
                    dataOffset += 4;
                }
            }
            // Each entry is filled only after its string and spacing are placed, because it stores
            // their offsets.
            ByteUtil.writePoint(data, offset, text.getPosition());
            offset += 8;
            // The stored count is in characters, which for this 8-bit record equals the byte
            // count.
            ByteUtil.writeInt(data, offset, this.isWide() ? bytes.length / 2 : bytes.length);
            offset += 4;
            ByteUtil.writeInt(data, offset, stringOffset - baseOffset);
            offset += 4;
            ByteUtil.writeInt(data, offset, text.getFlags());
            offset += 4;
            // A text without bounds gets an empty Rectangle, so the entry still fills its full 40
            // bytes.
            ByteUtil.writeRect(data, offset, text.getBounds() != null ? text.getBounds() : new Rectangle());
            offset += 16;
            // Zero means the text has no spacing array; otherwise the value is relative to the
            // record start, like the string offset.
            ByteUtil.writeInt(data, offset, spacingOffset != 0 ? spacingOffset - baseOffset : 0);
            offset += 4;
        }
        // Returns the end of the last string or spacing array, not the end of the entries; with no
        // texts, this is the offset just past the count.
        return dataOffset;
    }

    /**
     * The string as stored: UTF-16LE for the wide record, the bytes read for the other.
     */
    private byte[] textBytes(UnicodeTextRecord text) {
        // isWide is false in this class, so the stored bytes are returned, or an empty array when
        // there are none.
        if (this.isWide() && text.getText() != null) {
            return text.getText().getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        }
        return text.getTextBytes() != null ? text.getTextBytes() : new byte[0];
    }

    private boolean isWide() {
        return false;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        for (UnicodeTextRecord text : this.texts) {
            // Texts are drawn in entry order with the record's shared graphics mode and scales;
            // with zero entries, nothing is drawn.
            recorder.drawText(metafile, text, this.graphicsMode, this.exScale, this.eyScale);
        }
    }
}
