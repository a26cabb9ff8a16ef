package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.diagnostics.ExceptionHandler;
import com.belvovio.editor.internal.presentation.internal.formatting.CultureContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.presentation.internal.graphics.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartDataLabel extends TextBase {
    /**
     * The value.
     */
    private Object rawValue;
    /**
     * The source value.
     */
    private Object valueSource;
    /**
     * <p>
     * Whether the label is linked.
     * </p>
     */
    private boolean linked;
    /**
     * <p>
     * Gets or sets the size of text.
     * </p>
     */
    private float textSize = Float.NaN;
    private int pointIndex;
    private LayoutContext owner;

    private String[] defaultFormats = {"m/d/yyyy"};
    private SizeF cachedSize = new SizeF();

    ChartDataLabel(Object value, LayoutContext owner) {
        this.owner = owner;
        // Raw and source values start equal; they can later be set independently.
        setRawValue(value);
        setValueSource(value);
    }

    /**
     * <p>
     * Called on object state change.
     * </p>
     *
     * @param desiredSize
     * <p>
     * New label size.
     * </p>
     */
    @Override
    protected void onStateChanged(SizeF2 desiredSize) {
        PointF3 size = new PointF3();
        // Empty text with a zero desired size keeps zero width but reserves the shape's height, or
        // 0 without a shape.
        if (StringHelper.isNullOrEmpty(getText()) && desiredSize.getWidth() == 0 && desiredSize.getHeight() == 0) {
            size = new PointF3(0, shape != null ? shape.getHeight() : 0);
        } else {
            (TypeHelper.isInstance2(owner, ValueAxisBase.class) ? applySize(desiredSize) : beginApply(desiredSize)).copyTo(size);
        }

        setSize(size.copy());
    }

    /**
     * <p>
     * Called on size change.
     * </p>
     */
    @Override
    protected void onSizeChanged(SizeF2 finalSize) {
    }

    /**
     * <p>
     * Gets the depth hint of object.
     * </p>
     *
     * @return
     * <p>
     * Depth of object taxonomy.
     * </p>
     */
    @Override
    public int getDepthHint() {
        return 5;
    }

    /**
     * <p>
     * Gets the value of label.
     * </p>
     */
    final Object getDescendantsSorted() {
        return this.rawValue;
    }

    final void setRawValue(Object value) {
        this.rawValue = value;
    }

    /**
     * <p>
     * Gets the source value of label.
     * </p>
     */
    final Object isEffectivelyVisible() {
        return this.valueSource;
    }

    final void setValueSource(Object value) {
        this.valueSource = value;
    }

    /**
     * <p>
     * Gets whether the label is linked.
     * </p>
     */
    final boolean getEffectiveDepth() {
        return linked;
    }

    final void setLinked(boolean value) {
        this.linked = value;
    }

    /**
     * <p>
     * Measures the label text.
     * </p>
     *
     * @param areaSize
     * <p>
     * Size of the area.
     * </p>
     */
    final PointF3 beginApply(SizeF2 areaSize) {
        String text = getText();
        if (text == null) {
            return PointF3.Zero;
        }

        return addText(text, areaSize.getWidth(), areaSize.getHeight());
    }

    /**
     * <p>
     * Gets the label size as the largest size of its words.
     * </p>
     *
     * @param labelSize
     * <p>
     * Size of the label.
     * </p>
     */
    final SizeF applyPosition(SizeF2 labelSize) {
        // The first computed size is cached and returned on later calls, whatever labelSize is
        // passed.
        if (!this.cachedSize.isEmpty()) {
            return this.cachedSize;
        }

        String text = getText();
        if (text == null) {
            this.cachedSize = new SizeF(0, 0);
            return this.cachedSize;
        }

        if (TypeHelper.isInstance2(owner, CategoryAxisLayout.class)
                && ((CategoryAxisLayout) owner).getBlankLabel()
                && owner.getAxisModel().getLevelCount() == 1) {
            // On a single-level category axis with blank labels, a space after each hyphen lets
            // hyphenated text split into words there.
            text = StringHelper.replace(text, "-", "- ");
        }

        char[] delimiter = new char[]{' '};
        String[] words = StringHelper.split(text, delimiter, (short) 1);
        float newWidth = 0;
        float newHeight = 0;
        // calculate auto-sizing of label
        for (int i = 0; i < (words).length; i++) {
            String str = words[i];
            PointF3 currentSize = addText(str, labelSize.getWidth(), labelSize.getHeight()).copy();
            if (currentSize.x > newWidth) {
                newWidth = currentSize.x;
            }

            if (currentSize.y > newHeight) {
                newHeight = currentSize.y;
            }
        }

        this.cachedSize = new SizeF(newWidth, newHeight);
        return this.cachedSize;
    }

    /**
     * <p>
     * Gets the text.
     * </p>
     *
     * @return
     * <p>
     * The text.
     * </p>
     */
    final String getText() {
        // Labels of a DigitalSignatureIterator owner that are not linked treat the value as a date
        // serial.
        if (TypeHelper.isInstance2(owner, DigitalSignatureIterator.class) && !getEffectiveDepth()) {
            return buildNumberText();
        }

        // Non-string values are formatted with the axis number format; strings are returned as
        // they are.
        if (!TypeHelper.isInstance2((Object) getDescendantsSorted(), String.class)) {
            return NumberFormatter.formatValue(getDescendantsSorted(), owner.getAxisModel().getAxis().getNumberFormat(), false);
        }

        return (String) getDescendantsSorted();
    }

    /**
     * <p>
     * Builds the number text.
     * </p>
     *
     * @return
     * <p>
     * The number text.
     * </p><p>
     * Convert a double to a date string with a default format string
     * </p>
     */
    private String buildNumberText() {
        String format = this.owner.getAxisModel().getAxis().getNumberFormat();
        if ("".equals(format) || "General".equals(format))
        {
            // Only the first series decides whether the secondary or primary categories supply the
            // format. A category format replaces the axis format only when it is neither empty nor
            // "General".
            ChartCategoryCollection categories = this.owner.seriesList.get_Item(0).getSeries().getPlotOnSecondAxis()
                    ? (ChartCategoryCollection) this.owner.getAxisModel().getChartLayout().getChart().getChartData().getSecondaryCategories()
                    : (ChartCategoryCollection) this.owner.getAxisModel().getChartLayout().getChart().getChartData().getCategories();
            if (!"".equals(categories.dz().getFormatCode()) && !"General".equals(categories.dz().getFormatCode()))
            {
                format = categories.dz().getFormatCode();
            }
        }

        String result = "";
        DateTimeValue date = toDateTime(HexParser.toDouble(getDescendantsSorted()), false).copy();
        if (!"".equals(format)) {
            if (!isValidFormat(format)) {
                format = CultureContext.getCurrent().getDateTimeFormat().getShortDatePattern();
            }

            // A trial format only; its result is discarded. If it throws, the format is chosen by
            // the axis base unit scale: 1 gives a day pattern, 2 gives month-year, anything else
            // gives year only.
            try {
                date.format(format);
            } catch (RuntimeException e) {
                ExceptionHandler.handle(e);
                // invalid format string
                if (owner.getAxisModel().getAxis().getBaseUnitScale() == 1) {
                    format = "m/d/yyyy";
                } else if (owner.getAxisModel().getAxis().getBaseUnitScale() == 2) {
                    format = "MMM-yy";
                } else {
                    format = "yyyy";
                }
            }
        } else if (owner.getAxisModel().getAxis().getBaseUnitScale() == 1) {
            format = "M/d/yyyy";
        } else if (owner.getAxisModel().getAxis().getBaseUnitScale() == 2) {
            format = "MMM-yy";
        } else {
            format = "yyyy";
        }

        // A format still "General" here prints the raw value without date conversion.
        if ("General".equals(format)) {
            return getDescendantsSorted().toString();
        } else {
            return NumberFormatter.formatValue(date.copy(), format, false);
        }
    }

    static DateTimeValue toDateTime(double d, boolean prepareForFF) {
        // Serials above this bound return DateTimeValue.MAX_VALUE instead of being passed to
        // fromOADate.
        if (d > 2.95846599E06) {
            return DateTimeValue.MAX_VALUE;
        }

        if (prepareForFF) {
            d = d + 1462;
        }

        // Serials below 60 are shifted up by one before conversion, so 59 converts as 60 while 60
        // converts unchanged. With prepareForFF, 1462 is added first, so 0 becomes 1462 and no
        // shift follows.
        if (d < 60) {
            d = d + 1;
        }

        return DateTimeValue.fromOADate(d);
    }

    /**
     * <p>
     * Applies the size.
     * </p>
     */
    final PointF3 applySize(SizeF2 myno) {
        return addText(getValueString(), myno.getWidth(), myno.getHeight());
    }

    /**
     * <p>
     * Gets the value string.
     * </p>
     *
     * @return
     * <p>
     * The value string.
     * </p>
     */
    final String getValueString() {
        if (TypeHelper.isInstance2(owner, ValueAxisBase.class)) {
            // Value axes scale the raw value before formatting. For example, raw 2.5 with scale
            // 1000 formats 2500. Other axes format the source value instead.
            return AxisLabelLayout2.formatLabelValue(TypeHelper.toDouble(getDescendantsSorted(), double.class) * owner.getAxisModel().getScale(), owner);
        } else {
            return AxisLabelLayout2.formatAxisValue(isEffectivelyVisible(), owner.getAxisModel());
        }
    }

    /**
     * <p>
     * Gets label font.
     * </p>
     */
    @Override
    protected Font getFont() {
        return this.owner.getAxisModel().getFont();
    }

    /**
     * <p>
     * Gets font color.
     * </p>
     */
    @Override
    protected Color2 getTextStyle() {
        return NumberFormatter2.resolveColor(getDescendantsSorted(),
                this.owner.getAxisModel().getAxis().getNumberFormat(),
                this.owner.getAxisModel().getTextColor().toArgb());
    }

    /**
     * <p>
     * Gets the size of text.
     * </p>
     */
    final float getTextSize() {
        return textSize;
    }

    final void setTextSize(float value) {
        this.textSize = value;
    }

    /**
     * <p>
     * Gets text rotation of label in degrees.
     * </p>
     */
    @Override
    protected float getRotation() {
        // NaN in textSize means no override, and the axis label rotation is used instead.
        if (!SingleUtils.isNaN(getTextSize())) {
            return getTextSize();
        } else {
            return owner.getAxisModel().getLabelRotation();
        }
    }

    /**
     * <p>
     * Sets the shape.
     * </p>
     */
    @Override
    protected void setShape(AutoShape x) {
        applyPortionFormat(owner.getAxisModel().getAxis().getTextFormat());
        // -1 means the axis text format leaves the vertical type unset, so the shape keeps its
        // own.
        if (this.owner.getAxisModel().getAxis().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1) {
            x.getTextFrame().getTextFrameFormat().setTextVerticalType(this.owner.getAxisModel().getAxis().getTextFormat().getTextBlockFormat().getTextVerticalType());
        }

        Iterator iterator = x.getTextFrame().getParagraphs().iterator();


        try {
            while (iterator.hasNext()) {
                IParagraphFormat paragraphFormat = ((IParagraph) iterator.next()).getParagraphFormat();
                // Alignment is copied to every paragraph only when the axis sets it, meaning it is
                // not -1.
                if (this.owner.getAxisModel().getAxis().getTextFormat().getParagraphFormat().getAlignment() != -1) {
                    paragraphFormat.setAlignment(this.owner.getAxisModel().getAxis().getTextFormat().getParagraphFormat().getAlignment());
                }
            }
        } finally {
            // The iterator is disposed even if a paragraph update throws.
            if (TypeHelper.checkNotNull(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * <p>
     * Called on position changed.
     * </p>
     *
     * @param finalPoint
     * <p>
     * New position point.
     * </p>
     */
    @Override
    protected void onPositionChanged(SizeF2 finalPoint) {
    }

    /**
     * <p>
     * Activates the object.
     * </p>
     */
    @Override
    protected void activate() {
        // Hidden labels are never activated.
        if (isVisible5()) {
            super.activate();
        }
    }

    /**
     * Gets the index of the point associated with label.
     */
    public final int getPointIndex() {
        return pointIndex;
    }

    public final void setPointIndex(int value) {
        pointIndex = value;
    }

    private boolean isValidFormat(final String format) {
        // Returns false only when the format equals "m/d/yyyy", ignoring case, so that pattern is
        // swapped for the current culture's short date pattern.
        return !ArrayHelper.exists(this.defaultFormats, new Predicate2() {
            @Override
            public boolean invoke(Object obj) {
                return matchesFormat((String) obj);
            }

            public boolean matchesFormat(String obj) {
                return StringHelper.equalsIgnoreCase(obj, format);
            }
        });
    }
}
