/*
 * Turns a data label's text and format into a rendered text shape. getText caches the label's own
 * text, or a subclass default when that text is empty. measure then sizes the label in one of
 * three ways: zero for empty text, the chart fraction given by the label's width and height
 * (trimming text that is too tall), or the natural size of the text. setShape copies the label's
 * portion format, text frame, margins, fill, line and effects onto the target shape. trimToFit
 * records truncation, which setShape reads, so measure must run before setShape for trimming to
 * have any effect there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.presentation.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class DataLabelTextBase extends ShapeTextBase {
    /**
     * Break characters for trimToFit: the text is cut back at the last of these before it falls
     * back to dropping single characters.
     */
    private char[] separators = new char[]{' ', '-', '\r', '\n'};
    /**
     * Set by trimToFit. When it is true, setShape does not copy the label's text frame onto the
     * shape, so the shortened text is not overwritten by the full text.
     */
    private boolean truncated;

    private String cachedText;

    /**
     * The cache is filled on the first call and kept after that. setText replaces it, and setting
     * it to null makes the next call read the text frame again.
     */
    public final String getText() {
        if (cachedText == null) {
            String text = formatter.getTextFrame().getText();
            if (!StringHelper.isNullOrEmpty(text)) {
                cachedText = text;
            } else {
                cachedText = getDefaultText();
            }
        }

        return cachedText;
    }

    public final void setText(String value) {
        cachedText = value;
    }

    @Override
    public boolean isVisible() {
        return formatter.isVisible();
    }


    public final float getTop() {
        return getMargins().top;
    }

    protected DataLabelTextBase(DataLabelFormatter formatter) {
        this.formatter = formatter;
    }

    private final DataLabelFormatter formatter;

    /**
     * Falls back in three steps: the label's own format, then the chart-wide default label format,
     * then the argument. Null and empty both count as missing.
     */
    protected final String resolveSeparator(String defaultSeparator) {
        DataLabel label = formatter.getLabel();
        String separator = label.getDataLabelFormat().getSeparator();
        if (StringHelper.isNullOrEmpty(separator)) {
            separator = label.xb().getLabels().getDefaultDataLabelFormat().getSeparator();
        }
        if (StringHelper.isNullOrEmpty(separator)) {
            separator = defaultSeparator;
        }
        return separator;
    }

    @Override
    protected Color2 getTextStyle() {
        return formatter.getTextColor();
    }

    @Override
    protected EditorFont clearFlags() {
        return formatter.getFont();
    }

    final EditorFont getFont() {
        return clearFlags();
    }

    @Override
    protected float getRotation() {
        return formatter.getRotation();
    }

    @Override
    protected void setShape(AutoShape shape) {
        applyPortionFormat(formatter.getLabel().getTextFormat());
        if (!StringHelper.isNullOrEmpty(formatter.getTextFrame().getText())) {
            if (!truncated) {
                shape.ky().w9((ITextFrame) formatter.getTextFrame());
            }

            shape.getTextFrame().getTextFrameFormat().setTextVerticalType((byte) -1);
        }
        // The margins are duplicated so that converting them to bounds cannot change the value
        // getMargins built.
        RectangleF3 margins = getMargins().duplicate();
        TextFrameFormat textFrameFormat = (TextFrameFormat) shape.ky().getTextFrameFormat();
        Vector4D insets = textFrameFormat.dz().w9(margins.toBounds().copy()).copy();
        // A label with an explicit width and height zeroes the y and w inset components before the
        // insets are written back.
        if (!SingleUtils.isNaN(formatter.getLabel().getWidth()) && !SingleUtils.isNaN(formatter.getLabel().getHeight())) {
            insets.y = 0.0;
            insets.w = 0.0;
        }

        textFrameFormat.w9(insets.copy());
        textFrameFormat.setAnchoringType((byte) 1);
        ((FillFormat) shape.getFillFormat()).w9(formatter.getFill());
        ((LineFormat) shape.getLineFormat()).w9(formatter.getLine());
        ((EffectFormat) shape.getEffectFormat()).w9(formatter.getEffect());
        // Applies the label's portion effect to every portion of every paragraph, unless that
        // effect is marked as having no effects. Each iterator is disposed if it supports it.
        Iterator paragraphs = textShape.getTextFrame().getParagraphs().iterator();
        try {
            while (paragraphs.hasNext()) {
                Iterator portions = ((IParagraph) paragraphs.next()).getPortions().iterator();
                try {
                    while (portions.hasNext()) {
                        IPortion portion = (IPortion) portions.next();
                        if (!formatter.getLabel().getTextFormat().getPortionFormat().getEffectFormat().isNoEffects()) {
                            ((EffectFormat) portion.getPortionFormat().getEffectFormat()).w9(
                                    formatter.getLabel().getTextFormat().getPortionFormat().getEffectFormat());
                        }
                    }
                } finally {
                    if (TypeCheck.isInstanceOf(portions, IDisposable.class)) {
                        ((IDisposable) portions).dispose();
                    }
                }
            }
        } finally {
            if (TypeCheck.isInstanceOf(paragraphs, IDisposable.class)) {
                ((IDisposable) paragraphs).dispose();
            }
        }

        // A callout label whose shape has fill type -1 for both the fill and the outline gets a
        // solid white fill and a solid grey outline (191,191,191).
        if ((formatter.getLabel().getDataLabelFormat().getShowLabelAsDataCallout())
                && (shape.getFillFormat().getFillType() == -1)
                && (shape.getLineFormat().getFillFormat().getFillType() == -1)) {
            shape.getFillFormat().setFillType((byte) 1);
            ((ColorFormat) shape.getFillFormat().getSolidFillColor()).w9(
                    Color2.getWhite().toColor());
            shape.getLineFormat().getFillFormat().setFillType((byte) 1);
            ((ColorFormat) shape.getLineFormat().getFillFormat().getSolidFillColor()).w9(
                    Color2.fromArgb(255, 191, 191, 191).toColor());
        }
    }

    /**
     * In the explicit-size case, a label width of 0.25 on a chart 400 wide gives a maxWidth of
     * 100. The text is first measured with a height limit of 1000 so its natural height shows. The
     * final size is always maxWidth by maxHeight, even after trimming.
     */
    @Override
    protected void measure(SizeF2 shapeSize) {
        if (StringHelper.isNullOrEmpty(getText())) {
            setWidth(0.0F);
            setHeight(0.0F);
        } else if (!SingleUtils.isNaN(formatter.getLabel().getWidth()) && !SingleUtils.isNaN(formatter.getLabel().getHeight())) {
            IChart chart = getContext().getOwner().getChart();
            float maxWidth = chart.getWidth() * formatter.getLabel().getWidth();
            float maxHeight = chart.getHeight() * formatter.getLabel().getHeight();
            String text = getText();
            PointF3 size1 = (StringHelper.isNullOrEmpty(text) ? PointF3.Zero : measureText(text, maxWidth, 1000.0F, true)).copy();
            if (size1.y > maxHeight && text.length() > 1) {
                text = trimToFit(size1.copy(), maxHeight, text, maxWidth);
            }

            measureText(text, maxWidth, maxHeight, false);
            setText(text);
            setSize(new PointF3(maxWidth, maxHeight));
        } else {
            setSize((StringHelper.isNullOrEmpty(getText()) ? PointF3.Zero : addText(getText(), shapeSize.getWidth(), shapeSize.getHeight())).copy());
        }
    }

    /**
     * Each pass shortens the text and measures it again at maxWidth. If the text splits into
     * several pieces at separators, it is cut just before its last separator, so "Sales Q1"
     * becomes "Sales". Otherwise one character is dropped. The loop stops once the text fits or
     * only one character is left.
     */
    private String trimToFit(PointF3 currentSize, float allowedHeight, String text, float maxWidth) {
        while (currentSize.y > allowedHeight && text.length() > 1) {
            if (StringHelper.split(text, separators).length > 1) {
                int num = text.length() - 1;
                while (num > 0 && ArrayHelper2.indexOf(ArrayHelper2.toObjectArray(separators), text.charAt(num)) < 0) {
                    --num;
                }

                text = StringHelper.substring(text, 0, num);
            } else {
                text = StringHelper.substring(text, 0, text.length() - 1);
            }

            truncated = true;
            addText(text, maxWidth, 1000.0F).copyTo(currentSize);
        }

        return text;
    }

    protected abstract String getDefaultText();

    /**
     * Margins that are NaN default to 3 on the left and right and 1.5 on the top and bottom.
     */
    private RectangleF3 getMargins() {
        IChartTextBlockFormat textBlockFormat = formatter.getLabel().getTextFormat().getTextBlockFormat();
        float left = DoubleUtils.isNaN(textBlockFormat.getMarginLeft()) ? 3.0F : (float) textBlockFormat.getMarginLeft();
        float right = DoubleUtils.isNaN(textBlockFormat.getMarginRight()) ? 3.0F : (float) textBlockFormat.getMarginRight();
        float top = DoubleUtils.isNaN(textBlockFormat.getMarginTop()) ? 3.0F / 2.0F : (float) textBlockFormat.getMarginTop();
        float bottom = DoubleUtils.isNaN(textBlockFormat.getMarginBottom()) ? 3.0F / 2.0F : (float) textBlockFormat.getMarginBottom();
        return new RectangleF3(left, top, right, bottom);
    }
}
