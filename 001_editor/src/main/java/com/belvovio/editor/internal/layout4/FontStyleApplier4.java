/*
 * Merges a node into the document through the inherited mergeNodes and then gives the resulting
 * node's font the style identifier 85. When deciding which run properties to keep while copying
 * inline formatting, it keeps a fixed set of property ids, anything the base class keeps, special
 * properties, and values already supplied by style 85 or the current style.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FontStyleApplier4 extends InlineStyleMerger implements NodeProcessor
{
    FontStyleApplier4(int variant, StyleCollection styles)
    {
        super(variant, styles);
    }

    @Override
    public final Node processNode(Node document, Node node, boolean flag, NodePairComparer comparer) throws Exception {
        Node headingEnd = mergeNodes(document, node);
        // If the merged node has no font, each node of a range that starts and ends at it is tried
        // instead.
        if (!applyStyle(headingEnd)) {
            NodeRange nodesToFix = new NodeRange(headingEnd, headingEnd);
            for (Node node3 : nodesToFix) {
                applyStyle(node3);
            }
        }
        return headingEnd;
    }

    private static boolean applyStyle(Node node) {
        Font font;
        if ((font = findFont(node)) == null) {
            return false;
        }
        font.setStyleIdentifier(85);
        return true;
    }

    private static Font findFont(Node node) {
        Inline inline;
        if ((inline = MapUtil.safeCast(node, Inline.class)) != null) {
            return inline.getFont();
        }

        ShapeBase shape;
        // A shape yields a font only when it is top level and has at least one child shape; other
        // node kinds give null.
        if ((shape = MapUtil.safeCast(node, ShapeBase.class)) != null &&
                shape.isTopLevel() &&
                shape.getFirstChildShape() != null) {
            return shape.getFont();
        }

        return null;
    }

    @Override
    protected final void mergeInline(Inline emptyInline, Inline inline) {
        copyFilteredProps(emptyInline, inline);
    }

    @Override
    protected final boolean shouldKeepProperty(int property, Object value, Inline inline) {
        return isExcludedProperty(property)
                || super.shouldKeepProperty(property, value, inline)
                || hasMatchingStyle(property, inline)
                || isSpecialProperty(property, value);
    }

    private static boolean isExcludedProperty(int property) {
        switch (property) {
            case 140:
            case 160:
            case 500:
            case 510:
            case 520:
                return true;
            default:
                return false;
        }
    }

    private boolean hasMatchingStyle(int property, Inline inline) {
        return matchesStyleValue(findStyle(85), property, inline) ||
                matchesStyleValue(getStyle(), property, inline);
    }

    private boolean matchesStyleValue(Style style, int property, Inline inline) {
        if (style == null) {
            return false;
        }
        Object styleValue = style.getDirectAttr(property, false);
        if (styleValue == null) {
            return false;
        }

        // An AttributeResolver value counts as a match without comparing it to the inline.
        if (styleValue instanceof AttributeResolver) {
            return true;
        }

        // A plain value matches only when it equals the default-style value and the inline's run
        // has that same value; for example default 10, style 10, run 10 keeps the property, while
        // style 12 never matches.
        if (styleValue.equals(getDefaultValue(property))) {
            return styleValue.equals(inline.getRunPr().getAttribute(property));
        }

        return false;
    }

    /**
     * Default values come from the style with identifier 65, looked up with inheritance except for
     * the ids isInheritable excludes; no current style gives null.
     */
    private Object getDefaultValue(int property) {
        Style style;
        return (style = findStyle(65)) != null
            ? style.getDirectAttr(property, isInheritable(property))
            : null;
    }

    private static boolean isInheritable(int property) {
        switch (property) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 890:
            case 10010:
                return false;
            default:
                return true;
        }
    }

    private Style findStyle(int key) {
        return getStyle() != null ? getStyle().getStyles().getByStyleIdentifier(key, true) : null;
    }
}
