/*
 * Turns CSS color terms into shared Token constants and resolves the "currentcolor" keyword
 * against the color property. parseColor branches on the term's numeric type code. Named colors
 * are looked up by lowercased name. Functional forms go to the rgb, rgba, hsl and hsla helpers,
 * which walk the term's operand chain one argument at a time. The HSL helpers convert through
 * hslToColor and hueToChannel into a Color2 and then emit an rgb or rgba token depending on the
 * resulting alpha. The two static name dictionaries and the function-name index are filled once in
 * the static initializer and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.css.internal.types.ColorValue;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * CSS color parser.
 */
public abstract class ColorParser2 extends ExpressionParser {

	/**
	 * Maps each lowercased color name to a token; parseColor uses it, through getNamedColors, only
	 * to decide whether an identifier is a known color, not to pick the returned value.
	 */
	private static final StringDictionary2<Token> namedColorsPrimary;
	/**
	 * Holds the same keys as the primary dictionary but supplies the token that parseColor
	 * actually returns for a named color identifier.
	 */
	private static final StringDictionary2<Token> namedColorsSecondary;
	/**
	 * Function names whose positions drive the switch in parseColor: 0 selects rgba, 1 selects
	 * hsl, 2 selects hsla; reordering the entries silently changes which parser runs.
	 */
	private static final NameIndex colorFunctionNames;

	static {
		// Keys are all lowercase because parseColor lowercases the identifier before lookup, so an
		// entry with an uppercase letter could never match.
		namedColorsPrimary = new StringDictionary2<Token>();
		namedColorsPrimary.put("aliceblue", CssValues.Constants.aliceblue);
		namedColorsPrimary.put("antiquewhite", CssValues.Constants.antiquewhite);
		namedColorsPrimary.put("aqua", CssValues.Constants.aqua);
		namedColorsPrimary.put("aquamarine", CssValues.Constants.aquamarine);
		namedColorsPrimary.put("azure", CssValues.Constants.azure);
		namedColorsPrimary.put("beige", CssValues.Constants.beige);
		namedColorsPrimary.put("bisque", CssValues.Constants.bisque);
		namedColorsPrimary.put("black", CssValues.Constants.black);
		namedColorsPrimary.put("blanchedalmond", CssValues.Constants.blanchedalmond);
		namedColorsPrimary.put("blue", CssValues.Constants.blue);
		namedColorsPrimary.put("blueviolet", CssValues.Constants.blueviolet);
		namedColorsPrimary.put("brown", CssValues.Constants.brown);
		namedColorsPrimary.put("burlywood", CssValues.Constants.burlywood);
		namedColorsPrimary.put("cadetblue", CssValues.Constants.cadetblue);
		namedColorsPrimary.put("chartreuse", CssValues.Constants.chartreuse);
		namedColorsPrimary.put("chocolate", CssValues.Constants.chocolate);
		namedColorsPrimary.put("coral", CssValues.Constants.coral);
		namedColorsPrimary.put("cornflowerblue", CssValues.Constants.cornflowerblue);
		namedColorsPrimary.put("cornsilk", CssValues.Constants.cornsilk);
		namedColorsPrimary.put("crimson", CssValues.Constants.crimson);
		namedColorsPrimary.put("cyan", CssValues.Constants.cyan);
		namedColorsPrimary.put("darkblue", CssValues.Constants.darkblue);
		namedColorsPrimary.put("darkcyan", CssValues.Constants.darkcyan);
		namedColorsPrimary.put("darkgoldenrod", CssValues.Constants.darkgoldenrod);
		namedColorsPrimary.put("darkgray", CssValues.Constants.darkgray);
		namedColorsPrimary.put("darkgreen", CssValues.Constants.darkgreen);
		namedColorsPrimary.put("darkgrey", CssValues.Constants.darkgrey);
		namedColorsPrimary.put("darkkhaki", CssValues.Constants.darkkhaki);
		namedColorsPrimary.put("darkmagenta", CssValues.Constants.darkmagenta);
		namedColorsPrimary.put("darkolivegreen", CssValues.Constants.darkolivegreen);
		namedColorsPrimary.put("darkorange", CssValues.Constants.darkorange);
		namedColorsPrimary.put("darkorchid", CssValues.Constants.darkorchid);
		namedColorsPrimary.put("darkred", CssValues.Constants.darkred);
		namedColorsPrimary.put("darksalmon", CssValues.Constants.darksalmon);
		namedColorsPrimary.put("darkseagreen", CssValues.Constants.darkseagreen);
		namedColorsPrimary.put("darkslateblue", CssValues.Constants.darkslateblue);
		namedColorsPrimary.put("darkslategray", CssValues.Constants.darkslategray);
		namedColorsPrimary.put("darkslategrey", CssValues.Constants.darkslategrey);
		namedColorsPrimary.put("darkturquoise", CssValues.Constants.darkturquoise);
		namedColorsPrimary.put("darkviolet", CssValues.Constants.darkviolet);
		namedColorsPrimary.put("deeppink", CssValues.Constants.deeppink);
		namedColorsPrimary.put("deepskyblue", CssValues.Constants.deepskyblue);
		namedColorsPrimary.put("dimgray", CssValues.Constants.dimgray);
		namedColorsPrimary.put("dimgrey", CssValues.Constants.dimgrey);
		namedColorsPrimary.put("dodgerblue", CssValues.Constants.dodgerblue);
		namedColorsPrimary.put("firebrick", CssValues.Constants.firebrick);
		namedColorsPrimary.put("floralwhite", CssValues.Constants.floralwhite);
		namedColorsPrimary.put("forestgreen", CssValues.Constants.forestgreen);
		namedColorsPrimary.put("fuchsia", CssValues.Constants.fuchsia);
		namedColorsPrimary.put("gainsboro", CssValues.Constants.gainsboro);
		namedColorsPrimary.put("ghostwhite", CssValues.Constants.ghostwhite);
		namedColorsPrimary.put("gold", CssValues.Constants.gold);
		namedColorsPrimary.put("goldenrod", CssValues.Constants.goldenrod);
		namedColorsPrimary.put("gray", CssValues.Constants.gray);
		namedColorsPrimary.put("green", CssValues.Constants.green);
		namedColorsPrimary.put("greenyellow", CssValues.Constants.greenyellow);
		namedColorsPrimary.put("grey", CssValues.Constants.grey);
		namedColorsPrimary.put("honeydew", CssValues.Constants.honeydew);
		namedColorsPrimary.put("hotpink", CssValues.Constants.hotpink);
		namedColorsPrimary.put("indianred", CssValues.Constants.indianred);
		namedColorsPrimary.put("indigo", CssValues.Constants.indigo);
		namedColorsPrimary.put("ivory", CssValues.Constants.ivory);
		namedColorsPrimary.put("khaki", CssValues.Constants.khaki);
		namedColorsPrimary.put("lavender", CssValues.Constants.lavender);
		namedColorsPrimary.put("lavenderblush", CssValues.Constants.lavenderblush);
		namedColorsPrimary.put("lawngreen", CssValues.Constants.lawngreen);
		namedColorsPrimary.put("lemonchiffon", CssValues.Constants.lemonchiffon);
		namedColorsPrimary.put("lightblue", CssValues.Constants.lightblue);
		namedColorsPrimary.put("lightcoral", CssValues.Constants.lightcoral);
		namedColorsPrimary.put("lightcyan", CssValues.Constants.lightcyan);
		namedColorsPrimary.put("lightgoldenrodyellow", CssValues.Constants.lightgoldenrodyellow);
		namedColorsPrimary.put("lightgray", CssValues.Constants.lightgray);
		namedColorsPrimary.put("lightgreen", CssValues.Constants.lightgreen);
		namedColorsPrimary.put("lightgrey", CssValues.Constants.lightgrey);
		namedColorsPrimary.put("lightpink", CssValues.Constants.lightpink);
		namedColorsPrimary.put("lightsalmon", CssValues.Constants.lightsalmon);
		namedColorsPrimary.put("lightseagreen", CssValues.Constants.lightseagreen);
		namedColorsPrimary.put("lightskyblue", CssValues.Constants.lightskyblue);
		namedColorsPrimary.put("lightslategray", CssValues.Constants.lightslategray);
		namedColorsPrimary.put("lightslategrey", CssValues.Constants.lightslategrey);
		namedColorsPrimary.put("lightsteelblue", CssValues.Constants.lightsteelblue);
		namedColorsPrimary.put("lightyellow", CssValues.Constants.lightyellow);
		namedColorsPrimary.put("lime", CssValues.Constants.lime);
		namedColorsPrimary.put("limegreen", CssValues.Constants.limegreen);
		namedColorsPrimary.put("linen", CssValues.Constants.linen);
		namedColorsPrimary.put("magenta", CssValues.Constants.magenta);
		namedColorsPrimary.put("maroon", CssValues.Constants.maroon);
		namedColorsPrimary.put("mediumaquamarine", CssValues.Constants.mediumaquamarine);
		namedColorsPrimary.put("mediumblue", CssValues.Constants.mediumblue);
		namedColorsPrimary.put("mediumorchid", CssValues.Constants.mediumorchid);
		namedColorsPrimary.put("mediumpurple", CssValues.Constants.mediumpurple);
		namedColorsPrimary.put("mediumseagreen", CssValues.Constants.mediumseagreen);
		namedColorsPrimary.put("mediumslateblue", CssValues.Constants.mediumslateblue);
		namedColorsPrimary.put("mediumspringgreen", CssValues.Constants.mediumspringgreen);
		namedColorsPrimary.put("mediumturquoise", CssValues.Constants.mediumturquoise);
		namedColorsPrimary.put("mediumvioletred", CssValues.Constants.mediumvioletred);
		namedColorsPrimary.put("midnightblue", CssValues.Constants.midnightblue);
		namedColorsPrimary.put("mintcream", CssValues.Constants.mintcream);
		namedColorsPrimary.put("mistyrose", CssValues.Constants.mistyrose);
		namedColorsPrimary.put("moccasin", CssValues.Constants.moccasin);
		namedColorsPrimary.put("navajowhite", CssValues.Constants.navajowhite);
		namedColorsPrimary.put("navy", CssValues.Constants.navy);
		namedColorsPrimary.put("oldlace", CssValues.Constants.oldlace);
		namedColorsPrimary.put("olive", CssValues.Constants.olive);
		namedColorsPrimary.put("olivedrab", CssValues.Constants.olivedrab);
		namedColorsPrimary.put("orange", CssValues.Constants.orange);
		namedColorsPrimary.put("orangered", CssValues.Constants.orangered);
		namedColorsPrimary.put("orchid", CssValues.Constants.orchid);
		namedColorsPrimary.put("palegoldenrod", CssValues.Constants.palegoldenrod);
		namedColorsPrimary.put("palegreen", CssValues.Constants.palegreen);
		namedColorsPrimary.put("paleturquoise", CssValues.Constants.paleturquoise);
		namedColorsPrimary.put("palevioletred", CssValues.Constants.palevioletred);
		namedColorsPrimary.put("papayawhip", CssValues.Constants.papayawhip);
		namedColorsPrimary.put("peachpuff", CssValues.Constants.peachpuff);
		namedColorsPrimary.put("peru", CssValues.Constants.peru);
		namedColorsPrimary.put("pink", CssValues.Constants.pink);
		namedColorsPrimary.put("plum", CssValues.Constants.plum);
		namedColorsPrimary.put("powderblue", CssValues.Constants.powderblue);
		namedColorsPrimary.put("purple", CssValues.Constants.purple);
		namedColorsPrimary.put("red", CssValues.Constants.red);
		namedColorsPrimary.put("rosybrown", CssValues.Constants.rosybrown);
		namedColorsPrimary.put("royalblue", CssValues.Constants.royalblue);
		namedColorsPrimary.put("saddlebrown", CssValues.Constants.saddlebrown);
		namedColorsPrimary.put("salmon", CssValues.Constants.salmon);
		namedColorsPrimary.put("sandybrown", CssValues.Constants.sandybrown);
		namedColorsPrimary.put("seagreen", CssValues.Constants.seagreen);
		namedColorsPrimary.put("seashell", CssValues.Constants.seashell);
		namedColorsPrimary.put("sienna", CssValues.Constants.sienna);
		namedColorsPrimary.put("silver", CssValues.Constants.silver);
		namedColorsPrimary.put("skyblue", CssValues.Constants.skyblue);
		namedColorsPrimary.put("slateblue", CssValues.Constants.slateblue);
		namedColorsPrimary.put("slategray", CssValues.Constants.slategray);
		namedColorsPrimary.put("slategrey", CssValues.Constants.slategrey);
		namedColorsPrimary.put("snow", CssValues.Constants.snow);
		namedColorsPrimary.put("springgreen", CssValues.Constants.springgreen);
		namedColorsPrimary.put("steelblue", CssValues.Constants.steelblue);
		namedColorsPrimary.put("tan", CssValues.Constants.tan);
		namedColorsPrimary.put("teal", CssValues.Constants.teal);
		namedColorsPrimary.put("thistle", CssValues.Constants.thistle);
		namedColorsPrimary.put("tomato", CssValues.Constants.tomato);
		namedColorsPrimary.put("turquoise", CssValues.Constants.turquoise);
		namedColorsPrimary.put("violet", CssValues.Constants.violet);
		namedColorsPrimary.put("wheat", CssValues.Constants.wheat);
		namedColorsPrimary.put("white", CssValues.Constants.white);
		namedColorsPrimary.put("whitesmoke", CssValues.Constants.whitesmoke);
		namedColorsPrimary.put("yellow", CssValues.Constants.yellow);
		namedColorsPrimary.put("yellowgreen", CssValues.Constants.yellowgreen);
		// "transparent" is stored with the other names, so it passes the named-color membership
		// test and never reaches the keyword checks in parseColor.
		namedColorsPrimary.put("transparent", CssValues.Constants.transparentKeyword);
		// The remaining entries are system color keywords, mapped the same way as the plain color
		// names.
		namedColorsPrimary.put("activeborder", CssValues.Constants.activeborder);
		namedColorsPrimary.put("activecaption", CssValues.Constants.activecaption);
		namedColorsPrimary.put("appworkspace", CssValues.Constants.appworkspace);
		namedColorsPrimary.put("background", CssValues.Constants.background);
		namedColorsPrimary.put("buttonface", CssValues.Constants.buttonface);
		namedColorsPrimary.put("buttonhighlight", CssValues.Constants.buttonhighlight);
		namedColorsPrimary.put("buttonshadow", CssValues.Constants.buttonshadow);
		namedColorsPrimary.put("buttontext", CssValues.Constants.buttontext);
		namedColorsPrimary.put("captiontext", CssValues.Constants.captiontext);
		namedColorsPrimary.put("graytext", CssValues.Constants.graytext);
		namedColorsPrimary.put("highlight", CssValues.Constants.highlight);
		namedColorsPrimary.put("highlighttext", CssValues.Constants.highlighttext);
		namedColorsPrimary.put("inactiveborder", CssValues.Constants.inactiveborder);
		namedColorsPrimary.put("inactivecaption", CssValues.Constants.inactivecaption);
		namedColorsPrimary.put("inactivecaptiontext", CssValues.Constants.inactivecaptiontext);
		namedColorsPrimary.put("infobackground", CssValues.Constants.infobackground);
		namedColorsPrimary.put("infotext", CssValues.Constants.infotext);
		namedColorsPrimary.put("menu", CssValues.Constants.menu);
		namedColorsPrimary.put("menutext", CssValues.Constants.menutext);
		namedColorsPrimary.put("scrollbar", CssValues.Constants.scrollbar);
		namedColorsPrimary.put("threeddarkshadow", CssValues.Constants.threeddarkshadow);
		namedColorsPrimary.put("threedface", CssValues.Constants.threedface);
		namedColorsPrimary.put("threedhighlight", CssValues.Constants.threedhighlight);
		namedColorsPrimary.put("threedlightshadow", CssValues.Constants.threedlightshadow);
		namedColorsPrimary.put("threedshadow", CssValues.Constants.threedshadow);
		namedColorsPrimary.put("window", CssValues.Constants.window);
		namedColorsPrimary.put("windowframe", CssValues.Constants.windowframe);
		namedColorsPrimary.put("windowtext", CssValues.Constants.windowtext);

		// Every key here must also exist in the primary dictionary and the reverse: parseColor
		// tests membership on the primary one and then reads this one, so a name present only in
		// the primary dictionary would make parseColor return null.
		namedColorsSecondary = new StringDictionary2<Token>();
		namedColorsSecondary.put("aliceblue", CssValues.Constants.aliceblueSecondary);
		namedColorsSecondary.put("antiquewhite", CssValues.Constants.antiquewhiteSecondary);
		namedColorsSecondary.put("aqua", CssValues.Constants.aquaSecondary);
		namedColorsSecondary.put("aquamarine", CssValues.Constants.aquamarineSecondary);
		namedColorsSecondary.put("azure", CssValues.Constants.azureSecondary);
		namedColorsSecondary.put("beige", CssValues.Constants.beigeSecondary);
		namedColorsSecondary.put("bisque", CssValues.Constants.bisqueSecondary);
		namedColorsSecondary.put("black", CssValues.Constants.blackSecondary);
		namedColorsSecondary.put("blanchedalmond", CssValues.Constants.blanchedalmondSecondary);
		namedColorsSecondary.put("blue", CssValues.Constants.blueSecondary);
		namedColorsSecondary.put("blueviolet", CssValues.Constants.bluevioletSecondary);
		namedColorsSecondary.put("brown", CssValues.Constants.brownSecondary);
		namedColorsSecondary.put("burlywood", CssValues.Constants.burlywoodSecondary);
		namedColorsSecondary.put("cadetblue", CssValues.Constants.cadetblueSecondary);
		namedColorsSecondary.put("chartreuse", CssValues.Constants.chartreuseSecondary);
		namedColorsSecondary.put("chocolate", CssValues.Constants.chocolateSecondary);
		namedColorsSecondary.put("coral", CssValues.Constants.coralSecondary);
		namedColorsSecondary.put("cornflowerblue", CssValues.Constants.cornflowerblueSecondary);
		namedColorsSecondary.put("cornsilk", CssValues.Constants.cornsilkSecondary);
		namedColorsSecondary.put("crimson", CssValues.Constants.crimsonSecondary);
		namedColorsSecondary.put("cyan", CssValues.Constants.cyanSecondary);
		namedColorsSecondary.put("darkblue", CssValues.Constants.darkblueSecondary);
		namedColorsSecondary.put("darkcyan", CssValues.Constants.darkcyanSecondary);
		namedColorsSecondary.put("darkgoldenrod", CssValues.Constants.darkgoldenrodSecondary);
		namedColorsSecondary.put("darkgray", CssValues.Constants.darkgraySecondary);
		namedColorsSecondary.put("darkgreen", CssValues.Constants.darkgreenSecondary);
		namedColorsSecondary.put("darkgrey", CssValues.Constants.darkgreySecondary);
		namedColorsSecondary.put("darkkhaki", CssValues.Constants.darkkhakiSecondary);
		namedColorsSecondary.put("darkmagenta", CssValues.Constants.darkmagentaSecondary);
		namedColorsSecondary.put("darkolivegreen", CssValues.Constants.darkolivegreenSecondary);
		namedColorsSecondary.put("darkorange", CssValues.Constants.darkorangeSecondary);
		namedColorsSecondary.put("darkorchid", CssValues.Constants.darkorchidSecondary);
		namedColorsSecondary.put("darkred", CssValues.Constants.darkredSecondary);
		namedColorsSecondary.put("darksalmon", CssValues.Constants.darksalmonSecondary);
		namedColorsSecondary.put("darkseagreen", CssValues.Constants.darkseagreenSecondary);
		namedColorsSecondary.put("darkslateblue", CssValues.Constants.darkslateblueSecondary);
		namedColorsSecondary.put("darkslategray", CssValues.Constants.darkslategraySecondary);
		namedColorsSecondary.put("darkslategrey", CssValues.Constants.darkslategreySecondary);
		namedColorsSecondary.put("darkturquoise", CssValues.Constants.darkturquoiseSecondary);
		namedColorsSecondary.put("darkviolet", CssValues.Constants.darkvioletSecondary);
		namedColorsSecondary.put("deeppink", CssValues.Constants.deeppinkSecondary);
		namedColorsSecondary.put("deepskyblue", CssValues.Constants.deepskyblueSecondary);
		namedColorsSecondary.put("dimgray", CssValues.Constants.dimgraySecondary);
		namedColorsSecondary.put("dimgrey", CssValues.Constants.dimgreySecondary);
		namedColorsSecondary.put("dodgerblue", CssValues.Constants.dodgerblueSecondary);
		namedColorsSecondary.put("firebrick", CssValues.Constants.firebrickSecondary);
		namedColorsSecondary.put("floralwhite", CssValues.Constants.floralwhiteSecondary);
		namedColorsSecondary.put("forestgreen", CssValues.Constants.forestgreenSecondary);
		namedColorsSecondary.put("fuchsia", CssValues.Constants.fuchsiaSecondary);
		namedColorsSecondary.put("gainsboro", CssValues.Constants.gainsboroSecondary);
		namedColorsSecondary.put("ghostwhite", CssValues.Constants.ghostwhiteSecondary);
		namedColorsSecondary.put("gold", CssValues.Constants.goldSecondary);
		namedColorsSecondary.put("goldenrod", CssValues.Constants.goldenrodSecondary);
		namedColorsSecondary.put("gray", CssValues.Constants.graySecondary);
		namedColorsSecondary.put("green", CssValues.Constants.greenSecondary);
		namedColorsSecondary.put("greenyellow", CssValues.Constants.greenyellowSecondary);
		namedColorsSecondary.put("grey", CssValues.Constants.greySecondary);
		namedColorsSecondary.put("honeydew", CssValues.Constants.honeydewSecondary);
		namedColorsSecondary.put("hotpink", CssValues.Constants.hotpinkSecondary);
		namedColorsSecondary.put("indianred", CssValues.Constants.indianredSecondary);
		namedColorsSecondary.put("indigo", CssValues.Constants.indigoSecondary);
		namedColorsSecondary.put("ivory", CssValues.Constants.ivorySecondary);
		namedColorsSecondary.put("khaki", CssValues.Constants.khakiSecondary);
		namedColorsSecondary.put("lavender", CssValues.Constants.lavenderSecondary);
		namedColorsSecondary.put("lavenderblush", CssValues.Constants.lavenderblushSecondary);
		namedColorsSecondary.put("lawngreen", CssValues.Constants.lawngreenSecondary);
		namedColorsSecondary.put("lemonchiffon", CssValues.Constants.lemonchiffonSecondary);
		namedColorsSecondary.put("lightblue", CssValues.Constants.lightblueSecondary);
		namedColorsSecondary.put("lightcoral", CssValues.Constants.lightcoralSecondary);
		namedColorsSecondary.put("lightcyan", CssValues.Constants.lightcyanSecondary);
		namedColorsSecondary.put("lightgoldenrodyellow", CssValues.Constants.lightgoldenrodyellowSecondary);
		namedColorsSecondary.put("lightgray", CssValues.Constants.lightgraySecondary);
		namedColorsSecondary.put("lightgreen", CssValues.Constants.lightgreenSecondary);
		namedColorsSecondary.put("lightgrey", CssValues.Constants.lightgreySecondary);
		namedColorsSecondary.put("lightpink", CssValues.Constants.lightpinkSecondary);
		namedColorsSecondary.put("lightsalmon", CssValues.Constants.lightsalmonSecondary);
		namedColorsSecondary.put("lightseagreen", CssValues.Constants.lightseagreenSecondary);
		namedColorsSecondary.put("lightskyblue", CssValues.Constants.lightskyblueSecondary);
		namedColorsSecondary.put("lightslategray", CssValues.Constants.lightslategraySecondary);
		namedColorsSecondary.put("lightslategrey", CssValues.Constants.lightslategreySecondary);
		namedColorsSecondary.put("lightsteelblue", CssValues.Constants.lightsteelblueSecondary);
		namedColorsSecondary.put("lightyellow", CssValues.Constants.lightyellowSecondary);
		namedColorsSecondary.put("lime", CssValues.Constants.limeSecondary);
		namedColorsSecondary.put("limegreen", CssValues.Constants.limegreenSecondary);
		namedColorsSecondary.put("linen", CssValues.Constants.linenSecondary);
		namedColorsSecondary.put("magenta", CssValues.Constants.magentaSecondary);
		namedColorsSecondary.put("maroon", CssValues.Constants.maroonSecondary);
		namedColorsSecondary.put("mediumaquamarine", CssValues.Constants.mediumaquamarineSecondary);
		namedColorsSecondary.put("mediumblue", CssValues.Constants.mediumblueSecondary);
		namedColorsSecondary.put("mediumorchid", CssValues.Constants.mediumorchidSecondary);
		namedColorsSecondary.put("mediumpurple", CssValues.Constants.mediumpurpleSecondary);
		namedColorsSecondary.put("mediumseagreen", CssValues.Constants.mediumseagreenSecondary);
		namedColorsSecondary.put("mediumslateblue", CssValues.Constants.mediumslateblueSecondary);
		namedColorsSecondary.put("mediumspringgreen", CssValues.Constants.mediumspringgreenSecondary);
		namedColorsSecondary.put("mediumturquoise", CssValues.Constants.mediumturquoiseSecondary);
		namedColorsSecondary.put("mediumvioletred", CssValues.Constants.mediumvioletredSecondary);
		namedColorsSecondary.put("midnightblue", CssValues.Constants.midnightblueSecondary);
		namedColorsSecondary.put("mintcream", CssValues.Constants.mintcreamSecondary);
		namedColorsSecondary.put("mistyrose", CssValues.Constants.mistyroseSecondary);
		namedColorsSecondary.put("moccasin", CssValues.Constants.moccasinSecondary);
		namedColorsSecondary.put("navajowhite", CssValues.Constants.navajowhiteSecondary);
		namedColorsSecondary.put("navy", CssValues.Constants.navySecondary);
		namedColorsSecondary.put("oldlace", CssValues.Constants.oldlaceSecondary);
		namedColorsSecondary.put("olive", CssValues.Constants.oliveSecondary);
		namedColorsSecondary.put("olivedrab", CssValues.Constants.olivedrabSecondary);
		namedColorsSecondary.put("orange", CssValues.Constants.orangeSecondary);
		namedColorsSecondary.put("orangered", CssValues.Constants.orangeredSecondary);
		namedColorsSecondary.put("orchid", CssValues.Constants.orchidSecondary);
		namedColorsSecondary.put("palegoldenrod", CssValues.Constants.palegoldenrodSecondary);
		namedColorsSecondary.put("palegreen", CssValues.Constants.palegreenSecondary);
		namedColorsSecondary.put("paleturquoise", CssValues.Constants.paleturquoiseSecondary);
		namedColorsSecondary.put("palevioletred", CssValues.Constants.palevioletredSecondary);
		namedColorsSecondary.put("papayawhip", CssValues.Constants.papayawhipSecondary);
		namedColorsSecondary.put("peachpuff", CssValues.Constants.peachpuffSecondary);
		namedColorsSecondary.put("peru", CssValues.Constants.peruSecondary);
		namedColorsSecondary.put("pink", CssValues.Constants.pinkSecondary);
		namedColorsSecondary.put("plum", CssValues.Constants.plumSecondary);
		namedColorsSecondary.put("powderblue", CssValues.Constants.powderblueSecondary);
		namedColorsSecondary.put("purple", CssValues.Constants.purpleSecondary);
		namedColorsSecondary.put("red", CssValues.Constants.redSecondary);
		namedColorsSecondary.put("rosybrown", CssValues.Constants.rosybrownSecondary);
		namedColorsSecondary.put("royalblue", CssValues.Constants.royalblueSecondary);
		namedColorsSecondary.put("saddlebrown", CssValues.Constants.saddlebrownSecondary);
		namedColorsSecondary.put("salmon", CssValues.Constants.salmonSecondary);
		namedColorsSecondary.put("sandybrown", CssValues.Constants.sandybrownSecondary);
		namedColorsSecondary.put("seagreen", CssValues.Constants.seagreenSecondary);
		namedColorsSecondary.put("seashell", CssValues.Constants.seashellSecondary);
		namedColorsSecondary.put("sienna", CssValues.Constants.siennaSecondary);
		namedColorsSecondary.put("silver", CssValues.Constants.silverSecondary);
		namedColorsSecondary.put("skyblue", CssValues.Constants.skyblueSecondary);
		namedColorsSecondary.put("slateblue", CssValues.Constants.slateblueSecondary);
		namedColorsSecondary.put("slategray", CssValues.Constants.slategraySecondary);
		namedColorsSecondary.put("slategrey", CssValues.Constants.slategreySecondary);
		namedColorsSecondary.put("snow", CssValues.Constants.snowSecondary);
		namedColorsSecondary.put("springgreen", CssValues.Constants.springgreenSecondary);
		namedColorsSecondary.put("steelblue", CssValues.Constants.steelblueSecondary);
		namedColorsSecondary.put("tan", CssValues.Constants.tanSecondary);
		namedColorsSecondary.put("teal", CssValues.Constants.tealSecondary);
		namedColorsSecondary.put("thistle", CssValues.Constants.thistleSecondary);
		namedColorsSecondary.put("tomato", CssValues.Constants.tomatoSecondary);
		namedColorsSecondary.put("turquoise", CssValues.Constants.turquoiseSecondary);
		namedColorsSecondary.put("violet", CssValues.Constants.violetSecondary);
		namedColorsSecondary.put("wheat", CssValues.Constants.wheatSecondary);
		namedColorsSecondary.put("white", CssValues.Constants.whiteSecondary);
		namedColorsSecondary.put("whitesmoke", CssValues.Constants.whitesmokeSecondary);
		namedColorsSecondary.put("yellow", CssValues.Constants.yellowSecondary);
		namedColorsSecondary.put("yellowgreen", CssValues.Constants.yellowgreenSecondary);
		// Paired with the transparent entry of the primary dictionary, so the returned token for
		// "transparent" comes from this keyword constant.
		namedColorsSecondary.put("transparent", CssValues.Constants.transparentKeywordSecondary);
		namedColorsSecondary.put("activeborder", CssValues.Constants.activeborderSecondary);
		namedColorsSecondary.put("activecaption", CssValues.Constants.activecaptionSecondary);
		namedColorsSecondary.put("appworkspace", CssValues.Constants.appworkspaceSecondary);
		namedColorsSecondary.put("background", CssValues.Constants.backgroundSecondary);
		namedColorsSecondary.put("buttonface", CssValues.Constants.buttonfaceSecondary);
		namedColorsSecondary.put("buttonhighlight", CssValues.Constants.buttonhighlightSecondary);
		namedColorsSecondary.put("buttonshadow", CssValues.Constants.buttonshadowSecondary);
		namedColorsSecondary.put("buttontext", CssValues.Constants.buttontextSecondary);
		namedColorsSecondary.put("captiontext", CssValues.Constants.captiontextSecondary);
		namedColorsSecondary.put("graytext", CssValues.Constants.graytextSecondary);
		namedColorsSecondary.put("highlight", CssValues.Constants.highlightSecondary);
		namedColorsSecondary.put("highlighttext", CssValues.Constants.highlighttextSecondary);
		namedColorsSecondary.put("inactiveborder", CssValues.Constants.inactiveborderSecondary);
		namedColorsSecondary.put("inactivecaption", CssValues.Constants.inactivecaptionSecondary);
		namedColorsSecondary.put("inactivecaptiontext", CssValues.Constants.inactivecaptiontextSecondary);
		namedColorsSecondary.put("infobackground", CssValues.Constants.infobackgroundSecondary);
		namedColorsSecondary.put("infotext", CssValues.Constants.infotextSecondary);
		namedColorsSecondary.put("menu", CssValues.Constants.menuSecondary);
		namedColorsSecondary.put("menutext", CssValues.Constants.menutextSecondary);
		namedColorsSecondary.put("scrollbar", CssValues.Constants.scrollbarSecondary);
		namedColorsSecondary.put("threeddarkshadow", CssValues.Constants.threeddarkshadowSecondary);
		namedColorsSecondary.put("threedface", CssValues.Constants.threedfaceSecondary);
		namedColorsSecondary.put("threedhighlight", CssValues.Constants.threedhighlightSecondary);
		namedColorsSecondary.put("threedlightshadow", CssValues.Constants.threedlightshadowSecondary);
		namedColorsSecondary.put("threedshadow", CssValues.Constants.threedshadowSecondary);
		namedColorsSecondary.put("window", CssValues.Constants.windowSecondary);
		namedColorsSecondary.put("windowframe", CssValues.Constants.windowframeSecondary);
		namedColorsSecondary.put("windowtext", CssValues.Constants.windowtextSecondary);

		// Each entry ends with an opening parenthesis, so a lookup matches only when the
		// lowercased function identifier carries that same trailing parenthesis; "rgb(" is absent
		// because plain rgb arrives as its own term type.
		colorFunctionNames = new NameIndex("rgba(", "hsl(", "hsla(");
	}

	/**
	 * The named Colors.
	 */
	@Override
	public StringDictionary2<Token> getNamedColors() {
		// Returns the static dictionary itself rather than a copy, so it is the same object for
		// every instance and for every caller.
		return namedColorsPrimary;
	}

	/**
	 * Parses the color produced by the given Term.
	 * 
	 * @param term
	 *          The term to parse the color for.
	 * @param resolver
	 *          The style resolver.
	 * @return The color value; a term that is no color throws.
	 */
	@Override
	public Token parseColor(CssTerm term, StyleResolver resolver) {
		// Assigned in every branch that does not throw, so the single return at the end always
		// hands back a value from one of the cases below.
		Token result;
		// Type codes used here: 12 is inherit, 35 an identifier, 41 a function and 27 an rgb
		// color; any other code throws.
		switch (term.getType()) {
		case 12: // inherit
			result = CssValues.Constants.inheritKeyword;
			break;
		case 35: // identifier
			// Lowercasing with the invariant culture makes "Navy", "NAVY" and "navy" all resolve
			// to the same entry.
			String identifier = StringHelper.toLowerInvariant(term.getStringValue());
			// Membership goes through the overridable getNamedColors while the value comes from
			// the secondary dictionary; for "Navy" the lowercased key "navy" is found in the
			// primary map and the navy token of the secondary map is returned.
			if (getNamedColors().get(identifier) != null) {
				result = namedColorsSecondary.get(identifier);
			} else if ("none".equals(identifier)) {
				result = CssValues.Constants.noneKeyword;
			} else if ("currentcolor".equals(identifier)) {
				result = CssValues.Constants.currentcolorKeyword;
			} else if ("initial".equals(identifier)) {
				result = CssValues.Constants.initialKeyword;
			} else {
				// The error carries the original string, not the lowercased identifier.
				throw invalidTerm(term.getStringValue());
			}
			break;
		case 41: // function
			// The function identifier is lowercased before lookup, so "HSLA(" and "hsla(" select
			// the same case; any name outside the index falls to the default branch.
			switch (colorFunctionNames.indexOf(StringHelper.toLowerInvariant(term.getIdentifier()))) {
			case 0:
				// The second operand is the first argument term; each helper then follows
				// getOperand links through the remaining arguments.
				result = parseRgba(term.getSecondOperand());
				break;
			case 1:
				result = parseHsl(term.getSecondOperand());
				break;
			case 2:
				result = parseHsla(term.getSecondOperand());
				break;
			default:
				// The error reports the function term's type code, not its name.
				throw invalidTermType(term.getType());
			}
			break;
		case 27: // rgb color
			// A type-27 term gets three channels and no alpha.
			result = parseRgb(term.getSecondOperand());
			break;
		default:
			// Covers every term type not listed above, including numbers and strings.
			throw invalidTermType(term.getType());

		}
		return result;
	}

	/**
	 * Resolves the color for the provided values and property name.
	 * <p>
	 * A "currentcolor" value is computed from the color property; for the color property itself it is computed on the element taken
	 * as an {@link Element2}.
	 * 
	 * @param element
	 *          The element to resolve the color for.
	 * @param resolver
	 *          StyleResolver
	 * @param propertyName
	 *          The name of the property.
	 * @param container
	 *          The style declarations, passed on to the base implementation.
	 * @param value
	 *          The source value to resolve.
	 * @param index
	 *          The index of the property to resolve.
	 * @return The resolved token value.
	 */
	@Override
	public Token resolveInheritedColor(ContainerAccess element, StyleResolver resolver, String propertyName, StyleDeclarations
			container, Token value, int index) {
		// Identity comparison: it works because parseColor hands out the single shared
		// currentcolor constant rather than a new token.
		if (CssValues.Constants.currentcolorKeyword == value) {
			// 72: index of the color property
			int colorIndex = resolver.getIndexByElement(72);

			// When the property being resolved is the color property itself, the value is computed
			// on the element returned by createPseudoElement instead of on the given element.
			if (index == colorIndex) {
				element = StyleResolver.createPseudoElement(TypeHelper.asType(element, Element2.class));

				// If createPseudoElement yields null, the base class default value is returned and
				// nothing is computed.
				if (element == null) {
					return getDefaultValue();
				}

				// Looks up the computed value at the color index, while the property name passed
				// along stays the caller's own.
				return resolver.computeValue(element, propertyName, colorIndex);
			}

			// For any other property, currentcolor becomes the computed color of the same element;
			// for example, a border color of currentcolor takes the element's computed color
			// value.
			return resolver.computeValue(element, propertyName, colorIndex);
		}

		// Every value other than currentcolor, including inherit, is left to the base
		// implementation.
		return super.resolveInheritedColor(element, resolver, propertyName, container, value, index);
	}

	/**
	 * Reads three channels from the argument chain; type 23 marks a percentage, and a comma term
	 * (type 0) between arguments is skipped when present, so both comma- and space-separated forms
	 * parse. For rgb(255, 50%, 0) the channels come out as 255, about 127 and 0.
	 */
	private static Token parseRgb(CssTerm term) {
		int r, g, b;

		// term type 23 marks a percentage, type 0 a comma separator
		r = clampChannel(term.getFloatValue(), (term.getType() == 23));
		// Moves past the red argument; the next term is either a comma or the green value itself.
		term = term.getOperand();
		if (term.getType() == 0) {
			term = term.getOperand();
		}

		// Green is read after any separator has been skipped, so the term here is expected to be a
		// number or a percentage.
		g = clampChannel(term.getFloatValue(), (term.getType() == 23));
		term = term.getOperand();
		if (term.getType() == 0) {
			term = term.getOperand();
		}

		// Blue is the last argument read; any further terms in the chain are ignored.
		b = clampChannel(term.getFloatValue(), (term.getType() == 23));

		// Builds an opaque color token from the three clamped channels.
		return ColorValue.rgb(r, g, b);
	}

	/**
	 * Unlike parseRgb, this always steps two operands between arguments, so it requires exactly
	 * one separator term after each of the first three values.
	 */
	private static Token parseRgba(CssTerm term) {
		int a, r, g, b;

		r = clampChannel(term.getFloatValue(), (term.getType() == 23));
		// Two getOperand calls skip the red value and the separator that follows it.
		term = term.getOperand().getOperand();

		g = clampChannel(term.getFloatValue(), (term.getType() == 23));
		// Same two-step advance past green and its separator.
		term = term.getOperand().getOperand();

		b = clampChannel(term.getFloatValue(), (term.getType() == 23));
		// Leaves the term on the fourth argument, the alpha value.
		term = term.getOperand().getOperand();

		// Alpha is given as a fraction and scaled to 0..255 before clamping: 0.5 becomes 127.5,
		// which TypeHelper.toInt converts before clampChannel bounds it.
		a = clampChannel(TypeHelper.toInt(term.getFloatValue() * 0xFF, 13), (term.getType() == 23));
		// Alpha comes first in the argument order of ColorValue.rgba, ahead of red, green and
		// blue.
		return ColorValue.rgba(a, r, g, b);
	}

	/**
	 * Converts hsl(h, s%, l%) with full opacity; arguments are separated by one skipped term each,
	 * as in parseRgba.
	 */
	private static Token parseHsl(CssTerm term) {
		// Divides the hue in degrees by 360 to get turns: 120 becomes about 0.333; hues outside
		// one turn are folded only once later, in hueToChannel.
		float h = term.getFloatValue() / 360;
		term = term.getOperand().getOperand();

		// Saturation percent becomes a fraction (50 gives 0.5) and is not clamped here.
		float s = term.getFloatValue() / 100;
		term = term.getOperand().getOperand();

		// Lightness is scaled the same way; values outside 0..100 pass through unclamped.
		float l = term.getFloatValue() / 100;
		// Alpha is fixed at 1.0, which hslToColor scales to 255.
		float a = 1.0f;

		// Builds the color from hue, saturation and lightness, then converts it to RGB form before
		// the channels are read.
		Color2 color = hslToColor(h, s, l, a);
		color = color.toRgb();

		// Masking with 0xFF reads each channel as an unsigned value 0..255; a fully opaque result
		// yields a plain rgb token instead of an rgba one.
		if ((color.alpha() & 0xFF) == 0xFF) {
			return ColorValue.rgb(color.red() & 0xFF, color.green() & 0xFF, color.blue() & 0xFF);
		}

		// Reached only when the alpha is below 255, so the alpha is kept in the token.
		return ColorValue.rgba(color.alpha() & 0xFF, color.red() & 0xFF, color.green() & 0xFF,
				color.blue() & 0xFF);
	}

	/**
	 * Same as parseHsl except that a fourth argument supplies the alpha, so one more separator is
	 * skipped after lightness.
	 */
	private static Token parseHsla(CssTerm term) {
		float h = term.getFloatValue() / 360;
		term = term.getOperand().getOperand();

		float s = term.getFloatValue() / 100;
		term = term.getOperand().getOperand();

		float l = term.getFloatValue() / 100;
		term = term.getOperand().getOperand();

		// Alpha is taken as a raw fraction, not divided by 100: 0.5 becomes 127.5 when hslToColor
		// scales it by 255.
		float a = term.getFloatValue();
		// From here on the steps match parseHsl: build the HSL color, convert it to RGB and pick
		// the token form.
		Color2 color = hslToColor(h, s, l, a);
		color = color.toRgb();

		// An hsla alpha of 1.0 still yields a plain rgb token.
		if ((color.alpha() & 0xFF) == 0xFF) {
			return ColorValue.rgb(color.red() & 0xFF, color.green() & 0xFF, color.blue() & 0xFF);
		}

		// Any alpha below 255 is kept, so hsla(0, 100%, 50%, 0.5) produces an rgba token.
		return ColorValue.rgba(color.alpha() & 0xFF, color.red() & 0xFF, color.green() & 0xFF,
				color.blue() & 0xFF);
	}

	/**
	 * Returns a channel in 0..255. Plain numbers are clamped to 0..255 directly; percentages are
	 * clamped to 0..100 and then scaled by 255/100.
	 */
	private static int clampChannel(float channel, boolean isPercent) {
		if (!isPercent) {
			// Negative channel values map to 0 before any conversion.
			if (channel < 0x00) {
				return 0x00;
			}

			// Values above 255, for example 300, are capped at 255.
			if (channel > 0xFF) {
				return 0xFF;
			}

			// 13 is the type code of the boxed float being converted
			return TypeHelper.toInt(channel, 13);
		}

		// Percentages are clamped first, so -10% becomes 0 and 120% becomes 100 before scaling.
		if (channel < 0) {
			channel = 0;
		}

		if (channel > 100) {
			channel = 100;
		}

		// Scales the percentage to a channel: 50% gives 50 * 255 / 100 = 127.5 before the int
		// conversion, and 100% gives exactly 255.
		return TypeHelper.toInt(channel * 0xFF / 100, 13);
	}

	/**
	 * Applies the usual HSL-to-RGB formula. For h = 0, s = 1 and l = 0.5, lightness is not below
	 * 0.5, so q = 0.5 + 1 - 0.5 = 1 and p = 0. Red samples t = 1/3 and gets q = 1 (255), green
	 * samples t = 0 and gets p = 0, and blue wraps to t = 2/3 and gets p = 0, giving pure red.
	 */
	private static Color2 hslToColor(float h, float s, float l, float a) {
		// q is the upper bound of the channel ramp; the two formulas meet at l = 0.5, where both
		// give 0.5 * (1 + s).
		float q = (l < 0.5 ? l * (1.0f + s) : l + s - (l * s));
		// p is the lower bound, placed so that p and q average to the lightness.
		float p = (2.0f * l) - q;

		// Red samples the hue a third of a turn ahead, green at the hue itself and blue a third of
		// a turn behind; each result is scaled to 0..255 and stored as a byte.
		byte r = TypeHelper.toByte(hueToChannel(p, q, (h + (1.0f / 3.0f))) * 0xFF, 13);
		byte g = TypeHelper.toByte(hueToChannel(p, q, h) * 0xFF, 13);
		byte b = TypeHelper.toByte(hueToChannel(p, q, (h - (1.0f / 3.0f))) * 0xFF, 13);
		// Masking each byte with 0xFF passes it on as an unsigned 0..255 value, and the alpha
		// fraction is scaled to 0..255 the same way.
		return Color2.ofArgb(TypeHelper.toInt(a * 0xFF, 13), r & 0xFF, g & 0xFF, b & 0xFF);
	}

	/**
	 * Maps a position t, in turns, to a channel level between p and q. The level ramps up from p
	 * over the first sixth of a turn, holds at q until the half turn, ramps back down until two
	 * thirds of a turn, and stays at p after that.
	 */
	private static float hueToChannel(float p, float q, float t) {
		// Only one turn is added or removed, so t lands in 0..1 only when it starts between -1 and
		// 2; hues outside that range are not folded further.
		if (t < 0) {
			t += 1;
		}

		if (t > 1) {
			t -= 1;
		}

		// Rising segment: at t = 1/12 the result is halfway between p and q.
		if (6 * t < 1) {
			return p + (q - p) * t * 6;
		}

		// Plateau: from one sixth to one half of a turn the channel sits at its maximum q.
		if (2 * t < 1) {
			return q;
		}

		// Falling segment: at t = 0.5 the factor (2/3 - 0.5) * 6 equals 1, giving q, so the
		// plateau and the ramp meet without a jump.
		if (3 * t < 2) {
			return p + (q - p) * ((2.0f / 3.0f) - t) * 6;
		}

		// For t from two thirds to one turn the channel stays at the lower bound p.
		return p;
	}
}
