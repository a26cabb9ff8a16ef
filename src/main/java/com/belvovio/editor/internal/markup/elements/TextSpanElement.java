/*
 * Parses a markup element from an XmlReader2 into two attribute strings and an ordered list of
 * named children, and writes that structure back out through an OoxmlUriWriter. The reading
 * constructor records text:style-name and text:class-names. It then walks the element's content,
 * turning each recognised child element into a typed object and each text node into a string, and
 * appends all of them to items in document order. writeElement replays items in that same order,
 * so text and child elements come out interleaved as they were read. Reading, writing and
 * parseLong each switch on positions in the shared knownNames table, so the three switches must
 * agree on every position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

import static com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY;
import static com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat;
import static com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.equalsText;

/**
 * Keeps the element as two nullable attribute strings plus a list of NamedObject pairs. Each
 * pair's name is a qualified tag from knownNames or "_TEXT". Its value is the parsed child object,
 * or a String for sheet-name and text entries.
 */
public class TextSpanElement extends TextElementBase
{
	/**
	 * Raw value of text:style-name. It is null when the attribute was absent, and in that case
	 * writeElement leaves the attribute out.
	 */
	private String styleName;
	/**
	 * Raw value of text:class-names, kept as one unsplit string. It is null when absent and is
	 * then not written.
	 */
	private String classNames;
	/**
	 * Expects the reader to be on this element's start tag and consumes everything up to its
	 * matching end tag. It returns with the reader on that end tag, on the start tag itself when
	 * the element is self-closing, or at end of input. Children are parsed by their own
	 * constructors, which receive the same reader and advance it.
	 */
	public TextSpanElement(XmlReader2 reader)
	{
		// The items field has no initializer, so every constructor must create the list before the
		// loop below appends to it.
		initItems();
		// The handler is called once per attribute. It claims the two known names by returning
		// true and returns false for any other name, so no other attribute is recorded in this
		// object.
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Looks up the attribute's full qualified name in the same table the child
				// switches use. For example, "text:style-name" gives 0 and "text:class-names"
				// gives 1. Any other position, or a name not in the table, falls to default.
				switch (knownNames.indexOf(name))
				{
					// For example, text:style-name="T1" leaves styleName holding "T1", which
					// writeElement later writes back unchanged.
					case 0:
						styleName = value;
						return true;
					case 1:
						classNames = value;
						return true;
					// Returning false marks the attribute as not taken by this handler. Nothing is
					// stored for it here.
					default:
						return false;
				}
			}
		});
		// A self-closing tag has no content and no end tag. Without this return, the loop would
		// read past the element into the parent's following nodes and collect them as this
		// element's children.
		if (reader.isEmptyElement())
			return;
		// Local name of this element, without its prefix; the switch below adds the prefix itself.
		// The loop compares end tags against it to find its own closing tag, so the prefix of that
		// end tag is not checked.
		String elementName = reader.getName();
		// Starts false so the first pass through the loop condition calls read() and moves off the
		// start tag onto the first content node.
		boolean nextIteration = false;
		// after a skipped element the reader already stands on the next node, so no read is needed
		while (((nextIteration && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && equalsText(reader.getName(), elementName)))
		{
			// Cleared at once, so only the single pass right after a skip avoids read() and every
			// later pass reads again. The loop ends on a node of type 15 whose local name equals
			// elementName, or when read() returns false at end of input. Truncated input therefore
			// just ends the loop, and this code throws nothing for it.
			nextIteration = false;
			// Only nodes of type 1 are dispatched by name. Every case, the default included, ends
			// in continue, so such a node never reaches the text check further down.
			if (reader.getNodeType() == 1)
			{
				// The key joins the prefix as written in the input to the local name. For example,
				// prefix "text" with name "tab" gives "text:tab", index 3. An element written with
				// any other prefix text therefore does not match and is skipped. Indices 0, 1 and
				// 125 have no case here, so an element spelled like an attribute name also goes to
				// default.
				switch (knownNames.indexOf(concat(new String[]{reader.getPrefix(), ":", reader.getName()})))
				{
					// Each case hands the reader to the child's constructor, which reads the
					// child's own attributes and content. The child is then stored under a name
					// rebuilt from constants. That name is identical to the table entry for this
					// index, which is the string writeElement looks up again.
					case 2:
						ColumnIndex tmpspace = new ColumnIndex(reader);
						// The stored name "text:s" is knownNames entry 2. writeElement depends on
						// that exact string to choose the ColumnIndex cast for this value.
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "s"}), tmpspace));
						// Since nextIteration is still false, the loop condition calls read() next
						// and moves on from wherever the child's constructor left the reader.
						continue;
					case 3:
						TabReference tmptab = new TabReference(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "tab"}), tmptab));
						continue;
					case 4:
						SimpleElement2 tmpline = new SimpleElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "line-break"}), tmpline));
						continue;
					case 5:
						BareElement2 tmppage = new BareElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "soft-page-break"}), tmppage));
						continue;
					// A nested span recurses into this same constructor, one stack level per
					// nesting level. The inner loop stops on its own end tag and the outer loop
					// then reads past it, so the outer span is not ended early by the inner
					// closing tag.
					case 6:
						TextSpanElement tmpspan = new TextSpanElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "span"}), tmpspan));
						continue;
					case 7:
						Hyperlink5 tmphyperlink = new Hyperlink5(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "a"}), tmphyperlink));
						continue;
					case 8:
						TextNameElement tmpbookmark = new TextNameElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "bookmark"}), tmpbookmark));
						continue;
					case 9:
						TextNameElement3 tmpbookmarkstart = new TextNameElement3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "bookmark-start"}), tmpbookmarkstart));
						continue;
					case 10:
						NamedTextElement tmpbookmarkend = new NamedTextElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "bookmark-end"}), tmpbookmarkend));
						continue;
					case 11:
						ElementName tmpreferencemark = new ElementName(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "reference-mark"}), tmpreferencemark));
						continue;
					case 12:
						TextNameElement2 tmpreferencemarkstart = new TextNameElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "reference-mark-start"}), tmpreferencemarkstart));
						continue;
					case 13:
						NamedItem tmpreferencemarkend = new NamedItem(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "reference-mark-end"}), tmpreferencemarkend));
						continue;
					case 14:
						TextNote tmpnote = new TextNote(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "note"}), tmpnote));
						continue;
					case 15:
						RubyElement2 tmpruby = new RubyElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "ruby"}), tmpruby));
						continue;
					// The annotation and the drawing entries that follow keep their own prefixes
					// (office, draw, dr3d) in the stored name. The writing switch passes those
					// same prefixes back out, so the output tag matches the input tag.
					case 16:
						DrawShape3 tmpannotation = new DrawShape3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"office:", "annotation"}), tmpannotation));
						continue;
					case 17:
						ChangeReference tmpchangeMarks = new ChangeReference(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "change-marks"}), tmpchangeMarks));
						continue;
					case 18:
						RectShape tmprect = new RectShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "rect"}), tmprect));
						continue;
					case 19:
						LineShape tmpline2 = new LineShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "line"}), tmpline2));
						continue;
					case 20:
						DrawingShape5 tmppolyline = new DrawingShape5(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "polyline"}), tmppolyline));
						continue;
					case 21:
						DrawPolygonShape tmppolygon = new DrawPolygonShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "polygon"}), tmppolygon));
						continue;
					case 22:
						RegularPolygonShape tmpregularPolygon = new RegularPolygonShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "regular-polygon"}), tmpregularPolygon));
						continue;
					case 23:
						DrawShape7 tmppath = new DrawShape7(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "path"}), tmppath));
						continue;
					case 24:
						DrawShape tmpcircle = new DrawShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "circle"}), tmpcircle));
						continue;
					case 25:
						EllipseShape2 tmpellipse = new EllipseShape2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "ellipse"}), tmpellipse));
						continue;
					case 26:
						ShapeGroup tmpgroup = new ShapeGroup(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "g"}), tmpgroup));
						continue;
					case 27:
						PageThumbnailShape tmppageThumbnail = new PageThumbnailShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "page-thumbnail"}), tmppageThumbnail));
						continue;
					case 28:
						DrawShape8 tmpframe = new DrawShape8(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "frame"}), tmpframe));
						continue;
					case 29:
						DrawingShape4 tmpmeasure = new DrawingShape4(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "measure"}), tmpmeasure));
						continue;
					case 30:
						DrawShape6 tmpcaption = new DrawShape6(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "caption"}), tmpcaption));
						continue;
					case 31:
						ConnectorShape2 tmpconnector = new ConnectorShape2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "connector"}), tmpconnector));
						continue;
					case 32:
						ControlShape tmpcontrol = new ControlShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "control"}), tmpcontrol));
						continue;
					case 33:
						Scene3D tmpscene = new Scene3D(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"dr3d:", "scene"}), tmpscene));
						continue;
					case 34:
						CustomShape tmpcustomShape = new CustomShape(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "custom-shape"}), tmpcustomShape));
						continue;
					case 35:
						HyperlinkElement tmpdrawLink = new HyperlinkElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"draw:", "a"}), tmpdrawLink));
						continue;
					case 36:
						TextDate tmpdate = new TextDate(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "date"}), tmpdate));
						continue;
					case 37:
						TimeField2 tmptime = new TimeField2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "time"}), tmptime));
						continue;
					case 38:
						PageNumberStyle tmppageNumber = new PageNumberStyle(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "page-number"}), tmppageNumber));
						continue;
					case 39:
						PageNumberReference tmppageContinuation = new PageNumberReference(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "page-continuation"}), tmppageContinuation));
						continue;
					case 40:
						SenderFirstNameField tmpsenderFirstName = new SenderFirstNameField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-firstname"}), tmpsenderFirstName));
						continue;
					case 41:
						FixedText4 tmpsenderLastName = new FixedText4(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-lastname"}), tmpsenderLastName));
						continue;
					case 42:
						TextFixedElement5 tmpsenderInitials = new TextFixedElement5(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-initials"}), tmpsenderInitials));
						continue;
					case 43:
						FixedTextField tmpsenderTitle = new FixedTextField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-title"}), tmpsenderTitle));
						continue;
					case 44:
						FixedText2 tmpsenderPosition = new FixedText2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-position"}), tmpsenderPosition));
						continue;
					case 45:
						SenderEmailElement tmpsenderEmail = new SenderEmailElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-email"}), tmpsenderEmail));
						continue;
					case 46:
						TextFixedField2 tmpsenderPhonePrivate = new TextFixedField2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-phone-private"}), tmpsenderPhonePrivate));
						continue;
					case 47:
						SenderFaxField tmpsenderFax = new SenderFaxField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-fax"}), tmpsenderFax));
						continue;
					case 48:
						FixedText tmpsenderCompany = new FixedText(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-company"}), tmpsenderCompany));
						continue;
					case 49:
						TextFixedElement4 tmpsenderPhoneWork = new TextFixedElement4(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-phone-work"}), tmpsenderPhoneWork));
						continue;
					case 50:
						FixedTextElement5 tmpsenderStreet = new FixedTextElement5(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-street"}), tmpsenderStreet));
						continue;
					case 51:
						FixedTextElement3 tmpsenderCity = new FixedTextElement3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-city"}), tmpsenderCity));
						continue;
					case 52:
						FixedTextField2 tmpsenderPostalCode = new FixedTextField2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-postal-code"}), tmpsenderPostalCode));
						continue;
					case 53:
						SenderCountryField tmpsenderCountry = new SenderCountryField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-country"}), tmpsenderCountry));
						continue;
					case 54:
						FixedTextElement6 tmpsenderStateOrProvince = new FixedTextElement6(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sender-state-or-province"}), tmpsenderStateOrProvince));
						continue;
					case 55:
						TextFixed2 tmpauthorName = new TextFixed2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "author-name"}), tmpauthorName));
						continue;
					case 56:
						TextFixedElement3 tmpauthorInitials = new TextFixedElement3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "author-initials"}), tmpauthorInitials));
						continue;
					case 57:
						ChapterField tmpchapter = new ChapterField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "chapter"}), tmpchapter));
						continue;
					case 58:
						FileNameField tmpfileName = new FileNameField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "file-name"}), tmpfileName));
						continue;
					case 59:
						TemplateNameField tmptemplateName = new TemplateNameField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "template-name"}), tmptemplateName));
						continue;
					// text:sheet-name is the only child kept as a plain String instead of an
					// object. read() moves to the first node inside it and getValue() takes that
					// node's value. For example, a sheet-name element containing Sheet1 stores
					// "Sheet1". Its end tag is met on a later pass and does not match elementName.
					// Being neither type 1 nor a text type, it is then passed over.
					case 60:
						reader.read();
						String tmpsheetName = reader.getValue();
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sheet-name"}), tmpsheetName));
						continue;
					case 61:
						VariableSetField tmpvariableSet = new VariableSetField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "variable-set"}), tmpvariableSet));
						continue;
					case 62:
						VariableGetField tmpvariableGet = new VariableGetField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "variable-get"}), tmpvariableGet));
						continue;
					case 63:
						NamedFieldElement tmpvariableInput = new NamedFieldElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "variable-input"}), tmpvariableInput));
						continue;
					case 64:
						NamedTextElement2 tmpuserFieldGet = new NamedTextElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-field-get"}), tmpuserFieldGet));
						continue;
					case 65:
						NamedDataStyle tmpuserFieldInput = new NamedDataStyle(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-field-input"}), tmpuserFieldInput));
						continue;
					case 66:
						SequenceDecl tmpsequence = new SequenceDecl(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sequence"}), tmpsequence));
						continue;
					case 67:
						ExpressionField tmpexpression = new ExpressionField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "expression"}), tmpexpression));
						continue;
					case 68:
						TextDescription tmptextInput = new TextDescription(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "text-input"}), tmptextInput));
						continue;
					case 69:
						TextFixed tmpinitialCreator = new TextFixed(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "initial-creator"}), tmpinitialCreator));
						continue;
					case 70:
						TextDate2 tmpcreationDate = new TextDate2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "creation-date"}), tmpcreationDate));
						continue;
					case 71:
						CreationTimeField tmpcreationTime = new CreationTimeField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "creation-time"}), tmpcreationTime));
						continue;
					case 72:
						DescriptionField tmpdescription = new DescriptionField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "description"}), tmpdescription));
						continue;
					case 73:
						UserDefinedField tmpuserDefined = new UserDefinedField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-defined"}), tmpuserDefined));
						continue;
					case 74:
						TimeField tmpprintTime = new TimeField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "print-time"}), tmpprintTime));
						continue;
					case 75:
						DateField3 tmpprintDate = new DateField3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "print-date"}), tmpprintDate));
						continue;
					case 76:
						PrintedByField tmpprintedBy = new PrintedByField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "printed-by"}), tmpprintedBy));
						continue;
					case 77:
						TextFixedField tmptitle = new TextFixedField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "title"}), tmptitle));
						continue;
					case 78:
						TextFixedElement tmpsubject = new TextFixedElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "subject"}), tmpsubject));
						continue;
					case 79:
						KeywordsField tmpkeywords = new KeywordsField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "keywords"}), tmpkeywords));
						continue;
					case 80:
						FixedTextElement2 tmpeditingCycles = new FixedTextElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "editing-cycles"}), tmpeditingCycles));
						continue;
					case 81:
						EditingDurationField tmpeditingDuration = new EditingDurationField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "editing-duration"}), tmpeditingDuration));
						continue;
					case 82:
						ModificationTimeField tmpmodificationTime = new ModificationTimeField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "modification-time"}), tmpmodificationTime));
						continue;
					case 83:
						ModificationDateField tmpmodificationDate = new ModificationDateField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "modification-date"}), tmpmodificationDate));
						continue;
					case 84:
						FixedTextElement tmpcreator = new FixedTextElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "creator"}), tmpcreator));
						continue;
					case 85:
						PageCountField tmppageCount = new PageCountField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "page-count"}), tmppageCount));
						continue;
					case 86:
						ParagraphCountElement tmpparagraphCount = new ParagraphCountElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "paragraph-count"}), tmpparagraphCount));
						continue;
					case 87:
						WordCountField tmpwordCount = new WordCountField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "word-count"}), tmpwordCount));
						continue;
					case 88:
						NumberingStyle2 tmpcharacterCount = new NumberingStyle2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "character-count"}), tmpcharacterCount));
						continue;
					case 89:
						NumberFormatStyle2 tmptableCount = new NumberFormatStyle2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "table-count"}), tmptableCount));
						continue;
					case 90:
						NumberStyleElement3 tmpimageCount = new NumberStyleElement3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "image-count"}), tmpimageCount));
						continue;
					case 91:
						NumberFormatStyle4 tmpobjectCount = new NumberFormatStyle4(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "object-count"}), tmpobjectCount));
						continue;
					case 92:
						TextTable tmpdatabaseDisplay = new TextTable(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "database-display"}), tmpdatabaseDisplay));
						continue;
					case 93:
						DatabaseRange2 tmpdatabaseNext = new DatabaseRange2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "database-next"}), tmpdatabaseNext));
						continue;
					case 94:
						DatabaseTableElement tmpdatabaseRowSelect = new DatabaseTableElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "database-row-select"}), tmpdatabaseRowSelect));
						continue;
					case 95:
						DataTableProperties tmpdatabaseRowNumber = new DataTableProperties(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "database-row-number"}), tmpdatabaseRowNumber));
						continue;
					case 96:
						DatabaseTable tmpdatabaseName = new DatabaseTable(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "database-name"}), tmpdatabaseName));
						continue;
					case 97:
						TextDisplayOptions tmppageVariableSet = new TextDisplayOptions(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "page-variable-set"}), tmppageVariableSet));
						continue;
					case 98:
						NumberFormatElement tmppageVariableGet = new NumberFormatElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "page-variable-get"}), tmppageVariableGet));
						continue;
					case 99:
						PlaceholderDescriptor tmpplaceholder = new PlaceholderDescriptor(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "placeholder"}), tmpplaceholder));
						continue;
					case 100:
						ConditionalText2 tmpconditionalText = new ConditionalText2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "conditional-text"}), tmpconditionalText));
						continue;
					case 101:
						ConditionalText tmphiddenText = new ConditionalText(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "hidden-text"}), tmphiddenText));
						continue;
					case 102:
						ReferenceField2 tmpreferenceRef = new ReferenceField2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "reference-ref"}), tmpreferenceRef));
						continue;
					case 103:
						ReferenceMarkElement tmpbookmarkRef = new ReferenceMarkElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "bookmark-ref"}), tmpbookmarkRef));
						continue;
					case 104:
						NoteReference tmpnoteRef = new NoteReference(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "note-ref"}), tmpnoteRef));
						continue;
					case 105:
						ReferenceField tmpsequenceRef = new ReferenceField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "sequence-ref"}), tmpsequenceRef));
						continue;
					case 106:
						TextScriptElement tmpscript = new TextScriptElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "script"}), tmpscript));
						continue;
					case 107:
						NamedTextGroup tmpexecuteMacro = new NamedTextGroup(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "execute-macro"}), tmpexecuteMacro));
						continue;
					case 108:
						TextCondition tmphiddenParagraph = new TextCondition(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "hidden-paragraph"}), tmphiddenParagraph));
						continue;
					case 109:
						ConnectionName tmpddeConnection = new ConnectionName(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "dde-connection"}), tmpddeConnection));
						continue;
					case 110:
						MeasureField tmptextMeasure = new MeasureField(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "measure"}), tmptextMeasure));
						continue;
					case 111:
						FormulaElement2 tmptableFormula = new FormulaElement2(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "table-formula"}), tmptableFormula));
						continue;
					case 112:
						TocMarkStartElement tmptocMarkStart = new TocMarkStartElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "toc-mark-start"}), tmptocMarkStart));
						continue;
					case 113:
						TextIdentifier tmptocMarkEnd = new TextIdentifier(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "toc-mark-end"}), tmptocMarkEnd));
						continue;
					case 114:
						ContentOutlineElement tmptocMark = new ContentOutlineElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "toc-mark"}), tmptocMark));
						continue;
					case 115:
						TocIndexMark tmpuserIndexMarkStart = new TocIndexMark(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-index-mark-start"}), tmpuserIndexMarkStart));
						continue;
					case 116:
						ChangeReferenceElement tmpuserIndexMarkEnd = new ChangeReferenceElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-index-mark-end"}), tmpuserIndexMarkEnd));
						continue;
					case 117:
						UserIndexMarkElement tmpuserIndexMark = new UserIndexMarkElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "user-index-mark"}), tmpuserIndexMark));
						continue;
					case 118:
						IndexEntry3 tmpalphabeticalIndexMarkStart = new IndexEntry3(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark-start"}), tmpalphabeticalIndexMarkStart));
						continue;
					case 119:
						TextIdElement tmpalphabeticalIndexMarkEnd = new TextIdElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark-end"}), tmpalphabeticalIndexMarkEnd));
						continue;
					case 120:
						IndexEntry tmpalphabeticalIndexMark = new IndexEntry(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark"}), tmpalphabeticalIndexMark));
						continue;
					case 121:
						BibliographyMarkElement tmpbibliographyMark = new BibliographyMarkElement(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"text:", "bibliography-mark"}), tmpbibliographyMark));
						continue;
					case 122:
						EmptyElement6 tmpheader = new EmptyElement6(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"presentation:", "header"}), tmpheader));
						continue;
					case 123:
						EmptyElement5 tmpfooter = new EmptyElement5(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"presentation:", "footer"}), tmpfooter));
						continue;
					case 124:
						EmptyElement12 tmpdateTime = new EmptyElement12(reader);
						this.items.addItem(new NamedObject(concat(new String[]{"presentation:", "date-time"}), tmpdateTime));
						continue;
					// An unrecognised element is dropped together with its whole subtree, and
					// skip() leaves the reader on the node that follows it. Trace an unknown
					// element followed by the text "abc": skip() stops on the text, the next pass
					// does not read, and that text is stored as a _TEXT entry. Had read() been
					// called there, the text would have been lost.
					default:
						reader.skip();
						nextIteration = true;
						continue;
				}
			}
			// Nodes of type 3, 13 and 14 become text entries under "_TEXT", table index 125. Any
			// other node type reaching this point, such as a child's end tag, is ignored.
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				// The value is stored as read, between the child entries. For example, "Hello "
				// followed by a text:s child and then "world" produces three entries in that
				// order: _TEXT "Hello ", the text:s object, and _TEXT "world".
				String tmp = reader.getValue();
				items.addItem(new NamedObject("_TEXT", tmp));
			}
		}
	}

	/**
	 * Builds an element with no attributes and no items. Callers fill it through setStyleName,
	 * parseLong or the list from getItems instead of a reader.
	 */
	public TextSpanElement()
	{
		initItems();
	}

	/**
	 * Ordered children in document order. Each entry pairs a name with either a child object or,
	 * for text:sheet-name and _TEXT, a String. writeElement casts each value according to its
	 * name, so a value of another type under that name raises ClassCastException when written.
	 */
	private List<NamedObject> items;

	/**
	 * Both constructors call this first. It replaces the list with a new empty one, so any later
	 * call would discard every collected entry.
	 */
	private void initItems()
	{
		items = new List<NamedObject>();
	}

	/**
	 * The outer tag uses the prefix and elementName given by the caller, while every child is
	 * written with the fixed prefix and local name from its entry. For example,
	 * writeElement("text", w, "span") writes the span tag, then style-name and class-names when
	 * set, then each item in list order, and finally endElement.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String elementName)
	{
		// This first writer call receives prefix and elementName and is paired with the endElement
		// call after the loop.
		writer.writeAttributeValue(prefix, elementName, null);
		// Attributes are written ahead of all content. Only null counts as absent, so an empty
		// string is still written as an attribute.
		if (this.styleName != null)
		{
			writer.writeAttributeUri("text:style-name", styleName);
		}
		if (this.classNames != null)
		{
			writer.writeAttributeUri("text:class-names", classNames);
		}
		// The try/finally makes the dispose check run even when a cast or a child's writeElement
		// throws partway through the list.
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each entry's name is looked up in knownNames again. The stored name, not the
				// value's runtime class, chooses the cast. For example, an entry named "text:tab"
				// gives 3, is cast to TabReference, and writes itself as a text tab element.
				NamedObject item = (NamedObject)iterator.next();
				switch (knownNames.indexOf(item.getName()))
				{
					// The sheet-name value is a String, so it goes through writeTextElement with
					// prefix "text" and local name "sheet-name" instead of a child's own
					// writeElement.
					case 60:
						writeTextElement("text", writer, "sheet-name", (String)item.getValue(), false);
						break;
					// Text entries are written as character data at their place among the
					// children. This keeps text and elements in the order they were read or added.
					case 125:
						writer.writeText((String)item.getValue());
						break;
					// Each element case casts to the type that the reading constructor and
					// parseLong create for this index, then lets the child write itself. Changing
					// that type in only one of the three switches makes this cast fail at write
					// time.
					case 2:
						ColumnIndex tmpspace = (ColumnIndex)item.getValue();
						tmpspace.writeElement("text", writer, "s");
						break;
					case 3:
						TabReference tmptab = (TabReference)item.getValue();
						tmptab.writeElement("text", writer, "tab");
						break;
					case 4:
						SimpleElement2 tmpline = (SimpleElement2)item.getValue();
						tmpline.writeElement("text", writer, "line-break");
						break;
					case 5:
						BareElement2 tmppage = (BareElement2)item.getValue();
						tmppage.writeElement("text", writer, "soft-page-break");
						break;
					// A nested span writes itself through this same method, recursing once per
					// nesting level. Its own attributes and items come out between its start and
					// end tags.
					case 6:
						TextSpanElement tmpspan = (TextSpanElement)item.getValue();
						tmpspan.writeElement("text", writer, "span");
						break;
					case 7:
						Hyperlink5 tmphyperlink = (Hyperlink5)item.getValue();
						tmphyperlink.writeElement("text", writer, "a");
						break;
					case 8:
						TextNameElement tmpbookmark = (TextNameElement)item.getValue();
						tmpbookmark.writeElement("text", writer, "bookmark");
						break;
					case 9:
						TextNameElement3 tmpbookmarkstart = (TextNameElement3)item.getValue();
						tmpbookmarkstart.writeElement("text", writer, "bookmark-start");
						break;
					case 10:
						NamedTextElement tmpbookmarkend = (NamedTextElement)item.getValue();
						tmpbookmarkend.writeElement("text", writer, "bookmark-end");
						break;
					case 11:
						ElementName tmpreferencemark = (ElementName)item.getValue();
						tmpreferencemark.writeElement("text", writer, "reference-mark");
						break;
					case 12:
						TextNameElement2 tmpreferencemarkstart = (TextNameElement2)item.getValue();
						tmpreferencemarkstart.writeElement("text", writer, "reference-mark-start");
						break;
					case 13:
						NamedItem tmpreferencemarkend = (NamedItem)item.getValue();
						tmpreferencemarkend.writeElement("text", writer, "reference-mark-end");
						break;
					case 14:
						TextNote tmpnote = (TextNote)item.getValue();
						tmpnote.writeElement("text", writer, "note");
						break;
					case 15:
						RubyElement2 tmpruby = (RubyElement2)item.getValue();
						tmpruby.writeElement("text", writer, "ruby");
						break;
					// Annotation is written with the office prefix and the shape entries with draw
					// or dr3d. These match the prefixes under which they were stored.
					case 16:
						DrawShape3 tmpannotation = (DrawShape3)item.getValue();
						tmpannotation.writeElement("office", writer, "annotation");
						break;
					case 17:
						ChangeReference tmpchangeMarks = (ChangeReference)item.getValue();
						tmpchangeMarks.writeElement("text", writer, "change-marks");
						break;
					case 18:
						RectShape tmprect = (RectShape)item.getValue();
						tmprect.writeElement("draw", writer, "rect");
						break;
					case 19:
						LineShape tmpline2 = (LineShape)item.getValue();
						tmpline2.writeElement("draw", writer, "line");
						break;
					case 20:
						DrawingShape5 tmppolyline = (DrawingShape5)item.getValue();
						tmppolyline.writeElement("draw", writer, "polyline");
						break;
					case 21:
						DrawPolygonShape tmppolygon = (DrawPolygonShape)item.getValue();
						tmppolygon.writeElement("draw", writer, "polygon");
						break;
					case 22:
						RegularPolygonShape tmpregularPolygon = (RegularPolygonShape)item.getValue();
						tmpregularPolygon.writeElement("draw", writer, "regular-polygon");
						break;
					case 23:
						DrawShape7 tmppath = (DrawShape7)item.getValue();
						tmppath.writeElement("draw", writer, "path");
						break;
					case 24:
						DrawShape tmpcircle = (DrawShape)item.getValue();
						tmpcircle.writeElement("draw", writer, "circle");
						break;
					case 25:
						EllipseShape2 tmpellipse = (EllipseShape2)item.getValue();
						tmpellipse.writeElement("draw", writer, "ellipse");
						break;
					case 26:
						ShapeGroup tmpgroup = (ShapeGroup)item.getValue();
						tmpgroup.writeElement("draw", writer, "g");
						break;
					case 27:
						PageThumbnailShape tmppageThumbnail = (PageThumbnailShape)item.getValue();
						tmppageThumbnail.writeElement("draw", writer, "page-thumbnail");
						break;
					case 28:
						DrawShape8 tmpframe = (DrawShape8)item.getValue();
						tmpframe.writeElement("draw", writer, "frame");
						break;
					case 29:
						DrawingShape4 tmpmeasure = (DrawingShape4)item.getValue();
						tmpmeasure.writeElement("draw", writer, "measure");
						break;
					case 30:
						DrawShape6 tmpcaption = (DrawShape6)item.getValue();
						tmpcaption.writeElement("draw", writer, "caption");
						break;
					case 31:
						ConnectorShape2 tmpconnector = (ConnectorShape2)item.getValue();
						tmpconnector.writeElement("draw", writer, "connector");
						break;
					case 32:
						ControlShape tmpcontrol = (ControlShape)item.getValue();
						tmpcontrol.writeElement("draw", writer, "control");
						break;
					case 33:
						Scene3D tmpscene = (Scene3D)item.getValue();
						tmpscene.writeElement("dr3d", writer, "scene");
						break;
					case 34:
						CustomShape tmpcustomShape = (CustomShape)item.getValue();
						tmpcustomShape.writeElement("draw", writer, "custom-shape");
						break;
					case 35:
						HyperlinkElement tmpdrawLink = (HyperlinkElement)item.getValue();
						tmpdrawLink.writeElement("draw", writer, "a");
						break;
					case 36:
						TextDate tmpdate = (TextDate)item.getValue();
						tmpdate.writeElement("text", writer, "date");
						break;
					case 37:
						TimeField2 tmptime = (TimeField2)item.getValue();
						tmptime.writeElement("text", writer, "time");
						break;
					case 38:
						PageNumberStyle tmppageNumber = (PageNumberStyle)item.getValue();
						tmppageNumber.writeElement("text", writer, "page-number");
						break;
					case 39:
						PageNumberReference tmppageContinuation = (PageNumberReference)item.getValue();
						tmppageContinuation.writeElement("text", writer, "page-continuation");
						break;
					case 40:
						SenderFirstNameField tmpsenderFirstName = (SenderFirstNameField)item.getValue();
						tmpsenderFirstName.writeElement("text", writer, "sender-firstname");
						break;
					case 41:
						FixedText4 tmpsenderLastName = (FixedText4)item.getValue();
						tmpsenderLastName.writeElement("text", writer, "sender-lastname");
						break;
					case 42:
						TextFixedElement5 tmpsenderInitials = (TextFixedElement5)item.getValue();
						tmpsenderInitials.writeElement("text", writer, "sender-initials");
						break;
					case 43:
						FixedTextField tmpsenderTitle = (FixedTextField)item.getValue();
						tmpsenderTitle.writeElement("text", writer, "sender-title");
						break;
					case 44:
						FixedText2 tmpsenderPosition = (FixedText2)item.getValue();
						tmpsenderPosition.writeElement("text", writer, "sender-position");
						break;
					case 45:
						SenderEmailElement tmpsenderEmail = (SenderEmailElement)item.getValue();
						tmpsenderEmail.writeElement("text", writer, "sender-email");
						break;
					case 46:
						TextFixedField2 tmpsenderPhonePrivate = (TextFixedField2)item.getValue();
						tmpsenderPhonePrivate.writeElement("text", writer, "sender-phone-private");
						break;
					case 47:
						SenderFaxField tmpsenderFax = (SenderFaxField)item.getValue();
						tmpsenderFax.writeElement("text", writer, "sender-fax");
						break;
					case 48:
						FixedText tmpsenderCompany = (FixedText)item.getValue();
						tmpsenderCompany.writeElement("text", writer, "sender-company");
						break;
					case 49:
						TextFixedElement4 tmpsenderPhoneWork = (TextFixedElement4)item.getValue();
						tmpsenderPhoneWork.writeElement("text", writer, "sender-phone-work");
						break;
					case 50:
						FixedTextElement5 tmpsenderStreet = (FixedTextElement5)item.getValue();
						tmpsenderStreet.writeElement("text", writer, "sender-street");
						break;
					case 51:
						FixedTextElement3 tmpsenderCity = (FixedTextElement3)item.getValue();
						tmpsenderCity.writeElement("text", writer, "sender-city");
						break;
					case 52:
						FixedTextField2 tmpsenderPostalCode = (FixedTextField2)item.getValue();
						tmpsenderPostalCode.writeElement("text", writer, "sender-postal-code");
						break;
					case 53:
						SenderCountryField tmpsenderCountry = (SenderCountryField)item.getValue();
						tmpsenderCountry.writeElement("text", writer, "sender-country");
						break;
					case 54:
						FixedTextElement6 tmpsenderStateOrProvince = (FixedTextElement6)item.getValue();
						tmpsenderStateOrProvince.writeElement("text", writer, "sender-state-or-province");
						break;
					case 55:
						TextFixed2 tmpauthorName = (TextFixed2)item.getValue();
						tmpauthorName.writeElement("text", writer, "author-name");
						break;
					case 56:
						TextFixedElement3 tmpauthorInitials = (TextFixedElement3)item.getValue();
						tmpauthorInitials.writeElement("text", writer, "author-initials");
						break;
					case 57:
						ChapterField tmpchapter = (ChapterField)item.getValue();
						tmpchapter.writeElement("text", writer, "chapter");
						break;
					case 58:
						FileNameField tmpfileName = (FileNameField)item.getValue();
						tmpfileName.writeElement("text", writer, "file-name");
						break;
					case 59:
						TemplateNameField tmptemplateName = (TemplateNameField)item.getValue();
						tmptemplateName.writeElement("text", writer, "template-name");
						break;
					case 61:
						VariableSetField tmpvariableSet = (VariableSetField)item.getValue();
						tmpvariableSet.writeElement("text", writer, "variable-set");
						break;
					case 62:
						VariableGetField tmpvariableGet = (VariableGetField)item.getValue();
						tmpvariableGet.writeElement("text", writer, "variable-get");
						break;
					case 63:
						NamedFieldElement tmpvariableInput = (NamedFieldElement)item.getValue();
						tmpvariableInput.writeElement("text", writer, "variable-input");
						break;
					case 64:
						NamedTextElement2 tmpuserFieldGet = (NamedTextElement2)item.getValue();
						tmpuserFieldGet.writeElement("text", writer, "user-field-get");
						break;
					case 65:
						NamedDataStyle tmpuserFieldInput = (NamedDataStyle)item.getValue();
						tmpuserFieldInput.writeElement("text", writer, "user-field-input");
						break;
					case 66:
						SequenceDecl tmpsequence = (SequenceDecl)item.getValue();
						tmpsequence.writeElement("text", writer, "sequence");
						break;
					case 67:
						ExpressionField tmpexpression = (ExpressionField)item.getValue();
						tmpexpression.writeElement("text", writer, "expression");
						break;
					case 68:
						TextDescription tmptextInput = (TextDescription)item.getValue();
						tmptextInput.writeElement("text", writer, "text-input");
						break;
					case 69:
						TextFixed tmpinitialCreator = (TextFixed)item.getValue();
						tmpinitialCreator.writeElement("text", writer, "initial-creator");
						break;
					case 70:
						TextDate2 tmpcreationDate = (TextDate2)item.getValue();
						tmpcreationDate.writeElement("text", writer, "creation-date");
						break;
					case 71:
						CreationTimeField tmpcreationTime = (CreationTimeField)item.getValue();
						tmpcreationTime.writeElement("text", writer, "creation-time");
						break;
					case 72:
						DescriptionField tmpdescription = (DescriptionField)item.getValue();
						tmpdescription.writeElement("text", writer, "description");
						break;
					case 73:
						UserDefinedField tmpuserDefined = (UserDefinedField)item.getValue();
						tmpuserDefined.writeElement("text", writer, "user-defined");
						break;
					case 74:
						TimeField tmpprintTime = (TimeField)item.getValue();
						tmpprintTime.writeElement("text", writer, "print-time");
						break;
					case 75:
						DateField3 tmpprintDate = (DateField3)item.getValue();
						tmpprintDate.writeElement("text", writer, "print-date");
						break;
					case 76:
						PrintedByField tmpprintedBy = (PrintedByField)item.getValue();
						tmpprintedBy.writeElement("text", writer, "printed-by");
						break;
					case 77:
						TextFixedField tmptitle = (TextFixedField)item.getValue();
						tmptitle.writeElement("text", writer, "title");
						break;
					case 78:
						TextFixedElement tmpsubject = (TextFixedElement)item.getValue();
						tmpsubject.writeElement("text", writer, "subject");
						break;
					case 79:
						KeywordsField tmpkeywords = (KeywordsField)item.getValue();
						tmpkeywords.writeElement("text", writer, "keywords");
						break;
					case 80:
						FixedTextElement2 tmpeditingCycles = (FixedTextElement2)item.getValue();
						tmpeditingCycles.writeElement("text", writer, "editing-cycles");
						break;
					case 81:
						EditingDurationField tmpeditingDuration = (EditingDurationField)item.getValue();
						tmpeditingDuration.writeElement("text", writer, "editing-duration");
						break;
					case 82:
						ModificationTimeField tmpmodificationTime = (ModificationTimeField)item.getValue();
						tmpmodificationTime.writeElement("text", writer, "modification-time");
						break;
					case 83:
						ModificationDateField tmpmodificationDate = (ModificationDateField)item.getValue();
						tmpmodificationDate.writeElement("text", writer, "modification-date");
						break;
					case 84:
						FixedTextElement tmpcreator = (FixedTextElement)item.getValue();
						tmpcreator.writeElement("text", writer, "creator");
						break;
					case 85:
						PageCountField tmppageCount = (PageCountField)item.getValue();
						tmppageCount.writeElement("text", writer, "page-count");
						break;
					case 86:
						ParagraphCountElement tmpparagraphCount = (ParagraphCountElement)item.getValue();
						tmpparagraphCount.writeElement("text", writer, "paragraph-count");
						break;
					case 87:
						WordCountField tmpwordCount = (WordCountField)item.getValue();
						tmpwordCount.writeElement("text", writer, "word-count");
						break;
					case 88:
						NumberingStyle2 tmpcharacterCount = (NumberingStyle2)item.getValue();
						tmpcharacterCount.writeElement("text", writer, "character-count");
						break;
					case 89:
						NumberFormatStyle2 tmptableCount = (NumberFormatStyle2)item.getValue();
						tmptableCount.writeElement("text", writer, "table-count");
						break;
					case 90:
						NumberStyleElement3 tmpimageCount = (NumberStyleElement3)item.getValue();
						tmpimageCount.writeElement("text", writer, "image-count");
						break;
					case 91:
						NumberFormatStyle4 tmpobjectCount = (NumberFormatStyle4)item.getValue();
						tmpobjectCount.writeElement("text", writer, "object-count");
						break;
					case 92:
						TextTable tmpdatabaseDisplay = (TextTable)item.getValue();
						tmpdatabaseDisplay.writeElement("text", writer, "database-display");
						break;
					case 93:
						DatabaseRange2 tmpdatabaseNext = (DatabaseRange2)item.getValue();
						tmpdatabaseNext.writeElement("text", writer, "database-next");
						break;
					case 94:
						DatabaseTableElement tmpdatabaseRowSelect = (DatabaseTableElement)item.getValue();
						tmpdatabaseRowSelect.writeElement("text", writer, "database-row-select");
						break;
					case 95:
						DataTableProperties tmpdatabaseRowNumber = (DataTableProperties)item.getValue();
						tmpdatabaseRowNumber.writeElement("text", writer, "database-row-number");
						break;
					case 96:
						DatabaseTable tmpdatabaseName = (DatabaseTable)item.getValue();
						tmpdatabaseName.writeElement("text", writer, "database-name");
						break;
					case 97:
						TextDisplayOptions tmppageVariableSet = (TextDisplayOptions)item.getValue();
						tmppageVariableSet.writeElement("text", writer, "page-variable-set");
						break;
					case 98:
						NumberFormatElement tmppageVariableGet = (NumberFormatElement)item.getValue();
						tmppageVariableGet.writeElement("text", writer, "page-variable-get");
						break;
					case 99:
						PlaceholderDescriptor tmpplaceholder = (PlaceholderDescriptor)item.getValue();
						tmpplaceholder.writeElement("text", writer, "placeholder");
						break;
					case 100:
						ConditionalText2 tmpconditionalText = (ConditionalText2)item.getValue();
						tmpconditionalText.writeElement("text", writer, "conditional-text");
						break;
					case 101:
						ConditionalText tmphiddenText = (ConditionalText)item.getValue();
						tmphiddenText.writeElement("text", writer, "hidden-text");
						break;
					case 102:
						ReferenceField2 tmpreferenceRef = (ReferenceField2)item.getValue();
						tmpreferenceRef.writeElement("text", writer, "reference-ref");
						break;
					case 103:
						ReferenceMarkElement tmpbookmarkRef = (ReferenceMarkElement)item.getValue();
						tmpbookmarkRef.writeElement("text", writer, "bookmark-ref");
						break;
					case 104:
						NoteReference tmpnoteRef = (NoteReference)item.getValue();
						tmpnoteRef.writeElement("text", writer, "note-ref");
						break;
					case 105:
						ReferenceField tmpsequenceRef = (ReferenceField)item.getValue();
						tmpsequenceRef.writeElement("text", writer, "sequence-ref");
						break;
					case 106:
						TextScriptElement tmpscript = (TextScriptElement)item.getValue();
						tmpscript.writeElement("text", writer, "script");
						break;
					case 107:
						NamedTextGroup tmpexecuteMacro = (NamedTextGroup)item.getValue();
						tmpexecuteMacro.writeElement("text", writer, "execute-macro");
						break;
					case 108:
						TextCondition tmphiddenParagraph = (TextCondition)item.getValue();
						tmphiddenParagraph.writeElement("text", writer, "hidden-paragraph");
						break;
					case 109:
						ConnectionName tmpddeConnection = (ConnectionName)item.getValue();
						tmpddeConnection.writeElement("text", writer, "dde-connection");
						break;
					case 110:
						MeasureField tmptextMeasure = (MeasureField)item.getValue();
						tmptextMeasure.writeElement("text", writer, "measure");
						break;
					case 111:
						FormulaElement2 tmptableFormula = (FormulaElement2)item.getValue();
						tmptableFormula.writeElement("text", writer, "table-formula");
						break;
					case 112:
						TocMarkStartElement tmptocMarkStart = (TocMarkStartElement)item.getValue();
						tmptocMarkStart.writeElement("text", writer, "toc-mark-start");
						break;
					case 113:
						TextIdentifier tmptocMarkEnd = (TextIdentifier)item.getValue();
						tmptocMarkEnd.writeElement("text", writer, "toc-mark-end");
						break;
					case 114:
						ContentOutlineElement tmptocMark = (ContentOutlineElement)item.getValue();
						tmptocMark.writeElement("text", writer, "toc-mark");
						break;
					case 115:
						TocIndexMark tmpuserIndexMarkStart = (TocIndexMark)item.getValue();
						tmpuserIndexMarkStart.writeElement("text", writer, "user-index-mark-start");
						break;
					case 116:
						ChangeReferenceElement tmpuserIndexMarkEnd = (ChangeReferenceElement)item.getValue();
						tmpuserIndexMarkEnd.writeElement("text", writer, "user-index-mark-end");
						break;
					case 117:
						UserIndexMarkElement tmpuserIndexMark = (UserIndexMarkElement)item.getValue();
						tmpuserIndexMark.writeElement("text", writer, "user-index-mark");
						break;
					case 118:
						IndexEntry3 tmpalphabeticalIndexMarkStart = (IndexEntry3)item.getValue();
						tmpalphabeticalIndexMarkStart.writeElement("text", writer, "alphabetical-index-mark-start");
						break;
					case 119:
						TextIdElement tmpalphabeticalIndexMarkEnd = (TextIdElement)item.getValue();
						tmpalphabeticalIndexMarkEnd.writeElement("text", writer, "alphabetical-index-mark-end");
						break;
					case 120:
						IndexEntry tmpalphabeticalIndexMark = (IndexEntry)item.getValue();
						tmpalphabeticalIndexMark.writeElement("text", writer, "alphabetical-index-mark");
						break;
					case 121:
						BibliographyMarkElement tmpbibliographyMark = (BibliographyMarkElement)item.getValue();
						tmpbibliographyMark.writeElement("text", writer, "bibliography-mark");
						break;
					case 122:
						EmptyElement6 tmpheader = (EmptyElement6)item.getValue();
						tmpheader.writeElement("presentation", writer, "header");
						break;
					case 123:
						EmptyElement5 tmpfooter = (EmptyElement5)item.getValue();
						tmpfooter.writeElement("presentation", writer, "footer");
						break;
					case 124:
						EmptyElement12 tmpdateTime = (EmptyElement12)item.getValue();
						tmpdateTime.writeElement("presentation", writer, "date-time");
						break;
					// Names without a case fall through here and are skipped silently: table
					// indices 0 and 1, and any name not in the table. An entry added under such a
					// name produces no output and no error.
					default:
				}
			}
		}
		finally
		{
			// dispose() is called only when TypeHelper reports that the iterator also implements
			// IDisposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		// Closes the element opened at the start. It sits after the finally block, so it runs only
		// when every item was written without an exception.
		writer.endElement();
	}

	/**
	 * Position carries meaning in this table. The attribute handler uses 0 and 1, the child
	 * switches use 2 to 124, and 125 is "_TEXT". All three switches hard-code these positions, so
	 * inserting, removing or reordering an entry shifts every later index and breaks them
	 * together. A new name has to go after the last entry, with matching cases added to each
	 * switch.
	 */
	private static final NameIndex knownNames = new NameIndex(
	"text:style-name"
	, "text:class-names"
	, "text:s"
	, "text:tab"
	, "text:line-break"
	, "text:soft-page-break"
	, "text:span"
	, "text:a"
	, "text:bookmark"
	, "text:bookmark-start"
	, "text:bookmark-end"
	, "text:reference-mark"
	, "text:reference-mark-start"
	, "text:reference-mark-end"
	, "text:note"
	, "text:ruby"
	, "office:annotation"
	, "text:change-marks"
	, "draw:rect"
	, "draw:line"
	, "draw:polyline"
	, "draw:polygon"
	, "draw:regular-polygon"
	, "draw:path"
	, "draw:circle"
	, "draw:ellipse"
	, "draw:g"
	, "draw:page-thumbnail"
	, "draw:frame"
	, "draw:measure"
	, "draw:caption"
	, "draw:connector"
	, "draw:control"
	, "dr3d:scene"
	, "draw:custom-shape"
	, "draw:a"
	, "text:date"
	, "text:time"
	, "text:page-number"
	, "text:page-continuation"
	, "text:sender-firstname"
	, "text:sender-lastname"
	, "text:sender-initials"
	, "text:sender-title"
	, "text:sender-position"
	, "text:sender-email"
	, "text:sender-phone-private"
	, "text:sender-fax"
	, "text:sender-company"
	, "text:sender-phone-work"
	, "text:sender-street"
	, "text:sender-city"
	, "text:sender-postal-code"
	, "text:sender-country"
	, "text:sender-state-or-province"
	, "text:author-name"
	, "text:author-initials"
	, "text:chapter"
	, "text:file-name"
	, "text:template-name"
	, "text:sheet-name"
	, "text:variable-set"
	, "text:variable-get"
	, "text:variable-input"
	, "text:user-field-get"
	, "text:user-field-input"
	, "text:sequence"
	, "text:expression"
	, "text:text-input"
	, "text:initial-creator"
	, "text:creation-date"
	, "text:creation-time"
	, "text:description"
	, "text:user-defined"
	, "text:print-time"
	, "text:print-date"
	, "text:printed-by"
	, "text:title"
	, "text:subject"
	, "text:keywords"
	, "text:editing-cycles"
	, "text:editing-duration"
	, "text:modification-time"
	, "text:modification-date"
	, "text:creator"
	, "text:page-count"
	, "text:paragraph-count"
	, "text:word-count"
	, "text:character-count"
	, "text:table-count"
	, "text:image-count"
	, "text:object-count"
	, "text:database-display"
	, "text:database-next"
	, "text:database-row-select"
	, "text:database-row-number"
	, "text:database-name"
	, "text:page-variable-set"
	, "text:page-variable-get"
	, "text:placeholder"
	, "text:conditional-text"
	, "text:hidden-text"
	, "text:reference-ref"
	, "text:bookmark-ref"
	, "text:note-ref"
	, "text:sequence-ref"
	, "text:script"
	, "text:execute-macro"
	, "text:hidden-paragraph"
	, "text:dde-connection"
	, "text:measure"
	, "text:table-formula"
	, "text:toc-mark-start"
	, "text:toc-mark-end"
	, "text:toc-mark"
	, "text:user-index-mark-start"
	, "text:user-index-mark-end"
	, "text:user-index-mark"
	, "text:alphabetical-index-mark-start"
	, "text:alphabetical-index-mark-end"
	, "text:alphabetical-index-mark"
	, "text:bibliography-mark"
	, "presentation:header"
	, "presentation:footer"
	, "presentation:date-time"
	, "_TEXT");

	// creates an empty child for the given qualified name and appends it to the items
	public final NamedObject parseLong(String name)
	{
		// Every case assigns obj and the default throws, so the append below always receives an
		// object.
		NamedObject obj;
		// The caller passes the same qualified form the table holds. For example, "text:tab" gives
		// 3 and yields a new TabReference entry. A name read from input without its prefix would
		// not match.
		switch (knownNames.indexOf(name))
		{
			// Each case pairs the name with a child built by its no-argument constructor. It is
			// the same type the reading constructor builds for that index, so writeElement's cast
			// later succeeds on it.
			case 2:
				obj = new NamedObject(concat(new String[]{"text:", "s"}),new ColumnIndex());
				break;
			case 3:
				obj = new NamedObject(concat(new String[]{"text:", "tab"}),new TabReference());
				break;
			case 4:
				obj = new NamedObject(concat(new String[]{"text:", "line-break"}),new SimpleElement2());
				break;
			case 5:
				obj = new NamedObject(concat(new String[]{"text:", "soft-page-break"}),new BareElement2());
				break;
			case 6:
				obj = new NamedObject(concat(new String[]{"text:", "span"}),new TextSpanElement());
				break;
			case 7:
				obj = new NamedObject(concat(new String[]{"text:", "a"}),new Hyperlink5());
				break;
			case 8:
				obj = new NamedObject(concat(new String[]{"text:", "bookmark"}),new TextNameElement());
				break;
			case 9:
				obj = new NamedObject(concat(new String[]{"text:", "bookmark-start"}),new TextNameElement3());
				break;
			case 10:
				obj = new NamedObject(concat(new String[]{"text:", "bookmark-end"}),new NamedTextElement());
				break;
			case 11:
				obj = new NamedObject(concat(new String[]{"text:", "reference-mark"}),new ElementName());
				break;
			case 12:
				obj = new NamedObject(concat(new String[]{"text:", "reference-mark-start"}),new TextNameElement2());
				break;
			case 13:
				obj = new NamedObject(concat(new String[]{"text:", "reference-mark-end"}),new NamedItem());
				break;
			case 14:
				obj = new NamedObject(concat(new String[]{"text:", "note"}),new TextNote());
				break;
			case 15:
				obj = new NamedObject(concat(new String[]{"text:", "ruby"}),new RubyElement2());
				break;
			case 16:
				obj = new NamedObject(concat(new String[]{"office:", "annotation"}),new DrawShape3());
				break;
			case 17:
				obj = new NamedObject(concat(new String[]{"text:", "change-marks"}),new ChangeReference());
				break;
			case 18:
				obj = new NamedObject(concat(new String[]{"draw:", "rect"}),new RectShape());
				break;
			case 19:
				obj = new NamedObject(concat(new String[]{"draw:", "line"}),new LineShape());
				break;
			case 20:
				obj = new NamedObject(concat(new String[]{"draw:", "polyline"}),new DrawingShape5());
				break;
			case 21:
				obj = new NamedObject(concat(new String[]{"draw:", "polygon"}),new DrawPolygonShape());
				break;
			case 22:
				obj = new NamedObject(concat(new String[]{"draw:", "regular-polygon"}),new RegularPolygonShape());
				break;
			case 23:
				obj = new NamedObject(concat(new String[]{"draw:", "path"}),new DrawShape7());
				break;
			case 24:
				obj = new NamedObject(concat(new String[]{"draw:", "circle"}),new DrawShape());
				break;
			case 25:
				obj = new NamedObject(concat(new String[]{"draw:", "ellipse"}),new EllipseShape2());
				break;
			case 26:
				obj = new NamedObject(concat(new String[]{"draw:", "g"}),new ShapeGroup());
				break;
			case 27:
				obj = new NamedObject(concat(new String[]{"draw:", "page-thumbnail"}),new PageThumbnailShape());
				break;
			case 28:
				obj = new NamedObject(concat(new String[]{"draw:", "frame"}),new DrawShape8());
				break;
			case 29:
				obj = new NamedObject(concat(new String[]{"draw:", "measure"}),new DrawingShape4());
				break;
			case 30:
				obj = new NamedObject(concat(new String[]{"draw:", "caption"}),new DrawShape6());
				break;
			case 31:
				obj = new NamedObject(concat(new String[]{"draw:", "connector"}),new ConnectorShape2());
				break;
			case 32:
				obj = new NamedObject(concat(new String[]{"draw:", "control"}),new ControlShape());
				break;
			case 33:
				obj = new NamedObject(concat(new String[]{"dr3d:", "scene"}),new Scene3D());
				break;
			case 34:
				obj = new NamedObject(concat(new String[]{"draw:", "custom-shape"}),new CustomShape());
				break;
			case 35:
				obj = new NamedObject(concat(new String[]{"draw:", "a"}),new HyperlinkElement());
				break;
			case 36:
				obj = new NamedObject(concat(new String[]{"text:", "date"}),new TextDate());
				break;
			case 37:
				obj = new NamedObject(concat(new String[]{"text:", "time"}),new TimeField2());
				break;
			case 38:
				obj = new NamedObject(concat(new String[]{"text:", "page-number"}),new PageNumberStyle());
				break;
			case 39:
				obj = new NamedObject(concat(new String[]{"text:", "page-continuation"}),new PageNumberReference());
				break;
			case 40:
				obj = new NamedObject(concat(new String[]{"text:", "sender-firstname"}),new SenderFirstNameField());
				break;
			case 41:
				obj = new NamedObject(concat(new String[]{"text:", "sender-lastname"}),new FixedText4());
				break;
			case 42:
				obj = new NamedObject(concat(new String[]{"text:", "sender-initials"}),new TextFixedElement5());
				break;
			case 43:
				obj = new NamedObject(concat(new String[]{"text:", "sender-title"}),new FixedTextField());
				break;
			case 44:
				obj = new NamedObject(concat(new String[]{"text:", "sender-position"}),new FixedText2());
				break;
			case 45:
				obj = new NamedObject(concat(new String[]{"text:", "sender-email"}),new SenderEmailElement());
				break;
			case 46:
				obj = new NamedObject(concat(new String[]{"text:", "sender-phone-private"}),new TextFixedField2());
				break;
			case 47:
				obj = new NamedObject(concat(new String[]{"text:", "sender-fax"}),new SenderFaxField());
				break;
			case 48:
				obj = new NamedObject(concat(new String[]{"text:", "sender-company"}),new FixedText());
				break;
			case 49:
				obj = new NamedObject(concat(new String[]{"text:", "sender-phone-work"}),new TextFixedElement4());
				break;
			case 50:
				obj = new NamedObject(concat(new String[]{"text:", "sender-street"}),new FixedTextElement5());
				break;
			case 51:
				obj = new NamedObject(concat(new String[]{"text:", "sender-city"}),new FixedTextElement3());
				break;
			case 52:
				obj = new NamedObject(concat(new String[]{"text:", "sender-postal-code"}),new FixedTextField2());
				break;
			case 53:
				obj = new NamedObject(concat(new String[]{"text:", "sender-country"}),new SenderCountryField());
				break;
			case 54:
				obj = new NamedObject(concat(new String[]{"text:", "sender-state-or-province"}),new FixedTextElement6());
				break;
			case 55:
				obj = new NamedObject(concat(new String[]{"text:", "author-name"}),new TextFixed2());
				break;
			case 56:
				obj = new NamedObject(concat(new String[]{"text:", "author-initials"}),new TextFixedElement3());
				break;
			case 57:
				obj = new NamedObject(concat(new String[]{"text:", "chapter"}),new ChapterField());
				break;
			case 58:
				obj = new NamedObject(concat(new String[]{"text:", "file-name"}),new FileNameField());
				break;
			case 59:
				obj = new NamedObject(concat(new String[]{"text:", "template-name"}),new TemplateNameField());
				break;
			// sheet-name is stored as a String rather than an object, so it starts as the EMPTY
			// string.
			case 60:
				obj = new NamedObject(concat(new String[]{"text:", "sheet-name"}),EMPTY);
				break;
			case 61:
				obj = new NamedObject(concat(new String[]{"text:", "variable-set"}),new VariableSetField());
				break;
			case 62:
				obj = new NamedObject(concat(new String[]{"text:", "variable-get"}),new VariableGetField());
				break;
			case 63:
				obj = new NamedObject(concat(new String[]{"text:", "variable-input"}),new NamedFieldElement());
				break;
			case 64:
				obj = new NamedObject(concat(new String[]{"text:", "user-field-get"}),new NamedTextElement2());
				break;
			case 65:
				obj = new NamedObject(concat(new String[]{"text:", "user-field-input"}),new NamedDataStyle());
				break;
			case 66:
				obj = new NamedObject(concat(new String[]{"text:", "sequence"}),new SequenceDecl());
				break;
			case 67:
				obj = new NamedObject(concat(new String[]{"text:", "expression"}),new ExpressionField());
				break;
			case 68:
				obj = new NamedObject(concat(new String[]{"text:", "text-input"}),new TextDescription());
				break;
			case 69:
				obj = new NamedObject(concat(new String[]{"text:", "initial-creator"}),new TextFixed());
				break;
			case 70:
				obj = new NamedObject(concat(new String[]{"text:", "creation-date"}),new TextDate2());
				break;
			case 71:
				obj = new NamedObject(concat(new String[]{"text:", "creation-time"}),new CreationTimeField());
				break;
			case 72:
				obj = new NamedObject(concat(new String[]{"text:", "description"}),new DescriptionField());
				break;
			case 73:
				obj = new NamedObject(concat(new String[]{"text:", "user-defined"}),new UserDefinedField());
				break;
			case 74:
				obj = new NamedObject(concat(new String[]{"text:", "print-time"}),new TimeField());
				break;
			case 75:
				obj = new NamedObject(concat(new String[]{"text:", "print-date"}),new DateField3());
				break;
			case 76:
				obj = new NamedObject(concat(new String[]{"text:", "printed-by"}),new PrintedByField());
				break;
			case 77:
				obj = new NamedObject(concat(new String[]{"text:", "title"}),new TextFixedField());
				break;
			case 78:
				obj = new NamedObject(concat(new String[]{"text:", "subject"}),new TextFixedElement());
				break;
			case 79:
				obj = new NamedObject(concat(new String[]{"text:", "keywords"}),new KeywordsField());
				break;
			case 80:
				obj = new NamedObject(concat(new String[]{"text:", "editing-cycles"}),new FixedTextElement2());
				break;
			case 81:
				obj = new NamedObject(concat(new String[]{"text:", "editing-duration"}),new EditingDurationField());
				break;
			case 82:
				obj = new NamedObject(concat(new String[]{"text:", "modification-time"}),new ModificationTimeField());
				break;
			case 83:
				obj = new NamedObject(concat(new String[]{"text:", "modification-date"}),new ModificationDateField());
				break;
			case 84:
				obj = new NamedObject(concat(new String[]{"text:", "creator"}),new FixedTextElement());
				break;
			case 85:
				obj = new NamedObject(concat(new String[]{"text:", "page-count"}),new PageCountField());
				break;
			case 86:
				obj = new NamedObject(concat(new String[]{"text:", "paragraph-count"}),new ParagraphCountElement());
				break;
			case 87:
				obj = new NamedObject(concat(new String[]{"text:", "word-count"}),new WordCountField());
				break;
			case 88:
				obj = new NamedObject(concat(new String[]{"text:", "character-count"}),new NumberingStyle2());
				break;
			case 89:
				obj = new NamedObject(concat(new String[]{"text:", "table-count"}),new NumberFormatStyle2());
				break;
			case 90:
				obj = new NamedObject(concat(new String[]{"text:", "image-count"}),new NumberStyleElement3());
				break;
			case 91:
				obj = new NamedObject(concat(new String[]{"text:", "object-count"}),new NumberFormatStyle4());
				break;
			case 92:
				obj = new NamedObject(concat(new String[]{"text:", "database-display"}),new TextTable());
				break;
			case 93:
				obj = new NamedObject(concat(new String[]{"text:", "database-next"}),new DatabaseRange2());
				break;
			case 94:
				obj = new NamedObject(concat(new String[]{"text:", "database-row-select"}),new DatabaseTableElement());
				break;
			case 95:
				obj = new NamedObject(concat(new String[]{"text:", "database-row-number"}),new DataTableProperties());
				break;
			case 96:
				obj = new NamedObject(concat(new String[]{"text:", "database-name"}),new DatabaseTable());
				break;
			case 97:
				obj = new NamedObject(concat(new String[]{"text:", "page-variable-set"}),new TextDisplayOptions());
				break;
			case 98:
				obj = new NamedObject(concat(new String[]{"text:", "page-variable-get"}),new NumberFormatElement());
				break;
			case 99:
				obj = new NamedObject(concat(new String[]{"text:", "placeholder"}),new PlaceholderDescriptor());
				break;
			case 100:
				obj = new NamedObject(concat(new String[]{"text:", "conditional-text"}),new ConditionalText2());
				break;
			case 101:
				obj = new NamedObject(concat(new String[]{"text:", "hidden-text"}),new ConditionalText());
				break;
			case 102:
				obj = new NamedObject(concat(new String[]{"text:", "reference-ref"}),new ReferenceField2());
				break;
			case 103:
				obj = new NamedObject(concat(new String[]{"text:", "bookmark-ref"}),new ReferenceMarkElement());
				break;
			case 104:
				obj = new NamedObject(concat(new String[]{"text:", "note-ref"}),new NoteReference());
				break;
			case 105:
				obj = new NamedObject(concat(new String[]{"text:", "sequence-ref"}),new ReferenceField());
				break;
			case 106:
				obj = new NamedObject(concat(new String[]{"text:", "script"}),new TextScriptElement());
				break;
			case 107:
				obj = new NamedObject(concat(new String[]{"text:", "execute-macro"}),new NamedTextGroup());
				break;
			case 108:
				obj = new NamedObject(concat(new String[]{"text:", "hidden-paragraph"}),new TextCondition());
				break;
			case 109:
				obj = new NamedObject(concat(new String[]{"text:", "dde-connection"}),new ConnectionName());
				break;
			case 110:
				obj = new NamedObject(concat(new String[]{"text:", "measure"}),new MeasureField());
				break;
			case 111:
				obj = new NamedObject(concat(new String[]{"text:", "table-formula"}),new FormulaElement2());
				break;
			case 112:
				obj = new NamedObject(concat(new String[]{"text:", "toc-mark-start"}),new TocMarkStartElement());
				break;
			case 113:
				obj = new NamedObject(concat(new String[]{"text:", "toc-mark-end"}),new TextIdentifier());
				break;
			case 114:
				obj = new NamedObject(concat(new String[]{"text:", "toc-mark"}),new ContentOutlineElement());
				break;
			case 115:
				obj = new NamedObject(concat(new String[]{"text:", "user-index-mark-start"}),new TocIndexMark());
				break;
			case 116:
				obj = new NamedObject(concat(new String[]{"text:", "user-index-mark-end"}),new ChangeReferenceElement());
				break;
			case 117:
				obj = new NamedObject(concat(new String[]{"text:", "user-index-mark"}),new UserIndexMarkElement());
				break;
			case 118:
				obj = new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark-start"}),new IndexEntry3());
				break;
			case 119:
				obj = new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark-end"}),new TextIdElement());
				break;
			case 120:
				obj = new NamedObject(concat(new String[]{"text:", "alphabetical-index-mark"}),new IndexEntry());
				break;
			case 121:
				obj = new NamedObject(concat(new String[]{"text:", "bibliography-mark"}),new BibliographyMarkElement());
				break;
			case 122:
				obj = new NamedObject(concat(new String[]{"presentation:", "header"}),new EmptyElement6());
				break;
			case 123:
				obj = new NamedObject(concat(new String[]{"presentation:", "footer"}),new EmptyElement5());
				break;
			case 124:
				obj = new NamedObject(concat(new String[]{"presentation:", "date-time"}),new EmptyElement12());
				break;
			// Unlike the reading constructor, parseLong accepts "_TEXT" itself and adds a text
			// entry holding EMPTY.
			case 125:
				obj = new NamedObject("_TEXT",EMPTY);
				break;
			// Indices 0 and 1, the attribute names, end here along with any name outside the
			// table. So parseLong("text:style-name") throws instead of adding an item. The message
			// appends the name, as in "Wrong element: text:foo".
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(concat(new String[]{"Wrong element: ", name}));
		}
		// The new entry goes at the end of items, so writeElement emits it after everything
		// already present.
		this.items.addItem(obj);
		// Returned so the caller can fill in the new child. For sheet-name and _TEXT, the returned
		// entry holds EMPTY as its value.
		return obj;
	}

	/**
	 * Returns null when the attribute was absent from the input and has not been set since.
	 */
	public final String getStyleName()
	{
		return this.styleName;
	}

	/**
	 * Setting null removes text:style-name from the next writeElement output; any other value,
	 * including an empty string, is written.
	 */
	public final void setStyleName(String value)
	{
		this.styleName = value;
	}

	/**
	 * Returns the list itself, not a copy, so entries added or removed through it change what
	 * writeElement writes. An added entry is written only if its name has a writing case and its
	 * value has that case's type.
	 */
	public final List<NamedObject> getItems()
	{
		return items;
	}
}
