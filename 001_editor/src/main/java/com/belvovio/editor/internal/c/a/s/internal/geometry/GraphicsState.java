/*
 * Holds a drawable element's placement (a PointF2 and a SizeF2 that getTransform joins into a
 * rectangle), a byte payload, and an optional clip, pattern, pen, join style and name. applyFilter
 * chooses what to do from the type DibReader reports for the payload. Some types pass through
 * unchanged. Two are sent through a ShapeRenderer2, and the result is either handed to a
 * NodeVisitor or turned into a converted copy. The rest become a copy whose payload is replaced by
 * placeholder bytes and whose clip is cleared. Every derived state starts as a cloneObject copy of
 * this one.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.internal.render6.FlagHolder;
import com.belvovio.editor.internal.c.a.s.internal.render6.ShapeRenderer2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class GraphicsState extends Element2 implements Cloneable {

    private PointF2 matrix = PointF2.empty.copy();
    private SizeF2 offset = SizeF2.empty.copy();
    private byte[] data;
    private RectangleTransform clip;
    private XamlWriter pen;
    /**
     * Only the five-argument constructor sets a pattern; the other constructors leave it null.
     */
    private BoundingBox pattern = null;
    private int joinStyle = 2;
    private String name;


    public GraphicsState(PointF2 matrix, SizeF2 offset, byte[] data) {
        // Delegates with no clip; the four-argument constructor then writes these values into this
        // instance's own point and size objects.
        this(matrix.copy(), offset.copy(), data, null);
    }

    public GraphicsState(PointF2 matrix, SizeF2 offset, byte[] data,
                         RectangleTransform clip, BoundingBox pattern) {
        this(matrix.copy(), offset.copy(), data, clip);
        this.pattern = pattern;
    }

    public GraphicsState(PointF2 matrix, SizeF2 offset, byte[] data, RectangleTransform clip) {
        // Matrix and offset values are copied into the field instances created at declaration,
        // while data and clip are kept by reference.
        matrix.copyTo(this.matrix);
        offset.copyTo(this.offset);
        this.clip = clip;
        this.data = data;
    }

    /**
     * applyFilter falls back to this for payload types it has no other case for; the result keeps
     * the placement but carries placeholder bytes and no clip.
     */
    public static GraphicsState duplicate(GraphicsState originalState) {
        GraphicsState duplicateState = originalState.cloneSelf();
        duplicateState.setData(ImageConverter.loadPlaceholderBytes());
        duplicateState.setClip(
                (RectangleTransform) null);
        return duplicateState;
    }

    private GraphicsState cloneSelf() {
        return (GraphicsState) cloneObject();
    }


    public final GraphicsState applyFilter(NodeVisitor processor, ShapeRenderer2 renderer, boolean ensureValidScale,
                                           boolean duplicateOnError) {
        // The switch runs on DibReader.detectType of the current payload, computed on every call.
        // Types 0, 4, 5, 6, 7 and 8 return this same instance, 1 and 2 go through applyRecursive,
        // and any other value yields duplicate(this).
        switch (getDataType()) {
            case 0:
            case 5:
            case 6:
            case 8:
            case 4:
            case 7:
                return this;
            case 1:
            case 2:
                return this.applyRecursive(duplicateOnError, renderer, ensureValidScale, processor);
            default:
                return duplicate(this);
        }
    }

    private GraphicsState applyRecursive(boolean duplicateOnError, ShapeRenderer2 renderer,
                                         boolean ensureValidScale, NodeVisitor processor) {
        // With duplicateOnError set, rendering is skipped entirely and the result is a copy whose
        // payload is converted with the current transform.
        if (duplicateOnError) {
            return this.copyWithTransform();
        }
        FlagHolder flagHolder = new FlagHolder();
        ParagraphElement2 shape;
        try {
            // renderShape returns one shape and reports a second through this one-slot array; only
            // the reported one is scale-normalized, while the returned one is what processRoot
            // receives.
            ParagraphElement2[] ref_shape = new ParagraphElement2[]{null};
            shape = renderer.renderShape(this, flagHolder, ref_shape);
            ParagraphElement2 resultShape = ref_shape[0];
            if (ensureValidScale) {
                normalizeScale(resultShape);
            }
        } catch (RuntimeException e) {
            return (GraphicsState) null;
        }
        // When the renderer sets the flag, the converted copy is returned and processRoot is not
        // called.
        if (flagHolder.getFlag()) {
            return this.copyWithTransform();
        }
        // Otherwise the rendered shape goes to the visitor and the method returns null, so null
        // here means the output was handed on rather than returned as a state.
        processor.processRoot(shape);
        return (GraphicsState) null;
    }

    private GraphicsState copyWithTransform() {
        try {
            GraphicsState copy = this.cloneSelf();
            // The copy's transform drives ImageConverter.convertImage on the current bytes; a
            // failure yields null instead of a partly built copy.
            copy.setData(ImageConverter.convertImage(this.getData(),
                    copy.getTransform().copyRect()));
            return copy;
        } catch (RuntimeException e) {
            return (GraphicsState) null;
        }
    }

    private static void normalizeScale(ParagraphElement2 shape) {
        // A scale of 1 means the shape already fits, and it is left untouched.
        float scale = computeScale(shape);
        if (scale >= 1.0F) {
            return;
        }
        // Geometry and fonts are shrunk by scale, then the label matrix, created if absent, is
        // scaled by 1/scale; with scale 0.5 the coordinates halve and the label matrix is doubled.
        ScalingVisitor scaler = new ScalingVisitor();
        scaler.setScaleFonts(true);
        scaler.scaleAndProcess(shape, scale);
        if (shape.getLabel() == null) {
            shape.setLabel(new Matrix2());
        }
        shape.getLabel().scale(1.0F / scale, 1.0F / scale, 0);
    }

    private static float computeScale(ParagraphElement2 shape) {
        BoundsCalculator calculator = new BoundsCalculator();
        calculator.measure(shape);
        // An empty measurement gives 1, so a shape with nothing to measure is never rescaled.
        if (calculator.hasValues() == false) {
            return 1.0F;
        }
        float max = MathHelper.max(MathHelper.abs(calculator.getMax()), MathHelper.abs(calculator.getMin()));
        // Only a largest magnitude of 32767 or more is reduced: max 65532 gives 32766 / 65532 =
        // 0.5, which brings the largest magnitude down to 32766.
        if (max < 32767.0F) {
            return 1.0F;
        }
        return 32766.0F / max;
    }

    /**
     * Returns the live field, so changes made through it alter this state; getTransform instead
     * builds its rectangle from copies.
     */
    public final PointF2 getMatrix() {
        return matrix;
    }

    /**
     * Writes value's contents into the existing matrix object, so references obtained earlier from
     * getMatrix see the change.
     */
    public final void copyMatrixTo(PointF2 value) {
        value.copyTo(matrix);
    }

    public final SizeF2 getOffset() {
        return offset;
    }

    public final void copyOffsetTo(SizeF2 value) {
        value.copyTo(offset);
    }

    public final RectangleF2 getTransform() {
        return new RectangleF2(matrix.copy(), offset.copy());
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Derived from the payload on each call rather than stored, so setData changes the type
     * applyFilter sees.
     */
    public final int getDataType() {
        return DibReader.detectType(data);
    }

    public final RectangleTransform getClip() {
        return clip;
    }

    public final void setClip(RectangleTransform value) {
        clip = value;
    }

    public final XamlWriter getPen() {
        return pen;
    }

    public final void setPen(XamlWriter value) {
        pen = value;
    }

    public final BoundingBox getPattern() {
        return pattern;
    }

    public final int getJoinStyle() {
        return joinStyle;
    }

    public final void setJoinStyle(int value) {
        joinStyle = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * Cloneable is implemented, so the checked exception is rethrown as an unchecked
     * IllegalStateException instead of being declared.
     */
    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
