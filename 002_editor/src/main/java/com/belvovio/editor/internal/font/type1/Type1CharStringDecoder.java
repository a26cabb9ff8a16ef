/*
 * Turns an encrypted Type 1 charstring into an executable array of numbers and path command names.
 * decodeGlyph starts an operand list with a mark and opens a decrypting stream. executeCharString
 * then reads it byte by byte, pushing numbers and appending command names. callSubr and
 * addAccentedCharacter swap the shared stream, operandStack and depth fields, saving the caller's
 * state in CallFrame entries on callStack and restoring it once the nested run ends. closeOperands
 * finishes the path, appends cleartomark and converts items through TokenParser. callOtherSubr and
 * the pop command pass values through the ExecutionContext's argument reader.
 */
package com.belvovio.editor.internal.font.type1;

import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.shared.runtime.lib.internal.interpreter.ExecutionContext;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.ArrayObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.CharStringGlyph;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.MarkObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.NameObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.ReferenceObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.objects.StringObject;
import com.belvovio.editor.internal.shared.runtime.lib.internal.operands.ArgumentReader;
import com.belvovio.editor.internal.shared.runtime.lib.internal.streams.StringObjectStream;
import com.belvovio.editor.internal.operators.TokenParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.runtime.lib.internal.util.ByteConverter;
import com.belvovio.editor.internal.shared.runtime.lib.internal.util.DebugLog;
import com.belvovio.editor.internal.shared.runtime.lib.internal.util.DxfCode;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes Type 1 charstrings into PostScript procedures.
 */
public class Type1CharStringDecoder {

	private final DictionaryObject font;

	private final ExecutionContext context;

	/**
	 * Every executeCharString call clears and refills this one list, nested calls included, so a
	 * caller must copy what it needs before decoding anything else.
	 */
	private final List<Object> results = new List<Object>();

	private Stream stream;

	/**
	 * callSubr keeps this list, so a subroutine's output lands directly after its caller's items;
	 * only seac components get a fresh list.
	 */
	private List<Object> operandStack;

	private Stack2<CallFrame> callStack;

	/**
	 * Current subroutine or seac nesting level, checked by checkNestingDepth before each descent.
	 */
	private int depth;

	/**
	 * Set by sbw and hsbw from the topmost operand; for hsbw's "sbx wx" order this is wx, while
	 * moveDeltaY gets sbx.
	 */
	private int moveDeltaX;

	private int moveDeltaY;

	/**
	 * Passed with key 4330 to every DecryptingStream this decoder opens, for glyphs, subroutines
	 * and seac components alike.
	 */
	private final int encryptionLength;

	/**
	 * An empty array stands in when Private has no Subrs, and likewise for OtherSubrs below.
	 */
	private final ArrayObject subrs;

	private final ArrayObject otherSubrs;

	// Type 1 charstring subroutine nesting limit.
	private static final int MAX_NESTING_DEPTH = 10;

	/**
	 * Reads the Subrs, OtherSubrs and lenIV entries once from the font's Private dictionary, so
	 * every later decode uses the same settings.
	 */
	public Type1CharStringDecoder(DictionaryObject font, ExecutionContext context) {
		this.font = font;
		this.context = context;

		DictionaryObject privateDict =
				font.getAs(DictionaryObject.class, "Private");
		Object subrsObj = privateDict.tryGet("Subrs");
		subrs = subrsObj != null ? TypeHelper.cast(subrsObj, ArrayObject.class) : new ArrayObject(0);

		Object otherSubrsObj = privateDict.tryGet("OtherSubrs");
		otherSubrs = otherSubrsObj != null ? TypeHelper.cast(otherSubrsObj, ArrayObject.class) : new ArrayObject(0);

		int lenIV = 0;
		Object lenIVObj = privateDict.tryGet("lenIV");
		if (lenIVObj != null) {
			lenIV = ByteConverter.toInt32(lenIVObj);
		}

		// A missing or zero lenIV falls back to 4.
		encryptionLength = lenIV == 0 ? 4 : lenIV;
	}

	/**
	 * Closes and fills the path if needed, appends cleartomark and turns the
	 * collected items into an executable array.
	 */
	private static ArrayObject closeOperands(List<Object> ops) {
		int size = ops.size();
		// With fewer than two items, such as only the starting mark, no path closing is added and
		// only cleartomark follows.
		if (size >= 2) {
			// For [..., rlineto, reofill] the second-last item is rlineto, so rclosepath is
			// appended after reofill. Otherwise the item two from the end is tested before
			// appending rclosepath and then reofill.
			if ("reofill".equals(ops.get_Item(size - 1).toString())) {
				if (!"rclosepath".equals(ops.get_Item(size - 2).toString())) {
					ops.addItem("rclosepath");
				}
			} else {
				if (!"rclosepath".equals(ops.get_Item(size - 2).toString())) {
					ops.addItem("rclosepath");
				}

				ops.addItem("reofill");
			}
		}

		ops.addItem("cleartomark");

		// References are kept as they are; every other item, whether an Integer, a NameObject or a
		// plain "moveto" string, is re-parsed from its string form into a token.
		for (int i = 0; i < ops.size(); i++) {
			Object current = ops.get_Item(i);
			ops.set_Item(i,
					TypeHelper.isInstance(current, ReferenceObject.class) ? current
							: TokenParser.parse(current.toString()));
		}

		ArrayObject array = new ArrayObject(ops);
		array.setExecutable(true);
		return array;
	}

	private ArgumentReader getContext() {
		return context.getArgumentReader();
	}

	private void replaceResults(List<Object> source) {
		results.clear();
		if (source != null) {
			results.addRange(source);
		}
	}
	/**
	 * Decodes the given charstring into a glyph named {@code name}.
	 */
	public final GlyphMetrics decodeGlyph(StringObject charString, String name) {
		// The argument stack size is recorded so values left there by callothersubr can be popped
		// after decoding.
		ArgumentReader reader = context.getArgumentReader();
		int size = reader.size();
		callStack = new Stack2<CallFrame>();
		List<Object> ops = new List<Object>();
		// This mark sits at the bottom of the program and pairs with the cleartomark that
		// closeOperands appends.
		ops.addItem(new MarkObject("Type1 DecodeGlyph"));
		operandStack = ops;
		// Decrypt the charstring data with key 4330 and the font's lenIV.
		stream = new DecryptingStream(charString, 4330, encryptionLength);
		// Execute the charstring commands; subroutine calls recurse.
		ops = executeCharString();
		// Drop values left on the argument stack during execution.
		if (size < reader.size()) {
			// For example, a size of 3 before and 5 after drops the two values added during
			// execution.
			int count = reader.size() - size;
			for (int i = 0; i < count; i++) {
				reader.pop();
			}
		}

		ArrayObject glyphProgram = closeOperands(ops);

		// The vertical value is passed before the horizontal one.
		return new CharStringGlyph(glyphProgram, moveDeltaY, moveDeltaX, name);
	}

	/**
	 * Executes charstring instructions from the current stream.
	 */
	public List<Object> executeCharString() {
		while (true) {
			// A negative read means the stream is exhausted. Byte 11 and other unlisted operators
			// fall to the default branch, so each subroutine run ends only when its stream runs
			// out.
			int b0 = stream.readByte();
			if (b0 < 0) {
				break;
			}

			// Bytes 0 to 31 are operators; bytes 32 to 255 start a number.
			if (b0 <= 31) { // Treat as operator
				switch (b0) {
					case 1: {
						popOperands(2); // hstem ignored
						break;
					}
					case 3: {
						popOperands(2); // vstem ignored
						break;
					}
					case 4: { // vmoveto
						// Path commands only append a name after their operands, so the finished
						// array executes them in postfix order.
						pushCommand("vmoveto");
						break;
					}
					case 5: { // rlineto
						pushCommand("rrlineto");
						break;
					}
					case 6: { // hlineto
						pushCommand("hlineto");
						break;
					}
					case 7: { // vlineto
						pushCommand("vlineto");
						break;
					}
					case 8: { // rrcurveto
						pushCommand("rrcurveto");
						break;
					}
					case 9: { // closepath
						pushCommand("rclosepath");
						break;
					}
					case 10: { // callsubr
						callSubr();
						break;
					}
					case 12: { // escape
						// The escape operator takes its real command from the following byte.
						int b1 = stream.readByte();
						switch (b1) {
							case 0: // dotsection ignored
								popOperands(0);
								break;
							case 1: // vstem3
								popOperands(6);
								break;
							case 2: // hstem3
								popOperands(6);
								break;
							case 6: // seac
								addAccentedCharacter();
								break;
							case 7: { // sbw
								applyMoveToPair();
								break;
							}
							case 12: { // div
								divide();
								break;
							}
							case 16: { // callothersubr
								callOtherSubr();
								break;
							}
							case 17: { // pop
								pushFromContext();
								break;
							}
							case 33: // setcurrentpoint
								discardTwo();
								break;
							default:
								// Unknown escape commands are logged and their operands left on
								// the list.
								DebugLog.write(StringFormatter.concat(
										new String[]{"Command 12 ", DxfCode.toString(b1), " not implemented"}));
								break;
						}
						break;
					}
					case 13: { // hsbw
						applyMoveToPairCopy();
						break;
					}
					case 14: { // endchar
						pushCommand("reofill");
						break;
					}
					case 21: { // rmoveto
						pushCommand("rrmoveto");
						break;
					}
					case 22: { // hmoveto
						pushCommand("hmoveto");
						break;
					}
					case 30: { // vhcurveto
						pushCommand("vhcurveto");
						break;
					}
					case 31: { // hvcurveto
						pushCommand("hvcurveto");
						break;
					}
					default:
						// Other operators are ignored.
						break;
				}
			} else {
				pushNumber(readNumber(b0));
			}
		}

		// Copy the operand stack into the shared results list.
		List<Object> processed = operandStack;
		replaceResults(processed);
		return results;
	}

	private int readNumber(int b0) {
		int value;
		// b0 of 139 gives 0, and 32 gives -107. For 247 followed by 0 the value is 108; for 250
		// followed by 255 it is 3*256+255+108 = 1131. For 251 followed by 0 it is -108.
		if (b0 >= 32 && b0 <= 246) { // -107..107
			value = b0 - 139;
		} else if (b0 >= 247 && b0 <= 250) { // 108..1131
			value = (b0 - 247) * 256 + stream.readByte() + 108;
		} else if (b0 >= 251 && b0 <= 254) { // -108..-1131
			value = -((b0 - 251) * 256) - stream.readByte() - 108;
		} else { // int32
			// Only b0 of 255 reaches here; the next four bytes form a big-endian 32-bit value.
			value = (stream.readByte() << 24) + (stream.readByte() << 16) + (stream.readByte() << 8) + stream.readByte();
		}

		return value;
	}

	private void pushCommand(String command) {
		operandStack.addItem(new NameObject(command, true));
	}

	private void pushNumber(int number) {
		operandStack.addItem(number);
	}

	/**
	 * Removes items from the end of the list; a count of 0 removes nothing.
	 */
	private void popOperands(int count) {
		for (int i = 0; i < count; i++) {
			operandStack.removeAt(operandStack.size() - 1);
		}
	}

	private int popNumber() {
		Object obj = operandStack.get_Item(operandStack.size() - 1);
		operandStack.removeAt(operandStack.size() - 1);
		return ByteConverter.toInt32(obj);
	}

	/**
	 * The first pop takes the topmost operand. With "50 500 sbw" X becomes 500 and Y 50, and
	 * emitMoveTo then appends 50, 0, moveto.
	 */
	private void applyMoveToPair() {
		moveDeltaX = popNumber();
		moveDeltaY = popNumber();
		emitMoveTo();
	}

	private void applyMoveToPairCopy() {
		moveDeltaX = popNumber();
		moveDeltaY = popNumber();
		emitMoveTo();
	}

	/**
	 * With operands "7 2 div", a is 7 and b is 2, giving 3 by Java's truncating division (-7 by 2
	 * gives -3). 0 by 0 gives 0, while any other value divided by 0 throws.
	 */
	private void divide() {
		int b = popNumber();
		int a = popNumber();
		if (b == 0) {
			if (a == 0) {
				pushNumber(0);
			} else {
				throw new com.belvovio.editor.internal.shared.runtime.lib.internal.Exceptions.Exception("Division on zero.");
			}
		} else {
			pushNumber(a / b);
		}
	}

	private void emitMoveTo() {
		operandStack.addItem(moveDeltaY);
		operandStack.addItem(0);
		operandStack.addItem("moveto");
	}

	private void discardTwo() {
		popNumber();
		popNumber();
	}

	/**
	 * Descents are allowed while depth is 0 to 9, so an eleventh nested call throws.
	 */
	private void checkNestingDepth() {
		if (depth >= MAX_NESTING_DEPTH) {
			throw new com.belvovio.editor.internal.shared.runtime.lib.internal.Exceptions.Exception("Charstring subroutine nesting too deep.");
		}
	}

	private void callSubr() {
		int index = popNumber();
		checkNestingDepth();
		// The subroutine index is the topmost operand and is consumed before the call.
		StringObject subr = (StringObject) subrs.get(index);
		callStack.push(new CallFrame(operandStack, stream, depth));
		stream = new DecryptingStream(new StringObjectStream(subr), 4330, encryptionLength);
		depth++;
		executeCharString();
		// Only the stream is restored here, because the operand list was never replaced.
		stream = callStack.pop().getStream();
		depth--;
	}

	/**
	 * For "a b 2 3 callothersubr", other is 3 and count is 2. b and then a go onto the argument
	 * stack, so later pop commands return a first.
	 */
	private void callOtherSubr() {
		int other = popNumber();
		int count = popNumber();
		Object subrObj = otherSubrs.get(other);
		// Move the arguments to the argument stack, stopping at the first failure.
		try {
			for (int i = 0; i < count; i++) {
				int value = popNumber();
				context.getArgumentReader().push(Integer.valueOf(value));
			}
		} catch (RuntimeException ignored) {
		}

		// A non-null OtherSubrs entry is copied, marked non-executable and pushed onto the
		// context's execution stack.
		if (subrObj != null) {
			ArrayObject array = TypeHelper.cast(subrObj, ArrayObject.class);
			ArrayObject copy = new ArrayObject(array);
			copy.setExecutable(false);
			context.getExecutionStack().push(copy);
		}
	}

	/**
	 * Handles the pop command by moving one integer from the argument stack back onto the
	 * charstring operand list.
	 */
	private void pushFromContext() {
		int value = context.getArgumentReader().popInt();
		operandStack.addItem(value);
	}

	/**
	 * seac operands are "asb adx ady bchar achar". They are popped from the top, and the fifth pop
	 * discards asb.
	 */
	private void addAccentedCharacter() {
		int achar = popNumber();
		int bchar = popNumber();
		int ady = popNumber();
		int adx = popNumber();
		popNumber();
		checkNestingDepth();
		ArrayObject encoding = font.getAs(ArrayObject.class, "Encoding");
		DictionaryObject charstrings = font.getAs(DictionaryObject.class, "CharStrings");

		// A .notdef base returns at once with the operands already consumed, so neither component
		// is drawn.
		String baseName = TypeHelper.cast(encoding.get(bchar), NameObject.class).getName();
		if (StringFormatter.areEqual(baseName, ".notdef")) {
			return;
		}

		StringObject baseChar = TypeHelper.cast(charstrings.get(baseName), StringObject.class);
		// The base glyph runs on a fresh operand list, and its output is then appended to the
		// operand list from the saved frame's snapshot.
		callStack.push(new CallFrame(operandStack, stream, depth));
		operandStack = new List<Object>();
		stream = new DecryptingStream(baseChar, 4330, encryptionLength);
		depth++;
		List<Object> baseSnapshot = executeCharString();

		CallFrame baseState = callStack.pop().snapshot();
		for (int i = 0; i < baseSnapshot.size(); i++) {
			baseState.getOperands().addItem(baseSnapshot.get_Item(i));
		}

		operandStack = baseState.getOperands();
		stream = baseState.getStream();
		depth--;
		// These values are appended after the base glyph's output, as a plain "moveto" string that
		// closeOperands later parses.
		operandStack.addItem(adx);
		operandStack.addItem(ady);
		operandStack.addItem("moveto");

		String accentName = TypeHelper.cast(encoding.get(achar), NameObject.class).getName();
		if (StringFormatter.areEqual(accentName, ".notdef")) {
			return;
		}

		StringObject accent = (StringObject) charstrings.get(accentName);
		callStack.push(new CallFrame(operandStack, stream, depth));
		operandStack = new List<Object>();
		stream = new DecryptingStream(accent, 4330, encryptionLength);
		depth++;
		List<Object> accentSnapshot = executeCharString();

		callStack.pop().restore(baseState);
		// Starting at index 3 drops the first three items of the accent's output. When the accent
		// begins with hsbw, those items are the Y, 0, moveto triple that emitMoveTo produced.
		for (int i = 3; i < accentSnapshot.size(); i++) {
			baseState.getOperands().addItem(accentSnapshot.get_Item(i));
		}

		operandStack = baseState.getOperands();
		stream = baseState.getStream();
		depth--;
	}
}
