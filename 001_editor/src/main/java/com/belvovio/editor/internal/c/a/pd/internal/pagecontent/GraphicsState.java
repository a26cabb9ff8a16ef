/*
 * Tracks a graphics-state snapshot for a path: the current transformation matrix and, for six
 * operator kinds, the most recent colour, colour space, line width or GS operator seen. Callers
 * pass operators to add, which classifies each one and overwrites the entry for its kind, and
 * drops any operator that matches no kind. copy gives the new state its own matrix object and a
 * new map built from these entries, while the Operator objects themselves are shared. getOperators
 * hands the kept operators to a painter for replay.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;

class GraphicsState {

    /**
     * Starts as a fresh Matrix. setMatrix replaces the reference, and getMatrix returns this same
     * object rather than a copy.
     */
    private Matrix matrix = new Matrix();

    /**
     * These kind codes are the map keys, and KIND_OTHER marks operators that add discards.
     */
    public static final int KIND_OTHER = 0;

    public static final int KIND_COLOR_SPACE = 1;

    public static final int KIND_COLOR_SPACE_STROKE = 2;

    public static final int KIND_COLOR = 3;

    public static final int KIND_COLOR_STROKE = 4;

    public static final int KIND_LINE_WIDTH = 5;

    public static final int KIND_GS = 6;

    // Only the latest operator of each kind is kept.
    private Dictionary2<Integer, Operator> operatorsByKind = new Dictionary2<Integer, Operator>();

    /**
     * The matrix is rebuilt from its six components, so a later setMatrix on either state leaves
     * the other one's matrix reference alone.
     */
    public GraphicsState copy() {
        GraphicsState result = new GraphicsState();
        result.matrix = new Matrix(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
        result.operatorsByKind = new Dictionary2<Integer, Operator>(operatorsByKind);
        return result;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix value) {
        matrix = value;
    }

    /**
     * Returns a new list with one operator for each kind present, so at most six, in the order the
     * map yields its keys. An empty state gives an empty list.
     */
    public GenericList<Operator> getOperators() {
        GenericList<Operator> result = new GenericList<Operator>();

        for (int key : operatorsByKind.getKeys()) {
            result.addItem(operatorsByKind.get_Item(key));
        }

        return result;
    }

    private boolean isStrokeColorOperator(Operator op) {
        return TypeHelper.isInstance(op, SetRGBColorStroke.class)
                || TypeHelper.isInstance(op, SetCMYKColorStroke.class)
                || TypeHelper.isInstance(op, SetGrayStroke.class)
                || TypeHelper.isInstance(op, SetColorStroke.class)
                || TypeHelper.isInstance(op, SetAdvancedColorStroke.class);
    }

    private boolean isColorOperator(Operator op) {
        return TypeHelper.isInstance(op, SetRGBColor.class)
                || TypeHelper.isInstance(op, SetCMYKColor.class)
                || TypeHelper.isInstance(op, SetGray.class)
                || TypeHelper.isInstance(op, SetColor.class)
                || TypeHelper.isInstance(op, SetAdvancedColor.class);
    }

    private boolean isLineWidthOperator(Operator op) {
        return TypeHelper.isInstance(op, SetLineWidth.class);
    }

    /**
     * The tests run in a fixed order and the first match wins, so stroke colour is checked before
     * fill colour. Anything unmatched, such as MoveTo or LineTo, falls through to KIND_OTHER.
     */
    private int kindOf(Operator op) {
        if (isStrokeColorOperator(op)) {
            return KIND_COLOR_STROKE;
        }
        if (isColorOperator(op)) {
            return KIND_COLOR;
        }
        if (isLineWidthOperator(op)) {
            return KIND_LINE_WIDTH;
        }
        if (TypeHelper.isInstance(op, GS.class)) {
            return KIND_GS;
        }
        if (TypeHelper.isInstance(op, SetColorSpace.class)) {
            return KIND_COLOR_SPACE;
        }
        if (TypeHelper.isInstance(op, SetColorSpaceStroke.class)) {
            return KIND_COLOR_SPACE_STROKE;
        }
        return KIND_OTHER;
    }

    /**
     * Each operator overwrites the earlier one of its kind. After SetRGBColor and then SetGray,
     * only SetGray remains for fill colour, and the stroke entries are untouched.
     */
    public void add(Operator op) {
        int kind = kindOf(op);
        if (kind != KIND_OTHER) {
            operatorsByKind.set_Item(kind, op);
        }
    }

}
