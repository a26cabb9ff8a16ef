/*
 * Common base for serializers: owns the resource table and an en-US culture, and finds node
 * handlers either by node or by type name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;

class SerializerBase
{
	/**
	 * One registry is shared by all instances; each instance still gets its own handler list on
	 * first use.
	 */
	private static final HandlerRegistry REGISTRY = HandlerRegistry.create();
	private IGenericList<NodeSerializer> handlers;
	private ResourceTable resourceTable;

	public final CultureInfo2 culture = new CultureInfo2("en-US");

	protected SerializerBase()
	{
		resourceTable = new ResourceTable(this);
	}
	
	private IGenericList<NodeSerializer> getHandlers()
	{
		if (handlers == null)
			handlers = REGISTRY.getHandlers();

		return handlers;
	}
	
	public ResourceTable getResources()
	{
		return resourceTable;
	}
	
	/**
	 * Returns the first accepting handler in registry order, or null when none accepts.
	 */
	public NodeSerializer findHandler(ApsNode objNode)
	{
		for (NodeSerializer handler : getHandlers())
		{
			if (handler.accepts(objNode))
				return handler;
		}
		
		return null;
	}

	public NodeSerializer findHandlerByName(String typeName)
	{
		for (NodeSerializer handler : getHandlers())
		{
			if (handler.matchesTypeName(typeName))
				return handler;
		}
		
		return null;
	}
}
