/*
 * A non-breaking absolute tab built from an AbsolutePositionTab. Its alignment and leader values
 * are translated into internal codes. copy rebuilds alignment, position and leader itself, then
 * hands the remaining state to copyTo.
 */
package com.belvovio.editor.internal.layout4;

final class AbsoluteTab extends TabLeaderElement {
	private int alignment;

	private int position;

	static AbsoluteTab fromAbsolutePositionTab(AbsolutePositionTab tab) {
		AbsoluteTab absoluteTab;
		absoluteTab = new AbsoluteTab(toAlignmentCode(tab.getAlignment()),
				tab.getPosition());

		absoluteTab.setLeader(toLeaderCode(tab.getLeaderChar()));
		return absoluteTab;
	}

	private AbsoluteTab(int alignment, int position) {
		this.alignment = alignment;
		this.position = position;
	}

	@Override
	final boolean isNonBreaking() {
		return true;
	}

	final int getAlignment() {
		return alignment;
	}

	final int getPosition() {
		return position;
	}

	@Override
	final CharacterInfo copy() throws Exception {
		AbsoluteTab abstab = new AbsoluteTab(alignment, position);
		abstab.setLeader(getLeader());
		copyTo(abstab);

		return abstab;
	}

	/**
	 * Maps leader inputs 0 to 4 onto codes by a fixed table, for example input 2 gives 5 and input
	 * 3 gives 0. Any other input throws IllegalStateException.
	 */
	private static int toLeaderCode(int leaderChar) {
		switch (leaderChar) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 5;
		case 3:
			return 0;
		case 4:
			return 3;
		default:
			throw new IllegalStateException(
					"Unexpected leader character value.");
		}
	}

	/**
	 * Alignments 0, 1 and 2 pass through unchanged; any other value throws IllegalStateException.
	 */
	private static int toAlignmentCode(int alignment) {
		switch (alignment) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			throw new IllegalStateException("Unexpected alignment value.");
		}
	}

}
