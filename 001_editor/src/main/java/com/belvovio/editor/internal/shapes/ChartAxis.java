/*
 * Models one chart axis. It owns an axis data model built from the chart, object and index it is
 * given, plus two row collections that hold the major and minor shapes. Tick counts, offsets and
 * the label size are all derived from the model's span and layout size. hasVisibleSeries scans the
 * major shapes to choose between the two label sizes. refresh updates the model before it resets
 * the major shapes. dispose releases the model and the shapes in both collections once, guarded by
 * the disposed flag, and then suppresses finalization.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import java.util.Iterator;

class ChartAxis extends ChartElement
{
    private ChartModel chart;
    private AxisDataModel axisModel;
    private RowCollection2 majorShapes;
    private RowCollection2 minorShapes;
    ArrayList items;
    boolean dirty;
    private boolean visible;
    private boolean disposed;
    
    ChartAxis(final ChartModel chart, final Object obj, final int n) {
        this.items = new ArrayList();
        this.dirty = false;
        this.visible = true;
        this.disposed = false;
        this.axisModel = new AxisDataModel(chart, obj, n);
        this.chart = chart;
        this.elementType = 4;
        this.minorShapes = new RowCollection2(chart);
        this.majorShapes = new RowCollection2(chart);
    }
    
    ChartModel getChart() {
        return this.chart;
    }
    
    AxisDataModel getAxisModel() {
        return this.axisModel;
    }
    
    @Override
    public DrawingElement getElementModel() {
        return this.axisModel;
    }
    
    @Override
    public ShapeContainer getMinorContainer() {
        return this.minorShapes;
    }
    
    RowCollection2 getMajorShapes() {
        return this.majorShapes;
    }
    
    RowCollection2 getMinorShapes() {
        return this.minorShapes;
    }
    
    boolean isVisible() {
        return this.visible;
    }
    
    void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    /**
     * Returns the model span passed through MathUtils.roundInt, or 0 when the model has no data.
     */
    int getTickCount() {
        if (this.axisModel.getData() != null) {
            return MathUtils.roundInt(this.axisModel.getSpan());
        }
        return 0;
    }
    
    /**
     * A quarter of the span with a floor of 3. A span of 20 gives 5, and a span of 8 gives 2,
     * which is raised to 3. With no data the result is 0.
     */
    int getMinorTickCount() {
        if (this.axisModel.getData() != null) {
            final int roundInt = MathUtils.roundInt(this.axisModel.getSpan() * 0.25f);
            if (roundInt < 3) {
                return 3;
            }
            return roundInt;
        }
        return 0;
    }
    
    /**
     * A fifth of the span with a floor of 2. A span of 30 gives 6, and a span of 5 gives 1, which
     * is raised to 2. With no data the result is 0.
     */
    int getLabelTickCount() {
        if (this.axisModel.getData() != null) {
            final int roundInt = MathUtils.roundInt(this.axisModel.getSpan() * 0.2f);
            if (roundInt < 2) {
                return 2;
            }
            return roundInt;
        }
        return 0;
    }
    
    /**
     * Layout sizes up to 8 map through fixed thresholds to 1 to 6, so a size of 5 gives 4. Larger
     * sizes switch to 0.465 of the span with a floor of 3.
     */
    int getTickDigits() {
        final float size = this.axisModel.getLayout().getSize();
        if (size <= 1.0f) {
            return 1;
        }
        if (size <= 3.0f) {
            return 2;
        }
        if (size <= 4.0f) {
            return 3;
        }
        if (size <= 6.0f) {
            return 4;
        }
        if (size <= 7.0f) {
            return 5;
        }
        if (size <= 8.0f) {
            return 6;
        }
        final int roundInt = MathUtils.roundInt(this.axisModel.getSpan() * 0.465f);
        if (roundInt < 3) {
            return 3;
        }
        return roundInt;
    }
    
    /**
     * Returns 36 when at least one major shape counts as a visible series, and 27 otherwise.
     */
    int getLabelSize() {
        if (this.hasVisibleSeries()) {
            return 36;
        }
        return 27;
    }
    
    /**
     * The box width is the label size and its height is the span, so a span of 40 with visible
     * series gives 36 by 40.
     */
    SizeF2 createLayoutBox() {
        return new SizeF2(this.getLabelSize(), this.axisModel.getSpan());
    }
    
    /**
     * Returns a negative offset of a quarter of the span, at least 2 in size. A span of 20 gives
     * -5, and a span of 4 gives -2.
     */
    float getLeftOffset() {
        if (this.axisModel.getData() != null) {
            float offset = this.axisModel.getSpan() * 0.25f;
            if (offset < 2.0f) {
                offset = 2.0f;
            }
            return -offset;
        }
        return 0.0f;
    }
    
    /**
     * The factor is 0 for data sizes up to 6 and 0.01 plus 0.02 per unit of size above that. The
     * offset is span times factor, capped at 10 and negated. For size 10 the factor is 0.21, so a
     * span of 20 gives -4.2 and a span of 100 is capped at -10.
     */
    float getTopOffset() {
        float factor;
        if (this.axisModel.getData().getSize() <= 6.0f) {
            factor = 0.0f;
        }
        else {
            factor = 0.01f + this.axisModel.getData().getSize() * 0.02f;
        }
        if (this.axisModel.getData() != null) {
            float offset = this.axisModel.getSpan() * factor;
            if (offset > 10.0f) {
                offset = 10.0f;
            }
            return -offset;
        }
        return 0.0f;
    }
    
    /**
     * Returns true at the first qualifying shape. Shapes of kind 1 are checked through their
     * effects series and all other shapes through their line style. A shape is skipped when that
     * object is null, the shape is hidden, the series itself is not visible, or its format source
     * code is 6.
     */
    private boolean hasVisibleSeries() {
        final Iterator<FillFormat3> iterator = this.getMajorShapes().iterator();
        while (iterator.hasNext()) {
            final FillFormat3 next = iterator.next();
            if (next.getKind() == 1) {
                final ChartSeries effects = next.getEffects();
                if (effects == null || next.isHidden() || !effects.isVisible() || effects.getFormat().getSource().getCode() == 6) {
                    continue;
                }
                return true;
            }
            else {
                final CellAreaItem lineStyle = next.getLineStyle();
                if (lineStyle == null || next.isHidden() || lineStyle.getFormat().getSource().getCode() == 6) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * The axis model is updated before the major shapes are reset, so the reset sees the new model
     * state.
     */
    void refresh() throws Exception {
        this.getAxisModel().update();
        this.getMajorShapes().reset();
    }
    
    /**
     * Passes false, so finalization only sets the flag and leaves the model and shapes alone.
     */
    @Override
    protected void finalize() throws Exception {
        this.disposeResources(false);
    }
    
    @Override
    public void dispose() {
        // Passing true releases the model and every shape; SuppressFinalize then keeps finalize
        // from running for this object.
        this.disposeResources(true);
        GC.SuppressFinalize((Object)this);
    }
    
    /**
     * The disposed flag turns repeat calls into no-ops, so nested objects are disposed at most
     * once through this path.
     */
    protected void disposeResources(final boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                if (this.axisModel != null) {
                    this.axisModel.dispose();
                }
                if (this.majorShapes != null) {
                    final Iterator<FillFormat3> iterator = this.majorShapes.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().dispose();
                    }
                }
                if (this.minorShapes != null) {
                    final Iterator<FillFormat3> iterator2 = this.minorShapes.iterator();
                    while (iterator2.hasNext()) {
                        iterator2.next().dispose();
                    }
                }
            }
            this.disposed = true;
        }
    }
}
