package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Counts the words in a content list.
 */
final class WordCounter2 implements ValueSink
{
	private StyleFlags attributes;

	private int wordCount;


	/**
	 *
	 * @param styleLookup The style provider.
	 * @param attributes  The style writer.
	 */
	private WordCounter2(NamedScopeTracker styleLookup, StyleFlags attributes)
	{
		this.styleLookup = styleLookup;
		this.attributes = attributes;
		wordCount = 0;
	}


	/**
	 *
	 * @param contentList The content element list.
	 * @param styleLookup The style provider.
	 * @param attributes  The style writer.
	 * @return The word count.
	 */
	static int countWords(ContentList contentList, NamedScopeTracker styleLookup, StyleFlags attributes)
	{
		// A fresh counter per call, so counts never carry over between calls.
		WordCounter2 counter = new WordCounter2(styleLookup, attributes);
		contentList.render(counter);
		return counter.wordCount;
	}

	/**
	 * Counts the words of the attribute value stored under the name.
	 * @param name The name
	 */
	@Override
	public final void writeName(String name)
	{
		// A missing attribute reads as an empty string and adds nothing.
		countWordsInText(attributes.getAttributeValue(name, ""));
	}


	/**
	 * Counts one word.
	 *
	 * @param name  The name.
	 * @param value The value.
	 */
	@Override
	public final void writeIntAttribute(String name, int value)
	{
		// Each integer attribute counts as exactly one word, whatever its value.
		wordCount++;
	}


	/**
	 * Counts one word per spacing found for the name.
	 *
	 * @param name  The name.
	 * @param value The value.
	 * @param index The index.
	 */
	@Override
	public final void writeAttribute(String name, String value, int index)
	{
		int[] spacings = styleLookup.getSpacings(name);
		// Adds one per spacing entry for the name; value and index are ignored.
		wordCount += spacings.length;
	}


	/**
	 * Counts the words of the text.
	 * @param value The value
	 */
	@Override
	public final void writeText(String value)
	{
		countWordsInText(value);
	}

	/**
	 * Adds the number of words in the string to the count.
	 *
	 * @param value The value.
	 */
	private void countWordsInText(String value)
	{
		// A word is a maximal run of word characters, so "a, bc" adds 2. value must not be null.
		// Each pass consumes a word run and then a separator run, so position always advances.
		int count = 0;
		int position = 0;
		while (position < value.length())
		{
			int rem;
			for (rem = position; position < value.length() && StringUtils.isWordChar(value.charAt(position));
					position++)
			{
			}

			// rem is reused here as the length of the run just scanned.
			if ((rem = position - rem) > 0)
			{
				count++;
			}

			while (position < value.length() && !StringUtils.isWordChar(value.charAt(position)))
			{
				position++;
			}

		}

		wordCount += count;
	}

	/**
	 * Style lookup.
	 */
	private NamedScopeTracker styleLookup;
}
