package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.RangeProperties;
import com.belvovio.editor.internal.markup.elements.XmlMapping2;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;

/**
 Converts ink specific format to and from the form control properties.
 */
class InkFormatConverter
{
	/**
	 Converts the ink format.

	 @param model The source ink model.
	 @param formCtrlPr The destination form control properties.
	 @param inkFormat The source ink format.
	 */
	public static void applyInkFormat(Ink model, TitleProperties formCtrlPr, RangeProperties inkFormat)
	{
		// A null format leaves the destination unchanged.
		if (inkFormat == null)
		{
			return;
		}

		formCtrlPr.setText(inkFormat.getId());
		formCtrlPr.setFormula(inkFormat.getName());

		// Types 1 to 4 carry over as they are, and any other value becomes 0.
		switch (inkFormat.getType())
		{
			case 1:
				formCtrlPr.setTextType(1);
				break;

			case 2:
				formCtrlPr.setTextType(2);
				break;

			case 3:
				formCtrlPr.setTextType(3);
				break;

			case 4:
				formCtrlPr.setTextType(4);
				break;

			default:
				formCtrlPr.setTextType(0);
				break;
		}

		formCtrlPr.setIndexValue(inkFormat.getDefaultValue());

		// A NaN bound counts as unset and leaves the destination's value as it was.
		if (!SingleExtensions.isNaN(inkFormat.getMin()))
		{
			formCtrlPr.setTextSize(inkFormat.getMin());
		}

		if (!SingleExtensions.isNaN(inkFormat.getMax()))
		{
			formCtrlPr.setFormulaValue(inkFormat.getMax());
		}

		// Only orientation 2 sets the layout. Other orientations leave the layout as it was.
		if (inkFormat.getOrientation() == 2)
		{
			formCtrlPr.setFormulaLayout(1);
		}

		formCtrlPr.setFormat(inkFormat.getRespectTo());
		formCtrlPr.setX(inkFormat.getUnits());

		// The mapping is loaded into a new font only when the format has one. Otherwise the
		// existing font stays.
		if (inkFormat.getMapping() != null)
		{
			ReservedSeries font = new ReservedSeries();
			MappingElementSerializer.loadMappingElementData(model, font, inkFormat.getMapping());
			formCtrlPr.setFont(font);
		}
	}

	/**
	 Sets the ink format using settings of the form control properties.

	 @param ctrlPr The source form control properties.
	 @param formatProperties The destination ink format properties.
	 */
	public static void extractInkFormat(TitleProperties ctrlPr, RangeProperties formatProperties)
	{
		// The control text is handed to parseLong as the format's id.
		formatProperties.parseLong(ctrlPr.getText());
		formatProperties.setName(ctrlPr.getFormula());

		// An index of 0, or any value above 4, leaves the type unchanged.
		if (ctrlPr.getIndex() != 0)
		{
			switch (ctrlPr.getIndex())
			{
				case 1:
					formatProperties.setType(1);
					break;

				case 2:
					formatProperties.setType(2);
					break;

				case 3:
					formatProperties.setType(3);
					break;

				case 4:
					formatProperties.setType(4);
					break;
			}
		}

		formatProperties.setDefaultValue(ctrlPr.getFormat());

		// The bounds come from X and Y, narrowed from their source type to float.
		formatProperties.setMin((float) ctrlPr.getX());
		formatProperties.setMax((float) ctrlPr.getY());

		// Any non-zero layout maps to orientation 2, and zero leaves the orientation as it was.
		if (ctrlPr.getLayout() != 0)
		{
			formatProperties.setOrientation(2);
		}

		formatProperties.setRespectTo(ctrlPr.getOverlay());
		formatProperties.setUnits(ctrlPr.getFillColor());

		// A mapping is written only when a font is set.
		if (ctrlPr.getFont() != null)
		{
			XmlMapping2 element = new XmlMapping2();
			MappingElementSerializer.writeMappingData(ctrlPr.getFont(), element);
			formatProperties.setMapping(element);
		}
	}
}
