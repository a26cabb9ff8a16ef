package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding only a text:id attribute. There is no reset step, so textId stays null when the
 * attribute is missing.
 */
public class TextIdElement extends TextElementBase
{
	private String textId; // text:id
	private static 
		
		final NameIndex attributeNames = new NameIndex("text:id");
	
	/**
	 Инициализация нового экземпляра класса.
	  */
	public TextIdElement()
	{
	}
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public TextIdElement(XmlReader2 reader)
	{
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						textId = (value);
						return true;

					default:
						return false;
				}
			}

		});
		// Any content of the element is skipped; only the attribute is kept.
		this.skipElement(reader);
	}
	
	/**
	 сохранить содержимое в поток.
	  
	  @param prefix Имя префикса пространства имён.
	  @param result объект, в который выполняется запись.
	  @param elementName Имя написанного элемента.
	  */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter result, String elementName)
	{
		result.writeAttributeValue(prefix, elementName, null);

		// Written with no null check, unlike the optional attributes of other elements.
		result.writeAttributeUri("text:id", 
			
			textId);
		

		result.writeEndElement();
	}
}
