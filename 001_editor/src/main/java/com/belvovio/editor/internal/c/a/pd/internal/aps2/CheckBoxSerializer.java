/*
 * Serializes check box form fields as "CheckBox" elements through the VisualNodeSerializer hooks.
 * writeProperties stores the checked state as "Value" and the size as "Size". readProperties sets
 * each of them on the field only if the reader finds it. newNode supplies the empty CheckBoxField
 * that readProperties fills in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;
import com.belvovio.editor.internal.foundation.rendering.RadioButtonField;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Serializer for CheckBox field.
 */
public class CheckBoxSerializer extends VisualNodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "CheckBox";
	}

	@Override
	public boolean accepts(ApsNode node)
	{
		// Radio button fields are excluded
		if (node instanceof RadioButtonField)
			return false;

		return node instanceof CheckBoxField;
	}

	@Override
	protected void writeProperties(ElementBase element, DocumentWriter writer)
	{
		CheckBoxField checkBox = TypeHelper.<CheckBoxField>cast(element, CheckBoxField.class);

		writer.getCache().writeAttribute("Value", checkBox.isChecked());
		writer.getCache().writeAttribute("Size", checkBox.getSize());
	}

	@Override
	protected void writeExtras(ElementBase element, DocumentWriter writer)
	{
		// No extra data for check boxes
	}

	@Override
	protected void readProperties(ElementBase element, AttributeReader reader)
	{
		CheckBoxField checkBox = TypeHelper.<CheckBoxField>cast(element, CheckBoxField.class);

		boolean[] value = {false};
		boolean success = reader.tryGetBoolean("Value", value);
		// A missing "Value" leaves the checked state that the new field already has.
		if (success)
			checkBox.setChecked(value[0]);

		float[] size = {0.0f};
		success = reader.tryGetFloat("Size", size);
		// Likewise, a missing "Size" leaves the field's own size untouched.
		if (success)
			checkBox.setSize(size[0]);
	}

	@Override
	protected ElementBase newNode()
	{
		return new CheckBoxField();
	}
}
