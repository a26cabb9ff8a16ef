/*
 * Maps presentational attributes of element nodes to CSS declarations. convert picks a handler by
 * the position of the element's name in the keywords table. Each handler reads attributes with
 * hasValue and getValue, adjusts some values, and writes declarations into a DeclarationStore
 * built with the owner resolver. Colour attributes go through a shared hex pattern that puts #
 * before bare hex digits. Cells also read the border, rules, bordercolor and cellpadding of a
 * Table found at most three parents up. A cell's rule borders depend on cellPosition, set in the
 * same call, and on rowPosition, which is left over from the last TR converted, so each row must
 * be converted before its cells.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.common.compat.dotnet.internal.logging.ErrorLogger;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.parser.ValueParser;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.markup.engine.internal.model.DeclarationStore;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Turns legacy presentational HTML attributes on tables, cells, fonts, links, images and text
 * blocks into CSS properties on a new DeclarationStore. Each instance remembers the last row and cell
 * positions it computed, so one instance should handle a row before that row's cells.
 */
class TableCssMapper {

    /**
     * Represents position of cell/row between their neighbors.
     */
    private enum Position2 {

        /**
         * convert picks the constant from getSection4 and getSection3: First when only getSection4
         * is non-null, Last when only getSection3 is non-null, Only when both are null, and Middle
         * when both are set.
         */
        First,
        Last,
        Middle,
        Only
    }
    private static final String RULES = "rules";
    private static final String BGCOLOR = "bgcolor";
    private static final String BORDERCOLOR = "bordercolor";
    private static final String ALIGN = "align";
    private static final String CELLSPACING = "cellspacing";
    private static final String DIR = "dir";
    private static final String CELLPADDING = "cellpadding";
    private static final String VALIGN = "valign";
    /**
     * Resolver passed to each DeclarationStore that convert creates.
     */
    private final StyleResolver owner;
    private static Regex hexPattern;
    /**
     * Set when a TR is converted and kept across later calls; applyCellAttributes reads it to
     * decide the top and bottom rule borders of the cells that follow.
     */
    private Position2 rowPosition;
    /**
     * Set just before applyCellAttributes in the same convert call, so it always describes the
     * cell being converted.
     */
    private Position2 cellPosition;
    /**
     * The accepted values of a table's rules attribute. A table whose rules matches one of the
     * five gets collapsed borders. Any other value adds nothing.
     */
    private final List<String> ruleValues = new List<String>(5);
    // <summary>
    // Tag names and rules values, looked up by their index.
    // </summary>
    private static final KeywordTable keywords = new KeywordTable("A", "FONT", "BASEFONT", "IMG",
            "Table", "TD", "TH", "TR",
            "P", "DIV", "H1",
            "rows", "cols", "none", "all");

    private static Regex getHexPattern() {
        // <summary>
        // Instantiates regex only once when requested.
        // </summary>
        if (hexPattern == null) {
            // At a given position, six digits are tried before three, so "ff8800" yields the whole
            // six-digit group and not "ff8". The three-digit branch also takes any whitespace
            // after it.
            hexPattern = new Regex("(?<HEX>[0-9A-Fa-f]{6})|(?<HEXS>[0-9A-Fa-f]{3})\\s*", 0);
        }
        return hexPattern;
    }

    /**
     * Initializes a new instance of the <see cref="TableCssMapper" /> class.
     */
    public TableCssMapper(final StyleResolver owner) {

        // Filled once per instance. applyCommonAttributes checks a table's rules value against
        // this list.
        ruleValues.addItem("all");
        ruleValues.addItem("none");
        ruleValues.addItem("cols");
        ruleValues.addItem("rows");
        ruleValues.addItem("groups");

        this.owner = owner;
    }

    /**
     * Dispatches on tag name and returns a new DeclarationStore holding only the properties derived from
     * attributes. Unknown tags only get their dir attribute mapped.
     */
    public DeclarationStore convert(Attr2 element) {

        // A new store on each call, so the result holds only this element's declarations, never
        // those of earlier calls.
        DeclarationStore target = new DeclarationStore(this.owner);

        // The case numbers are positions in the keywords table, 0 to 10 being tag names.
        // Reordering that table means renumbering these cases and the rules cases in
        // applyCellAttributes. A name that matches none of the cases goes to default.
        switch (keywords.indexOf(element.getName())) {
            case 0: // A
            {
                applyLink(element, target);
                break;
            }
            case 1: // FONT
            case 2: // BASEFONT
            {
                applyFontAttributes(element, target);
                break;
            }

            case 3: // IMG
            {
                applyFloat(element, target);
                break;
            }
            // Table attributes, including dir with its rtl/ltr check, are all handled by
            // applyCommonAttributes, not applyDirection.
            case 4: // Table
            {
                applyCommonAttributes(element, target);
                break;
            }
            case 5: // TD
            case 6: // TH
            {
                // Example: a cell whose getSection4 is non-null and getSection3 is null becomes
                // First, so with rules="all" on its table only its right border is set.
                if (element.getSection4() != null && element.getSection3() == null) {
                    this.cellPosition = Position2.First;
                } else if (element.getSection4() == null && element.getSection3() == null) {
                    this.cellPosition = Position2.Only;
                } else if (element.getSection4() == null && element.getSection3() != null) {
                    this.cellPosition = Position2.Last;
                } else {
                    this.cellPosition = Position2.Middle;
                }

                applyCellAttributes(element, target);
                break;
            }
            case 7: // TR
            {
                // The position is stored for the cells that come next; the row itself only gets a
                // background colour.
                if (element.getSection4() != null && element.getSection3() == null) {
                    this.rowPosition = Position2.First;
                } else if (element.getSection4() == null && element.getSection3() == null) {
                    this.rowPosition = Position2.Only;
                } else if (element.getSection4() == null && element.getSection3() != null) {
                    this.rowPosition = Position2.Last;
                } else {
                    this.rowPosition = Position2.Middle;
                }

                applyBackgroundColor(element, target);
                break;
            }

            case 8: // P
            case 9: // DIV
            case 10: // H1
            {
                applyTextAlign(element, target);
                break;
            }
            // Any other element only has its dir copied to direction, without the rtl/ltr check
            // that tables get.
            default: {
                applyDirection(element, target);
                break;
            }
        }

        return target;
    }

    /**
     * Copies dir unchanged; an empty value adds nothing.
     */
    static void applyDirection(Attr2 element, DeclarationStore target) {

        if (element.hasValue(TableCssMapper.DIR)) {
            String value = element.getValue(TableCssMapper.DIR);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("direction", value, null);
            }
        }
    }

    /**
     * Only the presence of href is checked, not its value.
     */
    static void applyLink(Attr2 element, DeclarationStore target) {

        if (element.hasValue("href")) {
            target.setProperty("color", "blue", null);
            target.setProperty("text-decoration", "underline", null);
        }
    }

    /**
     * Used for FONT and BASEFONT. color, size and face are each mapped on their own, so any of
     * them may be missing.
     */
    static void applyFontAttributes(Attr2 element, DeclarationStore target) {

        if (element.hasValue("color")) {
            String value = element.getValue("color");
            if (!StringHelper.isNullOrEmpty(value)) {
                // Example: color="ff0000" becomes "#ff0000". "red" has no three hex digits in a
                // row, so it is kept as written.
                Match hex = getHexPattern().match(value);
                if (hex.isSuccess()) {
                    value = StringHelper.concat(new String[]{"#", hex.getValue()});
                }
                target.setProperty("color", value, null);
            }
        }

        if (element.hasValue("size")) {
            String value = element.getValue("size");
            if (!StringHelper.isNullOrEmpty(value)) {
                try {
                    CssProperty property = (CssProperty) new ValueParser().parseValue(value);
                    // A leading sign marks a step from the base size 3. Example: "+2" read as 2
                    // gives level 5, x-large; "-1" gives 2, small; a plain "7" gives xxx-large.
                    boolean isDifferance = value.charAt(0) == '-' || value.charAt(0) == '+';
                    if (isDifferance) {
                        value = TableCssMapper.fontSizeKeyword(3 + TypeHelper.toInt32(property.getFloat((short) 1)));
                    } else {
                        value = TableCssMapper.fontSizeKeyword(TypeHelper.toInt32(property.getFloat((short) 1)));
                    }
                } catch (CssException ex) {
                    ErrorLogger.logError(ex.getMessage(), ex);
                }
                target.setProperty("font-size", value, null);
            }
        }

        // face is copied to font-family as written, even if it lists several names.
        if (element.hasValue("face")) {
            String value = element.getValue("face");
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("font-family", value, null);
            }
        }
    }

    /**
     * Reads the table's own attributes, plus the align of a DIV or TD parent.
     */
    void applyCommonAttributes(Attr2 element, DeclarationStore target) {

        if (element.hasValue("width")) {
            String value = element.getValue("width");
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("width", value, null);
            }
        }

        if (element.hasValue("border")) {
            String value = element.getValue("border");
            if (!StringHelper.isNullOrEmpty(value)) {
                int[] variable = new int[1];
                // tryParse fills variable[0]; when it reports failure the border falls back to 1.
                // Example: border="yes" gives 1px, and a border parsed as 3 gives 3px. The style
                // is outset either way, but bordercolor further down sets it again.
                boolean needsParsing = !GroupCodes.tryParse(value, variable);
                int border = variable[0];
                if (needsParsing) {
                    border = 1;
                }
                String width = StringHelper.concat(new String[]{GroupCodes.toString(border), "px"});
                target.setProperty("border-width", width, null);
                target.setProperty("border-style", "outset", null);
            }
        }

        if (element.hasValue(TableCssMapper.RULES)) {
            String value = element.getValue(TableCssMapper.RULES);
            // Only collapse is set here. The lines between rows and columns are set on each cell
            // in applyCellAttributes.
            if (!StringHelper.isNullOrEmpty(value) && this.ruleValues.containsItem(value)) {
                target.setProperty("border-collapse", "collapse", null);
            }
        }

        if (element.hasValue(TableCssMapper.BGCOLOR)) {
            String value = element.getValue(TableCssMapper.BGCOLOR);
            if (!StringHelper.isNullOrEmpty(value)) {
                Match hex = getHexPattern().match(value);
                if (hex.isSuccess()) {
                    value = StringHelper.concat(new String[]{"#", hex.getValue()});
                }
                target.setProperty("background-color", value, null);
            }
        }

        if (element.hasValue(TableCssMapper.BORDERCOLOR)) {
            String value = element.getValue(TableCssMapper.BORDERCOLOR);
            if (!StringHelper.isNullOrEmpty(value)) {
                Match hex = getHexPattern().match(value);
                if (hex.isSuccess()) {
                    value = StringHelper.concat(new String[]{"#", hex.getValue()});
                }
                target.setProperty("border-color", value, null);
                // This sets border-style a second time, after the outset value the border step
                // wrote.
                target.setProperty("border-style", "solid", null);
            }
        }

        if (element.hasValue(TableCssMapper.ALIGN)) {
            String value = element.getValue(TableCssMapper.ALIGN);
            if (!StringHelper.isNullOrEmpty(value)) {
                // Only center, in any letter case, has an effect: it centres the table with
                // automatic side margins. Other values such as left or right are ignored.
                if ("center".equals(StringHelper.toLower(value))) {
                    target.setProperty("margin", "0px auto", null);
                }
            }
        }

        if (element.hasValue(CELLSPACING)) {
            String value = element.getValue(CELLSPACING);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("border-spacing", value, null);
            }
        }

        // Node type 1 is an element node, the only kind cast to Attr2. A DIV or TD parent with
        // align="center" centres the table even when the table has no align of its own.
        if ((element.getParentNode() != null) && (element.getParentNode().getNodeType() == 1)) {
            Attr2 parent = ((Attr2) element.getParentNode());
            if (("DIV".equals(parent.getName())) || ("TD".equals(parent.getName()))) {
                if (parent.hasValue(TableCssMapper.ALIGN)) {
                    String value = parent.getValue(TableCssMapper.ALIGN);
                    if (!StringHelper.isNullOrEmpty(value)) {
                        if ("center".equals(StringHelper.toLower(value))) {
                            target.setProperty("margin-left", "auto", null);
                            target.setProperty("margin-right", "auto", null);
                        }
                    }
                }
            }
        }

        if (element.hasValue(TableCssMapper.DIR)) {
            String value = element.getValue(TableCssMapper.DIR);
            if (!StringHelper.isNullOrEmpty(value)) {
                // Only the exact values rtl and ltr are kept, unlike applyDirection, which copies
                // any value.
                if ("rtl".equals(value) || "ltr".equals(value)) {
                    target.setProperty("direction", value, null);
                }
            }
        }
    }

    void applyCellAttributes(Attr2 element, DeclarationStore target) {

        // Looks up to three parents, which covers TD, TR, TBODY, Table. A table that is deeper or
        // missing skips every table-derived setting below.
        Attr2 table = findAncestor(element, "Table", 3);
        if (table != null) {
            if (table.hasValue("border")) {
                String value = table.getValue("border");
                if (!StringHelper.isNullOrEmpty(value)) {
                    int[] variable = new int[1];
                    // Cells only care whether the table border is zero. border="0" gives no
                    // border. Any other value, including one that fails to parse, gives 1px inset.
                    boolean needsParsing = !GroupCodes.tryParse(value, variable);
                    int border = variable[0];
                    if (needsParsing) {
                        border = 1;
                    }

                    if (border == 0) {
                        target.setProperty("border-width", "0", null);
                        target.setProperty("border-style", "none", null);
                    } else {
                        target.setProperty("border-width", "1px", null);
                        target.setProperty("border-style", "inset", null);
                    }
                }
            }

            if (table.hasValue(TableCssMapper.RULES)) {
                String value = table.getValue(TableCssMapper.RULES);
                // The defaults 0 and none remain for values other than rows, cols, none and all,
                // such as groups.
                String verticalWidth = "0";
                String horizontalWidth = "0";
                String verticalStyle = "none";
                String horizontalStyle = "none";

                if (!StringHelper.isNullOrEmpty(value)) {
                    // These case numbers are positions 11 to 14 of the keywords table.
                    switch (keywords.indexOf(value)) {
                        case 13: // none
                        {
                            horizontalWidth = verticalWidth = "0";
                            horizontalStyle = verticalStyle = "none";
                            break;
                        }
                        // cols writes the horizontal* values, which go to cells' left and right
                        // edges. rows writes the vertical* values, which go to the top and bottom
                        // edges.
                        case 12: // cols
                        {
                            horizontalWidth = "1";
                            verticalWidth = "0";
                            horizontalStyle = "inset";
                            verticalStyle = "none";
                            break;
                        }
                        case 11: // rows
                        {
                            verticalWidth = "1";
                            horizontalWidth = "0";
                            verticalStyle = "inset";
                            horizontalStyle = "none";
                            break;
                        }
                        case 14: // all
                        {
                            verticalWidth = "1";
                            horizontalWidth = "1";
                            verticalStyle = "inset";
                            horizontalStyle = "inset";
                            break;
                        }
                    }

                    // A First cell sets only its right edge and a Last cell only its left, so no
                    // rule lands on the table's outer sides. An Only cell sets neither. Example:
                    // three cells with rules="cols" give right, then left and right, then left.
                    switch (cellPosition) {
                        case First: // left
                        {
                            target.setProperty("border-right-width", horizontalWidth, null);
                            target.setProperty("border-right-style", horizontalStyle, null);
                            break;
                        }
                        case Last: // right
                        {
                            target.setProperty("border-left-width", horizontalWidth, null);
                            target.setProperty("border-left-style", horizontalStyle, null);
                            break;
                        }
                        case Middle: {
                            target.setProperty("border-left-width", horizontalWidth, null);
                            target.setProperty("border-left-style", horizontalStyle, null);
                            target.setProperty("border-right-width", horizontalWidth, null);
                            target.setProperty("border-right-style", horizontalStyle, null);
                            break;
                        }
                    }

                    // Reads the position stored by the last TR converted, so that row must go
                    // through convert before this cell. Rows in the Only position get no top or
                    // bottom rule.
                    switch (rowPosition) {
                        case First: // top
                        {
                            target.setProperty("border-bottom-width", verticalWidth, null);
                            target.setProperty("border-bottom-style", verticalStyle, null);
                            break;
                        }
                        case Last: // bottom
                        {
                            target.setProperty("border-top-width", verticalWidth, null);
                            target.setProperty("border-top-style", verticalStyle, null);
                            break;
                        }
                        case Middle: {
                            target.setProperty("border-bottom-width", verticalWidth, null);
                            target.setProperty("border-bottom-style", verticalStyle, null);
                            target.setProperty("border-top-width", verticalWidth, null);
                            target.setProperty("border-top-style", verticalStyle, null);
                            break;
                        }
                    }
                }
            }

            // Runs after the border and rules steps and sets border-style to solid again.
            if (table.hasValue(TableCssMapper.BORDERCOLOR)) {
                String value = table.getValue(TableCssMapper.BORDERCOLOR);
                if (!StringHelper.isNullOrEmpty(value)) {
                    Match hex = getHexPattern().match(value);
                    if (hex.isSuccess()) {
                        value = StringHelper.concat(new String[]{"#", hex.getValue()});
                    }
                    target.setProperty("border-color", value, null);
                    target.setProperty("border-style", "solid", null);
                }
            }

            // The table's cellpadding becomes each cell's padding, copied unchanged.
            if (table.hasValue(TableCssMapper.CELLPADDING)) {
                String value = table.getValue(TableCssMapper.CELLPADDING);
                if (!StringHelper.isNullOrEmpty(value)) {
                    target.setProperty("padding", value, null);
                }
            }
        }

        // The cell's own attributes are applied even when no table ancestor was found.
        if (element.hasValue(TableCssMapper.ALIGN)) {
            String value = element.getValue(TableCssMapper.ALIGN);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("text-align", value, null);
            }
        }

        if (element.hasValue(TableCssMapper.VALIGN)) {
            String value = element.getValue(TableCssMapper.VALIGN);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("vertical-align", value, null);
            }
        }

        if (element.hasValue("width")) {
            String value = element.getValue("width");
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("width", value, null);
            }
        }

        if (element.hasValue("height")) {
            String value = element.getValue("height");
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("height", value, null);
            }
        }

        if (element.hasValue(TableCssMapper.BGCOLOR)) {
            String value = element.getValue(TableCssMapper.BGCOLOR);
            if (!StringHelper.isNullOrEmpty(value)) {
                Match hex = getHexPattern().match(value);
                if (hex.isSuccess()) {
                    value = StringHelper.concat(new String[]{"#", hex.getValue()});
                }
                target.setProperty("background-color", value, null);
            }
        }
    }

    /**
     * Used for TR, with the same hex handling as the other colour attributes.
     */
    static void applyBackgroundColor(Attr2 element, DeclarationStore target) {

        if (element.hasValue(TableCssMapper.BGCOLOR)) {
            String value = element.getValue(TableCssMapper.BGCOLOR);
            if (!StringHelper.isNullOrEmpty(value)) {
                Match hex = getHexPattern().match(value);
                if (hex.isSuccess()) {
                    value = StringHelper.concat(new String[]{"#", hex.getValue()});
                }
                target.setProperty("background-color", value, null);
            }
        }
    }

    /**
     * Used for P, DIV and H1. align is copied without checking its value.
     */
    static void applyTextAlign(Attr2 element, DeclarationStore target) {

        if (element.hasValue(TableCssMapper.ALIGN)) {
            String value = element.getValue(TableCssMapper.ALIGN);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("text-align", value, null);
            }
        }
    }

    /**
     * Used for IMG: align becomes float as written, so left or right floats the image, and other
     * values pass through unchecked.
     */
    static void applyFloat(Attr2 element, DeclarationStore target) {

        if (element.hasValue(TableCssMapper.ALIGN)) {
            String value = element.getValue(TableCssMapper.ALIGN);
            if (!StringHelper.isNullOrEmpty(value)) {
                target.setProperty("float", value, null);
            }
        }
    }

    /**
     * Walks up at most limit parents and returns the first whose name equals ancestorName; the
     * element itself is never tested. It stops early at a missing or non-element parent, and a
     * limit of 0 or less returns null at once.
     */
    static Attr2 findAncestor(Attr2 element, String ancestorName,
            int limit) {

        Attr2 ancestor = element;
        while (limit > 0) {
            Node2 parent = ancestor.getParentNode();
            if (parent != null && parent.getNodeType() == 1) {
                ancestor = ((Attr2) parent);
                if (StringHelper.areEqual(ancestor.getName(), ancestorName)) {
                    return ancestor;
                }
            } else {
                break;
            }

            --limit;
        }
        return null;
    }

    /**
     * Levels 1 to 7 map to keywords. Below 1 gives small and above 7 gives xxx-large, so 0 gives
     * small and 9 gives xxx-large.
     */
    static String fontSizeKeyword(int level)
    {
        switch (level) {
            case 1: {
                return "xx-small";
            }
            case 2: {
                return "small";
            }
            case 3: {
                return "medium";
            }
            case 4: {
                return "large";
            }
            case 5: {
                return "x-large";
            }
            case 6: {
                return "xx-large";
            }
            case 7: {
                return "xxx-large";
            }
            default: {
                if (level < 1) {
                    return "small";
                }
                return "xxx-large";
            }
        }
    }
}
