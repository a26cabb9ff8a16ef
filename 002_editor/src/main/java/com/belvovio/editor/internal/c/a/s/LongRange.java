/*
 * Holds a start and an end as longs, given directly or resolved from two formula strings.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/* package */class LongRange {
	private long start;

	public long getStart() {
		return this.start;
	}

	public void setStart(long value) {
		this.start = value;
	}

	private long end;

	public long getEnd() {
		return this.end;
	}

	public void setEnd(long value) {
		this.end = value;
	}

	public LongRange(long start, long end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Both bounds are resolved by SolverSettings.resolveFormula against the same factor names and
	 * guide list, start first and then end.
	 */
	public LongRange(String startFormula, String endFormula, Dictionary<String, Integer> factorNames,
			List<ShapeGuide> formulas) {
		this.start = SolverSettings.resolveFormula(startFormula, factorNames, formulas);
		this.end = SolverSettings.resolveFormula(endFormula, factorNames, formulas);
	}
}
