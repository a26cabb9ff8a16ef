/*
 * Decodes paragraph formatting modifiers from binary property data and stores them as numbered
 * attributes on a paragraph format or a table style, along with a few paragraph-level fields.
 * writeRecord and writeData set both targets through setTargets, while applyStyle aims the
 * attributes at a table style; each then hands the bytes to the shared SprmReader. The targets
 * live in fields, so they must be set before parsing. matches handles one modifier at a time from
 * its code, kind, length and reader, reads the operand and picks the attribute key by code. Codes
 * missing from the switch fall back to a static table of short-valued modifiers, and codes still
 * unmatched are logged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.layout4.internal.IntToIntMap;

final class ParagraphModifierHandler extends StyleReader implements NodeMatcher {
    // Modifiers whose short operand is stored as is under the mapped attribute key.
    private static IntToIntMap sprmTable;
    private SprmReader contentWriter;
    /**
     * Holds outline level, keepLines, keepNext and pageBreakBefore; while it is null, the cases
     * that write these fields do nothing.
     */
    private ParagraphProperties3 paragraph;

    ParagraphModifierHandler(RenderContext2 context) throws Exception {
        super(context);
        // The reader is given this handler with the context's source and flags, and the same
        // instance parses every block from writeData and applyStyle.
        this.contentWriter = new SprmReader(this, context.source, context.flags);
    }

    final void writeRecord(ChartRecord record, ParagraphFormat3 format, ParagraphProperties3 properties) throws Exception {
        // The style id is set before parsing so that modifiers 17920 and 50689 can replace or
        // remap it, and cleanupNestedStyles runs only once the whole block has been read.
        format.setStyleId(record.getStyleId());
        this.writeData(record.getData(), format, properties);
        this.cleanupNestedStyles(format);
    }

    final void writeData(byte[] data, ParagraphFormat3 format, ParagraphProperties3 properties) throws Exception {
        // While the context is enabled, nothing is targeted or parsed here; applyStyle has no such
        // check.
        if (!this.getContext().isEnabled()) {
            this.setTargets(format, properties);
            this.contentWriter.parse(data);
        }

    }

    final void applyStyle(byte[] data, TableStyle style) throws Exception {
        this.tableStyle = style;
        // Later modifiers write into the style's attribute set, so the cases that cast attributes
        // to ParagraphFormat3 need that set to be one.
        this.attributes = style.getAttributes();
        this.contentWriter.parse(data);
    }

    /**
     * Both targets stay in fields across parse calls, so each parse writes into whatever was set
     * last.
     */
    final void setTargets(ParagraphFormat3 format, ParagraphProperties3 properties) {
        this.attributes = format;
        this.paragraph = properties;
    }

    @Override
    public final boolean matches(int modifier, int kind, int length, BinaryReader2 reader) throws Exception {
        // Only kind 1 is decoded; any other kind returns true without reading from the reader.
        if (kind != 1) {
            return true;
        } else {
            // Stored in the field so that the helper methods read their operands from the same
            // stream position.
            this.reader = reader;
            // With the context enabled, a modifier that isSupportedOpcode rejects is reported as
            // handled and its operand is not read.
            if (this.getContext().isEnabled() && !isSupportedOpcode(modifier)) {
                return true;
            } else {
                boolean flag;
                switch (modifier) {
                    // Cases 38 to 43, 17948 to 17953, 25636 to 25640 with 26153, and 50766 to
                    // 50771 fill the same six keys, 1350 to 1400 in steps of 10; the second
                    // argument of readBorder (1, 0, 2 or 3) selects how the operand is read.
                    case 38:
                        this.readBorder(1350, 1);
                        break;
                    case 39:
                        this.readBorder(1360, 1);
                        break;
                    case 40:
                        this.readBorder(1370, 1);
                        break;
                    case 41:
                        this.readBorder(1380, 1);
                        break;
                    case 42:
                        this.readBorder(1390, 1);
                        break;
                    case 43:
                        this.readBorder(1400, 1);
                        break;
                    // Both codes set bidi only for a byte equal to 1; as with the other byte flags
                    // here, any other value, such as 2, gives false.
                    case 64:
                    case 9281:
                        ((ParagraphFormat3)this.attributes).setBidi(this.reader.readByte() == 1);
                        break;
                    default:
                        // Codes not listed fall back to sprmTable; a false result goes back to the
                        // caller and is logged as a warning unless the code is 0.
                        flag = this.applyMappedModifier(modifier, reader);
                        if (!flag && modifier != 0) {
                            logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", modifier);
                        }

                        return flag;
                    case 9219:
                        // Key 1610 is written only when 1020 is absent and flags are at most 217;
                        // case 9313 sets 1020 and removes 1610, so 1020 wins whichever of the two
                        // comes first.
                        if (!this.attributes.hasProperty(1020) && this.getContext().flags <= 217) {
                            // Masking with 255 turns the signed byte into 0 to 255, so a byte of
                            // -1 is stored as 255.
                            this.attributes.setAttr(1610, this.reader.readByte() & 255);
                        }
                        break;
                    case 9220:
                        this.attributes.setAttr(1030, this.reader.readByte() == 1);
                        break;
                    case 9221:
                        this.attributes.setAttr(1040, this.reader.readByte() == 1);
                        break;
                    case 9222:
                        this.attributes.setAttr(1050, this.reader.readByte() == 1);
                        break;
                    case 9223:
                        this.attributes.setAttr(1060, this.reader.readByte() == 1);
                        break;
                    case 9228:
                        this.attributes.setAttr(1130, this.reader.readByte() == 1);
                        break;
                    case 9238:
                        // A byte of 1, or any byte once DocVersionUtils.isAtLeast accepts the
                        // flags, raises outline level 0 to 1; a level that is already nonzero is
                        // kept.
                        if (this.paragraph != null) {
                            flag = this.reader.readByte() == 1;
                            if (DocVersionUtils.isAtLeast(this.getContext().flags)) {
                                flag = true;
                            }

                            if (flag && this.paragraph.outlineLevel == 0) {
                                this.paragraph.outlineLevel = 1;
                            }
                        }
                        break;
                    case 9239:
                        // Written to the paragraph object rather than to the attribute set, and
                        // only when a paragraph target was set.
                        if (this.paragraph != null) {
                            this.paragraph.keepLines = this.reader.readByte() == 1;
                        }
                        break;
                    case 9251:
                        this.attributes.setAttr(1340, this.reader.readByte() & 255);
                        break;
                    case 9258:
                        this.attributes.setAttr(1410, this.reader.readByte() == 1);
                        break;
                    case 9264:
                        this.attributes.setAttr(1520, this.reader.readByte() == 1);
                        break;
                    case 9265:
                        this.attributes.setAttr(1470, this.reader.readByte() == 1);
                        break;
                    case 9267:
                        this.attributes.setAttr(1070, this.reader.readByte() == 1);
                        break;
                    case 9268:
                        this.attributes.setAttr(1080, this.reader.readByte() == 1);
                        break;
                    case 9269:
                        this.attributes.setAttr(1090, this.reader.readByte() == 1);
                        break;
                    case 9270:
                        this.attributes.setAttr(1100, this.reader.readByte() == 1);
                        break;
                    case 9271:
                        this.attributes.setAttr(1240, this.reader.readByte() == 1);
                        break;
                    case 9272:
                        this.attributes.setAttr(1250, this.reader.readByte() == 1);
                        break;
                    // ensureNumbering runs first so that getNumbering has an object to update; any
                    // nonzero byte enables it, unlike the equals-1 test of the other flags.
                    case 9283:
                        ((ParagraphFormat3)this.attributes).ensureNumbering();
                        ((ParagraphFormat3)this.attributes).getNumbering().setEnabled(reader.readByte() != 0);
                        break;
                    case 9284:
                        // Logged as an unsupported modifier; the operand is not read here, and the
                        // same holds for 9730.
                        logError("Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", 9284);
                        break;
                    case 9287:
                        this.attributes.setAttr(1260, this.reader.readByte() == 1);
                        break;
                    case 9288:
                        this.attributes.setAttr(1270, this.reader.readByte() == 1);
                        break;
                    case 9291:
                        if (this.paragraph != null) {
                            this.paragraph.keepNext = this.reader.readByte() == 1;
                        }
                        break;
                    case 9292:
                        if (this.paragraph != null) {
                            this.paragraph.pageBreakBefore = this.reader.readByte() == 1;
                        }
                        break;
                    case 9307:
                        this.attributes.setAttr(1210, this.reader.readByte() == 1);
                        break;
                    case 9308:
                        this.attributes.setAttr(1230, this.reader.readByte() == 1);
                        break;
                    case 9313:
                        // Stores the unsigned byte under 1020 and drops any 1610 written earlier
                        // by 9219.
                        this.attributes.setAttr(1020, this.reader.readByte() & 255);
                        this.attributes.remove(1610);
                        break;
                    case 9314:
                        this.attributes.setAttr(1660, this.reader.readByte() == 1);
                        break;
                    case 9325:
                        this.attributes.setAttr(1022, this.reader.readByte() == 1);
                        break;
                    case 9328:
                        this.attributes.setAttr(1145, this.reader.readByte() == 1);
                        break;
                    case 9329:
                        this.attributes.setAttr(1590, this.reader.readByte() & 255);
                        break;
                    case 9727:
                        // Stored under 1642 only when DocVersionUtils.isAtLeast accepts the
                        // context flags; otherwise the byte is not read.
                        if (DocVersionUtils.isAtLeast(this.getContext().flags)) {
                            ((ParagraphFormat3)this.attributes).setAttr(1642, Integer.valueOf(reader.readByte() & 255));
                        }
                        break;
                    case 9730:
                        logError("Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", 9730);
                        break;
                    case 9738:
                        this.attributes.setAttr(1110, this.reader.readByte() & 255);
                        break;
                    case 9755:
                        this.readAlignFlags(1320, 1330);
                        break;
                    case 9792:
                        this.attributes.setAttr(1280, this.reader.readByte() & 255);
                        break;
                    case 9828:
                        // A true operand redirects attributes to the revision context's attribute
                        // set, so every later modifier in the same parse writes there; false, or
                        // no revision context, keeps the current target.
                        if ((flag = this.reader.readBoolean()) && this.attributes.getRevisionContext() != null) {
                            this.attributes = this.attributes.getRevisionContext().getAttributes();
                        }
                        break;
                    case 17451:
                        short value;
                        // Positive values become LengthValue2(1, value); negative ones lose the
                        // sign bit, so -100 (0xFF9C) becomes LengthValue2(0, 32668); zero becomes
                        // LengthValue2(2, 0).
                        if ((value = this.reader.readShort()) > 0) {
                            this.attributes.setAttr(1430, new LengthValue2(1, value));
                        } else if (value < 0) {
                            this.attributes.setAttr(1430, new LengthValue2(0, value & 32767));
                        } else {
                            this.attributes.setAttr(1430, new LengthValue2(2, 0));
                        }
                        break;
                    case 17452:
                        value = this.reader.readShort();
                        // The low three bits go to 1440 and bits 3 to 7 to 1450, so 43 yields 3
                        // and 5; higher bits are dropped.
                        this.attributes.setAttr(1440, value & 7);
                        this.attributes.setAttr(1450, (value & 248) >> 3);
                        break;
                    case 17453:
                        this.readShading(1460);
                        break;
                    case 17465:
                        // The mask keeps the unsigned short in 0 to 65535.
                        this.attributes.setAttr(1510, this.reader.readUShort() & '\uffff');
                        break;
                    case 17466:
                        this.attributes.setAttr(1480, this.reader.readShort());
                        break;
                    case 17920:
                        // The style id is replaced only when CellLayoutHelper.isValidId accepts
                        // the short.
                        if (CellLayoutHelper.isValidId(value = this.reader.readShort())) {
                            ((ParagraphFormat3)this.attributes).setStyleId(value);
                        }
                        break;
                    case 17931:
                        // An operand of 2047 is stored as 0; every other value is kept as read.
                        if ((value = this.reader.readShort()) == 2047) {
                            value = 0;
                        }

                        this.attributes.setAttr(1120, value);
                        break;
                    case 17936:
                        this.addSignedValue(1620);
                        break;
                    case 17948:
                        this.readBorder(1350, 0);
                        break;
                    case 17949:
                        this.readBorder(1360, 0);
                        break;
                    case 17950:
                        this.readBorder(1370, 0);
                        break;
                    case 17951:
                        this.readBorder(1380, 0);
                        break;
                    case 17952:
                        this.readBorder(1390, 0);
                        break;
                    case 17953:
                        this.readBorder(1400, 0);
                        break;
                    case 18015:
                        this.addSignedValue(1160);
                        break;
                    case 25618:
                        // A signed amount is followed by a flag short; the magnitude is stored
                        // with mode 1 when the amount is negative, otherwise mode 2 for a nonzero
                        // flag and 0 for a zero flag, so -240 gives (240, 1) and 240 with flag 1
                        // gives (240, 2).
                        short amount = this.reader.readShort();
                        flag = this.reader.readShort() != 0;
                        int mode;
                        if (amount >= 0) {
                            mode = flag ? 2 : 0;
                        } else {
                            mode = 1;
                        }

                        this.attributes.setAttr(1650, new IntPairAttr(Math.abs(amount), mode));
                        break;
                    case 25636:
                        this.readBorder(1350, 2);
                        break;
                    case 25637:
                        this.readBorder(1360, 2);
                        break;
                    case 25638:
                        this.readBorder(1370, 2);
                        break;
                    case 25639:
                        this.readBorder(1380, 2);
                        break;
                    case 25640:
                        this.readBorder(1390, 2);
                        break;
                    case 25701:
                        this.attributes.setAttr(1585, this.reader.readInt());
                        break;
                    case 25703:
                        this.attributes.setAttr(1580, this.reader.readInt());
                        break;
                    case 25707:
                    // Both codes are accepted without reading their operands.
                    case 50796:
                        break;
                    case 26153:
                        this.readBorder(1400, 2);
                        break;
                    case 26185:
                        if (this.paragraph != null) {
                            // Levels below 0 or above 1000 are replaced by 1, so -5 becomes 1
                            // while 9 is kept.
                            this.paragraph.outlineLevel = this.reader.readInt();
                            if (this.paragraph.outlineLevel < 0 || this.paragraph.outlineLevel > 1000) {
                                this.paragraph.outlineLevel = 1;
                            }
                        }
                        break;
                    case 33806:
                        this.attributes.setAttr(1630, reader.readShort());
                        break;
                    case 33807:
                        // setIndent stores the short only if it passes validation; otherwise a
                        // warning is logged and the key is left unchanged.
                        this.setIndent(1620, reader.readShort());
                        break;
                    case 33809:
                        this.setIndent(1640, reader.readShort());
                        break;
                    case 33816:
                        this.readLeftIndent(1292, 1290);
                        break;
                    case 33817:
                        this.readRightIndent(1302, 1300);
                        break;
                    case 33818:
                        this.attributes.setAttr(1310, reader.readShort());
                        break;
                    case 33838:
                        this.attributes.setAttr(1490, reader.readShort());
                        break;
                    case 33839:
                        this.attributes.setAttr(1500, reader.readShort());
                        break;
                    case 33885:
                        this.attributes.setAttr(1150, reader.readShort());
                        break;
                    case 33886:
                        this.setIndent(1160, reader.readShort());
                        break;
                    case 33888:
                        this.setIndent(1170, reader.readShort());
                        break;
                    case 42003:
                        this.attributes.setAttr(1200, reader.readShort());
                        break;
                    case 42004:
                        this.attributes.setAttr(1220, reader.readShort());
                        break;
                    case 50689:
                        // Remaps the current style id through the stored id table.
                        if (length != 0) {
                            // One byte is skipped, then the first and last ids, then lastId -
                            // firstId + 1 mapped ids; a last id below the first gives an empty
                            // table.
                            reader.readByte();
                            int firstId = reader.readUShort() & '\uffff';
                            int lastId = reader.readUShort() & '\uffff';
                            int span = lastId - firstId;
                            int[] styleMap = new int[Math.max(span + 1, 0)];

                            // Every entry is read even when no remap happens, which moves the
                            // reader past the whole operand.
                            for(int index = 0; index < styleMap.length; ++index) {
                                styleMap[index] = reader.readUShort() & '\uffff';
                            }

                            // A style id strictly above firstId and up to lastId becomes
                            // styleMap[id - firstId]; with ids 10 to 12 and map [20, 21, 22], id
                            // 11 becomes 21.
                            if (((ParagraphFormat3)this.attributes).getStyleId() > firstId) {
                                if (((ParagraphFormat3)this.attributes).getStyleId() <= lastId) {
                                    ParagraphFormat3 format = (ParagraphFormat3)this.attributes;
                                    format.setStyleId(styleMap[((ParagraphFormat3)this.attributes).getStyleId() - firstId]);
                                }
                            }
                        }
                        break;
                    case 50701:
                    case 50709:
                        // The tab stop collection is created on first use so that either code can
                        // add to it; only 50709 passes true to applyFill.
                        if (((ParagraphFormat3)this.attributes).getTabStops() == null) {
                            ((ParagraphFormat3)this.attributes).setTabStops(new TabStopCollection());
                        }

                        // The start position is saved so that, if applyFill consumes anything
                        // other than length bytes, the stream is moved to exactly position +
                        // length and later modifiers stay aligned.
                        int position = (int)this.reader.getBaseStream().getPosition();
                        NodeTypeChecker.applyFill(this.reader, ((ParagraphFormat3)this.attributes).getTabStops(), modifier == 50709, this.getWarningCallback());
                        if (position + length != this.reader.getBaseStream().getPosition()) {
                            logInfo(16777216, "Invalid tab stop data, ignored.");
                            this.reader.getBaseStream().setPosition(position + length);
                        }
                        break;
                    case 50750:
                        // A PageBorderData is read and stored under 1641 only when isAtLeast
                        // accepts the flags; otherwise nothing is read.
                        if (DocVersionUtils.isAtLeast(this.getContext().flags)) {
                            PageBorderData borderData = new PageBorderData(reader);
                            ((ParagraphFormat3)this.attributes).setAttr(1641, borderData);
                        }
                        break;
                    case 50757:
                        ((ParagraphFormat3)this.attributes).ensureNumbering();
                        // ensureNumbering comes first so that readNumberRevision receives an
                        // existing numbering object.
                        this.readNumberRevision(((ParagraphFormat3)this.attributes).getNumbering(), length);
                        break;
                    case 50765:
                        this.readFillShading(1460);
                        break;
                    case 50766:
                        this.readBorder(1350, 3);
                        break;
                    case 50767:
                        this.readBorder(1360, 3);
                        break;
                    case 50768:
                        this.readBorder(1370, 3);
                        break;
                    case 50769:
                        this.readBorder(1380, 3);
                        break;
                    case 50770:
                        this.readBorder(1390, 3);
                        break;
                    case 50771:
                        this.readBorder(1400, 3);
                        break;
                    case 50790:
                        StyleReader.readConditionalStyle(this, reader, length, 1);
                        break;
                    case 50799:
                        this.readNestedPropertiesOptional(new ParagraphFormat3(), false);
                }

                return true;
            }
        }
    }

    private boolean applyMappedModifier(int modifier, BinaryReader2 reader) throws Exception {
        int key;
        // Integer.MIN_VALUE from lookup means the code is absent; a hit stores the signed short
        // under the mapped key, for example code 17493 under key 1155.
        if ((key = sprmTable.lookup(modifier)) != Integer.MIN_VALUE) {
            ((ParagraphFormat3)this.attributes).setAttr(key, Integer.valueOf(reader.readShort()));
            return true;
        } else {
            return false;
        }
    }

    private void setIndent(int key, int value) {
        // ParagraphFormat3.isValidRange(value, 10) decides; a rejected value is only logged and
        // leaves any earlier value under the key.
        if (ParagraphFormat3.isValidRange(value, 10)) {
            ((ParagraphFormat3)this.attributes).set(key, value);
        } else {
            this.logWarning("Invalid indent value {0} read, ignore.", value);
        }

    }

    private void addSignedValue(int key) throws Exception {
        short delta = this.reader.readShort();
        int sum;
        // The key must already hold an Integer; the signed delta is added and a negative sum is
        // clamped to 0, so 100 with delta -150 stores 0.
        if ((sum = (Integer)this.attributes.getValue(key) + delta) < 0) {
            sum = 0;
        }

        this.attributes.setAttr(key, sum);
    }

    private void readNumberRevision(ListFormat2 numbering, int length) throws Exception {
        // A length other than 128 is only logged; the fields are read regardless.
        if (length != 128) {
            logInfo(16777216, "Invalid number revision length.");
        }

        // The fixed fields take 64 bytes: a lock byte, a skipped byte, a 2-byte author index, a
        // 4-byte number style, 9 kind bytes, 9 start bytes, 2 skipped bytes and nine 4-byte
        // offsets; the number format gets the remaining length - 64 bytes, which is 64 for a
        // 128-byte operand.
        numbering.setLocked((this.reader.readByte() & 255) != 0);
        this.reader.readByte();
        // The short is an index that getAuthorName resolves through the context settings.
        numbering.setAuthor(this.getContext().settings.getAuthorName(this.reader.readShort()));
        numbering.setNumberStyle(NodeTypeChecker.readNumberStyle(this.reader.readInt()));

        int level;
        for(level = 0; level < 9; ++level) {
            numbering.getLevelKinds()[level] = this.reader.readByte();
        }

        for(level = 0; level < 9; ++level) {
            // Starts are masked to 0 to 255, while level kinds keep the signed byte.
            numbering.getLevelStarts()[level] = this.reader.readByte() & 255;
        }

        this.reader.readShort();

        for(level = 0; level < 9; ++level) {
            numbering.getLevelOffsets()[level] = this.reader.readInt();
        }

        numbering.setNumberFormat(NodeTypeChecker.readNumberFormat(this.reader, length - 64));
    }

    static {
        (sprmTable = new IntToIntMap()).register(17496, 1205);
        // These five entries are all the table holds; it is static, filled once when the class is
        // initialised, and shared by every instance.
        sprmTable.register(17497, 1225);
        sprmTable.register(17495, 1175);
        sprmTable.register(17494, 1165);
        sprmTable.register(17493, 1155);
    }
}
