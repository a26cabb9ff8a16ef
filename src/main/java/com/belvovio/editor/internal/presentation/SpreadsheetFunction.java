package com.belvovio.editor.internal.presentation;

/**
 * Immutable description of a spreadsheet function: its name and the allowed argument count range,
 * from minArgs to maxArgs. The constructors are private, so the known functions are exactly the
 * constants declared here. Integer.MAX_VALUE as maxArgs means any number of arguments. OR and AND
 * are the only ones that accept zero arguments.
 */
class SpreadsheetFunction
{
	// Summary:
	// The spreadsheet function name.
	public final String name;

	// Summary:
	// The minimal allowed arguments count.
	public final int minArgs;

	// Summary:
	// The maximal allowed arguments count.
	public final int maxArgs;
	// Summary:
	// The ABS spreadsheet function.
	public static final SpreadsheetFunction ABS = new SpreadsheetFunction("ABS", 1);

	// Summary:
	// The AVERAGE spreadsheet function.
	public static final SpreadsheetFunction AVERAGE = new SpreadsheetFunction("AVERAGE", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The CEILING spreadsheet function.
	public static final SpreadsheetFunction CEILING = new SpreadsheetFunction("CEILING", 2);

	// Summary:
	// The CELL spreadsheet function.
	public static final SpreadsheetFunction CELL = new SpreadsheetFunction("CELL", 2);

	// Summary:
	// The COUNTA spreadsheet function.
	public static final SpreadsheetFunction COUNTA = new SpreadsheetFunction("COUNTA", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The CHOOSE spreadsheet function.
	public static final SpreadsheetFunction CHOOSE = new SpreadsheetFunction("CHOOSE", 2, (int) Integer.MAX_VALUE);

	// Summary:
	// The DATE spreadsheet function.
	public static final SpreadsheetFunction DATE = new SpreadsheetFunction("DATE", 3);

	// Summary:
	// The DAYS spreadsheet function.
	public static final SpreadsheetFunction DAYS = new SpreadsheetFunction("DAYS", 2);

	// Summary:
	// The FIND spreadsheet function.
	public static final SpreadsheetFunction FIND = new SpreadsheetFunction("FIND", 2, 3);

	// Summary:
	// The FINDB spreadsheet function.
	public static final SpreadsheetFunction FINDB = new SpreadsheetFunction("FINDB", 2, 3);

	// Summary:
	// The FORMULATEXT spreadsheet function.
	public static final SpreadsheetFunction FORMULATEXT = new SpreadsheetFunction("FORMULATEXT", 1);

	// Summary:
	// The IF spreadsheet function.
	public static final SpreadsheetFunction IF = new SpreadsheetFunction("IF", 2, 3);

	// Summary:
	// The INDIRECT spreadsheet function.
	public static final SpreadsheetFunction INDIRECT = new SpreadsheetFunction("INDIRECT", 1, 2);

	// Summary:
	// The INDEX spreadsheet function.
	public static final SpreadsheetFunction INDEX = new SpreadsheetFunction("INDEX", 2, 4);

	// Summary:
	// The LEFT spreadsheet function.
	public static final SpreadsheetFunction LEFT = new SpreadsheetFunction("LEFT", 1, 2);

	// Summary:
	// The LEN spreadsheet function.
	public static final SpreadsheetFunction LEN = new SpreadsheetFunction("LEN", 1);

	// Summary:
	// The LOOKUP spreadsheet function.
	public static final SpreadsheetFunction LOOKUP = new SpreadsheetFunction("LOOKUP", 2, 3);

	// Summary:
	// The VLOOKUP spreadsheet function.
	public static final SpreadsheetFunction VLOOKUP = new SpreadsheetFunction("VLOOKUP", 3, 4);

	// Summary:
	// The MATCH spreadsheet function.
	public static final SpreadsheetFunction MATCH = new SpreadsheetFunction("MATCH", 2, 3);

	// Summary:
	// The RIGHT spreadsheet function.
	public static final SpreadsheetFunction RIGHT = new SpreadsheetFunction("RIGHT", 1, 2);

	// Summary:
	// The MAX spreadsheet function.
	public static final SpreadsheetFunction MAX = new SpreadsheetFunction("MAX", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The STDEV spreadsheet function.
	public static final SpreadsheetFunction STDEV = new SpreadsheetFunction("STDEV", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The SUBSTITUTE spreadsheet function.
	public static final SpreadsheetFunction SUBSTITUTE = new SpreadsheetFunction("SUBSTITUTE", 3, 4);

	// Summary:
	// The SUM spreadsheet function.
	public static final SpreadsheetFunction SUM = new SpreadsheetFunction("SUM", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The SUMIFS spreadsheet function.
	public static final SpreadsheetFunction SUMIFS = new SpreadsheetFunction("SUMIFS", 1, (int) Integer.MAX_VALUE);

	// Summary:
	// The OR spreadsheet function.
	public static final SpreadsheetFunction OR = new SpreadsheetFunction("OR", 0, (int) Integer.MAX_VALUE);

	// Summary:
	// The AND spreadsheet function.
	public static final SpreadsheetFunction AND = new SpreadsheetFunction("AND", 0, (int) Integer.MAX_VALUE);

/** 
 Initializes a new instance of the class.
 
 @param name The spreadsheet function name.
*/private SpreadsheetFunction(String name, int minArgs, int maxArgs)
{
	// Values are stored as given, with no range check. Every constant declared here keeps minArgs
	// <= maxArgs. For example, INDEX is (2, 4), so 2, 3 or 4 arguments fit the range.
	this.name = name;
	this.minArgs = minArgs;
	this.maxArgs = maxArgs;
}

// Fixed arguments count: the minimum and the maximum are the same.
private SpreadsheetFunction(String name, int argsRange)
{
	// A single count means exactly that many arguments. DATE passes 3, so minArgs = maxArgs = 3,
	// and both 2 and 4 fall outside the range.
	this.name = name;
	minArgs = argsRange;
	maxArgs = argsRange;
}
}
