package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.collections.StringList;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

final class ShapeGuide {
	/**
	 * Indexed by opCode; entry i pairs with operandCounts[i] and with the same position in
	 * operatorLookup, so all three must keep one order.
	 */
	static final StringList operatorNames = new StringList(new String[] { "*/", "+-", "+/", "?:", "abs", "at2", "cat2",
			"cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val" });
	/**
	 * Example: "abs" at index 4 takes one operand, "at2" at index 5 takes two.
	 */
	static final int[] operandCounts = new int[] { 3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1 };

	String name;

	public final String getName() {

		return name;
	}

	/**
	 * Index into operatorNames stored as a byte; it is read back as opCode & 0xFF.
	 */
	private byte opCode;

	private boolean predefined;

	public final boolean isPredefined() {
		return predefined;
	}

	private long a;

	public final long getA() {
		return a;
	}

	public final void setA(long value) {
		a = value;
	}

	private long b;

	public final long getB() {
		return b;
	}

	public final void setB(long value) {
		b = value;
	}

	private long c;

	public final long getC() {
		return c;
	}

	public final void setC(long value) {
		c = value;
	}

	public final byte getOpCode() {
		return opCode;
	}

	private final static StringSwitchMap operatorLookup = new StringSwitchMap("*/", "+-", "+/", "?:", "abs", "at2",
			"cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");

	public ShapeGuide(String name, String formula, Dictionary<String, Integer> valueNameToIndex,
			List<ShapeGuide> previousGuides) {
		this.name = name;
		int index = 0;
		// The one-element arrays serve as out parameters for parseFormula; their starting values
		// are the field defaults, since no field has been assigned yet.
		byte[] byteStub0 = new byte[] { opCode };
		int[] intStub1 = new int[] { 0 };
		long[] longStub2 = new long[] { a };
		long[] longStub3 = new long[] { b };
		long[] longStub4 = new long[] { c };
		parseFormula(formula, valueNameToIndex, previousGuides, byteStub0, intStub1, longStub2, longStub3, longStub4);
		opCode = byteStub0[0];
		int operandCount = intStub1[0];
		a = longStub2[0];
		b = longStub3[0];
		c = longStub4[0];
	}


	public ShapeGuide(String name, byte opCode, long a, long b, long c) {
		this.name = name;
		this.opCode = opCode;
		this.a = a;
		this.b = b;
		this.c = c;
	}


	/**
	 * Only this constructor sets predefined; the other two leave it false.
	 */
	public ShapeGuide(String name, byte opCode, long a, long b, long c, boolean predefined) {
		this(name, opCode, a, b, c);
		this.predefined = predefined;
	}

	// Parses "operator arg1 [arg2 [arg3]]"; the operator code, operand count and
	// operands are returned through the one-element arrays.
	static void parseFormula(String formula, Dictionary<String, Integer> valueNameToIndex, List<ShapeGuide> previousGuides, byte[] byteStub0, int[] intStub1, long[] longStub2, long[] longStub3, long[] longStub4) {
		int index = 0;
		int count = formula.length();
		// The operator is everything before the first space, or the whole string if it has no
		// space.
		while (index < count && formula.charAt(index) != ' ') {
			index++;
		}

		int opCode = operatorNames.indexOf(StringExtensions.substring(formula, 0, index));
		byteStub0[0] = (byte) opCode;
		intStub1[0] = operandCounts[opCode];
		int[] intStub5 = new int[] { index };
		longStub2[0] = parseArgument(formula, valueNameToIndex, previousGuides, intStub5);
		index = intStub5[0];
		// Operands beyond the operator's count are forced to 0, so "sqrt x" stores b = 0 and c =
		// 0.
		if (intStub1[0] > 1) {
			intStub5[0] = index;
			longStub3[0] = parseArgument(formula, valueNameToIndex, previousGuides, intStub5);
			index = intStub5[0];
			if (intStub1[0] > 2) {
				intStub5[0] = index;
				longStub4[0] = parseArgument(formula, valueNameToIndex, previousGuides, intStub5);
				index = intStub5[0];
			} else
				longStub4[0] = 0;
		} else {
			longStub4[0] = 0;
			longStub3[0] = 0;
		}

	}

	// Reads the next space-separated token starting at index[0] and advances
	// index[0] past it.
	private static long parseArgument(String formula, Dictionary<String, Integer> valueNameToIndex, List<ShapeGuide> previousGuides, int[] index) {
		int count = formula.length();
		// Skipping every leading space lets arguments be separated by runs of spaces.
		while (index[0] < count && formula.charAt(index[0]) == ' ')
			index[0]++;

		int start = index[0];
		while (index[0] < count && formula.charAt(index[0]) != ' ')
			index[0]++;

		// StringExtensions.substring is called with a start and a length, so index[0] - start is
		// the token length; if the formula ends early an empty token reaches parseValue.
		return SolverSettings.parseValue(StringExtensions.substring(formula, start, index[0] - start), valueNameToIndex,
				previousGuides);
	}

	public final String toFormula(ShapeGuide[] guides, SolverParameter[] parameters, String[] valueIndexToName) {
		PathBuilder result = new PathBuilder(32);

		// operatorLookup lists the names in the same order as operatorNames, so the switch case
		// chosen equals the opcode value.
		String name = operatorNames.get(opCode & 0xFF);
		switch (operatorLookup.indexOf(name)) {
		case 0: // */
			result.append("{0}*{1}/{2}", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 1: // +-
			result.append("{0}+{1}-{2}", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 2: // +/
			result.append("{0}+{1}/{2}", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 3: // ?:
			result.append("if({0},{1},{2})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 4: // abs
			result.append("abs({0})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName) });

			break;
		case 5: // at2
			result.append("atan2({0},{1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 6: // cat2
			// Operands are swapped inside atan: c is divided by b, giving a*cos(atan(c/b)).
			result.append("{0}*(cos(atan({2} / {1})))",
					new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 7: // cos
			result.append("{0}*cos({1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 8: // max
			result.append("max({0},{1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 9: // min
			result.append("min({0},{1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 10: // mod
			// mod renders as the length of the vector (a, b, c).
			result.append("sqrt({0}*{0} + {1}*{1} + {2}*{2})",
					new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 11: // pin
			result.append("if({0},{1},{2})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 12: // sat2
			result.append("{0}*(sin(atan({2} / {1})))",
					new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(c, guides, parameters, valueIndexToName) });

			break;
		case 13: // sin
			result.append("{0}*sin({1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 14: // sqrt
			result.append("sqrt({0})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName) });

			break;
		case 15: // tan
			result.append("{0}*tan({1})", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName),
					SolverSettings.formatValue(b, guides, parameters, valueIndexToName) });

			break;
		case 16: // val
			result.append("{0}", new Object[] { SolverSettings.formatValue(a, guides, parameters, valueIndexToName) });

			break;
		default:
			result.append("0");
			break;
		}

		return result.toString();
	}

}
