package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Element with one signed byte val attribute. Content is skipped after the attributes.
 */
public class SignedByteValueElement extends TextElementBase
{
	private byte value;
	private static 
		
		final NameIndex attributeNames = new NameIndex("val");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public SignedByteValueElement(XmlReader2 reader)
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
						// The qualified this is needed because the handler's value parameter
						// shadows the field.
						SignedByteValueElement.this.value = XmlConvert.toSignedByte(value);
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
	public SignedByteValueElement()
	{
		reset();
	}

	private void reset()
	{
		this.value = 0;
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

		// Zero is the default, so val="0" read from input is dropped on output; reading the result
		// back yields 0 again through reset.
		if (this.value != 0)
		{
			result.writeAttributeUri("val", 
				
				XmlConvert.toString(this.value));
			
		}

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
