/*
 * Represents a coordination model entity in space 8, made of a type-name string tag at code 340, a
 * list of double tags that starts empty, and a scale tag at code 40. writeTo emits the shared
 * entity fields under the name "Coordination Model", then the "100" subclass marker, then the type
 * name, then each list item in order, then scale. The setters replace tag objects rather than
 * their values.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class NavisworksModel 

extends DwgEntity
{
	private StringTag tyeName;

	private List<DoubleTag> items;

	private DoubleTag scale;

	/**
	 * Gets the model type name.
	 * 
	 */
	public final  StringTag getModelTypeName()
	{
		return tyeName;
	}

	/**
	 * Sets the model type name.
	 * 
	 */
	public final  void setModelTypeName( StringTag value)
	{
		tyeName = value;
	}

	/**
	 * Gets the entities.
	 * 
	 */
	public final  List<DoubleTag> getEntities()
	{
		return items;
	}

	/**
	 * Sets the entities.
	 * 
	 */
	public final  void setEntities( List<DoubleTag> value)
	{
		items = value;
	}

	/**
	 * Gets the scale.
	 * 
	 */
	public final  DoubleTag getScale()
	{
		return scale;
	}

	/**
	 * Sets the scale.
	 * 
	 */
	public final  void setScale( DoubleTag value)
	{
		scale = value;
	}

	/**
	 * Initializes a new instance of the {@link NavisworksModel} class.
	 * 
	 */
	public NavisworksModel()
	{
		setSpace(8);
		tyeName = (StringTag)TagFactory.create(340,this, "AcDbNavisworksModel");
		items =  new List<DoubleTag>();
		// Unlike the type name, scale is built directly rather than through TagFactory with this
		// entity as owner. writeTo writes it explicitly as the last item.
		scale =  new DoubleTag(40);
	}

	/**
	 * Accept visitor.
	 * 
	 * @param visitor Node visitor object.
	 */
	@Override
	public  void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public  void writeTo( DwgObjectWriter s,  StreamContainer writer)
	{
		writeEntityWithName(s, writer, "Coordination Model");
		s.writeNamedString(writer, "100", "AcDbNavisworksModel");
		s.writeEntity(writer,tyeName);
		{
			// An empty list writes nothing between the type name and the scale.
			Iterator<DoubleTag> enumeratorEntities = items.iterator();
			try
			{
				while (enumeratorEntities.hasNext())
				{
					DoubleTag item = enumeratorEntities.next();
					s.writeEntity(writer, item);
				}
			}
			finally
			{
				// The finally block runs even when a write throws. It disposes the iterator only
				// if the iterator implements IDisposable.
				if (TypeHelper.isInstanceOf(enumeratorEntities, IDisposable.class))
				{
					( (IDisposable) enumeratorEntities).dispose();
				}
			}
		}
		s.writeEntity(writer,scale);
	}

}
