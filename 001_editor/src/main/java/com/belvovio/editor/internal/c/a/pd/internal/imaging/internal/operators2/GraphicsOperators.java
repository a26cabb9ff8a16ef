/*
 * Supplies Runnable tasks that, when run, pop their operands from the shared operand stack and
 * apply them to the matrix stack's current graphics state. The tasks move or add points, add
 * curve, quadrilateral, text and image items, and set the clip region and stroke settings. Each
 * task reads the stack and state through the inherited accessors at run time, not when it is
 * built, so a task created once acts on whatever context is current when it runs. Operands are
 * popped top first, in reverse of the order they were pushed, which is why the private readers pop
 * y before x. The image and frame tasks depend on the pixel reader that setContext builds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.PostScriptInterpreter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operatorstate.OperatorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operatorstate.OperatorStateFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.images.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.images.ImageInfoFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata.PixelDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.BitmapUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.Serializable;
import java.util.Arrays;

public class GraphicsOperators extends OperatorBase {
    /**
     * Assigned only in setContext, so it stays null until that call, and each later call replaces
     * it with a reader over the new host.
     */
    private PixelDataReader pixelSource;

    /**
     * pixelSource is created only here, so setContext must run before the image and frame tasks.
     */
    @Override
    public void setContext(RenderContext2 host) {
        // Keeps the base class's handling of the host, then builds the reader over the same host.
        super.setContext(host);
        pixelSource = new PixelDataReader(host);
    }

    /**
     * Pushes x and then y, so a later readPoint pops them back as the same point.
     */
    public final Runnable createReadPointTask() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 position = getMatrixStack().getState().getPosition();
                getOperandStack().push(position.getX());
                getOperandStack().push(position.getY());
            }
        };
    }

    /**
     * Pops y, then x, and hands the point to applyItem without changing it.
     */
    public final Runnable createSetPointTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().applyItem(readPoint());
            }
        };
    }

    /**
     * Relative form of the set-point task: the popped point is offset by the current position
     * before applyItem. For example, operands 5 10 with the current position at (100, 200) apply
     * (105, 210).
     */
    public final Runnable createAddPointTask() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 position = readPoint();
                PointF2 current = getMatrixStack().getState().getPosition();
                position.setX(position.getX() + current.getX());
                position.setY(position.getY() + current.getY());
                getMatrixStack().applyItem(position);
            }
        };
    }

    /**
     * Pops a point and passes it to addItem3 as it is, without adding the current position.
     */
    public final Runnable createStorePointTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().addItem3(readPoint());
            }
        };
    }

    /**
     * Same offsetting as the relative set-point task, but the result goes to addItem3. For
     * example, operands 1 -2 at position (50, 50) store (51, 48).
     */
    public final Runnable createAddStoredPointTask() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 point = readPoint();
                PointF2 current = getMatrixStack().getState().getPosition();
                point.setX(point.getX() + current.getX());
                point.setY(point.getY() + current.getY());
                getMatrixStack().addItem3(point);
            }
        };
    }

    /**
     * Pops b, then a, then the three values that readRect turns into a square around a centre, so
     * the operands are expected in the order x y r a b.
     */
    public final Runnable createCurveTask() {
        return new Runnable() {
            @Override
            public void run() {
                double b = getOperandStack().popDouble();
                double a = getOperandStack().popDouble();
                RectangleF2 bounds = readRect();
                getMatrixStack().addTransform(bounds, a, b);
            }
        };
    }

    /**
     * Pops three points, last pushed first, so a is the last pair pushed. They are passed to
     * addQuadrilateral as c, b, a, which restores the order in which they were pushed.
     */
    public final Runnable createBezierTask() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 a = readPoint();
                PointF2 b = readPoint();
                PointF2 c = readPoint();
                getMatrixStack().addQuadrilateral(c, b, a);
            }
        };
    }

    /**
     * Sets the matrix stack's alpha to 1, and the next task sets it to 0; neither task reads any
     * operand.
     */
    public final Runnable createSetLevelOneTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().setAlpha(1);
            }
        };
    }

    public final Runnable createSetLevelZeroTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().setAlpha(0);
            }
        };
    }

    /**
     * Discards the topmost operand without using it.
     */
    public final Runnable createPeekTask() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    public final Runnable createClearStateTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().clearState();
            }
        };
    }

    /**
     * Pops one float from the operand stack.
     */
    public final Runnable createTransformTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().getStrokeStyle().setLineWidth(getOperandStack().popFloat()); // LineWidth
            }
        };
    }

    public final Runnable createResetTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().resetContent();
            }
        };
    }

    public final Runnable createRestoreTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().restorePreviousState();
            }
        };
    }

    /**
     * Building this task succeeds; running it throws NotImplementedException.
     */
    public final Runnable createUnsupportedPathTask() {
        return new Runnable() {
            @Override
            public void run() {
                throw new NotImplementedException();
            }
        };
    }

    /**
     * Builds image information from the operands, reads the pixel bytes for it through
     * pixelSource, and adds the image to the matrix stack in the form that drawBytes produces.
     */
    public final Runnable createDrawImageTask() {
        return new Runnable() {
            @Override
            public void run() {
                ImageInfo info = ImageInfoFactory.createFromImageDictionary(getOperandStack());
                byte[] pixels = pixelSource.readPixels(info);
                drawBytes(info.getWidth(), info.getHeight(), pixels);
            }
        };
    }

    /**
     * Follows the same path as the image task, but drawBytes takes the state's operand count as
     * the width and its start index as the height.
     */
    public final Runnable createDrawFrameTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperatorState state = OperatorStateFactory.create(getOperandStack());
                byte[] pixels = pixelSource.readPixels(state);
                drawBytes(state.getOperandCount(), state.getStartIndex(), pixels);
            }
        };
    }

    /**
     * Pops one operand and pushes the integer 4 only when the cast gives null; when a dictionary
     * is popped it is consumed and nothing is pushed back.
     */
    public final Runnable createEnsureStateTask() {
        return new Runnable() {
            @Override
            public void run() {
                PsDictionary dictionary = (PsDictionary) TypeHelper.cast(getOperandStack().pop(), PsDictionary.class);
                if (dictionary == null) {
                    getOperandStack().push(4);
                }
            }
        };
    }

    /**
     * Pops a string and adds it as text to the matrix stack.
     */
    public final Runnable createSetStringTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().addText(getOperandStack().popString());
            }
        };
    }

    /**
     * Pops the string first, pushes the integer 2 and then adds the text, so the 2 stays on the
     * stack for whatever runs next.
     */
    public final Runnable createShowTextTask() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getOperandStack().popString();
                getOperandStack().push(2);
                getMatrixStack().addText(text);
            }
        };
    }

    /**
     * Same steps as the task above, but it leaves the integer 3 on the stack.
     */
    public final Runnable createShowTextSpacedTask() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getOperandStack().popString();
                getOperandStack().push(3);
                getMatrixStack().addText(text);
            }
        };
    }

    /**
     * Same steps again, but it leaves the integer 5 on the stack.
     */
    public final Runnable createShowTextWideTask() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getOperandStack().popString();
                getOperandStack().push(5);
                getMatrixStack().addText(text);
            }
        };
    }

    /**
     * Discards the topmost operand and then adds the string that lay beneath it as text; the two
     * tasks that follow run the same steps.
     */
    public final Runnable createShowTextAltTask() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getMatrixStack().addText(getOperandStack().popString());
            }
        };
    }

    public final Runnable createShowTextAltTaskB() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getMatrixStack().addText(getOperandStack().popString());
            }
        };
    }

    public final Runnable createShowTextAltTaskC() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getMatrixStack().addText(getOperandStack().popString());
            }
        };
    }

    /**
     * Pops a string and then a procedure, so the procedure must lie below the string. For each
     * character, in order, it pushes the character followed by two zero integers and runs the
     * procedure. For "ab" the procedure sees a 0 0 and then b 0 0, and an empty string runs it
     * zero times.
     */
    public final Runnable createCharLoopTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                String alphabet = stack.popString();
                // A non-array operand here throws ClassCastException after the string has already
                // been popped.
                PsArray procedure = (PsArray) stack.pop();

                PostScriptInterpreter interpreter = getGraphicsState();

                for (int i = 0; i < alphabet.length(); i++) {
                    char c = alphabet.charAt(i);

                    stack.pushAll(Arrays.asList(new Serializable[] {Character.valueOf(c), Integer.valueOf(0),
                            Integer.valueOf(0)}));
                    interpreter.execute(procedure);
                }
            }
        };
    }

    /**
     * Sets the stroke paint to the result of calling copy on the fill paint.
     */
    public final Runnable createCopyFontTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().setStrokePaint(getMatrixStack().getState().getFillPaint().copy());
            }
        };
    }

    public final Runnable createFlushTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().applyBlendMode();
            }
        };
    }

    /**
     * Makes the stroke paint a copy of the fill paint with fill mode 1; setLineStyle shows how.
     */
    public final Runnable createSetOneTask() {
        return new Runnable() {
            @Override
            public void run() {
                setLineStyle(1);
            }
        };
    }

    /**
     * Pops four values, given as x1 y1 x2 y2, and sets the clip region to the rectangle they span.
     */
    public final Runnable createSetClipTask() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().setClipRegion(readRectPair());
            }
        };
    }

    /**
     * Pushes the clip region back as x1 y1 x2 y2, the same layout that the set-clip task reads, so
     * a get followed by a set leaves the region unchanged.
     */
    public final Runnable createSetZeroTask() {
        return new Runnable() {
            @Override
            public void run() {
                pushRectValues(getMatrixStack().getState().getClipRegion());
            }
        };
    }

    /**
     * Same as the fill-mode-1 task, with fill mode 0.
     */
    public final Runnable createSetZeroTaskB() {
        return new Runnable() {
            @Override
            public void run() {
                setLineStyle(0);
            }
        };
    }

    /**
     * Returns the defaultTask field declared in a superclass, not a new instance, so every caller
     * gets the same object.
     */
    public final Runnable createDefaultTask() {
        return defaultTask;
    }

    /**
     * The y value must be on top because x was pushed before it.
     */
    private PointF2 readPoint() {
        float y = getOperandStack().popFloat();
        float x = getOperandStack().popFloat();

        return new PointF2(x, y);
    }

    /**
     * Pops r, y and x, top first, and returns the square of side 2r centred on (x, y). For
     * operands 30 40 5 this gives x 25, y 35, width 10 and height 10.
     */
    private RectangleF2 readRect() {
        final float value = getOperandStack().popFloat();
        final float value1 = getOperandStack().popFloat();
        final float value2 = getOperandStack().popFloat();

        return new RectangleF2(value2 - value, value1 - value, 2 * value, 2 * value);
    }

    /**
     * Pops y2, x2, y1 and x1, then returns the origin (x1, y1) with width x2 - x1 and height y2 -
     * y1. For operands 10 20 110 70 this gives (10, 20, 100, 50).
     */
    private RectangleF2 readRectPair() {
        final float value = getOperandStack().popFloat();
        final float value1 = getOperandStack().popFloat();
        final float value2 = getOperandStack().popFloat();
        final float value3 = getOperandStack().popFloat();

        return new RectangleF2(value3, value2, value1 - value3, value - value2);
    }

    /**
     * The inverse of readRectPair: it pushes the origin and then the far corner, computed as
     * origin plus size.
     */
    private void pushRectValues(RectangleF2 rectangle) {
        float maxX = rectangle.getX() + rectangle.getWidth();
        float maxY = rectangle.getY() + rectangle.getHeight();

        getOperandStack().push(rectangle.getX());
        getOperandStack().push(rectangle.getY());
        getOperandStack().push(maxX);
        getOperandStack().push(maxY);
    }

    /**
     * Turns the raw pixels into a bitmap and stores the bytes from saveToBytes on the matrix
     * stack, not the bitmap object itself.
     */
    private void drawBytes(int width, int height, byte[] data) {
        Bitmap2 bitmap = BitmapUtils.createBitmapFromPixels(width, height, data);
        getMatrixStack().addImage(BitmapUtils.saveToBytes(bitmap));
    }

    /**
     * Sets the fill mode on the copy and stores that copy as the stroke paint, so this method
     * never calls setFillMode on the fill paint itself.
     */
    private void setLineStyle(int value) {
        GraphicsState state = getMatrixStack().getState();
        PathShape shape = state.getFillPaint().copy();
        shape.setFillMode(value);
        state.setStrokePaint(shape);
    }
}
