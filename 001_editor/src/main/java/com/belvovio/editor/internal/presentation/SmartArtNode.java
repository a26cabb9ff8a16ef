package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramLayout2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 SmartArt node.
*/
public class SmartArtNode implements ISmartArtNode
{
	/**
	 Gets the collection of child nodes of this SmartArt node.
	 
	 @return The collection of child nodes of this SmartArt node.*/
	@Override
	public final ISmartArtNodeCollection getChildNodes()
	{
		return m_childNodes;
	}

	/**
	 Returns all shapes contained in specified node. 
	 
	 @return All shapes contained in specified node.*/
	@Override
	public final ISmartArtShapeCollection getShapes()
	{

		// A new collection is built on every call, so adding to or changing the result never
		// alters this node's shapes. A layout node contributes only if it has a shape, and either
		// has no fill override or its element type code is neither 5 nor 6.
		SmartArtShapeCollection ret = new SmartArtShapeCollection();

		Iterator iterator = m_shapeNodes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode layoutNode = (LayoutNode) iterator.next();
				if (layoutNode.getNodeState().getShape() != null && (!layoutNode.getNodeState().hasFillOverride() || (layoutNode.getElement().getTypeCode() != 5 && layoutNode.getElement().getTypeCode() != 6)))
				{
					ret.addShape(layoutNode.getNodeState().getShape());
				}
			}
		}
		finally
		{
			// The iterator is disposed in the finally block, so it is released even when the loop
			// exits through an exception.
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return ret;
	}

	/**
	 Returns text frame containing the text content of shape with which this node is associated. 
	 
	 @return Text frame containing the text content of shape with which this node is associated.*/
	@Override
	public final ITextFrame getTextFrame()
	{
		// The portions are linked to the shapes' paragraphs before the frame is handed out, so the
		// returned frame is connected to the current shapes.
		applyParagraphPortions();
		return m_textBody.getTextFrame();
	}

	/**
	 Indicates type of the node.
	 If this property is set to false 
	 then this is a normal node,
	 otherwise it is an assistant node.
	 */
	@Override
	public final boolean isAssistant()
	{
		// Shape type code 2 marks an assistant; the setter writes 1 for a normal node.
		return m_textBody.getShapeTypeCode() == 2;
	}

	@Override
	public final void setAssistant(boolean value)
	{
		int shapeType = value ? 2 : 1;

		// The SmartArt is marked changed only when the code really differs, so setting the current
		// value again does nothing.
		if (m_textBody.getShapeTypeCode() != shapeType)
		{
			m_textBody.setShapeTypeCode(shapeType);
			m_smartArt.markChanged();
		}
	}

	/**
	 Gets level of current node within hierarchy.*/
	@Override
	public final int getLevel()
	{
		// The root has no parent and reports -1, so its direct children are level 0 and their
		// children level 1.
		if (m_parentNode == null)
		{
			return -1;
		}
		return m_parentNode.getLevel() + 1;
	}

	/**
	 Fill bullet format.*/
	@Override
	public final IFillFormat getBulletFillFormat()
	{
		// The first bulleted layout node wins; the result is null when none is bulleted.
		SmartArtShape shape = null;

		Iterator iterator = m_shapeNodes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode layoutNode = (LayoutNode) iterator.next();
				if (layoutNode.getNodeState().isBulleted())
				{
					shape = layoutNode.getNodeState().getShape();
					break;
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

		if (shape != null)
		{
			return shape.getFillFormat();
		}

		return null;
	}

	/**
	 Gets position of the current node between its siblings.
	 
	 @return Position of the current node between its siblings.*/
	@Override
	public final int getPosition()
	{
		// A node without a parent always reports position 0.
		if (m_parentNode == null)
		{
			return 0;
		}
		return ((SmartArtNodeCollection) m_parentNode.getChildNodes()).indexOf(this);
	}

	/**
	 Sets position of the current node between its siblings.
	 
	 @param value Position of the current node between its siblings.*/
	@Override
	public final void setPosition(int value)
	{

		// The valid range is 0 to sibling count minus 1. With 3 siblings, 3 throws. On a node
		// without a parent, a non-negative value is accepted and ignored.
		if (value < 0)
		{
			throw new ArgumentOutOfRangeException("Position can not be less than 0");
		}

		if (m_parentNode != null)
		{
			SmartArtNodeCollection collection = (SmartArtNodeCollection) m_parentNode.getChildNodes();

			if (m_parentNode.getChildNodes().size() <= value)
			{
				throw new ArgumentOutOfRangeException("Position can not be equal to or greater than siblings count");
			}

			collection.move(this, value);
		}
	}

	/**
	 Determines whether node is hidden.
	 
	 @return {@code true} if current node is hidden; otherwise, {@code false}.*/
	@Override
	public final boolean isHidden()
	{
		// Hidden means collectShapes matched no layout node to this node.
		return m_shapeNodes.size() == 0;
	}

	/**
	 Gets layout type of the organization chart.
	 Non-zero
	 if current node is "Layout" node;
	 otherwise, zero.
	 Part of the tree will be rendered using this layout type.
	 
	 @return Layout type of the organization chart.
	 Non-zero
	 if current node is "Layout" node;
	 otherwise, zero.
	 Part of the tree will be rendered using this layout type.*/
	@Override
	public final int getOrganizationChartLayout()
	{
		// Only the first layout node driven by a ShapeLayoutRule that carries chart layout data is
		// read; without one the result is 0.
		Iterator iterator = m_shapeNodes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode layoutNode = (LayoutNode) iterator.next();
				if (TypeHelper.isInstance(layoutNode.getEngine(), ShapeLayoutRule.class))
				{
					DiagramLayout2 layoutProperties = layoutNode.getLayoutProperties().getLayoutInfo().getLayoutData();
					if (layoutProperties != null && layoutProperties.getChartLayout() != null)
					{
						return toChartLayoutCode(layoutProperties.getChartLayout().getValue());
					}
				}
			}

			return 0;
		}
		finally
		{
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 Sets layout type of the organization chart.
	 Non-zero
	 if current node is "Layout" node;
	 otherwise, zero.
	 Part of the tree will be rendered using this layout type.
	 
	 @param value Layout type of the organization chart.
	 Non-zero
	 if current node is "Layout" node;
	 otherwise, zero.
	 Part of the tree will be rendered using this layout type.*/
	@Override
	public final void setOrganizationChartLayout(int value)
	{
		// The layout data and chart layout are created when missing on the first ShapeLayoutRule
		// node, so the value below can always be written. Without such a node, nothing is written
		// and no change is marked.
		LayoutNode suitableNode = null;

		Iterator iterator = m_shapeNodes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode layoutNode = (LayoutNode) iterator.next();
				if (TypeHelper.isInstance(layoutNode.getEngine(), ShapeLayoutRule.class))
				{
					DiagramLayout2 layoutProperties = layoutNode.getLayoutProperties().getLayoutInfo().getLayoutData();
					if (layoutProperties == null)
					{
						layoutProperties = layoutNode.getLayoutProperties().getLayoutInfo().createLayoutData();
					}
					if (layoutProperties.getChartLayout() == null)
					{
						layoutProperties.createChartLayout();
					}
					suitableNode = layoutNode;
					break;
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

		if (suitableNode != null)
		{
			suitableNode.getLayoutProperties().getLayoutInfo().getLayoutData().getChartLayout().setValue(fromChartLayoutCode(value));
			m_smartArt.markChanged();
		}
	}

	/**
	 Removes current node from the tree.
	 
	 @return {@code true} if succeded; otherwise, {@code false}.*/
	@Override
	public final boolean remove()
	{
		// A node without a parent cannot be removed and returns false.
		if (m_parentNode != null)
		{
			m_parentNode.getChildNodes().removeNode(this);
			return true;
		}
		return false;
	}

	/**
	 * The child collection is owned by this node, and the shape list starts empty until
	 * collectShapes fills it.
	 */
	SmartArtNode(SmartArtNode parentNode, SmartArt smartArt)
	{
		m_smartArt = smartArt;
		m_parentNode = parentNode;
		m_childNodes = new SmartArtNodeCollection(this);
		m_shapeNodes = new List<LayoutNode>();
	}

	/**
	 * The list is rebuilt from scratch. A layout node matches when the text of any of its
	 * elements, or of its own element when it has none, equals the text of the text body, style
	 * frame or layout frame. The break adds each node at most once. Children are searched with the
	 * same full collection, so one layout node can match several SmartArt nodes.
	 */
	final void collectShapes(List<LayoutNode> collection)
	{
		m_shapeNodes.clear();

		Iterator iterator = collection.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode node = (LayoutNode) iterator.next();
				if (node.getElements().size() > 0)
				{
					Iterator elementIterator = node.getElements().iterator();
					try
					{
						while (elementIterator.hasNext())
						{
							if (frameHasText(((NodeElement) elementIterator.next()).getText()))
							{
								m_shapeNodes.addItem(node);
								break;
							}
						}
					}
					finally
					{
						if (TypeHelper.isAssignable(elementIterator, IDisposable.class))
						{
							((IDisposable) elementIterator).dispose();
						}
					}
				}
				else if (frameHasText(node.getElement().getText()))
				{
					m_shapeNodes.addItem(node);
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

		Iterator childIterator = m_childNodes.iterator();
		try
		{
			while (childIterator.hasNext())
			{
				((SmartArtNode) childIterator.next()).collectShapes(collection);
			}
		}
		finally
		{
			if (TypeHelper.isAssignable(childIterator, IDisposable.class))
			{
				((IDisposable) childIterator).dispose();
			}
		}
	}


	private ShapeSynchronizer m_textBody;

	final ShapeSynchronizer getTextBody()
	{
		return m_textBody;
	}
	
	final void setTextBody(ShapeSynchronizer value)
	{
		m_textBody = value;
	}
	

	private ShapeSynchronizer m_styleFrame;

	final ShapeSynchronizer getStyleFrame()
	{
		return m_styleFrame;
	}
	
	final void setStyleFrame(ShapeSynchronizer value)
	{
		m_styleFrame = value;
	}

	private SmartArtNodeCollection m_childNodes;

	
	private ShapeSynchronizer m_layoutFrame;

	final ShapeSynchronizer getLayoutFrame()
	{
		return m_layoutFrame;
	}
	final void setLayoutFrame(ShapeSynchronizer value)
	{
		m_layoutFrame = value;
	}

	private SmartArtNode m_parentNode;

	final SmartArtNode getParentNode()
	{
		return m_parentNode;
	}
	final void setParentNode(SmartArtNode value)
	{
		m_parentNode = value;
	}

	private SmartArt m_smartArt;

	final SmartArt getSmartArt()
	{
		return m_smartArt;
	}

	private List<LayoutNode> m_shapeNodes;

	/**
	 * Only the first shape node's flow layout is consulted; flow value 2 means true. Without shape
	 * nodes the result is false.
	 */
	final boolean isLevelTwoLayout()
	{
		if (m_shapeNodes.size() > 0)
		{
			DiagramLayout2 layoutProperties = m_shapeNodes.get_Item(0).getLayoutProperties().getLayoutInfo().getLayoutData();

			if (layoutProperties != null && layoutProperties.getFlowLayout() != null)
			{
				return layoutProperties.getFlowLayout().getValue() == 2;
			}
		}

		return false;
	}
	
	final void setLevelTwoLayout(boolean value)
	{
		// Without shape nodes nothing is written. Otherwise missing layout data and flow layout
		// are created first, then 2 or 1 is stored.
		if (m_shapeNodes.size() > 0)
		{
			LayoutNode suitableNode = m_shapeNodes.get_Item(0);

			DiagramLayout2 layoutProperties = suitableNode.getLayoutProperties().getLayoutInfo().getLayoutData();
			if (layoutProperties == null)
			{
				layoutProperties = suitableNode.getLayoutProperties().getLayoutInfo().createLayoutData();
			}
			if (layoutProperties.getFlowLayout() == null)
			{
				layoutProperties.createFlowLayout();
			}

			layoutProperties.getFlowLayout().setValue(value ? 2 : 1);
		}
	}

	/**
	 * The text body must be set; the style and layout frames are optional and skipped when null.
	 */
	private boolean frameHasText(String text)
	{
		return StringHelper.sameText(m_textBody.getTextValue(), text) 
			|| (m_styleFrame != null && StringHelper.sameText(m_styleFrame.getTextValue(), text)) 
			|| (m_layoutFrame != null && StringHelper.sameText(m_layoutFrame.getTextValue(), text));
	}

	/**
	 * For every shape, paragraph i portion j of this node's frame is linked to paragraph i portion
	 * j of the shape's text body. Paragraphs the shape lacks are skipped, and portions it lacks
	 * are linked to null.
	 */
	private void applyParagraphPortions()
	{

		ITextFrame textFrame = m_textBody.getTextFrame();

		Iterator iterator = getShapes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SmartArtShape shape = (SmartArtShape) iterator.next();

				// The shape set is loaded on demand and only once, the first time a shape has no
				// text body.
				if (shape.getTextBody() == null && !m_smartArt.getShapeSet().isLoaded())
				{
					m_smartArt.getShapeSet().load();
				}

				if (shape.getTextBody() != null)
				{
					for (int i = 0; i < textFrame.getParagraphs().getCount(); i++)
					{
						
						IParagraph source = textFrame.getParagraphs().get_Item(i);
						IParagraph target = shape.getTextBody().getParagraphs().getCount() > i ? shape.getTextBody().getParagraphs().get_Item(i) : null;

						if (target != null)
						{

							for (int j = 0; j < source.getPortions().getCount(); j++)
							{
								((Portion)source.getPortions().get_Item(j)).linkTo(target.getPortions().getCount() > j ? (Portion)target.getPortions().get_Item(j) : null);
							}
						}
					}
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
	}

	/**
	 * Maps a stored chart layout to the public code, the inverse of fromChartLayoutCode: stored 4
	 * reads as 1, 1 as 3, 3 as 2, 2 as 4, and 5 or anything else as 0. Stored 0 also reads as 1.
	 */
	private static int toChartLayoutCode(int layout)
	{
		switch (layout)
		{
			case 0:
			case 4:
				
				return 1;

			case 1:

				return 3;

			case 2:

				return 4;

			case 3:

				return 2;

			default:

				return 0;
		}
	}

	/**
	 * Public code 0 or any other unlisted value is stored as 5, so setting 0 and reading back
	 * gives 0. Codes 1 to 4 survive a round trip unchanged.
	 */
	private static int fromChartLayoutCode(int layout)
	{
		switch (layout)
		{
			case 1:
				
				return 4;

			case 2:

				return 3;

			case 3:

				return 1;

			case 4:

				return 2;

			default:

				return 5;
		}
	}
}
