/*
 * Turns document field nodes into HTML elements and CSS rules while a paragraph's nodes are being
 * converted. convertFieldStart checks how the field's start, separator and end nodes are placed
 * and classifies them with getFieldArea. It then dispatches on the field type to a converter that
 * prepends elements to the given container and returns the node to continue from. A field whose
 * result runs past its parent is stored in the static remnants map under its document's Guid.
 * convertRemnants is then called for later paragraphs: it reopens the field's wrapper, converts up
 * to the FieldEnd, and drops the entry once the paragraph holding that FieldEnd is reached. Result
 * nodes are mostly converted through NodeConverter.convertNode or BidiRunConverter.convertRun,
 * whose return value is the next node to handle.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.ButtonElement;
import com.belvovio.editor.htmlcss.elements.CiteElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.TimeElement;
import com.belvovio.editor.htmlcss.forms.InputControl;
import com.belvovio.editor.htmlcss.forms.SelectBox;
import com.belvovio.editor.htmlcss.forms.TextField;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.DropDownItemCollection;
import com.belvovio.editor.internal.layout4.Field;
import com.belvovio.editor.internal.layout4.FieldBibliography;
import com.belvovio.editor.internal.layout4.FieldCitation;
import com.belvovio.editor.internal.layout4.FieldCreateDate;
import com.belvovio.editor.internal.layout4.FieldDate;
import com.belvovio.editor.internal.layout4.FieldEnd;
import com.belvovio.editor.internal.layout4.FieldFileName;
import com.belvovio.editor.internal.layout4.FieldFormCheckBox;
import com.belvovio.editor.internal.layout4.FieldFormDropDown;
import com.belvovio.editor.internal.layout4.FieldFormText;
import com.belvovio.editor.internal.layout4.FieldHyperlink;
import com.belvovio.editor.internal.layout4.FieldMacroButton;
import com.belvovio.editor.internal.layout4.FieldNumPages;
import com.belvovio.editor.internal.layout4.FieldPage;
import com.belvovio.editor.internal.layout4.FieldPageRef;
import com.belvovio.editor.internal.layout4.FieldPrintDate;
import com.belvovio.editor.internal.layout4.FieldRef;
import com.belvovio.editor.internal.layout4.FieldSaveDate;
import com.belvovio.editor.internal.layout4.FieldSeparator;
import com.belvovio.editor.internal.layout4.FieldStart;
import com.belvovio.editor.internal.layout4.FieldTime;
import com.belvovio.editor.internal.layout4.FieldToc;
import com.belvovio.editor.internal.layout4.FormField;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Run;

/**
 * All members are static, so the remnants map is the only state shared between calls, and it is
 * shared by every document converted while the class is loaded.
 */
public class FieldConverter
{
	// remnants of fields which are located in different paragraphs and should be recovered after that
	private static final Dictionary<Guid2, Field> remnants = new Dictionary<Guid2, Field>();


	/**
	 * Helper method which returns the area of a field by locating its {@link FieldStart},
	 * {@link FieldSeparator}, and {@link FieldEnd} nodes:
	 *
	 * 0 - field has no separator or all its nodes are located in a single parent node
	 *
	 * 1 - start and separator share a parent node and the separator is its last child
	 *
	 * 2 - start and separator share a parent node and the separator has following siblings
	 *
	 * 3 - field is placed in different paragraphs of a single section
	 *
	 * 4 - field is placed in different sections
	 *
	 * All fields with a non-zero area will need post-process.
	 *
	 * @param field field to check
	 * @return byte
	 */
	private static byte getFieldArea(Field field)
	{
		// A field without a separator needs no split handling, because convertFieldStart has
		// already rejected such fields whose start and end lie in different parents.
		if (field.getSeparator() == null)
		{
			// this is incompleted filed like "{ PAGE }"; it will be located inside a single paragraph anyway
			return (byte) 0;
		}

		// True only when start, separator and end share one parent node; this check wins over
		// every other case, so such fields always get area 0.
		boolean legacyPageRefsFix = ( ObjectExtensions.referenceEquals(field.getStart().getParentNode(),
				field.getSeparator().getParentNode()) &&
				ObjectExtensions.referenceEquals(field.getStart().getParentNode(),
						field.getEnd().getParentNode()) );

		// Sections are reached through the parent paragraphs, so a start inside a structured tag
		// is still compared by its enclosing paragraph's section.
		boolean isSameSection = ObjectExtensions.referenceEquals(
					field.getStart().getParentParagraph().getParentSection(),
					field.getSeparator().getParentParagraph().getParentSection() );

		// Despite the name, this compares immediate parent nodes, which may be a structured
		// document tag rather than a paragraph.
		boolean isSameParagraph = ObjectExtensions.referenceEquals(
				field.getStart().getParentNode(), field.getSeparator().getParentNode() );

		if (legacyPageRefsFix)
		{
			return (byte) 0;
		}

		// Example: start and separator sit in paragraph P, the separator is P's last child and the
		// end is in a later paragraph, giving 1. No result node exists in P, so the converters
		// defer the whole result to convertRemnants.
		if (!legacyPageRefsFix && isSameSection && isSameParagraph && field.getSeparator().getNextSibling() == null)
		{
			// separator is the last node in its parent
			return (byte) 1;
		}

		// Example: start, separator and the first result runs sit in P while the end is in a
		// following paragraph, giving 2. The converters emit the part in P at once and store the
		// rest as a remnant.
		if (!legacyPageRefsFix && isSameSection && isSameParagraph && field.getSeparator().getNextSibling() != null)
		{
			return (byte) 2;
		}

		if (isSameSection && !isSameParagraph)
		{
			// field spans several paragraphs of one section
			return (byte) 3;
		}

		if (!isSameSection && !isSameParagraph)
		{
			// field spans several sections
			return (byte) 4;
		}

		// Reached only by the one combination left: start and separator share a parent node while
		// their sections differ.
		throw new InvalidOperationException(StringExtensions.format(
				"Internal error - Unrecognized structure configuration of a '{0}'-'{1}' field", field.getFieldCode(
						false), Integer.valueOf(field.getType())));
	}

	/**
	 * Registers a field whose result continues after the current parent node. Keys are stored and
	 * looked up as clones of the Guid.
	 */
	private static void addRemnant(Guid2 documentGuid, Field field)
	{
		// A document may have only one outstanding remnant, so a second split field met before the
		// first is finished stops conversion with this exception.
		if (remnants.containsKey(documentGuid.Clone()))
		{
			throw new InvalidOperationException(StringExtensions.format(
					"Internal error — 'remnants' collection already contains a remnants of a '{0}' field for document '{1}'", remnants.get_Item(
							documentGuid.Clone()).getFieldCode(false), documentGuid.Clone()));

		}

		remnants.addItem(documentGuid.Clone(), field);
	}

	/**
	 * Returns next {@link Node} for further conversion
	 *
	 *
	 * @return Node
	 */
	public static Node convertRemnants(Guid2 currentDocumentGuid, Paragraph currentParagraph,
			ContainerElement parentHtmlElement,
			CssDeclarationBlock inheritedPropertiesCollection, CssStylesheet resultAccumulatedStyleSheet)
	{

		// Look up remnants of the current document
		Field[] refoutField = { null };
		// tryGetValue fills the one-element array as an out parameter; its content is only read
		// when the key was found.
		boolean isKeyMissing = !remnants.tryGetValue(currentDocumentGuid, refoutField);
		Field remnantField = refoutField[0];

		// Check if current document remnants present
		if (isKeyMissing)
		{
			// With nothing pending, the paragraph is converted from its first child as usual.
			return currentParagraph.getFirstChild();
		}

		// When the FieldEnd is not in this paragraph, the entry is kept so the next paragraph
		// resumes the same field.
		if (ObjectExtensions.referenceEquals(remnantField.getEnd().getParentNode(), currentParagraph))
		{
			// Remnants will be used only once
			remnants.removeItemByKey(currentDocumentGuid);
		}

		// Recover remnants
		switch (remnantField.getType())
		{
			case 3: // REF
			{
				FieldRef fieldRef = (FieldRef) remnantField;

				// continue the REF field's hyperlink in the current paragraph
				AnchorElement anchorElement = parentHtmlElement.prependElement(new AnchorElement());
				// Rebuilds the same anchor that convertRefField creates: a fragment href to the
				// bookmark, plus an id rule in the accumulated stylesheet carrying -aw-ignore and
				// black colour.
				anchorElement.setHref("#" + fieldRef.getBookmarkName());

				CssDeclarationBlock declarationList = StyleRuleHelper.applyIdRule(anchorElement,
						null, resultAccumulatedStyleSheet);

				declarationList.addItem(new Declaration("-aw-ignore", "true"));
				declarationList.addItem(new ColorProperty(Color.getBlack()));

				// convertNodesUntil returns the FieldEnd itself when it is a sibling in this
				// paragraph, or null when the paragraph ends first. The caller therefore gets the
				// end node or no further node.
				return convertNodesUntil(currentParagraph.getFirstChild(), fieldRef.getEnd(), anchorElement,
						inheritedPropertiesCollection, resultAccumulatedStyleSheet);
			}

			case 88: // HYPERLINK
			{
				FieldHyperlink fieldRef = (FieldHyperlink) remnantField;
				// The anchor is rebuilt from the field's address, so the continued result links to
				// the same target and gets the same script-scheme check.
				AnchorElement anchorElement = buildHyperlinkAnchor(fieldRef);
				parentHtmlElement.prependElement(anchorElement);

				return convertNodesUntil(currentParagraph.getFirstChild(), fieldRef.getEnd(), anchorElement,
						inheritedPropertiesCollection, resultAccumulatedStyleSheet);
			}

		case 70: // FORMTEXT
			{
				// The text input was already written at the FieldStart, so the rest of its result
				// is skipped, not converted.
				FieldFormText fieldRef = (FieldFormText) remnantField;
				if (ObjectExtensions.referenceEquals(fieldRef.getEnd().getParentNode(), currentParagraph))
					{
						// Return next node by this field End node
						return fieldRef.getEnd().getNextSibling();
					}
					else
					{
						return null;
					}

			}

			case 100500: // BIBLIOGRAPHY
			{
				// No wrapper element is recreated; the remaining result is converted straight into
				// the parent element.
				FieldBibliography fieldRef = (FieldBibliography) remnantField;

				return convertNodesUntil(currentParagraph.getFirstChild(), fieldRef.getEnd(),
						parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet);
			}

			default:
			{
				// Only REF, HYPERLINK, FORMTEXT and BIBLIOGRAPHY fields are ever passed to
				// addRemnant, so any other stored type ends here with an exception.
				throw new NotSupportedException(StringExtensions.format(
						"Internal error — Cannot process remnants of the '{0}' field with '{1}' code", remnantField.getType(), remnantField.getFieldCode()));
			}
		}

	}

	/**
	 * Converts a field to HTML
	 *
	 *
	 * @param fieldStart
	 *            start node of the field
	 * @return Next node for conversion
	 */
	public static Node convertFieldStart(FieldStart fieldStart, ContainerElement parentHtmlElement,
			CssDeclarationBlock inheritedPropertiesCollection, CssStylesheet resultAccumulatedStyleSheet)
	{
		// Argument nullities check
		if (parentHtmlElement == null)
		{
			// The destination element and stylesheet are checked before the field is touched, so a
			// missing target fails before any output is written.
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}

		// Check argument
		if (resultAccumulatedStyleSheet == null)
		{
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}

		// Check argument
		if (fieldStart == null)
		{
			throw new NullPointerException("Internal error - Input element cannot be NULL");
		}

		// Check argument: node type must be FieldStart
		if (fieldStart.getNodeType() != 22)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: FieldStart has invalid node type: '{0}' ('{1}') instead of 'FieldStart'", Integer.valueOf(fieldStart.getNodeType()), Integer.valueOf(fieldStart.getNodeType())));
		}

		// Argument check
		Field field = fieldStart.getField();
		// Stays null for non-zero areas unless the chosen converter returns a node.
		Node nextNode = null;
		int fieldType = field.getType();
		// The node must be the very instance the Field reports as its start, compared by
		// reference, so a FieldStart reached through another field's facade is rejected.
		if (!(fieldStart == field.getStart()))
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: input FieldStart node is not the same as 'Field' facade's 'Start' property. Code is '{0}', type is '{1}'", field.getFieldCode(false), Integer.valueOf(fieldType)));
		}

		// check parent
		if (field.getStart().getParentNode() == null)
		{
			// In these messages 22 and 24 are the FieldStart and FieldEnd node types. Start and
			// end must both sit directly in a paragraph or structured tag.
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: immediate parent of '{0}' node must be a Paragraph or StructuredDocumentTag node, while actually is '{1}' node", Integer.valueOf(22), "NULL"));
		}
		// check the parents mismatch: Paragraph (8) or StructuredDocumentTag (28)
		if (field.getStart().getParentNode().getNodeType() != 8 && field.getStart().getParentNode().getNodeType() != 28)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: immediate parent of '{0}' node must be a Paragraph or StructuredDocumentTag node, while actually is '{1}' node", Integer.valueOf(22), field.getStart().getParentNode().getNodeType()));
		}

		// check parent
		if (field.getEnd().getParentNode() == null)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: immediate parent of '{0}' node must be a Paragraph or StructuredDocumentTag node, while actually is '{1}' node", Integer.valueOf(24), "NULL"));
		}
		// check the parents mismatch: Paragraph (8) or StructuredDocumentTag (28)
		if (field.getEnd().getParentNode().getNodeType() != 8 && field.getEnd().getParentNode().getNodeType() != 28)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: immediate parent of '{0}' node must be a Paragraph or StructuredDocumentTag node, while actually is '{1}' node", Integer.valueOf(24), field.getEnd().getParentNode().getNodeType()));
		}

		// A separator-less field must start and end in one parent; getFieldArea relies on this
		// when it returns 0 for such a field without further checks.
		if (field.getSeparator() == null && !ObjectExtensions.referenceEquals(field.getStart().getParentNode(), field.getEnd().getParentNode()))
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: field '{0}' has NULL FieldSeparator node, but its FieldStart and FieldEnd nodes are located in distinct parent nodes", field.getFieldCode(false)));

		}

		// check the separator
		if (field.getSeparator() != null && field.getSeparator().getPreviousSibling() == null)
		{
			// The separator must not be the first child of its parent.
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: FieldSeparator node of '{0}' field cannot be the first sibling among all children in the parent node", field.getFieldCode(false)));

		}

		// The area decides both which converters may run and how the next node is chosen.
		byte fieldArea = getFieldArea(field);

		// For area 0 the default continuation is the node after FieldEnd. Converters that return a
		// node overwrite it, and the others keep it.
		if (fieldArea == 0)
		{
			// all field parts are located in the same parent: continue after the FieldEnd
			nextNode = field.getEnd().getNextSibling();
		}

		// Choose appropriate field
		switch (fieldType)
		{
			// REF, HYPERLINK, FORMTEXT and BIBLIOGRAPHY accept every area and may register a
			// remnant and return null. TOC always returns its first result node, and the remaining
			// types require area 0.
			case 3: // REF
			{
				FieldRef fieldRef = (FieldRef) field;
				nextNode = convertRefField(fieldRef, parentHtmlElement, inheritedPropertiesCollection,
						resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 88: // HYPERLINK
			{
				FieldHyperlink fieldHyperlink = (FieldHyperlink) field;
				nextNode = convertHyperlinkField(fieldHyperlink, parentHtmlElement, inheritedPropertiesCollection,
						resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 21: // CREATEDATE
			{
				// Date, time, page, page-reference, macro button, file name, check box, drop-down
				// and citation fields must lie in one parent; any other area stops conversion
				// here.
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldCreateDate fieldCreateDate = (FieldCreateDate) field;
				convertCreateDateField(fieldCreateDate, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 23: // PRINTDATE
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldPrintDate fieldPrintDate = (FieldPrintDate) field;
				convertPrintDateField(fieldPrintDate, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 22: // SAVEDATE
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldSaveDate fieldSaveDate = (FieldSaveDate) field;
				convertSaveDateField(fieldSaveDate, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 51: // MACROBUTTON
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldMacroButton fieldMacroButton = (FieldMacroButton) field;
				convertMacroButton(fieldMacroButton, parentHtmlElement);
				break;
			}

			case 26: // NUMPAGES
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldNumPages fieldNumPages = (FieldNumPages) field;
				convertPageField(fieldNumPages, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet);
				break;
			}

			case 33: // PAGE
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldPage fieldPage = (FieldPage) field;
				convertPageField(fieldPage, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet);
				break;
			}

			case 37: // PAGEREF
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldPageRef fieldPageRef = (FieldPageRef) field;
				convertPageRef(fieldPageRef, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet);
				break;
			}

			case 32: // TIME
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldTime fieldTime = (FieldTime) field;
				convertTimeField(fieldTime, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 31: // DATE
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldDate fieldDate = (FieldDate) field;
				convertDateField(fieldDate, parentHtmlElement, inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 13: // TOC
				{
					FieldToc fieldToc = (FieldToc) field;
					// The TOC emits nothing itself. Returning its first result node makes the
					// caller convert the TOC's entries as ordinary content, skipping the field
					// code.
					nextNode = getTocResult(fieldToc);
					break;
				}

			case 29: // FILENAME
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldFileName fieldFileName = (FieldFileName) field;
				convertFileNameField(fieldFileName, parentHtmlElement, inheritedPropertiesCollection,
						resultAccumulatedStyleSheet);
				break;
			}

			case 70: // FORMTEXT
			{
				// Supported such fields
				FieldFormText fieldFormText = (FieldFormText) field;
				// Receives the area so it can register a remnant when the input control's result
				// continues elsewhere.
				nextNode = convertTextFormField(fieldFormText, parentHtmlElement, fieldArea);
				break;
			}

			case 71: // FORMCHECKBOX
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldFormCheckBox fieldFormCheckBox = (FieldFormCheckBox) field;
				convertCheckBoxField(fieldFormCheckBox, parentHtmlElement);
				break;
			}

			case 83: // FORMDROPDOWN
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldFormDropDown fieldFormDropDown = (FieldFormDropDown) field;
				convertDropDownField(fieldFormDropDown, parentHtmlElement);
				break;
			}

			case 100500: // BIBLIOGRAPHY
			{
				FieldBibliography fieldBibliography = (FieldBibliography) field;
				nextNode = convertBibliographyField(fieldBibliography, parentHtmlElement,
						inheritedPropertiesCollection, resultAccumulatedStyleSheet, fieldArea);
				break;
			}

			case 1980: // CITATION
			{
				if (fieldArea != 0)
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Field '{0}' has unsupported '{1}' area", field.getFieldCode(), fieldArea));
				}

				FieldCitation fieldCitation = (FieldCitation) field;
				convertCitationField(fieldCitation, parentHtmlElement, inheritedPropertiesCollection,
						resultAccumulatedStyleSheet);
				break;
			}

			// Type 0 writes nothing; the continuation stays as chosen from the area.
			case 0:
			{
				// Nothing is converted for such fields
			}
			break;

			default:
			{
				// Any other type falls back to converting its result, or, without a separator, the
				// nodes after its start.
				convertGenericField(field, parentHtmlElement, inheritedPropertiesCollection,
						resultAccumulatedStyleSheet);
				break;
			}
		}

		return nextNode;
	}

	/**
	 * DATE and TIME take their value the same way and differ only in the field whose result runs
	 * are copied.
	 */
	private static void convertDateField(FieldDate inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		DateTime saveDate = DateTime.Sf().Sl();

		writeDateValue(inputField, saveDate, parentElement, styleRules, styleElement);
	}

	private static void convertTimeField(FieldTime inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		DateTime saveDate = DateTime.Sf().Sl();
		writeDateValue(inputField, saveDate, parentElement, styleRules, styleElement);
	}

	private static void convertCreateDateField(FieldCreateDate inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		DateTime saveDate;
		// The document is reached through the FieldEnd node, and its built-in properties supply
		// the value passed to DateTime.h.
		Document document = (Document) inputField.getEnd().getDocument();
		saveDate = DateTime.h(document.getBuiltInDocumentProperties().getLastPrinted()).Sl();

		writeDateValue(inputField, saveDate, parentElement, styleRules, styleElement);
	}

	private static void convertPrintDateField(FieldPrintDate inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		DateTime saveDate;
		Document document = (Document) inputField.getEnd().getDocument();
		// Reads the document's built-in properties through the FieldEnd, as the create-date
		// converter does.
		saveDate = DateTime.h(document.getBuiltInDocumentProperties().getLastSavedTime()).Sl();

		writeDateValue(inputField, saveDate, parentElement, styleRules, styleElement);
	}

	private static void convertSaveDateField(FieldSaveDate inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		DateTime saveDate;
		Document document = (Document) inputField.getEnd().getDocument();
		// Same steps as the print-date converter, using the FieldEnd's document.
		saveDate = DateTime.h(document.getBuiltInDocumentProperties().getLastSavedTime()).Sl();

		writeDateValue(inputField, saveDate, parentElement, styleRules, styleElement);
	}

	private static void writeDateValue(Field inputField, DateTime saveDate, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		// A separator is required because the result runs are read from the node right after it.
		if (inputField.getSeparator() == null)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: DateTime-related field '{0}' with code '{1}' has NULL FieldSeparator node, while it must be non-null", inputField.getType(), inputField.getFieldCode(
							false)), "facade");
		}

		// The field's result is put into a time element carrying the formatted date
		TimeElement timeElement = parentElement
			.prependElement(new TimeElement(saveDate.toString("yyyy-MM-ddTHH:mm:ss.FFF\\Z")));

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = inputField.getSeparator().getNextSibling();
		// Runs are converted into the time element, and convertRun's return value is the next
		// node. The loop ends at this field's FieldEnd or when the siblings run out.
		while (resultCandidate != null)
		{
			if (ObjectExtensions.referenceEquals(resultCandidate, inputField.getEnd()))
			{
				break;
			}
			switch (resultCandidate.getNodeType())
			{
				// only Run nodes are allowed
				case 21:
				{
					resultCandidate = BidiRunConverter.convertRun((Run) resultCandidate, timeElement,
							styleRules, styleElement, false);
					break;
				}

				default:
				{
					// Any non-run node inside the result, such as a nested field's start, stops
					// conversion.
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Cannot process node '{0}' inside field '{1}' with code '{2}'", resultCandidate.getNodeType(), inputField.getType(), inputField.getFieldCode(
									false)));
				}
			}
		}
	}

	private static void convertPageField(Field inputFieldPage, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		String fieldCode = inputFieldPage.getFieldCode(false);
		// The check is by runtime type, so a Field subclass other than FieldPage or FieldNumPages
		// is rejected even if its type number matches.
		if (Operators.is(inputFieldPage, FieldPage.class) || Operators.is(inputFieldPage, FieldNumPages.class))
		{
			// OK, do nothing
		}
		else
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error — Only PAGE or NUMPAGES fields are allowed, but not '{0}'", fieldCode), "inputFieldPage");
		}

		// The field is written as spans: FieldStart, FieldCode, FieldSeparator,
		// the result runs, and FieldEnd.
		{
			SpanElement2 startSpan = new SpanElement2();
			// Marker spans here carry an inline style attribute with a -aw-field-* declaration,
			// not an id rule in the stylesheet.
			startSpan.getAttributes().addItem(
					new StyleAttribute(new Declaration("-aw-field-start", "true")));
			parentElement.prependElement(startSpan);
		}

		{
			// insert missed tags for field's code node inside of new Span node
			SpanElement2 codeSpan = new SpanElement2();
			// The code is wrapped in single quotes. Example: code PAGE \* MERGEFORMAT is written
			// as the declaration value 'PAGE \* MERGEFORMAT'.
			codeSpan.getAttributes().addItem(
					new StyleAttribute(new Declaration("-aw-field-code",
							StringExtensions.format("'{0}'", fieldCode))));
			parentElement.prependElement(codeSpan);
		}

		{
			// insert missed tags for field's separator node inside of new Span node
			SpanElement2 separatorSpan = new SpanElement2();
			separatorSpan.getAttributes().addItem(
					new StyleAttribute(new Declaration("-aw-field-separator", "true")));
			parentElement.prependElement(separatorSpan);
		}

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = inputFieldPage.getSeparator().getNextSibling();
		while (resultCandidate != null)
		{
			if (ObjectExtensions.referenceEquals(resultCandidate, inputFieldPage.getEnd()))
			{
				break;
			}

			switch (resultCandidate.getNodeType())
			{
				// only Run nodes are allowed
				case 21:
				{
					// The value returned by convertRun is not used here; the loop steps by sibling
					// instead, so each run is visited once.
					BidiRunConverter.convertRun((Run) resultCandidate, parentElement, styleRules,
							styleElement, false);
					resultCandidate = resultCandidate.getNextSibling();
					break;
				}

				default:
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error — Only Run nodes are expecting inside Rusult-block of '{0}' field, while actually is '{1}' node", fieldCode, Integer.valueOf(
									resultCandidate.getNodeType())));
				}
			}
		}

		{
			SpanElement2 endSpan = new SpanElement2();
			endSpan.getAttributes().addItem(
					new StyleAttribute(new Declaration("-aw-field-end", "true")));
			// The end marker is written after all result runs, so the spans bracket the converted
			// result.
			parentElement.prependElement(endSpan);
		}
	}

	private static void convertPageRef(FieldPageRef inputFieldPageRef, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		// Unused arguments
		// styleRules, styleElement

		try
		{
			// Anchors are not nested: inside an existing anchor only a span with the displayed
			// result is added.
			if (Operators.is(parentElement, AnchorElement.class))
			{
				// already inside an anchor: put the result into a span
				parentElement.prependElement(new SpanElement2(inputFieldPageRef.getDisplayResult()));
			}
			else
			{
				AnchorElement anchorElement = parentElement.prependElement(new AnchorElement());
				// A copy of the shared SELF target is applied, and the bookmark name becomes a
				// fragment href; for example, bookmark Intro gives #Intro.
				anchorElement.applyTargetTo(TargetAttribute.SELF.copy());
				// internal anchor
				anchorElement.setHref("#" + inputFieldPageRef.getBookmarkName());
				anchorElement.prependText2(inputFieldPageRef.getDisplayResult());
			}
		}
		catch (Exception exception)
		{
			// Any failure while building the elements is rethrown wrapped in BelvoVioException.
			throw new BelvoVioException(exception);
		}
	}

	/**
	 * Only validates the TOC and locates its result; no element is produced.
	 */
	private static Node getTocResult(FieldToc fieldToc)
	{
		// Check for invalid field
		if (fieldToc.getSeparator() == null)
		{
			throw new ArgumentException(
					"Internal error - Aspose.Words-based mismatch: TOC field has a NULL FieldSeparator node");
		}

		// Continue with the TOC's result nodes
		return fieldToc.getSeparator().getNextSibling();
	}

	private static Node convertTextFormField(FieldFormText inputTextField, ContainerElement parentElement,
			byte fieldArea)
	{
		// Acquire a FormField node
		FormField formField = findFormField(inputTextField);
		// Without a FormField node, a single-parent field is simply skipped past its FieldEnd,
		// while a split one cannot be handled and throws.
		if (formField == null)
		{
			 if (fieldArea == 0)
			 {
				 return inputTextField.getEnd().getNextSibling();
			}

			throw new NotImplementedException(
					StringExtensions.format("Internal error - Cannot found a FormField node for the '{0}' field with '{1}' area", inputTextField.getFieldCode(false), fieldArea));
		}

		// Create a textbox control
		TextField textBox = new TextField(formField.getResult());
		textBox.setName(formField.getName());
		textBox.setReadonly(!formField.getEnabled());
		// A maximum length of 0 leaves the limit unset.
		if (formField.getMaxLength() != 0)
		{
			textBox.setMaxLength(formField.getMaxLength());
		}

		// Just map text input types
		switch (formField.getTextInputType())
		{
			// The mapping is not one-to-one: 0 and 5 give type 0, 1 gives 1, 2 and 3 give 3, and 4
			// gives 2; any other value throws.
			case 0:
			case 5:
			{
				textBox.setType((byte) 0);
				break;
			}

			case 1:
			{
				textBox.setType((byte) 1);
				break;
			}

			case 2:
			case 3:
			{
				textBox.setType((byte) 3);
				break;
			}

			case 4:
			{
				textBox.setType((byte) 2);
				break;
			}

			default:
			{
				throw new InvalidOperationException(
						StringExtensions.format("Internal error - enumeration 'TextFormFieldType' contains unknown value '{0}' ('{1}')", formField.getTextInputType(), Integer.valueOf(
								formField.getTextInputType())));
			}
		}

		parentElement.prependElement(textBox.toElement());

		// For a split field the control is already written here. The stored remnant only makes
		// convertRemnants skip the rest of the result in later paragraphs.
		if (fieldArea == 0)
		{
			return inputTextField.getEnd().getNextSibling();
		}

		// remnants will be used at the next step
		addRemnant(parentElement.getDocument().getGuid().Clone(), inputTextField);
		return (Node) null;
	}

	private static void convertCheckBoxField(FieldFormCheckBox inputCheckBoxField, ContainerElement parentElement)
	{
		// Acquire a FormField node
		FormField formField = findFormField(inputCheckBoxField);
		// A missing FormField node means nothing is written, and the caller continues after the
		// FieldEnd because the area is 0.
		if (formField == null)
		{
			return;
		}

		// Create a checkbox control
		InputControl checkBox = new InputControl(formField.getChecked());

		checkBox.setDisabled(!formField.getEnabled());
		// The name is set only when it is not blank; the disabled state follows the form field's
		// enabled flag.
		if (!TextUtils.isBlank(formField.getName()))
		{
			checkBox.setName(formField.getName());
		}

		parentElement.prependElement(checkBox.toElement());
	}

	private static void convertDropDownField(FieldFormDropDown inputDropDownField, ContainerElement parentElement)
	{
		// Acquire a FormField node
		FormField formField = findFormField(inputDropDownField);
		if (formField == null)
		{
			return;
		}

		// Create a selectbox
		SelectBox selectBox = new SelectBox(formField.getName());
		DropDownItemCollection items = formField.getDropDownItems();

		// Each item becomes an option whose value and text are the same string, and all options
		// are disabled when the field is disabled. Example: items A, B, C with selected index 1
		// mark only B as selected; an index outside 0 to 2 selects none.
		for (int i = 0; i < items.getCount(); ++i)
		{
			String currentItem = items.get(i);
			boolean isCurrentItemSelected = (i == formField.getDropDownSelectedIndex());
			selectBox.addOption(isCurrentItemSelected, !formField.getEnabled(), currentItem, currentItem);
		}

		parentElement.prependElement(selectBox.toElement());
	}

	private static void convertMacroButton(FieldMacroButton inputMacroButtonField, ContainerElement parentElement)
	{
		// A macro button with null or empty display text produces no element.
		if (StringExtensions.isNullOrEmpty(inputMacroButtonField.getDisplayText()))
		{
			return;
		}

		ButtonElement buttonElement = new ButtonElement();
		buttonElement.setName("MACROBUTTON");
		// The button's fixed name is MACROBUTTON, its value is the macro name, and its text is the
		// display text.
		buttonElement.setValue(inputMacroButtonField.getMacroName());
		buttonElement.prependText2(inputMacroButtonField.getDisplayText());

		parentElement.prependElement(buttonElement);
	}

	/**
	 * Searches only the siblings of FieldStart within its parent and returns the first FormField
	 * found before a FieldEnd, or null.
	 */
	private static FormField findFormField(Field inputtextField)
	{
		// Walk the siblings after the FieldStart node
		Node nextNode = inputtextField.getStart().getNextSibling();
		while (nextNode != null)
		{
			// Breaking conditions: any FieldEnd node
			if (nextNode.getNodeType() == 24)
			{
				break;
			}

			if (ObjectExtensions.referenceEquals(nextNode, inputtextField.getEnd()))
			{
				break;
			}

			// Stopping condition: a FormField node
			if (nextNode.getNodeType() == 25)
			{
				return (FormField) nextNode;
			}

			// Check next
			nextNode = nextNode.getNextSibling();
		}

		return null;
	}

	private static void convertFileNameField(FieldFileName inputFileNameField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		// The separator is read without a null check, so this field is expected to have one.
		if (inputFileNameField == null)
		{
			throw new NullPointerException("Internal error - Input element cannot be NULL");
		}

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = inputFileNameField.getSeparator().getNextSibling();

		while (resultCandidate != null)
		{
			if (ObjectExtensions.referenceEquals(resultCandidate, inputFileNameField.getEnd()))
			{
				break;
			}

			// The loop is driven by convertNode's return value and stops at this field's FieldEnd
			// or when the siblings run out.
			resultCandidate = NodeConverter.convertNode(resultCandidate, parentElement, styleRules, styleElement,
					false);
		}
	}

	/**
	 * The result nodes between the separator and the FieldEnd become children of a cite element.
	 */
	private static void convertCitationField(FieldCitation inputCitationField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		// Put the field's result inside the Cite element
		CiteElement citeElement = parentElement.prependElement(new CiteElement());
		Node resultCandidate = inputCitationField.getSeparator().getNextSibling();
		while (resultCandidate != null)
		{
			if (ObjectExtensions.referenceEquals(resultCandidate, inputCitationField.getEnd()))
			{
				break;
			}

			resultCandidate = NodeConverter.convertNode(resultCandidate, citeElement, styleRules, styleElement,
					false);
		}
	}

	/**
	 * Emits the bibliography result directly into the parent, with no wrapper, and registers a
	 * remnant for any area other than 0 and 1.
	 */
	private static Node convertBibliographyField(FieldBibliography inputBibliographyField,
			ContainerElement parentElement, CssDeclarationBlock styleRules, CssStylesheet styleElement,
			byte fieldArea)
	{
		if (inputBibliographyField.getSeparator() == null)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: {0} field has a NULL {1} node", Operators.typeOf(FieldBibliography.class).getName(), Operators.typeOf(FieldSeparator.class).getName()));

		}

		// With the separator as last child there is nothing to convert yet, and convertNodesUntil
		// would reject a null first node, so the whole result is deferred.
		if (fieldArea == 1)
		{
			// remnants will be used at the next step
			addRemnant(parentElement.getDocument().getGuid().Clone(), inputBibliographyField);
			return (Node) null;
		}

		// For areas 2 to 4 this converts the part of the result inside the current parent and
		// stops when its siblings end.
		convertNodesUntil(inputBibliographyField.getSeparator().getNextSibling(), inputBibliographyField.getEnd(),
				parentElement, styleRules, styleElement);

		if (fieldArea == 0)
		{
			return inputBibliographyField.getEnd().getNextSibling();
		}

		// remnants will be used at the next step
		addRemnant(parentElement.getDocument().getGuid().Clone(), inputBibliographyField);
		return (Node) null;
	}

	private static void convertGenericField(Field inputField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		Node fieldStart = null;
		if (inputField.getSeparator() != null)
		{
			// With a separator the result nodes are converted. Without one the nodes after
			// FieldStart are converted, so a field holding only start, code runs and end yields
			// its code runs.
			fieldStart = inputField.getSeparator().getNextSibling();
		}
		else
		{
			fieldStart = inputField.getStart().getNextSibling();
		}

		Node nextNode = fieldStart;
		if (nextNode == null)
		{
			return;
		}

		// FieldEnd node
		if (nextNode.getNodeType() == 24)
		{
			// A result that begins directly with a FieldEnd node produces nothing.
			return;
		}

		// PAGE field
		if (inputField.getType() == 33)
		{
			return;
		}

		// Convert nodes up to the first FieldEnd node
		while (nextNode != null)
		{
			// The loop stops at the first FieldEnd node of any field, not necessarily this field's
			// own end.
			if (nextNode.getNodeType() == 24)
			{
				break;
			}

			nextNode = NodeConverter.convertNode(nextNode, parentElement, styleRules, styleElement, false);
		}
	}

	private static Node convertHyperlinkField(FieldHyperlink inputHyperlinkField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		if (inputHyperlinkField.getSeparator() == null)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: {0} field has a NULL {1} node", Operators.typeOf(FieldHyperlink.class).getName(), Operators.typeOf(FieldSeparator.class).getName()));

		}

		// With the separator as last child there is nothing to wrap yet, and convertNodesUntil
		// would reject a null first node, so the whole hyperlink is deferred.
		if (fieldArea == 1)
		{
			// remnants will be used at the next step
			addRemnant(parentElement.getDocument().getGuid().Clone(), inputHyperlinkField);
			return (Node) null;
		}

		// the field's result goes inside the Hyperlink node
		AnchorElement anchorElement = buildHyperlinkAnchor(inputHyperlinkField);
		parentElement.prependElement(anchorElement);

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = inputHyperlinkField.getSeparator().getNextSibling();
		convertNodesUntil(resultCandidate, inputHyperlinkField.getEnd(), anchorElement,
				styleRules, styleElement);

		// For areas 2 to 4 the part of the result in this parent is already inside the anchor, and
		// convertRemnants opens a new anchor for the rest.
		if (fieldArea == 0)
		{
			return inputHyperlinkField.getEnd().getNextSibling();
		}

		// remnants will be used at the next step
		addRemnant(parentElement.getDocument().getGuid().Clone(), inputHyperlinkField);
		return (Node) null;
	}

	private static AnchorElement buildHyperlinkAnchor(FieldHyperlink inputHyperlinkField)
	{
		String url = null;
		// Address is preferred, then SubAddress, then the field's result text. Example: with no
		// address and subaddress a#b, the url is #a_b, because every '#' in the subaddress becomes
		// '_'.
		if (inputHyperlinkField.getAddress() != null)
		{
			url = inputHyperlinkField.getAddress();
		}
		else
		{
			if (inputHyperlinkField.getSubAddress() != null)
			{
				url = "#" + inputHyperlinkField.getSubAddress().replace('#', '_');
			}
			else
			{
				url = inputHyperlinkField.getResult();
			}
		}

		AnchorElement anchorElement = new AnchorElement();
		// A javascript: or vbscript: url gets no href at all, while the target is still applied.
		if (!hasScriptScheme(url))
		{
			anchorElement.setHref(url);
		}
		anchorElement.applyTargetTo(
				(inputHyperlinkField.getOpenInNewWindow() ? TargetAttribute.BLANK : TargetAttribute.SELF));

		return anchorElement;
	}

	/**
	 * Reports whether the url, as a browser would read it, begins with a script scheme; null
	 * counts as no scheme.
	 */
	private static boolean hasScriptScheme(String url)
	{
		if (url == null)
		{
			return false;
		}

		// browsers ignore leading control characters and spaces as well as tabs and line breaks
		StringBuilder compact = new StringBuilder();
		for (int i = 0; i < url.length(); i++)
		{
			char c = url.charAt(i);
			// Characters up to and including the space are dropped only before the first kept
			// character, while tabs, line feeds and carriage returns are dropped anywhere.
			// Example: " java\nscript:x" compacts to javascript:x.
			if ((c <= ' ' && compact.length() == 0) || c == '\t' || c == '\n' || c == '\r')
			{
				continue;
			}
			compact.append(c);
		}

		String value = compact.toString();
		// Both prefixes are compared case-insensitively, so VBScript:x matches; the lengths 11 and
		// 9 are those of the two prefixes.
		return value.regionMatches(true, 0, "javascript:", 0, 11)
				|| value.regionMatches(true, 0, "vbscript:", 0, 9);
	}

	private static Node convertRefField(FieldRef inputRefField, ContainerElement parentElement,
			CssDeclarationBlock styleRules, CssStylesheet styleElement, byte fieldArea)
	{
		if (inputRefField.getSeparator() == null)
		{
			throw new ArgumentException(StringExtensions.format(
					"Internal error - Aspose.Words-based mismatch: {0} field has a NULL {1} node", Operators.typeOf(FieldRef.class).getName(), Operators.typeOf(FieldSeparator.class).getName()));

		}

		// With the separator as last child there is nothing to link yet, and convertNodesUntil
		// would reject a null first node, so the whole REF is deferred.
		if (fieldArea == 1)
		{
			// remnants will be used at the next step
			addRemnant(parentElement.getDocument().getGuid().Clone(), inputRefField);
			return (Node) null;
		}

		// The REF field is written as a FieldStart span, a field code span and a Hyperlink
		// with the field's result.
		{
			// Unlike convertPageField, these markers get id rules in the accumulated stylesheet
			// instead of inline style attributes.
			SpanElement2 startSpan = (SpanElement2) parentElement.prependElement(new SpanElement2());
			CssDeclarationBlock declarationList = StyleRuleHelper.applyIdRule(startSpan, null, styleElement);

			declarationList.addItem(new Declaration("-aw-field-start", "true"));
		}

		{
			// insert missed tags for field's code node inside of new Span node
			SpanElement2 codeSpan = (SpanElement2) parentElement.prependElement(new SpanElement2());
			CssDeclarationBlock declarationList = StyleRuleHelper.applyIdRule(codeSpan, null, styleElement);

			// The field code is written as it is, without quotes.
			declarationList.addItem(new Declaration("-aw-field-code", inputRefField
					.getFieldCode()));
		}

		AnchorElement anchorElement = parentElement.prependElement(new AnchorElement());
		// internal anchor
		anchorElement.setHref("#" + inputRefField.getBookmarkName());
		CssDeclarationBlock anchorElementDeclarations = StyleRuleHelper.applyIdRule(anchorElement, null,
				styleElement);

		anchorElementDeclarations.addItem(new Declaration("-aw-ignore", "true"));
		anchorElementDeclarations.addItem(new ColorProperty(Color.getBlack().Clone()));

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = inputRefField.getSeparator().getNextSibling();
		convertNodesUntil(resultCandidate, inputRefField.getEnd(), anchorElement, styleRules, styleElement);

		// Only a field that ends in this parent gets the separator marker, appended inside the
		// anchor after the result.
		if (fieldArea == 0)
		{
			{
				SpanElement2 separatorSpan = (SpanElement2) anchorElement.appendElement(new SpanElement2());
				CssDeclarationBlock declarationList = StyleRuleHelper.applyIdRule(separatorSpan, null,
						styleElement);

				declarationList.addItem(new Declaration("-aw-field-separator", "true"));
			}

			return inputRefField.getEnd().getNextSibling();
		}

		// remnants will be used at the next step
		addRemnant(parentElement.getDocument().getGuid().Clone(), inputRefField);
		return (Node) null;
	}

	/**
	 * Shared loop that converts sibling nodes into parentElement, starting at firstResultNode, and
	 * relies on convertNode to return the next node to handle.
	 */
	private static Node convertNodesUntil(Node firstResultNode, FieldEnd fieldEnd,
			ContainerElement parentElement, CssDeclarationBlock styleRules, CssStylesheet styleElement)
	{
		if (firstResultNode == null)
		{
			throw new NullPointerException("firstResultNode");
		}

		// For other cases just iterate through a field's content until 'FieldEnd'
		Node resultCandidate = firstResultNode;
		while (resultCandidate != null)
		{
			if (ObjectExtensions.referenceEquals(resultCandidate, fieldEnd))
			{
				break;
			}

			resultCandidate = NodeConverter.convertNode(resultCandidate, parentElement, styleRules, styleElement,
					false);
		}

		// Returns fieldEnd when it was reached as a sibling, or null when the siblings ran out
		// first; convertRemnants passes this straight back to its caller.
		return resultCandidate;
	}
}
