/*
 * Converts drawing markup into presentation objects. convertSmartArt rebuilds a SmartArt node tree
 * from a diagram relation table, and convertGroup fills a group shape with auto shapes built from
 * the group's child items. For a group, one Transform is derived from the group frame, extents and
 * offset. Every builder then maps element frames through it before applying styles, text and
 * adjustment values. SmartArt conversion wraps relation-table nodes in LayoutNode objects, which
 * pair each node with a matching shape element and copy text from slide shapes that carry the same
 * id. Both paths use parseTypedValue to read numbers out of element titles.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.DiagramLayout4;
import com.belvovio.editor.internal.markup.elements.DiagramNode;
import com.belvovio.editor.internal.markup.elements.DiagramProperties;
import com.belvovio.editor.internal.markup.elements.LineElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OvalElement;
import com.belvovio.editor.internal.markup.elements.PathElement2;
import com.belvovio.editor.internal.markup.elements.PictureElement;
import com.belvovio.editor.internal.markup.elements.ShapeElement3;
import com.belvovio.editor.internal.markup.elements.ShapeTypeDefinition;
import com.belvovio.editor.internal.markup.elements.TextBoxElement;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class BaseRecord2
{
	/**
	 * Item names recognised by the converters. The switches in getShapeElements and convertGroup
	 * act on the index this lookup returns, so reordering the list changes which case each name
	 * reaches.
	 */
	private static final NameIndex SHAPE_TYPE_NAMES = new NameIndex("arc", "curve", "image", "line", "oval", "polyline", "rect", "roundrect", "shape");

	/**
	 * Rebuilds the SmartArt nodes from the diagram child element. Nothing changes when that child
	 * or its relation table is absent. The element type decides whether the result is one tree or
	 * a flat run of top-level nodes.
	 */
	public static void convertSmartArt(ISmartArt smartArt, ShapeElement3 shapeElement, IShapeCollection shapes)
	{
		DiagramProperties diagProp = (DiagramProperties) shapeElement.getChildElement("diagram");
		if (diagProp != null)
		{
			// Reverse values 1 and 3 mark the diagram as reversed; any other value leaves it
			// unreversed.
			smartArt.setReversed(diagProp.getReverse() == 1 || diagProp.getReverse() == 3);
			if (diagProp.getRelationTable() != null)
			{
				// Existing nodes are removed first so the rebuilt nodes replace them rather than
				// being appended. Removing index 0 until the size reaches zero avoids iterating a
				// collection while it shrinks.
				while (smartArt.getNodes().size() > 0)
				{
					smartArt.getNodes().removeNode(smartArt.getNodes().get_Item(0));

				}

				List<ChartNodeBase> shpElements = getShapeElements(shapeElement);
				DiagramLayout4 relationTable = diagProp.getRelationTable();
				// Types 2 and 3 build one tree. The first node whose source and target ids are
				// equal is the root, and its descendants are found by target id.
				if ((shapeElement.getType() == (int) 2) || (shapeElement.getType() == (int) 3))
				{
					LayoutNode rootNode = null;
					for (DiagramNode n : relationTable.getNodes())
					{
						if (StringHelper.equals(n.getSourceId(), n.getTargetId()))
						{
							rootNode = new LayoutNode(null, n, shpElements);
							rootNode.addChildNodes(relationTable, shpElements);
							break;

						}
					}
					// With no self-referencing node nothing is added, so the diagram is left
					// empty.
					if (rootNode != null)
					{
						rootNode.applyToNodes(smartArt.getNodes(), shapes);
					}
				}
				else if (shapeElement.getType() == (int) 4)
				{
					// Type 4 builds a flat chain from a working copy of the nodes. Each
					// takeMatchingNode call removes what it returns, so no node is used twice and
					// the chain loop ends once the list has no further match.
					List<LayoutNode> topNodes = new List<LayoutNode>();
					List<DiagramNode> dNodes = new List<DiagramNode>(ArrayHelper2.toArray(relationTable.getNodes()));

					DiagramNode first = takeMatchingNode(dNodes, false, null);
					if (first != null)
					{
						// The node whose source id equals the start node's target id becomes the
						// first top-level node; the start node itself is never added.
						DiagramNode node2 = takeMatchingNode(dNodes, false, first.getTargetId());
						topNodes.addItem(new LayoutNode(null, node2, shpElements));

						// The chain then follows predecessors: each next node is the one whose
						// target id equals the previous node's source id.
						DiagramNode node = takeMatchingNode(dNodes, true, first.getSourceId());
						while (node != null)
						{
							topNodes.addItem(new LayoutNode(null, node, shpElements));
							node = takeMatchingNode(dNodes, true, node.getSourceId());
						}
					}
					Iterator<LayoutNode> iterator4 = topNodes.iterator();
					try
					{
						while (iterator4.hasNext())
						{
							LayoutNode n = iterator4.next();
							n.applyToNodes(smartArt.getNodes(), shapes);
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(iterator4, IDisposable.class))
							((IDisposable) iterator4).dispose();
					}
				}
				else if ((shapeElement.getType() == (int) 6) || (shapeElement.getType() == (int) 7))
				{
					// Types 6 and 7 add each node that is not self-referencing as a separate
					// top-level node with no children.
					for (DiagramNode n : relationTable.getNodes())
					{
						DiagramNode nd = n;
						if (!StringHelper.equals(nd.getSourceId(), nd.getTargetId()))
						{
							LayoutNode dNode = new LayoutNode(null, nd, shpElements);
							dNode.applyToNodes(smartArt.getNodes(), shapes);
						}
					}

				}
				else
				{
					// Any other type adds every node flat, self-referencing ones included.
					for (DiagramNode n : relationTable.getNodes())
					{
						LayoutNode dNode2 = new LayoutNode(null, n, shpElements);
						dNode2.applyToNodes(smartArt.getNodes(), shapes);
					}
				}
			}
		}
	}

	/**
	 * Removes and returns the first node that matches, or returns null and leaves the list
	 * unchanged. When id is null, a node whose target and source ids are equal matches before the
	 * id comparison is tried on it. Otherwise matchOnFirst compares id with the target id, and
	 * false compares it with the source id.
	 */
	private static DiagramNode takeMatchingNode(List<DiagramNode> nodes, boolean matchOnFirst, String id)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			DiagramNode n = nodes.get_Item(i);
			if (id == null && StringHelper.equals(n.getTargetId(), n.getSourceId()))
			{
				nodes.removeAt(i);
				return n;
			}

			if (matchOnFirst)
			{
				if (StringHelper.equals(n.getTargetId(), id))
				{
					nodes.removeAt(i);
					return n;
				}
			}
			else if (StringHelper.equals(n.getSourceId(), id))
			{
				nodes.removeAt(i);
				return n;
			}

		}
		return null;
	}

	/**
	 * A null element and any type outside 2 to 7 both give 78, the same code as type 2.
	 */
	public static int getShapeTypeCode(ShapeElement3 shapeElement)
	{
		int shapeTypeCode = 78;
		if (shapeElement != null)
		{
			switch (shapeElement.getType())
			{
				case 2:
					shapeTypeCode = 78;
					break;
				case 3:
					shapeTypeCode = 17;
					break;
				case 4:
					shapeTypeCode = 114;
					break;
				case 5:
					shapeTypeCode = 16;
					break;
				case 6:
					shapeTypeCode = 20;
					break;
				case 7:
					shapeTypeCode = 18;
					break;
			}
		}
		return shapeTypeCode;

	}

	/**
	 * Collects the elements of items whose names fall in cases 0 to 8, in item order. Every case
	 * does the same cast and add, and items with other names are skipped. Each iterator in this
	 * class is disposed in a finally block when it supports disposal.
	 */
	private static List<ChartNodeBase> getShapeElements(ShapeElement3 shapeElement)
	{
		List<ChartNodeBase> shapeElements = new List<ChartNodeBase>();
		Iterator<NamedObject> iterator = shapeElement.getItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = iterator.next();
				NamedObject item2 = item;
				switch (SHAPE_TYPE_NAMES.indexOf(item2.getName()))
				{
					case 5:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;
					case 6:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 0:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 1:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 2:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 3:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 7:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 4:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;

					case 8:
						shapeElements.addItem((ChartNodeBase) item2.getElement());
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return shapeElements;
	}

	public static void convertGroup(IGroupShape groupShape, ShapeElement3 groupElement, IGenericEnumerable<ShapeElement3> shapeCanvases, PresentationContext3 context)
	{
		// If the extents yield two numbers, they are the group's coordinate width and height;
		// otherwise 1000 is used for each. Example: a frame 500 wide with coordinate width 1000
		// gives scaleX 0.5.
		long[] coords = VmlGeometryConverter.parseLongs(groupElement.getExtents(), 10000);
		float width = groupShape.getRawFrame().getWidth();
		float height = groupShape.getRawFrame().getHeight();
		float scaleX = width / (coords.length == 2 ? coords[0] : 1000);
		float scaleY = height / (coords.length == 2 ? coords[1] : 1000);
		long[] position = VmlGeometryConverter.parseLongs(groupElement.getOffset(), 0);
		// The offsets make the group's coordinate origin land on the frame corner. Example: frame
		// x 100, origin x 200 and scale 0.5 give offsetX 0, so group x 200 maps to 200*0.5+0 =
		// 100.
		float offsetX = groupShape.getRawFrame().getX() - (position.length == 2 ? position[0] : 0) * scaleX;
		float offsetY = groupShape.getRawFrame().getY() - (position.length == 2 ? position[1] : 0) * scaleY;
		Transform transform = new Transform(offsetX, offsetY, scaleX, scaleY);
		// Shape type definitions are gathered from all canvases, not only this group, so a case 8
		// item can resolve a definition declared elsewhere.
		Dictionary<String, ShapeTypeDefinition> shapeTypes = buildShapeTypeMap(shapeCanvases);
		ShapeCollection shapes = (ShapeCollection) groupShape.getShapes();
		Iterator<NamedObject> iterator = groupElement.getItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = iterator.next();
				NamedObject item2 = item;
				// The name index picks the builder: 8 the template-based builder, 4 the text box,
				// 3 the line and 7 the oval. Cases 0, 1, 2, 5 and 6 all produce the same path
				// shape, and other names add nothing.
				switch (SHAPE_TYPE_NAMES.indexOf(item2.getName()))
				{
					case 8:
						addPictureShape((PictureElement) item2.getElement(), shapes, transform, context, shapeTypes);
						break;

					case 4:
						addTextBoxShape((TextBoxElement) item2.getElement(), shapes, transform, context);
						break;

					case 3:
						addLineShape((LineElement) item2.getElement(), shapes, transform, context);
						break;

					case 7:
						addOvalShape((OvalElement) item2.getElement(), shapes, transform, context);
						break;

					case 2:
					case 6:
						addPathShape((PathElement2) item2.getElement(), shapes, transform, context);
						break;

					case 0:
					case 1:
					case 5:
						addPathShape((PathElement2) item2.getElement(), shapes, transform, context);
						break;

				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	/**
	 * Reads the element's frame from its subtitle and maps it through the transform, then sets
	 * position, size, rotation and flips. The rotation is stored unscaled.
	 */
	private static void applyFrame(Shape shape, ChartNodeBase element, Transform transform)
	{
		ShapeFrame frame = ShapeStyleCodec.parseFrame(element.getSubtitle());
		float x = frame.getX();
		float y = frame.getY();
		float width = frame.getWidth();
		float height = frame.getHeight();
		float rotation = frame.getRotation();
		byte flipH = frame.getFlipH();
		byte flipV = frame.getFlipV();
		float cx;
		float cy;
		float x2;
		float y2;
		// A frame rotated by 270 degrees keeps its centre; width and height swap their scales and the flips swap too
		if ((!SingleUtils.isNaN(rotation)) && (MathHelper.normalizeAngle(rotation) == 270))
		{
			byte temp;
			// Example: x 0, width 100, y 0, height 50, scaleX 2, scaleY 1 and zero offsets give
			// centre (100, 25) and size 100 by 100, so the corner becomes (50, -25).
			cx = ((x + (width / 2))) * transform.scaleX + transform.offsetX;
			cy = ((y + (height / 2))) * transform.scaleY + transform.offsetY;
			x2 = ((width)) * (transform.scaleY);
			y2 = ((height)) * (transform.scaleX);
			x = cx - (x2 / 2);
			y = cy - (y2 / 2);
			temp = flipV;
			flipV = flipH;
			flipH = temp;
		}
		else
		{
			// A NaN rotation and every angle other than 270 take plain scaling of the corner and
			// size.
			x = x * (transform.scaleX) + transform.offsetX;
			y = y * (transform.scaleY) + transform.offsetY;
			x2 = ((width)) * (transform.scaleX);
			y2 = ((height)) * (transform.scaleY);

		}
		ElementLayoutData data = shape.getLayoutData();
		data.copyPositionTo(new PointD2(x, y));
		shape.setSize(x2, y2);
		data.setValues(rotation, flipH, flipV);

	}

	/**
	 * Sets the adjustment only when the title parses; a failed parse leaves the shape's adjustment
	 * as it was.
	 */
	private static void applyAdjustment(Shape shape, ChartNodeBase element)
	{
		long[] value = {0};
		boolean result = parseTypedValue(element.getTitle(), value);
		long adjustment = value[0];
		if (result)
		{
			shape.getAdjustmentData().setValue(adjustment);
		}

	}

	// Parses the number that follows a two-character prefix
	public static boolean parseTypedValue(String text, long[] value)
	{
		// The output is reset before any test, so callers see 0 whenever false is returned. Text
		// of two characters or fewer fails; for "ab12" the parser receives "12".
		value[0] = 0;
		if (!StringHelper.isNullOrEmpty(text) && text.length() > 2)
		{
			return InvariantConverter.tryParse(StringHelper.substring(text, 2), value);
		}
		return false;
	}

	/**
	 * The line's bounding box comes from its from and to points, and the direction between the
	 * points sets the flips.
	 */
	private static void addLineShape(LineElement lineElement, ShapeCollection shapes, Transform transform, PresentationContext3 context)
	{
		AutoShape shape = shapes.addAutoShape();
		shape.setShapeType(1);
		long[] from = VmlGeometryConverter.parseLongs(lineElement.getFrom(), 10);
		long[] to = VmlGeometryConverter.parseLongs(lineElement.getTo(), 10);
		// If either point fails to yield two values, the shape stays in the collection with only
		// its type set.
		if ((from.length == 2) && (to.length == 2))
		{
			float left = MathHelper.min(from[0], to[0]);
			float right = MathHelper.max(from[0], to[0]);
			float top = MathHelper.min(from[1], to[1]);
			float bottom = MathHelper.max(from[1], to[1]);
			ShapeFrame frame = ShapeStyleCodec.parseFrame(lineElement.getSubtitle());
			// Example: from (30, 10) to (10, 40) gives left 10, right 30, top 10, bottom 40, flipH
			// 1 and flipV 0.
			byte flipH = from[0] > to[0] ? (byte) 1 : (byte) 0;
			byte flipV = from[1] > to[1] ? (byte) 1 : (byte) 0;
			// A flip stored in the subtitle frame overrides the derived one unless it is -1.
			if (frame.getFlipH() != -1)
			{
				flipH = frame.getFlipH();
			}

			if (frame.getFlipV() != -1)
			{
				flipV = frame.getFlipV();
			}

			ElementLayoutData data = shape.getLayoutData();
			double width = ((right - left)) * (transform.scaleX);
			double height = ((bottom - top)) * (transform.scaleY);

			data.copyPositionTo(new PointD2(left * (transform.scaleX) + transform.offsetX, top * (transform.scaleY) + transform.offsetY));
			shape.setSize(width, height);
			// Rotation is 0 for lines; the flips carry the direction.
			data.setValues(0, flipH, flipV);
			ShapeStyleMapper.applyStylesDefault(shape.getFillFormat(), shape.getLineFormat(), lineElement, context);
			applyAdjustment(shape, lineElement);
			// Runs after the styles, so any doubling applies to the styled width.
			scaleConnectorLine(shape);
		}
	}

	/**
	 * Doubles the line width only for shape types listed in Connector.connectorTypes; other shapes
	 * keep their width.
	 */
	private static void scaleConnectorLine(GeometryShape shape)
	{
		if (Connector.connectorTypes.containsKey(shape.getShapeType()))
		{
			shape.getLineFormat().setWidth(shape.getLineFormat().getWidth() * 2.0);
		}
	}

	/**
	 * This and the next two builders only fix the shape type code passed to createShape.
	 */
	private static void addPathShape(PathElement2 pathElement, ShapeCollection shapes, Transform transform, PresentationContext3 context)
	{
		createShape(5, pathElement, shapes, transform, context);
	}

	private static void addOvalShape(OvalElement ovalElement, ShapeCollection shapes, Transform transform, PresentationContext3 context)
	{
		createShape(26, ovalElement, shapes, transform, context);
	}

	private static void addTextBoxShape(TextBoxElement textBoxElement, ShapeCollection shapes, Transform transform, PresentationContext3 context)
	{
		createShape(35, textBoxElement, shapes, transform, context);
	}

	/**
	 * Unlike createShape, this takes geometry from an optional shape type definition and adds no
	 * empty text frame before the text body is applied.
	 */
	private static void addPictureShape(PictureElement pictureElement, ShapeCollection shapes, Transform transform, PresentationContext3 context, Dictionary<String, ShapeTypeDefinition> shapeTypes)
	{
		AutoShape shape = shapes.addAutoShape();
		applyFrame(shape, pictureElement, transform);
		ShapeTypeDefinition template = null;
		String id = pictureElement.getReference();
		// The reference carries a leading marker character before the shape type id
		if (id != null && id.length() > 0)
		{
			id = StringHelper.substring(id, 1);
		}
		// An unknown reference leaves template null, and geometry and styles are then applied
		// without one.
		if (shapeTypes.containsKey(id))
		{
			template = shapeTypes.get_Item(id);
		}

		VmlGeometryConverter.applyGeometry(shape, pictureElement, template);
		ShapeStyleMapper.applyStyles(shape.getFillFormat(), shape.getLineFormat(), pictureElement, template, context);
		TextBodyImporter.applyTextBody(shape, pictureElement, context);
		applyAdjustment(shape, pictureElement);
		scaleConnectorLine(shape);
	}

	/**
	 * Walks every item of every canvas and keeps only items named shapetype, keyed by their own
	 * id.
	 */
	private static Dictionary<String, ShapeTypeDefinition> buildShapeTypeMap(IGenericEnumerable<ShapeElement3> shapeCanvases)
	{
		Dictionary<String, ShapeTypeDefinition> shapeTypes = new Dictionary<String, ShapeTypeDefinition>();
		Iterator<ShapeElement3> iterator = shapeCanvases.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeElement3 canvas = iterator.next();
				Iterator<NamedObject> iterator2 = canvas.getItems().iterator();
				try
				{
					while (iterator2.hasNext())
					{
						NamedObject item = iterator2.next();
						NamedObject item2 = item;
						if ("shapetype".equals(item2.getName()))
						{
							ShapeTypeDefinition shapeType = (ShapeTypeDefinition) item2.getElement();
							shapeTypes.addItem(shapeType.getId(), shapeType);
						}
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class))
						((IDisposable) iterator2).dispose();
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return shapeTypes;
	}

	/**
	 * Adds an auto shape of the given type with an empty text frame set to mode 0, anchoring 1 and
	 * first-paragraph alignment 1. It then applies the frame, default styles, text body and
	 * adjustment in that order. The first paragraph is formatted directly, so this relies on
	 * addTextFrame having created one.
	 */
	private static AutoShape createShape(int shapeType, ChartNodeBase element, ShapeCollection shapes, Transform transform, PresentationContext3 context)
	{
		AutoShape shape = shapes.addAutoShape();
		shape.setShapeType(shapeType);
		shape.addTextFrame("");
		((TextFrame) shape.getTextFrame()).frameData.setMode((byte) 0);
		shape.getTextFrame().getTextFrameFormat().setAnchoringType((byte) 1);
		shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(1);
		applyFrame(shape, element, transform);
		ShapeStyleMapper.applyStylesDefault(shape.getFillFormat(), shape.getLineFormat(), element, context);
		TextBodyImporter.applyTextBody(shape, element, context);
		applyAdjustment(shape, element);
		return shape;
	}

	// Maps group coordinates to slide coordinates
	private static class Transform
	{
		/**
		 * Each coordinate maps as value * scale + offset. The 270-degree case in applyFrame uses
		 * scaleY for widths and scaleX for heights.
		 */
		public final float scaleX;

		public final float scaleY;

		public final float offsetX;

		public final float offsetY;

		public Transform(float offsetX, float offsetY, float scaleX, float scaleY)
		{
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}

	}

	/**
	 * Pairs one relation-table node with the shape element whose title matches it, and holds the
	 * child LayoutNodes that hang under it.
	 */
	private static class LayoutNode
	{
		private final DiagramNode node;
		public final DiagramNode getNode()
		{
			return node;
		}


		private final List<LayoutNode> children;

		/**
		 * Stays null when no element matches; applyToNodes then adds nothing for this node or its
		 * subtree.
		 */
		private ChartNodeBase shapeElement;

		public LayoutNode(LayoutNode parent, DiagramNode node, IGenericEnumerable<ChartNodeBase> shapeElements)
		{
			this.node = node;
			children = new List<LayoutNode>();
			Iterator<ChartNodeBase> iterator = shapeElements.iterator();
			try
			{
				while (iterator.hasNext())
				{
					ChartNodeBase e = iterator.next();
					// The node's source id with its first character dropped must equal the
					// element's title, and the first such element wins.
					if (StringHelper.equals(e.getTitle(), StringHelper.substring(node.getSourceId(), 1)))
					{
						shapeElement = e;
						break;
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}


		/**
		 * Children are the nodes whose target id equals this node's source id, found recursively.
		 * The identity check keeps a self-referencing root from becoming its own child.
		 */
		public final void addChildNodes(DiagramLayout4 relationTable, IGenericEnumerable<ChartNodeBase> shapeElements)
		{
			for (DiagramNode n : relationTable.getNodes())
			{
				if (getNode() != n && StringHelper.equals(n.getTargetId(), getNode().getSourceId()))
				{
					LayoutNode childNode = new LayoutNode(this, n, shapeElements);
					children.addItem(childNode);
					childNode.addChildNodes(relationTable, shapeElements);
				}
			}
		}

		/**
		 * Adds one SmartArt node, fills it from the matching slide shape, then recurses so the
		 * output mirrors the LayoutNode tree in child order.
		 */
		public final void applyToNodes(ISmartArtNodeCollection smartArtNodes, IShapeCollection shapes)
		{
			if (shapeElement != null)
			{
				ISmartArtNode outNode = smartArtNodes.addNode();
				long[] shapes_id = {0};
				// The element title yields the id of the slide shape whose text is copied into the
				// new node.
				boolean result = parseTypedValue(shapeElement.getTitle(), shapes_id);
				long id = shapes_id[0];
				if (result)
				{
					Iterator<IShape> iterator = shapes.iterator();
					try
					{
						while (iterator.hasNext())
						{
							// Each matching shape with non-empty text is copied in turn, so when
							// several match, the last one's text remains.
							AutoShape shape = TypeHelper.asType((IShape) iterator.next(), AutoShape.class);
							if (shape != null && shape.getShapeProperties().getId() == id && shape.getTextFrameInternal() != null && !StringHelper.equals(shape.getTextFrameInternal().getText(), StringHelper.EMPTY))
							{
								outNode.getTextFrame().setText(shape.getTextFrameInternal().getText());
							}
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
							((IDisposable) iterator).dispose();
					}
				}


				// A decimals value of 2 marks an assistant node.
				outNode.setAssistant(shapeElement.getDecimals() == 2);
				outNode.setOrganizationChartLayout(getOrganizationLayout());
				Iterator<LayoutNode> iterator2 = children.iterator();
				try
				{
					while (iterator2.hasNext())
					{
						LayoutNode n = iterator2.next();
						n.applyToNodes(outNode.getChildNodes(), shapes);
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class))
						((IDisposable) iterator2).dispose();
				}
			}

		}

		/**
		 * Relies on shapeElement being set, which applyToNodes checks before calling.
		 */
		private int getOrganizationLayout()
		{
			switch (shapeElement.getStyle())
			{
				case 1:
					return 2;
				case 2:
					return 4;
				case 3:
					return 3;
				default:
					return 1;
			}

		}
	}
}
