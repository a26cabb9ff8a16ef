/*
 * Reads and writes an alphabetical index section: four attributes (style name, index name,
 * protection flag and protection key) and two children, the index source and the index body. A
 * single NameIndex holds both the attribute names at positions 0 to 3 and the child names at
 * positions 4 and 5. The no-argument constructor creates an empty source and body, because
 * writeElement calls both without a null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AlphabeticalIndexSection extends TextElementBase
{
	public AlphabeticalIndexSection(XmlReader2 reader)
	{
		// The flag starts unset, so writeElement can leave out text:protected when the attribute
		// never appeared.
		initProtectedFlag();
		
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) { switch (attributeNames.indexOf(name))
		{
			case 0:
				{
					styleName = value;
					return true;
				}
			case 1:
				{
					indexName = value;
					return true;
				}
			case 2:
				{
					// The result of parseBoolean is stored as returned. On output, 1 is written as
					// "true" and any other value except -1 is written as "false".
					protectedFlag = parseBoolean(value);
					return true;
				}
			case 3:
				{
					protectionKey = value;
					return true;
				}

			default:
				return false;
		}}});

		// Child names are looked up in the same attributeNames table, so only positions 4 and 5
		// are children here.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (attributeNames.indexOf(reader.getLocalName()))
		{
			case 4:
				{
					alphabeticalIndex = new AlphabeticalIndex(reader);
					break;
				}
			case 5:
				{
					indexBody = new ChildElementList(reader);
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public AlphabeticalIndexSection()
	{
		initProtectedFlag();
		alphabeticalIndex = new AlphabeticalIndex();
		indexBody = new ChildElementList();
	}
	private void initProtectedFlag()
	{
		protectedFlag = -1;
	}
	
	private String styleName;
	private String indexName;
	// -1 when unset, 1 for true
	private byte protectedFlag;
	private String protectionKey;
	private AlphabeticalIndex alphabeticalIndex;
	private ChildElementList indexBody;

	private static final NameIndex attributeNames = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "alphabetical-index-source", "index-body");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);
		// text:name is passed to the writer even when it is null, unlike the optional attributes
		// around it.
		writer.writeAttribute("text:name", indexName);
		if (protectedFlag != -1)
			writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
		if (protectionKey != null)
			writer.writeAttribute("text:protection-key", protectionKey);
		// The children come after every attribute, with the source written before the body.
		alphabeticalIndex.writeElement("text", writer, "alphabetical-index-source");
		indexBody.writeElement("text", writer, "index-body");

		writer.writeEndElement();
	}
}
