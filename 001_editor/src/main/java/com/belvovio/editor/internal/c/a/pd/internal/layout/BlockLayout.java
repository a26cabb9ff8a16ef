/*
 * Lays out one content element through a content stream writer that is built on each call from the
 * inner layout and the shared state. Frame elements are first turned into lines and laid out as a
 * table, and a copied text tree is laid out only when that table layout fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockMerger;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextBlock;

class BlockLayout extends LayoutElement {
	public BlockLayout(LayoutState state) {
		super(null, state);
	}

	public BlockLayout(LayoutElement parent, LayoutState state) {
		super(parent, state);
	}

	/**
	 * Replaced on every layoutRoot call, so it only holds the writer of the most recent call.
	 */
	private ContentStreamLayoutWriter pageLayout;

	@Override
	public boolean layoutRoot(ContentElement root) {
		boolean fRes = false;

		// innerLayout is read here, so setInnerLayout has to run before this call or the writer
		// gets a null layout.
		pageLayout = new ContentStreamLayoutWriter(innerLayout, state);

		FrameElement parentBlock = TypeHelper.as(root, FrameElement.class);
		// Any root that is not a FrameElement falls through and returns false.
		if (parentBlock != null)
		{
			FlowBlock lineBlock = parentBlock.buildLines();
			// The source of the built lines is disabled before the table attempt is made.
			lineBlock.getSource().setEnabled(false);
			fRes = pageLayout.layoutTable(lineBlock);
			if (!fRes)
			{
				// Fallback path: a copy of the frame's tree is laid out as a root, so the original
				// frame is left as it is.
				TextBlock copy = BlockMerger.copyTree(parentBlock);
				fRes = pageLayout.layoutRoot(copy);
			}
		}
		return fRes;
	}

	private LayoutElement innerLayout;

	public void setInnerLayout(LayoutElement value) {
		innerLayout = value;
	}
}
