/*
 * Supplies the serializers used in the serialization process: create returns a new registry, and
 * getSerializers returns the list of handlers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Provides registry of serializers involved into serialization process.
 */
class SerializerRegistry
{
	/**
	 * Creates new SerializerRegistry.
	 *
	 * @return Instance of the SerializerRegistry.
	 */
	public static SerializerRegistry create()
	{
		SerializerRegistry instance = new SerializerRegistry();
		return instance;
	}

	public ItemList<ObjectSerializer> getSerializers()
	{
		// A new list of new serializer instances is built on every call, so callers never share
		// handler objects across calls. It holds 16 handlers in the order added, from Page through
		// Image.
		ObjectList serializers = new ObjectList();
		serializers.addItem(new PageSerializer());
		serializers.addItem(new CanvasHandler());
		serializers.addItem(new PathSerializer());
		serializers.addItem(new PathFigureSerializer());
		serializers.addItem(new PolyLineSerializer());
		serializers.addItem(new BezierHandler());
		serializers.addItem(new TextSerializer());
		serializers.addItem(new BookmarkHandler());
		serializers.addItem(new OutlineItemSerializer());
		serializers.addItem(new TextFieldHandler());
		serializers.addItem(new CheckBoxSerializer());
		serializers.addItem(new ComboBoxSerializer());
		serializers.addItem(new StrokeSerializer());
		serializers.addItem(new ButtonHandler());
		serializers.addItem(new GlyphsSerializer());
		serializers.addItem(new ImageSerializer());
		return serializers;
	}
}
