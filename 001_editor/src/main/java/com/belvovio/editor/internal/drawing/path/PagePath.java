/*
 * Holds a vector path made of a list of figures, an optional fill brush and an optional stroke
 * pen, and writes it out as an indented Path XML element. Data properties such as FillMode or Pen
 * are read and written by string name through setProperty, getProperty and their numeric forms.
 * Method names are returned from getProperty as DynamicInvoker objects and run by invokeMethod
 * with converted arguments. Names that match nothing here fall through to BaseObject. A Pen
 * supplies the stroke width and colour that toXML prints.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class PagePath extends BaseObject implements PageShape {

    /**
     * The path figures collection.
     */
    public ObjectList<PathFigure> pathFigures;

    /**
     * Whether the last figure of the path was closed.
     */
    public boolean lastFigureClosed;

    /**
     * The fill mode of the path.
     */
    public String fillMode;

    /**
     * The brush used to paint the path area.
     */
    public ColorStyle brush;

    /**
     * The pen used to stroke the path.
     */
    public Pen pen;

    /**
     * Element index (-1 means no index)
     */
    public int elementIndex;

    /**
     * Leaves every field at its Java default: a null figure list, brush, pen and fill mode, index
     * 0 and not closed. The caller must supply at least PathFigures, for example through
     * setProperty, before toXML walks the figures or getLastPathFigure reads them.
     */
    public PagePath(Context context) {}

    public PagePath() {
        initialize(this);
    }

    /**
     * Used by the no-argument constructor to set an empty figure list, no brush or pen,
     * elementIndex -1 and the "Alternate" fill mode.
     */
    protected static void initialize(PagePath path) {
        path.pathFigures = new ObjectList<PathFigure>();
        path.brush = null;
        path.pen = null;
        path.elementIndex = -1;
        path.fillMode = "Alternate";
    }

    public void setFillMode(String fillMode) {
        this.fillMode = fillMode;
    }

    public PagePath toDrawPath() {
        return this;
    }

    /**
     * Replaces any existing brush with a new ColorStyle whose colour holds the given integer,
     * which toXML later prints in hex.
     */
    public void createBrush(int brushColor) {
        this.brush = new ColorStyle();
        this.brush.color.setValue(brushColor);
    }

    /**
     * Replaces the pen, sets its width and colour, and also resets fillMode to "Alternate",
     * overwriting an earlier setFillMode call. Call setFillMode after createPen if another mode is
     * wanted.
     */
    public void createPen(int brushColor, double penWidth) {
        this.pen = new Pen();
        this.pen.width = penWidth;
        this.pen.brush.color.setValue(brushColor);
        this.fillMode = "Alternate";
    }

    /**
     * Reads index length - 1, so the list must hold at least one figure.
     */
    public PathFigure getLastPathFigure() {
        return this.pathFigures.get(this.pathFigures.length - 1);
    }

    /**
     * Builds the element by string concatenation at fixed tab depths. The brush block is written
     * only when brush is set and the pen block only when pen is set, followed by each figure's own
     * XML in list order.
     */
    public String toXML() {
        String xml = "";
        xml += "\t\t\t<Path FillMode=\"" + this.fillMode + "\">\n";
        if (this.brush != null) {
            xml += "\t\t\t\t<Brush>\n";
            xml += "\t\t\t\t\t<SolidBrush Color=\"#" + this.brush.color.toHex() + "\"/>\n";
            xml += "\t\t\t\t</Brush>\n";
        }

        if (this.pen != null) {
            // The width is floored to an int, so 2.7 prints as 2 and -0.5 as -1. The dash style is
            // always written as Solid.
            xml += "\t\t\t\t<Pen DashStyle=\"Solid\" Width=\"" + ((int) Math.floor(this.pen.width)) + "\">\n";
            xml += "\t\t\t\t\t<Brush>\n";
            xml += "\t\t\t\t\t\t<SolidBrush Color=\"#" + this.pen.brush.color.toHex() + "\"/>\n";
            xml += "\t\t\t\t\t</Brush>\n";
            xml += "\t\t\t\t</Pen>\n";
        }

        ObjectList<PathFigure> figures = this.pathFigures;
        for (int i = 0; i < figures.length; i++) {
            PathFigure pathFigure = figures.get(i);
            xml += pathFigure.toXML();
        }

        xml += "\t\t\t</Path>\n";
        return xml;
    }

    /**
     * On the numeric path the int cast truncates toward zero, so an ElementIndex of 3.9 becomes 3.
     */
    @Override
    public double setNumericProperty(String name, double value, boolean shouldBeRegistered) {
        if (name != null) {
            switch (name) {
                case "ElementIndex":
                    this.elementIndex = (int) value;
                    return value;
            }
        }

        return super.setNumericProperty(name, value, shouldBeRegistered);
    }

    @Override
    public Object setProperty(String name, Object value, boolean shouldBeRegistered) {
        if (name != null) {
            switch (name) {
                case "PathFigures":
                    // Stores the caller's list reference itself, so later changes the caller makes
                    // to that list are seen here.
                    this.pathFigures = (ObjectList<PathFigure>) value;
                    return value;
                case "IsLastFigureClosed":
                    // The value must be a Boolean for the cast to succeed; any other type throws
                    // ClassCastException.
                    this.lastFigureClosed = ValueConverter.toBool((Boolean) value);
                    return value;
                case "FillMode":
                    this.fillMode = ValueConverter.toStr(value);
                    return value;
                case "ElementIndex":
                    this.elementIndex = ValueConverter.toInt(value);
                    return value;
                case "Pen":
                    this.pen = (Pen) value;
                    return value;
                case "Brush":
                    this.brush = (ColorStyle) value;
                    return value;
            }
        }

        return super.setProperty(name, value, shouldBeRegistered);
    }

    @Override
    public Object getProperty(String name, boolean isDynamic, boolean getName, boolean getShortName) {
        if (name != null) {
            switch (name) {
                case "PathFigures":
                    return this.pathFigures;
                case "IsLastFigureClosed":
                    return this.lastFigureClosed;
                // Method names yield a DynamicInvoker built from this object and the name, rather
                // than a field value.
                case "toDrawPath":
                    return new DynamicInvoker(this, "toDrawPath");
                case "FillMode":
                    return this.fillMode;
                case "createBrush":
                    return new DynamicInvoker(this, "createBrush");
                case "ElementIndex":
                    return this.elementIndex;
                case "Pen":
                    return this.pen;
                case "Brush":
                    return this.brush;
                case "toXML":
                    return new DynamicInvoker(this, "toXML");
                case "getLastPathFigure":
                    return new DynamicInvoker(this, "getLastPathFigure");
                case "createPen":
                    return new DynamicInvoker(this, "createPen");
                case "setFillMode":
                    return new DynamicInvoker(this, "setFillMode");
            }
        }

        return super.getProperty(name, isDynamic, getName, getShortName);
    }

    @Override
    public double getNumericProperty(String name, boolean getShortName, boolean allowStorageMode) {
        if (name != null) {
            switch (name) {
                case "ElementIndex":
                    return (double) this.elementIndex;
            }
        }

        return super.getNumericProperty(name, getShortName, allowStorageMode);
    }

    @Override
    public Object invokeMethod(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                // Arguments are read by position and converted with ValueConverter, so createPen
                // expects the colour at args[0] and the width at args[1]. createBrush, createPen
                // and setFillMode return null.
                case "toDrawPath":
                    return toDrawPath();
                case "createBrush":
                    createBrush(ValueConverter.toInt(args[0]));
                    return null;
                case "toXML":
                    return toXML();
                case "getLastPathFigure":
                    return getLastPathFigure();
                case "createPen":
                    createPen(ValueConverter.toInt(args[0]), ValueConverter.toDouble(args[1]));
                    return null;
                case "setFillMode":
                    setFillMode(ValueConverter.toStr(args[0]));
                    return null;
            }
        }

        return super.invokeMethod(name, args);
    }

    @Override
    public void collectFieldNames(ObjectList<String> getShortName) {
        getShortName.add("IsLastFigureClosed");
        getShortName.add("ElementIndex");
        getShortName.add("FillMode");
        getShortName.add("Pen");
        getShortName.add("Brush");
        getShortName.add("PathFigures");

        super.collectFieldNames(getShortName);
    }

}
