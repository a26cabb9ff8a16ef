/*
 * Animation action holding two interpolated offsets, one taken from a start effect and one from an
 * end effect, as child tracks. State events go to both tracks, any position change marks every
 * child dirty, and activation applies a group line on the host item between the two tracks' centre
 * offsets. clearFlags reloads both offsets from the effects and marks the tracks dirty.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class DualAxisAnimation extends ItemAction {
	private final ItemInfo2 host;
	private SiblingOrderEffect fromState;
	private SiblingOrderEffect toState;
	private InterpolationState fromTrack;
	private InterpolationState toTrack;

	DualAxisAnimation(SiblingOrderEffect fromState, SiblingOrderEffect toState) {
		// The host item comes from the start effect's target only.
		host = fromState.getTarget().getItemInfo();
		this.fromState = fromState;
		this.toState = toState;
		fromTrack = new InterpolationState();
		toTrack = new InterpolationState();
		addChild(fromTrack);
		addChild(toTrack);
	}

	@Override
	protected void onStateChanged(TextEvent e) {
		fromTrack.applyState(e);
		toTrack.applyState(e);
	}

	@Override
	protected void onPositionChanged(TextEvent e) {
		for (ItemAction item : getChildren()) {
			item.markDirty();
		}
	}

	public final void clearFlags() {
		PointF2 start = fromState.clearFlags().getOffset();
		// The start offset comes from clearing the start effect's flags, the end offset from the
		// end effect's end state.
		PointF2 end = toState.getEndState().getOffset();
		fromTrack.setOffsetX(start.getX());
		fromTrack.setOffsetY(start.getY());
		toTrack.setOffsetX(end.getX());
		toTrack.setOffsetY(end.getY());
		fromTrack.markDirty();
		toTrack.markDirty();
	}

	@Override
	protected void activate() {
		host.applyGroupLine(fromTrack.getCenter().getOffset(), toTrack.getCenter().getOffset());
	}
}
