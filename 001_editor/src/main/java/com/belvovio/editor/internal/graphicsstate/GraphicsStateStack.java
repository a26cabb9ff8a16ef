/*
 * Keeps one current GraphicsState plus a stack of earlier ones: reset pushes the current state and
 * goes on with a copy of it, save pops the last pushed state back into current, and restore
 * empties the stack and builds a fresh default state. Each call to save needs an earlier reset, so
 * that a state is on the stack to pop.
 */
package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class GraphicsStateStack implements ColorState {
    /**
     * Gets the current element.
     *
     * @return The current element.
     */
    @Override
    public final GraphicsState getFillColor() {
        return current;
    }

    /**
     * Sets the current element.
     *
     * @param value The current element.
     */
    @Override
    public final void setFillColor(GraphicsState value) {
        current = value;
    }

    private GraphicsState current;
    /**
     * Gets the base element.
     *
     * @return The base element.
     */
    @Override
    public final GraphicsState getStrokeColor() {
        return base;
    }

    /**
     * Sets the base element.
     *
     * @param value The base element.
     */
    @Override
    public final void setStrokeColor(GraphicsState value) {
        base = value;
    }

    private GraphicsState base;

    private Stack<GraphicsState> stateStack;

    public GraphicsStateStack() {
        stateStack = (new Stack<GraphicsState>());
        initialize();
    }

    @Override
    public final void reset() {
        // The old object goes onto the stack before it is replaced, so later edits change only the
        // copy and the stacked state stays as it was.
        this.stateStack.push(this.getFillColor());
        setFillColor(getFillColor().copy());
    }

    @Override
    public final void save() {
        setFillColor(this.stateStack.pop());
    }

    @Override
    public final void restore() {
        this.stateStack.clear();
        initialize();
    }

    private void initialize() {
        Matrix2 matrix = new Matrix2();
        // Only M12 is set to 1; every other element keeps its default of zero.
        matrix.setM12(1);

        GraphicsState graphicsState1 = new GraphicsState();
        // A pen is set here because GraphicsState.copy calls copy on the pen, so reset would fail
        // if the pen were null.
        graphicsState1.setPen(new Pen());
        graphicsState1.setTextMatrix(Color2.getDefault().copy());
        graphicsState1.setBaseTransform(Color2.getDefault().copy());
        graphicsState1.setTransform(matrix);

        setFillColor(graphicsState1);
    }
}
