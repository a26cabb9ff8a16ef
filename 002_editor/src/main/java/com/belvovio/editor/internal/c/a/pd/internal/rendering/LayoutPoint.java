/*
 * Models a layout position as a value type with two LayoutUnit coordinates. Each point owns two
 * final LayoutUnit objects and fills them through copyTo. Construction, copy, clone and CloneTo
 * therefore write coordinate values into existing field objects instead of replacing the field
 * references. Equality compares the coordinates with LayoutUnit.isEqualTo, and hashing folds the
 * two coordinate hash codes into one int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExported;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiExported
@DocReference("T:Aspose.Web.Sandbox.Rendering.LayoutPoint")
@ApiType
public class LayoutPoint
    extends ValueType
    implements Equatable
{

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Web.Sandbox.Rendering.LayoutPoint.Empty")
    public static final LayoutPoint empty = new LayoutPoint(LayoutUnit.Zero.copy(), LayoutUnit.Zero.copy());

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Web.Sandbox.Rendering.LayoutPoint.x")
    private final LayoutUnit x = new LayoutUnit();

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Web.Sandbox.Rendering.LayoutPoint.y")
    private final LayoutUnit y = new LayoutUnit();

    public LayoutPoint()
    {
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.LayoutPoint.IsEmpty")
    public final boolean isEmpty()
    {
        return x.isZero() && y.isZero();
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.LayoutPoint.X")
    public final LayoutUnit getX()
    {
        // Hands out the field object itself, not a copy, so the caller reaches this point's own
        // coordinate.
        return x;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.LayoutPoint.Y")
    public final LayoutUnit getY()
    {
        return y;
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.#ctor(LayoutUnit,LayoutUnit)")
    public LayoutPoint(LayoutUnit x, LayoutUnit y)
    {
        // The argument objects are not kept; their values go into the fields created at
        // declaration, and both arguments must be non-null because copyTo is called on them.
        x.copyTo(this.x);
        y.copyTo(this.y);
    }

    @ApiOperator("EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.EqualsEqualsToken(LayoutPoint,LayoutPoint)")
    public static boolean equalityOperator(LayoutPoint point1, LayoutPoint point2)
    {
        // point1 must be non-null because it is dereferenced; point2 is copied before the
        // comparison, unlike isEqualTo, which passes it as is.
        return point1.equalsPoint(point2.copy());
    }

    @ApiOperator("ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.ExclamationEqualsToken(LayoutPoint,LayoutPoint)")
    public static boolean inequalityOperator(LayoutPoint point1, LayoutPoint point2)
    {
        return !equalityOperator(point1, point2);
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.Equals(LayoutPoint)")
    public final boolean equalsPoint(LayoutPoint other)
    {
        return x.isEqualTo(other.x.copy()) && y.isEqualTo(other.y.copy());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.Equals(object)")
    public boolean equals(Object obj)
    {
        // Null is rejected first, so a null argument yields false without reaching the type test.
        if (Equality.referenceEquals(null, obj))
        {
            return false;
        }

        return TypeHelper.isInstance(obj, LayoutPoint.class)
            && equalsPoint(TypeHelper.castTo(obj, LayoutPoint.class).copy());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.GetHashCode()")
    public int hashCode()
    {
        return toHashCode();
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.ToHashCode()")
    public final int toHashCode()
    {
        // Seed 17 with multiplier 23: if x hashes to 1 and y to 2, the result is (17*23+1)*23+2 =
        // 392*23+2 = 9018; larger values wrap in int arithmetic.
        int hashCode = 17;
        hashCode = hashCode * 23 + x.hashCode();
        hashCode = hashCode * 23 + y.hashCode();

        return hashCode;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.LayoutPoint.ToString()")
    public String toString()
    {
        return Strings.format("x: {0}, y: {1}", new Object[]{x.copy(), y.copy()});
    }

    // Copies this point's coordinates into the given point.
    public void copyFrom(LayoutPoint other)
    {
        x.copyTo(other.x);
        y.copyTo(other.y);
    }

    public LayoutPoint copy()
    {
        LayoutPoint copy = new LayoutPoint();
        // copyFrom writes this point's coordinates into the fresh point, which is what makes copy
        // return a duplicate of this point rather than a default one.
        copyFrom(copy);

        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    public static boolean isEqualTo(LayoutPoint point1, LayoutPoint point2)
    {
        return point1.equalsPoint(point2);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object values)
    {
        // A non-LayoutPoint argument fails the cast with ClassCastException; a LayoutPoint
        // argument receives this point's coordinates.
        copyFrom((LayoutPoint) values);
    }
}
