/*
 * Turns an ActiveX control into one byte array: a 16-byte GUID followed by one or more
 * length-prefixed property blocks, except for two types that return null or their stored bytes
 * unchanged. Each block is opened by writeHeader, filled with values the property mask selects,
 * closed by writeFooter, and font blocks are closed by writeFont. The shared offset field counts
 * the bytes of the current block and drives both alignment and the length written back into the
 * header. Strings and size values are queued in pendingData and written after the fixed-size
 * values. Record arrays are queued in records and written after the block, each preceded only by a
 * short -1 inside the block.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;

/**
 * Writes ActiveX controls as byte[] for further writing into file stream.
 */
class ControlSerializer {

    /**
     * Backing output; seek calls with origin 1 move relative to the current position, which lets
     * the footer go back and patch the length field.
     */
    private ByteArrayOutput stream;
    /**
     * Bytes in the current block counted from its first header byte, so it is 4 right after
     * writeHeader; all padding and length values are computed from it.
     */
    private int offset;
    private ActiveXControl control;
    /**
     * Variable-length data (string bytes, their padding, width and height) queued during a block
     * and emptied by flushPending before the footer.
     */
    private ArrayList pendingData;
    /**
     * Byte arrays for record-valued properties, written by writeRecords after the block that
     * references them.
     */
    private ArrayList records;
    /**
     * Zero-filled pads indexed by pad length 1 to 3; index 0 stays null because writeString only
     * looks up non-zero lengths.
     */
    private byte[][] padding;

    /**
     * Creates the serializer.
     *
     * @param control Activex control to be serialized
     */
    ControlSerializer(ActiveXControl control) {
        this.control = control;
    }

    /**
     * <p>Serializes the control to a byte array. If control type is unknown it returns the original byte array.</p>
     *
     * @return The serialized control.
     */
    byte[] serialize() throws Exception {
        // Types 11 and 12 return before any stream or list is created, so they leave the
        // serializer state untouched.
        switch (control.getType()) {
            case 11:
                //this control type has no custom data
                return null;
            // Type 12 is assumed to always be an UnknownControl; any other class with this type
            // fails at the cast.
            case 12:
                //unknown activex control (returning the original data)
                return ((UnknownControl)control).originalData;
            default:
                // All working state is rebuilt on each call, so records and pending data from one
                // serialization are not carried into the next.
                stream = new ByteArrayOutput();
                pendingData = new ArrayList();
                records = new ArrayList();
                padding = new byte[4][];
                padding[1] = new byte[1];
                padding[2] = new byte[2];
                padding[3] = new byte[3];

                //write guid
                stream.write(control.guid, 0, 16);

                // Type values not listed here produce only the 16-byte GUID.
                switch (control.getType()) {
                    case 5:
                    case 10:
                        writeTypeFiveBody();
                        break;
                    case 8:
                        writeTypeEightBody();
                        break;
                    case 0:
                    case 7:
                        writeTypeZeroBody();
                        break;
                    case 2:
                    case 6:
                    case 1:
                    case 3:
                    case 4:
                    case 9:
                        writeTypeOneBody();
                        break;
                }

                // The blocks are written by the type-specific body methods above; this returns the
                // GUID followed by those blocks.
                stream.flush();
                return stream.toByteArray();
        }
    }

    /**
     * Writes the type zero body.
     */
    private void writeTypeZeroBody() throws Exception {
        DrawingStyle style = control.style;

        writeHeader();

        // The mask is written as is, and each following value appears only when its bit is set, in
        // this fixed order, so a reader must check bits in the same sequence.
        writeInt(control.propertyMask);
        if (control.isPropertySet(3)) writeInt(style.foreColor);
        if (control.isPropertySet(4)) writeInt(style.backColor);
        if (control.isPropertySet(14)) writeInt(style.propertyBits);
        if (control.isPropertySet(16)) writeString(style.caption);
        if (control.isPropertySet(12)) writeInt(style.picturePosition);
        if (control.isPropertySet(8)) {
            writeImages();
        }
        if (control.isPropertySet(5)) writeInt(style.mousePointer);

        // Border color, border style and special effect are written only for type 7; style and
        // effect are cut to their low byte and stored as shorts.
        if (control.getType() == 7) {
            if (control.isPropertySet(2)) writeInt(style.borderColor);
            if (control.isPropertySet(1)) writeShort((short) (style.borderStyle & 255));
            if (control.isPropertySet(7)) writeShort((short) (style.specialEffect & 255));
        }

        if (control.isPropertySet(9)) {
            writeRecord(style.picture);
        }
        if (control.isPropertySet(0)) writeShort((short) style.accelerator);
        if (control.isPropertySet(15)) writeRecord(style.mouseIcon);

        // Aligning before the pending data makes the queued strings and sizes start on a 4-byte
        // boundary within the block.
        alignTo4();
        // Pending bytes must be added to offset before writeFooter, otherwise the patched length
        // would leave them out.
        flushPending();
        writeFooter();

        //the collected records follow the property block
        writeRecords();

        writeFont();
    }

    /**
     * Writes the type one body.
     */
    private void writeTypeOneBody() throws Exception {
        MorphDataStyle style = (MorphDataStyle)control.style;

        writeHeader();

        //property 41 is kept out of the first mask value and flagged in a second one
        int value = control.propertyMask;
        // Example: if the mask contains the bit for 41, the first word is written with that bit
        // cleared and the second word is 1; otherwise the mask is written unchanged and the second
        // word is 0.
        int fontOverride = MorphDataStyle.getMask(41);
        boolean fonorOvr = false;
        if ((value & fontOverride) != 0) {
            fonorOvr = true;
            value &= ~fontOverride;
        }

        writeInt(value);
        writeInt(fonorOvr ? 1 : 0);

        if (control.isPropertySet(14)) writeInt(style.propertyBits);
        if (control.isPropertySet(4)) writeInt(style.backColor);
        if (control.isPropertySet(3)) writeInt(style.foreColor);
        if (control.isPropertySet(25)) writeInt(style.maxLength);
        if (control.isPropertySet(1)) writeInt(style.borderStyle);
        if (control.isPropertySet(26)) writeInt(style.scrollBars);
        if (control.isPropertySet(27)) writeInt(style.displayStyle);
        if (control.isPropertySet(5)) writeInt(style.mousePointer);
        if (control.isPropertySet(8)) {
            writeImages();
        }

        if (control.isPropertySet(28)) writeShort((short) style.passwordChar);
        if (control.isPropertySet(29)) writeInt(style.listWidth);
        if (control.isPropertySet(30)) writeShort((short) style.boundColumn);
        if (control.isPropertySet(31)) writeShort((short) style.textColumn);
        if (control.isPropertySet(32)) writeShort((short) style.columnCount);
        if (control.isPropertySet(33)) writeShort((short) style.listRows);
        if (control.isPropertySet(34)) writeShort((short) style.columnInfoCount);
        if (control.isPropertySet(35)) writeInt(style.matchEntry);
        if (control.isPropertySet(36)) writeInt(style.listStyle);
        if (control.isPropertySet(37)) writeInt(style.showDropButtonWhen);
        if (control.isPropertySet(38)) writeInt(style.dropButtonStyle);
        if (control.isPropertySet(39)) writeInt(style.multiSelect);
        if (control.isPropertySet(40)) writeInt(style.value);

        if (control.isPropertySet(16)) writeString(style.caption);
        if (control.isPropertySet(12)) writeInt(style.picturePosition);
        if (control.isPropertySet(2)) writeInt(style.borderColor);
        if (control.isPropertySet(7)) writeInt(style.specialEffect & 255);
        if (control.isPropertySet(15)) writeRecord(style.mouseIcon);
        if (control.isPropertySet(9)) writeRecord(style.picture);
        if (control.isPropertySet(0)) writeShort((short) style.accelerator);
        // isPropertySet reads the control's own mask, so group name is still written even though
        // its bit was cleared from the first word.
        if (control.isPropertySet(41)) writeInt(style.groupName);

        alignTo4();
        flushPending();
        writeFooter();

        //the collected records follow the property block
        writeRecords();

        writeFont();
        writeOptionalTail();
    }

    /**
     * Writes additional tail for the control.
     */
    private void writeOptionalTail() throws Exception {
        MorphDataStyle style = (MorphDataStyle)control.style;
        // The tail is a separate block with its own header and length; it is skipped when
        // tailValue is -1 even if property 42 is set.
        if (style.tailValue != -1 && style.isPropertySet(42)) {
            //write footer
            writeHeader();

            writeInt(style.tailKind);
            writeInt(style.tailValue);

            writeFooter();
        }
    }

    /**
     * Writes the type eight body.
     */
    private void writeTypeEightBody() throws Exception {
        DrawingStyle style = control.style;

        writeHeader();

        writeInt(control.propertyMask);
        if (control.isPropertySet(2)) writeInt(style.borderColor);
        if (control.isPropertySet(4)) writeInt(style.backColor);
        if (control.isPropertySet(1)) writeInt(style.borderStyle);
        if (control.isPropertySet(5)) writeInt(style.mousePointer);
        if (control.isPropertySet(6)) writeInt(style.pictureSizeMode);
        if (control.isPropertySet(7)) writeInt(style.specialEffect);
        if (control.isPropertySet(8)) {
            writeImages();
        }

        if (control.isPropertySet(9)) {
            writeRecord(style.picture);
        }
        if (control.isPropertySet(10)) writeInt(style.pictureAlignment);
        if (control.isPropertySet(14)) writeInt(style.propertyBits);
        if (control.isPropertySet(15)) writeRecord(style.mouseIcon);

        alignTo4();
        flushPending();

        writeFooter();
        writeRecords();
    }

    /**
     * Writes the type five body
     */
    private void writeTypeFiveBody() throws Exception {
        ScrollStyle style = (ScrollStyle)control.style;

        writeHeader();

        writeInt(control.propertyMask);
        if (control.isPropertySet(3)) writeInt(style.foreColor);
        if (control.isPropertySet(4)) writeInt(style.backColor);
        if (control.isPropertySet(14)) writeInt(style.propertyBits);
        if (control.isPropertySet(8)) {
            writeImages();
        }

        // Type 10 writes the mouse pointer here, while type 5 writes it after the mouse icon, so
        // the two types place the same property at different positions.
        if (control.getType() == 10) {
            if (control.isPropertySet(5)) writeInt(style.mousePointer);
        }
        if (control.isPropertySet(43)) writeInt(style.min);
        if (control.isPropertySet(44)) writeInt(style.max);
        if (control.isPropertySet(45)) writeInt(style.position);

        if (control.isPropertySet(46)) writeInt(style.prevEnabled);
        if (control.isPropertySet(47)) writeInt(style.nextEnabled);
        if (control.isPropertySet(48)) writeInt(style.smallChange);

        if (control.getType() == 10) {
            if (control.isPropertySet(49)) writeInt(style.largeChange);
        }

        // Orientation 3 is written as -1; any other value keeps only its low byte, so 1 is written
        // as 1.
        if (control.isPropertySet(50)) writeInt(style.orientation == 3 ? -1 : style.orientation & 255);

        if (control.getType() == 10) {
            if (control.isPropertySet(51)) writeShort((short) style.proportionalThumb);
        }
        if (control.isPropertySet(52)) writeInt(style.delay);

        if (control.isPropertySet(15)) {
            writeRecord(style.mouseIcon);
        }

        if (control.getType() == 5) {
            if (control.isPropertySet(5)) writeInt(style.mousePointer);
        }

        alignTo4();
        flushPending();

        writeFooter();

        //the collected records follow the property block
        writeRecords();
        writeFont();
    }

    /**
     * Writes the font.
     */
    private void writeFont() throws Exception {
        Font font = control.getFont();

        writeHeader();
        // Collects mask bits for the properties actually written; the int written next is a
        // placeholder, at block offset 4, that the end of this method overwrites with this value.
        int value = 0;

        //placeholder for the property mask, rewritten at the end
        writeInt(0);

        //name
        if (font.isPropertySet(2)) {
            writeString(font.getName());
            value |= ActiveXHelper.getMask(17);
        }
        //formatting flags
        int flags = 0;
        // Example: bold with underline gives flags 1 | 4 = 5; when no style applies, neither the
        // int nor mask bit 18 is written.
        if (font.isBold()) {
            flags |= 1;
        }
        if (font.isItalic()) {
            flags |= 2;
        }
        if (font.getUnderline() != 0) {
            flags |= 4;
        }
        if (font.isStrikeout()) {
            flags |= 8;
        }
        if (flags != 0) {
            writeInt(flags);
            value |= ActiveXHelper.getMask(18);
        }

        if (font.isPropertySet(1)) {
            writeInt(font.getHeightValue());
            value |= ActiveXHelper.getMask(19);
        }
        if (font.isPropertySet(10)) {
            writeByte((byte) font.getCharset());
            value |= ActiveXHelper.getMask(20);
        }
        if (font.isPropertySet(9)) {
            writeRecord(font.pitchAndFamily);
            value |= ActiveXHelper.getMask(21);
        }
        // Paragraph alignment is taken from the control style, not the font, and is written only
        // when non-zero.
        if (control.style.paragraphAlign != 0) {
            writeInt(control.style.paragraphAlign);
            value |= ActiveXHelper.getMask(22);
        }
        if (font.isPropertySet(4)) {
            writeShort((short) font.getWeightValue());
            value |= ActiveXHelper.getMask(23);
        }

        // After the single charset byte, later shorts and ints still realign themselves, and this
        // final alignment keeps the block length a multiple of 4 before pending data is appended.
        alignTo4();
        flushPending();

        //rewrite len and mask
        stream.seek(-(offset - 2), 1);
        // Reached after seeking back to the length field at block offset 2; the length and the
        // mask are contiguous there, so both are written in one pass, ending at block offset 8.
        stream.write(ByteConverter2.toBytes((short) (offset - 4)), 0, 2);
        stream.write(ByteConverter2.toBytes(value), 0, 4);
        // Returns from block offset 8 to the block end; example with offset 20: back 18 to
        // position 2, write 6 bytes, then forward 12 to 20.
        stream.seek(offset - 8, 1);
    }

    /**
     * Writes the header.
     */
    private void writeHeader() throws Exception {
        // The two fixed bytes are followed by a 2-byte gap that is left unwritten and later filled
        // with the block length by writeFooter or writeFont.
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 2);
        stream.seek(2L, 1);
        offset = 4;
    }


    /**
     * Writes the footer.
     */
    private void writeFooter() throws Exception {
        //rewrite len
        stream.seek(-(offset - 2), 1);
        // Length excludes the 4 header bytes; example with header plus one int (offset 8): seek
        // back 6 to the length field, write 4, then forward 4 to the end.
        stream.write(ByteConverter2.toBytes((short) (offset - 4)), 0, 2);
        stream.seek(offset - 4, 1);
    }

    /**
     * Writes the size values. Always to pending data.
     */
    private void writeImages() {
        // Despite the method name, these are the control width and height, queued so they land
        // after the fixed-size values.
        ListUtil.add(pendingData, ByteConverter2.toBytes(control.style.width));
        ListUtil.add(pendingData, ByteConverter2.toBytes(control.style.height));
    }

    /**
     * Writes the record.
     *
     * @param guid
     */
    private void writeRecord(byte[] guid) throws Exception {
        // Only a short -1 marker goes into the block; the array itself is written later by
        // writeRecords, so it is not counted in the block length.
        writeShort((short)-1);
        ListUtil.add(records, guid);
    }

    /**
     * Writes the collected records to the output stream.
     */
    private void writeRecords() throws Exception {
        Object imgObj;
        byte[] imgData;

        for (Iterator imgEnu = records.iterator(); imgEnu.hasNext();) {
            imgObj = imgEnu.next();
            imgData = (byte[]) imgObj;

            // Each record is its own unit of GUID, stream id, byte length and data; these bytes
            // follow the footer and do not change offset.
            stream.write(ActiveXHelper.pictureGuid, 0, 16);
            //streemId is always the same = 0x 746c
            stream.write(ByteConverter2.toBytes(0x0000746c), 0, 4);
            stream.write(ByteConverter2.toBytes(imgData.length), 0, 4);
            stream.write(imgData, 0, imgData.length);
        }
    }

    /**
     * Write pending data to stream.
     */
    private void flushPending() throws Exception {
        Object pendings;
        byte[] pendingData;

        for (Iterator pendEnu = this.pendingData.iterator(); pendEnu.hasNext();) {
            pendings = pendEnu.next();
            pendingData = (byte[]) pendings;
            // Null entries are skipped without advancing offset.
            if (pendingData == null) {
                continue;
            }
            stream.write(pendingData, 0, pendingData.length);
            offset += pendingData.length;
        }
        // Clearing lets the next block start with an empty queue.
        this.pendingData.clear();
    }

    /**
     * Writes the integer value as stream bytes to the output.
     *
     * @param value
     */
    private void writeInt(int value) throws Exception {
        // Pads with the gap to the next multiple of 4 within the block; example: after header and
        // a short, offset 6 moves to 8 and the int ends at 12.
        int padding = ActiveXHelper.getPadding(offset, 4);
        if (padding != 0) {
            this.stream.seek(padding, 1);
            offset += padding;
        }

        this.stream.write(ByteConverter2.toBytes(value), 0, 4);
        offset += 4;
    }

    /**
     * Alignes output to 4 bytes
     */
    private void alignTo4() throws Exception {
        int padding = ActiveXHelper.getPadding(offset, 4);
        if (padding != 0) {
            this.stream.seek(padding, 1);
            offset += padding;
        }
    }

    /**
     * Writes the short value as stream bytes to the output.
     *
     * @param value
     */
    private void writeShort(short value) throws Exception {
        // Shorts only need 2-byte alignment, so after a single byte at offset 13 one byte is
        // skipped and the short covers offsets 14 and 15.
        int padding = ActiveXHelper.getPadding(offset, 2);
        if (padding != 0) {
            this.stream.seek(padding, 1);
            offset += padding;
        }

        this.stream.write(ByteConverter2.toBytes(value), 0, 2);
        offset += 2;
    }

    /**
     * Writes the byte.
     *
     * @param value
     */
    private void writeByte(byte value) throws Exception {
        // Bytes take no alignment; the next short or int pads past them.
        stream.writeByte(value);
        offset++;
    }

    /**
     * Writes the string; the high bit of the length marks compressed characters.
     *
     * @param value
     */
    private void writeString(String value) throws Exception {
        byte[] unicode = RecordUtils.toCompressedBytes(value);
        // A compressed result has exactly one byte per character, so any other length is treated
        // as uncompressed.
        boolean isUnicode = unicode.length != value.length();
        // Uncompressed strings store their byte count as twice the char count, so "Abc" gives 6;
        // compressed ones store the char count with the high bit set, so "Ab" gives 0x80000002.
        int lenAndU = isUnicode ? value.length() * 2 : value.length() | 0x80000000;

        writeInt(lenAndU);
        ListUtil.add(pendingData, unicode);
        // The string bytes are padded to a multiple of 4 through the shared pad arrays, so data
        // queued after them stays aligned.
        int padding = ActiveXHelper.getPadding(unicode.length, 4);
        if (padding != 0) {
            ListUtil.add(pendingData, this.padding[padding]);
        }
    }
}
