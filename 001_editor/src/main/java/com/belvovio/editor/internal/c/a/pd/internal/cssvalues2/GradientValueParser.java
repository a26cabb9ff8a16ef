/*
 * Turns gradient function nodes into FunctionValue results and passes other token kinds to the
 * parent parser. parseFunction picks by lowercased name: linear-gradient goes to parseAngleStops,
 * which first lets parseDirection consume a leading angle or side keywords, and radial-gradient
 * goes to parseStopList. Both build each stop as a CSSValueList holding a color from
 * colorStopParser plus an optional position from positionParser, and both reject fewer than two
 * stops with invalidGradient.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssException;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.GradientDirection;

public abstract class GradientValueParser extends FunctionValueParser {

    /**
     * parseFunction and parseDirection switch on positions in this table, so entry order matters:
     * 0 and 1 are the two gradient functions handled, and 4 to 7 are the side keywords.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable("linear-gradient", "radial-gradient",
            "repeating-linear-gradient", "repeating-radial-gradient", "left", "top", "bottom", "right");

    /**
     * Per-instance helper parsers: this one supplies the first item of every stop list,
     * positionParser the optional second item, and angleParser the leading angle of a linear
     * gradient.
     */
    private final UnsupportedCssConverterB colorStopParser = new UnsupportedCssConverterB();
    
	private final UnsupportedValueParser positionParser = new UnsupportedValueParser();
	
	private final UnsupportedCssConverter angleParser = new UnsupportedCssConverter();

    @Override
    public CSSValue parse(ValueNode node, StyleResolver res) {
        // token kinds 47 and 41 are handled as gradient functions
        if (node.getType() == 47 || node.getType() == 41) {
            return parseFunction(node, res);
        }
        else {
            return super.parse(node, res);
        }
    }

    @Override
    protected CSSValue parseFunction(ValueNode node, StyleResolver res) {
        // Lowercasing makes the match case-insensitive; only indices 0 and 1 are handled, so the
        // repeating forms and any unknown name reach the default branch.
        String name = StringUtil.toLower(node.getName());
        switch (KEYWORDS.indexOf(name)) {
            case 0: // linear-gradient
                return parseAngleStops(name, node, res);
            case 1: // radial-gradient
                return parseStopList(name, node, res);
            default:
                throw CssErrors.unsupportedUnit(node.getType());
        }
    }

    /**
     * Strict stop list: each stop is a color, optionally followed by one position, and stops are
     * separated by kind-0 tokens. A missing first child, a trailing separator, an extra token
     * after a position or fewer than two stops all throw. Example: red, separator, blue, 50%
     * yields [red] then [blue, 50%].
     */
    private CSSValue parseStopList(String name, ValueNode tree, StyleResolver res) {
        ValueNode child = tree.getChild();
        if (child == null) {
            throw invalidGradient(name);
        }
        GenericList<CSSValue> stops = new GenericList<CSSValue>();
        while(true) {
            CSSValueList node = new CSSValueList();
            node.add(colorStopParser.parse(child, res));
            ValueNode next = child.getNext();
            if (next == null) {
                stops.addItem(node);
                break;
            }
            // token kind 0 separates the stops
            if (next.getType() != 0) {
                // Any non-separator after the color is taken as its position, and an exception
                // from the position parser is not caught here.
                node.add(positionParser.parse(next, res));
                next = next.getNext();
                if (next == null) {
                    stops.addItem(node);
                    break;
                }
            }
            if (next.getType() == 0) {
                stops.addItem(node);
                child = next.getNext();
                if (child != null) {
                    continue;
                }
            }
            throw invalidGradient(name);
        }
        if (stops.size() < 2) {
            throw invalidGradient(name);
        }
        return new FunctionValue(name, stops.toArray(new CSSValue[0]));
    }

    /**
     * Lenient stop list for linear gradients: the result holds a direction name, an angle, then
     * one CSSValueList per stop. Tokens the color parser rejects are skipped one at a time.
     */
    private CSSValue parseAngleStops(String name, ValueNode tree, StyleResolver res) {
        ValueNode node = tree.getChild();
        if (node == null) {
            throw invalidGradient(name);
        }
        GenericList<CSSValue> values = new GenericList<CSSValue>();
        int i = 0;
        GradientDirection direction = null;
        LengthValue angle = null;
		// Single-element arrays act as out parameters, since parseDirection already returns the
		// next node.
		GradientDirection[] directionRef = {direction};
		LengthValue[] angleRef = {angle};
		node = parseDirection(node, res, directionRef, angleRef);
		direction = directionRef[0];
		angle = angleRef[0];
        if (direction != null) {
            values.addItem(new CssFunctionValue(direction.getName()));
            values.addItem(angle);
        }
        else {
            // With no direction found, the defaults are direction NONE and a LengthValue of 180 in
            // unit 11.
            values.addItem(new CssFunctionValue(GradientDirection.NONE.getName()));
            values.addItem(new LengthValue(180f, 11));
        }
        while (node != null) {
            CSSValueList list = new CSSValueList();
            try {
                list.add(colorStopParser.parse(node, res));
            }
            catch (CssException ex) {
			    node = node.getNext();
			    continue;
            }
            node = node.getNext();
            try {
                if (node != null) {
                    // A failed position leaves node unchanged, so that token is tried as a color
                    // on the next pass instead of being lost.
                    list.add((CSSPrimitiveValue) positionParser.parse(node, res));
                    node = node.getNext();
                }
            }
            catch (CssException ex) {
            }
            values.addItem(list);
            i++;
        }
        // i counts stops only, not the two leading direction entries, so at least two colors must
        // have parsed.
        if (i < 2) {
            throw invalidGradient(name);
        }
        return new FunctionValue(name, values.toArray(new CSSValue[0]));
    }

    // Reads a leading angle or side keywords and returns the node after them.
    private ValueNode parseDirection(ValueNode tree, StyleResolver res, GradientDirection[] direction, LengthValue[] angle) {
        direction[0] = null;
        angle[0] = null;
        try {
            // If the angle parser throws, tree is not advanced and the same node is then checked
            // for side keywords.
            angle[0] = (LengthValue)angleParser.parse(tree, res);
            direction[0] = GradientDirection.NONE;
            tree = tree.getNext();
        }
        catch (CssException ex) {
        }
        if (angle[0] == null && tree.getType() == 47) {
            Float a = null;
            Boolean h = null, v = null;
            // Words are matched case-insensitively against entries 4 to 7; other words are
            // ignored, and a later word overrides an earlier one on the same axis.
            for (String s : StringUtil.split(tree.getValue(), new char[]{' '}, (short) 1)) {
                switch (KEYWORDS.indexOf(StringUtil.toLower(s))) {
                    case 4: // left
                        h = true;
                        break;
                    case 5: // top
                        v = true;
                        break;
                    case 6: // bottom
                        v = false;
                        break;
                    case 7: // right
                        h = false;
                        break;
                }
            }
            // The keyword node is consumed even if no side word was recognised; direction then
            // stays null and the caller uses its defaults.
            tree = tree.getNext();
            // Both axes set selects a corner direction and leaves the angle null.
            if (h != null && v != null) {
                if (h.booleanValue() && v.booleanValue()) {
                    direction[0] = GradientDirection.TOP_LEFT;
                }
                else if (!h.booleanValue() && v.booleanValue()) {
                    direction[0] = GradientDirection.TOP_RIGHT;
                }
                else if (h.booleanValue() && !v.booleanValue()) {
                    direction[0] = GradientDirection.BOTTOM_LEFT;
                }
                else if (!h.booleanValue() && !v.booleanValue()) {
                    direction[0] = GradientDirection.BOTTOM_RIGHT;
                }
            }
            else if (h != null) {
                // A single side gives direction NONE plus an angle: left 270, right 90, top 0,
                // bottom 180, all in unit 11.
                a = (h.booleanValue() ? 270f : 90f);
                direction[0] = GradientDirection.NONE;
            }
            else if (v != null) {
                a = (v.booleanValue() ? 0f : 180f);
                direction[0] = GradientDirection.NONE;
            }
            if (a != null) {
                angle[0] = new LengthValue(a, 11);
            }
        }
        return tree;
    }
}
