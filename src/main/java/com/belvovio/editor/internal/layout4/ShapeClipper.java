/*
 * Stretches or shrinks a shape's path to a target width. Points to the right of the bounds'
 * horizontal center are moved by the width difference, and points on the left are left in place.
 * applyClip measures the bounds and does nothing when the current width is already close to the
 * target. Otherwise it visits every path command and rewrites its points in place, and each visit
 * returns true so the walk goes on.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class ShapeClipper implements INodeVisitor
{
    private float threshold;
    private Matrix3 scaler;

    private ShapeClipper(float width, RectF bounds)
    {
        // The midline of the bounds. For example, left 10 and width 40 give a threshold of 30.
        this.threshold = bounds.getLeft() + bounds.getWidth() / 2.0F;

        this.scaler = new Matrix3();
        // Moves x by the target width minus the current width. For example, a target of 60 against
        // a width of 40 shifts right-hand points by 20, so the right edge moves from 50 to 70.
        this.scaler.translate(width - bounds.getWidth(), 0.0F, 1);
    }

    public static void applyClip(ShapeNode shape, float width) throws Exception
    {
        BoundsCalculator calculator = new BoundsCalculator();

        RectF bounds = calculator.computeBounds(shape);

        if (!NumberUtil.areClose(bounds.getWidth(), width))
        {
            ShapeClipper visitor = new ShapeClipper(width, bounds);
            shape.getPath().accept(visitor);
        }
    }

    @Override
    public final boolean visit(CurveCommand command)
    {
        command.setStart(clampX(command.getStart()));
        command.setControl1(clampX(command.getControl1()));
        command.setControl2(clampX(command.getControl2()));
        command.setEnd(clampX(command.getEnd()));
        return true;
    }

    @Override
    public final boolean visit(Path2 command) { return true; }

    @Override
    public final boolean end(Path2 command) { return true; }

    @Override
    public final boolean visit(Geometry command)
    {
        for (int i = 0; i < command.getPoints().getCount(); i++)
        {
            command.getPoints().set(i, clampX(command.getPoints().getPoint(i)));
        }

        return true;
    }

    /**
     * Points are packed in a long, and the low 32 bits hold x as float bits. Only points strictly
     * right of the threshold are moved; a point exactly on it stays where it is.
     */
    private long clampX(long value)
    {
        if (Float.intBitsToFloat((int)value) > threshold)
        {
            return scaler.transformPoint(value);
        }

        return value;
    }
}
