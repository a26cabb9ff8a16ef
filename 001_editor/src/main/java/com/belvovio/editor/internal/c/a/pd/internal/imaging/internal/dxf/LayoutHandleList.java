/*
 * Keeps an ordered list of BlockTableRecord entries with a TableRecord of attributes, and finds an
 * entry by the name of its layout reference. The list lives in the ListWrapper base, and the
 * handles field is a typed view of that same list, so both reach one storage. deepClone builds a
 * new instance, copies the entries and deep-clones the attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class LayoutHandleList extends ListWrapper implements DeepCloneable
{
	/**
	 * Field initializers run after the super constructor, so getList already returns the
	 * ObjectList passed in the constructor.
	 */
	private final ObjectList<BlockTableRecord> handles = (ObjectList) getList();
	private TableRecord attributes = new TableRecord();

	public final TableRecord getAttributes()
	{
		return this.attributes;
	}

	public final void setAttributes(TableRecord value)
	{
		this.attributes = value;
	}

	/**
	 Initializes a new instance of the {@link LayoutHandleList} class.
	 */
	public LayoutHandleList()
	{
		super(new ObjectList<BlockTableRecord>());
	}

	@Override
	public final Object deepClone()
	{
		LayoutHandleList clone = new LayoutHandleList();
		// The records are added as the same objects, not deep-cloned; only the array holding them
		// is new.
		clone.addHandles(this.handles.toArray(new BlockTableRecord[0]));
		clone.attributes = (TableRecord) this.attributes.deepClone();
		return clone;
	}

	public final void addHandles(BlockTableRecord[] handles)
	{
		this.handles.addRange(ArrayUtils.asList(handles));
	}

	public final BlockTableRecord findHandle(String layoutHandle)
	{
		if (layoutHandle == null)
		{
			throw new ArgumentNullException("layoutHandle");
		}

		// A linear scan that returns the first record whose layout reference name equals
		// layoutHandle. With records named "A" and "B", findHandle("B") returns the second; an
		// unknown name falls through to null.
		Iterator iterator = this.handles.iterator();
		try
		{
			while (iterator.hasNext())
			{
				BlockTableRecord handle = (BlockTableRecord) iterator.next();
				if (StringUtils.areEqual(handle.getLayoutReference().getName(), layoutHandle))
				{
					return handle;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return null;
	}
}
