/*
 * Reads the app-properties XML part into the workbook's built-in document property collection.
 * readProperties first checks the root element, then walks each child element in turn. It maps the
 * local name to an index in a fixed name table and converts the text to a string, an integer or a
 * boolean before handing it to the matching setter.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.collections.StringIndexMap;

class DocPropsAppReader
{
	private WorkbookLoader5 workbook = null;

	DocPropsAppReader(WorkbookLoader5 workbook)
	{
		this.workbook = workbook;
	}


	/**
	 * A name's position in this table is its case label in readProperties, so any insertion or
	 * reordering must renumber the switch to match.
	 */
	private final static StringIndexMap APP_PROPERTY_NAMES = new StringIndexMap(
			"Application", "Manager", "Company", "HyperlinkBase", "AppVersion", "DocSecurity", "Template",	"Pages",
			"Words", "Characters", "Lines", "Paragraphs", "TotalTime", "CharactersWithSpaces", "ScaleCrop", "LinksUpToDate", "HeadingPairs", "SharedDoc", "HyperlinksChanged");



	void readProperties(XmlReader2 xmlReader) throws Exception
	{
		// Must run first: it moves the reader to the content and throws unless the root is a
		// Properties element.
		readRootElement(xmlReader);
		// An empty root returns before the collection is touched, so hasHeadingPairs keeps its
		// earlier value.
		if (xmlReader.isEmptyElement())
			return;

		BuiltInDocumentPropertyCollection builtInDocPropCollection =this.workbook.workbook.getWorksheets().getBuiltInDocumentProperties();

		// Cleared before the scan so that the flag is set only when this part contains
		// HeadingPairs.
		builtInDocPropCollection.hasHeadingPairs = false;

		xmlReader.read();
		// Each branch consumes its element through readElementString or skip, and that is what
		// moves the loop forward.
		while (xmlReader.getNodeType() != 4)
		{
			xmlReader.moveToContent();
			if(xmlReader.getNodeType() != 1)
			{
				xmlReader.skip();
				continue;
			}

			// Any index without a case falls to default and the element is skipped.
			switch (APP_PROPERTY_NAMES.indexOf(xmlReader.getLocalName())) {

			case 0: //Application:
				builtInDocPropCollection.setNameOfApplication(xmlReader.readElementString());
				break;
			case 1: //Manager:
				builtInDocPropCollection.setManager(xmlReader.readElementString());
				break;
			case 2: //Company:
				builtInDocPropCollection.setCompany(xmlReader.readElementString());
				break;
			case 3: //HyperlinkBase:
				builtInDocPropCollection.setHyperlinkBase(xmlReader.readElementString());
				break;
			case 4: //AppVersion:
				builtInDocPropCollection.setVersion(xmlReader.readElementString());
				break;
			case 5://DocSecurity:
			{
				int n = readInt(xmlReader);
				// -1 means the text did not parse, so the property keeps its value; a literal -1
				// in the file is ignored the same way.
				if((n!=-1)) builtInDocPropCollection.setDocSecurity(n);
			}
			break;
			case 6: //Template:
				builtInDocPropCollection.setTemplate(xmlReader.readElementString());
				break;
			case 7: //Pages:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setPages(n);
			}
			break;
			case 8: //Words:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setWords(n);
			}
			break;
			case 9: //Characters:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setCharacters(n);
			}
			break;
			case 10: //Lines:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setLines(n);
			}
			break;
			case 11: //Paragraphs:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setParagraphs(n);
			}
			break;
			case 12: //TotalTime:
			{
				int n = readInt(xmlReader);
				// The stored value is the number divided by 60, so a TotalTime of 90 becomes 1.5.
				if((n!=-1)) builtInDocPropCollection.setTotalEditingTime(n/(double)60);
			}
			break;
			case 13: //CharactersWithSpaces:
			{
				int n = readInt(xmlReader);
				if((n!=-1)) builtInDocPropCollection.setCharactersWithSpaces(n);
			}
			break;
			case 14: //ScaleCrop:
				builtInDocPropCollection.setScaleCrop(readBoolean(xmlReader));
				break;
			case 15: //LinksUpToDate:
				builtInDocPropCollection.setLinksUpToDate(readBoolean(xmlReader));
				break;
			case 16: //HeadingPairs:
				// Only the presence of this element is recorded; its contents are skipped.
				builtInDocPropCollection.hasHeadingPairs = true;
				xmlReader.skip();
				break;
			case 17: //SharedDoc:
				builtInDocPropCollection.setSharedDoc(readBoolean(xmlReader));
				break;
			case 18: //HyperlinksChanged:
				builtInDocPropCollection.setHyperlinksChanged(readBoolean(xmlReader));
				break;
			default:
				xmlReader.skip();
				break;
			}
		}
	}


	/**
	 * Returns -1 for any text that NumberFormatter2.parseInt rejects, and callers treat that as
	 * "no value".
	 */
	private int readInt(XmlReader2 xmlReader) throws Exception {
		int n = -1;

		String v = xmlReader.readElementString();
		try
		{
			n = NumberFormatter2.parseInt(v);
		}
		catch (Exception ex){
			n = -1;
		}
		return n;
	}

	private boolean readBoolean(XmlReader2 xmlReader)throws Exception
	{
		boolean result = NumberFormatter2.parseBoolean(xmlReader.readElementString(),true);
		return result;
	}
	private void readRootElement(XmlReader2 xmlReader) throws Exception
	{
		xmlReader.moveToContent();

		// Failing the check throws CellsException with code 6, which stops the read before any
		// property is set.
		if (xmlReader.getNodeType() == 1
				&& "Properties".equals(xmlReader.getLocalName()))
			return;

		throw new CellsException(6, "DocPropsApp root element eror");
	}


}
