/*
 * Represents the seven spreadsheet error values, one shared instance per kind, and converts
 * between their text, a one-byte code and a 0–6 index. forCode, forIndex, parseChars and
 * parseString all return those same constants, so errors can be compared by identity, as
 * equalsValue does. Each nested subclass supplies only its text, code, index, number and CellRef.
 * The base class answers the common CellValue and FormulaNode queries and, when a formula is
 * encoded, writes a two-byte token: 28, then the code.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

/**
 * #N/A
 * #VALUE!
 * #DIV/0!
 * #REF!
 * #NUM!
 * #NULL!
 * #NAME?
 */
abstract class ErrorValue extends AbstractCalcValue implements FormulaNode {
	/**
	 * One instance per kind, declared in alphabetical order of constant name; forIndex and each
	 * subclass's getIndex follow this order, from DIV_ZERO at 0 to VALUE at 6.
	 */
	static final ErrorValue DIV_ZERO = new DivZeroError();
	static final ErrorValue NA = new NaError();
	static final ErrorValue NAME = new NameError();
	static final ErrorValue NULL = new NullError();
	static final ErrorValue NUM = new NumError();
	static final ErrorValue REF = new RefError();
	static final ErrorValue VALUE = new ValueError();

	/**
	 * Uses the same codes the subclasses return from getCode, so forCode(e.getCode()) == e for
	 * every constant; an unknown code gives null, not an exception. Example: 0x17 gives REF, whose
	 * text is "#REF!".
	 */
	static ErrorValue forCode(final byte code) {
		switch (code) {
			case (byte) 0x00:
				return NULL;
			case (byte) 0x07:
				return DIV_ZERO;
			case (byte) 0x0f:
				return VALUE;
			case (byte) 0x17:
				return REF;
			case (byte) 0x1d:
				return NAME;
			case (byte) 0x24:
				return NUM;
			case (byte) 0x2a:
				return NA;
			default:
				return null;
		}
	}

	/**
	 * Inverse of getIndex: 0 to 6 follow the declaration order, and a negative or larger value
	 * gives null.
	 */
	static ErrorValue forIndex(final int i) {
		switch (i) {
			case 0:
				return DIV_ZERO;
			case 1:
				return NA;
			case 2:
				return NAME;
			case 3:
				return NULL;
			case 4:
				return NUM;
			case 5:
				return REF;
			case 6:
				return VALUE;
			default:
				return null;
		}
	}

	/**
	 * Recognises an error literal in buff[offset .. offset+len) without building a String; the
	 * length narrows the candidates first, so at most two texts are compared. Letters match in
	 * either case by OR-ing 0x20, which turns ASCII 'N' (0x4E) into 'n' (0x6E), while '#', '/',
	 * '!', '?' and '0' must match exactly. Any other length or any mismatch gives null; the caller
	 * must keep offset+len within buff.
	 */
	static ErrorValue parseChars(final char[] buff, final int offset, final int len) {
		switch (len) {
			case 4:
				if (buff[offset] == '#' && buff[2 + offset] == '/' && (buff[1 + offset] | 0x20) == 'n' && (buff[3 + offset] | 0x20) == 'a') {
					return NA;
				}
				break;
			// Length 5 covers #NUM! and #REF!, told apart by the second character.
			case 5:
				if (buff[offset] == '#' && buff[4 + offset] == '!') {
					if ((buff[1 + offset] | 0x20) == 'n') {
						if ((buff[2 + offset] | 0x20) == 'u' && (buff[3 + offset] | 0x20) == 'm') {
							return NUM;
						}
					} else if ((buff[1 + offset] | 0x20) == 'r' && (buff[2 + offset] | 0x20) == 'e' && (buff[3 + offset] | 0x20) == 'f') {
						return REF;
					}
					return null;
				}
				break;
			// Length 6 covers #NAME? and #NULL!, told apart by whether the last character is '?'
			// or '!'.
			case 6:
				if (buff[offset] != '#') {
					return null;
				}
				if (buff[5 + offset] == '?') {
					if ((buff[1 + offset] | 0x20) == 'n' && (buff[2 + offset] | 0x20) == 'a' && (buff[3 + offset] | 0x20) == 'm' && (buff[4 + offset] | 0x20) == 'e') {
						return NAME;
					}
				} else if (buff[5 + offset] == '!' && (buff[1 + offset] | 0x20) == 'n' && (buff[2 + offset] | 0x20) == 'u' && (buff[3 + offset] | 0x20) == 'l' && (buff[4 + offset] | 0x20) == 'l') {
					return NULL;
				}
				return null;
			// Length 7 covers #DIV/0! and #VALUE!; a '0' in the sixth position selects the #DIV/0!
			// check. Example: "#div/0!" matches because 'd', 'i' and 'v' compare equal after
			// OR-ing 0x20.
			case 7:
				if (buff[0 + offset] == '#' && buff[6 + offset] == '!') {
					if (buff[5 + offset] == '0') {
						if (buff[4 + offset] == '/' && (buff[1 + offset] | 0x20) == 'd' && (buff[2 + offset] | 0x20) == 'i' && (buff[3 + offset] | 0x20) == 'v') {
							return DIV_ZERO;
						}
					} else if ((buff[1 + offset] | 0x20) == 'v' && (buff[2 + offset] | 0x20) == 'a' && (buff[3 + offset] | 0x20) == 'l' && (buff[4 + offset] | 0x20) == 'u' && (buff[5 + offset] | 0x20) == 'e') {
						return VALUE;
					}
				}
				break;
		}

		return null;
	}

	/**
	 * Same matching rules as parseChars, applied to a String, so the two must be changed together.
	 * Example: "#n/a" has length 4, its '#' and '/' match exactly and 'n' and 'a' match after
	 * lower-casing, so it returns NA.
	 */
	static ErrorValue parseString(final String str) {
		switch (str.length()) {
			case 4:
				if (str.charAt(0) == '#' && str.charAt(2) == '/' && (str.charAt(1) | 0x20) == 'n' && (str.charAt(3) | 0x20) == 'a') {
					return NA;
				}
				break;
			case 5:
				if (str.charAt(0) == '#' && str.charAt(4) == '!') {
					if ((str.charAt(1) | 0x20) == 'n') {
						if ((str.charAt(2) | 0x20) == 'u' && (str.charAt(3) | 0x20) == 'm') {
							return NUM;
						}
					} else if ((str.charAt(1) | 0x20) == 'r' && (str.charAt(2) | 0x20) == 'e' && (str.charAt(3) | 0x20) == 'f') {
						return REF;
					}
					return null;
				}
				break;
			case 6:
				if (str.charAt(0) != '#') {
					return null;
				}
				if (str.charAt(5) == '?') {
					if ((str.charAt(1) | 0x20) == 'n' && (str.charAt(2) | 0x20) == 'a' && (str.charAt(3) | 0x20) == 'm' && (str.charAt(4) | 0x20) == 'e') {
						return NAME;
					}
				} else if (str.charAt(5) == '!' && (str.charAt(1) | 0x20) == 'n' && (str.charAt(2) | 0x20) == 'u' && (str.charAt(3) | 0x20) == 'l' && (str.charAt(4) | 0x20) == 'l') {
					return NULL;
				}
				return null;
			case 7:
				if (str.charAt(0) == '#' && str.charAt(6) == '!') {
					if (str.charAt(5) == '0') {
						if (str.charAt(4) == '/' && (str.charAt(1) | 0x20) == 'd' && (str.charAt(2) | 0x20) == 'i' && (str.charAt(3) | 0x20) == 'v') {
							return DIV_ZERO;
						}
					} else if ((str.charAt(1) | 0x20) == 'v' && (str.charAt(2) | 0x20) == 'a' && (str.charAt(3) | 0x20) == 'l' && (str.charAt(4) | 0x20) == 'u' && (str.charAt(5) | 0x20) == 'e') {
						return VALUE;
					}
				}
				break;
		}

		return null;
	}

	/**
	 * Gives the same string as forCode(code).getText() without going through an instance, and null
	 * for an unknown code.
	 */
	static String codeToText(final byte code) {
		switch (code) {
			case (byte) 0x00:
				return "#NULL!";
			case (byte) 0x07:
				return "#DIV/0!";
			case (byte) 0x0f:
				return "#VALUE!";
			case (byte) 0x17:
				return "#REF!";
			case (byte) 0x1d:
				return "#NAME?";
			case (byte) 0x24:
				return "#NUM!";
			case (byte) 0x2a:
				return "#N/A";
		}

		return null;
	}

	public abstract String getText();

	public abstract byte getCode();

	public abstract int getIndex();

	public abstract NumberValue2 getNumber();

	@Override
	public String toString() {
		return getText();
	}

	/**
	 * Matches the first byte that parseWithContext writes for this token.
	 */
	@Override
	public byte kind() {
		return 28;
	}

	@Override
	public int size() {
		return 4;
	}

	@Override
	public boolean isFormula() {
		return true;
	}

	/**
	 * Delegates turning the one-byte code into a value to ShortWriter.fromCode.
	 */
	@Override
	public Object getValue() {
		return ShortWriter.fromCode(getCode());
	}

	@Override
	public Object valueIn(final Area2 cell) {
		return getText();
	}

	@Override
	public NumberValue2 getTypeFor(final Area2 cell, final int index) {
		return null;
	}

	@Override
	public BoolArrayItem getOperandIn(final Area2 cell) {
		return null;
	}

	/**
	 * Identity is enough because every lookup and parser here returns the shared constants.
	 */
	@Override
	public boolean equalsValue(final CellValue v) {
		return v == this;
	}

	@Override
	public void appendTo(final StringBuilder builder, final FormulaStringBuilder adjuster) {
		builder.append(adjuster == null ? getText() : adjuster.toErrorValue(getText()));
	}

	@Override
	public String toText(final FormulaStringBuilder adjuster) {
		return adjuster == null ? getText() : adjuster.toErrorValue(getText());
	}

	/**
	 * Returns 0 against itself. Otherwise o must be a CellValue, or the cast throws
	 * ClassCastException. Against any formula value, including other errors, the result is 0.
	 * Against a non-formula value it is 4 minus that value's size: size 8 gives -4 and size 2
	 * gives 2.
	 */
	@Override
	public int compareTo(final Object o) {
		if (o == this) {
			return 0;
		}

		final CellValue v = (CellValue) o;
		return v.isFormula() ? 0 : 4 - v.size();
	}

	@Override
	public boolean isNumeric() {
		return false;
	}

	@Override
	public boolean isError() {
		return true;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	/**
	 * RefError overrides this to return 32; the other six kinds keep 64.
	 */
	@Override
	public int getBitCount() {
		return 64;
	}

	@Override
	public CellValue parseToken(final char[] buff, final FormulaContext ctx) {
		return this;
	}

	/**
	 * Error operands have no child nodes, so a node comparison is reported through ctx and answers
	 * false.
	 */
	@Override
	public boolean equalsNode(final FormulaNode node, final FormulaContext ctx) {
		ctx.reportError("ERROR operand should not have child.");
		return false;
	}

	@Override
	public void accept(final ElementVisitor visitor) {
		// No children: do nothing.
	}

	@Override
	public FormulaNode parseOperand(final char[] str, final FormulaContext ctx) {
		return this;
	}

	/**
	 * Only reserves space: it advances headerLength by 2, the same number of bytes
	 * parseWithContext later writes for this token.
	 */
	@Override
	public FormulaNode parseWith(final char[] str, final FormulaContext ctx, final RecordWriter3 writer) {
		writer.headerLength += 2;
		return this;
	}

	/**
	 * Writes byte 28 and then the error code at headerLength, advancing it by 2; the buffer must
	 * have room for both bytes.
	 */
	@Override
	public FormulaNode parseWithContext(final char[] str, final FormulaContext ctx, final RecordWriter3 writer) {
		writer.buffer[writer.headerLength++] = 28;
		writer.buffer[writer.headerLength++] = getCode();
		return this;
	}

	@Override
	public void appendTo(final char[] chars, final FormulaContext ctx, final StringBuilder builder) {
		builder.append(getText());
	}

	@Override
	public void appendTo(final StringBuilder builder) {
		builder.append(getText());
	}

	/**
	 * Subclasses carry only per-kind data, and each getRangeIn returns the CellRef constant of the
	 * same name.
	 */
	private static class DivZeroError extends ErrorValue {
		@Override
		public String getText() {
			return "#DIV/0!";
		}

		@Override
		public byte getCode() {
			return (byte) 0x07;
		}

		/**
		 * Each call allocates a new NumberValue2; only NullError returns a shared object instead.
		 */
		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(2.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 cell) {
			return CellRef.DIV_ZERO;
		}

		@Override
		public int getIndex() {
			return 0;
		}
	}

	private static class NaError extends ErrorValue {
		@Override
		public String getText() {
			return "#N/A";
		}

		@Override
		public byte getCode() {
			return (byte) 0x2a;
		}

		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(7.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 area) {
			return CellRef.NA;
		}

		@Override
		public int getIndex() {
			return 1;
		}
	}

	private static class NameError extends ErrorValue {
		@Override
		public String getText() {
			return "#NAME?";
		}

		@Override
		public byte getCode() {
			return (byte) 0x1d;
		}

		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(5.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 cell) {
			return CellRef.NAME;
		}

		@Override
		public int getIndex() {
			return 2;
		}
	}

	private static class NullError extends ErrorValue {
		@Override
		public String getText() {
			return "#NULL!";
		}

		@Override
		public byte getCode() {
			return (byte) 0x00;
		}

		/**
		 * Unlike the other kinds, returns the shared NumberValue2.EMPTY rather than a new object.
		 */
		@Override
		public NumberValue2 getNumber() {
			return NumberValue2.EMPTY;
		}

		@Override
		public CellRef getRangeIn(final Area2 cell) {
			return CellRef.NULL;
		}

		@Override
		public int getIndex() {
			return 3;
		}
	}

	private static class NumError extends ErrorValue {
		@Override
		public String getText() {
			return "#NUM!";
		}

		@Override
		public byte getCode() {
			return (byte) 0x24;
		}

		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(6.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 cell) {
			return CellRef.NUM;
		}

		@Override
		public int getIndex() {
			return 4;
		}
	}

	private static class RefError extends ErrorValue {
		@Override
		public int getBitCount() {
			return 32;
		}

		@Override
		public String getText() {
			return "#REF!";
		}

		@Override
		public byte getCode() {
			return (byte) 0x17;
		}

		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(4.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 area) {
			return CellRef.REF;
		}

		@Override
		public int getIndex() {
			return 5;
		}
	}

	private static class ValueError extends ErrorValue {
		@Override
		public String getText() {
			return "#VALUE!";
		}

		@Override
		public byte getCode() {
			return (byte) 0x0f;
		}

		@Override
		public NumberValue2 getNumber() {
			return new NumberValue2(3.0);
		}

		@Override
		public CellRef getRangeIn(final Area2 cell) {
			return CellRef.VALUE;
		}

		@Override
		public int getIndex() {
			return 6;
		}
	}
}
