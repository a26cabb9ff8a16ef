/*
 * Defines integer constants for text rendering quality and registers the same names and values
 * with the Enum registry, so parse can turn a name into its int value. The static fields and the
 * registered constants must be kept in step.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the quality of text rendering.
 */
public final class TextRenderingHint extends Enum {

    public static final int SystemDefault = 0;
    public static final int SingleBitPerPixelGridFit = 1;
    public static final int SingleBitPerPixel = 2;
    public static final int AntiAliasGridFit = 3;
    public static final int AntiAlias = 4;
    public static final int ClearTypeGridFit = 5;

    static {
        Enum.register(new SimpleEnum(TextRenderingHint.class, Integer.class) {
            {
                addConstant("SystemDefault", 0L);
                addConstant("SingleBitPerPixelGridFit", 1L);
                addConstant("SingleBitPerPixel", 2L);
                addConstant("AntiAliasGridFit", 3L);
                addConstant("AntiAlias", 4L);
                addConstant("ClearTypeGridFit", 5L);
            }
        });
    }

    /**
     * Parses the specified value.
     *
     * @param value The value.
     * @return font's textrendering hint value.
     */
    public static int parse(String value) {
        try {
            // The lookup uses the constants registered above, for example the name AntiAlias with
            // value 4.
            return (int) Enum.parse(TextRenderingHint.class, value, false);
        } catch (ArgumentException e) {
            // An ArgumentException becomes an IllegalArgumentException that quotes the rejected
            // value, while any other failure keeps only its message.
            throw new IllegalArgumentException("Passed incorrect value \"" + value + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
