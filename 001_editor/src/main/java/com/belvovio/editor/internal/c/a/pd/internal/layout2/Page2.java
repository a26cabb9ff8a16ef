/*
 * Represents one page section. render checks that the Width and Height attributes exist, opens a
 * section of that size, can merge consecutive TextLine children into paragraphs, renders every
 * child and closes the section. getPageSize reads the same two attributes, and collectResources
 * forwards both arrays to each child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Page2 extends LayoutNode {

    public Page2(AttributeMap attributes) {
        super(attributes);
    }

    @Override
    public void render(RenderListener listener) {
        if (!getAttributes().containsKey(AttributeKey.Width) || !getAttributes().containsKey(AttributeKey.Height)) {
            throw new ArgumentException2(StringUtil
                    .concat(
                            "Please report exception. Page size not defined in ",
                            this.toString()));
        }

        // When a TopMargin is present, the whole attribute map goes to the listener; otherwise
        // only the size is passed.
        if (getAttributes().containsKey(AttributeKey.TopMargin)) {
            listener.beginSectionWithAttributes(
                    (Float) getAttributes().getValue(AttributeKey.Width),
                    (Float) getAttributes().getValue(AttributeKey.Height),
                    getAttributes());
        } else {
            listener.beginSection((Float) getAttributes().getValue(AttributeKey.Width),
                    (Float) getAttributes()
                            .getValue(AttributeKey.Height));
        }

        // Merging must happen before the loop below. Absorbed lines are flagged as merged and
        // render nothing, while their children now also sit in the line that absorbed them.
        mergeAdjacentLines();

        for (LayoutNode child : this) {
            child.render(listener);
        }

        listener.endSection();
    }

    @Override
    public void collectResources(DestinationValue[] destinationValues, AttributeMap[] parametersArray) {
        for (LayoutNode child : this) {
            child.collectResources(destinationValues, parametersArray);
        }
    }

    public SizeF2 getPageSize() {
        if (getAttributes().containsKey(AttributeKey.Width) &&
                getAttributes().containsKey(AttributeKey.Height)) {
            return new SizeF2((Float) getAttributes().getValue(AttributeKey.Width),
                    (Float) getAttributes().getValue(AttributeKey.Height));
        }

        throw new ArgumentException2("Please report exception. Page does not contain size attributes.");
    }

    // Merges consecutive text lines that continue the same paragraph.
    private void mergeAdjacentLines() {
        // Merging runs only when the layout mode is 0 and the paragraph mode is 1; any other
        // combination leaves the lines as they are.
        if (EditorContext.getInstance().getSettings().getLayoutMode() != 0
                || EditorContext.getInstance().getSettings().getParagraphMode() != 1) {
            return;
        }

        TextLine lastLine = null;

        for (LayoutNode layoutNode : this) {
            TextLine currentLine = layoutNode instanceof TextLine ? (TextLine) layoutNode : null;

            // A child that is not a TextLine sets lastLine to null, so merging never crosses other
            // node kinds. After a successful merge, lastLine stays put and can take further lines:
            // with TextLines A, B and C where both merges succeed, A absorbs B and then C.
            if (currentLine == null || lastLine == null) {
                lastLine = currentLine;
                continue;
            }

            if (!lastLine.tryMerge(currentLine)) {
                lastLine = currentLine;
            }
        }
    }
}
