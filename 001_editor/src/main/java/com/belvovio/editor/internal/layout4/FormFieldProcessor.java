/*
 * Handles form-field instructions: an instruction that the keyword table maps to entry 0 adds a
 * form field through the builder's span builder and options provider.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Form field processor.
 */
final class FormFieldProcessor extends FieldCharHandler
{
	//
	// Fields
	//

	private static final KeywordTable formFieldKey = new KeywordTable("ffData");

	@Override
	protected final boolean processFieldInstruction(String instruction, DocumentBuilderBase builder)
	{
		switch (formFieldKey.lookup(instruction))
		{
			case 0:
				FieldHelper.addFormField(builder.getSpanBuilder(), builder.getOptionsProvider());
				return true;

			// Any other lookup result returns false, leaving the instruction to other handlers.
			default:
				return false;
		}
	}
}
