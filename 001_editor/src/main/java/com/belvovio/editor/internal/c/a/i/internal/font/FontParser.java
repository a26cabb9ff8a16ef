/*
 * Turns a FontDescription into a TrueTypeFont2. prepareSource picks a mode from the source type
 * and the table extensions, converts EOT, FntData and WOFF input into an in-memory TTF
 * description, and sets up font and reader. open then dispatches on mode: to readTables, to a PCL
 * rebuild that redraws glyphs into a fresh TTF and reopens it, or to a TableLoader. readTables
 * reads the sfnt table directory and parses each known table through readTable, which treats head
 * and maxp as required. source, font, reader, options, mode and the inherited streamLength are
 * shared instance state, so prepareSource must run before any reading step.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.lib.runtime.internal.filesystem.PathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class FontParser extends FontParserBase {
    /**
     * Replaced by a converted one-record TTF description when the input is EOT, FntData or WOFF.
     */
    protected FontDescription source;
    /**
     * The result of open; the PCL rebuilds replace it with a font reopened from saved TTF bytes.
     */
    protected TrueTypeFont2 font;
    /**
     * Table source for the reading steps; prepareSource does not assign it in mode 3.
     */
    protected TableContext reader;
    /**
     * Receives the table directory read by readTables and supplies the table records that
     * readTable parses.
     */
    protected FontFile options = FontFile.create();
    // 0 = TTF, 1 = EOT, 2 = PCL TrueType, 3 = PCL bitmap, 4 = PDF OpenType
    protected int mode = 0;

    public FontParser() {
    }


    /**
     * Runs prepareSource and then the loading path for the chosen mode. In Tolerant error mode an
     * EndOfStreamException is swallowed, so the font is still returned even if it was only partly
     * read. Otherwise that exception, and any other runtime failure, becomes a
     * FontParsingException, while a FontException passes through unchanged.
     */
    @Override
    public Font2 open(FontDescription source) {

        try {
            this.source = source;
            prepareSource();
            switch (mode) {
                case 0:
                case 1:
                    readTables();
                    break;
                // PCL TrueType: tables are read first so that rebuildTrueType can take glyphs from
                // font.
                case 2:
                    readTables();
                    rebuildTrueType();
                    break;
                // PCL bitmap reads no tables; rebuildBitmap builds every glyph from the source's
                // bitmap data.
                case 3:
                    rebuildBitmap();
                    break;
                // Reached only for a SubsetFontDescription that needed no conversion; TableLoader
                // reads the tables with the font and reader set up by prepareSource.
                case 4:
                    TableLoader builder = new TableLoader(source, font, reader);
                    builder.readTables();
                    break;
            }
        } catch (EndOfStreamException ex) {
            if (ParseSettings.getDefault().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                throw new FontParsingException("Unexpected font parsing exception", ex);
            }
        } catch (FontException ex1) {
            throw ex1;
        } catch (RuntimeException ex2) {
            throw new FontParsingException("Unexpected font parsing exception", ex2);
        }

        return font;
    }

    /**
     * Resets streamLength and mode and picks the loading mode. TrueTypeFont sources get mode 2 or
     * 3 depending on their descriptor; all other sources get 0, 1 or 4 after a table record is
     * chosen by extension. Throws FontNotFoundException for a null source and FontFormatException
     * when no record has a supported extension.
     */
    protected void prepareSource() {

        if (source == null) {
            throw new FontNotFoundException("Font creation error. Could not find the font.");
        }

        // Zero tells readTables to measure the length itself; the EOT and WOFF conversions set it
        // instead.
        streamLength = 0;

        mode = 0;
        if (source instanceof TrueTypeFont) {
            // An embedded descriptor gives mode 2 with a FontStreamProvider as reader; any other
            // descriptor gives mode 3 with an empty target font.
            if (((TrueTypeFont) source).getDescriptor() instanceof TrueTypeFont.EmbeddedFontDescriptor) {
                font = new TrueTypeFont2(source, options);
                reader = new FontStreamProvider(((TrueTypeFont) source), font, options);

                mode = 2;
            } else {
                font = new TrueTypeFont2();
                mode = 3;
            }
        } else {
            String extension = null;
            FontFileRecord fileRecord = null;
            FontFileRecord fontRecord = null;
            // A single record without its own extension takes one from the file name when its
            // source is a file; the name is lowercased and trailing dots are removed. That record
            // is chosen whatever extension results.
            if ((source.getTables().length == 1) && (source.getTables()[0].getExtension() == null)) {

                FontFileSource fileSource = TypeHelper.tryCast(source.getTables()[0].getSource(), FontFileSource.class);
                if (fileSource != null) {
                    extension = StringHelper.trimEnd(StringHelper.toLower(PathHelper.getFileName(fileSource.getPath())),
                            new char[]{'.'});
                }

                fileRecord = source.getTables()[0];
            } else {
                // Scans from the last record to the first and overwrites on every match, so the
                // lowest-index supported record wins. For woff at index 0 and ttf at index 1, the
                // ttf is matched first and the woff then replaces it.
                for (int ii = source.getTables().length - 1; ii >= 0; ii--) {
                    if (StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getTtfExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getTtcExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getOtfExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getEotExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getFntDataExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getWoffExtension())
                            || StringHelper.equalsIgnoreCase(source.getTables()[ii].getExtension(),
                            FontConstants.getWoff2Extension())) {
                        extension = source.getTables()[ii].getExtension();
                        fileRecord = source.getTables()[ii];
                    }
                }
            }

            // Matters only in the single-record case; the scan sets both values together, so a
            // null extension there also leaves fileRecord null.
            if ((extension == null) || StringHelper.equalsIgnoreCase(extension, StringHelper.EMPTY)) {
                extension = "ttf";
            }


            // A record whose extension matches none of the groups below leaves fontRecord null and
            // ends in FontFormatException.
            if (fileRecord != null) {
                if (StringHelper.equalsIgnoreCase(extension, FontConstants.getTtfExtension())
                        || StringHelper.equalsIgnoreCase(extension, FontConstants.getTtcExtension())
                        || StringHelper.equalsIgnoreCase(extension, FontConstants.getOtfExtension())) {

                    fontRecord = fileRecord;
                } else if (StringHelper.equalsIgnoreCase(extension, FontConstants.getEotExtension())
                        || StringHelper.equalsIgnoreCase(extension, FontConstants.getFntDataExtension())) {
                    // The EOT data is rewritten to TTF bytes in memory, and source is replaced by
                    // a one-record description of them. streamLength keeps the length of the
                    // original stream, not of the converted bytes.
                    mode = 1;
                    Stream stream = fileRecord.getSource().openStream();
                    try {
                        MemoryStream ttf = new MemoryStream();
                        try {
                            Type1Font eot = new Type1Font(stream);
                            eot.save(ttf);

                            ttf.close();
                            source = new FontDescription(FontFormat2.TTF, "ttf", new ByteArrayFontSource(ttf.toArray()));

                            fontRecord = source.getTables()[0];
                        } finally {
                            if (ttf != null) {
                                ttf.dispose();
                            }
                        }

                        streamLength = stream.getLength();
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } else if (StringHelper.equalsIgnoreCase(extension, FontConstants.getWoffExtension())
                        || StringHelper.equalsIgnoreCase(extension, FontConstants.getWoff2Extension())) {

                    MemoryStream stream = new MemoryStream();
                    try {

                        // The WOFF or WOFF2 data is converted to TTF bytes in memory, and the
                        // writer supplies streamLength.
                        WoffFont writer = FontSaver.createWriter(fileRecord.getSource(), stream);
                        writer.save();

                        stream.close();
                        source = new FontDescription(FontFormat2.TTF, "ttf", new ByteArrayFontSource(stream.toArray()));

                        fontRecord = source.getTables()[0];
                        streamLength = writer.getStreamLength();
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }


            if (fontRecord == null) {
                throw new FontFormatException("could not load font");
            }


            // Checked after any conversion; a converted source is a plain FontDescription, so only
            // an unconverted subset description selects mode 4.
            if (source instanceof SubsetFontDescription) {
                mode = 4;
            }

            // Both are built from the possibly replaced source, so converted inputs are read in
            // their TTF form.
            font = new TrueTypeFont2(source, options);
            reader = new TableContext(fontRecord, font, options);
        }
    }

    /**
     * Rebuilds a PCL TrueType font after readTables has filled font. Every glyph the source lists
     * is copied into a TTF subset with its char code, then the subset is saved to bytes and
     * reopened as the new font. Does nothing if source is not a TrueTypeFont.
     */
    private void rebuildTrueType() {
        TrueTypeFont ttf = TypeHelper.tryCast(source, TrueTypeFont.class);

        if (ttf != null) {
            font.setSubfamilyName(ttf.getDescriptor().getName());
            font.setFontName(new LocaleNameMap(ttf.getNameValue()));
            font.setFamilyName(ttf.getDescriptor().getName());
            // Installs a new GlyfTable over reader before any glyph is fetched by index below.
            font.getFontProgram().setGlyf(new GlyfTable(reader, 0L, 0L, 0L));


            TrueTypeFont2 result = (TrueTypeFont2) Font2.createSubset(FontFormat2.TTF, font, new SubsetOptions(false));
            result.setSubfamilyName(ttf.getDescriptor().getName());
            result.setFontName(new LocaleNameMap(ttf.getDescriptor().getName()));
            int glyphCount = 0;
            int index;
            TrueTypeFont.GlyphInfo glyphInfo;
            PathObject glyph;
            int glyphIndex;
            for (Object glyphIndex_ : ttf.getGlyphs().getKeys()) {
                index = (Integer) glyphIndex_;
                glyphCount++;
                glyphInfo = (TrueTypeFont.GlyphInfo) ttf.getGlyphs().get_Item(index);
                glyph = font.getGlyphByIndex(index);

                // A composite glyph is replaced by its base glyph, so only that outline is copied.
                if (glyph instanceof CompositeGlyph) {
                    glyph = ((CompositeGlyph) glyph).getBaseGlyph();
                }

                // Without an hmtx table, the advance width from the source's glyph info is stored
                // on the glyph instead.
                if (font.getFontProgram().getHmtx() == null) {
                    glyph.setOffsetX(glyphInfo.getAdvanceWidth());
                }

                // The subset assigns its own glyph index and the char map is keyed by it; the cast
                // to char keeps only the low 16 bits of the char code.
                glyphIndex = result.writeGlyph(glyph);
                result.getCharMap().put(glyphIndex, (char) glyphInfo.getCharCode());
            }


            byte[] data;
            MemoryStream stream = new MemoryStream();
            try {
                FontSaver writer = FontSaver.createSaver(result, stream, 0);
                writer.save();

                stream.close();
                data = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            // From here font refers to the font reopened from the saved TTF bytes, not to the
            // subset object.
            font = (TrueTypeFont2) Font2.open(FontFormat2.TTF, new ByteArrayFontSource(data));
        }
    }

    /**
     * Rebuilds a PCL bitmap font. Each bitmap in the source's tables is traced into an outline
     * scaled to font units and written into font with its char code; the result is then saved and
     * reopened as TTF. Does nothing if source is not a TrueTypeFont.
     */
    private void rebuildBitmap() {
        TrueTypeFont ttf = TypeHelper.tryCast(source, TrueTypeFont.class);

        if (ttf != null) {
            font.setSubfamilyName(ttf.getDescriptor().getName());
            font.setFontName(new LocaleNameMap(ttf.getNameValue()));
            font.setFamilyName(ttf.getDescriptor().getName());
            font.setFullName("Regular");


            int flags = ((TrueTypeFont.FontDescriptorEx) ttf.getDescriptor()).getFlags();
            // Units per em, read as unsigned 32-bit, divided by flags times point size over 72.
            // For example, 2048 units with flags 2 and point size 36 give 2048 / (72 / 72.0) =
            // 2048.
            double scale = (double) (font.getMetrics().getUnitsPerEm() & 4294967295L)
                    / ((double) (flags * ttf.getDescriptor().getPointSize()) / 72.0D);

            int index;
            TrueTypeFont.HeadTable info;
            PathObject glyph;
            BitmapPathTracer tracer;
            int glyphIndex;
            for (Object key : ttf.getTables2().getKeys()) {
                index = (Integer) key;
                info = (TrueTypeFont.HeadTable) ttf.getTables2().get_Item(index);
                glyph = new PathObject();
                tracer = new BitmapPathTracer(glyph, scale);
                tracer.traceBitmap(info);

                // The advance width is divided by 4 before scaling; an advance of 40 with scale
                // 2048 gives 10 * 2048 = 20480.
                glyph.setOffsetX((double) info.getAdvanceWidth() / 4.0D * scale);

                glyphIndex = font.writeGlyph(glyph);
                font.getCharMap().put(glyphIndex, (char) info.getCharCode());
            }


            byte[] data;
            MemoryStream stream = new MemoryStream();
            try {
                FontSaver writer = FontSaver.createSaver(font, stream, 0);
                writer.save();

                stream.close();
                data = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            font = (TrueTypeFont2) Font2.open(FontFormat2.TTF, new ByteArrayFontSource(data));
        }
    }

    /**
     * Reads the sfnt table directory from the reader's glyph collection and registers every table
     * record on font. It then parses the known tables in a fixed order and copies names from the
     * name table when one is present.
     */
    protected void readTables() {
        BigEndianReader input = new BigEndianReader(reader.getGlyphCollection());
        try {
            input.setPosition(reader.getGlyphCollection().getStream());
            long start = input.getPosition();
            String tag;
            long checksum;
            long offset;
            long length;

            options.setTableDirectory(input.readTableRecord());
            // This sfnt version value marks the font as CFF-flavoured.
            if (options.getTableDirectory().getSfntVersion() == 1330926671L) {
                font.setFontType(FontType2.CFF);
            }

            // numTables is read as unsigned 16-bit. Each record is a 4-character tag followed by
            // checksum, offset and length as 32-bit values.
            for (int i = 0; i < (options.getTableDirectory().getNumTables() & 65535); i++) {
                tag = input.readString(4);
                checksum = input.readUInt32();
                offset = input.readUInt32();
                length = input.readUInt32();
                font.addTableRecord(tag, reader, checksum, offset, length);
            }

            // head and maxp use the required overload and fail the load when missing or out of
            // file; the other tables are skipped in that case.
            readTable("head", options.getHead(), input);
            readTable("name", options.getName(), input, false);
            readTable("maxp", options.getMaxp(), input);
            readTable("loca", options.getLoca(), input, false);
            readTable("cmap", options.getCmap(), input, false);
            readTable("hhea", options.getHhea(), input, false);
            readTable("hmtx", options.getHmtx(), input, false);
            readTable("post", options.getPost(), input, false);
            readTable("glyf", options.getGlyf(), input, false);
            readTable("kern", options.getKern(), input, false);
            readTable("cff", options.getCff(), input, false);
            readTable("cvt", options.getCvt(), input, false);
            readTable("fpgm", options.getFpgm(), input, false);
            readTable("prep", options.getPrep(), input, false);
            readTable("OS/2", options.getOs2(), input, false);
            readTable("vhea", options.getVhea(), input, false);
            readTable("vmtx", options.getVmtx(), input, false);
            readTable("GDEF", options.getGdef(), input, false);
            readTable("GSUB", options.getGsub(), input, false);
            readTable("GPOS", options.getGpos(), input, false);
            // A value already set by a conversion is kept. Otherwise, when every table parse
            // returns normally, readTable has restored the position each time, so this is the size
            // of the directory header plus its records.
            if (streamLength == 0) {
                streamLength = input.getPosition() - start;
            }

            // The family name setters are called three times in this order, with the FontFamily
            // name value passed last.
            if (font.getFontProgram().getName() != null) {
                font.setFullNameSilently(font.getFontProgram().getName().getNameValue(NameId.FullName));
                font.setFamilyName(font.getFontProgram().getName().getUnicodeName(NameId.FullName));
                font.setFamilyNameSilently(font.getFontProgram().getName().getUnicodeName(NameId.PostScriptName));
                font.setFamilyNameSilently(font.getFontProgram().getName().getNameValue(NameId.FontFamily));
                font.setSubfamilyNameSilently(font.getFontProgram().getName().getNameValue(NameId.FontSubfamily));
            }

        } finally {
            if (input != null) {
                input.dispose();
            }
        }
    }

    /**
     * Treats the table as required.
     */
    protected void readTable(String tag, TableRecord table, BigEndianReader stream) {
        readTable(tag, table, stream, true);
    }

    /**
     * Parses a table header only when the table exists and its length, read as unsigned 32-bit, is
     * below the stream length; a 1000-byte table in a 1000-byte stream is not parsed. The position
     * is restored after parsing. In Tolerant mode an EndOfStreamException is ignored, and other
     * errors name the tag in a FontLoadException. A missing or oversized required table is an
     * error.
     */
    protected void readTable(String tag, TableRecord table, BigEndianReader stream, boolean required) {

        if ((table != null) && ((table.getLength() & 4294967295L) < stream.getLength())) {
            try {
                long start = stream.getPosition();
                table.parseHeader(stream);
                stream.setPosition(start);
            } catch (EndOfStreamException ex) {
                if (ParseSettings.getDefault().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                    throw new FontParsingException("Unexpected font parsing exception", ex);
                }
            } catch (RuntimeException ex) {
                throw new FontLoadException(StringHelper.format("Parsing of table '{0}' has failed.", new Object[]{tag}), ex);
            }
        } else if (required) {
            if (table == null) {
                throw new FontLoadException(StringHelper.format("The required table '{0}' was not found.", new Object[]{tag}));
            } else {
                throw new FontLoadException(StringHelper.format("The required table '{0}' is out of file. The font file is broken.",
                        new Object[]{tag}));
            }
        }
    }

    /**
     * Names the values used for mode and registers them with Enum; the numbers match the comment
     * on the mode field.
     */
    private static final class FontFormat extends Enum {
        public static final int TTF = 0;
        public static final int EOT = 1;
        public static final int PCLTrueType = 2;
        public static final int PCLBitmap = 3;
        public static final int PdfOpenType = 4;

        static {
            Enum.register(new Enum.SimpleEnum(FontFormat.class, Integer.class) {
                {
                    addConstant("TTF", 0L);
                    addConstant("EOT", 1L);
                    addConstant("PCLTrueType", 2L);
                    addConstant("PCLBitmap", 3L);
                    addConstant("PdfOpenType", 4L);
                }
            });
        }
    }
}
