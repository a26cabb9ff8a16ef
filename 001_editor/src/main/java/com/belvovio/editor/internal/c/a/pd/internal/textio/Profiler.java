/*
 * Records labelled timing checkpoints in a static list and prints the time that passed between
 * each pair in a row. Each mark call closes the previous checkpoint with the tick count saved at
 * the end of the last mark and then opens a new one. report walks the list in order and writes one
 * line per checkpoint. The list and lastTicks are shared static state; the static initializer
 * creates the list, and initialize replaces it with an empty one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Output;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.timing.TickCounter;

public class Profiler {

	private static GenericList<Checkpoint> checkpoints;
	private static long lastTicks;

	public static void mark(String label) {
		// The tick count is read before the previous checkpoint is closed, and lastTicks is read
		// after the new one is stored, so time spent inside mark is left out of the next gap.
		int now = TickCounter.getTickCount();
		if (checkpoints.size() > 0)
			checkpoints.get_Item(checkpoints.size() - 1).endTicks = lastTicks;
		addCheckpoint(new Checkpoint(now, label));
		lastTicks = TickCounter.getTickCount();
	}

	public static void initialize() {
		checkpoints = new GenericList<>();
	}

	public static void report() {
		ManagedStringBuilder sb = new ManagedStringBuilder();
		Checkpoint prevCp = null;
		for (Checkpoint cp : checkpoints) {
			// Each checkpoint is measured from the end of the previous one; the first one from itself.
			long baseTicks;
			if (prevCp != null) {
				baseTicks = prevCp.endTicks;
			} else {
				baseTicks = cp.startTicks;
			}
			// With a previous endTicks of 1000 and a startTicks of 3500 the value is 2.5. The
			// first checkpoint always shows 0, and the last one's endTicks is not read.
			sb.append(StringUtil.concat(new Object[]{cp.label, ", ", Double.valueOf((cp.startTicks - baseTicks) / 1000.0), " seconds.", Environment2.newLine}));
			prevCp = cp;
		}
		Output.writeLine(sb.toString());
	}

	public static void logIf(boolean f, String message) {
	}

	private static void addCheckpoint(Checkpoint cp) {
		checkpoints.addItem(cp);
	}

	static {
		initialize();
	}

	private static class Checkpoint {
		public final long startTicks;
		public long endTicks;
		public final String label;

		public Checkpoint(int startTicks, String label) {
			this.startTicks = startTicks;
			this.label = label;
		}
	}
}
