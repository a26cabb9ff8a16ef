/*
 * Collects a run of sibling nodes that start at the walker's current position so that the
 * inherited ElementHandler.shouldEnter can write them inside one anonymous wrapper instead of an
 * element of their own. collectNodes walks forward with the shared walker, passing accepted
 * elements to a NodeClassifier and skipping whitespace-only text. It stops on the first node it
 * cannot take and steps the walker back one sibling so that node is left for the normal traversal.
 * Because styleClass is set here, collectNodes has to run before any appendNode call in the base
 * class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colspan;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ElementTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ParentTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.StyleMatcher;

public class BlockContentHandler extends ElementHandler {
    /**
     * Display values an element may have to be collected at all; an element whose tag matches none
     * of these ends the run.
     */
    private ElementTagMatcher childRules = new ElementTagMatcher(
            CssValues.CssValueConstants.TABLE,
            CssValues.CssValueConstants.TABLE_ROW,
            CssValues.CssValueConstants.BLOCK,
            CssValues.CssValueConstants.TABLE_ROW_GROUP,
            CssValues.CssValueConstants.TABLE_CELL,
            CssValues.CssValueConstants.INLINE_BLOCK,
            CssValues.CssValueConstants.LIST_ITEM,
            CssValues.CssValueConstants.INLINE);

    /**
     * Parent/child display pairs that end the run even when the child matches childRules: a
     * TABLE_ROW under a TABLE_ROW_GROUP, a TABLE_ROW_GROUP under INLINE, LIST_ITEM or
     * INLINE_BLOCK, any of five inline or table displays under FLEX, and a BLOCK under a
     * TABLE_CELL.
     */
    private Condition<TraversalContext> blockRules = new ElementTagMatcher(
            CssValues.CssValueConstants.TABLE_ROW)
            .and(new ParentTagMatcher(
                    CssValues.CssValueConstants.TABLE_ROW_GROUP))
            .or(new ElementTagMatcher(
                    CssValues.CssValueConstants.TABLE_ROW_GROUP)
                    .and(new ParentTagMatcher(
                            CssValues.CssValueConstants.INLINE,
                            CssValues.CssValueConstants.LIST_ITEM,
                            CssValues.CssValueConstants.INLINE_BLOCK)))
            .or(new ElementTagMatcher(
                    CssValues.CssValueConstants.INLINE,
                    CssValues.CssValueConstants.LIST_ITEM,
                    CssValues.CssValueConstants.INLINE_BLOCK,
                    CssValues.CssValueConstants.TABLE,
                    CssValues.CssValueConstants.TABLE_CELL)
                    .and(new ParentTagMatcher(
                            CssValues.CssValueConstants.FLEX)))
            .or(new ElementTagMatcher(
                    CssValues.CssValueConstants.BLOCK)
                    .and(new ParentTagMatcher(
                            CssValues.CssValueConstants.TABLE_CELL)));

    /**
     * When the context matches PRE, PRE_LINE or PRE_WRAP, whitespace-only text is not skipped; it
     * ends the run like any other node that cannot be taken.
     */
    private StyleMatcher skipRules =
            new StyleMatcher(
                    CssValues.CssValueConstants.PRE,
                    CssValues.CssValueConstants.PRE_LINE,
                    CssValues.CssValueConstants.PRE_WRAP);

    /**
     * Returns a classifier filled from the current node and the siblings after it; the walker is
     * left on the last sibling that was consumed.
     */
    @Override
    protected NodeClassifier collectNodes() {
        // Copied into the protected field so that appendNode gives every node extracted from this
        // run the same context name.
        styleClass = getContext().getName();
        // Evaluated once, before the walker moves, so the whitespace rule comes from the context
        // at the start of the run.
        boolean keepWhitespace = skipRules.matches(getContext());
        NodeClassifier classifier = new NodeClassifier();
        // do-while, so the starting node is always examined even when it has no next sibling; the
        // loop also ends when nextSibling returns null.
        do {
            // Node type 1 is an element; only elements can be classified, so text nodes fall
            // through to the whitespace check below.
            if (getContext().getCurrentNode().getNodeType() == 1 &&
                    childRules.matches(getContext()) &&
                    !blockRules.matches(getContext())) {
                classifier.classify(getContext().getCurrentNode());
            } else if (keepWhitespace ||
                    (getContext().getCurrentNode().getNodeType() & 0xFFFF) != 3 ||
                    !((Text) getContext().getCurrentNode()).isElementContentWhitespace()) {
                // step back so that this node is visited by the regular traversal
                getContext().getWalker().previousSibling();
                // Whitespace-only text outside the preserving styles falls through both branches,
                // so it is skipped silently and the loop moves on to the next sibling.
                break;
            }
        } while (getContext().getWalker().nextSibling() != null);
        return classifier;
    }
}
