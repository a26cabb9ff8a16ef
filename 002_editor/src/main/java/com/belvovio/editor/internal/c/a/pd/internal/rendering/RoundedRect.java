/*
 * Models a layout rectangle with four corner radii, each held as a LayoutPoint, on top of the
 * bounds kept by LayoutRect. Every constructor funnels into the eight-argument one, which hands
 * the bounds to the superclass and calls copyFrom between each corner argument and its matching
 * field. The shorter overloads supply copies of LayoutPoint.empty or convert a RectangleF2's
 * floats. The static fixRadiuses and inflate helpers build and return a new RoundedRect rather
 * than assigning to the one passed in. hasRoundedBorders reads the corners back through the
 * getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RoundedRect")
@ApiType
public class RoundedRect extends LayoutRect {
    // --- private fields with annotations ---
    @Ordinal(value = 0)
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RoundedRect.topLeft")
    @ApiField
    private LayoutPoint topLeft = new LayoutPoint();

    /**
     * The four corner fields are created at declaration and never reassigned, because the setters
     * and constructors only call copyFrom on them, so the getters never return null.
     */
    @Ordinal(value = 0)
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RoundedRect.bottomLeft")
    @ApiField
    private LayoutPoint bottomLeft = new LayoutPoint();

    @Ordinal(value = 0)
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RoundedRect.bottomRight")
    @ApiField
    private LayoutPoint bottomRight = new LayoutPoint();

    @Ordinal(value = 0)
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RoundedRect.topRight")
    @ApiField
    private LayoutPoint topRight = new LayoutPoint();

    // === TopLeft ===
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.TopLeft")
    public final LayoutPoint getTopLeft() {
        // Hands back the field's own instance rather than a copy; hasRoundedBorders reads the
        // corners through these getters.
        return topLeft;
    }

    // Copies the given point's value into the backing field
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.TopLeft")
    public final void setTopLeft(LayoutPoint value) {
        value.copyFrom(topLeft);
    }

    // === BottomLeft ===
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.BottomLeft")
    public final LayoutPoint getBottomLeft() {
        return bottomLeft;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.BottomLeft")
    public final void setBottomLeft(LayoutPoint value) {
        value.copyFrom(bottomLeft);
    }

    // === BottomRight ===
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.BottomRight")
    public final LayoutPoint getBottomRight() {
        return bottomRight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.BottomRight")
    public final void setBottomRight(LayoutPoint value) {
        value.copyFrom(bottomRight);
    }

    // === TopRight ===
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.TopRight")
    public final LayoutPoint getTopRight() {
        return topRight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.TopRight")
    public final void setTopRight(LayoutPoint value) {
        value.copyFrom(topRight);
    }

    // === HasRoundedBorders ===
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RoundedRect.HasRoundedBorders")
    public final boolean hasRoundedBorders() {
        // True as soon as any one corner reports non-empty, checked in the order top-left,
        // top-right, bottom-left, bottom-right; it returns false only when all four report
        // isEmpty.
        return !getTopLeft().isEmpty() ||
                !getTopRight().isEmpty() ||
                !getBottomLeft().isEmpty() ||
                !getBottomRight().isEmpty();
    }

    // === Constructor ===
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.#ctor(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
    public RoundedRect(LayoutUnit x, LayoutUnit y, LayoutUnit width, LayoutUnit height) {
        // Plain rectangle: delegates to the eight-argument constructor, passing a separate copy()
        // of LayoutPoint.empty for each corner rather than the static value itself.
        this(x.copy(), y.copy(), width.copy(), height.copy(),
                LayoutPoint.empty.copy(), LayoutPoint.empty.copy(),
                LayoutPoint.empty.copy(), LayoutPoint.empty.copy());
    }

    /**
     * Corner parameters come in the order topLeft, topRight, bottomLeft, bottomRight, which
     * differs from the field declaration order, so callers such as inflate must pass them in this
     * sequence.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.#ctor(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutPoint,LayoutPoint,LayoutPoint,LayoutPoint)")
    public RoundedRect(LayoutUnit x, LayoutUnit y, LayoutUnit width, LayoutUnit height,
                       LayoutPoint topLeft, LayoutPoint topRight,
                       LayoutPoint bottomLeft, LayoutPoint bottomRight) {
        super(x.copy(), y.copy(), width.copy(), height.copy());
        topLeft.copyFrom(this.topLeft);
        topRight.copyFrom(this.topRight);
        bottomLeft.copyFrom(this.bottomLeft);
        bottomRight.copyFrom(this.bottomRight);
    }

    // === Overload: RectangleF ===
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.#ctor(RectangleF)")
    public RoundedRect(RectangleF2 rect) {
        // Converts each float of the RectangleF2 with LayoutUnit.fromFloat and then uses the
        // four-argument form, so the result has empty corners.
        this(LayoutUnit.fromFloat(rect.getX()).copy(),
                LayoutUnit.fromFloat(rect.getY()).copy(),
                LayoutUnit.fromFloat(rect.getWidth()).copy(),
                LayoutUnit.fromFloat(rect.getHeight()).copy());
    }

    // === Static: FixRadiuses ===
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.FixRadiuses(RoundedRect,LayoutUnit)")
    public static RoundedRect fixRadiuses(RoundedRect rect, LayoutUnit radius) {
        // Applies the same radius on both axes: fixRadiuses(r, u) is exactly inflate(r, u, u), so
        // each non-zero corner component grows by u while zero ones stay zero.
        return inflate(rect, radius.copy(), radius.copy());
    }

    // === Static: Inflate (delta) ===
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.Inflate(RoundedRect,LayoutUnit)")
    public static RoundedRect inflate(RoundedRect rect, LayoutUnit delta) {
        // Uniform variant: passes the single delta as both dx and dy to the three-argument
        // inflate.
        return inflate(rect, delta.copy(), delta.copy());
    }

    // === Static: Inflate (dx, dy) ===
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RoundedRect.Inflate(RoundedRect,LayoutUnit,LayoutUnit)")
    public static RoundedRect inflate(RoundedRect rect, LayoutUnit dx, LayoutUnit dy) {
        // Lambda: inflate a single point; zero radii stay zero
        final AsyncFunc1<LayoutPoint, LayoutPoint> inflatePoint = new AsyncFunc1<LayoutPoint, LayoutPoint>() {
            @Override
            public LayoutPoint invoke(LayoutPoint p) {
                // Each axis is tested separately against LayoutUnit zero, so with dx 2 and dy 3 a
                // corner (4, 0) becomes (6, 0): x is non-zero and gains dx, while y is zero and
                // stays zero, which leaves square corners square.
                return new LayoutPoint(
                        (LayoutUnit.equalTo(p.getX(), LayoutUnit.fromInt(0))
                                ? LayoutUnit.fromInt(0)
                                : LayoutUnit.add(p.getX(), dx)).copy(),
                        (LayoutUnit.equalTo(p.getY(), LayoutUnit.fromInt(0))
                                ? LayoutUnit.fromInt(0)
                                : LayoutUnit.add(p.getY(), dy)).copy()
                );
            }
        };

        // Create new RoundedRect with inflated bounds and points
        return new RoundedRect(
                LayoutUnit.subtract(rect.getLeft(), dy).copy(),
                LayoutUnit.add(rect.getTop(), dx).copy(),
                LayoutUnit.add(rect.getRight(), dy).copy(),
                LayoutUnit.subtract(rect.getBottom(), dx).copy(),
                inflatePoint.invoke(rect.topLeft.copy()).copy(),
                inflatePoint.invoke(rect.topRight.copy()).copy(),
                inflatePoint.invoke(rect.bottomLeft.copy()).copy(),
                inflatePoint.invoke(rect.bottomRight.copy()).copy()
        );
    }
}
