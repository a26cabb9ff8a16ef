/*
 * Builds searchable text from text runs and remembers, for each output character, which run and
 * position it came from. The constructor runs buildText, which segments the runs into columns,
 * groups each column's characters by their X start, inserts a space where a gap follows a
 * character, separates columns with CRLF, and records every real character in charIndexMap under
 * its output index. collectRuns then uses that map to turn regex matches over the built text back
 * into runs, or returns all or only the visible runs when no search string is given. Because the
 * map is filled during construction, any search relies on buildText having already run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.CharUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout4.SegmentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout4.TextColumn2;

import java.util.Iterator;

public class TextLayoutBuilder extends TextLayoutBase
{
	/**
	 * Margin added around measured text and around the bounds, so glyphs that touch an edge within
	 * 0.1 still count as inside.
	 */
	private double tolerance = 0.1;
	
	/**
	 * Scratch value written by groupByBaseline for each run; it becomes the page index of that
	 * run's characters.
	 */
	private int blockIndex;
	/**
	 * Holds the built text: getText reads its Unicode form, while regex matching runs over its
	 * ANSI form.
	 */
	private TextSegment2 builder = new TextSegment2();
	
	/**
	 * Maps an output character position to its source character; inserted spaces and CRLF
	 * separators never get an entry, so their positions are absent.
	 */
	private GenericDictionary<Integer, CharInfo2> charIndexMap = new GenericDictionary<Integer, CharInfo2>();
	
	public TextLayoutBuilder(GenericList<TextRun> runs, Rectangle bounds)
	{
		super(runs, bounds);
		// buildText fills charIndexMap as a side effect, so it must run here before any search.
		String text = buildText(runs, bounds);
		builder.setAnsiText(text);
	}
	
	@Override
	public String getText()
	{
		return builder.getUnicodeText();
	}
	
	@Override
	public TextRun[] extractRunsWithPositions(int[] index, String findString, boolean isRegex, TextSegment2[] result, int[] startIndex, RunInfo[][] runInfo)
	{
		// Always throws; positional extraction is not offered by this layout.
		throw new NotSupportedException3();
	}
	
	/**
	 * With a non-empty search string only regex searches can produce matches; a literal search
	 * always ends with an empty segment, null run info and no runs. An empty search string returns
	 * the whole text along with either every run or only the visible ones.
	 */
	final TextRun[] collectRuns(String findString, boolean isRegex, RegexUtil regex, TextSegment2[] result, RunInfo[][] runInfo)
	{
		if (!StringUtil.isNullOrEmpty(findString))
		{
			TextSegment2 searchItem = new TextSegment2();
			searchItem.setUnicodeText(findString);
			if (isRegex)
			{
				result[0] = null;
				RegexUtil regexUtil;
				if (regex != null)
				{
					regexUtil = regex;
				}
				else
				{
					// A caller-supplied regex takes priority; otherwise one is built from
					// findString with option value 8.
					regexUtil = new RegexUtil(findString, 8);
				}
				
				// The array is sized from the group count reported for the matches over the ANSI
				// text, then filled match by match.
				runInfo[0] = fillRuns(regexUtil, new RunInfo[regexUtil.matches(builder.getAnsiText()).getGroupCount()]);
				if (runInfo[0] != null)
				{
					// Null signals that the matches are delivered through runInfo instead of the
					// return value.
					return null;
				}
			}
			result[0] = new TextSegment2();
			result[0].setUnicodeText(StringUtil.EMPTY);
			runInfo[0] = null;
			return new TextRun[0];
		}
		else
		{
			
			// This compares references, so only the shared empty-rectangle instance selects the
			// all-runs branch; any other bounds goes through visibility filtering.
			if (getBounds() == Rectangle.getEmpty())
			{
				result[0] = new TextSegment2();
				result[0].setUnicodeText(getText());
				runInfo[0] = null;
				return (TextRun[])(getRuns().toArray(new TextRun[0]));
			}
			else
			{
				final GenericList<TextRun> textRuns = getVisibleRuns();
				result[0] = new TextSegment2();
				result[0].setUnicodeText(getText());
				runInfo[0] = null;
				return (TextRun[])(textRuns.toArray(new TextRun[0]));
			}
		}
	}
	
	/**
	 * Returns null for an empty array; otherwise each slot gets the i-th match's text, the line
	 * index of the character at the match start, and the runs covering the match span.
	 */
	private RunInfo[] fillRuns(RegexUtil regex, RunInfo[] result)
	{
		if (result.length == 0)
		{
			return null;
		}
		for (int i = 0; i < result.length; i++)
		{
			result[i] = new RunInfo();
			Match match = regex.matches(builder.getAnsiText()).getMatch(i);
			TextSegment2 text = new TextSegment2();
			text.setAnsiText(match.getValue());
			// The match start is looked up as an output position, so it must point at a real
			// character rather than an inserted space or separator.
			CharInfo2 info = charIndexMap.get_Item(match.getIndex());
			result[i] = new RunInfo();
			result[i].setSegment(text);
			result[i].setLineIndex(info.getLineIndex());
			result[i].setRuns(getRunsInRange(match.getIndex(), match.getIndex() + match.getLength()));
		}
		return result;
	}
	
	/**
	 * Collects the distinct run indices of the mapped characters in [index, end), keeping
	 * first-seen order; positions without an entry, such as inserted spaces, are skipped.
	 */
	private TextRun[] getRunsInRange(int index, int end)
	{
		GenericList<Integer> indices = new GenericList<Integer>();
		for (int i = index; i < end; i++)
		{
			if (charIndexMap.containsKey(i) && !indices.containsItem(charIndexMap.get_Item(i).getPageIndex()))
			{
				indices.addItem(charIndexMap.get_Item(i).getPageIndex());
			}
		}
		TextRun[] result = new TextRun[indices.size()];
		for (int i = 0; i < indices.size(); i++)
		{
			result[i] = getRuns().get_Item(indices.get_Item(i));
		}
		return result;
	}
	
	/**
	 * Keeps runs whose adjusted box overlaps the layout bounds; the box's lower edge is raised by
	 * an underline offset, or by 30% of the height when there is no underline.
	 */
	private GenericList<TextRun> getVisibleRuns()
	{
		GenericList<TextRun> result = new GenericList<TextRun>();
		Iterator<TextRun> iterator = getRuns().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextRun textRun = iterator.next();
				String text = textRun.getState().getAnsiText();
				
				String trimmedText = StringUtil.trim(text, new char[0]);
				double start, end;
				// Measures from character 0 to the last index of the trimmed text, or 0 when
				// trimming leaves nothing.
				double[] bounds = textRun.measureBounds(0, (trimmedText.length() > 0) ? trimmedText.length() - 1 : 0, false);
				start = bounds[1];
				end = bounds[3];
				// Example: start 100, end 110, no underline gives an offset of abs(10 * 0.3) = 3.
				double noCoord = MathUtil.abs(textRun.getGraphics().getUnderline() != null ? textRun.getGraphics().getUnderline().computeOffset(end - start) : ((end - start) * 0.3));
				// With the example numbers the box spans 102.9 to 110.1, a height of 7.2, so at
				// least 3.6 must overlap the bounds.
				Rectangle textRect = new Rectangle(bounds[0] - tolerance, start - tolerance + noCoord, bounds[2] + tolerance, end + tolerance);
				Rectangle markerRect = getBounds();
				markerRect = markerRect.intersect(textRect);
				// keep runs of which at least half the height lies inside the bounds
				if (markerRect != null && markerRect.getHeight() >= textRect.getHeight() / 2.0)
				{
					result.addItem(textRun);
				}
			}
		}
		finally
		{
			// Disposes the iterator when it supports disposal, even if measuring throws.
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return result;
	}
	
	/**
	 * The counter i tracks the output position of each appended character so charIndexMap keys
	 * line up with the built string.
	 */
	private String buildText(GenericList<TextRun> runs, Rectangle bounds)
	{
		ManagedStringBuilder builder = new ManagedStringBuilder();
		SegmentBuilder segmentBuilder = new SegmentBuilder();
		segmentBuilder.buildSegments(runs);
		int i = 0;
		for (int columnI = 0, columnL = segmentBuilder.getSegments().length; columnI < columnL; columnI++)
		{
			TextColumn2 column = segmentBuilder.getSegments()[columnI];
			if (0 != column.getSegments().size())
			{
				GenericDictionary<Double, GenericList<CharInfo2>> baselineChar = groupByBaseline(column.getRuns());
				// The sentinel marks that no character has been placed yet in this column, so the
				// first character never gets a leading space.
				double lastX = -Double.MAX_VALUE;
				Iterator<KeyValuePair2<Double, GenericList<CharInfo2>>> groupIterator = baselineChar.iterator();
				try
				{
					while (groupIterator.hasNext())
					{
						KeyValuePair2<Double, GenericList<CharInfo2>> yGroup = groupIterator.next();
						double currentX = yGroup.getKey();
						Iterator<CharInfo2> charIterator = yGroup.getValue().iterator();
						try
						{
							while (charIterator.hasNext())
							{
								CharInfo2 textRun = charIterator.next();
								// With empty bounds every character is kept; otherwise only
								// characters whose whole width fits horizontally inside the bounds
								// plus tolerance are kept.
								if (bounds.isEmpty())
								{
									if (lastX != -Double.MAX_VALUE && textRun.getCharacter() != ' ' && !CharUtil.isWhitespaceCode((int)textRun
											.getCharacter()) &&
											currentX > lastX)
									{
										// a gap between characters becomes a space
										builder.append(' ');
										builder.append(textRun.getCharacter());
										// The extra increment accounts for the inserted space, so
										// the character itself lands one position later.
										i++;
									}
									else
									{
										builder.append(textRun.getCharacter());
									}
								}
								else
								{
									if (!(currentX >= bounds.getLLX() - tolerance) || !(currentX + textRun.getWidth() <= bounds.getURX() + tolerance))
									{
										// Skipped characters get no index, no map entry and do not
										// move lastX.
										continue;
									}
									if (lastX != -Double.MAX_VALUE && textRun.getCharacter() != ' ' && !CharUtil.isWhitespaceCode((int)textRun
											.getCharacter()) &&
											currentX > lastX)
									{
										builder.append(' ');
										builder.append(textRun.getCharacter());
										i++;
									}
									else
									{
										builder.append(textRun.getCharacter());
									}
								}
								
								// A following character counts as separated when it starts beyond
								// twice this one's width. Example: x 10, width 5 gives lastX 20; a
								// character at 22 gets a space, one at 18 does not.
								lastX = currentX + textRun.getWidth() * 2.0;
								textRun.setIndex(i);
								charIndexMap.addItem(i, textRun);
								i++;
							}
						}
						finally
						{
							if (TypeHelper.isInstance(charIterator, Disposable.class))
							{
								((Disposable)charIterator).dispose();
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstance(groupIterator, Disposable.class))
					{
						((Disposable)groupIterator).dispose();
					}
				}
				// Every column but the last is followed by CRLF, and i advances by 2 to keep
				// positions matching the string.
				if (columnI != columnL - 1)
				{
					i += 2;
					builder.append("\r\n");
				}
			}
		}
		return builder.toString();
	}
	
	/**
	 * Despite the name, characters are keyed by their exact X start, so characters from different
	 * runs with the same start share one list.
	 */
	private GenericDictionary<Double, GenericList<CharInfo2>> groupByBaseline(GenericList<TextRun> textRuns)
	{
		GenericDictionary<Double, GenericList<CharInfo2>> dict = new GenericDictionary<Double, GenericList<CharInfo2>>();
		
		Iterator<TextRun> iterator = textRuns.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextRun textRun = iterator.next();
				// Reset for each run, so the line index stored is the character's position within
				// its own run.
				int i = 0;
				// Linear search by identity; a run not in the base list yields -1.
				blockIndex = indexOfRun(textRun);
				for (int j = 0; j < textRun.getState().getUnicodeText().length(); j++)
				{
					double start = textRun.getXAt(j);
					double width = textRun.measure(j, j, false);
					if (!dict.containsKey(start))
					{
						GenericList<CharInfo2> list = new GenericList<CharInfo2>();
						CharInfo2 info = new CharInfo2();
						info.setCharacter(textRun.getState().getUnicodeText().charAt(j));
						info.setWidth(width);
						info.setPageIndex(blockIndex);
						info.setLineIndex(i);
						list.addItem(info);
						dict.addItem(start, list);
					}
					else
					{
						CharInfo2 info = new CharInfo2();
						info.setCharacter(textRun.getState().getUnicodeText().charAt(j));
						info.setWidth(width);
						info.setPageIndex(blockIndex);
						info.setLineIndex(i);
						dict.get_Item(start).addItem(info);
					}
					i++;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return dict;
	}
	
	/**
	 * Returns the position of this exact instance in the base run list, or -1.
	 */
	private int indexOfRun(TextRun run)
	{
		for (int i = 0; i < this.getRuns().size(); i++)
		{
			if (this.getRuns().get_Item(i) == run)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Per-character record linking an output position back to its character, measured width,
	 * source run (page index) and position inside that run (line index).
	 */
	private static class CharInfo2
	{
		private char character;
		
		public final char getCharacter()
		{
			return character;
		}
		
		public final void setCharacter(char value)
		{
			character = value;
		}
		
		private double width;
		
		public final double getWidth()
		{
			return width;
		}
		
		public final void setWidth(double value)
		{
			width = value;
		}
		
		private int index;
		
		public final int getIndex()
		{
			return index;
		}
		
		public final void setIndex(int value)
		{
			index = value;
		}
		
		private int pageIndex;
		
		public final int getPageIndex()
		{
			return pageIndex;
		}
		
		public final void setPageIndex(int value)
		{
			pageIndex = value;
		}
		
		private int lineIndex;
		
		public final int getLineIndex()
		{
			return lineIndex;
		}
		
		public final void setLineIndex(int value)
		{
			lineIndex = value;
		}
	}
}
