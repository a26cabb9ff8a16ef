package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds fill and stroke settings for a path and exposes them through the PivotFieldSettings
 * setters. Those setters map as follows: setRatio sets opacity, setCount sets fillMode, setOffset
 * sets lineWidth, setEnabled sets filled and setHidden sets stroked. Transform lists only grow,
 * and both getPath and getSettings return the same ShapeContext.
 */
class ShapeRenderState implements PivotFieldSettings {

    private ShapeContext path;
    private ChartSeries settings;
    List items = new ArrayList();
    private boolean filled;
    private int fillMode;
    private List fillTransforms = new ArrayList();
    private List strokeTransforms = new ArrayList();
    private boolean stroked = true;
    private double opacity;
    private int lineWidth;

    /**
     * Wraps the point with its x and y offsets and appends it to items.
     */
    void addPoint(PointF2 point, float x, float y)
    {
        OffsetPoint offset = new OffsetPoint(point, x, y);
        items.add(offset);
    }

    /**
     * Creates new instance bound with specified path object.

     * @param path Path to bound to.
     */
    public ShapeRenderState(ArcGeometry path, ChartSeries settings) {
        this.path = new ShapeContext(path);
        this.settings = settings;

        // Defaults: opacity 0, fillMode 2, lineWidth 1 and filled true. stroked starts true from
        // its field initializer.
        this.opacity = 0;

        this.fillMode = 2;
        this.lineWidth = 1;

        this.filled = true;
    }

    /**
     * Gets Path bound to.
     */
    ShapeContext getPath() {
        return path;
    }

    @Override
    public FillSettings getSettings() {
        // Returns the same ShapeContext as getPath, typed as FillSettings.
        return path;
    }

    public double getOpacity() {
        return opacity;
    }

    @Override
    public void setRatio(double value) {
        this.opacity = value;
    }

    public int getFillMode() {
        return fillMode;
    }

    @Override
    public void setCount(int value) {
        fillMode = value;
    }

    public List getFillTransforms() {
        return fillTransforms;
    }

    public List getStrokeTransforms() {
        return strokeTransforms;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    public void setOffset(int value) {
        this.lineWidth = value;
    }

    public boolean getFilled() {
        return filled;
    }

    @Override
    public void setEnabled(boolean value) {
        filled = value;
    }

    public boolean getStroked() {
        return stroked;
    }

    @Override
    public void setHidden(boolean value) {
        stroked = value;
    }

    @Override
    public void setItems(ArrayList value) {
        // Appends rather than replaces, so repeated calls accumulate transforms. setFields behaves
        // the same for stroke transforms.
        for (Object item : value)
            fillTransforms.add(item);
    }

    @Override
    public void setFields(ArrayList value) {
        for (Object item : value)
            strokeTransforms.add(item);
    }

    /**
     * Returns 0 for null and for any value whose type code is not 3, 9 or 14. Only those three are
     * converted.
     */
    double toNumber(Object value) {
        if (value == null)
            return 0;
        switch (CellValueTypes.getTypeCode(value.getClass())) {
            case 3:
            case 9:
            case 14:
                return AdjustValueConverter.toDouble(value);
        }
        return 0;
    }

}
