/*
 * Reads the macro project parts of an OOXML package into a Document. readVbaProject finds the
 * project part through the root relationship and loads its compound-file stream. Then, if the
 * document has a project object, it stores the data part's bytes behind an 8-byte header, and
 * finally parses the supplementary XML for event flags and mcd names. Each part lookup returns
 * quietly when its part is missing, and the XML readers switch on indexes into ELEMENT_NAMES.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.XmlReader2;

// Represents the Visual Basic project reader.
final class VbaProjectReader
{
	/** 
	 Reads the VBA project parts of the OOXML package into the document.
	*/
	static void readVbaProject(DocumentReader reader) throws Exception
	{
		EmbeddedFontPart part;
		if ((part = readVbaProjectPart(reader)) == null)
			return;

		// Project bytes are stored only if the document has a project object at this point; the
		// data part is looked up relative to the project part.
		if (reader.getDocument().getVbaProject() != null)
			reader.getDocument().getVbaProject().setProjectBytes(readVbaProjectBytes(reader, part));

		readVbaSuppData(reader, part);
	}

	// Reads the VbaProject part information.
	private static EmbeddedFontPart readVbaProjectPart(DocumentReader reader) throws Exception
	{
		EmbeddedFontPart part;
		if ((part = reader.getPart(reader.getRootRelationship(), reader.getPartNames().getVbaProjectName())) == null)
			return null;

		// The project part is a compound file, and its stream is loaded into the document before
		// the data and supplementary parts are read.
		CompoundFile cf = new CompoundFile(part.getStream());
		reader.getDocument().loadFromStream(cf.getStream(), null);

		return part;
	}

	// Reads the VbaProject part bytes, prefixed with their length and header size.
	private static byte[] readVbaProjectBytes(DocumentReader reader, EmbeddedFontPart part) throws Exception
	{
		EmbeddedFontPart vbaDataPart;
		// A missing data part yields null, which readVbaProject then stores as the project bytes.
		if ((vbaDataPart = reader.getPart(part, reader.getPartNames().getVbaDataName())) == null)
			return null;

		// Layout is the data length as an int at offset 0, the header size 8 at offset 4, then the
		// data; a 100-byte part gives a 108-byte buffer whose two ints are 100 and 8.
		int lenght = (int)vbaDataPart.getStream().length() + 8;
		byte[] buffer = new byte[lenght];

		ArrayUtil.writeInt(lenght - 8, buffer, 0);
		ArrayUtil.writeInt(8, buffer, 4);

		vbaDataPart.getStream().read(buffer, 8, lenght - 8);
		return buffer;
	}

	// Reads the VbaProject supplementary data part.
	private static void readVbaSuppData(DocumentReader reader, EmbeddedFontPart part) throws Exception
	{
		EmbeddedFontPart vbaSuppDataPart;
		if ((vbaSuppDataPart = reader.getPart(part, reader.getPartNames().getVbaSuppDataName())) == null)
			return;

		XmlReader2 xml = new OoxmlReader(vbaSuppDataPart.getStream());
		// Only docEvents and mcds children are handled; any other child is skipped whole.
		while (xml.moveToNextChild("vbaSuppData"))
		{
			switch (ELEMENT_NAMES.indexOf(xml.getLocalName()))
			{
				case 0: //docEvents
					readDocEvents(xml, reader.getDocument());
					break;

				case 1: //mcds
					readMcds(xml, reader.getDocument());
					break;

				default: xml.skipElement(); break;
			}
		}
	}

	// Reads the document event flags.
	private static void readDocEvents(XmlReader2 xml, Document doc)
	{
		// Each event element present sets its own bit, so order and repeats do not matter;
		// eventDocNew plus eventDocClose gives 1 | 4 = 5. Unknown children are skipped, and the
		// combined mask is stored on the document.
		int vbaTemplateEvents = 0;
		while (xml.moveToNextChild("docEvents"))
		{
			switch (ELEMENT_NAMES.indexOf(xml.getLocalName()))
			{
				case 2: vbaTemplateEvents |= 1; break;//eventDocNew
				case 3: vbaTemplateEvents |= 2; break;//eventDocOpen
				case 4: vbaTemplateEvents |= 4; break;//eventDocClose
				case 5: vbaTemplateEvents |= 8; break;//eventDocSync
				case 6: vbaTemplateEvents |= 0x10; break;//eventDocXmlAfterInsert
				case 7: vbaTemplateEvents |= 0x20; break;//eventDocXmlBeforeDelete
				case 8: vbaTemplateEvents |= 0x100; break;//eventDocContentControlAfterInsert
				case 9: vbaTemplateEvents |= 0x200; break;//eventDocContentControlBeforeDelete
				case 10: vbaTemplateEvents |= 0x400; break;//eventDocContentControlOnExit
				case 11: vbaTemplateEvents |= 0x800; break;//eventDocContentControlOnEnter
				case 12: vbaTemplateEvents |= 0x1000; break;//eventDocStoreUpdate
				case 13: vbaTemplateEvents |= 0x2000; break;//eventDocContentControlContentUpdate
				case 14: vbaTemplateEvents |= 0x4000; break;//eventDocBuildingBlockAfterInsert
				default: xml.skipElement(); break;
			}
		}
		doc.setAttachmentCount(vbaTemplateEvents);
	}

	// Reads the mcds element.
	private static void readMcds(XmlReader2 xml, Document doc)
	{
		while (xml.moveToNextChild("mcds"))
		{
			switch (ELEMENT_NAMES.indexOf(xml.getLocalName()))
			{
				case 15: readMacroName(xml, doc); break;//mcd
				default: xml.skipElement(); break;
			}
		}
	}

	// Reads the attributes of an mcd element.
	private static void readMacroName(XmlReader2 xml, Document doc)
	{
		// Only the name attribute is used, and only when the document has a project object; each
		// mcd overwrites the project name, so the last mcd carrying a name wins.
		while (xml.moveToNextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(xml.getLocalName()))
			{
				case 17: //name
					if (doc.getVbaProject() != null)
						doc.getVbaProject().setName(xml.getValue());
					break;

				default: break;
			}
		}
	}

	/**
	 * Serves both element and attribute lookups; entries 16 and 18 to 20 have no case in any
	 * switch here, so those names fall to the default branch.
	 */
	private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
			"docEvents",
			"mcds",
			"eventDocNew",
			"eventDocOpen",
			"eventDocClose",
			"eventDocSync",
			"eventDocXmlAfterInsert",
			"eventDocXmlBeforeDelete",
			"eventDocContentControlAfterInsert",
			"eventDocContentControlBeforeDelete",
			"eventDocContentControlOnExit",
			"eventDocContentControlOnEnter",
			"eventDocStoreUpdate",
			"eventDocContentControlContentUpdate",
			"eventDocBuildingBlockAfterInsert",
			"mcd",
			"macroName",
			"name",
			"menuHelp",
			"bEncrypt",
			"cmg"
	);
}
