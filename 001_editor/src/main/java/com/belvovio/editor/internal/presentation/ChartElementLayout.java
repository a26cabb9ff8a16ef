package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

final class ChartElementLayout
{
	public final float getStart()
	{
		return getPositionX() - getSpanValue();
	}

	public final float getEnd()
	{
		return getPositionX() + getInsetValue();
	}

	public final float getExtentX()
	{
		return size.x;
	}

	public final float getBaselineValue() 
	{
		return baseline;
	}

	public final float getExtentY()
	{
		return size.y;
	}

	public final float getFillRatio() 
	{
		return fillRatio;
	}

	public final LayoutPoint[] getSegments() 
	{
		return segments;
	}

	public final boolean isClosed()
	{
		return closed;
	}

	private final float baseline;
	private final float fillRatio;
	private final LayoutPoint[] segments;
	private final boolean closed;

	public final ParagraphRuns source;
	public final Node2 startNode;
	public final Node2 endNode;

	private Vector3 position = new Vector3();
	public final Vector3 getPosition()
	{
		return position;
	}

	public final Vector3 size = new Vector3();

	public final float getPositionX() 
	{
		return position.y;
	}
	public final void setPositionX(float value) 
	{
		position.y = value;
	}

	public final float getPositionY() 
	{
		return position.x;
	}

	public final void setPositionY(float value)
	{
		position.x = value;
	}

	// returns the height that the portion takes at the top (ascent)
	private float span;

	public final float getSpanValue()
	{
		return span;
	}

	public final void setSpan(float value)
	{
		span = value;
	}

	// the span value at construction time
	public final float totalSpan;

	// returns the height that the portion takes at the bottom (descent)
	private float inset;

	public final float getInsetValue()
	{
		return inset;
	}

	public final void setInset(float value)
	{
		inset = value;
	}

	// copy of the metrics passed to the constructor
	public PointF2 bounds = new PointF2();

	public final ReadOnlyCollection<NamedPortion> path;

	// Creates a new instance of ChartElementLayout
	
	public ChartElementLayout(ParagraphRuns source, Node2 start, Node2 end, float size, float baseline, PointF2 reference, LayoutPoint[] segments, boolean closed)
	{
		this.source = source;

		startNode = start;
		endNode = end;
		Vector3.Zero.copyTo(getPosition());
		new Vector3(size, reference.x).copyTo(this.size);
		this.baseline = baseline;
		setSpan(reference.x - reference.y);
		fillRatio = reference.x == 0 ? 0 : span / reference.x;
		setInset(reference.y);
		this.segments = segments;
		this.closed = closed;

		totalSpan = getSpanValue();

		reference.copyTo(bounds);

		// the collection holds a single item when start and end are the same node,
		// otherwise the distinct kinds of the nodes from start on, in order.
		if (start == end)
		{
			NamedPortion item = start.getKind();

			path = new ReadOnlyCollection<NamedPortion>(ArrayUtils.asList(new NamedPortion[] { item }));
		}
		else
		{
			List<NamedPortion> col = new List<NamedPortion>();
			Node2 node = start;
			while (node.isCompatibleWith(end))
			{
				if (!col.containsItem(node.getKind()))
				{
					col.addItem(node.getKind());
				}
				node = node.getNext();
			}
			// if the range ends with a line break, include the kind of the node reached last too
			if("\u000B".equals(end.getKind().index))
			{
				col.addItem(node.getKind());
			}
			path = new ReadOnlyCollection<NamedPortion>(col);
		}
	}
}
