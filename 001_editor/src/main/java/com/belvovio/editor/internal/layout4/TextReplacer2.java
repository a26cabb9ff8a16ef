package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class TextReplacer2 extends DocumentVisitor
{
	private Node rootNode;
	private DocumentBase document;

	private FindReplaceVisitor nodeIndex;
	private FindReplaceOptions options;

	private String replacement;
	private RegexPattern pattern;
	private static char[] anchorChars;

	static
	{
		anchorChars = new char[2];

		anchorChars[0] = '^';
		anchorChars[1] = '$';
	}

	TextReplacer2(Node rootNode, String pattern, String replacement, FindReplaceOptions options)
	{
		this(rootNode, createPattern(pattern, options), replacement, options);
	}

	TextReplacer2(Node rootNode, RegexPattern pattern, String replacement, FindReplaceOptions options)
	{
		this.options = options;

		this.rootNode = rootNode;
		this.document = rootNode.getDocument();
		
		String patternString = unescapeReplacement(pattern.toString());
		if (!StringUtils.isNotNullOrEmpty(patternString))
			throw new IllegalArgumentException("The search string cannot be null or empty.");

		this.pattern = new RegexPattern(patternString, pattern.getOptions());

		this.replacement = unescapeReplacement(replacement);
	}

	final int replaceAll() throws Exception
	{
		int replacementCount = 0;

		DocumentScope scope = new DocumentScope(document, 1);
		try
		{
			DocumentScope2 scope1 = new DocumentScope2(document);
			try
			{
				replacementCount = this.replaceInNode(this.rootNode);
			}
			finally
			{
				scope1.dispose();
			}
		}
		finally
		{
			scope.dispose();
		}
		return replacementCount;
	}

	/// <summary>
	/// Uses Find &amp; Replace nodeIndex to build up a string representation of the node's text
	/// and replaces the pattern matches in it, then processes the collected nodes.
	/// </summary>
	private int replaceInNode(Node node) throws Exception
	{
		int replacementCount = 0;
		
		if (!options.getIgnoreStructuredDocumentTags() && node.getNodeType() == 28)
			this.updateXmlMapping((StructuredDocumentTag)node);
		
		this.nodeIndex = new FindReplaceVisitor(node, options);
		
		if (nodeIndex.getText13().getLength() != 0)
		{
			if (this.usesRegex() && StringFormatter.indexOfAny(this.pattern.toString(), TextReplacer2.anchorChars) != -1)
			{
				int matchOffset = 0;
				for (int counter = 0; counter < this.nodeIndex.getMatchIndices().getCount(); counter++)
				{
					int index = this.nodeIndex.getMatchIndices().get(counter);
					String newString = nodeIndex.getText13().substring2(matchOffset, index - matchOffset + 1);
					replacementCount += this.replaceMatches(newString, matchOffset);
					matchOffset = index + 1;
				}
			}
			else
			{
				String newString = nodeIndex.getText13().toText();
				replacementCount += this.replaceMatches(newString, 0);
			}
		}

		if (this.nodeIndex.getCollectedNodes().size() != 0)
		{
			ArrayList<Node> nodes = this.nodeIndex.getCollectedNodes();
			TextReplacer2.sortHeaderFooters(nodes);
			for (Node current : nodes)
			{
				replacementCount += this.replaceInNode(current);
			}
		}

		return replacementCount;
	}

	/// <summary>
	/// Replaces the pattern matches found in the given text, which starts at replacementOffset in the nodeIndex text.
	/// </summary>
	private int replaceMatches(String text, int replacementOffset) throws Exception
	{
		MatchCollection matches = this.pattern.getMatches(text);
		int direction = this.isForward() ? 1 : -1;
		int numCounters = (this.isForward() ? 0 : matches.getCount() - 1);
		int remaining = matches.getCount();
		int replacementCount = 0;
		
		while (remaining > 0)
		{
			int status = 0;
			String replacement = this.replacement;
			int position = matches.getMatch(numCounters).getIndex() + replacementOffset;

			if (this.isWholeWordsOnly() && !this.isWordBounded(matches.getMatch(numCounters), replacementOffset))
			{
				status = 1; // The match is not word-bounded, proceed to the next match.
			}

			if (this.getReplacingCallback() != null && status == 0)
			{
				Node currentNode = this.nodeIndex.getNodeAt(position);
				int currentCharIndex = position - this.nodeIndex.getNodeStart(position);
				ReplacingArgs args = new ReplacingArgs(matches.getMatch(numCounters), currentNode, currentCharIndex, this.replacement);
				
				status = this.getReplacingCallback().replacing(args);
				replacement = unescapeReplacement(args.getReplacement());
			}

			switch (status)
			{
				case 2: // Abort The replacement has been stopped by the caller of this method.
					return replacementCount;
				case 1: // Skip
					break;
				case 0: // Replace
				default:
					if (this.useSubstitutions())
					{
						replacement = matches.getMatch(numCounters).substitute(replacement);
					}

					// Perform replacement
					if (this.replaceRange(replacement, position, matches.getMatch(numCounters).getLength()))
					{
						replacementCount++;
					}
					break;
			}

			remaining--;
			numCounters += direction;
		}
		
        return replacementCount;
	}

	private boolean isWordBounded(RegexMatch match, int rOffset)
	{
		int startIndex;
		if ((startIndex = match.getIndex() + rOffset) > 0 && !isWordBoundaryChar(nodeIndex.getText13().charAt(startIndex - 1)))
				return false;

		int endIndex;
		if ((endIndex = startIndex + match.getLength()) < nodeIndex.getText13().getLength() &&
			!isWordBoundaryChar(nodeIndex.getText13().charAt(endIndex)))
				return false;

		return true;
	}

	private static boolean isWordBoundaryChar(char c)
	{
		switch (c)
		{
			case ' ':
			case '\t':
			case '\ue00d':
			case '\ue00f':
			case '\ue010':
				return true;
			default:
				return "`~!@#$%^&*()-=+[{]}\\|;:\'\",.<>/?\u000B".contains(Character.toString(c));
		}
	}

	private static void copyNonHeaderNodes(ArrayList<Node> sourceNodes, int startIndex, int endIndex, ArrayList<Node> destinationNodes, int headerFooterType)
	{
		for (int i = startIndex; i <= endIndex; i++)
		{
			if (sourceNodes.get(i).getNodeType() != 4)
			{
				ListUtil.add(destinationNodes, sourceNodes.get(i));
			}
		}
	}

	static final class HeaderFooterComparator implements Comparator
	{
		private boolean differentFirstPage;

		HeaderFooterComparator(boolean differentFirstPage)
		{
			this.differentFirstPage = differentFirstPage;
		}

		private int compareNodes(Node node1, Node node2)
		{
			Object hfX = MapUtil.tryCast(node1, HeaderFooter.class);
			Object hfY = MapUtil.tryCast(node2, HeaderFooter.class);

			if (hfX == null || hfY == null)
			{
				throw new IllegalStateException("Wrong object type.");
			}
			else
			{
				return getSortOrder((HeaderFooter)hfX) - getSortOrder((HeaderFooter)hfY);
			}
		}

		private int getSortOrder(HeaderFooter headerFooter)
		{
			switch (headerFooter.getHeaderFooterType())
			{
				case 0:
					return 2;
				case 1:
					return differentFirstPage ? 4 : 0;
				case 2:
					return 3;
				case 3:
					return differentFirstPage ? 5 : 1;
				case 4:
					return 0;
				case 5:
					return 1;
				default:
					throw new IllegalStateException("Unknown type of the header or footer.");
			}
		}

		@Override
		public final int compare(Object x, Object y)
		{
			return compareNodes((Node)x, (Node)y);
		}
	}

	private void updateXmlMapping(StructuredDocumentTag sdTag) throws Exception
	{
		String xpath = sdTag.getXmlMapping().getValue();
		
		if (StringUtils.isNotNullOrEmpty(xpath))
		{
			String newXpath = this.pattern.replace(xpath, this.replacement);
			if (!StringFormatter.areEqual(newXpath, xpath))
				sdTag.getXmlMapping().setValue(newXpath);
		}
	}

	private static void sortHeaderFooters(ArrayList<Node> nodes)
	{
		ArrayList<Node> sortedNodes = new ArrayList<Node>();
		ListUtil.addAll(sortedNodes, nodes);
		nodes.clear();

		int startIndex = -1;
		ArrayList<Node> tempHeaderFooters = new ArrayList<Node>();
		Section currentSection = null;

		for (int i = 0; i < sortedNodes.size(); i++)
		{
			Node current = sortedNodes.get(i);

			if (current.getNodeType() == 4)
			{
				HeaderFooter headerFooter = (HeaderFooter)current;

				if (currentSection != null && headerFooter.getParentSection() != currentSection)
				{
					Collections.sort(tempHeaderFooters, new HeaderFooterComparator(currentSection.getPageSetup().getDifferentFirstPageHeaderFooter()));
					ListUtil.addAll(nodes, tempHeaderFooters);
					tempHeaderFooters.clear();
					copyNonHeaderNodes(sortedNodes, startIndex + 1, i - 1, nodes, 4);
					startIndex = i;
				}
				else
				{
					if (startIndex < 0)
					{
						startIndex = i;
					}
				}

				ListUtil.add(tempHeaderFooters, headerFooter);
				currentSection = headerFooter.getParentSection();
			}

			if (currentSection == null)
			{
				ListUtil.add(nodes, current);
			}
		}

		if (tempHeaderFooters.size() > 0)
		{
			Collections.sort(tempHeaderFooters, new HeaderFooterComparator(currentSection.getPageSetup().getDifferentFirstPageHeaderFooter()));
			ListUtil.addAll(nodes, tempHeaderFooters);
			copyNonHeaderNodes(sortedNodes, startIndex + 1, sortedNodes.size() - 1, nodes, 4);
		}
	}

	/// <summary>
	/// Replaces the text in the nodes with the new supplied string.
	/// Replacement operates on a sequence of runs.
	/// </summary>
	private boolean replaceRange(String newText, int startIndex, int oldLength) throws Exception
	{
		// Signal to caller that no replacement was made at this nodeIndex position
		Node curNode = this.nodeIndex.getNodeAt(startIndex);
		if (curNode.getNodeType() == 18)
			return false;

		if (curNode.getParentNode() instanceof SmartTag)
			TextReplacer2.unwrapSmartTags(curNode);

		// Split the run so that the match starts at a run boundary.
		if (curNode.getNodeType() == 21)
		{
			int runStartIndex = this.nodeIndex.getNodeStart(startIndex);
			int startOffset = startIndex - runStartIndex;

			if (startOffset > 0)
			{
				Run run = (Run)curNode;
				Run splitRun = null;

				DocumentScope documentScope = new DocumentScope(document);
				try
				{
					splitRun = run.splitAt(startOffset);
				}
				finally
				{
					documentScope.dispose();
				}

				this.nodeIndex.replaceNodes(runStartIndex, runStartIndex, splitRun);
				this.nodeIndex.addNode(runStartIndex + startOffset, run);
			}
		}

		// Now insert the new text with the correct formatting.
		TextReplacer2.insertText(this, startIndex, newText);

		// Remove the originally matched text.
		TextReplacer2.replaceTextRuns(this, startIndex, this.nodeIndex.getText13().substring2(startIndex, oldLength));

		return true;
	}

	private static void insertText(TextReplacer2 thisRef, int startIndex, String newText)
	{
		Node curNode = thisRef.nodeIndex.getNodeAt(startIndex);
		StringBuilder segment = new StringBuilder(newText.length());

		for (int i = 0; i < newText.length(); i++)
		{
			char current = newText.charAt(i);

			if (isSpecialChar(current))
			{
				if (segment.length() > 0)
				{
					curNode = TextReplacer2.insertRun(thisRef, curNode, segment.toString(), startIndex);
					segment.setLength(0);
				}

				TextReplacer2.handleSpecialChar(thisRef, curNode, current);
			}
			else
			{
				segment.append(current);
			}
		}

		if (segment.length() > 0)
		{
			TextReplacer2.insertRun(thisRef, curNode, segment.toString(), startIndex);
		}
	}

	private static Node insertRun(TextReplacer2 thisRef, Node curNode, String text, int startIndex)
	{
		// Use the run formatting of the current inline node if there is one.
		InlineContext ctxNode;
		RunProperties formatting;
		if ((ctxNode = (InlineContext)MapUtil.tryCast(curNode, InlineContext.class)) != null)
		{
			RunProperties runPr;
			formatting = (RunProperties)(runPr = ctxNode.getRunPr_IInline()).deepClone();
			thisRef.options.getFontOwner().copyTo(formatting);
		}
		else
			formatting = (RunProperties)(thisRef.options.getFontOwner()).deepClone();

		if (isWhitespaceRun(text))
			formatting.setAttr(265, BooleanProperty.FALSE);

		if (curNode.getNodeType() == 21)
		{
			Run curRun, newRun;
			DocumentScope docScope = new DocumentScope(thisRef.document);
			try
			{
				curRun = (Run)curNode.getParentNode().insertAfter(((Run)curNode).deepClone(false), curNode);
				newRun = (Run)curNode;
				newRun.setText(text);
				newRun.setRunPr(formatting);
			}
			finally
			{
				docScope.dispose();
			}

			if (thisRef.document.isTrackRevisions())
				RevisionUtil.markInserted(newRun, thisRef.document.getRevisionSettings().getRevisionAttrs());

			// Track the cloned run at this position.
			thisRef.nodeIndex.replaceNodes(startIndex, startIndex, curRun);
			return curRun;
		}

		Run run = new Run(thisRef.document, text, formatting);

		// Insert this run into the document.
		if (curNode.getNodeLevel() == 6)
		{
			curNode.getParentNode().insertBefore(run, curNode);
		}
		else if (curNode.getNodeType() == 8)
		{
			((Paragraph)curNode).appendChild(run);
		}

		return curNode;
	}

	private static boolean isWhitespaceRun(String text)
	{
		boolean hasSpace = false;

		for (int i = 0; i < text.length(); i++)
		{
			char current = text.charAt(i);
			boolean isWs = Character.isWhitespace(current) || Character.isSpaceChar(current);
			hasSpace |= isWs;

			if (!isWs && !ListUtil.isIgnorableChar(current))
				return false;
		}

		return hasSpace;
	}

	private static void handleSpecialChar(TextReplacer2 thisRef, Node node, char specialChar)
	{
		switch (specialChar)
		{
			case '\ue00d':
				TextReplacer2.insertParagraphBreak(thisRef, node);
				break;
			case '\ue00f':
				TextReplacer2.insertSectionBreak(thisRef, node);
				break;
		}
	}

	private static void insertParagraphBreak(TextReplacer2 thisRef, Node n)
	{
		if (!TextReplacer2.isNotInTopLevelTag(n))
			return;

		Paragraph topParagraph = n.getNodeType() == 8 ? (Paragraph)n : (Paragraph)MapUtil.tryCast(n.getAncestor(8), Paragraph.class);
		Paragraph newParagraph;
		
		if (topParagraph != null)
			newParagraph = new Paragraph(thisRef.document, (ParagraphFormat3)(topParagraph.getParagraphAttrs()).deepClone(), (RunProperties)topParagraph.getParagraphBreakRunPr().deepClone());
		else
			newParagraph = new Paragraph(thisRef.document, (ParagraphFormat3)(thisRef.options.getParagraphFormatOwner()).deepClone(), (RunProperties)(thisRef.options.getFontOwner()).deepClone());
		
		(thisRef.options.getParagraphFormatOwner()).copyTo(newParagraph.getParagraphAttrs());

		switch (n.getNodeLevel())
		{
			case 3:
				Paragraph paragraph = (Paragraph)n;
				// A new node is inserted *before* the node; the old node's contents are moved to the new node.
				n.getParentNode().insertBefore(newParagraph, n);
				// Moving all child nodes of the old node as its contents.
				while (paragraph.hasChildNodes())
				{
					newParagraph.appendChild(paragraph.getFirstChild());
				}
				break;
			case 6:
				Paragraph newTopParagraph = ((Run)n).getParentParagraph();
				newTopParagraph.getParentNode().insertBefore(newParagraph, newTopParagraph);

				// Move all the nodes between the old topParagraph and the current node to the start of the new paragraph.
				DocumentScope scope = new DocumentScope(thisRef.document);
				try
				{
					newParagraph.moveNodes(newTopParagraph.getFirstChild(), n, null);
				}
				finally
				{
					scope.dispose();
				}
				break;
		}
	}

	private static void unwrapSmartTags(Node node)
	{
		Node curNode = node;

		while (curNode.getParentNode().getNodeType() != 8)
		{
			CompositeNode parent = curNode.getParentNode();
			CompositeNode grandpa = parent.getParentNode();
			grandpa.moveNodesBefore(parent.getFirstChild(), null, parent.getNextSibling());
			parent.remove();
		}
	}

	private static void insertSectionBreak(TextReplacer2 thisRef, Node node)
	{
		if (!TextReplacer2.isInMainBody(node))
			return;

		Section newSection = new Section(thisRef.document);
		newSection.appendChild(new Body(thisRef.document));

		Section oldSection = (Section)node.getAncestor(2);
		SectionProperties currentSectionPageSetup;
		(newSection).setSectPr((SectionProperties)(currentSectionPageSetup = oldSection.getSectPr()).deepClone());

		while (oldSection.getHeadersFooters().getCount() > 0)
			newSection.appendChild(oldSection.getHeadersFooters().get(0));// HeadersFooters are automatically removed from oldSection

		oldSection.getParentNode().insertBefore(newSection, oldSection);

		switch (node.getNodeLevel())
		{
			case 3:
				// Use this paragraph in a newly created section in its entirety,
				// so all the paragraph properties are preserved, as well as any bookmark nodes.
				Paragraph paragraph = (Paragraph)node;

				// We must move all the content up to and including this paragraph to the new section.
				newSection.getBody().moveContent(oldSection.getBody().getFirstChild(), node, null);

				// We also need to create a new paragraph in which we can move the rest of the nodes after the paraMark.
				Paragraph newParagraph = new Paragraph(thisRef.document);
				newSection.getBody().appendChild(newParagraph);

				// Move the other nodes after the paraMark to the new paragraph.
				while (paragraph.hasChildNodes())
					newParagraph.appendChild(paragraph.getFirstChild());
				
				break;
			case 6: // A new paragraph has to be created.
				insertParagraphBreak(thisRef, node);

				Node paraParent = node.getParentNode();
				Node paragraph2 = paraParent.getPreviousSibling(); // The paraMark of this new paragraph is the one we want to move into the new section.

				// We should move everything up to and including this paraMark to the new section.
				newSection.getBody().moveContent(oldSection.getBody().getFirstChild(), paragraph2.getNextSibling(), null);
				break;
		}
	}

	private static boolean isNotInTopLevelTag(Node node)
	{
		Node curNode = node.getParentNode();

		while (curNode != null)
		{
			switch (curNode.getNodeType())
			{
				case 28:
					StructuredDocumentTag tag = (StructuredDocumentTag)curNode;
					if (tag.getLevel() == 1)
						return false;
					curNode = curNode.getParentNode();
					break;
				default:
					curNode = curNode.getParentNode();
					break;
			}
		}

		return true;
	}

	private static boolean isInMainBody(Node node)
	{
		Node curNode = node.getParentNode();

		while (curNode != null)
		{
			switch (curNode.getNodeType())
			{
				case 4:
				case 7:
				case 17:
				case 18:
				case 19:
				case 28:
					return false;
				default:
					curNode = curNode.getParentNode();
					break;
			}
		}

		return true;
	}

	/// <summary>
	/// Removes the given text, which starts at startIndex, from the nodes
	/// </summary>
	private static void replaceTextRuns(TextReplacer2 thisRef, int startIndex, String text) throws Exception
	{
		StringBuilder segment = new StringBuilder(text.length());
		int pos = startIndex;

		for (int i = 0; i < text.length(); i++)
		{
			char current = text.charAt(i);

			if (isSpecialChar(current))
			{
				if (segment.length() > 0)
				{
					TextReplacer2.removeTextRange(thisRef, pos, segment.length());
				}

				TextReplacer2.handleSpecialCharAt(thisRef, pos + segment.length(), current);
				pos += segment.length() + 1;
				segment.setLength(0);
			}
			else
			{
				segment.append(current);
			}
		}

		if (segment.length() > 0)
		{
			TextReplacer2.removeTextRange(thisRef, pos, segment.length());
		}
	}

	private static void removeTextRange(TextReplacer2 thisRef, int startIndex, int length) throws Exception
	{
		ObjectSet<StructuredDocumentTag> touchedTags = new ObjectSet<StructuredDocumentTag>();
		int pos = startIndex;
		int remaining = length;
		
		while (remaining > 0)
		{
			Run curNode = (Run)thisRef.nodeIndex.getNodeAt(pos);
			StructuredDocumentTag sdTag;
			if (thisRef.options.getIgnoreStructuredDocumentTags() &&
				(sdTag = (StructuredDocumentTag)curNode.getAncestor(28)) != null &&
				sdTag.getXmlMapping().isMapped())
			{
				touchedTags.add(sdTag);
			}
			
			if (curNode.getTextLength() <= remaining)
			{
				remaining -= curNode.getTextLength();
				pos += curNode.getTextLength();
				curNode.setText("");

				SmartTag smartTag;
				if ((smartTag = (SmartTag)MapUtil.tryCast(curNode.getParentNode(), SmartTag.class)) != null)
				{
					curNode.remove();
					if (smartTag.getCount() == 0)
						smartTag.remove();
				}
				else
				{
					curNode.remove();
				}

				continue;
			}
			
			Run newRun = null;
			if (curNode.getParentNode() instanceof SmartTag)
				TextReplacer2.unwrapSmartTags(curNode);
			
			DocumentScope docScope = new DocumentScope(thisRef.document);
			try
			{
				newRun = curNode.splitAt(remaining);
			}
			finally
			{
				docScope.dispose();
			}

			thisRef.nodeIndex.replaceNodes(pos, pos, newRun);
			thisRef.nodeIndex.addNode(pos + remaining, curNode);
			remaining = 0;
			newRun.remove();
		}

		for (StructuredDocumentTag sdTag1 : touchedTags)
		{
			String sdTagText = sdTag1.getText();
			
			if (sdTagText.length() == 0)// tag without content. Removing of the Xml content
				sdTag1.remove();
			else
				sdTag1.getXmlMapping().setValue(sdTagText);
		}
	}

	private static void handleSpecialCharAt(TextReplacer2 thisRef, int pos, char specialChar)
	{
		Node node = thisRef.nodeIndex.getNodeAt(pos);
		
		switch (specialChar)
		{
			case '\ue00d':
				TextReplacer2.mergeWithNextParagraph(thisRef, node);
				break;
			case '\ue00f':
				TextReplacer2.removeSectionBreak(thisRef, node);
				break;
		}
	}

	/// <summary>
	/// Removes the paragraph and moves its contents to the start of the next paragraph.
	/// </summary>
	private static void mergeWithNextParagraph(TextReplacer2 thisRef, Node node)
	{
		Paragraph topParagraph = (Paragraph)node;
		
		if (thisRef.document.isTrackRevisions())
		{
			RevisionUtil.markParagraphDeleted(topParagraph, thisRef.document.getRevisionSettings().getRevisionAttrs());
			return;
		}

		Paragraph nextParagraph = thisRef.options.getSmartParagraphBreakReplacement() ? (Paragraph)topParagraph.getNextNodeOfType(topParagraph.getDocument(), 8) : (Paragraph)MapUtil.tryCast(node.nextPreOrder(null), Paragraph.class);
		if (nextParagraph == null)
			 return; // This is the last paragraph in the body.

		Node nextRun = node.nextPreOrder(null);

		if (topParagraph.getNextSibling() != nextRun)
		{
			// Move all the nodes from the next paragraph up until the first run to the start of the current paragraph.
			nextParagraph.moveNodes(topParagraph.getNextSibling(), nextRun.getPreviousSibling(), nextParagraph.getFirstChild());
		}

		// Move all the nodes from the current node to the end of the paragraph to the next paragraph.
		nextParagraph.moveNodes(topParagraph.getFirstChild(), null, nextParagraph.getFirstChild());

		// Now we can remove the current node as the start of the next paragraph holds the place of the current paraMark.
		topParagraph.remove();
	}

	private static void removeSectionBreak(TextReplacer2 thisRef, Node node)
	{
		Paragraph topParagraph = (Paragraph)node;
		Section currentSection = (Section)topParagraph.getAncestor(2);
		Section nextSection = (Section)currentSection.getNextSibling();

		// We must move all the content up to the next paragraph (which should start the next section) to this current one.
		nextSection.getBody().moveNodes(currentSection.getBody().getFirstChild(), null, nextSection.getBody().getFirstChild());
		currentSection.remove();

		// Now we can merge the paragraphs from the next section with our current one.
		TextReplacer2.mergeWithNextParagraph(thisRef, topParagraph);
	}

	private static boolean isSpecialChar(char c)
	{
		switch (c)
		{
		case '\ue00d':
		case '\ue00f':
		case '\ue010':
		case '\ue019':
			return true;
		}
		
		return false;
	}

	// Creates the initial regex pattern from the supplied input parameters.
	private static RegexPattern createPattern(String pattern, FindReplaceOptions options)
	{
		String newPattern;
		
		// Escape the search text and let a straight quote also match curly quotes.
		newPattern = RegexPattern.escape(pattern);

		newPattern = newPattern.replace("\"", "[\"\u201C\u201D]");

		int flags = options.getMatchCase() ? 0 : 66;
		RegexPattern regex = new RegexPattern(newPattern, flags);

		return regex;
	}

	private static String unescapeReplacement(String replacement)
	{
		boolean isEscape = false;
		StringBuilder output = new StringBuilder();

		for (int i = 0; i < replacement.length(); i++)
		{
			switch (replacement.charAt(i))
			{
				case '&':
					if (isEscape)
						output.append('&');
					
					isEscape = !isEscape;
					break;
				case 'b':
				case 'p':
				case 'l':
				case 'm':
					output.append(isEscape ? mapEscapeChar(replacement.charAt(i)) : replacement.charAt(i));
					isEscape = false;
					break;
				default:
					{
						if (isEscape)
							output.append('&');
						output.append(replacement.charAt(i));
					}
					isEscape = false;
					break;
			}
		}

		// Special case for final character.
		if (isEscape)
			output.append('&');

		return output.toString();
	}

	// Maps an escape letter of the replacement syntax to its control character.
	private static char mapEscapeChar(char c)
	{
		switch (c)
		{
			case '&':
				return '&';
			case 'p':
				return '\ue00d';
			case 'b':
				return '\ue00f';
			case 'l':
				return '\u000b';
			case 'm':
				return '\f';
		}
		return c;
	}

	private IReplacingCallback getReplacingCallback()
	{
		if (this.options != null)
			return this.options.getReplacingCallback();

		return null;
	}

	private boolean isForward()
	{
		return this.options == null || this.options.getDirection() == 0;
	}

	private boolean isWholeWordsOnly()
	{
		if (this.options != null && options.getFindWholeWordsOnly())
			return true;

		return false;
	}

	private boolean useSubstitutions()
	{
		if (this.options != null && options.getUseSubstitutions())
			return true;

		return false;
	}

	private boolean usesRegex()
	{
		if (this.pattern != null)
			return (this.pattern.getOptions() & 8) != 0;
		
		return false;
	}
}
