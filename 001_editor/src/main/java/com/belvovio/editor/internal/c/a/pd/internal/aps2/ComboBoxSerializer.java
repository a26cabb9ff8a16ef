/*
 * Serializes combo box form fields as "ComboBox" elements. writeProperties stores the selected
 * index. writeExtras stores the font, the item strings, the margin and one "Option" child element
 * for each action. readProperties restores the index, items, margin and font, and each one is
 * optional. Options are not read back by this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ComboBoxOption;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsFont;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Serializer for ComboBox field.
 */
public class ComboBoxSerializer extends VisualNodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "ComboBox";
	}

	@Override
	public boolean accepts(ApsNode node)
	{
		return node instanceof FormComboBox;
	}

	@Override
	protected void writeProperties(ElementBase element, DocumentWriter writer)
	{
		// The selected index is written with writeProperty, and readProperties reads it back as an
		// integer.
		writer.getCache().writeProperty("Value", ((FormComboBox)element).getSelectedIndex());
	}

	@Override
	protected void writeExtras(ElementBase element, DocumentWriter writer)
	{
		FormComboBox comboBox = TypeHelper.<FormComboBox>cast(element, FormComboBox.class);

		writer.getCache().writeAttribute("DefaultFont", comboBox.getFont());

		// The item list is copied into an array of exactly its size, so it can be written as a
		// single "Items" attribute.
		String[] items = new String[comboBox.getItems().size()];
		comboBox.getItems().copyTo(items);
		writer.getCache().writeAttribute("Items", items);

		// The margin is stored under the name "Size", and readProperties reads "Size" back into
		// setMargin.
		writer.getCache().writeAttribute("Size", comboBox.getMargin().copy());

		for (ComboBoxOption action : comboBox.getActions())
		{
			writer.getCache().writeStartElement("Option");
			{
				// An option with a null or empty Id gets no "Id" property at all.
				if (!StringUtil.isNullOrEmpty(action.getId()))
					writer.getCache().writeProperty("Id", action.getId());
				writer.getCache().writeAttribute("UseCustomDraw", action.isUseCustomDraw());
				
				// For combobox the selected state of the option is saved too
				writer.getCache().writeAttribute("Selected", action.isSelected());

				// A nested "CustomDraw" element is written only when custom drawing is switched on
				// and a drawing object exists.
				if (action.isUseCustomDraw() && action.getCustomDraw() != null)
				{
					writer.getCache().writeStartElement("CustomDraw");
					{
						this.writeExtras(action.getCustomDraw() instanceof ApsNode ? action.getCustomDraw() : null, writer);
					}

					writer.getCache().writeEndElement();
				}
			}

			// This closes the "Option" element that was opened at the top of the loop.
			writer.getCache().writeEndElement();
		}
	}

	@Override
	protected void readProperties(ElementBase element, AttributeReader reader)
	{
		FormComboBox comboBox = TypeHelper.<FormComboBox>cast(element, FormComboBox.class);

		int[] selectedIndex = {0};
		boolean success = reader.tryGetInt("Value", selectedIndex);
		if (success)
			comboBox.setSelectedIndex(selectedIndex[0]);

		GenericList<String> items = new GenericList<String>();
		// The items replace the field's list only when "Items" is found. Otherwise the list that
		// newNode created is kept.
		if (reader.tryGetNames("Items", items))
			comboBox.setItems(items);

		SizeF2 size = new SizeF2();
		SizeF2[] sizeRef = {size};
		success = reader.tryGetSize("Size", sizeRef);
		// The size is copied back from the array slot, because the reader may have replaced that
		// object.
		sizeRef[0].copyTo(size);
		if (success)
			comboBox.setMargin(size.copy());

		GraphicsFont[] font = {null};
		success = reader.tryGetFont("DefaultFont", font);
		if (success)
			comboBox.setFont(font[0]);
	}

	@Override
	protected ElementBase newNode()
	{
		return new FormComboBox();
	}
}
