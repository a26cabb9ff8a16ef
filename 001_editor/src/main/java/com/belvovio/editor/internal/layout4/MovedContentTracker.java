/*
 * Tracks the revision markers that are open during a document walk so each run can carry the
 * insert and move revisions around it. Callers open a ScopeFrame with beginScope, push
 * InsertRevision markers with pushElement and MoveRevision markers with pushMarker, and
 * applyMarkers copies the top of the frame's four stacks onto a RunProperties. When an end element
 * is met, resolveEnd pops the matching marker, and endScope drops the frame. pushElement and
 * pushMarker open a frame if none exists, while applyMarkers and resolveEnd do nothing or return
 * null then.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class MovedContentTracker
{
	private ObjectStack<ScopeFrame> stack = new ObjectStack<ScopeFrame>();

	private IWarningCallback warningCallback;
	private int warningSource;

	/**
	 * Sets attribute 12 from the latest type-1 InsertRevision, 14 from the latest other
	 * InsertRevision, 13 from the latest type-0 MoveRevision and 15 from the latest other
	 * MoveRevision; an empty stack leaves its attribute untouched. Markers are peeked, not popped,
	 * so each run inside the range gets them.
	 */
	final void applyMarkers(RunProperties props, Node node)
	{
		if (this.stack.size() == 0)
			return;

		ScopeFrame currFrame = this.stack.peek();

		Marker marker;
		if ((marker = currFrame.peekNodeEnd()) != null)
		{
			InsertRevision typedAttr = (InsertRevision)marker.getNode();
			props.setAttribute(12, typedAttr);
		}
		if ((marker = currFrame.peekNodeStart()) != null)
		{
			InsertRevision typedAttr = (InsertRevision)marker.getNode();
			props.setAttribute(14, typedAttr);
		}

		// Wrapped markers apply only to nodes inside an ancestor of node type 35.
		if ((marker = currFrame.peekRangeEnd()) != null && (!marker.isWrapped() || isInsideSpecialRange(node)))
		{
			MoveRevision complexAttr = (MoveRevision)marker.getNode();
			props.setAttribute(13, complexAttr);
		}
		if ((marker = currFrame.peekRangeStart()) != null && (!marker.isWrapped() || isInsideSpecialRange(node)))
		{
			MoveRevision complexAttr = (MoveRevision)marker.getNode();
			props.setAttribute(15, complexAttr);
		}
	}

	public MovedContentTracker(IWarningCallback warningCallback, int warningSource)
	{
		this.warningCallback = warningCallback;
		this.warningSource = warningSource;
	}

	private static boolean isInsideSpecialRange(Node node)
	{
		if (node.getAncestor(35) != null)
			return true;

		return false;
	}

	final void beginScope()
	{
		this.stack.push(new ScopeFrame());
	}

	final void endScope()
	{
		this.stack.pop();
	}

	/**
	 * Type-1 revisions go to the node-end stack and all others to the node-start stack; resolveEnd
	 * pops with the same test, so a push and its resolve must see the same type.
	 */
	final void pushElement(InsertRevision tca)
	{
		if (this.stack.size() == 0)
			this.beginScope();

		ScopeFrame scopeFrame = this.stack.peek();
		if (tca.getType() == 1)
		{
			scopeFrame.pushNodeEnd(tca);
		}
		else
		{
			scopeFrame.pushNodeStart(tca);
		}
	}

	final void pushMarker(MoveRevision ca, boolean isWrapped)
	{
		if (this.stack.size() == 0)
		{
			this.beginScope();
		}
		ScopeFrame currFrame = this.stack.peek();
		if (ca.getType() == 0)
		{
			currFrame.pushRangeEnd(ca, isWrapped);
		}
		else
		{
			currFrame.pushRangeStart(ca, isWrapped);
		}
	}

	/**
	 * Returns the InsertRevision or MoveRevision popped from the top frame for an end element, so
	 * the caller can pair the end with its start; any other Revision2 yields null and changes
	 * nothing.
	 */
	final Revision2 resolveEnd(Revision2 node)
	{
		this.stack.size();

		if (this.stack.size() == 0)
			return null;

		ScopeFrame currentScope = this.stack.peek();

		MoveRevision complexAttr = (MoveRevision)MapUtil.as(node, MoveRevision.class);
		InsertRevision typedAttr = (InsertRevision)MapUtil.as(node, InsertRevision.class);
		// MoveRevision is tested first, so a node that matches both casts is resolved as a
		// range.
		if (complexAttr != null)
		{
			return this.findStartElement(complexAttr, currentScope);
		}
		else if (typedAttr != null)
		{
			if (typedAttr.getType() == 1)
			{
				// These pops have no empty check, so a matching pushElement must have been made in
				// this frame first.
				return currentScope.popNodeEnd().getNode();
			}
			else
			{
				return currentScope.popNodeStart().getNode();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Pops from the same stack pushMarker chose for that type, so a type-0 end pairs with the
	 * latest type-0 marker: after pushes A then B, both type 0, the first resolve returns B. An
	 * empty stack yields null plus a warning.
	 */
	private Revision2 findStartElement(MoveRevision complexAttr, ScopeFrame currentScope)
	{
		MoveRevision found;
		Marker startRangeMarker = (complexAttr.getType() == 0) ? currentScope.popRangeEnd() : currentScope.popRangeStart();
		found = (startRangeMarker != null) ? (MoveRevision)startRangeMarker.getNode() : null;
		if (found == null)
		{
			if (warningCallback != null)
			{
				WarningInfo warning = new WarningInfo(16777216, this.warningSource,
					"The start element of moved content is missed. End element will be ignored.");
				warningCallback.warning(warning);
			}
		}
		return found;
	}

	static final class ScopeFrame
	{
		private ObjectStack<Marker> nodeStarts = new ObjectStack<Marker>();

		private ObjectStack<Marker> nodeEnds = new ObjectStack<Marker>();

		private ObjectStack<Marker> rangeStarts = new ObjectStack<Marker>();

		private ObjectStack<Marker> rangeEnds = new ObjectStack<Marker>();

		final void pushNodeStart(InsertRevision node)
		{
			this.nodeStarts.push(new Marker(node));
		}

		final Marker popNodeStart()
		{
			return this.nodeStarts.pop();
		}

		final Marker peekNodeStart()
		{
			if (this.nodeStarts.size() == 0)
				return null;

			return this.nodeStarts.peek();
		}

		final void pushNodeEnd(InsertRevision node)
		{
			this.nodeEnds.push(new Marker(node));
		}

		final Marker popNodeEnd()
		{
			return this.nodeEnds.pop();
		}

		final Marker peekNodeEnd()
		{
			if (this.nodeEnds.size() == 0)
				return null;

			return this.nodeEnds.peek();
		}

		final void pushRangeStart(MoveRevision node, boolean wrapped)
		{
			this.rangeStarts.push(new Marker(node, wrapped));
		}

		final Marker popRangeStart()
		{
			if (this.rangeStarts.size() == 0)
				return null;

			return this.rangeStarts.pop();
		}

		final Marker peekRangeStart()
		{
			if (this.rangeStarts.size() == 0)
				return null;

			return this.rangeStarts.peek();
		}

		final void pushRangeEnd(MoveRevision node, boolean wrapped)
		{
			this.rangeEnds.push(new Marker(node, wrapped));
		}

		final Marker popRangeEnd()
		{
			if (this.rangeEnds.size() == 0)
				return null;

			return this.rangeEnds.pop();
		}

		final Marker peekRangeEnd()
		{
			if (this.rangeEnds.size() == 0)
				return null;

			return this.rangeEnds.peek();
		}
	}

	static final class Marker
	{
		private Revision2 node;
		private boolean wrapped;

		Marker(Revision2 node)
		{
			this(node, false);
		}

		Marker(Revision2 node, boolean wrapped)
		{
			this.node = node;
			this.wrapped = wrapped;
		}

		final Revision2 getNode()
		{
			return this.node;
		}

		final boolean isWrapped()
		{
			return this.wrapped;
		}
	}
}
