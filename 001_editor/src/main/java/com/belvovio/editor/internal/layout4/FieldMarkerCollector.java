/*
 * Visitor that maps one boundary node of each visited field to that field, with kind choosing the
 * boundary: 22 (the default) the start, 23 the separator when it is present, 24 the end. Any other
 * kind throws on the first field visited, not at construction, and a repeated node keeps the last
 * field.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;

final class FieldMarkerCollector extends FieldVisitor {
	private int kind;
	private HashMap<Node, Field> markers = new HashMap();

	FieldMarkerCollector() {
		this(22);
	}

	FieldMarkerCollector(int kind) {
		this.kind = kind;
	}

	final Map<Node, Field> getMarkers() {
		return this.markers;
	}

	@Override
	protected final void onField() {
		switch (this.kind) {
		case 22:
			this.markers.put(this.getField().getStart(), this.getField());
			return;
		case 23:
			if (this.getField().getSeparator() != null) {
				this.markers.put(this.getField().getSeparator(), this.getField());
			}

			return;
		case 24:
			this.markers.put(this.getField().getEnd(), this.getField());
			return;
		default:
			throw new IllegalArgumentException();
		}
	}
}
