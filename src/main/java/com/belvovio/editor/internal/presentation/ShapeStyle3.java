/*
 * Holds a mutable style with a kind byte, a format container, and fill and line groups, on top of
 * MetricsBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContainerElement4;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeStyle3 extends MetricsBase {

    /**
     * The kind starts at 1 until a setter or copyFrom changes it.
     */
    private byte kind = 1;
    private ContainerElement4 format;
    private ItemGroup fill;
    private ItemGroup line;

    public byte getKind() {
        return this.kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public ContainerElement4 getFormat() {
        return this.format;
    }

    public void setFormat(ContainerElement4 format) {
        this.format = format;
    }

    public ItemGroup getFill() {
        return this.fill;
    }

    public void setFill(ItemGroup fill) {
        this.fill = fill;
    }

    public ItemGroup getLine() {
        return this.line;
    }

    public void setLine(ItemGroup line) {
        this.line = line;
    }

    /**
     * Copies all four fields by reference, so both styles share the same format, fill and line
     * objects. MetricsBase state is not copied.
     */
    public void copyFrom(ShapeStyle3 style) {
        this.kind = style.kind;
        this.format = style.format;
        this.fill = style.fill;
        this.line = style.line;
    }
}
