/*
 * Turns a parsed CSS color value into a CSSValue, and swaps currentcolor for a real color when
 * styles are computed. parse branches on the node type. Keywords are checked against namedColors
 * and answered from the parallel namedColorValues table, or mapped to the currentcolor constant.
 * rgb, rgba, hsl and hsla notations go to helpers that walk the argument chain with getNext, clamp
 * each component and build a ColorValue, and the two HSL helpers share hslToRgba and hueToRgb for
 * the conversion to red, green and blue. computeValue later replaces currentcolor with the
 * computed color of the element or its parent. Both name tables are filled once by the static
 * initializer, which runs after the field initializers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Abstract parser for color-valued properties, built on StrictNamedValueParser. Every field shown
 * is static, so all instances share the same name tables and the same function keyword list.
 */
public abstract class ColorParser extends StrictNamedValueParser {
    /**
     * Keyword list whose positions drive the function switch in parse: index 0 is rgb, 1 is rgba,
     * 2 is hsl and 3 is hsla. Reordering these strings would send a function to the wrong helper.
     * Any index other than 0 to 3 reaches the default branch.
     */
    private static final KeywordTable colorFunctions =
            new KeywordTable("rgb", "rgba", "hsl", "hsla");
    /**
     * Maps a lowercase keyword to its plain color constant and is returned by getValueTable. parse
     * uses it only to decide whether an identifier is a known color name. It is built at class
     * load, before the static block adds its entries.
     */
    private static StringCache<CSSValue> namedColors = new StringCache<CSSValue>(CSSValue.class);
    /**
     * Holds the same keys as namedColors, mapped to the _COMPAT constants, and this is the table
     * whose values parse actually returns. It stays null until the static block creates it, so no
     * static code that runs earlier may read it.
     */
    private static StringCache<CSSValue> namedColorValues;

    // Node type 23 marks a percentage, node type 0 a comma separator.
    private static CSSValue parseRgb(ValueNode valueNode) {
        // Reads three components in the order red, green, blue, each optionally followed by a
        // comma node, so rgb(10 20 30) and rgb(10, 20, 30) give the same result. The first node is
        // read without a null check, so the argument chain must not be empty. Nodes after the
        // third component are not read.
        int bc = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);

        // Advance past the red value to either a comma or the green value.
        valueNode = valueNode.getNext();
        // Running out of nodes here means only one component was given. The error goes through
        // invalidValue, whereas parseRgba reports through invalidArguments.
        if (valueNode == null)
            throw invalidValue((short) 0);
        // The comma is optional: only a node of type 0 is skipped, so a space-separated list goes
        // straight to the next number.
        if (valueNode.getType() == 0)
            valueNode = valueNode.getNext();

        // Green channel, read from whichever node follows the red value or its comma.
        int g = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);

        // The same end-of-list check as before green, now guarding the blue value.
        valueNode = valueNode.getNext();
        if (valueNode == null)
            throw invalidValue((short) 0);
        if (valueNode.getType() == 0)
            valueNode = valueNode.getNext();

        // Blue channel. Example: rgb(20%, 300, -5) gives 20*255/100 = 51 for red, 255 for green
        // after clamping, and 0 for blue.
        int b = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);

        // Builds an opaque color from the three clamped integer channels.
        return ColorValue.createRgbColor(bc, g, b);
    }

    /**
     * Reads red, green, blue and alpha in that order, with exactly one separator node between each
     * pair. Unlike parseRgb, the separator's type is not checked; skipComponent just steps over
     * one node.
     */
    private static CSSValue parseRgba(ValueNode valueNode) {
        // An empty argument list, as in rgba(), is rejected before any node is read.
        if (valueNode == null)
            throw invalidArguments("rgba");

        // Red channel, clamped and scaled the same way as in parseRgb.
        int bc = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);
        // Each skipComponent call moves two nodes ahead, past the separator, and throws if the
        // list ends early. For example, rgba(1, 2) fails at the skip that would reach blue.
        valueNode = skipComponent(valueNode);
        int g = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);
        valueNode = skipComponent(valueNode);
        int b = toByteComponent(valueNode.getFloatValue(), valueNode.getType() == 23);
        // The fourth component is alpha. This skip throws when only three values were given, so
        // rgba needs all four.
        valueNode = skipComponent(valueNode);

        // Alpha is clamped to 0 to 1, or scaled down from a percentage, and is passed first to
        // createRgbaColor, ahead of the channels. Example: rgba(255, 0, 0, 50%) gives alpha 0.5
        // with channels 255, 0 and 0.
        return ColorValue.createRgbaColor(normalizeFraction(valueNode.getFloatValue(),
                valueNode.getType() == 23), bc, g, b);
    }

    // Steps over the separator to the next component.
    private static ValueNode skipComponent(ValueNode valueNode) {
        // Moves from the current component to the separator. A null here means the list ended
        // right after a component. Callers rely on the returned node being non-null.
        valueNode = valueNode.getNext();
        if (valueNode == null)
            throw invalidArguments("rgba");
        // Moves from the separator to the next component, so a trailing separator with nothing
        // after it fails here. Both failures name rgba because parseRgba is the only caller in
        // this class.
        valueNode = valueNode.getNext();
        if (valueNode == null)
            throw invalidArguments("rgba");
        return valueNode;
    }

    /**
     * Maps an alpha component to a fraction between 0 and 1.
     */
    private static float normalizeFraction(float value, boolean percent) {
        // Percent form: the value is clamped to 0 to 100 first and then divided, so 150% becomes
        // 1.0 and -10% becomes 0.
        if (percent) {
            if (value < 0.0F) {
                value = 0.0F;
            }

            if (value > 100.0F) {
                value = 100.0F;
            }

            // Dividing after clamping keeps the result between 0 and 1: 40% gives 0.4.
            return value / 100.0F;
        }
        // A plain number is already a fraction and is only clamped: 1.7 becomes 1.0 and 0.25 stays
        // 0.25.
        if (value < 0.0F) {
            return 0.0F;
        }

        if (value > 1.0F) {
            return 1.0F;
        }

        return value;
    }

    /**
     * Maps one rgb channel to an integer between 0 and 255. Clamping happens before rounding, so
     * out-of-range input ends at a bound.
     */
    private static int toByteComponent(float value, boolean percent) {
        // Percentages are clamped to 0 to 100 and scaled by 255/100, so 100% gives 255 and 50%
        // gives 127.5 before rounding.
        if (percent) {
            if (value < 0.0F) {
                value = 0.0F;
            }

            if (value > 100.0F) {
                value = 100.0F;
            }

            // The multiplication by 255 happens before the division by 100, and TypeHelper.round
            // turns the scaled float into the channel integer.
            return TypeHelper.round(value * 255.0F / 100.0F, 13);
        }
        // Plain numbers are clamped straight to the byte range: -20 gives 0 and 400 gives 255,
        // with no rounding step.
        if (value < 0.0F) {
            return 0;
        }

        if (value > 255.0F) {
            return 255;
        }

        // Values inside the range, such as 12.6, are rounded by TypeHelper.round.
        return TypeHelper.round(value, 13);
    }

    /**
     * Reads hue, saturation and lightness for hsl, with alpha fixed at 1. Each getNext().getNext()
     * pair steps over one separator node, so the three values must be separated by exactly one
     * node each.
     */
    private static CSSValue parseHsl(ValueNode valueNode) {
        // Hue in degrees becomes a fraction of a full turn: 120 gives 0.33333334 and 360 gives
        // 1.0.
        float value = valueNode.getFloatValue() / 360.0F;
        valueNode = valueNode.getNext().getNext();
        // Saturation is divided by 100, so 50 (as in 50%) becomes 0.5; the node type is not
        // consulted.
        float value2 = valueNode.getFloatValue() / 100.0F;
        valueNode = valueNode.getNext().getNext();
        // Lightness is scaled the same way. Hue and saturation are passed on as computed, without
        // clamping.
        return hslToRgba(value, value2, valueNode.getFloatValue() / 100.0F, 1f);
    }

    /**
     * Follows the same walk as parseHsl with a fourth value. Hue, saturation and lightness are
     * scaled identically, and each pair of getNext calls skips one separator.
     */
    private static CSSValue parseHsla(ValueNode valueNode) {
        float value = valueNode.getFloatValue();
        value /= 360.0F;
        valueNode = valueNode.getNext();
        valueNode = valueNode.getNext();
        float value2 = valueNode.getFloatValue() / 100.0F;
        valueNode = valueNode.getNext();
        valueNode = valueNode.getNext();
        // Lightness is divided by 100, in two steps like the hue above.
        float value3 = valueNode.getFloatValue();
        value3 /= 100.0F;
        valueNode = valueNode.getNext();
        valueNode = valueNode.getNext();
        // Alpha is passed through as the node's float value, without the clamping or percent
        // handling that parseRgba applies through normalizeFraction.
        return hslToRgba(value, value2, value3, valueNode.getFloatValue());
    }

    /**
     * Converts hue, saturation and lightness, each given as a fraction, into a ColorValue whose
     * channels are scaled by 255.
     */
    private static ColorValue hslToRgba(float h, float s, float l, float alpha) {
        // q is the upper bound of the channel range. Below half lightness it is l times (1 + s);
        // otherwise it is l + s - l*s. Example: hsl(0, 100%, 50%) has l = 0.5, which takes the
        // second form and gives q = 1.0.
        float q = l < 0.5D ? l * (1.0F + s) : l + s - l * s;
        // p is the lower bound, mirrored around l: with l = 0.5 and q = 1.0, p = 0.
        float p = 2.0F * l - q;
        // Red, green and blue sample the hue a third of a turn apart, so b may be negative and r
        // may exceed 1; hueToRgb wraps these back. For hue 0, r uses 0.33333334, g uses 0 and b
        // uses -0.33333334.
        float r = h + 0.33333334F;
        float g = h;
        float b = h - 0.33333334F;
        // Each channel is scaled by 255 as a float. Finishing the hsl(0, 100%, 50%) example: red
        // lands on the plateau q and gives 255, and green sits at the foot of the rising ramp and
        // gives 0. Blue wraps to about 0.66666663, just short of 2/3, so it falls on the falling
        // ramp and gives a tiny value close to 0.
        return ColorValue
                .createRgbaColor(alpha, 255.0F * hueToRgb(p, q, r), 255.0F * hueToRgb(p, q, g), 255.0F * hueToRgb(p, q, b));
    }

    /**
     * Computes a piecewise channel curve over a hue position t. It rises from p to q over the
     * first sixth, stays at q up to one half, falls back to p by two thirds, and stays at p after
     * that.
     */
    private static float hueToRgb(float p, float q, float t) {
        // Only one full turn is added or removed, so t must start within -1 to 2 to land in 0 to
        // 1. The plus or minus one-third shifts from hslToRgba stay inside that range for hues
        // from 0 to 1.
        if (t < 0.0F) {
            t += 1.0F;
        }

        if (t > 1.0F) {
            t -= 1.0F;
        }

        // Comparing 6t, 2t and 3t with constants avoids dividing t; the bounds are 1/6, 1/2 and
        // 2/3. Example: t = 0.1 gives p + (q - p) * 0.6.
        if (6.0F * t < 1.0F) {
            return p + (q - p) * t * 6.0F;
        } else if (2.0F * t < 1.0F) {
            return q;
        } else if (3.0F * t < 2.0F) {
            // The ramp falls linearly, from q at t = 1/2 to p at t = 2/3.
            return p + (q - p) * (0.6666667F - t) * 6.0F;
        } else {
            return p;
        }
    }

    /**
     * Exposes namedColors as this parser's keyword table. parse calls it to test whether a
     * lowercase identifier is a known color.
     */
    @Override
    public StringCache<CSSValue> getValueTable() {
        return namedColors;
    }

    /**
     * Parses one value node into a color constant or a new ColorValue. Anything it cannot read is
     * thrown through invalidValue, or through invalidArguments from the rgba path.
     */
    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver document) {
        switch (valueNode.getType()) {
            case 35: // identifier
                // Names are compared in invariant lowercase, so Red, RED and red all match the
                // same entry.
                String key = StringUtil.toLowerInvariant(valueNode.getText());
                // Membership is tested against getValueTable(), but the returned value comes from
                // namedColorValues. The static block gives both tables the same keys, so a name
                // found in one is found in the other.
                if (getValueTable().get(key) != null)
                    return namedColorValues.get(key);
                // currentcolor is in neither table and is returned as a marker constant;
                // computeValue replaces it with a real color later.
                if ("currentcolor".equals(key)) {
                    return CssValues.CssValueConstants.CURRENTCOLOR;
                }

                // Any other identifier is reported with its original spelling rather than the
                // lowercased key.
                throw invalidValue(valueNode.getText());

            case 41: // function
                // The function name is lowercased before lookup, so RGB(1,2,3) and rgb(1,2,3)
                // reach the same helper. The index follows the order of colorFunctions.
                int index = colorFunctions.indexOf(StringUtil.toLowerInvariant(valueNode.getFunctionName()));
                switch (index) {
                    case 0:
                        return parseRgb(valueNode.getArguments());
                    case 1:
                        return parseRgba(valueNode.getArguments());
                    case 2:
                        return parseHsl(valueNode.getArguments());
                    case 3:
                        return parseHsla(valueNode.getArguments());
                    // A function outside the four names, such as lab, is rejected with the node
                    // type rather than its name.
                    default:
                        throw invalidValue(valueNode.getType());
                }

            // Node types 50 and 27 already identify rgba and rgb, so they skip the name lookup and
            // go straight to the helper with their argument chain.
            case 50: // rgba
                return parseRgba(valueNode.getArguments());

            case 27: // rgb
                return parseRgb(valueNode.getArguments());

            // Any other node type is not a color here and is rejected with its type.
            default:
                throw invalidValue(valueNode.getType());
        }
    }

    /**
     * Resolves currentcolor during style computation; every other value goes to the superclass.
     */
    @Override
    public CSSValue computeValue(Element element, StyleResolver document, String pseudoElt, ComputedStyle2 style,
                                 CSSValue value, int styleId) {
        // currentcolor is the only value this override handles itself.
        if (CSSValue.op_Equality(CssValues.CssValueConstants.CURRENTCOLOR, value)) {
            // The numeric id of the color property in this resolver, used both to detect a
            // self-reference and to fetch the computed color.
            int color = document.getPropertyIdOf(CssPropertyIds.COLOR);
            // When the color property itself is currentcolor, reading the element's own color
            // would refer back to this computation, so the parent's computed color is used
            // instead.
            if (styleId == color) {
                Element parent = element.getParentElement();
                // The root element has no parent to take from, so it falls back to the property's
                // initial value.
                if (parent == null)
                    return getInitialValue();
                // The parent lookup uses the same pseudo-element name as the element being
                // computed.
                return document.getPropertyValue(parent, pseudoElt, color);
            }

            // For any other property, such as a border color, currentcolor takes the element's own
            // computed color.
            return document.getPropertyValue(element, pseudoElt, color);
        }

        // All values other than currentcolor are passed unchanged to the superclass computeValue.
        return super.computeValue(element, document, pseudoElt, style, value, styleId);
    }

    static {
        // Standard named colors, each keyed by its lowercase name. namedColors was already
        // constructed by its field initializer when this block runs.
        namedColors.set("aliceblue", CssValues.CssValueConstants.ALICEBLUE);
        namedColors.set("antiquewhite", CssValues.CssValueConstants.ANTIQUEWHITE);
        namedColors.set("aqua", CssValues.CssValueConstants.AQUA);
        namedColors.set("aquamarine", CssValues.CssValueConstants.AQUAMARINE);
        namedColors.set("azure", CssValues.CssValueConstants.AZURE);
        namedColors.set("beige", CssValues.CssValueConstants.BEIGE);
        namedColors.set("bisque", CssValues.CssValueConstants.BISQUE);
        namedColors.set("black", CssValues.CssValueConstants.BLACK);
        namedColors.set("blanchedalmond", CssValues.CssValueConstants.BLANCHEDALMOND);
        namedColors.set("blue", CssValues.CssValueConstants.BLUE);
        namedColors.set("blueviolet", CssValues.CssValueConstants.BLUEVIOLET);
        namedColors.set("brown", CssValues.CssValueConstants.BROWN);
        namedColors.set("burlywood", CssValues.CssValueConstants.BURLYWOOD);
        namedColors.set("cadetblue", CssValues.CssValueConstants.CADETBLUE);
        namedColors.set("chartreuse", CssValues.CssValueConstants.CHARTREUSE);
        namedColors.set("chocolate", CssValues.CssValueConstants.CHOCOLATE);
        namedColors.set("coral", CssValues.CssValueConstants.CORAL);
        namedColors.set("cornflowerblue", CssValues.CssValueConstants.CORNFLOWERBLUE);
        namedColors.set("cornsilk", CssValues.CssValueConstants.CORNSILK);
        namedColors.set("crimson", CssValues.CssValueConstants.CRIMSON);
        namedColors.set("cyan", CssValues.CssValueConstants.CYAN);
        namedColors.set("darkblue", CssValues.CssValueConstants.DARKBLUE);
        namedColors.set("darkcyan", CssValues.CssValueConstants.DARKCYAN);
        namedColors.set("darkgoldenrod", CssValues.CssValueConstants.DARKGOLDENROD);
        namedColors.set("darkgray", CssValues.CssValueConstants.DARKGRAY);
        namedColors.set("darkgreen", CssValues.CssValueConstants.DARKGREEN);
        namedColors.set("darkgrey", CssValues.CssValueConstants.DARKGREY);
        namedColors.set("darkkhaki", CssValues.CssValueConstants.DARKKHAKI);
        namedColors.set("darkmagenta", CssValues.CssValueConstants.DARKMAGENTA);
        namedColors.set("darkolivegreen", CssValues.CssValueConstants.DARKOLIVEGREEN);
        namedColors.set("darkorange", CssValues.CssValueConstants.DARKORANGE);
        namedColors.set("darkorchid", CssValues.CssValueConstants.DARKORCHID);
        namedColors.set("darkred", CssValues.CssValueConstants.DARKRED);
        namedColors.set("darksalmon", CssValues.CssValueConstants.DARKSALMON);
        namedColors.set("darkseagreen", CssValues.CssValueConstants.DARKSEAGREEN);
        namedColors.set("darkslateblue", CssValues.CssValueConstants.DARKSLATEBLUE);
        namedColors.set("darkslategray", CssValues.CssValueConstants.DARKSLATEGRAY);
        namedColors.set("darkslategrey", CssValues.CssValueConstants.DARKSLATEGREY);
        namedColors.set("darkturquoise", CssValues.CssValueConstants.DARKTURQUOISE);
        namedColors.set("darkviolet", CssValues.CssValueConstants.DARKVIOLET);
        namedColors.set("deeppink", CssValues.CssValueConstants.DEEPPINK);
        namedColors.set("deepskyblue", CssValues.CssValueConstants.DEEPSKYBLUE);
        namedColors.set("dimgray", CssValues.CssValueConstants.DIMGRAY);
        namedColors.set("dimgrey", CssValues.CssValueConstants.DIMGREY);
        namedColors.set("dodgerblue", CssValues.CssValueConstants.DODGERBLUE);
        namedColors.set("firebrick", CssValues.CssValueConstants.FIREBRICK);
        namedColors.set("floralwhite", CssValues.CssValueConstants.FLORALWHITE);
        namedColors.set("forestgreen", CssValues.CssValueConstants.FORESTGREEN);
        namedColors.set("fuchsia", CssValues.CssValueConstants.FUCHSIA);
        namedColors.set("gainsboro", CssValues.CssValueConstants.GAINSBORO);
        namedColors.set("ghostwhite", CssValues.CssValueConstants.GHOSTWHITE);
        namedColors.set("gold", CssValues.CssValueConstants.GOLD);
        namedColors.set("goldenrod", CssValues.CssValueConstants.GOLDENROD);
        namedColors.set("gray", CssValues.CssValueConstants.GRAY);
        namedColors.set("green", CssValues.CssValueConstants.GREEN);
        namedColors.set("greenyellow", CssValues.CssValueConstants.GREENYELLOW);
        namedColors.set("grey", CssValues.CssValueConstants.GREY);
        namedColors.set("honeydew", CssValues.CssValueConstants.HONEYDEW);
        namedColors.set("hotpink", CssValues.CssValueConstants.HOTPINK);
        namedColors.set("indianred", CssValues.CssValueConstants.INDIANRED);
        namedColors.set("indigo", CssValues.CssValueConstants.INDIGO);
        namedColors.set("ivory", CssValues.CssValueConstants.IVORY);
        namedColors.set("khaki", CssValues.CssValueConstants.KHAKI);
        namedColors.set("lavender", CssValues.CssValueConstants.LAVENDER);
        namedColors.set("lavenderblush", CssValues.CssValueConstants.LAVENDERBLUSH);
        namedColors.set("lawngreen", CssValues.CssValueConstants.LAWNGREEN);
        namedColors.set("lemonchiffon", CssValues.CssValueConstants.LEMONCHIFFON);
        namedColors.set("lightblue", CssValues.CssValueConstants.LIGHTBLUE);
        namedColors.set("lightcoral", CssValues.CssValueConstants.LIGHTCORAL);
        namedColors.set("lightcyan", CssValues.CssValueConstants.LIGHTCYAN);
        namedColors.set("lightgoldenrodyellow", CssValues.CssValueConstants.LIGHTGOLDENRODYELLOW);
        namedColors.set("lightgray", CssValues.CssValueConstants.LIGHTGRAY);
        namedColors.set("lightgreen", CssValues.CssValueConstants.LIGHTGREEN);
        namedColors.set("lightgrey", CssValues.CssValueConstants.LIGHTGREY);
        namedColors.set("lightpink", CssValues.CssValueConstants.LIGHTPINK);
        namedColors.set("lightsalmon", CssValues.CssValueConstants.LIGHTSALMON);
        namedColors.set("lightseagreen", CssValues.CssValueConstants.LIGHTSEAGREEN);
        namedColors.set("lightskyblue", CssValues.CssValueConstants.LIGHTSKYBLUE);
        namedColors.set("lightslategray", CssValues.CssValueConstants.LIGHTSLATEGRAY);
        namedColors.set("lightslategrey", CssValues.CssValueConstants.LIGHTSLATEGREY);
        namedColors.set("lightsteelblue", CssValues.CssValueConstants.LIGHTSTEELBLUE);
        namedColors.set("lightyellow", CssValues.CssValueConstants.LIGHTYELLOW);
        namedColors.set("lime", CssValues.CssValueConstants.LIME);
        namedColors.set("limegreen", CssValues.CssValueConstants.LIMEGREEN);
        namedColors.set("linen", CssValues.CssValueConstants.LINEN);
        namedColors.set("magenta", CssValues.CssValueConstants.MAGENTA);
        namedColors.set("maroon", CssValues.CssValueConstants.MAROON);
        namedColors.set("mediumaquamarine", CssValues.CssValueConstants.MEDIUMAQUAMARINE);
        namedColors.set("mediumblue", CssValues.CssValueConstants.MEDIUMBLUE);
        namedColors.set("mediumorchid", CssValues.CssValueConstants.MEDIUMORCHID);
        namedColors.set("mediumpurple", CssValues.CssValueConstants.MEDIUMPURPLE);
        namedColors.set("mediumseagreen", CssValues.CssValueConstants.MEDIUMSEAGREEN);
        namedColors.set("mediumslateblue", CssValues.CssValueConstants.MEDIUMSLATEBLUE);
        namedColors.set("mediumspringgreen", CssValues.CssValueConstants.MEDIUMSPRINGGREEN);
        namedColors.set("mediumturquoise", CssValues.CssValueConstants.MEDIUMTURQUOISE);
        namedColors.set("mediumvioletred", CssValues.CssValueConstants.MEDIUMVIOLETRED);
        namedColors.set("midnightblue", CssValues.CssValueConstants.MIDNIGHTBLUE);
        namedColors.set("mintcream", CssValues.CssValueConstants.MINTCREAM);
        namedColors.set("mistyrose", CssValues.CssValueConstants.MISTYROSE);
        namedColors.set("moccasin", CssValues.CssValueConstants.MOCCASIN);
        namedColors.set("navajowhite", CssValues.CssValueConstants.NAVAJOWHITE);
        namedColors.set("navy", CssValues.CssValueConstants.NAVY);
        namedColors.set("oldlace", CssValues.CssValueConstants.OLDLACE);
        namedColors.set("olive", CssValues.CssValueConstants.OLIVE);
        namedColors.set("olivedrab", CssValues.CssValueConstants.OLIVEDRAB);
        namedColors.set("orange", CssValues.CssValueConstants.ORANGE);
        namedColors.set("orangered", CssValues.CssValueConstants.ORANGERED);
        namedColors.set("orchid", CssValues.CssValueConstants.ORCHID);
        namedColors.set("palegoldenrod", CssValues.CssValueConstants.PALEGOLDENROD);
        namedColors.set("palegreen", CssValues.CssValueConstants.PALEGREEN);
        namedColors.set("paleturquoise", CssValues.CssValueConstants.PALETURQUOISE);
        namedColors.set("palevioletred", CssValues.CssValueConstants.PALEVIOLETRED);
        namedColors.set("papayawhip", CssValues.CssValueConstants.PAPAYAWHIP);
        namedColors.set("peachpuff", CssValues.CssValueConstants.PEACHPUFF);
        namedColors.set("peru", CssValues.CssValueConstants.PERU);
        namedColors.set("pink", CssValues.CssValueConstants.PINK);
        namedColors.set("plum", CssValues.CssValueConstants.PLUM);
        namedColors.set("powderblue", CssValues.CssValueConstants.POWDERBLUE);
        namedColors.set("purple", CssValues.CssValueConstants.PURPLE);
        namedColors.set("red", CssValues.CssValueConstants.RED);
        namedColors.set("rosybrown", CssValues.CssValueConstants.ROSYBROWN);
        namedColors.set("royalblue", CssValues.CssValueConstants.ROYALBLUE);
        namedColors.set("saddlebrown", CssValues.CssValueConstants.SADDLEBROWN);
        namedColors.set("salmon", CssValues.CssValueConstants.SALMON);
        namedColors.set("sandybrown", CssValues.CssValueConstants.SANDYBROWN);
        namedColors.set("seagreen", CssValues.CssValueConstants.SEAGREEN);
        namedColors.set("seashell", CssValues.CssValueConstants.SEASHELL);
        namedColors.set("sienna", CssValues.CssValueConstants.SIENNA);
        namedColors.set("silver", CssValues.CssValueConstants.SILVER);
        namedColors.set("skyblue", CssValues.CssValueConstants.SKYBLUE);
        namedColors.set("slateblue", CssValues.CssValueConstants.SLATEBLUE);
        namedColors.set("slategray", CssValues.CssValueConstants.SLATEGRAY);
        namedColors.set("slategrey", CssValues.CssValueConstants.SLATEGREY);
        namedColors.set("snow", CssValues.CssValueConstants.SNOW);
        namedColors.set("springgreen", CssValues.CssValueConstants.SPRINGGREEN);
        namedColors.set("steelblue", CssValues.CssValueConstants.STEELBLUE);
        namedColors.set("tan", CssValues.CssValueConstants.TAN);
        namedColors.set("teal", CssValues.CssValueConstants.TEAL);
        namedColors.set("thistle", CssValues.CssValueConstants.THISTLE);
        namedColors.set("tomato", CssValues.CssValueConstants.TOMATO);
        namedColors.set("turquoise", CssValues.CssValueConstants.TURQUOISE);
        namedColors.set("violet", CssValues.CssValueConstants.VIOLET);
        namedColors.set("wheat", CssValues.CssValueConstants.WHEAT);
        namedColors.set("white", CssValues.CssValueConstants.WHITE);
        namedColors.set("whitesmoke", CssValues.CssValueConstants.WHITESMOKE);
        namedColors.set("yellow", CssValues.CssValueConstants.YELLOW);
        namedColors.set("yellowgreen", CssValues.CssValueConstants.YELLOWGREEN);
        // transparent is stored as a named color, so parse accepts it through the same table
        // lookup.
        namedColors.set("transparent", CssValues.CssValueConstants.TRANSPARENT);

        // System color keywords share the table with the named colors and go through the same
        // lookup in parse.
        namedColors.set("activeborder", CssValues.CssValueConstants.ACTIVEBORDER);
        namedColors.set("activecaption", CssValues.CssValueConstants.ACTIVECAPTION);
        namedColors.set("appworkspace", CssValues.CssValueConstants.APPWORKSPACE);
        namedColors.set("background", CssValues.CssValueConstants.BACKGROUND);
        namedColors.set("buttonface", CssValues.CssValueConstants.BUTTONFACE);
        namedColors.set("buttonhighlight", CssValues.CssValueConstants.BUTTONHIGHLIGHT);
        namedColors.set("buttonshadow", CssValues.CssValueConstants.BUTTONSHADOW);
        namedColors.set("buttontext", CssValues.CssValueConstants.BUTTONTEXT);
        namedColors.set("captiontext", CssValues.CssValueConstants.CAPTIONTEXT);
        namedColors.set("graytext", CssValues.CssValueConstants.GRAYTEXT);
        namedColors.set("highlight", CssValues.CssValueConstants.HIGHLIGHT);
        namedColors.set("highlighttext", CssValues.CssValueConstants.HIGHLIGHTTEXT);
        namedColors.set("inactiveborder", CssValues.CssValueConstants.INACTIVEBORDER);
        namedColors.set("inactivecaption", CssValues.CssValueConstants.INACTIVECAPTION);
        namedColors.set("inactivecaptiontext", CssValues.CssValueConstants.INACTIVECAPTIONTEXT);
        namedColors.set("infobackground", CssValues.CssValueConstants.INFOBACKGROUND);
        namedColors.set("infotext", CssValues.CssValueConstants.INFOTEXT);
        namedColors.set("menu", CssValues.CssValueConstants.MENU);
        namedColors.set("menutext", CssValues.CssValueConstants.MENUTEXT);
        namedColors.set("scrollbar", CssValues.CssValueConstants.SCROLLBAR);
        namedColors.set("threeddarkshadow", CssValues.CssValueConstants.THREEDDARKSHADOW);
        namedColors.set("threedface", CssValues.CssValueConstants.THREEDFACE);
        namedColors.set("threedhighlight", CssValues.CssValueConstants.THREEDHIGHLIGHT);
        namedColors.set("threedlightshadow", CssValues.CssValueConstants.THREEDLIGHTSHADOW);
        namedColors.set("threedshadow", CssValues.CssValueConstants.THREEDSHADOW);
        namedColors.set("window", CssValues.CssValueConstants.WINDOW);
        namedColors.set("windowframe", CssValues.CssValueConstants.WINDOWFRAME);
        namedColors.set("windowtext", CssValues.CssValueConstants.WINDOWTEXT);

        // Created here rather than at its declaration, so the table exists only once this block
        // reaches this point. The entries below mirror the keys above one for one.
        namedColorValues = new StringCache<>(CSSValue.class);

        // For each name, parse returns the _COMPAT constant stored here, while namedColors holds
        // the plain constants.
        namedColorValues.set("aliceblue", CssValues.CssValueConstants.ALICEBLUE_COMPAT);
        namedColorValues.set("antiquewhite", CssValues.CssValueConstants.ANTIQUEWHITE_COMPAT);
        namedColorValues.set("aqua", CssValues.CssValueConstants.AQUA_COMPAT);
        namedColorValues.set("aquamarine", CssValues.CssValueConstants.AQUAMARINE_COMPAT);
        namedColorValues.set("azure", CssValues.CssValueConstants.AZURE_COMPAT);
        namedColorValues.set("beige", CssValues.CssValueConstants.BEIGE_COMPAT);
        namedColorValues.set("bisque", CssValues.CssValueConstants.BISQUE_COMPAT);
        namedColorValues.set("black", CssValues.CssValueConstants.BLACK_COMPAT);
        namedColorValues.set("blanchedalmond", CssValues.CssValueConstants.BLANCHEDALMOND_COMPAT);
        namedColorValues.set("blue", CssValues.CssValueConstants.BLUE_COMPAT);
        namedColorValues.set("blueviolet", CssValues.CssValueConstants.BLUEVIOLET_COMPAT);
        namedColorValues.set("brown", CssValues.CssValueConstants.BROWN_COMPAT);
        namedColorValues.set("burlywood", CssValues.CssValueConstants.BURLYWOOD_COMPAT);
        namedColorValues.set("cadetblue", CssValues.CssValueConstants.CADETBLUE_COMPAT);
        namedColorValues.set("chartreuse", CssValues.CssValueConstants.CHARTREUSE_COMPAT);
        namedColorValues.set("chocolate", CssValues.CssValueConstants.CHOCOLATE_COMPAT);
        namedColorValues.set("coral", CssValues.CssValueConstants.CORAL_COMPAT);
        namedColorValues.set("cornflowerblue", CssValues.CssValueConstants.CORNFLOWERBLUE_COMPAT);
        namedColorValues.set("cornsilk", CssValues.CssValueConstants.CORNSILK_COMPAT);
        namedColorValues.set("crimson", CssValues.CssValueConstants.CRIMSON_COMPAT);
        namedColorValues.set("cyan", CssValues.CssValueConstants.CYAN_COMPAT);
        namedColorValues.set("darkblue", CssValues.CssValueConstants.DARKBLUE_COMPAT);
        namedColorValues.set("darkcyan", CssValues.CssValueConstants.DARKCYAN_COMPAT);
        namedColorValues.set("darkgoldenrod", CssValues.CssValueConstants.DARKGOLDENROD_COMPAT);
        namedColorValues.set("darkgray", CssValues.CssValueConstants.DARKGRAY_COMPAT);
        namedColorValues.set("darkgreen", CssValues.CssValueConstants.DARKGREEN_COMPAT);
        namedColorValues.set("darkgrey", CssValues.CssValueConstants.DARKGREY_COMPAT);
        namedColorValues.set("darkkhaki", CssValues.CssValueConstants.DARKKHAKI_COMPAT);
        namedColorValues.set("darkmagenta", CssValues.CssValueConstants.DARKMAGENTA_COMPAT);
        namedColorValues.set("darkolivegreen", CssValues.CssValueConstants.DARKOLIVEGREEN_COMPAT);
        namedColorValues.set("darkorange", CssValues.CssValueConstants.DARKORANGE_COMPAT);
        namedColorValues.set("darkorchid", CssValues.CssValueConstants.DARKORCHID_COMPAT);
        namedColorValues.set("darkred", CssValues.CssValueConstants.DARKRED_COMPAT);
        namedColorValues.set("darksalmon", CssValues.CssValueConstants.DARKSALMON_COMPAT);
        namedColorValues.set("darkseagreen", CssValues.CssValueConstants.DARKSEAGREEN_COMPAT);
        namedColorValues.set("darkslateblue", CssValues.CssValueConstants.DARKSLATEBLUE_COMPAT);
        namedColorValues.set("darkslategray", CssValues.CssValueConstants.DARKSLATEGRAY_COMPAT);
        namedColorValues.set("darkslategrey", CssValues.CssValueConstants.DARKSLATEGREY_COMPAT);
        namedColorValues.set("darkturquoise", CssValues.CssValueConstants.DARKTURQUOISE_COMPAT);
        namedColorValues.set("darkviolet", CssValues.CssValueConstants.DARKVIOLET_COMPAT);
        namedColorValues.set("deeppink", CssValues.CssValueConstants.DEEPPINK_COMPAT);
        namedColorValues.set("deepskyblue", CssValues.CssValueConstants.DEEPSKYBLUE_COMPAT);
        namedColorValues.set("dimgray", CssValues.CssValueConstants.DIMGRAY_COMPAT);
        namedColorValues.set("dimgrey", CssValues.CssValueConstants.DIMGREY_COMPAT);
        namedColorValues.set("dodgerblue", CssValues.CssValueConstants.DODGERBLUE_COMPAT);
        namedColorValues.set("firebrick", CssValues.CssValueConstants.FIREBRICK_COMPAT);
        namedColorValues.set("floralwhite", CssValues.CssValueConstants.FLORALWHITE_COMPAT);
        namedColorValues.set("forestgreen", CssValues.CssValueConstants.FORESTGREEN_COMPAT);
        namedColorValues.set("fuchsia", CssValues.CssValueConstants.FUCHSIA_COMPAT);
        namedColorValues.set("gainsboro", CssValues.CssValueConstants.GAINSBORO_COMPAT);
        namedColorValues.set("ghostwhite", CssValues.CssValueConstants.GHOSTWHITE_COMPAT);
        namedColorValues.set("gold", CssValues.CssValueConstants.GOLD_COMPAT);
        namedColorValues.set("goldenrod", CssValues.CssValueConstants.GOLDENROD_COMPAT);
        namedColorValues.set("gray", CssValues.CssValueConstants.GRAY_COMPAT);
        namedColorValues.set("green", CssValues.CssValueConstants.GREEN_COMPAT);
        namedColorValues.set("greenyellow", CssValues.CssValueConstants.GREENYELLOW_COMPAT);
        namedColorValues.set("grey", CssValues.CssValueConstants.GREY_COMPAT);
        namedColorValues.set("honeydew", CssValues.CssValueConstants.HONEYDEW_COMPAT);
        namedColorValues.set("hotpink", CssValues.CssValueConstants.HOTPINK_COMPAT);
        namedColorValues.set("indianred", CssValues.CssValueConstants.INDIANRED_COMPAT);
        namedColorValues.set("indigo", CssValues.CssValueConstants.INDIGO_COMPAT);
        namedColorValues.set("ivory", CssValues.CssValueConstants.IVORY_COMPAT);
        namedColorValues.set("khaki", CssValues.CssValueConstants.KHAKI_COMPAT);
        namedColorValues.set("lavender", CssValues.CssValueConstants.LAVENDER_COMPAT);
        namedColorValues.set("lavenderblush", CssValues.CssValueConstants.LAVENDERBLUSH_COMPAT);
        namedColorValues.set("lawngreen", CssValues.CssValueConstants.LAWNGREEN_COMPAT);
        namedColorValues.set("lemonchiffon", CssValues.CssValueConstants.LEMONCHIFFON_COMPAT);
        namedColorValues.set("lightblue", CssValues.CssValueConstants.LIGHTBLUE_COMPAT);
        namedColorValues.set("lightcoral", CssValues.CssValueConstants.LIGHTCORAL_COMPAT);
        namedColorValues.set("lightcyan", CssValues.CssValueConstants.LIGHTCYAN_COMPAT);
        namedColorValues.set("lightgoldenrodyellow", CssValues.CssValueConstants.LIGHTGOLDENRODYELLOW_COMPAT);
        namedColorValues.set("lightgray", CssValues.CssValueConstants.LIGHTGRAY_COMPAT);
        namedColorValues.set("lightgreen", CssValues.CssValueConstants.LIGHTGREEN_COMPAT);
        namedColorValues.set("lightgrey", CssValues.CssValueConstants.LIGHTGREY_COMPAT);
        namedColorValues.set("lightpink", CssValues.CssValueConstants.LIGHTPINK_COMPAT);
        namedColorValues.set("lightsalmon", CssValues.CssValueConstants.LIGHTSALMON_COMPAT);
        namedColorValues.set("lightseagreen", CssValues.CssValueConstants.LIGHTSEAGREEN_COMPAT);
        namedColorValues.set("lightskyblue", CssValues.CssValueConstants.LIGHTSKYBLUE_COMPAT);
        namedColorValues.set("lightslategray", CssValues.CssValueConstants.LIGHTSLATEGRAY_COMPAT);
        namedColorValues.set("lightslategrey", CssValues.CssValueConstants.LIGHTSLATEGREY_COMPAT);
        namedColorValues.set("lightsteelblue", CssValues.CssValueConstants.LIGHTSTEELBLUE_COMPAT);
        namedColorValues.set("lightyellow", CssValues.CssValueConstants.LIGHTYELLOW_COMPAT);
        namedColorValues.set("lime", CssValues.CssValueConstants.LIME_COMPAT);
        namedColorValues.set("limegreen", CssValues.CssValueConstants.LIMEGREEN_COMPAT);
        namedColorValues.set("linen", CssValues.CssValueConstants.LINEN_COMPAT);
        namedColorValues.set("magenta", CssValues.CssValueConstants.MAGENTA_COMPAT);
        namedColorValues.set("maroon", CssValues.CssValueConstants.MAROON_COMPAT);
        namedColorValues.set("mediumaquamarine", CssValues.CssValueConstants.MEDIUMAQUAMARINE_COMPAT);
        namedColorValues.set("mediumblue", CssValues.CssValueConstants.MEDIUMBLUE_COMPAT);
        namedColorValues.set("mediumorchid", CssValues.CssValueConstants.MEDIUMORCHID_COMPAT);
        namedColorValues.set("mediumpurple", CssValues.CssValueConstants.MEDIUMPURPLE_COMPAT);
        namedColorValues.set("mediumseagreen", CssValues.CssValueConstants.MEDIUMSEAGREEN_COMPAT);
        namedColorValues.set("mediumslateblue", CssValues.CssValueConstants.MEDIUMSLATEBLUE_COMPAT);
        namedColorValues.set("mediumspringgreen", CssValues.CssValueConstants.MEDIUMSPRINGGREEN_COMPAT);
        namedColorValues.set("mediumturquoise", CssValues.CssValueConstants.MEDIUMTURQUOISE_COMPAT);
        namedColorValues.set("mediumvioletred", CssValues.CssValueConstants.MEDIUMVIOLETRED_COMPAT);
        namedColorValues.set("midnightblue", CssValues.CssValueConstants.MIDNIGHTBLUE_COMPAT);
        namedColorValues.set("mintcream", CssValues.CssValueConstants.MINTCREAM_COMPAT);
        namedColorValues.set("mistyrose", CssValues.CssValueConstants.MISTYROSE_COMPAT);
        namedColorValues.set("moccasin", CssValues.CssValueConstants.MOCCASIN_COMPAT);
        namedColorValues.set("navajowhite", CssValues.CssValueConstants.NAVAJOWHITE_COMPAT);
        namedColorValues.set("navy", CssValues.CssValueConstants.NAVY_COMPAT);
        namedColorValues.set("oldlace", CssValues.CssValueConstants.OLDLACE_COMPAT);
        namedColorValues.set("olive", CssValues.CssValueConstants.OLIVE_COMPAT);
        namedColorValues.set("olivedrab", CssValues.CssValueConstants.OLIVEDRAB_COMPAT);
        namedColorValues.set("orange", CssValues.CssValueConstants.ORANGE_COMPAT);
        namedColorValues.set("orangered", CssValues.CssValueConstants.ORANGERED_COMPAT);
        namedColorValues.set("orchid", CssValues.CssValueConstants.ORCHID_COMPAT);
        namedColorValues.set("palegoldenrod", CssValues.CssValueConstants.PALEGOLDENROD_COMPAT);
        namedColorValues.set("palegreen", CssValues.CssValueConstants.PALEGREEN_COMPAT);
        namedColorValues.set("paleturquoise", CssValues.CssValueConstants.PALETURQUOISE_COMPAT);
        namedColorValues.set("palevioletred", CssValues.CssValueConstants.PALEVIOLETRED_COMPAT);
        namedColorValues.set("papayawhip", CssValues.CssValueConstants.PAPAYAWHIP_COMPAT);
        namedColorValues.set("peachpuff", CssValues.CssValueConstants.PEACHPUFF_COMPAT);
        namedColorValues.set("peru", CssValues.CssValueConstants.PERU_COMPAT);
        namedColorValues.set("pink", CssValues.CssValueConstants.PINK_COMPAT);
        namedColorValues.set("plum", CssValues.CssValueConstants.PLUM_COMPAT);
        namedColorValues.set("powderblue", CssValues.CssValueConstants.POWDERBLUE_COMPAT);
        namedColorValues.set("purple", CssValues.CssValueConstants.PURPLE_COMPAT);
        namedColorValues.set("red", CssValues.CssValueConstants.RED_COMPAT);
        namedColorValues.set("rosybrown", CssValues.CssValueConstants.ROSYBROWN_COMPAT);
        namedColorValues.set("royalblue", CssValues.CssValueConstants.ROYALBLUE_COMPAT);
        namedColorValues.set("saddlebrown", CssValues.CssValueConstants.SADDLEBROWN_COMPAT);
        namedColorValues.set("salmon", CssValues.CssValueConstants.SALMON_COMPAT);
        namedColorValues.set("sandybrown", CssValues.CssValueConstants.SANDYBROWN_COMPAT);
        namedColorValues.set("seagreen", CssValues.CssValueConstants.SEAGREEN_COMPAT);
        namedColorValues.set("seashell", CssValues.CssValueConstants.SEASHELL_COMPAT);
        namedColorValues.set("sienna", CssValues.CssValueConstants.SIENNA_COMPAT);
        namedColorValues.set("silver", CssValues.CssValueConstants.SILVER_COMPAT);
        namedColorValues.set("skyblue", CssValues.CssValueConstants.SKYBLUE_COMPAT);
        namedColorValues.set("slateblue", CssValues.CssValueConstants.SLATEBLUE_COMPAT);
        namedColorValues.set("slategray", CssValues.CssValueConstants.SLATEGRAY_COMPAT);
        namedColorValues.set("slategrey", CssValues.CssValueConstants.SLATEGREY_COMPAT);
        namedColorValues.set("snow", CssValues.CssValueConstants.SNOW_COMPAT);
        namedColorValues.set("springgreen", CssValues.CssValueConstants.SPRINGGREEN_COMPAT);
        namedColorValues.set("steelblue", CssValues.CssValueConstants.STEELBLUE_COMPAT);
        namedColorValues.set("tan", CssValues.CssValueConstants.TAN_COMPAT);
        namedColorValues.set("teal", CssValues.CssValueConstants.TEAL_COMPAT);
        namedColorValues.set("thistle", CssValues.CssValueConstants.THISTLE_COMPAT);
        namedColorValues.set("tomato", CssValues.CssValueConstants.TOMATO_COMPAT);
        namedColorValues.set("turquoise", CssValues.CssValueConstants.TURQUOISE_COMPAT);
        namedColorValues.set("violet", CssValues.CssValueConstants.VIOLET_COMPAT);
        namedColorValues.set("wheat", CssValues.CssValueConstants.WHEAT_COMPAT);
        namedColorValues.set("white", CssValues.CssValueConstants.WHITE_COMPAT);
        namedColorValues.set("whitesmoke", CssValues.CssValueConstants.WHITESMOKE_COMPAT);
        namedColorValues.set("yellow", CssValues.CssValueConstants.YELLOW_COMPAT);
        namedColorValues.set("yellowgreen", CssValues.CssValueConstants.YELLOWGREEN_COMPAT);
        // transparent again, so the acceptance check and the returned value agree for it.
        namedColorValues.set("transparent", CssValues.CssValueConstants.TRANSPARENT_COMPAT);

        // System colors again, in the same order as in namedColors, mapped to their _COMPAT
        // constants.
        namedColorValues.set("activeborder", CssValues.CssValueConstants.ACTIVEBORDER_COMPAT);
        namedColorValues.set("activecaption", CssValues.CssValueConstants.ACTIVECAPTION_COMPAT);
        namedColorValues.set("appworkspace", CssValues.CssValueConstants.APPWORKSPACE_COMPAT);
        namedColorValues.set("background", CssValues.CssValueConstants.BACKGROUND_COMPAT);
        namedColorValues.set("buttonface", CssValues.CssValueConstants.BUTTONFACE_COMPAT);
        namedColorValues.set("buttonhighlight", CssValues.CssValueConstants.BUTTONHIGHLIGHT_COMPAT);
        namedColorValues.set("buttonshadow", CssValues.CssValueConstants.BUTTONSHADOW_COMPAT);
        namedColorValues.set("buttontext", CssValues.CssValueConstants.BUTTONTEXT_COMPAT);
        namedColorValues.set("captiontext", CssValues.CssValueConstants.CAPTIONTEXT_COMPAT);
        namedColorValues.set("graytext", CssValues.CssValueConstants.GRAYTEXT_COMPAT);
        namedColorValues.set("highlight", CssValues.CssValueConstants.HIGHLIGHT_COMPAT);
        namedColorValues.set("highlighttext", CssValues.CssValueConstants.HIGHLIGHTTEXT_COMPAT);
        namedColorValues.set("inactiveborder", CssValues.CssValueConstants.INACTIVEBORDER_COMPAT);
        namedColorValues.set("inactivecaption", CssValues.CssValueConstants.INACTIVECAPTION_COMPAT);
        namedColorValues.set("inactivecaptiontext", CssValues.CssValueConstants.INACTIVECAPTIONTEXT_COMPAT);
        namedColorValues.set("infobackground", CssValues.CssValueConstants.INFOBACKGROUND_COMPAT);
        namedColorValues.set("infotext", CssValues.CssValueConstants.INFOTEXT_COMPAT);
        namedColorValues.set("menu", CssValues.CssValueConstants.MENU_COMPAT);
        namedColorValues.set("menutext", CssValues.CssValueConstants.MENUTEXT_COMPAT);
        namedColorValues.set("scrollbar", CssValues.CssValueConstants.SCROLLBAR_COMPAT);
        namedColorValues.set("threeddarkshadow", CssValues.CssValueConstants.THREEDDARKSHADOW_COMPAT);
        namedColorValues.set("threedface", CssValues.CssValueConstants.THREEDFACE_COMPAT);
        namedColorValues.set("threedhighlight", CssValues.CssValueConstants.THREEDHIGHLIGHT_COMPAT);
        namedColorValues.set("threedlightshadow", CssValues.CssValueConstants.THREEDLIGHTSHADOW_COMPAT);
        namedColorValues.set("threedshadow", CssValues.CssValueConstants.THREEDSHADOW_COMPAT);
        namedColorValues.set("window", CssValues.CssValueConstants.WINDOW_COMPAT);
        namedColorValues.set("windowframe", CssValues.CssValueConstants.WINDOWFRAME_COMPAT);
        namedColorValues.set("windowtext", CssValues.CssValueConstants.WINDOWTEXT_COMPAT);
    }
}
