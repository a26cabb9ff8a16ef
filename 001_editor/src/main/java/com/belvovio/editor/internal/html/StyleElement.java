/*
 * Holds a style block and lazily turns it into a style store through the layout context. getStore
 * builds the store on its first call through loadSheet and caches it. The scoped flag is a plain
 * field, while media and type map to attributes. accept does nothing, so visitors skip the node
 * and its children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.css.internal.values.HasStore;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StyleElement extends StyledNode implements HasStore
{
	/**
	 * Kept only in memory; setting it adds or removes no scoped attribute.
	 */
	private boolean scoped = false;

	/**
	 * Null until loadSheet builds a store, and it stays null when the block is skipped.
	 */
	private StoreAccess sheet;

	public StyleElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	public final boolean isScoped() {
		return scoped;
	}
	public final void setScoped(boolean value) {
		scoped = value;
	}

	public final String getMedia() {
		return getStringAttribute("media", StringHelper.EMPTY);
	}
	public final void setMedia(String value) {
		setAttribute("media", value);
	}

	public final String getType() {
		return getStringAttribute("type", StringHelper.EMPTY);
	}
	public final void setType(String value) {
		setAttribute("type", value);
	}

	@Override
	public void accept(NodeVisitor v) { }

	@Override
	public final StoreAccess getStore() {
		// When loadSheet skips the block, sheet stays null, so each later call repeats the check
		// and returns null; for example, media "print" gives null every time.
		if (sheet == null) {
			loadSheet();
		}

		return sheet;
	}

	// Only non-empty style blocks for all media or the screen are loaded.
	private void loadSheet() {
		if (!StringHelper.isNullOrEmpty(getSource()) &&
			(StringHelper.isNullOrEmpty(getMedia()) || StringHelper.equalsWithComparison(getMedia(), "all", (short) 5) || StringHelper.equalsWithComparison(getMedia(), "screen", (short) 5))) {
			// The owner document is cast to PropertyContainer to reach its layout context, so a
			// document of another type throws ClassCastException.
			sheet = ((PropertyContainer)getOwnerDocument()).getLayoutContext().createStyleFor((ValueNode2) this);
		}
	}
}
