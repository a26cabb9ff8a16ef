/*
 * Wraps one Paragraph in the ObjectWrapperBase type, storing the given paragraph once in a final
 * field with no null check.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.ObjectWrapperBase;

class ParagraphAdapter extends ObjectWrapperBase {
	private final Paragraph paragraph;

	ParagraphAdapter(final Paragraph paragraph) {
        
		this.paragraph = paragraph;
	}
	
}
