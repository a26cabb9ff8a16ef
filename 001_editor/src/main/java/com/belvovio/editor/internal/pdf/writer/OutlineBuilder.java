/*
 * Builds the document outline tree from a flat sequence of titled entries, each with a nesting
 * level, and writes it as the outline root dictionary followed by its top-level items. addOutline
 * tracks the most recently added item as a cursor and uses it to decide where the next entry
 * attaches, so entries must arrive in document order. writeOutlines should run only after every
 * entry has been added.
 */
package com.belvovio.editor.internal.pdf.writer;

class OutlineBuilder {
	private final DocumentContext document;
	private final OutlineItem2 rootItem;
	/**
	 * Cursor for addOutline; starts at the root, whose level of -1 sits below every level of 0 or
	 * more.
	 */
	private OutlineItem2 lastItem;

	OutlineBuilder(DocumentContext document) {
		this.document = document;
		this.rootItem = new OutlineItem2(this.document, "Root", -1, null);
		this.lastItem = this.rootItem;
	}

	void addOutline(String title, int level, NamedDestination2 destination) {
		final OutlineItem2 item = new OutlineItem2(this.document, title, level, destination);

		// Example with levels 1, 2, 2, 1: the first 1 joins the root; 2 becomes its child; the
		// next 2 is a sibling through the cursor's parent; the final 1 climbs 2, then 1, stops at
		// the root and joins it.
		if (item.level > this.lastItem.level) {
			this.lastItem.addChild(item);
		} else if (item.level < this.lastItem.level) {
			// Climbs until it reaches an item shallower than the new one, which becomes the
			// parent.
			while (this.lastItem.level >= item.level) {
				this.lastItem = this.lastItem.parent;
			}
			this.lastItem.addChild(item);
		} else {
			this.lastItem.parent.addChild(item);
		}
		this.lastItem = item;
	}

	void writeOutlines(PdfWriter2 writer) {
		writer.beginObject(this.rootItem);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Outlines");
		if (this.rootItem.firstChild != null) {
			writer.writeEntry("/First", this.rootItem.firstChild.getReference());
		}
		if (this.rootItem.lastChild != null) {
			writer.writeEntry("/Last", this.rootItem.lastChild.getReference());
		}
		writer.endDictionary();
		writer.endObject();

		// Only top-level items are walked here, each through its own writeTo.
		for (OutlineItem2 item = this.rootItem.firstChild; item != null; item = item.next) {
			item.writeTo(writer);
		}
	}

	boolean isEmpty() {
		return this.rootItem.firstChild == null;
	}

	String getRootTitle() {
		return this.rootItem.getReference();
	}
}
