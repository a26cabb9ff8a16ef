/*
 * Holds vertex entities in list order and can regroup them. attachChildren pulls every
 * DxfDictionaryVariables item out of the list and appends each one to the ContainerNode whose name
 * matches its soft owner, with both names normalized by StringHelper.toKey. deepClone fills a new
 * list with the same entity references in the same order.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DxfDictionaryVariables;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class NodeList2 extends List<DwgVertexEntity> implements DeepCloneable
{
	@Override
	public final Object deepClone()
	{
		NodeList2 copy = new NodeList2();
		for (DwgVertexEntity entity : this)
		{
			copy.addItem(entity);
		}

		return copy;
	}
	

	/**
	 * Attaches the children to their respective parents based on the soft
	 * hierarchy.
	 */
	public final void attachChildren()
	{
		// Captures the children before removeAll runs; with these two steps reversed there would
		// be nothing left to attach.
		List children = this.findAll(new PredicateDelegate<DwgVertexEntity>()
        {
            @Override
            public boolean invoke(DwgVertexEntity f)
            {
                return TypeHelper.isInstanceOf(f,DxfDictionaryVariables.class);
            }
        });
		this.removeAll(new PredicateDelegate<DwgVertexEntity>(){

            @Override
            public boolean invoke(DwgVertexEntity f)
            {
               return TypeHelper.isInstanceOf(f,DxfDictionaryVariables.class) ;
            }
		    });
		// Indexes containers by normalized name after the children are gone, so only the remaining
		// items are scanned.
		Dictionary<String, ContainerNode> containers = new Dictionary<String, ContainerNode>();
		for (DwgVertexEntity entity : this)
		{
			if (TypeHelper.isInstanceOf(entity,ContainerNode.class))
			{
				containers.addItem(StringHelper.toKey(entity.getName()), (ContainerNode)entity);
			}
		}
		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				DxfDictionaryVariables child = (DxfDictionaryVariables) iterator.next();
                // This one-slot array is the out parameter that tryGetValue fills on a hit.
                ContainerNode[] container = new ContainerNode[] { null };

				// The null check short-circuits the lookup. A child with no soft owner, or whose
				// owner names no container, is attached nowhere, and since it was removed above it
				// is no longer in this list either. Example: a child with soft owner X joins the
				// children of the container named X; with no such container it is dropped.
				boolean result = ((child.getSoftOwner() != null) && containers
						.tryGetValue(StringHelper.toKey(child.getSoftOwner()), container));

				if (result)
				{
					container[0].getChildren().addItem(child);
				}
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

	}

}
