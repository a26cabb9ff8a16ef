/*
 * Builds the field's displayed range from its associated form field's result, and returns null
 * when the field start has no form field.
 */
package com.belvovio.editor.internal.layout4;

public class FieldFormDropDown extends Field {
	@Override
	final DocumentRange getFieldRange() throws Exception {
		FormField formField = getStart().findFormField();
		if (formField == null) {
			return null;
		}
		FieldFormDropDown parent = this;
		Document document = getStart().getOwnerDocument();
		FieldRangeAdapter resultParent = new FieldRangeAdapter(this);
		return FieldTextWriter.createRunRange(formField.getResult(), document, resultParent, false);
	}
}
