package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Reference mark with two attributes and text content. Nested elements are skipped; only text and
 * whitespace node values are collected.
 */
public class ReferenceMarkElement extends TextElementBase
{
	private String referenceName; // text:ref-name
	private int referenceFormat; // text:reference-format
	private String content;

	private static 
		
		final NameIndex attributeNames = new NameIndex("text:ref-name", "text:reference-format");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public ReferenceMarkElement(XmlReader2 reader)
	{

		this.reset();

		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						referenceName = value;
						return true;

					case 1:
						referenceFormat = TextSourceKinds.parseSourceKind(value);
						return true;

					default:
						return false;
				}
			}
		});

		// A self-closing element has no content and no end node, so reading stops here and content
		// stays null.
		if (reader.isEmptyElement())
		{
			return;
		}

		// The loop ends only on an end node with this name.
		String endName = reader.getName();
		// Текст собирается до закрывающего тега (тип узла 15); вложенные элементы (тип 1) пропускаются,
		// учитываются текстовые (3) и пробельные (13, 14) узлы.
		boolean needRead = false;
		// After skip() the reader already sits on the next node. needRead makes the test look at
		// that node instead of calling read() and stepping over it; at end of file it falls back
		// to read().
		while ((needRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), endName)))
		{
			needRead = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has no cases, so every nested element is skipped.
				switch (attributeNames.indexOf(reader.getName()))
				{

					default:
						reader.skip();
						needRead = true;
						continue;
				}
			}
			else if (reader.getNodeType() == 3
					|| reader.getNodeType() == 13
					|| reader.getNodeType() == 14)
			{
				content = StringHelper.concat(content, reader.getValue());
			}
		}
	}
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public ReferenceMarkElement()
	{
		reset();
	}

	private void reset()
	{
		this.referenceFormat = 0;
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

		if (this.referenceName != null)
		{
			result.writeAttributeUri("text:ref-name", 
				
				this.referenceName);
			
		}

		if (this.referenceFormat != 0)
		{
			result.writeAttributeUri("text:reference-format", 
				
				TextSourceKinds.formatSourceKind(this.referenceFormat));
			
		}

		// Content is written only when some text or whitespace was collected.
		if (this.content != null)
		{
			result.writeContent(this.content);
		}
		result.writeEndElement();

	}
}
