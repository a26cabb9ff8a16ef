/*
 * Returns a fixed preset shape description as a single ExternalData built from literal tables. The
 * tables are two named adjustment values (adj1 at 16667 and adj2 at 50000), 26 named FormulaToken2
 * entries, four PathPoint entries, two ShapeGuide entries, three SequenceInfo entries and two
 * RangeInfo entries, passed in that order. The class holds no state, so create can be called any
 * number of times and in any order. Each ShapeGuide entry uses the all-long ShapeGuide
 * constructor, so create resolves no formula strings. The two trailing RangeInfo arguments and
 * every long in the point, guide and sequence tables go to their constructors as written.
 */
package com.belvovio.editor.internal.presentation;

 /**
  * Only the static create method is declared, so the class is used without an instance. The first
  * ShapeGuide passes Long.MAX_VALUE for its first three coordinate arguments and real values for
  * the rest. The second passes real values for the first three and Long.MAX_VALUE for the next
  * three. Both guides pass false for visible. The three SequenceInfo entries differ in their last
  * three arguments: byte 1, 5 and 0 respectively. Only the third passes true for the first flag.
  */
 class PresetGeometries2 {
/**
 @return the preset shape geometry.
*/
public static ExternalData create()
{
    // Builds new arrays on every call, so no two results share them. ExternalData consumes every
    // literal here as given, and changing any entry, its position or an array's length changes the
    // geometry returned.
    return new ExternalData(
        new LabelInfo[] {
            new LabelInfo("adj1",16667),
            new LabelInfo("adj2",50000) },
        new FormulaToken2[] {
            new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 33333L, false),
            new FormulaToken2("a2", (byte)11, 25000L, 27273042316902L, 75000L, false),
            new FormulaToken2("x10", (byte)1, -27273042329610L, 0L, -27273042329633L, false),
            new FormulaToken2("dx2", (byte)0, -27273042329602L, -27273042329613L, 200000L, false),
            new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329615L, false),
            new FormulaToken2("x9", (byte)1, -27273042329606L, -27273042329615L, 0L, false),
            new FormulaToken2("x3", (byte)1, -27273042329616L, -27273042329634L, 0L, false),
            new FormulaToken2("x8", (byte)1, -27273042329617L, 0L, -27273042329634L, false),
            new FormulaToken2("x5", (byte)1, -27273042329616L, -27273042329633L, 0L, false),
            new FormulaToken2("x6", (byte)1, -27273042329617L, 0L, -27273042329633L, false),
            new FormulaToken2("x4", (byte)1, -27273042329620L, 0L, -27273042329634L, false),
            new FormulaToken2("x7", (byte)1, -27273042329621L, -27273042329634L, 0L, false),
            new FormulaToken2("dy1", (byte)0, -27273042329603L, -27273042329612L, 200000L, false),
            new FormulaToken2("y1", (byte)1, -27273042329611L, 0L, -27273042329624L, false),
            new FormulaToken2("dy2", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
            new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329626L, false),
            new FormulaToken2("y4", (byte)1, -27273042329609L, -27273042329626L, 0L, false),
            new FormulaToken2("y3", (byte)2, -27273042329628L, -27273042329611L, 2L, false),
            new FormulaToken2("hR", (byte)0, -27273042329603L, -27273042329612L, 400000L, false),
            new FormulaToken2("y6", (byte)1, -27273042329611L, 0L, -27273042329630L, false),
            new FormulaToken2("y7", (byte)1, -27273042329625L, 0L, -27273042329630L, false),
            new FormulaToken2("wd8", (byte)0, -27273042329602L, 1L, 8L, true),
            new FormulaToken2("wd32", (byte)0, -27273042329602L, 1L, 32L, true),
            new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
            new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
            new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
        },
        new PathPoint[] {
            new PathPoint(-27273042329606L, -27273042329609L, -27273042329635L),
            new PathPoint(-27273042329633L, -27273042329629L, -27273042329636L),
            new PathPoint(-27273042329606L, -27273042329627L, -27273042329637L),
            new PathPoint(-27273042329614L, -27273042329629L, 0L)
        },
        new ShapeGuide[] {
            new ShapeGuide(
            false,
            Long.MAX_VALUE ,
            Long.MAX_VALUE ,
            Long.MAX_VALUE ,
            27273042316901L ,
            0L,
            33333L,
            -27273042329606L ,
            -27273042329627L),
            new ShapeGuide(
            false,
            27273042316902L ,
            25000L,
            75000L,
            Long.MAX_VALUE ,
            Long.MAX_VALUE ,
            Long.MAX_VALUE ,
            -27273042329616L ,
            -27273042329611L)
        },
        new SequenceInfo[] {
            new SequenceInfo(
	                new byte[] {
	                    (byte)1, (byte)2, (byte)3, (byte)2, (byte)3, (byte)2, 
	                    		 (byte)3, (byte)2, (byte)3, (byte)2,
	                    (byte)2, (byte)2, (byte)2, (byte)2, (byte)3, (byte)2, 
	                    		 (byte)3, (byte)2, (byte)2, (byte)2,
	                    (byte)0
	                },
	                
	                new long[] {
                		-27273042329608L , -27273042329611L ,-27273042329622L , -27273042329611L, -27273042329634L , -27273042329630L, -27273042329637L , -10800000 ,-27273042329618L , -27273042329625L, -27273042329634L , -27273042329630L, -27273042329637L , -27273042329636L, -27273042329619L , -27273042329627L, -27273042329634L , -27273042329630L, -27273042329635L , -27273042329636L, -27273042329623L , -27273042329625L, -27273042329634L , -27273042329630L, -27273042329635L , -10800000 ,-27273042329610L , -27273042329611L, -27273042329614L , -27273042329629L,-27273042329610L , -27273042329628L, -27273042329617L , -27273042329628L, -27273042329617L , -27273042329630L, -27273042329634L , -27273042329630L, 0L                      , -5400000,
                		-27273042329618L , -27273042329609L, -27273042329634L , -27273042329630L, -27273042329635L , -5400000,
                		-27273042329616L , -27273042329628L, -27273042329608L , -27273042329628L, -27273042329633L , -27273042329629L
                	},

                	0L, 0L,
                	(byte)1, false, false
                ),
                
                new SequenceInfo(
                	new byte[] {
                        (byte)1, (byte)3, (byte)2, (byte)3, (byte)2, (byte)0,
                        		 (byte)1, (byte)3, (byte)2, (byte)3, (byte)2, (byte)0
                	},
                	
                	new long[] {
                		-27273042329620L , -27273042329631L,-27273042329634L, -27273042329630L, 0L        , -5400000 ,
                		-27273042329618L , -27273042329625L,-27273042329634L, -27273042329630L, -27273042329637L, -27273042329636L,
                		-27273042329620L , -27273042329627L,-27273042329621L, -27273042329631L, -27273042329634L, -27273042329630L,
                		-27273042329636L , -27273042329637L,
                		-27273042329619L , -27273042329625L,-27273042329634L, -27273042329630L, -27273042329637L, -10800000L        ,
                		-27273042329621L , -27273042329627L
                	},
                	
                	0L, 0L,
                	(byte)5, false, false
                ),
                
                new SequenceInfo(
                		new byte[] {
                			(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)3,
                			(byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)2,
                			(byte)2,  (byte)2, (byte)3, (byte)2, (byte)3, (byte)2,
                			(byte)3, (byte)2,  (byte)3, (byte)0, (byte)1, (byte)2,
                			(byte)1, (byte)2, (byte)1, (byte)2, (byte)1, (byte)2
                	},
                	
                		new long[] {
                		-27273042329608L , -27273042329611L,-27273042329633L , -27273042329629L, -27273042329608L , -27273042329628L,-27273042329616L , -27273042329628L,
                		-27273042329616L , -27273042329630L,-27273042329634L , -27273042329630L, -27273042329636L , -27273042329637L,-27273042329619L , -27273042329609L,
                		-27273042329634L , -27273042329630L,-27273042329635L , -27273042329637L, -27273042329617L , -27273042329628L,-27273042329617L , -27273042329628L,
                		-27273042329610L , -27273042329628L,-27273042329614L , -27273042329629L, -27273042329610L , -27273042329611L,-27273042329623L , -27273042329611L,
                		-27273042329634L , -27273042329630L,-27273042329637L , -27273042329636L, -27273042329619L , -27273042329625L,-27273042329634L , -27273042329630L,
                		-27273042329637L , -10800000L      ,-27273042329618L , -27273042329627L, -27273042329634L , -27273042329630L,-27273042329635L , -10800000L      ,
                		-27273042329622L , -27273042329625L,-27273042329634L , -27273042329630L, -27273042329635L , -27273042329636L,-27273042329620L , -27273042329627L,
                		-27273042329620L , -27273042329631L,-27273042329621L , -27273042329631L, -27273042329621L , -27273042329627L,-27273042329616L , -27273042329632L,
                		-27273042329616L , -27273042329628L,-27273042329617L , -27273042329628L, -27273042329617L , -27273042329632L
                	},
                	
                	0L, 0L,
                	(byte)0, true, false
                )
            }, 
            new RangeInfo(-27273042329616L, -27273042329609L),
            new RangeInfo(-27273042329617L, -27273042329627L)
        );
}
}
