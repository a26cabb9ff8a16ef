/*
 * Collects the formatting children of a run property element, with one field for each recognised
 * child name, such as style, fonts, on/off flags, sizes, colours, borders and a nested rPrChange
 * record. The reading constructor matches each child's name against the names table and passes the
 * reader to the matching element class, declining unknown names. writeElement then writes every
 * field that is set, under prefix w, in the fixed order of the table. Output order therefore does
 * not depend on input order, and unset fields produce no child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RunProperties2 extends TextElementBase {
    /**
     * Each field stays null until its child is read; null means the property is absent, and it is
     * not written.
     */
    private WordValueElement style;
    private RunFonts fonts;
    /**
     * The flag children b, bCs, i, iCs, caps, smallCaps, strike, dstrike, outline, shadow, emboss,
     * imprint, noProof, snapToGrid, vanish, webHidden, rtl, cs, specVanish and oMath all use
     * ValueElement2, so these fields differ only in the child name used for reading and writing.
     */
    private ValueElement2 bold;
    private ValueElement2 boldComplex;
    private ValueElement2 italic;

    private ValueElement2 italicComplex;

    private ValueElement2 caps;

    private ValueElement2 smallCaps;

    private ValueElement2 strike;

    /**
     * Field names do not always match child names: doubleStrike is dstrike, width is w, fontSize
     * is sz, underline is u, border is bdr, shading is shd, verticalAlign is vertAlign, emphasis
     * is em, language is lang and revision is rPrChange.
     */
    private ValueElement2 doubleStrike;

    private ValueElement2 outline;

    private ValueElement2 shadow;

    private ValueElement2 emboss;

    private ValueElement2 imprint;

    private ValueElement2 noProof;

    private ValueElement2 snapToGrid;

    private ValueElement2 vanish;

    private ValueElement2 webHidden;

    private ThemeColorAttributes color;

    private IntValElement spacing;

    /**
     * Read from and written as the child named w, which is also the prefix string passed for every
     * child on output.
     */
    private WordIntValue width;

    /**
     * kern, fontSize and fontSizeComplex share LongValueElement and are told apart only by the
     * child names kern, sz and szCs.
     */
    private LongValueElement kern;

    private IntValue2 position;

    private LongValueElement fontSize;

    private LongValueElement fontSizeComplex;

    private IntValueElement2 highlight;

    private UnderlineElement underline;

    private WidthValue effect;

    private BorderProperties border;

    private ThemeColorElement shading;

    private WordValueId fitText;

    private ValueElement10 verticalAlign;

    private ValueElement2 rtl;

    private ValueElement2 complexScript;

    private ValueElement19 emphasis;

    private Language language;

    private EastAsianLayoutElement eastAsianLayout;

    private ValueElement2 specVanish;

    private ValueElement2 oMath;

    /**
     * Nested properties taken from rPrChange; they are read with their own class and written last.
     */
    private RunPropertiesContainer2 revision;

    public RunProperties2(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // The index comes from the names table below, so the case numbers must follow the
                // table order; inserting a name in the middle shifts every later case.
                switch (names.indexOf(reader.getName())) {
                    case /* 0UL = rStyle */0:
                        // If the same child appears twice, the later one overwrites the field, so
                        // only the last occurrence is written back.
                        style = new WordValueElement(reader);
                        break;
                    case /* 1UL = rFonts */1:
                        fonts = new RunFonts(reader);
                        break;
                    case /* 2UL = b */2:
                        bold = new ValueElement2(reader);
                        break;
                    case /* 3UL = bCs */3:
                        boldComplex = new ValueElement2(reader);
                        break;
                    case /* 4UL = i */4:
                        italic = new ValueElement2(reader);
                        break;
                    case /* 5UL = iCs */5:
                        italicComplex = new ValueElement2(reader);
                        break;
                    case /* 6UL = caps */6:
                        caps = new ValueElement2(reader);
                        break;
                    case /* 7UL = smallCaps */7:
                        smallCaps = new ValueElement2(reader);
                        break;
                    case /* 8UL = strike */8:
                        strike = new ValueElement2(reader);
                        break;
                    case /* 9UL = dstrike */9:
                        doubleStrike = new ValueElement2(reader);
                        break;
                    case /* 10UL = outline */10:
                        outline = new ValueElement2(reader);
                        break;
                    case /* 11UL = shadow */11:
                        shadow = new ValueElement2(reader);
                        break;
                    case /* 12UL = emboss */12:
                        emboss = new ValueElement2(reader);
                        break;
                    case /* 13UL = imprint */13:
                        imprint = new ValueElement2(reader);
                        break;
                    case /* 14UL = noProof */14:
                        noProof = new ValueElement2(reader);
                        break;
                    case /* 15UL = snapToGrid */15:
                        snapToGrid = new ValueElement2(reader);
                        break;
                    case /* 16UL = vanish */16:
                        vanish = new ValueElement2(reader);
                        break;
                    case /* 17UL = webHidden */17:
                        webHidden = new ValueElement2(reader);
                        break;
                    case /* 18UL = color */18:
                        color = new ThemeColorAttributes(reader);
                        break;
                    case /* 19UL = spacing */19:
                        spacing = new IntValElement(reader);
                        break;
                    // Index 20 is the child literally named w, not a prefix.
                    case /* 20UL = w */20:
                        width = new WordIntValue(reader);
                        break;
                    case /* 21UL = kern */21:
                        kern = new LongValueElement(reader);
                        break;
                    case /* 22UL = position */22:
                        position = new IntValue2(reader);
                        break;
                    case /* 23UL = sz */23:
                        fontSize = new LongValueElement(reader);
                        break;
                    case /* 24UL = szCs */24:
                        fontSizeComplex = new LongValueElement(reader);
                        break;
                    case /* 25UL = highlight */25:
                        highlight = new IntValueElement2(reader);
                        break;
                    case /* 26UL = u */26:
                        underline = new UnderlineElement(reader);
                        break;
                    case /* 27UL = effect */27:
                        effect = new WidthValue(reader);
                        break;
                    case /* 28UL = bdr */28:
                        border = new BorderProperties(reader);
                        break;
                    case /* 29UL = shd */29:
                        shading = new ThemeColorElement(reader);
                        break;
                    case /* 30UL = fitText */30:
                        fitText = new WordValueId(reader);
                        break;
                    case /* 31UL = vertAlign */31:
                        verticalAlign = new ValueElement10(reader);
                        break;
                    case /* 32UL = rtl */32:
                        rtl = new ValueElement2(reader);
                        break;
                    case /* 33UL = cs */33:
                        complexScript = new ValueElement2(reader);
                        break;
                    case /* 34UL = em */34:
                        emphasis = new ValueElement19(reader);
                        break;
                    case /* 35UL = lang */35:
                        language = new Language(reader);
                        break;
                    case /* 36UL = eastAsianLayout */36:
                        eastAsianLayout = new EastAsianLayoutElement(reader);
                        break;
                    case /* 37UL = specVanish */37:
                        specVanish = new ValueElement2(reader);
                        break;
                    case /* 38UL = oMath */38:
                        oMath = new ValueElement2(reader);
                        break;
                    case /* 39UL = rPrChange */39:
                        revision = new RunPropertiesContainer2(reader);
                        break;
                    default:
                        // A name outside the table returns false, so this filter does not take the
                        // child and nothing is stored for it.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every property null, so writeElement on a fresh instance writes an empty element.
     */
    public RunProperties2() {
    }

    /**
     * Only the reading switch uses this table; writeElement spells each child name out, so
     * renaming an entry means changing both the table and its matching write line.
     */
    private static final NameIndex names = new NameIndex(
            "rStyle",
            "rFonts",
            "b",
            "bCs",
            "i",
            "iCs",
            "caps",
            "smallCaps",
            "strike",
            "dstrike",
            "outline",
            "shadow",
            "emboss",
            "imprint",
            "noProof",
            "snapToGrid",
            "vanish",
            "webHidden",
            "color",
            "spacing",
            "w",
            "kern",
            "position",
            "sz",
            "szCs",
            "highlight",
            "u",
            "effect",
            "bdr",
            "shd",
            "fitText",
            "vertAlign",
            "rtl",
            "cs",
            "em",
            "lang",
            "eastAsianLayout",
            "specVanish",
            "oMath",
            "rPrChange"
    );

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        // Starts the output with the prefix and name the caller passes; writeEndElement at the end
        // closes it after all children.
        writer.writeAttributeValue(prefix, uri, null);

        // Children follow the table order; for example, a run read as sz, then b, then rStyle is
        // written back as rStyle, b, sz.
        if (style != null) style.writeElement("w", writer, "rStyle");
        if (fonts != null) fonts.writeElement("w", writer, "rFonts");
        if (bold != null) bold.writeElement("w", writer, "b");
        if (boldComplex != null) boldComplex.writeElement("w", writer, "bCs");
        if (italic != null) italic.writeElement("w", writer, "i");
        if (italicComplex != null) italicComplex.writeElement("w", writer, "iCs");
        if (caps != null) caps.writeElement("w", writer, "caps");
        if (smallCaps != null) smallCaps.writeElement("w", writer, "smallCaps");
        if (strike != null) strike.writeElement("w", writer, "strike");
        if (doubleStrike != null) doubleStrike.writeElement("w", writer, "dstrike");
        if (outline != null) outline.writeElement("w", writer, "outline");
        if (shadow != null) shadow.writeElement("w", writer, "shadow");
        if (emboss != null) emboss.writeElement("w", writer, "emboss");
        if (imprint != null) imprint.writeElement("w", writer, "imprint");
        if (noProof != null) noProof.writeElement("w", writer, "noProof");
        if (snapToGrid != null) snapToGrid.writeElement("w", writer, "snapToGrid");
        if (vanish != null) vanish.writeElement("w", writer, "vanish");
        if (webHidden != null) webHidden.writeElement("w", writer, "webHidden");
        if (color != null) color.writeElement("w", writer, "color");
        if (spacing != null) spacing.writeElement("w", writer, "spacing");
        if (width != null) width.writeElement("w", writer, "w");
        if (kern != null) kern.writeElement("w", writer, "kern");
        if (position != null) position.writeElement("w", writer, "position");
        if (fontSize != null) fontSize.writeElement("w", writer, "sz");
        if (fontSizeComplex != null) fontSizeComplex.writeElement("w", writer, "szCs");
        if (highlight != null) highlight.writeElement("w", writer, "highlight");
        if (underline != null) underline.writeElement("w", writer, "u");
        if (effect != null) effect.writeElement("w", writer, "effect");
        if (border != null) border.writeElement("w", writer, "bdr");
        if (shading != null) shading.writeElement("w", writer, "shd");
        if (fitText != null) fitText.writeElement("w", writer, "fitText");
        if (verticalAlign != null) verticalAlign.writeElement("w", writer, "vertAlign");
        if (rtl != null) rtl.writeElement("w", writer, "rtl");
        if (complexScript != null) complexScript.writeElement("w", writer, "cs");
        if (emphasis != null) emphasis.writeElement("w", writer, "em");
        if (language != null) language.writeElement("w", writer, "lang");
        if (eastAsianLayout != null) eastAsianLayout.writeElement("w", writer, "eastAsianLayout");
        if (specVanish != null) specVanish.writeElement("w", writer, "specVanish");
        if (oMath != null) oMath.writeElement("w", writer, "oMath");
        // The revision record goes after all direct properties, matching its last place in the
        // table.
        if (revision != null) revision.writeElement("w", writer, "rPrChange");

        writer.writeEndElement();
    }
}
