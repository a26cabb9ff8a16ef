/*
 * Reads a shape style element into a PropertySet. readStyle steps through the element's children
 * and matches each name against four ref names. Each ref found is stored in one of the set's four
 * slots. Each ref reader takes the idx attribute, then reads nested elements as colors into the
 * same object. Unknown children go to handleUnexpectedTag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 Reads a style element with its effectRef, fillRef, fontRef and lnRef children.
 */
final class StyleReader2 extends ShapeTags
{
	private OoxmlReader reader;
	private ComplianceSettings context;
	
	private StyleReader2(OoxmlReader reader, ComplianceSettings context)
	{
		this.reader = reader;
		this.context = context;
	}
	
	/**
	 * Order matters: readStyle switches on each name's position in this table.
	 */
	private static final KeywordTable refNames = new KeywordTable("effectRef", "fillRef",
		"fontRef", "lnRef");
	
	/**
	 Parses the style element; returns null when the current element is not a style element.
	 */
	static PropertySet readStyle(OoxmlReader reader, ComplianceSettings context)
	{
		if (!"style".equals(reader.getLocalName()))
		{
			return null;
		}
		
		StyleReader2 styleReader = new StyleReader2(reader, context);
		PropertySet ps = new PropertySet();
		while (reader.nextElement("style"))
		{
			// The slots follow the table order. effectRef goes to the character slot, fillRef to
			// the paragraph slot, fontRef to the table slot and lnRef to the section slot. A
			// repeated ref overwrites the earlier one.
			switch (refNames.indexOf(reader.getLocalName()))
			{
				case 0:
					ps.setCharProps(styleReader.readEffectRef());
					break;
				case 1:
					ps.setParaProps(styleReader.readFillRef());
					break;
				case 2:
					ps.setTableProps(styleReader.readFontRef());
					break;
				case 3:
					ps.setSectionProps(styleReader.readLnRef());
					break;
				default:
					handleUnexpectedTag(reader);
					break;
			}
		}
		
		return ps;
	}
	
	private ThemeLineStyleRef readLnRef()
	{
		ThemeLineStyleRef lnRef = new ThemeLineStyleRef();
		// idx defaults to 0 when the attribute is absent.
		lnRef.setLineStyleIndex(reader.getIntAttribute("idx", 0));
		readChildren(lnRef);
		return lnRef;
	}
	
	private Numbered readFontRef()
	{
		Numbered fontRef = new Numbered();
		// Unlike the other refs, idx is read as a string defaulting to empty and converted by
		// parseNumber.
		fontRef.setNumber(ShapeTypeMapper.parseNumber(reader.getAttribute("idx",
			"")));
		readChildren(fontRef);
		return fontRef;
	}
	
	private BackgroundFillRef readFillRef()
	{
		BackgroundFillRef fillRef = new BackgroundFillRef();
		fillRef.setFillIndex(reader.getIntAttribute("idx", 0));
		readChildren(fillRef);
		return fillRef;
	}
	
	private EffectStyleReference readEffectRef()
	{
		EffectStyleReference effectRef = new EffectStyleReference();
		effectRef.setIndex(reader.getIntAttribute("idx", 0));
		readChildren(effectRef);
		return effectRef;
	}
	
	/**
	 * Reads until the end of the element it is called on. Each child that parses as a color
	 * replaces the target's node, so the last color wins. Children that are not colors are passed
	 * over.
	 */
	private void readChildren(CopyableHolder target)
	{
		String localName = reader.getLocalName();
		while (reader.nextElement(localName))
		{
			ColorValue color;
			if ((color = ColorReader.parseColor(reader, context)) != null)
			{
				target.setNode(color);
			}
		}
	}
}
