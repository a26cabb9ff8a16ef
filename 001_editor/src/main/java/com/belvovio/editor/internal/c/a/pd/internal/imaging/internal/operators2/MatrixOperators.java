package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.TransformUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

/**
 * Operators for modifying current CTM. Also may deal with matrices pushed onto operand stack. These operators can be
 * viewed as general-purpose matrix manipulators.
 */
public class MatrixOperators extends OperatorBase {

    /**
     * Holds no state of its own; every operator below reads the operand stack and matrix state
     * through the context when its action runs, not when the action is created.
     */
    public MatrixOperators() {
        super();

    }

    /**
     * Pushes a new matrix, as an array, onto the operand stack.
     *
     * @return A work action.
     */
    public final Runnable pushNewMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                // The new matrix is pushed as a float list, so later operators see an ordinary
                // array operand rather than a Matrix2.
                getOperandStack().push(TransformUtils.toFloatList(new Matrix2()));
            }
        };
    }

    /**
     * Resets the current matrix to a new matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable resetMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                // Replaces the state's matrix object outright, whereas the scale, translate and
                // rotate branches below change current() in place.
                getMatrixStack().getState().setTransform(new Matrix2());
            }
        };
    }

    /**
     * Overwrites the array on the operand stack with a new matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyCurrentMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                // The popped array is filled and pushed back as the same object, so anything else
                // holding it sees the new values.
                final PsArray z = (PsArray) getOperandStack().pop();

                TransformUtils.copyToFloatList(z, new Matrix2());
                getOperandStack().push(z);
            }
        };
    }

    /**
     * Overwrites the array on the operand stack with a new matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyCurrentMatrixCopy() {
        return new Runnable() {

            @Override
            public void run() {
                final PsArray z = (PsArray) getOperandStack().pop();

                TransformUtils.copyToFloatList(z, new Matrix2());
                getOperandStack().push(z);
            }
        };
    }

    /**
     * Overwrites the array on the operand stack with the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable multiplyByPreviousMatrix() {
        return new Runnable() {

            @Override
            public void run() {

                final PsArray z = (PsArray) getOperandStack().pop();

                // Copies the current matrix into the caller's array; the current matrix itself is
                // not changed.
                TransformUtils.copyToFloatList(z, getMatrixStack().getState().getTransform());
                getOperandStack().push(z);
            }
        };
    }

    /**
     * Sets the current matrix from the array on the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable multiplyMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                // The popped array becomes the whole current matrix, discarding what was there; it
                // is not combined with the old one.
                getMatrixStack().getState()
                    .setTransform(TransformUtils.buildTransformMatrix((PsArray) getOperandStack().pop()));
            }
        };
    }

    /**
     * Writes a translation matrix into the array on the operand stack or applies scaling to the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable transformPoint() {
        return new Runnable() {

            @Override
            public void run() {

                final OperandStack stack = getOperandStack();

                // With an array operand, the result is written into that array and the current
                // matrix is left alone. Without one, the same numbers change the current matrix in
                // place.
                if (stack.hasTopType(PsArray.class)) {
                    final PsArray z = (PsArray) getOperandStack().pop();

                    // Operands sit as "x y", so y is popped first. The popFloat inside the call
                    // runs after this line and therefore yields x.
                    final float y = stack.popFloat();
                    TransformUtils.copyToFloatList(z, TransformUtils.translation(stack.popFloat(), y));
                    stack.push(z);

                } else {
                    // Same order as above: y comes off the stack before x.
                    final float y = stack.popFloat();
                    final float x = stack.popFloat();
                    getMatrixStack().getState().getTransform().scale(x, y);

                }
            }
        };
    }

    /**
     * Writes a scaling matrix into the array on the operand stack or translates the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable transformPointInverse() {
        return new Runnable() {

            @Override
            public void run() {
                final OperandStack stack = getOperandStack();

                // Same two-form layout as the method above, with scaling for the array form and
                // translation for the current matrix.
                if (stack.hasTopType(PsArray.class)) {
                    final PsArray z = (PsArray) getOperandStack().pop();

                    final float y = stack.popFloat();
                    TransformUtils.copyToFloatList(z, TransformUtils.scaling(stack.popFloat(), y));
                    stack.push(z);

                } else {
                    final float y = stack.popFloat();
                    final float x = stack.popFloat();

                    getMatrixStack().getState().getTransform().translate(x, y);

                }
            }
        };
    }

    /**
     * Writes a rotation matrix into the array on the operand stack or rotates the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable translatePoint() {
        return new Runnable() {

            @Override
            public void run() {
                final OperandStack stack = getOperandStack();

                // Only one operand, the angle, is consumed besides the optional array.
                if (stack.hasTopType(PsArray.class)) {
                    final PsArray z = (PsArray) getOperandStack().pop();

                    TransformUtils.copyToFloatList(z, TransformUtils.rotation(stack.popFloat()));
                    stack.push(z);

                } else {
                    final float f = stack.popFloat();

                    getMatrixStack().getState().getTransform().rotate(f);

                }
            }
        };
    }

    /**
     * Multiplies the current matrix by the matrix from the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable appendInvertedMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                final Matrix2 z = TransformUtils.buildTransformMatrix((PsArray) getOperandStack().pop());

                // Multiplies the current matrix in place, so every later drawing step sees the
                // combined matrix.
                getMatrixStack().getState().getTransform().multiply(z);
            }

        };
    }

    /**
     * Multiplies two matrices from the operand stack and writes the result into the array on top of the stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable swapMatrices() {
        return new Runnable() {

            @Override
            public void run() {

                final OperandStack stack = getOperandStack();
                // The target array is on top. Under it lie the two matrices: z1 is the upper one
                // and z2 the lower one.
                final PsArray z = (PsArray) stack.pop();

                final Matrix2 z1 = TransformUtils.buildTransformMatrix((PsArray) stack.pop());
                final Matrix2 z2 = TransformUtils.buildTransformMatrix((PsArray) stack.pop());
                // Matrix products are not commutative, so swapping z1 and z2 here gives a
                // different result.
                z2.multiply(z1);
                TransformUtils.copyToFloatList(z, z2);
                stack.push(z);
            }
        };
    }

    /**
     * Transforms the point on the operand stack with the matrix from the stack or the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyTransformOperator() {

        return new Runnable() {

            @Override
            public void run() {
                // Transforms a point with the matrix from the stack or the current matrix, without
                // inverting it.
                applyMatrixCallback(new MatrixApplier() {

                    @Override
                    public void apply(Matrix2 matrix, float[] ptX, float[] ptY) {
                        TransformUtils.transformPoint(matrix, ptX, ptY);

                    }
                }, false);

            }
        };
    }

    /**
     * Transforms the vector on the operand stack with the matrix from the stack or the current matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyInverseTransformOperator() {

        return new Runnable() {

            @Override
            public void run() {
                // Same lookup as the point form, but the vector variant is applied.
                applyMatrixCallback(new MatrixApplier() {

                    @Override
                    public void apply(Matrix2 matrix, float[] ptX, float[] ptY) {
                        TransformUtils.transformVector(matrix, ptX, ptY);

                    }
                }, false);
            }
        };
    }

    /**
     * Transforms the point on the operand stack with the inverted matrix from the stack or the inverted current
     * matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyTransformFlippedOperator() {

        return new Runnable() {

            @Override
            public void run() {
                // The true flag makes the callback invert the matrix before applying it.
                applyMatrixCallback(new MatrixApplier() {

                    @Override
                    public void apply(Matrix2 matrix, float[] ptX, float[] ptY) {
                        TransformUtils.transformPoint(matrix, ptX, ptY);

                    }
                }, true);

            }
        };
    }

    /**
     * Transforms the vector on the operand stack with the inverted matrix from the stack or the inverted current
     * matrix.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable applyInverseFlippedOperator() {
        return new Runnable() {

            @Override
            public void run() {
                applyMatrixCallback(new MatrixApplier() {

                    @Override
                    public void apply(Matrix2 matrix, float[] ptX, float[] ptY) {
                        TransformUtils.transformVector(matrix, ptX, ptY);

                    }
                }, true);
            }
        };
    }

    /**
     * Writes the inverse of the matrix from the operand stack into the array on top of the stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable multiplyByInverseMatrix() {
        return new Runnable() {

            @Override
            public void run() {
                final OperandStack stack = getOperandStack();
                final PsArray z = (PsArray) stack.pop();

                // The source matrix is inverted on a fresh Matrix2 built from the popped array.
                // The source array itself is left as it was.
                TransformUtils.copyToFloatList(z,
                    TransformUtils.invert(TransformUtils.buildTransformMatrix((PsArray) stack.pop()))
                        );
                stack.push(z);
            }
        };
    }

    /**
     * Transforms coordinates held in one-element arrays with the given matrix.
     */
    interface MatrixApplier {

        /**
         * ptX and ptY are one-element arrays so the applier can write results back; Java cannot
         * pass a float by reference.
         */
        void apply(Matrix2 matrix, float[] ptX, float[] ptY);
    }


    /**
     * Pops two coordinates (and a matrix array, if one is on top), applies the matrix through <c>a</c> and pushes the
     * results back. With <c>inversed</c> the matrix is inverted first when it can be.
     */
    final void applyMatrixCallback(MatrixApplier a, boolean inversed) {
        // Only a PsArray on top is taken as a matrix and popped. Otherwise the current matrix is
        // used and the stack keeps everything below the point.
        Matrix2 matrix = TypeHelper.isInstance(getOperandStack().peek(), PsArray.class)
            ? TransformUtils.buildTransformMatrix((PsArray) getOperandStack().pop())
            : getMatrixStack().getState().getTransform();
        final float ptY = getOperandStack().popFloat();
        final float ptX = getOperandStack().popFloat();

        // invert() returns null when the matrix cannot be inverted. In that case the matrix is
        // applied as it is, not inverted.
        if (inversed) {
            final Matrix2 z = TransformUtils.invert(matrix);
            if (z != null) {
                matrix = z;
            }
        }

        final float[] outX = new float[] { ptX };
        final float[] outY = new float[] { ptY };

        a.apply(matrix, outX, outY);

        final float resX = outX[0];
        final float resY = outY[0];

        getOperandStack().push(resX);
        getOperandStack().push(resY);
    }
}
