/*
 * Reads and writes the downRevStg element, which carries a shape's id, text checksum and related
 * properties. readDownRevStg scans the whole reader stream between beginRead and endRead.
 * writeShape fills a ShapeProperties5 from the shape and its animation builder and writes it as an
 * "a"-prefixed element between beginWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.RectangleBounds;
import com.belvovio.editor.internal.markup.elements.ShapeProperties5;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class PreviousRevisionWriter extends BaseSerializer
{
	public PreviousRevisionWriter(RelationshipsPart part, PresentationContext3 context)
	{
		super(part, context);
	}

	public PreviousRevisionWriter(RelationshipsPart part, PptxMediaContext context)
	{
		super(part, context);
	}

	final ShapeProperties5 readDownRevStg()
	{
		ShapeProperties5 result = null;
		beginRead(new String[0]);
		while (getReader().read())
		{
			// node type 1 is an element
			if (getReader().getNodeType() == 1)
			{
				// A later match replaces an earlier one, so the last downRevStg element wins; the
				// result is null if none is found.
				if ("downRevStg".equals(getReader().getLocalName()))
				{
					result = new ShapeProperties5(getReader());
				}
			}
		}
		endRead();

		return result;
	}

	final void writeShape(IShape shape, AnimatedShapeElement animShape)
	{
		beginWrite();

		ShapeProperties5 shapeProps = new ShapeProperties5();

		if (animShape.getAnimationBuilder().getShapeId() != null)
		{
			// Tables, SmartArt, cell painters and line shapes use the frame id value; all other
			// shapes use the shape id value.
			if (TypeHelper.isInstance2(shape, Table.class) || TypeHelper.isInstance2(shape, SmartArt.class) || TypeHelper.isInstance2(animShape, CellContentPainter.class) || TypeHelper.isInstance2(animShape, LineShape.class))
			{
				shapeProps.setShapeId(animShape.getAnimationBuilder().getFrameIdValue());
			}
			else
			{
				shapeProps.setShapeId(animShape.getAnimationBuilder().getShapeIdValue());
			}
		}

		if (animShape.getAnimationBuilder().getCheckSum() != null)
		{
			shapeProps.setTextCheckSum(animShape.getAnimationBuilder().getCheckSumValue());
		}
		else
		{
			// SmartArt without a checksum gets an empty string instead of no value.
			if (TypeHelper.isInstance2(shape, SmartArt.class))
			{
				shapeProps.setTextCheckSum("");
			}
		}

		if (TypeHelper.isInstance2(shape, SmartArt.class))
		{
			RectangleBounds rectBounds = new RectangleBounds();

			rectBounds.getLeft().setValue(0);
			rectBounds.getLeft().setFraction(0);
			rectBounds.getTop().setValue(0);
			rectBounds.getTop().setFraction(0);
			rectBounds.getRight().setValue(0);
			rectBounds.getRight().setFraction(0);
			rectBounds.getBottom().setValue(0);
			rectBounds.getBottom().setFraction(0);

			NamedObject namedObject = new NamedObject("preciseEffectOffsets",rectBounds);
			shapeProps.setExtension(namedObject);
		}

		// Overrides any id set above whenever shape is non-null. The legacy id is compared as
		// unsigned 32-bit, so any nonzero value, even a negative int such as -1, is used, and only
		// 0 falls back to the unique id.
		if (shape != null)
		{
			shapeProps.setShapeId((((Shape)shape).getLegacyShapeId() & 0xFFFFFFFFL) > 0L ? ((Shape)shape).getLegacyShapeId() : shape.getUniqueId());
		}

		// Hybrid raster 0 is written for every shape except SmartArt.
		if (!(TypeHelper.isInstance2(shape, SmartArt.class)))
		{
			shapeProps.setHybridRaster((byte)0);
		}

		shapeProps.setVersion(1);
		shapeProps.writeElement("a", getWriter(), "downRevStg");
		endWrite();
	}


}
