/*
 * Holds line formatting for a chart element whose brush and color fall back to the target object
 * until they are set explicitly. An axis target yields its axis model's line brush and color, a
 * GraphicsContext2 target yields its renderer and color, and any other target uses the owning
 * chart model's defaults.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.c.Color;

class FillFormat3 extends FillFormatBase {
    private ChartModel owner = null;
    private boolean useDefaultColor = true;
    private ChartSeries effects;
    private CellAreaItem lineStyle;

    /**
     * The series index is stored in the inherited lineWeight field, and the format starts disabled
     * with fresh font effects.
     */
    FillFormat3(ChartModel chart, Object parent, int seriesIndex) {
        owner = chart;
        target = parent;
        lineWeight = seriesIndex;
        enabled = false;
        fontEffects = new FontEffects();
    }

    @Override
    public Border2 getBrush() {
        if (brush == null) {
            if (target instanceof ChartAxis) {
                brush = ((ChartAxis) target).getAxisModel().getLineBrush();
            } else if (target instanceof GraphicsContext2) {
                brush = ((GraphicsContext2) target).getRenderer();
            } else {
                brush = MathUtils.createBrush(owner.getDefaultBorder());
            }
        }

        // Superscript and subscript return a new brush at 70% size (10 becomes 7), while the
        // cached brush keeps its full size.
        if (getFontEffects().isSuperscript() || getFontEffects().isSubscript()) {
            return new Border2(brush.getFamily(), brush.getSize() * 0.7f, brush.getStyle());
        }
        return brush;
    }

    @Override
    public void setBrush(Border2 value) {
        brush = value;
    }

    /**
     * Resolves the brush lazily in the same way as getBrush, but without the superscript or
     * subscript scaling.
     */
    public Border2 getResolvedBrush() {
        if (brush == null) {
            if (target instanceof ChartAxis) {
                brush = ((ChartAxis) target).getAxisModel().getLineBrush();
            } else if (target instanceof GraphicsContext2) {
                brush = ((GraphicsContext2) target).getRenderer();
            } else {
                brush = MathUtils.createBrush(owner.getDefaultBorder());
            }
        }

        return brush;
    }

    @Override
    public Color getColor() {
        // While no color has been set, the color is looked up from the target on every call rather
        // than cached.
        if (useDefaultColor) {
            if (target instanceof ChartAxis) {
                return ((ChartAxis) target).getAxisModel().getLineColor();
            }
            if (target instanceof GraphicsContext2) {
                return ((GraphicsContext2) target).getColor();
            }
            return owner.getDefaultColor();
        }
        return color;
    }

    @Override
    public void setColor(Color value) {
        useDefaultColor = false;
        color = value;
    }

    ChartSeries getEffects() {
        return effects;
    }

    void setEffects(ChartSeries value) {
        effects = value;
    }

    CellAreaItem getLineStyle() {
        return lineStyle;
    }

    void setLineStyle(CellAreaItem value) {
        lineStyle = value;
    }

    void refresh() throws Exception {
        // Grayscale conversion applies to the stored color field and, when effects are attached,
        // to their line and area.
        color = ConnectorRouteUtils.toGrayscale(color);
        if (effects != null) {
            effects.getLine().toGrayscale();
            effects.getArea().makeGrayscale();
        }
    }

    @Override
    protected void finalize() throws Exception {
        dispose(false);
    }
}
