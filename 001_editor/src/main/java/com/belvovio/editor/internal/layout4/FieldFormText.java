/*
 * Computes a text form field's displayed result from its form field's input type. Types 3 and 4
 * echo the first switch name. Type 5 evaluates a referenced formula or parses the argument text,
 * then reformats any number it finds. Other types, or a missing form field, give no result. The
 * class also places the form field's bookmark start just before the field start.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatUtil;

public class FieldFormText extends Field {
	@Override
	final FieldTask createResult() throws Exception {
		FormField formField = getStart().findFormField();
		if (formField == null) {
			return null;
		}
		int type = formField.getTextInputType();
		switch (type) {
			case 3:
			case 4:
				return new FieldInstruction2(this, getSwitches().getNameAt(0), false);
			case 5:
				FieldFormula formulaField = getFieldRef().getTarget() != null
						? MapUtil.castTo(getFieldRef().getTarget().getField(), FieldFormula.class) : null;
				String text = getSwitches().getArgumentAt(0, true, true);
				double benchmark = Double.NaN;
				if (formulaField != null) {
					ResultValue value = formulaField.evaluate();
					if (value instanceof NumericFieldValue) {
						benchmark = value.doubleValue();
					}
					else if (value instanceof TitleValue) {
						text = value.asString();
					}
					else if (value instanceof FieldError) {
						text = FormField.FORMULA_ERROR_TEXT;
					}
				}
				// NaN means no number yet. A formula yielding a number sets it directly. Otherwise
				// the current text is parsed, whether it is the argument, the formula's string or
				// the error text. Only a successfully parsed number is reformatted with the input
				// format.
				if (Double.isNaN(benchmark)) {
					benchmark = NumberFormatUtil.parseNumber(text);
				}
				if (!Double.isNaN(benchmark)) {
					FieldFormText parent = this;
					FieldOptions options = getStart().getDocument().getFieldOptions();
					int flags = options.numberFormatFlags() | 1 | 2;
					text = NumberFormatUtil.format(benchmark, formField.getTextInputFormat(), flags);
				}
				return new FieldInstruction2(this, text, false);
		}
		return null;
	}

	@Override
	final void insertBookmarkStart() {
		FormField formField = getStart().findFormField();
		if (formField == null) {
			return;
		}
		BookmarkStart bookmarkStart = formField.getBookmarkStart();
		if (bookmarkStart == null) {
			return;
		}
		getStart().getParentNode().insertBefore(bookmarkStart, getStart());
	}
}
