/*
 * A layout container element with a kind code, indent, level, size style and wrapping flag. Its
 * accumulatedWidth grows as child elements or box groups are attached. Inline children, kind 0 or
 * 1, count toward the width only when accumulated with wrapping on, and kind 4 children count
 * whenever this element is splittable. Measuring delegates to measureContent over the content
 * area.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;

public class Element2 extends LayoutContainer {
    private int kind = 0;
    protected boolean splittable = true;
    private boolean wrapping = false;
    private int indent = 0;
    private int minWidth = 0;
    private ExtendedSizeProperties style;
    private int level = 0;

    public Element2() {
    }

    @Override
    public void accumulate(Element2 element) {
        this.accumulate(element, true);
    }

    public final void accumulate(Element2 element, boolean wrapping) {
        // Example: a splittable element accumulating an inline child of span 30 with wrapping off
        // adds nothing to the width, but the child is still attached.
        if (wrapping && this.splittable && element.isInline()) {
            this.accumulatedWidth += element.getSpan();
        } else if (this.splittable && element.getKind() == 4) {
            this.accumulatedWidth += element.getSpan();
        }

        this.attachChild((LayoutItem) element);
    }

    public final void accumulateGroup(BoxGroup group) {
        // A group's span is always added, whatever the splittable flag says.
        this.accumulatedWidth += group.getSpan();
        this.attachChild((LayoutItem) group);
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final int getKind() {
        return this.kind;
    }

    public final boolean isInline() {
        return this.getKind() == 0 || this.getKind() == 1;
    }

    public final int getX() {
        Object value = this.getProperty(27);
        // A missing property 27 reads as 0.
        return value != null ? TypeHelper.unboxValue(value, int.class).intValue() : 0;
    }

    public final boolean isWrapping() {
        return this.wrapping;
    }

    public final void setWrapping(boolean value) {
        this.wrapping = value;
    }

    public final int getIndent() {
        return this.indent;
    }

    public final void setIndent(int value) {
        this.indent = value;
    }

    public final ExtendedSizeProperties getStyle() {
        return this.style;
    }

    public final void setStyle(ExtendedSizeProperties value) {
        this.style = value;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    @Override
    public Size2 measure(boolean wrapping) {
        return this.measureContent(this.contentArea, wrapping);
    }
}
