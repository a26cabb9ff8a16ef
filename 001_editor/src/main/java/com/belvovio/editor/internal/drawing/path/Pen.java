/*
 * Describes a stroke as a colour style plus a numeric width, read and written by property name
 * through the BaseObject accessors. PagePath creates one in createPen and prints its width and
 * colour in toXML.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class Pen extends BaseObject {

    /**
     * The no-argument constructor sets this to a fresh ColorStyle so createPen can set its colour
     * directly. After the Context constructor it stays null.
     */
    public ColorStyle brush;

    public double width;

    /**
     * Leaves brush null and width at 0.0.
     */
    public Pen(Context context) {}

    public Pen() {
        initialize(this);
    }

    protected static void initialize(Pen pen) {
        pen.brush = new ColorStyle();
        pen.width = 0.0;
    }

    @Override
    public double setNumericProperty(String name, double value, boolean shouldBeRegistered) {
        if (name != null) {
            switch (name) {
                case "Width":
                    this.width = value;
                    return value;
            }
        }

        return super.setNumericProperty(name, value, shouldBeRegistered);
    }

    @Override
    public Object setProperty(String name, Object value, boolean shouldBeRegistered) {
        if (name != null) {
            switch (name) {
                case "Brush":
                    // Any value that is not a ColorStyle fails this cast.
                    this.brush = (ColorStyle) value;
                    return value;
                case "Width":
                    this.width = ValueConverter.toDouble(value);
                    return value;
            }
        }

        return super.setProperty(name, value, shouldBeRegistered);
    }

    @Override
    public Object getProperty(String name, boolean isDynamic, boolean getName, boolean getShortName) {
        if (name != null) {
            switch (name) {
                case "Brush":
                    return this.brush;
                case "Width":
                    return this.width;
            }
        }

        return super.getProperty(name, isDynamic, getName, getShortName);
    }

    @Override
    public double getNumericProperty(String name, boolean getShortName, boolean allowStorageMode) {
        if (name != null) {
            switch (name) {
                case "Width":
                    return this.width;
            }
        }

        return super.getNumericProperty(name, getShortName, allowStorageMode);
    }

    @Override
    public void collectFieldNames(ObjectList<String> getShortName) {
        getShortName.add("Width");
        getShortName.add("Brush");

        super.collectFieldNames(getShortName);
    }

}
