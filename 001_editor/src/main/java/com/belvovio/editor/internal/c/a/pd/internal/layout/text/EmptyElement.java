/*
 * A stateless singleton placeholder that the text parser emits for blank paragraphs. It is neither
 * breakable nor fixed, reports zero minimum width, and ignores visitors, so it adds nothing when
 * laid out or traversed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.FlowElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

public final class EmptyElement extends SceneNode implements FlowElement {

	private static final EmptyElement instance = new EmptyElement();

	private EmptyElement() {
	}

	public static EmptyElement getInstance() {
		return instance;
	}

	public boolean isBreakable() {
		return false;
	}

	public boolean isFixed() {
		return false;
	}

	public float getMinWidth() {
		return 0;
	}

	@Override
	public void accept(ComponentVisitor visitor) {
	}
}
