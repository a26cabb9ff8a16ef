/*
 * Parses entries that begin with "dup" and end at one of seven terminators, using a
 * DoubleTextRecord, a TextTokenReader and a Type1Decoder as children. Each number from a
 * DoubleTextRecord is pushed on the operand stack. While the slot's primary still equals
 * Integer.MIN_VALUE, that number also becomes the primary. Decrypted bytes or token text become
 * the slot's value, and advance keeps every consumed byte in a list.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

public class Type1FontParser extends ContentParserBase implements IOperandStackHolder
{
	private Stack<Double> operandStack;
	private ValueSlot state9;
	private List<Byte> buffer;

	public Type1FontParser(ByteBuffer2 data, ContentParserBase parent)
	{
		super(data, parent);
		inputPatterns = new byte[][] {Encoding.getASCII().getBytes("dup") };
		patterns = new byte[][] {Encoding.getASCII().getBytes("|\r"), Encoding.getASCII().getBytes("|\n"), Encoding.getASCII().getBytes("NP\r"), Encoding.getASCII().getBytes("NP\n"), Encoding.getASCII().getBytes("put\r"), Encoding.getASCII().getBytes("put\n"), Encoding.getASCII().getBytes("put") };
		super.setChildren(new LookupNode[] {new DoubleTextRecord(this, data.getData()), new TextTokenReader(this, data.getData()), new Type1Decoder(data, this)});
	}

	@Override
	public final Stack<Double> getOperandStack()
	{
		return operandStack;
	}

	public final ValueSlot getCursor()
	{
		return state9;
	}

	@Override
	public void reset()
	{
		// reset must run before parsing, since the stack, slot and byte list are null until then.
		// Each reset starts all three over.
		operandStack = new Stack<Double>();
		state9 = new ValueSlot();
		buffer = new List<Byte>();
		super.reset();
	}

	@Override
	protected byte[] matchAt(int input, int[] offset)
	{
		byte[] stdEncoding = super.matchAt(input, offset);
		if (stdEncoding != null)
		{
			// "|" and "NP" endings set the secondary to 3, and any other match, the "put" forms,
			// sets it to 2. Example: "NP\n" gives 3, and a bare "put" gives 2.
			if (java.util.Arrays.equals(stdEncoding, Encoding.getASCII().getBytes("|\r")) || java.util.Arrays.equals(stdEncoding, Encoding.getASCII().getBytes("|\n")) || java.util.Arrays.equals(stdEncoding, Encoding.getASCII().getBytes("NP\r")) || java.util.Arrays.equals(stdEncoding, Encoding.getASCII().getBytes("NP\n")))
			{
				state9.setSecondary(3);
			}
			else
			{
				state9.setSecondary(2);
			}
		}
		return stdEncoding;
	}

	@Override
	protected void advance(int input)
	{
		buffer.addItem(data[input]);
		super.advance(input);
	}

	@Override
	public void accept(Object obj)
	{
		DoubleTextRecord record;

		if ((record = TypeHelper.<DoubleTextRecord>as(obj, DoubleTextRecord.class)) != null)
		{
			if (state9.getPrimary() == Integer.MIN_VALUE)
			{
				// The same number is also pushed below, so the first value sits both in the
				// primary and on the stack.
				state9.setPrimary(TypeHelper.toInt(Double.valueOf(record.getCursor()), 14));
			}

			getOperandStack().push(record.getCursor());
		}
		else
		{
			Type1Decoder decoder;
			if ((decoder = TypeHelper.<Type1Decoder>as(obj, Type1Decoder.class)) != null)
			{
				state9.setValue(decoder.getDecrypted());
			}
			else
			{
				TextTokenReader token;
				if ((token = TypeHelper.<TextTokenReader>as(obj, TextTokenReader.class)) != null)
				{
					state9.setValue(Encoding.getASCII().getBytes(token.getCursor()));
				}
			}
		}
		super.accept(obj);
	}
}
