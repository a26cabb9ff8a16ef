/*
 * Reads a simple field element: its instruction, lock and dirty attributes, an optional field-data
 * child and a mixed sequence of run-level children. It writes them back in that order. NAME_INDEX
 * is shared by the attributes (positions 0–2), the field-data child (3) and the content children
 * (4–35). The reader stores each content child as a NamedObject named by its index entry, and
 * writeElement looks that name up again to cast the value back to the type it was built as. Nested
 * simple fields are parsed recursively by the same constructor.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Represents FldSimple element.
 * 
 *
 */
public class SimpleFieldElement extends TextElementBase
{
	/**
	 * Written unconditionally, even when no attribute set it.
	 */
	private String instruction;
	/**
	 * Like dirty, 0 means not set, and only a non-zero value is written.
	 */
	private int fldLock;
	private int dirty;
	/**
	 * Kept apart from children, so on write it always comes before them regardless of where it sat
	 * in the source.
	 */
	private XmlSpaceElement2 fldData;
	/**
	 * Each entry's name is a NAME_INDEX entry at positions 4–35; writeElement uses it both to
	 * choose the cast and as the element name.
	 */
	private List<NamedObject> children;

	private static final NameIndex NAME_INDEX = new NameIndex("w_Instr", "w_FldLock", "w_Dirty", "fldData",
			"customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd",
			"moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
			"customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart",
			"customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc");

	/**
	 * Initializes a new instance of the {@link SimpleFieldElement} class.
	 */
	public SimpleFieldElement()
	{
		this.init();
	}

	/**
	 * Initializes a new instance of the {@link SimpleFieldElement} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public SimpleFieldElement(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				// Only positions 0–2 are treated as attributes; any other name, including child
				// element names, returns false.
				switch (NAME_INDEX.indexOf(name))
				{
					case 0:
						instruction = value;
						return true;
					case 1:
						fldLock = BooleanParser.parseBoolean(value);
						return true;
					case 2:
						dirty = BooleanParser.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		// The callback returns true for a child it consumed and false for names outside positions
		// 3–35.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Matching uses the local name only, so the child's namespace prefix is not
				// compared.
				switch (NAME_INDEX.indexOf(reader.getLocalName()))
				{
					case 3:
						// A second fldData child replaces the first; only the last one read is
						// kept.
						fldData = new XmlSpaceElement2(reader);
						break;
					case 4:
						CustomXmlBlock customXmlBlock = new CustomXmlBlock(reader);
						children.addItem(new NamedObject("customXml", customXmlBlock));
						break;
					case 5:
						SmartTag2 smartTag = new SmartTag2(reader);
						children.addItem(new NamedObject("smartTag", smartTag));
						break;
					case 6:
						StructuredDocumentTag2 sdt = new StructuredDocumentTag2(reader);
						children.addItem(new NamedObject("sdt", sdt));
						break;
					case 7:
						// For a child <w:r>, indexOf("r") returns 7, so a TextRun3 is built and
						// stored under "r". On write the same name yields 7 again and the run is
						// written with prefix "w" and name "r".
						TextRun3 run = new TextRun3(reader);
						children.addItem(new NamedObject("r", run));
						break;
					case 8:
						ElementType2 proofErr = new ElementType2(reader);
						children.addItem(new NamedObject("proofErr", proofErr));
						break;
					case 9:
						PermissionRange permStart = new PermissionRange(reader);
						children.addItem(new NamedObject("permStart", permStart));
						break;
					case 10:
						// The class chosen for each name here must match the cast under the same
						// case number in writeElement. For example, "permEnd" (10) is built as
						// BookmarkMarker and cast back as BookmarkMarker; changing only one side
						// throws ClassCastException on write.
						BookmarkMarker permEnd = new BookmarkMarker(reader);
						children.addItem(new NamedObject("permEnd", permEnd));
						break;
					case 11:
						WNameElement bookmarkStart = new WNameElement(reader);
						children.addItem(new NamedObject("bookmarkStart", bookmarkStart));
						break;
					case 12:
						CustomXmlMarker bookmarkEnd = new CustomXmlMarker(reader);
						children.addItem(new NamedObject("bookmarkEnd", bookmarkEnd));
						break;
					case 13:
						CommentInfo moveFromRangeStart = new CommentInfo(reader);
						children.addItem(new NamedObject("moveFromRangeStart", moveFromRangeStart));
						break;
					case 14:
						CustomXmlMarker moveFromRangeEnd = new CustomXmlMarker(reader);
						children.addItem(new NamedObject("moveFromRangeEnd", moveFromRangeEnd));
						break;
					case 15:
						CommentInfo moveToRangeStart = new CommentInfo(reader);
						children.addItem(new NamedObject("moveToRangeStart", moveToRangeStart));
						break;
					case 16:
						CustomXmlMarker moveToRangeEnd = new CustomXmlMarker(reader);
						children.addItem(new NamedObject("moveToRangeEnd", moveToRangeEnd));
						break;
					case 17:
						CustomXmlMarker commentRangeStart = new CustomXmlMarker(reader);
						children.addItem(new NamedObject("commentRangeStart", commentRangeStart));
						break;
					case 18:
						CustomXmlMarker commentRangeEnd = new CustomXmlMarker(reader);
						children.addItem(new NamedObject("commentRangeEnd", commentRangeEnd));
						break;
					case 19:
						Comment2 customXmlInsRangeStart = new Comment2(reader);
						children.addItem(new NamedObject("customXmlInsRangeStart", customXmlInsRangeStart));
						break;
					case 20:
						WordIdElement customXmlInsRangeEnd = new WordIdElement(reader);
						children.addItem(new NamedObject("customXmlInsRangeEnd", customXmlInsRangeEnd));
						break;
					case 21:
						Comment2 customXmlDelRangeStart = new Comment2(reader);
						children.addItem(new NamedObject("customXmlDelRangeStart", customXmlDelRangeStart));
						break;
					case 22:
						WordIdElement customXmlDelRangeEnd = new WordIdElement(reader);
						children.addItem(new NamedObject("customXmlDelRangeEnd", customXmlDelRangeEnd));
						break;
					case 23:
						Comment2 customXmlMoveFromRangeStart = new Comment2(reader);
						children.addItem(new NamedObject("customXmlMoveFromRangeStart", customXmlMoveFromRangeStart));
						break;
					case 24:
						WordIdElement customXmlMoveFromRangeEnd = new WordIdElement(reader);
						children.addItem(new NamedObject("customXmlMoveFromRangeEnd", customXmlMoveFromRangeEnd));
						break;
					case 25:
						Comment2 customXmlMoveToRangeStart = new Comment2(reader);
						children.addItem(new NamedObject("customXmlMoveToRangeStart", customXmlMoveToRangeStart));
						break;
					case 26:
						WordIdElement customXmlMoveToRangeEnd = new WordIdElement(reader);
						children.addItem(new NamedObject("customXmlMoveToRangeEnd", customXmlMoveToRangeEnd));
						break;
					case 27:
						RevisionElement ins = new RevisionElement(reader);
						children.addItem(new NamedObject("ins", ins));
						break;
					case 28:
						RevisionElement del = new RevisionElement(reader);
						children.addItem(new NamedObject("del", del));
						break;
					case 29:
						RevisionElement moveFrom = new RevisionElement(reader);
						children.addItem(new NamedObject("moveFrom", moveFrom));
						break;
					case 30:
						RevisionElement moveTo = new RevisionElement(reader);
						children.addItem(new NamedObject("moveTo", moveTo));
						break;
					case 31:
						OMathParagraph oMathPara = new OMathParagraph(reader);
						children.addItem(new NamedObject("oMathPara", oMathPara));
						break;
					case 32:
						MathElement2 oMath = new MathElement2(reader);
						children.addItem(new NamedObject("oMath", oMath));
						break;
					case 33:
						// Nested fields recurse through this constructor, so the recursion depth
						// follows the document's nesting of fldSimple.
						SimpleFieldElement simpleField = new SimpleFieldElement(reader);
						children.addItem(new NamedObject("fldSimple", simpleField));
						break;
					case 34:
						Hyperlink3 hyperlink = new Hyperlink3(reader);
						children.addItem(new NamedObject("hyperlink", hyperlink));
						break;
					case 35:
						RelationshipId2 subDoc = new RelationshipId2(reader);
						children.addItem(new NamedObject("subDoc", subDoc));
						break;
					default:
						return false;
				}
				// Reached by every handled case, including fldData, which is not added to
				// children.
				return true;
			}
		});
	}

	private void init()
	{
		this.fldLock = 0;
		this.dirty = 0;
		// children starts empty, so an element with no content children writes none.
		this.children = new List<>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		// Output order is fixed: attributes, then fldData, then children in read order, then the
		// end tag.
		writer.writeAttributeValue(prefix, uri, null);
		writer.writeAttributeUri("w:instr", this.instruction);
		if (this.fldLock != 0)
		{
			writer.writeAttributeUri("w:fldLock", BooleanParser.formatBoolean(this.fldLock));
		}
		if (this.dirty != 0)
		{
			writer.writeAttributeUri("w:dirty", BooleanParser.formatBoolean(this.dirty));
		}
		if (this.fldData != null)
		{
			this.fldData.writeElement("w", writer, "fldData");
		}
		Iterator iterator = this.children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject child = (NamedObject) iterator.next();
				// Case numbers mirror those in the reader; an entry whose name has no case here is
				// passed over without output.
				switch (NAME_INDEX.indexOf(child.getName()))
				{
					case 4:
						((CustomXmlBlock) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 5:
						((SmartTag2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 6:
						((StructuredDocumentTag2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 7:
						((TextRun3) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 8:
						((ElementType2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 9:
						((PermissionRange) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 10:
						((BookmarkMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 11:
						((WNameElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 12:
						((CustomXmlMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 13:
						((CommentInfo) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 14:
						((CustomXmlMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 15:
						((CommentInfo) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 16:
						((CustomXmlMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 17:
						((CustomXmlMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 18:
						((CustomXmlMarker) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 19:
						((Comment2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 20:
						((WordIdElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 21:
						((Comment2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 22:
						((WordIdElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 23:
						((Comment2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 24:
						((WordIdElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 25:
						((Comment2) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 26:
						((WordIdElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 27:
						((RevisionElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 28:
						((RevisionElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 29:
						((RevisionElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 30:
						((RevisionElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					// Positions 31 and 32 are written with prefix "m"; every other child uses "w".
					case 31:
						((OMathParagraph) child.getValue()).writeElement("m", writer, child.getName());
						break;
					case 32:
						((MathElement2) child.getValue()).writeElement("m", writer, child.getName());
						break;
					case 33:
						((SimpleFieldElement) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 34:
						((Hyperlink3) child.getValue()).writeElement("w", writer, child.getName());
						break;
					case 35:
						((RelationshipId2) child.getValue()).writeElement("w", writer, child.getName());
						break;
				}
			}
		}
		finally
		{
			// Runs even if a child's write throws, and disposes the iterator only when it
			// implements IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}
}
