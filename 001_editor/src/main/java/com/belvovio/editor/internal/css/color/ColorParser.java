/*
 * Turns CSS color terms into CssValue results for a property parser. Identifiers are lowercased
 * and checked against one static name table, but the value returned comes from a second table
 * keyed by the same names; currentcolor and initial have their own checks, and one term kind maps
 * straight to NONE. Function terms are routed by kind and name to parseRgb, parseRgba, parseHsl or
 * parseHsla. These walk the argument chain with next(), clamp channels through scaleChannel, and
 * for the hue forms convert through hslToArgb and hueToChannel. The currentcolor sentinel that
 * resolve returns is replaced later in withDefault by the color property read through the
 * resolver.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.Keywords;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css3.RgbValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.engine.markup.html.internal.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements a parser for color values in CSS.
 */
public abstract class ColorParser extends InitialAwareParser {

    /**
     * Maps each accepted lower-case color name to a keyword value; resolve uses it only to test
     * whether an identifier is a known name, and getDictionary exposes it as the word list to
     * match.
     */
    private static KeywordMap<CssValue> namedColors;
    /**
     * Holds the same names in the same order as namedColors, but maps them to the values resolve
     * actually returns, so a name added to namedColors must also be added here or resolve gets no
     * color for it.
     */
    private static KeywordMap<CssValue> namedColorsAlt;

    static {
        // Both tables are filled once when the class loads, before any instance can call resolve
        // or getDictionary.
        namedColors = new KeywordMap<>();
        namedColors.put("aliceblue", Keywords.ALICEBLUE);
        namedColors.put("antiquewhite", Keywords.ANTIQUEWHITE);
        namedColors.put("aqua", Keywords.AQUA);
        namedColors.put("aquamarine", Keywords.AQUAMARINE);
        namedColors.put("azure", Keywords.AZURE);
        namedColors.put("beige", Keywords.BEIGE);
        namedColors.put("bisque", Keywords.BISQUE);
        namedColors.put("black", Keywords.BLACK);
        namedColors.put("blanchedalmond", Keywords.BLANCHEDALMOND);
        namedColors.put("blue", Keywords.BLUE);
        namedColors.put("blueviolet", Keywords.BLUEVIOLET);
        namedColors.put("brown", Keywords.BROWN);
        namedColors.put("burlywood", Keywords.BURLYWOOD);
        namedColors.put("cadetblue", Keywords.CADETBLUE);
        namedColors.put("chartreuse", Keywords.CHARTREUSE);
        namedColors.put("chocolate", Keywords.CHOCOLATE);
        namedColors.put("coral", Keywords.CORAL);
        namedColors.put("cornflowerblue", Keywords.CORNFLOWERBLUE);
        namedColors.put("cornsilk", Keywords.CORNSILK);
        namedColors.put("crimson", Keywords.CRIMSON);
        namedColors.put("cyan", Keywords.CYAN);
        namedColors.put("darkblue", Keywords.DARKBLUE);
        namedColors.put("darkcyan", Keywords.DARKCYAN);
        namedColors.put("darkgoldenrod", Keywords.DARKGOLDENROD);
        namedColors.put("darkgray", Keywords.DARKGRAY);
        namedColors.put("darkgreen", Keywords.DARKGREEN);
        namedColors.put("darkgrey", Keywords.DARKGREY);
        namedColors.put("darkkhaki", Keywords.DARKKHAKI);
        namedColors.put("darkmagenta", Keywords.DARKMAGENTA);
        namedColors.put("darkolivegreen", Keywords.DARKOLIVEGREEN);
        namedColors.put("darkorange", Keywords.DARKORANGE);
        namedColors.put("darkorchid", Keywords.DARKORCHID);
        namedColors.put("darkred", Keywords.DARKRED);
        namedColors.put("darksalmon", Keywords.DARKSALMON);
        namedColors.put("darkseagreen", Keywords.DARKSEAGREEN);
        namedColors.put("darkslateblue", Keywords.DARKSLATEBLUE);
        namedColors.put("darkslategray", Keywords.DARKSLATEGRAY);
        namedColors.put("darkslategrey", Keywords.DARKSLATEGREY);
        namedColors.put("darkturquoise", Keywords.DARKTURQUOISE);
        namedColors.put("darkviolet", Keywords.DARKVIOLET);
        namedColors.put("deeppink", Keywords.DEEPPINK);
        namedColors.put("deepskyblue", Keywords.DEEPSKYBLUE);
        namedColors.put("dimgray", Keywords.DIMGRAY);
        namedColors.put("dimgrey", Keywords.DIMGREY);
        namedColors.put("dodgerblue", Keywords.DODGERBLUE);
        namedColors.put("firebrick", Keywords.FIREBRICK);
        namedColors.put("floralwhite", Keywords.FLORALWHITE);
        namedColors.put("forestgreen", Keywords.FORESTGREEN);
        namedColors.put("fuchsia", Keywords.FUCHSIA);
        namedColors.put("gainsboro", Keywords.GAINSBORO);
        namedColors.put("ghostwhite", Keywords.GHOSTWHITE);
        namedColors.put("gold", Keywords.GOLD);
        namedColors.put("goldenrod", Keywords.GOLDENROD);
        namedColors.put("gray", Keywords.GRAY);
        namedColors.put("green", Keywords.Green);
        namedColors.put("greenyellow", Keywords.GreenYellow);
        namedColors.put("grey", Keywords.Grey);
        namedColors.put("honeydew", Keywords.Honeydew);
        namedColors.put("hotpink", Keywords.HotPink);
        namedColors.put("indianred", Keywords.IndianRed);
        namedColors.put("indigo", Keywords.Indigo);
        namedColors.put("ivory", Keywords.Ivory);
        namedColors.put("khaki", Keywords.Khaki);
        namedColors.put("lavender", Keywords.Lavender);
        namedColors.put("lavenderblush", Keywords.LavenderBlush);
        namedColors.put("lawngreen", Keywords.LawnGreen);
        namedColors.put("lemonchiffon", Keywords.LemonChiffon);
        namedColors.put("lightblue", Keywords.LightBlue);
        namedColors.put("lightcoral", Keywords.LightCoral);
        namedColors.put("lightcyan", Keywords.LightCyan);
        namedColors.put("lightgoldenrodyellow", Keywords.LightGoldenrodYellow);
        namedColors.put("lightgray", Keywords.LightGray);
        namedColors.put("lightgreen", Keywords.LightGreen);
        namedColors.put("lightgrey", Keywords.LightGrey);
        namedColors.put("lightpink", Keywords.LightPink);
        namedColors.put("lightsalmon", Keywords.LightSalmon);
        namedColors.put("lightseagreen", Keywords.LightSeaGreen);
        namedColors.put("lightskyblue", Keywords.LightSkyBlue);
        namedColors.put("lightslategray", Keywords.LightSlateGray);
        namedColors.put("lightslategrey", Keywords.LightSlateGrey);
        namedColors.put("lightsteelblue", Keywords.LightSteelBlue);
        namedColors.put("lightyellow", Keywords.LightYellow);
        namedColors.put("lime", Keywords.Lime);
        namedColors.put("limegreen", Keywords.LimeGreen);
        namedColors.put("linen", Keywords.Linen);
        namedColors.put("magenta", Keywords.Magenta);
        namedColors.put("maroon", Keywords.Maroon);
        namedColors.put("mediumaquamarine", Keywords.MediumAquamarine);
        namedColors.put("mediumblue", Keywords.MediumBlue);
        namedColors.put("mediumorchid", Keywords.MediumOrchid);
        namedColors.put("mediumpurple", Keywords.MediumPurple);
        namedColors.put("mediumseagreen", Keywords.MediumSeaGreen);
        namedColors.put("mediumslateblue", Keywords.MediumSlateBlue);
        namedColors.put("mediumspringgreen", Keywords.MediumSpringGreen);
        namedColors.put("mediumturquoise", Keywords.MediumTurquoise);
        namedColors.put("mediumvioletred", Keywords.MediumVioletRed);
        namedColors.put("midnightblue", Keywords.MidnightBlue);
        namedColors.put("mintcream", Keywords.MintCream);
        namedColors.put("mistyrose", Keywords.MistyRose);
        namedColors.put("moccasin", Keywords.Moccasin);
        namedColors.put("navajowhite", Keywords.NavajoWhite);
        namedColors.put("navy", Keywords.Navy);
        namedColors.put("oldlace", Keywords.OldLace);
        namedColors.put("olive", Keywords.Olive);
        namedColors.put("olivedrab", Keywords.OliveDrab);
        namedColors.put("orange", Keywords.Orange);
        namedColors.put("orangered", Keywords.OrangeRed);
        namedColors.put("orchid", Keywords.Orchid);
        namedColors.put("palegoldenrod", Keywords.PaleGoldenrod);
        namedColors.put("palegreen", Keywords.PaleGreen);
        namedColors.put("paleturquoise", Keywords.PaleTurquoise);
        namedColors.put("palevioletred", Keywords.PaleVioletRed);
        namedColors.put("papayawhip", Keywords.PapayaWhip);
        namedColors.put("peachpuff", Keywords.PeachPuff);
        namedColors.put("peru", Keywords.Peru);
        namedColors.put("pink", Keywords.Pink);
        namedColors.put("plum", Keywords.Plum);
        namedColors.put("powderblue", Keywords.PowderBlue);
        namedColors.put("purple", Keywords.Purple);
        namedColors.put("red", Keywords.Red);
        namedColors.put("rosybrown", Keywords.RosyBrown);
        namedColors.put("royalblue", Keywords.RoyalBlue);
        namedColors.put("saddlebrown", Keywords.SaddleBrown);
        namedColors.put("salmon", Keywords.Salmon);
        namedColors.put("sandybrown", Keywords.SandyBrown);
        namedColors.put("seagreen", Keywords.SeaGreen);
        namedColors.put("seashell", Keywords.SeaShell);
        namedColors.put("sienna", Keywords.Sienna);
        namedColors.put("silver", Keywords.Silver);
        namedColors.put("skyblue", Keywords.SkyBlue);
        namedColors.put("slateblue", Keywords.SlateBlue);
        namedColors.put("slategray", Keywords.SlateGray);
        namedColors.put("slategrey", Keywords.SlateGrey);
        namedColors.put("snow", Keywords.Snow);
        namedColors.put("springgreen", Keywords.SpringGreen);
        namedColors.put("steelblue", Keywords.SteelBlue);
        namedColors.put("tan", Keywords.Tan);
        namedColors.put("teal", Keywords.Teal);
        namedColors.put("thistle", Keywords.Thistle);
        namedColors.put("tomato", Keywords.Tomato);
        namedColors.put("turquoise", Keywords.Turquoise);
        namedColors.put("violet", Keywords.Violet);
        namedColors.put("wheat", Keywords.Wheat);
        namedColors.put("white", Keywords.White);
        namedColors.put("whitesmoke", Keywords.WhiteSmoke);
        namedColors.put("yellow", Keywords.Yellow);
        namedColors.put("yellowgreen", Keywords.YellowGreen);
        namedColors.put("transparent", Keywords.Transparent);
        // From here to the end of this table the entries are the CSS system color names, such as
        // window and buttontext, listed after transparent.
        namedColors.put("activeborder", Keywords.ActiveBorder);
        namedColors.put("activecaption", Keywords.ActiveCaption);
        namedColors.put("appworkspace", Keywords.AppWorkspace);
        namedColors.put("background", Keywords.Background);
        namedColors.put("buttonface", Keywords.ButtonFace);
        namedColors.put("buttonhighlight", Keywords.ButtonHighlight);
        namedColors.put("buttonshadow", Keywords.ButtonShadow);
        namedColors.put("buttontext", Keywords.ButtonText);
        namedColors.put("captiontext", Keywords.CaptionText);
        namedColors.put("graytext", Keywords.GrayText);
        namedColors.put("highlight", Keywords.Highlight);
        namedColors.put("highlighttext", Keywords.HighlightText);
        namedColors.put("inactiveborder", Keywords.InactiveBorder);
        namedColors.put("inactivecaption", Keywords.InactiveCaption);
        namedColors.put("inactivecaptiontext", Keywords.InactiveCaptionText);
        namedColors.put("infobackground", Keywords.InfoBackground);
        namedColors.put("infotext", Keywords.InfoText);
        namedColors.put("menu", Keywords.Menu);
        namedColors.put("menutext", Keywords.MenuText);
        namedColors.put("scrollbar", Keywords.Scrollbar);
        namedColors.put("threeddarkshadow", Keywords.ThreeDDarkShadow);
        namedColors.put("threedface", Keywords.ThreeDFace);
        namedColors.put("threedhighlight", Keywords.ThreeDHighlight);
        namedColors.put("threedlightshadow", Keywords.ThreeDLightShadow);
        namedColors.put("threedshadow", Keywords.ThreeDShadow);
        namedColors.put("window", Keywords.Window);
        namedColors.put("windowframe", Keywords.WindowFrame);
        namedColors.put("windowtext", Keywords.WindowText);

        // Built in the same key order as namedColors so the two tables line up row by row; for
        // transparent and the system color names the values here are separate keywords rather than
        // the ones stored in namedColors.
        namedColorsAlt = new KeywordMap<>();
        namedColorsAlt.put("aliceblue", Keywords.AliceBlue);
        namedColorsAlt.put("antiquewhite", Keywords.AntiqueWhite);
        namedColorsAlt.put("aqua", Keywords.Aqua);
        namedColorsAlt.put("aquamarine", Keywords.Aquamarine);
        namedColorsAlt.put("azure", Keywords.Azure);
        namedColorsAlt.put("beige", Keywords.Beige);
        namedColorsAlt.put("bisque", Keywords.Bisque);
        namedColorsAlt.put("black", Keywords.Black);
        namedColorsAlt.put("blanchedalmond", Keywords.BlanchedAlmond);
        namedColorsAlt.put("blue", Keywords.Blue);
        namedColorsAlt.put("blueviolet", Keywords.blueViolet);
        namedColorsAlt.put("brown", Keywords.brown);
        namedColorsAlt.put("burlywood", Keywords.burlyWood);
        namedColorsAlt.put("cadetblue", Keywords.cadetBlue);
        namedColorsAlt.put("chartreuse", Keywords.chartreuse);
        namedColorsAlt.put("chocolate", Keywords.chocolate);
        namedColorsAlt.put("coral", Keywords.coral);
        namedColorsAlt.put("cornflowerblue", Keywords.cornflowerBlue);
        namedColorsAlt.put("cornsilk", Keywords.cornsilk);
        namedColorsAlt.put("crimson", Keywords.crimson);
        namedColorsAlt.put("cyan", Keywords.cyan);
        namedColorsAlt.put("darkblue", Keywords.darkBlue);
        namedColorsAlt.put("darkcyan", Keywords.darkCyan);
        namedColorsAlt.put("darkgoldenrod", Keywords.darkGoldenrod);
        namedColorsAlt.put("darkgray", Keywords.darkGray);
        namedColorsAlt.put("darkgreen", Keywords.darkGreen);
        namedColorsAlt.put("darkgrey", Keywords.darkGrayAlt);
        namedColorsAlt.put("darkkhaki", Keywords.darkKhaki);
        namedColorsAlt.put("darkmagenta", Keywords.darkMagenta);
        namedColorsAlt.put("darkolivegreen", Keywords.darkOliveGreen);
        namedColorsAlt.put("darkorange", Keywords.darkOrange);
        namedColorsAlt.put("darkorchid", Keywords.darkOrchid);
        namedColorsAlt.put("darkred", Keywords.darkRed);
        namedColorsAlt.put("darksalmon", Keywords.darkSalmon);
        namedColorsAlt.put("darkseagreen", Keywords.darkSeaGreen);
        namedColorsAlt.put("darkslateblue", Keywords.darkSlateBlue);
        namedColorsAlt.put("darkslategray", Keywords.darkSlateGray);
        namedColorsAlt.put("darkslategrey", Keywords.darkSlateGrayAlt);
        namedColorsAlt.put("darkturquoise", Keywords.darkTurquoise);
        namedColorsAlt.put("darkviolet", Keywords.darkViolet);
        namedColorsAlt.put("deeppink", Keywords.deepPink);
        namedColorsAlt.put("deepskyblue", Keywords.deepSkyBlue);
        namedColorsAlt.put("dimgray", Keywords.dimGray);
        namedColorsAlt.put("dimgrey", Keywords.dimGrayAlt);
        namedColorsAlt.put("dodgerblue", Keywords.dodgerBlue);
        namedColorsAlt.put("firebrick", Keywords.firebrick);
        namedColorsAlt.put("floralwhite", Keywords.floralWhite);
        namedColorsAlt.put("forestgreen", Keywords.forestGreen);
        namedColorsAlt.put("fuchsia", Keywords.fuchsia);
        namedColorsAlt.put("gainsboro", Keywords.gainsboro);
        namedColorsAlt.put("ghostwhite", Keywords.ghostWhite);
        namedColorsAlt.put("gold", Keywords.gold);
        namedColorsAlt.put("goldenrod", Keywords.goldenrod);
        namedColorsAlt.put("gray", Keywords.gray);
        namedColorsAlt.put("green", Keywords.green);
        namedColorsAlt.put("greenyellow", Keywords.greenYellow);
        namedColorsAlt.put("grey", Keywords.grayAlt);
        namedColorsAlt.put("honeydew", Keywords.honeydew);
        namedColorsAlt.put("hotpink", Keywords.hotPink);
        namedColorsAlt.put("indianred", Keywords.indianRed);
        namedColorsAlt.put("indigo", Keywords.indigo);
        namedColorsAlt.put("ivory", Keywords.ivory);
        namedColorsAlt.put("khaki", Keywords.khaki);
        namedColorsAlt.put("lavender", Keywords.lavender);
        namedColorsAlt.put("lavenderblush", Keywords.lavenderBlush);
        namedColorsAlt.put("lawngreen", Keywords.lawnGreen);
        namedColorsAlt.put("lemonchiffon", Keywords.lemonChiffon);
        namedColorsAlt.put("lightblue", Keywords.lightBlue);
        namedColorsAlt.put("lightcoral", Keywords.lightCoral);
        namedColorsAlt.put("lightcyan", Keywords.lightCyan);
        namedColorsAlt.put("lightgoldenrodyellow", Keywords.lightGoldenrodYellow);
        namedColorsAlt.put("lightgray", Keywords.lightGray);
        namedColorsAlt.put("lightgreen", Keywords.lightGreen);
        namedColorsAlt.put("lightgrey", Keywords.lightGrayAlt);
        namedColorsAlt.put("lightpink", Keywords.lightPink);
        namedColorsAlt.put("lightsalmon", Keywords.lightSalmon);
        namedColorsAlt.put("lightseagreen", Keywords.lightSeaGreen);
        namedColorsAlt.put("lightskyblue", Keywords.lightSkyBlue);
        namedColorsAlt.put("lightslategray", Keywords.lightSlateGray);
        namedColorsAlt.put("lightslategrey", Keywords.lightSlateGrayAlt);
        namedColorsAlt.put("lightsteelblue", Keywords.lightSteelBlue);
        namedColorsAlt.put("lightyellow", Keywords.lightYellow);
        namedColorsAlt.put("lime", Keywords.lime);
        namedColorsAlt.put("limegreen", Keywords.limeGreen);
        namedColorsAlt.put("linen", Keywords.linen);
        namedColorsAlt.put("magenta", Keywords.magenta);
        namedColorsAlt.put("maroon", Keywords.maroon);
        namedColorsAlt.put("mediumaquamarine", Keywords.mediumAquamarine);
        namedColorsAlt.put("mediumblue", Keywords.mediumBlue);
        namedColorsAlt.put("mediumorchid", Keywords.mediumOrchid);
        namedColorsAlt.put("mediumpurple", Keywords.mediumPurple);
        namedColorsAlt.put("mediumseagreen", Keywords.mediumSeaGreen);
        namedColorsAlt.put("mediumslateblue", Keywords.mediumSlateBlue);
        namedColorsAlt.put("mediumspringgreen", Keywords.mediumSpringGreen);
        namedColorsAlt.put("mediumturquoise", Keywords.mediumTurquoise);
        namedColorsAlt.put("mediumvioletred", Keywords.mediumVioletRed);
        namedColorsAlt.put("midnightblue", Keywords.midnightBlue);
        namedColorsAlt.put("mintcream", Keywords.mintCream);
        namedColorsAlt.put("mistyrose", Keywords.mistyRose);
        namedColorsAlt.put("moccasin", Keywords.moccasin);
        namedColorsAlt.put("navajowhite", Keywords.navajoWhite);
        namedColorsAlt.put("navy", Keywords.navy);
        namedColorsAlt.put("oldlace", Keywords.oldLace);
        namedColorsAlt.put("olive", Keywords.olive);
        namedColorsAlt.put("olivedrab", Keywords.oliveDrab);
        namedColorsAlt.put("orange", Keywords.orange);
        namedColorsAlt.put("orangered", Keywords.orangeRed);
        namedColorsAlt.put("orchid", Keywords.orchid);
        namedColorsAlt.put("palegoldenrod", Keywords.paleGoldenrod);
        namedColorsAlt.put("palegreen", Keywords.paleGreen);
        namedColorsAlt.put("paleturquoise", Keywords.paleTurquoise);
        namedColorsAlt.put("palevioletred", Keywords.paleVioletRed);
        namedColorsAlt.put("papayawhip", Keywords.papayaWhip);
        namedColorsAlt.put("peachpuff", Keywords.peachPuff);
        namedColorsAlt.put("peru", Keywords.peru);
        namedColorsAlt.put("pink", Keywords.pink);
        namedColorsAlt.put("plum", Keywords.plum);
        namedColorsAlt.put("powderblue", Keywords.powderBlue);
        namedColorsAlt.put("purple", Keywords.purple);
        namedColorsAlt.put("red", Keywords.red);
        namedColorsAlt.put("rosybrown", Keywords.rosyBrown);
        namedColorsAlt.put("royalblue", Keywords.royalBlue);
        namedColorsAlt.put("saddlebrown", Keywords.saddleBrown);
        namedColorsAlt.put("salmon", Keywords.salmon);
        namedColorsAlt.put("sandybrown", Keywords.sandyBrown);
        namedColorsAlt.put("seagreen", Keywords.seaGreen);
        namedColorsAlt.put("seashell", Keywords.seaShell);
        namedColorsAlt.put("sienna", Keywords.sienna);
        namedColorsAlt.put("silver", Keywords.silver);
        namedColorsAlt.put("skyblue", Keywords.skyBlue);
        namedColorsAlt.put("slateblue", Keywords.slateBlue);
        namedColorsAlt.put("slategray", Keywords.slateGray);
        namedColorsAlt.put("slategrey", Keywords.slateGrey);
        namedColorsAlt.put("snow", Keywords.snow);
        namedColorsAlt.put("springgreen", Keywords.springGreen);
        namedColorsAlt.put("steelblue", Keywords.steelBlue);
        namedColorsAlt.put("tan", Keywords.tan);
        namedColorsAlt.put("teal", Keywords.teal);
        namedColorsAlt.put("thistle", Keywords.thistle);
        namedColorsAlt.put("tomato", Keywords.tomato);
        namedColorsAlt.put("turquoise", Keywords.turquoise);
        namedColorsAlt.put("violet", Keywords.violet);
        namedColorsAlt.put("wheat", Keywords.wheat);
        namedColorsAlt.put("white", Keywords.white);
        namedColorsAlt.put("whitesmoke", Keywords.whiteSmoke);
        namedColorsAlt.put("yellow", Keywords.yellow);
        namedColorsAlt.put("yellowgreen", Keywords.yellowGreen);
        namedColorsAlt.put("transparent", Keywords.auxiliaryColor);
        namedColorsAlt.put("activeborder", Keywords.mediumGray);
        namedColorsAlt.put("activecaption", Keywords.lightBlueGray);
        namedColorsAlt.put("appworkspace", Keywords.neutralGray);
        namedColorsAlt.put("background", Keywords.black);
        namedColorsAlt.put("buttonface", Keywords.paleGray);
        namedColorsAlt.put("buttonhighlight", Keywords.pureWhite);
        namedColorsAlt.put("buttonshadow", Keywords.grayMid);
        namedColorsAlt.put("buttontext", Keywords.defaultText);
        namedColorsAlt.put("captiontext", Keywords.defaultBorder);
        namedColorsAlt.put("graytext", Keywords.coolGray);
        namedColorsAlt.put("highlight", Keywords.azureBlue);
        namedColorsAlt.put("highlighttext", Keywords.paperWhite);
        namedColorsAlt.put("inactiveborder", Keywords.iceWhite);
        namedColorsAlt.put("inactivecaption", Keywords.mistBlue);
        namedColorsAlt.put("inactivecaptiontext", Keywords.charcoal);
        namedColorsAlt.put("infobackground", Keywords.cream);
        namedColorsAlt.put("infotext", Keywords.shadowBlack);
        namedColorsAlt.put("menu", Keywords.smokeWhite);
        namedColorsAlt.put("menutext", Keywords.fillBlack);
        namedColorsAlt.put("scrollbar", Keywords.ashGray);
        namedColorsAlt.put("threeddarkshadow", Keywords.stoneGray);
        namedColorsAlt.put("threedface", Keywords.mistWhite);
        namedColorsAlt.put("threedhighlight", Keywords.fogGray);
        namedColorsAlt.put("threedlightshadow", Keywords.frostWhite);
        namedColorsAlt.put("threedshadow", Keywords.smokeGray);
        namedColorsAlt.put("window", Keywords.snowWhite);
        namedColorsAlt.put("windowframe", Keywords.ironGray);
        namedColorsAlt.put("windowtext", Keywords.strokeBlack);
    }

    /**
     * Position in this table selects the parser in resolve: 0 for rgba, 1 for hsl, 2 for hsla.
     * Entries include the opening parenthesis, so a function name is only accepted when it matches
     * that form after lowercasing; any other name reaches the default branch and throws.
     */
    private static final KeywordTable colorFunctionNames = new KeywordTable("rgba(", "hsl(", "hsla(");

    /**
     * Gets the known dictionary of words to match.
     */
    @Override
    public KeywordMap<CssValue> getDictionary() {
        // Returns the primary table, so callers matching words see the same name set that resolve
        // tests against.
        return namedColors;
    }

    /**
     * Resolves the given keyword.
     *
     * @param term     The CSS term with details of the keyword.
     * @param resolver The resolver instance of the property.
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // Dispatches on the numeric term kind; every branch either returns a value or throws, so
        // no branch falls through into the next.
        switch (term.getKind()) {
            case 35:
                // Lowercasing first makes the lookup case-insensitive against the lower-case keys,
                // e.g. AliceBlue becomes aliceblue.
                String identifier = StringHelper.toLowerCase(term.getStringValue());
                CssValue keyword = namedColors.get(identifier);

                // namedColors only decides whether the name is known; the value handed back comes
                // from namedColorsAlt under the same key, so for red the result is Keywords.red
                // rather than Keywords.Red.
                if (keyword != null) {
                    return namedColorsAlt.get(identifier);
                }

                // Reached only because currentcolor is not a key in the named table; the returned
                // sentinel is later swapped in withDefault for the resolved color property.
                if ("currentcolor".equals(identifier)) {
                    return Keywords.currentColor;
                }

                // initial is accepted as well and yields the shared INITIAL keyword instead of a
                // color.
                if ("initial".equals(identifier)) {
                    return Keywords.INITIAL;
                }

                // Any other identifier is an error, and fromString is given the original text
                // before lowercasing.
                throw fromString(term.getStringValue());
            // This kind's arguments go to parseRgb, the only parser here that tolerates missing
            // commas between channels.
            case 27:
                return parseRgb(term.getArguments());
            // For this kind the lowercased function name picks the parser through
            // colorFunctionNames.
            case 41:
                switch (colorFunctionNames.indexOf(StringHelper.toLowerCase(term.getFunctionName()))) {
                    case 0:
                        return parseRgba(term.getArguments());
                    case 1:
                        return parseHsl(term.getArguments());
                    case 2:
                        return parseHsla(term.getArguments());
                    // An unrecognised function name is reported through the term kind, not the
                    // name itself.
                    default:
                        throw fromShort(term.getKind());
                }
            // This kind maps directly to the NONE keyword without reading the term's value.
            case 12:
                return Keywords.NONE;
            // Every other kind is rejected, reported through fromShort with the kind number.
            default:
                throw fromShort(term.getKind());
        }
    }

    /**
     * Resolves currentcolor against the color property; other values are
     * handled by the base implementation.
     */
    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String propertyName, PropertySet style, CssValue result, int propertyId) {
        // Identity comparison is enough here because resolve returns the single
        // Keywords.currentColor instance for currentcolor.
        if (Keywords.currentColor == result) {
            // The resolver's index for the color property is compared with the property now being
            // resolved and reused as the index to read.
            int colorIndex = resolver.getIndexByKey(PropertyId.COLOR);

            // When the property being resolved is color itself, the lookup moves to the component
            // returned by StyleResolver.findStyleOwner rather than reading color from the same
            // component.
            if (propertyId == colorIndex) {
                CssComponent styleElement = StyleResolver.findStyleOwner(TypeHelper.<Attr>cast(component, Attr.class));
                // With no such component there is nothing to read color from, so the parser's
                // default value is used.
                if (styleElement == null) {
                    return getDefault();
                }
                return resolver.resolveProperty(styleElement, propertyName, colorIndex);
            }

            // For any other property, currentcolor takes the color property of the same component,
            // e.g. a border color of currentcolor reads this component's color.
            return resolver.resolveProperty(component, propertyName, colorIndex);
        }
        // Any result other than currentcolor gets the base class handling unchanged.
        return super.withDefault(component, resolver, propertyName, style, result, propertyId);
    }

    /**
     * Parses three red, green and blue channel terms; the separating commas are optional.
     */
    private static CssValue parseRgb(CssTerm term) {
        // kind 23 marks a percentage, kind 0 a comma separator
        int r = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        // After the red channel the next term is either a comma, which is skipped, or the green
        // channel directly, so both comma-separated and space-separated layouts are read.
        term = term.next();
        if (term.getKind() == 0) {
            term = term.next();
        }
        // Each channel checks its own kind, so percentages and plain numbers may be mixed, e.g.
        // 20%, 128 and 300 give 51, 128 and 255.
        int g = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        term = term.next();
        if (term.getKind() == 0) {
            term = term.next();
        }
        int b = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        // Three channel terms must be present; nothing after blue is read, so any further
        // arguments are left unread.
        return RgbValue.rgb(r, g, b);
    }

    /**
     * Parses a rgba(r, g, b, a) function, e.g. rgba(r,g,b, 0.3f).
     */
    private static CssValue parseRgba(CssTerm term) {
        // Unlike parseRgb, each step below calls next() twice, so exactly one separator term is
        // required between arguments; a missing comma would shift every later channel by one term.
        int r = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        term = term.next().next();
        int g = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        term = term.next().next();
        int b = scaleChannel(term.getFloatValue(), term.getKind() == 23);
        term = term.next().next();
        // Alpha is given as a fraction, multiplied by 255 and rounded before the same 0-255
        // clamping the color channels get, e.g. 0.2 gives 51.
        int a = scaleChannel(TypeHelper.round(term.getFloatValue() * 255f), term.getKind() == 23);
        // Alpha is passed first, the same argument order parseHsl and parseHsla use for
        // RgbValue.rgba.
        return RgbValue.rgba(a, r, g, b);
    }

    /**
     * Parses a hsl(h, s, l) function, e.g. hsl(h,s,l).
     */
    private static CssValue parseHsl(CssTerm term) {
        // Hue in degrees is divided by 360, and saturation and lightness percentages by 100, to
        // give the 0-1 inputs hslToArgb expects; the double next() skips the separator after each
        // value.
        float h = term.getFloatValue() / 360f;
        term = term.next().next();
        float s = term.getFloatValue() / 100f;
        term = term.next().next();
        float l = term.getFloatValue() / 100f;
        // With alpha fixed at 1, hslToArgb produces alpha 255, so the rgb branch below is the one
        // taken for hsl.
        float a = 1;
        Color2 color = hslToArgb(h, s, l, a);
        // Masking with 0xff keeps only the low eight bits of each channel before it is compared or
        // passed on.
        if ((color.getAlpha() & 0xff) == 255) {
            return RgbValue.rgb(color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
        }
        return RgbValue.rgba(color.getAlpha() & 0xff, color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
    }

    /**
     * Parses a hsla(h, s, l, a) function, e.g. hsla(h,s,l, 0.3).
     */
    private static CssValue parseHsla(CssTerm term) {
        float h = term.getFloatValue() / 360f;
        term = term.next().next();
        float s = term.getFloatValue() / 100f;
        term = term.next().next();
        float l = term.getFloatValue() / 100f;
        term = term.next().next();
        // Alpha is read as a 0-1 fraction and passed unchanged to hslToArgb, which scales it by
        // 255, e.g. 0.2 becomes 51.
        float a = term.getFloatValue();
        Color2 color = hslToArgb(h, s, l, a);
        // A fully opaque result collapses to a plain rgb value, so an hsla alpha of 1 gives the
        // same kind of result as hsl; anything less opaque keeps its alpha.
        if ((color.getAlpha() & 0xff) == 255) {
            return RgbValue.rgb(color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
        }
        return RgbValue.rgba(color.getAlpha() & 0xff, color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
    }

    /**
     * Clamps a color channel to 0-255; percentages are clamped to 0-100 and scaled.
     */
    private static int scaleChannel(float c, boolean scale) {
        // Plain numbers are clamped to 0-255 and rounded, e.g. 300 gives 255 and -4 gives 0.
        if (!scale) {
            return c < 0 ? 0 : c > 255 ? 255 : TypeHelper.round(c);
        }

        // Percentages are clamped to 0-100 before scaling so the result cannot leave 0-255.
        if (c < 0) {
            c = 0;
        }
        if (c > 100) {
            c = 100;
        }
        // Scales a percentage to a channel, e.g. 20 gives 20 * 255 / 100 = 51 and 100 gives 255.
        return TypeHelper.round((c * 255f / 100f));
    }

    /**
     * Converts hue, saturation, lightness and alpha, each in 0-1, to a color.
     */
    private static Color2 hslToArgb(float hue, float sat, float light, float alpha) {
        float r;
        float g;
        float b;
        // q is the upper bound of the channel range: below half lightness it grows from the
        // lightness with saturation, otherwise it closes the gap toward 1; lightness 0.5 with
        // saturation 1 takes the second form and gives 0.5 + 1 - 0.5 = 1.
        float q = light < 0.5 ? light * (1 + sat) : light + sat - light * sat;
        // p is the lower bound, mirrored so that p and q average to the lightness; with q 1 and
        // lightness 0.5, p is 0.
        float p = 2 * light - q;
        // Red, green and blue sample the same hue curve a third of a turn apart. Tracing hsl(0,
        // 100%, 50%) with p 0 and q 1: red uses t 1/3 and gets q = 1, green uses t 0 and gets p =
        // 0, blue uses t -1/3, wrapped to 2/3, and gets p = 0, giving 255, 0, 0.
        r = hueToChannel(p, q, hue + 1f / 3f);
        g = hueToChannel(p, q, hue);
        b = hueToChannel(p, q, hue - 1f / 3f);
        // Each channel is scaled from 0-1 to 0-255 and rounded, and alpha is scaled the same way,
        // so alpha 1 becomes 255.
        return Color2.fromArgb(TypeHelper.round(alpha * 255f), TypeHelper.round(r * 255f) & 0xff, TypeHelper.round(g * 255f) & 0xff, TypeHelper.round(b * 255f) & 0xff);
    }

    /**
     * Computes one channel (0-1) from the HSL helper values and the shifted hue.
     */
    private static float hueToChannel(float p, float q, float t) {
        // One wrap in each direction brings t into 0-1 when it lies within one unit outside that
        // range, which covers a hue fraction from 0 to 1 shifted by one third either way.
        if (t < 0) {
            t += 1;
        }
        if (t > 1) {
            t -= 1;
        }
        // In the first sixth of the turn the value rises linearly from p toward q, e.g. t 1/12
        // gives the midpoint of p and q.
        if (6 * t < 1) {
            return p + (q - p) * t * 6;
        }
        // From one sixth to one half the channel stays at its maximum q.
        if (2 * t < 1) {
            return q;
        }
        // From one half to two thirds it falls linearly back from q toward p, the factor 2/3 - t
        // reaching 0 at t 2/3.
        if (3 * t < 2) {
            return p + (q - p) * (2f / 3f - t) * 6;
        }
        // The remaining third of the turn stays at the minimum p.
        return p;
    }
}
