/*
 * Reads and writes the user shapes drawn over a chart. loadUserShapes scans the reader for a
 * top-level userShapes element and turns each anchor into a chart shape through the converter
 * classes. It then lays the chart's user-shape group over the chart. saveUserShapes goes the other
 * way: it wraps every shape in a relative anchor and writes them all as one userShapes element.
 * placeShape and updateAnchor convert between chart coordinates and anchor fractions, and both
 * swap width and height for rotated shapes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.markup.elements.AbstractProperties;
import com.belvovio.editor.internal.markup.elements.AnchorShape;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.ChartDrawing;
import com.belvovio.editor.internal.markup.elements.ConnectorElement;
import com.belvovio.editor.internal.markup.elements.DrawingContainer;
import com.belvovio.editor.internal.markup.elements.GroupShape4;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PictureShape4;
import com.belvovio.editor.internal.markup.elements.PresentationPropertiesBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartUserShapes extends BaseSerializer
{

	/**
	 * One lookup serves both switches below. Indices 0 and 1 are anchor names and 2 to 6 are shape
	 * names, so a shape element carrying an anchor name, or an anchor carrying a shape name, falls
	 * into a default branch and throws.
	 */
	private static final NameIndex SHAPE_NAMES = new NameIndex("relSizeAnchor", "absSizeAnchor", "sp", "grpSp", "cxnSp", "pic", "graphicFrame");

	public ChartUserShapes(RelationshipsPart part, PresentationContext3 context)
    {
        super(part, context);
    }

	public ChartUserShapes(RelationshipsPart part, PptxMediaContext pptxContext)
	{
		super(part, pptxContext);
	}

	/**
	 * Every element in the part is read, but only userShapes elements at depth 1 are processed.
	 * Each one adds shapes to the chart's existing user-shape group.
	 */
	final void loadUserShapes(final IChart chart, SerializationContext registry)
	{
		beginRead();
		while (getReader().read())
		{
			if ((getReader().getDepth() == 1) && "userShapes".equals(getReader().getLocalName()))
			{
				ChartDrawing drawing = new ChartDrawing(getReader());

				ElementLayoutData chartLayout = ((Chart) chart).getLayoutData();
				final PointD2 chartSize = ((Chart) chart).getSize().copy();
				final GroupShape userShapes = (GroupShape) chart.getUserShapes();
				ShapeCollection shapes = (ShapeCollection) userShapes.getShapes();
				Iterator iterator = drawing.getAnchors().iterator();
				try
				{
					while (iterator.hasNext())
					{
						NamedObject anchorObject = (NamedObject) iterator.next();
						NamedObject shapeObject;
						float shapeX;
						float shapeY;
						float shapeWidth;
						float shapeHeight;
						// A relative anchor stores its corners as fractions of the chart size.
						// Example: a 400 by 300 chart with from (0.25, 0.5) and to (0.75, 0.9)
						// gives x 100, y 150, width 300 - 100 = 200 and height 270 - 150 = 120,
						// each rounded to two decimals.
						switch (SHAPE_NAMES.indexOf(anchorObject.getName()))
						{
							case 0:
								AnchorShape anchor = (AnchorShape) anchorObject.getElement();
								shapeObject = anchor.getShape();
								shapeX = (float) MathHelper.round((chartSize.x*anchor.getFrom().getX()), 2);
								shapeY = (float) MathHelper.round((chartSize.y*anchor.getFrom().getY()), 2);
								shapeWidth = (float) MathHelper.round((chartSize.x*anchor.getTo().getX() - shapeX), 2);
								shapeHeight = (float) MathHelper.round((chartSize.y*anchor.getTo().getY() - shapeY), 2);
								// A to corner above or left of the from corner would give a
								// negative extent, so that extent is clamped to zero.
								if (shapeHeight < 0)
								{
									shapeHeight = 0.0f;
								}
								if (shapeWidth < 0)
								{
									shapeWidth = 0.0f;
								}
								break;
							case 1:
								shapeObject = ((DrawingContainer) anchorObject.getElement()).getShape();
								// Placeholder geometry; the absolute anchor position is not read.
								shapeX = (float) (chart.getWidth()*0.7);
								shapeY = (float) (chart.getHeight()*0.5);
								shapeWidth = (float) (chart.getWidth()*0.1) - shapeX;
								shapeHeight = (float) (chart.getHeight()*0.5) - shapeY;
								registry.getContext().reportWarning(StringHelper.concat(new String[]{"Chart UserShapes shapeX, shapeY, shapeWidth, shapeHeight loading is ", "not implemented yet for absSizeAnchor case."}), 2);
								break;
							default:
								throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"", anchorObject.getName(), "\""}));
						}

						// An anchor without a shape adds nothing to the group.
						if (shapeObject == null)
						{
							continue;
						}
						switch (SHAPE_NAMES.indexOf(shapeObject.getName()))
						{
							case 2:
								AbstractProperties properties = (AbstractProperties) shapeObject.getElement();
								AutoShape autoShape = shapes.addAutoShape();
								AutoShapeConverter.applyAutoShape(autoShape, properties, registry);
								placeShape((Shape) autoShape, shapeX, shapeY, shapeWidth, shapeHeight);
								break;
							case 3:
								GroupShape4 e = (GroupShape4) shapeObject.getElement();
								// The group is built from its own element only; the anchor
								// geometry computed above is not passed to it.
								GroupShapeLoader.populateGroupShape(shapes.addGroupShape(), e, registry);
								break;
							case 4:
								PresentationPropertiesBase e2 = (PresentationPropertiesBase) shapeObject.getElement();
								Connector connector = shapes.addConnector();
								ConnectorSerializer.writeConnector(connector, e2, registry);
								placeShape(connector, shapeX, shapeY, shapeWidth, shapeHeight);
								break;
							case 5:
								ChartAxesBase e3 = (ChartAxesBase) shapeObject.getElement();
								PictureFrame frame = shapes.addPictureFrame();
								AudioFrameWriter.populatePictureFrame(frame, e3, registry);
								placeShape(frame, shapeX, shapeY, shapeWidth, shapeHeight);
								break;
							case 6:
								// A graphicFrame is reported as a warning and adds no shape.
								registry.getContext().reportWarning("graphicFrame Chart UserShapes loading is not implemented yet.", 1);
								break;
							default:
								throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"", shapeObject.getName(), "\""}));
						}
					}
				}
				finally
				{
					// Disposal sits in finally so that it also runs when an unknown element name
					// throws out of the loop.
					if (TypeHelper.isAssignable(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
				// Once all children are added, the group takes the chart's position, size,
				// rotation and alignment. Its offset is zero and its child extent equals the chart
				// size, so child coordinates are in the chart's own units.
				ElementLayoutData groupLayout = userShapes.getLayoutData();
				groupLayout.copyPositionTo(chartLayout.getPosition().copy());
				userShapes.setSize(chartSize.copy());
				groupLayout.setValues(chartLayout.getRotation(), chartLayout.getHorizontalAlignment(), chartLayout.getVerticalAlignment());
				userShapes.setOffset(PointD2.ZERO.copy());
				userShapes.setChildTransform(chartSize.copy());
			}
		}
		endRead();
	}

	/**
	 * Every shape is written under a relSizeAnchor, so absolute anchors are never produced. The
	 * drawing is written in one step after the loop, so an exception from any shape means
	 * writeElement is never reached.
	 */
	final void saveUserShapes(final IChart chart, ObjectIdPool idPool)
	{
		beginWrite();
		ChartDrawing drawing = new ChartDrawing();
		IGroupShape userShapes = chart.getUserShapes();
		PptxMediaContext pptxContext = idPool.getOwner().getPptxContext();
		Iterator iterator = userShapes.getShapes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Shape shape = (Shape) iterator.next();
				AnchorShape anchorShapeElement = (AnchorShape) drawing.createChild("relSizeAnchor").getElement();
				updateAnchor(anchorShapeElement, shape, chart.getWidth(), chart.getHeight());
				// The type tests run in this order, so a shape matching several interfaces takes
				// the first branch. Any other shape throws after its anchor has already been added
				// to the drawing.
				if (TypeHelper.isInstance2(shape, IAutoShape.class))
				{
					AbstractProperties properties = (AbstractProperties) anchorShapeElement.createChild("sp").getElement();
					IAutoShape aimShape = (IAutoShape) shape;
					// A first-paragraph default font height of exactly 11 is replaced with NaN
					// before export. This changes the shape in the chart itself, and get_Item(0)
					// expects the text frame to hold at least one paragraph.
					if (aimShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontHeight() == 11.0)
					{
						aimShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().setFontHeight(Float.NaN);
					}

					AutoShapeConverter.extractAutoShape(aimShape, properties, idPool.getOwner(), idPool);
				}
				else if (TypeHelper.isInstance2(shape, IGroupShape.class))
				{
					GroupShape4 e = (GroupShape4) anchorShapeElement.createChild("grpSp").getElement();
					GroupShapeLoader.applyGroupShape((IGroupShape) shape, e, idPool.getOwner(), idPool);
				}
				else if (TypeHelper.isInstance2(shape, IConnector.class))
				{
					ConnectorElement e2 = (ConnectorElement) anchorShapeElement.createChild("cxnSp").getElement();
					ConnectorSerializer.writeConnectorPart((IConnector) shape, e2, pptxContext);
				}
				else if (TypeHelper.isInstance2(shape, IPictureFrame.class))
				{
					PictureShape4 e3 = (PictureShape4) anchorShapeElement.createChild("pic").getElement();
					AudioFrameWriter.writePictureFrame((IPictureFrame) shape, e3, pptxContext);
				}
				else
				{
					throw new NotImplementedException();
				}
			}
		}
		finally
		{
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		drawing.writeElement(null, getWriter(), "userShapes");
		endWrite();
	}

	/**
	 * Sets a loaded shape's position and size from anchor geometry. A rotated shape's box is
	 * turned a quarter turn about its centre, which swaps the extents: a 100 by 50 box becomes 50
	 * by 100. The rotated top-right corner becomes the new position.
	 */
	private static void placeShape(Shape shape, float x, float y, float width, float height)
	{
		ElementLayoutData layout = shape.getLayoutData();
		if (shape.isRotated())
		{
			PointF2[] points = {new PointF2(x, y), new PointF2(x + width, y), new PointF2(x + width, y + height)};
			Matrix2 matrix = new Matrix2();
			matrix.rotateAt(-90, new PointF2(x + width / 2.0f, y + height / 2.0f));
			matrix.transformPoints(points);
			double newWidth = MathHelper.abs(points[2].getX() - points[1].getX());
			double newHeight = MathHelper.abs(points[0].getY() - points[1].getY());
			layout.copyPositionTo(new PointD2(points[1].getX(), points[1].getY()));
			shape.setSize(newWidth, newHeight);
		}
		else
		{
			layout.copyPositionTo(new PointD2(x, y));
			shape.setSize((double) width, (double) height);
		}
	}

	/**
	 * Inverse of placeShape: a rotated shape is turned back the other way about its centre, the
	 * rotated bottom-left corner becomes the start, and the extents swap again. The corners are
	 * then divided by the chart size and rounded to five decimals. Position (100, 150) and size
	 * (200, 120) on a 400 by 300 chart give from (0.25, 0.5) and to (0.75, 0.9). A zero width or
	 * height gives infinite or NaN fractions.
	 */
	private static void updateAnchor(AnchorShape anchor, Shape shape, float slideWidth, float slideHeight)
	{
		PointD2 position = shape.getLayoutData().getPosition().copy();
		PointD2 size = shape.getSize().copy();
		if (shape.isRotated())
		{
			PointF2[] points = {
					new PointF2((float) position.x, (float) position.y),
					new PointF2((float) (position.x + size.x), (float) position.y),
					new PointF2((float) position.x, (float) (position.y + size.y))};
			Matrix2 matrix = new Matrix2();
			matrix.rotateAt(90, new PointF2((float) (position.x + size.x / 2.0), (float) (position.y + size.y / 2.0)));
			matrix.transformPoints(points);

			position.x = points[2].getX();
			position.y = points[2].getY();
			size.x = MathHelper.abs(points[2].getX() - points[0].getX());
			size.y = MathHelper.abs(points[1].getY() - points[0].getY());
		}
		anchor.getFrom().setX(MathHelper.round(position.x / slideWidth, 5));
		anchor.getFrom().setY(MathHelper.round(position.y / slideHeight, 5));
		anchor.getTo().setX(MathHelper.round((position.x + size.x) / slideWidth, 5));
		anchor.getTo().setY(MathHelper.round((position.y + size.y) / slideHeight, 5));
	}

}
