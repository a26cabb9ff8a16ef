/*
 * Splits a page's operator stream into path groups while tracking the graphics state.
 * groupOperators walks the operators once, keeping a current GraphicsState, a save/restore stack
 * and a text nesting depth. Operators outside text blocks collect in a pending list until a
 * painting operator closes them into a PathPainter, which also gets a copy of the state. The
 * groups build up in blocks, read through getBlocks after the walk.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo1;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;

class ContentGrouper {

    /**
     * Filled by groupOperators in content order and never cleared, so a second call appends
     * another set of groups.
     */
    private List<PathPainter> blocks = new List<>();

    public List<PathPainter> getBlocks() {
        return blocks;
    }

    private PageItems page;
    private List<Operator> pendingOperators;
    /**
     * Nesting count of BT/ET; operators are grouped only while it is zero.
     */
    private int textDepth;
    private GraphicsState state;
    /**
     * GSave pushes a copy of the state and GRestore pops it back, which drops the changes made in
     * between.
     */
    private Stack<GraphicsState> stateStack;

    public ContentGrouper(PageItems page) {
        this.pendingOperators = new List<Operator>();
        this.textDepth = 0;
        this.state = new GraphicsState();
        this.stateStack = new Stack<GraphicsState>();
        this.page = page;
    }

    private boolean isColorOperator(Operator op) {
        return TypeHelper.is(op, SetRGBColor.class) || TypeHelper.is(op, SetCMYKColor.class) ||
                TypeHelper.is(op, SetGray.class) || TypeHelper.is(op, SetColor.class) ||
                TypeHelper.is(op, SetRGBColorStroke.class) || TypeHelper.is(op, SetCMYKColorStroke.class) ||
                TypeHelper.is(op, SetGrayStroke.class) || TypeHelper.is(op, SetColorStroke.class) ||
                TypeHelper.is(op, SetAdvancedColorStroke.class) || TypeHelper.is(op, SetAdvancedColor.class) ||
                TypeHelper.is(op, SetLineWidth.class) || this.isPaintOperator(op) ||
                TypeHelper.is(op, LineTo.class) || TypeHelper.is(op, MoveTo.class) ||
                TypeHelper.is(op, Fill.class) || TypeHelper.is(op, FillStroke.class) ||
                TypeHelper.is(op, Stroke.class) || TypeHelper.is(op, ClosePathFillStroke.class) ||
                TypeHelper.is(op, ClosePathStroke.class) || TypeHelper.is(op, CurveTo.class) ||
                TypeHelper.is(op, CurveTo1.class) || TypeHelper.is(op, CurveTo2.class) ||
                TypeHelper.is(op, Re.class);
    }

    /**
     * Only these four close a group. FillStroke is not among them, so its operators stay pending
     * and join the next group.
     */
    private boolean isPaintOperator(Operator op) {
        return TypeHelper.is(op, Fill.class) ||
                TypeHelper.is(op, Stroke.class) ||
                TypeHelper.is(op, ClosePathFillStroke.class) ||
                TypeHelper.is(op, ClosePathStroke.class);
    }

    // Collects the operators outside text blocks into groups, each closed by a painting operator.
    public void groupOperators() {
        for (Operator op : this.page.getPage().getContents()) {
            if (TypeHelper.is(op, GSave.class)) {
                // A copy is pushed so that later changes to the live state leave the saved one as
                // it was.
                this.stateStack.push(this.state.copy());
            } else if (TypeHelper.is(op, GRestore.class)) {
                this.state = this.stateStack.pop();
            } else if (TypeHelper.is(op, BT.class)) {
                this.textDepth++;
            } else if (TypeHelper.is(op, ET.class)) {
                this.textDepth--;
            } else if (TypeHelper.is(op, ConcatenateMatrix.class)) {
                // The new matrix is the operator's matrix times the current one, the order in
                // which PDF's cm operator combines them.
                this.state.setMatrix(TypeHelper.<ConcatenateMatrix>cast(op, ConcatenateMatrix.class).getMatrix().multiply(this.state.getMatrix()));
            }
            // Every operator is recorded in the state, including text and the ones filtered out
            // below.
            this.state.add(op);

            // BT has already raised textDepth, so it is skipped too. ET has already dropped it
            // back to zero, so it needs its own check. Save, restore and Do never join a group.
            // Example: q BT Tj ET 0 0 m 10 10 l S Q groups only m, l and S.
            if ((this.textDepth != 0) || TypeHelper.is(op, ET.class) ||
                    TypeHelper.is(op, GRestore.class) || TypeHelper.is(op, GSave.class) ||
                    TypeHelper.is(op, Do.class)) continue;
            this.pendingOperators.addItem(op);

            if (this.isPaintOperator(op)) {
                // The painter gets the pending list and a copy of the state as it stands at the
                // painting operator.
                PathPainter painter = new PathPainter(page, this.pendingOperators, this.state.copy());
                blocks.addItem(painter);

                // A new list is started instead of clearing the old one, so the list handed to the
                // painter is not changed by later additions.
                this.pendingOperators = new List<Operator>();
            }
        }
        // Trailing operators with no painting operator after them still form a final group.
        if (this.pendingOperators.size() > 0) {
            PathPainter painter = new PathPainter(page, this.pendingOperators, this.state.copy());
            blocks.addItem(painter);
        }
    }
}
