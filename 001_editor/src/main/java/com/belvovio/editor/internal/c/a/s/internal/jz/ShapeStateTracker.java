/*
 * Walks a frame's node tree as a NodeVisitor and folds a series of point comparisons into one flag
 * that tells whether the frame is made only of separate closed pieces. isSimpleGroup is the only
 * entry point: it builds a fresh tracker, runs processRoot and reads the flag. The callbacks share
 * three point buffers and two flags, and because the constructor is private, each walk starts from
 * new state.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;

/**
 * A helper class for determining a correct state for shapes.
 */
public class ShapeStateTracker extends NodeVisitor {

    /**
     * inSection is set when a frame is left and sawShape when a frame item is visited; each group
     * or border callback clears both.
     */
    private boolean inSection;
    private boolean sawShape;
    private PointF2 startState = new PointF2();
    private PointF2 endState = new PointF2();
    private PointF2 pendingState = new PointF2();
    /**
     * Starts true and is only ever ANDed, so one failed comparison makes the whole result false.
     */
    private boolean isSimple = true;

    private ShapeStateTracker() {
    }

    /***
     * Checks that the specified group consists only from separate closed pieces.
     * @param frame Input group
     * @return True if the group is simple
     */
    public static boolean isSimpleGroup(FrameElement frame) {
        ShapeStateTracker tracker = new ShapeStateTracker();
        tracker.processRoot(frame);
        // An empty frame counts as simple whatever the walk found.
        return tracker.isSimple || frame.isEmpty();
    }

    @Override
    public void leaveFrame(FrameElement frame) {
        inSection = true;
    }

    @Override
    public void visitFrameItem(PathGeometry item) {
        sawShape = true;
    }

    @Override
    public void visitGroup(GroupElement group) {
        // A group with no children is skipped without touching the flags or the point buffers.
        if (group.getChildren().size() <= 0)
            return;

        if (inSection) {
            group.getChildren().get_Item(0).copyFrom(startState);
            startState.copyFrom(endState);
        }

        if (sawShape && !inSection) {
            group.getChildren().get_Item(0).copyFrom(endState);
            isSimple &= pendingState.equals(endState.getPoint());
        }

        inSection = false;
        sawShape = false;
        group.getChildren().get_Item(group.getChildren().size() - 1).copyFrom(pendingState);
    }

    @Override
    public void visitBorder(BezierCurve curve) {
        if (inSection) {
            curve.getPoints().getFirst().copyFrom(startState);
            startState.copyFrom(endState);
        }

        if (sawShape && !inSection) {
            curve.getPoints().getFirst().copyFrom(endState);
            isSimple &= pendingState.equals(endState.getPoint());
        }

        inSection = false;
        sawShape = false;
        curve.getPoints().getLast().copyFrom(pendingState);
    }

    @Override
    public void leaveFrameItem(PathGeometry item) {
        // Only closed paths run the copyFrom between endState and pendingState; open paths leave
        // both unchanged.
        if (item.getClosed()) {
            endState.copyFrom(pendingState);
        }
    }

    @Override
    public void visitFrame(FrameElement frame) {
        isSimple &= pendingState.equals(startState.getPoint());
    }
}
