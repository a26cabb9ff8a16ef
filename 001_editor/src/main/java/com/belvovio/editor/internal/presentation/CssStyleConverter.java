package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.presentation.CssStyles.StyleChain;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.imaging.util.StyleValueParser;

import java.util.Iterator;

/**
 * Stateless static helper; its only fields are the shared static final keyword tables, so any
 * number of threads or calls can share them without setup.
 */
class CssStyleConverter {

    /**
     * Fills a paragraph format from the style chain: spacing, indents, keyword-based alignment and
     * direction flags, then tab stops. Missing keys become NaN or -1 as "not set" markers, except
     * margin-top and margin-bottom, which fall back to the caller's defaultTop and defaultBottom.
     * containerWidth is used only to turn percentage tab positions into absolute ones.
     */
    public static void applyParagraphFormat(StyleChain style, IParagraphFormat format, float containerWidth, float defaultTop, float defaultBottom) {
        // Spacing
        format.setSpaceBefore(getFloatOrDefault(style, "margin-top", defaultTop));
        // getLineSpacing returns a percentage when the value contains '%' and a coordinate
        // otherwise; an absent key or "normal" gives NaN.
        format.setSpaceWithin(getLineSpacing(style, "line-height", Float.NaN));
        format.setSpaceAfter(getFloatOrDefault(style, "margin-bottom", defaultBottom));

        // Indent
        format.setIndent(getFloatOrDefault(style, "text-indent", Float.NaN));
        format.setMarginLeft(getFloatOrDefault(style, "margin-left", Float.NaN));
        format.setMarginRight(getFloatOrDefault(style, "margin-right", Float.NaN));

        // Directions
        format.setAlignment(getKeywordIndex(style, "text-align", alignmentKeywords, -1));
        // A direction name that is missing or not in directionKeywords gives -1, which is then
        // stored as a byte.
        format.setRightToLeft((byte) getKeywordIndex(style, "direction", directionKeywords, -1));
        format.setHangingPunctuation((byte) getKeywordIndex(style, "punctuation-wrap", punctuationWrapKeywords, -1));

        // Tabs
        String tabStops = style.lookup("tab-stops");
        // The tab-stops value is read as a sequence of tokens: a percentage, a length, or an
        // alignment name that applies to every position after it until the next name.
        if (tabStops != null) {
            // Starts at 0 (left), so positions that come before any alignment name become left
            // tabs.
            int orientation = 0;
            StyleValueParser p = new StyleValueParser(tabStops);

            while (true) {
                // Saved so that each failed parse attempt can rewind; the same token is then tried
                // as a length and finally as a name.
                int pos = p.getPosition();
                float position = p.parsePercentOrDefault(Float.NaN);

                if (!Single.isNaN(position)) {
                    // Percentages are relative to containerWidth: with a width of 400, a value of
                    // 25 gives a tab at (400 / 100) * 25 = 100.
                    format.getTabs().add(new Tab((containerWidth / 100.0) * position, orientation));
                    // No rewind on success, because the parser has already moved past the token it
                    // read.
                    continue;
                }

                p.setPosition(pos);
                position = p.parseLength(Float.NaN);

                if (!Single.isNaN(position)) {
                    format.getTabs().add(new Tab(position, orientation));
                    continue;
                }

                p.setPosition(pos);
                String alignName = p.parseName();

                // The loop ends only when neither a number nor a name can be read; a name that
                // matches none of the four keywords below keeps the current orientation.
                if (alignName == null || "".equals(alignName)) {
                    break;
                }
                // Case-insensitive comparison; 0 means a match. Orientation values 0 to 3 follow
                // the order left, center, right, decimal, the same order as tabAlignKeywords uses
                // when writing.
                if (0 == StringHelper.compareIgnoreCase(alignName, "left", (short) 3)) {
                    orientation = 0;
                } else if (0 == StringHelper.compareIgnoreCase(alignName, "center", (short) 3)) {
                    orientation = 1;
                } else if (0 == StringHelper.compareIgnoreCase(alignName, "right", (short) 3)) {
                    orientation = 2;
                } else if (0 == StringHelper.compareIgnoreCase(alignName, "decimal", (short) 3)) {
                    orientation = 3;
                }
            }
        }
    }

    /**
     * Turns the list produced by parseFontFamilies into one font name. A single entry is reduced
     * to its first comma-separated family; several entries are joined with single spaces, so
     * {"Times", "Roman"} becomes "Times Roman". A null array throws ArgumentNullException.
     */
    private static String joinFontFamily(String[] cssFontNameParts) {

        if (cssFontNameParts == null) {
            throw new ArgumentNullException("cssFontNameParts");
        }

        if (cssFontNameParts.length == 1) {
            return firstFontFamily(cssFontNameParts[0]);
        }
        TextBuilder2 sb = new TextBuilder2();

        for (int i = 0; i < cssFontNameParts.length; i++) {
            sb.append(cssFontNameParts[i]);
            if (i < (cssFontNameParts.length - 1)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the part before the first comma when there is one, for example "Arial,Helvetica"
     * gives "Arial"; if that first part is empty after trimming, the input is returned unchanged.
     */
    static String firstFontFamily(String sInput) {

        String result = sInput;
        // The test is > 0, so a comma at index 0 does not trigger the split and the whole string
        // is kept.
        if (StringHelper.indexOf(result, ',') > 0) {

            String[] names = StringHelper.split(result, ',');
            result = StringHelper.trimChars(names[0], empty_chars);
            if (result.length() > 0) {
                return result;
            }
        }
        return result;
    }

    /**
     * Fills a text-run format in a fixed order: font families, size, italic, weight, decoration,
     * kerning, language, text outline, text fill, escapement, and last the font shorthand. Because
     * applyFontAttribute runs last, values from the font key override font-weight, font-style,
     * font-size and font-family. Byte flags use 1 for on, 0 for off and -1 for unset.
     */
    public static void applyPortionFormat(final StyleChain style, PortionFormat format) {
        // Font family
        String[] mso_ascii = parseFontFamilies(style, "mso-ascii-font-family");
        String[] mso_eastAsia = parseFontFamilies(style, "mso-fareast-font-family");
        String[] mso_bidi = parseFontFamilies(style, "mso-bidi-font-family");
        String[] family = parseFontFamilies(style, "font-family");
        // font-family takes precedence for the Latin font; mso-ascii-font-family is only a
        // fallback when font-family is absent or yields no entries.
        if (family != null && family.length > 0) {
            format.setLatinFont(new FontData(joinFontFamily(family)));
        } else if (mso_ascii != null && mso_ascii.length > 0) {
            format.setLatinFont(new FontData(joinFontFamily(mso_ascii)));
        }
        if (mso_eastAsia != null && mso_eastAsia.length > 0) {
            format.setEastAsianFont(new FontData(joinFontFamily(mso_eastAsia)));
        }
        if (mso_bidi != null && mso_bidi.length > 0) {
            format.setComplexScriptFont(new FontData(joinFontFamily(mso_bidi)));
        }

        // Font size
        String sz = style.lookup("font-size");
        if (sz != null) {
            // parseFontSize maps the CSS size keywords to fixed numbers and parses anything else
            // as a length, giving NaN when that fails.
            format.setFontHeight(parseFontSize(sz));
        }

        // Font style
        String fontStyle = style.lookup("font-style");
        // An unrecognised font-style leaves the italic flag as it was; only a missing key resets
        // it to -1.
        if (fontStyle != null) {
            if (0 == StringHelper.compareIgnoreCase(fontStyle, "normal", (short) 3)) {
                format.setFontItalic((byte) 0);
            } else if (0 == StringHelper.compareIgnoreCase(fontStyle, "italic", (short) 3)) {
                format.setFontItalic((byte) 1);
            } else if (0 == StringHelper.compareIgnoreCase(fontStyle, "oblique", (short) 3)) {
                format.setFontItalic((byte) 1);
            }
        } else {
            format.setFontItalic((byte) -1);
        }

        // Font weight
        String fontWeight = style.lookup("font-weight");

        if (fontWeight != null) {
            StyleValueParser p = new StyleValueParser(fontWeight);
            p.skipWhitespace();

            // A leading digit selects the numeric form: 700 or more is bold (for example 700 gives
            // 1, 600 gives 0). If the digits cannot be parsed as an int, bold becomes -1.
            if (p.currentChar() >= '0' && p.currentChar() <= '9') {
                int cssWeight = p.parseIntOrDefault(Integer.MIN_VALUE);

                if (cssWeight != Integer.MIN_VALUE) {
                    if (cssWeight >= 700) {
                        format.setFontBold((byte) 1);
                    } else {
                        format.setFontBold((byte) 0);
                    }
                } else {
                    format.setFontBold((byte) -1);
                }
            } else {
                // Named weights: bold and bolder set 1, normal and lighter set 0, any other name
                // sets -1.
                String name = p.parseName();

                if (0 == StringHelper.compareIgnoreCase(name, "bold", (short) 3)
                        || 0 == StringHelper.compareIgnoreCase(name, "bolder", (short) 3)) {
                    format.setFontBold((byte) 1);
                } else if (0 == StringHelper.compareIgnoreCase(name, "normal", (short) 3)
                        || 0 == StringHelper.compareIgnoreCase(name, "lighter", (short) 3)) {
                    format.setFontBold((byte) 0);
                } else {
                    format.setFontBold((byte) -1);
                }
            }
        } else {
            format.setFontBold((byte) -1);
        }

        // text decorations
        String textDecoration = style.lookup("text-decoration");
        if (textDecoration != null) {
            StyleValueParser p = new StyleValueParser(textDecoration);
            String decor = p.parseName();

            // Only the first name in text-decoration is examined: "line" sets strikethrough type 1
            // and "underline" sets underline type 2; other names change nothing.
            if (0 == StringHelper.compareIgnoreCase(decor, "line", (short) 3)) {
                format.setStrikethroughType((byte) 1);
            } else if (0 == StringHelper.compareIgnoreCase(decor, "underline", (short) 3)) {
                format.setFontUnderline((byte) 2);
            }
        }

        // Kerning
        String mso_font_kerning = style.lookup("mso-font-kerning");
        if (mso_font_kerning != null) {
            StyleValueParser p = new StyleValueParser(mso_font_kerning);
            // The kerning threshold becomes NaN when the value is not a parsable length.
            format.setKerningMinimalSize(p.parseLength(Float.NaN));
        }

        // Language
        String language = style.lookup("language");
        if (language != null) {
            format.setLanguageId(language);
        }

        // Font outline
        applyLineFormat(style, "mso-style-textoutline", format.getLineFormat());

        // Font fill
        applyFillFormat(style, "mso-style-textfill", format.getFillFormat());
        // The plain color key is a fallback only: it applies when applyFillFormat left the fill
        // type at -1, meaning no recognised mso-style-textfill-type was found. It then forces a
        // solid fill (type 1) and parses the color into the solid fill color.
        if (format.getFillFormat().getFillType() == -1 && style.hasKey("color")) {
            format.getFillFormat().setFillType((byte) 1);
            StyleValueParser p = new StyleValueParser(style.lookup("color"));
            p.parseColor(format.getFillFormat().getSolidFillColor());
        }

        // Superscript and subscript text
        float mso_text_raise = getPercentOrDefault(style, "mso-text-raise", Float.NaN);
        if (!Single.isNaN(mso_text_raise)) {
            format.setEscapement(mso_text_raise);

        } else {

            float vertical_align = getPercentOrDefault(style, "vertical-align", Float.NaN);

            if (!Single.isNaN(vertical_align)) {

                // A vertical-align percentage is stored with its sign reversed, so vertical-align
                // of 30% gives an escapement of -30.
                format.setEscapement(-vertical_align);

            } else {

                // Indexes follow verticalAlignKeywords: inherit (0) and a missing or unknown value
                // give NaN, baseline gives 0, bottom and text-bottom 40, middle 20, sub -25, super
                // 30, text-top and top 40.
                switch (getKeywordIndex(style, "vertical-align", verticalAlignKeywords, -1)) {
                    case -1:
                    case 0:
                        format.setEscapement(Float.NaN);
                        break;
                    case 1:
                        format.setEscapement(0f);
                        break;
                    case 2:
                    case 6:
                        format.setEscapement(40f);
                        break;
                    case 3: format.setEscapement(20f); break;
                    case 4: format.setEscapement(-25f); break;
                    case 5: format.setEscapement(30f); break;
                    case 7:
                    case 8: format.setEscapement(40f); break;
                }
            }
        }

        // Font attribute
        applyFontAttribute(style, format);
    }

    /**
     * Handles the font shorthand. Leading names are read one by one and applied as weight or style
     * words; whatever remains after the last name, trimmed, becomes the font family for all three
     * scripts.
     */
    private static void applyFontAttribute(final StyleChain style, PortionFormat format) {

        String font = style.lookup("font");
        if (font != null) {

            StyleValueParser p = new StyleValueParser(font);
            p.skipWhitespace();

            String fontItem = "";
            // The loop runs until parseName returns null or an empty string; the parser's position
            // at that point marks where the family part begins.
            while (!StringHelper.isNullOrEmpty(fontItem = p.parseName())) {

                if (0 == StringHelper.compareIgnoreCase(fontItem, "bold", (short) 3)
                        || 0 == StringHelper.compareIgnoreCase(fontItem, "bolder", (short) 3)) {

                    format.setFontBold((byte) 1);

                } else if (0 == StringHelper.compareIgnoreCase(fontItem, "normal", (short) 3)
                        || 0 == StringHelper.compareIgnoreCase(fontItem, "lighter", (short) 3)) {

                    format.setFontBold((byte) 0);

                } else if (0 == StringHelper.compareIgnoreCase(fontItem, "normal", (short) 3)) {

                    format.setFontItalic((byte) 0);

                } else if (0 == StringHelper.compareIgnoreCase(fontItem, "italic", (short) 3)) {

                    format.setFontItalic((byte) 1);

                } else if (0 == StringHelper.compareIgnoreCase(fontItem, "oblique", (short) 3)) {

                    format.setFontItalic((byte) 1);


                } else if (StringHelper.endsWith(fontItem, "")) {

                    String s = StringHelper.substring(fontItem, 0, fontItem.length() - 2);
                    float[] f = new float[1];
                    boolean parsed = Single.tryParse(s, f);
                    float fontHeight = f[0];

                    if (parsed) {
                        format.setFontHeight(fontHeight);
                    }
                }
            }
            // Takes the text from the parser's current position to the end of the string (start
            // plus length) as the family name.
            String fontFamily = StringHelper.trimChars(
                    StringHelper.substring(font, p.getPosition(), font.length() - p.getPosition()),
                    empty_chars);

            if (!StringHelper.isNullOrEmpty(fontFamily)) {
                // The same FontData instance is assigned to the Latin, East Asian and
                // complex-script fonts, so all three share one object.
                FontData d = new FontData(fontFamily);
                format.setLatinFont(d);
                format.setEastAsianFont(d);
                format.setComplexScriptFont(d);
            }
        }
    }


    /**
     * Maps CSS size keywords to fixed sizes (x-small and xx-small 7.5, small 10, medium 14, large
     * 16, x-large 18, xx-large 24), ignoring case. Any other text is parsed as a length, giving
     * NaN when that fails.
     */
    public static float parseFontSize(String sz) {
        if (StringHelper.equalsIgnoreCase(sz, "x-small") || StringHelper.equalsIgnoreCase(sz, "xx-small")) {
            return 7.5f;
        }
        if (StringHelper.equalsIgnoreCase(sz, "small")) {
            return 10;
        }
        if (StringHelper.equalsIgnoreCase(sz, "medium")) {
            return 14;
        }
        if (StringHelper.equalsIgnoreCase(sz, "large")) {
            return 16;
        }
        if (StringHelper.equalsIgnoreCase(sz, "x-large")) {
            return 18;
        }
        if (StringHelper.equalsIgnoreCase(sz, "xx-large")) {
            return 24;
        }
        return new StyleValueParser(sz).parseLength(Float.NaN);
    }



    private static final char[] empty_chars = {};

    /**
     * Shared by applyParagraphFormat and buildParagraphStyle, so the byte stored by setRightToLeft
     * is the index that nameAt turns back into a keyword.
     */
    private static final NameIndexTable directionKeywords = new NameIndexTable(-1, true, new String[]{
        "inherit", "", "rtl"});

    /**
     * Index space for paragraph alignment; getKeywordIndex and putKeywordValue both use -1 as the
     * "unset" value with this table.
     */
    private static final NameIndexTable alignmentKeywords = new NameIndexTable(-1, true, new String[]{
        "inherit", "left", "center", "right", "justify"});

    /**
     * Maps punctuation-wrap names to the hanging-punctuation byte, both when reading and when
     * writing.
     */
    private static final NameIndexTable punctuationWrapKeywords = new NameIndexTable(0, true, new String[]{
        "simple", "hanging"});

    /**
     * The index of a theme color name is passed straight to setSchemeColor, and getSchemeColor is
     * written back through nameAt, so the order of names fixes the scheme color numbers.
     */
    private static final NameIndexTable themeColorKeywords = new NameIndexTable(0, true, new String[]{
        "background1", "text1", "background2", "text2", "accent1", "accent2", "accent3", "accent4",
        "accent5", "accent6", "hyperlink", "followedhyperlink", "stylecolor", "dark1", "light1", "dark2", "light2"});

    /**
     * The position of each name is the keyword index tested by the switch in applyPortionFormat.
     */
    private static final NameIndexTable verticalAlignKeywords = new NameIndexTable(0, true, new String[]{
        "inherit", "baseline", "bottom", "middle", "sub", "super", "text-bottom", "text-top", "top"});

    /**
     * Serialises a paragraph format, mirroring applyParagraphFormat. Spacing values greater than 0
     * are written as-is and anything else is negated first; line spacing greater than 0 is written
     * as a percentage (120 gives "120%"), otherwise its negation is written as a plain float.
     * Returns null when nothing is written.
     */
    public static String buildParagraphStyle(IParagraphFormat format) {

        // The comparer ignores case, so keys are unique regardless of case and serializeStyle
        // emits them in sorted key order.
        SortedList<String, String> style = new SortedList<String, String>(StringComparer2.getCultureIgnoreCase());

        if (format.getSpaceBefore() > 0) {
            putFloatIfChanged(style, "margin-top", format.getSpaceBefore(), Float.NaN);
        } else {
            putFloatIfChanged(style, "margin-top", -format.getSpaceBefore(), Float.NaN);
        }
        if (format.getSpaceWithin() > 0) {
            putPercentValue(style, "line-height", format.getSpaceWithin(), Float.NaN);
        } else {
            putFloatIfChanged(style, "line-height", -format.getSpaceWithin(), Float.NaN);
        }
        if (format.getSpaceAfter() > 0) {
            putFloatIfChanged(style, "margin-bottom", format.getSpaceAfter(), Float.NaN);
        } else {
            putFloatIfChanged(style, "margin-bottom", -format.getSpaceAfter(), Float.NaN);
        }
        putFloatIfChanged(style, "text-indent", format.getIndent(), Float.NaN);

        putFloatIfChanged(style, "margin-left", format.getMarginLeft(), Float.NaN);
        putFloatIfChanged(style, "margin-right", format.getMarginRight(), Float.NaN);
        putKeywordValue(style, "text-align", alignmentKeywords, format.getAlignment(), -1);

        putKeywordValue(style, "direction", directionKeywords, format.getRightToLeft(), -1);

        putKeywordValue(style, "punctuation-wrap", punctuationWrapKeywords, format.getHangingPunctuation(), -1);

        // The format must be a ParagraphFormat instance, or this cast throws. The tab-stops string
        // starts with the first tab's alignment name, then lists each position and inserts a new
        // alignment name only when the alignment changes, the token layout that
        // applyParagraphFormat reads.
        if (((ParagraphFormat) format).getTabCount() > 0) {

            // Seeded with the first tab's alignment, so the first tab never emits a second,
            // duplicate name.
            int alignment = format.getTabs().get_Item(0).getAlignment();
            TextBuilder2 sb = new TextBuilder2(tabAlignKeywords.nameAt(format.getTabs().get_Item(0).getAlignment()));

            Iterator iterator = format.getTabs().iterator();
            try {
                while (iterator.hasNext()) {
                    ITab tab = (ITab) iterator.next();
                    if (alignment != tab.getAlignment()) {
                        alignment = tab.getAlignment();
                        sb.append(' ');
                        sb.append(tabAlignKeywords.nameAt(tab.getAlignment()));
                    }
                    sb.append(' ');
                    sb.append(XmlConvert.toXmlString(tab.getPosition()));
                    sb.append("");
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable; the finally block
                // runs even if a tab access throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            style.set_Item("tab-stops", sb.toString());
        }

        return serializeStyle(style);
    }

    private static final NameIndexTable tabAlignKeywords = new NameIndexTable(0, true, new String[]{
        "left", "center", "right", "decimal"
    });

    /**
     * Serialises a text-run format. The mso-* keys, including the text outline and fill, are
     * written only when supportsOOXML is true; the standard CSS keys are always written. slide and
     * baseColor are used to resolve theme fonts and colors, so slide must be usable whenever a
     * font or a color fill is present.
     */
    public static String buildPortionStyle(IPortionFormat format, boolean supportsOOXML, BaseSlide slide, FloatColor baseColor) {

        SortedList<String, String> style = new SortedList<String, String>(StringComparer2.getCultureIgnoreCase());

        if (supportsOOXML) {

            if (format.getLatinFont() != null) {
                putEscapedValue(style, "mso-ascii-font-family", format.getLatinFont().getFontName());
            }
            if (format.getEastAsianFont() != null) {
                putEscapedValue(style, "mso-fareast-font-family", format.getEastAsianFont().getFontName());
            }

            if (format.getComplexScriptFont() != null) {
                putEscapedValue(style, "mso-bidi-font-family", format.getComplexScriptFont().getFontName());
            }

            putFloatIfChanged(style, "mso-font-kerning", format.getKerningMinimalSize(), Float.NaN);
            writeLineFormat(style, "mso-style-textoutline", format.getLineFormat(), slide, baseColor);
            writeFillFormat(style, "mso-style-textfill", format.getFillFormat(), slide, baseColor);

            if (!Single.isNaN(format.getEscapement())) {
                // The comparison value 0 means a zero escapement drops mso-text-raise.
                putPercentValue(style, "mso-text-raise", format.getEscapement(), 0F);
            }
        }

        if (format.getLatinFont() != null) {
            putEscapedValue(style, "font-family", format.getLatinFont().getFontName(slide.createThemeEffective()));
        }
        putFloatIfChanged(style, "font-size", format.getFontHeight(), Float.NaN);

        // Only the value 1 writes a key; 0 and -1 write nothing, so a non-italic or non-bold run
        // carries no font-style or font-weight entry.
        if (format.getFontItalic() == 1) {
            style.set_Item("font-style", "italic");
        }
        if (format.getFontBold() == 1) {
            style.set_Item("font-weight", "bold");
        }

        // language is set on every call, whatever getLanguageId returns.
        style.set_Item("language", format.getLanguageId());

        if (!Single.isNaN(format.getEscapement()) && format.getEscapement() != 0) {
            // Only the sign is kept here: a positive escapement writes super and a negative one
            // writes sub; the exact amount is carried only by mso-text-raise.
            style.set_Item("vertical-align", format.getEscapement() > 0 ? "super" : "sub");
        }

        // letter-spacing is written only for spacing greater than 0.
        if (format.getSpacing() > 0) {
            putFloatIfChanged(style, "letter-spacing", format.getSpacing(), Float.NaN);
        }

        return serializeStyle(style);
    }

    /**
     * Builds the style for a paragraph's bullet. The font is the bullet's own font when its
     * hard-font flag is 1, otherwise the Latin font of the first portion; the size is the bullet
     * height taken as a percentage of the first portion's font height, so a height of 75 with a
     * 20-point run gives 15.
     */
    public static String buildBulletStyle(Paragraph paragraph, boolean supportsOOXML, BaseSlide slide, FloatColor baseColor) {

        // Uses the default key comparer, unlike the paragraph and portion builders, which ignore
        // case.
        SortedList<String, String> style = new SortedList<String, String>();

        if (paragraph.getParagraphFormat().getBullet().isBulletHardFont() == 1
                && paragraph.getParagraphFormat().getBullet().getFont() != null) {
            putEscapedValue(style, "font-family", paragraph.getParagraphFormat().getBullet().getFont().getFontName(slide.createThemeEffective()));
        } else if (paragraph.getPortions().getCount() > 0 && paragraph.getPortions().get_Item(0).getPortionFormat().getLatinFont() != null) {
            putEscapedValue(style, "font-family", paragraph.getPortions().get_Item(0).getPortionFormat().getLatinFont().getFontName(slide.createThemeEffective()));
        }

        // With no portions there is nothing to scale the bullet height against, so no font-size is
        // written.
        if (paragraph.getPortions().getCount() > 0) {
            putFloatIfChanged(style, "font-size", paragraph.getParagraphFormat().getBullet().getHeight() / 100.0F * paragraph.getPortions().get_Item(0).getPortionFormat().getFontHeight(), Float.NaN);
        }

        // The color is written only when the bullet's hard-color flag is 1, after resolving it
        // against the slide and baseColor.
        if (paragraph.getParagraphFormat().getBullet().isBulletHardColor() == 1) {

            Color color = ((ColorFormat) paragraph.getParagraphFormat().getBullet().getColor()).resolveColor(slide, baseColor).toColor();
            style.set_Item("color", StringHelper.format("", new Object[]{color.getRed(), color.getGreen(), color.getBlue()}));
        }

        if (supportsOOXML) {
            if (paragraph.getParagraphFormat().getBullet().getType() == 2) {
                // Bullet type 2 writes the numbered style and start value in a quoted pair, for
                // example style 3 starting at 1 gives 'numbullet3\,1'; every other type writes
                // bullet.
                style.set_Item("mso-special-format", StringHelper.format("'numbullet{0}\\,{1}'",
                        new Object[]{paragraph.getParagraphFormat().getBullet().getNumberedBulletStyle(),
                        paragraph.getParagraphFormat().getBullet().getNumberedBulletStartWith()}));
            } else {
                style.set_Item("mso-special-format", "bullet");
            }
        }

        return serializeStyle(style);
    }

    /**
     * Joins every pair as ";key:value" in the list's order, then drops the leading separator, so
     * two entries give "font-size:12;language:en". An empty list gives null instead of an empty
     * string.
     */
    private static String serializeStyle(IGenericDictionary<String, String> style) {

        TextBuilder2 sb = new TextBuilder2();
        Iterator iterator = style.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair s = (KeyValuePair) iterator.next();
                sb.appendFormat(";{0}:{1}", new Object[]{s.getKey(), s.getValue()});
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (sb.length() == 0) {
            return null;
        } else {
            return sb.substring(1, sb.length() - 1);
        }
    }

    /**
     * Shared by the line and fill readers and writers; the index found here is stored as the fill
     * type, whose switch cases 1 and 2 choose the color or the gradient sub-keys.
     */
    private static final NameIndexTable fillTypeKeywords = new NameIndexTable(1, true, new String[]{
        "solid", "gradient"});

    /**
     * Reads a line format from keys built as prefix plus suffix, for example prefix
     * "-outlinestyle-dash". The fill type is set first because the switch on it decides which fill
     * sub-keys are read; each style property becomes -1 when its key is missing or unknown.
     */
    private static void applyLineFormat(final StyleChain style, String prefix, ILineFormat lineFormat) {

        lineFormat.getFillFormat().setFillType((byte) getKeywordIndex(style, prefix + "-type", fillTypeKeywords, -1));

        // Any other fill type, including -1, reads no fill sub-keys.
        switch (lineFormat.getFillFormat().getFillType()) {
            case 1:
                applyColorFormat(style, prefix + "-fill", lineFormat.getFillFormat().getSolidFillColor());
                break;

            case 2:
                applyGradientFormat(style, prefix + "-fill-gradientfill", lineFormat.getFillFormat().getGradientFormat());
                break;
        }

        lineFormat.setDashStyle((byte) getKeywordIndex(style, prefix + "-outlinestyle-dash", dashStyleKeywords, -1));
        lineFormat.setJoinStyle((byte) getKeywordIndex(style, prefix + "-outlinestyle-join", joinStyleKeywords, -1));
        lineFormat.setCapStyle((byte) getKeywordIndex(style, prefix + "-outlinestyle-linecap", capStyleKeywords, -1));
        lineFormat.setStyle((byte) getKeywordIndex(style, prefix + "-outlinestyle-compound", compoundStyleKeywords, -1));
        lineFormat.setAlignment((byte) getKeywordIndex(style, prefix + "-outlinestyle-align", alignStyleKeywords, -1));
    }

    /**
     * Writes the line format under the same prefixed keys that applyLineFormat reads. The type key
     * is written only for fill types 1 and 2, so other types write none and read back as -1; style
     * properties equal to -1 are removed rather than written.
     */
    private static void writeLineFormat(IGenericDictionary<String, String> style, String prefix, ILineFormat lineFormat, BaseSlide slide, FloatColor baseColor) {

        switch (lineFormat.getFillFormat().getFillType()) {
            case 1:
                putKeywordValue(style, prefix + "-type", fillTypeKeywords, lineFormat.getFillFormat().getFillType(), -1);
                writeColorFormat(style, prefix + "-fill", (ColorFormat) lineFormat.getFillFormat().getSolidFillColor(), slide, baseColor);
                break;

            case 2:
                putKeywordValue(style, prefix + "-type", fillTypeKeywords, lineFormat.getFillFormat().getFillType(), -1);
                writeGradientFormat(style, prefix + "-fill-gradientfill", (GradientFormat) lineFormat.getFillFormat().getGradientFormat(), slide, baseColor);
                break;
        }

        putKeywordValue(style, prefix + "-outlinestyle-dash", dashStyleKeywords, lineFormat.getDashStyle(), -1);
        putKeywordValue(style, prefix + "-outlinestyle-join", joinStyleKeywords, lineFormat.getJoinStyle(), -1);
        putKeywordValue(style, prefix + "-outlinestyle-linecap", capStyleKeywords, lineFormat.getCapStyle(), -1);
        putKeywordValue(style, prefix + "-outlinestyle-compound", compoundStyleKeywords, lineFormat.getStyle(), -1);
        putKeywordValue(style, prefix + "-outlinestyle-align", alignStyleKeywords, lineFormat.getAlignment(), -1);
    }

    /**
     * Reads the fill type and then only the sub-keys for that type; unlike applyLineFormat it sets
     * no line style properties.
     */
    private static void applyFillFormat(final StyleChain style, String prefix, IFillFormat fillFormat) {

        fillFormat.setFillType((byte) getKeywordIndex(style, prefix + "-type", fillTypeKeywords, -1));

        switch (fillFormat.getFillType()) {
            case 1:
                applyColorFormat(style, prefix + "-fill", fillFormat.getSolidFillColor());
                break;

            case 2:
                applyGradientFormat(style, prefix + "-fill-gradientfill", fillFormat.getGradientFormat());
                break;
        }
    }

    /**
     * Writes the type key and the type-specific sub-keys for fill types 1 and 2. For a solid fill
     * it also writes the resolved color under the plain color key, which applyPortionFormat uses
     * as a fallback when the mso fill type is missing.
     */
    private static void writeFillFormat(IGenericDictionary<String, String> style, String prefix, IFillFormat fillFormat, BaseSlide slide, FloatColor baseColor) {

        switch (fillFormat.getFillType()) {
            case 1: {
                putKeywordValue(style, prefix + "-type", fillTypeKeywords, fillFormat.getFillType(), -1);
                writeColorFormat(style, prefix + "-fill", (ColorFormat) fillFormat.getSolidFillColor(), slide, baseColor);

                Color color = ((ColorFormat) fillFormat.getSolidFillColor()).resolveColor(slide, baseColor).toColor();
                style.set_Item("color", StringHelper.format("", new Object[]{color.getRed(), color.getGreen(), color.getBlue()}));

                break;
            }

            case 2: {
                putKeywordValue(style, prefix + "-type", fillTypeKeywords, fillFormat.getFillType(), -1);
                writeGradientFormat(style, prefix + "-fill-gradientfill", (GradientFormat) fillFormat.getGradientFormat(), slide, baseColor);
                break;
            }
        }
    }

    /**
     * Applies color keys in order: an explicit color, then a theme color index that replaces it
     * with a scheme color, then alpha, then the textual transforms. Transforms are appended, so
     * their order in the color's transform list follows this order of keys.
     */
    private static void applyColorFormat(final StyleChain style, String prefix, IColorFormat colorFormat) {

        String themeColor = style.lookup(prefix + "-color");
        if (themeColor != null) {
            StyleValueParser p = new StyleValueParser(themeColor);
            p.parseColor(colorFormat);
        }

        int colorIndex = getKeywordIndex(style, prefix + "-themecolor", themeColorKeywords, -1);

        if (colorIndex != -1) {
            colorFormat.setSchemeColor(colorIndex);
        }

        float alpha = getPercentOrDefault(style, prefix + "-alpha", Float.NaN);

        if (!Single.isNaN(alpha)) {
            // Alpha is stored as transform type 5 with the percentage scaled to a fraction, so 50%
            // gives 0.5.
            colorFormat.getColorTransform().add(5, alpha / 100);
        }

        String colorTransforms = style.lookup(prefix + "-colortransforms");
        if (colorTransforms != null) {
            StyleValueParser p = new StyleValueParser(colorTransforms);
            parseColorTransforms(p, colorFormat);
        }
    }

    /**
     * Writes the resolved RGB color, the theme color name only for color type 3, alpha as a
     * percentage, and any transforms under the prefixed keys.
     */
    private static void writeColorFormat(IGenericDictionary<String, String> style, String prefix, ColorFormat colorFormat, BaseSlide slide, FloatColor baseColor) {

        Color color = colorFormat.resolveColorValue(slide, baseColor).getColor().toColor();
        style.set_Item(prefix + "-color", StringHelper.format("", new Object[]{color.getRed(), color.getGreen(), color.getBlue()}));

        if (colorFormat.getColorType() == 3) {
            putKeywordValue(style, prefix + "-themecolor", themeColorKeywords, colorFormat.getSchemeColor(), -1);
        }

        float alpha = colorFormat.resolveFloatColor(slide, baseColor).alpha;
        // Alpha 1.0 becomes 100 and matches the comparison value, so an opaque color writes no
        // alpha key; 0.5 writes "50%".
        putPercentValue(style, prefix + "-alpha", alpha * 100, 100.0f);

        String colorTransforms = buildColorTransforms(colorFormat);
        if (colorTransforms != null && !"".equals(colorTransforms)) {
            style.set_Item(prefix + "-colortransforms", colorTransforms);
        }
    }

    /**
     * Reads "name=integer" pairs and appends one transform per pair, dividing the integer by
     * 100000, so tint=50000 adds type 0 with 0.5. Parsing stops at the first character that is not
     * an ASCII letter, which leaves the parser at the next separator in a gradient stop list.
     */
    private static void parseColorTransforms(StyleValueParser parser, IColorFormat colorFormat) {
        while (parser.remaining() > 0) {
            parser.skipWhitespace();
            char c = parser.currentChar();
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                String typeName = parser.parseName();
                int modifier;
                if ("".equals(typeName)) {
                    continue;
                }
                parser.skipWhitespace();

                // A name without '=' is dropped; the character already read is not put back.
                if (parser.readChar() != '=') {
                    continue;
                }

                modifier = parser.parseIntOrDefault(Integer.MIN_VALUE);
                // A pair whose value is not an integer is skipped.
                if (modifier == Integer.MIN_VALUE) {
                    continue;
                }

                if (0 == StringHelper.compareIgnoreCase(typeName, "tint", (short) 3)) {
                    colorFormat.getColorTransform().add(0, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "shade", (short) 3)) {
                    colorFormat.getColorTransform().add(1, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "huem", (short) 3)) {
                    colorFormat.getColorTransform().add(10, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "", (short) 3)) {
                    colorFormat.getColorTransform().add(11, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "sato", (short) 3)) {
                    colorFormat.getColorTransform().add(12, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "satm", (short) 3)) {
                    colorFormat.getColorTransform().add(13, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "", (short) 3)) {
                    colorFormat.getColorTransform().add(14, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "lumo", (short) 3)) {
                    colorFormat.getColorTransform().add(15, ((float) modifier / 100000));
                } else if (0 == StringHelper.compareIgnoreCase(typeName, "lumm", (short) 3)) {
                    colorFormat.getColorTransform().add(16, ((float) modifier / 100000));
                }
            } else {
                break;
            }
        }
    }

    /**
     * Inverse of parseColorTransforms: each transform with a known type is written as "
     * name=value" with the parameter multiplied by 100000, so shade 0.75 gives shade=75000. Type
     * 5, which applyColorFormat uses for alpha, has no case here; alpha is written through the
     * separate -alpha key. Returns null when nothing is written.
     */
    private static String buildColorTransforms(ColorFormat colorFormat) {

        TextBuilder2 sb = new TextBuilder2();

        for (int i = 0; i < colorFormat.getColorTransform().size(); i++) {

            switch (colorFormat.getColorTransform().get_Item(i).getOperationType()) {
                case 0:
                    sb.appendFormat(" tint={0}", new Object[]{TypeHelper.toInt((double) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000, 14)});
                    break;
                case 1:
                    // Adding 0.5 before conversion rounds to the nearest integer instead of simply
                    // cutting off the fraction.
                    sb.appendFormat(" shade={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 10:
                    sb.appendFormat(" huem={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 11:
                    sb.appendFormat("", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 12:
                    sb.appendFormat(" sato={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 13:
                    sb.appendFormat(" satm={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 14:
                    sb.appendFormat("", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 15:
                    sb.appendFormat(" lumo={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
                case 16:
                    sb.appendFormat(" lumm={0}", new Object[]{TypeHelper.toInt((float) colorFormat.getColorTransform().get_Item(i).getParameter() * 100000 + 0.5f, 13)});
                    break;
            }
        }

        String colorTransforms = null;
        if (sb.length() > 0) {
            // Drops the leading space of the first item.
            colorTransforms = sb.substring(1, sb.length() - 1);
        }

        return colorTransforms;
    }

    /**
     * Index 0 is the linear shape; indexes 1 to 3 are the path shapes that use rectangle bounds in
     * the gradient read and write switches.
     */
    private static final NameIndexTable gradientShapeKeywords = new NameIndexTable(0, true, new String[]{
        "linear", "path-rect", "path-circle", "path-shape"});

    private static final NameIndexTable linearScaledKeywords = new NameIndexTable(0, true, new String[]{
        "", "yes"});

    /**
     * Reads the gradient shape, its shape-specific geometry, then the stop list. Linear angles are
     * divided by 60000 (5400000 gives 90). Path shapes turn left, right, top and bottom
     * percentages into bounds as (left, top, right - left, bottom - top), so left 20 and right 80
     * give x 20 and width 60.
     */
    private static void applyGradientFormat(final StyleChain style, String prefix, IGradientFormat gradientFormat) {

        gradientFormat.setGradientShape((byte) getKeywordIndex(style, prefix + "-shadetype", gradientShapeKeywords, -1));

        switch (gradientFormat.getGradientShape()) {
            case 0:
                gradientFormat.setLinearGradientAngle(getFloatValue(style, prefix + "-shade-linearshade-angle", Float.NaN) / 60000);
                gradientFormat.setLinearGradientScaled((byte) getKeywordIndex(style, prefix + "-shade-linearshade-fscaled", linearScaledKeywords, -1));
                break;
            case 1:
            case 2:
            case 3:
                float left = getPercentOrDefault(style, prefix + "-shade-rectfill-pctleft", Float.NaN);
                float right = getPercentOrDefault(style, prefix + "-shade-rectfill-pctright", Float.NaN);
                float top = getPercentOrDefault(style, prefix + "-shade-rectfill-pcttop", Float.NaN);
                float bottom = getPercentOrDefault(style, prefix + "-shade-rectfill-pctbottom", Float.NaN);
                ((GradientFormat) gradientFormat).setBounds(left, top, right - left, bottom - top);
                break;
        }

        String stops = style.lookup(prefix + "-stoplist");
        StyleValueParser p = new StyleValueParser(stops);

        // One optional opening quote is skipped before the first stop.
        if (p.currentChar() == '\'' || p.currentChar() == '"') {
            p.readChar();
        }

        // Each stop is read as: offset, one separator character, a color, an optional scheme
        // index, an optional alpha, color transforms, then an optional backslash and comma before
        // the next stop. A stop list that does not start with a number ends the loop at once.
        while (p.remaining() > 0) {
            float offset = p.parseNumberOrDefault(Float.NaN);

            if (Single.isNaN(offset)) {
                break;
            }

            ((GradientStopCollection) gradientFormat.getGradientStops()).add(offset / 100000, Color.defaultColor().toColor());
            IGradientStop stop = gradientFormat.getGradientStops().get_Item(gradientFormat.getGradientStops().size() - 1);
            p.skipWhitespace();

            // Consumes one separator character without checking what it is.
            p.readChar();
            p.parseColor(stop.getColor());

            int schemeIndex = p.parseIntOrDefault(-1);
            if (schemeIndex >= 0) {
                stop.getColor().setSchemeColor(schemeIndex);
            }
            p.skipWhitespace();

            // Alpha is scaled by 100000 (100000 gives 1.0) and inserted at position 0, so it comes
            // before the transforms parsed next.
            float alpha = (p.parseNumberOrDefault(Float.NaN) / 100000);

            if (!Single.isNaN(alpha)) {
                stop.getColor().getColorTransform().insert(0, 5, alpha);
            }

            parseColorTransforms(p, (ColorFormat) stop.getColor());
            p.skipWhitespace();

            // An optional backslash-escaped comma between stops is consumed here.
            if (p.currentChar() == '\\') {
                p.readChar();
            }

            if (p.currentChar() == ',') {
                p.readChar();
            }
        }
    }

    /**
     * Writes the gradient under the keys that applyGradientFormat reads. Linear angles are
     * multiplied by 60000 (90 gives 5400000); path bounds are written as left, right = x + width,
     * top and bottom = y + height.
     */
    private static void writeGradientFormat(IGenericDictionary<String, String> style, String prefix, GradientFormat gradientFormat, BaseSlide slide, FloatColor baseColor) {

        putKeywordValue(style, prefix + "-shadetype", gradientShapeKeywords, gradientFormat.getGradientShape(), -1);

        switch (gradientFormat.getGradientShape()) {
            case 0:
                putFloatValue(style, prefix + "-shade-linearshade-angle", gradientFormat.getLinearGradientAngle() * 60000, Float.NaN);
                putKeywordValue(style, prefix + "-shade-linearshade-fscaled", linearScaledKeywords, gradientFormat.getLinearGradientScaled(), -1);
                break;
            case 1:
            case 2:
            case 3:
                BoundsF bounds = gradientFormat.getRectangle().getBounds();
                putPercentValue(style, prefix + "-shade-rectfill-pctleft", bounds.location.x, Float.NaN);
                putPercentValue(style, prefix + "-shade-rectfill-pctright", bounds.location.x + bounds.size.width, Float.NaN);
                putPercentValue(style, prefix + "-shade-rectfill-pcttop", bounds.location.y, Float.NaN);
                putPercentValue(style, prefix + "-shade-rectfill-pctbottom", bounds.location.y + bounds.size.height, Float.NaN);
                break;
        }

        TextBuilder2 sb = new TextBuilder2();

        // Each stop writes its position times 100000, rounded, its resolved color and scheme
        // color, then its alpha byte scaled to 0..100000: 255 gives 100000 and 128 gives 50196.
        for (int i = 0; i < gradientFormat.getGradientStops().size(); i++) {

            IGradientStop stop = gradientFormat.getGradientStops().get_Item(i);
            Color color = ((ColorFormat) gradientFormat.getGradientStops().get_Item(i).getColor()).resolveColor(slide, baseColor).toColor();

            sb.appendFormat("",
                    TypeHelper.toInt(stop.getPosition() * 100000 + 0.5f, 13), color.getRed(), color.getGreen(), color.getBlue(), stop.getColor().getSchemeColor());

            sb.appendFormat(" {0}", new Object[]{TypeHelper.toInt((float) (color.getAlpha() & 0xFF) * 100000 / 255, 13)});

            String colorTransforms = buildColorTransforms((ColorFormat) stop.getColor());
            if (colorTransforms != null) {
                sb.appendFormat(" {0}", new Object[]{colorTransforms});
            }
        }

        // At least three characters are needed before the two-character prefix of the first stop
        // is dropped.
        if (sb.length() > 2) {
            style.set_Item(prefix + "-stoplist", sb.substring(2, sb.length() - 2));
        }
    }

    private static final NameIndexTable dashStyleKeywords = new NameIndexTable(0, true, new String[]{
        "solid", "dotgel", "dashgel", "longdashgel", "dashdotgel", "longdashdotgel", "longdashdotdotgel", "dashsys", "dotsys", "dashdotsys", "dashdotdotsys"});

    private static final NameIndexTable joinStyleKeywords = new NameIndexTable(0, true, new String[]{
        "round", "bevel", "miter"});

    private static final NameIndexTable capStyleKeywords = new NameIndexTable(0, true, new String[]{
        "round", "square", "flat"});

    private static final NameIndexTable compoundStyleKeywords = new NameIndexTable(0, true, new String[]{
        "simple", "double", "thinthick", "thickthin", "triple"});

    private static final NameIndexTable alignStyleKeywords = new NameIndexTable(0, true, new String[]{
        "center", "inset"});

    /**
     * Splits a font-family value into families at commas; words within one family are joined with
     * single spaces. Tracing "Times New Roman,serif": the words collect into "Times New Roman",
     * the comma adds it, then "serif" is added after the loop. Returns null only when the key is
     * missing.
     */
    static String[] parseFontFamilies(final StyleChain style, String name) {
        String familySet_orig = style.lookup(name);
        if (familySet_orig == null) {
            return null;
        }
        StyleValueParser p = new StyleValueParser(familySet_orig);
        List<String> result = new List<String>();
        String item;
        String itemStr = "";

        while (!"".equals(item = p.parseString())) {
            itemStr = StringHelper.concat(itemStr, item);
            // A space is added only when the parser stands on a space after a word, so the last
            // word of a family gets no trailing space when a comma or the end follows it.
            if (p.currentChar() == ' ' && itemStr.length() > 0) {
                itemStr = StringHelper.concat(itemStr, " ");
            }

            p.skipWhitespace();

            if (p.currentChar() == ',') {
                result.addItem(itemStr);
                itemStr = "";
                p.readChar();

            }
        }
        // The last item is always added, even when empty, so a present key always yields at least
        // one entry.
        result.addItem(itemStr);
        return result.toArray(new String[]{});
    }

    private static void putEscapedValue(IGenericDictionary<String, String> style, String name, String value) {
        style.set_Item(name, quoteCssString(value));
    }

    private static String quoteCssString(String str) {

        if (StringHelper.indexOfAny(str, empty_chars) >= 0) {

            TextBuilder2 sb = new TextBuilder2();

            /* Escape quotes, backslashes, newlines */
            int start, pos;

            // Copies each run between special characters unchanged, then writes an escaped form of
            // the special character: a single quote becomes backslash-quote and a backslash is
            // doubled.
            for (start = 0; start < str.length(); start = pos) {

                pos = StringHelper.indexOfAny(str, empty_chars, start);
                if (pos < 0) {
                    pos = str.length();
                }

                if (start < pos) {
                    sb.append(str, start, pos);
                }

                if (pos < str.length()) {
                    switch (str.charAt(pos)) {
                        case '\'':
                            sb.append("\\\'");
                            break;

                        case '\\':
                            sb.append("\\\\");
                            break;

                        case '\n':
                            sb.append("");
                            break;
                    }
                    pos++;
                }
            }
            return sb.toString();
        }
        // Without characters to escape, the value is wrapped in single quotes, so Arial becomes
        // 'Arial'.
        return StringHelper.format("\'{0}\'", new Object[]{str});
    }

    /**
     * The default is returned only when the key is missing; a present but unparsable value returns
     * whatever parseCoordinate gives.
     */
    private static float getFloatOrDefault(final StyleChain style, String key, float defaultValue) {

        String value = style.lookup(key);
        if (value == null) {
            return defaultValue;
        }

        StyleValueParser parser = new StyleValueParser(value);
        return parser.parseCoordinate();
    }

    /**
     * A value equal to the comparison value removes the key, which clears any entry an earlier
     * call wrote under that key.
     */
    private static void putFloatIfChanged(IGenericDictionary<String, String> style, String key, float value, float ifEqualTo) {

        if (MiscUtils.equalsFloat(value, ifEqualTo)) {
            style.removeItemByKey(key);
        } else {
            style.set_Item(key, StringHelper.concat(new String[]{XmlConvert.toXmlString(value), ""}));
        }
    }

    /**
     * Parses a bare number; both a missing key and a parse failure give defaultValue.
     */
    private static float getFloatValue(final StyleChain style, String key, float defaultValue) {

        String value = style.lookup(key);
        if (value == null) {
            return defaultValue;
        }

        StyleValueParser parser = new StyleValueParser(value);
        return parser.parseNumberOrDefault(defaultValue);
    }

    /**
     * Same removal rule as putFloatIfChanged, but writes only the number text with nothing
     * appended.
     */
    private static void putFloatValue(IGenericDictionary<String, String> style, String key, float value, float ifEqualTo) {

        if (MiscUtils.equalsFloat(value, ifEqualTo)) {
            style.removeItemByKey(key);
        } else {
            style.set_Item(key, XmlConvert.toXmlString(value));
        }
    }

    /**
     * Both a missing key and a value that is not a percentage give defaultValue.
     */
    private static float getPercentOrDefault(final StyleChain style, String key, float defaultValue) {

        String value = style.lookup(key);
        if (value == null) {
            return defaultValue;
        }

        StyleValueParser parser = new StyleValueParser(value);
        return parser.parsePercentOrDefault(defaultValue);
    }

    /**
     * Appends '%' to the number, so 50 is written as "50%".
     */
    private static void putPercentValue(IGenericDictionary<String, String> style, String key, float value, float ifEqualTo) {

        if (MiscUtils.equalsFloat(value, ifEqualTo)) {
            style.removeItemByKey(key);
        } else {
            style.set_Item(key, StringHelper.concat(new Object[]{XmlConvert.toXmlString(value), '%'}));
        }
    }

    /**
     * "normal" is compared ignoring case and is treated like a missing key. A value containing '%'
     * anywhere is parsed as a percentage, anything else as a coordinate.
     */
    private static float getLineSpacing(final StyleChain style, String lineHeight, float defaultValue) {

        String value = style.lookup(lineHeight);

        if (value == null || StringHelper.equalsIgnoreCase("normal", value)) {
            return defaultValue;
        }

        StyleValueParser parser = new StyleValueParser(value);

        if (StringHelper.indexOf(value, "%") >= 0) {
            return parser.parsePercentage();
        } else {
            return parser.parseCoordinate();
        }
    }

    /**
     * The contains check keeps unknown names from reaching indexOf, so they return defaultValue
     * exactly like a missing key.
     */
    private static int getKeywordIndex(final StyleChain style, String key, final NameIndexTable keywordTable, int defaultValue) {

        String value = style.lookup(key);
        if (value != null && keywordTable.contains(value)) {
            return keywordTable.indexOf(value);
        }
        return defaultValue;
    }

    /**
     * A value equal to defaultValue removes the key; any other value must be a valid index for
     * nameAt.
     */
    private static void putKeywordValue(IGenericDictionary<String, String> style, String key, final NameIndexTable keywordTable, int value, int defaultValue) {

        if (value == defaultValue) {
            style.removeItemByKey(key);
        } else {
            style.set_Item(key, keywordTable.nameAt(value));
        }
    }
}
