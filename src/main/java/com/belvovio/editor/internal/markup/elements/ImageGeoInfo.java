/*
 * Reads and writes the geographic settings of an image. The reader constructor takes five
 * attributes, two of them converted to integer codes, then a geoCache child, and writeElement
 * writes them back. Zero means an unset projection or region type in both directions: reset sets
 * it, and writing skips it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ImageGeoInfo extends TextElementBase
{
	private int projectionType; // projectionType
	private int viewedRegionType; // viewedRegionType
	private String cultureLanguage; // cultureLanguage
	private String cultureRegion; // cultureRegion
	private String attribution; // attribution
	private ProviderElement geoCache; // geoCache
	
	/**
	 * Attribute names take positions 0 to 4 and the geoCache child takes position 5; the attribute
	 * handler and the child filter each switch only on their own positions.
	 */
	private static 
		
		final NameIndex attributeNames = new NameIndex("projectionType", "viewedRegionType", "cultureLanguage", "cultureRegion", "attribution", "geoCache");
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public ImageGeoInfo(XmlReader2 reader)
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
						projectionType = MapProjectionConverter.parseProjection(value);
						return true;

					case 1:
						viewedRegionType = GeographicDomain.parseDomain(value);
						return true;

					case 2:
						cultureLanguage = (value);
						return true;

					case 3:
						cultureRegion = (value);
						return true;

					case 4:
						attribution = (value);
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
				// A child is accepted only when its name resolves to position 5. A name such as
				// cultureLanguage also resolves, to position 2, but has no case here, so the
				// filter returns false.
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 5:
						geoCache = new ProviderElement(reader);
						return true;

					default:
						return false;
				}
			}

		});
	}
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public ImageGeoInfo()
	{
		reset();
	}

	private void reset()
	{
		this.projectionType = 0;
		this.viewedRegionType = 0;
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

		// Each code makes a round trip: parseProjection on reading, formatProjection on writing. A
		// zero code, the reset default, writes no attribute.
		if (this.projectionType != 0)
		{
			result.writeAttributeUri("projectionType", 
				
				MapProjectionConverter.formatProjection(this.projectionType));
			
		}

		if (this.viewedRegionType != 0)
		{
			result.writeAttributeUri("viewedRegionType", 
				
				GeographicDomain.formatDomain(this.viewedRegionType));
			
		}

		// The two culture strings and attribution are passed to the writer without a null check,
		// unlike the two coded values and geoCache.
		result.writeAttributeUri("cultureLanguage", 
			
			cultureLanguage);
		result.writeAttributeUri("cultureRegion", 
			
			cultureRegion);
		result.writeAttributeUri("attribution", 
			
			attribution);

		if (this.geoCache != null)
		{
			this.geoCache.writeElement("cx", result, "geoCache");
		}

		result.writeEndElement();

	}
}
