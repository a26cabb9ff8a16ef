/*
 * Serializes text-field annotations, represented by EllipseShape2, through the
 * AnnotationSerializer hooks. writeContent emits the scalar settings as attributes, and
 * writeAppearance emits size, value, plain text and default font as child elements. readContent
 * reads the same names back onto the given shape. Reading sets a property only when its key is
 * found, so absent keys leave the shape's current values.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.components.shared.graphics.internal.runtime.TypeHelper;

class TextFieldSerializer extends AnnotationSerializer {
    @Override
    protected String getTypeName() {
        return "TextField";
    }

    @Override
    public boolean canSerialize(VisualElement visualElement) {
        // Selection is by runtime type, so any EllipseShape2 is treated as a text field.
        return TypeHelper.isInstance(visualElement, EllipseShape2.class);
    }

    @Override
    protected void writeContent(BaseShape baseShape, XmlExportContext xmlExportContext) {
        EllipseShape2 ellipseShape2 = TypeHelper.cast(baseShape, EllipseShape2.class);
        // These attribute names must match the keys readContent looks up; otherwise the values are
        // skipped on reading without any error.
        xmlExportContext.getWriter().writeBooleanAttribute("IsRichText", ellipseShape2.isRichText());
        xmlExportContext.getWriter().writeIntAttribute("MaxLength", ellipseShape2.getMaxLength());
        // Written as "#" followed by the hex form of the ARGB value.
        xmlExportContext.getWriter().writeColorAttribute("FontColor", ellipseShape2.getFontColor());
        xmlExportContext.getWriter().writeBooleanAttribute("IsMultiline", ellipseShape2.isMultiline());
        // Floats go through SingleHelper with the "r" format and the context culture.
        xmlExportContext.getWriter().writeFloatAttribute("LineHeight", ellipseShape2.getLineHeight());
    }

    @Override
    protected void writeAppearance(BaseShape baseShape, XmlExportContext xmlExportContext) {
        EllipseShape2 ellipseShape2 = TypeHelper.cast(baseShape, EllipseShape2.class);
        // These are child elements rather than attributes; readContent still finds them through
        // the same reader by name.
        xmlExportContext.getWriter().writeSize("Size", ellipseShape2.getSize());
        xmlExportContext.getWriter().writeStringElement("Value", ellipseShape2.getValue());
        xmlExportContext.getWriter().writeStringElement("PlainText", ellipseShape2.getPlainText());
        // When the context's writer-opened flag is set, writeFont also puts the font bytes into
        // the resource cache and writes only a ResourceId for them.
        xmlExportContext.getWriter().writeFont("DefaultFont", ellipseShape2.getDefaultFont());
    }

    @Override
    protected void readContent(BaseShape baseShape, ScopedPropertyReader scopedPropertyReader) {
        EllipseShape2 ellipseShape2 = TypeHelper.cast(baseShape, EllipseShape2.class);
        // Each try call returns whether the key exists and leaves the value in slot 0 of a
        // one-element array. The setter runs only on true, so a missing MaxLength keeps the
        // shape's existing limit instead of setting it to 0.
        boolean[] outIsRichText = new boolean[]{false};
        boolean hasRichText = scopedPropertyReader.tryGetBoolean("IsRichText", outIsRichText);
        boolean isRichText = outIsRichText[0];
        if (hasRichText)
            ellipseShape2.setRichText(isRichText);
        int[] outMaxLength = new int[]{0};
        boolean hasMaxLength = scopedPropertyReader.tryGetInt("MaxLength", outMaxLength);
        int maxLength = outMaxLength[0];
        if (hasMaxLength)
            ellipseShape2.setMaxLength(maxLength);
        Color2[] outFontColor = new Color2[]{null};
        boolean hasFontColor = scopedPropertyReader.tryGetColor("FontColor", outFontColor);
        Color2 fontColor = outFontColor[0];
        if (hasFontColor)
            ellipseShape2.setFontColor(fontColor);
        boolean[] outIsMultiline = new boolean[]{false};
        boolean hasMultiline = scopedPropertyReader.tryGetBoolean("IsMultiline", outIsMultiline);
        boolean isMultiline = outIsMultiline[0];
        if (hasMultiline)
            ellipseShape2.setMultiline(isMultiline);
        float[] outLineHeight = new float[]{0.0f};
        boolean hasLineHeight = scopedPropertyReader.tryGetFloat("LineHeight", outLineHeight);
        float lineHeight = outLineHeight[0];
        if (hasLineHeight)
            ellipseShape2.setLineHeight(lineHeight);
        SizeF2 sizeF2 = new SizeF2();
        SizeF2[] outSize = new SizeF2[]{sizeF2};
        boolean hasSize = scopedPropertyReader.tryGetSize("Size", outSize);
        outSize[0].copyFrom(sizeF2);
        if (hasSize)
            ellipseShape2.setSize(sizeF2);
        String[] outValue = new String[]{null};
        // Value and PlainText use the OrDefault reader, but the setter still runs only when that
        // reader reports success.
        boolean hasValue = scopedPropertyReader.tryGetStringOrDefault("Value", outValue);
        String value = outValue[0];
        if (hasValue)
            ellipseShape2.setValue(value);
        String[] outPlainText = new String[]{null};
        boolean hasPlainText = scopedPropertyReader.tryGetStringOrDefault("PlainText", outPlainText);
        String plainText = outPlainText[0];
        if (hasPlainText)
            ellipseShape2.setPlainText(plainText);
        FontInfo2[] outDefaultFont = new FontInfo2[]{null};
        boolean hasDefaultFont = scopedPropertyReader.tryGetFont("DefaultFont", outDefaultFont);
        FontInfo2 defaultFont = outDefaultFont[0];
        if (hasDefaultFont)
            ellipseShape2.setDefaultFont(defaultFont);
    }

    @Override
    protected BaseShape createAnnotation() {
        // Returns a new shape with its own defaults; readContent overwrites these only for keys
        // present in the input.
        return new EllipseShape2();
    }
}
