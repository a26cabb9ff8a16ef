/*
 * Provides font operators over Type1Font values. Fonts are looked up by name in the user
 * dictionary's FontDirectory and then in the global GlobalFontDirectory, and registration writes
 * into the user one. Fonts are scaled or given a matrix as copies, and can be installed as the
 * current graphics-state font. The shared findFontEntry applies a size or matrix operand only to
 * fonts it actually finds.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.c.a.i.internal.ev.Type1Font;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.DictionaryStack;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class FontOperators extends CalculatorBase {
    /**
     * A single Runnable instance, unlike the other operators, which build a new one on each call;
     * it pushes the current font object.
     */
    public final Runnable pushCurrentFontOperand = new Runnable() {
        public void run() {
            getStack().push(getInputs().getGraphicsState().getFont());
        }
    };

    /**
     * Pops a string, measures it with the current font's metrics, and pushes the width and then
     * the height, so the height ends on top.
     */
    public final Runnable getFontMetricsOperator() {
        return new Runnable() {
            public void run() {
                String str = getStack().popString();
                Type1Font font = Type1Font.from(getInputs().getGraphicsState().getFont());
                SizeF2 metrics = font.getMetrics().measure(str);
                getStack().push(Float.valueOf(metrics.getWidth()));
                getStack().push(Float.valueOf(metrics.getHeight()));
            }
        };
    }

    /**
     * Expects a key string below a font dictionary. It registers the dictionary under that key and
     * pushes the dictionary back, so only the dictionary remains of the two operands.
     */
    public final Runnable setFontOperator() {
        return new Runnable() {
            public void run() {
                Object fontDict = getStack().pop();
                registerFontDirectory(getStack().popString(), fontDict, getRegisters());
                getStack().push(fontDict);
            }
        };
    }

    /**
     * The font operand must be a DictionaryObject, or the cast throws ClassCastException. The user
     * dictionary's FontDirectory is created on first use, so the first registration needs no prior
     * setup.
     */
    private static void registerFontDirectory(String pairKey, Object fontDict,
                                             DictionaryStack context) {
        validateFontEntry(Type1Font.from((DictionaryObject) fontDict));
        DictionaryObject dirObject = (DictionaryObject) context.getUserDict()
                .get("FontDirectory");
        if (dirObject == null) {
            dirObject = new DictionaryObject();
            context.getUserDict().put("FontDirectory", dirObject);
        }
        dirObject.put(pairKey, fontDict);
    }

    private static void validateFontEntry(Type1Font fontEntry) {
    }

    /**
     * Pops a name and pushes the font found by findFontEntry, with no transform applied. An
     * unknown name yields a new Type1Font of that name instead of an error, and the current font
     * is not changed.
     */
    public final Runnable selectFontOperator() {
        return new Runnable(){
            public void run() {
                String str = getStack().popString();
                Type1Font font = findFontEntry(getRegisters(), str, null);
                if (font == null) {
                    font = new Type1Font(str);
                }
                getStack().push(font);
            }
        };
    }

    /**
     * Pops the scale factor from the top and then the font, and pushes a copy whose scale is
     * multiplied by that factor. For example, factor 2 on a font of scale 6 pushes one with scale
     * 12.
     */
    public final Runnable scaleFontOperator() {
        return new Runnable(){
            public void run() {
                OperandStack stack = getStack();
                float scale = stack.popFloat();
                Object fontDict = stack.pop();
                Type1Font font = Type1Font.from((DictionaryObject) fontDict).copy();
                font.setScale(font.getScale() * scale);
                stack.push(font);
            }
        };
    }

    public final Runnable copyFontOperator() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                ArrayObject matrix = (ArrayObject) stack.pop();
                DictionaryObject fontDict = (DictionaryObject) stack.pop();

                Type1Font font = Type1Font.from(fontDict);
                // When Type1Font.from hands back the operand itself, the font is copied first so
                // that setting the matrix does not change the operand object.
                if (fontDict == font) {
                    font = font.copy();
                }
                font.setFontMatrixFromArray(matrix);
                stack.push(font);
            }
        };
    }

    /**
     * Pops a font dictionary and makes it the current font; nothing is pushed.
     */
    public final Runnable pushFontEntry() {
        return new Runnable(){
            public void run() {
                DictionaryObject fontDict = (DictionaryObject) getStack().pop();
                getInputs().getGraphicsState()
                        .setFont(Type1Font.from(fontDict));
            }
        };
    }

    /**
     * Pops a size-or-matrix operand from the top and then a font name. A found font already has
     * the operand applied by findFontEntry. A new font of that name instead takes the array as its
     * whole matrix, or the number as its scale. An operand that is neither an ArrayObject nor a
     * Number throws ClassCastException.
     */
    public final Runnable setFontWithSize() {
        return new Runnable() {
            public void run() {
                OperandStack stack = getStack();
                Object matrix = stack.pop();
                String fontName = stack.popString();
                Type1Font fontEntry = findFontEntry(getRegisters(), fontName, matrix);
                if (fontEntry == null) {
                    fontEntry = new Type1Font(fontName);
                    if (matrix instanceof ArrayObject) {
                        fontEntry.setFontMatrix(MatrixUtil2.toMatrix((ArrayObject) matrix));
                    } else {
                        fontEntry.setScale(((Number) matrix).floatValue());
                    }
                }

                getInputs().getGraphicsState()
                        .setFont(fontEntry);
            }
        };
    }

    /**
     * User fonts take precedence over global ones. A found font with a non-null operand is copied,
     * and its matrix is multiplied by the operand array or scaled uniformly by a number; for
     * example, 12 gives scale(12, 12). A null operand returns the converted font unchanged, and an
     * unknown name returns null.
     */
    private static Type1Font findFontEntry(DictionaryStack context, String fontName,
                                          Object operand) {
        DictionaryObject fontObj = null;
        DictionaryObject userFonts = (DictionaryObject) context.getUserDict()
                .get("FontDirectory");
        if (userFonts != null) {
            fontObj = (DictionaryObject) userFonts.get(fontName);
        }
        if (fontObj == null) {
            DictionaryObject systemFonts = (DictionaryObject) context.getGlobalDict()
                    .get("GlobalFontDirectory");
            if (systemFonts != null) {
                fontObj = (DictionaryObject) systemFonts.get(fontName);
            }
        }
        Type1Font matFont = fontObj != null ? Type1Font.from(fontObj) : null;
        if (matFont != null && operand != null) {
            matFont = matFont.copy();
            Matrix2 scaledMatrix = matFont.getFontMatrix();
            if (operand instanceof ArrayObject) {
                scaledMatrix.multiply(MatrixUtil2.toMatrix((ArrayObject) operand));
            } else {
                float scale = ((Number) operand).floatValue();
                scaledMatrix.scale(scale, scale);
            }
            matFont.setFontMatrix(scaledMatrix);
        }
        return matFont;
    }
}
