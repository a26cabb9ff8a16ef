/*
 * Shared base for text layers: it keeps the PSD layer record, the render options and the layer's
 * TextResource, and routes every convenience setter to the abstract setTextStyled, filling the
 * position with (-1, -1) and the size or color from the current getFont and getColor when the
 * caller omits them. storeText is the helper subclasses call to write the text into the text
 * resource and the layer name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/// <summary>
/// The base class for Text layer.
/// </summary>
public abstract class TextLayerBase implements TextRenderable {
    private PsdDataWriter renderOptions;
    private PsdLayer layerRecord;
    private TextResource textData;

    public TextLayerBase(PsdLayer layerRecord, PsdDataWriter renderOptions) {

        this.layerRecord = layerRecord;
        this.renderOptions = renderOptions;
        // Scans all resources; if several are TextResource the last one is kept, and with none
        // textData stays null.
        for (ResourceBlock res : layerRecord.getResources()) {
            if (Operators.isInstanceOf(res, TextResource.class)) {
                this.textData = (TextResource) res;
            }

        }
    }

    @Override
    public String getText() {
        String text = getRawText();
        // Removes one trailing '\0', the pad storeText adds to odd-length text; the raw text must
        // be non-empty because charAt(length - 1) is read.
        if (Char.equals(text.charAt(text.length() - 1), '\0'))
            text = StringUtils.substring(text, 0, text.length() - 1);

        return text;
    }

    @Override
    public abstract Font2 getFont();

    @Override
    public abstract Color2 getColor();

    @Override
    public abstract String getRawText();

    public abstract void setRawText(String value);

    public PsdDataWriter getRenderOptions() {
        return renderOptions;
    }

    public void setRenderOptions(PsdDataWriter renderOptions) {
        this.renderOptions = renderOptions;
    }

    public PsdLayer getLayerRecord() {
        return layerRecord;
    }

    public void setLayerRecord(PsdLayer layerRecord) {
        this.layerRecord = layerRecord;
    }

    public TextResource getTextData() {
        return textData;
    }

    public void setTextData(TextResource textData) {
        this.textData = textData;
    }

    public abstract Pen3 getBounds();

    @Override
    public abstract void setTextStyled(String text, Point2 location, float size, Color2 color);

    @Override
    public void updateText(String text) {
        // Uses getFont().getSize(), so this needs getFont to return a non-null font; the same
        // holds for every other overload that omits the size.
        setTextStyled(text, new Point2(-1, -1), getFont().getSize(), getColor());
    }

    @Override
    public void setTextSized(String text, float fontSize) {
        setTextStyled(text, new Point2(-1, -1), fontSize, getColor());
    }

    @Override
    public void setTextColored(String textValue, Color2 textColor) {
        setTextStyled(textValue, new Point2(-1, -1), getFont().getSize(), textColor);
    }

    @Override
    public void setTextSizedColored(String text, float fontSize, Color2 textColor) {
        setTextStyled(text, new Point2(-1, -1), fontSize, textColor);
    }

    @Override
    public void setTextAt(String textValue, Point2 location, float fontSize) {
        setTextStyled(textValue, location, fontSize, getColor());
    }

    @Override
    public void setTextAtColored(String textValue, Point2 location, Color2 textColor) {
        setTextStyled(textValue, location, getFont().getSize(), textColor);
    }

    @Override
    public void setTextAtPosition(String textValue, Point2 location) {
        setTextStyled(textValue, location, getFont().getSize(), getColor());
    }

    /// Stores the text.
    protected void storeText(String text) {
        if (this.textData != null) {
            String textValue = text;
            // Pads odd-length text with one '\0' so the stored length is even, for example "abc"
            // (3) becomes "abc\0" (4); even-length text is stored as is.
            if (textValue.length() % 2 == 1)
                textValue = StringUtils.appendChar(textValue, '\0');

            this.textData.setText(textValue);
        }

        // The layer name gets the unpadded text, and is set even when there is no text resource.
        layerRecord.setRawName(text);
    }
}
