/*
 * Builds a CFF font program holding one font from the parsed source, keeping the charstrings of
 * glyphs the GlyphSelector accepts and replacing every other charstring with a single endchar
 * byte. subsetFont queues items into the shared items list in output order, reading source
 * structures through the parser as it goes. It then runs three passes over the list: advance
 * totals the sizes, fixup resolves offsets, and writeBytes fills the buffer. Offsets that point at
 * later sections are queued as placeholders tied to labels, so the private helpers only work
 * inside subsetFont, after items and topLabel are reset.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.io.ByteArrayOutput;
import java.util.ArrayList;

public class CffFontSubsetter extends CffFontParser {
    private GlyphSelector selector;
    /**
     * Output items in file order; reset on each subsetFont call and appended to by every write
     * helper.
     */
    private ArrayList items;
    /**
     * Marks offset 0 of the output; absolute offsets in the DICTs (charset, Encoding, CharStrings,
     * Private, FDArray, FDSelect) are paired with it.
     */
    private LabelItem topLabel;
    
    public CffFontSubsetter(TableReader reader, int length, int offset, GlyphSelector selector) throws Exception {
        super(reader, length, offset);
        this.selector = selector;
        parse();

        for (int i = 0; i < fonts.length; i++) {
            // Reads the first four bytes at each font's CharStrings INDEX and keeps them as flags;
            // subsetFont later passes them to charsetLength and encodingLength.
            seek(fonts[i].getCharStringsOffset());
            fonts[i].setFlags(this.reader.readUInt32());
        }
    }

    public byte[] subsetFirstFont() throws Exception {
        return subsetFont(0);
    }

    public byte[] subsetFont(int index) throws Exception {
        FontInfo2 font = fonts[index];

        // Fresh items and topLabel on each call, so one subsetter can produce several fonts in
        // turn; the label is queued first so it sits at offset 0.
        items = new ArrayList();
        topLabel = new LabelItem();
        ListUtil.add(items, topLabel);

        // Copies the source header bytes unchanged.
        ListUtil.add(items, new RepeatedByteItem(reader, 0, headerSize));

        // Name Index
        writeIndexHeader(1, 1);
        // The header wrote count 1, offSize 1 and a first offset of 1; this item is the end
        // offset, filled by the RelativeOffsetItem queued after the name bytes, and with offSize 1
        // it must stay within 0xFF.
        SizedIntItem nameOffSize = new SizedIntItem(1);
        ListUtil.add(items, nameOffSize);

        LabelItem nameStart = new LabelItem();
        ListUtil.add(items, nameStart);

        // Copies only this font's name, bounded by the parser's name offsets for index and index +
        // 1.
        ListUtil.add(items, new RepeatedByteItem(reader, nameOffsets[index], nameOffsets[index + 1] - nameOffsets[index]));

        ListUtil.add(items, new RelativeOffsetItem(nameOffSize, nameStart));

        // Top DICT Index
        writeIndexHeader(1, 2);
        // The Top DICT INDEX uses two-byte offsets, so the rewritten dict must keep its end offset
        // within 0xFFFF.
        SizedIntItem topOffSize = new SizedIntItem(2);
        ListUtil.add(items, topOffSize);

        LabelItem topStart = new LabelItem();
        ListUtil.add(items, topStart);

        // Each stays null unless the Top DICT has that operator, and only non-null ones get a
        // section queued below.
        Int32OperandItem charsetOperand = null;
        Int32OperandItem encodingOperand = null;
        Int32OperandItem charStringsOperand = null;
        Int32OperandItem privateOperand = null;
        Int32OperandItem fdArrayOperand = null;
        Int32OperandItem fdSelectOperand = null;

        // Walks the source Top DICT token by token; start and end bound each token's raw bytes so
        // unchanged entries can be copied verbatim.
        seek(topDictOffsets[index]);
        while (position() < topDictOffsets[index + 1]) {
            int start = position();
            DictToken token = readToken();
            int end = position();

            if ("charset".equals(token.op)) {
                // Charset ids 0 to 2 name predefined charsets and carry no data, so they are
                // copied as is; larger values are offsets and get a placeholder.
                if ((Integer) token.operands.get(0) > 2) {
                    charsetOperand = new Int32OperandItem();
                    ListUtil.add(items, charsetOperand);
                    ListUtil.add(items, new Int8Item(15)); // op for charset
                } else {
                    ListUtil.add(items, new RepeatedByteItem(reader, start, end - start));
                }
            }

            else if ("Encoding".equals(token.op)) {
                // Encoding ids 0 and 1 are predefined; anything larger is an offset to custom
                // encoding data.
                if ((Integer) token.operands.get(0) > 1) {
                    encodingOperand = new Int32OperandItem();
                    ListUtil.add(items, encodingOperand);
                    ListUtil.add(items, new Int8Item(16)); // op for Encoding
                } else {
                    ListUtil.add(items, new RepeatedByteItem(reader, start, end - start));
                }
            }

            else if ("CharStrings".equals(token.op)) {
                // CharStrings is always re-pointed because the charstring INDEX is rebuilt.
                charStringsOperand = new Int32OperandItem();
                ListUtil.add(items, charStringsOperand);
                ListUtil.add(items, new Int8Item(17)); // op for CharStrings
            }

            else if ("Private".equals(token.op)) {
                // The Private operator takes a size then an offset; the size is written as a
                // 32-bit operand grown for the wider Subrs operand writeLocalSubrs emits, and the
                // offset becomes a placeholder.
                int privateLength = adjustedPrivateLength(font.getPrivateLength(), font.getPrivateOffset());
                
                ListUtil.add(items, new Int32Item(privateLength)); 
                
                // adjustedPrivateLength moves the reader into the Private dict, so the position
                // has to be restored before the loop reads the next token.
                seek(end); // resume after the original Private op
                privateOperand = new Int32OperandItem();
                ListUtil.add(items, privateOperand);
                ListUtil.add(items, new Int8Item(18)); // op for Private
            }

            else if ("FDArray".equals(token.op)) {
                // FDArray and FDSelect are two-byte operators, 12 36 and 12 37.
                fdArrayOperand = new Int32OperandItem();
                ListUtil.add(items, fdArrayOperand);
                ListUtil.add(items, new Int8Item(12));
                ListUtil.add(items, new Int8Item(36));
            }

            else if ("FDSelect".equals(token.op)) {
                fdSelectOperand = new Int32OperandItem();
                ListUtil.add(items, fdSelectOperand);
                ListUtil.add(items, new Int8Item(12));
                ListUtil.add(items, new Int8Item(37));
            }

            else {
                // Any other operator is copied with its original operands.
                ListUtil.add(items, new RepeatedByteItem(reader, start, end - start));
            }
        }

        // Closes the Top DICT INDEX entry now that all of its items are queued.
        ListUtil.add(items, new RelativeOffsetItem(topOffSize, topStart));

        // The String INDEX and Global Subr INDEX are copied whole; only charstrings are subset.
        ListUtil.add(items, new RepeatedByteItem(reader, stringIndexOffset, indexLength(stringIndexOffset)));
        ListUtil.add(items, new RepeatedByteItem(reader, globalSubrIndexOffset, indexLength(globalSubrIndexOffset)));

        // Sections follow in this fixed order; each OffsetItem is queued directly before its
        // section's data and pairs the earlier placeholder with topLabel.
        if (encodingOperand != null) {
            ListUtil.add(items, new OffsetItem(encodingOperand, topLabel));
            ListUtil.add(items, new RepeatedByteItem(reader, font.getEncodingOffset(), encodingSupplementLength(font.getEncodingOffset())));
        }

        if (charsetOperand != null) {
            ListUtil.add(items, new OffsetItem(charsetOperand, topLabel));
            ListUtil.add(items, new RepeatedByteItem(reader,
                font.getCharsetOffset(), charsetLength(font.getCharsetOffset(), font.getFlags())));
        }

        if (fdSelectOperand != null) {
            ListUtil.add(items, new OffsetItem(fdSelectOperand, topLabel));
            ListUtil.add(items, new RepeatedByteItem(reader, font.getFdSelectOffset(), encodingLength(font.getFdSelectOffset(), font.getFlags())));
        }

        if (charStringsOperand != null) {
            ListUtil.add(items, new OffsetItem(charStringsOperand, topLabel));
            // Rebuilds the CharStrings INDEX from the source offsets and queues it as a finished
            // byte block.
            byte[] bytes = buildCharStrings(readIndexOffsets(font.getCharStringsOffset()));
            ListUtil.add(items, new ByteArrayItem(bytes));
        }

        if (fdArrayOperand != null) {
            ListUtil.add(items, new OffsetItem(fdArrayOperand, topLabel));
            // Queues the Font DICT INDEX, then each font dict's Private dict and local subrs.
            writeFdPrivateDicts(readIndexOffsets(font.getFdArrayOffset()));
        }

        if (privateOperand != null) {
            ListUtil.add(items, new OffsetItem(privateOperand, topLabel));
            writeLocalSubrs(font.getPrivateLength(), font.getPrivateOffset());
        }

        // lay out items
        int[] offsets = new int[] { 0 };
        // Layout pass: offsets[0] starts at 0 and ends as the total length that sizes the output
        // array, after which fixup and writeBytes run.
        for (int i = 0; i < items.size(); i++) {
            ((Item) items.get(i)).advance(offsets);
        }

        // fix up offsets
        for (int i = 0; i < items.size(); i++) {
            ((Item) items.get(i)).fixup();
        }

        // write items
        byte[] bytes = new byte[offsets[0]];
        for (int i = 0; i < items.size(); i++) {
            ((Item) items.get(i)).writeBytes(bytes);
        }

        return bytes;
    }

    /**
     * Writes the INDEX count in 16 bits, then offSize unless the count is 0.
     */
    private void writeCountAndOffSize(int count, int offSize) {
        ListUtil.add(items, new Int16Item(count));

        // an empty INDEX has no offSize field
        if (count == 0) {
            return;
        }

        ListUtil.add(items, new Int8Item(offSize));
    }

    /**
     * Queues the first offset of an INDEX, always 1 because CFF INDEX offsets count from the byte
     * before the data.
     */
    private void writeOffSizeItem(int offSize) {
        IntValueItem item = new SizedIntItem(offSize);
        item.setValue(1);
        ListUtil.add(items, item);
    }

    /**
     * For count 1 and offSize 2 this queues a 2-byte count, a 1-byte offSize and a 2-byte first
     * offset of 1; the caller adds the remaining offsets.
     */
    private void writeIndexHeader(int count, int offSize) {
        writeCountAndOffSize(count, offSize);
        if (count > 0) {
            writeOffSizeItem(offSize);
        }
    }

    /**
     * Grows the Private dict length by the extra bytes each Subrs operand needs when rewritten as
     * a 5-byte integer. A 3-byte Subrs token has a 2-byte operand after its 1-byte operator, so
     * the length grows by 5 - 2 = 3. The reader is left past the scanned tokens.
     */
    private int adjustedPrivateLength(int offset, int length) throws Exception {
        int adjustedLength = length;
        seek(offset);
        while (position() < offset + length) {
            int start = position();
            DictToken token = readToken();
            int end = position();

            if ("Subrs".equals(token.op)) {
                short subrsOvershoot = 5;
                short originalSubrsOpSize = 1;
                int originalSubrsOperandSize = end - start - originalSubrsOpSize;
                adjustedLength += subrsOvershoot - originalSubrsOperandSize;
            }
        }
        return adjustedLength;
    }

    /**
     * Queues the Font DICT INDEX with 4-byte offsets, rewriting each font dict's Private operator
     * as in the Top DICT, then appends each Private dict with its local subrs after all font
     * dicts.
     */
    private void writeFdPrivateDicts(int[] offsets) throws Exception {
        int count = offsets.length - 1;
        writeIndexHeader(count, 4);

        // One item per font dict holds its end offset; the start offset of 1 comes from
        // writeIndexHeader.
        SizedIntItem[] sizedItems = new SizedIntItem[count];
        for (int i = 0; i < count; i++) {
            sizedItems[i] = new SizedIntItem(4);
            ListUtil.add(items, sizedItems[i]);
        }

        // endLabel sits right after the offset array, where dict data starts, and each end offset
        // is taken from it.
        LabelItem endLabel = new LabelItem();
        ListUtil.add(items, endLabel);

        Int32OperandItem[] privateOperands = new Int32OperandItem[count];
        int[] privateLengths = new int[count];
        int[] privateOffsets = new int[count];

        for (int i = 0; i < count; i++) {
            seek(offsets[i]);
            while (position() < offsets[i + 1]) {
                int start = position();
                DictToken token = readToken();
                int end = position();

                if ("Private".equals(token.op)) {
                    // Private operands come as size, then offset.
                    privateLengths[i] = (Integer) token.operands.get(0);
                    privateOffsets[i] = (Integer) token.operands.get(1);

                    ListUtil.add(items, new Int32Item(adjustedPrivateLength(privateOffsets[i], privateLengths[i])));

                    privateOperands[i] = new Int32OperandItem();
                    ListUtil.add(items, privateOperands[i]);
                    ListUtil.add(items, new Int8Item(18)); // op for "Private"
                } else {
                    ListUtil.add(items, new RepeatedByteItem(reader, start, end - start));
                }
            }
            // Queued after the dict's items so it closes entry i.
            ListUtil.add(items, new RelativeOffsetItem(sizedItems[i], endLabel));
        }

        // Private dicts follow all font dicts; a font dict with no Private operator gets none.
        for (int i = 0; i < count; i++) {
            if (privateOperands[i] != null) {
                ListUtil.add(items, new OffsetItem(privateOperands[i], topLabel));
                writeLocalSubrs(privateOffsets[i], privateLengths[i]);
            }
        }
    }

    /**
     * Copies a Private dict with its Subrs operand replaced by a placeholder, then copies the
     * local Subr INDEX right after the dict. The Subrs operand is an offset from the start of the
     * Private dict, so it is paired with localLabel rather than topLabel, and its source position
     * is dictOffset plus that operand.
     */
    private void writeLocalSubrs(int dictOffset, int dictLength) throws Exception {
        LabelItem localLabel = new LabelItem();
        ListUtil.add(items, localLabel);

        // -1 and null mean no Subrs operator was found; then no subr data is queued.
        int subrOffset = -1;
        Int32OperandItem subrOperand = null;

        seek(dictOffset);
        while (position() < dictOffset + dictLength) {
            int start = position();
            DictToken token = readToken();
            int end = position();

            if ("Subrs".equals(token.op)) {
                subrOperand = new Int32OperandItem();
                ListUtil.add(items, subrOperand);
                ListUtil.add(items, new Int8Item(19)); // op for "Subrs"

                subrOffset = dictOffset + (Integer) token.operands.get(0);
            } else {
                ListUtil.add(items, new RepeatedByteItem(reader, start, end - start));
            }
        }

        if (subrOperand != null) {
            ListUtil.add(items, new OffsetItem(subrOperand, localLabel));
            ListUtil.add(items, new RepeatedByteItem(reader, subrOffset, indexLength(subrOffset)));
        }
    }

    /**
     * Rebuilds the CharStrings INDEX with one entry per source glyph, so glyph ids do not shift;
     * unselected glyphs become the one-byte charstring 14, endchar. Offsets start at 1: for three
     * glyphs with only glyph 1 selected at 20 bytes, they are 1, 2, 22, 23.
     */
    private byte[] buildCharStrings(int[] offsets) throws Exception {
        int charStringCount = offsets.length - 1;
        int[] newOffsets = new int[charStringCount + 1];
        ArrayList charStrings = new ArrayList();

        int offset = 1;

        for (int i = 0; i < newOffsets.length - 1; i++) {
            newOffsets[i] = offset;

            if (selector.isSelected(i)) {
                offset += offsets[i + 1] - offsets[i];

                seek(offsets[i]);
                ListUtil.add(charStrings, reader.readBlock(offsets[i + 1] - offsets[i]));
            } else {
                offset += 1;
                ListUtil.add(charStrings, new byte[] { 14 });
            }
        }
        newOffsets[newOffsets.length - 1] = offset;

        ByteArrayOutput os = new ByteArrayOutput();
        // The count is written big-endian in two bytes.
        os.writeByte((byte) ((charStringCount >> 8) & 0xff));
        os.writeByte((byte) (charStringCount & 0xff));

        int offsetSize;
        // Picks the smallest width that holds the last offset: 23 needs 1 byte, 300 needs 2.
        if (offset <= 0xff) {
            offsetSize = 1;
        } else if (offset <= 0xffff) {
            offsetSize = 2;
        } else if (offset <= 0xffffff) {
            offsetSize = 3;
        } else {
            offsetSize = 4;
        }

        os.writeByte((byte) offsetSize);

        for (int i = 0; i < newOffsets.length; i++) {
            for (int j = 0; j < (offsetSize & 0xff); j++) {
                // Writes each offset big-endian, high byte first.
                os.writeByte((byte) ((newOffsets[i] >> ((offsetSize & 0xff) - 1 - j) * 8) & 0xff));
            }
        }

        for (int i = 0; i < charStrings.size(); i++) {
            byte[] bytes = (byte[]) charStrings.get(i);
            os.write(bytes, 0, bytes.length);
        }

        return os.toByteArray();
    }
}
