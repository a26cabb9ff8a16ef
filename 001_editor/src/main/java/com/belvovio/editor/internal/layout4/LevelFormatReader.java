/*
 * Decodes a byte array of formatting modifiers into a run-attribute object and, when one is
 * supplied, a ParseState. readProperties and readTableStyle first store the target attributes, and
 * for readProperties the parse state, in fields, then hand the bytes to a SprmReader that calls
 * back matches once per modifier with its opcode, operand class, size and a reader positioned on
 * the operand. matches dispatches on the opcode. Most cases read a fixed-size operand and store it
 * under a numeric attribute id, some write only to the parse state, and some just log that the
 * modifier is unsupported. Because the targets live in fields, the set-up must precede parsing,
 * and one instance can serve only one parse at a time.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.binary.FontNames;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * Reads character formatting modifiers of a DOC file.
 */
final class LevelFormatReader extends StyleReader implements NodeMatcher {
    /**
     * Built once in the constructor and reused by every parse call on this instance.
     */
    private SprmReader sprmReader;
    /**
     * Optional sink for results that are not attributes, such as the symbol character, an index
     * and several flags; every case that writes it checks for null first, so callers may pass
     * null.
     */
    private ParseState parseState;

    /**
     * Initializes a new instance of this class.
     * 
     * @param context Rendering context.
     */
    LevelFormatReader(RenderContext2 context) throws Exception {
        super(context);

        // This object, which implements NodeMatcher, is registered with the SprmReader.
        sprmReader = new SprmReader(this, null, context.flags);
    }

    /**
     * Attribute ids passed to retainAttrs when opcode 18992 is applied, just before attribute 50
     * is set.
     */
    private static int[] retainedIds =
            new int[] { 10, 12, 14, 20, 30, 40, 132, 265, 400, 10010 };

    /**
     * Reads level formatting from a byte array.
     */
    final boolean readProperties(byte[] grpprl, RunProperties attributes,
            ParseState parseState) throws Exception {
        // When the context reports itself enabled, nothing is parsed and true is returned, leaving
        // both the attributes and the parse state untouched.
        if (getContext().isEnabled())
            return true;

        // Both fields must be set before parse, because matches writes to them through the
        // callback rather than receiving them as arguments.
        this.attributes = attributes;
        this.parseState = parseState;

        // Every modifier in the array is run through matches; matches itself returns false only
        // for an unrecognized opcode.
        boolean result = sprmReader.parse(grpprl);

        // Post-processes the attributes only after all modifiers have been applied.
        cleanupNestedStyles(attributes);

        return result;
    }

    /**
     * Reads the table style.
     */
    final void readTableStyle(byte[] grpprl, TableStyle style) throws Exception {
        // Modifiers parsed here are written to whatever getAttributes returns for the style, and
        // the parse result is discarded.
        tableStyle = style;
        attributes = style.getAttributes();

        sprmReader.parse(grpprl);
    }


    /**
     * Applies a single formatting modifier to the current attributes.
     */
    @Override
    public final boolean matches(int op_code, int oc, int size, BinaryReader2 reader)
            throws Exception {
        // Only operand class 2 is handled; any other class returns true without reading or
        // applying anything.
        if (oc != 2)
            return true;

        // Stored in the field because readAuthor and readRevisionDate read the operand from this
        // field rather than from a parameter.
        this.reader = reader;
        // Several opcode pairs share a case, for example 68 and 27139, so either code has the same
        // effect.
        switch (op_code) {
            // Opcodes 0 and 18539 are recognized but ignored; no operand is read for them here.
            case 0:
            case 18539:
                break;
            case 68:
            case 27139:
                if (parseState != null) {
                    // Opcodes 68 and 27139 read a 32-bit index and also mark the state special,
                    // whereas 26638 stores the index without touching the flag.
                    parseState.index = this.reader.readInt32();
                    parseState.special = true;
                }
                break;
            case 74:
            case 27145:
                if (parseState != null) {
                    // A 16-bit font index is resolved to a name through the context's fontInfos,
                    // then the character is read: 16 bits for opcode 27145, one byte for 74.
                    // Example: under 27145 an index of 3 and a character of 0x41 give the name of
                    // font 3 and 'A', unless the symbol-font mapping then changes the character.
                    parseState.text = getContext().fontInfos.getNameAt(this.reader.readUInt16() & 0xFFFF);
                    parseState.character = (char) (op_code == 27145
                            ? this.reader.readUInt16() & 0xFFFF
                            : this.reader.readByte() & 0xFF);

                    // Symbol font characters are mapped to a different character range
                    if (FontNames.isSymbolFont(parseState.text))
                        parseState.character = FontNames.toSymbolChar(parseState.character);

                    parseState.special = true;
                }
                break;
            case 79:
            case 2138:
                // Byte flags go through toBoolEx, which also accepts 0x80 and 0x81 and turns any
                // other byte into ON with a warning.
                attributes.setAttribute(265, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            // One 16-bit font index sets both ids 230 and 240; opcode 19005 below sets four ids
            // from a single index.
            case 93: {
                short ftcValue = this.reader.readInt16();
                setFontAttribute(230, ftcValue);
                setFontAttribute(240, ftcValue);
                break;
            }
            case 111:
            case 2140:
                attributes.setAttribute(250, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 113:
            case 19038:
                setFontAttribute(270, this.reader.readInt16());
                break;
            case 116:
            case 19041:
                attributes.setAttribute(350, this.reader.readUInt16() & 0xFFFF);
                break;
            case 2048:
                // A nonzero byte attaches an InsertRevision; a zero byte leaves any existing
                // attribute 12 as it is rather than removing it.
                if ((this.reader.readByte() & 0xFF) != 0) {
                    attributes.setAttribute(12, new InsertRevision(1));
                }
                break;
            case 2049:
                if ((this.reader.readByte() & 0xFF) != 0) {
                    attributes.setAttribute(14, new InsertRevision(0));
                }
                break;
            case 2050:
                if (parseState != null) {
                    // Unlike the flags compared with 1, this keeps the full BoolEx value, so 0x80
                    // and 0x81 remain distinguishable.
                    parseState.toggleState = toBoolEx(this.reader.readByte() & 0xFF);
                }
                break;
            case 2054:
                if (parseState != null) {
                    // Compared with 1 exactly, so any other byte, including 0x81, yields false.
                    parseState.inTable = this.reader.readByte() == 1;
                }
                break;
            case 2058:
                if (parseState != null) {
                    parseState.quoted = this.reader.readByte() == 1;
                }
                break;
            case 2065:
                attributes.setAttribute(132, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2072:
                attributes.setAttribute(10, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2101:
                attributes.setAttribute(60, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2102:
                attributes.setAttribute(70, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2103:
                attributes.setAttribute(80, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2104:
                attributes.setAttribute(90, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2105:
                attributes.setAttribute(100, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2106:
                attributes.setAttribute(110, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2107:
                attributes.setAttribute(120, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2108:
                attributes.setAttribute(130, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2132:
                attributes.setAttribute(180, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2133:
                if (parseState != null) {
                    // A later occurrence of this opcode overwrites the special flag set earlier in
                    // the same array by opcodes 68 or 74.
                    parseState.special = this.reader.readByte() == 1;
                }
                break;
            case 2134:
                if (parseState != null) {
                    parseState.escaped = this.reader.readByte() == 1;
                }
                break;
            case 2136:
                attributes.setAttribute(170, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2141:
                attributes.setAttribute(260, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2152:
                attributes.setAttribute(330, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2165:
                attributes.setAttribute(440, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 2178:
                attributes.setAttribute(268, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 10329:
                attributes.setAttribute(310, this.reader.readByte() & 0xFF);
                break;
            case 10351: {
                int n = this.reader.readByte() & 0xFF;
                // Only 0, 1, 2 and 0xFF are stored; any other byte is consumed and dropped, and
                // attribute 400 keeps its previous value.
                if (n != 0 && n != 1 && n != 2 && n != 0xFF) {
                    break;
                }
                attributes.setAttribute(400, n);
                break;
            }
            case 10361:
                attributes.setAttribute(45, this.reader.readByte() & 0xFF);
                break;
            case 10764: {
                int icoValue = this.reader.readByte() & 0xFF;
                attributes.setAttribute(20, ColorPalette2.fromPaletteIndex(icoValue));
                break;
            }
            case 10804:
                attributes.setAttribute(770, reader.readByte() & 0xFF);
                break;
            case 10814:
                // Underline codes outside the known set are replaced by 0 in normalizeUnderline
                // instead of being stored.
                attributes.setAttribute(140, normalizeUnderline(this.reader.readByte() & 0xFF));
                break;
            case 10818:
                // Shares id 160 with opcode 26736, which reads a 32-bit color reference instead of
                // a palette byte, so whichever of the two comes later in the array wins.
                attributes.setAttribute(160, ColorPalette2.fromPaletteIndex(this.reader.readByte() & 0xFF));
                break;
            case 10824:
                attributes.setAttribute(210, this.reader.readByte() & 0xFF);
                break;
            case 10835:
                attributes.setAttribute(300, toBoolEx(this.reader.readByte() & 0xFF));
                break;
            case 10883:
                // The operand byte is read and discarded, and no attribute is set.
                this.reader.readByte();
                break;
            case 10886:
                // Unsupported modifiers are logged but still return true, so parsing continues;
                // their operands are not read here.
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 10896:
            case 18439:
            case 19040:
            case 51810:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 18436:
                // Reads a 16-bit author index and resolves it through the context settings; the
                // cast expects the target attributes to be RunProperties.
                readAuthor(((RunProperties) attributes).getInsertRevision());
                break;
            case 18501:
                attributes.setAttribute(200, (int) this.reader.readInt16());
                break;
            case 18507:
                attributes.setAttribute(220, this.reader.readUInt16() & 0xFFFF);
                break;
            case 18510:
                attributes.setAttribute(460, this.reader.readByte() & 0xFF);
                // Two consecutive bytes are read: the first goes to id 460 and the second to 470.
                attributes.setAttribute(470, this.reader.readByte() & 0xFF);
                break;
            case 18514:
                attributes.setAttribute(290, this.reader.readUInt16() & 0xFFFF);
                break;
            case 18527:
                attributes.setAttribute(340, this.reader.readUInt16() & 0xFFFF);
                break;
            case 18531:
                readAuthor(((RunProperties) attributes).getDeleteRevision());
                break;
            case 18534:
                readShading(370);
                break;
            case 18535:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 18541: {
                // Reads an unsigned 16-bit value; opcode 18547 below writes the same id 380
                // without skipping the value 1024.
                int val = this.reader.readUInt16() & 0xFFFF;
                if (val != 1024) // Strange scaling factor - ignore this value.
                {
                    attributes.setAttribute(380, val);
                }
                break;
            }
            case 18542: {
                int val = this.reader.readUInt16() & 0xFFFF;
                if (val != 1024) // Strange scaling factor - ignore this value.
                {
                    attributes.setAttribute(390, val);
                }
                break;
            }
            case 18547:
                attributes.setAttribute(380, this.reader.readUInt16() & 0xFFFF);
                break;
            case 18548:
                attributes.setAttribute(390, this.reader.readUInt16() & 0xFFFF);
                break;
            case 18568:
                attributes.setAttribute(490, (int) this.reader.readInt16());
                break;
            case 18992:
                // retainAttrs runs with retainedIds first, and attribute 50 is set afterwards, so
                // it is written even though 50 is not in that list.
                attributes.retainAttrs(retainedIds);
                attributes.setAttribute(50, (int) this.reader.readInt16());
                break;
            case 19005: {
                // One signed index sets all four font ids 230, 270, 235 and 240.
                short ftcValue = this.reader.readInt16();
                setFontAttribute(230, ftcValue);
                setFontAttribute(270, ftcValue);
                setFontAttribute(235, ftcValue);
                setFontAttribute(240, ftcValue);
                break;
            }
            case 19009: {
                // A single value is copied to ids 380, 340 and 390, which other opcodes set one at
                // a time.
                int val = this.reader.readUInt16() & 0xFFFF;
                attributes.setAttribute(380, val);
                attributes.setAttribute(340, val);
                attributes.setAttribute(390, val);
                break;
            }
            case 19011:
            case 51785:
                attributes.setAttribute(190, this.reader.readUInt16() & 0xFFFF);
                break;
            case 19023:
                setFontAttribute(230, this.reader.readInt16());
                break;
            case 19024:
                setFontAttribute(235, this.reader.readInt16());
                break;
            case 19025:
                setFontAttribute(240, this.reader.readInt16());
                break;
            case 26629:
                // A 32-bit packed date is converted by DttmConverter; the operand is read even
                // when there is no revision to update.
                readRevisionDate(((RunProperties) attributes).getInsertRevision());
                break;
            case 26638:
                if (parseState != null) {
                    parseState.index = this.reader.readInt32();
                }
                break;
            case 26645:
                attributes.setAttribute(30, this.reader.readInt32());
                break;
            case 26646:
                attributes.setAttribute(40, this.reader.readInt32());
                break;
            case 26647:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 26724:
                readRevisionDate(((RunProperties) attributes).getDeleteRevision());
                break;
            case 26725:
                readBorder(360, 2);
                break;
            case 26736:
                attributes.setAttribute(160, ColorPalette2.fromColorRef(this.reader.readInt32()));
                break;
            case 26743:
                attributes.setAttribute(450, ColorPalette2.fromColorRef(this.reader.readInt32()));
                break;
            case 26759:
                attributes.setAttribute(480, this.reader.readInt32());
                break;
            case 34880:
                attributes.setAttribute(150, (int) this.reader.readInt16());
                break;
            case 51226:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 51783:
            case 51788:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 51799:
                logError("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", op_code);
                break;
            case 51825:
                readFillShading(370);
                break;
            case 51826:
                readBorder(360, 3);
                break;
            case 51830: {
                // Both 32-bit values are always read, but a PatternMatcher is stored only for a
                // positive pattern; zero or a negative value leaves id 880 unchanged.
                int pattern = reader.readInt32();
                int cv = reader.readInt32();

                if (pattern > 0) {
                    attributes.setAttribute(880, new PatternMatcher(pattern, cv));
                }
                break;
            }
            case 51832:
                readToggleProperties(reader);
                break;
            case 51845:
                // The only case that uses the size argument, which it passes on to the helper.
                readComplexModifier(this, reader, size, 0);
                break;
            case 51849:
                readNestedProperties(new RunProperties());
                break;
            default:
                // Unknown opcodes log a warning and return false, the only path on which matches
                // returns false.
                logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", Integer.valueOf(op_code));
                return false;
        }
        return true;
    }

    /**
     * Sets a font attribute from a font index.
     */
    private void setFontAttribute(int attributeId, int value) {
        // While isInProgress() is true the name comes from the static FontNameTable, otherwise
        // from the context's fontInfos; either way it is wrapped as a FontValue under the given
        // id.
        String fontName = isInProgress() ?
                FontNameTable.getFontName(value)
                : getContext().fontInfos.getNameAt(value);

        attributes.setAttribute(attributeId, FontValue.ofName(fontName));
    }

    /**
     * Reads toggle property flags followed by their order.
     */
    private void readToggleProperties(BinaryReader2 reader) throws Exception {
        ToggleProperties props = new ToggleProperties();

        // Bit 0 sets hidden, bit 1 locked and bit 12 deleted, and the level takes the bits under
        // mask 0x05 shifted left by 8, that is bits 8 and 10. Example: flags 0x1503 give hidden,
        // locked, deleted and a level of 0x0500 >> 8 = 5.
        int flags = reader.readUInt16() & 0xFFFF;

        props.setHidden((flags & 0x01) != 0);
        props.setLocked((flags & 0x02) != 0);
        props.setLevel((flags & (0x05 << 8)) >> 8);
        props.setDeleted((flags & 0x1000) != 0);

        // The 32-bit order follows directly after the 16-bit flags.
        props.setOrder(reader.readInt32());

        attributes.setAttribute(780, props);
    }

    /**
     * Reads an author for last revision.
     */
    private void readAuthor(InsertRevision revision) throws Exception {
        // The author index is read even when the revision is null, so the operand is still
        // consumed.
        short author = reader.readInt16();
        if (revision != null)
            revision.setAuthor(getContext().settings.getAuthorName(author));
    }

    /**
     * Reads the date and time of the revision.
     */
    private void readRevisionDate(InsertRevision revision) throws Exception {
        DateValue dateValue = DttmConverter.toDateValue(reader.readInt32());
        if (revision != null)
            revision.setDateTime(dateValue);
    }

    /**
     * Converts the integer boolean value to the new enum-postfix-style boolean.
     * An extension to the MS bool values allows for the style properties bit-reverse
     */
    private AttributeResolver toBoolEx(int x) {
        // Example: 0x81 gives ON_ALT and 0x80 gives OFF_ALT, while a stray value such as 2 falls
        // back to ON after a warning instead of being rejected.
        switch (x) {
            case 0:
                return AttributeResolver.OFF;
            case 1:
                return AttributeResolver.ON;
            case 0x80:
                return AttributeResolver.OFF_ALT;
            case 0x81:
                return AttributeResolver.ON_ALT;
            default:
                logWarning("Invalid BoolEx value occurred, ignored.");
                return AttributeResolver.ON;
        }
    }

    /**
     * Keeps known underline types and replaces any other value by the default one.
     */
    private int normalizeUnderline(int value) {
        // The case labels are the accepted underline codes; for example 6 is kept, while 5 or 8
        // become 0 and log a warning.
        int result = value;
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
            case 20:
            case 11:
            case 23:
            case 25:
            case 26:
            case 27:
            case 39:
            case 43:
            case 55:
                break;

            default:
                result = 0;
                logWarning("Invalid underline type read, used defaults.");
                break;
        }
        return result;
    }
}
