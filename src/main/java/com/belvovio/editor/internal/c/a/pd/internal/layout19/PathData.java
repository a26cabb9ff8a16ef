/*
 * Pairs an array of PathPoint values with an int kind. The array is kept by reference and is null
 * until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout19;

public class PathData implements Element2 {
    private PathPoint[] name;
    private int kind;

    public final PathPoint[] getName() {
        return name;
    }

    public final void setName(PathPoint[] value) {
        name = value;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }
}
