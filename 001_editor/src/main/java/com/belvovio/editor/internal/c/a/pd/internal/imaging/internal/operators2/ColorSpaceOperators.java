/*
 * Supplies the interpreter's graphics-state and color operators as Runnable factories. Each call
 * builds a fresh Runnable that reads the operand stack, the matrix stack's current GraphicsState
 * and the font-resource stack only when it runs. Most operators come in setter and getter pairs
 * whose pop order mirrors their push order, so a get followed by a set round-trips a value. Color
 * operators dispatch on the current color space name, which setColorFromStack records and
 * setFillColorFromSpace and setStrokeColorFromSpace read. restoreColorState snapshots the context
 * and pushes a marked FontResource; saveColorState pops the snapshot, unwinds FontResources down
 * to the mark and drops the mark.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ColorConversion;
import com.belvovio.editor.internal.c.a.pd.internal.tex.LineCapMapper;
import com.belvovio.editor.internal.c.a.pd.internal.tex.LineJoinMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.DashPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.ContextSnapshots;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ObjectTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ValuePair;

/// <summary>
/// Defines graphics state and color space operators.
/// </summary>
public class ColorSpaceOperators extends OperatorBase {
    /**
     * Read inside updateColorSpace's run as the flag for the new FontResource. restoreColorState
     * holds it true only around its own call, so direct runs of updateColorSpace push unmarked
     * resources while it is false.
     */
    private boolean updating;
    /**
     * The switch cases in setFillColorFromSpace and setStrokeColorFromSpace assume this argument
     * order (0 DeviceRGB, 1 DeviceCMYK, 2 DeviceGray, 3 Indexed), so reordering or inserting names
     * changes which handler each space gets.
     */
    public static final KeywordTable colorSpaceNames = new KeywordTable("DeviceRGB", "DeviceCMYK", "DeviceGray", "Indexed");

    /// <summary>
    /// Takes a snapshot of the context, pushes it onto the operand stack and starts a new font resource.
    /// </summary>
    public final Runnable restoreColorState() {
        return new Runnable() {
            @Override
            public void run() {

                // The snapshot is taken first and left on the operand stack, where the matching
                // saveColorState expects to pop it as an ObjectTables.
                ObjectTables tables = ContextSnapshots.createSnapshot(getContext());

                // The flag is raised only around the updateColorSpace run because that Runnable
                // reads the field when it builds its FontResource. This marks the pushed resource
                // as the boundary that saveColorState unwinds to.
                updating = true;
                getOperandStack().push(tables);
                updateColorSpace().run();
                updating = false;
            }
        };
    }

    /// <summary>
    /// Pops a snapshot from the operand stack and writes it back into the context.
    /// </summary>
    public final Runnable saveColorState() {
        return new Runnable() {
            @Override
            public void run() {
                // Expects the ObjectTables left by restoreColorState on top, so anything pushed in
                // between must be consumed first.
                ObjectTables tables = getOperandStack().pop(ObjectTables.class);

                ContextSnapshots.snapshotInto(getContext(), tables);

                // Example with font stack [mark, A, B] and B on top: B is applied and popped, then
                // A, then the loop stops at the mark, leaving A's state current. With only the
                // mark left, the mark's own state is applied.
                flushColorSpaceOperations().run();

                // The mark survives the flush because applyPendingColorSpace never pops an
                // updating resource, so it is dropped here.
                if (((FontResource) getFonts().peek()).isUpdating()) {
                    getFonts().pop();
                }
            }
        };
    }

    /// <summary>
    /// Pushes a copy of the current graphics state as a new font resource.
    /// </summary>
    public final Runnable updateColorSpace() {
        return new Runnable() {
            @Override
            public void run() {

                // The copy is taken before the clear, so it is made from the state as it stood
                // before its state stack was emptied.
                GraphicsState copy = getMatrixStack().getState().copy();

                getMatrixStack().getState().getStateStack().clear();

                // The new resource carries the copied state plus the current value of updating,
                // which decides whether later flushes consume it or stop at it.
                getFonts().push(new FontResource(copy, updating));
            }
        };
    }

    /// <summary>
    /// Applies the state of the top font resource, removing it unless it is updating.
    /// </summary>
    public final Runnable applyPendingColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                CssNodeStack fonts = getFonts();

                // An empty font stack makes this a no-op, leaving the current state unchanged.
                if (fonts.size() > 0) {
                    // The reference is kept before any pop so its state can still be applied after
                    // removal.
                    FontResource font = (FontResource) fonts.peek();

                    // Updating resources stay on the stack as markers; only unmarked ones are
                    // consumed.
                    if (!font.isUpdating()) {
                        fonts.pop();
                    }

                    getMatrixStack().setState(font.getState());
                }
            }
        };
    }

    /// <summary>
    /// Applies font resources until an updating one is on top or none are left.
    /// </summary>
    public final Runnable flushColorSpaceOperations() {
        return new Runnable() {
            @Override
            public void run() {
                CssNodeStack fonts = getFonts();

                // One Runnable is built and reused; it re-reads the font stack on each run.
                Runnable applyState = applyPendingColorSpace();

                // The body runs at least once, so an updating resource already on top is applied
                // (not popped) before the loop stops. Otherwise resources are applied and popped
                // until the top is updating or the stack is empty.
                while (true) {
                    applyState.run();

                    if (fonts.size() <= 0 || ((FontResource) fonts.peek()).isUpdating()) {
                        break;
                    }
                }
            }
        };
    }

    /// <summary>
    /// Saves the current graphics state.
    /// </summary>
    public final Runnable saveGraphicsState() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().applyPending();
            }
        };
    }

    /// <summary>
    /// Restores the graphics state.
    /// </summary>
    public final Runnable restoreGraphicsState() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().restorePreviousState();
            }
        };
    }

    /// <summary>
    /// Sets the line cap.
    /// </summary>
    public final Runnable setRenderingIntent() {
        return new Runnable() {
            @Override
            public void run() {
                // The popped integer goes through LineCapMapper.toPdfCap, and getRenderingIntent
                // maps back with fromPdfCap, so the two read and write the same stroke style
                // field.
                int cap = getOperandStack().popInt();

                getMatrixStack().getState().getStrokeStyle().setLineCap(LineCapMapper.toPdfCap(cap));
            }
        };
    }

    /// <summary>
    /// Gets the line cap.
    /// </summary>
    public final Runnable getRenderingIntent() {
        return new Runnable() {
            @Override
            public void run() {
                int cap = LineCapMapper.fromPdfCap(getMatrixStack().getState().getStrokeStyle().getLineCap());

                getOperandStack().push(cap);
            }
        };
    }

    /// <summary>
    /// Sets the line join.
    /// </summary>
    public final Runnable setLineCapStyle() {
        return new Runnable() {
            @Override
            public void run() {
                // Mapped through LineJoinMapper.toPdfJoin; getLineCapStyle reverses it with
                // fromPdfJoin.
                int join = getOperandStack().popInt();

                getMatrixStack().getState().getStrokeStyle().setLineJoin(LineJoinMapper.toPdfJoin(join));
            }
        };
    }

    /// <summary>
    /// Gets the line join.
    /// </summary>
    public final Runnable getLineCapStyle() {
        return new Runnable() {
            @Override
            public void run() {
                int join = LineJoinMapper.fromPdfJoin(getMatrixStack().getState().getStrokeStyle().getLineJoin());

                getOperandStack().push(join);
            }
        };
    }

    /// <summary>
    /// Sets the line width.
    /// </summary>
    public final Runnable setLineWidth() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().getStrokeStyle().setLineWidth(getOperandStack().popFloat());
            }
        };
    }

    /// <summary>
    /// Gets the line width.
    /// </summary>
    public final Runnable getLineWidth() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getStrokeStyle().getLineWidth());
            }
        };
    }

    /// <summary>
    /// Sets the stroke adjustment.
    /// </summary>
    public final Runnable setStrokeAdjustment() {
        return new Runnable() {
            @Override
            public void run() {
                // The cast unboxes the popped object, so a non-Boolean operand throws
                // ClassCastException and null throws NullPointerException. The value lands in the
                // text knockout flag.
                getMatrixStack().getState().setTextKnockout((boolean) getOperandStack().pop());
            }
        };
    }

    /// <summary>
    /// Gets the stroke adjustment.
    /// </summary>
    public final Runnable getStrokeAdjustment() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().isTextKnockout());
            }
        };
    }

    /// <summary>
    /// Sets the dash pattern using the values on the stack.
    /// </summary>
    public final Runnable setImageDecodeParams() {
        return new Runnable() {
            @Override
            public void run() {
                DashPattern dashPattern = getMatrixStack().getState().getStrokeStyle().getDashPattern();

                OperandStack stack = getOperandStack();

                // Phase is popped first, so callers push the dash array and then the phase;
                // getImageDecodeParams pushes in that same order.
                dashPattern.setDashPhase(stack.popFloat());
                // The PsArray's items are taken as Float and converted to a primitive float array
                // for the dash lengths.
                dashPattern.setDashes(ByteArrayUtil.toPrimitiveFloats(((PsArray) stack.pop()).toArray(Float.class)));
            }
        };
    }

    /// <summary>
    /// Gets the current dash pattern and pushes the values onto the stack.
    /// </summary>
    public final Runnable getImageDecodeParams() {
        return new Runnable() {
            @Override
            public void run() {

                DashPattern dashPattern = getMatrixStack().getState().getStrokeStyle().getDashPattern();

                // The dash array is converted to an Object array before being pushed, then the
                // phase goes on top.
                getOperandStack().push(ValueConverter.convertArray(Object.class, dashPattern.getDashes()));
                getOperandStack().push(dashPattern.getDashPhase());
            }
        };
    }

    /// <summary>
    /// Pops a color space name or array and sets the color space from it.
    /// </summary>
    public final Runnable setColorFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                // Peeking first leaves the operand in place until its type is known. A PsName sets
                // only the name, while any other operand is popped as a PsArray whose first item
                // is the name.
                if (getOperandStack().peek() instanceof PsName) {
                    setColorSpaceName((PsName) getOperandStack().pop());
                } else {
                    applyColorSpaceOperand(getOperandStack().pop(PsArray.class));
                }
            }
        };
    }

    /// <summary>
    /// Pushes an array holding the current color space name.
    /// </summary>
    public final Runnable pushIndexedColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                // Wraps the name as a PsString in a one-element array rather than rebuilding the
                // color space's array form.
                getOperandStack()
                        .push(new PsArray(new Object[]{new PsString(getMatrixStack().getState().getColorSpaceName())}));
            }
        };
    }

    /// <summary>
    /// Pops an array and applies it to CTM, SMask, Text and Fill.
    /// </summary>
    public final Runnable popIndexedColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                PsArray array = getOperandStack().pop(PsArray.class);

                // The same array instance is handed to all four setters.
                getMatrixStack().getState().setCtmFlag(array);
                getMatrixStack().getState().setSmaskFlag(array);
                getMatrixStack().getState().setTextFlag(array);
                getMatrixStack().getState().setFillFlag(array);
            }
        };
    }

    /// <summary>
    /// Pushes the CTM value.
    /// </summary>
    public final Runnable getColorSpaceState() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getCtmFlag());
            }
        };
    }

    /// <summary>
    /// Pops four arrays and sets CTM, SMask, Text and Fill.
    /// </summary>
    public final Runnable setColorSpaceValues() {
        return new Runnable() {
            @Override
            public void run() {

                GraphicsState state = getMatrixStack().getState();

                OperandStack stack = getOperandStack();

                // Popped in reverse of setColorComponents' push order (Fill, Text, SMask, CTM), so
                // the value on top goes to CTM and the deepest of the four goes to Fill.
                state.setCtmFlag(stack.pop(PsArray.class));
                state.setSmaskFlag(stack.pop(PsArray.class));
                state.setTextFlag(stack.pop(PsArray.class));
                state.setFillFlag(stack.pop(PsArray.class));
            }
        };
    }

    /// <summary>
    /// Pushes Fill, Text, SMask and CTM onto the stack.
    /// </summary>
    public final Runnable setColorComponents() {
        return new Runnable() {
            @Override
            public void run() {

                GraphicsState state = getMatrixStack().getState();

                OperandStack stack = getOperandStack();

                // Running this and then setColorSpaceValues leaves each of the four flags
                // unchanged, because that method pops in the reverse order.
                stack.push(state.getFillFlag());
                stack.push(state.getTextFlag());
                stack.push(state.getSmaskFlag());
                stack.push(state.getCtmFlag());
            }
        };
    }

    /// <summary>
    /// Pops an array and applies it to the clip.
    /// </summary>
    public final Runnable applyColorSpaceFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                // The popped PsArray becomes the clip flag, which getFillColorSpace pushes back.
                getMatrixStack().getState().setClipFlag(getOperandStack().pop(PsArray.class));
            }
        };
    }

    /**
     * Pushes the clip flag, pairing with applyColorSpaceFromStack.
     */
    public final Runnable getFillColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getClipFlag());
            }
        };
    }

    /**
     * Pops a PsArray into the stroke flag; getStrokeColorSpace reads it back.
     */
    public final Runnable setFillColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().setStrokeFlag(getOperandStack().pop(PsArray.class));
            }
        };
    }

    public final Runnable getStrokeColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getStrokeFlag());
            }
        };
    }

    /**
     * Pops a float into the stroke style's miter limit, which getDashPattern pushes back.
     */
    public final Runnable setStrokeColorSpace() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().getStrokeStyle().setMiterLimit(getOperandStack().popFloat());
            }
        };
    }

    public final Runnable getDashPattern() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getStrokeStyle().getMiterLimit());
            }
        };
    }

    /**
     * Uses the same unboxing cast as setStrokeAdjustment, here for the overprint flag that
     * getOverprint reads back.
     */
    public final Runnable setOverprint() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().setOverprint((boolean) getOperandStack().pop());
            }
        };
    }

    public final Runnable getOverprint() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().isOverprint());
            }
        };
    }

    /// <summary>
    /// Sets the fill color from current color space.
    /// </summary>
    public final Runnable setFillColorFromSpace() {
        return new Runnable() {
            @Override
            public void run() {

                // The operands consumed depend on the current space: three doubles for DeviceRGB,
                // four for DeviceCMYK, one double for DeviceGray and one int for Indexed.
                switch (colorSpaceNames.indexOf(getMatrixStack().getState().getColorSpaceName())) {
                    case 0:
                        setRgbFromStack().run();
                        break;
                    case 1:
                        setCmykFromStack().run();
                        break;
                    case 2:
                        setRgbFromCmyk().run();
                        break;
                    case 3:
                        // setGrayFromStack is a plain method, so it is called directly rather than
                        // through run().
                        setGrayFromStack();
                        break;
                    default:
                        // Any name outside the four entries ends here with NotSupportedException
                        // naming the space.
                        throw new NotSupportedException(StringUtils.format("Color space '{0}' is not supported",
                                new Object[]{getMatrixStack().getState().getColorSpaceName()}));
                }
            }
        };
    }

    /// <summary>
    /// Pushes the color components of the current color space onto stack.
    /// </summary>
    public final Runnable setStrokeColorFromSpace() {
        return new Runnable() {
            @Override
            public void run() {
                // Mirrors setFillColorFromSpace. It pushes three doubles for DeviceRGB, four for
                // DeviceCMYK, one luminance value for DeviceGray and the stored index int for
                // Indexed.
                switch (colorSpaceNames.indexOf(getMatrixStack().getState().getColorSpaceName())) {
                    case 0:
                        pushRgbComponents().run();
                        break;
                    case 1:
                        pushCmykComponents().run();
                        break;
                    case 2:
                        setCmykFromGray().run();
                        break;
                    case 3:
                        pushGrayValue();
                        break;
                    default:
                        throw new NotSupportedException(StringUtils.format("Color space '{0}' is not supported",
                                new Object[]{getMatrixStack().getState().getColorSpaceName()}));
                }
            }
        };
    }

    /**
     * Used for DeviceGray: pops one double and stores ColorConversion.grayColor of it as the
     * background color.
     */
    public final Runnable setRgbFromCmyk() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().getState().setBackgroundColor(ColorConversion.grayColor(getOperandStack().popDouble()));
            }
        };
    }

    /**
     * Pushes ColorConversion.luminance of the background color, the DeviceGray read-back.
     */
    public final Runnable setCmykFromGray() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack()
                        .push(ColorConversion.luminance(getMatrixStack().getState().getBackgroundColor()));
            }
        };
    }

    public final Runnable setRgbFromStack() {
        return new Runnable() {
            @Override
            public void run() {

                // Components are popped blue first, so callers push red, green, blue.
                // pushRgbComponents pushes in that order, so the two round-trip.
                double blue = getOperandStack().popDouble();
                double green = getOperandStack().popDouble();
                double red = getOperandStack().popDouble();

                getMatrixStack().getState().setBackgroundColor(ColorConversion.rgbColor(red, green, blue));
            }
        };
    }

    public final Runnable pushRgbComponents() {
        return new Runnable() {
            @Override
            public void run() {

                double red = 0;
                double green = 0;
                double blue = 0;

                // Single-element arrays serve as out parameters that toRgbComponents fills in.
                double[] reds = {0};
                double[] greens = {0};
                double[] blues = {0};
                ColorConversion.toRgbComponents(getMatrixStack().getState().getBackgroundColor(), reds, greens, blues);
                red = reds[0];
                green = greens[0];
                blue = blues[0];

                OperandStack stack = getOperandStack();

                stack.push(red);
                stack.push(green);
                stack.push(blue);
            }
        };
    }

    public final Runnable setCmykFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();

                // Black is popped first, so operands are expected as cyan, magenta, yellow, black
                // from bottom to top, matching pushCmykComponents.
                double black = stack.popDouble();
                double yellow = stack.popDouble();
                double magenta = stack.popDouble();
                double cyan = stack.popDouble();

                getMatrixStack().getState().setBackgroundColor(ColorConversion.cmykColor(cyan, magenta, yellow, black));
            }
        };
    }

    public final Runnable pushCmykComponents() {
        return new Runnable() {
            @Override
            public void run() {

                double cyan = 0;
                double magenta = 0;
                double yellow = 0;
                double black = 0;

                // Single-element arrays act as out parameters for toCmykComponents.
                double[] cyans = {0};
                double[] magentas = {0};
                double[] yellows = {0};
                double[] blacks = {0};
                ColorConversion.toCmykComponents(getMatrixStack().getState().getBackgroundColor(), cyans, magentas, yellows,
                        blacks);
                cyan = cyans[0];
                magenta = magentas[0];
                yellow = yellows[0];
                black = blacks[0];

                OperandStack stack = getOperandStack();

                stack.push(cyan);
                stack.push(magenta);
                stack.push(yellow);
                stack.push(black);
            }
        };
    }

    public final Runnable getDefaultColorSpaceNames() {
        // Returns the inherited noOp Runnable rather than building a new one.
        return noOp;
    }

    public final Runnable pushDefaultColorValues() {
        return new Runnable() {
            @Override
            public void run() {

                OperandStack operandStack = getOperandStack();

                // Boxed int zeros, not doubles, are pushed.
                operandStack.push(0);
                operandStack.push(0);
                operandStack.push(0);

            }
        };
    }

    /// <summary>
    /// Pops and discards the top operand.
    /// </summary>
    public final Runnable popColorValue() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    /// <summary>
    /// Pushes a new empty dictionary onto the operand stack.
    /// </summary>
    public final Runnable pushNewColorObject() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new PsDictionary());
            }
        };
    }

    /**
     * Reads items 1 to 3 of an Indexed array into the text-state ValuePair: item 1 as first, item
     * 2 converted to Integer as firstInt, item 3 as second. secondInt is reset to 0, the value
     * that setGrayFromStack and pushGrayValue use. Example: [/Indexed base 255 table] gives first
     * base, firstInt 255, second table and secondInt 0.
     */
    private void applyIndexedColorSpace(PsArray array) {

        ValuePair pair = getMatrixStack().getState().getTextState();

        pair.setFirst(array.getItem(1));
        pair.setFirstInt(ValueConverter.convertValue(Integer.class, array.getItem(2)));
        pair.setSecond(array.getItem(3));
        pair.setSecondInt(0);
    }

    /**
     * Indexed case of setFillColorFromSpace: pops an int into the text state's secondInt.
     */
    private void setGrayFromStack() {
        getMatrixStack().getState().getTextState().setSecondInt(getOperandStack().popInt());
    }

    /**
     * Indexed read-back for setStrokeColorFromSpace: pushes the stored secondInt.
     */
    private void pushGrayValue() {
        getOperandStack().push(getMatrixStack().getState().getTextState().getSecondInt());
    }

    private void setColorSpaceName(PsName colorSpaceName) {
        getMatrixStack().getState().setColorSpaceName(colorSpaceName.getName());
    }

    private void applyColorSpaceOperand(PsArray colorSpaceOperand) {

        // Item 0 must be a PsName. Its name is stored for every array, and only an Indexed name
        // also reads the remaining items.
        PsName colorSpaceName = (PsName) colorSpaceOperand.getItem(0);

        getMatrixStack().getState().setColorSpaceName(colorSpaceName.getName());

        // The literal sits on the left of equals, so a null name simply fails the test.
        if (("Indexed").equals(colorSpaceName.getName())) {
            applyIndexedColorSpace(colorSpaceOperand);
        }
    }
}
