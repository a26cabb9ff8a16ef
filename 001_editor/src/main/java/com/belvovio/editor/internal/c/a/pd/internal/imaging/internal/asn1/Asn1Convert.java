/*
 * Converts between plain values and Asn1Object tag/value pairs. Times become UTCTime (tag 23) or
 * GeneralizedTime (tag 24) text, ints and big-endian byte arrays become INTEGER (tag 2) contents,
 * and OID strings go through OidEncoder. The to-methods go the other way: they read INTEGER
 * content as unsigned, decode OID arcs, and rewrite time text into a form DateTimeValue.parse
 * accepts. All methods are static and keep no state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SunEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.OidEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class Asn1Convert
{
	public static Asn1Object fromDateTime(DateTimeValue time)
	{
		// Every year below 2050, including those before 1950, takes the two-digit form; 2049 gives
		// text starting "49" under tag 23, while 2050 gives "2050" under tag 24.
		if (time.getYear() < 2050)
		{
			// UTCTIME uses 2-digit year format
			return new Asn1Object((byte) 23, TextEncoding.getInstance().getBytes(
				DateTimeValue.format(time.getDateTime(), "yyMMddHHmmss", CultureInfo2.getInvariantCulture()) + 'Z'));
		}
		else
		{
			// GENERALIZEDTIME uses 4-digit year format
			return new Asn1Object((byte) 24, TextEncoding.getInstance().getBytes(
				DateTimeValue.format(time.getDateTime(), "yyyyMMddHHmmss", CultureInfo2.getInvariantCulture()) + 'Z'));
		}
	}

	public static Asn1Object fromInteger(int c)
	{
		byte[] val = BitConverter2.getBytesRaw(c);

		// Normalize the byte order.
		ByteArrayUtils.normalize(val);

		// start ends as the count of leading zero bytes; for 00 00 01 2C it is 2, and the default
		// branch keeps 01 2C.
		int start;
		for (start = 0; start < val.length; start++)
		{
			if (val[start] != 0)
			{
				break;
			}
		}

		Asn1Object obj = new Asn1Object((byte) 2);

		switch (start)
		{
			case 0:
				obj.setValue(val);
				break;

			// All four bytes zero means the value 0, which is stored as one zero byte rather than
			// as empty content.
			case 4:
				obj.setValue(new byte[1]);
				break;

			default:
				byte[] tmp = new byte[4 - start];
				System.arraycopy(val, start, tmp, 0, tmp.length);
				obj.setValue(tmp);
				break;
		}

		return obj;
	}

	public static Asn1Object fromOid(String s)
	{
		if (s == null)
			throw new ArgumentNullException("oid");

		return new Asn1Object(OidEncoder.encode(s));
	}

	public static Asn1Object fromBytes(byte[] big)
	{
		if (big == null)
			throw new ArgumentNullException("big");

		// big[0] is read without a length check, so an empty array fails here. A first byte of
		// 0x80 or more gets a zero in front, e.g. {0x80} becomes {0x00, 0x80}.
		if ((big[0] & 0xFF) >= 0x80)
		{
			// prepend a zero byte as only neg. numbers have MSB set
			byte[] tmp = new byte[big.length + 1];
			System.arraycopy(big, 0, tmp, 1, tmp.length - 1);
			big = tmp;
		}

		return new Asn1Object((byte) 2, big);
	}

	public static int toInt(Asn1Object asn1)
	{
		if (asn1 == null)
			throw new ArgumentNullException("asn1");
		if (asn1.getTag() != 2)
			throw new FormatException("Only integer can be converted");

		// Bytes are folded in most significant first and masked with 0xFF, so {0x01, 0x2C} gives
		// 300 and {0xFF} gives 255; with more than four bytes the earliest ones shift out of the
		// int.
		int result = 0;
		for (int i = 0; i < asn1.getValue().length; i++)
		{
			result = (result << 8) + (asn1.getValue()[i] & 0xFF);
		}

		return result;
	}

	public static String toOid(Asn1Object asn1)
	{
		if (asn1 == null)
			throw new ArgumentNullException("asn1");

		byte[] val = asn1.getValue();

		StringBuilder oid = new StringBuilder();

		// The first byte holds the first two arcs.
		byte first = (byte) ((val[0] & 0xFF) / 40);
		byte second = (byte) ((val[0] & 0xFF) % 40);

		// val must be non-empty. A first byte of 0x2A (42) gives 1.2, while 0x78 (120) first
		// splits to 3.0 and is rewritten here to 2.40.
		if ((first & 0xFF) > 2)
		{
			second = (byte) ((second & 0xFF) + ((((byte) (((first & 0xFF) - 2) * 40)) & 0xFF)));
			first = 2;
		}

		oid.append(SunEntity.format(first, CultureInfo2.getInvariantCulture()));
		oid.append(".");
		oid.append(SunEntity.format(second, CultureInfo2.getInvariantCulture()));

		// Later bytes are base-128 groups whose high bit means more follow; v collects the 7-bit
		// parts and is emitted at the first byte without that bit, e.g. 0x86 0x48 gives (6 << 7) |
		// 0x48 = 840.
		long v = 0;
		for (byte i = 1; (i & 0xFF) < val.length; i++)
		{
			v = (v << 7) | ((byte) ((((val[i & 0xFF] & 0xFF) & 0x7F))));
			if (((val[i & 0xFF] & 0xFF) & 0x80) != 0x80)
			{
				oid.append(".");
				oid.append(Int64Helper.format(v, CultureInfo2.getInvariantCulture()));
				v = 0;
			}
		}
		return oid.toString();
	}

	public static DateTimeValue toDateTime(Asn1Object time)
	{
		if (time == null)
			throw new ArgumentNullException("time");

		String ts = TextEncoding.getInstance().getString(time.getValue());
		String format = null;

		// Two-digit years are widened with a pivot: 50 to 99 become 19xx and 00 to 49 become 20xx,
		// so "991231235959Z" turns into "19991231235959Z".
		switch (ts.length())
		{
			// (L)YYMMDDHHMMZ
			case 11:
				format = "yyMMddHHmmZ";
				break;

			case 13:
				// (L)YYMMDDHHMMSSZ
				String yy = ts.substring(0, 2);
				if (NumberConverter2.parseInt(yy, CultureInfo2.getInvariantCulture()) >= 50)
				{
					yy = "19";
				}
				else
				{
					yy = "20";
				}

				ts = yy + ts;
				format = "yyyyMMddHHmmssZ";
				break;

			// (G)YYYYMMDDHHMMSSZ
			case 15:
				format = "yyyyMMddHHmmssZ";
				break;

			// YYMMDDHHMMSS<T>HHMM
			case 17:
				// This assigns the yy declared in the 13 case, since all cases share the switch's
				// scope.
				yy = ts.substring(0, 2);
				if (NumberConverter2.parseInt(yy, CultureInfo2.getInvariantCulture()) >= 50)
				{
					yy = "19";
				}
				else
				{
					yy = "20";
				}

				// The offset sign is flipped and a colon is inserted for the zzz pattern, so
				// "250101120000+0530" becomes "20250101120000-05:30".
				char t = ts.charAt(12) == '+' ? '-' : '+';
				ts = Record.format("{0}{1}{2}{3}{4}:{5}{6}", new Object[] { yy, ts.substring(0, 12), t, ts.charAt(13), ts.charAt(14), ts.charAt(15), ts.charAt(16) });
				format = "yyyyMMddHHmmsszzz";
				break;
		}

		return DateTimeValue.parse(ts, format, CultureInfo2.getInvariantCulture(), 16);
	}
}
