/*
 * Parses a binary stylesheet block into a StyleCollection. readStylesheet seeks to the offset
 * given in the header, reads the stylesheet header with its counts, default font names, latent
 * style table and default formatting, then reads each style definition in turn. readStyle parses a
 * definition's header, names and a body of property blocks that depends on the style type,
 * realigning to even offsets from the definition start between blocks. The stream field is set in
 * readStylesheet, and the other methods are private and reached only from there. listContext and
 * fontContext are shared by every paragraph and character property read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.io.EOFException;

/**
 * Implements reading of document's stylesheet.
 * 
*/
final class StyleSheetReader
{
    private LevelFormatReader characterPropertyReader; //Used internally for direct formatting reading
    private ParagraphModifierHandler paragraphPropertyReader; //Used internally for direct formatting reading
    private TableFormatReader tableStyleReader; //Used internally for table styles reading
    
    /**
     * Assigned in readStylesheet and null until then.
     */
    private BinaryReader2 stream;
    private RenderContext2 context;
    private StyleCollection styles;
    /**
     * Passed to every paragraph property read, so any state it gathers carries across all styles.
     */
    private ParagraphProperties3 listContext = new ParagraphProperties3();
    private ParseState fontContext = new ParseState();
    /**
     * Each style that readStyle adds is also passed to this object's applyStyle.
     */
    private ListNumbering3 styleIndex;
    
    private static boolean loaded = false;

    /**
     * The three property readers all use the same render context, and the numbering helper uses
     * the style collection's document.
     */
    StyleSheetReader(RenderContext2 renderContext, StyleCollection styleSheet)
        throws Exception
    {
        this.context = renderContext;
        this.styles = styleSheet;
        this.paragraphPropertyReader = new ParagraphModifierHandler(renderContext);
        this.characterPropertyReader = new LevelFormatReader(renderContext);
        this.tableStyleReader = new TableFormatReader(renderContext);
        this.styleIndex = new ListNumbering3(styles.getDocument());
    }

    final void readStylesheet(BinaryReader2 stream, DocVersionUtils docVersion)
        throws Exception
    {
        // With an empty stylesheet range a warning is raised and the collection is left unchanged.
        if (docVersion.header.stylesheet.length == 0)
        {
            warn("Document contains empty stylesheet.");
            return; // WARNING: Early return from the method.
        }

        this.stream = stream;

        stream.getBaseStream().setPosition(docVersion.header.stylesheet.offset);

        // STSHI
        int cbStshi = stream.readUInt16() & 0xFFFF;
        // The start is taken after the 16-bit size word, so a size of 18 read at offset 100 gives
        // a start of 102 and an end of 120.
        long stshiStart = stream.getBaseStream().getPosition();

        // Number of STD structures in the stylesheet.
        int stdCount = stream.readUInt16() & 0xFFFF;
        // Number of bytes in the base part of an STD in the file.
        int baseStyleSize = stream.readUInt16() & 0xFFFF;
        // Unused flags.
        stream.readUInt16();
        // The number of entries in the latent styles table.
        int stsiCount = stream.readUInt16() & 0xFFFF;
        int fixedStyleCount = stream.readUInt16() & 0xFFFF;
        // A count other than 15 discards the whole stylesheet; only the minimum default styles are
        // added.
        if (fixedStyleCount != 15)
        {
            warn("Invalid fixed styles count, ignore whole stylesheet.");
            styles.ensureMinimum(); // Add default styles.
            styles.getStyleById(0, false).getRunProperties().clear(); // Clear 'Normal' style since it has no formatting.
            return; // WARNING: Early return from the method.
        }
        // Skipped 16-bit field.
        stream.readUInt16();

        // Global character formatting template 'Normal' (constant among all STD).
        RunProperties normalCharStyle = styles.getDefaultRunProperties();

        // Each font is a signed 16-bit index into the document's font table.
        normalCharStyle.setNameAscii((context.fontInfos.getNameAt(stream.readInt16())));
        normalCharStyle.setNameFarEast((context.fontInfos.getNameAt(stream.readInt16())));
        normalCharStyle.setNameOther((context.fontInfos.getNameAt(stream.readInt16())));
        normalCharStyle.setNameBi((RunProperties.getDefaultFontName()));
        long stshiEnd = stshiStart + cbStshi;
        // A fourth font index is present only when the header extends past the fields read so far;
        // otherwise the bi font keeps the default set just above.
        if (stream.getBaseStream().getPosition() < stshiEnd)
        {
            normalCharStyle.setNameBi((context.fontInfos.getNameAt(stream.readInt16())));
        }

        // The latent styles table is present only when the STSHI has room for it.
        if (stream.getBaseStream().getPosition() < stshiEnd) 
        {
            // With 156 or fewer entries the defaults are reset before the file's entries are
            // added.
            if (stsiCount <= 156) 
                styles.getStyleDefaults().reset();
            readLatentStyles(stsiCount);
        }
        else
        {
            // With no room for the table, the collection's built-in defaults are used.
            styles.getStyleDefaults().applyDefaults();
        }

        if (stream.getBaseStream().getPosition() < stshiEnd)
        {
            // The default character and paragraph formatting blocks are read only if the header
            // still has bytes left.
            readStyleTables();
        }

        // The STSHI may be longer than the fields read, so skip to its end.
        stream.getBaseStream().setPosition(stshiEnd);

        readStyleDefinitions(docVersion, stdCount, baseStyleSize);

        // This runs whenever stsiCount is at most 156, whether the table was read or built-in
        // defaults were applied.
        if (stsiCount <= 156)
        {
            applyLatentStyleDefaults();
        }
    }

    /**
     * Copies lock, quick-format and priority settings from the latent entry that has the same
     * style identifier onto each style. Identifier 65 is skipped, and styles without a matching
     * entry are left as they are.
     */
    private void applyLatentStyleDefaults()
    {
        StyleDefaults defaults = styles.getStyleDefaults();
        for (Style s : styles)
        {
            if (s.getStyleIdentifier() != 65)
            {
                TextFormatFlags ld = defaults.getByStyleIdentifier(s.getStyleIdentifier());
                if (ld != null)
                {
                    s.setLocked(ld.isLocked());
                    s.setQuickStyle(ld.isQuickFormat());
                    s.setPriority(ld.getUiPriority());
                    // When the entry is marked unhide-when-used, the style is made visible, its
                    // own unhide flag is cleared and both reset methods of the entry are called
                    // with false.
                    if (ld.isUnhideWhenUsed())
                    {
                        s.setSemiHidden(false);
                        s.setUnhideWhenUsed(false);
                        ld.resetUnderline(false);
                        ld.resetStrikethrough(false);
                    }
                }
            }
        }
    }

    /**
     * Each entry is a 32-bit flags word, and its loop index serves as its identifier. For flags
     * 0x00A5, bit 0 is set, bit 3 is clear, bit 1 is clear, bits 4 to 15 give 10 and bit 2 is set,
     * filling the constructor arguments in that order.
     */
    private void readLatentStyles(int count)
        throws Exception
    {
        // Skipped 16-bit field.
        stream.readUInt16();

        StyleDefaults defaults = styles.getStyleDefaults();

        for (int i = 0; i < count; i++)
        {
            int flags = stream.readInt32();

            TextFormatFlags lsd = new TextFormatFlags(
                i,
                (flags & 1) != 0,
                (flags & 8) != 0,
                (flags & 2) != 0,
                (flags >> 4) & 0xFFF,
                (flags & 4) != 0
            );

            // Entries that the defaults already contain are not added again.
            if (!defaults.contains(lsd))
                defaults.add(lsd);
        }
    }

    /**
     * Reads two blocks, each preceded by a 32-bit length: character properties applied to the
     * default run properties, then paragraph properties. The parsed paragraph format object is not
     * kept after the call.
     */
    private void readStyleTables()
        throws Exception
    {
        try
        {
            // Character properties
            int cbLpch = stream.readInt32();
            byte[] chpx = readSizedBlock(cbLpch);

            characterPropertyReader.read(chpx, styles.getDefaultRunProperties(), fontContext);

            // These two property keys are removed from the defaults right after the character
            // block is read.
            styles.getDefaultRunProperties().remove(0x00BE);
            styles.getDefaultRunProperties().remove(0x015E);

            // Paragraph properties
            int cbLppap = stream.readInt32();
            // If this block is truncated, the catch below still clears the character defaults read
            // above.
            byte[] papx = readSizedBlock(cbLppap);

            ParagraphFormat3 dummy = new ParagraphFormat3();
            paragraphPropertyReader.writeData(papx, dummy, listContext);
        }
        catch (EOFException ex)
        {
            // Truncated data: drop the default character formatting read so far.
            styles.getDefaultRunProperties().clear();
        }
    }

    // Reads a block whose size was taken from the file, which must fit in the rest of the stream.
    private byte[] readSizedBlock(int size)
        throws Exception
    {
        // Both values are widened to long before subtracting so the check cannot overflow. With
        // length 1000 and position 990, a size of 20 throws, and so does any negative size.
        long remaining = (long)stream.getBaseStream().getLength() - (long)stream.getBaseStream().getPosition();
        if (size < 0 || size > remaining)
        {
            throw new EOFException();
        }
        return stream.readBytes(size);
    }

    private void readStyleDefinitions(DocVersionUtils docVersion, int stdCount, int baseStyleSize)
        throws Exception
    {
        // Names are read as Unicode unless the file version is a legacy format.
        boolean unicode = !DocVersionUtils.isLegacyFormat(docVersion.fileVersion);
        // Reading stops at the end of the stylesheet range even if fewer than stdCount definitions
        // were read.
        int endMarker = docVersion.header.stylesheet.offset + docVersion.header.stylesheet.length;
        for (int i = 0; i < stdCount; i++)
        {
            if (stream.getBaseStream().getPosition() >= endMarker)
            {
                break;
            }
            // The first definition reported as corrupt ends the loop, so later styles are not
            // read.
            if (!readStyle(i, baseStyleSize, unicode))
            {
                warn(StringFormatter.format("Style definition for Istd 0x{0:x2} is corrupt, rest of stylesheet is ignored.", i));
                break;
            }
        }
    }

    /**
     * Reads one style definition, which begins with a 16-bit size, and adds the style to the
     * collection. It returns false when the header or name layout is invalid, and the caller then
     * stops reading. Every seek and alignment is measured from the position just after the size
     * word.
     */
    private boolean readStyle(int index, int baseStyleSize, boolean unicode) throws Exception {
        int styleSize = stream.readUInt16() & 0xFFFF;

        // A size of 0 marks an empty slot; only slot 0 gets a placeholder Normal paragraph style.
        if (styleSize == 0)
        {
            // An empty first STD still yields a basic valid Normal style.
            if (index == 0)
            {
                Style style = Style.create(1 /*paragraph*/, 0, 0, "Normal");
                styles.addStyle(style, null);
            }
            return true; // WARNING: Early return from the method.
        }

        boolean linkedStyle = false;

        int startStreamPos = (int)stream.getBaseStream().getPosition();
        Style style = readStyleHeader(index);
        if (style == null)
        {
            return false; // WARNING: Early return from the method.
        }
        // A legacy-format Normal style gets fixed values for five paragraph attributes.
        if (style.getStyleIdentifier() == 0 && DocVersionUtils.isLegacyFormat(context.flags))
        {
            style.getParagraphProperties().setAttr(1090, false);
            style.getParagraphProperties().setAttr(1240, false);
            style.getParagraphProperties().setAttr(1250, false);
            style.getParagraphProperties().setAttr(1270, false);
            style.getParagraphProperties().setAttr(1510, 2);
        }

        // Word 2000+ parameters.
        if (baseStyleSize > 10)
        {
            // The low 12 bits give the linked style index, with 0 replaced by 12287; bit 0x1000
            // signals linked data after the body.
            int w = stream.readUInt16() & 0xFFFF;

            style.setLinkedStyleIndex(w & 0x0FFF);

            if (style.getLinkedStyleIndex() == 0)
            {
                style.setLinkedStyleIndex(12287);
            }

            linkedStyle = (w & 0x1000) != 0;

            style.setRsid(stream.readInt32());

            // The priority is the upper 12 bits of the word.
            style.setPriority((stream.readUInt16() & 0xFFFF) >> 4 & 0xFFF);
        }

        // Seeking to start plus baseStyleSize skips any base fields this code does not read,
        // whatever their count.
        stream.getBaseStream().setPosition(startStreamPos + baseStyleSize);
        alignStreamToWord(stream.getBaseStream(), startStreamPos);

        // Style names.
        String nameList = ChunkReader.readString(stream, unicode, true);
        // nameSize counts the base part and the names together, so a value above styleSize means
        // the names run past the definition.
        int nameSize = (int)stream.getBaseStream().getPosition() - (int)startStreamPos;
        if (nameSize > styleSize)
        {
            // Skip to the next STD.
            stream.getBaseStream().setPosition(startStreamPos + styleSize);
            alignStreamToWord(stream.getBaseStream(), startStreamPos);
            return false; // WARNING: Early return from the method.
        }
        // The first comma-separated name becomes the style name, and the rest go to addStyle as
        // the second argument; "Heading 1,H1" gives the name "Heading 1" and the list ["H1"].
        String[] styleNames = StringFormatter.split(nameList, ',');
        style.setRawName(styleNames[0]);

        if (nameSize < styleSize)
        {
            // The body gets the bytes left after the names; with styleSize 60 and nameSize 24 that
            // is 36.
            readStyleBody(style, (int)startStreamPos, styleSize - nameSize);

            // Property key 10010 is removed from both property sets after the body is read.
            style.getRunProperties().remove(10010);
            style.getParagraphProperties().remove(10010);

            // Align by word size.
            alignStreamToWord(stream.getBaseStream(), startStreamPos);

            int endPos = (int)startStreamPos + styleSize;
            // Leftover bytes are parsed as linked data only when the linked flag was set;
            // otherwise they are skipped with a warning.
            int extraDataSize = endPos - (int)stream.getBaseStream().getPosition();
            if (extraDataSize > 0)
            {
                if (linkedStyle)
                {
                    readLinkedStyle(style, (int)startStreamPos);
                }
                else
                {
                    warn(StringFormatter.format("Invalid extra data in style '{0}', ignored.", style.getName()));
                }
            }
        }

        // Stream to the end of range.
        stream.getBaseStream().setPosition(startStreamPos + styleSize);
        // NOTE: Align position to word size.
        alignStreamToWord(stream.getBaseStream(), startStreamPos);

        String[] basedOn = new String[styleNames.length - 1];
        ArrayUtil2.copy(styleNames, 1, basedOn, 0, basedOn.length);
        // Normal (identifier 0) must have no base, which is marked with 12287, the same value used
        // for an empty linked index.
        if (style.getStyleIdentifier() == 0 && style.getBaseStyleIndex() != 12287)
        {
            warn("Normal style is based on other style which is not allowed, corrected.");
            style.setBaseStyleIndex(12287);
        }
        styles.addStyle(style, basedOn);
        styleIndex.applyStyle(style);
        return true;
    }

    /**
     * Reads a signed 16-bit length, and a value of 0 or less means there is nothing to read. After
     * the version, date and linked style index, the paragraph properties (only for paragraph type
     * 1) and then the run properties are each cloned, cleared and read again. Each property set
     * then stores its previous state, the linked name and the date in a revision context.
     */
    private void readLinkedStyle(Style style, int startStreamPos) throws Exception {
        short linkedDataSize = stream.readInt16();
        if (linkedDataSize > 0)
        {
            // Version of the linked data, not used.
            stream.readUInt16();
            DateValue date = DttmConverter.toDateValue(stream.readInt32());
            short linkedStyleIstd = stream.readInt16();
            // The linked style name is looked up in the context settings by the index just read.
            String linkedStyleName = context.settings.get(linkedStyleIstd);

            if (style.getType() == 1)
            {
                alignStreamToWord(stream.getBaseStream(), startStreamPos);
                ParagraphFormat3 currentPapx = (ParagraphFormat3) style.getParagraphProperties().deepClone();
                style.getParagraphProperties().clear();
                readStyleProperties(style.getParagraphProperties());
                style.getParagraphProperties().setRevisionContext(new RevisionProperties(currentPapx, linkedStyleName, date));
            }

            alignStreamToWord(stream.getBaseStream(), startStreamPos);
            RunProperties currentChpx = (RunProperties) style.getRunProperties().deepClone();
            style.getRunProperties().clear();
            readCharacterProperties(style.getRunProperties());
            style.getRunProperties().setRevisionContext(new RevisionProperties(currentChpx, linkedStyleName, date));
        }
    }

    private Style readStyleHeader(int index)
        throws Exception
    {
        // First word: sti (mask 0x0FFF), fInvalHeight (0x2000), fHasUpe (0x4000).
        Style style = null;

        // 0x2000 and 0x4000 give the two flags, and the low 12 bits give the style identifier
        // passed to Style.create.
        int stiFlags = stream.readUInt16() & 0xffff;
        boolean invalidHeight = (stiFlags & 0x2000) != 0;
        boolean hasUpe = (stiFlags & 0x4000) != 0;

        // Second word: style type in the low 4 bits, based-on index above.
        int typeFlags = stream.readUInt16() & 0xffff;

        // Style type.
        int type = typeFlags & 0x000F;

        // Only types 1 to 4 are accepted; null makes readStyle report the definition as corrupt.
        if (type <= 0 || type > 4)
        {
            warn(StringFormatter.format("Invalid style type value 0x{0:x2}, style is ignored.", type));
            return null;
        }
        else
        {
            style = Style.create(type, index, stiFlags & 0x0FFF, null);

            // The based-on index is the upper 12 bits of the second word, so 0x0011 gives type 1
            // and a raw based-on value of 1.
            style.setBasedOnIndex(CellLayoutHelper.toStyleIndex((typeFlags >> 4) & 0xFFF));
            style.invalidHeight = invalidHeight;
            style.hasUpe = hasUpe;
            // The next-style index is the upper 12 bits of the third word.
            style.setNextStyleIndex(CellLayoutHelper.toStyleIndex((stream.readUInt16() & 0xFFFF) >> 4 & 0xFFF));

            // Skipped word.
            stream.readUInt16();

            // The extra flags word exists only in non-legacy formats. Bits 2 and 3 both mark
            // the language as set.
            if (!DocVersionUtils.isLegacyFormat(context.flags))
            {
                int flags3 = stream.readUInt16() & 0xFFFF;

                style.setAutomaticallyUpdate(((flags3 /*>> 0*/) & 1) != 0);
                style.setHidden(((flags3 >> 1) & 1) != 0);
                style.setLanguageSet(((flags3 >> 2) & 3) != 0);
                style.setPersonalCompose(((flags3 >> 4) & 1) != 0);
                style.setPersonalReply(((flags3 >> 5) & 1) != 0);
                style.setPersonal(((flags3 >> 6) & 1) != 0);
                style.setSemiHidden(((flags3 >> 8) & 1) != 0);
                style.setLocked(((flags3 >> 9) & 1) != 0);
                style.internalUse = ((flags3 >> 10) & 1) != 0;
                style.setUnhideWhenUsed(((flags3 >> 11) & 1) != 0);
                style.setQuickStyle(((flags3 >> 12) & 1) != 0);
            }
        }

        return style;
    }

    /**
     * Reads the property blocks for the style's type, aligning to an even offset before each
     * block. When a type's read is not marked successful, both property sets are cleared and a
     * warning is raised, but readStyle still adds the style.
     */
    private void readStyleBody(Style style, int startStreamPos, int styleSize)
        throws Exception
    {
        StringFormatter.format("\nReading '{1}', {0}.", style.getType(), style.getName());

        // Each remaining-bytes check compares the bytes used since this position with styleSize.
        int bodyStart = (int)stream.getBaseStream().getPosition();
        boolean succeed = false;

        switch (style.getType())
        {
            case 1: // paragraph
            {
                // A paragraph body needs at least 6 bytes; a smaller one ends with both property
                // sets cleared.
                if (styleSize < 4 + 2)
                {
                    break;
                }
                alignStreamToWord(stream.getBaseStream(), startStreamPos);
                readStyleProperties(style.getParagraphProperties());
                // Success here depends on the character reader's result, so a body whose bytes run
                // out after the paragraph block is also cleared.
                if (stream.getBaseStream().getPosition() - bodyStart < styleSize)
                {
                    alignStreamToWord(stream.getBaseStream(), startStreamPos);
                    succeed = readCharacterProperties(style.getRunProperties());
                }
                break;
            }
            case 2: // char
            {
                // A character body needs at least 2 bytes and counts as read whatever the reader
                // returns.
                if (styleSize >= 2)
                {
                    alignStreamToWord(stream.getBaseStream(), startStreamPos);
                    readCharacterProperties(style.getRunProperties());
                    succeed = true;
                }
                break;
            }
            case 3: // table
            {
                // Table styles read three blocks in order: table, paragraph, then text properties.
                // They succeed only when bytes remain for all three.
                TableStyle ts = (TableStyle)style;
                alignStreamToWord(stream.getBaseStream(), startStreamPos);
                readTableStyleProperties(ts);
                if (stream.getBaseStream().getPosition() - bodyStart < styleSize)
                {
                    alignStreamToWord(stream.getBaseStream(), startStreamPos);
                    readTableStyleParagraphProperties(ts);
                    if (stream.getBaseStream().getPosition() - bodyStart < styleSize)
                    {
                        alignStreamToWord(stream.getBaseStream(), startStreamPos);
                        readTableStyleTextProperties(ts);
                        succeed = true;
                    }
                }
                break;
            }
            // Numbering styles carry only paragraph properties and always count as read.
            case 4: // numbering
                alignStreamToWord(stream.getBaseStream(), startStreamPos);
                readStyleProperties(style.getParagraphProperties());
                succeed = true;
                break;
            default:
                // readStyleHeader rejects types outside 1 to 4 before this point.
                throw new java.lang.IllegalStateException("Unknown style type.");
        }

        if (!succeed)
        {
            style.getRunProperties().clear();
            style.getParagraphProperties().clear();
            warn(StringFormatter.format("Style definition for Istd 0x{0:x2} is corrupt, ignored.", style.getStyleId()));
        }
    }

    private void readTableStyleProperties(TableStyle ts)
        throws Exception
    {
        // The table style reader gets the raw bytes of the blob.
        EmbeddedBlob repeatedRuns = EmbeddedBlob.read(stream);
        tableStyleReader.readStyle(repeatedRuns.getData(), ts);
    }

    private void readTableStyleTextProperties(TableStyle ts)
        throws Exception
    {
        ByteArrayRecord chpx = ByteArrayRecord.readFrom(stream, false);
        characterPropertyReader.applyStyle(chpx.getData(), ts);
    }

    private void readTableStyleParagraphProperties(TableStyle ts)
        throws Exception
    {
        ChartRecord chpx = ChartRecord.read(stream, false, context.flags);
        paragraphPropertyReader.applyStyle(chpx.getData(), ts);
    }

    private void readStyleProperties(ParagraphFormat3 pf)
        throws Exception
    {
        ChartRecord chpx = ChartRecord.read(stream, false, context.flags);
        // The list context is passed along so list-related state builds up across styles.
        paragraphPropertyReader.writeRecord(chpx, pf, listContext);
    }

    private boolean readCharacterProperties(RunProperties rp)
        throws Exception
    {
        ByteArrayRecord chpx = ByteArrayRecord.readFrom(stream, false);
        // The reader's boolean result is what readStyleBody uses to judge paragraph bodies.
        return characterPropertyReader.read(chpx.getData(), rp, fontContext);
    }

    // Moves to the next even offset from start, growing the stream if needed.
    private static void alignStreamToWord(DataStream yi, int start)
        throws Exception
    {
        // Parity is measured from start, not from stream offset 0. With start 100 and position 105
        // the difference is 5, so the position moves to 106, and a stream of length 105 is
        // extended to 106.
        int diff = (int)yi.getPosition() - start;

        if (NumberUtil.isOdd(diff))
        {
            int newPos = (int)yi.getPosition() + 1;
            if (yi.getLength() < (int)newPos)
            {
                yi.setLength(newPos);
            }
            yi.setPosition(newPos);
        }
    }

    private void warn(String warning)
    {
        // Warnings are dropped when no callback is set.
        if (context.warningCallback != null)
        {
            context.warningCallback.warning(new WarningInfo(16777216, 10, warning));
        }
    }
}
