package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Map;

/** 
 A word made of consecutive tokens, with the widths of its tokens.
*/
final class WordSequence
	extends Dimension2D2
{

	/** 
	 Initializes a new instance of the WordSequence class.
	 @param id Word identifier in the word dictionary.
	 @param height The word box height.
	 @param spaces The token widths.
	*/
	private WordSequence(int id, int height, ArrayList<Integer> spaces)
	{
		super(id, height);
		// The widths are copied because mergeRuns clears and reuses its list after each word.
		ListUtil.addAll(indices,spaces);
	}

	/**
	 The token widths.
	*/
	ArrayList<Integer> indices = new ArrayList<Integer>();

	/** 
	 Groups the tokens into words and adds them to the word dictionary.
	 @param paragraphs The tokens.
	 @param words The word dictionary.
	 @param options The word comparison options.
	 @return The tokenized words.
	*/
	static KeyedItemList mergeRuns(KeyedItemList paragraphs, Map<String, Integer> words, CompareOptions options)
	{
		KeyedItemList items = new KeyedItemList();
		StringBuilder text = new StringBuilder();
		int offset = 0;

		ArrayList<Integer> spaces = new ArrayList<Integer>();
		WordItem chunk = null; 
		for (int i = 0; i < paragraphs.getCount(); i++)
		{
			WordItem token = (WordItem)paragraphs.getByIndex(i);

			// Append token text 
			if (chunk != null)
			{
				// Tokens are appended one iteration late. The previous token joins the run before
				// the break test for the current one.
				MapUtil.append(text, chunk.text);
				ListUtil.add(spaces, chunk.width);
			}

			// Check for a new text run
			if (isRunBreak(chunk, token) || i == paragraphs.getCount() - 1) 
			{

				// Append the last token
				if (i == paragraphs.getCount() - 1)
				{
					// No later iteration will append the final token, so it is added here.
					MapUtil.append(text, token.text);
					ListUtil.add(spaces, token.width);
				}

				// Creates word item in the contextual dictionary
				addWord(items, words, text.toString(), paragraphs.getByIndex(offset).height, spaces, options);

				// Reset text run
				offset = i;
				text.setLength(0);
				spaces.clear();
			}
			chunk = token;
		}
		return items;
	}

	/** 
	 Determines whether a new text run starts between the specified tokens.
	 @param first The first token.
	 @param second The second token.
	 @return <b>true</b> if a new text run starts, otherwise <b>false</b>.
	*/
	private static boolean isRunBreak(WordItem first, WordItem second)
	{
		// No break before the first token
		if (first == null)
			return false;
			// Space after non-words
		if (second.isSpace() && !first.isWord())
			return false;
			// Punctuation right after non-words
		if (second.isPunctuation() && !first.isWord())
			return false;
			// Line break after space
		if (second.isBreak() && first.isSpace())
			return false;
			// Line break after punctuation
		if (second.isBreak() && first.isPunctuation())
			return false;
			// Punctuation after punctuation
		if (second.isPunctuation() && first.isPunctuation())
			return false;
			// Line break after line break
		if (second.isBreak() && first.isBreak())
			return false;
			// Break after a hyphen
		if (first.isHyphen())
			return true;
			// Numbers do not break
		if (second.isNumber() || first.isNumber())
			return false;
			// Break next to words
		if (first.isWord() || second.isWord())
			return true;
			// No break otherwise
		return  false;
	}

	/** 
	 Adds the text string to the word dictionary.
	 @param items The word list to add to.
	 @param words The contextual words dictionary.
	 @param text The word text.
	 @param height The word box height.
	 @param spaces The token widths.
	 @param options The compare options.
	*/
	private static void addWord(KeyedItemList items, Map<String, Integer> words, String text, int height,
							   ArrayList<Integer> spaces, CompareOptions options)
	{
		// Skip empty strings
		if (!StringUtils.hasText(text))
			return;

		// Check if the string already exists 
		String key = options.getIgnoreCaseChanges() ? text.toLowerCase() : text;
		// Ids start at 1 and equal the dictionary size plus one. Because the dictionary is shared,
		// equal keys get the same id across calls.
		RefInt wordId = new RefInt(0);
		// With ignoreCase, lower-cased keys make words that differ only in case share one id.
		boolean wordNotFound = !MapUtil.tryGetValue(words, key, wordId);

		// Create new word id if not found
		int word = wordId.get();
		if (wordNotFound) 
		{
			word = words.size() + 1;
			words.put(key, word);
		}
		// Text without content is skipped above and gets no id or item.
		items.add(new WordSequence(word, height, spaces));
	}
}
