package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Data binding element with three text attributes. Its content is skipped after the attributes.
 */
public class DataBindingElement extends TextElementBase
{
	private String uri; // w:uri
	private String name; // w:name
	private String value; // w:val
	
	private static 
		
		final NameIndex attributeNames = new NameIndex("w_Uri", "w_Name", "w_Val");
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public DataBindingElement()
	{
	}
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public DataBindingElement(XmlReader2 reader)
	{
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						uri = attrValue;
						return true;

					case 1:
						name = attrValue;
						return true;

					case 2:
						value = attrValue;
						return true;

					default:
						return false;
				}
			}

		});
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

		// Only the uri is optional on output. Name and val are written unconditionally, even if
		// they were missing on input.
		if (uri != null)
		{
			result.writeAttributeUri("w:uri", 
				
				uri);
			
		}

		result.writeAttributeUri("w:name", 
			
			name);

		result.writeAttributeUri("w:val", 
			
			value);

		result.writeEndElement();

	}
}
