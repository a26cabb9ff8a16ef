/*
 * Builds the text node for a cached field, looked up by the source's key in the shared field
 * cache. The first request stores a new FieldRun under that key, sizes it from placeholder text
 * and sets measured to false. Later requests build a plain TextRun from the cached text, sized to
 * that text, and set measured to true. getTextBlock keeps the node in textBlock before returning
 * it.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout6.FieldRun;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.pagination.FieldValue;

public class DateFormatLayout extends TextLayoutBase {
    public DateFormatLayout(PageNumberCitationLast source) {
        super(source);
        this.source = source;
    }

    @Override
    public LayoutNode getTextBlock(LayoutFlags kind) {
        this.textBlock = resolveFormat(this.transform);

        return this.textBlock;
    }

    private LayoutNode resolveFormat(ItemTransform transform) {
        TextRun tr;

        int lineHeight = this.getLineHeight();

        // A miss both creates and sizes the entry, so only the first call for a key takes this
        // branch.
        if (!getFieldCache().containsKey(this.source.getKey())) {
            tr = new FieldRun(this.source.getKey(), this.fontInfo, false);
            getFieldCache().put(this.source.getKey(), (FieldValue) tr);

            // Placeholder text used to size a field whose value is not cached yet
            String text = "MMM";
            int width = measureText(text);

            tr.setLineHeight(lineHeight);
            tr.setWidth(width);

            this.measured = false;


        } else {
            String text = getFieldCache().get(this.source.getKey()).getText();

            tr = new TextRun();
            int width = measureText(text);

            tr.setLineHeight(lineHeight);
            tr.appendText(text, 0, lineHeight);
            tr.setWidth(width);

            this.measured = true;
        }


        applyMetrics(tr);

        return tr;
    }


}
