/*
 * A mutable path point holding float coordinates, an int type, a closed flag and an int called
 * name. The no-argument constructor leaves zeros and false, while the five-argument one sets every
 * field. toString passes the whole object to ObjectDescriber.describe.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

public class PathPoint {
    private float x;
    private float y;
    private int type;
    private boolean closed;
    private int name;

    public PathPoint() {
    }

    public PathPoint(float x, float y, int type, boolean closed, int name) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.closed = closed;
        this.name = name;
    }

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    public final int getName() {
        return name;
    }

    public final void setName(int value) {
        name = value;
    }

    @Override
    public String toString() {
        return ObjectDescriber.describe(this);
    }
}
