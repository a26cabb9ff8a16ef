/*
 * Reads a graphic element and returns the shape built from the first recognised child of its
 * graphicData element, or null. Local names become indices in one shared keyword table, and every
 * switch dispatches on those indices. Within alternate content, only the wsp child of a Choice is
 * read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class DrawingReader2
{
	private DocumentConverter reader;
	/**
	 * The cases below depend on this order: 0 is graphicData, 1 is uri, and 2 to 14 are the
	 * remaining names in turn, so inserting or reordering a name shifts every case.
	 */
	private static final KeywordTable graphicDataNames = new KeywordTable("graphicData", "uri", "lockedCanvas", "wpc", "pic", "chart", "relIds", "wsp", "sp", "wgp", "grpSp", "contentPart", "AlternateContent", "Choice", "Fallback");
	
	private DrawingReader2(DocumentConverter reader)
	{
		this.reader = reader;
	}
	
	static ShapeBase read(DocumentConverter reader) throws Exception 
	{
		DrawingReader2 parser = new DrawingReader2(reader);
		return parser.readGraphic();
	}
	
	/**
	 * Unknown children of graphic are skipped, the first graphicData ends the search, and null
	 * comes back when there is none.
	 */
	private ShapeBase readGraphic() throws Exception 
	{
		while (reader.getSpanBuilder().isElement("graphic")) 
		{
			switch (DrawingReader2.graphicDataNames.indexOf(reader.getSpanBuilder().getLocalName())) 
			{
				case 0:
				{
					return readGraphicData();
				}
				default:
				{
					reader.getSpanBuilder().skipElement();
					break;
				}
			}
		}
		
		return null;
	}
	
	private ShapeBase readGraphicData() throws Exception 
	{
		// uri is accepted silently, and any other attribute only raises a warning while reading
		// goes on.
		while (reader.getSpanBuilder().moveToNextAttribute())
		{
			switch (DrawingReader2.graphicDataNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 1:
				{
					break;
				}
				default:
				{
					reader.getSpanBuilder().emitWarning(16777216, 2, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", reader.getSpanBuilder().getLocalName()));
					break;
				}
			}
		}
		
		while (reader.getSpanBuilder().isElement("graphicData"))
		{
			switch (DrawingReader2.graphicDataNames.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				// lockedCanvas and wpc share a reader, as do wsp with sp and wgp with grpSp.
				case 2:
				case 3:
				{
					return GroupShapeParser.readLockedCanvas(reader);
				}
				case 4:
				{
					return PictureParser.parse(reader);
				}
				case 5:
				{
					return ChartReader.read(reader);
				}
				case 6:
				{
					return DiagramDrawingReader.readDrawing(reader);
				}
				case 7:
				case 8:
				{
					return GroupShapeReader.read(reader);
				}
				case 9:
				case 10:
				{
					return GroupShapeParser.readGroup(reader);
				}
				case 11:
				{
					return TextBoxReader.read(reader);
				}
				case 12:
				{
					return readAlternateContent();
				}
				default:
				{
					reader.getSpanBuilder().skipElement();
					break;
				}
			}
		}
		
		return null;
	}
	
	private Shape readAlternateContent() throws Exception
	{
		Shape drawing = null;
		
		// Each Choice result replaces the previous one, so the last Choice read wins even if it
		// yields null; Fallback content is always skipped.
		while (reader.getSpanBuilder().isElement("AlternateContent")) 
		{
			switch (DrawingReader2.graphicDataNames.indexOf(reader.getSpanBuilder().getLocalName())) 
			{
				case 13:
				{
					drawing = readChoice();
					continue;
				}
				case 14:
				{
					reader.getSpanBuilder().skipElement();
					continue;
				}
				default:
				{
					reader.getSpanBuilder().getLocalName();
					reader.getSpanBuilder().skipElement();
					continue;
				}
			}
		}
		
		return drawing;
	}
	
	private Shape readChoice() throws Exception 
	{
		String choiceElementName;
		
		// The name of the element current on entry bounds the loop; the first wsp child is
		// returned and all others are skipped.
		for (choiceElementName = reader.getSpanBuilder().getLocalName(); reader.getSpanBuilder().isElement(choiceElementName); ) 
		{
			switch (DrawingReader2.graphicDataNames.indexOf(reader.getSpanBuilder().getLocalName())) 
			{
				case 11:
				{
					return TextBoxReader.read(reader);
				}
				default:
				{
					reader.getSpanBuilder().getLocalName();
					reader.getSpanBuilder().skipElement();
					continue;
				}
			}
		}
		
		return null;
	}
}
