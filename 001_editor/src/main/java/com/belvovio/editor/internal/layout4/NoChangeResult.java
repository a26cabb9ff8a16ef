/*
 * A field task whose run does nothing, leaving its field as it was.
 */
package com.belvovio.editor.internal.layout4;

final class NoChangeResult extends FieldTask {
	NoChangeResult(Field field) {
		super(field);
	}

	@Override
	final void run() {
	}
}
