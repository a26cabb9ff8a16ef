/*
 * Gives callers a ValueElement21 from any implementing type.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ValueElementHolder {

	ValueElement21 getValueElement();
}
