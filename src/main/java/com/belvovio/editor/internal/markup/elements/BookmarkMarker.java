package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Bookmark marker with an id and an optional displacement code. Its content is skipped once the
 * attributes are read, so it never keeps child elements.
 */
public class BookmarkMarker extends TextElementBase
{
	private String bookmarkId; // w:id
	private int displacement; // w:displacedByCustomXml
	private static 
		
		final NameIndex attributeNames = new NameIndex("w_Id", "w_DisplacedByCustomXml");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public BookmarkMarker(XmlReader2 reader)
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
            bookmarkId = (value);
            return true;

        case 1:
            displacement = NavigationDirection.parse(value);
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
	public BookmarkMarker()
	{
		reset();
	}

	private void reset()
	{
		this.displacement = 0;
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

		result.writeAttributeUri("w:id", 
			
			bookmarkId);
		

		// Zero is the reset default and stands for "not given", so the attribute is left out. The
		// id, by contrast, is written unconditionally.
		if (this.displacement != 0)
		{
			result.writeAttributeUri("w:displacedByCustomXml", 
				
				NavigationDirection.toName(this.displacement));
			
		}

		result.writeEndElement();
	}
}
