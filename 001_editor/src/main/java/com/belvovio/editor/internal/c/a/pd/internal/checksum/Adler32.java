/*
 * Keeps a running Adler-32 checksum as two 16-bit sums that a script runtime can read, set and
 * call by name. Callers start from the no-argument constructor (sums 1 and 0), feed byte ranges
 * through updateChecksum, and compare the result with a stored value built by readFrom. The
 * BaseObject overrides map the member names "a1"/"a2" to sum1/sum2. They also expose "update" and
 * "equals" as DynamicInvoker handles, which invokeMethod later routes to updateChecksum and
 * matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.stream.StreamBase;

public class Adler32 extends BaseObject
{
	/**
	 * Puts both sums in the Adler-32 start state; only the no-argument constructor calls this, so
	 * an instance made with a Context keeps both sums at zero.
	 */
	protected static void reset(Adler32 adler)
	{
		adler.sum1 = 1;
		adler.sum2 = 0;
	}

	/**
	 * sum1 is the running byte sum and sum2 is the sum of those running sums; after any update
	 * both stay below 65521.
	 */
	public int sum1;
	public int sum2;

	/**
	 * Reads four big-endian bytes in the order sum2 high, sum2 low, sum1 high, sum1 low. For
	 * example, bytes 00 62 00 62 give sum2 = 0x0062 and sum1 = 0x0062.
	 */
	public static Adler32 readFrom(StreamBase stream)
	{
		Adler32 result = new Adler32();
		int byte1 = stream.readUnsignedByte();
		int byte2 = stream.readUnsignedByte();
		int byte3 = stream.readUnsignedByte();
		int byte4 = stream.readUnsignedByte();
		// The last two bytes form sum1 and the first two form sum2, matching the stored layout
		// sum2 << 16 | sum1.
		byte3 = byte3 << 8 | byte4;
		byte1 = byte1 << 8 | byte2;
		result.sum1 = (int)byte3;
		result.sum2 = (int)byte1;
		return result;
	}

	/**
	 * Adds bytes[offset, offset + len) to the sums. Starting from reset, the single byte 0x61 (97)
	 * gives sum1 = 1 + 97 = 98 and sum2 = 0 + 98 = 98. If len is zero or negative, the sums are
	 * left unchanged.
	 */
	public void updateChecksum(ByteBlock bytes, int offset, int len)
	{
		final int MOD_ADLER = 65521;
		// The end index is exclusive; the loop advances offset itself.
		int localLen = offset + len;
		int localS1 = this.sum1;
		int localS2 = this.sum2;
		while (offset < localLen)
			{
				// Each byte is masked to its unsigned value, and both sums are reduced every step,
				// so neither exceeds 65520 + 255 before the modulo and int never overflows.
				localS1 = (localS1 + (bytes.data[offset++] & 0xff)) % MOD_ADLER;
				localS2 = (localS2 + localS1) % MOD_ADLER;
			}

		this.sum1 = (int)localS1;
		this.sum2 = (int)localS2;
	}

	/**
	 * Two checksums match only when both sums are equal.
	 */
	public boolean matches(Adler32 other)
	{
		return other.sum1 == this.sum1 && other.sum2 == this.sum2;
	}

	/**
	 * Initializes a new instance of the Adler32 class.
	 */
	public Adler32()
	{
		reset(this);
	}

	/**
	 * Initializes a new instance of the Adler32 class.
	 */
	public Adler32(Context c)
	{
	}

	/**
	 * A script write to "a1" or "a2" truncates the double to int and stores it; any other name
	 * falls through to BaseObject.
	 */
	@Override 
	public double setNumericMember(String memberName, double value, boolean fromMember)
	{
		if (memberName != null)
		{
			switch (memberName)
			{
				case "a1":
			{
					sum1 = (int)value;
					return value;
				}
				case "a2":
			{
					sum2 = (int)value;
					return value;
				}
			}
		}
		return super.setNumericMember(memberName, value, fromMember);
	}

	/**
	 * Same mapping as the numeric setter, but non-numeric values go through
	 * ValueConverter.toInt32.
	 */
	@Override 
	public Object setObjectMember(String memberName, Object value, boolean fromMember)
	{
		if (memberName != null)
		{
			switch (memberName)
			{
				case "a1":
			{
					sum1 = ValueConverter.toInt32(value);
					return value;
				}
				case "a2":
			{
					sum2 = ValueConverter.toInt32(value);
					return value;
				}
			}
		}
		return super.setObjectMember(memberName, value, fromMember);
	}

	/**
	 * "equals" and "update" return bound invokers rather than values; calling one ends up in
	 * invokeMethod below under the same name.
	 */
	@Override 
	public Object getMember(String memberName, boolean getOnly, boolean throwAny, boolean ignoreCase)
	{
		if (memberName != null)
		{
			switch (memberName)
			{
				case "a1":
			{
					return sum1;
				}
				case "a2":
			{
					return sum2;
				}
				case "equals":
			{
					return new DynamicInvoker(this, "equals");
				}
				case "update":
			{
					return new DynamicInvoker(this, "update");
				}
			}
		}
		return super.getMember(memberName, getOnly, throwAny, ignoreCase);
	}

	@Override 
	public double getNumericMember(String memberName, boolean getOnly, boolean throwAny)
	{
		if (memberName != null)
		{
			switch (memberName)
			{
				case "a1":
			{
					return sum1;
				}
				case "a2":
			{
					return sum2;
				}
			}
		}
		return super.getNumericMember(memberName, getOnly, throwAny);
	}

	/**
	 * Dispatches the script-facing names. "update" expects (ByteBlock, offset, length) and returns
	 * null; "equals" expects another Adler32 and returns the match result.
	 */
	@Override 
	public Object invokeMethod(String name, Object[] parameters)
	{
		if (name != null)
		{
			switch (name)
			{
				case "update":
				{
					updateChecksum((ByteBlock)parameters[0], ValueConverter.toInt32(parameters[1]), ValueConverter.toInt32(parameters[2]));
					return null;
				}
				case "equals":
				{
					return this.matches((Adler32)parameters[0]);
				}
			}
		}
		return super.invokeMethod(name, parameters);
	}

	/**
	 * Lists the two sum members before the base class adds its own names.
	 */
	@Override 
	public void getMemberNames(ObjectList<java.lang.String> results)
	{
		results.add("a2");
		results.add("a1");
		super.getMemberNames(results);
	}
}
