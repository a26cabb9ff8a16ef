/*
 * Replaces frames inside paragraphs with paragraphs laid out from the frames' blocks.
 * visitParagraph and leaveParagraph track the enclosing paragraph. leaveFrame records a triple of
 * paragraph, frame and replacement, and leaveSection applies all the recorded triples and then
 * clears them, so the tree is not edited while the frames are being visited.
 */
package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ApsStateTracker extends NodeVisitor {
	private ParagraphElement2 currentState = null;

	/**
	 * Each array holds three entries: the parent paragraph, the frame to remove and the
	 * replacement to add.
	 */
	private List<ContainerElement[]> recordedItems = new List<ContainerElement[]>();

	@Override
	public void leaveSection(PageContent section) {
		{
			Iterator<ContainerElement[]> iterator = (recordedItems).iterator();
			try {
				while (iterator.hasNext()) {
					ContainerElement[] pair = iterator.next();
					// The frame is removed before its replacement is added to the same paragraph.
					pair[0].removeChild(pair[1]);
					pair[0].addChild(pair[2]);
				}
			} finally {
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		recordedItems.clear();
	}

	@Override
	public void visitParagraph(ParagraphElement2 paragraph) {
		currentState = paragraph;
	}

	@Override
	public void leaveParagraph(ParagraphElement2 paragraph) {
		currentState = null;
	}

	@Override
	public void leaveFrame(FrameElement frame) {
		// A frame without blocks is left in place.
		if (frame.getBlocks() == null)
			return;

		ParagraphElement2 restoredParagraph = new ParagraphElement2();
		RectangleF2 frameRect = ContentPaginator.measureBounds((Element2) frame).copyRect();
		// The replacement's content is laid out from the frame's blocks within the frame's
		// measured bounds.
		restoredParagraph.setContent(ContentPaginator.layoutBlocks(frame.getBlocks(), frameRect.copyRect()));

		recordedItems.addItem(new ContainerElement[]{currentState, frame, restoredParagraph});
	}

}
