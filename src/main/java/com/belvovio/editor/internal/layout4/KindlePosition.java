/*
 * Builds link targets of the form kindle:pos:fid:…:off:…, with both numbers padded by Base32Util
 * to widths 4 and 10. The old value puts fid in the offset slot with file id 0. The new value uses
 * the inherited start and end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class KindlePosition extends TextReplacer {
	private int fid;

	KindlePosition(int fid) {
		this.fid = fid;
	}

	@Override
	final String describe() {
		return formatPosition(0, fid);
	}

	@Override
	protected final String getOldValue() {
		return describe();
	}

	@Override
	protected final String getNewValue() {
		return formatPosition(getStart(), getEnd());
	}

	private static String formatPosition(int fileId, int offset) {
		return StringFormatter.format("kindle:pos:fid:{0}:off:{1}",
				Base32Util.toBase32Padded(fileId, 4),
				Base32Util.toBase32Padded(offset, 10));
	}
}
