/*
 * Reorders the CharacterInfo nodes from a start node up to an end node into display order for
 * mixed-direction text, then rewires their next and previous links and the owning
 * ControlItemList's first and last. init sorts the nodes into list-marker, special and text
 * groups. orderNodes turns the text group into direction runs (splitIntoRuns) and splits each run
 * into series by bidi level (buildRun with mapSpans). Series that run against their run's
 * direction are emitted in reverse. Left-to-right lists put specials and bullets first;
 * right-to-left lists append them through linkRunsReversed and then reverse everything.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextPart;
import com.belvovio.editor.internal.support.internal.TextSplitter;
import com.belvovio.editor.internal.support.internal.WordToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

final class RunLayoutBuilder
{
	private boolean rightToLeft;
	private boolean keepCommaSpacing;
	private CharacterInfo firstNode;
	private CharacterInfo lastNode;
	/**
	 * Read from the owner's context in init; a value of 1 makes adjustSpacing also normalize
	 * decimal separators.
	 */
	private int numeralFormat;

	public RunLayoutBuilder()
	{
		// The comma setting is read once per builder and is consulted only by trimComma.
		this.keepCommaSpacing = NodeTypeChecker.isCommaSpacingEnabled();
	}

	static RunLayoutBuilder create(CharacterInfo startNode, CharacterInfo endNode) throws Exception
	{
		RunLayoutBuilder writer = new RunLayoutBuilder();
		writer.init(startNode, endNode);
		return writer;
	}

	/**
	 * Detaches every node reachable from the head through getNextLinked, then empties the list's
	 * first and last.
	 */
	static void clearRange(ControlItemList controls)
	{
		for (CharacterInfo node = (CharacterInfo) controls.getHead(); node != null; node = node.getNextLinked())
			node.detach();
		controls.setFirst(null);
		controls.setLast(null);
	}

	final CharacterInfo getFirst()
	{
		return this.firstNode;
	}

	final CharacterInfo getLast()
	{
		return this.lastNode;
	}

	private void init(CharacterInfo startNode, CharacterInfo endNode) throws Exception
	{
		ControlItemList controls = (ControlItemList) startNode.getOwner();
		this.numeralFormat = controls.getContext().getNumeralFormat();
		this.rightToLeft = controls.isRightToLeft();

		ArrayList<CharacterInfo> textNodes = new ArrayList<CharacterInfo>();
		ArrayList<CharacterInfo> bulletNodes = new ArrayList<CharacterInfo>();
		ArrayList<CharacterInfo> specialNodes = new ArrayList<CharacterInfo>();

		// Once a ParagraphListMarker has been seen it stays in force for the rest of the walk, so
		// every later node it contains goes to the bullet group.
		ParagraphListMarker marker = MapUtil.as(startNode, ParagraphListMarker.class);
		for (CharacterInfo node = startNode; node != endNode; node = (CharacterInfo) node.getNext())
		{
			if (marker == null) marker = MapUtil.as(node, ParagraphListMarker.class);

			if (marker != null && marker.containsRun(node))
				ListUtil.append(bulletNodes, node);
			else if (node.isSpecial())
				ListUtil.append(specialNodes, node);
			else
				ListUtil.append(textNodes, node);
		}
		// An end node with a symbol code is kept out of sorting and appended after ordering so it
		// stays last; any other end node is sorted with the text.
		if (!CharacterClassifier.isSymbolCode(endNode.getCode()))
			ListUtil.append(textNodes, endNode);
		// Nothing is grouped only when no node precedes the end node and the end node has a symbol
		// code; the end node alone then becomes first and last.
		boolean found = textNodes.size() > 0 || bulletNodes.size() > 0 || specialNodes.size() > 0;
		if (found)
		{
			ArrayList<CharacterInfo> ordered = this.orderNodes(textNodes, bulletNodes, specialNodes);
			if (CharacterClassifier.isSymbolCode(endNode.getCode()))
				ListUtil.append(ordered, endNode);

			linkNodes(ordered, controls, endNode);

			this.firstNode = ordered.get(0);
			this.lastNode = ordered.get(ordered.size() - 1);
		}
		else
		{
			CharacterClassifier.isSymbolCode(endNode.getCode());
			this.firstNode = endNode;
			this.lastNode = endNode;
		}
	}

	/**
	 * Each node's links are rebuilt from the list order, so the first node gets no previous and
	 * the last no next. When the list has a chained list, that list's last node and this list's
	 * first node are then linked both ways.
	 */
	private static void linkNodes(ArrayList<CharacterInfo> nodes, ControlItemList controls, CharacterInfo endNode)
	{
		controls.setFirst(nodes.get(0));
		controls.setLast(nodes.get(nodes.size() - 1));

		if (endNode != null && (CharacterInfo) endNode.getNext() != null)
			controls.getLast().setNext((CharacterInfo) endNode.getNext());
		for (int i = 0; i < nodes.size(); i++)
		{
			CharacterInfo node = nodes.get(i);
			CharacterInfo nextNode = (i < nodes.size() - 1) ? nodes.get(i + 1) : null;
			CharacterInfo previousNode = (i > 0) ? nodes.get(i - 1) : null;
			node.setNext(nextNode);
			node.setPrevious(previousNode);
		}
		if ((ControlItemList) controls.getChainedList() != null)
		{
			ControlItemList chain = (ControlItemList) controls.getChainedList();
			chain.getLast().setNext(controls.getFirst());
			controls.getFirst().setPrevious(chain.getLast());
		}
	}

	private ArrayList<CharacterInfo> orderNodes(ArrayList<CharacterInfo> textNodes, ArrayList<CharacterInfo> bulletNodes,
			ArrayList<CharacterInfo> specialNodes) throws Exception
	{
		ArrayList<CharacterInfo> result = new ArrayList<CharacterInfo>(
				(textNodes.size() + bulletNodes.size()) + specialNodes.size());

		// Left to right gives specials, then bullets, then text. Right to left puts text first,
		// linkRunsReversed appends specials and bullets, and the closing reverse moves them to the
		// front.
		if (!this.rightToLeft)
		{
			ListUtil.append(result, specialNodes);
			ListUtil.append(result, bulletNodes);
		}
		ChartItemCollection<ChartItemCollection<ChartSeriesList>> runs = this.splitIntoRuns(textNodes);
		for (ChartItemCollection<ChartSeriesList> run : runs)
		{
			// Series running against the run's direction are stacked and emitted in reverse.
			ArrayList<ChartSeriesList> stack = new ArrayList<ChartSeriesList>();
			boolean currentDir = run.isAscending();
			for (ChartSeriesList series : run)
			{
				// A neutral series keeps the direction of the series before it. Example with run
				// direction true and series directions true, false, false, true: s0 is emitted, s1
				// and s2 are stacked, and s3 flushes them as s2, s1, then emits s3.
				currentDir = !series.isNeutral() ? series.getDirection() : currentDir;
				if (currentDir != run.isAscending())
				{
					ListUtil.append(stack, series);
				}
				else
				{
					for (int j = stack.size() - 1; j >= 0; j--)
						ListUtil.append(result, stack.get(j));
					stack.clear();
					ListUtil.append(result, series);
				}
			}
			// Series still stacked when the run ends are flushed in reverse as well.
			for (int j = stack.size() - 1; j >= 0; j--)
				ListUtil.append(result, stack.get(j));
		}
		if (this.rightToLeft)
			this.linkRunsReversed(result, bulletNodes, specialNodes);

		if (this.rightToLeft)
			Collections.reverse(result);
		return result;
	}

	private void linkRunsReversed(Collection<CharacterInfo> result, ArrayList<CharacterInfo> bulletNodes,
			ArrayList<CharacterInfo> specialNodes) throws Exception
	{
		if (specialNodes.size() > 0)
		{
			// Nodes after the last colon come first (backwards), then the colon, then the leading nodes.
			int i = specialNodes.size() - 1;
			// Example: specials a, ':', b, c are added as c, b, ':', a. With no colon, i stops at
			// 0 and the whole group is added backwards.
			for (; !":".equals(specialNodes.get(i).getText()) && i > 0; i--)
			{
				result.add(specialNodes.get(i));
			}
			result.add(specialNodes.get(i));
			for (int j = 0; j < i; j++)
			{
				result.add(specialNodes.get(j));
			}
		}
		if (bulletNodes.size() > 0)
		{
			// Bullets are ordered recursively as a plain text group, then added back to front.
			ArrayList<CharacterInfo> ordered = this.orderNodes(bulletNodes, new ArrayList<CharacterInfo>(),
					new ArrayList<CharacterInfo>());
			for (int k = ordered.size() - 1; k >= 0; k--)
				result.add(ordered.get(k));
		}
	}

	/**
	 * Returns an empty collection for no nodes. Only textual nodes and clusters decide direction;
	 * other nodes stay in whichever run is open, and every cluster after the first directional
	 * node is skipped. Example: textual left-to-right nodes at 0 and 1 and a right-to-left node at
	 * 2 give runs 0–1 and 2–end. The last run is always added, with direction false if no node
	 * ever set one.
	 */
	private ChartItemCollection<ChartItemCollection<ChartSeriesList>> splitIntoRuns(ArrayList<CharacterInfo> nodes)
			throws Exception
	{
		ChartItemCollection<ChartItemCollection<ChartSeriesList>> runs = new ChartItemCollection<ChartItemCollection<ChartSeriesList>>(
				this.rightToLeft);
		if (nodes.size() == 0)
			return runs;
		int start = 0;
		boolean currentDir = false;
		boolean hasFirst = false;
		for (int i = 0; i < nodes.size(); i++)
		{
			CharacterInfo node = nodes.get(i);
			boolean isCluster = node.getCode() == 25604;
			if (isTextual(node) || isCluster)
			{
				if (isCluster && hasFirst)
					continue;
				// Nodes with style code 5121 and clusters take the builder's own direction instead
				// of their own.
				boolean dir = (node.getStyleCode() != 5121) && !isCluster ? node.isRtl() : this.rightToLeft;
				if (hasFirst && dir != currentDir)
				{
					runs.add(buildRun(nodes, start, i - 1, currentDir));
					currentDir = dir;
					start = i;
				}
				if (!hasFirst)
				{
					hasFirst = true;
					currentDir = dir;
				}
			}
		}
		runs.add(buildRun(nodes, start, nodes.size() - 1, currentDir));
		return runs;
	}

	private ChartItemCollection<ChartSeriesList> buildRun(ArrayList<CharacterInfo> nodes, int start, int end, boolean direction)
			throws Exception
	{
		// When the range has no textual node there are no parts, so the whole range becomes one
		// series in the run's direction.
		HashMap<CharacterInfo, TextPart> parts = mapSpans(nodes, start, end, direction);
		if (parts.size() == 0)
		{
			ChartSeriesList all = new ChartSeriesList(direction);
			for (int j = start; j <= end; j++)
				all.add(nodes.get(j));
			return new ChartItemCollection<ChartSeriesList>(all);
		}
		ChartItemCollection<ChartSeriesList> runs = new ChartItemCollection<ChartSeriesList>(direction);
		int seriesStart = -1;
		boolean seriesBidi = false;
		boolean seriesSpacing = false;
		CharacterInfo prev = null;
		// Nodes without a part are skipped here but still fall inside the index ranges of the
		// series. The first series starts at start, not k, so any leading part-less nodes join it.
		for (int k = start; k <= end; k++)
		{
			CharacterInfo node = nodes.get(k);
			if (!parts.containsKey(node))
				continue;
			boolean bidi = parts.get(node).isRtl();
			int level = parts.get(node).getLevel();
			TextPortion fake;
			if ((fake = MapUtil.as(node, TextPortion.class)) != null)
			{
				if (node.getText().length() == 1)
				{
					trimComma(fake, level);
					if (prev != null)
						adjustSpacing(fake, level, prev, parts.get(prev).getLevel());
				}
			}
			prev = node;
			if (seriesStart == -1)
			{
				seriesStart = start;
				seriesBidi = bidi;
				seriesSpacing = isSpacingCode(level);
			}
			else if (needsBreak(level, bidi, seriesBidi, seriesSpacing))
			{
				// The closed series has length k - seriesStart, ending just before the node that
				// caused the break.
				runs.add(new ChartSeriesList(nodes, seriesStart, k - seriesStart, seriesBidi, seriesSpacing));
				seriesStart = k;
				seriesBidi = bidi;
				seriesSpacing = isSpacingCode(level);
			}
			// Each node that has a part is marked with that part's bidi flag.
			node.setMarked(bidi);
		}
		runs.add(new ChartSeriesList(nodes, seriesStart, end - seriesStart + 1, seriesBidi, seriesSpacing));
		return runs;
	}

	/**
	 * Applies only when comma spacing is enabled, the character is a comma, and the level is
	 * nonzero and not a spacing code (3 or 6).
	 */
	private void trimComma(TextPortion node, int level) throws Exception
	{
		char ch = node.getText().charAt(0);
		if (this.keepCommaSpacing && ch == ','
				&& !isSpacingCode(level) && level != 0)
			node.normalizeComma();
	}

	/**
	 * Only a character of category 7 or 4 sitting between two spacing-level nodes takes the
	 * previous node's format.
	 */
	private void adjustSpacing(TextPortion fake, int level, CharacterInfo prev, int level2) throws Exception
	{
		char ch = fake.getText().charAt(0);
		int currentType = CharClassifier.getCharCategory(ch);
		if (prev != null && isSpacingCode(level2) && isSpacingCode(level) && isBreakCode(currentType))
		{
			applyFont(fake, prev.getRunFormat());
			if (this.numeralFormat == 1)
				fake.normalizeDecimalSeparator();
		}
	}

	/**
	 * Changes the node only when the effective sizes match and either a non-Latin character's font
	 * name differs from props, or a Latin character is not already in the fixed font. The copied
	 * format is canonicalized, and the spacing hint is set to Integer.MIN_VALUE.
	 */
	private static void applyFont(CharacterInfo node, RunFormat props) throws Exception
	{
		if (node.getCode() == 9217 && StringUtils.isWordText(node.getText()))
		{
		}
		boolean asciiRange = MapUtil.needsLatinFont(node.getText().charAt(0));
		if (props.getEffectiveSize() == node.getRunFormat().getEffectiveSize()
				&& ((!asciiRange && !StringFormatter.sameName(props.getName(), node.getRunFormat().getName()))
						|| ((asciiRange && !"Times New Roman".equals(node.getRunFormat().getName())))))
		{
			RunFormat adjusted = RunFormat.copyFormat(props);
			if (asciiRange)
				adjusted.setName("Times New Roman");
			node.setFormat(RunFormat.getCanonicalFormat(adjusted));
			node.setSpacingHint(Integer.MIN_VALUE);
		}
	}

	/**
	 * A spacing series breaks on the first non-spacing level, and a spacing level never breaks a
	 * non-bidi series; otherwise a break happens when bidi flips. Example: a non-spacing, non-bidi
	 * series meeting level 3 with bidi true does not break.
	 */
	private static boolean needsBreak(int type, boolean bidi, boolean seriesBidi, boolean seriesSpacing)
	{
		if (seriesSpacing)
		{
			if (!isSpacingCode(type))
				return true;
			return false;
		}
		else if (isSpacingCode(type) && !seriesBidi)
		{
			return false;
		}
		if (bidi != seriesBidi)
			return true;
		return false;
	}

	private static boolean isSpacingCode(int type)
	{
		boolean flag = type == 3 || type == 6;
		return flag;
	}

	private static boolean isBreakCode(int currentType)
	{
		boolean flag;
		flag = currentType == 7 || currentType == 4;
		return flag;
	}

	/**
	 * A node is textual when its code is a text code, 10754 or 12803, and its text also passes
	 * isWordText.
	 */
	private static boolean isTextual(CharacterInfo node) throws Exception
	{
		boolean flag;
		flag = CharacterClassifier.isTextCharacter(node.getCode()) || node.getCode() == 10754 || node.getCode() == 12803;
		return flag && StringUtils.isWordText(node.getText());
	}

	/**
	 * indices maps each token position back to its node index. Example: for range 5 to 8 with node
	 * 6 not textual, tokens are filled for 5, 7 and 8, so a part with index 1 belongs to node 7.
	 * Nodes with code 12803 are tokenized as a tab character. When two parts point to one node,
	 * only the first is kept.
	 */
	private static HashMap<CharacterInfo, TextPart> mapSpans(ArrayList<CharacterInfo> nodes, int start, int end,
			boolean dir) throws Exception
	{
		int count = end - start + 1;
		int[] indices = new int[count];
		WordToken[] tokens = new WordToken[count];
		int argIndex = 0;
		for (int i = start; i <= end; i++)
		{
			CharacterInfo node = nodes.get(i);
			if (!isTextual(node))
				continue;
			boolean isStrong = NodeTypeChecker.isStrongCode(node.getCategory());
			boolean isNeutral = NodeTypeChecker.isNeutralCode(node.getCategory());
			String text = node.getCode() == 12803 ? "\t" : node.getText();
			tokens[argIndex] = new WordToken(text, isStrong, isNeutral);
			indices[argIndex] = i;
			argIndex++;
		}
		HashMap<CharacterInfo, TextPart> result = new HashMap<CharacterInfo, TextPart>();
		if (argIndex > 0)
		{
			// Shrink the token array to the filled count before splitting.
			Ref ref = new Ref(tokens);
			ArrayUtil2.truncate(ref, argIndex);
			TextPart[] parts = TextSplitter.split((WordToken[]) ref.get(), dir, false, false);
			for (TextPart fp : parts)
			{
				int origIndex = indices[fp.getIndex()];
				if (!result.containsKey(nodes.get(origIndex)))
					MapUtil.put(result, nodes.get(origIndex), fp);
			}
		}
		return result;
	}
}
