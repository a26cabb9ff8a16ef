/*
 * Collects text portions and draws them as one horizontal group. addRun places each portion in the
 * list and tracks an anchor run. renderRuns lays the list out from the anchor's edge, draws it and
 * resets the collector. The list, current index and anchor persist across addRun calls until
 * renderRuns draws and clears them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class RunGroupCollector {
	private List<TextPortion> runs = new List<>();
	private boolean started = false;
	private int currentIndex;
	/**
	 * -1 means that no anchor has been chosen yet.
	 */
	private int anchorIndex = -1;

	public final void addRun(TextPortion run) {
		if (run == null) {
			return;
		}
		if (runs.size() < 1) {
			started = true;
		}
		// A new first portion is inserted at the current index in two cases: it has the same
		// owner, or it has a different owner with a matching last flag and language id. Once an
		// anchor exists, the language must also match the anchor's.
		if (runs.size() > 0 && run.isFirst()) {
			boolean ownIsSame = runs.get_Item(currentIndex).owner == run.owner;
			boolean isAnchor = !ownIsSame && runs.get_Item(currentIndex).isLast() == run.isLast()
					&& StringHelper.areEqual(runs.get_Item(currentIndex).owner.format.getLanguageId(),
							run.owner.format.getLanguageId())
					&& (anchorIndex < 0 || StringHelper.areEqual(runs.get_Item(anchorIndex).owner.format.getLanguageId(),
							run.owner.format.getLanguageId()));
			if (ownIsSame || isAnchor) {
				runs.insertItem(currentIndex, run);
				if (isAnchor) {
					anchorIndex = runs.size() - 1;
				}
				return;
			}
		}
		// Without a match, the previous last run becomes the anchor if none has been set.
		if (runs.size() > 0 && anchorIndex < 0) {
			anchorIndex = runs.size() - 1;
		}
		runs.addItem(run);
		currentIndex = runs.size() - 1;
	}

	public final void renderRuns(RenderContext3 renderContext, TextFrameLayout textFrameLayout, boolean isRtl,
			SlideRenderContext slideRenderContext) {
		if (textFrameLayout == null) {
			return;
		}
		if (renderContext == null) {
			return;
		}
		if (runs.size() < 1) {
			return;
		}

		if (anchorIndex < 0) {
			anchorIndex = 0;
		}
		float runLeft = runs.get_Item(anchorIndex).getLayout().getX();
		if (isRtl) {
			runLeft = runs.get_Item(anchorIndex).getLayout().getX() + runs.get_Item(anchorIndex).getLayout().getWidth();
		}

		if (!isRtl) {
			// Left to right draws from the last run backwards: with runs A (width 10) then B
			// (width 20) and anchor x 100, B is drawn at 100 and A at 120.
			for (int index = runs.size(); index > 0;) {
				index -= 1;
				TextPortion run = runs.get_Item(index);
				RectangleF runRect = new RectangleF(new PointF(runLeft, run.getLayout().getY()),
						run.getLayout().getBox().getSize());
				textFrameLayout.drawText(renderContext, run.getTextRun().getText(), runRect.toRectangle(),
						run.getStyle(), slideRenderContext);
				textFrameLayout.drawPortion(renderContext, run, runRect.toRectangle(), false, slideRenderContext);
				runLeft += run.getLayout().getWidth();
			}
		} else {
			for (int i = 0; i < runs.size(); i++) {
				TextPortion run = runs.get_Item(i);
				// Right to left steps left before each draw: an anchor at x 100 with width 10
				// starts at 110, so A (width 10) lands at 100 and B (width 20) at 80.
				runLeft -= run.getLayout().getWidth();
				RectangleF runRect = new RectangleF(new PointF(runLeft, run.getLayout().getY()),
						run.getLayout().getBox().getSize());
				textFrameLayout.drawText(renderContext, run.getTextRun().getText(), runRect.toRectangle(),
						run.getStyle(), slideRenderContext);
				textFrameLayout.drawPortion(renderContext, run, runRect.toRectangle(), false, slideRenderContext);
			}
		}
		// State is reset only after drawing; the early returns above leave the collected runs in
		// place.
		runs.clear();
		started = false;
		currentIndex = 0;
		anchorIndex = -1;
	}

	public final boolean isStarted() {
		return started;
	}
}
