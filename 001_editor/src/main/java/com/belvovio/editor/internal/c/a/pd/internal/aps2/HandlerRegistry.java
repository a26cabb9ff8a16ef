/*
 * Supplies the fixed, ordered list of node serializers that SerializerBase scans when looking up a
 * handler for a node or a type name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

class HandlerRegistry
{
	public static HandlerRegistry create()
	{
		return new HandlerRegistry();
	}

	public IGenericList<NodeSerializer> getHandlers()
	{
		// Each call creates new handler instances. Order matters: lookups return the first handler
		// that accepts, so moving an entry can change which serializer handles a node.
		GenericList2<NodeSerializer> result = new GenericList2<NodeSerializer>();
		result.addItem(new PageHandler());
		result.addItem(new CanvasSerializer());
		result.addItem(new PathSerializer());
		result.addItem(new PathFigureHandler());
		result.addItem(new LineSegmentSerializer());
		result.addItem(new BezierSerializer());
		result.addItem(new PolyLineSegmentSerializer());
		result.addItem(new BookmarkSerializer());
		result.addItem(new OutlineItemHandler());
		result.addItem(new TextBoxSerializer());
		result.addItem(new CheckBoxSerializer());
		result.addItem(new ComboBoxSerializer());
		result.addItem(new ListBoxSerializer());
		result.addItem(new ButtonSerializer());
		result.addItem(new GlyphsSerializer());
		result.addItem(new ImageSerializer());
		return result;
	}
}
