package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Element with one unsigned byte val attribute held in a signed Java byte. The unsigned meaning
 * lives only in the XmlConvert calls used to parse and format it.
 */
public class UnsignedByteValueElement extends TextElementBase
{
	private byte value;
private static 
		
		final NameIndex attributeNames = new NameIndex("val");
/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public UnsignedByteValueElement(XmlReader2 reader)
	{
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						// The qualified this is needed because the handler's value parameter
						// shadows the field.
						UnsignedByteValueElement.this.value = XmlConvert.toByte(value);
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
	public UnsignedByteValueElement()
	{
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

		// Unlike the signed variant, val is written even when it is zero or was never read.
		result.writeAttributeUri("val", 
			
			XmlConvert.toString(this.value & 0xFF));
		

		result.writeEndElement();

	}

	public final byte getValue()
	{
		return this.value;
	}
	public final void setValue(byte value)
	{
		this.value = value;
	}

}
