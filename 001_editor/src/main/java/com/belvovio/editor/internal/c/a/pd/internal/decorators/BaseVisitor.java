/*
 * Gives a do-nothing base for visitors over layout, formatting and rendering nodes: every hook
 * here has an empty body, so a subclass overrides only the node types it cares about and inherits
 * no-ops for the rest. Most node types have a matching visit and leave pair, and visitBegin,
 * visitEnd, visitContent, visitAttributes and visitText are parameterless hooks. Java overload
 * resolution picks a method by the argument's static type, so a node held as LayoutNode reaches
 * visit(LayoutNode) even if its runtime class has its own overload. A subclass that builds a
 * LengthAccumulator exposes it through getResult, which yields null here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.Pattern2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Curve2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Form2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Link;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Mask;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rect2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Widget;
import com.belvovio.editor.internal.c.a.pd.internal.mapping.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Gradient;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;
import com.belvovio.editor.internal.c.a.pd.internal.render7.LengthAccumulator;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;

public abstract class BaseVisitor
{
	/**
	 * Render context shared with subclasses; it stays null when the protected no-argument
	 * constructor is used, so getNode then returns null too.
	 */
	protected RenderContext2 node;
	public BaseVisitor(RenderContext2 node)
	{
		this.node = node;
	}

	/**
	 * Lets subclasses start without a render context and leaves node null.
	 */
	protected BaseVisitor()
	{
	}

	public RenderContext2 getNode()
	{
		return node;
	}

	/**
	 * Empty start hook; paired with visitEnd and, like it, does nothing unless overridden.
	 */
	public void visitBegin()
	{
	}

	public void visitEnd()
	{
	}

	/**
	 * Most general overload: an argument whose static type is LayoutNode lands here rather than on
	 * a more specific overload.
	 */
	public void visit(LayoutNode node)
	{
	}

	public void leave(LayoutNode node)
	{
	}

	public void visit(SingleChildNode node)
	{
	}

	public void leave(SingleChildNode node)
	{
	}

	public void visit(Curve2 node)
	{
	}

	public void leave(Curve2 node)
	{
	}

	public void visit(Rule node)
	{
	}

	public void leave(Rule node)
	{
	}

	public void visit(Line2 node)
	{
	}

	public void leave(Line2 node)
	{
	}

	public void visit(Fill2 node)
	{
	}

	public void leave(Fill2 node)
	{
	}

	public void visit(FoBlock node)
	{
	}

	public void leave(FoBlock node)
	{
	}

	public void visit(BlockContainer node)
	{
	}

	public void leave(BlockContainer node)
	{
	}

	public void visit(Path2 node)
	{
	}

	public void leave(Path2 node)
	{
	}

	public void visit(ElementList node)
	{
	}

	public void leave(ElementList node)
	{
	}

	public void visit(CellSpec node)
	{
	}

	public void leave(CellSpec node)
	{
	}

	public void visit(ContainerElement node)
	{
	}

	public void leave(ContainerElement node)
	{
	}

	public void visit(ClipPath node)
	{
	}

	public void leave(ClipPath node)
	{
	}

	public void visit(Pattern2 node)
	{
	}

	public void leave(Pattern2 node)
	{
	}

	public void visit(BorderBox node)
	{
	}

	public void leave(BorderBox node)
	{
	}

	public void visit(ContainerBox node)
	{
	}

	public void leave(ContainerBox node)
	{
	}

	public void visit(Annotation2 node)
	{
	}

	public void leave(Annotation2 node)
	{
	}

	public void visit(Link node)
	{
	}

	public void leave(Link node)
	{
	}

	public void visit(Gradient node)
	{
	}

	public void leave(Gradient node)
	{
	}

	/**
	 * Parameterless hooks that take no node, so an override must draw any state it needs from its
	 * own fields or from node.
	 */
	public void visitContent()
	{
	}

	public void visitAttributes()
	{
	}

	public void visit(Widget node)
	{
	}

	public void leave(Widget node)
	{
	}

	/**
	 * Shading2 has no leave counterpart, as is also true of Ellipse2 and TextNode, so an override
	 * cannot observe the end of these nodes through this class.
	 */
	public void visit(Shading2 node)
	{
	}

	public void visitText()
	{
	}

	public void visit(Mask node)
	{
	}

	public void leave(Mask node)
	{
	}

	public void visit(Form2 node)
	{
	}

	public void leave(Form2 node)
	{
	}

	public void visit(Layer node)
	{
	}

	public void leave(Layer node)
	{
	}

	public void visit(Region2 node)
	{
	}

	public void leave(Region2 node)
	{
	}

	public void visit(Rect2 node)
	{
	}

	public void leave(Rect2 node)
	{
	}

	public void visit(Ellipse2 node)
	{
	}

	public void visit(TextNode node)
	{
	}

	public void visit(Marker node)
	{
	}

	public void leave(Marker node)
	{
	}

	/**
	 * Returns null by default, so callers must handle a null result from any visitor that does not
	 * override this.
	 */
	public LengthAccumulator getResult()
	{
		return null;
	}
}
