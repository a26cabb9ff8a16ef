/*
 * Moves a shape's layout definition between markup and the shape, using the reader and writer from
 * BaseSerializer. Reading walks the remaining nodes between beginElement and endElement and builds
 * a DiagramDefinition from each matching one. Writing emits the shape's text body as a "layoutDef"
 * element between beginWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DiagramDefinition;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class LayoutDefSerializer extends BaseSerializer
{
	void readLayoutDef(ShapeComponents shape)
	{
		beginElement();
		while (getReader().moveNext())
		{
			// Each match replaces the previous one, so when there are several layoutDef nodes the
			// last one is kept.
			if (getReader().getNodeType() == 1 && getReader().getName().equals("layoutDef"))
				shape.setLayoutDef(new DiagramDefinition(getReader()));
		}
		endElement();
	}
        
	void writeLayoutDef(ShapeComponents shape)
	{
		beginWrite();
		shape.getTextBody().writeElement(null, getWriter(), "layoutDef");
		endWrite();
	}

	public LayoutDefSerializer(RelationshipsPart part, PresentationContext3 context)
	{
		super(part, context);
	}

	public LayoutDefSerializer(RelationshipsPart part, PptxMediaContext mediaContext)
	{
		super(part, mediaContext);
	}
}
