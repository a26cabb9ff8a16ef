package com.belvovio.editor.internal.c.a.i.fileformats.opendocument;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Base of the OpenDocument drawing object model. Each object knows the object that holds it (null
 * for a page or a loose text node) and keeps the objects read from its child elements, in
 * document order, in its children list; the reader fills that list and the renderers walk it.
 */
public abstract class OdObject
{
	protected OdObject(OdObject parent)
	{
		this.fieldparent = parent;
	}

	public OdObject getParent()
	{
		return this.fieldparent;
	}

	private final OdObject fieldparent;

	/**
	 * The live list, so objects added to it become children of this object; never null.
	 */
	public List<OdObject> getChildren()
	{
		return this.fieldchildren;
	}

	private final List<OdObject> fieldchildren = new List<OdObject>();
}
