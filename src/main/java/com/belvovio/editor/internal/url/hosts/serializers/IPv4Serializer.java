/*
 * Turns a 32-bit IPv4 value into dotted-decimal text by taking octets from the low end and placing
 * each in front of the text already built.
 */
package com.belvovio.editor.internal.url.hosts.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.host.IPv4Address;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@DocReference(key = "T:Aspose.Html.URL.Hosts.Serializers.IPv4Serializer")
@ApiType()
class IPv4Serializer
{
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.URL.Hosts.Serializers.IPv4Serializer.Serialize(IPv4Address)")
	public final String serialize(IPv4Address address)
	{
		double ip = address.getValue().longValue() & 0xFFFFFFFFL;
		TextBuilder buffer = new TextBuilder();
		// Octets come out lowest first, so each one is put in front of the previous ones
		for (int i = 1; i < 5; i++)
		{
			// `ip % 256` is the lowest octet still left.
			buffer.insert(0, (int) (ip % 256));

			// No dot is inserted after the fourth octet, which is the highest and ends up
			// leftmost.
			if (i != 4)
			{
				buffer.insert(0, (char) '.');
			}

			// Dividing by 256 and truncating drops the octet just written; the value is held as a
			// double, so without the truncation fractions would remain.
			ip = MathUtils.truncate(ip / 256);
		}
		return buffer.toString();
	}
}
