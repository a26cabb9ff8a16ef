/*
 * Compares a pair of shape nodes from an old and a new document and, when they differ, merges them
 * through StyleResolver2 according to the compare target. processPair casts both nodes to
 * ShapeBase and calls isEqualShape. That method checks markup language, the shape binding, node
 * type, group child counts, image bytes, hyperlink, size, listed properties, OLE content and text
 * boxes in that order; it traces the first difference it finds and returns false there. For equal
 * groups the text boxes are compared, and for differing shapes the merged result and its first
 * child shape are passed on. All steps read the same CompareContext held in m_Options.
 */
package com.belvovio.editor.internal.layout4;

/**
 Класс, выполняющий сравнение фигур.
*/
final class ShapeComparer extends NodePairProcessor
{
	ShapeComparer(CompareContext options)
	{
		m_Options = options;
	}

	/**
	 * Both nodes must be ShapeBase instances; any other node type fails the casts.
	 */
	@Override
	protected final void processPair(Node oldShape, Node newShape) throws java.lang.Exception
	{
		ShapeBase oldShape1 = (ShapeBase)oldShape;
		ShapeBase newShape1 = (ShapeBase)newShape;

		TextEscapeUtil.trace(com.belvovio.editor.internal.support.internal.StringFormatter.format("\n{{Shape}} '{0}' -> '{1}'", oldShape1, newShape1));

		// When the shapes are equal, only the content of a group is compared further; isEqualShape
		// may already have compared text boxes for shapes with text offsets.
		if (isEqualShape(oldShape1, newShape1))
		{
			if (oldShape1.isGroup())
				TextBoxComparer.compare(oldShape1, newShape1, m_Options);
		}
		else
		{
			ShapeBase shape;
			// Target 0 builds the result with mergeTarget and any other target uses mergeDefault;
			// either result is cast to ShapeBase.
			if (m_Options.options.getTarget() == 0)
			{
				shape = (ShapeBase)StyleResolver2.mergeTarget(oldShape1, newShape1, m_Options);
			}
			else
			{
				shape = (ShapeBase)StyleResolver2.mergeDefault(oldShape1, newShape1, m_Options);
			}
			// Only markup-language-0 shapes that have a first child shape pass that child on:
			// applyFill gets the merged shape's child and compareChildren gets the old shape's
			// child.
			if (shape.getMarkupLanguage() == 0 && shape.getFirstChildShape() != null)
				StyleResolver2.applyFill((Node)shape.getFirstChildShape(), m_Options);

			if (oldShape1.getMarkupLanguage() == 0 && oldShape1.getFirstChildShape() != null)
				StyleResolver2.compareChildren((Node)oldShape1.getFirstChildShape(), m_Options);
		}
	}

	/**
	 * Each check returns false at the first difference, so later checks, including the text box
	 * comparison at the end, run only for shapes that passed all earlier ones.
	 */
	private boolean isEqualShape(ShapeBase oldShape, ShapeBase newShape) throws java.lang.Exception
	{
		if (oldShape.getMarkupLanguage() != newShape.getMarkupLanguage())
		{
			TextEscapeUtil.trace("MarkupLanguage difference.");
			return false;
		}

		// The shape binding is compared only for markup language 0; other markup languages skip
		// isEqualShapeNode.
		if (oldShape.getMarkupLanguage() == 0)
		{
			if (!isEqualShapeNode(oldShape.getShapeBinding(), newShape.getShapeBinding()))
				return false;
		}

		if (oldShape.getNodeType() != newShape.getNodeType())
		{
			TextEscapeUtil.trace("NodeType difference.");
			return false;
		}

		// Node type 17 is handled as a group shape, and here only the child counts from
		// getChildNodes are compared, not the children themselves.
		if (oldShape.getNodeType() == 17)
		{
			GroupShape oldGroupShape = (GroupShape)oldShape;
			GroupShape newGroupShape = (GroupShape)newShape;

			if (oldGroupShape.getChildNodes(0, false).getCount() != newGroupShape.getChildNodes(0, false).getCount())
				return false;
		}
		ShapeProperties4 oldAttrs = oldShape.getAttributes();
		ShapeProperties4 newAttrs = newShape.getAttributes();

		// If any imageKeys entry holds differing bytes, the shapes are unequal.
		for (int key : imageKeys)
			if (!isEqualImageBytes(oldAttrs, newAttrs, key))
			{
				TextEscapeUtil.trace("ImageByte difference.");
				return false;
			}

		// Both hyperlinks pass through normalizeUri first, so two addresses that normalize to the
		// same text count as equal.
		String oldHref = com.belvovio.editor.internal.support.internal.UriHelper.normalizeUri((String)oldAttrs.get(898));
		String newHref = com.belvovio.editor.internal.support.internal.UriHelper.normalizeUri((String)newAttrs.get(898));

		if (!com.belvovio.editor.internal.support.internal.StringFormatter.sameString(oldHref, newHref))
		{
			TextEscapeUtil.trace("HyperlinkAddress difference.");
			return false;
		}

		isEqualSegments(oldAttrs, newAttrs);

		double oldWidth = (Double)oldShape.getAttributes().getDouble(4131);
		double oldHeight = (Double)oldShape.getAttributes().getDouble(4132);
		double newWidth = (Double)newShape.getAttributes().getDouble(4131);
		double newHeight = (Double)newShape.getAttributes().getDouble(4132);
		// A tolerance of 1 applies: widths 100.0 and 100.8 pass, while 100.0 and 101.5 fail.
		// Heights are checked the same way below.
		if (Math.abs(oldWidth - newWidth) > 1)
		{
			TextEscapeUtil.trace(com.belvovio.editor.internal.support.internal.StringFormatter.format("Width difference {0}:{1}.", oldWidth, newWidth));
			return false;
		}
		if (Math.abs(oldHeight - newHeight) > 1)
		{
			TextEscapeUtil.trace(com.belvovio.editor.internal.support.internal.StringFormatter.format("Height difference {0}:{1}.", oldHeight, newHeight));
			return false;
		}

		ShapeProperties4 shape1 = com.belvovio.editor.internal.support.internal.MapUtil.castTo(oldShape.getAttributes().getMap(), ShapeProperties4.class);
		ShapeProperties4 shape2 = com.belvovio.editor.internal.support.internal.MapUtil.castTo(newShape.getAttributes().getMap(), ShapeProperties4.class);
		shape1.clear();
		shape2.clear();
		if (!shape1.compareKeys(shape2, shapePrKeys))
		{
			TextEscapeUtil.trace("ShapePr difference.");
			return false;
		}

		if (!isEqualOleObject(oldShape, newShape))
			return false;

		// Text boxes are checked only when the options do not ignore them. A shape with text
		// offsets against one without is unequal, and a matching pair is compared through
		// TextBoxComparer before true is returned.
		if (!m_Options.options.getIgnoreTextboxes())
		{
			if (oldShape.hasTextOffsets() != newShape.hasTextOffsets())
				return false;

			if (oldShape.hasTextOffsets())
				TextBoxComparer.compare(oldShape, newShape, m_Options);
		}
		return true;
	}

	/**
	 * Returns false when MapUtil.isEqualOrNull rejects the pair. Otherwise it checks kind, fill
	 * content, fill format offsets and size, and picture ids; for kind 6 it also compares the
	 * string under key 896.
	 */
	private boolean isEqualShapeNode(AbstractShape oldShape, AbstractShape newShape)
	{
		if (!com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oldShape, newShape))
			return false;

		if (oldShape.getShapeKind() != newShape.getShapeKind())
			return false;

		if (!isEqualFillContent(oldShape, newShape))
			return false;

		ShapeTransform3 oldFillFormat = oldShape.getFillFormat();
		ShapeTransform3 newFillFormat = newShape.getFillFormat();
		// Offsets and size go through NumberUtil.isClose rather than exact equality.
		if (!com.belvovio.editor.internal.support.internal.NumberUtil.isClose(oldFillFormat.getOffsetX(), newFillFormat.getOffsetX())
			|| !com.belvovio.editor.internal.support.internal.NumberUtil.isClose(oldFillFormat.getOffsetY(), newFillFormat.getOffsetY()))
			return false;

		if (!com.belvovio.editor.internal.support.internal.NumberUtil.isClose(oldFillFormat.getWidth(), newFillFormat.getWidth())
				|| !com.belvovio.editor.internal.support.internal.NumberUtil.isClose(oldFillFormat.getHeight(), newFillFormat.getHeight()))
			return false;

		// Kind 2 shapes are cast to PictureShape, and their named object ids must match unless
		// getIgnoreDmlUniqueId is set.
		if (!m_Options.options.getIgnoreDmlUniqueId() && oldShape.getShapeKind() == 2)
		{
			PictureShape op = (PictureShape)oldShape;
			PictureShape np = (PictureShape)newShape;
			if (op.getShapeProperties().getNamedObject().getId() != np.getShapeProperties().getNamedObject().getId())
				return false;
		}

		// For kind 6 the result rests on an ordinal string comparison of the two values under key
		// 896.
		if (oldShape.getShapeKind() == 6)
		{
			ShapeProperties4 oldSprops = oldShape.getShape3().getAttributes();
			ShapeProperties4 newSprops = newShape.getShape3().getAttributes();

			String oldHref = (String)oldSprops.get(896);
			String newHref = (String)newSprops.get(896);
			return com.belvovio.editor.internal.support.internal.StringFormatter.equals(oldHref, newHref, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
		}
		return true;
	}

	/**
	 * Only kinds 2 and 8 have their fill bytes compared; every other kind returns true here.
	 */
	private static boolean isEqualFillContent(AbstractShape oldShape, AbstractShape newShape)
	{
		switch (oldShape.getShapeKind())
		{
			case 2:
				PictureShape op1 = (PictureShape)oldShape;
				PictureShape np1 = (PictureShape)newShape;
				byte[] oImg1 = op1.getImageFill().getImageData().getBytes();
				byte[] nImg1 = np1.getImageFill().getImageData().getBytes();
				// The bytes are compared over the old array's length only when isEqualOrNull
				// accepts the pair.
				if (com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oImg1, nImg1))
					if (!com.belvovio.editor.internal.support.internal.ArrayUtil.arrayEquals(oImg1, nImg1, oImg1.length))
						return false;
				break;

			case 8:
				DmlShape op3 = (DmlShape)oldShape;
				DmlShape np3 = (DmlShape)newShape;

				// For kind 8, differing fill types make the shapes unequal; only fill type 0 is
				// cast to ImageFill and has its bytes compared.
				if (op3.getFill().getType() != np3.getFill().getType())
					return false;

				if (op3.getFill().getType() == 0)
				{
					ImageFill oFill = (ImageFill)op3.getFill();
					ImageFill nFill = (ImageFill)np3.getFill();
					byte[] oImg = oFill.getImageData().getBytes();
					byte[] nImg = nFill.getImageData().getBytes();
					if (com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oImg, nImg))
						if (!com.belvovio.editor.internal.support.internal.ArrayUtil.arrayEquals(oImg, nImg, oImg.length))
							return false;
				}
				break;

			default:
				break;
		}

		return true;
	}

	private static boolean isEqualOleObject(ShapeBase old, ShapeBase newShape) throws java.lang.Exception
	{
		// Two shapes that are both not mixed type count as equal here, and one mixed with one not
		// mixed counts as unequal.
		if (!old.isMixedType() && !newShape.isMixedType())
			return true;

		if (old.isMixedType() != newShape.isMixedType())
			return false;

		// Both shapes are mixed type at this point and are cast to Shape to reach their OLE
		// format.
		OleEmbedding oldOleObject = ((Shape)old).getOleFormat().getOleObject();
		OleEmbedding newOleObject = ((Shape)newShape).getOleFormat().getOleObject();

		// When isEqualOrNull rejects the OLE objects, the comparison falls back to the OLE data
		// through isEqualOleItem.
		if (!com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oldOleObject, newOleObject))
		{
			OleEmbeddedFile oldOleData = ((Shape)old).getOleFormat().getOleData();
			OleEmbeddedFile newOleData = ((Shape)newShape).getOleFormat().getOleData();
			return isEqualOleItem(oldOleData, newOleData);
		}

		// Otherwise each object's root is written out as a compound file into a byte stream, and
		// the two byte arrays are compared over the first array's length.
		com.belvovio.editor.internal.support.internal.CompoundFile f1 = new com.belvovio.editor.internal.support.internal.CompoundFile(oldOleObject.getRoot());
		com.belvovio.editor.internal.support.internal.CompoundFile f2 = new com.belvovio.editor.internal.support.internal.CompoundFile(newOleObject.getRoot());

		com.belvovio.editor.internal.support.internal.ByteStream2 s1 = new com.belvovio.editor.internal.support.internal.ByteStream2();
		com.belvovio.editor.internal.support.internal.ByteStream2 s2 = new com.belvovio.editor.internal.support.internal.ByteStream2();
		f1.writeTo(s1);
		f2.writeTo(s2);
		byte[] b1 = s1.toBytes();
		byte[] b2 = s2.toBytes();

		if (!com.belvovio.editor.internal.support.internal.ArrayUtil.arrayEquals(b1, b2, b1.length))
			return false;
		return true;
	}

	private static boolean isEqualOleItem(OleEmbeddedFile old, OleEmbeddedFile newObj) throws java.lang.Exception
	{
		if (!com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(old, newObj))
			return false;

		// Class id, name and content type must match as strings; after them, only the stream sizes
		// from getSize are compared.
		if (!com.belvovio.editor.internal.support.internal.StringFormatter.sameString(old.getClsidInternal(), newObj.getClsidInternal()))
			return false;

		if (!com.belvovio.editor.internal.support.internal.StringFormatter.sameString(old.getName(), newObj.getName()))
			return false;

		if (!com.belvovio.editor.internal.support.internal.StringFormatter.sameString(old.getContentType(), newObj.getContentType()))
			return false;

		if (old.getStream().getSize() != newObj.getStream().getSize())
			return false;

		return true;
	}

	private static boolean isEqualImageBytes(ShapeProperties4 oldAttrs, ShapeProperties4 newAttrs, int key)
	{
		byte[] oImg = (byte[])oldAttrs.get(key);
		byte[] nImg = (byte[])newAttrs.get(key);
		// Two missing values count as equal; otherwise the arrays are compared over the old
		// array's length once isEqualOrNull accepts them.
		if (com.belvovio.editor.internal.support.internal.MapUtil.bothNull(oImg, nImg))
			return true;

		if (!com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oImg, nImg))
			return false;

		return com.belvovio.editor.internal.support.internal.ArrayUtil.arrayEquals(oImg, nImg, oImg.length);
	}

	private static boolean isEqualSegments(ShapeProperties4 oldAttrs, ShapeProperties4 newAttrs)
	{
		FixedPoint[] oSegs = (FixedPoint[])oldAttrs.get(899);
		FixedPoint[] nSegs = (FixedPoint[])newAttrs.get(899);
		if (com.belvovio.editor.internal.support.internal.MapUtil.bothNull(oSegs, nSegs))
			return true;

		if (!com.belvovio.editor.internal.support.internal.MapUtil.isEqualOrNull(oSegs, nSegs))
			return false;

		// Points are compared pairwise by index, both the horizontal and the vertical value, only
		// after both arrays are found to have the same length.
		if (oSegs.length != nSegs.length)
			return false;

		for (int i = 0; i < oSegs.length; i++)
		{
			FixedPoint os = oSegs[i];
			FixedPoint ns = nSegs[i];

			if ((os).getHorizontal().getValue() != (ns).getHorizontal().getValue() || (os).getVertical().getValue() != (ns).getVertical().getValue())
				return false;
		}

		return true;
	}

	/**
	 * Holds the compare options; getTarget, getIgnoreTextboxes and getIgnoreDmlUniqueId steer both
	 * the comparison and the merge.
	 */
	private CompareContext m_Options;

	/**
	 * Keys passed to compareKeys in isEqualShape; the list includes the three imageKeys and key
	 * 898, which are also checked separately above under their own rules.
	 */
	private static int[] shapePrKeys = new int[] { 128, 138, 260, 261, 781, 896, 898, 899, 4102, 4111, 4110, 4112, 4124, 4131,
												4132, 4154, 4155 };

	/**
	 Коллекция ключей для список параметров, содержащих изображения.
	*/
	private static int[] imageKeys = new int[] { 4102, 4111, 4110 };
}
