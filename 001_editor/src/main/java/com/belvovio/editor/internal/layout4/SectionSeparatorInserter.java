/*
 * Inserts a separator at the document builder's current paragraph, only in the main text and
 * outside any ancestor of node type 18; otherwise it warns through the document's callback. Each
 * pass walks forward in pre-order from the current paragraph to find a start paragraph lacking
 * attribute 10 or 130, then an end paragraph. It marks the start by setting both attributes to
 * NO_VALUE, inserts a new end paragraph when the search created one, and places space runs and the
 * cursor. A ParagraphState carries the found nodes between these steps, and a pass whose state is
 * finished triggers exactly one more pass.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class SectionSeparatorInserter
{
	
	/**
	 * A new instance holds the builder for each call; the second insertSeparator result is
	 * ignored, so at most two passes run.
	 */
	static void insertSectionSeparator(DocumentBuilder builder)
	{
		if (!canInsertSeparator(builder))
			return;
		
		SectionSeparatorInserter inserter = new SectionSeparatorInserter();
		inserter.builder = builder;
		boolean cursorBefore = inserter.insertSeparator();
		if (cursorBefore)
			inserter.insertSeparator();
	}
	
	private static boolean canInsertSeparator(DocumentBuilder builder)
	{
		Paragraph curPara = builder.getCurrentParagraph();
		CompositeNode cell = curPara.getAncestor(18);
		if (!curPara.isInMainText() || cell != null)
		{
			WarningHelper.warn(builder.getDocument().getWarningCallback(), 0, 
				"Insertion of style separator allowed in the main text story.", new Object[0]);
			return false;
		}
		
		return true;
	}
	
    private SectionSeparatorInserter()
	{
	}
    
    /**
     * Returns false without changes when no start or end was found. An end paragraph without a
     * parent was created during the search and is placed before the start node or after the end
     * node in the recorded container.
     */
    private boolean insertSeparator()
    {
    	ParagraphState state = findSeparatorRange();
		
		Paragraph start = state.getStartParagraph();
		Paragraph end = state.getEndParagraph();
		
		if (start == null || end == null)
			return false;

		setSeparatorFormatting(start);

		if (end.getParentNode() == null)
		{
			if (state.getStartNode() != null)
				state.getContainer().insertBefore(end, state.getStartNode());
			else if (state.getEndNode() != null)
				state.getContainer().insertAfter(end, state.getEndNode());
		}
		
		fillSeparatorRuns(state);
		
		return state.isFinished();
    }
    
    private static void setSeparatorFormatting(Paragraph paragraph)
	{
		paragraph.getParagraphAttrs().set(10, AttributeResolver.NO_VALUE);
		paragraph.getParagraphAttrs().set(130, AttributeResolver.NO_VALUE);
	}
    
    /**
     * On an unfinished pass, unless the end paragraph is an empty end-of-cell paragraph, it gets a
     * one-space run: appended if its first run has no text, prepended if that text does not end in
     * a space. Both flags are taken before any run is added. The cursor moves only when the
     * builder sits at the end of the start paragraph: to the end paragraph if its first run had no
     * text, to that run if it ended in a space on an unfinished pass, else to the second run.
     */
    private void fillSeparatorRuns(ParagraphState state)
	{		
		Paragraph lastPara = state.getEndParagraph();
		Run firstRun = lastPara.getFirstRun();
		boolean firstRunHasText = firstRun != null && StringUtils.hasText(firstRun.getText());
		boolean lastRunEndsInSpace = firstRunHasText && 
			StringFormatter.endsWith(firstRun.getText(), separatorText, StringComparison2.ORDINAL);

		if (!state.isFinished() && !(lastPara.isEndOfCell() && lastPara.isEmptyContent()))
		{
			if (!firstRunHasText)
				lastPara.appendChild(new Run(this.builder.getDocument(), separatorText));

			if (!StringFormatter.endsWith(lastPara.getFirstRun().getText(), separatorText, StringComparison2.ORDINAL))
				lastPara.prependChild(new Run(this.builder.getDocument(), separatorText));
		}

		if (isLastInSection(state.getStartParagraph()))
		{
			if (!firstRunHasText)
				moveTo(lastPara);
			else if (lastRunEndsInSpace && !state.isFinished())
				moveTo(lastPara.getFirstRun());
			else
				moveTo(lastPara.getRuns().get(1));
		}
	}
    
    /**
     * True when the builder's current paragraph is para, only inline nodes follow the cursor, and
     * para is not the first content child of a parent of node type 28.
     */
    private boolean isLastInSection(Paragraph para)
    {
    	return MapUtil.isSameObject(this.builder.getCurrentParagraph(), para) &&
			isAtEndOfParagraph() && 
			(para.getParentNode().getNodeType() != 28 || para.getParentNode().getFirstContentChild() != para);
    }
    
    /**
     * The start search runs first; with no start found, the state returns without an end and
     * insertSeparator stops.
     */
    private ParagraphState findSeparatorRange()
	{
		ParagraphState state = new ParagraphState();
		findSeparatorEnd(state, this.builder.getCurrentParagraph());	
		if (state.getStartParagraph() == null)		
			return state;
		findSeparatorStart(state, state.getStartParagraph());	
		return state;
	}
	
	/**
	 * Continues in pre-order from the start paragraph, and a node of type 5 clears the finished
	 * flag. At a section node a fresh end paragraph is queued before it unless the start opens its
	 * section. A later paragraph becomes the end; the start itself does so only when it ends its
	 * section, and then a fresh paragraph is queued after it.
	 */
	private void findSeparatorStart(ParagraphState state, Node node)
	{
		while (node != null)
		{
			if (node.getNodeType() == 5)
				state.setFinished(false);

			if (isSectionNode(node))
			{
				state.setFinished(!state.getStartParagraph().isStartOfSection());
				if (!state.isFinished())
				{
					state.setStartNode(node);
					state.setEndParagraph(new Paragraph(this.builder.getDocument()));
					state.setContainer(node.getParentNode());
					return;
				}
				else if (isLastInSection(state.getStartParagraph()))
					return;
			}

			boolean startAtEnd = state.getStartParagraph() == node;
			if (node.getNodeType() == 8 && (!startAtEnd || state.getStartParagraph().isEndOfSection()))
			{
				if (startAtEnd)
				{
					state.setEndParagraph(new Paragraph(this.builder.getDocument()));
					state.setEndNode(node);
				}
				else
					state.setEndParagraph((Paragraph)node);
				state.setContainer(node.getParentNode());
				return;
			}

			node = node.nextPreOrder(this.builder.getDocument());
		}
	}
	
	/**
	 * Stops with no start at an end-of-cell paragraph, or at an empty paragraph closing a section
	 * node; otherwise the first paragraph missing attribute 10 or 130 becomes the start, so
	 * already marked paragraphs are passed over.
	 */
	private void findSeparatorEnd(ParagraphState state, Node node)
	{
		while (node != null)
		{
			if (node.getNodeType() == 8)
			{
				Paragraph paragraph = (Paragraph)node;
				if (paragraph.isEndOfCell() || paragraph.isEndOfSection() && 
							isSectionNode(paragraph.getParentNode()) && paragraph.isEmptyContent())
				{
					state.setStartParagraph(null);
					return;
				}
                RunProperties attrs = paragraph.getParagraphAttrs();
				if (!attrs.containsAttr(10) || !attrs.containsAttr(130))
				{
					state.setStartParagraph(paragraph);
					return;
				}
			}

			node = node.nextPreOrder(this.builder.getDocument());
		}
	}
	
	private static boolean isSectionNode(Node node)
    {
        return node.getNodeType() == 28 && NodeTypeChecker.isStructural(node);
    }
	
	private void moveTo(Node node)
	{
		this.builder.moveTo(node);
	}
	
	/**
	 * A null cursor node counts as the end; otherwise the walk goes back from the paragraph's last
	 * child and fails at the first non-inline node found after the cursor.
	 */
	private boolean isAtEndOfParagraph()
    {
        Node cursorNode = this.builder.getCurrentNode();
		if (cursorNode == null)
			return true;
        Node n = this.builder.getCurrentParagraph().getLastChild();
	    while (n != null && n != cursorNode)
	    {			    
		    if (!NodeType.isInlineNodeType(n.getNodeType()))
			    return false;

		    n = n.getPreviousSibling();
	    }
		return NodeType.isInlineNodeType(n.getNodeType());
    }

    /**
     * A single space, used both as inserted run text and as the suffix tested with ordinal
     * comparison.
     */
    private static String separatorText = " ";

	private DocumentBuilder builder;

}
