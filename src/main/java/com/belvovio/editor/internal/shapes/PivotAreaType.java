/*
 * Int constants 0 through 6 naming kinds of pivot area; the private constructor keeps the class
 * from being instantiated.
 */
package com.belvovio.editor.internal.shapes;

public final class PivotAreaType {


    // region *** Constants ***

    public static final int NONE = 0;
    public static final int NORMAL = 1;
    public static final int DATA = 2;
    public static final int ALL = 3;
    public static final int ORIGIN = 4;
    public static final int BUTTON = 5;
    public static final int TOP_RIGHT = 6;

    // endregion *** Constants ***

    private PivotAreaType() {
    }

}
