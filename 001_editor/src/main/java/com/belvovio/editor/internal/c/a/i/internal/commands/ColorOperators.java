/*
 * Implements graphics-state operators for a stack-based interpreter. Each public method returns a
 * new Runnable that, when run, pops operands from getStack(), writes them into the GraphicsState
 * reached through getInputs(), or pushes the state's current values back in the order the matching
 * setter pops them. Save and restore use two stacks: a StateSnapshot of the context goes on the
 * operand stack, and GraphicsStateRef copies go on the getEvents() stack. On that stack, a
 * preserve flag taken from inRecordingPhase marks where a replay stops. Color space names are
 * mapped to COLOR_SPACE_NAMES indexes, which choose how color components are read or written.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.copying.ContextCopier;
import com.belvovio.editor.internal.c.a.i.internal.state.StateSnapshot;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.i.internal.ev.DashPattern;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsStateRef;
import com.belvovio.editor.internal.drawing.support.ColorConverter2;
import com.belvovio.editor.internal.drawing.support.LineCapMapper;
import com.belvovio.editor.internal.drawing.support.LineJoinMapper;
import com.belvovio.editor.internal.drawing.support.TypeConverter;
import com.belvovio.editor.internal.c.a.i.internal.colorspace.Slot;
import com.belvovio.editor.internal.c.a.i.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorOperators extends CalculatorBase {
    /**
     * Set to true only while restoreColorState runs its nested recordColorOperation, so only the
     * GraphicsStateRef pushed from that path carries the preserve flag. Refs pushed by calling
     * recordColorOperation directly get false.
     */
    private boolean inRecordingPhase;
    /**
     * Order matters: the switches in setColorSpaceFromName and setColorSpaceDefault use positions
     * 0 to 5 of this table (0 CIEBasedABC, 1 Separation, 2 DeviceRGB, 3 DeviceCMYK, 4 DeviceGray,
     * 5 Indexed), so inserting or reordering names changes which branch each space takes.
     */
    public static final KeywordTable COLOR_SPACE_NAMES = new KeywordTable("CIEBasedABC", "Separation", "DeviceRGB", "DeviceCMYK", "DeviceGray", "Indexed");

    /**
     * Captures the context into a StateSnapshot and leaves it on the operand stack for
     * saveColorState to pop later. It then records a copy of the current graphics state on the
     * events stack, marked as preserved.
     */
    public final Runnable restoreColorState() {
        return new Runnable() {
            public void run() {
                StateSnapshot snapshot = ContextCopier.capture(getContext());
                // The flag must be set before the nested call because recordColorOperation reads
                // it when building the GraphicsStateRef. It is cleared afterwards so later direct
                // recordings are not marked preserved.
                inRecordingPhase = true;
                getStack().push(snapshot);
                recordColorOperation().run();
                inRecordingPhase = false;
            }
        };
    }

    /**
     * Reverses restoreColorState. It expects that method's StateSnapshot on top of the operand
     * stack and hands it to ContextCopier together with the context. It then replays recorded
     * graphics states down to the preserved ref and discards that ref.
     */
    public final Runnable saveColorState() {
        return new Runnable() {
            public void run() {
                StateSnapshot localState = getStack().popAs(StateSnapshot.class);
                ContextCopier.captureStateItem(getContext(), localState);
                flushColorOperations().run();

                // The flush leaves either an empty events stack or a preserved ref on top. This
                // pop removes that preserved ref, which the matching restoreColorState pushed.
                GraphicsStateRef stateRef = (GraphicsStateRef) getEvents().peek();
                if (stateRef.isPreserveState()) {
                    getEvents().pop();
                }
            }
        };
    }

    /**
     * Pushes onto the events stack a GraphicsStateRef holding the result of GraphicsState.copy(),
     * flagged preserved when called from restoreColorState. It then resets the resources of the
     * live state.
     */
    public final Runnable recordColorOperation() {
        return new Runnable() {
            public void run() {
                GraphicsState graphicsState = getInputs().getGraphicsState().copy();
                // The reset runs after the copy is taken, so it is applied to the live state only
                // after the snapshot for the events stack has been made.
                getInputs().getGraphicsState()
                        .getResources()
                        .reset();
                getEvents()
                        .push(new GraphicsStateRef(graphicsState, inRecordingPhase));
            }
        };
    }

    /**
     * Pops one operand and pushes Boolean true when it is a PsObject, otherwise false; a null
     * operand also gives false, since instanceof is false for null.
     */
    public final Runnable pushBooleanIsInstance() {
        return new Runnable() {
            public void run() {
                boolean isObject = getStack().pop() instanceof PsObject;
                getStack().push(Boolean.valueOf(isObject));
            }
        };
    }

    /**
     * Restores the graphics state from the top GraphicsStateRef on the events stack. A
     * non-preserved ref is consumed, while a preserved one is applied but left on the stack as a
     * boundary. An empty events stack makes this a no-op.
     */
    public final Runnable applyPendingColorOperation() {
        return new Runnable() {
            public void run() {
                ElementStack recorded = getEvents();
                if (recorded.size() > 0) {
                    GraphicsStateRef stateRef = (GraphicsStateRef) recorded.peek();
                    if (!stateRef.isPreserveState()) {
                        recorded.pop();
                    }
                    getInputs().setGraphicsState(stateRef.getGraphicsState());
                }
            }
        };
    }

    /**
     * Replays recorded states until a preserved ref or the bottom of the stack is reached. Trace
     * with events [P, a, b], b on top and P preserved: the first run pops and applies b; a is not
     * preserved, so the loop pops and applies a; then P is on top and the loop stops. At that
     * point a's state is in effect and P is untouched. With only [P], P's state is applied once
     * and P stays.
     */
    public final Runnable flushColorOperations() {
        return new Runnable() {
            public void run() {
                ElementStack recorded = getEvents();
                Runnable replay = applyPendingColorOperation();
                // The do-while guarantees at least one replay, which is what applies a preserved
                // ref that is already on top.
                do {
                    replay.run();
                } while (recorded.size() > 0 && !((GraphicsStateRef) recorded.peek()).isPreserveState());
            }
        };
    }

    public final Runnable setColorStateFromStack() {
        return new Runnable() {
            public void run() {
                getInputs().beginState();
            }
        };
    }

    public final Runnable setColorStateNext() {
        return new Runnable() {
            public void run() {
                getInputs().endState();
            }
        };
    }

    /**
     * Pops an integer code and sets the stroke style's line cap through LineCapMapper.fromCode;
     * getRenderingIntentIndex pushes the same code back through toCode.
     */
    public final Runnable setRenderingIntentFromIndex() {
        return new Runnable() {
            public void run() {
                int index = getStack().popInt();
                getInputs().getGraphicsState().getStrokeStyle().setLineCap(LineCapMapper.fromCode(index));
            }
        };
    }

    public final Runnable getRenderingIntentIndex() {
        return new Runnable() {
            public void run() {
                int index = LineCapMapper.toCode(getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .getLineCap());
                getStack().push(Integer.valueOf(index));
            }
        };
    }

    /**
     * Same pattern for the line join through LineJoinMapper: this pops the integer code, and
     * getFlatnessIndex pushes the mapped code of the current join.
     */
    public final Runnable setFlatnessFromIndex() {
        return new Runnable() {
            public void run() {
                int index = getStack().popInt();
                getInputs().getGraphicsState().getStrokeStyle().setLineJoin(LineJoinMapper.fromCode(index));
            }
        };
    }

    public final Runnable getFlatnessIndex() {
        return new Runnable() {
            public void run() {
                int index = LineJoinMapper.toCode(getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .getLineJoin());
                getStack().push(Integer.valueOf(index));
            }
        };
    }

    /**
     * Pops the top number as a float into the stroke line width; pushLineWidth pushes it back as a
     * Float.
     */
    public final Runnable setLineWidthFromStack() {
        return new Runnable() {
            public void run() {
                float lineWidth = getStack().popFloat();
                getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .setLineWidth(lineWidth);
            }
        };
    }

    public final Runnable pushLineWidth() {
        return new Runnable() {
            public void run() {
                getStack().push(Float.valueOf(getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .getLineWidth()));
            }
        };
    }

    /**
     * The popped operand is cast to Boolean, so a non-boolean operand throws ClassCastException
     * after it has already been removed. The value becomes the fill overprint flag.
     */
    public final Runnable setOverprintFromStack() {
        return new Runnable() {
            public void run() {
                boolean value = ((Boolean) getStack().pop()).booleanValue();
                getInputs().getGraphicsState().setOverprintFill(value);
            }
        };
    }

    public final Runnable pushOverprintState() {
        return new Runnable() {
            public void run() {
                getStack().push(Boolean.valueOf(getInputs().getGraphicsState()
                        .isOverprintFill()));
            }
        };
    }

    /**
     * Expects the dash phase on top and the dash array beneath it. The DashPattern obtained from
     * the stroke style is mutated in place.
     */
    public final Runnable setColorSpaceOperands() {
        return new Runnable() {
            public void run() {
                DashPattern dp = getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .getDashPattern();
                OperandStack valueStack = getStack();

                dp.setDashPhase(valueStack.popFloat());

                // The cast requires an ArrayObject; any other operand throws ClassCastException
                // after the phase has already been set.
                ArrayObject arr = (ArrayObject) valueStack.pop();
                float[] newDashArray = ArrayReverser.unbox(arr.toArray(Float.class));
                dp.setDashArray(newDashArray);
            }
        };
    }

    /**
     * Pushes the dash array and then the phase, which is the reverse of the order
     * setColorSpaceOperands pops them, so the output can be fed straight back.
     */
    public final Runnable pushColorSpaceOperands() {
        return new Runnable() {
            public void run() {
                DashPattern dp = getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .getDashPattern();
                getStack().push(TypeConverter.convertWholeArray(Object.class, dp.getDashArray()));
                getStack().push(Float.valueOf(dp.getDashPhase()));
            }
        };
    }

    /**
     * Accepts either a bare color space name or an array whose first element is the name. Only for
     * Indexed does it read further array elements into the state's extra Slot.
     */
    public final Runnable setColorSpaceByName() {
        return new Runnable() {
            public void run() {
                OperandStack valueStack = getStack();
                GraphicsState g2 = getInputs().getGraphicsState();

                // Peeks before popping so that an unsupported operand is still on the stack when
                // the ArgumentException is thrown.
                Object value = valueStack.peek();
                if (value instanceof NameObject) {
                    String csName = valueStack.popAs(NameObject.class)
                            .getName();
                    g2.setColorSpaceName(csName);
                } else if (value instanceof ArrayObject) {
                    ArrayObject csArray = valueStack.popAs(ArrayObject.class);
                    NameObject nameObj = TypeHelper.tryCast(csArray.get(0), NameObject.class);
                    String csName = nameObj.getName();
                    g2.setColorSpaceName(csName);
                    // Indexed arrays are read as [name, key, depth, value]: element 1 becomes the
                    // Slot key, element 2 the depth and element 3 the value. Flags restart at 0 so
                    // that setIndexedColorSpace can set them later.
                    if ("Indexed".equals(csName)) {
                        Slot extra = g2.getExtraDict();
                        extra.setKey(csArray.get(1));
                        double numValue = HexParser.toDouble(csArray.get(2));
                        // The int cast truncates toward zero, so a parsed 255.0 gives depth 255
                        // and 2.9 would give 2.
                        extra.setDepth((int) numValue);
                        extra.setValue(csArray.get(3));
                        extra.setFlags(0);
                    }

                } else {
                    // Reached when the operand is neither a name nor an array; the error names the
                    // setcolorspace operator.
                    throw new ArgumentException("undefined operand", "setcolorspace");
                }

            }
        };
    }

    /**
     * Pushes a one-element array whose only entry is a StringObject holding the current color
     * space name, not the full array given to setColorSpaceByName.
     */
    public final Runnable pushPatternOperand() {
        return new Runnable() {
            public void run() {
                getStack()
                        .push(new ArrayObject(new Object[]{new StringObject(getInputs().getGraphicsState()
                                .getColorSpaceName())}));
            }
        };
    }

    /**
     * Pops one array and stores that same instance as the XObject, shading, stroke pattern and
     * fill pattern; pushDashPattern reads back only the XObject field.
     */
    public final Runnable setDashPatternFromStack() {
        return new Runnable() {
            public void run() {
                ArrayObject dash = getStack().popAs(ArrayObject.class);
                GraphicsState g2 = getInputs().getGraphicsState();
                g2.setXObject(dash);
                g2.setShading(dash);
                g2.setStrokePattern(dash);
                g2.setFillPattern(dash);
            }
        };
    }

    public final Runnable pushDashPattern() {
        return new Runnable() {
            public void run() {
                getStack().push(getInputs().getGraphicsState()
                        .getXObject());
            }
        };
    }

    /**
     * Pops four arrays, top first: the top goes to XObject, then shading, then stroke pattern, and
     * the deepest to fill pattern.
     */
    public final Runnable setCurrentColorsFromStack() {
        return new Runnable() {
            public void run() {
                GraphicsState g2 = getInputs().getGraphicsState();
                OperandStack valueStack = getStack();
                g2.setXObject(valueStack.popAs(ArrayObject.class));
                g2.setShading(valueStack.popAs(ArrayObject.class));
                g2.setStrokePattern(valueStack.popAs(ArrayObject.class));
                g2.setFillPattern(valueStack.popAs(ArrayObject.class));
            }
        };
    }

    /**
     * Pushes in the reverse of that pop order (fill pattern deepest, XObject on top), so
     * setCurrentColorsFromStack restores each field from its own value.
     */
    public final Runnable pushCurrentColors() {
        return new Runnable() {
            public void run() {
                GraphicsState g2 = getInputs().getGraphicsState();
                OperandStack valueStack = getStack();
                valueStack.push(g2.getFillPattern());
                valueStack.push(g2.getStrokePattern());
                valueStack.push(g2.getShading());
                valueStack.push(g2.getXObject());
            }
        };
    }

    /**
     * Pops an array and stores it through setColorSpace; pushStrokeColor returns the value from
     * getColorSpace.
     */
    public final Runnable setStrokeColorFromStack() {
        return new Runnable() {
            public void run() {
                ArrayObject arr = getStack().popAs(ArrayObject.class);
                getInputs().getGraphicsState().setColorSpace(arr);
            }
        };
    }

    public final Runnable pushStrokeColor() {
        return new Runnable() {
            public void run() {
                getStack().push(getInputs().getGraphicsState()
                        .getColorSpace());
            }
        };
    }

    /**
     * Pops an array and stores it through setStrokeColorSpace; pushFillColor returns it through
     * getStrokeColorSpace.
     */
    public final Runnable setFillColorFromStack() {
        return new Runnable() {
            public void run() {
                ArrayObject arr = getStack().popAs(ArrayObject.class);
                getInputs().getGraphicsState().setStrokeColorSpace(arr);
            }
        };
    }

    public final Runnable pushFillColor() {
        return new Runnable() {
            public void run() {
                getStack().push(getInputs().getGraphicsState()
                        .getStrokeColorSpace());
            }
        };
    }

    /**
     * Pops a double into the stroke style's miter limit; pushAlphaAsDouble pushes the current
     * miter limit back as a Double.
     */
    public final Runnable setAlphaFromStack() {
        return new Runnable() {
            public void run() {
                double value = getStack().popDouble();
                getInputs().getGraphicsState()
                        .getStrokeStyle()
                        .setMiterLimit(value);
            }
        };
    }

    public final Runnable pushAlphaAsDouble() {
        return new Runnable(){
            public void run() {
                getStack().push(Double.valueOf(
                        getInputs().getGraphicsState()
                                .getStrokeStyle()
                                .getMiterLimit()));
            }
        };
    }

    /**
     * Same Boolean handling as setOverprintFromStack, but for the stroke overprint flag; a
     * non-Boolean operand throws ClassCastException.
     */
    public final Runnable setStrokeAdjustFromStack() {
        return new Runnable(){
            public void run() {
                boolean value = ((Boolean) getStack().pop()).booleanValue();
                getInputs().getGraphicsState().setOverprintStroke(value);
            }
        };
    }

    public final Runnable pushStrokeAdjust() {
        return new Runnable() {
            public void run() {
                getStack().push(Boolean.valueOf(
                        getInputs().getGraphicsState()
                                .isOverprintStroke()));
            }
        };
    }

    /**
     * Pops color components in the form the current color space name calls for. Any name outside
     * COLOR_SPACE_NAMES throws NotSupportedException with that name in the message.
     */
    public final Runnable setColorSpaceFromName() {
        return new Runnable() {
            public void run() {
                String csName = getInputs().getGraphicsState()
                        .getColorSpaceName();
                int index = COLOR_SPACE_NAMES.indexOf(csName);
                switch (index) {
                    // CIEBasedABC and Separation have no break: the state is renamed DeviceRGB and
                    // control falls into case 2, so three RGB operands are popped for them too.
                    case 0:
                    case 1:
                        getInputs().getGraphicsState()
                                .setColorSpaceName("DeviceRGB");
                    case 2:
                        setRgbFromThree().run();
                        break;

                    case 3:
                        setCmykFromFour().run();
                        break;

                    case 4:
                        setColorFromComponents().run();
                        break;
                    case 5:
                        // Indexed pops one integer into the Slot flags instead of setting a fill
                        // color.
                        setIndexedColorSpace();
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.format("Color space '{0}' is not supported",
                                new Object[]{getInputs().getGraphicsState().getColorSpaceName()}));
                }

            }
        };
    }

    /**
     * Pops three numbers and sets the color space name to DeviceRGB before building the fill color
     * with ColorConverter2.fromHsv.
     */
    public final Runnable setRgbColorFromStack() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                float r = stack.popFloat();
                float g = stack.popFloat();
                float b = stack.popFloat();

                GraphicsState g2 = getInputs().getGraphicsState();
                g2.setColorSpaceName("DeviceRGB");
                // Arguments are passed in push order: pushing 0.1 0.2 0.3 pops r=0.3, g=0.2 and
                // b=0.1, so fromHsv receives (0.1, 0.2, 0.3).
                g2.setFillColor(ColorConverter2.fromHsv(b, g, r));
            }
        };
    }

    /**
     * The counterpart of setColorSpaceFromName: pushes the fill color as the components of the
     * current space. Separation (index 1) has no case here and ends in NotSupportedException,
     * unlike in the setter.
     */
    public final Runnable setColorSpaceDefault() {
        return new Runnable(){
            public void run() {
                String csName = getInputs().getGraphicsState()
                        .getColorSpaceName();
                int cs = ColorOperators.COLOR_SPACE_NAMES.indexOf(csName);
                switch (cs) {
                    case 0:
                    case 2:
                        setAbcFromThree().run();
                        break;

                    case 3:
                        setCmykFromFourValues().run();
                        break;

                    case 4:
                        pushGrayLevel().run();
                        break;
                    case 5:
                        pushColorSpaceIndex();
                        break;
                    default:
                        throw new NotSupportedException(
                                StringHelper.format("Color space '{0}' is not supported",
                                        new Object[]{getInputs().getGraphicsState().getColorSpaceName()}));
                }

            }
        };
    }

    /**
     * Converts the fill color to ARGB and then to the float array from ColorConverter2.toHsv.
     * Every element is pushed in array order, so the last element ends on top.
     */
    public final Runnable pushColorComponents() {
        return new Runnable() {
            public void run() {
                GraphicsState g2 = getInputs().getGraphicsState();
                float[] hsb = ColorConverter2.toHsv(g2.getFillColor().toArgb());

                OperandStack valueStack = getStack();
                for (float c : hsb) {
                    valueStack.push(Float.valueOf(c));
                }

            }
        };
    }

    /**
     * Pops one number as a gray level and sets the fill color through
     * ColorConverter2.fromGrayscale; this is the DeviceGray branch of setColorSpaceFromName.
     */
    public final Runnable setColorFromComponents() {
        return new Runnable() {
            public void run() {
                double gray = getStack().popDouble();
                getInputs().getGraphicsState()
                        .setFillColor(ColorConverter2.fromGrayscale(gray));
            }
        };
    }

    /**
     * Pushes the fill color, converted to a single gray value, as a Double.
     */
    public final Runnable pushGrayLevel() {
        return new Runnable() {
            public void run() {
                double level = ColorConverter2.toGray(getInputs().getGraphicsState()
                        .getFillColor());
                getStack().push(Double.valueOf(level));
            }
        };
    }

    /**
     * The RGB branch of setColorSpaceFromName: pops three doubles and passes them to
     * fromNormalizedRgb in push order, as setRgbColorFromStack does.
     */
    public final Runnable setRgbFromThree() {
        return new Runnable() {
            public void run() {
                // Any RuntimeException from popping or converting is caught and dropped. The fill
                // color is left unchanged, and any operands popped before the failure stay
                // removed.
                try {
                    OperandStack stack = getStack();
                    double r = stack.popDouble();
                    double g = stack.popDouble();
                    double b = stack.popDouble();

                    getInputs().getGraphicsState()
                            .setFillColor(ColorConverter2.fromNormalizedRgb(b, g, r));
                } catch (RuntimeException e) {
                }

            }
        };
    }

    /**
     * ColorConverter2.toRgb fills the one-element arrays with the fill color's red, green and
     * blue. These are pushed red first, so blue ends on top, and feeding the result to
     * setRgbFromThree passes them to fromNormalizedRgb in the same order.
     */
    public final Runnable setAbcFromThree() {
        return new Runnable(){
            public void run() {

                double[] red = {0.0};
                double[] green = {0.0};
                double[] blue = {0.0};

                GraphicsState g2 = getInputs().getGraphicsState();
                ColorConverter2.toRgb(g2.getFillColor(), red, green, blue);

                double redValue = red[0];
                double greenValue = green[0];
                double blueValue = blue[0];

                OperandStack stack = getStack();
                stack.push(Double.valueOf(redValue));
                stack.push(Double.valueOf(greenValue));
                stack.push(Double.valueOf(blueValue));
            }
        };
    }

    /**
     * The CMYK branch: pops four doubles and passes them to fromCmyk in push order, so pushing 0.1
     * 0.2 0.3 0.4 gives fromCmyk(0.1, 0.2, 0.3, 0.4).
     */
    public final Runnable setCmykFromFour() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                double c = stack.popDouble();
                double m = stack.popDouble();
                double y = stack.popDouble();
                double k = stack.popDouble();

                getInputs().getGraphicsState()
                        .setFillColor(ColorConverter2.fromCmyk(k, y, m, c));
            }
        };
    }

    /**
     * Pushes cyan, magenta, yellow and then black from ColorConverter2.toCmyk, so black is on top
     * and setCmykFromFour would pass them back in the same order.
     */
    public final Runnable setCmykFromFourValues() {
        return new Runnable() {
            public void run() {
                double[] c = {0.0};
                double[] m = {0.0};
                double[] y = {0.0};
                double[] k = {0.0};

                GraphicsState g2 = getInputs().getGraphicsState();
                ColorConverter2.toCmyk(g2.getFillColor(), c, m, y, k);

                double cValue = c[0];
                double mValue = m[0];
                double yValue = y[0];
                double kValue = k[0];

                OperandStack stack = getStack();
                stack.push(Double.valueOf(cValue));
                stack.push(Double.valueOf(mValue));
                stack.push(Double.valueOf(yValue));
                stack.push(Double.valueOf(kValue));
            }
        };
    }

    public final Runnable popThreeValues() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                stack.pop();
                stack.pop();
                stack.pop();
            }
        };
    }

    /**
     * Pushes Integer zeros, not Float or Double values.
     */
    public final Runnable pushThreeZeros() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                stack.push(Integer.valueOf(0));
                stack.push(Integer.valueOf(0));
                stack.push(Integer.valueOf(0));
            }
        };
    }

    public final Runnable popValue() {
        return new Runnable() {
            public void run() {
                getStack().pop();
            }
        };
    }

    public final Runnable pushNewColorOperand() {
        return new Runnable(){
            public void run() {
                getStack()
                        .push(new DictionaryObject());
            }
        };
    }


    /**
     * The Indexed branch of setColorSpaceFromName: pops an integer and stores it as the flags of
     * the state's extra Slot, the field that setColorSpaceByName reset to 0.
     */
    private void setIndexedColorSpace() {
        int flags = getStack().popInt();
        Slot extra = getInputs().getGraphicsState()
                .getExtraDict();
        extra.setFlags(flags);
    }

    /**
     * The Indexed branch of setColorSpaceDefault: pushes the Slot flags back as an Integer.
     */
    private void pushColorSpaceIndex() {
        int flags = getInputs().getGraphicsState()
                .getExtraDict()
                .getFlags();
        getStack().push(Integer.valueOf(flags));
    }
}
