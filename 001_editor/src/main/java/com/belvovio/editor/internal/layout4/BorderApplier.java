/*
 * apply sets the mutual link on both end nodes before walking, then visits the range with the base
 * iterator and recolors each qualifying node. Paragraphs (node type 8) take the color on their
 * paragraph-break font and Inline nodes on their own font. Either is left alone when its run
 * properties hold a value under key 160.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Links two nodes together and applies a color to the fonts of the nodes between them.
 */
final class BorderApplier extends DocumentNodeIterator {
    private BorderApplier(Node start, Node end) {
        super(new DocumentRange(start, end), true);
    }

    /* package */ static void apply(Node start, Node end, ColorValue2 color) {
        start.setLinkedNode(end);
        end.setLinkedNode(start);
        (new BorderApplier(start, end)).applyColor(color);
    }

    private void applyColor(ColorValue2 color) {
        Node lastNode = null;
        boolean skipChildren = true;

        while (advanceTo(skipChildren, false)) {
            // Computed before the exclusion check, so an excluded node still decides the next
            // advance; the first advanceTo argument is false only right after a node of type 18.
            skipChildren = this.getCurrentNode().getNodeType() != 18;

            if (this.getPosition().isExcluded()) {
                continue;
            }

            // Repeated consecutive visits to the same node apply the color only once.
            if (this.getCurrentNode() != lastNode) {
                applyToNode(this.getCurrentNode(), color);
                lastNode = this.getCurrentNode();
            }
        }
    }

    private static void applyToNode(Node node, ColorValue2 color) {
        if (!isBorderTarget(node) || hasOverride(node)) {
            return;
        }

        Font font = getBorderFont(node);
        font.setColorValue(color);
    }

    private static boolean isBorderTarget(Node node) {
        switch (node.getNodeType()) {
            case 8:
                return true;

            default:
                return node instanceof Inline;
        }
    }

    private static boolean hasOverride(Node node) {
        switch (node.getNodeType()) {
            case 8:

                // Any non-null value under key 160 counts as an override, for paragraphs through
                // the paragraph-break run properties and for Inline nodes through their own run
                // properties.
                if (((Paragraph) node).getParagraphBreakRunPr().get(160) != null) {
                    return true;
                }

                break;

            default:
                Inline inline =
                        MapUtil.safeCast(node, Inline.class);

                if (null != inline && inline.getRunPr()
                        .get(160) != null) {
                    return true;
                }

                break;
        }

        return false;
    }

    private static Font getBorderFont(Node node) {
        switch (node.getNodeType()) {
            case 8:
                return ((Paragraph) node).getParagraphBreakFont();

            default:
                return ((Inline) node).getFont();
        }
    }
}
