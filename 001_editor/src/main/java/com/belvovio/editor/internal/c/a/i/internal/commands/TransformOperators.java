package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.common.base.engine.internal.support.MatrixUtil;

/**
 * Each matrix operator takes an optional matrix array on top. If the array is there, the result is
 * written into it and the array is pushed back. If not, the current transformation in the graphics
 * state is used or changed.
 */
public class TransformOperators
        extends CalculatorBase {

    /**
     * Interface for transform function callback.
     */
    interface TransformCallback {
        void apply(Matrix matrix, float[] x, float[] y);
    }

    /**
     * Pushes an identity matrix as an array.
     */
    public final Runnable setIdentity() {
        return new Runnable() {
            @Override
            public void run() {
                // Pushes a new array; it does not fill one from the stack.
                getOperandStack().push(MatrixUtil.toArray(new Matrix()));
            }
        };
    }

    /**
     * Resets the current transformation matrix to identity.
     */
    public final Runnable resetTransform() {
        return new Runnable() {
            @Override
            public void run() {
                // Replaces the state's matrix with a new identity; earlier translate, scale or
                // rotate calls are lost.
                getGraphicsContext().getCurrentState().setMatrix(new Matrix());
            }
        };
    }

    /**
     * Fills the array on top of the stack with an identity matrix.
     */
    public final Runnable appendIdentity() {
        return new Runnable() {
            @Override
            public void run() {
                // The array is filled in place and pushed back, so the caller gets the same object
                // it supplied.
                ArrayObject matrixArr = (ArrayObject) getOperandStack().pop();
                MatrixUtil.writeToArray(matrixArr, new Matrix());
                getOperandStack().push(matrixArr);
            }
        };
    }

    /**
     * Fills the array on top of the stack with an identity matrix.
     */
    public final Runnable appendIdentityCopy() {
        return new Runnable() {
            @Override
            public void run() {
                ArrayObject matrixArr = (ArrayObject) getOperandStack().pop();
                MatrixUtil.writeToArray(matrixArr, new Matrix());
                getOperandStack().push(matrixArr);
            }
        };
    }

    /**
     * Fills the array on top of the stack with the current transformation matrix.
     */
    public final Runnable appendCurrentTransform() {
        return new Runnable() {
            @Override
            public void run() {
                ArrayObject matrixArray = (ArrayObject) getOperandStack().pop();
                MatrixUtil.writeToArray(matrixArray, getGraphicsContext().getCurrentState().getMatrix());
                getOperandStack().push(matrixArray);
            }
        };
    }

    /**
     * Replaces the current transformation matrix with the popped matrix array.
     */
    public final Runnable setTransformFromExpression() {
        return new Runnable() {
            @Override
            public void run() {
                getGraphicsContext().getCurrentState()
                        .setMatrix(MatrixUtil.toMatrix((ArrayObject) getOperandStack()
                                .pop()));
            }
        };
    }

    /**
     * Translates the matrix array on top of the stack, or else the current transformation.
     */
    public final Runnable scaleXY() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack calcStack = getOperandStack();
                // With an array on top, the two operands below it are used to build a new
                // translation written into that array. Without one, the current matrix is
                // translated in place. The x operand sits below y in both cases.
                if (calcStack.isTopOfType(ArrayObject.class)) {
                    ArrayObject matrixArray = (ArrayObject) calcStack.pop();
                    float scalar2 = calcStack.popFloat();
                    float scalar1 = calcStack.popFloat();

                    MatrixUtil.writeToArray(matrixArray,
                            MatrixUtil.createTranslation(scalar1, scalar2));
                    calcStack.push(matrixArray);
                } else {
                    float scalar2 = calcStack.popFloat();
                    float scalar1 = calcStack.popFloat();

                    getGraphicsContext().getCurrentState().getMatrix().translate(scalar1, scalar2);
                }
            }
        };
    }

    /**
     * Scales the matrix array on top of the stack, or else the current transformation.
     */
    public final Runnable skewXY() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack calcStack = getOperandStack();
                // Same layout as scaleXY, but it builds a scaling. The array gets only the new
                // scaling and the current matrix is not changed; without an array the current
                // matrix is scaled in place.
                if (calcStack.isTopOfType(ArrayObject.class)) {
                    ArrayObject matrixArray = (ArrayObject) calcStack.pop();
                    float scalar2 = calcStack.popFloat();
                    float scalar1 = calcStack.popFloat();

                    MatrixUtil.writeToArray(matrixArray,
                            MatrixUtil.createScaling(scalar1, scalar2));
                    calcStack.push(matrixArray);
                } else {
                    float scalar2 = calcStack.popFloat();
                    float scalar1 = calcStack.popFloat();
                    getGraphicsContext().getCurrentState().getMatrix().scale(scalar1, scalar2);
                }
            }
        };
    }

    /**
     * Rotates the matrix array on top of the stack, or else the current transformation.
     */
    public final Runnable rotateAngle() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack calcStack = getOperandStack();
                if (calcStack.isTopOfType(ArrayObject.class)) {
                    ArrayObject matrixArray = (ArrayObject) calcStack.pop();

                    // The angle is popped after the array, so it must sit directly below the
                    // array.
                    MatrixUtil.writeToArray(matrixArray,
                            MatrixUtil.createRotation(calcStack.popFloat()));
                    calcStack.push(matrixArray);
                } else {
                    float scalar1 = calcStack.popFloat();

                    getGraphicsContext().getCurrentState().getMatrix().rotate(scalar1);
                }
            }
        };
    }

    /**
     * Multiplies the current transformation by the popped matrix array.
     */
    public final Runnable setToInverse() {
        return new Runnable() {
            @Override
            public void run() {
                // Changes the current matrix in place through the matrix returned by getMatrix.
                Matrix matrix = MatrixUtil.toMatrix((ArrayObject) getOperandStack().pop());
                getGraphicsContext().getCurrentState().getMatrix().multiply(matrix);
            }
        };
    }

    /**
     * Multiplies the two matrices below the result array on the stack and stores
     * the product in that array.
     */
    public final Runnable combineInverses() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack calcStack = getOperandStack();
                // Stack layout from top: the result array, then matrix1, then matrix2. The deeper
                // matrix is the receiver of multiply; matrix products are not commutative, so
                // swapping the two pops changes the result.
                ArrayObject sourceFloatArray = (ArrayObject) calcStack.pop();

                Matrix matrix1 = MatrixUtil.toMatrix((ArrayObject) calcStack.pop());
                Matrix matrix2 = MatrixUtil.toMatrix((ArrayObject) calcStack.pop());
                matrix2.multiply(matrix1);
                // The product overwrites the result array, which is then pushed back.
                MatrixUtil.writeToArray(sourceFloatArray, matrix2);

                calcStack.push(sourceFloatArray);
            }
        };
    }

    /**
     * Transforms a point by the given or the current matrix.
     */
    public final Runnable applyTransform() {
        return new Runnable() {
            @Override
            public void run() {
                applyWithCallback(new TransformCallback() {
                    @Override
                    public void apply(Matrix matrix, float[] x, float[] y) {
                        MatrixUtil.transformPoint(matrix, x, y);
                    }
                }, false);
            }
        };
    }

    /**
     * Transforms a distance by the given or the current matrix.
     */
    public final Runnable applyInverseTransform() {
        return new Runnable() {
            @Override
            public void run() {
                applyWithCallback(new TransformCallback() {
                    @Override
                    public void apply(Matrix matrix, float[] x, float[] y) {
                        MatrixUtil.transformDistance(matrix, x, y);
                    }
                }, false);
            }
        };
    }

    /**
     * Transforms a point by the inverse of the given or the current matrix,
     * falling back to the matrix itself when it cannot be inverted.
     */
    public final Runnable applyTransformOrDefault() {
        return new Runnable() {
            @Override
            public void run() {
                // The true flag makes applyWithCallback try the inverse first; only the flag
                // differs from applyTransform.
                applyWithCallback(new TransformCallback() {
                    @Override
                    public void apply(Matrix matrix, float[] x, float[] y) {
                        MatrixUtil.transformPoint(matrix, x, y);
                    }
                }, true);
            }
        };
    }

    /**
     * Transforms a distance by the inverse of the given or the current matrix,
     * falling back to the matrix itself when it cannot be inverted.
     */
    public final Runnable applyInverseTransformOrDefault() {
        return new Runnable() {
            @Override
            public void run() {
                applyWithCallback(new TransformCallback() {
                    @Override
                    public void apply(Matrix matrix, float[] x, float[] y) {
                        MatrixUtil.transformDistance(matrix, x, y);
                    }
                }, true);
            }
        };
    }

    /**
     * Fills the popped array with the inverse of the next popped matrix array.
     */
    public final Runnable appendInverseMatrix() {
        return new Runnable() {
            @Override
            public void run() {
                ArrayObject floatArrayObj = (ArrayObject) getOperandStack().pop();

                MatrixUtil.writeToArray(floatArrayObj,
                        MatrixUtil.toMatrix((ArrayObject) getOperandStack()
                                .pop()).inverse());
                getOperandStack().push(floatArrayObj);
            }
        };
    }

    /**
     * Common routine for transform operators.
     */
    final void applyWithCallback(TransformCallback procedure, boolean isConsiderInvert) {
        // A matrix array on top is optional and is consumed when present; otherwise the current
        // state's matrix is used.
        Matrix matrix = TypeHelper.isInstanceOf(getOperandStack().peek(), ArrayObject.class)
                ? MatrixUtil.toMatrix((ArrayObject) getOperandStack()
                .pop()) : getGraphicsContext().getCurrentState().getMatrix();
        // scalar1 is the operand nearer the top and is passed to the callback as x.
        float scalar1 = getOperandStack().popFloat();
        float scalar2 = getOperandStack().popFloat();

        if (isConsiderInvert) {
            Matrix invMatrix = matrix.inverse();
            // A null result means inverse() found no inverse; the original matrix is then kept.
            if (invMatrix != null) {
                matrix = invMatrix;
            }
        }

        // Single-element arrays let the callback return both changed coordinates.
        float[] xArray = new float[]{scalar1};
        float[] yArray = new float[]{scalar2};
        procedure.apply(matrix, xArray, yArray);

        scalar1 = xArray[0];
        scalar2 = yArray[0];

        // Pushed in reverse of the pop order, so scalar1 ends up on top again, just as it was
        // taken.
        getOperandStack().push(scalar2);
        getOperandStack().push(scalar1);
    }
}
