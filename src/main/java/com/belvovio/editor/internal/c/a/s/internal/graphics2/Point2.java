/*
 * Holds an integer point that is compared and hashed by its X and Y values, printed as "X: x, Y:
 * y", and sized at 8 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class Point2 extends AbstractRecord {

    private int x;
    private int y;

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("X: {0}, Y: {1}", new Object[]{x, y});
    }

    private boolean equalsFields(Point2 other) {
        return this.x == other.x && this.y == other.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // Because this class is final, the instance check here works the same as an exact type
        // match.
        return TypeHelper.isInstance2(obj, Point2.class) && equalsFields((Point2) obj);
    }

    @Override
    public int hashCode() {
        // The 397 multiplier keeps swapped coordinates apart. Example: (3, 5) hashes to 1191 ^ 5 =
        // 1186, while (5, 3) hashes to 1985 ^ 3 = 1986.
        return this.x * 397 ^ this.y;
    }

    @Override
    public int size() {
        return 8;
    }
}
