/*
 * Writes an IPv6 address as colon-separated hex groups. A first pass finds the longest run of zero
 * parts, and the second pass writes that run as "::". Only runs of two or more zeros are
 * compressed, and on a tie the earliest run wins.
 */
package com.belvovio.editor.internal.url.hosts.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.host.IPv6Address;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@DocReference(key = "T:Aspose.Html.URL.Hosts.Serializers.IPv6Serializer")
@ApiType()
class IPv6Serializer
{
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.URL.Hosts.Serializers.IPv6Serializer.Serialize(IPv6Address)")
	public final String serialize(IPv6Address address)
	{
		TextBuilder buffer = new TextBuilder();
		// Index of the run to compress; -1 means no run qualified.
		int longestCounter = -1;
		// Starts at 1, and a run must be strictly longer than this to be chosen, so a single zero
		// is never compressed and an earlier run of equal length is kept.
		int longest = 1;
		boolean counting = false;
		int runStart = -1;
		int counter = 0;
		// Find the start of the first longest run (two or more) of zero parts
		for (counter = 0; counter < address.getParts().length; counter++)
		{
			if (counting)
			{
				if ((address.getParts()[counter] & 0xFFFF) != 0)
				{
					counting = false;
					if (longest < (counter - runStart))
					{
						longest = counter - runStart;
						longestCounter = runStart;
					}
				}
			}
			else
			{
				if ((address.getParts()[counter] & 0xFFFF) == 0)
				{
					counting = true;
					runStart = counter;
				}
			}
		}

		// A run that reaches the last part never meets a nonzero part inside the loop, so it is
		// measured here. For example, parts 1,0,0,0,0,0,0,0 set the index to 1 and produce "1::".
		if (counting && longest < (address.getParts().length - runStart))
		{
			longestCounter = runStart;
		}

		// Write the parts in hex, compressing the chosen zero run to "::"
		counting = false;
		for (counter = 0; counter < address.getParts().length; counter++)
		{
			int part = address.getParts()[counter];
			// Skips the remaining zeros of the compressed run; the first nonzero part ends it.
			if (counting && (part & 0xFFFF) == 0)
			{
				continue;
			}

			if (counting)
			{
				counting = false;
			}

			if (longestCounter == counter)
			{
				// At index 0 both colons are needed. Elsewhere the previous part already wrote
				// one, so 2001,db8,0,0,0,0,0,1 becomes "2001:db8::1".
				buffer.append(counter == 0 ? "::" : ":");
				counting = true;
			}
			else
			{
				// Lowercase hex without leading zeros, so 0x0db8 is written as "db8".
				buffer.appendFormat("{0:x}", part);

				// A separator follows every part except the last.
				if (counter != (address.getParts().length - 1))
				{
					buffer.append((char) ':');
				}
			}
		}
		return buffer.toString();
	}
}
