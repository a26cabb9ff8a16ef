/*
 * Builds the text line for a citation that shows the page number of a referenced item. If the
 * resolver already knows the page, its number text is placed at the computed vertical offset and
 * measured. Otherwise a placeholder line is registered with the resolver and reserves the width of
 * three M characters, and resolved records which path ran. The result is stored in currentArea
 * before being returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Resolvable;
import com.belvovio.editor.internal.c.a.pd.internal.foobjects.FillOperation;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.PageTracker;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.textareas.UnresolvedTextLine;

public class TextLayoutFactory extends MarkupRule {
    public TextLayoutFactory(FillOperation obj) {
        super(obj);
        // The node is kept as citationNode, whose reference id createTextLayout uses for every
        // resolver lookup.
        this.citationNode = obj;
    }

    @Override
    public LayoutNode buildLayout(LayoutState state) {
        currentArea = createTextLayout(layoutElement);
        return currentArea;
    }

    private LayoutNode createTextLayout(LayoutElement e) {
        String txt = null;
        int verticalOffset = computeOffset();

        TextLine line;
        if (!getPageResolver().hasPage(citationNode.getReferenceId())) {
            // Requires the resolver to be a PageTracker, otherwise the cast throws
            // ClassCastException; the placeholder line itself is registered under the reference
            // id.
            line = new UnresolvedTextLine(citationNode.getReferenceId(), font, UnresolvedTextLine.CITATION_MODE);
            ((PageTracker) getPageResolver()).addUnresolved(citationNode.getReferenceId(), (Resolvable) line);
            int advance = measureText("MMM");
            line.setVerticalOffset(verticalOffset);
            line.setInlineSize(advance);
            resolved = false;
        } else {
            txt = getPageResolver().getPage(citationNode.getReferenceId()).getPageNumberText();
            line = new TextLine();
            int advance = measureText(txt);
            line.setVerticalOffset(verticalOffset);
            line.appendAt(txt, 0, verticalOffset);
            line.setInlineSize(advance);
            resolved = true;
        }

        // finishLayout runs on both branches, after inline size and resolved are set.
        finishLayout(line);
        return line;
    }
}
