/*
 * Wraps the inherited match so that a successful match also marks the run as done, while a failed
 * match leaves the done flag as it was.
 */
package com.belvovio.editor.internal.opentype;

public abstract class MarkingMatchRule extends LookupProcessor {
	public MarkingMatchRule(LookupTable parent, int position) {
		super(parent, position);
	}

	@Override
	public boolean match(BidiRun run) {
		boolean matched = super.match(run);
		if (matched && !run.isDone()) {
			run.setDone(true);
		}

		return matched;
	}
}
