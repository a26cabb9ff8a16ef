/*
 * Lays out and draws a chart's title as a text shape, taking its font, color and rotation from the
 * layout's title settings and its visibility from whether the chart has a title. setShape copies
 * the title's text, fill and line onto the AutoShape and tightens paragraph spacing to the font's
 * line height. onSizeChanged measures a default text and refits it when it overflows. activate
 * renders the title's line, fill and effect before the base activation runs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.presentation.internal.drawing.Font;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ChartTitleElement extends TextBase {

    private final ChartLayout layout;

    @Override
    public int getDepthHint() {
        return 10;
    }

    @Override
    public boolean isVisible5() {
        return layout.getChart().hasTitle();
    }

    /**
     * Returns the title's overlay setting under this name.
     */
    public final boolean getDescendantsSorted() {
        return getChartTitle().getOverlay();
    }

    public ChartTitleElement(ChartLayout layout) {
        this.layout = layout;
    }

    @Override
    protected Font clearFlags() {
        return this.layout.getTitleLayout().getFont();
    }

    @Override
    protected Color getTextStyle() {
        return this.layout.getTitleLayout().getColor();
    }

    @Override
    protected float getRotation() {
        return this.layout.getTitleLayout().getRotation();
    }

    @Override
    protected void setShape(AutoShape ahr) {

        this.applyPortionFormat(this.getChartTitle().getTextFormat());
        IChartTitle chartTitle = this.getChartTitle();
        ITextFrame textFrame = chartTitle.getTextFrameForOverriding();
        if (textFrame != null && textFrame.getText() != null) {
            ahr.getTextFrameImpl().setTextFrame(textFrame);
        }
        // Extended chart types get zero margins; other types scale them by 0.72, giving insets of
        // 2.88 and 0.72.
        float scale = ChartTypeCharacterizer.isExtendedChartType(chartTitle.getChart().getType()) ? 0F : .72F;
        TextFrameFormat f = (TextFrameFormat) ahr.getTextFrameImpl().getTextFrameFormat();
        f.setCenterText((byte) 1);

        f.setMargins(new TextInsets(4 * scale, 1 * scale, 4 * scale, 1 * scale));
        // Line height is the font size times the stack sum divided by the point count; for size
        // 18, sum 4 and 2 points it is 36.
        int lines = this.clearFlags().getHeight().getPointCount(this.clearFlags().getNodeFillFlag());
        int sum = this.clearFlags().getHeight().getStackSum(this.clearFlags().getNodeFillFlag());
        float lineHeight = this.clearFlags().getSize() * sum / lines;
        f.setAnchoringType((byte) 1);

        // Sets every paragraph's spacing to the negated line height rounded to whole units, so
        // 36.4 becomes -36. The iterator is disposed in finally only when it implements
        // IDisposable.
        Iterator iterator = this.TextFrameHolder.getTextFrame().getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                ((IParagraph) iterator.next()).getParagraphFormat()
                        .setSpaceWithin(-(float) MathHelper.round((double) lineHeight, 0));
            }
        } finally {
            if (TypeHelper.castTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        ((FillFormat) ahr.getFillFormat()).setFill((FillFormat) chartTitle.getFormat().getFill());
        ((LineFormat) ahr.getLineFormat()).setLine((LineFormat) chartTitle.getFormat().getLine());
    }

    @Override
    protected void onSizeChanged(TextEvent e) {

        // Measures the default text at the offered size. If the result is wider or taller, the
        // text is re-laid out with a fitting version that depends on whether this element is an
        // axis. A copy of the first measured size is then applied.
        Vector4D size = this.addText(this.isEffectivelyVisible(), e.getWidth(), e.getHeight()).getPoint();
        if (size.w > e.getWidth() || size.h > e.getHeight()) {
            this.addText(this.TextFrameHolder.getTextFrameImpl().textLayout.getFittingText(e.getWidth(), e.getHeight(),
                    TypeHelper.isInstance2(this, ChartAxisBase.class)), e
                    .getWidth(), e.getHeight()).setSize(size);
        }
        this.applySize(size.copy());
    }

    @Override
    protected void activate() {
        ShapeFormatRenderer.render(Color.EMPTY.copy(),
                Color.EMPTY.copy(), this.layout, this.getOwner().getChart(),
                (LineFormat) this.layout.getChart().getChartTitle().getFormat().getLine(),
                (FillFormat) this.layout.getChart().getChartTitle().getFormat().getFill(),
                this.layout.getChart().getChartTitle().getFormat().getEffect());
        super.activate();
    }

    private String isEffectivelyVisible() {
        // With exactly one series of a non-extended chart type, the series name is the default
        // text; every other case gets "Chart Title".
        if (0 == 0 && this.layout.getSeries().size() == 1) {
            if (ChartTypeCharacterizer.isExtendedChartType(((ItemInfo2) this.layout.getSeries().get_Item(0)).getChart().getType())) {
                return "Chart Title";
            } else {
                return ((ItemInfo2) this.layout.getSeries().get_Item(0)).getSeriesName();
            }
        } else {
            return "Chart Title";
        }
    }

    private ChartTitle getChartTitle() {
        return (ChartTitle) this.layout.getChart().getChartTitle();
    }
}
