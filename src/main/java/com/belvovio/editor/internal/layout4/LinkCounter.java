package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.Iterator;

/**
 * A helper for counting number of raw links in the document.
 *
 */
final class LinkCounter extends ItemCollector
{
	/**
	 * The pattern has three alternatives. It matches inline links "[text](target)", references
	 * "[text]" or "[text][label]" not followed by a colon, and definitions "[label]:<...>".
	 */
	private RegexPattern linkPattern;
	private CounterMap counts;
	private ObjectSet<String> seen;

	/**
	 * Initializes a new instance of the {@link LinkCounter} class.
	 */
	LinkCounter()
	{
		linkPattern = new RegexPattern("\\[[^\\[\\]]+\\]\\([^\\(\\)]+\\) |  \r\n" +
			  "              (\\[[^\\[\\]]+\\]){1,2}(?!:) |\r\n" +
			  "              (\\[[^\\[\\]]+\\]):\\<.*\\>", 4);
		counts = new CounterMap();
		seen = new ObjectSet<String>();
	}

	@Override
	protected final boolean matches(LineReader lines)
	{
		int matches = 0;
		Iterator iterator = linkPattern.matches(lines.getCurrentLine()).iterator();
		while (iterator.hasNext())
		{
			RegexMatch match = (RegexMatch)iterator.next();
			// An inline link counts once on its own.
			if (StringFormatter.endsWith(match.getValue(), ")", StringComparison2.ORDINAL))
			{
				// Embedded link
				matches++;
			}
			else 
			{ 
				String label = extractLinkText(match.getValue());
				// For labels not yet defined, counts holds the number of references seen so far.
				int existing = counts.get(label);
				// A reference.
				if (StringFormatter.endsWith(match.getValue(), ">", StringComparison2.ORDINAL))
				{
					// A definition.
					seen.add(label);
					// No usages were recorded before this definition.
					if (CounterMap.isMissing(existing))
					{
						continue;
					}
					// Count the usages seen before the definition.
					matches += existing;
					// The count is reset to 0 so that a repeated definition adds nothing more.
					counts.set(label, 0);
					continue;
				}
				// Reference
				if (seen.contains(label))
				{
					// Already defined, this is unique use.
					matches++;
					continue;
				}
				// A reference before its definition is only held pending. It is counted when the
				// definition arrives, and never if no definition follows.
				counts.set(label, CounterMap.isMissing(existing) ? 1 : existing + 1);
			}
		}
		this.setCount(this.getCount() + matches);
		return matches > 0;
	}

	/**
	 * Extracts the link text from the matched link.
	 * 
	 * @param s The string to process.
	 * @return The link text.
	 */
	private static String extractLinkText(String s)
	{
		// The label is taken from the last bracket pair. For "[Foo][ Bar ]", start is 5 and length
		// is 11 - 5 - 1 = 5, giving " Bar ", which becomes "bar".
		int start = s.lastIndexOf('[');
		int length = s.lastIndexOf(']') - start - 1;
		return StringFormatter.toLower(StringFormatter.trim(s.substring(start + 1, start + 1 + length)));
	}

	@Override
	protected final int getUnitSize()
	{
		return 3;
	}

	@Override
	protected final int getType()
	{
		return 4;
	}
}
