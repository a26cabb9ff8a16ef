/*
 * Keeps a table of handlers keyed by byte kind and builds a text arranger for each extraction.
 * extractText chooses the arranger by mode, passes it the shared handler table, and returns its
 * toRecord result. Sources set through setSources go into one shared TextResultHolder, which only
 * mode 1 receives, so they must be set before extracting in that mode.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class TextExtractorFactory {
	private final Dictionary<Byte, ItemHolder> handlers;

	private final TextResultHolder arrangement = new TextResultHolder();

	// Kind 6 shares the handler registered for kind 1.
	public final void setHandler(byte del, ItemHolder value) {
		if (del == (byte) 6) {
			this.handlers.set_Item((byte) 1, value);
		} else {
			// Every other kind replaces or adds its own entry directly.
			this.handlers.set_Item(del, value);
		}
	}

	/**
	 * Starts with empty holders for kinds 1, 3, 4 and 5, which are copied into the final
	 * dictionary.
	 */
	public TextExtractorFactory() {
		Dictionary<Byte, ItemHolder> copy = new Dictionary<Byte, ItemHolder>();

		copy.addItem(Byte.valueOf((byte) 1), new ItemHolder());
		copy.addItem(Byte.valueOf((byte) 3), new ItemHolder());
		copy.addItem(Byte.valueOf((byte) 4), new ItemHolder());
		copy.addItem(Byte.valueOf((byte) 5), new ItemHolder());

		this.handlers = new Dictionary<Byte, ItemHolder>(copy);
	}

	public final TextExtractionResult extractText(int bytes, ShapeStyleCache easterEgg, int mode) {
		TextRunBase arranger = createArranger(mode, bytes, easterEgg);

		TextExtractionResult result = arranger.toRecord();

		return result;
	}

	public final void setSources(List<Effect3DData> sources) {
		arrangement.setRuns(sources);
	}

	private TextRunBase createArranger(int mode, int bytes, ShapeStyleCache easterEgg) {
		switch (mode) {
		case 0:
			return new DictionaryLabelBuilder(this.handlers, bytes, easterEgg);
		case 1:
			return new SignatureWriter(this.handlers, bytes, easterEgg, this.arrangement);
		default:
			// Any mode other than 0 or 1 throws, with the mode named through
			// TextExtractionArrangingMode.
			throw new ArgumentOutOfRangeException("mode", EnumFormatter.getName(TextExtractionArrangingMode.class, mode));
		}
	}
}
