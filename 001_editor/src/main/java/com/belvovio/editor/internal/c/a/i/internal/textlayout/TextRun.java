/*
 * Holds one drawable piece of a line: its style, text, size and optional span metrics. When the
 * metrics are set, drawText draws their content instead of the text.
 */
package com.belvovio.editor.internal.c.a.i.internal.textlayout;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.SpanMetrics;

public class TextRun {
    public TextRun() {
    }

    private TextStyle styleField;

    public final TextStyle getStyle() {
        return this.styleField;
    }

    public final void setStyle(TextStyle value) {
        this.styleField = value;
    }

    private String textField;

    public final String getText() {
        return this.textField;
    }

    public final void setText(String value) {
        this.textField = value;
    }

    /**
     * The size goes through Clone on both read and write, so change it with setSize rather than by
     * editing the value getSize returns.
     */
    private SizeF sizeField = new SizeF();

    public final SizeF getSize() {
        return this.sizeField.Clone();
    }

    public final void setSize(SizeF value) {
        this.sizeField = value.Clone();
    }

    private SpanMetrics sourceField;

    public final SpanMetrics getSource() {
        return this.sourceField;
    }

    public final void setSource(SpanMetrics value) {
        this.sourceField = value;
    }
}
