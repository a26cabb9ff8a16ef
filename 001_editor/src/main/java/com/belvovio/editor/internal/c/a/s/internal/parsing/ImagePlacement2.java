/*
 * Reads a value into the state's UnitConverter and dispatches on its kind, resuming at the step
 * stored in ParseState on each call. Kinds 0 and 1 push LeadingHandler and then XamlWriter onto
 * the reader. Other kinds read a pending part. A nested value pushes this same handler for item 9.
 * Each cycle ends by reading an end marker and returning to step 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.parsing;

import com.belvovio.editor.internal.c.a.s.internal.units.UnitConverter;

public final class ImagePlacement2 extends ParseHandler {

	/**
	 * Single shared instance; it has no fields of its own, so all progress lives in the ParseState
	 * passed in.
	 */
	private static ImagePlacement2 instance = new ImagePlacement2();

	public static ImagePlacement2 getInstance() {
		return instance;
	}

	// Resumable state machine; the current step is kept in the state object.
	@Override
	public void handle(ParseReader reader, ParseState state) {

		// The break after the switch ends the call whenever a step cannot finish, so the loop
		// repeats only after a step completes and continues.
		while (reader.hasMore()) {
			switch (state.getStep()) {
			case 0:
				if (state.begin(reader)) {
					state.setStep(2);
					// If the value is not yet available, the step stays at 2 so the next call
					// retries the read without calling begin again.
					if (readValue(reader, state.getValue())) {
						state.setStep(3);
						continue;
					}
				} else {
					state.finish();
				}
				break;

			case 2:
				if (readValue(reader, state.getValue())) {
					state.setStep(3);
					continue;
				}
				break;

			case 3: {
				int type = state.getValue().getKind();
				if (type == 1 || type == 0) {
					// Pushed handlers run before this one resumes, which is why the steps move 4
					// to 5 across separate calls.
					reader.push(LeadingHandler.getInstance(), state.getArgument());
					state.setStep(4);
				} else if (readPending(reader, state.getValue())) {
					state.setStep(7);
					continue;
				}
				break;
			}

			case 4:
				reader.push(XamlWriter.getInstance(), state.getArgument());
				state.setStep(5);
				break;

			case 5:
				if (state.getValue().hasNested()) {
					reader.push(getInstance(), state.getValue().getItem(9));
					state.setStep(6);
				} else {
					state.setStep(7);
					if (readEnd(reader, state.getValue())) {
						state.setStep(0);
						continue;
					}
				}
				break;

			// Reached after the nested handler returns; it only advances to reading the end
			// marker.
			case 6:
				state.setStep(7);
				continue;

			case 7:
				if (readEnd(reader, state.getValue())) {
					state.setStep(0);
					continue;
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	private static boolean readValue(ParseReader reader, UnitConverter value) {
		return reader.readValue(value, value.getOptions());
	}

	private static boolean readPending(ParseReader reader, UnitConverter value) {
		return reader.readPending(value);
	}

	private static boolean readEnd(ParseReader reader, UnitConverter value) {
		return reader.readEnd(value);
	}
}
