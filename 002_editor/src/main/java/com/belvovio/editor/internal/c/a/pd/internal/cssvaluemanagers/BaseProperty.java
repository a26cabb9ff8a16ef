/*
 * Parses and computes the values of the color properties that extend it. createValue builds a
 * ColorValue from an rgb()/rgba() function and sends any other unit to IdentifierManager, which
 * reads it against the keyword table built in the static block. computeValue resolves currentcolor
 * against the element's computed color and swaps a registered color keyword for its entry in
 * computedValues; everything else goes to the superclass. color() fills the two static maps
 * together, so each color name has both a keyword and a computed entry; currentcolor and initial
 * are the only keywords without one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.html.dom.Element;

import java.util.HashMap;

/**
 * Manager of a color property (color, background-color, border-*-color, ...). The specified value
 * is a color keyword (a named color, a system color, transparent, currentcolor) or an rgb()/rgba()
 * function; keywords compute to their color value, currentcolor to the element's color.
 */
public abstract class BaseProperty extends IdentifierManager {
    /**
     * A text-to-keyword table shared by every subclass; because it is static, all color properties
     * accept the same names, and a change here affects each of them.
     */
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    // Color keyword -> its color value.
    private static final HashMap<CSSValue, CSSValue> computedValues = new HashMap<CSSValue, CSSValue>();

    static {
        // Registered in values only, not in computedValues, because computeValue handles
        // currentcolor on its own before the map lookup.
        values.put("currentcolor", CssKeywords.CURRENTCOLOR);
        // Also keyword-only: computeValue finds no computed entry for INITIAL and passes it to the
        // superclass unchanged.
        values.put("initial", CssKeywords.INITIAL);
        // Every entry from here on goes through color(), which pairs the keyword with its COMPAT
        // value; for example, red puts RED under "red" in values and RED -> RED_COMPAT in
        // computedValues.
        color("activeborder", CssKeywords.ACTIVEBORDER, CssKeywords.ACTIVEBORDER_COMPAT);
        color("activecaption", CssKeywords.ACTIVECAPTION, CssKeywords.ACTIVECAPTION_COMPAT);
        color("aliceblue", CssKeywords.ALICEBLUE, CssKeywords.ALICEBLUE_COMPAT);
        color("antiquewhite", CssKeywords.ANTIQUEWHITE, CssKeywords.ANTIQUEWHITE_COMPAT);
        color("appworkspace", CssKeywords.APPWORKSPACE, CssKeywords.APPWORKSPACE_COMPAT);
        color("aquamarine", CssKeywords.AQUAMARINE, CssKeywords.AQUAMARINE_COMPAT);
        color("aqua", CssKeywords.AQUA, CssKeywords.AQUA_COMPAT);
        color("azure", CssKeywords.AZURE, CssKeywords.AZURE_COMPAT);
        color("background", CssKeywords.BACKGROUND, CssKeywords.BACKGROUND_COMPAT);
        color("beige", CssKeywords.BEIGE, CssKeywords.BEIGE_COMPAT);
        color("bisque", CssKeywords.BISQUE, CssKeywords.BISQUE_COMPAT);
        color("black", CssKeywords.BLACK, CssKeywords.BLACK_COMPAT);
        color("blanchedalmond", CssKeywords.BLANCHEDALMOND, CssKeywords.BLANCHEDALMOND_COMPAT);
        color("blueviolet", CssKeywords.BLUEVIOLET, CssKeywords.BLUEVIOLET_COMPAT);
        color("blue", CssKeywords.BLUE, CssKeywords.BLUE_COMPAT);
        color("brown", CssKeywords.BROWN, CssKeywords.BROWN_COMPAT);
        color("burlywood", CssKeywords.BURLYWOOD, CssKeywords.BURLYWOOD_COMPAT);
        color("buttonface", CssKeywords.BUTTONFACE, CssKeywords.BUTTONFACE_COMPAT);
        color("buttonhighlight", CssKeywords.BUTTONHIGHLIGHT, CssKeywords.BUTTONHIGHLIGHT_COMPAT);
        color("buttonshadow", CssKeywords.BUTTONSHADOW, CssKeywords.BUTTONSHADOW_COMPAT);
        color("buttontext", CssKeywords.BUTTONTEXT, CssKeywords.BUTTONTEXT_COMPAT);
        color("cadetblue", CssKeywords.CADETBLUE, CssKeywords.CADETBLUE_COMPAT);
        color("captiontext", CssKeywords.CAPTIONTEXT, CssKeywords.CAPTIONTEXT_COMPAT);
        color("chartreuse", CssKeywords.CHARTREUSE, CssKeywords.CHARTREUSE_COMPAT);
        color("chocolate", CssKeywords.CHOCOLATE, CssKeywords.CHOCOLATE_COMPAT);
        color("coral", CssKeywords.CORAL, CssKeywords.CORAL_COMPAT);
        color("cornflowerblue", CssKeywords.CORNFLOWERBLUE, CssKeywords.CORNFLOWERBLUE_COMPAT);
        color("cornsilk", CssKeywords.CORNSILK, CssKeywords.CORNSILK_COMPAT);
        color("crimson", CssKeywords.CRIMSON, CssKeywords.CRIMSON_COMPAT);
        color("cyan", CssKeywords.CYAN, CssKeywords.CYAN_COMPAT);
        color("darkblue", CssKeywords.DARKBLUE, CssKeywords.DARKBLUE_COMPAT);
        color("darkcyan", CssKeywords.DARKCYAN, CssKeywords.DARKCYAN_COMPAT);
        color("darkgoldenrod", CssKeywords.DARKGOLDENROD, CssKeywords.DARKGOLDENROD_COMPAT);
        color("darkgray", CssKeywords.DARKGRAY, CssKeywords.DARKGRAY_COMPAT);
        color("darkgreen", CssKeywords.DARKGREEN, CssKeywords.DARKGREEN_COMPAT);
        color("darkgrey", CssKeywords.DARKGREY, CssKeywords.DARKGREY_COMPAT);
        color("darkkhaki", CssKeywords.DARKKHAKI, CssKeywords.DARKKHAKI_COMPAT);
        color("darkmagenta", CssKeywords.DARKMAGENTA, CssKeywords.DARKMAGENTA_COMPAT);
        color("darkolivegreen", CssKeywords.DARKOLIVEGREEN, CssKeywords.DARKOLIVEGREEN_COMPAT);
        color("darkorange", CssKeywords.DARKORANGE, CssKeywords.DARKORANGE_COMPAT);
        color("darkorchid", CssKeywords.DARKORCHID, CssKeywords.DARKORCHID_COMPAT);
        color("darkred", CssKeywords.DARKRED, CssKeywords.DARKRED_COMPAT);
        color("darksalmon", CssKeywords.DARKSALMON, CssKeywords.DARKSALMON_COMPAT);
        color("darkseagreen", CssKeywords.DARKSEAGREEN, CssKeywords.DARKSEAGREEN_COMPAT);
        color("darkslateblue", CssKeywords.DARKSLATEBLUE, CssKeywords.DARKSLATEBLUE_COMPAT);
        color("darkslategray", CssKeywords.DARKSLATEGRAY, CssKeywords.DARKSLATEGRAY_COMPAT);
        color("darkslategrey", CssKeywords.DARKSLATEGREY, CssKeywords.DARKSLATEGREY_COMPAT);
        color("darkturquoise", CssKeywords.DARKTURQUOISE, CssKeywords.DARKTURQUOISE_COMPAT);
        color("darkviolet", CssKeywords.DARKVIOLET, CssKeywords.DARKVIOLET_COMPAT);
        color("deeppink", CssKeywords.DEEPPINK, CssKeywords.DEEPPINK_COMPAT);
        color("deepskyblue", CssKeywords.DEEPSKYBLUE, CssKeywords.DEEPSKYBLUE_COMPAT);
        color("dimgray", CssKeywords.DIMGRAY, CssKeywords.DIMGRAY_COMPAT);
        color("dimgrey", CssKeywords.DIMGREY, CssKeywords.DIMGREY_COMPAT);
        color("dodgerblue", CssKeywords.DODGERBLUE, CssKeywords.DODGERBLUE_COMPAT);
        color("firebrick", CssKeywords.FIREBRICK, CssKeywords.FIREBRICK_COMPAT);
        color("floralwhite", CssKeywords.FLORALWHITE, CssKeywords.FLORALWHITE_COMPAT);
        color("forestgreen", CssKeywords.FORESTGREEN, CssKeywords.FORESTGREEN_COMPAT);
        color("fuchsia", CssKeywords.FUCHSIA, CssKeywords.FUCHSIA_COMPAT);
        color("gainsboro", CssKeywords.GAINSBORO, CssKeywords.GAINSBORO_COMPAT);
        color("ghostwhite", CssKeywords.GHOSTWHITE, CssKeywords.GHOSTWHITE_COMPAT);
        color("goldenrod", CssKeywords.GOLDENROD, CssKeywords.GOLDENROD_COMPAT);
        color("gold", CssKeywords.GOLD, CssKeywords.GOLD_COMPAT);
        color("graytext", CssKeywords.GRAYTEXT, CssKeywords.GRAYTEXT_COMPAT);
        color("gray", CssKeywords.GRAY, CssKeywords.GRAY_COMPAT);
        color("greenyellow", CssKeywords.GREENYELLOW, CssKeywords.GREENYELLOW_COMPAT);
        color("green", CssKeywords.GREEN, CssKeywords.GREEN_COMPAT);
        color("grey", CssKeywords.GREY, CssKeywords.GREY_COMPAT);
        color("highlighttext", CssKeywords.HIGHLIGHTTEXT, CssKeywords.HIGHLIGHTTEXT_COMPAT);
        color("highlight", CssKeywords.HIGHLIGHT, CssKeywords.HIGHLIGHT_COMPAT);
        color("honeydew", CssKeywords.HONEYDEW, CssKeywords.HONEYDEW_COMPAT);
        color("hotpink", CssKeywords.HOTPINK, CssKeywords.HOTPINK_COMPAT);
        color("inactiveborder", CssKeywords.INACTIVEBORDER, CssKeywords.INACTIVEBORDER_COMPAT);
        color("inactivecaptiontext", CssKeywords.INACTIVECAPTIONTEXT, CssKeywords.INACTIVECAPTIONTEXT_COMPAT);
        color("inactivecaption", CssKeywords.INACTIVECAPTION, CssKeywords.INACTIVECAPTION_COMPAT);
        color("indianred", CssKeywords.INDIANRED, CssKeywords.INDIANRED_COMPAT);
        color("indigo", CssKeywords.INDIGO, CssKeywords.INDIGO_COMPAT);
        color("infobackground", CssKeywords.INFOBACKGROUND, CssKeywords.INFOBACKGROUND_COMPAT);
        color("infotext", CssKeywords.INFOTEXT, CssKeywords.INFOTEXT_COMPAT);
        color("ivory", CssKeywords.IVORY, CssKeywords.IVORY_COMPAT);
        color("khaki", CssKeywords.KHAKI, CssKeywords.KHAKI_COMPAT);
        color("lavenderblush", CssKeywords.LAVENDERBLUSH, CssKeywords.LAVENDERBLUSH_COMPAT);
        color("lavender", CssKeywords.LAVENDER, CssKeywords.LAVENDER_COMPAT);
        color("lawngreen", CssKeywords.LAWNGREEN, CssKeywords.LAWNGREEN_COMPAT);
        color("lemonchiffon", CssKeywords.LEMONCHIFFON, CssKeywords.LEMONCHIFFON_COMPAT);
        color("lightblue", CssKeywords.LIGHTBLUE, CssKeywords.LIGHTBLUE_COMPAT);
        color("lightcoral", CssKeywords.LIGHTCORAL, CssKeywords.LIGHTCORAL_COMPAT);
        color("lightcyan", CssKeywords.LIGHTCYAN, CssKeywords.LIGHTCYAN_COMPAT);
        color("lightgoldenrodyellow", CssKeywords.LIGHTGOLDENRODYELLOW, CssKeywords.LIGHTGOLDENRODYELLOW_COMPAT);
        color("lightgray", CssKeywords.LIGHTGRAY, CssKeywords.LIGHTGRAY_COMPAT);
        color("lightgreen", CssKeywords.LIGHTGREEN, CssKeywords.LIGHTGREEN_COMPAT);
        color("lightgrey", CssKeywords.LIGHTGREY, CssKeywords.LIGHTGREY_COMPAT);
        color("lightpink", CssKeywords.LIGHTPINK, CssKeywords.LIGHTPINK_COMPAT);
        color("lightsalmon", CssKeywords.LIGHTSALMON, CssKeywords.LIGHTSALMON_COMPAT);
        color("lightseagreen", CssKeywords.LIGHTSEAGREEN, CssKeywords.LIGHTSEAGREEN_COMPAT);
        color("lightskyblue", CssKeywords.LIGHTSKYBLUE, CssKeywords.LIGHTSKYBLUE_COMPAT);
        color("lightslategray", CssKeywords.LIGHTSLATEGRAY, CssKeywords.LIGHTSLATEGRAY_COMPAT);
        color("lightslategrey", CssKeywords.LIGHTSLATEGREY, CssKeywords.LIGHTSLATEGREY_COMPAT);
        color("lightsteelblue", CssKeywords.LIGHTSTEELBLUE, CssKeywords.LIGHTSTEELBLUE_COMPAT);
        color("lightyellow", CssKeywords.LIGHTYELLOW, CssKeywords.LIGHTYELLOW_COMPAT);
        color("limegreen", CssKeywords.LIMEGREEN, CssKeywords.LIMEGREEN_COMPAT);
        color("lime", CssKeywords.LIME, CssKeywords.LIME_COMPAT);
        color("linen", CssKeywords.LINEN, CssKeywords.LINEN_COMPAT);
        color("magenta", CssKeywords.MAGENTA, CssKeywords.MAGENTA_COMPAT);
        color("maroon", CssKeywords.MAROON, CssKeywords.MAROON_COMPAT);
        color("mediumaquamarine", CssKeywords.MEDIUMAQUAMARINE, CssKeywords.MEDIUMAQUAMARINE_COMPAT);
        color("mediumblue", CssKeywords.MEDIUMBLUE, CssKeywords.MEDIUMBLUE_COMPAT);
        color("mediumorchid", CssKeywords.MEDIUMORCHID, CssKeywords.MEDIUMORCHID_COMPAT);
        color("mediumpurple", CssKeywords.MEDIUMPURPLE, CssKeywords.MEDIUMPURPLE_COMPAT);
        color("mediumseagreen", CssKeywords.MEDIUMSEAGREEN, CssKeywords.MEDIUMSEAGREEN_COMPAT);
        color("mediumslateblue", CssKeywords.MEDIUMSLATEBLUE, CssKeywords.MEDIUMSLATEBLUE_COMPAT);
        color("mediumspringgreen", CssKeywords.MEDIUMSPRINGGREEN, CssKeywords.MEDIUMSPRINGGREEN_COMPAT);
        color("mediumturquoise", CssKeywords.MEDIUMTURQUOISE, CssKeywords.MEDIUMTURQUOISE_COMPAT);
        color("mediumvioletred", CssKeywords.MEDIUMVIOLETRED, CssKeywords.MEDIUMVIOLETRED_COMPAT);
        color("menutext", CssKeywords.MENUTEXT, CssKeywords.MENUTEXT_COMPAT);
        color("menu", CssKeywords.MENU, CssKeywords.MENU_COMPAT);
        color("midnightblue", CssKeywords.MIDNIGHTBLUE, CssKeywords.MIDNIGHTBLUE_COMPAT);
        color("mintcream", CssKeywords.MINTCREAM, CssKeywords.MINTCREAM_COMPAT);
        color("mistyrose", CssKeywords.MISTYROSE, CssKeywords.MISTYROSE_COMPAT);
        color("moccasin", CssKeywords.MOCCASIN, CssKeywords.MOCCASIN_COMPAT);
        color("navajowhite", CssKeywords.NAVAJOWHITE, CssKeywords.NAVAJOWHITE_COMPAT);
        color("navy", CssKeywords.NAVY, CssKeywords.NAVY_COMPAT);
        color("oldlace", CssKeywords.OLDLACE, CssKeywords.OLDLACE_COMPAT);
        color("olivedrab", CssKeywords.OLIVEDRAB, CssKeywords.OLIVEDRAB_COMPAT);
        color("olive", CssKeywords.OLIVE, CssKeywords.OLIVE_COMPAT);
        color("orangered", CssKeywords.ORANGERED, CssKeywords.ORANGERED_COMPAT);
        color("orange", CssKeywords.ORANGE, CssKeywords.ORANGE_COMPAT);
        color("orchid", CssKeywords.ORCHID, CssKeywords.ORCHID_COMPAT);
        color("palegoldenrod", CssKeywords.PALEGOLDENROD, CssKeywords.PALEGOLDENROD_COMPAT);
        color("palegreen", CssKeywords.PALEGREEN, CssKeywords.PALEGREEN_COMPAT);
        color("paleturquoise", CssKeywords.PALETURQUOISE, CssKeywords.PALETURQUOISE_COMPAT);
        color("palevioletred", CssKeywords.PALEVIOLETRED, CssKeywords.PALEVIOLETRED_COMPAT);
        color("papayawhip", CssKeywords.PAPAYAWHIP, CssKeywords.PAPAYAWHIP_COMPAT);
        color("peachpuff", CssKeywords.PEACHPUFF, CssKeywords.PEACHPUFF_COMPAT);
        color("peru", CssKeywords.PERU, CssKeywords.PERU_COMPAT);
        color("pink", CssKeywords.PINK, CssKeywords.PINK_COMPAT);
        color("plum", CssKeywords.PLUM, CssKeywords.PLUM_COMPAT);
        color("powderblue", CssKeywords.POWDERBLUE, CssKeywords.POWDERBLUE_COMPAT);
        color("purple", CssKeywords.PURPLE, CssKeywords.PURPLE_COMPAT);
        color("red", CssKeywords.RED, CssKeywords.RED_COMPAT);
        color("rosybrown", CssKeywords.ROSYBROWN, CssKeywords.ROSYBROWN_COMPAT);
        color("royalblue", CssKeywords.ROYALBLUE, CssKeywords.ROYALBLUE_COMPAT);
        color("saddlebrown", CssKeywords.SADDLEBROWN, CssKeywords.SADDLEBROWN_COMPAT);
        color("salmon", CssKeywords.SALMON, CssKeywords.SALMON_COMPAT);
        color("sandybrown", CssKeywords.SANDYBROWN, CssKeywords.SANDYBROWN_COMPAT);
        color("scrollbar", CssKeywords.SCROLLBAR, CssKeywords.SCROLLBAR_COMPAT);
        color("seagreen", CssKeywords.SEAGREEN, CssKeywords.SEAGREEN_COMPAT);
        color("seashell", CssKeywords.SEASHELL, CssKeywords.SEASHELL_COMPAT);
        color("sienna", CssKeywords.SIENNA, CssKeywords.SIENNA_COMPAT);
        color("silver", CssKeywords.SILVER, CssKeywords.SILVER_COMPAT);
        color("skyblue", CssKeywords.SKYBLUE, CssKeywords.SKYBLUE_COMPAT);
        color("slateblue", CssKeywords.SLATEBLUE, CssKeywords.SLATEBLUE_COMPAT);
        color("slategray", CssKeywords.SLATEGRAY, CssKeywords.SLATEGRAY_COMPAT);
        color("slategrey", CssKeywords.SLATEGREY, CssKeywords.SLATEGREY_COMPAT);
        color("snow", CssKeywords.SNOW, CssKeywords.SNOW_COMPAT);
        color("springgreen", CssKeywords.SPRINGGREEN, CssKeywords.SPRINGGREEN_COMPAT);
        color("steelblue", CssKeywords.STEELBLUE, CssKeywords.STEELBLUE_COMPAT);
        color("tan", CssKeywords.TAN, CssKeywords.TAN_COMPAT);
        color("teal", CssKeywords.TEAL, CssKeywords.TEAL_COMPAT);
        color("thistle", CssKeywords.THISTLE, CssKeywords.THISTLE_COMPAT);
        color("threeddarkshadow", CssKeywords.THREEDDARKSHADOW, CssKeywords.THREEDDARKSHADOW_COMPAT);
        color("threedface", CssKeywords.THREEDFACE, CssKeywords.THREEDFACE_COMPAT);
        color("threedhighlight", CssKeywords.THREEDHIGHLIGHT, CssKeywords.THREEDHIGHLIGHT_COMPAT);
        color("threedlightshadow", CssKeywords.THREEDLIGHTSHADOW, CssKeywords.THREEDLIGHTSHADOW_COMPAT);
        color("threedshadow", CssKeywords.THREEDSHADOW, CssKeywords.THREEDSHADOW_COMPAT);
        color("tomato", CssKeywords.TOMATO, CssKeywords.TOMATO_COMPAT);
        color("transparent", CssKeywords.TRANSPARENT, CssKeywords.TRANSPARENT_COMPAT);
        color("turquoise", CssKeywords.TURQUOISE, CssKeywords.TURQUOISE_COMPAT);
        color("violet", CssKeywords.VIOLET, CssKeywords.VIOLET_COMPAT);
        color("wheat", CssKeywords.WHEAT, CssKeywords.WHEAT_COMPAT);
        color("whitesmoke", CssKeywords.WHITESMOKE, CssKeywords.WHITESMOKE_COMPAT);
        color("white", CssKeywords.WHITE, CssKeywords.WHITE_COMPAT);
        color("windowframe", CssKeywords.WINDOWFRAME, CssKeywords.WINDOWFRAME_COMPAT);
        color("windowtext", CssKeywords.WINDOWTEXT, CssKeywords.WINDOWTEXT_COMPAT);
        color("window", CssKeywords.WINDOW, CssKeywords.WINDOW_COMPAT);
        color("yellowgreen", CssKeywords.YELLOWGREEN, CssKeywords.YELLOWGREEN_COMPAT);
        color("yellow", CssKeywords.YELLOW, CssKeywords.YELLOW_COMPAT);
    }

    /**
     * Keeps the two maps in step. Writing one without the other would leave a name that parses but
     * never computes to a color, or a color that no text can select. A name registered twice
     * overwrites both entries.
     */
    private static void color(String name, CSSValue keyword, CSSValue value) {
        values.put(name, keyword);
        computedValues.put(keyword, value);
    }

    /**
     * Subclasses share this single table rather than building their own.
     */
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // Only the rgb()/rgba() function is handled here; every other unit, identifiers included,
        // is left to IdentifierManager.createValue at the end.
        if (lexicalUnit.getLexicalUnitType() == 27) { // rgb(r, g, b) / rgba(r, g, b, a)
            // The first parameter of the function; it is null for empty parentheses, which
            // createColorComponent turns into an invalid-value exception.
            CssLexicalUnit unit = lexicalUnit.getParameters();
            CSSPrimitiveValue red = createColorComponent(unit);
            // Steps past the separating comma to the next channel and throws if the list ends
            // early, so rgb(10, 20) fails when blue is sought. skipComma also lets through a unit
            // that has no comma before it, so rgb(10 20 30) yields the same three channels.
            unit = nextComponent(unit);
            CSSPrimitiveValue green = createColorComponent(unit);
            unit = nextComponent(unit);
            CSSPrimitiveValue blue = createColorComponent(unit);
            // Unlike nextComponent, this step accepts the end of the list: after blue, an absent
            // tail, or a lone trailing comma, means there is no alpha.
            unit = skipComma(unit.getNextLexicalUnit());
            // Trace rgb(10, 20, 30): the unit after 30 is null, skipComma returns null, and a
            // three-channel ColorValue results.
            if (unit == null) {
                return new ColorValue(red, green, blue);
            }
            // Trace rgba(10, 20, 30, 50%): the unit after the comma is the percentage, so alpha
            // becomes 50 / 100 = 0.5 and the four-argument ColorValue is built.
            return new ColorValue(red, green, blue, createAlphaComponent(unit));
        }
        return super.createValue(lexicalUnit, engine);
    }

    /**
     * A color keyword computes to its color value; currentcolor to the element's computed color
     * (kept as it is for the color property itself, whose value it would be).
     */
    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int idx) {
        // Checked before the map lookup because currentcolor has no entry in computedValues; the
        // comparison uses CSSValue.op_Equality rather than ==.
        if (CSSValue.op_Equality(value, CssKeywords.CURRENTCOLOR)) {
            // Asking the engine for the color property while computing that same property would
            // request the value now being computed, so this branch stops and returns the keyword.
            if (getPropertyType() == PropertyType.COLOR) {
                return value;
            }
            // For any other color property, such as border-top-color: currentcolor, the engine
            // returns the computed color of the same element or pseudo-element, looked up by the
            // COLOR property's id.
            return engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.COLOR));
        }
        // A null value skips the lookup. A registered named or system color keyword maps to its
        // computed value, for example BLUE -> BLUE_COMPAT, and anything color() did not register
        // falls through.
        CSSValue color = value == null ? null : computedValues.get(value);
        if (color != null) {
            return color;
        }
        // Reached by rgb()/rgba() results, by initial and by any value without a computed entry;
        // the superclass decides what these compute to.
        return super.computeValue(element, engine, pseudoElement, style, value, idx);
    }

    // A channel: an integer or a number 0..255, or a percentage of 255.
    private CSSPrimitiveValue createColorComponent(CssLexicalUnit unit) {
        // Catches empty parentheses, where getParameters gave no first unit; nextComponent
        // null-checks the later channels instead.
        if (unit == null) {
            throw createInvalidValueException("rgb()");
        }
        switch (unit.getLexicalUnitType()) {
            // The integer unit, read with getIntegerValue; 200 stays 200.
            case 13:
                return new CssPercentageValue(unit.getIntegerValue(), CSSPrimitiveValue.CSS_NUMBER);
            // A number with a fraction is kept as a float, so 127.5 stays 127.5.
            case 14:
                return new CssPercentageValue(unit.getFloatValue(), CSSPrimitiveValue.CSS_NUMBER);
            case 23:
                // Percentages are scaled to the 0..255 range: 50% gives 50 * 255 / 100 = 127.5 and
                // 100% gives 255. All three cases produce CSS_NUMBER values, so ColorValue sees a
                // single unit type.
                return new CssPercentageValue(unit.getFloatValue() * 255f / 100f, CSSPrimitiveValue.CSS_NUMBER);
            default:
                throw createInvalidLexicalUnitException(unit.getLexicalUnitType());
        }
    }

    // The alpha: a number 0..1 or a percentage.
    private CSSPrimitiveValue createAlphaComponent(CssLexicalUnit unit) {
        // Has no null check of its own: createValue calls it only after finding a non-null unit
        // past blue.
        switch (unit.getLexicalUnitType()) {
            case 13:
                return new CssPercentageValue(unit.getIntegerValue(), CSSPrimitiveValue.CSS_NUMBER);
            case 14:
                return new CssPercentageValue(unit.getFloatValue(), CSSPrimitiveValue.CSS_NUMBER);
            case 23:
                // A percent alpha is divided by 100 only, not scaled to 255, so 50% gives 0.5, a
                // plain 0.5 is taken as is, and an integer alpha such as 1 stays 1.
                return new CssPercentageValue(unit.getFloatValue() / 100f, CSSPrimitiveValue.CSS_NUMBER);
            default:
                throw createInvalidLexicalUnitException(unit.getLexicalUnitType());
        }
    }

    /**
     * Used between channels, where a following unit is required; reaching the end of the list here
     * means the function was cut short, which is reported as an invalid rgb() value.
     */
    private CssLexicalUnit nextComponent(CssLexicalUnit unit) {
        CssLexicalUnit next = skipComma(unit.getNextLexicalUnit());
        if (next == null) {
            throw createInvalidValueException("rgb()");
        }
        return next;
    }

    // Skips the comma operator (lexical unit type 0) between the components.
    private static CssLexicalUnit skipComma(CssLexicalUnit unit) {
        // Returns the unit itself when it is null or not a comma, so comma-separated and
        // space-separated channels reach the same code. In rgb(1,,2) the second comma is returned,
        // and createColorComponent then throws for its unit type.
        return unit != null && unit.getLexicalUnitType() == 0 ? unit.getNextLexicalUnit() : unit;
    }
}
