/*
 * Base class for in-memory fonts. Subclasses supply names, metrics, the character map and glyph
 * data, while this class sends opening and subset creation to shared factories and writes the font
 * out through savers built by FontSaver.createSaver. Each write path creates a saver for a stream
 * and calls save on it; writeTo and saveAs then pass the saver to finalizeSave for metering.
 * saveAs first gets a TrueType form of the font, writes it into a memory buffer and then copies
 * that buffer to the caller's stream. getGlyphs maps a string through the character map to glyph
 * entries and fills gaps with a fallback glyph.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.filesystem.FileHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.streams.SaveHelper;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamAction;
import com.belvovio.editor.internal.c.a.i.internal.style.StyleInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements three interfaces in one object, so asSaveable and asSource hand back this same
 * instance.
 */
public abstract class Font2 implements FontInterface, FontDataSource, FontSource2 {
    /**
     * One directory per font instance, created in the constructor and exposed through getTables.
     */
    private TableDirectory tableDirectory;
    private static final int STYLE_REGULAR = 1;
    private static final int STYLE_BOLD = 2;
    /**
     * Matches subset names of the form six uppercase letters, a plus sign, then the rest. Group 1
     * is the tag and group 2 is the base name.
     */
    private static Regex subsetNamePattern = new Regex(
            "([A-Z]{6})\\+(.*)?");

    /**
     * ThreadLocal values are per thread, so the static block below sets this flag only for the
     * thread that runs class initialization.
     */
    private static ThreadLocal<Boolean> threadInitialized = new ThreadLocal<Boolean>();
    /**
     * Stays null until setStyle is called; isBold treats null as not bold.
     */
    private StyleInfo styleInfo = null;

    static {
        Font2.threadInitialized.set(false);
        // Static initializers run in textual order. defaultSettings has no initializer of its own,
        // so the value set here is kept. fontFactory is declared below with an initializer, so it
        // is still null while this block runs.
        Font2.defaultSettings = FontRuntime.current().getSettings().createDefault();
    }

    private static FontFactory fontFactory = new FontFactory();
    private static FontSettings2 defaultSettings;
    SegmentCounter fontOperations;

    Font2() {
        this.fontOperations = new SegmentCounter();
        this.tableDirectory = new TableDirectory();
    }

    TableDirectory getTables() {
        return this.tableDirectory;
    }

    boolean isBold() {
        if (this.styleInfo == null)
            return false;
        // Casts the style value to Integer, so any other value type throws ClassCastException.
        // Only a value of exactly 2 counts as bold, the same value as STYLE_BOLD and the bold bit
        // of getStyleFlags.
        return ((Integer)(this.styleInfo.value)).intValue() == 2;
    }

    @Override
    public abstract FontFormat2 getType();

    @Override
    public abstract String getFullName();

    @Override
    public abstract void setFullName(String value);

    @Override
    public abstract int getWeight();

    @Override
    public abstract String getFamilyName();

    @Override
    public abstract void setFamilyName(String value);

    @Override
    public abstract String getSubfamilyName();

    @Override
    public abstract void setSubfamilyName(String value);

    @Override
    public abstract LocaleNameMap getFontName();

    abstract void setFontName(LocaleNameMap value);

    @Override
    public abstract LocaleNameMap getUniqueName();

    abstract void setUniqueName(LocaleNameMap value);

    @Override
    public abstract int getGlyphCount();

    @Override
    public abstract Drawable getMetrics();

    @Override
    public abstract FontMetrics2 getCharMap();

    @Override
    public FontSource2 asSaveable() {
        return this;
    }

    @Override
    public abstract PathObject getGlyphInfo(CoverageTable glyph);

    @Override
    public abstract CoverageTable[] getAllGlyphs();

    @Override
    public abstract IndexType getIndexType();

    @Override
    public abstract FontDescription getDescription();

    /**
     * Each open overload delegates to the single static fontFactory, which exists only once class
     * initialization has finished.
     */
    public static Font2 open(FontDescription description) {
        return fontFactory.open(description);
    }

    static Font2 open(FontParser parser, ParseMode parseMode) {
        return fontFactory.open(parser, parseMode);
    }

    public static Font2 open(FontFormat2 fontFormat, CffFont stream) {
        return fontFactory.open(fontFormat, stream);
    }

    public static Font2 open(FontFormat2 fontFormat, String file) {
        return fontFactory.open(fontFormat, file);
    }

    public static Font2 open(FontFormat2 fontFormat, byte[] buffer) {
        return fontFactory.open(fontFormat, buffer);
    }

    /**
     * Only TTF is handled here; every other format throws UnsupportedFontException. createSubset
     * below makes the same split.
     */
    static Font2 createEmpty(FontFormat2 fontFormat) {
        if (fontFormat == FontFormat2.TTF)
            return TrueTypeFont2.createEmptyFont();
        else
            throw new UnsupportedFontException();
    }

    static Font2 createSubset(FontFormat2 fontFormat, Font2 font, SubsetOptions options) {
        if (fontFormat == FontFormat2.TTF)
            return TrueTypeFont2.copyFont(font, options);
        else
            throw new UnsupportedFontException();
    }

    /**
     * Saves all tables and then records metering for the saver; save reaches this through
     * SaveHelper.
     */
    void writeTo(Stream stream) {
        FontSaver saver = FontSaver.createSaver(this, stream, SaveTablesOption.SAVE_ALL_TABLES);
        saver.save();
        finalizeSave(saver);
    }

    @Override
    public void save(final OutputStream stream) {
        // execute receives a library Stream, which writeTo needs in place of the java.io
        // OutputStream.
        SaveHelper.run(new StreamAction(stream) {
            @Override
            public void execute(Stream stream) {
                Font2.this.writeTo(stream);
            }
        });
    }

    @Override
    public void saveToFile(String filename) {
        // Writes all tables to the named file. Unlike writeTo, this path does not call
        // finalizeSave.
        FileStream stream = FileHelper.createStream(filename);
        try {
            FontSaver saver = FontSaver.createSaver(this, stream,
                    SaveTablesOption.SAVE_ALL_TABLES);
            saver.save();
        }
        finally {
            // Disposing in finally releases the file stream even when save throws.
            if(stream != null) {
                stream.dispose();
            }
        }
    }

    @Override
    public abstract Font2 toFormat(FontFormat2 desiredFormat);

    @Override
    public void saveAs(OutputStream stream, SolidBrush2 desiredFormat) throws IOException {
        MemoryStream mem = new MemoryStream();
        TrueTypeFont2 fontToWrite;
        // A TrueTypeFont2 whose font type is TrueType is written unchanged. Any other font,
        // including a TrueTypeFont2 of another font type, goes through the converter found for it.
        if(this instanceof TrueTypeFont2 && TypeHelper.<TrueTypeFont2>as(this, TrueTypeFont2.class).getFontType() == FontType2.TrueType)
            fontToWrite = TypeHelper.<TrueTypeFont2>as(this, TrueTypeFont2.class);
        else
            fontToWrite = FontRuntime.current().getConverters().find(this).convert();

        TrueTypeWriter writer = TypeHelper.<TrueTypeWriter>as(FontSaver.createSaver(fontToWrite, mem,
                SaveTablesOption.SAVE_ALL_TABLES), TrueTypeWriter.class);
        // A saver that does not come back as a TrueTypeWriter is rejected here, before anything is
        // written.
        if(writer == null)
            throw new FontException("Incorrect font saver passed when saving TTF font to format specified");

        // desiredFormat selects exactly one writer method; a value outside these three cases calls
        // none of them.
        switch(desiredFormat) {
            case TTF:
                writer.save();
                break;
            case WOFF:
                writer.writeTrueType();
                break;
            case WOFF2:
                writer.writeCompact();
                break;
        }

        finalizeSave(writer);
        // Writing left the position at the end of the data, so the buffer is rewound before it is
        // copied out.
        mem.setPosition(0);
        byte[] bytes = new byte[4096];
        int bytesRead;
        // Copies in chunks of at most 4096 bytes until read returns zero or less.
        while((bytesRead = mem.read(bytes, 0, bytes.length)) > 0)
            stream.write(bytes, 0, bytesRead);
    }

    /**
     * Like writeTo, but the caller picks the table option, such as SAVE_PDF_TABLES, and nothing is
     * metered.
     */
    void saveTables(Stream stream, int saveTo) {
        FontSaver saver = FontSaver.createSaver(this, stream, saveTo);
        saver.save();
    }

    void saveFile(String filename, int saveTo) {
        Stream stream = FileHelper.createStream(filename);
        try {
            FontSaver saver = FontSaver.createSaver(this, stream, saveTo);
            saver.save();
        }
        finally {
            if(stream != null) {
                stream.dispose();
            }
        }

    }

    abstract FontReader createReader();

    /**
     * Results go out through element 0 of each array. Without a match, the name stays the full
     * name and the tag is StringHelper.EMPTY; ABCDEF+Arial yields the name Arial and the tag
     * ABCDEF.
     */
    static void parseSubsetName(String fullName, String[] subsetName, String[] subsetTag) {
        subsetName[0] = fullName;
        subsetTag[0] = StringHelper.EMPTY;
        Match match = subsetNamePattern.match(subsetName[0]);
        if (match.isSuccess()) {
            subsetName[0] = match.getGroups().get(2).getValue();
            subsetTag[0] = match.getGroups().get(1).getValue();
        }
    }

    @Override
    public FontDataSource asSource() {
        return this;
    }

    @Override
    public CoverageTable[] getGlyphs(String chars) {

        // A one-element array that receives the converted code points from toCodePoints.
        Long[][] charCodes = { null };

        if (!CodePointConverter.toCodePoints(chars, charCodes)) {
            throw new RuntimeException("Wrong char codes in string");
        }

        Long[] codes = charCodes[0];

        CoverageTable[] list = new CoverageTable[codes.length];
        for (int i = 0; i < codes.length; i++) {
            CoverageTable glyph = getCharMap().getGlyph(codes[i]);
            // A code with no glyph becomes glyph zero in Int32Index fonts and the notdef glyph
            // name otherwise, so the result has one entry per converted code.
            if (glyph == null) {
                if (getIndexType() == IndexType.Int32Index) {
                    glyph = LongObject.getZero();
                }
                else {
                    glyph = GlyphName.getNotdef();
                }
            }

            list[i] = glyph;
        }

        return list;
    }

    /**
     * Records the saver's offset as the metered size. Usage is recorded only when
     * ValueComparer.hasNonZeroMetrics is true for the saved font.
     */
    private static void finalizeSave(FontSaver saver) {

        MeteringHelper.recordMeteredSize(saver.getOffset()); // Metered number of bytes
        if (ValueComparer.hasNonZeroMetrics(saver.getFont())) {
            MeteringHelper.recordUsage();
        }
    }

    /**
     * Case-insensitive substring test: italic ORs in 4 and bold ORs in 2, and a null style or one
     * with neither falls back to 1. For example, Bold Italic gives 6 and Oblique gives 1.
     */
    static int getStyleFlags(String fontStyle) {

        int style = 0;

        if (fontStyle != null) {
            fontStyle = fontStyle.toLowerCase();
            if (fontStyle.indexOf("italic") != -1) {
                style |= 4;
            }

            if (fontStyle.indexOf("bold") != -1) {
                style |= 2;
            }
        }

        if (style == 0) {
            style = 1;
        }

        return style;
    }

    void setStyle(StyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }
    StyleInfo getStyle() { return this.styleInfo; }

    /**
     * Byte constants registered with the Enum helper under display names; a value such as
     * SAVE_ALL_TABLES goes to FontSaver.createSaver to choose which tables are written.
     */
    static final class SaveTablesOption extends Enum {
        public static final byte SAVE_ALL_TABLES = 0x0;
        public static final byte SAVE_PDF_TABLES = 0x1;

        static {
            Enum.register(new Enum.SimpleEnum(SaveTablesOption.class, Byte.class) {
                {
                    addConstant("SaveAllTables", SAVE_ALL_TABLES);
                    addConstant("SavePdfTables", SAVE_PDF_TABLES);
                }
            });
        }

        /**
         * A private constructor, so the class serves only as a holder of constants.
         */
        private SaveTablesOption() {

        }
    }
}
