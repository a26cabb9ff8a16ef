/*
 * Holds the formatting of a text run as a set of optional typed values and turns them into a flat,
 * ordered list of named child elements for an XML writer. Callers fill the values through the
 * paired getters and setters, or leave them at their defaults. The XmlNode contract is then read
 * through getAttributes and getElements. The node carries no attributes, so every value travels as
 * a child element in the fixed sequence that getElements builds. The nested TextEffectValues class
 * supplies the integer codes for the one property stored as a plain int, and registers the text
 * names those codes map to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiEnum;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Run properties, written out as child elements by {@link #getElements()}.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WrPr")
public class WordRunProperties implements XmlNode {
    /**
     * Named style reference for the run. It is added first, as the rStyle element, so it comes
     * before every direct formatting element in the output.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._rStyle")
    private StringValue rStyle;
    /**
     * Font selection for the run, written as the rFonts element directly after the style
     * reference.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._rFonts")
    private RunFonts rFonts;
    /**
     * Each on/off property here and below is an OnOffValue reference that stays null until
     * something assigns it. Bold is written under the short element name b.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._b")
    private OnOffValue bold;
    /**
     * Complex-script counterpart of bold, written as bCs immediately after b. It is a separate
     * field, so setting bold leaves it unchanged.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._b_cs")
    private OnOffValue boldCs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._i")
    private OnOffValue italic;
    /**
     * Complex-script counterpart of italic, written as iCs immediately after i.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._i_cs")
    private OnOffValue italicCs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._caps")
    private OnOffValue caps;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._smallCaps")
    private OnOffValue smallCaps;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._strike")
    private OnOffValue strike;
    /**
     * Double strikethrough, written as dstrike right after the single strike element.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._dstrike")
    private OnOffValue dstrike;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._outline")
    private OnOffValue outline;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._shadow")
    private OnOffValue shadow;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._emboss")
    private OnOffValue emboss;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._imprint")
    private OnOffValue imprint;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._noProof")
    private OnOffValue noProof;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._snapToGrid")
    private OnOffValue snapToGrid;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._vanish")
    private OnOffValue vanish;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._webHidden")
    private OnOffValue webHidden;
    /**
     * Text colour held as a HexColorType and written as the color element.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._color")
    private HexColorType color;
    /**
     * Character spacing held as a SignedTwipsMeasure and written as spacing.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._spacing")
    private SignedTwipsMeasure spacing;
    /**
     * Stored as width but written under the element name w, so anyone searching the output must
     * look for w.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._w")
    private DecimalNumberType width;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._kern")
    private LongValueAttribute kern;
    /**
     * Signed vertical offset held as a SignedHpsMeasure and written as position. It is a separate
     * field from vertAlign, which is written further down.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._position")
    private SignedHpsMeasure position;
    /**
     * Font size, written as sz. The complex-script size in szCs follows it directly in the output
     * and is set independently.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._sz")
    private LongValueAttribute sz;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._sz_cs")
    private LongValueAttribute szCs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._highlight")
    private Highlight highlight;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._u")
    private Underline underline;
    /**
     * Stored as a plain int code rather than an object, so its unset state is the sentinel
     * TextEffectValues.NULL_VALUE (7) instead of null. getElements turns the code into text before
     * writing it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._effect")
    private int effect = TextEffectValues.NULL_VALUE;
    /**
     * Run border, stored as border but written under the element name bdr.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._bdr")
    private Border2 border;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._shd")
    private Shading shd;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._fitText")
    private FitText fitText;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._vertAlign")
    private VerticalAlign vertAlign;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._rtl")
    private OnOffValue rtl;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._cs")
    private OnOffValue cs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._em")
    private OnOffValue em;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._hyphen")
    private TwipsValue hyphen;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._lang")
    private Language lang;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._asianLayout")
    private AsianLayout asianLayout;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._specVanish")
    private OnOffValue specVanish;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._wx_font")
    private StringValue wxFont;
    /**
     * Symbol value written as sym under the wx prefix, unlike wxFont, which is written as the
     * unprefixed element name wx_font.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._wx_sym")
    private DecimalNumberType wxSym;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._currentIstd")
    private int currentIstd = 65535;
    /**
     * Value held as a DecimalNumberType and written last, as annotation under the aml prefix.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WrPr._aml_annotation")
    private DecimalNumberType annotation;

    /**
     * Getters return the stored reference itself. Changes made through a returned object therefore
     * show up the next time getElements runs.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.B")
    public final OnOffValue getBold() {
        return bold;
    }

    /**
     * Setters store the given reference as is, without validation. Passing null puts the property
     * back to its unset default.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.B")
    public final void setBold(OnOffValue value) {
        bold = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Caps")
    public final OnOffValue getCaps() {
        return caps;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Caps")
    public final void setCaps(OnOffValue value) {
        caps = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Color")
    public final HexColorType getColor() {
        return color;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Color")
    public final void setColor(HexColorType value) {
        color = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Dstrike")
    public final OnOffValue getDstrike() {
        return dstrike;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Dstrike")
    public final void setDstrike(OnOffValue value) {
        dstrike = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Highlight")
    public final Highlight getHighlight() {
        return highlight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Highlight")
    public final void setHighlight(Highlight value) {
        highlight = value;
    }

    /**
     * Reads only italic. The complex-script field written as iCs is independent of this value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.I")
    public final OnOffValue getItalic() {
        return italic;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.I")
    public final void setItalic(OnOffValue value) {
        italic = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Lang")
    public final Language getLang() {
        return lang;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Lang")
    public final void setLang(Language value) {
        lang = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Position")
    public final SignedHpsMeasure getPosition() {
        return position;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Position")
    public final void setPosition(SignedHpsMeasure value) {
        position = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.RFonts")
    public final RunFonts getRFonts() {
        return rFonts;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.RFonts")
    public final void setRFonts(RunFonts value) {
        rFonts = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.RStyle")
    public final StringValue getRStyle() {
        return rStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.RStyle")
    public final void setRStyle(StringValue value) {
        rStyle = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Shd")
    public final Shading getShd() {
        return shd;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Shd")
    public final void setShd(Shading value) {
        shd = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.SmallCaps")
    public final OnOffValue getSmallCaps() {
        return smallCaps;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.SmallCaps")
    public final void setSmallCaps(OnOffValue value) {
        smallCaps = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Spacing")
    public final SignedTwipsMeasure getSpacing() {
        return spacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Spacing")
    public final void setSpacing(SignedTwipsMeasure value) {
        spacing = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Strike")
    public final OnOffValue getStrike() {
        return strike;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Strike")
    public final void setStrike(OnOffValue value) {
        strike = value;
    }

    /**
     * Reads sz only. szCs is a separate field, written as its own element, with no link to this
     * value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Sz")
    public final LongValueAttribute getSz() {
        return sz;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.Sz")
    public final void setSz(LongValueAttribute value) {
        sz = value;
    }

    /**
     * Backs the u element, which getElements adds right after highlight.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.U")
    public final Underline getUnderline() {
        return underline;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.U")
    public final void setUnderline(Underline value) {
        underline = value;
    }

    /**
     * Backs the vertAlign element, which getElements adds after fitText.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.VertAlign")
    public final VerticalAlign getVertAlign() {
        return vertAlign;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.VertAlign")
    public final void setVertAlign(VerticalAlign value) {
        vertAlign = value;
    }

    /**
     * Backs the element written as wx_font. No prefix is set on it, unlike the wx-prefixed sym
     * element.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.WxFont")
    public final StringValue getWxFont() {
        return wxFont;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WrPr.WxFont")
    public final void setWxFont(StringValue value) {
        wxFont = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WrPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WrPr.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        elements.addItem(new XmlWordElement("rStyle", rStyle));
        elements.addItem(new XmlWordElement("rFonts", rFonts));
        elements.addItem(new XmlWordElement("b", bold));
        elements.addItem(new XmlWordElement("bCs", boldCs));
        elements.addItem(new XmlWordElement("i", italic));
        elements.addItem(new XmlWordElement("iCs", italicCs));
        elements.addItem(new XmlWordElement("caps", caps));
        elements.addItem(new XmlWordElement("smallCaps", smallCaps));
        elements.addItem(new XmlWordElement("strike", strike));
        elements.addItem(new XmlWordElement("dstrike", dstrike));
        elements.addItem(new XmlWordElement("outline", outline));
        elements.addItem(new XmlWordElement("shadow", shadow));
        elements.addItem(new XmlWordElement("emboss", emboss));
        elements.addItem(new XmlWordElement("imprint", imprint));
        elements.addItem(new XmlWordElement("noProof", noProof));
        elements.addItem(new XmlWordElement("snapToGrid", snapToGrid));
        elements.addItem(new XmlWordElement("vanish", vanish));
        elements.addItem(new XmlWordElement("webHidden", webHidden));
        elements.addItem(new XmlWordElement("color", color));
        elements.addItem(new XmlWordElement("spacing", spacing));
        elements.addItem(new XmlWordElement("w", width));
        elements.addItem(new XmlWordElement("kern", kern));
        elements.addItem(new XmlWordElement("position", position));
        elements.addItem(new XmlWordElement("sz", sz));
        elements.addItem(new XmlWordElement("szCs", szCs));
        elements.addItem(new XmlWordElement("highlight", highlight));
        elements.addItem(new XmlWordElement("u", underline));
        // The int code goes to enumToString together with the class, whose registry below pairs
        // each code with a name. For example, effect = 4 (SHIMMER) pairs with Shimmer, and the
        // default 7 pairs with NullValue.
        elements.addItem(new XmlWordElement("effect", XmlWordAttribute.enumToString(TextEffectValues.class, effect)));
        elements.addItem(new XmlWordElement("bdr", border));
        elements.addItem(new XmlWordElement("shd", shd));
        elements.addItem(new XmlWordElement("fitText", fitText));
        elements.addItem(new XmlWordElement("vertAlign", vertAlign));
        elements.addItem(new XmlWordElement("rtl", rtl));
        elements.addItem(new XmlWordElement("cs", cs));
        elements.addItem(new XmlWordElement("em", em));
        elements.addItem(new XmlWordElement("hyphen", hyphen));
        elements.addItem(new XmlWordElement("lang", lang));
        elements.addItem(new XmlWordElement("asianLayout", asianLayout));
        elements.addItem(new XmlWordElement("specVanish", specVanish));
        elements.addItem(new XmlWordElement("wx_font", wxFont));
        // The last two elements are written with their own namespace prefixes.
        XmlWordElement symElement = new XmlWordElement("sym", wxSym);
        // setPrefix is called only on this element and on annotation below; none of the earlier
        // elements gets a prefix from this method.
        symElement.setPrefix("wx");
        elements.addItem(symElement);
        XmlWordElement annotationElement = new XmlWordElement("annotation", annotation);
        annotationElement.setPrefix("aml");
        elements.addItem(annotationElement);
        // Converts the accumulated list into the array type that the XmlNode contract returns.
        return elements.toArray(new XmlWordElement[0]);
    }

    @ApiEnum
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WrPr.WtextEffectValues")
    public static final class TextEffectValues extends EnumBase {

        /**
         * Codes run without gaps from 0 to 7. NULL_VALUE is the highest code and serves as the
         * unset default of effect.
         */
        public static final int BLINK_BACKGROUND = 0;
        public static final int LIGHTS = 1;
        public static final int ANTS_BLACK = 2;
        public static final int ANTS_RED = 3;
        public static final int SHIMMER = 4;
        public static final int SPARKLE = 5;
        public static final int NONE = 6;
        public static final int NULL_VALUE = 7;
        /**
         * The private constructor stops instantiation from outside, so the class is used only for
         * its constants.
         */
        private TextEffectValues() {
        }

        static {
            // Runs once when the class is initialised and registers each code with its name, with
            // Integer as the value type. Any new constant must also be added here, or the registry
            // has no name for it.
            EnumBase.register(new EnumBase.EnumRegistration(TextEffectValues.class, Integer.class) {
                {
                    // Registered names differ from the Java constant names; for example,
                    // BLINK_BACKGROUND is paired with Blink_background. These strings, not the
                    // constant names, are what the registry associates with each code.
                    add("Blink_background", BLINK_BACKGROUND);
                    add("Lights", LIGHTS);
                    add("Ants_black", ANTS_BLACK);
                    add("Ants_red", ANTS_RED);
                    add("Shimmer", SHIMMER);
                    add("Sparkle", SPARKLE);
                    add("None", NONE);
                    add("NullValue", NULL_VALUE);
                }
            });
        }
    }
}
