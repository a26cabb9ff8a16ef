/*
 * Turns parsed CSS color terms into color values and resolves the currentcolor keyword during
 * style computation. resolve dispatches on the term's type code. Identifiers are looked up in two
 * static name tables, or matched against currentcolor and initial. Function terms are routed by
 * their index in functionNames to one of three parsers. A fourth parser, parseRgb, handles type 27
 * terms. The parsers walk each argument chain through getNext. They clamp and scale channels with
 * toChannel, or convert hue, saturation and lightness with hslToArgb and hueToRgb, before building
 * the value through ColorFactory. The three tables are static and filled once at class
 * initialisation, and every instance reads the same shared data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.model.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

/**
 * Holds no instance state; error creation, getDefault and the fallback in resolveOrDefault come
 * from CssValueParser, so subclasses differ from one another only in what they add on top of that
 * base.
 */
public abstract class CssColorParser extends CssValueParser
{
    /**
     * Keyed by lowercase color name; resolve uses it only to test whether a name is known, while
     * getValueRegistry hands this same map to callers.
     */
    private static KeywordMap<CssValue> colorsByName = new KeywordMap<CssValue>();
    /**
     * Assigned in the static block at the end of the class; the position of each entry is the case
     * number used in resolve's function switch, so reordering entries changes which parser a
     * function name reaches.
     */
    private static final KeywordTable functionNames;
    /**
     * Holds the values resolve actually returns for named colors; it must carry exactly the keys
     * of colorsByName, because resolve checks one map and reads the other.
     */
    private static KeywordMap<CssValue> colorsByNameAlt;
    
    public CssColorParser() {
		super();
	}

	static {
		// Keys are all lowercase, so a lookup only matches after the identifier has been brought
		// to that form; the list covers the named colors, transparent and the system color
		// keywords.
		colorsByName.put("aliceblue", ColorModel2.Values.AliceBlue);
		colorsByName.put("antiquewhite", ColorModel2.Values.AntiqueWhite);
		colorsByName.put("aqua", ColorModel2.Values.Aqua);
		colorsByName.put("aquamarine", ColorModel2.Values.Aquamarine);
		colorsByName.put("azure", ColorModel2.Values.Azure);
		colorsByName.put("beige", ColorModel2.Values.Beige);
		colorsByName.put("bisque", ColorModel2.Values.Bisque);
		colorsByName.put("black", ColorModel2.Values.Black);
		colorsByName.put("blanchedalmond", ColorModel2.Values.BlanchedAlmond);
		colorsByName.put("blue", ColorModel2.Values.Blue);
		colorsByName.put("blueviolet", ColorModel2.Values.BlueViolet);
		colorsByName.put("brown", ColorModel2.Values.Brown);
		colorsByName.put("burlywood", ColorModel2.Values.BurlyWood);
		colorsByName.put("cadetblue", ColorModel2.Values.CadetBlue);
		colorsByName.put("chartreuse", ColorModel2.Values.Chartreuse);
		colorsByName.put("chocolate", ColorModel2.Values.Chocolate);
		colorsByName.put("coral", ColorModel2.Values.Coral);
		colorsByName.put("cornflowerblue", ColorModel2.Values.CornflowerBlue);
		colorsByName.put("cornsilk", ColorModel2.Values.Cornsilk);
		colorsByName.put("crimson", ColorModel2.Values.Crimson);
		colorsByName.put("cyan", ColorModel2.Values.Cyan);
		colorsByName.put("darkblue", ColorModel2.Values.DarkBlue);
		colorsByName.put("darkcyan", ColorModel2.Values.DarkCyan);
		colorsByName.put("darkgoldenrod", ColorModel2.Values.DarkGoldenrod);
		colorsByName.put("darkgray", ColorModel2.Values.DarkGray);
		colorsByName.put("darkgreen", ColorModel2.Values.DarkGreen);
		colorsByName.put("darkgrey", ColorModel2.Values.DarkGrey);
		colorsByName.put("darkkhaki", ColorModel2.Values.DarkKhaki);
		colorsByName.put("darkmagenta", ColorModel2.Values.DarkMagenta);
		colorsByName.put("darkolivegreen", ColorModel2.Values.DarkOliveGreen);
		colorsByName.put("darkorange", ColorModel2.Values.DarkOrange);
		colorsByName.put("darkorchid", ColorModel2.Values.DarkOrchid);
		colorsByName.put("darkred", ColorModel2.Values.DarkRed);
		colorsByName.put("darksalmon", ColorModel2.Values.DarkSalmon);
		colorsByName.put("darkseagreen", ColorModel2.Values.DarkSeaGreen);
		colorsByName.put("darkslateblue", ColorModel2.Values.DarkSlateBlue);
		colorsByName.put("darkslategray", ColorModel2.Values.DarkSlateGray);
		colorsByName.put("darkslategrey", ColorModel2.Values.DarkSlateGrey);
		colorsByName.put("darkturquoise", ColorModel2.Values.DarkTurquoise);
		colorsByName.put("darkviolet", ColorModel2.Values.DarkViolet);
		colorsByName.put("deeppink", ColorModel2.Values.DeepPink);
		colorsByName.put("deepskyblue", ColorModel2.Values.DeepSkyBlue);
		colorsByName.put("dimgray", ColorModel2.Values.DimGray);
		colorsByName.put("dimgrey", ColorModel2.Values.DimGrey);
		colorsByName.put("dodgerblue", ColorModel2.Values.DodgerBlue);
		colorsByName.put("firebrick", ColorModel2.Values.Firebrick);
		colorsByName.put("floralwhite", ColorModel2.Values.FloralWhite);
		colorsByName.put("forestgreen", ColorModel2.Values.ForestGreen);
		colorsByName.put("fuchsia", ColorModel2.Values.Fuchsia);
		colorsByName.put("gainsboro", ColorModel2.Values.Gainsboro);
		colorsByName.put("ghostwhite", ColorModel2.Values.GhostWhite);
		colorsByName.put("gold", ColorModel2.Values.Gold);
		colorsByName.put("goldenrod", ColorModel2.Values.Goldenrod);
		colorsByName.put("gray", ColorModel2.Values.Gray);
		colorsByName.put("green", ColorModel2.Values.Green);
		colorsByName.put("greenyellow", ColorModel2.Values.GreenYellow);
		colorsByName.put("grey", ColorModel2.Values.Grey);
		colorsByName.put("honeydew", ColorModel2.Values.Honeydew);
		colorsByName.put("hotpink", ColorModel2.Values.HotPink);
		colorsByName.put("indianred", ColorModel2.Values.IndianRed);
		colorsByName.put("indigo", ColorModel2.Values.Indigo);
		colorsByName.put("ivory", ColorModel2.Values.Ivory);
		colorsByName.put("khaki", ColorModel2.Values.Khaki);
		colorsByName.put("lavender", ColorModel2.Values.Lavender);
		colorsByName.put("lavenderblush", ColorModel2.Values.LavenderBlush);
		colorsByName.put("lawngreen", ColorModel2.Values.LawnGreen);
		colorsByName.put("lemonchiffon", ColorModel2.Values.LemonChiffon);
		colorsByName.put("lightblue", ColorModel2.Values.LightBlue);
		colorsByName.put("lightcoral", ColorModel2.Values.LightCoral);
		colorsByName.put("lightcyan", ColorModel2.Values.LightCyan);
		colorsByName.put("lightgoldenrodyellow", ColorModel2.Values.LightGoldenrodYellow);
		colorsByName.put("lightgray", ColorModel2.Values.LightGray);
		colorsByName.put("lightgreen", ColorModel2.Values.LightGreen);
		colorsByName.put("lightgrey", ColorModel2.Values.LightGrey);
		colorsByName.put("lightpink", ColorModel2.Values.LightPink);
		colorsByName.put("lightsalmon", ColorModel2.Values.LightSalmon);
		colorsByName.put("lightseagreen", ColorModel2.Values.LightSeaGreen);
		colorsByName.put("lightskyblue", ColorModel2.Values.LightSkyBlue);
		colorsByName.put("lightslategray", ColorModel2.Values.LightSlateGray);
		colorsByName.put("lightslategrey", ColorModel2.Values.LightSlateGrey);
		colorsByName.put("lightsteelblue", ColorModel2.Values.LightSteelBlue);
		colorsByName.put("lightyellow", ColorModel2.Values.LightYellow);
		colorsByName.put("lime", ColorModel2.Values.Lime);
		colorsByName.put("limegreen", ColorModel2.Values.LimeGreen);
		colorsByName.put("linen", ColorModel2.Values.Linen);
		colorsByName.put("magenta", ColorModel2.Values.Magenta);
		colorsByName.put("maroon", ColorModel2.Values.Maroon);
		colorsByName.put("mediumaquamarine", ColorModel2.Values.MediumAquamarine);
		colorsByName.put("mediumblue", ColorModel2.Values.MediumBlue);
		colorsByName.put("mediumorchid", ColorModel2.Values.MediumOrchid);
		colorsByName.put("mediumpurple", ColorModel2.Values.MediumPurple);
		colorsByName.put("mediumseagreen", ColorModel2.Values.MediumSeaGreen);
		colorsByName.put("mediumslateblue", ColorModel2.Values.MediumSlateBlue);
		colorsByName.put("mediumspringgreen", ColorModel2.Values.MediumSpringGreen);
		colorsByName.put("mediumturquoise", ColorModel2.Values.MediumTurquoise);
		colorsByName.put("mediumvioletred", ColorModel2.Values.MediumVioletRed);
		colorsByName.put("midnightblue", ColorModel2.Values.MidnightBlue);
		colorsByName.put("mintcream", ColorModel2.Values.MintCream);
		colorsByName.put("mistyrose", ColorModel2.Values.MistyRose);
		colorsByName.put("moccasin", ColorModel2.Values.Moccasin);
		colorsByName.put("navajowhite", ColorModel2.Values.NavajoWhite);
		colorsByName.put("navy", ColorModel2.Values.Navy);
		colorsByName.put("oldlace", ColorModel2.Values.OldLace);
		colorsByName.put("olive", ColorModel2.Values.Olive);
		colorsByName.put("olivedrab", ColorModel2.Values.OliveDrab);
		colorsByName.put("orange", ColorModel2.Values.Orange);
		colorsByName.put("orangered", ColorModel2.Values.OrangeRed);
		colorsByName.put("orchid", ColorModel2.Values.Orchid);
		colorsByName.put("palegoldenrod", ColorModel2.Values.PaleGoldenrod);
		colorsByName.put("palegreen", ColorModel2.Values.PaleGreen);
		colorsByName.put("paleturquoise", ColorModel2.Values.PaleTurquoise);
		colorsByName.put("palevioletred", ColorModel2.Values.PaleVioletRed);
		colorsByName.put("papayawhip", ColorModel2.Values.PapayaWhip);
		colorsByName.put("peachpuff", ColorModel2.Values.PeachPuff);
		colorsByName.put("peru", ColorModel2.Values.Peru);
		colorsByName.put("pink", ColorModel2.Values.Pink);
		colorsByName.put("plum", ColorModel2.Values.Plum);
		colorsByName.put("powderblue", ColorModel2.Values.PowderBlue);
		colorsByName.put("purple", ColorModel2.Values.Purple);
		colorsByName.put("red", ColorModel2.Values.Red);
		colorsByName.put("rosybrown", ColorModel2.Values.RosyBrown);
		colorsByName.put("royalblue", ColorModel2.Values.RoyalBlue);
		colorsByName.put("saddlebrown", ColorModel2.Values.SaddleBrown);
		colorsByName.put("salmon", ColorModel2.Values.Salmon);
		colorsByName.put("sandybrown", ColorModel2.Values.SandyBrown);
		colorsByName.put("seagreen", ColorModel2.Values.SeaGreen);
		colorsByName.put("seashell", ColorModel2.Values.SeaShell);
		colorsByName.put("sienna", ColorModel2.Values.Sienna);
		colorsByName.put("silver", ColorModel2.Values.Silver);
		colorsByName.put("skyblue", ColorModel2.Values.SkyBlue);
		colorsByName.put("slateblue", ColorModel2.Values.SlateBlue);
		colorsByName.put("slategray", ColorModel2.Values.SlateGray);
		colorsByName.put("slategrey", ColorModel2.Values.SlateGrey);
		colorsByName.put("snow", ColorModel2.Values.Snow);
		colorsByName.put("springgreen", ColorModel2.Values.SpringGreen);
		colorsByName.put("steelblue", ColorModel2.Values.steelBlue);
		colorsByName.put("tan", ColorModel2.Values.tan);
		colorsByName.put("teal", ColorModel2.Values.teal);
		colorsByName.put("thistle", ColorModel2.Values.thistle);
		colorsByName.put("tomato", ColorModel2.Values.tomato);
		colorsByName.put("turquoise", ColorModel2.Values.turquoise);
		colorsByName.put("violet", ColorModel2.Values.violet);
		colorsByName.put("wheat", ColorModel2.Values.wheat);
		colorsByName.put("white", ColorModel2.Values.white);
		colorsByName.put("whitesmoke", ColorModel2.Values.whiteSmoke);
		colorsByName.put("yellow", ColorModel2.Values.yellow);
		colorsByName.put("yellowgreen", ColorModel2.Values.yellowGreen);
		// Transparent and the system color names that follow are registered like ordinary colors,
		// so resolve treats them no differently from named colors such as red.
		colorsByName.put("transparent", ColorModel2.Values.transparent);
		colorsByName.put("activeborder", ColorModel2.Values.activeBorder);
		colorsByName.put("activecaption", ColorModel2.Values.activeCaption);
		colorsByName.put("appworkspace", ColorModel2.Values.appWorkspace);
		colorsByName.put("background", ColorModel2.Values.background);
		colorsByName.put("buttonface", ColorModel2.Values.buttonFace);
		colorsByName.put("buttonhighlight", ColorModel2.Values.buttonHighlight);
		colorsByName.put("buttonshadow", ColorModel2.Values.buttonShadow);
		colorsByName.put("buttontext", ColorModel2.Values.buttonText);
		colorsByName.put("captiontext", ColorModel2.Values.captionText);
		colorsByName.put("graytext", ColorModel2.Values.grayText);
		colorsByName.put("highlight", ColorModel2.Values.highlight);
		colorsByName.put("highlighttext", ColorModel2.Values.highlightText);
		colorsByName.put("inactiveborder", ColorModel2.Values.inactiveBorder);
		colorsByName.put("inactivecaption", ColorModel2.Values.inactiveCaption);
		colorsByName.put("inactivecaptiontext", ColorModel2.Values.inactiveCaptionText);
		colorsByName.put("infobackground", ColorModel2.Values.infoBackground);
		colorsByName.put("infotext", ColorModel2.Values.infoText);
		colorsByName.put("menu", ColorModel2.Values.menu);
		colorsByName.put("menutext", ColorModel2.Values.menuText);
		colorsByName.put("scrollbar", ColorModel2.Values.scrollbar);
		colorsByName.put("threeddarkshadow", ColorModel2.Values.threeDDarkShadow);
		colorsByName.put("threedface", ColorModel2.Values.threeDFace);
		colorsByName.put("threedhighlight", ColorModel2.Values.threeDHighlight);
		colorsByName.put("threedlightshadow", ColorModel2.Values.threeDLightShadow);
		colorsByName.put("threedshadow", ColorModel2.Values.threeDShadow);
		colorsByName.put("window", ColorModel2.Values.window);
		colorsByName.put("windowframe", ColorModel2.Values.windowFrame);
		colorsByName.put("windowtext", ColorModel2.Values.windowText);
		
		// Created only after colorsByName is filled, inside the same static block; the entries
		// below repeat every key from the first table, which keeps the check-then-read pairing in
		// resolve working.
		colorsByNameAlt = new KeywordMap<CssValue>();
		
		colorsByNameAlt.put("aliceblue", ColorModel2.Values.aliceBlue);
		colorsByNameAlt.put("antiquewhite", ColorModel2.Values.antiqueWhite);
		colorsByNameAlt.put("aqua", ColorModel2.Values.aqua);
		colorsByNameAlt.put("aquamarine", ColorModel2.Values.aquamarine);
		colorsByNameAlt.put("azure", ColorModel2.Values.azure);
		colorsByNameAlt.put("beige", ColorModel2.Values.beige);
		colorsByNameAlt.put("bisque", ColorModel2.Values.bisque);
		colorsByNameAlt.put("black", ColorModel2.Values.black);
		colorsByNameAlt.put("blanchedalmond", ColorModel2.Values.blanchedAlmond);
		colorsByNameAlt.put("blue", ColorModel2.Values.blue);
		colorsByNameAlt.put("blueviolet", ColorModel2.Values.blueViolet);
		colorsByNameAlt.put("brown", ColorModel2.Values.brown);
		colorsByNameAlt.put("burlywood", ColorModel2.Values.burlyWood);
		colorsByNameAlt.put("cadetblue", ColorModel2.Values.cadetBlue);
		colorsByNameAlt.put("chartreuse", ColorModel2.Values.chartreuse);
		colorsByNameAlt.put("chocolate", ColorModel2.Values.chocolate);
		colorsByNameAlt.put("coral", ColorModel2.Values.coral);
		colorsByNameAlt.put("cornflowerblue", ColorModel2.Values.cornflowerBlue);
		colorsByNameAlt.put("cornsilk", ColorModel2.Values.cornsilk);
		colorsByNameAlt.put("crimson", ColorModel2.Values.crimson);
		colorsByNameAlt.put("cyan", ColorModel2.Values.cyan);
		colorsByNameAlt.put("darkblue", ColorModel2.Values.darkBlue);
		colorsByNameAlt.put("darkcyan", ColorModel2.Values.darkCyan);
		colorsByNameAlt.put("darkgoldenrod", ColorModel2.Values.darkGoldenrod);
		colorsByNameAlt.put("darkgray", ColorModel2.Values.darkGray);
		colorsByNameAlt.put("darkgreen", ColorModel2.Values.darkGreen);
		colorsByNameAlt.put("darkgrey", ColorModel2.Values.darkGrey);
		colorsByNameAlt.put("darkkhaki", ColorModel2.Values.darkKhaki);
		colorsByNameAlt.put("darkmagenta", ColorModel2.Values.darkMagenta);
		colorsByNameAlt.put("darkolivegreen", ColorModel2.Values.darkOliveGreen);
		colorsByNameAlt.put("darkorange", ColorModel2.Values.darkOrange);
		colorsByNameAlt.put("darkorchid", ColorModel2.Values.darkOrchid);
		colorsByNameAlt.put("darkred", ColorModel2.Values.darkRed);
		colorsByNameAlt.put("darksalmon", ColorModel2.Values.darkSalmon);
		colorsByNameAlt.put("darkseagreen", ColorModel2.Values.darkSeaGreen);
		colorsByNameAlt.put("darkslateblue", ColorModel2.Values.darkSlateBlue);
		colorsByNameAlt.put("darkslategray", ColorModel2.Values.darkSlateGray);
		colorsByNameAlt.put("darkslategrey", ColorModel2.Values.darkSlateGrey);
		colorsByNameAlt.put("darkturquoise", ColorModel2.Values.darkTurquoise);
		colorsByNameAlt.put("darkviolet", ColorModel2.Values.darkViolet);
		colorsByNameAlt.put("deeppink", ColorModel2.Values.deepPink);
		colorsByNameAlt.put("deepskyblue", ColorModel2.Values.deepSkyBlue);
		colorsByNameAlt.put("dimgray", ColorModel2.Values.dimGray);
		colorsByNameAlt.put("dimgrey", ColorModel2.Values.dimGrey);
		colorsByNameAlt.put("dodgerblue", ColorModel2.Values.dodgerBlue);
		colorsByNameAlt.put("firebrick", ColorModel2.Values.fireBrick);
		colorsByNameAlt.put("floralwhite", ColorModel2.Values.floralWhite);
		colorsByNameAlt.put("forestgreen", ColorModel2.Values.forestGreen);
		colorsByNameAlt.put("fuchsia", ColorModel2.Values.fuchsia);
		colorsByNameAlt.put("gainsboro", ColorModel2.Values.gainsboro);
		colorsByNameAlt.put("ghostwhite", ColorModel2.Values.ghostWhite);
		colorsByNameAlt.put("gold", ColorModel2.Values.goldAlt);
		colorsByNameAlt.put("goldenrod", ColorModel2.Values.goldenrodAlt);
		colorsByNameAlt.put("gray", ColorModel2.Values.grayAlt);
		colorsByNameAlt.put("green", ColorModel2.Values.greenAlt);
		colorsByNameAlt.put("greenyellow", ColorModel2.Values.greenYellowAlt);
		colorsByNameAlt.put("grey", ColorModel2.Values.greyAlt);
		colorsByNameAlt.put("honeydew", ColorModel2.Values.honeydewAlt);
		colorsByNameAlt.put("hotpink", ColorModel2.Values.hotPinkAlt);
		colorsByNameAlt.put("indianred", ColorModel2.Values.indianRedAlt);
		colorsByNameAlt.put("indigo", ColorModel2.Values.indigoAlt);
		colorsByNameAlt.put("ivory", ColorModel2.Values.ivoryAlt);
		colorsByNameAlt.put("khaki", ColorModel2.Values.khakiAlt);
		colorsByNameAlt.put("lavender", ColorModel2.Values.lavenderAlt);
		colorsByNameAlt.put("lavenderblush", ColorModel2.Values.lavenderBlushAlt);
		colorsByNameAlt.put("lawngreen", ColorModel2.Values.lawnGreenAlt);
		colorsByNameAlt.put("lemonchiffon", ColorModel2.Values.lemonChiffonAlt);
		colorsByNameAlt.put("lightblue", ColorModel2.Values.lightBlueAlt);
		colorsByNameAlt.put("lightcoral", ColorModel2.Values.lightCoralAlt);
		colorsByNameAlt.put("lightcyan", ColorModel2.Values.lightCyanAlt);
		colorsByNameAlt.put("lightgoldenrodyellow", ColorModel2.Values.lightGoldenrodYellowAlt);
		colorsByNameAlt.put("lightgray", ColorModel2.Values.lightGrayAlt);
		colorsByNameAlt.put("lightgreen", ColorModel2.Values.lightGreenAlt);
		colorsByNameAlt.put("lightgrey", ColorModel2.Values.lightGreyAlt);
		colorsByNameAlt.put("lightpink", ColorModel2.Values.lightPinkAlt);
		colorsByNameAlt.put("lightsalmon", ColorModel2.Values.lightSalmonAlt);
		colorsByNameAlt.put("lightseagreen", ColorModel2.Values.lightSeaGreenAlt);
		colorsByNameAlt.put("lightskyblue", ColorModel2.Values.lightSkyBlueAlt);
		colorsByNameAlt.put("lightslategray", ColorModel2.Values.lightSlateGrayAlt);
		colorsByNameAlt.put("lightslategrey", ColorModel2.Values.lightSlateGreyAlt);
		colorsByNameAlt.put("lightsteelblue", ColorModel2.Values.lightSteelBlueAlt);
		colorsByNameAlt.put("lightyellow", ColorModel2.Values.lightYellowAlt);
		colorsByNameAlt.put("lime", ColorModel2.Values.limeAlt);
		colorsByNameAlt.put("limegreen", ColorModel2.Values.limeGreenAlt);
		colorsByNameAlt.put("linen", ColorModel2.Values.linenAlt);
		colorsByNameAlt.put("magenta", ColorModel2.Values.magentaAlt);
		colorsByNameAlt.put("maroon", ColorModel2.Values.maroonAlt);
		colorsByNameAlt.put("mediumaquamarine", ColorModel2.Values.mediumAquamarineAlt);
		colorsByNameAlt.put("mediumblue", ColorModel2.Values.mediumBlueAlt);
		colorsByNameAlt.put("mediumorchid", ColorModel2.Values.mediumOrchidAlt);
		colorsByNameAlt.put("mediumpurple", ColorModel2.Values.mediumPurpleAlt);
		colorsByNameAlt.put("mediumseagreen", ColorModel2.Values.mediumSeaGreenAlt);
		colorsByNameAlt.put("mediumslateblue", ColorModel2.Values.mediumSlateBlueAlt);
		colorsByNameAlt.put("mediumspringgreen", ColorModel2.Values.mediumSpringGreenAlt);
		colorsByNameAlt.put("mediumturquoise", ColorModel2.Values.mediumTurquoiseAlt);
		colorsByNameAlt.put("mediumvioletred", ColorModel2.Values.mediumVioletRedAlt);
		colorsByNameAlt.put("midnightblue", ColorModel2.Values.midnightBlueAlt);
		colorsByNameAlt.put("mintcream", ColorModel2.Values.mintCreamAlt);
		colorsByNameAlt.put("mistyrose", ColorModel2.Values.mistyRoseAlt);
		colorsByNameAlt.put("moccasin", ColorModel2.Values.moccasinAlt);
		colorsByNameAlt.put("navajowhite", ColorModel2.Values.navajoWhiteAlt);
		colorsByNameAlt.put("navy", ColorModel2.Values.navyAlt);
		colorsByNameAlt.put("oldlace", ColorModel2.Values.oldLaceAlt);
		colorsByNameAlt.put("olive", ColorModel2.Values.oliveAlt);
		colorsByNameAlt.put("olivedrab", ColorModel2.Values.oliveDrabAlt);
		colorsByNameAlt.put("orange", ColorModel2.Values.orangeAlt);
		colorsByNameAlt.put("orangered", ColorModel2.Values.orangeRedAlt);
		colorsByNameAlt.put("orchid", ColorModel2.Values.orchidAlt);
		colorsByNameAlt.put("palegoldenrod", ColorModel2.Values.paleGoldenrodAlt);
		colorsByNameAlt.put("palegreen", ColorModel2.Values.paleGreenAlt);
		colorsByNameAlt.put("paleturquoise", ColorModel2.Values.paleTurquoiseAlt);
		colorsByNameAlt.put("palevioletred", ColorModel2.Values.paleVioletRedAlt);
		colorsByNameAlt.put("papayawhip", ColorModel2.Values.papayaWhipAlt);
		colorsByNameAlt.put("peachpuff", ColorModel2.Values.peachPuffAlt);
		colorsByNameAlt.put("peru", ColorModel2.Values.peruAlt);
		colorsByNameAlt.put("pink", ColorModel2.Values.pinkAlt);
		colorsByNameAlt.put("plum", ColorModel2.Values.plumAlt);
		colorsByNameAlt.put("powderblue", ColorModel2.Values.powderBlueAlt);
		colorsByNameAlt.put("purple", ColorModel2.Values.purpleAlt);
		colorsByNameAlt.put("red", ColorModel2.Values.redAlt);
		colorsByNameAlt.put("rosybrown", ColorModel2.Values.rosyBrownAlt);
		colorsByNameAlt.put("royalblue", ColorModel2.Values.royalBlueAlt);
		colorsByNameAlt.put("saddlebrown", ColorModel2.Values.saddleBrownAlt);
		colorsByNameAlt.put("salmon", ColorModel2.Values.salmonAlt);
		colorsByNameAlt.put("sandybrown", ColorModel2.Values.sandyBrownAlt);
		colorsByNameAlt.put("seagreen", ColorModel2.Values.seaGreenAlt);
		colorsByNameAlt.put("seashell", ColorModel2.Values.seaShellAlt);
		colorsByNameAlt.put("sienna", ColorModel2.Values.siennaAlt);
		colorsByNameAlt.put("silver", ColorModel2.Values.silverAlt);
		colorsByNameAlt.put("skyblue", ColorModel2.Values.skyBlueAlt);
		colorsByNameAlt.put("slateblue", ColorModel2.Values.slateBlueAlt);
		colorsByNameAlt.put("slategray", ColorModel2.Values.slateGrayAlt);
		colorsByNameAlt.put("slategrey", ColorModel2.Values.slateGreyAlt);
		colorsByNameAlt.put("snow", ColorModel2.Values.snowAlt);
		colorsByNameAlt.put("springgreen", ColorModel2.Values.springGreenAlt);
		colorsByNameAlt.put("steelblue", ColorModel2.Values.steelBlueAlt);
		colorsByNameAlt.put("tan", ColorModel2.Values.tanAlt);
		colorsByNameAlt.put("teal", ColorModel2.Values.tealAlt);
		colorsByNameAlt.put("thistle", ColorModel2.Values.thistleAlt);
		colorsByNameAlt.put("tomato", ColorModel2.Values.tomatoAlt);
		colorsByNameAlt.put("turquoise", ColorModel2.Values.turquoiseAlt);
		colorsByNameAlt.put("violet", ColorModel2.Values.violetAlt);
		colorsByNameAlt.put("wheat", ColorModel2.Values.wheatAlt);
		colorsByNameAlt.put("white", ColorModel2.Values.whiteAlt);
		colorsByNameAlt.put("whitesmoke", ColorModel2.Values.whiteSmokeAlt);
		colorsByNameAlt.put("yellow", ColorModel2.Values.yellowAlt);
		colorsByNameAlt.put("yellowgreen", ColorModel2.Values.yellowGreenAlt);
		colorsByNameAlt.put("transparent", ColorModel2.Values.transparentAlt);
		colorsByNameAlt.put("activeborder", ColorModel2.Values.activeBorderAlt);
		colorsByNameAlt.put("activecaption", ColorModel2.Values.activeCaptionAlt);
		colorsByNameAlt.put("appworkspace", ColorModel2.Values.appWorkspaceAlt);
		colorsByNameAlt.put("background", ColorModel2.Values.backgroundAlt);
		colorsByNameAlt.put("buttonface", ColorModel2.Values.buttonFaceAlt);
		colorsByNameAlt.put("buttonhighlight", ColorModel2.Values.buttonHighlightAlt);
		colorsByNameAlt.put("buttonshadow", ColorModel2.Values.buttonShadowAlt);
		colorsByNameAlt.put("buttontext", ColorModel2.Values.buttonTextAlt);
		colorsByNameAlt.put("captiontext", ColorModel2.Values.captionTextAlt);
		colorsByNameAlt.put("graytext", ColorModel2.Values.grayTextAlt);
		colorsByNameAlt.put("highlight", ColorModel2.Values.highlightAlt);
		colorsByNameAlt.put("highlighttext", ColorModel2.Values.highlightTextAlt);
		colorsByNameAlt.put("inactiveborder", ColorModel2.Values.inactiveBorderAlt);
		colorsByNameAlt.put("inactivecaption", ColorModel2.Values.inactiveCaptionAlt);
		colorsByNameAlt.put("inactivecaptiontext", ColorModel2.Values.inactiveCaptionTextAlt);
		colorsByNameAlt.put("infobackground", ColorModel2.Values.infoBackgroundAlt);
		colorsByNameAlt.put("infotext", ColorModel2.Values.infoTextAlt);
		colorsByNameAlt.put("menu", ColorModel2.Values.menuAlt);
		colorsByNameAlt.put("menutext", ColorModel2.Values.menuTextAlt);
		colorsByNameAlt.put("scrollbar", ColorModel2.Values.scrollbarAlt);
		colorsByNameAlt.put("threeddarkshadow", ColorModel2.Values.threeDDarkShadowAlt);
		colorsByNameAlt.put("threedface", ColorModel2.Values.threeDFaceAlt);
		colorsByNameAlt.put("threedhighlight", ColorModel2.Values.threeDHighlightAlt);
		colorsByNameAlt.put("threedlightshadow", ColorModel2.Values.threeDLightShadowAlt);
		colorsByNameAlt.put("threedshadow", ColorModel2.Values.threeDShadowAlt);
		colorsByNameAlt.put("window", ColorModel2.Values.windowAlt);
		colorsByNameAlt.put("windowframe", ColorModel2.Values.windowFrameAlt);
		colorsByNameAlt.put("windowtext", ColorModel2.Values.windowTextAlt);
	}

	/**
	 * Returns the live static map rather than a copy, so anything a caller puts into it also
	 * changes the membership test resolve performs for every instance.
	 */
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return colorsByName;
	}
	@Override
	public CssValue resolve(final CssTerm2 term, final StyleResolver resolver) {
		// Each case either returns a value or throws; no path falls through to the end of the
		// method.
		switch (term.getType()) {
		// Type 12 yields CssConstants.Values.IDENTITY directly, without reading any part of the
		// term.
		case 12:
			return CssConstants.Values.IDENTITY;
		case 27:
			// Unlike the function case below, type 27 needs no name lookup; its argument chain
			// goes straight to parseRgb.
			return parseRgb(term.getArguments());
		case 35: {
			// The normalized name is used for every comparison below, while the error at the end
			// reports the identifier as written.
			final String name = StringUtils.normalize(term.getIdentifier());
			// Membership is tested in colorsByName but the value comes from colorsByNameAlt; a
			// name added to only one of the two maps breaks this pairing, so both must be edited
			// together.
			if (CssColorParser.colorsByName.get(name)!=null) {
				return CssColorParser.colorsByNameAlt.get(name);
			}
			// Reached only when the name is not a known color, so a table entry with this key
			// would take precedence over the keyword.
			if ("currentcolor".equals(name)) {
				return CssConstants.Values.keywordCurrentColor;
			}
			if ("initial".equals(name)) {
				return CssConstants.Values.keywordInitial;
			}
			// The error is created by the base class and thrown here, so an unknown identifier
			// never returns null.
			throw this.createNameError(term.getIdentifier());
		}
		case 41: {
			// The table entries end with "(", so only a function name that still carries its
			// opening parenthesis after normalize can match; index 0 is rgba, 1 is hsl and 2 is
			// hsla.
			switch (CssColorParser.functionNames.indexOf(StringUtils.normalize(term.getFunctionName()))) {
			case 0:
				return parseRgba(term.getArguments());
			case 1:
				return parseHsl(term.getArguments());
			case 2:
				return parseHsla(term.getArguments());
			default:
				// A function name absent from the table, or any other term type, is reported
				// through the same short error carrying the term's type code.
				throw this.createShortError(term.getType());
			}
		}
		default:
			throw this.createShortError(term.getType());
		}
	}
	/**
	 * Resolves currentcolor through the color property; every other initial value goes to the base
	 * class. The check compares references with CssConstants.Values.keywordCurrentColor.
	 */
	@Override
	public CssValue resolveOrDefault(final CssContext context, final StyleResolver resolver, final String name,
			final ValueContext valueContext, final CssValue initial, final int propertyId) {
		if (CssConstants.Values.keywordCurrentColor == initial) {
			// The color property's id is looked up on every call rather than cached, so the
			// comparison below follows whatever id the resolver assigns.
			final int colorProperty = resolver.getIdByProperty(PropertyId.COLOR);
			if (propertyId == colorProperty) {
				// currentcolor on the color property itself is taken from the parent
				final CssContext parent = StyleResolver.findStyleNode(TypeHelper.cast(context, AttributeHolder.class));
				// With no styled ancestor to inherit from, the base class default stands in for
				// the parent's color.
				if (parent == null) {
					return this.getDefault();
				}
				// Uses the parent context instead of context, so currentcolor on color itself
				// takes the parent's computed color rather than reading the property it is
				// defining.
				return resolver.computeProperty(parent, name, colorProperty);
			} else {
				// For any other property, currentcolor becomes the computed color of the same
				// element.
				return resolver.computeProperty(context, name, colorProperty);
			}
		} else {
			// Every initial value other than the currentcolor keyword is handled unchanged by
			// CssValueParser.
			return super.resolveOrDefault(context, resolver, name, valueContext, initial, propertyId);
		}
	}

	/**
	 * Expects term to be the first argument and the chain to hold three channel terms; it does not
	 * test for the end of the chain, and a separator between values is optional here.
	 */
	private static CssValue parseRgb(final CssTerm2 term) {
		CssTerm2 follow = term;
		// A term of type 23 is passed to toChannel as a percentage; for example 50 of that type
		// becomes 50 * 255 / 100 = 127.5 before rounding, while a plain 300 is clamped to 255.
		final int red = toChannel(follow.getFloatValue(), follow.getType() == 23);
		follow = follow.getNext();
		// skip an optional separator term
		if (follow.getType() == 0) {
			follow = follow.getNext();
		}
		final int green = toChannel(follow.getFloatValue(), follow.getType() == 23);
		follow = follow.getNext();
		if (follow.getType() == 0) {
			follow = follow.getNext();
		}
		final int blue = toChannel(follow.getFloatValue(), follow.getType() == 23);
		// Built without an alpha argument, unlike parseRgba, which passes an explicit alpha to
		// fromArgb.
		return ColorFactory.fromRgb(red, green, blue);
	}
	/**
	 * Unlike parseRgb, it always steps two terms between values, so it relies on exactly one
	 * separator term after each of the first three values.
	 */
	private static CssValue parseRgba(final CssTerm2 term) {
		CssTerm2 follow = term;
		final int red = toChannel(follow.getFloatValue(), follow.getType() == 23);
		follow = follow.getNext();
		follow = follow.getNext();
		final int green = toChannel(follow.getFloatValue(), follow.getType() == 23);
		follow = follow.getNext();
		follow = follow.getNext();
		final int blue = toChannel(follow.getFloatValue(), follow.getType() == 23);
		follow = follow.getNext();
		follow = follow.getNext();
		// Alpha arrives as a fraction and is scaled by 255 and rounded before toChannel clamps it;
		// 1.0 gives 255, 0.5 gives 127.5 rounded by TypeHelper.round, and 1.5 gives 382.5, which
		// clamps to 255.
		final int alpha = toChannel(TypeHelper.round(follow.getFloatValue() * 255.0f), follow.getType() == 23);
		return ColorFactory.fromArgb(alpha, red, green, blue);
	}
	/**
	 * Hue is read in degrees and divided by 360; saturation and lightness are divided by 100
	 * whatever the term type, so hsl(120, 100%, 50%) becomes h 0.3333, s 1.0, l 0.5 and comes out
	 * as red 0, green 255, blue 0.
	 */
	private static CssValue parseHsl(final CssTerm2 term) {
		CssTerm2 follow = term;
		final float h = follow.getFloatValue() / 360.0f;
		follow = follow.getNext();
		follow = follow.getNext();
		final float s = follow.getFloatValue() / 100.0f;
		follow = follow.getNext();
		follow = follow.getNext();
		final float l = follow.getFloatValue() / 100.0f;
		final Color2 rgb = hslToArgb(h, s, l, 1.0f);
		// With alpha fixed at 1.0, hslToArgb yields 255, so this branch returns the same
		// alpha-free form that parseRgb builds.
		if ((rgb.getAlpha() & 0xFF) == 0xFF) {
			return ColorFactory.fromRgb(rgb.getRed() & 0xFF, rgb.getGreen() & 0xFF, rgb.getBlue() & 0xFF);
		}
		return ColorFactory.fromArgb(rgb.getAlpha() & 0xFF, rgb.getRed() & 0xFF, rgb.getGreen() & 0xFF,
				rgb.getBlue() & 0xFF);
	}
	/**
	 * Same walk as parseHsl, with one separator skipped before a fourth term that carries alpha.
	 */
	private static CssValue parseHsla(final CssTerm2 term) {
		CssTerm2 follow = term;
		final float h = follow.getFloatValue() / 360.0f;
		follow = follow.getNext();
		follow = follow.getNext();
		final float s = follow.getFloatValue() / 100.0f;
		follow = follow.getNext();
		follow = follow.getNext();
		final float l = follow.getFloatValue() / 100.0f;
		follow = follow.getNext();
		follow = follow.getNext();
		// Alpha is taken as a 0 to 1 fraction without division; hslToArgb scales it by 255, so 0.5
		// becomes about 128 and the result goes through fromArgb.
		final float a = follow.getFloatValue();
		final Color2 rgb = hslToArgb(h, s, l, a);
		// Only a fully opaque result takes the alpha-free path; any lower alpha keeps its value
		// through fromArgb.
		if ((rgb.getAlpha() & 0xFF) == 0xFF) {
			return ColorFactory.fromRgb(rgb.getRed() & 0xFF, rgb.getGreen() & 0xFF, rgb.getBlue() & 0xFF);
		}
		return ColorFactory.fromArgb(rgb.getAlpha() & 0xFF, rgb.getRed() & 0xFF, rgb.getGreen() & 0xFF,
				rgb.getBlue() & 0xFF);
	}

	/**
	 * Plain numbers are clamped to 0..255 and rounded; percentages are clamped to 0..100 and then
	 * scaled, so -5 gives 0, 300 gives 255, and 20 as a percentage gives 51.
	 */
	private static int toChannel(final float value, final boolean isPercent) {
		if (!isPercent) {
			if (value < 0.0f) {
				return 0;
			}
			if (value > 255.0f) {
				return 255;
			}
			return TypeHelper.round(value);
		} else {
			// Negative percentages are raised to 0 first, then values over 100 are lowered to 100,
			// so the scaled result stays within 0..255.
			float finiteValue;
			if (value < 0.0f) {
				finiteValue = 0.0f;
			} else {
				finiteValue = value;
			}
			if (finiteValue > 100.0f) {
				finiteValue = 100.0f;
			}
			// Multiplying before dividing keeps whole percentages exact where possible; 100 gives
			// 25500 / 100 = 255.
			return TypeHelper.round(finiteValue * 255.0f / 100.0f);
		}
	}

	/**
	 * h, s and l are expected as fractions in 0..1. q is the upper bound of the channel range and
	 * p the lower, and each channel samples hueToRgb at the hue shifted by a third for red,
	 * unshifted for green and shifted back by a third for blue.
	 */
	private static Color2 hslToArgb(final float h, final float s, final float l, final float a) {
		// For l = 0.25 and s = 0.5, q = 0.25 * 1.5 = 0.375 and p = 0.5 - 0.375 = 0.125; for l =
		// 0.5 and s = 1.0, q = 1.0 and p = 0.0.
		final float q = (l < 0.5) ? (l * (1.0f + s)) : (l + s - s * l);
		final float p = 2.0f * l - q;
		// hueToRgb returns a value between p and q, so channels stay within 0..255 when s and l
		// lie in 0..1; the later & 0xFF keeps only the low eight bits of each channel.
		final int red = TypeHelper.round(hueToRgb(p, q, h + 0.33333334f) * 255.0f);
		final int green = TypeHelper.round(hueToRgb(p, q, h) * 255.0f);
		final int blue = TypeHelper.round(hueToRgb(p, q, h - 0.33333334f) * 255.0f);
		// Alpha is scaled from its fraction here, so callers pass 1.0 for opaque and never a
		// 0..255 value.
		return Color2.fromArgb(TypeHelper.round(a * 255.0f), red & 0xFF, green & 0xFF, blue & 0xFF);
	}

	/**
	 * Brings t back into 0..1 with a single step, which is enough for h in 0..1 shifted by a third
	 * either way, then returns one segment of a piecewise-linear ramp between p and q.
	 */
	private static float hueToRgb(final float p, final float q, float t) {
		if (t < 0.0f) {
			++t;
		}
		if (t > 1.0f) {
			--t;
		}
		// Below one sixth the value rises from p toward q; with p = 0, q = 1 and t = 0.1 it gives
		// 0 + 1 * 0.1 * 6 = 0.6.
		if (6.0f * t < 1.0f) {
			return p + (q - p) * t * 6.0f;
		}
		// Between one sixth and one half the channel sits at its maximum q.
		if (2.0f * t < 1.0f) {
			return q;
		}
		// Between one half and two thirds it falls back toward p; 0.6666667f is two thirds in
		// float, and at t = 0.6 with p = 0, q = 1 it gives (0.6666667 - 0.6) * 6, about 0.4.
		if (3.0f * t < 2.0f) {
			return p + (q - p) * (0.6666667f - t) * 6.0f;
		}
		// From two thirds up the channel stays at its minimum p; this is why red is 0 in the
		// hsl(120, 100%, 50%) example, where its shifted hue lands on two thirds.
		return p;
	}

	static {
		// Static blocks run in textual order at class initialisation, so this table is set before
		// any resolve call, even though it is written after the color maps.
		functionNames = new KeywordTable("rgba(", "hsl(", "hsla(");
	}
}
