/*
 * Lays out a frame's content in three steps: it runs the stabilization passes, lays out each child
 * cursor not already in the item list, and then lays out the placeholders in the frame's area.
 * Graphic areas become content nodes under the current item. All other children go to a layout
 * element from the factory and are recorded in the list once laid out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.layout2.ContentNode;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.RootArea;

import java.util.Iterator;

class ParagraphLayout extends LayoutBase {
	private LayoutElement rootLayout;

	public ParagraphLayout(LayoutState state) {
		super(state);
		// Created once per instance from the same state, so its output goes into the same
		// container.
		rootLayout = LayoutElementFactory.create(state);
	}

	@Override
	protected boolean layoutContent(FrameElement block, ItemList enumList) {
		boolean fAck = true;

		// The passes run before the loop and may add cursors to enumList, which the loop then
		// skips.
		runLayoutPasses(block, enumList);

		for (NodeCursor cur : block)
		{
			if (enumList.contains(cur))
				continue;

			RootArea graph = TypeHelper.as(cur.getElement(), RootArea.class);
			if (graph != null)
			{
				// Graphic items are not added to enumList.
				addGraphicItem(graph);
			}
			else
			{
				if (!rootLayout.layoutRoot(cur.getElement()))
				{
					// A child that the delegated layout rejects stops the whole frame with an
					// exception.
					throw new InvalidOperationException2("Can not recognize pdf document");
				}

				// Recording the cursor makes it skipped if the same list is used again.
				enumList.add(cur);
			}
		}

		// Placeholders are laid out after all children; area entries of other types are skipped.
		if (block.getArea() != null)
		{
			Iterator iterator = block.getArea().iterator();
			while (iterator.hasNext())
			{
				PlaceholderElement el = TypeHelper.as(((NodeCursor) iterator.next()).getElement(), PlaceholderElement.class);
				if (el != null)
				{
					layoutBlock(el);
				}
			}
		}

		// Always true here, because failures are reported by the exception above.
		return fAck;
	}

	private void addGraphicItem(RootArea graph) {
		state.getCurrentItem().addChild(new ContentNode(graph));
	}
}
