/*
 * Turns a FontInfo2 into a TtfFont. selectFormat picks the input form and sets font, glyphSource
 * and outputMode. decode then either parses the font's table directory and tables, or rebuilds
 * glyphs into a new font. The TtfFont, the glyph source and the table set share the FontTableSet
 * made in the constructor, so tables parsed by readTables become the font's data. Both rebuild
 * paths finish by saving the built font to memory and loading it again, so the returned font is
 * always one parsed from bytes.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontLoader extends Decoder2 {
    private FontInfo2 fontInfo;
    private TtfFont font;
    private FontTableNode glyphSource;
    private FontTableSet tables;

    public FontLoader() {
        this.tables = FontTableSet.create();
        this.outputMode = 0;
    }

    /**
     * Set by selectFormat: 0 for a TTF, TTC or OTF file, 1 for an EOT or FNTDATA file converted to
     * TTF, 2 for a glyph font whose directory is a ByteEntry, and 3 for any other glyph font.
     */
    private int outputMode;

    @Override
    public FontProgram decode(FontInfo2 fontInfo) {
        try {
            this.fontInfo = fontInfo;

            // Must run first: it fills font and glyphSource, which every branch below reads.
            selectFormat();

            // Modes 0 and 1 both parse tables directly, because mode 1 input was already converted
            // to TTF bytes in selectFormat; mode 2 parses and then rebuilds glyphs, and mode 3
            // only rebuilds.
            switch (this.outputMode) {
                case 0:
                    readTables();
                    break;
                case 1:
                    readTables();
                    break;
                case 2:
                    readTables();
                    buildCffSubset();
                    break;
                case 3:
                    buildMetricSubset();
                    break;
            }
        } catch (EndOfStreamException e) {
            // parsing was stopped because of unexpected EOF but some data may be acquired
            if (ParseSettings.getDefault().getStrictness() != 1) {
                // When strictness is 1, an early end of stream is swallowed and whatever font was
                // built so far is returned.
                throw new FontParseException3("Unexpected font parsing exception", e);
            }
        } catch (FontOperationException e) {
            // Rethrown unchanged so that it is not wrapped by the RuntimeException handler below.
            throw e;
        } catch (RuntimeException e) {
            throw new FontParseException3("Unexpected font parsing exception", e);
        }

        // Returns the field rather than a local, because buildCffSubset and buildMetricSubset
        // replace it with the reloaded font.
        return font;
    }

    private void selectFormat() {
        if (this.fontInfo == null) {
            throw new FontException2("Font creation error. Could not find the font.");
        }

        this.outputMode = 0x00;
        // Glyph-based sources skip file and extension handling; the directory's type decides
        // between the embedded CFF path (mode 2) and the metric bitmap path (mode 3).
        if (TypeHelper.isInstance2(this.fontInfo, GlyphFontFile.class)) {
            if (TypeHelper.isInstance2(((GlyphFontFile) this.fontInfo).getTableDirectory(), GlyphFontFile.ByteEntry.class)) {
                this.font = new TtfFont(this.fontInfo, this.tables);
                this.glyphSource = new EmbeddedGlyphProvider(((GlyphFontFile) this.fontInfo), this.font, this.tables);
                this.outputMode = 0x02;
            } else {
                this.font = new TtfFont();
                this.outputMode = 0x03;
            }
        } else {
            String fontFormat = null;
            FontFile ffile = null;
            FontFile fileInfo = null;
            // A single file without an extension takes its format from its resource name when that
            // resource is a NameObject; otherwise the format stays null and defaults to ttf below.
            if ((this.fontInfo.getFiles().length == 1) && (this.fontInfo.getFiles()[0].getExtension() == null)) {

                NameObject fontName = TypeHelper.asType(this.fontInfo.getFiles()[0].getResource(), NameObject.class);

                if (fontName != null) {
                    fontFormat = StringHelper.lastSegment(StringHelper.toLower(Path.getFileName(fontName.getName())), new char[]{'.'});
                }

                ffile = this.fontInfo.getFiles()[0];
            } else {

                // The loop runs from last to first and each match overwrites, so the lowest-index
                // matching file wins; with files a.ttf and b.otf, b.otf is picked first and then
                // replaced by a.ttf.
                for (int i = this.fontInfo.getFiles().length - 1; i >= 0; i--) {
                    if (StringHelper.equalsIgnoreCase(this.fontInfo.getFiles()[i].getExtension(), FontFileExtensions.ttfExtension())
                            || StringHelper.equalsIgnoreCase(this.fontInfo.getFiles()[i].getExtension(), FontFileExtensions.ttcExtension())
                            || StringHelper.equalsIgnoreCase(this.fontInfo.getFiles()[i].getExtension(), FontFileExtensions.otfExtension())
                            || StringHelper.equalsIgnoreCase(this.fontInfo.getFiles()[i].getExtension(), FontFileExtensions.eotExtension())
                            || StringHelper.equalsIgnoreCase(this.fontInfo.getFiles()[i].getExtension(), FontFileExtensions.fntdataExtension())) {

                        fontFormat = this.fontInfo.getFiles()[i].getExtension();
                        ffile = this.fontInfo.getFiles()[i];
                    }
                }
            }

            // A missing format falls back to ttf, so an unnamed single file is treated as
            // TrueType.
            if (StringHelper.isNullOrEmpty(fontFormat))
                fontFormat = "ttf";


            if (ffile != null) {
                // Any other format leaves fileInfo null and ends in the could-not-load exception
                // below.
                if (StringHelper.equalsIgnoreCase(fontFormat, FontFileExtensions.ttfExtension())
                        || StringHelper.equalsIgnoreCase(fontFormat, FontFileExtensions.ttcExtension())
                        || StringHelper.equalsIgnoreCase(fontFormat, FontFileExtensions.otfExtension())) {
                    fileInfo = ffile;
                } else if (StringHelper.equalsIgnoreCase(fontFormat, FontFileExtensions.eotExtension())
                        || StringHelper.equalsIgnoreCase(fontFormat, FontFileExtensions.fntdataExtension())) {

                    // EOT and FNTDATA data are converted into an in-memory TTF stream, and
                    // fontInfo is replaced by a one-file TTF FontInfo2 over those bytes; the
                    // source stream and buffer are disposed afterwards whether or not the
                    // conversion succeeds.
                    this.outputMode = 0x01;

                    SeekableStream source = ffile.getResource().getSource();

                    try {
                        MemoryStream2 tmp = new MemoryStream2();
                        try {
                            EmbeddedFontConverter converter = new EmbeddedFontConverter(source);
                            converter.convert(tmp);

                            // The buffer is closed before its bytes are taken with toArray.
                            tmp.close();

                            this.fontInfo = new FontInfo2(0, "ttf", new ByteArrayStream(tmp.toArray()));
                            fileInfo = this.fontInfo.getFiles()[0];
                        } finally {
                            if (tmp != null)
                                tmp.dispose();
                        }
                    } finally {
                        if (source != null)
                            source.dispose();
                    }
                }
            }

            // Font and glyph source are built over the same file and the shared table set, which
            // readTables later fills.
            if (fileInfo != null) {
                this.font = new TtfFont(this.fontInfo, this.tables);
                this.glyphSource = new FontTableNode(fileInfo, this.font, this.tables);

            } else {
                throw new FontParseException("could not load font");
            }


        }

    }


    private void buildCffSubset() {
        GlyphFontFile glyphFont = TypeHelper.asType(this.fontInfo, GlyphFontFile.class);
        if (glyphFont == null) {
            return;
        }

        this.font.setFullName(glyphFont.getTableDirectory().getName());
        this.font.setNameTable(new FontNameTable(glyphFont.getFamilyName()));
        this.font.setFontName(glyphFont.getTableDirectory().getName());
        // The glyph cache reads outlines through the embedded provider, so getGlyph below returns
        // outlines taken from the source's glyph entries.
        this.font.getFontData().setGlyphCache(new TrueTypeGlyphCache(this.glyphSource, 0L, 0L, 0L));

        // Glyphs are copied into a separate subset font; this.font still serves as the source of
        // outlines while the loop runs.
        TtfFont newFont = (TtfFont) FontProgram.createSubset(0, this.font, new Flag(false));

        newFont.setFullName(glyphFont.getTableDirectory().getName());
        newFont.setNameTable(new FontNameTable(glyphFont.getTableDirectory().getName()));

        int index = 0;

        Iterator iterator = glyphFont.getGlyphDictionary().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int charCode = TypeHelper.checkNotNull(iterator.next(), int.class).intValue();
                index++;
                GlyphFontFile.ShortEntry shortEntry = (GlyphFontFile.ShortEntry) glyphFont.getGlyphDictionary().get_Item(charCode);
                GlyphOutline glyph = this.font.getGlyph(charCode);

                if (TypeHelper.isInstance2(glyph, MergedOutline.class)) {
                    // Merged outlines are cloned so that setting the X offset below does not
                    // change the outline held by the source font.
                    glyph = ((MergedOutline) glyph).clone();
                }
                // Without a charmap, the entry's advance width is applied to the glyph as its X offset.
                if (this.font.getFontData().getCmapTable() == null) {
                    glyph.setOffsetX(shortEntry.getValue());
                }
                int glyphIndex = newFont.addGlyph(glyph);
                // The entry's character code becomes the character for this glyph index, cut to 16 bits
                // by the char cast.
                newFont.getCharMap().setChar(glyphIndex, (char) shortEntry.getCharCode());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        byte[] buffer;
        MemoryStream2 tmp = new MemoryStream2();
        try {
            FontSaver saver = FontSaver.create(newFont, tmp);
            saver.save();
            tmp.close();

            buffer = tmp.toArray();
        } finally {
            if (tmp != null)
                tmp.dispose();
        }

        // Saving and reloading gives back a font parsed from its own bytes, which replaces the one
        // built above.
        this.font = (TtfFont) FontProgram.loadFontFromStream(0, new ByteArrayStream(buffer));
    }

    private void buildMetricSubset() {
        GlyphFontFile glyphFont = TypeHelper.asType(this.fontInfo, GlyphFontFile.class);
        if (glyphFont == null) {
            return;
        }

        this.font.setFullName(glyphFont.getTableDirectory().getName());
        this.font.setNameTable(new FontNameTable(glyphFont.getFamilyName()));
        this.font.setFontName(glyphFont.getTableDirectory().getName());
        this.font.setStyle("Regular");
        // The table directory must be an IntEntry here; its value is the glyph height used to
        // scale bitmap outlines.
        int glyphHeight = ((GlyphFontFile.IntEntry) glyphFont.getTableDirectory()).getValue();

        long units = this.font.getMetrics().getLength() & 0xFFFFFFFFL;
        // Factor from bitmap units to font units; with 1000 units, glyph height 12 and directory
        // scale 72, the divisor is 12 * 72 / 72 = 12, giving about 83.3.
        double scale = units / (glyphHeight * glyphFont.getTableDirectory().getScale() / 72.0);


        Iterator iterator = glyphFont.getNameDictionary().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int charCode = TypeHelper.checkNotNull(iterator.next(), int.class).intValue();
                GlyphFontFile.ExtendedHeader glyph = (GlyphFontFile.ExtendedHeader) glyphFont.getNameDictionary().get_Item(charCode);
                GlyphOutline path = new GlyphOutline();
                // Each bitmap entry is traced into a new outline, scaled by the factor above.
                new ContourTracer(path, scale).traceBitmap(glyph);

                // The entry's value is divided by 4 and scaled; a value of 40 with a scale of 10
                // gives an X offset of 100.
                path.setOffsetX(glyph.getValue() / 4.0 * scale);
                int glyphIndex = this.font.addGlyph(path);
                this.font.getCharMap().setChar(glyphIndex, (char) glyph.getCharCode());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        byte[] buffer;
        MemoryStream2 tmp = new MemoryStream2();
        try {
            FontSaver saver = FontSaver.create(this.font, tmp);
            saver.save();
            tmp.close();

            buffer = tmp.toArray();
        } finally {
            if (tmp != null)
                tmp.dispose();
        }


        // Saving and reloading turns the glyphs added in memory into a parsed font, which replaces
        // this.font.
        this.font = (TtfFont) FontProgram.loadFontFromStream(0, new ByteArrayStream(buffer));
    }

    private void readTables() {
        FontDataReader reader = new FontDataReader(this.glyphSource.getFontData());

        try {
            // Reading starts at the position given by the font data's value, not at the start of
            // the stream.
            reader.seek(this.glyphSource.getFontData().getValue());

            long tag = reader.readUInt32();
            int major = reader.readUInt16();
            int minor = reader.readUInt16();
            int count = reader.readUInt16();
            int sel = reader.readUInt16();

            // The header is a 32-bit tag followed by four 16-bit fields; it must be stored before
            // the loop, which takes its entry count from it.
            this.tables.setHeadTable(new PdfRecord(tag, major, minor, count, sel));

            // Each directory entry is 16 bytes: a 4-character tag, then a checksum, an offset and
            // a length as 32-bit values. Each one is registered on the font against the shared
            // glyph source.
            for (int i = 0; i < (this.tables.getHeadTable().getLength() & 0xFFFF); i++) {
                String tag2 = reader.readAscii(0x04);
                long checkSum = reader.readUInt32();
                long offset = reader.readUInt32();
                long length = reader.readUInt32();

                this.font.addTable(tag2, this.glyphSource, checkSum, offset, length);
            }

            // Only this call and the third use the required overload, so a missing or oversized
            // table there stops loading; all other tables are skipped when absent.
            readTable("head", this.tables.getNameTable(), reader);

            readTable("name", this.tables.getMaxpTable(), reader, false);

            readTable("maxp", this.tables.getLocaTable(), reader);

            readTable("loca", this.tables.getGlyfTable(), reader, false);

            readTable("cmap", this.tables.getCmapTable(), reader, false);

            readTable("hhea", this.tables.getHheaTable(), reader, false);

            readTable("hmtx", this.tables.getHmtxTable(), reader, false);

            readTable("post", this.tables.getPostTable(), reader, false);

            readTable("glyf", this.tables.getGlyphCache(), reader, false);

            readTable("kern", this.tables.getKernTable(), reader, false);

            readTable("cff", this.tables.getCffTable(), reader, false);

            readTable("cvt", this.tables.getCvtTable(), reader, false);

            readTable("fpgm", this.tables.getFpgmTable(), reader, false);

            readTable("prep", this.tables.getPrepTable(), reader, false);

            readTable("OS/2", this.tables.getOs2Table(), reader, false);

            readTable("GDEF", this.tables.getGdefTable(), reader, false);

            readTable("GSUB", this.tables.getGsubTable(), reader, false);

            readTable("GPOS", this.tables.getGposTable(), reader, false);

            // Names are read from the table returned by getMaxpTable; font name and style are each
            // set twice, so the values for IDs 1 and 2 are the ones that remain.
            if (this.font.getFontData().getMaxpTable() != null) {
                this.font.setFullName(this.font.getFontData().getMaxpTable().getName(0x04));
                this.font.setFontName(this.font.getFontData().getMaxpTable().getName(0x04));
                this.font.setStyle(this.font.getFontData().getMaxpTable().getName(0x06));
                this.font.setFontName(this.font.getFontData().getMaxpTable().getName(0x01));
                this.font.setStyle(this.font.getFontData().getMaxpTable().getName(0x02));
            }
        } finally {
            if (reader != null)
                reader.dispose();
        }
    }

    private void readTable(String tag, DataBlock2 table, FontDataReader reader) {
        FontLoader.readTable(tag, table, reader, true);
    }

    private static void readTable(String tag, DataBlock2 table, FontDataReader reader, boolean required) {
        // A table counts as out of file when its recorded length is at least the whole reader's
        // length; such tables, and null ones, are skipped unless required.
        if (table == null || (table.getLength() & 0xFFFFFFFFL) >= reader.getLength()) {
            if (required) {
                if (table == null) {
                    throw new FontStateException(StringHelper.format("The required table '{0}' was not found.", new Object[]{tag}));
                } else {
                    throw new FontStateException(StringHelper.format("The required table '{0}' is out of file. The font file is broken.", new Object[]{tag}));
                }
            }
            return;
        }

        try {
            // The reader's position is saved and restored so that parsing one table leaves the
            // position as it was for the next call.
            long restoreOffset = reader.getPosition();

            table.parseBlock(reader);

            reader.seek(restoreOffset);
        } catch (EndOfStreamException e) {
            // With strictness 1, an early end of stream is ignored and the reader's position is
            // not restored.
            if (ParseSettings.getDefault().getStrictness() != 1) {
                throw new FontParseException3("Unexpected font parsing exception", e);
            }
        } catch (RuntimeException e) {
            // Any other failure is wrapped with the table's tag, so the message names which table
            // broke.
            throw new FontStateException(StringHelper.format("Parsing of table '{0}' has failed.", new Object[]{tag}), e);
        }
    }
}
