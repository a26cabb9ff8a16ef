/*
 * Walks a tree of shape containers and replaces each visited shape with the nodes
 * MapUtil.createStrokeItem builds from it. Visiting a shape only stores its list in the slot at
 * the node's index. The replacement happens in leaveContainer, after all children are visited, so
 * indexes stay valid during the walk. On entry, the outer container and its slot array are pushed
 * onto stacks, and on leave they are popped back, so nested containers keep separate state.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeContainer;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.StrokeItem;
import com.belvovio.editor.internal.support.internal.StrokeOptions;
import com.belvovio.editor.internal.support.internal.StrokeStyle;

import java.util.ArrayList;

// Replaces each shape node of a container with the nodes it expands into.
final class PieceListExpander extends RenderVisitor
{
	private ShapeContainer currentContainer;
	private ObjectStack<ShapeContainer> containerStack;
	private Object[] pieceLists;
	private ObjectStack<Object[]> pieceListsStack;
	
	PieceListExpander()
	{
		containerStack = new ObjectStack<ShapeContainer>();
		pieceListsStack = new ObjectStack<Object[]>();
	}
	
	static void install(ShapeContainer da)
		throws Exception
	{
		PieceListExpander expander;
		da.accept(expander = new PieceListExpander());
	}
	
	@Override
	public final boolean visitNode(ByteStream value)
	{
		return false;
	}
	
	@Override
	public final void enterContainer(ShapeContainer container)
		throws Exception
	{
		containerStack.push(currentContainer);
		currentContainer = container;
		pieceListsStack.push(pieceLists);
		// A slot stays null for every child that visitShape never sees, and that child is kept
		// as it is.
		pieceLists =
			new Object[container.getCount()];
		super.enterContainer(container);
	}
	
	@Override
	public final void visitShape(ShapeNode node)
		throws Exception
	{
		// A node with no stroke is expanded with a default StrokeStyle.
		StrokeStyle props = node.getStroke() == null ? new StrokeStyle() :node.getStroke().toStrokeStyle();
		StrokeItem item;
		ArrayList list;
		if ((list = (item = MapUtil.createStrokeItem(node, new StrokeOptions(props, false, false, false)))
			.getItems()) == null)
		{
			// A null item list becomes an empty one, so leaveContainer removes the node and
			// inserts nothing in its place.
			list = new ArrayList();
		}
		pieceLists[currentContainer.indexOf(node)] = list;
		super.visitShape(node);
	}
	
	@Override
	public final void leaveContainer(ShapeContainer da)
		throws Exception
	{
		// offset is how far later children have moved from their original index. Example: if slot
		// 0 expands to three nodes, offset becomes 2, and the child at original index 1 is then at
		// index 3.
		int offset = 0;
		for (int index = 0; index < pieceLists.length; ++index)
		{
			ArrayList list;
			if ((list =
				(ArrayList)pieceLists[index]) != null)
			{
				da.removeAt(index + offset);
				int insertAt = index + offset;
				for (ShapeNode node: (ArrayList<ShapeNode>)list)
				{
					da.insert(insertAt++, node);
				}
				offset +=
					list.size() - 1;
			}
		}
		// Restores the outer container's state, so its own leaveContainer sees its own slots.
		currentContainer =
			containerStack.pop();
		pieceLists = pieceListsStack.pop();
		super.leaveContainer(da);
	}
}
