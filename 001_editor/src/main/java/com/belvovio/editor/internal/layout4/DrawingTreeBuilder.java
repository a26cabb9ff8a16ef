/*
 * Turns the node tree from NodeTreeBuilder into drawing elements. createElement dispatches on the
 * algorithm type and recurses into children, and initElement links every node and element through
 * nodeMap. Floating shape nodes and block nodes are collected on the side as they are created.
 * build then registers the root with the context position, gives each floating shape its child
 * elements, and runs the passes. Every element must exist before assignShapeChildren and
 * runPasses, because both read node.element and nodeMap.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 Builds a tree of <see cref="DrawingElement"/> objects.
*/
final class DrawingTreeBuilder
{
	private LayoutContext2 context;
	/**
	 * Filled by initElement for every created element, including shape labels, and handed to
	 * resolveRefs and applyRefs.
	 */
	private HashMap<DrawingElement, LayoutContext> nodeMap = new HashMap<DrawingElement, LayoutContext>();
	/**
	 * Only floating shape nodes (type 1), used by assignShapeChildren.
	 */
	private ArrayList<LayoutContext> shapeNodes = new ArrayList<LayoutContext>();
	/**
	 * Only block layout nodes (type 0); these alone get resolveRefs.
	 */
	private ArrayList<LayoutContext> elementNodes = new ArrayList<LayoutContext>();
	
	/** 
	 Creates instance of the DrawingTreeBuilder type.
	 @param context Evaluation context.
	*/
	public DrawingTreeBuilder(LayoutContext2 context)
	{
		this.context = context;
	}
	
	/** 
	 Builds drawing tree.
	 @return Root drawing element.
	*/
	public final DrawingElement build()
	{
		LayoutContext root = NodeTreeBuilder.build(this.context);
		// Builds the whole element subtree recursively and sets root.element through initElement.
		this.createElement(root);
		this.context.getPosition().add(root);
		this.assignShapeChildren();
		this.runPasses(root);
		return root.element;
	}
	
	private void assignShapeChildren()
	{
		for (LayoutContext node : this.shapeNodes)
		{
			FloatingShapeLayout element = (FloatingShapeLayout) node.element;
			element.resolveTargets(DrawingTreeBuilder.collectChildShapes(node));
		}
		
	}
	
	private static ArrayList<DrawingElement> collectChildShapes(LayoutContext node)
	{
		ArrayList<DrawingElement> list = new ArrayList<DrawingElement>();
		for (LayoutContext child : node.tree.getNodes(false))
		{
			ListUtil.add(list, child.element);
		}
		
		return list;
	}
	
	private void runPasses(LayoutContext root)
	{
		for (LayoutContext item : root.getNodes(false))
		{
			item.element.bindTags();
		}
		
		// The root phase is set twice, in this order, before any per-node step runs.
		root.pass.setPhase(61);
		root.pass.setPhase(16);
		// Each step completes for all nodes before the next begins: prepare, then resolveRefs on
		// block nodes only, then applyRefs, finish and release.
		for (LayoutContext item : root.getNodes(false))
		{
			item.pass.prepare();
		}
		
		for (LayoutContext item : this.elementNodes)
		{
			item.pass.resolveRefs(this.nodeMap);
		}
		
		for (LayoutContext item : root.getNodes(true))
		{
			item.pass.applyRefs(this.nodeMap);
		}
		
		for (LayoutContext item : root.getNodes(true))
		{
			item.pass.finish();
		}
		
		for (LayoutContext item : root.getNodes(true))
		{
			item.pass.release();
		}
		
	}
	
	private DrawingElement createElement(LayoutContext node)
	{
		if (node.algorithm == null)
		{
			throw new IllegalStateException("Missing node algorithm.");
		}
		
		// Types 0, 1, 5, 7, 8 and 9 map to a builder; 2, 3, 4 and 6 are rejected as unsupported,
		// and any other value throws.
		switch (node.algorithm.getType())
		{
			case 0:
				return this.createBlockLayout(node);
			case 1:
				return this.createFloatingShape(node);
			case 2:
			case 3:
			case 4:
			case 6:
				throw new IllegalStateException("Unsupported layout algorithm.");
			case 5:
				return this.createRunScheduler(node);
			case 7:
				return this.createBreakpointLine(node);
			case 8:
				return this.createRootRuleBlock(node);
			case 9:
				return this.createAxisLabel(node);
			default:
				throw new IllegalStateException("Unexpected layout algorithm type.");
		}
	}
	
	/**
	 * Each child element is created recursively, appended to the unit and parented to it. Only
	 * block, run and breakpoint builders call this, so children of other kinds are not created
	 * here.
	 */
	private void attachChildren(CompositeLayoutUnit unit, LayoutContext node)
	{
		for (LayoutContext child : node.children)
		{
			DrawingElement element = this.createElement(child);
			ListUtil.add(unit.getChildren6(), element);
			element.setParent(unit);
		}
		
	}
	
	private DrawingElement createRootRuleBlock(LayoutContext node)
	{
		RootRuleBlock block = new RootRuleBlock(this.context);
		this.initElement(block, node);
		StyleResolver2.applyRootRule(node);
		return block;
	}
	
	private DrawingElement createAxisLabel(LayoutContext node)
	{
		AxisLabelBuilder label = new AxisLabelBuilder(this.context);
		this.initElement(label, node);
		StyleResolver2.applyLabelRule(node);
		return label;
	}
	
	private DrawingElement createFloatingShape(LayoutContext node)
	{
		FloatingShapeLayout shape = new FloatingShapeLayout(this.context);
		this.initElement(shape, node);
		shape.refreshDescriptor();
		// Recomputes the name using the shape's isReady flag, replacing the text initElement set
		// with the false flag.
		shape.setText(this.resolveName(shape.getStroke(), node.info.getText(), shape.isReady()));
		StyleResolver2.applyFloatingRule(node);
		this.attachLabel(node.children, shape);
		ListUtil.add(this.shapeNodes, node);
		return shape;
	}
	
	/**
	 * Only a first child of type 9 becomes a label. It is built as a paragraph layout that copies
	 * the shape's text and becomes its layout listener, without being added to any children list.
	 */
	private void attachLabel(ArrayList<LayoutContext> list, FloatingShapeLayout shape)
	{
		if ((list != null) && (list.size() != 0))
		{
			LayoutContext node;
			if ((node = list.get(0)).algorithm.getType() != 9)
			{
				return;
			}
			
			ParagraphLayoutBuilder label = new ParagraphLayoutBuilder(this.context);
			this.initElement(label, node);
			StyleResolver2.applyLabelRule(node);
			label.setText(shape.getText());
			shape.setLayoutListener(label);
			label.setParent(shape);
		}
		
	}
	
	private DrawingElement createRunScheduler(LayoutContext node)
	{
		RunScheduler scheduler = new RunScheduler(this.context);
		this.initElement(scheduler, node);
		StyleResolver2.applyRunRule(node);
		this.attachChildren(scheduler, node);
		return scheduler;
	}
	
	private DrawingElement createBreakpointLine(LayoutContext node)
	{
		BreakpointLineLayout line = new BreakpointLineLayout(this.context);
		this.initElement(line, node);
		StyleResolver2.applyBreakpointRule(node);
		this.attachChildren(line, node);
		return line;
	}
	
	private DrawingElement createBlockLayout(LayoutContext node)
	{
		BlockLayoutPass block = new BlockLayoutPass(this.context);
		this.initElement(block, node);
		this.attachChildren(block, node);
		ListUtil.add(this.elementNodes, node);
		return block;
	}
	
	private void initElement(DrawingElement element, LayoutContext node)
	{
		element.setStroke(node.stroke);
		element.setOutline(node.outline);
		element.setName(node.info.getName());
		element.setText(this.resolveName(node.stroke, node.info.getText(), false));
		element.setLayer(node.layer);
		// Without an override, the children list holds just the node's own stroke style.
		element.setChildren(node.childrenOverride != null ? node.childrenOverride : DrawingTreeBuilder.wrapInList(node.stroke));
		element.collectNames(node.algorithm.getProperties());
		node.element = element;
		this.nodeMap.put(element, node);
	}
	
	private static ArrayList<ElementStyle> wrapInList(ElementStyle style)
	{
		ArrayList<ElementStyle> list = new ArrayList<ElementStyle>();
		ListUtil.add(list, style);
		return list;
	}
	
	/**
	 * The text only matters if it is null or empty, when it is returned unchanged. Otherwise the
	 * name comes from the style type and the depth, capped at 4. For example, type 3 with the flag
	 * false and depth 6 gives "parChTrans2D4", type 2 at depth 2 gives "node2", and unknown types
	 * give "".
	 */
	private String resolveName(ElementStyle style, String text, boolean flag)
	{
		if (StringUtils.isNullOrEmpty(text))
		{
			return text;
		}
		
		int depth = this.context.getColorMap().depthOf(style);
		if (depth > 4)
		{
			depth = 4;
		}
		
		String dim = flag ? "1D" : "2D";
		switch (style.getType())
		{
			case 1:
				return "node1";
			case 2:
				return StringFormatter.format("node{0}", depth);
			case 3:
				return StringFormatter.format("parChTrans{0}{1}", dim, depth);
			case 5:
				return StringFormatter.format("sibTrans{0}{1}", dim, depth);
			default:
				return "";
		}
		
	}
}
