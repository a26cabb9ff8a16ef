/*
 * Normalises whitespace across a sequence of layout items by editing each item's characters in
 * place through a TextScanner. processItem runs once per item in document order (processItemNoEnd
 * when there is no end context). It finds the enclosing run on the pendingRuns stack, copies that
 * run's style, alignment and whitespace mode, and then layoutText replaces, removes or keeps each
 * character. Flags such as suppressSpace, atLineStart, breakAllowed and cachedSlot14 carry over
 * between calls. Spaces that may turn out to be trailing wait in pending until a later item
 * flushes them, lays them out again, or clears them.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.chars.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.collections.RunStack;
import com.belvovio.editor.internal.c.a.pd.internal.content.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.StrokeOperation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class InlineFlowBuilder {

	private boolean suppressSpace = false;
	private boolean atLineStart = true;
	private boolean nextIsBreak;
	private boolean lastItemEnds;

	private int charCount;
	private int currentStyle;
	private int textAlign;
	private int whitespaceMode;

	private TextScanner textScanner;

	/**
	 * Stack of the text runs that are currently open.
	 */
	private RunStack pendingRuns = new RunStack();
	private GenericList<DeferredItem> pending;
	private CharCursor pendingPosition;

	private boolean breakAllowed = false;

	private boolean cachedSlot14 = false;

	/**
	 * Kinds 14, 37, 50 and 51 clear only the break flag and cachedSlot14. Kinds 83 and 84 also
	 * drop the deferred entries, so those spaces are never revisited and stay in the text as they
	 * are.
	 */
	public void resetAfterBreak(LayoutContext c) {
		switch (c.getKind()) {
		case 14:
		case 37:
		case 50:
		case 51:
			breakAllowed = false;
			cachedSlot14 = false;
			break;

		case 83:
		case 84:
			// Deferred spaces are dropped as well
			if (pending != null) {
				pending.clear();
			}
			breakAllowed = false;
			cachedSlot14 = false;
			break;
		default:
			// Other items have no effect
		}
	}

	public void processItem(LayoutNode n, LayoutContext start, LayoutContext end) {
		boolean endEndsTextRun = false;
		StrokeOperation run = null;
		int kind = n.getKind();

		switch (kind) {
		// A kind 3 item is itself a run. If it is already on top of the stack, a call without end
		// closes it. Otherwise it is opened (pushed when it has an end, ended at once when it has
		// none), and cachedSlot14 makes its text start as if at line start.
		case 3:
			run = (StrokeOperation) n;
			if (pendingRuns.size() != 0 && n == pendingRuns.peek()) {
				if (end == null) {
					pendingRuns.pop();
					endEndsTextRun = true;
				}
			} else {
				if (end != null) {
					pendingRuns.push(run);
				} else {
					endEndsTextRun = true;
				}
				cachedSlot14 = true;
			}
			break;

		case 64:
			// Find the enclosing run
			LayoutContext ancestor = n;
			// Walks up the parents until it finds a kind 3 or kind 70 ancestor, so one of them
			// must exist above the item. Only a kind 3 ancestor is pushed as the run.
			do {
				ancestor = ancestor.getParent();
			} while (ancestor.getKind() != 3 && ancestor.getKind() != 70);

			if (ancestor.getKind() == 3) {
				run = (StrokeOperation) ancestor;
				pendingRuns.push(run);
			}
			break;

		default:
			// All items are also within parent run
			if (pendingRuns.size() != 0) {
				run = (StrokeOperation) (pendingRuns.peek());
			}
		}

		// Without a run, the defaults 147, 149 and 63 apply. With these, class-1 characters become
		// spaces, suppressed spaces are removed outright, and spaces are dropped at line start or
		// when they trail.
		if (run != null) {
			currentStyle = run.getStyle();
			textAlign = run.getTextAlign();
			whitespaceMode = run.getWhitespaceMode();
		} else {
			// defaults when there is no enclosing run
			currentStyle = 147;
			textAlign = 149;
			whitespaceMode = 63;
		}

		lastItemEnds = end == null && n == run;

		// item without characters
		if (start == null) {
			boolean isEmptyImg = (kind == 39
					&& TypeHelper.isInstance(n.getParent(), ImageObject.class)
					&& ((ImageObject) n.getParent()).getData().getKind() != 95);

			atLineStart = (n == run && n.endContext == null);

			if (kind == 15
					|| isEmptyImg || atLineStart) {
				breakAllowed = false;
			}
			if (lastItemEnds && n.previous.getKind() == 36 || isEmptyImg) {
				cachedSlot14 = false;
			}

			// An item without characters writes nothing, so charCount is 0. A resolve triggered
			// here therefore lays the deferred spaces out again instead of keeping them.
			charCount = 0;
			if (lastItemEnds) {
				resolvePending();
			}
			return;
		}

		textScanner = new TextScanner(n, start);

		// A preceding allowed break or deferred spaces inhibit further spaces.
		if (breakAllowed || (pending != null && pending.size() != 0)) {
			suppressSpace = true;
			breakAllowed = false;
		} else {
			suppressSpace = false;
		}

		// Line-start state is decided only for the run itself, for items outside any run, or for
		// kind 64 items directly under the run.
		if (n == run
				|| run == null
				|| (kind == 64
				&& n.getParent() == run)) {
			if (start == n.endContext) {
				atLineStart = true;

			} else {
				int firstKind = start.children[0].getKind();
				// Spaces after these items are dropped
				atLineStart = (firstKind == 3 || firstKind == 72
						|| firstKind == 71 || firstKind == 15
						|| firstKind == 40 || firstKind == 4);
			}

		}

		if (cachedSlot14) {
			atLineStart = true;
		}

		// For a kind 81 item, looks back past a chain of kind 81 predecessors. If the first other
		// predecessor is kind 16, 70, 4 or 75, lastItemEnds depends on end alone, even when the
		// item is not the run.
		if (kind == 81) {
			LayoutContext prev = n.previous;
			int prevKind;
			// Skip back over preceding items of the same kind
			for (prevKind = prev.getKind(); prevKind == 81;
				 prevKind = prev.getKind()) {
				prev = prev.previous;
			}
			if (prevKind == 16 || prevKind == 70
					|| prevKind == 4 || prevKind == 75) {
				lastItemEnds = end == null;
			}
		}

		// nextIsBreak feeds TrailingSpaceCheck. Spaces at the end of this item count as trailing
		// when the next item is kind 3, 72, 71, 40 or 4.
		if (end != null) {
			int endKind = end.getKind();
			nextIsBreak = endKind == 3 || endKind == 72
					|| endKind == 71 || endKind == 40
					|| endKind == 4;
		} else {
			nextIsBreak = false;
		}

		layoutText();

		if (charCount != 0) {
			cachedSlot14 = false;
		}

		if (n == run && (lastItemEnds || nextIsBreak)) {
			resolvePending();
		}

		// Add deferred item and/or update pending.
		if (end != null) {
			// the item contained a real char, nothing needs to be deferred any more
			if (charCount != 0 && pending != null) {
				pending.clear();
			}
			if (currentStyle != 108
					&& whitespaceMode != 108) {
				if (charCount == 0
						&& suppressSpace
						&& pending != null && pending.size() != 0) {
					// Remove the whitespace of this item
					textScanner = new TextScanner(n, start);
					while (textScanner.hasNext()) {
						textScanner.next();
						textScanner.remove();
					}
				} else if (suppressSpace || atLineStart && charCount == 0) {
					breakAllowed = true;
				}
			}
		} else {
			if (n != run) {
				// Real characters here mean the earlier deferred spaces did not trail. With more
				// than one entry, every entry except the first loses its characters; a single
				// entry is simply dropped and its spaces stay.
				if (charCount > 0 && pending != null) {
					if (pending.size() > 1) {
						flushPending();
					} else {
						pending.clear();
					}
				}
				// An item that ends in a suppressed space at a breakable point becomes a deferred
				// entry itself, recorded at pendingPosition.
				if (suppressSpace
						&& start.getBreakInfo().isBreakable()) {
					addPending(n);
				}
			} else {
				// Pops the run unless the kind 3 case already closed it, then drops both cursors.
				if (pendingRuns.size() != 0 && !endEndsTextRun) {
					pendingRuns.pop();
				}
				textScanner = null;
				pendingPosition = null;
			}
		}

	}

	/**
	 * Releases any buffered items/data and resets the InlineFlowBuilder to a
	 * default state.
	 */
	void reset() {
		if (pending != null) {
			pending.clear();
		}
		pendingRuns.clear();
		textScanner = null;
		pendingPosition = null;
	}

	public void processItemNoEnd(LayoutNode n, LayoutContext start) {
		processItem(n, start, null);
	}

	private void layoutText() {
		// The check is bound to the scanner current at this call, so each deferred position that
		// resolvePending lays out gets its own check.
		TrailingSpaceCheck tsc = new TrailingSpaceCheck(this.textScanner, this);

		charCount = 0;
		while (textScanner.hasNext()) {
			char c;
			// Remember where the current spaces start
			if (!suppressSpace) {
				// Recorded only while spaces are not being suppressed. After a kept space, the
				// position therefore stays at the first space of that sequence.
				pendingPosition = textScanner.position();
			}
			c = textScanner.next();
			// The replacements happen before the switch below, so a replaced character is handled
			// by the class of ' ' and not by its original class.
			if (MarkupRule.classify(c) == 1 && currentStyle == 147) {
				c = ' ';
				textScanner.replace(c);
			} else if (c == '\t' && whitespaceMode != 108) {
				c = ' ';
				textScanner.replace(c);
			} else if (c == '\u009d') {
				// always removed
				textScanner.remove();
				continue;
			}

			switch (MarkupRule.classify(c)) {
			// Class-1 characters never add to charCount. Styles other than 60, 108 and 148 leave
			// them unchanged.
			case 1:
				switch (currentStyle) {
				case 60:
					textScanner.remove();
					break;

				case 108:
					// Must also reset the suppressed spaces.
					tsc.clearDone();
					suppressSpace = false;
					atLineStart = true;
					break;

				case 148:
					textScanner.replace('\u200b');
					suppressSpace = false;
					break;
				}
				break;

			case 4: {
				// Example: in "a  b" with textAlign 149, the second space arrives while
				// suppressSpace is set and is removed before the whitespace mode is even
				// consulted.
				boolean rule_suppressSpace = suppressSpace && textAlign == 149;
				if (rule_suppressSpace) {
					textScanner.remove();
					break;
				}
				boolean discardChar;

				// Mode 60 drops every such space; 61 drops it only at line start; 62 drops it only
				// when it trails; 63 drops it in either case; any other mode keeps it. A kept
				// space is normalised to ' ' and turns suppressSpace on.
				switch (whitespaceMode) {
				case 60:
					discardChar = true;
					break;

				case 61:
					discardChar = atLineStart;
					break;

				case 62:
					discardChar = tsc.hasTrailingSpace();
					break;

				case 63:
					discardChar = atLineStart || tsc.hasTrailingSpace();
					break;

				default:
					discardChar = false;
					break;
				}
				if (discardChar) {
					textScanner.remove();
				} else {
					suppressSpace = true;
					if (c != ' ') {
						textScanner.replace(' ');
					}
				}
				break;
			}
			// Any other class is a real character. It ends suppression and line start, and it
			// resets the cached trailing answer.
			default:
				suppressSpace = false;
				atLineStart = false;
				charCount += 1;
				tsc.clearDone();
				break;
			}
		}
	}

	private void addPending(LayoutNode item) {
		if (pending == null) {
			// The list is created lazily on first use, with an initial capacity of 5.
			pending = new GenericList<DeferredItem>(5);
		}
		pending.addItem(new DeferredItem(item, pendingPosition));
	}

	/**
	 * Remove the current entries from pending.
	 */
	private void flushPending() {
		if (pending == null || pending.size() == 0) {
			return;
		}
		// Walks from the last entry down to index 0, removing each entry. The list ends empty, and
		// textScanner is left at the first entry's position.
		for (int i = pending.size(); --i >= 0; ) {
			DeferredItem di = pending.get_Item(i);
			textScanner = (TextScanner) di.position;
			// The characters of the first entry are kept
			if (i != 0) {
				while (textScanner.hasNext()) {
					textScanner.next();
					textScanner.remove();
				}
			}
			pending.removeItem(di);
		}
	}

	private void resolvePending() {
		if (pending != null && pending.size() != 0) {
			// If nothing has been written since the spaces were deferred, each deferred position
			// is laid out again, last to first, under the current flags, so the trailing rules can
			// now discard them. Otherwise the spaces stay and only the entries are dropped.
			if (charCount == 0) {
				// Nothing output since pending was last set - process pending
				// (deferred) spaces
				for (int i = pending.size(); --i >= 0; ) {
					DeferredItem di = pending.get_Item(i);
					textScanner = (TextScanner) di.position;
					layoutText();
					pending.removeItem(di);
				}
			} else {
				pending.clear();
			}
		}
	}

	/**
	 * Only the cursor position is kept; the item argument is not stored.
	 */
	private static class DeferredItem {

		DeferredItem(LayoutNode item, CharCursor position) {
			this.position = position;
		}

		CharCursor position;
	}

	/**
	 * Caches a positive answer in done until clearDone is called. A negative answer is worked out
	 * again on every call.
	 */
	private static class TrailingSpaceCheck {
		private TextScanner scanner;
		private InlineFlowBuilder owner;
		private boolean done = false;

		TrailingSpaceCheck(CharCursor c, InlineFlowBuilder owner) {
			scanner = (TextScanner) c;
			this.owner = owner;
		}

		/**
		 * Look past any yet to be processed spaces and end of data.
		 */
		boolean hasTrailingSpace() {
			// Example: remaining text "  x" gives false at 'x'. Remaining "  " reaches the end and
			// gives nextIsBreak || lastItemEnds. Under style 108, a class-1 character answers true
			// at once.
			if (!done) {
				CharCursor c;
				for (c = scanner.position(); c.hasNext();) {
					char ch = c.next();
					int typ = MarkupRule.classify(ch);
					if (typ == 1) {
						if (owner.currentStyle == 108) {
							done = true;
							return true;
						}
					} else if (typ != 4) {
						// not end-of-data or space, so no trailing space
						return false;
					}
				}
				done = (owner.nextIsBreak || owner.lastItemEnds);
			}
			return done;
		}

		void clearDone() {
			done = false;
		}
	}

}
