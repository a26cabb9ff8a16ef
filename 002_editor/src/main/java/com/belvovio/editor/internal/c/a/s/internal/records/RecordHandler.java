/*
 * Base class for record handlers. execute always runs prepare and finish around apply, and runs
 * apply only when shouldApply allows it, so both hooks fire even for records that are skipped.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.commands.Command;

public abstract class RecordHandler {
	public final void execute(Command record, RenderContext ctx) {
		prepare(record, ctx);
		if (shouldApply(record, ctx)) {
			apply(record, ctx);
		}
		finish(record, ctx);
	}

	protected void prepare(Command record, RenderContext ctx) {
	}

	protected void finish(Command record, RenderContext ctx) {
	}

	protected abstract void apply(Command record, RenderContext ctx);

	// In modes 4 and 5 only record types 70 and 1 are applied, unless the context allows all records.
	public static boolean shouldApply(Command record, RenderContext ctx) {
		boolean result;
		// Example: a record of type 42 in mode 4 with applyAllRecords false gives false, while the
		// same record in mode 3 gives true. Being static, this method cannot be overridden by a
		// subclass.
		if ((record.getContext().getMode() == 5) || (record.getContext().getMode() == 4)) {
			result = false;
			if ((record.getType() == 70) || (record.getType() == 1) || ctx.applyAllRecords) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}
}
