/*
 * Encodes OLE control properties from a ControlOptions map into a BinaryWriter. Padding is
 * measured from the stream position at construction, so a writer made mid-stream aligns its own
 * record rather than the whole stream. Callers write property values through writeProperty,
 * writeBytes and write, then call writeHeader or writeRecordHeader. Those two methods read the
 * current position to compute the record length, seek back to patch the length and version, and
 * seek again before returning. The body must therefore be complete before the header is patched.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

/**
 * Writes OLE control properties to a binary stream.
 */
final class ObjectPropertyWriter {
    private BinaryWriter stream;
    private int startOffset;
    private ControlOptions properties;

    ObjectPropertyWriter(BinaryWriter stream, ControlOptions properties) throws Exception {
        // The start offset is captured before any writes so that align pads relative to this
        // record.
        startOffset = (int) stream.getOutput().getPosition();
        this.stream = stream;
        this.properties = properties;
    }

    /**
     * Shared zero bytes used for padding; they are only read, and at most 3 are written at once.
     */
    private static byte[] padding = new byte[4];

    /**
     * The alignment is capped at 4, so 8 behaves like 4. It must be positive, because 0 would make
     * the modulo divide by zero. Example: 6 bytes written since start with alignment 4 gives mod
     * 2, so 2 zero bytes are added.
     */
    final void align(int alignment) throws Exception {
        if (alignment == 1) return;

        int secondAlignment = Math.min(4, alignment);
        int mod = ((int) stream.getOutput().getPosition() - startOffset) % secondAlignment;
        if (mod == 0) return;

        stream.write(padding, 0, secondAlignment - mod);
    }

    /**
     * Pads to a 4-byte boundary before the value. writeDword writes without padding.
     */
    final void write(int dword) throws Exception {
        byte[] bytes = MapUtil.intToBytes(dword);
        align(4);
        stream.write(bytes, 0, 4);
    }

    /**
     * The property size also serves as its alignment, so a 2-byte value lands on an even offset.
     * Returns false and writes nothing when getPropertyBytes yields null.
     */
    final boolean writeProperty(int propertyId, int propertySize) throws Exception {
        byte[] bytes = getPropertyBytes(propertyId, propertySize);
        if (bytes == null) return false;

        writeBytes(bytes, propertySize);
        return true;
    }

    /**
     * Id 31220 is gated by needsPlaceholder. Every other id returns null when
     * properties.hasProperty reports it. Otherwise the id picks the value's type and encoding:
     * colours as ARGB ints, size and position records through their own toBytes, strings in
     * Unicode or code page 1252, and a char or an Integer cut to propertySize. Ids not listed fall
     * through to the Integer case.
     */
    private byte[] getPropertyBytes(int propertyId, int propertySize) {
        if (propertyId == 31220) {
            if (!needsPlaceholder()) return null;
        } else if (properties.hasProperty(propertyId)) return null;

        switch (propertyId) {
            case 31000:
            case 31005:
            case 31050:
                return MapUtil.intToBytes(((PackedColor) properties.get(propertyId)).toArgb());
            case 31025:
            case 31255:
                return ((Dimensions2) properties.get(propertyId)).toBytes();
            case 31026:
            case 31260:
                return ((Position2) properties.get(propertyId)).toBytes();
            case 31015:
            case 31030:
            case 31155:
                String s;
                CodePage codePage = StringUtils.isUnicodeString(s = ((String) properties.get(propertyId))) ? CodePage.unicode() : CodePage.getEncoding(1252);
                return codePage.getBytes(s);
            case 31065:
                return toBytes((int) ((Character) properties.get(propertyId)), propertySize);
            case 31060:
            case 31070:
            case 31220:
                return MapUtil.shortToBytes((short) -1);
            case 31020:
            case 31040:
            case 31045:
            case 31055:
            case 31080:
            case 31085:
            case 31125:
            case 31135:
            case 31160:
            case 31165:
            case 31170:
            case 31175:
            case 31180:
            case 31185:
            case 31195:
            case 31215:
            case 31225:
            case 31230:
            case 31235:
            case 31265:
            case 31270:
            case 31285:
            case 31290:
            case 31330:
            case 31335:
            case 31340:
            case 31360:
            case 31405:
            case 31625:
            case 31700:
            case 31725:
            case 31730:
            case 31735:
            case 31740:
            default:
                return toBytes((int) ((Integer) properties.get(propertyId)), propertySize);
        }
    }

    /**
     * Keeps the first size bytes of the intToBytes result. A size above 4 would make arraycopy
     * throw.
     */
    private static byte[] toBytes(int dword, int size) {
        byte[] intBytes = MapUtil.intToBytes(dword);
        if (size == 4) return intBytes;

        byte[] bytes = new byte[size];
        System.arraycopy(intBytes, 0, bytes, 0, size);
        return bytes;
    }

    /**
     * Null or empty arrays are skipped, with no padding written, and return false.
     */
    final boolean writeBytes(byte[] bytes, int alignment) throws Exception {
        if (!ArrayUtil.isNonEmpty(bytes)) return false;

        align(alignment);
        stream.write(bytes);
        return true;
    }

    /**
     * Alignment 1 means the arrays are concatenated without padding. Returns true for any
     * non-empty outer array, even if every element was skipped.
     */
    final boolean writeByteArrays(byte[][] arrays) throws Exception {
        if (arrays != null && arrays.length != 0) {
            for (byte[] bytes : arrays) {
                writeBytes(bytes, 1);
            }
            return true;
        }
        return false;
    }

    /**
     * resultSize is reset and then summed over the padded lengths. An empty list gives an empty
     * array and a size of 0.
     */
    static byte[][] encodeStrings(ArrayList<String> strings, RefInt resultSize) {
        byte[][] results = new byte[strings.size()][];
        resultSize.set(0);

        for (int index = 0; index < strings.size(); index++) {
            results[index] = encodeString(strings.get(index));
            resultSize.set(resultSize.get() + results[index].length);
        }
        return results;
    }

    /**
     * Each result is a 4-byte header followed by the bytes, zero-padded to a multiple of 4. The
     * header holds the byte length in its low 28 bits, plus the top bit for non-empty Unicode.
     * Example: 5 bytes in code page 1252 give rest 9 and align 3, so 12 bytes in total.
     */
    private static byte[] encodeString(String str) {
        CodePage codePage = StringUtils.isUnicodeString(str) ? CodePage.unicode() : CodePage.getEncoding(1252);
        byte[] content = codePage.getBytes(str);

        long field = ((content.length & 0xFFFFFFFFL)) & 0x0FFFFFFFL;
        if (codePage.equals(CodePage.unicode()) && field > 0) {
            field |= 0x80000000;
        }

        byte[] headerData = MapUtil.intToBytes((int) field);

        int rest = 4 + content.length;
        int align = rest % 4 == 0 ? 0 : 4 - rest % 4;
        byte[] data = new byte[rest + align];

        System.arraycopy(headerData, 0, data, 0, 4);
        System.arraycopy(content, 0, data, 4, content.length);
        return data;
    }

    /**
     * Writes only the aligned length and flag header, then returns the encoded bytes for the
     * caller to place later. Returns null, writing nothing, when the string has no text.
     */
    final byte[] writeStringProperty(String str) throws Exception {
        if (!StringUtils.hasText(str)) return null;

        CodePage codePage = StringUtils.isUnicodeString(str) ? CodePage.unicode() : CodePage.getEncoding(1252);
        byte[] content = codePage.getBytes(str);

        int field = (int) (((content.length & 0xFFFFFFFFL)) & 0x0FFFFFFFL);
        if (codePage.equals(CodePage.unicode()) && field > 0) {
            field |= 0x80000000;
        }
        write(field);

        return content;
    }

    /**
     * The class id is written unpadded, then two DWORDs, 29804 and the content length, and then
     * the content itself.
     */
    final void writeOle(byte[] content) throws Exception {
        ArrayUtil.isNonEmpty(content);
        writeBytes(Forms2OleControl.CLASS_ID.toByteArray(), 1);
        writeDword(29804);
        writeDword(content.length);
        writeBytes(content, 1);
    }

    /**
     * Chooses one of two GUIDs by properties.hasProperty(31220). One branch writes the FontRecord
     * stored under 31220, the other delegates to AltFontReader.writeAltFont.
     */
    final void writeObject() throws Exception {
        if (properties.hasProperty(31220))
            AltFontReader.hasAltFont(properties);

        if (!properties.hasProperty(31220)) {
            Guid2 guid = new Guid2("0be35203-8f91-11ce-9de3-00aa004bb851");
            stream.write(guid.toByteArray());
            FontRecord descriptor = ((FontRecord) properties.get(31220));
            descriptor.writeTo(stream);
        } else {
            Guid2 guid = new Guid2("afc20920-da4e-11ce-b943-00aa006887b4");
            stream.write(guid.toByteArray());
            AltFontReader.writeAltFont(stream, properties);
        }
    }

    /**
     * Unlike write, this adds no alignment padding, so the DWORD follows the previous bytes
     * directly.
     */
    private void writeDword(int dword) throws Exception {
        byte[] bytes = MapUtil.intToBytes(dword);
        stream.write(bytes, 0, 4);
    }

    /**
     * False only when property 31220 is present and AltFontReader.hasAltFont confirms an alternate
     * font. Otherwise getPropertyBytes emits a short of -1 for 31220.
     */
    private boolean needsPlaceholder() {
        if (properties.hasProperty(31220) && AltFontReader.hasAltFont(properties))
            return false;

        return true;
    }

    /**
     * Passing -1 writes only the length and version, without a property count.
     */
    final void writeHeader(int headerSize, int version) throws Exception {
        writeRecordHeader(headerSize, version, -1);
    }

    final void writeRecordHeader(int headerSize, int version, int propertyCount)
            throws Exception {
        // Example: headerSize 4 and a current position of 40 give propertiesOffset 6 and length
        // 32. The cast to short truncates records longer than 32767 bytes.
        int propertiesOffset = headerSize + 2;
        short length = (short) (stream.getOutput().getPosition() - 2 - propertiesOffset);
        stream.seek(propertiesOffset, 0);
        stream.writeShort(length);
        stream.writeInt(version);

        // -1 means no property count is written
        if ((propertyCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            stream.writeInt(propertyCount);

        // Seeks with origin 2 so that further writes continue after the body, not over the patched
        // fields.
        stream.seek(0, 2);
    }
}
