/*
 * Holds the geometry of one table column as plain double fields and exposes those fields to a
 * name-based dynamic access layer. The four-argument constructor goes through init, which stores
 * the given values and derives right and maxWidth from left and minWidth. The setProperty,
 * getProperty and invokeMethod overrides match a string name against a fixed set of cases. Any
 * unmatched or null name is forwarded to BaseObject. collectPropertyNames lists this class's names
 * ahead of the base class's names. Writing one field never recomputes another, so right stays in
 * step with left and minWidth only as of init.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout22;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

public class TableColumn extends BaseObject {
    public double left;
    public double top;
    public double bottom;
    public double minWidth;
    public double maxWidth;
    public double right;
    /**
     * Both this field and columnAtRightX start at -1 through init, a value that geometry computed
     * from non-negative positions would not produce.
     */
    public double rightBorderX;
    public double columnAtRightX;
    /**
     * init sets this to 720, while the marker constructor leaves it at 0.
     */
    public double spaceBetweenColumns;

    /**
     * Leaves every field at 0.0, so isWidthSet reports false and spaceBetweenColumns is 0 until
     * init or setProperty fills them in.
     */
    public TableColumn(ConstructorMarker marker) {
    }

    public TableColumn(double left, double minWidth, double top, double bottom) {
        init(this, left, minWidth, top, bottom);
    }

    /**
     * Because it is static and takes the target column, it can fill in any instance, including one
     * built through the marker constructor.
     */
    protected static void init(TableColumn column, double left, double minWidth, double top, double bottom) {
        column.left = left;
        column.top = top;
        column.bottom = bottom;
        column.minWidth = minWidth;
        // maxWidth starts equal to minWidth, and right is left plus that width; for example, left
        // 100 and minWidth 50 give maxWidth 50 and right 150.
        column.maxWidth = column.minWidth;
        column.right = left + column.minWidth;
        column.rightBorderX = -1;
        column.columnAtRightX = -1;
        column.spaceBetweenColumns = 720;
    }

    public boolean isWidthSet() {
        // This is an exact comparison, so only a width of exactly 0 counts as unset; a negative or
        // tiny positive minWidth still returns true.
        if (this.minWidth == 0) {
            return false;
        }
        return true;
    }

    /**
     * Sets a property by name from a boxed value; unknown names are passed to the base class.
     */
    @Override
    public Object setProperty(String name, Object value, boolean throwOnError) {
        // Each matched case returns before the check below, so the selector is still 1 whenever
        // control reaches it.
        int bridgeMethodSelector = 1;
        if (name != null) {
            switch (name) {
                case "RightBorderX":
                    bridgeMethodSelector = 0;
                    rightBorderX = ValueConverter.toDouble(value);
                    // The caller gets back the value it passed in, not the converted double.
                    return value;
                case "MinWidth":
                    bridgeMethodSelector = 0;
                    minWidth = ValueConverter.toDouble(value);
                    return value;
                case "Top":
                    bridgeMethodSelector = 0;
                    top = ValueConverter.toDouble(value);
                    return value;
                case "Left":
                    bridgeMethodSelector = 0;
                    left = ValueConverter.toDouble(value);
                    return value;
                case "Right":
                    bridgeMethodSelector = 0;
                    right = ValueConverter.toDouble(value);
                    return value;
                case "SpaceBetweenColumns":
                    bridgeMethodSelector = 0;
                    spaceBetweenColumns = ValueConverter.toDouble(value);
                    return value;
                case "MaxWidth":
                    bridgeMethodSelector = 0;
                    maxWidth = ValueConverter.toDouble(value);
                    return value;
                case "ColumnAtRightX":
                    bridgeMethodSelector = 0;
                    columnAtRightX = ValueConverter.toDouble(value);
                    return value;
                case "Bottom":
                    bridgeMethodSelector = 0;
                    bottom = ValueConverter.toDouble(value);
                    return value;
            }
        }
        // Reached for a null name or any name not listed above, which hands the request to
        // BaseObject together with the throwOnError flag.
        if (bridgeMethodSelector != 0) {
            return super.setProperty(name, value, throwOnError);
        }
        throw null;
    }

    /**
     * Sets a double property by name; unknown names are passed to the base class.
     */
    @Override
    public double setProperty(String name, double value, boolean throwOnError) {
        // Same name table as the boxed overload, but the double is stored without conversion and
        // returned as given.
        int bridgeMethodSelector = 1;
        if (name != null) {
            switch (name) {
                case "RightBorderX":
                    bridgeMethodSelector = 0;
                    rightBorderX = value;
                    return value;
                case "MinWidth":
                    bridgeMethodSelector = 0;
                    minWidth = value;
                    return value;
                case "Top":
                    bridgeMethodSelector = 0;
                    top = value;
                    return value;
                case "Left":
                    bridgeMethodSelector = 0;
                    left = value;
                    return value;
                case "Right":
                    bridgeMethodSelector = 0;
                    right = value;
                    return value;
                case "SpaceBetweenColumns":
                    bridgeMethodSelector = 0;
                    spaceBetweenColumns = value;
                    return value;
                case "MaxWidth":
                    bridgeMethodSelector = 0;
                    maxWidth = value;
                    return value;
                case "ColumnAtRightX":
                    bridgeMethodSelector = 0;
                    columnAtRightX = value;
                    return value;
                case "Bottom":
                    bridgeMethodSelector = 0;
                    bottom = value;
                    return value;
            }
        }
        if (bridgeMethodSelector != 0) {
            return super.setProperty(name, value, throwOnError);
        }
        throw null;
    }

    /**
     * Gets a property or method handle by name; unknown names are passed to the base class.
     */
    @Override
    public Object getProperty(String name, boolean withDefault, boolean baseProbe, boolean retry) {
        int bridgeMethodSelector = 1;
        if (name != null) {
            switch (name) {
                case "RightBorderX":
                    bridgeMethodSelector = 0;
                    return rightBorderX;
                case "get_IsWidthSet":
                    bridgeMethodSelector = 0;
                    // Returns a callable bound to this column instead of a value; invoking it runs
                    // the get_IsWidthSet case in invokeMethod.
                    return new DynamicInvoker(this, "get_IsWidthSet");
                case "MinWidth":
                    bridgeMethodSelector = 0;
                    return minWidth;
                case "IsWidthSet":
                    bridgeMethodSelector = 0;
                    // Evaluated at the time of the call, so it reflects the current minWidth
                    // rather than a stored flag.
                    return isWidthSet();
                case "Top":
                    bridgeMethodSelector = 0;
                    return top;
                case "Left":
                    bridgeMethodSelector = 0;
                    return left;
                case "Right":
                    bridgeMethodSelector = 0;
                    return right;
                case "SpaceBetweenColumns":
                    bridgeMethodSelector = 0;
                    return spaceBetweenColumns;
                case "MaxWidth":
                    bridgeMethodSelector = 0;
                    return maxWidth;
                case "ColumnAtRightX":
                    bridgeMethodSelector = 0;
                    return columnAtRightX;
                case "Bottom":
                    bridgeMethodSelector = 0;
                    return bottom;
            }
        }
        if (bridgeMethodSelector != 0) {
            return super.getProperty(name, withDefault, baseProbe, retry);
        }
        throw null;
    }

    /**
     * Gets a double property by name; unknown names are passed to the base class.
     */
    @Override
    public double getProperty(String name, boolean withDefault, boolean baseProbe) {
        // IsWidthSet has no case in this overload, so a request for it falls through to the base
        // class.
        int bridgeMethodSelector = 1;
        if (name != null) {
            switch (name) {
                case "RightBorderX":
                    bridgeMethodSelector = 0;
                    return rightBorderX;
                case "MinWidth":
                    bridgeMethodSelector = 0;
                    return minWidth;
                case "Top":
                    bridgeMethodSelector = 0;
                    return top;
                case "Left":
                    bridgeMethodSelector = 0;
                    return left;
                case "Right":
                    bridgeMethodSelector = 0;
                    return right;
                case "SpaceBetweenColumns":
                    bridgeMethodSelector = 0;
                    return spaceBetweenColumns;
                case "MaxWidth":
                    bridgeMethodSelector = 0;
                    return maxWidth;
                case "ColumnAtRightX":
                    bridgeMethodSelector = 0;
                    return columnAtRightX;
                case "Bottom":
                    bridgeMethodSelector = 0;
                    return bottom;
            }
        }
        if (bridgeMethodSelector != 0) {
            return super.getProperty(name, withDefault, baseProbe);
        }
        throw null;
    }

    /**
     * Invokes a method by name; unknown names are passed to the base class.
     */
    @Override
    public Object invokeMethod(String name, Object[] args) {
        int bridgeMethodSelector = 1;
        if (name != null) {
            switch (name) {
                case "get_IsWidthSet":
                    bridgeMethodSelector = 0;
                    // The args array is not read, and the boolean result comes back boxed.
                    return isWidthSet();
            }
        }
        if (bridgeMethodSelector != 0) {
            return super.invokeMethod(name, args);
        }
        throw null;
    }

    /**
     * Adds the names of this class's properties, then those of the base class.
     */
    @Override
    public void collectPropertyNames(GenericList<String> names) {
        // IsWidthSet is listed here, yet neither setProperty overload has a case for it, so a
        // write under that name goes to BaseObject; get_IsWidthSet is not listed at all.
        names.add("IsWidthSet");
        names.add("Right");
        names.add("SpaceBetweenColumns");
        names.add("ColumnAtRightX");
        names.add("RightBorderX");
        names.add("Bottom");
        names.add("Top");
        names.add("Left");
        names.add("MaxWidth");
        names.add("MinWidth");
        // Base names are appended after this class's names, so a caller reading the list in order
        // sees the column fields first.
        super.collectPropertyNames(names);
    }
}
