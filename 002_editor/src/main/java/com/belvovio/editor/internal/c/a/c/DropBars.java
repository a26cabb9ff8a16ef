package com.belvovio.editor.internal.c.a.c;

/** A collection used to manage drop bars.*/
public class DropBars {
    /**
     * Area, border and shape properties are created on first get. The peek methods return null
     * until then.
     */
    private Area area;
    private Line border;

    private Chart chart;
    private ShapePropertyCollection shapeProperties;

    DropBars(Chart chart) {
        this.chart = chart;
    }

    /** Returns the border of the drop bars.*/
    public Line getBorder() {
        if (border == null) {
            border = new Line(chart, this);
        }
        return border;
    }

    Line peekBorder() {
        return border;
    }

    Area peekArea() {
        return area;
    }

    /** Returns a Area object that represents the area of the drop bars.*/
    public Area getArea() {
        if (area == null) {
            area = new Area(chart, this);
        }
        return area;
    }

    /**
     * Only parts present on the source are copied, so parts absent there are not created here.
     * Parts that already exist here are kept even when the source has none.
     */
    void copyFrom(DropBars value, CopyOptions options) {
        if (value.area != null) {
            getArea().copyFrom(value.area, options);
        }
        if (value.border != null) {
            getBorder().copyFrom(value.border, options);
        }

        if (value.shapeProperties != null) {
            getShapeProperties().copyFrom(value.shapeProperties, options);
        }
    }

    ShapePropertyCollection getShapeProperties() {
        if (shapeProperties == null) {
            shapeProperties = new ShapePropertyCollection(chart, this, 9);
        }
        return shapeProperties;
    }



}
