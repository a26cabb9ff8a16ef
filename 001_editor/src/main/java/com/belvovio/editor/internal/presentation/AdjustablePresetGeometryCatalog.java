/*
 * Builds a new ExternalData on every call from five local lists and two RangeInfo values. The
 * lists hold one adjust value, fourteen guide formulas, four PathPoint entries, one ShapeGuide and
 * three SequenceInfo path records. The lists are turned into arrays for the ExternalData
 * constructor. Most arguments are long constants passed through unchanged, and many recur across
 * guides, points and paths. Nothing is kept between calls, and toArray keeps each list's insertion
 * order.
 */
package com.belvovio.editor.internal.presentation;

import java.util.ArrayList;
import java.util.List;

class AdjustablePresetGeometryCatalog {

    public static ExternalData createPresetGeometry(){

		List<LabelInfo> avLst = new ArrayList<>();
        // The single adjust value, adj, starts at 12500, which lies inside the 0 to 25000 pair
        // given to the a guide and to the ShapeGuide entry.
        avLst.add(new LabelInfo("adj", 12500));

        List<FormulaToken2> gdLst = new ArrayList<>();

        // The a guide is the only one with kind byte 11 and a positive constant; that same
        // positive constant and the 0, 25000 pair appear again in the ShapeGuide added to cxnLst.
        gdLst.add(new FormulaToken2("a", (byte)11, 0, 27273042316901L, 25000, false)); 
        gdLst.add(new FormulaToken2("ch", (byte)0, -27273042329604L, -27273042329612L, 100000, false)); 
        // ch2 and ch4 share one first operand with the integer pairs 1,2 and 1,4. That operand is
        // also passed by x3, x4, x6, y3 and the first path record.
        gdLst.add(new FormulaToken2("ch2", (byte)0, -27273042329613L, 1, 2, false)); 
        gdLst.add(new FormulaToken2("ch4", (byte)0, -27273042329613L, 1, 4, false)); 
        // The entries from x3 to y4 use kind byte 1 with three operands. A literal 0 fills the
        // middle slot in x6, x7, x5, y3 and y4.
        gdLst.add(new FormulaToken2("x3", (byte)1, -27273042329613L, -27273042329614L, 0, false)); 
        gdLst.add(new FormulaToken2("x4", (byte)1, -27273042329613L, -27273042329613L, 0, false)); 
        gdLst.add(new FormulaToken2("x6", (byte)1, -27273042329610L, 0, -27273042329613L, false)); 
        gdLst.add(new FormulaToken2("x7", (byte)1, -27273042329610L, 0, -27273042329614L, false)); 
        gdLst.add(new FormulaToken2("x5", (byte)1, -27273042329618L, 0, -27273042329614L, false)); 
        gdLst.add(new FormulaToken2("y3", (byte)1, -27273042329611L, 0, -27273042329613L, false)); 
        gdLst.add(new FormulaToken2("y4", (byte)1, -27273042329611L, 0, -27273042329614L, false)); 
        // Only these last three guides set the final flag to true; they share one first operand
        // and take the integer pairs 3,4, then 1,4, then 1,2.
        gdLst.add(new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3, 4, true)); 
        gdLst.add(new FormulaToken2("cd4", (byte)0, -27273042329601L, 1, 4, true)); 
        gdLst.add(new FormulaToken2("cd2", (byte)0, -27273042329601L, 1, 2, true)); 

        List<PathPoint> ahLst = new ArrayList<>();

        // Four PathPoint entries of three constants each; only the second has 0 as its last
        // argument.
        ahLst.add(new PathPoint(-27273042329606L, -27273042329609L, -27273042329623L)); 
        ahLst.add(new PathPoint(-27273042329613L, -27273042329607L, 0)); 
        ahLst.add(new PathPoint(-27273042329606L, -27273042329611L, -27273042329624L)); 
        ahLst.add(new PathPoint(-27273042329618L, -27273042329607L, -27273042329625L)); 

        List<ShapeGuide> cxnLst = new ArrayList<>();

        // The single ShapeGuide starts with false and three Long.MAX_VALUE arguments, then the
        // positive constant and the 0, 25000 pair also used by the a guide.
        cxnLst.add(new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, 25000, -27273042329608L, -27273042329613L)); 

        List<SequenceInfo> pathLst = new ArrayList<>();

        // The first path record pairs 17 command bytes with a long array, then two zeros, kind
        // byte 1 and both flags false; besides shared constants its longs include the literals
        // -5400000 and -10800000.
        SequenceInfo pathData = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)2,
                    (byte)3,
                    (byte)0,
                    (byte)1,
                    (byte)3,
                    (byte)3,
                    (byte)0
                    }, new long[]{
                    -27273042329614L, -27273042329611L,
                    -27273042329614L, -27273042329614L, -27273042329624L, -5400000L,
                    -27273042329614L, -27273042329622L, -27273042329615L, -27273042329615L, -27273042329624L, -10800000L,
                    -27273042329613L, -27273042329621L,
                    -27273042329613L, -27273042329614L, -27273042329614L, -27273042329614L, -27273042329625L, -27273042329624L, -27273042329619L, -27273042329609L,
                    -27273042329614L, -27273042329614L, -27273042329623L, -27273042329625L, -27273042329618L, -27273042329613L,
                    -27273042329618L, -27273042329622L,
                    -27273042329614L, -27273042329614L, 0, -27273042329624L, -27273042329617L, -27273042329614L, -27273042329614L, -27273042329614L, 0, -27273042329624L, -27273042329615L, -27273042329615L, -27273042329624L, -27273042329625L
                    }, 0, 0,
                    (byte)1, false, false);

        pathLst.add(pathData); 

        // The second record has 8 command bytes, the run 1,3,3,0 twice, with kind byte 5 and both
        // flags false.
        SequenceInfo pathData2 = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)3,
                    (byte)3,
                    (byte)0,
                    (byte)1,
                    (byte)3,
                    (byte)3,
                    (byte)0
                    }, new long[]{
                    -27273042329617L, -27273042329614L,
                    -27273042329614L, -27273042329614L, 0, -27273042329624L, -27273042329615L, -27273042329615L, -27273042329624L, -27273042329625L,
                    -27273042329613L, -27273042329622L,
                    -27273042329614L, -27273042329614L, 0, -27273042329623L, -27273042329615L, -27273042329615L, -27273042329623L, -27273042329625L
                    }, 0, 0,
                    (byte)5, false, false);

        pathLst.add(pathData2); 

        // The third record is the only one here with the first flag true and kind byte 0; its
        // command bytes end on 2, not 0.
        SequenceInfo pathData3 = new SequenceInfo(new byte[]{
                    (byte)1,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)2,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)0,
                    (byte)1,
                    (byte)3,
                    (byte)3,
                    (byte)2,
                    (byte)1,
                    (byte)2,
                    (byte)1,
                    (byte)3,
                    (byte)2,
                    (byte)1,
                    (byte)3,
                    (byte)2
                    }, new long[]{
                    -27273042329613L, -27273042329621L,
                    -27273042329613L, -27273042329614L, -27273042329614L, -27273042329614L, -27273042329625L, -27273042329624L, -27273042329619L, -27273042329609L,
                    -27273042329614L, -27273042329614L, -27273042329623L, -27273042329625L, -27273042329618L, -27273042329613L,
                    -27273042329618L, -27273042329622L, -27273042329614L, -27273042329614L, 0, -27273042329624L, -27273042329614L, -27273042329611L, -27273042329614L, -27273042329614L, -27273042329624L, -27273042329625L, -27273042329616L, -27273042329609L, -27273042329614L, -27273042329614L, -27273042329623L, -27273042329625L, -27273042329615L, -27273042329615L, -27273042329624L, -27273042329625L, -27273042329617L, -27273042329614L, -27273042329618L, -27273042329613L, -27273042329616L, -27273042329613L, -27273042329614L, -27273042329621L, -27273042329615L, -27273042329615L, -27273042329623L, -27273042329625L, -27273042329613L, -27273042329622L, -27273042329614L, -27273042329611L, -27273042329614L, -27273042329614L, -27273042329624L, -5400000L, -27273042329613L, -27273042329621L
                    }, 0, 0,
                    (byte)0, true, false);

        pathLst.add(pathData3); 

// The two RangeInfo values come from the shared constants, the first repeating one constant in
// both slots.
return new ExternalData(avLst.toArray(new LabelInfo[0]), gdLst.toArray(new FormulaToken2[0]), ahLst.toArray(new PathPoint[0]), cxnLst.toArray(new ShapeGuide[0]), pathLst.toArray(new SequenceInfo[0]), new RangeInfo(-27273042329613L, -27273042329613L), new RangeInfo(-27273042329618L, -27273042329622L));
    }
}
