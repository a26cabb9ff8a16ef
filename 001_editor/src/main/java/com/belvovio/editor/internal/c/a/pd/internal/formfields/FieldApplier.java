/*
 * Turns one field specification into a form field on a document. applySpec picks the builder by
 * the spec's runtime type, text box or combo box, and ignores any other spec type without error.
 * Each builder creates the field on the page named by the spec's page index. It copies the common
 * settings through applyCommon, then its own settings, and only then adds the field to the form on
 * that page. Each optional setting is applied only when present, so unset values keep the field's
 * own defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.ComboBoxField;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.TextBoxField;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Creates form fields in a document from field specifications.
/// </summary>
final class FieldApplier
{
	/// <summary>
	/// Adds the field described by the specification to the document.
	/// </summary>
	/// <param name="document">The document.</param>
	/// <param name="spec">The specification.</param>
	static void applySpec(Document document, FieldSpec spec)
	{
		// The null check treats a failed cast as "not this type" and falls through to the
		// combo-box case.
		TextBoxSpec itemSpec = TypeHelper.tryCast(spec, TextBoxSpec.class);
		if (itemSpec != null)
		{
			applyTextBox(document, itemSpec);
			return;
		}
	
		ComboBoxSpec itemSpec2 = TypeHelper.tryCast(spec, ComboBoxSpec.class);
		if (itemSpec2 != null)
		{
			applyComboBox(document, itemSpec2);
			return;
		}
	
	}

	/**
	 * Copies each common setting from spec to field and skips nulls; a one-element holder whose
	 * single slot is null counts as unset.
	 */
	private static void applyCommon(Field field, FieldSpec spec)
	{
		
		// These first two settings, and the fit and font-size limits at the end, go through static
		// calls on Annotation and Field rather than on this field instance.
		if (spec.getUpdateAppearance()[0] != null)
		{
			Annotation.setUpdateAppearanceOnConvert(spec.getUpdateAppearance()[0]);
		}
		
		if (spec.getUseFontSubset()[0] != null)
		{
			Annotation.setUseFontSubset(spec.getUseFontSubset()[0]);
		}
		
		if (spec.getFlags()[0] != null)
		{
			field.setFlags(spec.getFlags()[0]);
		}
		
		if (spec.getContents() != null)
		{
			field.setContents(spec.getContents());
		}
		
		if (spec.getName() != null)
		{
			field.setName(spec.getName());
		}
		
		if (spec.getColor() != null)
		{
			field.setColor(spec.getColor());
		}
		
		if (spec.getTextHorizontalAlignment()[0] != null)
		{
			field.setTextHorizontalAlignment(spec.getTextHorizontalAlignment()[0]);
		}
		
		if(spec.highlighting[0] != null)
		{
			field.setHighlighting(spec.highlighting[0]);
		}

		if (spec.getDefaultAppearance() != null)
		{
			field.setDefaultAppearance(spec.getDefaultAppearance());
		}

		if (spec.getReadOnly()[0] != null)
		{
			field.setReadOnly(spec.getReadOnly()[0]);
		}

		if (spec.getRequired()[0] != null)
		{
			field.setRequired(spec.getRequired()[0]);
		}

		if (spec.getExportable()[0] != null)
		{
			field.setExportable(spec.getExportable()[0]);
		}

		if (spec.getPartialName() != null)
		{
			field.setPartialName(spec.getPartialName());
		}

		if (spec.getAlternateName() != null)
		{
			field.setAlternateName(spec.getAlternateName());
		}

		if (spec.getMappingName() != null)
		{
			field.setMappingName(spec.getMappingName());
		}

		if (spec.getValue() != null)
		{
			field.setValue(spec.getValue());
		}

		if (spec.getSharedField()[0] != null)
		{
			field.setSharedField(spec.getSharedField()[0]);
		}

		if (spec.getFitIntoRectangle()[0] != null)
		{
			Field.setFitIntoRectangle(spec.getFitIntoRectangle()[0]);
		}

		if (spec.getMaxFontSize()[0] != null)
		{
			Field.setMaxFontSize(spec.getMaxFontSize()[0]);
		}

		if (spec.getMinFontSize()[0] != null)
		{
			Field.setMinFontSize(spec.getMinFontSize()[0]);
		}
	}

	private static void applyTextBox(Document document, TextBoxSpec spec) 
	{
		// get_Item with the spec's page index picks the page the field is made on; the same index
		// is passed again to getForm().add once all settings are in place.
		TextBoxField field = new TextBoxField(document.getPages().get_Item(spec.getPageIndex()), spec.getRect());
		applyCommon(field, spec);
		
		if (spec.getMultiline()[0] != null)
		{
			field.setMultiline(spec.getMultiline()[0]);
		}
		
		if (spec.getSpellCheck()[0] != null)
		{
			field.setSpellCheck(spec.getSpellCheck()[0]);
		}
		
		if (spec.getForceCombs()[0] != null)
		{
			field.setForceCombs(spec.getForceCombs()[0]);
		}
		
		if (spec.getMaxLen()[0] != null)
		{
			field.setMaxLen(spec.getMaxLen()[0]);
		}
		
		document.getForm().add(field, spec.getPageIndex());
	}

	private static void applyComboBox(Document document, ComboBoxSpec spec) 
	{
		ComboBoxField field = new ComboBoxField(document.getPages().get_Item(spec.getPageIndex()), spec.getRect());
		applyCommon(field, spec);
		
		if (spec.getEditable()[0] != null)
		{
			field.setEditable(spec.getEditable()[0]);
		}
		
		// A null or empty option list adds no options; otherwise each text is passed to addOption
		// in list order.
		if (spec.getOptionItems() != null)
		{
			if (spec.getOptionItems().size() > 0)
			{
				java.util.Iterator<String> iterator = spec.getOptionItems().iterator();
				try
				{
					while (iterator.hasNext())
					{
						String item = iterator.next();
						field.addOption(item);
					}
				}
				finally
				{
					// The finally block disposes the iterator only when it implements Disposable,
					// and it still runs if addOption throws.
					if (TypeHelper.isInstance(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}
				
			}
		}

		// The selection is set only when a selected number exists, options exist and the number is
		// no greater than the option count; for example, with three options, 3 is applied and 4 is
		// skipped.
		boolean containsSelectedNumber = spec.getSelected()[0] != null;
		boolean validSelectedNumber = ((spec.getSelected()[0] != null) && spec.getOptionItems() != null &&
				(spec.getSelected()[0] <= spec.getOptionItems().size()));

		if (containsSelectedNumber && validSelectedNumber)
		{
			field.setSelected(spec.getSelected()[0]);
		}

		document.getForm().add(field, spec.getPageIndex());
	}
}
