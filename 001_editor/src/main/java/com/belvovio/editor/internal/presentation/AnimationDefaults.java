/*
 * Supplies a fixed default timeline as one ExternalData built from literal tables: no labels, five
 * named formula tokens, five path points, a null entry, three sequence infos and two range infos.
 * Each call constructs new objects and new arrays.
 */
package com.belvovio.editor.internal.presentation;

class AnimationDefaults {

    public static ExternalData createDefaultTimeline() {
        // The first and third sequence infos share identical byte and long tables. They differ
        // only in their byte flag and their two booleans.
        return new ExternalData(new LabelInfo[0], new FormulaToken2[]{new FormulaToken2("x2", (byte) 0, -27273042329602L, 2L, 3L, false), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), new FormulaToken2("wd6", (byte) 0, -27273042329602L, 1L, 6L, true)}, new PathPoint[]{new PathPoint(-27273042329606L, -27273042329609L, -27273042329613L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L), new PathPoint(-27273042329612L, -27273042329607L, 0L), new PathPoint(-27273042329610L, -27273042329607L, 0L)}, null, new SequenceInfo[]{new SequenceInfo(new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 0}, new long[]{1, 0, 5, 0, 1, 3, -27273042329613L, -27273042329614L, 1, 6, 1, 3, -27273042329615L, -27273042329614L}, (long) 6, (long) 6, (byte) 1, false, false), new SequenceInfo(new byte[]{(byte) 1, (byte) 3}, new long[]{5, 6, 1, 3, -27273042329615L, -27273042329614L}, (long) 6, (long) 6, (byte) 0, true, false), new SequenceInfo(new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 0}, new long[]{1, 0, 5, 0, 1, 3, -27273042329613L, -27273042329614L, 1, 6, 1, 3, -27273042329615L, -27273042329614L}, (long) 6, (long) 6, (byte) 0, true, true)}, new RangeInfo(-27273042329616L, -27273042329609L), new RangeInfo(-27273042329612L, -27273042329611L));
    }
}
