/*
 * Holds one run of styled text: its string, a border, a color, an integer kind, and a set of font
 * effects copied from the given item options at construction. Text reads come back uppercased when
 * the effects ask for all caps or small caps. Disposal goes through release, which disposes the
 * border only on an explicit dispose call. Release then marks the object, so a later finalizer run
 * does nothing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.GarbageCollector;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.c.Color;

class FormattedText implements StyledElement {
    private String text = "";

    private Border2 owner;

    private Color color;

    private FontEffects metrics;

    int kind;

    SizeF2 shadow;

    RectF padding = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

    private boolean disposed = false;

    FormattedText(String text, Border2 fill, Color color, ItemOptions line, int kind) {
        this.text = text;
        this.owner = fill;
        this.color = color;
        this.kind = kind;

        // At construction, a kind of 2 with null or empty text falls back to kind 1.
        if (kind == 2 && (text == null || "".equals(text)))
            setKind(1);
        // The effects are copied value by value into a fresh FontEffects, so the options object is
        // not kept.
        this.metrics = new FontEffects();
        this.metrics.setStrikeout(line.isStrikeout());
        this.metrics.setUnderline(line.isUnderline());
        this.metrics.setSuperscript(line.isSuperscript());
        this.metrics.setSubscript(line.isSubscript());
        this.metrics.setScriptOffset(line.getScriptOffset());
        this.metrics.setAllCaps(line.isAllCaps());
        this.metrics.setShadow(line.isShadow());
        this.metrics.setSmallCaps(line.isSmallCaps());
    }

    @Override
    public int getIndex() {
        return this.kind;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    @Override
    public String getName() {
        // All caps and small caps both return the text uppercased, so "Title" comes back as
        // "TITLE"; the stored text is left unchanged.
        if (this.text != null && getLine() != null)
            if (getLine().isAllCaps() || getLine().isSmallCaps())
                return this.text.toUpperCase();
        return this.text;
    }

    @Override
    public void setName(String value) {
        this.text = value;
    }

    @Override
    public Border2 getFill() {
        return this.owner;
    }

    @Override
    public Color getColor() {
        return this.color;
    }

    @Override
    public FontEffects getLine() {
        return this.metrics;
    }

    void resolveColor() {
        // The stored color is replaced by the grayscale result, so later getColor calls see the
        // converted value.
        this.color = ConnectorRouteUtils.toGrayscale(this.color);
    }

    @Override
    protected void finalize() throws Exception {
        release(false);
    }

    @Override
    public void dispose() {
        release(true);
        // Finalization is suppressed after an explicit dispose, so the finalizer does not call
        // release a second time.
        GarbageCollector.suppressFinalize(this);
    }

    protected void release(boolean disposing) {
        // The disposed flag lets release do its work once; any later call, from dispose or
        // finalize, does nothing.
        if (!disposed) {
            // Only dispose passes true, so the finalizer path never disposes the border.
            if (disposing) {
                if (owner != null)
                    owner.dispose();
            }
            disposed = true;
        }
    }
}
