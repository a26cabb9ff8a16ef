/*
 * Records text runs as Path2 items in a list. Each run gets an id from the IdSequence passed to
 * the constructor, so runs can be ordered against other output that draws from the same sequence.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.port.runtime.internal.graphics.RangeInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Path2;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;

public class TextRecorder implements TextCollector {
	private List<Path2> textItems;
	public final List<Path2> getTextItems() {
		return textItems;
	}
	private void setTextItems(List<Path2> textItems) {
		this.textItems = textItems;
	}
	private final IdSequence orderer;

	public TextRecorder(IdSequence orderer) {
		if (orderer == null) {
			throw new ArgumentNullException("IOrderer instance can not be null.");
		}

		this.orderer = orderer;
		setTextItems(new List<Path2>());
	}

	public final void addText(String text, ImageElement brush, RangeInfo region, float lineWidth, GraphicsPath2 path, boolean isFilled, boolean isStroked) {
		// The id is taken before the item is built, so ids follow call order; clear does not reset
		// the sequence.
		int newId = orderer.nextId();
		// The region is stored through copyRange rather than as passed, so a null region fails
		// here before anything is added.
		Path2 textPath = new Path2(text, brush, region.copyRange(), newId, path);
		textPath.setLineWidth(lineWidth);
		textPath.setVisible(isFilled);
		textPath.setFilled(isStroked);

		this.getTextItems().addItem(textPath);
	}

	public final void clear() {
		this.getTextItems().clear();
	}
}
