/*
 * Tracks ids while one slide is written. Shape ids come from a counter that starts at 1 and is
 * pushed past any id registered from elsewhere. Components get numbers from the owning media
 * context's counter, and names are gathered in a list. It also carries the slide's relationships
 * part, its context and an optional parent layer part.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class SlideIdAllocator
{
	private PptxMediaContext owner;

	public final PptxMediaContext getOwner()
	{
		return owner;
	}

	private RelationshipsPart document;

	public final RelationshipsPart getDocument()
	{
		return document;
	}

	public final RelationshipCollection getDocumentModel()
	{
		return document.getRelationships();
	}

	private ChartSeriesReferences slideContext;
	private long nextId = 1;
	private final Dictionary<IShape, Long> shapeIds;
	private RelationshipsPart parentLayer;
	private Dictionary<ISlideComponent, Integer> componentIds;
	private List<String> names = new List<String>();

	SlideIdAllocator(IBaseSlide slide, PptxMediaContext owner, RelationshipsPart document)
	{
		this.owner = owner;
		this.document = document;
		// The slide must be a BaseSlide; its context is read once, here.
		this.slideContext = ((BaseSlide)slide).getSlideContext();
		shapeIds = new Dictionary<IShape, Long>();
		componentIds = new Dictionary<ISlideComponent, Integer>();
	}

	/**
	 * Returns the current value and then advances, so the first call returns 1.
	 */
	final long allocateId()
	{
		return nextId++;
	}

	final void registerShapeId(IShape shape, long id)
	{
		// Registering id 9 while nextId is 5 moves nextId to 10, and an id of 0xFFFFFFFF wraps it
		// to 0; a lower id leaves nextId as it is.
		shapeIds.addItem(shape, id);
		// ids are compared and advanced as unsigned 32-bit values
		if ((nextId & 0xFFFFFFFFL) <= (id & 0xFFFFFFFFL))
		{
			nextId = ((id & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
		}
	}

	final Dictionary<IShape, Long> getShapeIds()
	{
		return shapeIds;
	}

	final Dictionary<ISlideComponent, Integer> getComponentIds()
	{
		return componentIds;
	}

	final int registerComponent(ISlideComponent component)
	{
		// The number comes from the owner's hyperlink counter, not from this slide's nextId.
		int id = getOwner().nextHyperlinkNumber();
		componentIds.addItem(component, id);
		return id;
	}


	final RelationshipsPart getParentLayer()
	{
		return parentLayer;
	}

	final void setParentLayer(RelationshipsPart value)
	{
		parentLayer = value;
	}

	final List<String> getNames()
	{
		return names;
	}

}
