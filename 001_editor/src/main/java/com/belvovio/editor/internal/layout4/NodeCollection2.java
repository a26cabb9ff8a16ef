/*
 * A record container built with type 61441 whose children are all handled as BlipRecord, addressed
 * by one-based index.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

class NodeCollection2 extends ShapeRecord3 implements ChildrenContainer {
	NodeCollection2() {
		super(61441);
	}

	final void writeChildren(BinaryReader2 reader) throws Exception {
		for (OfficeArtRecord record : this.getChildren()) {
			BlipRecord blip = (BlipRecord) record;
			if (!blip.isBlipPresent()) {
				blip.loadBlip(reader);
			}
		}

	}

	final void acceptChildren(BinaryWriter writer) throws Exception {
		for (OfficeArtRecord record : this.getChildren()) {
			BlipRecord blip = (BlipRecord) record;
			if (!blip.isBlipPresent()) {
				blip.writeBlip(writer);
			}
		}

	}

	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception {
		// The header's instance field carries the child count, so each write refreshes it; e.g.
		// three children give 3.
		this.getHeader().setInstance(this.getChildren().getCount());
		super.writeBody(writer);
	}

	// Indexes are one-based; out-of-range indexes give null.
	@Override
	public final BlipRecord getChild2(int index) {
		int zeroIndex = index - 1;
		return zeroIndex >= 0 && zeroIndex < this.getChildren().getCount()
				? (BlipRecord) this.getChildren().getChild(zeroIndex)
				: null;
	}

	@Override
	public final int addChild(BlipRecord record) {
		// The new child's one-based index: the count before adding, plus one.
		int child = this.getChildren().getCount() + 1;
		this.getChildren().add(record);
		return child;
	}
}
