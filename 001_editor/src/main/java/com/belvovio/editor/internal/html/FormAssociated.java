/*
 * Contract for nodes whose owning form a caller can assign directly.
 */
package com.belvovio.editor.internal.html;

public interface FormAssociated
{
	void setForm(HtmlFormElement value);
}
