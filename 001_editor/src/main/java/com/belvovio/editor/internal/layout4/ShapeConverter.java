/*
 * Turns a frame element, read through the ImportContext cursor, into a Shape under the given
 * parent. convertShape first reads the frame's own attributes and merges in the graphic style. It
 * then reads child content such as text boxes, images and embedded objects, and merges the frame
 * attributes. Finally it may turn uniform style borders into a line, then adjusts position, size
 * and image-relative values. readFrame runs before readFrameContent on the same shared cursor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ShapeConverter
{
	/**
	 * A name's position in this table is the case number used in readFrame (0 to 5) and
	 * readFrameContent (6 to 18), so adding or reordering names shifts those cases.
	 */
	private static final KeywordTable attributeNames = new KeywordTable(
		"copy-of",
		"class",
		"placeholder",
		"user-transformed",
		"rel-height",
		"rel-width",
		"text-box",
		"image",
		"object-ole",
		"object",
		"applet",
		"contour-path",
		"contour-polygon",
		"floating-frame",
		"glue-point",
		"image-map",
		"plugin",
		"event-listeners",
		"table"
	);

	/**
	 Converts a frame into a shape.
	 */
	static void convertShape(ImportContext context, CompositeNode parent, RunProperties paragraphStyle) throws Exception
	{
		Shape shape = new Shape(context.getDocument());

		ShapeProperties4 attrs = shape.getAttributes();
		// Attribute 508 starts false and 459 is removed; applyLineFormat sets both again when a
		// style border becomes a line.
		attrs.setAttr(508, Boolean.FALSE);
		attrs.remove(459);

		if (StringUtils.hasText(context.getHRef()))
		{
			shape.setHRef(context.getHRef());
		}
		if (StringUtils.hasText(context.getTarget()))
		{
			shape.setTarget(context.getTarget());
		}

		// Cleared before readFrame so a style name left by earlier content is not used by the
		// graphic style lookups that follow.
		context.setStyleName(null);

		ShapeProperties4 fixedAttrs = readFrame(context);

		ShapeGeometry2 geometry = (ShapeGeometry2)context.getStyles().findStyle(context.getStyleName(), "graphic", context.getStyleContext(), true);

		// Style attributes go into attrs before the frame content is read, while the frame's own
		// attributes are merged only afterwards.
		updateGraphic(context, attrs);

		if (paragraphStyle != null)
			paragraphStyle.copyTo(shape.getRunProperties());

		readFrameContent(context, parent, shape, fixedAttrs);
		fixedAttrs.mergeInto(attrs);

		// The border becomes a line only when there is a graphic style, the shape is not stroked,
		// it has text offsets, the style borders are uniform and attribute 462 is not set.
		boolean applyFormat = geometry != null && !shape.getStroked() && shape.hasTextOffsets() && geometry.getBorders().isUniform() && !attrs.hasAttr(462);
		if (applyFormat)
			applyLineFormat(geometry.getBorders(), attrs);

		adjustShape(shape, geometry);

		// A zero in attribute 4131 sets text box wrap mode 2.
		if ((Double)attrs.fetchAttr(4131) == 0)
		{
			shape.getTextBox().setTextBoxWrapMode(2);
		}

		// Set a default wrap type for floating images that have none.
		if (shape.isImage() && !(shape.getParentNode() instanceof GroupShape) &&
			!shape.isInline() && shape.getAttributes().getDirectAttr(4097) == null)
		{
			shape.setWrapType(2);
		}
	}

	/**
	 Applies a border to a shape.
	 */
	private static void applyLineFormat(BorderSet5 borders, ShapeProperties4 attrs)
	{
		// The top border stands for all four, since the caller checks that the borders are
		// uniform.
		BorderParser top = borders.getTop();

		attrs.setAttr(508, Boolean.TRUE);
		attrs.setAttr(448, top.getColor());
		attrs.setAttr(461, mapLineStyle(top.getLineStyle()));
		// 28.3464... is 72/2.54, points per centimetre, so a width of 0.1 gives about 2.83 before
		// MapUtil.toEmu.
		attrs.setAttr(459, MapUtil.toEmu(top.getWidth() * 28.34645669291339));
	}

	/**
	 Maps a border style to a shape's dash style.
	 */
	private static int mapLineStyle(int lineStyle)
	{
		// Styles not listed, such as 1, map to dash style 0.
		switch (lineStyle)
		{
			case 1:
				return 0;
			case 3:
			case 21:
				return 1;
			case 10:
			case 16:
				return 4;
			case 14:
				return 3;
			case 15:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 Updates the graphic properties.
	 */
	static void updateGraphic(ImportContext context, ShapeProperties4 attrs)
	{
		ShapeGeometry2 geometry = (ShapeGeometry2)context.getStyles().findStyle(context.getStyleName(), "graphic", context.getStyleContext(), true);
		if (geometry != null && geometry.getAttributes() != null)
		{
			geometry.getAttributes().mergeInto(attrs);
		}
	}

	/**
	 Adjusts the size of the shape.
	 */
	static void adjustShape(Shape shape, ShapeGeometry2 geometry) throws Exception
	{
		// A direct attribute 4 leaves position, size and scale untouched.
		if (shape.getAttributes().getDirectAttr(4) != null)
		{
			return;
		}

		// A relative vertical position of 3 flips the sign of top.
		if (shape.getRelativeVerticalPosition() == 3)
		{
			shape.setTop(-shape.getTop());
		}

		if (shape.getStroked())
		{
			double strokeWeight = shape.getStrokeWeight();
			shape.setLeft(shape.getLeft() + strokeWeight);
			shape.setTop(shape.getTop() + strokeWeight);

			// The stroke is moved inside the frame: width 10 with weight 1 becomes left+1 and
			// width 8. Width 1.5 would go negative, so it is clamped to 0.
			double newWidth = shape.getWidth() < strokeWeight * 2 ? 0 : shape.getWidth() - strokeWeight * 2;
			double newHeight = shape.getHeight() < strokeWeight * 2 ? 0 : shape.getHeight() - strokeWeight * 2;
			shape.setWidthOnly(newWidth);
			shape.setHeightOnly(newHeight);
		}


		// Attribute 190 is set true when width or height is zero after shrinking, unless it is
		// already set directly.
		if (hasNoSize(shape))
		{
			shape.getAttributes().setAttr(190, Boolean.TRUE);
		}
		applyImageScale(shape, geometry);
	}

	/**
	 Determines whether the shape has a zero width or height and no attribute 190 set yet.
	 */
	private static boolean hasNoSize(Shape shape)
	{
		return (NumberUtil.isZero(shape.getHeight()) || NumberUtil.isZero(shape.getWidth())) && shape.getAttributes().getDirectAttr(190) == null;
	}

	/**
	 Applies the geometry values relative to the image size.
	 */
	private static void applyImageScale(Shape shape, ShapeGeometry2 geometry) throws Exception
	{
		ImageSize imageSize = shape.getImageData().getImageSize();

		if (shouldSkipImageScale(shape, geometry))
			return;

		// Each value is the style offset or size divided by the image size in points; for example,
		// sizeX 50 on an image 100 wide passes 0.5 to convertRatio.
		shape.getAttributes().setAttr(259, MapUtil.convertRatio(geometry.getOffsetX() / imageSize.getWidthPoints()));
		shape.getAttributes().setAttr(256, MapUtil.convertRatio(geometry.getOffsetY() / imageSize.getHeightPoints()));
		shape.getAttributes().setAttr(258, MapUtil.convertRatio(geometry.getSizeX() / imageSize.getWidthPoints()));
		shape.getAttributes().setAttr(257, MapUtil.convertRatio(geometry.getSizeY() / imageSize.getHeightPoints()));
	}

	private static boolean shouldSkipImageScale(Shape shape, ShapeGeometry2 geometry) throws Exception
	{
		// Scaling is skipped when there is no geometry or all four geometry values are zero, and
		// also when the shape has a zero side or no renderable image.
		if (hasValidImageSize(geometry))
		{
			return true;
		}

		if (hasNoShapeSize(shape) || !shape.hasRenderableImage() || !hasNonZeroSize(shape))
		{
			return true;
		}

		return false;
	}

	private static boolean hasNonZeroSize(Shape shape)
	{
		return !(NumberUtil.isZero(shape.getHeight()) && NumberUtil.isZero(shape.getWidth()));
	}

	private static boolean hasValidImageSize(ShapeGeometry2 geometry)
	{
		return geometry == null || (NumberUtil.isZero(geometry.getOffsetX()) && NumberUtil.isZero(geometry.getOffsetY()) && NumberUtil.isZero(geometry.getSizeY()) && NumberUtil.isZero(geometry.getSizeX()));
	}

	private static boolean hasNoShapeSize(Shape shape)
	{
		return NumberUtil.isZero(shape.getHeight()) || NumberUtil.isZero(shape.getWidth());
	}

	/**
	 Reads frame attributes.
	 */
	private static ShapeProperties4 readFrame(ImportContext context)
	{
		ElementCursor2 cursor = context.getCursor();
		ShapeProperties4 fixedAttrs = new ShapeProperties4();

		context.readChildren(cursor, fixedAttrs, "frame");

		while (cursor.moveToNextAttribute())
		{
			// readFrameProperty consumes the attributes it knows. Only the rest reach the switch,
			// where indices 0 to 5 are reported as unsupported and any other name gives a warning.
			if (context.readFrameProperty(context, fixedAttrs, "frame"))
			{
				continue;
			}

			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 0: // COPY_OF
				case 1: // CLASS
				case 2: // PLACEHOLDER
				case 3: // USER_TRANSFORMED
				case 4: // REL_HEIGHT
				case 5: // REL_WIDTH
					context.reportUnsupported(256, false, "frame");
					break;
				default:
					context.warnUnexpectedName("frame", cursor.getLocalName());
					break;
			}
		}

		return fixedAttrs;
	}

	/**
	 Reads frame content.
	 */
	private static void readFrameContent(ImportContext context, CompositeNode parent, Shape shape, ShapeProperties4 fixedProperties) throws Exception
	{
		// Frames nested in a Shape or Cell leave their children unread.
		if (parent instanceof Shape || parent instanceof Cell)
		{
			return;
		}

		ElementCursor2 cursor = context.getCursor();

		while (cursor.readChild("frame"))
		{
			if (context.readDescOrTitle(fixedProperties))
			{
				continue;
			}

			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 6: // TEXT_BOX
					readTextBox(context, parent, shape);
					break;
				case 7: // IMAGE
					// An earlier OLE object type (-2) is kept; otherwise the shape becomes type
					// 75.
					if (shape.getShapeType() != -2)
						shape.setShapeType(75);

					ShapeImporter.importShape(context, parent, shape);
					break;
				case 8: // OBJECT_OLE
					shape.setShapeType(-2);
					ShapeImporter.importShape(context, parent, shape);
					break;
				case 9: // OBJECT
					EmbeddedObjectConverter oleConverter = new EmbeddedObjectConverter(context);
					oleConverter.convert(context, parent, shape);
					break;
				case 10: // APPLET
				case 11: // CONTOUR_PATH
				case 12: // CONTOUR_POLYGON
				case 13: // FLOATING_FRAME
				case 14: // GLUE_POINT
				case 15: // IMAGE_MAP
				case 16: // PLUGIN
				case 17: // EVENT_LISTENERS
				case 18: // TABLE
					context.reportUnsupported(1, true, "frame");
					break;
				default:
					cursor.skip();
					break;
			}
		}
	}

	private static void readTextBox(ImportContext context, CompositeNode parent, Shape shape) throws Exception
	{
		ElementCursor2 frameReader = context.getCursor();

		// This flag guards against nested text boxes: while it is set, an inner text box element
		// is skipped whole.
		if (context.isInTextBox())
		{
			frameReader.skip();
			return;
		}

		context.setInTextBox(true);
		shape.setShapeType(202);
		TextBoxShapeHandler.writeTextBox(context, parent, shape);
		context.setInTextBox(false);
	}
}
