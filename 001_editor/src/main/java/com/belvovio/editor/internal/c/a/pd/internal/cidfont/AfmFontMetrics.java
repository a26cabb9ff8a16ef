/*
 * Reads a font metrics text resource, chosen by a numeric font code, into keyword fields and a
 * per-glyph metrics table, then measures strings with that table. The constructor opens the
 * resource and passes it to parse, which reads whitespace-separated tokens, matches each against
 * KEYWORDS and stores the value that follows. On StartCharMetrics, parse hands off to
 * parseCharMetrics, which fills charMetrics line by line. Every read step goes through the shared
 * scanner pair readToken and skipWhitespace. All setters except setFontMatrix are private, so
 * values come only from parsing, and measureString and measureRange need charMetrics, which exists
 * only after a StartCharMetrics section has been read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

/**
 * Holds the values read from one metrics resource; an instance is fully populated by the time its
 * constructor returns.
 */
public class AfmFontMetrics {

    //#region Keyword Constants

    private static final String START_CHAR_METRICS = "StartCharMetrics";
    private static final String FONT_NAME = "FontName";
    private static final String FULL_NAME = "FullName";
    private static final String FAMILY_NAME = "FamilyName";
    private static final String WEIGHT = "Weight";
    private static final String FONT_BBOX = "FontBBox";
    private static final String VERSION = "Version";
    private static final String NOTICE = "Notice";
    private static final String ENCODING_SCHEME = "EncodingScheme";
    private static final String MAPPING_SCHEME = "MappingScheme";
    private static final String EMPTY_1 = "";
    private static final String CHARACTER_SET = "CharacterSet";
    private static final String CHARACTERS = "Characters";
    private static final String IS_BASE_FONT = "IsBaseFont";
    private static final String V_VECTOR = "VVector";
    private static final String IS_FIXED_V = "IsFixedV";
    private static final String CAP_HEIGHT = "CapHeight";
    private static final String X_HEIGHT = "XHeight";
    private static final String ASCENDER = "Ascender";
    private static final String DESCENDER = "Descender";
    private static final String UNDERLINE_POSITION = "UnderlinePosition";
    private static final String UNDERLINE_THICKNESS = "UnderlineThickness";
    private static final String ITALIC_ANGLE = "ItalicAngle";
    private static final String CHAR_WIDTH = "CharWidth";
    private static final String IS_FIXED_PITCH = "IsFixedPitch";
    private static final String EMPTY_2 = "";
    private static final String EMPTY_3 = "";

    //#endregion

    //#region Members

    private int ascender;
    private int descender;
    private int capHeight;
    private int xHeight;
    private boolean isFixedV;
    private int[] fontMatrix;
    private boolean isBaseFont;
    private int characters;
    private String characterSet;
    private int emptyKeyValue;
    private int mappingScheme;
    private String encodingScheme;
    private String notice;
    private String version;
    private int[] fontBBox;
    private String weight;
    private String familyName;
    private String fullName;
    private String fontName;
    private boolean isFixedPitch;
    private int[] charWidths;
    private double italicAngle;
    private int underlineThickness;
    private int underlinePosition;
    private int emptyKeyValue3;
    private int emptyKeyValue2;
    private Dictionary2<String, FontMetrics2> charMetrics;

    /**
     * Each keyword's position in this list is the case number that parse switches on, from
     * StartCharMetrics at 0 to the last entry at 26, so inserting, removing or reordering entries
     * shifts every later case onto the wrong setter.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
            START_CHAR_METRICS,
            FONT_NAME,
            FULL_NAME,
            FAMILY_NAME,
            WEIGHT,
            FONT_BBOX,
            VERSION,
            NOTICE,
            ENCODING_SCHEME,
            MAPPING_SCHEME,
            EMPTY_1,
            CHARACTER_SET,
            CHARACTERS,
            IS_BASE_FONT,
            V_VECTOR,
            IS_FIXED_V,
            CAP_HEIGHT,
            X_HEIGHT,
            ASCENDER,
            DESCENDER,
            UNDERLINE_POSITION,
            UNDERLINE_THICKNESS,
            ITALIC_ANGLE,
            CHAR_WIDTH,
            IS_FIXED_PITCH,
            EMPTY_2,
            EMPTY_3);

    //#endregion

    //#region Properties

    public int getAscender() {
        return ascender;
    }

    private void setAscender(int value) {
        ascender = value;
    }

    public int getDescender() {
        return descender;
    }

    private void setDescender(int value) {
        descender = value;
    }

    public int getCapHeight() {
        return capHeight;
    }

    private void setCapHeight(int value) {
        capHeight = value;
    }

    public int getXHeight() {
        return xHeight;
    }

    private void setXHeight(int value) {
        xHeight = value;
    }

    public boolean isFixedV() {
        return isFixedV;
    }

    private void setFixedV(boolean value) {
        isFixedV = value;
    }

    public int[] getFontMatrix() {
        return fontMatrix;
    }

    /**
     * This is the only public setter; parse also writes here, storing an empty array, when that
     * keyword appears.
     */
    public void setFontMatrix(int[] value) {
        fontMatrix = value;
    }

    public boolean isBaseFont() {
        return isBaseFont;
    }

    private void setBaseFont(boolean value) {
        isBaseFont = value;
    }

    public int getCharacters() {
        return characters;
    }

    private void setCharacters(int value) {
        characters = value;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    private void setCharacterSet(String value) {
        characterSet = value;
    }

    public int getEmptyKeyValue() {
        return emptyKeyValue;
    }

    private void setEmptyKeyValue(int value) {
        emptyKeyValue = value;
    }

    public int getMappingScheme() {
        return mappingScheme;
    }

    private void setMappingScheme(int value) {
        mappingScheme = value;
    }

    public String getEncodingScheme() {
        return encodingScheme;
    }

    private void setEncodingScheme(String value) {
        encodingScheme = value;
    }

    public String getNotice() {
        return notice;
    }

    private void setNotice(String value) {
        notice = value;
    }

    public String getVersion() {
        return version;
    }

    private void setVersion(String value) {
        version = value;
    }

    public int[] getFontBBox() {
        return fontBBox;
    }

    private void setFontBBox(int[] value) {
        fontBBox = value;
    }

    public String getWeight() {
        return weight;
    }

    private void setWeight(String value) {
        weight = value;
    }

    public String getFamilyName() {
        return familyName;
    }

    private void setFamilyName(String value) {
        familyName = value;
    }

    public String getFullName() {
        return fullName;
    }

    private void setFullName(String value) {
        fullName = value;
    }

    public String getFontName() {
        return fontName;
    }

    private void setFontName(String value) {
        fontName = value;
    }

    public boolean isFixedPitch() {
        return isFixedPitch;
    }

    private void setFixedPitch(boolean value) {
        isFixedPitch = value;
    }

    public int[] getCharWidths() {
        return charWidths;
    }

    private void setCharWidths(int[] value) {
        charWidths = value;
    }

    public double getItalicAngle() {
        return italicAngle;
    }

    private void setItalicAngle(double value) {
        italicAngle = value;
    }

    public int getUnderlineThickness() {
        return underlineThickness;
    }

    private void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    public int getUnderlinePosition() {
        return underlinePosition;
    }

    private void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    public int getEmptyKeyValue3() {
        return emptyKeyValue3;
    }

    private void setEmptyKeyValue3(int value) {
        emptyKeyValue3 = value;
    }

    public int getEmptyKeyValue2() {
        return emptyKeyValue2;
    }

    private void setEmptyKeyValue2(int value) {
        emptyKeyValue2 = value;
    }


    /**
     * Loads the resource whose file name FontCodeReader gives for code from the standard fonts
     * folder and parses it at once, so every getter is ready after construction; the finally block
     * disposes the stream even if parse throws, and skips disposal when no stream was returned.
     */
    public AfmFontMetrics(int code) {

        Stream stream = DoubleUtil.getResourceStream("/com/belvovio/editor/internal/c/a/pd/internal/engine/commondata/text/fonts/StandartFonts/", "" + FontCodeReader.getFileName(code));
        try {
            parse(stream);
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }


    //#endregion

    //#region Methods

    private void parse(Stream afmStream) {
        StreamReader reader = new StreamReader(afmStream);
        try {
            // Each pass reads one keyword token and then exactly the value tokens or line that
            // keyword owns, leaving the reader at the next keyword; an index with no case, such as
            // an unrecognized keyword, does nothing, so its value tokens are then read as keywords
            // themselves.
            while (!reader.isEndOfStream()) {
                String keyword = readToken(reader);
                int keywordIndex = KEYWORDS.indexOf(keyword);
                switch (keywordIndex) {
                    case 0: //Start Char Metrics keyword
                        parseCharMetrics(reader);
                        break;
                    case 1: // Font name keyword
                        setFontName(readToken(reader));
                        break;
                    case 2: //Full Name
                        setFullName(readToken(reader));
                        break;
                    case 3: //Family Name
                        setFamilyName(readToken(reader));
                        break;
                    case 4: //Weight
                        setWeight(readToken(reader));
                        break;
                    // The four integers are taken in file order, e.g. "FontBBox -168 -218 1000
                    // 898" stores {-168, -218, 1000, 898} as xMin, yMin, xMax, yMax.
                    case 5: //FontBBox
                        int xMin = Int32Helper.parse(readToken(reader));
                        int yMin = Int32Helper.parse(readToken(reader));
                        int xMax = Int32Helper.parse(readToken(reader));
                        int yMax = Int32Helper.parse(readToken(reader));
                        setFontBBox(new int[]{xMin, yMin, xMax, yMax});
                        break;
                    case 6: //Version
                        // Version, Notice, EncodingScheme and CharacterSet take the rest of the
                        // line instead of one token, so values containing spaces stay whole;
                        // readToken has already consumed the single delimiter after the keyword,
                        // so the line begins after it.
                        setVersion(reader.readLine());
                        break;
                    case 7:
                        setNotice(reader.readLine());
                        break;
                    case 8:
                        setEncodingScheme(reader.readLine());
                        break;
                    case 9:
                        setMappingScheme(Int32Helper.parse(readToken(reader)));
                        break;
                    case 10:
                        setEmptyKeyValue(Int32Helper.parse(readToken(reader)));
                        break;
                    case 11:
                        setCharacterSet(reader.readLine());
                        break;
                    case 12:
                        setCharacters(Int32Helper.parse(readToken(reader)));
                        break;
                    case 13:
                        setBaseFont(BooleanHelper.parseBoolean(readToken(reader)));
                        break;
                    case 14:
                        // The two numbers after this keyword are read only to move the reader past
                        // them; the matrix stored is an empty array.
                        int m1 = Int32Helper.parse(readToken(reader));
                        int m2 = Int32Helper.parse(readToken(reader));
                        setFontMatrix(new int[]{});
                        break;
                    case 15:
                        setFixedV(BooleanHelper.parseBoolean(readToken(reader)));
                        break;
                    case 16:
                        setXHeight(Int32Helper.parse(readToken(reader)));
                        break;
                    case 17:
                        setCapHeight(Int32Helper.parse(readToken(reader)));
                        break;
                    case 18:
                        setDescender(Int32Helper.parse(readToken(reader)));
                        break;
                    case 19:
                        setAscender(Int32Helper.parse(readToken(reader)));
                        break;
                    case 20:
                        setUnderlinePosition(Int32Helper.parse(readToken(reader)));
                        break;
                    case 21:
                        setUnderlineThickness(Int32Helper.parse(readToken(reader)));
                        break;
                    case 22:
                        // Invariant culture makes a value like -12.5 parse with a dot as the
                        // decimal separator whatever the default locale is.
                        setItalicAngle(DoubleHelper.parseDouble(readToken(reader),
                                CultureInfo2.getInvariantCulture()));
                        break;
                    case 23:
                        // The two integers are kept together as a two-element array in the order
                        // read.
                        int fromInclusiveIndex = Int32Helper.parse(readToken(reader));
                        int toExclusiveIndex = Int32Helper.parse(readToken(reader));
                        setCharWidths(new int[]{fromInclusiveIndex, toExclusiveIndex});
                        break;
                    case 24:
                        setFixedPitch(BooleanHelper.parseBoolean(readToken(reader)));
                        break;
                    case 25:
                        setEmptyKeyValue2(Int32Helper.parse(readToken(reader)));
                        break;
                    case 26:
                        setEmptyKeyValue3(Int32Helper.parse(readToken(reader)));
                        break;

                }
            }
        } finally {
            reader.dispose();
        }
    }


    /**
     * The token after StartCharMetrics is the number of glyph lines that follow; exactly that many
     * lines are consumed, so the count must match the section for the outer loop to resume at the
     * next keyword.
     */
    private void parseCharMetrics(StreamReader reader) {
        int counter = Integer.parseInt(readToken(reader));
        // A new table replaces any earlier one, so only the last StartCharMetrics section is kept.
        charMetrics = new Dictionary2<>();

        for (int i = 0; i < counter; i++) {
            // Skipping whitespace first drops leftover line-break characters, such as the line
            // feed of a CR LF pair after the count, so readLine does not return an empty line.
            skipWhitespace(reader);
            FontMetrics2 metrics = new FontMetrics2(reader.readLine());
            // Each glyph is keyed by the name FontMetrics2 takes from its line, which is the name
            // measureRange looks up.
            charMetrics.addItem(metrics.getFontName(), metrics);
        }
    }

    /**
     * Skips leading whitespace, then collects characters up to the next whitespace; that ending
     * whitespace character is consumed but not kept, e.g. from " Weight Bold" it returns "Weight"
     * and leaves the reader at "Bold".
     */
    private static String readToken(StreamReader reader) {
        StringBuilder token;

        skipWhitespace(reader);
        char c = (char) reader.readChar();
        token = new StringBuilder();
        while (NumberFormatter.isWhitespace(c) == false && reader.isEndOfStream() == false) {
            token.append(c);
            c = (char) reader.readChar();
        }

        return token.toString();
    }

    private static void skipWhitespace(StreamReader reader) {
        // Peeking before reading leaves the first non-whitespace character in the stream for the
        // caller; the end-of-stream check stops the loop when nothing is left.
        while (NumberFormatter.isWhitespace((char) reader.peekChar()) && reader.isEndOfStream() == false) {
            reader.readChar();
        }
    }

    /**
     * The end index is inclusive, hence length - 1; an empty string gives an end of -1, the loop
     * in measureRange never runs and the width is 0.
     */
    public double measureString(String str, double sizeInPoints, BaseEncoding encoding) {
        return measureRange(str, 0, str.length() - 1, sizeInPoints, encoding, null);
    }

    /**
     * Sums widths for the characters from start through end inclusive: encoding maps each char
     * code to a glyph name, and that glyph's getDescent value is scaled from 1000-unit font space
     * to points, e.g. 556 at 12 points gives 6.672.
     */
    public double measureRange(String str, int start, int end, double sizeInPoints, BaseEncoding encoding,
                               BoundingBox[] boundingBoxes) {
        double result = 0;
        String name;

        for (int i = start; i <= end; i++) {
            name = encoding.getName((int) str.charAt(i));
            // Characters that the encoding maps to .notdef are measured as the space glyph.
            if (name.equals(".notdef"))
                name = "space";
            // Names missing from charMetrics add nothing to the total and leave their box
            // untouched.
            if (charMetrics.containsKey(name)) {
                double chWidth = charMetrics.get_Item(name).getDescent() * sizeInPoints /
                        1000.0;
                // boundingBoxes is indexed relative to start, so it needs at least end - start + 1
                // entries; only each box's left edge is written, and it receives the glyph width.
                if (boundingBoxes != null)
                    boundingBoxes[i - start].setLeft(chWidth);
                result += chWidth;
            }
        }

        return result;
    }


    /**
     * Scales underlineThickness from 1000-unit space by scale, e.g. a thickness of 50 at scale 12
     * gives 0.6.
     */
    public double getCharWidthScaled(double scale) {
        return ((double) getUnderlineThickness() * scale) / (double) 1000;

    }

    /**
     * Applies the same scaling to underlinePosition, e.g. -100 at scale 12 gives -1.2.
     */
    public double getCharHeightScaled(double scale) {
        return ((double) getUnderlinePosition() * scale) / (double) 1000;

    }

}
