/*
 * Reads and writes a comment-properties element. The reader constructor takes the isComment
 * attribute, then the cpLocks and extLst child elements, and writeElement writes them back under
 * the given prefix and element name. Attribute and child names share one NameIndex, and positions
 * 0 to 2 decide which handler accepts a name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class CommentsPropertiesElement extends TextElementBase
{
	private boolean isComment; // isComment
	private ShapeLocks2 cpLocks; // cpLocks
	private ExtensionList3 extLst; // extLst
	
	private static 
		
		final NameIndex attributeNames = new NameIndex("isComment", "cpLocks", "extLst");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public CommentsPropertiesElement(XmlReader2 reader)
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
						// The value is parsed with XmlConvert.toBoolean; because reset has already
						// set true, a missing attribute leaves the element marked as a comment.
						isComment = XmlConvert.toBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Child names are looked up in the same table as the attribute. Only positions 1
				// and 2 are accepted, and any other child makes the filter return false.
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 1:
						cpLocks = new ShapeLocks2(reader);
						break;

					case 2:
						extLst = new ExtensionList3(reader);
						break;

					default:
						return false;
				}
				return true;
			}
		});
	}
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public CommentsPropertiesElement()
	{
		reset();
	}

	private void reset()
	{
		this.isComment = true;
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

		// Only the non-default value is written: true is the reset default and is left out, so
		// whenever this branch runs the written value is "0".
		if (!this.isComment)
		{
			result.writeAttributeUri("isComment", 
				
				this.isComment ? "1" : "0");
			
		}

		if (this.cpLocks != null)
		{
			this.cpLocks.writeElement("a14", result, "cpLocks");
		}

		if (this.extLst != null)
		{
			this.extLst.writeElement("a14", result, "extLst");
		}

		result.writeEndElement();

	}
}
