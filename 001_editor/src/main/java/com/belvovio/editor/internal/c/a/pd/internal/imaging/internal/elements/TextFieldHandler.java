/*
 * Serializes TextField shapes under the element name "TextField", building on DrawableSerializer.
 * writeHeaderProperties emits five scalar attributes: IsRichText, MaxLength, FontColor,
 * IsMultiline and LineHeight. writeFooterProperties emits nested Size, Value, PlainText and
 * DefaultFont entries. readExtraProperties reads those same keys back, passing each one to the
 * setter that matches the getter used when writing, so every key goes back to the property it was
 * written from. createDrawable supplies the empty TextField that the reader fills in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextFieldHandler extends DrawableSerializer {
    @Override
    protected String getElementName() {
        return "TextField";
    }

    @Override
    public boolean accepts(Shape2 shape) {
        return TypeHelper.isOfType(shape, TextField.class);
    }

    @Override
    protected void writeHeaderProperties(Element2 element, SerializationContext context) {
        // The cast relies on accepts having already matched this element as a TextField.
        TextField textField = TypeHelper.cast(element, TextField.class);
        // These are attributes of the current entry, which is why they are grouped before the
        // nested entries written in the footer.
        context.getDictionary().writeBoolean("IsRichText", textField.isMultiline());
        context.getDictionary().putInt("MaxLength", textField.getMaxLength());
        context.getDictionary().putColor("FontColor", textField.getHorizontalAlignment());
        context.getDictionary().writeBoolean("IsMultiline", textField.isAutoSize());
        context.getDictionary().writeFloat("LineHeight", textField.getLineSpacing());
    }

    @Override
    protected void writeFooterProperties(Element2 element, SerializationContext context) {
        TextField textField = TypeHelper.cast(element, TextField.class);
        // The size and font are written as nested entries. Value and PlainText each become an
        // entry whose text is the string.
        context.getDictionary().writeSize("Size", textField.getSize());
        context.getDictionary().writeString("Value", textField.getText());
        context.getDictionary().writeString("PlainText", textField.getDisplayText());
        context.getDictionary().writeFont("DefaultFont", textField.getFont());
    }

    @Override
    protected void readExtraProperties(Element2 element, ShapeStateReader reader) {
        // Each property uses a one-element array as an out parameter. The reader's boolean result
        // says whether the key was present, and only then is the setter called. Missing keys
        // therefore leave the defaults from createDrawable in place, and a document written
        // without some keys still loads.
        TextField textField = TypeHelper.cast(element, TextField.class);
        boolean isRichText = false;
        boolean[] isRichTextHolder = new boolean[1];
        // IsRichText is restored with setMultiline, the counterpart of the isMultiline value
        // written under this key.
        boolean hasIsRichText = reader.readBoolean("IsRichText", isRichTextHolder);
        isRichText = isRichTextHolder[0];
        if (hasIsRichText) {
            textField.setMultiline(isRichText);
        }
        int maxLength = 0;
        int[] maxLengthHolder = new int[1];
        boolean hasMaxLength = reader.readInt("MaxLength", maxLengthHolder);
        maxLength = maxLengthHolder[0];
        if (hasMaxLength) {
            textField.setMaxLength(maxLength);
        }
        DrawingColor fontColor = null;
        DrawingColor[] fontColorHolder = new DrawingColor[1];
        boolean hasFontColor = reader.readColor("FontColor", fontColorHolder);
        fontColor = fontColorHolder[0];
        // FontColor is restored with setHorizontalAlignment, the counterpart of the getter used
        // when writing that key.
        if (hasFontColor) {
            textField.setHorizontalAlignment(fontColor);
        }
        boolean isMultiline = false;
        boolean[] isMultilineHolder = new boolean[1];
        boolean hasIsMultiline = reader.readBoolean("IsMultiline", isMultilineHolder);
        isMultiline = isMultilineHolder[0];
        // IsMultiline goes to setAutoSize, matching the isAutoSize value written under it.
        if (hasIsMultiline) {
            textField.setAutoSize(isMultiline);
        }
        float lineHeight = 0.0F;
        float[] lineHeightHolder = new float[1];
        boolean hasLineHeight = reader.readFloat("LineHeight", lineHeightHolder);
        lineHeight = lineHeightHolder[0];
        if (hasLineHeight) {
            textField.setLineSpacing(lineHeight);
        }
        SizeF2 size = new SizeF2();
        SizeF2[] sizeHolder = {size};
        boolean hasSize = reader.readSizeValue("Size", sizeHolder);
        sizeHolder[0].copyFrom(size);
        if (hasSize) {
            textField.copySizeTo(size);
        }
        String textFieldValue = null;
        String[] valueHolder = new String[1];
        // Value and PlainText are read with readName and applied to the text and the display text
        // respectively.
        boolean hasValue = reader.readName("Value", valueHolder);
        textFieldValue = valueHolder[0];
        if (hasValue) {
            textField.setText(textFieldValue);
        }
        String plainText = null;
        String[] plainTextHolder = new String[1];
        boolean hasPlainText = reader.readName("PlainText", plainTextHolder);
        plainText = plainTextHolder[0];
        if (hasPlainText) {
            textField.setDisplayText(plainText);
        }
        FontMetrics2 defaultFont = null;
        FontMetrics2[] defaultFontHolder = new FontMetrics2[1];
        // The font is set only when DefaultFont was found; otherwise the new field keeps its
        // default font.
        boolean hasDefaultFont = reader.readFont("DefaultFont", defaultFontHolder);
        defaultFont = defaultFontHolder[0];
        if (hasDefaultFont) {
            textField.setFont(defaultFont);
        }
    }

    @Override
    protected Element2 createDrawable() {
        // Returns a fresh TextField that readExtraProperties then populates.
        return new TextField();
    }
}
