/*
 * Builds a gradient fill description from one of several gradient format sources and turns its
 * color stops into a ramp ready for drawing. Each constructor starts from the same sentinel
 * defaults. It then maps the source's gradient shape (and, in some constructors, its direction) to
 * a gradient kind, takes the transform and, for some shapes, a source rectangle as bounds,
 * converts the linear angle, and collects stops into a position-sorted map. The getters replace
 * unset sentinels with defaults. buildStops hands stops, start and end colors, sample count, tile
 * flags, kind and tile offset to buildStopList, which may synthesize, mirror or split the stops
 * before normalizeStops completes the ramp.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

final class GradientFill2 extends RotatedShapeBase {
    /**
     * When true, correctAngle reshapes the angle by the inherited matrix's width and height
     * instead of only adding 90 degrees.
     */
    private final boolean scaled;
    private final short defaultIndex = -1;
    /**
     * Stays -1 until a constructor picks a kind, and getGradientKind reports 0 while unset. In
     * buildStopList, kinds other than 1 and 6 invert the tile offset.
     */
    private short gradientKind = -1;
    /**
     * -1 makes getSampleCount report 2, but every constructor ends by setting 3.
     */
    private short sampleCount = -1;
    /**
     * Stored as a byte; getGradientShape asserts it is not -1.
     */
    private byte gradientShape = 0;
    /**
     * Remains -1 when the source angle is NaN, and getLinearAngle then reports 0.
     */
    private short linearAngle;
    /**
     * Starts at -101, which getTileOffset treats as unset because it is below -100. Every
     * constructor then sets it to 0.
     */
    private short tileOffset;
    /**
     * Defaults to location (0.5, 0.5) with zero size; some constructors overwrite it from the
     * source rectangle.
     */
    private BoundsF bounds;
    /**
     * Position-to-color map kept in ascending position order; null when no stops were collected.
     */
    private SortedList<Float, Color2> stops;
    private TransformState transform;
    private Matrix2 gradientMatrix;
    /**
     * Must be set through setShape before applyTo is called, which dereferences it without a
     * check.
     */
    private IShape shape;

    // Weights and positions of the extra stops inserted between two differing colors
    private static final float[] blendWeights = {0.014f, 0.033f, 0.096f, 0.200f, 0.333f};
    /**
     * Entry i pairs with blendWeights[i]; normalizeStops places weight w at position p and weight
     * 1 - w at 1 - p. For example, weight 0.2 goes at 0.3 and weight 0.8 goes at 0.7.
     */
    private static final float[] blendPositions = {0.05f, 0.10f, 0.20f, 0.30f, 0.40f};

    /**
     * Reads a GradientFormat. Shapes -1 and 0 give kind 1. Shapes 1, 2 and 3 give kind 6 and copy
     * the source rectangle into bounds, and shape 3 also takes shape bounds from the context.
     * Stops are created against the context's slide.
     */
    GradientFill2(ShapeContext3 ctx, GradientFormat fill, boolean additiveNoOverlay) {
        super(ctx, additiveNoOverlay);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;

        fillKind = 2;
        // A -1 shape is stored as 0, so the assertion in getGradientShape holds for objects built
        // here.
        gradientShape = (byte) (fill.getGradientShape() != -1 ? fill.getGradientShape() : 0);
        switch(fill.getGradientShape()) {
            case -1:
            case 0:
                gradientKind = 1;
                this.transform = fill.getTransform();
                break;

            case 2:
            case 1:
                gradientKind = 6;
                this.transform = fill.getTransform();
                fill.getSourceRect().copyTo(this.bounds);
                break;

            case 3:
                shapeBounds = ctx.formatInfo;
                gradientKind = 6;
                this.transform = fill.getTransform();
                fill.getSourceRect().copyTo(this.bounds);
        }

        // Negative sizes are clamped to zero while the location is kept; for example, a size of
        // (-2, 3) becomes (0, 3).
        if (this.bounds.size.x < 0.0f || this.bounds.size.y < 0.0f) {
            this.bounds = new BoundsF(this.bounds.location.copy(), PointF3.max(this.bounds.size.copy(), PointF3.Zero.copy()).copy());
        }

        this.tileOffset = 0;
        if (!SingleUtils.isNaN(fill.getLinearGradientAngle())) {
            this.linearAngle = convertAngle(fill.getLinearGradientAngle());
        }

        // The source gives an integer here, and any positive value counts as scaled.
        this.scaled = fill.getLinearGradientScaled() > 0;
        // With no source stops the field stays null. buildStopList then either synthesizes two
        // stops from the start and end colors or returns null.
        if (fill.getGradientStops().size() != 0) {
            this.stops = fill.createStops(ctx.slide);
        }

        sampleCount = 3;
    }

    /**
     * Same mapping as the GradientFormat constructor, but reads effective data. Stops come from
     * the source's stop list, and the angle-scaled flag is already a boolean.
     */
    GradientFill2(ShapeContext3 ctx, EffectiveGradientFormat fill, boolean additiveNoOverlay) {
        super(ctx, additiveNoOverlay);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;

        // The null check can only run after the super call, which Java requires to come first. A
        // null fill throws before any shape-specific state is set.
        if (fill == null) {
            throw new ArgumentNullException("fillprops");
        } else {
            fillKind = 2;
            gradientShape = (byte) (fill.getGradientShape() != -1 ? fill.getGradientShape() : 0);
            switch(fill.getGradientShape()) {
                case -1:
                case 0:
                    gradientKind = 1;
                    // Builds a new TransformState from the source's transform, while shapes 1 to 3
                    // keep the object the source returns.
                    this.transform = new TransformState(fill.getTransform());
                    break;

                case 2:
                case 1:
                    gradientKind = 6;
                    this.transform = fill.getTransform();
                    fill.getSourceRect().getBounds().copyTo(this.bounds);
                    break;

                case 3:
                    shapeBounds = ctx.formatInfo;
                    gradientKind = 6;
                    this.transform = fill.getTransform();
                    fill.getSourceRect().getBounds().copyTo(this.bounds);
            }

            if (this.bounds.size.x < 0.0f || this.bounds.size.y < 0.0f) {
                this.bounds = new BoundsF(this.bounds.location.copy(), PointF3.max(this.bounds.size.copy(), PointF3.Zero.copy()).copy());
            }

            this.tileOffset = 0;
            if (!SingleUtils.isNaN(fill.getLinearGradientAngle())) {
                this.linearAngle = convertAngle(fill.getLinearGradientAngle());
            }

            this.scaled = fill.getLinearGradientScaled();
            if (fill.getGradientStops().size() != 0) {
                this.stops = fill.getStopList();
            }

            sampleCount = 3;
        }
    }

    /**
     * Unlike the constructors above, shapes 1 and 2 take their kind from the gradient direction: 0
     * to 4 map to kinds 2 to 6. Any other direction, and shape 3, leave the kind unset, so it
     * reads as 0. No source rectangle is copied, so bounds keep their default.
     */
    GradientFill2(ShapeContext3 ctx, EffectiveGradientFormat fill) {
        super(ctx);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;

        fillKind = 2;
        shapeBounds = ctx.formatInfo;

        // A -1 shape is reported both by the assertion and by Debug2.fail in the switch, and no
        // kind is assigned for it.
        Debug2.assertCondition(fill.getGradientShape() != -1);
        switch(fill.getGradientShape()) {
            case -1:
                Debug2.fail("Must be defined");
                break;
            case 0:
                gradientKind = 1;
                transform = new TransformState(fill.getTransform());
                break;
            case 2:
            case 1:
                this.transform = fill.getTransform();
                switch(fill.getGradientDirection()) {
                    case 0:
                        gradientKind = 2;
                        break;
                    case 1:
                        gradientKind = 3;
                        break;
                    case 2:
                        gradientKind = 4;
                        break;
                    case 3:
                        gradientKind = 5;
                        break;
                    case 4:
                        gradientKind = 6;
                }
                break;
            case 3:
                transform = fill.getTransform();
                shapeBounds = ctx.formatInfo;
        }

        this.tileOffset = 0;
        if (!SingleUtils.isNaN(fill.getLinearGradientAngle())) {
            this.linearAngle = convertAngle(fill.getLinearGradientAngle());
        }

        this.scaled = fill.getLinearGradientScaled();
        // The raw shape is stored, so a -1 here would trip the assertion in getGradientShape.
        this.gradientShape = fill.getGradientShape();
        this.stops = new SortedList<>();

        // Stops are rebuilt from the effective stop data. The iterator is disposed in the finally
        // block whenever it implements IDisposable, even if the loop throws.
        Iterator iterator = fill.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStopEffectiveData data = (IGradientStopEffectiveData) iterator.next();
                // When several stops share a position, the first one read is kept and later ones
                // are dropped.
                if (!this.stops.containsKey(data.getPosition())) {
                    this.stops.addItem(data.getPosition(), ((GradientStopEffectiveData)data).getColorValue().copy());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        sampleCount = 3;
    }

    /**
     * Same shape and direction mapping as the constructor above, but duplicate stop positions are
     * resolved differently: near zero the last one wins, and inside the range a differing color
     * becomes a hard edge.
     */
    GradientFill2(ShapeContext3 ctx, EffectiveGradientFormat fill, int additiveNoOverlay) {
        super(ctx);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;
        fillKind = 2;
        shapeBounds = ctx.formatInfo;
        switch(fill.getGradientShape()) {
            case -1:
                Debug2.fail("Must be defined");
                break;
            case 0:
                gradientKind = 1;
                transform = new TransformState(fill.getTransform());
                break;
            case 2:
            case 1:
                this.transform = fill.getTransform();
                switch(fill.getGradientDirection()) {
                    case 0:
                        gradientKind = 2;
                        break;
                    case 1:
                        gradientKind = 3;
                        break;
                    case 2:
                        gradientKind = 4;
                        break;
                    case 3:
                        gradientKind = 5;
                        break;
                    case 4:
                        gradientKind = 6;
                }
                break;
            case 3:
                shapeBounds = ctx.formatInfo;
                this.transform = fill.getTransform();
        }
        this.tileOffset = 0;
        if (!SingleUtils.isNaN(fill.getLinearGradientAngle())) {
            this.linearAngle = convertAngle(fill.getLinearGradientAngle());
        }
        this.scaled = fill.getLinearGradientScaled();
        this.gradientShape = fill.getGradientShape();
        this.stops = new SortedList<>();
        Iterator iterator = fill.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStopEffectiveData data = (IGradientStopEffectiveData) iterator.next();
                if (!this.stops.containsKey(data.getPosition())) {
                    this.stops.addItem(data.getPosition(), ((GradientStopEffectiveData)data).getColorValue().copy());
                } else if (data.getPosition() <= 1.0E-5D) {
                    this.stops.set_Item(data.getPosition(), ((GradientStopEffectiveData)data).getColorValue().copy());
                } else if (data.getPosition() != 0.0F && data.getPosition() != 1.0F && Color2.isDifferent(this.stops.get_Item(data.getPosition()), ((GradientStopEffectiveData)data).getColorValue())) {
                    // a second, different color at the same position becomes a stop just after it
                    this.stops.addItem(data.getPosition() + 1.0E-7F, ((GradientStopEffectiveData)data).getColorValue().copy());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        sampleCount = 3;
    }

    /**
     * Builds from effective data and recolors every stop through the color transform selected by
     * fill2. A lone stop is widened into two entries so that normalizeStops does not return null.
     */
    GradientFill2(ShapeContext3 ctx, EffectiveGradientFormat fill, byte fill2, boolean additiveNoOverlay) {
        super(ctx, additiveNoOverlay);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;
        fillKind = 2;
        // Shape 0 gives kind 1, and shapes 1 to 3 give kind 6 with the source rectangle copied
        // into bounds. Every branch builds a new TransformState from the source's transform.
        Debug2.assertCondition(fill.getGradientShape() != -1);
        this.gradientShape = fill.getGradientShape();
        switch(fill.getGradientShape()) {
            case -1:
                Debug2.fail("Must be defined");
                break;
            case 0:
                gradientKind = 1;
                transform = new TransformState(fill.getTransform());
                break;
            case 2:
            case 1:
                gradientKind = 6;
                transform = new TransformState(fill.getTransform());
                fill.getSourceRect().getBounds().copyTo(this.bounds);
                break;
            case 3:
                shapeBounds = ctx.formatInfo;
                gradientKind = 6;
                transform = new TransformState(fill.getTransform());
                fill.getSourceRect().getBounds().copyTo(this.bounds);
        }
        if (this.bounds.size.x < 0.0f || this.bounds.size.y < 0.0f) {
            this.bounds = new BoundsF(this.bounds.location.copy(), PointF3.max(this.bounds.size.copy(), PointF3.Zero.copy()).copy());
        }
        this.tileOffset = 0;
        if (!SingleUtils.isNaN(fill.getLinearGradientAngle())) {
            this.linearAngle = convertAngle(fill.getLinearGradientAngle());
        }
        this.scaled = fill.getLinearGradientScaled();
        if (fill.getGradientStops().size() != 0) {
            this.stops = fill.getStopList();
            // Each value is replaced under its existing key, so the keys, their order and the list
            // size stay fixed, and the index loop stays valid while it writes.
            if (hasColorTransform(fill2)) {
                for(int num = 0; num < this.stops.size(); ++num) {
                    this.stops.set_Item(this.stops.getKeys().get_Item(num), applyColorTransform(((Color2) this.stops.getValues().get_Item(num)).copy(), fill2).copy());
                }
            }
        }
        // For example, a single blue stop at 0.7 gains a blue copy at 0.0; normalizeStops later
        // extends it with blue at 1.0.
        if (this.stops != null && this.stops.size() == 1) {
            this.stops.addItem(0.0F, ((Color2) this.stops.getValues().get_Item(0)).copy());
        }
        sampleCount = 3;
    }

    /**
     * Reads the public gradient interface. Shapes -1 and 0 give kind 1, shapes 1 and 2 map
     * direction 0 to 4 onto kinds 2 to 6, and shape 3 leaves the kind unset. No transform or
     * bounds are taken, and gradientShape keeps its initial 0.
     */
    GradientFill2(ShapeContext3 ctx, IGradientFormat data) {
        super(ctx);
        this.bounds = new BoundsF(0.5f, 0.5f, 0.0f, 0.0f);
        this.stops = null;
        this.transform = new TransformState();
        this.gradientMatrix = new Matrix2();
        this.linearAngle = -1;
        this.tileOffset = -101;
        fillKind = 2;
        shapeBounds = ctx.formatInfo;
        switch(data.getGradientShape()) {
            case -1:
            case 0:
                gradientKind = 1;
                break;
            case 2:
            case 1:
                switch(data.getGradientDirection()) {
                    case 0:
                        gradientKind = 2;
                        break;
                    case 1:
                        gradientKind = 3;
                        break;
                    case 2:
                        gradientKind = 4;
                        break;
                    case 3:
                        gradientKind = 5;
                        break;
                    case 4:
                        gradientKind = 6;
                }
                break;
            case 3:
                shapeBounds = ctx.formatInfo;
        }
        this.tileOffset = 0;
        if (!SingleUtils.isNaN(data.getLinearGradientAngle())) {
            this.linearAngle = convertAngle(data.getLinearGradientAngle());
        }
        this.scaled = data.getLinearGradientScaled() > 0;
        this.stops = new SortedList<>();
        Iterator iterator = data.getGradientStops().iterator();
        try {
            while(iterator.hasNext()) {
                IGradientStop gradientStop = (IGradientStop) iterator.next();
                // Each stop color is resolved against the context's slide. Positions are added
                // without the duplicate checks used by the effective-data constructors.
                this.stops.addItem(gradientStop.getPosition(), ((ColorFormat)gradientStop.getColor()).resolve(ctx.slide).getValue().copy());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        sampleCount = 3;
    }

    public final int getSampleCount() {
        // Reports 2 only while the field still holds its -1 default.
        return this.sampleCount >= 0 ? this.sampleCount : 2;
    }

    public final int getGradientKind() {
        return this.gradientKind >= 0 ? this.gradientKind : 0;
    }

    public final void setGradientKind(int value) {
        this.gradientKind = (short)value;
    }

    public final byte getGradientShape() {
        Debug2.assertCondition(this.gradientShape != -1);
        return this.gradientShape;
    }

    /**
     * Always 0, so buildStopList's single-sample branch, if reached with these flags, would scale
     * the start color to black, since each channel times 0 over 9 is 0.
     */
    public final int getTileFlags() {
        return 0;
    }

    public final SortedList<Float, Color2> getStops() {
        // Returns null when no stops were collected; otherwise it returns a new SortedList built
        // from the field's entries.
        return this.stops != null ? new SortedList(this.stops) : null;
    }

    public final int getLinearAngle() {
        return this.linearAngle >= 0 ? this.linearAngle : 0;
    }

    public final int getTileOffset() {
        // Anything below -100, such as the initial -101, is reported as 0.
        return this.tileOffset >= -100 ? this.tileOffset : 0;
    }

    public final BoundsF getBounds() {
        return this.bounds;
    }

    public final TransformState getTransform() {
        return this.transform;
    }

    public final GraphicsPath2 getShapeBounds() {
        return this.shapeBounds;
    }

    public final Matrix2 getGradientMatrix() {
        // A copy goes out and a copy is stored, so callers and this instance do not share a
        // Matrix2 through these accessors.
        return TypeHelper.asType(this.gradientMatrix.copy(), Matrix2.class);
    }

    public final void setGradientMatrix(Matrix2 value) {
        if (value == null) {
            this.gradientMatrix = new Matrix2();
        } else {
            this.gradientMatrix = TypeHelper.asType(value.copy(), Matrix2.class);
        }

    }

    public final IShape getShape() {
        return this.shape;
    }

    public final void setShape(IShape value) {
        this.shape = value;
    }

    public final float getRotation() {
        // The rotation is the linear angle, or 0 when it is unset, passed through correctAngle.
        return this.correctAngle(this.getLinearAngle());
    }

    /**
     * Adds 90 degrees to the base angle. When scaled, it projects the angle onto the matrix's
     * width and height and converts back with atan2, wrapping negative results into 0 to 360. For
     * example, base 45 with width 200 and height 100 gives 135 degrees, then y = 70.7 and x =
     * -141.4, and atan2 of (-141.4, 70.7) gives -63.4, which wraps to 296.6.
     */
    public final float correctAngle(int baseAngle) {
        float degrees = (float)baseAngle + 90.0F;
        if (!this.scaled) {
            return degrees;
        } else {
            double y = MathHelper.sin((double)(degrees / 180.0F) * 3.141592653589793D) * (double)this.matrix.getHeight();
            double x = MathHelper.cos((double)(degrees / 180.0F) * 3.141592653589793D) * (double)this.matrix.getWidth();
            degrees = (float) (MathHelper.atan2(x, y) * 180.0D / 3.141592653589793D);
            return (degrees < 0.0F ? degrees + 360.0F : degrees);
        }
    }

    /**
     * Moves the brush center by the offset of the shape's center from the current brush center,
     * scaled by shape size over the smaller gap to the matrix edge, then sets the focus to shape
     * size over matrix size. For example, a shape at (10, 20) sized 40 by 30 in a matrix at (0, 0)
     * sized 100 by 80, with the brush centered at (25, 35), gets semi-axes 10 and 20, a new center
     * of (50, 35) and a focus of (0.4, 0.375). The semi-axes and the matrix size must be nonzero
     * for finite results.
     */
    public final void applyTo(PathGradientBrush2 brush) {
        float retCircleWidth = this.getShape().getX() + this.getShape().getWidth() / 2.0F;
        float retCircleY = this.getShape().getY() + this.getShape().getHeight() / 2.0F;
        PointF2 retCircleCenter = new PointF2(retCircleWidth, retCircleY);
        float semiAxisWidth = MathHelper.min(this.getShape().getX() - this.matrix.getX(), this.matrix.getWidth() - this.getShape().getWidth());
        float semiAxisHeight = MathHelper.min(this.getShape().getY() - this.matrix.getY(), this.matrix.getHeight() - this.getShape().getHeight());
        float retEllipseWidth = (retCircleWidth - brush.getCenterPoint().getX()) * (this.getShape().getWidth() / semiAxisWidth);
        float retEllipseHeight = (retCircleY - brush.getCenterPoint().getY()) * (this.getShape().getHeight() / semiAxisHeight);
        brush.setCenterPoint(PointF2.add(retCircleCenter.copy(), new SizeF2(retEllipseWidth, retEllipseHeight)).copy());
        PointF2 retEllipseCenter = new PointF2(this.getShape().getWidth() / this.matrix.getWidth(), this.getShape().getHeight() / this.matrix.getHeight());
        brush.copyFocusPointTo(retEllipseCenter);
    }

    public final SortedList<Float, Color2> buildStops(boolean useDefaultColorWhenBlocked) {
        // Uses the getters rather than the fields, so unset sentinels arrive as defaults, and the
        // stops arrive as a new list built from the field.
        return buildStopList(useDefaultColorWhenBlocked, this.getStops(), this.getStartColor().copy(), this.getEndColor().copy(), this.getSampleCount(), this.getTileFlags(), this.getGradientKind(), this.getTileOffset());
    }

    /**
     * Without stops, it returns null unless useDefaultColorWhenBlocked is set, in which case it
     * builds a two-stop ramp from the default colors. It then reorders positions by the tile
     * offset and passes the result to normalizeStops.
     */
    private static SortedList<Float, Color2> buildStopList(boolean useDefaultColorWhenBlocked, SortedList<Float, Color2> stops, Color2 defaultColor1, Color2 defaultColor2, int sampleCount, int tileFlags, int gradientKind, int tileOffset) {
        SortedList retList = stops;
        if (retList == null) {
            if (!useDefaultColorWhenBlocked) {
                return null;
            }

            Color2 startColor = defaultColor1.copy();
            Color2 endColor = defaultColor2.copy();
            // With one sample, the end color is derived from the start color. Flags below 10 scale
            // each channel by flags/9, and flags of 10 or more blend toward 255 by (flags - 9)/10
            // using integer division. For example, red 200 with flags 14 gives 200 + 55 * 5 / 10 =
            // 227.
            if (sampleCount == 1) {
                int avgR;
                int avgG;
                int avgB;
                if (tileFlags < 10) {
                    avgR = (startColor.getRed() & 255) * tileFlags / 9;
                    avgG = (startColor.getGreen() & 255) * tileFlags / 9;
                    avgB = (startColor.getBlue() & 255) * tileFlags / 9;
                } else {
                    avgR = (startColor.getRed() & 255) + (255 - (startColor.getRed() & 255)) * (tileFlags - 9) / 10;
                    avgG = (startColor.getGreen() & 255) + (255 - (startColor.getGreen() & 255)) * (tileFlags - 9) / 10;
                    avgB = (startColor.getBlue() & 255) + (255 - (startColor.getBlue() & 255)) * (tileFlags - 9) / 10;
                }

                Color2.fromArgb((defaultColor2.getAlpha() & 255), avgR, avgG, avgB).copyTo(endColor);
            }

            retList = new SortedList<Float, Color2>(2);
            retList.set_Item(0.0F, startColor.copy());
            retList.set_Item(1.0F, endColor.copy());
        }

        SortedList resultList = retList;
        // buildStops passes a tile offset of 0, so kinds 1 and 6 get offset 0 (mirroring below),
        // while other kinds get 1, which leaves the stops unchanged.
        float offset = (float)tileOffset / 100.0F;
        if (gradientKind != 1 && gradientKind != 6) {
            offset = 1.0F - offset;
        }

        if ((double)offset != 1.0D) {
            int sourceStopsCount = retList.size();
            // A whole-number offset such as 0 mirrors every position p to 1 - p; for example, {0:
            // A, 0.3: B, 1: C} becomes {0: C, 0.7: B, 1: A}.
            if (offset % 1.0F == 0.0F) {
                resultList = new SortedList<Float, Color2>(sourceStopsCount);

                for(int i = 0; i < sourceStopsCount; ++i) {
                    resultList.set_Item(1.0F - (Float) retList.getKeys().get_Item(i), ((Color2) retList.getValues().get_Item(i)).copy());
                }
            } else {
                // A fractional offset f compresses the ramp forward into [0, f] and reversed into
                // [f, 1]. Coinciding positions keep the later write. For example, {0: A, 1: B}
                // with f = 0.25 becomes {0: A, 0.25: B, 1: A}.
                resultList = new SortedList<Float, Color2>(sourceStopsCount * 2);
                float newTileFlags = offset % 1.0F;
                int i;
                if ((double) newTileFlags > 0.0D) {
                    for(i = 0; i < sourceStopsCount; ++i) {
                        resultList.set_Item((Float) retList.getKeys().get_Item(i) * newTileFlags, ((Color2) retList.getValues().get_Item(i)).copy());
                        resultList.set_Item(newTileFlags + (1.0F - (Float) retList.getKeys().get_Item(i)) * (1.0F - newTileFlags), ((Color2) retList.getValues().get_Item(i)).copy());
                    }
                } else {
                    // Java's % keeps the sign, so a negative fraction f is shifted to 1 + f. The
                    // ramp is then laid out reversed first and forward second.
                    newTileFlags = 1.0F + newTileFlags;

                    for(i = 0; i < sourceStopsCount; ++i) {
                        resultList.set_Item((1.0F - (Float) retList.getKeys().get_Item(i)) * newTileFlags, ((Color2) retList.getValues().get_Item(i)).copy());
                        resultList.set_Item(newTileFlags + (Float) retList.getKeys().get_Item(i) * (1.0F - newTileFlags), ((Color2) retList.getValues().get_Item(i)).copy());
                    }
                }
            }
        }

        return normalizeStops(resultList);
    }

    /**
     * Returns null for fewer than two stops. Otherwise it copies the stops in ascending order,
     * extends the last color to position 1, and for a plain two-color ramp from 0 to 1 adds ten
     * blended stops.
     */
    private static SortedList<Float, Color2> normalizeStops(SortedList<Float, Color2> sourceStops) {
        if (sourceStops.size() < 2) {
            return null;
        } else {
            SortedList<Float, Color2> newList = new SortedList();
            float lastDistributedPosition = -1.0F;
            Color2 lastColor = Color2.ArgbConstants.copy();
            Iterator iterator = sourceStops.getKeys().iterator();
            try{
                while(iterator.hasNext()) {
                    float stop = TypeHelper.checkNotNull(iterator.next(), float.class).floatValue();
                    if (!newList.containsKey(stop)) {
                        newList.addItem(stop, sourceStops.get_Item(stop).copy());
                    }

                    // Keys arrive in ascending order, so lastColor ends up as the color at the
                    // highest position.
                    if(stop >= lastDistributedPosition){
                        lastDistributedPosition = stop;
                        sourceStops.get_Item(stop).copyTo(lastColor);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // For example, {0: A, 0.6: B} gains 1.0: B, so the ramp always reaches the end.
            if ((Float) newList.getKeys().get_Item(newList.size() - 1) < 1.0F) {
                newList.addItem(1.0F, lastColor.copy());
            }

            // Applies only when the source had exactly two stops, at 0 and 1, with differing
            // components. Each blend stop interpolates in linear space and converts back to gamma,
            // giving 12 stops in total. For example, a component going from 0 to 1 gets 0.2 in
            // linear space at position 0.3, which is about 0.481 after toGamma.
            if (sourceStops.size() == 2 && newList.size() == 2 && (Float)newList.getKeys().get_Item(0) == 0.0F && (Float)newList.getKeys().get_Item(1) == 1.0F) {
                FloatColor beginColor = new FloatColor(((Color2) newList.getValues().get_Item(0)).copy());
                FloatColor endColor = new FloatColor(((Color2) newList.getValues().get_Item(1)).copy());
                if (!endColor.sameComponents(beginColor)) {
                    float aAlpha = toLinear(beginColor.alpha);
                    float aRed = toLinear(beginColor.red);
                    float aGreen = toLinear(beginColor.green);
                    float aBlue = toLinear(beginColor.blue);
                    float bAlpha = toLinear(endColor.alpha);
                    float bRed = toLinear(endColor.red);
                    float bGreen = toLinear(endColor.green);
                    float bBlue = toLinear(endColor.blue);
                    newList.setCapacity(2 + 2 * blendWeights.length);

                    for(int i = 0; i < blendWeights.length; ++i) {
                        Color2 linearStopColor = (new FloatColor(toGamma(aAlpha + (bAlpha - aAlpha) * blendWeights[i]), toGamma(aRed + (bRed - aRed) * blendWeights[i]), toGamma(aGreen + (bGreen - aGreen) * blendWeights[i]), toGamma(aBlue + (bBlue - aBlue) * blendWeights[i]))).toArgb();
                        newList.addItem(blendPositions[i], linearStopColor.copy());
                        linearStopColor = (new FloatColor(toGamma(aAlpha + (bAlpha - aAlpha) * (1.0F - blendWeights[i])), toGamma(aRed + (bRed - aRed) * (1.0F - blendWeights[i])), toGamma(aGreen + (bGreen - aGreen) * (1.0F - blendWeights[i])), toGamma(aBlue + (bBlue - aBlue) * (1.0F - blendWeights[i])))).toArgb();
                        newList.addItem(1.0F - blendPositions[i], linearStopColor.copy());
                    }
                }
            }

            return newList;
        }
    }

    // Gamma 2.2 to linear
    private static float toLinear(float x) {
        // The two functions invert each other: 0.5 becomes about 0.218 here and returns to 0.5
        // through toGamma.
        return (float)MathHelper.pow(x, 2.2000000476837158D);
    }

    // Linear back to gamma 2.2
    private static float toGamma(float x) {
        return (float)MathHelper.pow(x, 0.45454543828964233D);
    }
}
