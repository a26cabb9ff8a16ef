/*
 * Holds the start and finish of one part of a split, and compares and hashes parts by those two
 * values.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ay;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bk;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;

import java.util.Date;

public class SplitPart {
	private r finishValue;
	private r startValue;

	SplitPart(r startValue, r finishValue) {
		this.finishValue = new r();
		this.startValue = new r();
		this.setStartValue(startValue.y());
		this.setFinishValue(finishValue.y());
	}

	@Override
	public boolean equals(Object obj) {
		// The same reference returns true at once. When d.a yields null for obj, the result is
		// false.
		if (ay.b(this, obj)) {
			return true;
		}

		SplitPart s2 = d.a(obj, SplitPart.class);
		if (s2 != null) {
			return r.g(this.getStartValue(), s2.getStartValue()) &&
				r.g(this.getFinishValue(), s2.getFinishValue());
		}

		return false;
	}

	public final Date getFinish() {
		return r.c(this.getFinishValue());
	}

	final void setFinishValue(r value) {
		this.finishValue = value.y();
	}

	r getFinishValue() {
		return this.finishValue.y();
	}

	/**
	 * Gets the index of this part in the split list. Always returns zero.
	 *
	 * @return The index of this part in the split list.
	 */
	@Deprecated
	public final int getIndex() {
		return 0;
	}

	public final Date getStart() {
		return r.c(this.getStartValue());
	}

	final void setStartValue(r value) {
		this.startValue = value.y();
	}

	r getStartValue() {
		return this.startValue.y();
	}

	/**
	 * Delegates to calendar.a with this part's start and finish, measuring the duration against
	 * durationCalendar.
	 */
	final bk calculateDuration(Calendar calendar,
	                                  Calendar durationCalendar) {
		return calendar.a(this.getStartValue().y(), this.getFinishValue().y(),
			durationCalendar);
	}

	@Override
	public int hashCode() {
		// Combines the same two values that equals compares, so equal parts get equal hashes.
		return 31 * this.getStartValue().hashCode() + this.getFinishValue().hashCode();
	}

	/**
	 * Only the start is tested against r.b; the finish is not checked.
	 */
	final boolean isUnset() {
		return r.g(this.getStartValue(), r.b);
	}
}
