package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class HtmlEntityDecoder
{
	/**
	 * An entity ends at ';' or a space. A following '&' ends it with an empty name, so the '&' is
	 * written literally: "&amp&lt;" gives "&amp<".
	 */
	private static final char[] entityTerminators = new char[]{';', '&', ' '};

	public static String decodeEntities(String text)
	{
		if (text == null)
			return null;

		// Without '&' the same string is returned.
		if (StringHelper.indexOf(text, '&') < 0)
			return text;

		TextBuilder2 sb = new TextBuilder2();

		StringWriter2 sw = new StringWriter2(sb, BindingContext.invariant());

		decodeEntitiesInto(text, sw);

		return sb.toString();
	}

	public static void decodeEntitiesInto(String text, TextWriter2 writer)
	{
		if (null == text)
			return;
		if (StringHelper.indexOf(text, '&') < 0)
			writer.writeString(text);
		else
		{
			char ch;

			int len = text.length();

			int i;

			for (i = 0; i < len; i++)
			{
				ch = text.charAt(i);

				if (ch == '&')
				{
					int nextCh = StringHelper.indexOfAny(text, entityTerminators, i + 1);

					boolean parsed = false;

					String entity;

					// The search starts at i + 1, so a match is never at 0 and a value above 0
					// means a terminator was found.
					if (nextCh > 0 && (text.charAt(nextCh) == ';' || text.charAt(nextCh) == ' '))
					{
						entity = StringHelper.substring(text, i + 1, nextCh - i - 1);
						parsed = text.charAt(nextCh) == ';';
					}
					else if (nextCh < 0)
						entity = StringHelper.substring(text, i + 1, text.length() - i - 1);
					else
						entity = StringHelper.EMPTY;

					if (entity.length() == 0)
					{
						writer.writeChar(ch);
						continue;
					}

					// The loop's increment steps past the terminator, so a space terminator is
					// dropped: "&amp x" gives "&x". With no terminator, the rest of the text is
					// the entity.
					i = nextCh > -1 ? nextCh : text.length() - 1;

					if (entity.length() > 1 && entity.charAt(0) == '#')
					{
						try
						{
							// "#x41" is read as hex and "#65" as decimal. The cast keeps only the
							// low 16 bits.
							ch = entity.charAt(1) == 'x' || entity.charAt(1) == 'X'
							     ? (char) Int32.parseRadixProvider(StringHelper.substring(entity, 2), 512, BindingContext.invariant())
							     : (char) Int32.parseProvider(StringHelper.substring(entity, 1), BindingContext.invariant());
						}
						catch (FormatException | ArgumentException e)
						{
							// no valid entity
							// continue. Ch will be written
							i++;
						}
					}
					else
					{
						ch = NamedEntities.lookup(entity);

						// A result of 0 means an unknown name. The original text is written back,
						// with ';' only if it was present.
						if (ch == (char)0)
						{
							writer.writeChar('&');
							writer.writeString(entity);

							if (parsed)
								writer.writeChar(';');

							continue;
						}
					}
				}

				writer.writeChar(ch);
			}
		}
	}
}
