package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.colorspaces.ColorSpaces;
import com.belvovio.editor.internal.c.a.i.internal.context.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples.ImageSampleState;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagelayout.ImageStateReader;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagedictionary.ImageDictionaryReader;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epspage.PageComposer;
import com.belvovio.editor.internal.c.a.i.internal.eu.TextStyleApplier;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsState;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.render.internal.PathCollector;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.support.BitmapUtils;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontTableReader;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.pixels.PixelDataDecoder;
import com.belvovio.editor.internal.pixels.PixelDataInfo;
import com.belvovio.editor.internal.postscript.execution.Interpreter;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Path, clipping, text and image command calculator.
 * Provides command executors that read their operands from the operand stack
 * and forward the results to the page composer.
 * This class extends {@code CalculatorBase}.
 */
public class ShapeCommands extends CalculatorBase {
    /**
     * Command executor for appending a curve with relative points.
     * Reads three points from the stack, offsets each by the current point
     * and appends a curve through them.
     */
    public final Runnable accumulatePoints = new Runnable() {
        @Override
        public void run() {
            // The current point is read once, before any operand is popped, so all three points
            // are offset from the same base and not chained from one to the next. With current
            // point (10, 10) and operands 1 1 2 2 3 3, the curve runs through (11, 11), (12, 12)
            // and (13, 13).
            PointF2 topPoint = getInputs().getContentBuilder().getTextMatrix();
            PointF2 point1 = readPoint();
            addPointTo(point1, topPoint);
            PointF2 point2 = readPoint();
            addPointTo(point2, topPoint);
            PointF2 point3 = readPoint();
            addPointTo(point3, topPoint);
            // point1 came off the top of the stack and is the last point pushed, so passing the
            // points in reverse restores the order in which they were written.
            getInputs().appendCurve(point3, point2, point1);
        }
    };

    /**
     * Command executor that discards the four topmost operands of the stack.
     */
    public final Runnable dropFourOperands = new Runnable() {
        @Override
        public void run() {
            getStack().popAny();
            getStack().popAny();
            getStack().popAny();
            getStack().popAny();
        }
    };

    private PixelDataDecoder converter;

    /**
     * Sets the execution context for this calculator.
     * Also initializes the pixel data converter for image processing.
     *
     * @param context execution context used by the interpreter runtime
     */
    @Override
    public void setContext(ExecutionContext context) {
        super.setContext(context);
        // converter is assigned only here, so the image commands depend on setContext having been
        // called first.
        converter = new PixelDataDecoder(context);
    }

    /**
     * Creates a command executor for copying the current point.
     * Pushes the X and Y coordinates of the current point onto the stack.
     *
     * @return command executor for current point duplication
     */
    public final Runnable pushTopPoint() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 topPoint = getInputs().getContentBuilder().getTextMatrix();
                // X is pushed before Y, the order readPoint expects, so the pushed point can be
                // read straight back as a point.
                getStack().push(topPoint.getX());
                getStack().push(topPoint.getY());
            }
        };
    }

    /**
     * Creates a command executor for moving to a new point.
     * Reads a point from the stack and makes it the current point.
     *
     * @return command executor for point storage
     */
    public final Runnable storeNewPoint() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().moveTo(readPoint());
            }
        };
    }

    /**
     * Creates a command executor for a relative move.
     * Reads a point, adds the current point to it and makes the sum
     * the current point.
     *
     * @return command executor for coordinate addition
     */
    public final Runnable addTopPoint() {
        return new Runnable() {
            @Override
            public void run() {
                // readPoint returns a new object, so adding the current point to it leaves the
                // stored current point unchanged. Operands 2 3 with current point (10, 10) move to
                // (12, 13).
                PointF2 point = readPoint();
                PointF2 topPoint = getInputs().getContentBuilder().getTextMatrix();
                point.setX(point.getX() + topPoint.getX());
                point.setY(point.getY() + topPoint.getY());
                getInputs().moveTo(point);
            }
        };
    }

    /**
     * Creates a command executor for adding a new item.
     * Reads a point from the stack and supplies it to the input handler.
     *
     * @return command executor for item addition
     */
    public final Runnable pushNewPoint() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().appendItem(readPoint());
            }
        };
    }

    /**
     * Creates a command executor for adding offset coordinates to a new item.
     * Reads a point, gets the current reference point, calculates
     * the sum of their coordinates, and appends it as a new item.
     *
     * @return command executor for coordinate addition
     */
    public final Runnable addToNewPoint() {
        return new Runnable() {
            @Override
            public void run() {
                // The offset is computed the same way as in addTopPoint, but the sum is appended
                // as a new item rather than becoming the new start point.
                PointF2 point = readPoint();
                PointF2 topPoint = getInputs().getContentBuilder().getTextMatrix();
                point.setX(point.getX() + topPoint.getX());
                point.setY(point.getY() + topPoint.getY());
                getInputs().appendItem(point);
            }
        };
    }

    /**
     * Creates a command executor for appending an arc segment.
     * Pops two numeric values, reads a centered rectangle (center and radius)
     * and passes them to the input handler.
     *
     * @return command executor for arc addition
     */
    public final Runnable pushRectFromValues() {
        return new Runnable() {
            @Override
            public void run() {
                double first = getStack().popDouble();
                // first is the topmost operand. Passing second before first restores the order in
                // which the two values were pushed, and the centred rectangle operands sit below
                // both.
                double second = getStack().popDouble();
                RectangleF2 rect = readCenteredRect();
                getInputs().appendTransform(rect, second, first);
            }
        };
    }

    /**
     * Creates a command executor for appending a curve.
     * Reads three points from the stack and appends a curve through them.
     *
     * @return command executor for curve addition
     */
    public final Runnable rotateThreePoints() {
        return new Runnable() {
            @Override
            public void run() {
                PointF2 point1 = readPoint();
                PointF2 point2 = readPoint();
                PointF2 point3 = readPoint();
                getInputs().appendCurve(point3, point2, point1);
            }
        };
    }

    /**
     * Creates a command executor that passes the value 1 to the input handler.
     *
     * @return command executor for value 1
     */
    public final Runnable pushOne() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().applyLineWidth(1);
            }
        };
    }

    /**
     * Creates a command executor for building rectangular paths.
     * Moves to the rectangle's location, adds the remaining corners,
     * closes the figure and passes the value 1 to the input handler.
     *
     * @return command executor for rectangular path construction
     */
    public final Runnable buildRectPath() {
        return new Runnable() {
            @Override
            public void run() {
                RectangleF2 rect = readRectangle();
                PageComposer composer = getInputs();
                // Only three corners are appended after the start point. Closing the figure
                // supplies the last edge back to the start.
                composer.moveTo(rect.getTop());
                composer.appendItem(new PointF2(rect.getLeft(), rect.getY()));
                composer.appendItem(new PointF2(rect.getLeft(), rect.getBottom()));
                composer.appendItem(new PointF2(rect.getX(), rect.getBottom()));
                // The figure is closed before the line-width value is applied.
                composer.enableClipping();
                composer.applyLineWidth(1);
            }
        };
    }

    /**
     * Creates a command executor for filling a rectangle.
     * Reads a rectangle from the stack; if an array operand follows, it is popped
     * and used as a transformation matrix. The rectangle is filled with the
     * style built from the current graphics state.
     *
     * @return command executor for rectangle fill with optional transformation
     */
    public final Runnable applyImageFill() {
        return new Runnable() {
            @Override
            public void run() {
                Path2 path = Path2.fromRect(readRectangle());
                OperandStack stack = getStack();
                // The size check keeps the peek off an empty stack. An operand that is not an
                // array is left on the stack for later commands.
                ArrayObject matrixArray = stack.size() > 0
                        ? TypeHelper.cast(stack.peekObject(), ArrayObject.class)
                        : null;
                if (matrixArray != null) {
                    stack.popAny();

                    // The matrix is applied to the path before the brush is set, so the fill style
                    // is attached to the path that has already been transformed.
                    MatrixUtil2 util = MatrixUtil2.fromArray(matrixArray);
                    path.applyTransform(util.toMatrix());
                }
                PageComposer composer = getInputs();
                GraphicsState state = composer.getContentBuilder();

                path.setBrush(TextStyleApplier.buildStyle(state));

                // The path is the primary path only while updateRoot runs. It is cleared right
                // afterwards, so later commands do not see this fill path.
                state.setPrimaryFont(path);
                composer.updateRoot();
                state.setPrimaryFont(null);
            }
        };
    }

    /**
     * Creates a command executor that passes the value 0 to the input handler.
     *
     * @return command executor for value 0
     */
    public final Runnable pushZero() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().applyLineWidth(0);
            }
        };
    }

    /**
     * Creates a command executor for dropping the top stack operand.
     * Pops and discards the value at the top of the operand stack.
     *
     * @return command executor for the drop operation
     */
    public final Runnable dropTop() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().popAny();
            }
        };
    }

    /**
     * Creates a command executor that appends the current style.
     *
     * @return command executor for style appending
     */
    public final Runnable commitState() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().appendStyle();
            }
        };
    }

    /**
     * Creates a command executor for setting the line width.
     * Pops a number from the stack and sets it as the stroke line width.
     *
     * @return command executor for line width setting
     */
    public final Runnable applyLineWidth() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().getContentBuilder().getStrokeStyle().setLineWidth(getStack().popFloat());
            }
        };
    }

    /**
     * Creates a command executor for pushing the line width.
     * Retrieves the current stroke line width from the graphics state
     * and pushes it onto the operand stack.
     *
     * @return command executor for line width retrieval
     */
    public final Runnable readLineWidth() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().push(getInputs().getContentBuilder().getStrokeStyle().getLineWidth());
            }
        };
    }

    /**
     * Creates a command executor that starts new page content.
     *
     * @return command executor for page content initialization
     */
    public final Runnable beginPath() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().initPageContent();
            }
        };
    }

    /**
     * Creates a command executor that closes the current figure.
     *
     * @return command executor for figure closing
     */
    public final Runnable strokePath() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().enableClipping();
            }
        };
    }

    /**
     * Creates a command executor for unsupported operations.
     * Throws a NotImplementedException when executed.
     *
     * @return command executor that throws NotImplementedException
     */
    public final Runnable unsupported() {
        return new Runnable() {
            @Override
            public void run() {
                throw new NotImplementedException();
            }
        };
    }

    /**
     * Creates a command executor for rendering images described by a dictionary.
     * Reads the image from the operand stack using the component count of the
     * current color space, decodes it and renders the result.
     *
     * @return command executor for image rendering
     */
    public final Runnable renderPath() {
        return new Runnable() {
            @Override
            public void run() {
                // The reader is given the number of components in the current colour space, so an
                // image read here follows whatever colour space is active at the time of the call.
                ImageSampleState imageState = ImageDictionaryReader.readImage(getStack(),
                        ColorSpaces.getComponentCount(getInputs().getContentBuilder().getColorSpaceName()));

                PixelDataInfo pixelData = converter.decode(imageState);
                renderResult(pixelData);
            }
        };
    }

    /**
     * Creates a command executor for rendering images given by separate operands.
     * Reads the image state from the operand stack, decodes it and renders the result.
     *
     * @return command executor for image rendering
     */
    public final Runnable renderObject() {
        return new Runnable() {
            @Override
            public void run() {
                ImageSampleState imageState = ImageStateReader.readImageState(getStack());
                PixelDataInfo pixelData = converter.decode(imageState);
                renderResult(pixelData);
            }
        };
    }

    /**
     * Creates a command executor that pops an operand and, if it is not a
     * dictionary, calls the stack with the value 4.
     *
     * @return command executor for dictionary check
     */
    public final Runnable ensureFillSet() {
        return new Runnable() {
            @Override
            public void run() {
                // A dictionary operand is consumed on its own. popArray(4) is called only when the
                // popped operand is not a dictionary.
                DictionaryObject dictionary = TypeHelper.cast(getStack().popAny(), DictionaryObject.class);
                boolean hasDictionary = dictionary != null;
                if (!hasDictionary) {
                    getStack().popArray(4);
                }
            }
        };
    }

    /**
     * Creates a command executor for showing a string.
     * Pops a string from the stack and appends it as text.
     *
     * @return command executor for string showing
     */
    public final Runnable pushString() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getStack().popString();
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for showing a string with two extra operands.
     * Pops a string, calls the stack with the value 2, and appends the string as text.
     *
     * @return command executor for string showing
     */
    public final Runnable pushStringTagTwo() {
        return new Runnable() {
            @Override
            public void run() {
                // The string sits above the extra operands, so it must be popped before popArray
                // is called. The same order holds for the three- and five-operand variants.
                String text = getStack().popString();
                getStack().popArray(2);
                getInputs().appendText(text);

            }
        };
    }

    /**
     * Creates a command executor for showing a string with three extra operands.
     * Pops a string, calls the stack with the value 3, and appends the string as text.
     *
     * @return command executor for string showing
     */
    public final Runnable pushStringTagThree() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getStack().popString();
                getStack().popArray(3);
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for showing a string with five extra operands.
     * Pops a string, calls the stack with the value 5, and appends the string as text.
     *
     * @return command executor for string showing
     */
    public final Runnable pushStringTagFive() {
        return new Runnable() {
            @Override
            public void run() {
                String text = getStack().popString();
                getStack().popArray(5);
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for pushing text from stack.
     * Discards the top operand, pops a string, and appends the string as text.
     *
     * @return command executor for text from stack pushing
     */
    public final Runnable pushTextFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                // The string lies directly beneath one other operand, which is discarded without
                // being inspected.
                getStack().popAny();
                String text = getStack().popString();
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for pushing text from stack (alternative).
     * Discards the top operand, pops a string, and appends the string as text.
     *
     * @return command executor for text from stack pushing (variant 1)
     */
    public final Runnable pushTextFromStackAlt() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().popAny();
                String text = getStack().popString();
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for pushing text from stack (alternative 2).
     * Discards the top operand, pops a string, and appends the string as text.
     *
     * @return command executor for text from stack pushing (variant 2)
     */
    public final Runnable pushTextFromStackAlt2() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().popAny();
                String text = getStack().popString();
                getInputs().appendText(text);
            }
        };
    }

    /**
     * Creates a command executor for running a procedure per character.
     * Pops a string and a procedure array, then for each character pushes the
     * character with two zeros and executes the procedure.
     *
     * @return command executor for character procedure execution
     */
    public final Runnable emitCharacters() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getStack();
                // The string must be on top, with the procedure array below it. An operand that is
                // not an array there fails at the cast. An empty string consumes both operands but
                // never runs the procedure.
                String text = stack.popString();
                ArrayObject array = (ArrayObject) stack.popAny();
                Interpreter interpreter = getMemory();
                for (int i = 0; i < text.length(); i++) {
                    char symbol = text.charAt(i);
                    // Repeat same procedure, all params set for each symbol.
                    stack.pushAll(Arrays.asList(new Serializable[]{symbol, 0, 0}));
                    // The procedure runs with the character and two zeros on top, the zeros being
                    // pushed last.
                    interpreter.executeOperands(array);
                }
            }
        };
    }

    /**
     * Creates a command executor that replaces the fallback path
     * with a copy of the primary path.
     *
     * @return command executor for clip state reset
     */
    public final Runnable resetClipState() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().getContentBuilder().setFallbackFont(getInputs().getContentBuilder().getPrimaryFont().copy());
            }
        };
    }

    /**
     * Creates a command executor that resets the composed content.
     *
     * @return command executor for content reset
     */
    public final Runnable finishStroke() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().resetContent();
            }
        };
    }

    /**
     * Creates a command executor that applies fill mode 1 to a copy of the primary path.
     *
     * @return command executor for fill mode 1
     */
    public final Runnable setModeOne() {
        return new Runnable() {
            @Override
            public void run() {
                setStateValue(1);
            }
        };
    }

    /**
     * Creates a command executor for updating the text parameters rectangle.
     * Reads a rectangle given by its corners from the stack and stores it.
     *
     * @return command executor for rectangle update
     */
    public final Runnable setClipRegion() {
        return new Runnable() {
            @Override
            public void run() {
                getInputs().getContentBuilder().setTextParams(readCornerRect());
            }
        };
    }

    /**
     * Creates a command executor for pushing the text parameters rectangle to the stack
     * as its corner coordinates.
     *
     * @return command executor for rectangle retrieval
     */
    public final Runnable setClipFromState() {
        return new Runnable() {
            @Override
            public void run() {
                writeRectangle(getInputs().getContentBuilder().getTextParams());
            }
        };
    }

    /**
     * Creates a command executor that applies fill mode 0 to a copy of the primary path.
     *
     * @return command executor for fill mode 0
     */
    public final Runnable setModeZero() {
        return new Runnable() {
            @Override
            public void run() {
                setStateValue(0);
            }
        };
    }

    /**
     * Creates a command executor for applying a clip rectangle.
     * Reads a rectangle from the stack, transforms it and adds it to the current
     * fallback path, or makes it the fallback path if that path is empty.
     *
     * @return command executor for clip path application
     */
    public final Runnable applyClipPath() {
        return new Runnable() {
            @Override
            public void run() {
                RectangleF2 rect = readRectangle();

                PathCollector collector = new PathCollector();

                GraphicsState state = getInputs().getContentBuilder();
                // The rectangle is mapped through the current matrix before it is stored, so the
                // clip is kept in transformed coordinates and later matrix changes do not move it.
                RectangleF2 transformed = state.getMatrix().transformRect(rect);

                // saveState is called before the fallback path is replaced, so whatever it records
                // comes before the new clip.
                getInputs().saveState();

                Path2 path = state.getFallbackFont();
                // An empty fallback path is replaced by the rectangle alone. Otherwise the
                // existing path is walked by the collector, the rectangle is added, and the
                // fallback path is rebuilt from the result.
                if (path.getChildCount() > 0) {
                    path.accept(collector);

                    collector.getPath().addRect(transformed);

                    state.setFallbackFont(FontTableReader.readFontTable(collector.getPath()));
                } else {
                    state.setFallbackFont(Path2.fromRect(transformed));
                }
                // New page content is started once the clip is set, so the current path does not
                // carry over into the next drawing command.
                getInputs().initPageContent();
            }
        };
    }

    /**
     * Reads a rectangle from the operand stack.
     * <p>
     * Checks the type of the next operand and handles the rectangle in different formats:
     * <ul>
     *     <li>ARRAY - array rect [x,y,width,height]</li>
     *     <li>Individual numbers - x y width height</li>
     * </ul>
     * Negative width/height in an array are handled by adjusting coordinates.
     *
     * @return rectangle with coordinates and size
     * @throws NotImplementedException if operand type is not supported
     */
    private RectangleF2 readRectangle() {
        OperandStack stack = getStack();
        Object op = stack.peekObject();
        RectangleF2 result;
        if (op instanceof ArrayObject) {
            // Pop the array and extract dimensions.
            ArrayObject array = (ArrayObject) stack.popAny();
            Float x = (Float) HexParser.typedCast(array.get(0), TypeHelper.typeOf(Float.class));
            Float y = (Float) HexParser.typedCast(array.get(1), TypeHelper.typeOf(Float.class));

            // Width and height can be negative values.
            Float width = (Float) HexParser.typedCast(array.get(2), TypeHelper.typeOf(Float.class));
            Float height = (Float) HexParser.typedCast(array.get(3), TypeHelper.typeOf(Float.class));
            // Normalising keeps the same area but moves the origin to the low corner: [10 20 -4
            // -6] becomes x 6, y 14, width 4, height 6.
            if (width < 0) {
                // Shift X to left side and make width a positive value.
                x = x + width;
                width = -width;
            }

            if (height < 0) {
                // Shift Y to bottom side and make height a positive value.
                y = y + height;
                height = -height;
            }

            result = new RectangleF2(
                    x,
                    y,
                    width,
                    height);
        } else if (op instanceof StringObject) {
            // A string operand is rejected in the same way as any other operand type that is not
            // listed.
            throw new NotImplementedException();
        } else if (op instanceof Number) {
            // In the number form height is on top, so the operands are read as x y width height in
            // push order. Negative sizes are not normalised in this branch.
            float height = stack.popFloat();
            float width = stack.popFloat();
            float y = stack.popFloat();
            float x = stack.popFloat();
            result = new RectangleF2(x, y, width, height);
        } else {
            throw new NotImplementedException();
        }

        return result;
    }

    /**
     * Only src is changed and dst is left as it was, which lets one current point be added to
     * several points in turn.
     */
    private static void addPointTo(PointF2 src, PointF2 dst) {
        src.setX(src.getX() + dst.getX());
        src.setY(src.getY() + dst.getY());
    }

    /**
     * Y lies on top of the stack and is popped first, so the operands are read back in push order:
     * pushing 3 then 7 yields the point (3, 7).
     */
    private PointF2 readPoint() {
        float f1 = getStack().popFloat();
        float f2 = getStack().popFloat();
        return new PointF2(f2, f1);
    }

    // Reads radius, center Y and center X and returns the bounding square.
    private RectangleF2 readCenteredRect() {
        float r1 = getStack().popFloat();
        float r2 = getStack().popFloat();
        float r3 = getStack().popFloat();
        // The bounding square spans the radius on each side of the centre: centre (10, 20) with
        // radius 5 gives x 5, y 15, width 10, height 10.
        return new RectangleF2(r3 - r1, r2 - r1, r1 * 2, r1 * 2);
    }

    private RectangleF2 readCornerRect() {
        // The operands are pushed as left, bottom, right, top, so top comes off first. Pushing 1 2
        // 4 6 gives a rectangle at (1, 2) with width 3 and height 4. Unlike the array form of
        // readRectangle, a negative size is kept as given.
        float t = getStack().popFloat();
        float r = getStack().popFloat();
        float b = getStack().popFloat();
        float l = getStack().popFloat();
        return new RectangleF2(l, b, r - l, t - b);
    }

    private void writeRectangle(RectangleF2 rect) {
        // The pushes mirror readCornerRect, so a rectangle at (1, 2) with size 3 by 4 goes back on
        // the stack as 1 2 4 6 and reads back unchanged.
        float x = rect.getX() + rect.getWidth();
        float y = rect.getY() + rect.getHeight();
        getStack().push(rect.getX());
        getStack().push(rect.getY());
        getStack().push(x);
        getStack().push(y);
    }

    private void renderResult(PixelDataInfo r) {
        // The decoded pixels are turned into a bitmap and then into a stream, which is the form
        // appendImage accepts.
        Bitmap2 bmp = BitmapUtils.createBitmap(r);
        getInputs().appendImage(BitmapUtils.toStream(bmp));
    }

    private void setStateValue(int v1) {
        GraphicsState gs = getInputs().getContentBuilder();
        // The fill mode is set on the object returned by copy(), and that object becomes the
        // fallback path.
        Path2 font = gs.getPrimaryFont().copy();
        font.setFillMode(v1);
        gs.setFallbackFont(font);
    }
}
