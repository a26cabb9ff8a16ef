/*
 * Converts presentation shapes into drawing elements and graphic styles for an ODF-style document.
 * writeShape checks each shape's runtime kind and shape type and hands it to one writer. Most
 * writers follow the same steps: create a "gr" style through the style factory, put its name on
 * the element, apply position through ShapeTransforms, find or create the style's
 * graphic-properties, fill in fill, line and shadow, then write any text through TextFrameWriter.
 * Groups call back into writeShape with a factory that adds each child to the group element. The
 * style factory and its context are shared by every call and collect the styles and images that
 * are written.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.markup.ConnectorElement;
import com.belvovio.editor.internal.markup.elements.DrawShape4;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.DrawingShape3;
import com.belvovio.editor.internal.markup.elements.EllipseShape2;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ImageData2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfTableElement;
import com.belvovio.editor.internal.markup.elements.RectangleShape2;
import com.belvovio.editor.internal.markup.elements.ShapeDefinition;
import com.belvovio.editor.internal.markup.elements.ShapeGroup;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextBodyData;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Holds only static methods and no fields; every call gets the style factory, whose style
 * dictionary and context receive what is written.
 */
class ShapeWriter
{
	/**
	 * Tests shape kinds in a fixed order and calls exactly one writer. The name passed to
	 * factory.create ("rect", "ellipse", "frame", "line", "custom-shape", "connector", "g")
	 * decides which element is added to the caller's container. A shape that matches no branch
	 * writes nothing: a group with null shapes, or any kind other than those tested here.
	 */
	public static void writeShape(IShape shape, NamedObject.NamedObjectFactory factory, OdpStyleFactory styleFactory)
	{
		// A SmartArtShape takes the same path as an AutoShape; asType is non-null only for
		// SmartArtShape, and otherwise the shape is cast directly because it passed the AutoShape
		// test.
		GeometryShape asType = (SmartArtShape) TypeHelper.asType(shape, SmartArtShape.class);
		if (TypeHelper.isInstance2(shape, AutoShape.class) || asType != null)
		{
			GeometryShape sh = asType;
			if (sh == null)
			{
				sh = (GeometryShape) shape;
			}
			// Order matters for type 5. With neither a text frame nor a placeholder it becomes a
			// rect. With either one, this test fails and needsTextFrame sends it to a text-box
			// frame instead.
			if (((GeometryShape) sh).getShapeType() == 5 && getTextFrame((GeometryShape) sh) == null
					&& shape.getPlaceholder() == null)
			{
				writeRectangle((GeometryShape) sh,
						((RectangleShape2) factory.create("rect").getElement()), styleFactory);
			}
			else if (((GeometryShape) sh).getShapeType() == 35)
			{
				writeEllipse((GeometryShape) sh,
						((EllipseShape2) factory.create("ellipse").getElement()), styleFactory);
			}
			else if (needsTextFrame((GeometryShape) sh))
			{
				writeTextBox((GeometryShape) sh,
						((DrawShape8) factory.create("frame").getElement()), styleFactory);
			}
			else if (((GeometryShape) sh).getShapeType() == 1)
			{
				writeLine((GeometryShape) sh,
						((DrawShape4) factory.create("line").getElement()), styleFactory);
			}
			else if (((GeometryShape) sh).getShapeType() == 0)
			{
				writeCustomShape((GeometryShape) sh,
						((DrawingShape3) factory.create("custom-shape").getElement()), styleFactory);
			}
			else
			{
				// Every other type, including negative types without text, goes to
				// writeCustomGeometry, which may still write nothing if no tier applies.
				writeCustomGeometry((GeometryShape) sh, factory, styleFactory);
			}
		}
		else if (TypeHelper.isInstance2(shape, Connector.class))
		{
			writeConnector((Connector) shape,
					((ConnectorElement) factory.create("connector").getElement()), styleFactory);
		}
		else if (TypeHelper.isInstance2(shape, IPictureFrame.class))
		{
			// Audio and video are tested before the plain picture because all three reached this
			// branch as IPictureFrame. The "standard" style name stays on the frame unless
			// writePicture replaces it.
			DrawShape8 frame = ((DrawShape8) factory.create("frame").getElement());
			frame.setStyleName("standard");
			IAudioFrame asType2 = TypeHelper.asType(shape, IAudioFrame.class);
			if (asType2 != null)
			{
				MediaShapeSerializer.writeAudioFrame(asType2, frame, styleFactory.getContext());
			}
			else
			{
				IVideoFrame asType3 = TypeHelper.asType(shape, IVideoFrame.class);
				if (asType3 != null)
				{
					MediaShapeSerializer.writeVideoFrame(asType3, frame, styleFactory.getContext());
				}
				else
				{
					writePicture((PictureFrame) shape, frame, styleFactory);
				}
			}
		}
		else if (TypeHelper.isInstance2(shape, Table.class))
		{
			DrawShape8 frame = ((DrawShape8) factory.create("frame").getElement());
			// Table frames get a graphic style and position only; fill and line are not written
			// for the frame, and TableWriter fills the table child.
			StyleElement createStyle = styleFactory.createStyle("gr", 9);
			frame.setStyleName(createStyle.getName());
			ShapeTransforms.applyTextProperties(shape, frame);
			writeTable((Table) shape,
					((OdfTableElement) frame.addFrameContent("table").getElement()), styleFactory);
		}
		else if (TypeHelper.isInstance2(shape, OleObjectFrame.class))
		{
			DrawShape8 frame = ((DrawShape8) factory.create("frame").getElement());
			StyleElement createStyle2 = styleFactory.createStyle("gr", 9);
			frame.setStyleName(createStyle2.getName());
			ShapeTransforms.applyTextProperties(shape, frame);
			// OLE frames get a style whose graphic-properties receive fill, line and shadow before
			// OleFrameSerializer writes the object content into the same frame.
			GraphicProperties graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(
					GraphicProperties.class, "graphic-properties", createStyle2.getProperties(),
					new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							// Builds the delegate id from the identity hash of the target object
							// plus a fixed signature string, which ties the id to this particular
							// style object. Every anonymous factory in this class uses the same
							// pattern.
							return System.identityHashCode(createStyle2)
									+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
						}

						@Override
						public NamedObject create(String name)
						{
							return createStyle2.addStyleProperties(name);
						}
					});
			frame.setStyleName(createStyle2.getName());
			writeShapeProperties((OleObjectFrame) shape, graphicProps, styleFactory);
			OleFrameSerializer.writeOleFrame(((OleObjectFrame) shape), frame, styleFactory.getContext());
		}
		else if (!TypeHelper.isInstance2(shape, Chart.class) && !TypeHelper.isInstance2(shape, Ink.class))
		{
			// Charts and ink never reach this branch. Groups and SmartArt are written as a "g"
			// element; SmartArt goes through the group returned by smartArt.mp().ut().
			if (TypeHelper.isInstance2(shape, GroupShape.class) || TypeHelper.isInstance2(shape, SmartArt.class))
			{
				SmartArt smartArt = TypeHelper.asType(shape, SmartArt.class);
				IGroupShape groupShape = smartArt != null
						? smartArt.mp().ut()
						: ((GroupShape) shape);
				// A group whose shape collection is null writes no element at all, not even an
				// empty g.
				if (groupShape.getShapes() != null)
				{
					writeGroup((GroupShape) groupShape,
							((ShapeGroup) factory.create("g").getElement()), styleFactory);
				}
			}
		}
		else
		{
			// Charts and ink are rendered to SVG and written as a picture
			String renderShapeSvg = ShapeConverter.renderShapeSvg((Shape) shape);
			// Adds the SVG markup to the presentation's image collection as an image, so that a
			// temporary PictureFrame can refer to it like any other picture.
			SvgImage svgImage = new SvgImage(renderShapeSvg);
			PPImage image = (PPImage) shape.getPresentation().getImages().addImage(svgImage);
			try
			{
				// Builds a temporary PictureFrame on the slide's shapes with the source shape's x,
				// y, width and height, zero flips and rotation, and fill mode 1. writePicture then
				// writes it into a new "frame" element.
				PictureFrame frame = new PictureFrame((ParentProvider) shape.getSlide().getShapes());
				frame.getPictureFormat().setPictureFillMode(1);
				frame.mp().ky(5);
				frame.setFrame(new ShapeFrame(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(),
						(byte) 0, (byte) 0, 0f));
				frame.getPictureFormat().getPicture().setImage(image);
				writePicture(frame,
						((DrawShape8) factory.create("frame").getElement()), styleFactory);
				((ImageCollection) shape.getPresentation().getImages()).w9((IPPImage) image);
			}
			finally
			{
				// The finally block disposes the image even if rendering or writing throws.
				if (image != null)
				{
					image.dispose();
				}
			}
		}
	}

	/**
	 * Writes fill, then line, then outer shadow into the same graphic-properties object. Each step
	 * reads the shape's effective format, not only what is set directly on the shape.
	 */
	public static void writeShapeProperties(Shape shape, GraphicProperties graphicProps, OdpStyleFactory styleFactory)
	{
		writeFillProperties(shape, graphicProps, styleFactory);
		writeLineProperties(shape, graphicProps, styleFactory);
		writeEffectProperties(shape, graphicProps, styleFactory);
	}

	private static void writeFillProperties(Shape shape, GraphicProperties graphicProps, OdpStyleFactory styleFactory)
	{
		FillFormatWriter.writeFill(getEffectiveFill(shape), new PictureFillFormatWriter(graphicProps),
				styleFactory.getContext());
	}

	/**
	 * Takes the slide background's effective fill only for an AutoShape with useBackgroundFill
	 * set, fill type -1, and a parent that is a Slide. In every other case, including such a shape
	 * on something other than a Slide, the shape's own effective fill is used.
	 */
	private static IFillFormatEffectiveData getEffectiveFill(Shape shape)
	{
		Slide slide;
		IFillFormatEffectiveData fillFormat = null;
		AutoShape asType = (AutoShape) TypeHelper.asType(shape, AutoShape.class);
		if (asType != null && asType.getUseBackgroundFill()
				&& asType.getFillFormat().getFillType() == -1
				&& (slide = (Slide) TypeHelper.asType(asType.getSlide(), Slide.class)) != null)
		{
			fillFormat = ((Background) slide.getBackground()).getEffective().getFillFormat();
		}
		if (fillFormat == null)
		{
			fillFormat = ((FillFormat) shape.getFillFormat()).getEffective();
		}
		return fillFormat;
	}

	private static void writeLineProperties(Shape shape, GraphicProperties graphicProps, OdpStyleFactory styleFactory)
	{
		LineFormatConverter.apply(shape.getLineFormat().getEffective(), graphicProps, styleFactory);
	}

	private static void writeEffectProperties(Shape shape, GraphicProperties graphicProps, OdpStyleFactory styleFactory)
	{
		ShadowEffectWriter.applyOuterShadow(shape.getEffectFormat().getEffective(), graphicProps,
				styleFactory.getContext());
	}

	/**
	 * Sets the style name before the text is written, because writeTextFrameElements receives
	 * rectangle.getStyleName(). Text elements are added as children of the rect, and only when
	 * getTextFrame finds a frame.
	 */
	public static void writeRectangle(GeometryShape shape, RectangleShape2 rectangle, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		rectangle.setStyleName(createStyle.getName());
		ShapeTransforms.applyTextProperties(shape, rectangle);
		writeShapeProperties(shape,
				CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
						"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(createStyle)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return createStyle.addStyleProperties(name);
					}
				}),
				styleFactory);
		TextFrame frame = getTextFrame(shape);
		if (frame != null)
		{
			TextFrameWriter.writeTextFrameElements(frame, new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(rectangle)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddTextElements(System.String)";
				}

				@Override
				public NamedObject create(String name)
				{
					return rectangle.addTextElements(name);
				}
			}, rectangle.getStyleName(), styleFactory);
		}
	}

	/**
	 * Passes the table and its target element straight to TableWriter with the same style factory.
	 */
	public static void writeTable(Table table, OdfTableElement odfTableElement, OdpStyleFactory styleFactory)
	{
		TableWriter.writeTable(table, odfTableElement, styleFactory);
	}

	/**
	 * Same steps as writeRectangle, but the text elements are added to the ellipse element through
	 * addTextElements.
	 */
	public static void writeEllipse(GeometryShape shape, EllipseShape2 ellipse, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		ellipse.setStyleName(createStyle.getName());
		ShapeTransforms.applyTextProperties(shape, ellipse);
		writeShapeProperties(shape,
				CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
						"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(createStyle)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return createStyle.addStyleProperties(name);
					}
				}),
				styleFactory);
		TextFrame frame = getTextFrame(shape);
		if (frame != null)
		{
			TextFrameWriter.writeTextFrameElements(frame, new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(ellipse)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddTextElements(System.String)";
				}

				@Override
				public NamedObject create(String name)
				{
					return ellipse.addTextElements(name);
				}
			}, ellipse.getStyleName(), styleFactory);
		}
	}

	/**
	 * Writes a frame with a text-box child. The frame first gets a "gr" style; writeShapeStyle
	 * then puts fill, line and shadow into a presentation style. The graphic-properties changed
	 * below belong to the style named by frame.getStyleName().
	 */
	public static void writeTextBox(GeometryShape shape, DrawShape8 frame, OdpStyleFactory styleFactory)
	{
		frame.setStyleName(styleFactory.createStyle("gr", 9).getName());
		ShapeTransforms.applyTextProperties(shape, frame);
		TextFrame textFrame = getTextFrame(shape);
		TextBodyData textBodyData = ((TextBodyData) frame.addFrameContent("text-box").getElement());
		// The caller must pass a shape with a text frame. By this point the text-box child has
		// already been added to the frame.
		if (textFrame == null)
			throw new NullReferenceException("TextFrame can't be null here.");
		// Frame text is written into the text-box only when textFrame.xb() is neither null nor
		// empty.
		if (!StringHelper.isNullOrEmpty(textFrame.xb()))
		{
			TextFrameWriter.writeFrameElement(textFrame, textBodyData, frame, styleFactory);
		}
		writeShapeStyle(shape, frame, styleFactory);
		if (frame.getStyleName() == null)
		{
			return;
		}
		// Looks up the "gr" style created at the top of this method by its name in the factory's
		// style dictionary.
		StyleElement styleElement = (StyleElement) styleFactory.getStyleDictionary().get_Item(frame.getStyleName());
		GraphicProperties graphicProps;
		graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
				"graphic-properties", styleElement.getProperties(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(styleElement)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return styleElement.addStyleProperties(name);
			}
		});
		// Placeholder shapes get a presentation class from a lookup table keyed by placeholder
		// type; on a Slide they are also marked with placeholder 0 and user-transformed 1. Text
		// boxes that are not placeholders get text anchor and text wrap set to 1 instead.
		if (shape.getPlaceholder() != null)
		{
			if (TypeHelper.isInstance2(shape.getSlide(), Slide.class))
			{
				frame.setPlaceholder((byte) 0);
				frame.setUserTransformed((byte) 1);
			}
			frame.setPresentationClass(ColorCodeTables.lookupToCodeB.get_Item(shape.getPlaceholder().getType())
					.intValue());
		}
		else if (graphicProps != null)
		{
			graphicProps.setTextAnchor(1);
			graphicProps.setTextWrap(1);
		}
		// Opaque and stroke are cleared on every text box that has graphic-properties, placeholder
		// or not.
		if (graphicProps != null)
		{
			graphicProps.setOpaque((byte) 0);
			graphicProps.setStroke((byte) 0);
		}
	}

	/**
	 * Reuses the presentation style the frame already names, if that name has text; otherwise it
	 * creates a "pr" style and records its name on the frame. Fill, line and shadow go into that
	 * style's graphic-properties.
	 */
	private static void writeShapeStyle(GeometryShape shape, DrawShape8 frame, OdpStyleFactory styleFactory)
	{
		StyleElement styleElement;
		if (CssValues.hasText(frame.getPresentationStyleName()))
		{
			styleElement = (StyleElement) styleFactory.getStyleDictionary()
					.get_Item(frame.getPresentationStyleName());
		}
		else
		{
			styleElement = styleFactory.createStyle("pr", 10);
			frame.setPresentationStyleName(styleElement.getName());
		}
		writeShapeProperties(shape,
				CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
						"graphic-properties", styleElement.getProperties(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(styleElement)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return styleElement.addStyleProperties(name);
					}
				}),
				styleFactory);
	}

	/**
	 * The end points are the two corners of the bounding box, (x, y) and (x + width, y + height).
	 * Example: x 10, y 20, width 30, height 0 gives (10, 20) and (40, 20) before formatCm. Flips
	 * and rotation are not read here.
	 */
	public static void writeLine(GeometryShape shape, DrawShape4 line, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		line.setStyleName(createStyle.getName());
		line.setX1(CssValues.formatCm(shape.getX()));
		line.setY1(CssValues.formatCm(shape.getY()));
		line.setX2(CssValues.formatCm(shape.getX() + shape.getWidth()));
		line.setY2(CssValues.formatCm(shape.getY() + shape.getHeight()));
		writeShapeProperties(shape,
				CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
						"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(createStyle)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return createStyle.addStyleProperties(name);
					}
				}),
				styleFactory);
		// Text elements, if any, are added as children of the line element under the line's style
		// name.
		TextFrame frame = getTextFrame(shape);
		if (frame != null)
		{
			TextFrameWriter.writeTextFrameElements(frame, new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(line)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddTextElements(System.String)";
				}

				@Override
				public NamedObject create(String name)
				{
					return line.addTextElements(name);
				}
			}, line.getStyleName(), styleFactory);
		}
	}

	/**
	 * Tries three tiers in turn: preset geometry loaded for the shape type; then the custom path
	 * data in mp().po(); then, when mp().ng() is not -1, rewritten geometry paths. If none of
	 * these applies, no element is written.
	 */
	public static void writeCustomGeometry(GeometryShape shape, NamedObject.NamedObjectFactory factory,
			OdpStyleFactory styleFactory)
	{
		ShapeDefinition presetGeometry = GeometryWriter.loadPresetGeometry(shape.getShapeType());
		if (presetGeometry != null)
		{
			DrawingShape3 customShape = ((DrawingShape3) factory.create("custom-shape").getElement());
			StyleElement createStyle = styleFactory.createStyle("gr", 9);
			customShape.setStyleName(createStyle.getName());
			ShapeTransforms.applyTextProperties(shape, customShape);
			GraphicProperties graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(
					GraphicProperties.class, "graphic-properties", createStyle.getProperties(),
					new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(createStyle)
									+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
						}

						@Override
						public NamedObject create(String name)
						{
							return createStyle.addStyleProperties(name);
						}
					});
			writeShapeProperties(shape, graphicProps, styleFactory);
			TextFrame frame = getTextFrame(shape);
			if (frame != null)
			{
				TextFrameWriter.writeTextFrameElements(frame, new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(customShape)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElements(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return customShape.addTextElements(name);
					}
				}, customShape.getStyleName(), styleFactory);
			}
			// Space-separated list of the computed adjustment values
			String text = StringHelper.EMPTY;
			// Values are computed only when mp().ky() is non-null, from the shape type and the raw
			// frame's width and height. Each value is appended with a leading space and the result
			// is trimmed, so values 5 and 10 give " 5 10" and then "5 10". No values gives null
			// path data, not an empty string.
			if (shape.mp().ky() != null)
			{
				for (int append : SchemeColors.computePath(shape.mp().ky(), shape.getShapeType(),
						shape.getRawFrame().getWidth(), shape.getRawFrame().getHeight()))
				{
					text = StringHelper.concat(text,
							StringHelper.concat(new String[] { " ", XmlConvert.toString(append) }));
				}
			}
			String trim = StringHelper.trim(text);
			presetGeometry
					.setPathData(StringHelper.isNullOrEmpty(trim) ? null : trim);
			// Opaque is cleared after the shape properties are written, and only then is the
			// changed preset geometry attached to the custom shape.
			graphicProps.setOpaque((byte) 0);
			customShape.setEnhancedGeometry(presetGeometry);
		}
		else if (shape.mp().po() != null && shape.mp().po().length > 0)
		{
			writeCustomShape(shape,
					((DrawingShape3) factory.create("custom-shape").getElement()), styleFactory);
		}
		else if (shape.mp().ng() != -1)
		{
			// Saves the value read from mp().ng() and passes it back through mp().w9 once the
			// custom shape has been written.
			int ng = shape.mp().ng();
			IGeometryPath[] geometryPaths = shape.getGeometryPaths();
			for (int i = 0; i < geometryPaths.length; i++)
			{
				IGeometryPath geometryPath = geometryPaths[i];
				IPathSegment[] pathData = geometryPath.getPathData();
				int length = pathData.length;
				for (int i2 = 0; i2 < length; i2++)
				{
					// A path with at least one command-3 segment is replaced in the array by
					// ShapeUtil.w9 applied twice to that path. The array is then set back on the
					// shape before writeCustomShape reads it.
					if (pathData[i2].getPathCommand() == 3)
					{
						geometryPaths[i] = ShapeUtil.w9(ShapeUtil.w9(geometryPath));
					}
				}
			}
			shape.setGeometryPaths(geometryPaths);
			writeCustomShape(shape,
					((DrawingShape3) factory.create("custom-shape").getElement()), styleFactory);
			shape.mp().w9(ng);
		}
	}

	/**
	 * Writes the style, position, fill, line, shadow, crop, alpha and mirror, then adds an "image"
	 * child. The image data takes one of three routes: a rendered image when transforms are
	 * present, inline binary data when the context is embedded, or an href otherwise.
	 */
	public static void writePicture(PictureFrame frame, DrawShape8 drawShape8, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		drawShape8.setStyleName(createStyle.getName());
		ShapeTransforms.applyTextProperties(frame, drawShape8);
		GraphicProperties graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
				"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(createStyle)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return createStyle.addStyleProperties(name);
			}
		});
		writeShapeProperties(frame, graphicProps, styleFactory);
		writePictureEffects(graphicProps, frame);
		ISlidesPicture picture = frame.getPictureFormat().getPicture();
		ImageData2 imageData2 = (ImageData2) drawShape8.addFrameContent("image").getElement();
		PPImage image = (PPImage) picture.getImage();
		ImageCollection images = (ImageCollection) picture.getPresentation().getImages();
		// Takes the rendering route only when there is an image, its transform list is not the
		// identity, and the list either has more than one operation or its first is not
		// AlphaModulateFixed. A list holding only AlphaModulateFixed falls through, and
		// writePictureEffects writes its amount as the alpha attribute.
		if (image != null
				&& !PictureState.isIdentity(picture.getImageTransform())
				&& (picture.getImageTransform().size() > 1 || !TypeHelper.isInstance2(
						picture.getImageTransform().get_Item(0), AlphaModulateFixed.class)))
		{
			// Transforms other than a single alpha modulation are baked into a rendered image
			FillFormat format = new FillFormat(frame);
			// A temporary fill of type 4 copies the frame's picture format so its effective
			// picture can be rendered with effects; keyArr is an out-parameter that receives a key
			// next to the returned entry.
			format.setFillType((byte) 4);
			((PictureFillFormat) format.getPictureFillFormat()).w9(frame.getPictureFormat());
			IPictureFillFormatEffectiveData pictureFillFormat = format.xb().getPictureFillFormat();
			ShapeKey[] keyArr = { null };
			ShapeEntry renderWithEffects = ((PictureSnapshot) pictureFillFormat.getPicture())
					.renderWithEffects((RenderOptions) null, keyArr);
			ShapeKey shapeKey = keyArr[0];
			byte[] bytes = renderWithEffects.getBytes();
			// When not embedded, the rendered bytes are registered with the context, which returns
			// the href, and show and actuate are set to 1. When embedded, the bytes are
			// hex-encoded inline.
			if (!styleFactory.getContext().isEmbedded())
			{
				imageData2.setShow(1);
				imageData2.setActuate(1);
				imageData2.setHref(styleFactory.getContext().addImage(PPImage.w9(bytes), PPImage.ky(bytes).w9(),
						bytes, null));
			}
			else
			{
				// A linked picture that has no image is given one from images.w9 on its link path
				// before the inline data is written.
				if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()) && picture.getImage() == null)
				{
					picture.setImage(images.w9(picture.getLinkPathLong(), null));
				}
				imageData2.setBinaryData(HexParser.encode(bytes));
			}
		}
		else if (styleFactory.getContext().isEmbedded())
		{
			if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()) && picture.getImage() == null)
			{
				picture.setImage(images.w9(picture.getLinkPathLong(), null));
			}
			if (image != null)
			{
				imageData2.setBinaryData(HexParser.encode(image.getBinaryData()));
			}
			else
			{
				imageData2.setBinaryData(HexParser.encode(images.ky().getBinaryData()));
			}
		}
		else
		{
			imageData2.setShow(1);
			imageData2.setActuate(1);
			if (image != null)
			{
				imageData2.setHref(styleFactory.getContext().addImage(image));
			}
			else if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()))
			{
				String linkPathLong = picture.getLinkPathLong();
				try
				{
					linkPathLong = new ImageSourceResolver(linkPathLong).resolve();
				}
				catch (RuntimeException e)
				{
					MiscUtils.ignoreException(e);
				}
				imageData2.setHref(linkPathLong);
			}
			else
			{
				imageData2.setHref(styleFactory.getContext().addImage((PPImage) images.ky()));
			}
		}
	}

	/**
	 * The crop values from dz().w9() are divided by 100 into fractions. The image's width and
	 * height are divided by q0().ky() and q0().ut() and multiplied by 2.54. Example: width 300 and
	 * ky 150 give 5.08, and a fraction of 0.1 gives 0.508cm.
	 */
	public static void writePictureEffects(GraphicProperties graphicProperties, PictureFrame frame)
	{
		PictureFillFormat pictureFillFormat = (PictureFillFormat) frame.getPictureFormat();
		IPPImage iPPImage = (IPPImage) pictureFillFormat.getPicture().getImage();
		Vector4D divide = Vector4D.divide(pictureFillFormat.dz().w9(), 100.0d).copy();
		// A zero crop vector writes no clip. Otherwise the four clip values, in order, are height
		// times y, width times z, height times w and width times x.
		if (!Vector4D.equal(divide, Vector4D.Zero))
		{
			// Crop offsets in centimetres
			float width = (((PPImage) iPPImage).getWidth() / ((PPImage) iPPImage).q0().ky()) * 2.54f;
			double height = (((PPImage) iPPImage).getHeight() / ((PPImage) iPPImage).q0().ut()) * 2.54f;
			String format = StringHelper.format(BindingContext.getInvariantCulture(),
					"rect({0}cm, {1}cm, {2}cm, {3}cm)", new Object[] { Double.valueOf(height * divide.y),
						Double.valueOf(width * divide.z), Double.valueOf(height * divide.w),
						Double.valueOf(width * divide.x) });
			graphicProperties.setClip(format);
		}
		AlphaModulateFixed alphaModulate = null;
		// Only the first AlphaModulateFixed is used; the loop stops there, and its amount is
		// written followed by "%".
		Iterator it = pictureFillFormat.getPicture().getImageTransform().iterator();
		try
		{
			while (true)
			{
				if (!it.hasNext())
				{
					break;
				}
				IImageTransformOperation next = (IImageTransformOperation) it.next();
				if (TypeHelper.isInstance2(next, AlphaModulateFixed.class))
				{
					alphaModulate = ((AlphaModulateFixed) next);
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed in the finally block when it implements IDisposable,
			// including after the early break.
			if (TypeHelper.isInstance(it, IDisposable.class))
			{
				((IDisposable) it).dispose();
			}
		}
		if (alphaModulate != null)
		{
			graphicProperties.setAlpha(StringHelper.format("{0}%",
					new Object[] { Float.valueOf(alphaModulate.getAmount()) }));
		}
		// Builds the mirror value "horizontal", "vertical" or "horizontal vertical"; a vertical
		// flip alone has its leading space trimmed off. With no flips, no mirror is set.
		String str = "";
		if (frame.getFrame().getFlipH() == 1)
		{
			str = StringHelper.concat(str, "horizontal");
		}
		if (frame.getFrame().getFlipV() == 1)
		{
			str = StringHelper.concat(str, StringHelper.concat(new String[] { " ", "vertical" }));
		}
		if (StringHelper.isNullOrEmpty(str))
		{
			return;
		}
		graphicProperties.setMirror(StringHelper.trim(str));
	}

	/**
	 * Writes the style, position, properties and text, but adds enhanced geometry only when
	 * mp().po() holds at least one entry; otherwise the element has no geometry child. Opaque is
	 * cleared last, after the properties are written.
	 */
	public static void writeCustomShape(GeometryShape shape, DrawingShape3 customShape, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		customShape.setStyleName(createStyle.getName());
		ShapeTransforms.applyTextProperties(shape, customShape);
		GraphicProperties graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
				"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(createStyle)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return createStyle.addStyleProperties(name);
			}
		});
		writeShapeProperties(shape, graphicProps, styleFactory);
		TextFrame frame = getTextFrame(shape);
		if (frame != null)
		{
			TextFrameWriter.writeTextFrameElements(frame, new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(customShape)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElements(System.String)";
				}

				@Override
				public NamedObject create(String name)
				{
					return customShape.addTextElements(name);
				}
			}, customShape.getStyleName(), styleFactory);
		}
		if (shape.mp().po() != null && shape.mp().po().length > 0)
		{
			GeometryWriter.fillGeometry(shape, customShape.createEnhancedGeometry(), styleFactory);
		}
		graphicProps.setOpaque((byte) 0);
	}

	/**
	 * Maps connector shape types to element types: 1 and 96 to 3, 97 to 100 to 1, 101 to 104 to 4.
	 * Any other type leaves the element's type as it was. Connectors get no text and no call to
	 * applyTextProperties.
	 */
	public static void writeConnector(Connector connector, ConnectorElement shape, OdpStyleFactory styleFactory)
	{
		StyleElement createStyle = styleFactory.createStyle("gr", 9);
		shape.setStyleName(createStyle.getName());
		GraphicProperties graphicProps = CssValues.<GraphicProperties>findOrCreateNamedObject(GraphicProperties.class,
				"graphic-properties", createStyle.getProperties(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(createStyle)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return createStyle.addStyleProperties(name);
			}
		});
		switch (connector.getShapeType())
		{
			case 1:
			case 96:
				shape.setShapeType(3);
				break;
			case 97:
			case 98:
			case 99:
			case 100:
				shape.setShapeType(1);
				break;
			case 101:
			case 102:
			case 103:
			case 104:
				shape.setShapeType(4);
				break;
			default:
				break;
		}
		// Apply flip and rotation to the connector's end points
		IShapeFrame frame = connector.getFrame();
		// A flip mirrors about the frame centre: x becomes -x + 2·centerX. Example: centerX 50 and
		// x 10 give 90. Rotation around the centre is skipped when it is NaN, and its sign is
		// negated when exactly one of the two flips is set.
		Matrix2 matrix2 = new Matrix2(frame.getFlipH() == 1 ? -1f : 1f, 0.0f, 0.0f, frame.getFlipV() == 1 ? -1f : 1f,
				frame.getFlipH() == 1 ? (frame.getCenterX() * 2f) : 0f, frame.getFlipV() == 1 ? (frame.getCenterY() * 2f) : 0f);
		if (!SingleUtils.isNaN(frame.getRotation()))
		{
			matrix2.rotateAround(((frame.getFlipH() == 1) ^ (frame.getFlipV() == 1) ? (-frame.getRotation()) : (frame.getRotation())), new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
		}
		TransformMatrix af = MatrixHelper.toAffine(matrix2);
		// Transforms the bounding box corners (x, y) and (x + width, y + height) as the end
		// points, then writes them in cm. Fill, line and shadow are written last.
		PointF2[] pointF2Arr = { new PointF2(connector.getX(), connector.getY()),
				new PointF2(connector.getX() + connector.getWidth(), connector.getY() + connector.getHeight()) };
		af.transform8(pointF2Arr);
		shape.setX1(CssValues.formatCm(pointF2Arr[0].getX()));
		shape.setY1(CssValues.formatCm(pointF2Arr[0].getY()));
		shape.setX2(CssValues.formatCm(pointF2Arr[1].getX()));
		shape.setY2(CssValues.formatCm(pointF2Arr[1].getY()));
		writeShapeProperties(connector, graphicProps, styleFactory);
	}

	/**
	 * Writes each child through writeShape with a factory that adds it to the group element, so
	 * nested groups recurse one level per group. The iterator is disposed in the finally block if
	 * it implements IDisposable.
	 */
	public static void writeGroup(GroupShape group, ShapeGroup groupElement, OdpStyleFactory styleFactory)
	{
		Iterator it = group.getShapes().iterator();
		try
		{
			while (it.hasNext())
			{
				writeShape((IShape) it.next(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(groupElement)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddShape(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return groupElement.addShape(name);
					}
				}, styleFactory);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(it, IDisposable.class))
			{
				((IDisposable) it).dispose();
			}
		}
	}

	private static boolean needsTextFrame(GeometryShape shape)
	{
		return isTextRectangle(shape) || isTextOnlyShape(shape);
	}

	private static boolean isTextRectangle(GeometryShape shape)
	{
		return shape.getShapeType() == 5
				&& (shape.getPlaceholder() != null || getTextFrame(shape) != null);
	}

	/**
	 * Only negative shape types qualify. The text test passes for any xb() other than "",
	 * including null.
	 */
	private static boolean isTextOnlyShape(GeometryShape shape)
	{
		if (shape.getShapeType() > -1)
		{
			return false;
		}
		TextFrame textFrame = getTextFrame(shape);
		return textFrame != null && !"".equals(textFrame.xb());
	}

	/**
	 * An AutoShape gives its frame through ky(), and a SmartArtShape through getTextFrame(). Any
	 * other shape gives null, which callers treat as having no text.
	 */
	private static TextFrame getTextFrame(GeometryShape shape)
	{
		AutoShape asType = (AutoShape) TypeHelper.asType(shape, AutoShape.class);
		if (asType != null)
		{
			return asType.ky();
		}
		SmartArtShape asType2 = (SmartArtShape) TypeHelper.asType(shape, SmartArtShape.class);
		if (asType2 != null)
		{
			return (TextFrame) asType2.getTextFrame();
		}
		return null;
	}
}
