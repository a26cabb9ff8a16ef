/*
 * Reads the properties of a form control from a binary stream and stores each decoded value in the
 * ControlOptions sink under its property id. Each property is gated by a bit in attributeMask:
 * when the bit is clear nothing is read and the stream does not move. Reads are aligned relative
 * to the stream position taken at construction, so values must be read in stream order. Integers
 * may become colors or a char, strings carry a length word whose high bit picks Unicode, and
 * 8-byte blobs may become dimensions or positions. readGuidAndFont and readBinaryData read
 * GUID-tagged records.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class PropertyReader
{
    private BinaryReader2 reader;
    private ControlOptions sink;
    /**
     * Set by the caller before any read; each method tests its own bit against it.
     */
    int attributeMask;
    /**
     * Alignment is measured from this offset, not from the start of the stream.
     */
    private int startOffset;
    private static final KeywordTable guidMap;

    /**
     * The position is taken here, so the reader must be built while the stream is at the start of
     * the property block.
     */
    PropertyReader(final BinaryReader2 reader, final ControlOptions sink) throws Exception {
        this.startOffset = (int)reader.getStream().getPosition();
        this.reader = reader;
        this.sink = sink;
    }

    final void dispatchIntIfFlagged(final int bit, final int byteLength, final int propertyId) throws Exception {
        if ((this.attributeMask & (long)bit) != 0x0L) {
            // readInt tests the bit again; it is already known to be set here.
            this.dispatchInt(propertyId, this.readInt(bit, byteLength));
        }
    }

    /**
     * Reads byteLength bytes, after aligning to that size, into the low part of a zeroed 4-byte
     * buffer, so bytes not read stay zero. byteLength must be 0 to 4, or arraycopy throws.
     */
    final int readInt(final int bit, final int byteLength) throws Exception {
        if ((this.attributeMask & (long)bit) == 0x0L) {
            return 0;
        }
        this.alignTo(byteLength);
        final byte[] array = new byte[4];
        System.arraycopy(this.reader.readBytes(byteLength), 0, array, 0, byteLength);
        return MapUtil.toInt32(array, 0);
    }

    /**
     * After aligning, calls writeFill on the stream instead of reading a value, and nothing is
     * sent to the sink.
     */
    final void writePadding(final int bit, final int byteLength) throws Exception {
        if ((this.attributeMask & (long)bit) == 0x0L) {
            return;
        }
        this.alignTo(byteLength);
        this.reader.getStream().writeFill(byteLength, 1);
    }

    final void dispatchStringIfFlagged(final int bit, final int byteLength, final int propertyId) throws Exception {
        final String stringValue;
        // A null string means the bit was clear, and then nothing is dispatched.
        if ((stringValue = this.readStringValue(bit, byteLength)) != null) {
            this.dispatchString(propertyId, stringValue);
        }
    }

    /**
     * Here byteLength is the encoded length word read from the stream, not a byte size; alignment
     * is always to 4.
     */
    private String readStringValue(final int bit, final int byteLength) throws Exception {
        if ((this.attributeMask & (long)bit) == 0x0L) {
            return null;
        }
        this.alignTo(4);
        return readEncodedString(this.reader, byteLength);
    }

    /**
     * Always reads exactly 8 bytes after aligning to 4.
     */
    final void dispatchBlob(final int bit, final int byteLength, final int propertyId) throws Exception {
        if ((this.attributeMask & (long)bit) == 0x0L) {
            return;
        }
        this.alignTo(4);
        this.dispatchBytes(propertyId, this.reader.readBytes(8));
    }

    /**
     * Example: startOffset 100, position 106 and byteLength 4 leave remainder 2, so 2 bytes are
     * read and dropped to reach 108. An already aligned position and byteLength 1 skip nothing,
     * and byteLength 0 throws ArithmeticException from the modulo.
     */
    final void alignTo(final int byteLength) throws Exception {
        final int position;
        final int remainder;
        if ((remainder = ((position = (int)this.reader.getStream().getPosition()) - this.startOffset) % byteLength) != 0 && byteLength != 1) {
            this.reader.readBytes(byteLength - remainder);
        }
    }

    // The high bit selects Unicode; the low 28 bits hold the byte count.
    private static String readEncodedString(final BinaryReader2 binaryReader, final int value) throws Exception {
        final boolean isUnicode = (value & (long)Integer.MIN_VALUE) != 0x0L;
        // Example: 0x80000006 reads 6 bytes as Unicode; 5 reads 5 bytes in code page 1252. Bits 28
        // to 30 are ignored.
        final int length = (int)(value & 268435455L);
        return (isUnicode ? CodePage.unicode() : CodePage.getEncoding(1252)).decode(binaryReader.readBytes(length));
    }

    /**
     * Each entry is a 4-byte length word, then the string, then alignment to 4. Reading stops once
     * the stream has passed totalLength bytes from where the list began.
     */
    final ArrayList<String> readStringList(final int bit, final int totalLength) throws Exception {
        final ArrayList<String> list = new ArrayList<String>();
        final long position = this.reader.getStream().getPosition();
        // totalLength is widened as unsigned, so a negative int counts as a large length.
        while (position + (totalLength & 0xffffffffL) > this.reader.getStream().getPosition()) {
            final String stringValue = this.readStringValue(bit, this.readInt(bit, 4));
            this.alignTo(4);
            list.add(stringValue);
        }
        return list;
    }

    /**
     * The 16-byte class id must match Forms2OleControl.CLASS_ID. After the padding, a length is
     * read and that many raw bytes are stored.
     */
    final void readBinaryData(final int propertyId) throws Exception {
        Guid2.expect(new Guid2(this.reader.readBytes(16)), Forms2OleControl.CLASS_ID);
        this.reader.skipPadding();
        this.sink.put(propertyId, this.reader.readBytes((int)this.reader.readLength()));
    }

    final void readGuidAndFont() throws Exception {
        final String guid;
        // The GUID's string form picks the reader: the first entry of guidMap reads a font record,
        // the second the alternate font data, and any other GUID throws with the GUID in the
        // message.
        switch (PropertyReader.guidMap.indexOf(guid = new Guid2(this.reader.readBytes(16)).toString())) {
            case 0: {
                FontRecord.addRecord(this.reader, this.sink);
                return;
            }
            case 1: {
                AltFontReader.read(this.reader, this.sink);
                return;
            }
            default: {
                throw new IllegalStateException(StringFormatter.format("Invalid GuidAndFont GUID: {0}", guid));
            }
        }
    }

    /**
     * Ids 31000, 31005 and 31050 are turned into colors with ColorConverter.fromArgb and 31065
     * into a char. Every other id, listed or not, is stored as the plain int.
     */
    private void dispatchInt(final int propertyId, final int value) {
        switch (propertyId) {
            case 31000: {
                this.sink.put(propertyId, ColorConverter.fromArgb(value));
                break;
            }
            default: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31040:
            case 31330:
            case 31625:
            case 31725: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31005: {
                this.sink.put(propertyId, ColorConverter.fromArgb(value));
                break;
            }
            case 31010: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31020: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31050: {
                this.sink.put(propertyId, ColorConverter.fromArgb(value));
                break;
            }
            case 31045: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31055: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31065: {
                // The cast keeps the low 16 bits: 0x10041 becomes 'A'.
                this.sink.put(propertyId, (char)value);
                break;
            }
            case 31080: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31085: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31125: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31135: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31160:
            case 31165:
            case 31180:
            case 31195:
            case 31270:
            case 31285: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31170:
            case 31175:
            case 31185:
            case 31225:
            case 31265:
            case 31340:
            case 31700:
            case 31730:
            case 31735:
            case 31740: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31190: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31205: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31215: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31230: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31235: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31275: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31290: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31335: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31710: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31720: {
                this.sink.put(propertyId, value);
                break;
            }
        }
    }

    /**
     * Every id stores the string unchanged.
     */
    private void dispatchString(final int propertyId, String value) {
        switch (propertyId) {
            default: {
                this.sink.put(propertyId, value);
                break;
            }
            case 31015:
            case 31030:
            case 31155:
            case 31600: {
                this.sink.put(propertyId, value);
                break;
            }
        }
    }

    /**
     * Ids 31025 and 31255 become Dimensions2 and ids 31026 and 31260 become Position2; every other
     * id keeps the raw 8 bytes.
     */
    private void dispatchBytes(final int propertyId, final byte[] bytes) {
        switch (propertyId) {
            case 31025:
            case 31255: {
                this.sink.put(propertyId, Dimensions2.fromBytes(bytes));
                break;
            }
            case 31026:
            case 31260: {
                this.sink.put(propertyId, Position2.fromBytes(bytes));
                break;
            }
            default: {
                this.sink.put(propertyId, bytes);
                break;
            }
        }
    }

    static {
        // The order of these GUIDs fixes the case numbers in readGuidAndFont.
        guidMap = new KeywordTable("0be35203-8f91-11ce-9de3-00aa004bb851", "afc20920-da4e-11ce-b943-00aa006887b4");
    }
}
