/*
 * Bundles the font, fill, outline and alignment that createStyle resolves for a fragment, which
 * drawText reads for each run. Alignment 2 centres a line, alignment 3 shifts it left by its own
 * width, and 0 enables the version 1700 transform clamp. The outline stays null when no style
 * entry was found.
 */
package com.belvovio.editor.internal.c.a.i.internal.textlayout;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;

public class TextStyle {
    private FontInfo2 fontField;

    public final FontInfo2 getFont() {
        return this.fontField;
    }

    public final void setFont(FontInfo2 value) {
        this.fontField = value;
    }

    private CdrFill fillField;

    public final CdrFill getFill() {
        return this.fillField;
    }

    public final void setFill(CdrFill value) {
        this.fillField = value;
    }

    private CdrOutline outlineField;

    public final CdrOutline getOutline() {
        return this.outlineField;
    }

    public final void setOutline(CdrOutline value) {
        this.outlineField = value;
    }

    private int alignField;

    public final int getAlign() {
        return this.alignField;
    }

    public final void setAlign(int value) {
        this.alignField = value;
    }

    public TextStyle() {
    }
}
