/*
 * Base for field handlers that find a field's layout boxes through a container supplied by the
 * subclass and scan those boxes for paragraphs or ranges. Subclasses supply getFieldInfo, a
 * fallback first box and the kind flag. createParagraph, handleFieldStart, indexOfField and
 * sectionIndex return early with null, nothing, or -1 when getFieldInfo yields null. Box walks
 * begin at the container's first box, or at getFirstNode, and follow getNext; createState hands
 * back the shared context unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class FieldResultResolver extends FieldHandler
{
	/**
	 * Sentinel returned by searchParagraph when the search left the starting box through a break
	 * run, as opposed to null, which means the subtree held no paragraph.
	 */
	private static Object NOT_FOUND = new Object();
	private DocumentContext3 context;

	protected FieldResultResolver(DocumentContext3 context)
	{
		this.context = context;
	}

	@Override
	final Paragraph createParagraph(FieldStart start, FieldParagraphFinder2 finder) throws Exception
	{
		ContainerNode4 info = this.getFieldInfo(start);
		if (info == null)
			return null;

		FieldResultResolver resolver = this;

		ParagraphContext context = this.context.getSettings().getParagraphContext(start);

		LayoutBox2 node = null;
		// The walk stops at the box already recorded in the paragraph context; node keeps the
		// first box, and that box is stored as the new context on a match.
		for (LayoutBox2 notVisited = node = this.resolveStart(info);
			 notVisited != context.getContext() && notVisited != null;
			 notVisited = (LayoutBox2)notVisited.getNext())
		{
			Object p = searchParagraph(notVisited, notVisited, finder);

			// No usable paragraph in this box, so the finder is reset before the next box and its
			// state does not carry over.
			if (p == null || p == NOT_FOUND)
			{
				finder.initialize();
				continue;
			}

			Paragraph paragraph = (Paragraph)p;

			if (finder.matches(paragraph))
			{
				context.setContext(node);
				context.setParagraph(paragraph);
			}

			return paragraph;
		}

		// No box produced a paragraph, so the result falls back to the paragraph remembered in the
		// context.
		if (finder.matches(null))
			context.setContext(node);

		return finder.paragraphOf(context.getParagraph());
	}

	@Override
	final void handleFieldStart(FieldStart start, ElementMatcher2 matcher) throws Exception
	{
		ContainerNode4 container = this.getFieldInfo(start);

		if (container == null)
			return;

		for (LayoutBox2 notVisited = this.resolveStart(container);
			 notVisited != null;
			 notVisited = (LayoutBox2)notVisited.getNext())
		{
			Node node = findBoundary(notVisited, true);
			Node node1 = findBoundary(notVisited, false);

			// A range needs both ends, so boxes where either boundary lookup fails are skipped;
			// the walk stops at the first range the matcher accepts.
			if (node == null || node1 == null)
				continue;

			DocumentRange range = new DocumentRange(node, node1);
			if (matcher.matches(range, notVisited))
				break;
		}
	}

	private LayoutBox2 resolveStart(ContainerNode4 container)
	{
		LayoutBox2 layoutBox = container.getFirstBox();
		if (layoutBox == null)
			layoutBox = this.getFirstNode();

		return layoutBox;
	}

	private static Node findBoundary(ActionContext node, boolean startage)
	{
		while (node != null)
		{
			// At a node of type 32 the owner is taken as a break-run container; its paragraph is
			// the boundary, and a break run without one ends the lookup with null.
			if (node.getNodeType() == 32)
			{
				ContainerNode5 breakrun = (ContainerNode5)node.getOwner();
				BreakRun breakRun = MapUtil.safeCast(breakrun.getBreakRun(), BreakRun.class);
				if (breakRun != null && breakRun.getParagraph() != null)
					return breakRun.getParagraph();

				return null;
			}

			ContainerNode3 contextNode = MapUtil.safeCast(node, ContainerNode3.class);
			if (contextNode == null)
				break;

			// startage picks between descending into first children and stepping back through
			// previous siblings; any node that is not a ContainerNode3 ends the walk with null.
			node = startage ? contextNode.getFirstChild() : contextNode.getPreviousSibling();
		}

		return null;
	}

	private static Object searchParagraph(LayoutBox2 start, ContainerNode3 node, FieldParagraphFinder2 finder) throws Exception
	{
		// Direction follows finder.shouldContinue: forward from the node's first child, or
		// backward from its previous sibling.
		for (ActionContext sibling = finder.shouldContinue() ? node.getFirstChild() : node.getPreviousSibling();
			 sibling != null;
			 sibling = finder.shouldContinue() ? sibling.getNextNode() : sibling.getPreviousNode())
		{
			if (sibling.getNodeType() == 32)
			{
				ContainerNode5 breakrun = (ContainerNode5)sibling.getOwner();

				BreakRun breakRun = MapUtil.safeCast(breakrun.getBreakRun(), BreakRun.class);
				if (breakRun != null && breakRun.getParagraph() != null)
				{
					Paragraph p = finder.paragraphOf(breakRun.getParagraph());
					if (p != null) return p;
				}

				// skip to the other end; leaving the layout box ends the search
				sibling = finder.shouldContinue() ? breakrun.getLastItem() : breakrun.getFirstItem();
				if (sibling.getOwnerBox() != start)
					return NOT_FOUND;
			}
			else
			{
				ContainerNode3 child = MapUtil.safeCast(sibling, ContainerNode3.class);
				if (child != null)
				{
					// Recursion into container children hands either a paragraph or NOT_FOUND
					// straight back up.
					Object content = searchParagraph(start, child, finder);
					if (content != null) return content;
				}
			}
		}

		return null;
	}

	@Override
	protected final int indexOfField(Field field) throws Exception
	{
		ContainerNode4 requestStream = this.getFieldInfo(field.getStart());
		if (requestStream == null)
			return -1;

		requestStream.setField(field);
		return requestStream.getFieldIndex(this.context);
	}

	@Override
	protected final int sectionIndex(FieldStart start) throws Exception
	{
		ContainerNode4 container = this.getFieldInfo(start);
		if (container == null)
			return -1;

		LayoutBox2 annotation = container.getFirstBox();
		if (annotation != null)
			return countSiblings((ContainerNode)annotation.getItem());

		return -1;
	}

	/**
	 * Counts the siblings after h, so the last item gives 0 and an item with two later siblings
	 * gives 2.
	 */
	private static int countSiblings(ContainerNode h)
	{
		int num = 0;
		ContainerNode n = h;
		for (ContainerNode node = (ContainerNode)n.getNextSibling();
			 node != null;
			 node = (ContainerNode)node.getNextSibling())
		{
			num++;
			n = node;
		}

		return num;
	}

	@Override
	final boolean matches(Field field, boolean lSheet) throws Exception
	{
		// When lSheet is set, the supported-type check is skipped, but the kind must still match.
		if (!lSheet && !FieldTypes.isSupported(field.getType()))
			return false;

		if (this.matchesKind() != field.hasKind())
			return false;

		ContainerNode4 container = this.getFieldInfo(field.getStart());
		if (container == null)
			return false;

		// Returns true only after the container has been updated with this field and handler.
		container.updateField(field, this, lSheet);
		return true;
	}

	@Override
	final DocumentContext3 createState()
	{
		return this.context;
	}

	protected abstract ContainerNode4 getFieldInfo(FieldStart i) throws Exception;

	protected abstract LayoutBox2 getFirstNode();

	abstract void visitNode(CharacterInfo i);

	protected abstract boolean matchesKind();
}
