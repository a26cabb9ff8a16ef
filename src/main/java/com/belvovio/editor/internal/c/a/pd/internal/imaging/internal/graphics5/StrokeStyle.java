/*
 * Describes a stroke as a type code, a flag word and an optional dash array, created only through
 * three factories that differ in the base flag value. The private constructor ORs the scale and
 * attributes values onto that base, skipping either one when it is null; createWithFlags starts
 * from 0 and keeps no dash array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4.Category;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4.Scale;

public final class StrokeStyle implements Cloneable {
    private StrokeStyle(int flags, int type, Scale scale, Attributes attributes, int[] dashArray)
    {
        this.flags = flags;
        if (scale != null)
            this.flags |= scale.getValue();
        if (attributes != null)
            this.flags |= attributes.getValue();
        this.type = type;
        this.dashArray = dashArray;
    }


    public static StrokeStyle createWithFlags(int type, Scale scale, Attributes attributes)
    {
        return new StrokeStyle(0, type, scale, attributes, null);
    }


    public static StrokeStyle createWithDashStyle(int type, Category dashStyle, Scale scale, Attributes attributes)
    {
        // A dash style is required here, and its value becomes the base of the flags.
        if (dashStyle == null)
            throw new IllegalArgumentException("DashStyle can't be null");
        return new StrokeStyle(dashStyle.getValue(), type, scale, attributes, null);
    }


    public static StrokeStyle createWithDashArray(int type, int[] dashArray, Scale scale, Attributes attributes)
    {
        // Rejects null and empty arrays, then uses the fixed base value 7 and keeps the caller's
        // array itself, so later edits to it show through getDashArray.
        if (dashArray == null)
            throw new IllegalArgumentException("dashArray can't be null");
        if (dashArray.length == 0)
            throw new IllegalArgumentException("dashArray can't be empty");
        return new StrokeStyle(7, type, scale, attributes, dashArray);
    }


    public int getFlags()
    {
        return this.flags;
    }


    public int getType()
    {
        return this.type;
    }

    int flags;
    int type;

    public int[] getDashArray()
    {
        return this.dashArray;
    }

    int[] dashArray;
}
