/*
 * Turns presentational HTML attributes on one element into a StyleRule of CSS properties. convert
 * looks the tag name up in the keywords index and runs one apply method. Each apply method reads
 * attributes, prefixes bare hex colours with '#', and writes properties through
 * StyleRule.setAttribute. Table cells also read border, rules, bordercolor and cellpadding from a
 * TABLE up to three levels above them, and put rules-derived borders on sides chosen by two mode
 * fields. Those modes are instance state: the vertical one is left by the last TR converted, so a
 * row must be converted before its cells for them to use that row's position.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.lexicalunits.CssValueParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;

public class HtmlStyleConverter {
    /**
     * Resolver handed to every StyleRule that convert creates.
     */
    private final StyleResolver context;
    /**
     * Sibling position of the most recently converted TR, using the codes listed in convert. It is
     * never reset, so a TD or TH conversion reads whatever the last row left here and uses it to
     * choose top and bottom borders.
     */
    private int verticalBorderMode;
    /**
     * Sibling position of the cell being converted. It is set just before applyTableAttributes
     * reads it and chooses left and/or right borders.
     */
    private int horizontalBorderMode;

    /**
     * Matches a run of six or three hex digits plus trailing whitespace. The six-digit branch
     * comes first, so a six-digit value is not cut to its first three digits. Every colour
     * attribute uses it to add a leading '#'.
     */
    private static final PatternMatcher hexColorPattern = new PatternMatcher("([0-9A-Fa-f]{6})|([0-9A-Fa-f]{3})\\s*", 0);

    /**
     * TABLE rules values that trigger border-collapse; filled in the constructor. Any listed
     * value, 'none' included, collapses borders.
     */
    private final List<String> validRules = new List<String>(5);

    /**
     * Positions matter: convert switches on 0-10 for tag names and applyTableAttributes on 11-14
     * for rules values, so inserting or reordering an entry shifts both switches.
     */
    private static final NameIndex keywords = new NameIndex("A",
            "FONT",
            "BASEFONT",
            "IMG",
            "TABLE",
            "TD",
            "TH",
            "TR",
            "P",
            "DIV",
            "H1",
            "rows",
            "cols",
            "none",
            "all");

    public HtmlStyleConverter(StyleResolver resolver) {
        this.validRules.addItem("all");
        this.validRules.addItem("none");
        this.validRules.addItem("cols");
        this.validRules.addItem("rows");
        this.validRules.addItem("groups");

        this.context = resolver;
    }

    /**
     * Builds a new rule for one element and fills it from exactly one apply method chosen by tag
     * name. Any index without a case, including names absent from the index, falls to
     * applyDirection. For example, H1 (index 10) gets only text-align, and a DIV with dir gets no
     * direction.
     */
    public final StyleRule convert(Element2 element) {
        StyleRule rule = new StyleRule(this.context);
        
        switch (HtmlStyleConverter.keywords.indexOf(element.getTagName())) {
        	case 1:
        	case 2:
                applyFont(element, rule);
                break;
        	case 0:
                applyLink(element, rule);
                break;
        	case 3:
                applyFloat(element, rule);
                break;
        	case 4:
                applyCellAttributes(element, rule);
                break;
        	case 5:
        	case 6:
                // Position among siblings: 0 last, 1 first, 2 middle, 3 only.
                if ((element.getPreviousSibling() != null) && (element.getNextSibling() == null)) {
                    this.horizontalBorderMode = 0;
                } else if ((element.getPreviousSibling() == null) && (element.getNextSibling() == null)) {
                    this.horizontalBorderMode = 3;
                } else if ((element.getPreviousSibling() == null) && (element.getNextSibling() != null)) {
                    this.horizontalBorderMode = 1;
                } else {
                    this.horizontalBorderMode = 2;
                }

                // Must follow the mode assignment above, because applyTableAttributes picks border
                // sides from horizontalBorderMode; mode 3 (only cell) writes no left or right rule
                // borders.
                applyTableAttributes(element, rule);
                break;
        	case 7:
                // Rows only record their position here for later cell conversions; mode 3 (only
                // row) later writes no top or bottom rule borders.
                if ((element.getPreviousSibling() != null) && (element.getNextSibling() == null)) {
                    this.verticalBorderMode = 0;
                } else if ((element.getPreviousSibling() == null) && (element.getNextSibling() == null)) {
                    this.verticalBorderMode = 3;
                } else if ((element.getPreviousSibling() == null) && (element.getNextSibling() != null)) {
                    this.verticalBorderMode = 1;
                } else {
                    this.verticalBorderMode = 2;
                }

                applyBgColor(element, rule);
                break;
        	case 8:
        	case 9:
        	case 10:
                applyTextAlign(element, rule);
                break;
        	default:
                applyDirection(element, rule);
                break;
        }

        return rule;
    }

    /**
     * Copies any non-empty dir value without checking it, unlike the TABLE branch, which accepts
     * only rtl or ltr.
     */
    private void applyDirection(Element2 element, StyleRule rule) {
        if (element.hasAttribute("dir")) {
            String val = element.getAttribute("dir");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("direction", val, null);
            }
        }
    }

    /**
     * Only the presence of href matters; its value is not read, so even an empty href gives blue
     * underlined text.
     */
    private void applyLink(Element2 element, StyleRule rule) {
        if (element.hasAttribute("href")) {
            rule.setAttribute("color", "blue", null);
            rule.setAttribute("text-decoration", "underline", null);
        }
    }

    /**
     * Handles FONT and BASEFONT. color, size and face are independent, and each is written only
     * when present and non-empty.
     */
    private void applyFont(Element2 element, StyleRule rule) {
        if (element.hasAttribute("color")) {
            String val = element.getAttribute("color");
            if (!StringHelper.isNullOrEmpty(val)) {
                // For example, color='ff0000' becomes '#ff0000'; a value the pattern does not
                // match, such as 'red', is written unchanged.
                Match m = hexColorPattern.match(val);
                if (m.isSuccess()) {
                    val = StringHelper.join(new String[] {"#", m.getValue()});
                }

                rule.setAttribute("color", val, null);
            }
        }

        if (element.hasAttribute("size")) {
            String val = element.getAttribute("size");
            if (!StringHelper.isNullOrEmpty(val)) {
                try {
                    CssValueParser parser = new CssValueParser();
                    PropertyValue value = (PropertyValue) parser.parseValue(val);

                    // 45 and 43 are the character codes of '-' and '+'. A signed value is relative
                    // to base size 3, so '+2' gives 5 ('x-large') and '-1' gives 2 ('small').
                    boolean relative = (val.charAt(0) == 45) || (val.charAt(0) == 43);
                    if (relative) {
                        val = fontSizeName(3 + TypeHelper.toInt(Float.valueOf(value.getNumber((short) 1)), 13));
                    } else {
                        // An unsigned value is used as the HTML size itself, e.g. '7' gives
                        // 'xxx-large'; values outside 1-7 go through fontSizeName's default
                        // branch.
                        int size = TypeHelper.toInt(Float.valueOf(value.getNumber((short) 1)), 13);
                        val = fontSizeName(size);
                    }
                } catch (CssException except) {
                }

                rule.setAttribute("font-size", val, null);
            }
        }

        if (element.hasAttribute("face")) {
            String val = element.getAttribute("face");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("font-family", val, null);
            }
        }
    }

    /**
     * Handles TABLE attributes, each independently. Where two write border-style, bordercolor's
     * 'solid' is written after border's 'outset'.
     */
    private void applyCellAttributes(Element2 element, StyleRule rule) {
        if (element.hasAttribute("width")) {
            String val = element.getAttribute("width");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("width", val, null);
            }
        }

        if (element.hasAttribute("border")) {
            String val = element.getAttribute("border");
            if (!StringHelper.isNullOrEmpty(val)) {
                // The one-element array receives tryParse's result. A non-numeric border such as
                // 'yes' falls back to 1 and becomes '1px', while '2' becomes '2px'.
                int[] border = {0};
                if (!Int32.tryParse(val, border)) {
                    border[0] = 1;
                }

                val = StringHelper.join(new String[] {Int32.toStringValue(border[0]), "px"});

                rule.setAttribute("border-width", val, null);
                rule.setAttribute("border-style", "outset", null);
            }

        }

        if (element.hasAttribute("rules")) {
            String val = element.getAttribute("rules");
            if ((!StringHelper.isNullOrEmpty(val)) && (this.validRules.containsItem(val))) {
                rule.setAttribute("border-collapse", "collapse", null);
            }

        }

        if (element.hasAttribute("bgcolor")) {
            String val = element.getAttribute("bgcolor");
            if (!StringHelper.isNullOrEmpty(val)) {
                Match m = hexColorPattern.match(val);
                if (m.isSuccess()) {
                    val = StringHelper.join(new String[] {"#", m.getValue()});
                }

                rule.setAttribute("background-color", val, null);
            }

        }

        if (element.hasAttribute("bordercolor")) {
            String val = element.getAttribute("bordercolor");
            if (!StringHelper.isNullOrEmpty(val)) {
                Match m = hexColorPattern.match(val);
                if (m.isSuccess()) {
                    val = StringHelper.join(new String[] {"#", m.getValue()});
                }

                rule.setAttribute("border-color", val, null);
                rule.setAttribute("border-style", "solid", null);
            }

        }

        if (element.hasAttribute("align")) {
            String val = element.getAttribute("align");
            // Only 'center', in any letter case, is acted on; other align values on a TABLE are
            // ignored.
            if ((!StringHelper.isNullOrEmpty(val)) && ("center".equals(StringHelper.toLowerCase(val)))) {
                rule.setAttribute("margin", "0px auto", null);
            }

        }

        if (element.hasAttribute("cellspacing")) {
            String val = element.getAttribute("cellspacing");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("border-spacing", val, null);
            }

        }

        // A TABLE whose getTarget() is a kind-1 DIV or TD with align=center also gets auto left
        // and right margins, in addition to its own align handling above.
        if ((element.getTarget() != null) && (element.getTarget().getKind() == 1)) {
            Element2 wrapper = (Element2)element.getTarget();
            if ((("DIV".equals(wrapper.getTagName())) || "TD".equals(wrapper.getTagName())) && (wrapper.hasAttribute("align"))) {
                String val = wrapper.getAttribute("align");
                if ((!StringHelper.isNullOrEmpty(val)) && ("center".equals(StringHelper.toLowerCase(val)))) {
                    rule.setAttribute("margin-left", "auto", null);
                    rule.setAttribute("margin-right", "auto", null);
                }
            }
        }

        if (element.hasAttribute("dir")) {
            String val = element.getAttribute("dir");
            // Only the exact lowercase strings 'rtl' and 'ltr' are accepted here.
            if ((!StringHelper.isNullOrEmpty(val)) && (("rtl".equals(val)) || ("ltr".equals(val)))) {
                rule.setAttribute("direction", val, null);
            }

        }

    }

    /**
     * Handles TD and TH. It first copies table-wide settings from the TABLE that findAncestor
     * finds, then applies the cell's own attributes. If no TABLE lies within three levels, only
     * the cell's own attributes are used.
     */
    private void applyTableAttributes(Element2 element, StyleRule rule) {
        Element2 parent = findAncestor(element, "TABLE", 3);
        if (parent != null) {
            if (parent.hasAttribute("border")) {
                String val = parent.getAttribute("border");
                if (!StringHelper.isNullOrEmpty(val)) {
                    int[] border = {0};
                    if (!Int32.tryParse(val, border)) {
                        border[0] = 1;
                    }

                    // Any non-zero or unparseable table border gives the cell a fixed 1px inset
                    // border. The number is not carried over, so border='4' still yields 1px.
                    if (border[0] == 0) {
                        rule.setAttribute("border-width", "0", null);
                        rule.setAttribute("border-style", "none", null);
                    } else {
                        rule.setAttribute("border-width", "1px", null);
                        rule.setAttribute("border-style", "inset", null);
                    }
                }

            }

            if (parent.hasAttribute("rules")) {
                String val = parent.getAttribute("rules");

                // The 'horizontal' pair goes to the left and right sides and the 'vertical' pair
                // to top and bottom. 'groups', or any value not in the index, leaves these
                // defaults, so no rule borders are drawn.
                String horizontalWidth = "0";
                String verticalWidth = "0";
                String horizontalStyle = "none";
                String verticalStyle = "none";

                if (!StringHelper.isNullOrEmpty(val)) {
                    // 'rows' (11) sets only the top/bottom pair and 'cols' (12) only the
                    // left/right pair. 'all' (14) sets both, and 'none' (13) keeps the defaults.
                    switch (HtmlStyleConverter.keywords.indexOf(val)) {
                    	case 14:
                            horizontalWidth = "1";
                            verticalWidth = "1";
                            horizontalStyle = "inset";
                            verticalStyle = "inset";
                            break;
                    	case 11:
                            verticalWidth = "1";
                            verticalStyle = "inset";
                            break;
                    	case 12:
                            horizontalWidth = "1";
                            horizontalStyle = "inset";
                            break;
                    	case 13:
                            horizontalWidth = "0";
                            verticalWidth = "0";
                            horizontalStyle = "none";
                            verticalStyle = "none";
                            break;
                    }

                    // Cell position picks the sides: the last cell gets only a right border, the
                    // first only a left one, a middle cell both, and an only cell none. E.g.
                    // rules='cols' on a middle cell writes 1 and inset on both left and right.
                    switch (this.horizontalBorderMode) {
                    	case 0:
                            rule.setAttribute("border-right-width", horizontalWidth, null);
                            rule.setAttribute("border-right-style", horizontalStyle, null);
                            break;
                    	case 1:
                            rule.setAttribute("border-left-width", horizontalWidth, null);
                            rule.setAttribute("border-left-style", horizontalStyle, null);
                            break;
                    	case 2:
                            rule.setAttribute("border-left-width", horizontalWidth, null);
                            rule.setAttribute("border-left-style", horizontalStyle, null);
                            rule.setAttribute("border-right-width", horizontalWidth, null);
                            rule.setAttribute("border-right-style", horizontalStyle, null);
                            break;
                    }

                    // Uses the mode left by the most recently converted TR: the last row gets a
                    // bottom border, the first a top one, a middle row both, and an only row none.
                    switch (this.verticalBorderMode) {
                    	case 0:
                            rule.setAttribute("border-bottom-width", verticalWidth, null);
                            rule.setAttribute("border-bottom-style", verticalStyle, null);
                            break;
                    	case 1:
                            rule.setAttribute("border-top-width", verticalWidth, null);
                            rule.setAttribute("border-top-style", verticalStyle, null);
                            break;
                    	case 2:
                            rule.setAttribute("border-bottom-width", verticalWidth, null);
                            rule.setAttribute("border-bottom-style", verticalStyle, null);
                            rule.setAttribute("border-top-width", verticalWidth, null);
                            rule.setAttribute("border-top-style", verticalStyle, null);
                            break;
                    }
                }
            }

            // Written after the border and rules handling, so 'solid' follows any 'inset' or
            // 'none' style set above.
            if (parent.hasAttribute("bordercolor")) {
                String val = parent.getAttribute("bordercolor");
                if (!StringHelper.isNullOrEmpty(val)) {
                    Match m = hexColorPattern.match(val);
                    if (m.isSuccess()) {
                        val = StringHelper.join(new String[] {"#", m.getValue()});
                    }

                    rule.setAttribute("border-color", val, null);
                    rule.setAttribute("border-style", "solid", null);
                }
            }

            if (parent.hasAttribute("cellpadding")) {
                String val = parent.getAttribute("cellpadding");
                if (!StringHelper.isNullOrEmpty(val)) {
                    rule.setAttribute("padding", val, null);
                }

            }

        }

        if (element.hasAttribute("align")) {
            String val = element.getAttribute("align");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("text-align", val, null);
            }

        }

        if (element.hasAttribute("valign")) {
            String val = element.getAttribute("valign");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("vertical-align", val, null);
            }

        }

        if (element.hasAttribute("width")) {
            String val = element.getAttribute("width");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("width", val, null);
            }

        }

        if (element.hasAttribute("height")) {
            String val = element.getAttribute("height");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("height", val, null);
            }

        }

        if (element.hasAttribute("bgcolor")) {
            String val = element.getAttribute("bgcolor");
            if (!StringHelper.isNullOrEmpty(val)) {
                Match m = hexColorPattern.match(val);
                if (m.isSuccess()) {
                    val = StringHelper.join(new String[] {"#", m.getValue()});
                }

                rule.setAttribute("background-color", val, null);
            }
        }
    }

    private void applyBgColor(Element2 element, StyleRule rule) {
        if (element.hasAttribute("bgcolor")) {
            String val = element.getAttribute("bgcolor");
            if (!StringHelper.isNullOrEmpty(val)) {
                Match m = hexColorPattern.match(val);
                if (m.isSuccess()) {
                    val = StringHelper.join(new String[] {"#", m.getValue()});
                }

                rule.setAttribute("background-color", val, null);
            }
        }
    }

    private void applyTextAlign(Element2 element, StyleRule rule) {
        if (element.hasAttribute("align")) {
            String val = element.getAttribute("align");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("text-align", val, null);
            }
        }
    }

    /**
     * IMG align maps straight to float, with no check of its value.
     */
    private void applyFloat(Element2 element, StyleRule rule) {
        if (element.hasAttribute("align")) {
            String val = element.getAttribute("align");
            if (!StringHelper.isNullOrEmpty(val)) {
                rule.setAttribute("float", val, null);
            }
        }
    }

    /**
     * Walks up at most depth steps through getTarget(), stopping at a null target or one not of
     * kind 1, and compares tag names ignoring case. The starting element itself is never tested.
     * With depth 3, a TD inside TR, TBODY and TABLE finds the TABLE on the third step; one more
     * wrapper level returns null.
     */
    private static Element2 findAncestor(Element2 element, String ancestorTagName, int depth)
    {
        Element2 parent = element;

        while ((depth > 0) && (parent.getTarget() != null) && (parent.getTarget().getKind() == 1)) {
            parent = (Element2)parent.getTarget();
            if (StringHelper.equalsIgnoreCase(parent.getTagName(), ancestorTagName)) {
                return parent;
            }

            depth--;
        }

        return null;
    }

    // Maps an HTML font size (1-7) to a CSS keyword; out-of-range sizes are clamped.
    private static String fontSizeName(int size) {
        switch (size) {
            case 1:
                return "xx-small";
            case 2:
                return "small";
            case 3:
                return "medium";
            case 4:
                return "large";
            case 5:
                return "x-large";
            case 6:
                return "xx-large";
            case 7:
                return "xxx-large";
            default:
                if (size < 1) {
                    return "small";
                }
                return "xxx-large";
        }
    }
}
