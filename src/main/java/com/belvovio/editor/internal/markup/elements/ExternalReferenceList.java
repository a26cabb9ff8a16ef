/*
 * Keeps an ordered list of externalReference children. The reader constructor appends one
 * RelationshipIdElement4 for each matching child in document order, and writeElement writes them
 * back in the same order, each under the ssml prefix, inside the outer element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ExternalReferenceList extends TextElementBase
{
	private List<RelationshipIdElement4> externalReferences;
private static 
		
		final NameIndex attributeNames = new NameIndex("externalReference");
public ExternalReferenceList(XmlReader2 reader)
	{
		// reset must run before readChildren so that the list exists when the filter starts
		// calling addItem; the empty constructor also depends on it.
		this.reset();

		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{

				// Any child name other than externalReference does not resolve to index 0, so the
				// filter returns false and nothing is added.
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 0:
						{
							
							RelationshipIdElement4 element = new RelationshipIdElement4(reader);
							externalReferences.addItem(element);
							return true;
						}

					default:
						return false;
				}
			}
		});
	}
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public ExternalReferenceList()
	{
		reset();
	}

	private void reset()
	{
		this.externalReferences = (new List<RelationshipIdElement4>());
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

		// The iterator is disposed in finally, so it is released even if writing an element
		// throws; writeEndElement then closes the outer element after all references are written.
		Iterator<RelationshipIdElement4> item = this.externalReferences.iterator();

		try
		{
			while (item.hasNext())
			{
				
				RelationshipIdElement4 element = item.next();
				element.writeElement("ssml", result, "externalReference");
			}
		}
		finally
		{
			// Освобождение итератора, если он поддерживает IDisposable.
			if (TypeHelper.isDisposableIterator(item, IDisposable.class))
			{
				((IDisposable)item).dispose();
			}
		}
		result.writeEndElement();

	}
}
