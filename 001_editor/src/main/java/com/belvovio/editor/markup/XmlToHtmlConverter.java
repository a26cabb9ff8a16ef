/*
 * Turns an XML token stream into an HTML DOM that shows the XML as highlighted, indented source
 * text. convert serializes the tokens, parses them into an XmlDocument and walks its nodes
 * depth-first through visitNode, which hands each node to a writer that builds paragraphs of
 * classed spans. All writers share the DOM's linker as a running list of created paragraphs: each
 * new paragraph is inserted after the linker's last entry and then added to it, so paragraphs come
 * out in document order. After the walk, convert adds a stylesheet with font rules per highlight
 * slot and per-level indent rules keyed on the paragraphs' "level-N" classes.
 */
package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.Combinator;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.sectioning.Article;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlCDataSection;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlComment;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDeclaration;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlText;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.options.XmlEditOptions;

/** 
 Converts XML document to a document containing HTML assets.
*/
class XmlToHtmlConverter
{
	/** 
	 Converts XML document content to a document containing HTML assets.
	 
	 @param input The XML tokenized DOM.
	 @param options The options.
	 @return Returns an HTML DOM, or null if the XML cannot be loaded.
	*/
	static HtmlDom convert(HtmlTokensContainer input, XmlEditOptions options)
	{
		// Both arguments are required; a null one fails fast before any stream is opened.
		if (input == null)
		{
			throw new NullPointerException("input");
		}

		if (options == null)
		{
			throw new NullPointerException("options");
		}

		XmlDocument xmlDocument = new XmlDocument();

		// The tokens are written to an in-memory stream because the XML loader reads from a stream
		// rather than from the token container.
		MemoryStream ms = new MemoryStream();
		try
		{
			StreamWriter writer = new StreamWriter(ms);
			try
			{
				input.writeTo(writer);
				// Flushing before rewinding makes sure everything buffered in the writer has
				// reached the stream; otherwise the loader could see truncated input.
				writer.flush();
				// Rewinding to zero lets load read from the start of what was just written.
				ms.setPosition(0);

				try
				{
					xmlDocument.load(ms);
				}
				catch (XmlException ex)
				{
					// Malformed XML is reported as a null result instead of an exception; the
					// enclosing finally blocks still dispose the writer and the stream.
					return null;
				}
			}
			finally
			{
				// The nesting disposes the writer first and the stream it wraps afterwards.
				writer.dispose();
			}
		}
		finally
		{
			ms.dispose();
		}

		HtmlDom htmlDom = new HtmlDom();
		// The article is the single container for all output; its short id is reused in every
		// selector addIndentStyles builds, so those rules apply only inside it.
		Article article = htmlDom.getBody().prependElement(new Article());
		article.getAttributes().addId(htmlDom.createShortId());

		// Seed paragraph: it is the linker's first entry, so the first visited node has a
		// paragraph to insert after, and the casts in the writers find a paragraph from the start.
		ParagraphElement2 topLevelParagraph = article.prependElement(new ParagraphElement2());
		htmlDom.getLinker().add(topLevelParagraph);

		// Top-level nodes of the document start at level 1; each nested element passes level + 1
		// to its children.
		for (int i = 0; i < xmlDocument.getChildNodes().getCount(); i++)
		{
			visitNode(xmlDocument.getChildNodes().get_ItemOf(i), htmlDom, options, 1);
		}

		// The seed is removed once every real paragraph has been inserted after it, so it leaves
		// no empty line in the output.
		topLevelParagraph.detach();

		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDom.getStyleSheets().addItem(styleSheet);

		// The writers pass the same numbers to fontDestinationName: text uses 0, comments 1, CDATA
		// 2, tags and brackets 3, attribute names 4 and attribute values 5, so each span picks up
		// the font configured here.
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getInnerTextFontSettings(), 
			(byte) 0,
			styleSheet);
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getHtmlCommentsFontSettings(), 
			(byte) 1,
			styleSheet);
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getCDataFontSettings(), 
			(byte) 2,
			styleSheet);
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getXmlTagsFontSettings(), 
			(byte) 3,
			styleSheet);
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getAttributeNamesFontSettings(), 
			(byte) 4,
			styleSheet);
		WebFontStyler.applyWebFont(
			options.getHighlightOptions().getAttributeValuesFontSettings(), 
			(byte) 5,
			styleSheet);

		// Falls back to UTF-8 when the options carry no encoding.
		Encoding encoding = options.getEncodingInternal();
		if (encoding == null)
		{
			encoding = Encoding.getUTF8();
		}

		htmlDom.getRootElements().setEncoding(encoding);

		// With 10 as levelsCount, indent rules cover level-2 through level-9.
		addIndentStyles(
			styleSheet,
			article,
			options.getFormatOptions().getLeftIndent(),
			10);

		return htmlDom;
	}

	/** 
	 Adds left text indent CSS styles for different text node indentations.
	 
	 @param styleSheet The style sheet.
	 @param article The root article.
	 @param indentLength The indent length for one indentation level.
	 @param levelsCount Styles are added for levels 2 up to levelsCount - 1.
	*/
	private static void addIndentStyles(
		CssStylesheet styleSheet, 
		Article article,
		Length indentLength, 
		int levelsCount)
	{
		// This base rule, for every p inside the article, sets top and bottom margins of one unit
		// of the given kind regardless of level.
		CssDeclarationBlock declarations = new CssDeclarationBlock();
		declarations.addItem(MarginTop.fromLength(Length.fromValueWithUnit(1, (byte) 7).Clone()));
		declarations.addItem(MarginBottom.fromLength(Length.fromValueWithUnit(1, (byte) 7).Clone()));
		// Selector made from the article's element name and id scopes every rule produced here to
		// this article; it is reused for each level rule.
		CompoundSelector articleSelector = new CompoundSelector(new TypeSelector(article.getElementName()), new IdSelector(article.getAttributes().getId(true)));
		styleSheet.getRuleSets().add(
			new Ruleset(
				new ComplexSelector(
					articleSelector,
					Combinator.DESCENDANT.copy(),
					new CompoundSelector(new TypeSelector("p"))),
				declarations));

		// The loop starts at 2, so level-1 paragraphs get no text indent, and levels at or above
		// levelsCount get no rule either. Example: with indent length L and levelsCount 10,
		// level-2 gets L, level-5 gets 4L and level-9 gets 8L.
		for (int i = 2; i < levelsCount; i++)
		{
			ComplexSelector complexSelector = new ComplexSelector(
				articleSelector,
				Combinator.DESCENDANT.copy(),
				new CompoundSelector(new TypeSelector("p"), new ClassSelector(StringExtensions.concat("level-", Int32Extensions.toString(i)))));
			styleSheet.getRuleSets().add(
				new Ruleset(
					complexSelector, 
					new CssDeclarationBlock(TextIndent.of(Length.op_Multiply(indentLength, i - 1).Clone()).copy())));
		}
	}

	/**
	 * Dispatches one XML node by its runtime type, testing declaration, document type, CDATA,
	 * comment, element and text in that order; any other node raises NotSupportedException naming
	 * its type and node type. Elements recurse into their children at level + 1 between writing
	 * the start and end tags.
	 */
	private static void visitNode(XmlNode xmlNode, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		XmlDeclaration xmlDeclaration;
		if ((xmlDeclaration = Operators.as(xmlNode, XmlDeclaration.class)) != null)
		{
			writeDeclaration(xmlDeclaration, htmlDom, options, level);
		}
		else
		{
			XmlDocumentType xmlDocumentType;
			if ((xmlDocumentType = Operators.as(xmlNode, XmlDocumentType.class)) != null)
			{
				writeDocumentType(xmlDocumentType, htmlDom, options, level);
			}
			else
			{
				XmlCDataSection xmlCDataSection;
				if ((xmlCDataSection = Operators.as(xmlNode, XmlCDataSection.class)) != null)
				{
					writeCDataSection(xmlCDataSection, htmlDom, options, level);
				}
				else
				{
					XmlComment xmlComment;
					if ((xmlComment = Operators.as(xmlNode, XmlComment.class)) != null)
					{
						writeComment(xmlComment, htmlDom, options, level);
					}
					else
					{
						XmlElement xmlElement;
						if ((xmlElement = Operators.as(xmlNode, XmlElement.class)) != null)
						{
							visitElementStart(xmlElement, htmlDom, options, level);

							XmlNodeList children = xmlElement.getChildNodes();
							// breakLine decides whether the end tag gets its own paragraph; it
							// becomes true as soon as the element has at least one child.
							boolean breakLine = false;

							for (int i = 0; i < children.getCount(); i++)
							{
								breakLine = true;
								XmlNode child = children.get_ItemOf(i);
								visitNode(child, htmlDom, options, level + 1);
							}

							// node type 3 is a text node
							if (breakLine && !options.getFormatOptions().getLeafTextNodesOnNewline() && children.getCount() == 1 && children.get_ItemOf(0).getNodeType() == 3)
							{
								// A lone text child with leaf text kept inline was written into
								// the start tag's paragraph, so the end tag joins it too: for
								// <a>hi</a> all three parts share one line.
								breakLine = false;
							}
							else if (!breakLine && options.getFormatOptions().getEachAttributeFromNewline() && xmlElement.getAttributes().size() > 0)
							{
								// A childless element whose attributes each went on their own line
								// closes on a new line after the last attribute paragraph.
								breakLine = true;
							}
							else if (!breakLine && options.getFormatOptions().getEachAttributeFromNewline() && xmlElement.getAttributes().size() == 0)
							{
								breakLine = false;
							}

							// When isEmpty is true the start tag already ended with "/&gt;", so no
							// end tag is written.
							if (!xmlElement.isEmpty())
							{
								writeElementEnd(xmlElement, htmlDom, options, level, breakLine);
							}
						}
						else
						{
							XmlText xmlText;
							if ((xmlText = Operators.as(xmlNode, XmlText.class)) != null)
							{
								// Text gets its own paragraph when leaf text goes on new lines or
								// when it has siblings; only a text node that is its parent's sole
								// child is appended inline to the last paragraph.
								if (options.getFormatOptions().getLeafTextNodesOnNewline())
								{
									writeText(xmlText, htmlDom, options, level, true);
								}
								else if (!options.getFormatOptions().getLeafTextNodesOnNewline() && xmlText.getParentNode().getChildNodes().getCount() > 1)
								{
									writeText(xmlText, htmlDom, options, level, true);
								}
								else
								{
									writeText(xmlText, htmlDom, options, level, false);
								}
							}
							else
							{
								throw new NotSupportedException(StringExtensions.format("XML node of type '{0}' with node type '{1}' is not supported", ObjectExtensions.getType(xmlNode).getFullName(), xmlNode.getNodeType()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes an element's start tag as one paragraph, or, when each attribute goes on a new line,
	 * as a tag paragraph followed by one paragraph per attribute; the last of these is added to
	 * the linker so children and end tag follow it.
	 */
	private static void visitElementStart(XmlElement xmlElement, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		// The cast relies on the linker's last entry being a container; every writer adds only
		// paragraphs to it.
		ContainerElement parent = (ContainerElement)htmlDom.getLinker().getLast().getValue();
		ParagraphElement2 start = parent.insertAfter(new ParagraphElement2());
		start.getAttributes().getClassList().add("start-tag");
		start.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
		SpanElement2 spanStart = start.prependElement(new SpanElement2(StringExtensions.concat("&lt;", TextEscaper.escape(xmlElement.getName()))));
		spanStart.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		if (options.getFormatOptions().getEachAttributeFromNewline() == false)
		{
			if (xmlElement.getAttributes() != null && xmlElement.getAttributes().size() > 0)
			{
				// A space after the element name separates it from the first attribute.
				spanStart.prependText2(" ");
				for (int i = 0; i < xmlElement.getAttributes().size(); i++)
				{
					XmlAttribute xmlAttribute = xmlElement.getAttributes().get_ItemOf(i);
					SpanElement2 spanAttr = spanStart.insertAfter(new SpanElement2(TextEscaper.escape(xmlAttribute.getName())));
					// writeAttribute returns the trailing space span, so the next attribute's name
					// is inserted after it and attributes stay in source order: name, " = ",
					// quote, value, quote, space.
					spanStart = writeAttribute(xmlAttribute, spanAttr, options);
				}
			}

			// isEmpty selects "/&gt;" for a self-closing tag and "&gt;" otherwise.
			SpanElement2 spanEnd = start.prependElement(new SpanElement2(StringExtensions.concat(xmlElement.isEmpty() ? "/" : "","&gt;")));
			spanEnd.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
			htmlDom.getLinker().add(start);
		}
		else
		{
			ParagraphElement2 currentParagraph = start;
			ParagraphElement2 newParagraph = null;
			if (xmlElement.getAttributes() != null && xmlElement.getAttributes().size() > 0)
			{
				for (int i = 0; i < xmlElement.getAttributes().size(); i++)
				{
					XmlAttribute xmlAttribute = xmlElement.getAttributes().get_ItemOf(i);
					newParagraph = currentParagraph.insertAfter(new ParagraphElement2());
					// Attribute paragraphs use level + 2 and carry no start-tag class; for an
					// element at level 3 each attribute line takes the level-5 indent rule.
					newParagraph.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level + 2)));
					SpanElement2 spanAttr = newParagraph.prependElement(new SpanElement2(TextEscaper.escape(xmlAttribute.getName())));
					// The returned span is not needed here because each attribute lives in its own
					// paragraph.
					writeAttribute(xmlAttribute, spanAttr, options);
					currentParagraph = newParagraph;
				}

				// The closing bracket joins the last attribute paragraph, and that paragraph
				// rather than the tag paragraph becomes the linker's last entry.
				SpanElement2 spanEnd = newParagraph.prependElement(new SpanElement2(StringExtensions.concat(xmlElement.isEmpty() ? "/" : "", "&gt;")));
				spanEnd.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
				htmlDom.getLinker().add(newParagraph);
			}
			else
			{
				// Without attributes the bracket closes on the tag paragraph itself.
				SpanElement2 spanEnd = start.prependElement(new SpanElement2(StringExtensions.concat(xmlElement.isEmpty() ? "/" : "", "&gt;")));
				spanEnd.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
				htmlDom.getLinker().add(start);
			}
		}
	}

	/**
	 * Inserts after span the spans for " = ", opening quote, value, closing quote and a trailing
	 * space, and classes the name and value with highlight slots 4 and 5. Returns the trailing
	 * space span so callers can chain further inserts after it.
	 */
	private static SpanElement2 writeAttribute(XmlAttribute xmlAttribute, SpanElement2 span, XmlEditOptions options)
	{
		span.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 4));

		SpanElement2 spanOrAnchorTemp = span.insertAfter(new SpanElement2(" = "));
		spanOrAnchorTemp = spanOrAnchorTemp.insertAfter(new SpanElement2(options.getAttributeValuesQuoteType().getHtmlEncoded()));
		ContainerElement spanOrAnchorAttrValue;

		// Email recognition is checked before URL recognition, so a value that passes both becomes
		// a mailto link.
		if (options.getRecognizeEmails()
			&& InputValidator.isValidEmail(xmlAttribute.getValue()))
		{
			AnchorElement anchorAttrValue = spanOrAnchorTemp.insertAfter(new AnchorElement());
			// The href is trimmed and lower-cased, while the visible text keeps the value's
			// original form, only escaped.
			anchorAttrValue.setHref(StringExtensions.concat("mailto:", StringExtensions.toLowerInvariant(StringExtensions.trim(xmlAttribute.getValue()))));
			anchorAttrValue.applyTargetTo(TargetAttribute.BLANK.copy());
			anchorAttrValue.prependText2(TextEscaper.escape(xmlAttribute.getValue()));
			spanOrAnchorAttrValue = anchorAttrValue;
		}
		else if (options.getRecognizeUris()
			&& InputValidator.isAbsoluteUrl(xmlAttribute.getValue()))
		{
			AnchorElement anchorAttrValue = spanOrAnchorTemp.insertAfter(new AnchorElement());
			anchorAttrValue.setHref(StringExtensions.toLowerInvariant(StringExtensions.trim(xmlAttribute.getValue())));
			anchorAttrValue.applyTargetTo(TargetAttribute.BLANK.copy());
			anchorAttrValue.prependText2(TextEscaper.escape(xmlAttribute.getValue()));
			spanOrAnchorAttrValue = anchorAttrValue;
		}
		else
		{
			SpanElement2 spanAttrValue = spanOrAnchorTemp.insertAfter(new SpanElement2(TextEscaper.escape(xmlAttribute.getValue())));
			spanOrAnchorAttrValue = spanAttrValue;
		}

		// The value class goes on whichever element holds the value, link or plain span.
		spanOrAnchorAttrValue.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 5));

		SpanElement2 spanAttrValueQuote = spanOrAnchorAttrValue.insertAfter(new SpanElement2(options.getAttributeValuesQuoteType().getHtmlEncoded()));
		return spanAttrValueQuote.insertAfter(new SpanElement2(" "));
	}

	/**
	 * With breakLine a new end-tag paragraph is inserted after the last created one at the
	 * element's own level, so it lines up with its start tag; otherwise the closing tag is added
	 * to the last paragraph.
	 */
	private static void writeElementEnd(XmlElement xmlElement, HtmlDom htmlDom, XmlEditOptions options, int level, boolean breakLine)
	{
		ParagraphElement2 paragraph = null;
		if (breakLine)
		{
			// The cast relies on the linker holding only paragraphs, which every writer keeps.
			ParagraphElement2 lastCreated = (ParagraphElement2)htmlDom.getLinker().getLast().getValue();
			ParagraphElement2 pElementEnd = lastCreated.insertAfter(new ParagraphElement2());
			pElementEnd.getAttributes().getClassList().add("end-tag");
			pElementEnd.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
			paragraph = pElementEnd;
			htmlDom.getLinker().add(paragraph);
		}
		else
		{
			paragraph = (ParagraphElement2)htmlDom.getLinker().getLast().getValue();
		}

		// The element name is escaped the same way as in the start tag so both tags show identical
		// text.
		SpanElement2 endSpan = paragraph.prependElement(new SpanElement2(StringExtensions.concat("&lt;/", TextEscaper.escape(xmlElement.getName()), "&gt;")));
		endSpan.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
	}

	/**
	 * Writes the XML declaration as one paragraph: version always, encoding only when non-null and
	 * standalone only when not blank, each in the same name, " = ", quoted value pattern as
	 * element attributes, using the configured quote type.
	 */
	private static void writeDeclaration(XmlDeclaration xmlDeclaration, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		ContainerElement last = (ContainerElement)htmlDom.getLinker().getLast().getValue();
		ParagraphElement2 pSentence = last.insertAfter(new ParagraphElement2());
		pSentence.getAttributes().getClassList().add("xml-declaration");
		pSentence.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
		SpanElement2 spanTemp = pSentence.prependElement(new SpanElement2(StringExtensions.concat("&lt;", "?xml", " ")));
		spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		SpanElement2 spanAttrVersion = spanTemp.insertAfter(new SpanElement2("version"));
		spanAttrVersion.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 4));

		SpanElement2 spanAttrVersionValue = spanAttrVersion.insertAfter(new SpanElement2(" = "))
			.insertAfter(new SpanElement2(StringExtensions.concat(options.getAttributeValuesQuoteType().getHtmlEncoded(), xmlDeclaration.getVersion(), options.getAttributeValuesQuoteType().getHtmlEncoded())));
		spanAttrVersionValue.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 5));

		SpanElement2 spanAttrEncodingValue;
		if (xmlDeclaration.getEncoding() != null)
		{
			// A separate space span keeps each optional pseudo-attribute apart from the one before
			// it.
			spanTemp = pSentence.prependElement(new SpanElement2(" "));
			SpanElement2 spanAttrEncoding = spanTemp.insertAfter(new SpanElement2("encoding"));
			spanAttrEncoding.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 4));

			spanAttrEncodingValue = spanAttrEncoding.insertAfter(new SpanElement2(" = "))
				.insertAfter(new SpanElement2(StringExtensions.concat(options.getAttributeValuesQuoteType().getHtmlEncoded(), xmlDeclaration.getEncoding(), options.getAttributeValuesQuoteType().getHtmlEncoded())));
			spanAttrEncodingValue.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 5));
		}

		if (!TextUtils.isBlank(xmlDeclaration.getStandalone()))
		{
			spanTemp = pSentence.prependElement(new SpanElement2(" "));
			SpanElement2 spanAttrStandalone = spanTemp.insertAfter(new SpanElement2("standalone"));
			spanAttrStandalone.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 4));

			spanAttrEncodingValue = spanAttrStandalone.insertAfter(new SpanElement2(" = "))
				.insertAfter(new SpanElement2(StringExtensions.concat(options.getAttributeValuesQuoteType().getHtmlEncoded(), xmlDeclaration.getStandalone(), options.getAttributeValuesQuoteType().getHtmlEncoded())));
			spanAttrEncodingValue.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 5));
		}

		// The closing "?&gt;" is styled as a tag, and only then is the paragraph added to the
		// linker so later nodes follow it.
		SpanElement2 closeSpan = pSentence.prependElement(new SpanElement2(" "))
			.insertAfter(new SpanElement2("?&gt;"));
		closeSpan.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		htmlDom.getLinker().add(pSentence);
	}

	/**
	 * Writes a doctype paragraph with the fixed text "html PUBLIC", then the escaped public id and
	 * system id, each in double quotes.
	 */
	private static void writeDocumentType(XmlDocumentType docType, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		ContainerElement last = (ContainerElement)htmlDom.getLinker().getLast().getValue();
		ParagraphElement2 pSentence = last.insertAfter(new ParagraphElement2());
		pSentence.getAttributes().getClassList().add("doc-type");
		pSentence.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
		SpanElement2 spanTemp = pSentence.prependElement(new SpanElement2(StringExtensions.concat("&lt;!", "DOCTYPE", " ")));
		spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		SpanElement2 spanPublicId = spanTemp.insertAfter(new SpanElement2("html PUBLIC "));

		spanPublicId = spanPublicId.insertAfter(new SpanElement2(StringExtensions.concat("\"", TextEscaper.escape(docType.getPublicId()), "\"", " ")));
		// With URI recognition the system id becomes a link whose href is the raw system id while
		// its shown text is escaped.
		if (options.getRecognizeUris())
		{
			AnchorElement anchorUri = spanPublicId.insertAfter(new AnchorElement());
			anchorUri.setHref(docType.getSystemId());
			anchorUri.prependText2(StringExtensions.concat("\"", TextEscaper.escape(docType.getSystemId()), "\""));
		}
		else
		{
			SpanElement2 system = spanPublicId.insertAfter(new SpanElement2(StringExtensions.concat("\"", TextEscaper.escape(docType.getSystemId()), "\"")));
		}

		// The closing bracket takes the tag style; the public and system id spans carry no
		// highlight class.
		SpanElement2 systemClose = pSentence.prependElement(new SpanElement2("&gt;"));
		systemClose.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		htmlDom.getLinker().add(pSentence);
	}

	/**
	 * Writes a CDATA section as one paragraph of opening delimiter, optional content in slot 2,
	 * and closing delimiter.
	 */
	private static void writeCDataSection(XmlCDataSection xmlCData, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		ContainerElement last = (ContainerElement)htmlDom.getLinker().getLast().getValue();
		ParagraphElement2 pSentence = last.insertAfter(new ParagraphElement2());
		pSentence.getAttributes().getClassList().add("cdata");
		pSentence.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
		SpanElement2 spanTemp = pSentence.prependElement(new SpanElement2("&lt;![CDATA["));
		spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));

		// Null or empty data writes only the delimiters.
		if (!StringExtensions.isNullOrEmpty(xmlCData.getData()))
		{
			// Escaping runs before link insertion, so insertLinks works on already escaped text
			// and the links it adds are not escaped again.
			String cdataValue = TextEscaper.escape(xmlCData.getData());

			// The link pass is skipped for blank content, which is still written as is.
			if (options.getRecognizeUris() && !TextUtils.isBlank(cdataValue))
			{
				cdataValue = TextEscaper.insertLinks(cdataValue);
			}

			spanTemp = spanTemp.insertAfter(new SpanElement2(cdataValue));
			spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 2));
		}

		SpanElement2 spanEnd = pSentence.prependElement(new SpanElement2("]]&gt;"));
		spanEnd.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		htmlDom.getLinker().add(pSentence);
	}

	/**
	 * Follows the same pattern as writeCDataSection, with the comment class, "&lt;!--" and
	 * "--&gt;" delimiters and highlight slot 1 for the content.
	 */
	private static void writeComment(XmlComment xmlComment, HtmlDom htmlDom, XmlEditOptions options, int level)
	{
		ContainerElement last = (ContainerElement)htmlDom.getLinker().getLast().getValue();
		ParagraphElement2 pSentence = last.insertAfter(new ParagraphElement2());
		pSentence.getAttributes().getClassList().add("comment");
		pSentence.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));
		SpanElement2 spanTemp = pSentence.prependElement(new SpanElement2("&lt;!--"));
		spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));

		if (!StringExtensions.isNullOrEmpty(xmlComment.getValue()))
		{
			String commentValue = TextEscaper.escape(xmlComment.getValue());

			if (options.getRecognizeUris() && !TextUtils.isBlank(commentValue))
			{
				commentValue = TextEscaper.insertLinks(commentValue);
			}

			spanTemp = spanTemp.insertAfter(new SpanElement2(commentValue));
			spanTemp.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 1));
		}

		SpanElement2 spanEnd = pSentence.prependElement(new SpanElement2("--&gt;"));
		spanEnd.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 3));
		htmlDom.getLinker().add(pSentence);
	}

	/**
	 * With addParagraph a new text-node paragraph is created and added to the linker; without it
	 * the text span is appended to the last paragraph and the linker is left unchanged.
	 */
	private static void writeText(XmlText textNode, HtmlDom htmlDom, XmlEditOptions options, int level, boolean addParagraph)
	{
		if (addParagraph)
		{
			ContainerElement lastCreated = (ContainerElement)htmlDom.getLinker().getLast().getValue();
			ParagraphElement2 pTextNode = lastCreated.insertAfter(new ParagraphElement2());
			pTextNode.getAttributes().getClassList().add("text-node");
			pTextNode.getAttributes().getClassList().add(StringExtensions.concat("level-", Int32Extensions.toString(level)));

			// With the trim option only trailing whitespace is cut, and only from non-blank text;
			// blank text is kept unchanged.
			String textValue = TextEscaper.escape(
				options.getTrimTrailingWhitespaces() && !TextUtils.isBlank(textNode.getInnerText())
					? StringExtensions.trimEnd(textNode.getInnerText())
					: textNode.getInnerText());
			if (options.getRecognizeUris() && !TextUtils.isBlank(textValue))
			{
				textValue = TextEscaper.insertLinks(textValue);
			}

			SpanElement2 span = pTextNode.prependElement(new SpanElement2(textValue));
			span.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 0));
			htmlDom.getLinker().add(pTextNode);
		}
		else
		{
			// Inline text is trimmed at both ends so it sits tightly between its tags: "<a>  hi
			// </a>" shows "hi".
			String textValue = StringExtensions.trim(textNode.getData());

			textValue = TextEscaper.escape(textValue);
			if (options.getRecognizeUris() && !TextUtils.isBlank(textValue))
			{
				textValue = TextEscaper.insertLinks(textValue);
			}

			SpanElement2 span = new SpanElement2(textValue);
			span.getAttributes().getClassList().add(WebFontStyler.fontDestinationName((byte) 0));
			// The cast relies on the last linker entry being a paragraph, which here is the
			// parent's start tag or its last attribute paragraph.
			ParagraphElement2 lastCreated = (ParagraphElement2)htmlDom.getLinker().getLast().getValue();
			span = lastCreated.prependElement(span);
		}
	}
}
