/*
 * Builds one ExternalData from fixed literal tables: an empty LabelInfo array, seven FormulaToken2
 * entries, twelve PathPoint entries, a null argument, an empty SequenceInfo array and two
 * RangeInfo values. The class holds no state; its single static method holds the whole table
 * inline, so changing the data means editing these literals in place.
 */
package com.belvovio.editor.internal.presentation;

class MathTableFactory {
    /**
     * Takes no input and allocates its arrays anew on every call, so each caller gets its own
     * arrays; the argument order must match the ExternalData constructor, where a swapped array or
     * range would still compile only if the types differ.
     */
    public static ExternalData create() {
        ExternalData result = new ExternalData (new LabelInfo[0],
        new FormulaToken2[]
        {
            new FormulaToken2("",  (byte)10, -27273042329602L, -27273042329603L, 0L, false),
            new FormulaToken2("",  (byte)0, 1L, -27273042329612L, 20L, false),
            new FormulaToken2("",  (byte)1, 0L, -27273042329611L, -27273042329613L, false),
            new FormulaToken2("",  (byte)1, 0L, -27273042329610L, -27273042329613L, false),
            new FormulaToken2("",  (byte)0, -27273042329601L, 1L, 2L, true),
            new FormulaToken2("",  (byte)0, -27273042329601L, 3L, 4L, true),
            new FormulaToken2("",  (byte)0, -27273042329601L, 1L, 4L, true)
        },
        new PathPoint[]
        {
            new PathPoint(  -27273042329608L, -27273042329609L, -27273042329616L),
            new PathPoint(  -27273042329608L, -27273042329613L, -27273042329616L),
            new PathPoint(  -27273042329608L, -27273042329614L, -27273042329616L),
            new PathPoint(  -27273042329608L, -27273042329611L, -27273042329616L),
            new PathPoint(  -27273042329613L, -27273042329609L, -27273042329617L),
            new PathPoint(  -27273042329615L, -27273042329609L, -27273042329617L),
            new PathPoint(  -27273042329613L, -27273042329611L, -27273042329618L),
            new PathPoint(  -27273042329615L, -27273042329611L, -27273042329618L),
            new PathPoint( -27273042329610L, -27273042329609L, 0L),
            new PathPoint( -27273042329610L, -27273042329613L, 0L),
            new PathPoint( -27273042329610L, -27273042329614L, 0L),
            new PathPoint( -27273042329610L, -27273042329611L, 0L)
        },
                                    null,
        new SequenceInfo[]{

        },
                                new RangeInfo ( -27273042329613L, -27273042329613L),
                                new RangeInfo(-27273042329615L, -27273042329614L)

        );
        return result;
    }
}
