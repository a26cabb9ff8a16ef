/*
 * Builds the text line for a page-number reference using findPage, which yields null for a page
 * not yet known. A known page gets its number text placed at the computed vertical offset; an
 * unknown one gets an UnresolvedTextLine sized to three M characters. Unlike TextLayoutFactory,
 * the placeholder is neither registered with the resolver nor created in citation mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.PageView;
import com.belvovio.editor.internal.c.a.pd.internal.foobjects.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.textareas.UnresolvedTextLine;

public class TextRunLayoutFactory extends MarkupRule {

    public TextRunLayoutFactory(ClipPath obj) {
        super(obj);
    }

    @Override
    public LayoutNode buildLayout(LayoutState state) {
        currentArea = createLayout();
        return currentArea;
    }

    private LayoutNode createLayout() {
        PageView mapping = getPageResolver().findPage(citationNode.getReferenceId());
        String txt = null;

        TextLine line;
        int verticalOffset = computeOffset();

        // resolved records which branch ran, true only when findPage returned a page.
        if (mapping != null) {
            txt = mapping.getPageNumberText();
            line = new TextLine();
            int advance = measureText(txt);
            line.setVerticalOffset(verticalOffset);
            line.appendAt(txt, 0, verticalOffset);
            line.setInlineSize(advance);
            resolved = true;
        } else {
            line = new UnresolvedTextLine(citationNode.getReferenceId(), font);
            // The width of "MMM" reserves space while the number text is unknown.
            int advance = measureText("MMM");
            line.setVerticalOffset(verticalOffset);
            line.setInlineSize(advance);
            resolved = false;
        }

        finishLayout(line);
        return line;
    }
}
