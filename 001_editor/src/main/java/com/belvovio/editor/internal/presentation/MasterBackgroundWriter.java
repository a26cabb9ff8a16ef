/*
 * Writes a CSS rule that sets the master-bg class background to the master slide's effective solid
 * fill color.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.TextWriter2;

class MasterBackgroundWriter extends TemplateWriter<MasterSlide> {
    public MasterBackgroundWriter(TemplateContext<MasterSlide> context, TextWriter2 writer) {
        super(context, writer);
    }

    @Override
    public void reset() {
        // Emits the effective master background color as a CSS rule.
        String color = ColorCssFormatter.toRgbaString(((FillFormatEffectiveDataImpl) getContext().getObject().getBackground().getEffective().getFillFormat()).getSolidFillColor().getColor());
        // The effective fill format is cast unchecked, so it must be a
        // FillFormatEffectiveDataImpl. Only its solid fill color is read, and the color text goes
        // out through writeRaw between the two writeString pieces.
        writeString("\r\n\r\n.master-bg {\r\n    background-color: ");
        writeRaw(color);
        writeString(";\r\n}");
    }
}
