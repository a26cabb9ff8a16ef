package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.utils.StringHelper;
import com.belvovio.editor.htmlcss.css.parsing.PrimitiveConsumer;
import com.belvovio.editor.htmlcss.css.parsing.CssInputReader;
import com.belvovio.editor.htmlcss.css.datatypes.NumericValue;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests for consumer of primitives.
 *
 */
@Test
public class PrimitiveConsumersTest {
	/**
	 * Test consuming names.
	 *
	 * Check if names are consumed correctly.
	 */
	@Test
	@Public
	public final void consumeName() {
		// Simple sample with '\' inserted
		CssInputReader reader = new CssInputReader("012345.\\E9motion { ... }");
		// Skip "012345."
		reader.skip(7);
		// After skipping the 7 characters of "012345.", the next character is the backslash that
		// starts the escape.
		msAssert.areEqual('\\', reader.peek(1));
		// \E9 is 'é'
		msAssert.areEqual("\u00e9motion", PrimitiveConsumer.consumeName(reader));
		// Name consumption stops at the space, which is not a name character.
		msAssert.areEqual(" { ... }", reader.remaining());
		msAssert.isTrue(reader.isEof());

		// Sample with a long escape sequence padded with zeros
		reader = new CssInputReader("012345.\\0000E9dition { ... }");
		// Skip "012345."
		reader.skip(7);
		msAssert.areEqual('\\', reader.peek(1));
		// \0000E9 is 'é'
		msAssert.areEqual("\u00e9dition", PrimitiveConsumer.consumeName(reader));
		msAssert.areEqual(" { ... }", reader.remaining());
		msAssert.isTrue(reader.isEof());
	}

	/**
	 * Test consuming numbers.
	 *
	 * Check if numbers are consumed correctly from a string.
	 */
	@Test
	@Public
	public final void consumeNumber() {
		// Simple positive integer.
		String content = "abcd123efg";
		CssInputReader reader = new CssInputReader(content);
		// Skip 'abcd'
		reader.skip(4);
		msAssert.areEqual('1', reader.peek(1));

		NumericValue number = PrimitiveConsumer.consumeNumber(reader);
		// Integer type
		msAssert.areEqual((byte)0, number.getType());
		// Correct number parsed.
		msAssert.areEqual(123, number.getInteger());
		// String included.
		msAssert.areEqual(number.getText(), StringHelper.slice(content, 4, 3));
		// Next char is 'e'
		msAssert.areEqual("efg", reader.remaining());
		msAssert.isTrue(reader.isEof());

		// Simple positive float,
		// Number is rounded to float on reading.		
		content = "abcd+0.123e10fg";
		reader = new CssInputReader(content);
		// Skip 'abcd'
		reader.skip(4);
		msAssert.areEqual('+', reader.peek(1));

		number = PrimitiveConsumer.consumeNumber(reader);
		// Float type
		msAssert.areEqual((byte)1, number.getType());
		// Correct number parsed.
		msAssert.areEqual(123e7F, number.getFloat());
		// String included.
		msAssert.areEqual(number.getText(), StringHelper.slice(content, 4, 9));
		// Next char is 'f'
		msAssert.areEqual("fg", reader.remaining());
		msAssert.isTrue(reader.isEof());

		// Simple negative float, in scientific notation.
		// Number is rounded to float on reading.		
		content = "abcd-123.456e-2fgh";
		reader = new CssInputReader(content);
		// Skip 'abcd'
		reader.skip(4);
		msAssert.areEqual('-', reader.peek(1));

		number = PrimitiveConsumer.consumeNumber(reader);
		// Float type
		msAssert.areEqual((byte)1, number.getType());
		// Correct number parsed.
		msAssert.areEqual(-1.23456F, number.getFloat());
		// String included.
		msAssert.areEqual(number.getText(), StringHelper.slice(content, 4, 11));
		// Next char is 'f'
		msAssert.areEqual("fgh", reader.remaining());
		msAssert.isTrue(reader.isEof());
	}
}
