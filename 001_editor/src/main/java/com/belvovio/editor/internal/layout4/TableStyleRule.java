/*
 * Styles an element as a table row: row display, inherited border colors and vertical alignment,
 * and collapsed visibility when a hidden attribute is present. Alignment, padding, height and
 * borders come from the element's attributes. When the enclosing table's rules attribute is
 * "rows", the row also gets solid top and bottom borders 1.0 wide.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TableStyleRule extends BlockStyle2
{
    @Override
    protected final boolean hasBlockStyle()
    {
        return false;
    }

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList list)
    {
        list.addOrReplace(new NamedPart("display", CssValue.TABLE_ROW));
        list.addOrReplace(new NamedPart("border-top-color", CssValue.INHERIT));
        list.addOrReplace(new NamedPart("border-right-color", CssValue.INHERIT));
        list.addOrReplace(new NamedPart("border-bottom-color", CssValue.INHERIT));
        list.addOrReplace(new NamedPart("border-left-color", CssValue.INHERIT));
        list.addOrReplace(new NamedPart("vertical-align", CssValue.INHERIT));

        if (flags.getAttribute("hidden") != null)
        {
            list.addOrReplace(new NamedPart("visibility", CssValue.COLLAPSE));
        }

        applyAlignment(flags, list, true);
        applyPadding(flags, list);

        String attrValue;
        // Height is parsed as a number first, with an integer parse as fallback. A value that
        // neither parser accepts, such as "abc", adds nothing.
        if (StringUtils.isNotEmpty(attrValue = flags.getAttribute("height")))
        {
            CssValue cssValue;
            if ((cssValue = CssValue.parseNumber(attrValue)) == null)
            {
                cssValue = CssValue.parseInteger(attrValue);
            }

            if (cssValue != null)
            {
                list.addOrReplace(new NamedPart("height", cssValue));
            }
        }

        applyBorders(flags, list);

        // Row groups sit between the row and its table.
        XmlNode2 node;
        // Only one group level is stepped over, so a row directly inside thead, tbody or tfoot
        // still reaches its table, while deeper nesting does not.
        if ((node = flags.getParent()) != null &&
            ("thead".equals(node.getPrefix()) || "tbody".equals(node.getPrefix()) || "tfoot".equals(node.getPrefix())))
        {
            node = node.getParent();
        }

        if (node != null && "table".equals(node.getPrefix()))
        {
            LengthValue lengthValue = new LengthValue(1.0, 6);
            // The comparison ignores case, so "ROWS" also counts; any other value, or a missing
            // attribute, adds no row borders.
            if (StringFormatter.equalsWithComparison(node.getAttributeValue("rules", ""), "rows",
                    StringComparison2.ORDINAL_IGNORE_CASE))
            {
                list.addOrReplace(new NamedPart("border-top-width", lengthValue));
                list.addOrReplace(new NamedPart("border-bottom-width", lengthValue));
                list.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
                list.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
            }
        }
    }
}
