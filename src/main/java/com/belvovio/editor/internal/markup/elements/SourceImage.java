/*
 * Maps each preset text shape name to its position in PRESET_NAMES and back, with the position
 * narrowed to a byte; parse and format reverse each other for every listed name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 Converts preset text shape names to and from their indices.
 */
public class SourceImage
{
    /**
     * Holds 41 names at positions 0 to 40, all within byte range; the order defines the numeric
     * values, so a name added anywhere but the end changes the values of the names after it.
     */
    private static final NameIndexTable PRESET_NAMES = new NameIndexTable(new String[] { "textNoShape", "textPlain", "textStop", "textTriangle", "textTriangleInverted", "textChevron", "textChevronInverted", "textRingInside", "textRingOutside", "textArchUp", "textArchDown", "textCircle", "textButton", "textArchUpPour", "textArchDownPour", "textCirclePour", "textButtonPour", "textCurveUp", "textCurveDown", "textCanUp", "textCanDown", "textWave1", "textWave2", "textDoubleWave1", "textWave4", "textInflate", "textDeflate", "textInflateBottom", "textDeflateBottom", "textInflateTop", "textDeflateTop", "textDeflateInflate", "textDeflateInflateDeflate", "textFadeRight", "textFadeLeft", "textFadeUp", "textFadeDown", "textSlantUp", "textSlantDown", "textCascadeUp", "textCascadeDown" });

    public static byte parse(String name)
    {
        // For example, textPlain is at position 1, so parse returns 1 and format(1) returns
        // textPlain.
        return (byte)PRESET_NAMES.indexOf(name);
    }

    public static String format(byte value)
    {
        // The byte is widened to the int index that the table looks up.
        return PRESET_NAMES.nameAt(value);
    }
}
