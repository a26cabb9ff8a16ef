/*
 * Supplies a fixed geometry definition as one ExternalData value built from constant tables: a
 * single adjust label, named formula tokens, path points, a shape guide, a drawing sequence and
 * two ranges.
 */
package com.belvovio.editor.internal.presentation;

class GeometryPresets
{
  /**
   * Builds a new ExternalData with new arrays on every call, so no instance is shared between
   * callers.
   */
  public static ExternalData createPresets()
  {
    // The label "adj" starts at 25000. Each formula token carries a name, a byte code, three long
    // operands and a flag. The five tokens with the flag set (wd3, hd3, 3cd4, cd2, cd4) take the
    // small operand pairs 1 and 3, 1 and 3, 3 and 4, 1 and 2, and 1 and 4. The shape guide fills
    // three of its slots with Long.MAX_VALUE, and the sequence pairs five byte codes with eight
    // long values.
    return new ExternalData(new LabelInfo[]
        {
            new LabelInfo("adj", 25000L)
        }, 
        new FormulaToken2[]
            {
                new FormulaToken2("maxAdj", (byte)0, 50000L, -27273042329602L, -27273042329604L, false), 
                new FormulaToken2("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false), 
                new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329613L, 200000L, false), 
                new FormulaToken2("x2", (byte)0, -27273042329604L, -27273042329613L, 100000L, false), 
                new FormulaToken2("x3", (byte)1, -27273042329610L, 0L, -27273042329615L, false), 
                new FormulaToken2("x4", (byte)1, -27273042329610L, 0L, -27273042329614L, false), 
                new FormulaToken2("il", (byte)0, -27273042329621L, -27273042329613L, -27273042329612L, false), 
                new FormulaToken2("it", (byte)0, -27273042329622L, -27273042329613L, -27273042329612L, false), 
                new FormulaToken2("ir", (byte)1, -27273042329610L, 0L, -27273042329618L, false), 
                new FormulaToken2("wd3", (byte)0, -27273042329602L, 1L, 3L, true), 
                new FormulaToken2("hd3", (byte)0, -27273042329603L, 1L, 3L, true), 
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), 
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), 
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
            }, 
        new PathPoint[]
            {
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329623L), 
                new PathPoint(-27273042329614L, -27273042329607L, -27273042329624L), 
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L), 
                new PathPoint(-27273042329617L, -27273042329607L, 0L)
            }, 
        new ShapeGuide[]
            {
                new ShapeGuide(
                    false, 
                    27273042316901L, 
                    0L, 
                    -27273042329612L, 
                    9223372036854775807L, 
                    9223372036854775807L, 
                    9223372036854775807L, 
                    -27273042329615L, 
                    -27273042329609L)
            }, 
        new SequenceInfo[]
            {
                new SequenceInfo(new byte[] {1, 2, 2, 2, 0}, 
                new long[] {-27273042329608L, -27273042329611L, -27273042329615L, -27273042329609L, 
                   -27273042329616L, -27273042329609L, -27273042329610L, -27273042329611L}, 0L, 0L, (byte)1, true, true)
            }, 
        new RangeInfo(-27273042329618L, -27273042329619L), 
        new RangeInfo(-27273042329620L, -27273042329611L));
  }
}
