/*
 * Builds a new ExternalData on every call from eight guide formulas, four PathPoint entries and
 * four SequenceInfo path records. No adjust values are given, and null is passed in the ShapeGuide
 * slot. Every argument is a literal, and toArray keeps list order.
 */
package com.belvovio.editor.internal.presentation;

import java.util.ArrayList;
import java.util.List;

class SimplePresetGeometryCatalog {

    public static ExternalData createPresetGeometry(){

        // Left empty, so ExternalData receives a zero-length LabelInfo array.
        List<LabelInfo> avLst = new ArrayList<>();

        List<FormulaToken2> gdLst = new ArrayList<>();

        gdLst.add(new FormulaToken2("dx2", (byte)0, -27273042329604L, 3, 8, false)); 
        // g9 to g12 each join one of two constants with a third, once in the middle slot and once
        // in the last, with 0 in the other.
        gdLst.add(new FormulaToken2("g9", (byte)1, -27273042329607L, 0, -27273042329612L, false)); 
        gdLst.add(new FormulaToken2("g10", (byte)1, -27273042329607L, -27273042329612L, 0, false)); 
        gdLst.add(new FormulaToken2("g11", (byte)1, -27273042329606L, 0, -27273042329612L, false)); 
        gdLst.add(new FormulaToken2("g12", (byte)1, -27273042329606L, -27273042329612L, 0, false)); 
        // The last three guides set the flag true and share one operand with the pairs 1,4, 1,2
        // and 3,4, ordered differently from the adjustable catalog.
        gdLst.add(new FormulaToken2("cd4", (byte)0, -27273042329601L, 1, 4, true)); 
        gdLst.add(new FormulaToken2("cd2", (byte)0, -27273042329601L, 1, 2, true)); 
        gdLst.add(new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3, 4, true)); 

        List<PathPoint> ahLst = new ArrayList<>();

        // Only the first PathPoint has 0 as its last argument.
        ahLst.add(new PathPoint(-27273042329610L, -27273042329607L, 0)); 
        ahLst.add(new PathPoint(-27273042329606L, -27273042329611L, -27273042329617L)); 
        ahLst.add(new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L)); 
        ahLst.add(new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L)); 

        List<SequenceInfo> pathLst = new ArrayList<>();

        // Holds two command runs, 1,2,2,2,0 and 1,2,2,0; its first eight longs equal pathData4's
        // and its last six equal pathData2's and pathData3's.
        SequenceInfo pathData = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)2,
                    (byte)2,
                    (byte)2,
                    (byte)0,
                    (byte)1,
                    (byte)2,
                    (byte)2,
                    (byte)0
                    }, new long[]{
                    -27273042329608L, -27273042329609L,
                    -27273042329610L, -27273042329609L,
                    -27273042329610L, -27273042329611L,
                    -27273042329608L, -27273042329611L,
                    -27273042329615L, -27273042329607L,
                    -27273042329616L, -27273042329613L,
                    -27273042329616L, -27273042329614L
                    }, 0, 0,
                    (byte)1, false, false);

        pathLst.add(pathData); 

        SequenceInfo pathData2 = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)2,
                    (byte)2,
                    (byte)0
                    }, new long[]{
                    -27273042329615L, -27273042329607L,
                    -27273042329616L, -27273042329613L,
                    -27273042329616L, -27273042329614L
                    }, 0, 0,
                    (byte)4, false, false);

        pathLst.add(pathData2); 

        // Same bytes and longs as pathData2, but kind byte 0 with the first flag true.
        SequenceInfo pathData3 = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)2,
                    (byte)2,
                    (byte)0
                    }, new long[]{
                    -27273042329615L, -27273042329607L,
                    -27273042329616L, -27273042329613L,
                    -27273042329616L, -27273042329614L
                    }, 0, 0,
                    (byte)0, true, false);

        pathLst.add(pathData3); 

        // Repeats pathData's first run with kind byte 0; it is the only record with the second
        // flag true.
        SequenceInfo pathData4 = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)2,
                    (byte)2,
                    (byte)2,
                    (byte)0
                    }, new long[]{
                    -27273042329608L, -27273042329609L,
                    -27273042329610L, -27273042329609L,
                    -27273042329610L, -27273042329611L,
                    -27273042329608L, -27273042329611L
                    }, 0, 0,
                    (byte)0, true, true);

        pathLst.add(pathData4); 

// The RangeInfo pairs equal the first and third coordinate pairs of pathData's first run.
return new ExternalData(avLst.toArray(new LabelInfo[0]), gdLst.toArray(new FormulaToken2[0]), ahLst.toArray(new PathPoint[0]), null, pathLst.toArray(new SequenceInfo[0]), new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
