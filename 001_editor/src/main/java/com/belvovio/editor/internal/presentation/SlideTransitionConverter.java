/*
 * Converts a slide's transition settings between a binary transition record and the slide's
 * transition object, in both directions. readTransition copies flags, advance time, sound, type,
 * direction and speed from the record into the transition. writeTransition does the reverse into
 * the slide container's transition record and finishes with update(). Both directions share
 * typeCodeMap for the type and a pair of inverse helpers for the direction. Both also pack boolean
 * options into the record's 16-bit indent field through getFlag and setFlag, where each flag
 * letter names a bit counted from 'A'.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ParagraphFormatRecord;
import com.belvovio.editor.internal.ppt.records.SlideContainer;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.c.a.s.internal.runtime.BaseForm;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Reads and writes transitions
 */
class SlideTransitionConverter {

	// Maps the record's effect type to the transition type; searched in reverse when writing.
	private static final int[] typeCodeMap = new int[28];

	static {
		// The index is the record's kind byte read as unsigned, and the value is the transition
		// type. Indices 12, 14, 15, 16, 24 and 25 stay 0. Indices 6 and 23 both hold 9, so kind 6
		// and kind 23 read as the same type; on writing, writeDirectionToRecord then overwrites
		// the kind with 6 or 23 from the fromBlack setting.
		typeCodeMap[0] = 6;
		typeCodeMap[1] = 14;
		typeCodeMap[2] = 1;
		typeCodeMap[3] = 2;
		typeCodeMap[4] = 5;
		typeCodeMap[5] = 8;
		typeCodeMap[6] = 9;
		typeCodeMap[7] = 12;
		typeCodeMap[8] = 15;
		typeCodeMap[9] = 17;
		typeCodeMap[10] = 20;
		typeCodeMap[11] = 21;
		typeCodeMap[13] = 16;
		typeCodeMap[17] = 7;
		typeCodeMap[18] = 11;
		typeCodeMap[19] = 18;
		typeCodeMap[20] = 13;
		typeCodeMap[21] = 4;
		typeCodeMap[22] = 10;
		typeCodeMap[23] = 9;
		typeCodeMap[26] = 19;
		typeCodeMap[27] = 3;
	}

	/**
	 * Reads transition of the slide
	 * @param loader Loader
	 */
	public static void readTransition(SlideLoader loader) {
		BaseSlide slide = loader.getSlide();
		PresentationExportContext context = loader.getContext();
		ParagraphFormatRecord record = loader.getSortedShapes();
		ISlideShowTransition slideShowTransition = slide.getSlideShowTransition();

		// With no record the transition is left as it was, and the hidden state is not touched
		// either.
		if (record == null) {
			return;
		}

		// Only Slide instances carry a hidden state, and it comes from flag 'C', which is bit 2.
		if (BaseForm.is(slide, Slide.class)) {
			((Slide) slide).setHidden(getFlag(record, '\u0043'));
		}

		// Flag 'A' (bit 0) drives advance on click. Flag 'K' (bit 10) decides whether the stored
		// advance time applies at all.
		slideShowTransition.setAdvanceOnClick(getFlag(record, '\u0041'));
		if (getFlag(record, '\u004B')) {
			// The mask reads the time as unsigned 32-bit, so a stored -1 becomes 4294967295 rather
			// than a negative value.
			slideShowTransition.setAdvanceAfterTime(record.getAdvanceTime() & 0xffffffffL);
		} else {
			// Without flag 'K', both the time and the advance-after switch are cleared.
			slideShowTransition.setAdvanceAfterTime(0);
			slideShowTransition.setAdvanceAfter(false);
		}

		// A sound id of 0 means no sound. A sound is attached only if the document has a sound
		// collection and the found entry holds data; otherwise the sound fields stay untouched.
		if (record.getTop() != 0
				&& context.getReader().getDocument().getSoundCollection() != null) {
			SoundProperties soundProperties = context.getReader().getDocument().getSoundCollection().findSound(record.getTop());
			if (soundProperties.getDataItem() != null) {
				((SlideShowTransition) slideShowTransition).getEffects()
					.setSoundId(record.getTop() & 0xffffffffL);
				slideShowTransition.setSound(context.createAudio(soundProperties));
				slideShowTransition.setSoundIsBuiltIn(false);
			}
		}

		slideShowTransition.setSoundLoop(getFlag(record, '\u0047'));
		// Loop comes from flag 'G' (bit 6). Flag 'I' (bit 8) takes precedence over 'E' (bit 4):
		// with both set the mode is 1, and with neither it is -1.
		if (getFlag(record, '\u0049')) {
			slideShowTransition.setSoundMode(1);
		} else if (getFlag(record, '\u0045')) {
			slideShowTransition.setSoundMode(0);
		} else {
			slideShowTransition.setSoundMode(-1);
		}

		// The type must be set before applyDirectionFromRecord, which switches on it and casts
		// getValue() to the matching transition class.
		slideShowTransition.setType(mapTransitionType(record));
		applyDirectionFromRecord(slideShowTransition, record);

		// The alignment byte and speed run in opposite order (0→2, 1→1, 2→0); any other alignment
		// keeps the current speed.
		switch (record.getAlignment()) {
			case 0:
				slideShowTransition.setSpeed(2);
				break;
			case 1:
				slideShowTransition.setSpeed(1);
				break;
			case 2:
				slideShowTransition.setSpeed(0);
				break;
		}
	}

	/**
	 * Kind 0 with flagsA 2 is the one pair mapped to type 0 ahead of the table, while kind 0
	 * otherwise gives 6. Any other kind read as unsigned of 28 or more, for example 255, also
	 * gives type 0.
	 */
	private static int mapTransitionType(ParagraphFormatRecord record) {
		if ((record.getKind() & 255) == 0
				&& (record.getFlagsA() & 255) == 2) {
			return 0;
		} else {
			return (record.getKind() & 255) < typeCodeMap.length ? typeCodeMap[record.getKind() & 255] : 0;
		}
	}

	/**
	 * Fills the slide container's transition record from the slide's transition, mirroring
	 * readTransition step by step.
	 */
	public static void writeTransition(LayoutContext saveContext) {
		BaseSlide slide = saveContext.getSlide();
		SlideContainer slideContainer = (SlideContainer) saveContext.getRecord();
		PresentationSlideWriter slideWriter = saveContext.getWriter();
		ISlideShowTransition slideShowTransition = slide.getSlideShowTransition();
		// The slide info is marked present and the hidden flag set even when no transition
		// follows. The hidden flag is only set here, never cleared.
		slideContainer.setSlideInfoPresent(true);
		if (BaseForm.is(slide, Slide.class) && ((Slide) slide).getHidden()) {
			setFlag(slideContainer.getTransitionRecord(), '\u0043', true);
		}

		// With type 0 and no sound, the rest of the record is left unchanged.
		if (slideShowTransition.getType() == 0 && slideShowTransition.getSound() == null) {
			return;
		}

		ParagraphFormatRecord paragraphFormatRecord = slideContainer.getTransitionRecord();
		// Narrowing to int keeps the low 32 bits, so 4294967295 is stored as -1, the value
		// readTransition masks back.
		paragraphFormatRecord.setAdvanceTime((int) slideShowTransition.getAdvanceAfterTime());
		setFlag(paragraphFormatRecord, '\u004B', slideShowTransition.getAdvanceAfter());
		setFlag(paragraphFormatRecord, '\u0041', slideShowTransition.getAdvanceOnClick());
		if (slideShowTransition.getSound() != null) {
			paragraphFormatRecord.setTop(AudioIndexer.getSoundId(slideShowTransition.getSound(), slideWriter));
		}

		setFlag(paragraphFormatRecord, '\u0047', slideShowTransition.getSoundLoop());

		// Each sound mode sets or clears 'I' and 'E' so that readTransition returns the same mode;
		// any other mode value leaves both flags as they are.
		switch (slideShowTransition.getSoundMode()) {
			case -1:
				setFlag(paragraphFormatRecord, '\u0049', false);
				setFlag(paragraphFormatRecord, '\u0045', false);
				break;
			case 0:
				setFlag(paragraphFormatRecord, '\u0049', false);
				setFlag(paragraphFormatRecord, '\u0045', true);
				break;
			case 1:
				setFlag(paragraphFormatRecord, '\u0049', true);
				setFlag(paragraphFormatRecord, '\u0045', false);
				break;
		}

		// Type 0 (reached only with a sound) is written as kind -1, which readTransition reads as
		// 255, beyond the table, and so maps back to type 0. Other types store the index whose
		// table entry equals the type.
		paragraphFormatRecord.setKind(slideShowTransition.getType() != 0
								? (byte) ArrayHelper2.indexOf(ArrayHelper2.wrap(typeCodeMap),
										Integer.valueOf(slideShowTransition.getType())) : (byte) -1);
		// Called after setKind because for type 9 it overwrites the kind again.
		writeDirectionToRecord(slideShowTransition, paragraphFormatRecord);
		// Inverse of the alignment mapping in readTransition; an unknown speed leaves the
		// alignment unchanged.
		switch (slideShowTransition.getSpeed()) {
			case 0:
				paragraphFormatRecord.setAlignment((byte) 2);
				break;
			case 1:
				paragraphFormatRecord.setAlignment((byte) 1);
				break;
			case 2:
				paragraphFormatRecord.setAlignment((byte) 0);
				break;
		}

		// Called last, after every field of the record has been set.
		paragraphFormatRecord.update();
	}

	// Flags are 16 bits; 'A' is bit 0.
	private static boolean getFlag(ParagraphFormatRecord record, char flag) {
		// Subtraction binds before the shift, so 'K' (75) gives 1 << 10 = 1024, tested against the
		// indent masked to 16 bits.
		return (record.getIndent() & 65535 & 1 << flag - 65) != 0;
	}

	private static void setFlag(ParagraphFormatRecord record, char flag, boolean value) {
		// Uses the same bit as getFlag. The result is kept to the low 16 bits whether setting or
		// clearing, so bits above 15 of the indent are dropped on each call.
		int flag2 = 1 << flag - 0x41 & 0xFFFF;
		if (value) {
			record.setIndent((record.getIndent() & 0xFFFF | flag2 & 0xFFFF) & 0xFFFF);
		} else {
			record.setIndent(record.getIndent() & 0xFFFF & ~(flag2 & 0xFFFF) & 0xFFFF);
		}
	}

	/**
	 * Sets the direction-like option of transition.getValue() from flagsA. A flagsA value not
	 * listed for the type leaves the option as it was, and types without a case are ignored.
	 */
	private static void applyDirectionFromRecord(ISlideShowTransition transition, ParagraphFormatRecord record) {
		switch (transition.getType()) {
			// Type 1 uses the opposite direction to types 2, 4 and 15: flagsA 0 gives 1 here but 0
			// there.
			case 1: {
				OrientationTransition orientationTransition = BaseForm.as(transition.getValue(), OrientationTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						orientationTransition.setDirection((byte) 1);
						break;
					case 1:
						orientationTransition.setDirection((byte) 0);
						break;
				}
				break;
			}
			case 2: {
				OrientationTransition orientationTransition = BaseForm.as(transition.getValue(), OrientationTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						orientationTransition.setDirection((byte) 0);
						break;
					case 1:
						orientationTransition.setDirection((byte) 1);
						break;
				}
				break;
			}
			case 4: {
				OrientationTransition orientationTransition = BaseForm.as(transition.getValue(), OrientationTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						orientationTransition.setDirection((byte) 0);
						break;
					case 1:
						orientationTransition.setDirection((byte) 1);
						break;
				}
				break;
			}
			// Types 5 and 12 share this table, whose inverse is in writeDirectionToRecord. For
			// example, flagsA 2 gives direction 7, and direction 7 writes back 2.
			case 5: {
				EightDirectionTransition eightDirectionTransition = BaseForm.as(transition.getValue(), EightDirectionTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						eightDirectionTransition.setDirection(4);
						break;
					case 1:
						eightDirectionTransition.setDirection(5);
						break;
					case 2:
						eightDirectionTransition.setDirection(7);
						break;
					case 3:
						eightDirectionTransition.setDirection(6);
						break;
					case 4:
						eightDirectionTransition.setDirection(1);
						break;
					case 5:
						eightDirectionTransition.setDirection(3);
						break;
					case 6:
						eightDirectionTransition.setDirection(0);
						break;
					case 7:
						eightDirectionTransition.setDirection(2);
						break;
				}
				break;
			}
			case 6:
				BaseForm.as(transition.getValue(), OptionalBlackTransition.class).setFromBlack((record.getFlagsA() & 255) == 1);
				break;
			case 9:
				// For type 9 the from-black choice is held in the kind, not in flagsA: kind 6
				// means from black and kind 23 does not.
				BaseForm.as(transition.getValue(), OptionalBlackTransition.class).setFromBlack((record.getKind() & 255) == 6);
				break;
			case 12: {
				EightDirectionTransition eightDirectionTransition = BaseForm.as(transition.getValue(), EightDirectionTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						eightDirectionTransition.setDirection(4);
						break;
					case 1:
						eightDirectionTransition.setDirection(5);
						break;
					case 2:
						eightDirectionTransition.setDirection(7);
						break;
					case 3:
						eightDirectionTransition.setDirection(6);
						break;
					case 4:
						eightDirectionTransition.setDirection(1);
						break;
					case 5:
						eightDirectionTransition.setDirection(3);
						break;
					case 6:
						eightDirectionTransition.setDirection(0);
						break;
					case 7:
						eightDirectionTransition.setDirection(2);
						break;
				}
				break;
			}
			// Types 13 and 20 keep values 0 and 1 but swap 2 and 3.
			case 13: {
				SideDirectionTransition sideDirectionTransition = BaseForm.as(transition.getValue(), SideDirectionTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						sideDirectionTransition.setDirection(0);
						break;
					case 1:
						sideDirectionTransition.setDirection(1);
						break;
					case 2:
						sideDirectionTransition.setDirection(3);
						break;
					case 3:
						sideDirectionTransition.setDirection(2);
						break;
				}
				break;
			}
			case 15: {
				OrientationTransition orientationTransition = BaseForm.as(transition.getValue(), OrientationTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						orientationTransition.setDirection((byte) 0);
						break;
					case 1:
						orientationTransition.setDirection((byte) 1);
						break;
				}
				break;
			}
			// flagsA 0 and 1 give orientation 0, and 2 and 3 give orientation 1. Even values give
			// direction 1 and odd values direction 0.
			case 16: {
				SplitTransition transitionSplit = BaseForm.as(transition.getValue(), SplitTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						transitionSplit.setOrientation((byte) 0);
						transitionSplit.setDirection(1);
						break;
					case 1:
						transitionSplit.setOrientation((byte) 0);
						transitionSplit.setDirection(0);
						break;
					case 2:
						transitionSplit.setOrientation((byte) 1);
						transitionSplit.setDirection(1);
						break;
					case 3:
						transitionSplit.setOrientation((byte) 1);
						transitionSplit.setDirection(0);
						break;
				}
				break;
			}
			case 17: {
				// Only flagsA 4 to 7 are read, mapped to the same directions those values give for
				// types 5 and 12.
				CornerDirectionTransition cornerTransition = BaseForm.as(transition.getValue(), CornerDirectionTransition.class);
				switch (record.getFlagsA()) {
					case 4:
						cornerTransition.setDirection(1);
						break;
					case 5:
						cornerTransition.setDirection(3);
						break;
					case 6:
						cornerTransition.setDirection(0);
						break;
					case 7:
						cornerTransition.setDirection(2);
						break;
				}
				break;
			}
			case 19: {
				WheelTransition wheelTransition = BaseForm.as(transition.getValue(), WheelTransition.class);
				// Spokes are taken only as 1, 2, 3, 4 or 8; any other byte leaves the spoke count
				// as it was.
				if ((record.getFlagsA() & 255) == 1
						|| (record.getFlagsA() & 255) == 2
						|| (record.getFlagsA() & 255) == 3
						|| (record.getFlagsA() & 255) == 4
						|| (record.getFlagsA() & 255) == 8) {
					wheelTransition.setSpokes(record.getFlagsA() & 255);
				}
				break;
			}
			case 20: {
				SideDirectionTransition sideDirectionTransition = BaseForm.as(transition.getValue(), SideDirectionTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						sideDirectionTransition.setDirection(0);
						break;
					case 1:
						sideDirectionTransition.setDirection(1);
						break;
					case 2:
						sideDirectionTransition.setDirection(3);
						break;
					case 3:
						sideDirectionTransition.setDirection(2);
						break;
				}
				break;
			}
			case 21: {
				InOutTransition inOutTransition = BaseForm.as(transition.getValue(), InOutTransition.class);
				switch (record.getFlagsA()) {
					case 0:
						inOutTransition.setDirection(1);
						break;
					case 1:
						inOutTransition.setDirection(0);
						break;
				}
				break;
			}
		}
	}

	/**
	 * Inverse of applyDirectionFromRecord, writing flagsA (and for type 9 the kind) for each type
	 * it handles; other types leave the record's flagsA as it was.
	 */
	private static void writeDirectionToRecord(ISlideShowTransition transition, ParagraphFormatRecord record) {
		switch (transition.getType()) {
			case 1:
				record.setFlagsA((byte) (BaseForm.as(transition.getValue(), OrientationTransition.class).getDirection() == 0 ? 1 : 0));
				break;
			case 2:
			case 4:
			case 15:
				record.setFlagsA((byte) (BaseForm.as(transition.getValue(), OrientationTransition.class).getDirection() == 1 ? 1 : 0));
				break;
			case 5:
			case 12:
				switch (BaseForm.as(transition.getValue(), EightDirectionTransition.class).getDirection()) {
					case 0:
						record.setFlagsA((byte) 6);
						break;
					case 1:
						record.setFlagsA((byte) 4);
						break;
					case 2:
						record.setFlagsA((byte) 7);
						break;
					case 3:
						record.setFlagsA((byte) 5);
						break;
					case 4:
						record.setFlagsA((byte) 0);
						break;
					case 5:
						record.setFlagsA((byte) 1);
						break;
					case 6:
						record.setFlagsA((byte) 3);
						break;
					case 7:
						record.setFlagsA((byte) 2);
						break;
				}
				break;
			case 6:
				record.setFlagsA((byte) (BaseForm.as(transition.getValue(), OptionalBlackTransition.class).getFromBlack() ? 1 : 0));
				break;
			case 9:
				// The kind chosen here replaces the one writeTransition took from typeCodeMap, and
				// flagsA is reset to 0.
				record.setKind((byte) (BaseForm.as(transition.getValue(), OptionalBlackTransition.class).getFromBlack() ? 6 : 23));
				record.setFlagsA((byte) 0);
				break;
			case 13:
			case 20:
				switch (BaseForm.as(transition.getValue(), SideDirectionTransition.class).getDirection()) {
					case 0:
						record.setFlagsA((byte) 0);
						break;
					case 1:
						record.setFlagsA((byte) 1);
						break;
					case 2:
						record.setFlagsA((byte) 3);
						break;
					case 3:
						record.setFlagsA((byte) 2);
						break;
				}
				break;
			case 16: {
				SplitTransition splitTransition = BaseForm.as(transition.getValue(), SplitTransition.class);
				// Orientation 0 writes 1 or 0 and orientation 1 writes 3 or 2, so direction 0
				// gives the odd code, matching the read side.
				if (splitTransition.getOrientation() == 0) {
					record.setFlagsA((byte) (splitTransition.getDirection() == 0 ? 1 : 0));
					break;
				}
				record.setFlagsA((byte) (splitTransition.getDirection() == 0 ? 3 : 2));
				break;
			}
			case 17:
				switch (BaseForm.as(transition.getValue(), CornerDirectionTransition.class).getDirection()) {
					case 0:
						record.setFlagsA((byte) 6);
						break;
					case 1:
						record.setFlagsA((byte) 4);
						break;
					case 2:
						record.setFlagsA((byte) 7);
						break;
					case 3:
						record.setFlagsA((byte) 5);
						break;
				}
				break;
			case 19:
				// The spoke count is stored as is, cast to a byte.
				record.setFlagsA((byte) (int) BaseForm.as(transition.getValue(), WheelTransition.class).getSpokes());
				break;
			case 21:
				record.setFlagsA((byte) (BaseForm.as(transition.getValue(), InOutTransition.class).getDirection() == 0 ? 1 : 0));
				break;
		}
	}
}
