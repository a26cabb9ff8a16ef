/*
 * Builds one fixed preset geometry as an ExternalData made of six adjust values, nine formula
 * tokens, four path points, three shape guides, three command sequences and two ranges. Many
 * arguments are large long constants that recur across these arrays and tie entries together, so a
 * constant edited in one place no longer matches its other uses. The builder takes no input and
 * keeps no state.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only the static builder and no fields.
 */
class PresetGeometryDefinitions
{
    /**
     * Each call constructs a new object graph. In every sequence the long array holds two entries
     * per non-zero code byte: codes 1,2,2,2,0 have four non-zero codes and eight longs, 1,2,0 has
     * two and four, and 1,2,2 has three and six. Both ranges reuse constants from the first
     * sequence, and only that sequence passes 1 as its byte argument.
     */
    public static ExternalData createPresetGeometry()
    {
            // Adjust values adj1 to adj6 carry their default numbers. Tokens y1 to x3 alternate y
            // and x names, and each shape guide takes the second long of an x token and then of
            // the matching y token: guide one uses x1 and y1, guide two uses x2 and y2, and guide
            // three uses x3 and y3. Each guide bounds both values to -2147483647 through
            // 2147483647, and its last two constants appear as a pair in the third sequence. Only
            // cd4, cd2 and 3cd4 pass true as the final flag, with operands 1 and 4, 1 and 2, and 3
            // and 4.
            return new ExternalData
            (
                new LabelInfo[]
                {
                    new LabelInfo("adj1", (long)18750),
                    new LabelInfo("adj2", (long)-8333),
                    new LabelInfo("adj3", (long)18750),
                    new LabelInfo("adj4", (long)-16667),
                    new LabelInfo("adj5", (long)112500),
                    new LabelInfo("adj6", (long)-46667)
                },
                new FormulaToken2[]
                {
                    new FormulaToken2("y1", (byte)0, (long)-27273042329603L, (long)27273042316901L, (long)100000, false),
                    new FormulaToken2("x1", (byte)0, (long)-27273042329602L, (long)27273042316902L, (long)100000, false),
                    new FormulaToken2("y2", (byte)0, (long)-27273042329603L, (long)27273042316903L, (long)100000, false),
                    new FormulaToken2("x2", (byte)0, (long)-27273042329602L, (long)27273042316904L, (long)100000, false),
                    new FormulaToken2("y3", (byte)0, (long)-27273042329603L, (long)27273042316905L, (long)100000, false),
                    new FormulaToken2("x3", (byte)0, (long)-27273042329602L, (long)27273042316906L, (long)100000, false),
                    new FormulaToken2("cd4", (byte)0, (long)-27273042329601L, (long)1, (long)4, true),
                    new FormulaToken2("cd2", (byte)0, (long)-27273042329601L, (long)1, (long)2, true),
                    new FormulaToken2("3cd4", (byte)0, (long)-27273042329601L, (long)3, (long)4, true)
                },
                new PathPoint[]
                {
                    new PathPoint( (long)-27273042329610L, (long)-27273042329607L, (long)0 ),
                    new PathPoint( (long)-27273042329606L, (long)-27273042329611L, (long)-27273042329618L ),
                    new PathPoint( (long)-27273042329608L, (long)-27273042329607L, (long)-27273042329619L ),
                    new PathPoint( (long)-27273042329606L, (long)-27273042329609L, (long)-27273042329620L )
                },
                new ShapeGuide[]
                {
                    new ShapeGuide(false , (long)27273042316902L, (long)-2147483647, (long)2147483647, (long)27273042316901L, (long)-2147483647, (long)2147483647, (long)-27273042329613L, (long)-27273042329612L ),
                    new ShapeGuide(false , (long)27273042316904L, (long)-2147483647, (long)2147483647, (long)27273042316903L, (long)-2147483647, (long)2147483647, (long)-27273042329615L, (long)-27273042329614L ),
                    new ShapeGuide(false , (long)27273042316906L, (long)-2147483647, (long)2147483647, (long)27273042316905L, (long)-2147483647, (long)2147483647, (long)-27273042329617L, (long)-27273042329616L )
                },
                new SequenceInfo[]
                {
                    new SequenceInfo
                        (
                            new byte[]
                            {
                                (byte)1,
                                (byte)2,
                                (byte)2,
                                (byte)2,
                                (byte)0
                            },
                            new long[]
                            {
                                (long)-27273042329608L,
                                (long)-27273042329609L,
                                (long)-27273042329610L,
                                (long)-27273042329609L,
                                (long)-27273042329610L,
                                (long)-27273042329611L,
                                (long)-27273042329608L,
                                (long)-27273042329611L
                            },
                            (long)0,
                            (long)0,
                            (byte)1,
                            true,
                            false
                        ),
                    new SequenceInfo
                        (
                            new byte[]
                            {
                                (byte)1,
                                (byte)2,
                                (byte)0
                            },
                            new long[]
                            {
                                (long)-27273042329613L,
                                (long)-27273042329609L,
                                (long)-27273042329613L,
                                (long)-27273042329611L
                            },
                            (long)0,
                            (long)0,
                            (byte)0,
                            true,
                            false
                        ),
                    new SequenceInfo
                        (
                            new byte[]
                            {
                                (byte)1,
                                (byte)2,
                                (byte)2
                            },
                            new long[]
                            {
                                (long)-27273042329613L,
                                (long)-27273042329612L,
                                (long)-27273042329615L,
                                (long)-27273042329614L,
                                (long)-27273042329617L,
                                (long)-27273042329616L
                            },
                            (long)0,
                            (long)0,
                            (byte)0,
                            true,
                            false
                        )
                },
                new RangeInfo((long)-27273042329608L, (long)-27273042329609L),
                new RangeInfo((long)-27273042329610L, (long)-27273042329611L)
            );
    }
}
