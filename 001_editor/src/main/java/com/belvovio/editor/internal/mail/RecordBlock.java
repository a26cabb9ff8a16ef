/*
 * Holds one block's list of positioned entries with its settings, flags byte, mode and head link.
 * Two sizes are derived from these values. The first choice is mode: 0 or anything else. The
 * second is whether the block is compact, meaning its settings type is 128 or its flags are
 * non-zero. The settings format is fixed at construction, but the head link is set later through
 * setHead.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class RecordBlock {
	private final IGenericList<PositionedCursor> entries = new List<PositionedCursor>();

	private final byte flags;

	private final BlockSettings settings;

	private final int mode;

	private ChainLink head;

	public RecordBlock(int format, byte flags, int mode) {
		this.mode = mode;
		this.flags = (byte) flags;
		settings = new BlockSettings();
		getSettings().setFormat(format);
	}

	public final BlockSettings getSettings() {
		return settings;
	}

	public final byte getFlags() {
		return flags;
	}

	/**
	 * Example: mode 0 with type 128 gives 24, or 32 when non-compact; any other mode gives 12 for
	 * a compact block and 16 otherwise.
	 */
	public final byte getDataOffset() {
		return (byte) ((mode == 0) ? ((settings.getType() == 128 || flags != 0) ? 24 : 32)
				: ((settings.getType() == 128 || flags != 0) ? 12 : 16));
	}

	/**
	 * Example: mode 0 gives 20 compact or 15 otherwise; any other mode gives 41 compact or 31
	 * otherwise.
	 */
	public final byte getKind() {
		return (byte) ((mode == 0) ? ((settings.getType() == 128 || flags != 0) ? 20 : 15)
				: ((settings.getType() == 128 || flags != 0) ? 41 : 31));
	}

	/**
	 * The size is narrowed to a byte, so counts above 127 wrap negative; 200 entries read as -56.
	 */
	public final byte getCount() {
		return (byte) getEntries().size();
	}

	public final IGenericList<PositionedCursor> getEntries() {
		return entries;
	}

	public final ChainLink getHead() {
		return head;
	}

	public final void setHead(ChainLink value) {
		head = value;
	}
}
