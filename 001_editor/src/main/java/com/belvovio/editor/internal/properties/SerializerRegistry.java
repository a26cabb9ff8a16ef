/*
 * Supplies the full set of element serializers as a list. create() returns a plain new instance,
 * and getSerializers builds a fresh list of sixteen new serializer objects on every call, so
 * separate calls never share serializer instances.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SerializerRegistry
{
	public static SerializerRegistry create()
	{
		SerializerRegistry registry = new SerializerRegistry();
		return registry;
	}

	public IGenericList<ElementSerializer> getSerializers()
	{
		// The list order is fixed, from PageSerializer first to ImageSerializer last.
		List<ElementSerializer> serializers = new List<ElementSerializer>();
		serializers.addItem(new PageSerializer());
		serializers.addItem(new CanvasSerializer());
		serializers.addItem(new PathSerializer());
		serializers.addItem(new PathFigureSerializer());
		serializers.addItem(new PolyLineSerializer());
		serializers.addItem(new BezierSerializer());
		serializers.addItem(new SegmentSerializer());
		serializers.addItem(new BookmarkSerializer());
		serializers.addItem(new OutlineItemSerializer());
		serializers.addItem(new TextFieldSerializer());
		serializers.addItem(new CheckBoxSerializer());
		serializers.addItem(new ComboBoxSerializer());
		serializers.addItem(new ListBoxSerializer());
		serializers.addItem(new ButtonSerializer());
		serializers.addItem(new GlyphsSerializer());
		serializers.addItem(new ImageSerializer());
		return serializers;
	}
}
