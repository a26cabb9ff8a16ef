/*
 * Answers lookups over a ShapeRenderContext's points (getFillFormats, keyed by getParentRange) and
 * connections (getStrokes, each carrying base, first-slot and second-slot keys). The finders scan
 * linearly and return the first match or null. depthOf and the resolve methods chain them by
 * taking a connection's slot key and looking up the point with that key. listSiblings gathers
 * type-0 connections under one second slot in PathSegmentComparator order, and nextSiblingOf steps
 * through that list cyclically. isValidTransition is a fixed table that does not use the model.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Query operations on a data model.
 */
final class DataModelQuery
{
	/**
	 * Every query calls the model's getters afresh; nothing is cached in this class.
	 */
	private com.belvovio.editor.internal.layout4.ShapeRenderContext model;

	public DataModelQuery(com.belvovio.editor.internal.layout4.ShapeRenderContext model)
	{
		this.model = model;
	}

	/**
	 * Unlike the other finders, a missing type-1 point raises IllegalStateException instead of
	 * returning null.
	 */
	public final com.belvovio.editor.internal.layout4.ElementStyle findDocumentPoint()
	{
		for (com.belvovio.editor.internal.layout4.ElementStyle point : this.model.getFillFormats())
		{
			if (point.getType() == 1)
			{
				return point;
			}
		}

		throw new java.lang.IllegalStateException("No document point in data model.");
	}

	/**
	 * Returns a new list each call, empty when no type-0 connection has parentId as its second
	 * slot, sorted with PathSegmentComparator.
	 */
	public final java.util.ArrayList<MathNodeSlots> listSiblings(
		com.belvovio.editor.internal.layout4.DataKey parentId)
	{
		java.util.ArrayList<MathNodeSlots> linkedList =
			new java.util.ArrayList<MathNodeSlots>();

		for (MathNodeSlots c : this.model.getStrokes())
		{
			if (c.getSecondSlot().equals(parentId) && c.getType() == 0)
			{
				com.belvovio.editor.internal.support.internal.ListUtil.add(linkedList, c);
			}
		}

		java.util.Collections.sort(linkedList, new PathSegmentComparator());

		return linkedList;
	}

	public final MathNodeSlots findFirstByEnd(
		com.belvovio.editor.internal.layout4.DataKey id)
	{
		for (MathNodeSlots c : this.model.getStrokes())
		{
			if (c.getFirstSlot().equals(id) && c.getType() == 0)
			{
				return c;
			}
		}

		return null;
	}

	/**
	 * If several points share a key, the first in getFillFormats order is returned.
	 */
	public final com.belvovio.editor.internal.layout4.ElementStyle findPointByKey(
		com.belvovio.editor.internal.layout4.DataKey id)
	{
		for (com.belvovio.editor.internal.layout4.ElementStyle point : this.model.getFillFormats())
		{
			if (point.getParentRange().equals(id))
			{
				return point;
			}
		}

		return null;
	}

	/**
	 * Matches on the base key alone, with no filter on connection type.
	 */
	public final MathNodeSlots findItemByKey(com.belvovio.editor.internal.layout4.DataKey id)
	{
		for (MathNodeSlots c : this.model.getStrokes())
		{
			if (c.getBase().equals(id))
			{
				return c;
			}
		}

		return null;
	}

	/**
	 * Recursive: a type-1 point has depth 0. A type-2 point finds its connection by first slot,
	 * and types 3 and 5 find it by base. The depth is then one more than that of the point keyed
	 * by the connection's second slot. Example: a type-2 point linked to the type-1 point yields 0
	 * + 1 = 1. A failed lookup leads to a NullPointerException rather than a null result.
	 */
	public final int depthOf(com.belvovio.editor.internal.layout4.ElementStyle point)
	{
		if (point.getType() == 1)
		{
			return 0;
		}

		MathNodeSlots c = null;
		switch (point.getType())
		{
			case 2:
				c = this.findFirstByEnd(point.getParentRange());
				break;
			case 3:
			case 5:
				c = this.findItemByKey(point.getSecondaryRange());
				break;
			default:
				throw new java.lang.IllegalStateException("Unexpected point type.");
		}

		return this.depthOf(this.findPointByKey(c.getSecondSlot())) + 1;
	}

	public final com.belvovio.editor.internal.layout4.ElementStyle findNodeByName(
		com.belvovio.editor.internal.layout4.DataKey nodeType, String role)
	{
		for (com.belvovio.editor.internal.layout4.ElementStyle point : this.model.getFillFormats())
		{
			// Requires type 4, non-null text info, a reference key equal to nodeType and a
			// reference name matching role under sameString.
			if (point.getType() == 4 && point.getTextInfo() != null
					&& nodeType.equals(point.getTextInfo().getRef().getKey())
					&& com.belvovio.editor.internal.support.internal.StringFormatter.sameString(role,
				point.getTextInfo().getRef().getName()))
			{
				return point;
			}
		}

		return null;
	}

	public final com.belvovio.editor.internal.layout4.ElementStyle findOwnerPoint(
		com.belvovio.editor.internal.layout4.ElementStyle point)
	{
		// Points without text info have no owner and yield null.
		if (point.getTextInfo() == null)
		{
			return null;
		}

		return this.findPointByKey(point.getTextInfo().getRef().getKey());
	}

	/**
	 * Upstream 0 accepts every downstream, while upstream 5 and values outside 0 to 9 accept none.
	 * Every other upstream accepts exactly one downstream: 1 to 0, 2 to 1, 3, 4 and 6 to 2, 7 to
	 * 3, 8 to 4 and 9 to 5. So (6, 2) is true and (6, 3) is false.
	 */
	public static boolean isValidTransition(int upstreamType, int downstreamType)
	{
		switch (upstreamType)
		{
			case 0:
				return true;
			case 1:
				if (downstreamType == 0)
				{
					return true;
				}

				return false;
			case 2:
				if (downstreamType == 1)
				{
					return true;
				}

				return false;
			case 3:
				if (downstreamType == 2)
				{
					return true;
				}

				return false;
			case 4:
				if (downstreamType == 2)
				{
					return true;
				}

				return false;
			case 5:
				return false;
			case 6:
				if (downstreamType == 2)
				{
					return true;
				}

				return false;
			case 7:
				if (downstreamType == 3)
				{
					return true;
				}

				return false;
			case 8:
				if (downstreamType == 4)
				{
					return true;
				}

				return false;
			case 9:
				if (downstreamType == 5)
				{
					return true;
				}

				return false;
			default:
				return false;
		}
	}

	/**
	 * A type-3 point leads to the point at its connection's second slot, and a type-5 point to the
	 * point at its first slot; other types throw.
	 */
	public final com.belvovio.editor.internal.layout4.ElementStyle resolveNext(
		com.belvovio.editor.internal.layout4.ElementStyle transition)
	{
		switch (transition.getType())
		{
			case 3:
				return this.nextStartPoint(transition);
			case 5:
				return this.nextEndPointOf(transition);
			default:
				throw new java.lang.IllegalStateException("Unexpected transition type.");
		}
	}

	/**
	 * A type-3 point leads to the point at its connection's first slot. A type-5 point leads to
	 * the first-slot point of the following sibling connection.
	 */
	public final com.belvovio.editor.internal.layout4.ElementStyle resolvePrevious(
		com.belvovio.editor.internal.layout4.ElementStyle transition)
	{
		switch (transition.getType())
		{
			case 3:
				return this.nextEndPoint(transition);
			case 5:
				return this.nextPointAfterSibling(transition);
			default:
				throw new java.lang.IllegalStateException("Unexpected transition type.");
		}
	}

	private com.belvovio.editor.internal.layout4.ElementStyle nextStartPoint(
		com.belvovio.editor.internal.layout4.ElementStyle connectedPoint)
	{
		final MathNodeSlots connection =
			this.findItemByKey(connectedPoint.getSecondaryRange());

		// Type check; the result is not used.
		connection.getType();

		com.belvovio.editor.internal.layout4.ElementStyle nextPoint =
			this.findPointByKey(connection.getSecondSlot());

		return nextPoint;
	}

	private com.belvovio.editor.internal.layout4.ElementStyle nextEndPoint(
		com.belvovio.editor.internal.layout4.ElementStyle connectedPoint)
	{
		final MathNodeSlots connection =
			this.findItemByKey(connectedPoint.getSecondaryRange());

		connection.getType();

		com.belvovio.editor.internal.layout4.ElementStyle nextPoint =
			this.findPointByKey(connection.getFirstSlot());

		return nextPoint;
	}

	private com.belvovio.editor.internal.layout4.ElementStyle nextEndPointOf(
		com.belvovio.editor.internal.layout4.ElementStyle point)
	{
		final MathNodeSlots connection =
			this.findItemByKey(point.getSecondaryRange());

		connection.getType();

		com.belvovio.editor.internal.layout4.ElementStyle nextPoint =
			this.findPointByKey(connection.getFirstSlot());

		return nextPoint;
	}

	private com.belvovio.editor.internal.layout4.ElementStyle nextPointAfterSibling(
		com.belvovio.editor.internal.layout4.ElementStyle parPoint)
	{
		MathNodeSlots connection =
			this.findItemByKey(parPoint.getSecondaryRange());

		connection.getType();

		connection = this.nextSiblingOf(connection);

		com.belvovio.editor.internal.layout4.ElementStyle rootPoint =
			this.findPointByKey(connection.getFirstSlot());

		return rootPoint;
	}

	private MathNodeSlots nextSiblingOf(
		MathNodeSlots nodeConnection)
	{
		java.util.ArrayList<MathNodeSlots> siblings =
			this.listSiblings(nodeConnection.getSecondSlot());

		// Membership check; the result is not used.
		siblings.contains(nodeConnection);

		// The last sibling wraps to the first. With three siblings, index 2 returns index 0 and
		// index 0 returns index 1. A connection missing from the list gives -1, which also returns
		// element 0, and an empty list makes get(0) throw.
		int siblingIndex = siblings.indexOf(nodeConnection);
		if (siblingIndex != siblings.size() - 1)
		{
			return siblings.get(siblingIndex + 1);
		}
		else
		{
			return siblings.get(0);
		}
	}
}
