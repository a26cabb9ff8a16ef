/*
 * Reads and writes the drawing shape tree of a part through the BaseSerializer reader and writer.
 * Reading parses each drawing element into a ShapeTree2, clears repeated non-zero shape ids, then
 * builds the group shape from the tree. Writing builds a fresh tree from the group shape and emits
 * it as a drawing element. Each method brackets its work with the matching begin and end call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.AbstractProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeTree2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ShapeDrawingWriter extends BaseSerializer
{
	final void writeDrawingShapes(ShapeComponents cx, SlideComponentRegistry slide)
	{
		beginRead();
		while (getReader().read())
		{
			if (getReader().getEventType() == 1 && "drawing".equals(getReader().getLocalName()))
			{
				cx.setShapeTree(new ShapeTree2(getReader()));

				List<Long> ids = new List<Long>();
				Iterator iterator = cx.getBounds().getTree().getItems().iterator();
				try
				{
					while (iterator.hasNext())
					{

						NamedObject child = (NamedObject)iterator.next();
						if ("sp".equals(child.getName()))
						{
							AbstractProperties shape = (AbstractProperties)child.getElement();
							long id = shape.getFill().getCNvPr().getId();
							// Ids are compared as unsigned 32-bit values, and zero ids are
							// skipped. For ids 5, 7, 5, the first two are kept and the third is
							// set to 0.
							if ((id & 0xffffffffL) != 0L)
							{
								// a shape id already seen is cleared
								if (ids.containsItem(id))
								{
									shape.getFill().getCNvPr().setId(0L);
								}
								else
								{
									ids.addItem(id);
								}
							}

						}

					}
				}
				finally
				{
					// The iterator is disposed even when the loop throws, but only if it
					// implements IDisposable.
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}

				GroupShapeLoader.populateGroupShape(cx.getGroupShape(), cx.getBounds().getTree(), slide);
			}
		}
		endRead();
	}

	final void writeDrawingStart(ShapeComponents cx, SlideIdAllocator idAlloc)
	{
		beginWrite();

		ShapeTree2 tree = new ShapeTree2();
		GroupShapeLoader.applyGroupShape(cx.getGroupShape(), tree.getShapeTree(), idAlloc, null);
		tree.writeElement(null, getNamespaceUri(), "drawing");

		endWrite();
	}

	public ShapeDrawingWriter(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, PresentationContext3 ctx)
	{
		super(part, ctx);
	}

	public ShapeDrawingWriter(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, PptxMediaContext context)
	{
		super(part, context);
	}
}
