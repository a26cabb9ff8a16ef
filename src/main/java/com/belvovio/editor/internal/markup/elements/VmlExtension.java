package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a single v:ext attribute kept as an integer code. Its content is skipped after the
 * attributes.
 */
public class VmlExtension extends TextElementBase
{
	private int extensionValue; // v:ext
	private static 
		
		final NameIndex attributeNames = new NameIndex("v:ext");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public VmlExtension(XmlReader2 reader)
	{
		reset();

		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						extensionValue = ProtectionModeMap.parseProtectionMode(value);
						return true;

					default:
						return false;
				}
			}

		});
		this.skipElement(reader);
	}
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public VmlExtension()
	{
		reset();
	}

	private void reset()
	{
		this.extensionValue = 0;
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

		// Code 0 is the reset default and means "not set". It is omitted, so reading back an
		// element without v:ext and writing it again produces no attribute.
		if (this.extensionValue != 0)
		{
			result.writeAttributeUri("v:ext", 
				
				ProtectionModeMap.formatProtectionMode(this.extensionValue));
			
		}

		result.writeEndElement();
	}
}
