/*
 * Converts between fill-pattern names and byte codes through one static name table that both
 * parsing and formatting read, so a name and its code always match in both directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Maps pattern type names to their byte codes.
/// </summary>
public class PatternTypes2 {
    /**
     * Codes come from each name's index in this list, so inserting or reordering entries changes
     * the codes of later names and of values already stored.
     */
    private static final NameIndexTable patternNames = new NameIndexTable(new String[]{
            "unknown",
            "pct5",
            "pct10",
            "pct20",
            "pct25",
            "pct30",
            "pct40",
            "pct50",
            "pct60",
            "pct70",
            "pct75",
            "pct80",
            "pct90",
            "dkHorz",
            "dkVert",
            "dkDnDiag",
            "dkUpDiag",
            "smCheck",
            "trellis",
            "ltHorz",
            "ltVert",
            "ltDnDiag",
            "ltUpDiag",
            "smGrid",
            "dotDmnd",
            "wdDnDiag",
            "wdUpDiag",
            "dashUpDiag",
            "dashDnDiag",
            "narVert",
            "narHorz",
            "dashVert",
            "dashHorz",
            "lgConfetti",
            "lgGrid",
            "horzBrick",
            "lgCheck",
            "smConfetti",
            "zigZag",
            "solidDmnd",
            "diagBrick",
            "openDmnd",
            "plaid",
            "sphere",
            "weave",
            "dotGrid",
            "divot",
            "shingle",
            "wave",
            "horz",
            "vert",
            "cross",
            "dnDiag",
            "upDiag",
            "diagCross"
    });

    /**
     * Parses the pattern.
     *
     * @param name The name.
     * @return The code of the pattern.
     */
    public static byte parsePattern(String name) {
        // The cast narrows the int index to a byte, which would wrap for indexes above 127; the 55
        // names here stay well below that.
        return (byte) patternNames.indexOf(name);
    }

    /**
     * Formats the pattern.
     *
     * @param value The value.
     * @return The name of the pattern.
     */
    public static String formatPattern(byte value) {
        // The byte widens to int with its sign kept, so a negative byte is passed on as a negative
        // index, not as 128 to 255.
        return patternNames.nameAt(value);
    }
}
