/*
 * Implements the ClusterVisitor hooks for plain strings. Widths come from the run metrics'
 * measureString and measureChar. Splitting moves a prefix of count characters, merging
 * concatenates, and the TextSpan variants adjust only lengths.
 */
package com.belvovio.editor.internal.layout4;

final class PlainTextMeasure extends ClusterVisitor
{
	@Override
	final int getStartIndex(final TextPortion cluster) throws Exception
	{
		// Returns the character count of the text, not a measured width.
		return cluster.getText().length();
	}
	
	@Override
	final int getEndIndex(final CharacterInfo cluster) throws Exception
	{
		return cluster.getRunInfo().getMetrics().measureString(cluster.getText());
	}

	@Override
	final int findIndex(final TextPortion cluster, final int width, final int index) throws Exception
	{
		// measures the characters from width up to and including index
		final String text = cluster.getText().substring(width, width + (index - width + 1));
		return cluster.getRunInfo().getMetrics().measureString(text);
	}

	@Override
	final int findOffset(final CharacterInfo cluster, final int index) throws Exception
	{
		return cluster.getRunInfo().getMetrics().measureChar(cluster.getText().charAt(index));
	}
	
	@Override
	final void copyRange(final TextSpan from, final TextSpan to, final int count) throws Exception
	{
		// The moved count overwrites the target length rather than adding to it. A from length of
		// 10 and count 3 give from 7 and to 3.
		from.setLength(from.getLength() - count);
		to.setLength(count);
	}
	
	@Override
	final void copyNodeRange(final TextPortion from, final TextPortion to, final int count) throws Exception
	{
		final String text = from.getText();
		
		// The first count characters go to the target and the rest stay in the source. For "hello"
		// with count 2, to becomes "he" and from becomes "llo".
		final String tmp = text.substring(0, count);
		
		from.setText(text.substring(count));
		to.setText(tmp);
	}
	
	@Override
	final char charAt3(final CharacterInfo cluster, final int index) throws Exception
	{
		return cluster.getText().charAt(index);
	}
	
	@Override
	final void copyNodes(final TextPortion target, final TextPortion source) throws Exception
	{
		// The source text is appended after the target's, and the source is left unchanged.
		target.setText(target.getText() + source.getText());
	}

	@Override
	final void copyAll(final TextSpan target, final TextSpan source) throws Exception
	{
		target.setLength(target.getLength() + source.getLength());
	}
	
	@Override
	final void release(final CharacterInfo cluster)
	{
	}
}
