/*
 * Integer codes for how a pivot field is grouped, with NONE as 0 for ungrouped fields.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotFieldGroupType
{
    public static final int NONE = 0;
    public static final int DATE_TIME_RANGE = 1;
    public static final int NUMBERIC_RANGE = 2;
    public static final int DISCRETE = 3;

    private PivotFieldGroupType()
    {
    }
}
