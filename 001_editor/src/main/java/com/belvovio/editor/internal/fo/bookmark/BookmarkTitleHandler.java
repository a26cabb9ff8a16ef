/*
 * Collects the character data of an XSL-FO bookmark-title element into one title string and
 * exposes the element's state. The state is null until initialize runs. Text may arrive in any
 * number of appendText calls, and the chunks are concatenated in arrival order.
 */
package com.belvovio.editor.internal.fo.bookmark;

import com.belvovio.editor.internal.xml.Position;
import com.belvovio.editor.internal.c.a.s.internal.borders.ElementState;
import com.belvovio.editor.internal.c.a.s.internal.borders.StateProvider;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.markup.ParentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BookmarkTitleHandler extends ElementHandler implements StateProvider {
	private ElementState state;
	/**
	 * Starts empty, so an element with no text yields an empty title rather than null.
	 */
	private String title = Strings.EMPTY;

	public BookmarkTitleHandler(ParentHandler parent) {
		super(parent);
	}

	@Override
	public void initialize(ElementContext element) {
		super.initialize(element);
		this.state = ElementState.create(element);
	}

	@Override
	public void appendText(char[] data, int start, int length, ElementContext element, Position position) {
		this.title = Strings.concat(this.title, Strings.create(data, start, length));
	}

	@Override
	public void onElement(Position position, String namespace, String localName) {
		// Only child elements in the XSL-FO namespace are passed to writeChild; any other child
		// element is dropped without output.
		if (Strings.areEqual("http://www.w3.org/1999/XSL/Format", namespace)) {
			writeChild(position, namespace, localName);
		}
	}

	@Override
	public final ElementState getState() {
		return state;
	}

	public final String getTitle() {
		return title;
	}

	@Override
	public String getElementName() {
		return "bookmark-title";
	}

	@Override
	public int getNodeType() {
		return 7;
	}
}
