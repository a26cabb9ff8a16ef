/*
 * Lists text warp presets as int constants 0 to 40 and registers each with EnumBase under its
 * display name, which is the constant name with its first letter upper-cased. The class holds no
 * instances or state, so code can store a preset as an int and still turn it into or out of a
 * name. The registration table is filled in the static initializer, which runs on class
 * initialization and not on a read of one of the inlined int constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextWarpPreset extends EnumBase {
    /**
     * textNoShape is 0, so an int field left at its default reads as this preset.
     */
    public static final int textNoShape = 0;
    public static final int textPlain = 1;
    public static final int textStop = 2;
    public static final int textTriangle = 3;
    public static final int textTriangleInverted = 4;
    public static final int textChevron = 5;
    public static final int textChevronInverted = 6;
    public static final int textRingInside = 7;
    public static final int textRingOutside = 8;
    public static final int textArchUp = 9;
    public static final int textArchDown = 10;
    public static final int textCircle = 11;
    public static final int textButton = 12;
    public static final int textArchUpPour = 13;
    public static final int textArchDownPour = 14;
    public static final int textCirclePour = 15;
    public static final int textButtonPour = 16;
    public static final int textCurveUp = 17;
    public static final int textCurveDown = 18;
    public static final int textCanUp = 19;
    public static final int textCanDown = 20;
    public static final int textWave1 = 21;
    public static final int textWave2 = 22;
    /**
     * Numbering runs on without gaps even where the name suffixes skip, as with textDoubleWave1 at
     * 23 followed by textWave4 at 24.
     */
    public static final int textDoubleWave1 = 23;
    public static final int textWave4 = 24;
    public static final int textInflate = 25;
    public static final int textDeflate = 26;
    public static final int textInflateBottom = 27;
    public static final int textDeflateBottom = 28;
    public static final int textInflateTop = 29;
    public static final int textDeflateTop = 30;
    public static final int textDeflateInflate = 31;
    public static final int textDeflateInflateDeflate = 32;
    public static final int textFadeRight = 33;
    public static final int textFadeLeft = 34;
    public static final int textFadeUp = 35;
    public static final int textFadeDown = 36;
    public static final int textSlantUp = 37;
    public static final int textSlantDown = 38;
    public static final int textCascadeUp = 39;
    /**
     * Highest value; adding a preset means a constant 41 here plus an add call with the same value
     * below.
     */
    public static final int textCascadeDown = 40;
    
    /**
     * Private constructor, so the type is only a set of constants.
     */
    private TextWarpPreset() {
    }
    
    static {
        // The anonymous subclass adds its pairs in an instance initializer; values are long
        // literals although Integer.class is named as the underlying type.
        EnumBase.register(
            new EnumBase.EnumRegistration(TextWarpPreset.class, Integer.class) {
                {
                    // Every pair must match its constant, for example "TextCircle" with 11L for
                    // textCircle = 11; a mismatch would map names and ints differently.
                    this.add("TextNoShape", 0L);
                    this.add("TextPlain", 1L);
                    this.add("TextStop", 2L);
                    this.add("TextTriangle", 3L);
                    this.add("TextTriangleInverted", 4L);
                    this.add("TextChevron", 5L);
                    this.add("TextChevronInverted", 6L);
                    this.add("TextRingInside", 7L);
                    this.add("TextRingOutside", 8L);
                    this.add("TextArchUp", 9L);
                    this.add("TextArchDown", 10L);
                    this.add("TextCircle", 11L);
                    this.add("TextButton", 12L);
                    this.add("TextArchUpPour", 13L);
                    this.add("TextArchDownPour", 14L);
                    this.add("TextCirclePour", 15L);
                    this.add("TextButtonPour", 16L);
                    this.add("TextCurveUp", 17L);
                    this.add("TextCurveDown", 18L);
                    this.add("TextCanUp", 19L);
                    this.add("TextCanDown", 20L);
                    this.add("TextWave1", 21L);
                    this.add("TextWave2", 22L);
                    this.add("TextDoubleWave1", 23L);
                    this.add("TextWave4", 24L);
                    this.add("TextInflate", 25L);
                    this.add("TextDeflate", 26L);
                    this.add("TextInflateBottom", 27L);
                    this.add("TextDeflateBottom", 28L);
                    this.add("TextInflateTop", 29L);
                    this.add("TextDeflateTop", 30L);
                    this.add("TextDeflateInflate", 31L);
                    this.add("TextDeflateInflateDeflate", 32L);
                    this.add("TextFadeRight", 33L);
                    this.add("TextFadeLeft", 34L);
                    this.add("TextFadeUp", 35L);
                    this.add("TextFadeDown", 36L);
                    this.add("TextSlantUp", 37L);
                    this.add("TextSlantDown", 38L);
                    this.add("TextCascadeUp", 39L);
                    // Last entry, matching textCascadeDown = 40.
                    this.add("TextCascadeDown", 40L);
                }
            }
        );
    }
}
