/*
 * Writes one leader line as a bracketed block: group 304 opens it with "LEADER_LINE{" and group
 * 305 closes it with "}". Between them come each vertex as 10, 20 and 30 codes, the point count
 * tag, the optional arrow and start points, the extra count tag, and each extra tag under its own
 * group code. The counts are written as stored and are not derived from the sizes of vertices or
 * extraData.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class LeaderLine extends CadBaseObject
{
	private List<Vector3> vertices = new List<Vector3>();

	private Vector3 startPoint;
	/**
	 * Group 90, starting at 1; writeSubclassData writes it as stored.
	 */
	private IntTag pointCount = (IntTag) TagFactory.createTagWithValue(90, 1);
	/**
	 * Group 91, starting at 1; it is also written as stored.
	 */
	private IntTag extraCount = (IntTag) TagFactory.createTagWithValue(91, 1);
	private Vector3 arrowPoint;
	/**
	 * Tags written after the 91 count, each under its own group code.
	 */
	private List<DbEntity> extraData = new List<DbEntity>();

	public final List<DbEntity> getExtraData()
	{
		return extraData;
	}

	public final void setExtraData(List<DbEntity> value)
	{
		extraData = value;
	}

	public final Vector3 getStartPoint()
	{
		return startPoint;
	}

	public final void setStartPoint(Vector3 value)
	{
		startPoint = value;
	}

	public final IntTag getPointCount()
	{
		return pointCount;
	}

	public final void setPointCountTag(IntTag value)
	{
		pointCount = value;
	}

	public final Vector3 getArrowPoint()
	{
		return arrowPoint;
	}

	public final void setArrowPoint(Vector3 value)
	{
		arrowPoint = value;
	}

	public final IntTag getExtraCount()
	{
		return extraCount;
	}

	public final void setExtraCountTag(IntTag value)
	{
		extraCount = value;
	}

	public final List<Vector3> getVertices()
	{
		return vertices;
	}

	public final void setVertices(List<Vector3> value)
	{
		vertices = value;
	}

	@Override
	public void writeSubclassData(DwgObjectWriter data, StreamContainer container)
	{
		data.writeNamedString(container, GroupCodes.format(304, CultureInfo2.getInvariantCulture()), "LEADER_LINE{");

		// Each vertex gives three doubles in order, so two vertices yield codes 10, 20, 30, 10,
		// 20, 30.
		Iterator iterator = vertices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Vector3 vertex = (Vector3) iterator.next();
				data.writeNamedDouble(container, GroupCodes.format(10, CultureInfo2.getInvariantCulture()),
						vertex.getX());
				data.writeNamedDouble(container, GroupCodes.format(20, CultureInfo2.getInvariantCulture()),
						vertex.getY());
				data.writeNamedDouble(container, GroupCodes.format(30, CultureInfo2.getInvariantCulture()),
						vertex.getZ());
			}
		}
		finally
		{
			// Disposal runs in finally, so a disposable iterator is released even if a write
			// throws.
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		data.writeIntTag(container, pointCount);

		// A null arrow point leaves out codes 11, 21 and 31 entirely instead of writing zeros.
		if (arrowPoint != null)
		{
			data.writeNamedDouble(container, GroupCodes.format(11, CultureInfo2.getInvariantCulture()),
					arrowPoint.getX());
			data.writeNamedDouble(container, GroupCodes.format(21, CultureInfo2.getInvariantCulture()),
					arrowPoint.getY());
			data.writeNamedDouble(container, GroupCodes.format(31, CultureInfo2.getInvariantCulture()),
					arrowPoint.getZ());
		}

		// Likewise, a null start point leaves out codes 12, 22 and 32.
		if (startPoint != null)
		{
			data.writeNamedDouble(container, GroupCodes.format(12, CultureInfo2.getInvariantCulture()),
					startPoint.getX());
			data.writeNamedDouble(container, GroupCodes.format(22, CultureInfo2.getInvariantCulture()),
					startPoint.getY());
			data.writeNamedDouble(container, GroupCodes.format(32, CultureInfo2.getInvariantCulture()),
					startPoint.getZ());
		}

		data.writeIntTag(container, extraCount);

		Iterator extraIterator = extraData.iterator();
		try
		{
			while (extraIterator.hasNext())
			{
				DbEntity ex = (DbEntity) extraIterator.next();
				// The code name comes from each tag's own group code, so entries of any code are
				// written as they are.
				data.writeNamedTag(container, GroupCodes.toText(ex.getGroupCode()), ex);
			}
		}
		finally
		{
			if (TypeHelper.canCast(extraIterator, IDisposable.class))
			{
				((IDisposable) extraIterator).dispose();
			}
		}

		data.writeNamedString(container, GroupCodes.format(305, CultureInfo2.getInvariantCulture()), "}");
	}
}
