/*
 * Turns a parsed Markdown tree into HTML text by walking it with a visitor that writes tags into
 * one shared text builder. convert creates the builder and the visitor, then feeds each top-level
 * child of the document element to the visitor. Each overridden visit method writes an opening
 * tag, lets the base visitor handle the element's content, and then writes the closing tag.
 * Because all output goes to one builder, the order of the calls is the order of the HTML.
 * Attribute values pass through escapeAttribute, but text nodes are copied as they are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HeadingElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBlockQuoteElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBreakElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownCodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownListElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownListItemElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownParagraphElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownRuleElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTableElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTableRowElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTableSectionElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Converts a Markdown document to HTML markup text.
 */
@DocReference(memberId = "T:Aspose.Html.Markdown.Converters.TextConverter")
@ApiType
class TextConverter {

	/**
	 * Returns the HTML for the whole document, built fresh on each call so that separate calls
	 * share no output. Only the children of the document element are visited, so that element gets
	 * no tags of its own. A null document fails when its document element is read.
	 */
	@ApiMember
	@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.Convert(MarkdownDocument)")
	public final String convert(MarkdownDocument document) {
		TextBuilder2 builder = new TextBuilder2();
		MarkdownToHtmlImpl visitor = new MarkdownToHtmlImpl(builder);
        // The finally block disposes the iterator when it is Disposable, and it does so even if a
        // visit throws partway through the children.
        final Iterator it = Node.Children.of(document.getDocumentElement()).iterator();
        try {
            while (it.hasNext()) {
                visitor.visit((Node)it.next());
            }
        } finally {
            if (TypeHelper.is(it, Disposable.class)) {
                ((Disposable)it).dispose();
            }
        }
		// The builder now holds every fragment the visitor appended, in the order of the document.
		return builder.toString();
	}

	/**
	 * A visitor whose overrides write HTML for each kind of Markdown element into the builder
	 * passed to its constructor. It keeps no other state, so nesting in the output comes only from
	 * the order of the calls.
	 */
	@DocReference(memberId = "T:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl")
	@ApiField
	private static class MarkdownToHtmlImpl extends MarkdownVisitor {
		/**
		 * The output sink, shared with convert, which reads its text once the visits are done.
		 * Every visit method appends here and none of them clears it.
		 */
		@ApiField
		@FieldMarker
		@DocReference(memberId = "F:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.builder")
		private final TextBuilder2 builder;

		@ApiMember
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.#ctor(StringBuilder)")
		public MarkdownToHtmlImpl(TextBuilder2 builder) {
			this.builder = builder;
		}

		/**
		 * Replaces the five HTML-significant characters with entity references and copies every
		 * other character unchanged. For example, a"b<c becomes a&quot;b&lt;c. A null value
		 * returns null rather than an empty string, and an empty value returns an empty string.
		 */
		private static String escapeAttribute(String value) {
			if (value == null)
				return null;
			// Sizing the builder to the input length suits the usual case with no escapes, and it
			// grows when entities make the text longer.
			StringBuilder sb = new StringBuilder(value.length());
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
					case '&': sb.append("&amp;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&#39;"); break;
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}

		/**
		 * The opening tag uses append and the closing tag uses appendLine, so the quoted content
		 * follows the tag directly and the next block comes after the closing tag.
		 */
		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitBlockQuoteElement(MarkdownBlockQuoteElement)")
		protected void visitBlockQuoteElement(MarkdownBlockQuoteElement blockQuote) {
			builder.append("<blockquote>");
			super.visitBlockQuoteElement(blockQuote);
			builder.appendLine("</blockquote>");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitBreakElement(MarkdownBreakElement)")
		protected void visitBreakElement(MarkdownBreakElement breakElement) {
			// Only the exact strings "soft" and "hard" produce output. A soft break writes just a
			// line ending, a hard break writes a self-closed br tag, and any other break type,
			// including null, writes nothing.
			if ("soft".equals(breakElement.getBreakType()))
				builder.appendLine();
			else if ("hard".equals(breakElement.getBreakType()))
				builder.appendLine("<br />");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitCodeElement(MarkdownCodeElement)")
		protected void visitCodeElement(MarkdownCodeElement code) {
			// Block code is wrapped in pre around code, and inline code gets only the code tag.
			// The two isBlock checks must agree so that pre is opened and closed together.
			if (code.isBlock())
				builder.append("<pre>");

			builder.append("<code");
            // Every attribute of the code element is copied onto the code tag with its value
            // escaped, and the tag is closed only after the loop has finished.
            final Iterator it = code.getAttributes().iterator();
            try {
                while (it.hasNext()) {
                    Attr attr = (Attr)it.next();
                    builder.appendFormat(" {0}=\"{1}\"", new Object[] { attr.getName(), escapeAttribute(attr.getValue()) });
                }
            } finally {
                if (TypeHelper.is(it, Disposable.class)) {
                    ((Disposable)it).dispose();
                }
            }
			builder.append(">");

			super.visitCodeElement(code);

			builder.append("</code>");
			if (code.isBlock())
				builder.appendLine("</pre>");
		}

		/**
		 * Fallback for elements with no dedicated override. It writes the lower-cased tag name, so
		 * a tag named EM becomes em. An element with no first child is written as a self-closed
		 * tag such as <em />, and its content is never visited.
		 */
		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitElement(MarkdownElement)")
		protected void visitElement(MarkdownElement element) {
			if (element.getFirstChild() != null) {
				builder.append(Strings.concat(new String[] { "<", Strings.toLower(element.getTagName()), ">" }));
				super.visitElement(element);
				builder.append(Strings.concat(new String[] { "</", Strings.toLower(element.getTagName()), ">" }));
			} else
				builder.append(Strings.concat(new String[] { "<", Strings.toLower(element.getTagName()), " />" }));
		}

		/**
		 * The heading level is written into both the opening and closing tags. For example, level
		 * 2 gives an h2 opening tag before the content and a matching closing tag after it. The
		 * level is not checked against a range here.
		 */
		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitHeadingElement(MarkdownHeadingElement)")
		protected void visitHeadingElement(HeadingElement heading) {
			builder.append(Strings.concat(new String[] { "<h", Int32Helper.toString(heading.getLevel()), ">" }));
			super.visitHeadingElement(heading);
			builder.appendLine(Strings.concat(new String[] { "</h", Int32Helper.toString(heading.getLevel()), ">" }));
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitImageElement(MarkdownImageElement)")
		protected void visitImageElement(MarkdownImageElement image) {
			// A reference image takes its src and title from the linked reference element, while
			// alt always comes from the image's own text. If the type is not "reference", or the
			// reference is missing, the image's own href and title are used instead.
			if ("reference".equals(image.getType()) && image.getReference() != null) {
				MarkdownReferenceElement reference = image.getReference();
				builder.appendFormat("<img src=\"{0}\" ", new Object[] { escapeAttribute(reference.getHref()) });
				builder.appendFormat("alt=\"{0}\" ", new Object[] { escapeAttribute(image.getTextContent()) });
				// The title attribute is written only when the reference actually carries one, so
				// an absent title adds nothing to the tag rather than an empty attribute.
				if (reference.hasAttribute("title"))
					builder.appendFormat("title=\"{0}\" ", new Object[] { escapeAttribute(reference.getTitle()) });
				builder.append("/>");
			} else {
				builder.appendFormat("<img src=\"{0}\" ", new Object[] { escapeAttribute(image.getHref()) });
				builder.appendFormat("alt=\"{0}\" ", new Object[] { escapeAttribute(image.getTextContent()) });
				if (image.hasAttribute("title"))
					builder.appendFormat("title=\"{0}\" ", new Object[] { escapeAttribute(image.getTitle()) });
				builder.append("/>");
			}
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitInputElement(MarkdownInputElement)")
		protected void visitInputElement(MarkdownInputElement input) {
			// Copies every attribute of the input element onto the tag. The tag is closed with >
			// and gets no end tag, and the element's children are not visited.
			builder.append("<input");
            final Iterator it = input.getAttributes().iterator();
            try {
                while (it.hasNext()) {
                    Attr attr = (Attr)it.next();
                    builder.appendFormat(" {0}=\"{1}\"", new Object[] { attr.getName(), escapeAttribute(attr.getValue()) });
                }
            } finally {
                if (TypeHelper.is(it, Disposable.class)) {
                    ((Disposable)it).dispose();
                }
            }
			builder.append(">");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitLinkElement(MarkdownLinkElement)")
		protected void visitLinkElement(MarkdownLinkElement link) {
			// Same choice as for images: a resolved reference supplies href and title, and
			// otherwise the link's own values are used. Both branches visit the link content
			// between the opening and closing a tags.
			if ("reference".equals(link.getType()) && link.getReference() != null) {
				MarkdownReferenceElement reference = link.getReference();
				builder.appendFormat("<a href=\"{0}\"", new Object[] { escapeAttribute(reference.getHref()) });
				if (reference.hasAttribute("title"))
					builder.appendFormat(" title=\"{0}\"", new Object[] { escapeAttribute(reference.getTitle()) });
				builder.append(">");
				super.visitLinkElement(link);
				builder.append("</a>");
			} else {
				builder.appendFormat("<a href=\"{0}\"", new Object[] { escapeAttribute(link.getHref()) });
				if (link.hasAttribute("title"))
					builder.appendFormat(" title=\"{0}\"", new Object[] { escapeAttribute(link.getTitle()) });
				builder.append(">");
				super.visitLinkElement(link);
				builder.append("</a>");
			}
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitListElement(MarkdownListElement)")
		protected void visitListElement(MarkdownListElement list) {
			// The list type is written as the tag name, so it must be a valid element name. It is
			// repeated unchanged in the closing tag, which keeps the two tags matched.
			builder.append(Strings.concat(new String[] { "<", list.getListType() }));
            final Iterator it = list.getAttributes().iterator();
            try {
                while (it.hasNext()) {
                    Attr attr = (Attr)it.next();
                    builder.appendFormat(" {0}=\"{1}\"", new Object[] { attr.getName(), escapeAttribute(attr.getValue()) });
                }
            } finally {
                if (TypeHelper.is(it, Disposable.class)) {
                    ((Disposable)it).dispose();
                }
            }
			builder.appendLine(">");

			super.visitListElement(list);

			builder.appendLine(Strings.concat(new String[] { "</", list.getListType(), ">" }));
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitListItemElement(MarkdownListItemElement)")
		protected void visitListItemElement(MarkdownListItemElement listItem) {

			// The parent must be a MarkdownListElement, or the cast throws. A loose list keeps the
			// paragraph tags inside items. An empty item writes li with append so that its closing
			// tag follows directly, and any other item starts its content after a line ending.
			if (((MarkdownListElement)listItem.getParentNode()).isLoose()) {
				if (listItem.getChildren().getLength() == 0)
					builder.append("<li>");
				else
					builder.appendLine("<li>");
				super.visitListItemElement(listItem);
				builder.appendLine("</li>");
			} else {
				// Tight list: paragraphs are written without their <p> tags.
				if (listItem.getFirstChild() == null
						|| TypeHelper.is(listItem.getFirstChild(), MarkdownParagraphElement.class))
					builder.append("<li>");
				else
					builder.appendLine("<li>");
                // In a tight list each paragraph child calls the base paragraph visit directly,
                // skipping this class's override, so its content is written without p tags. A line
                // ending separates a paragraph from any following sibling. Children that are not
                // paragraphs go through visit so that their own overrides apply.
                final Iterator it = Node.Children.of(listItem).iterator();
                try {
                    while (it.hasNext()) {
                        Node node = (Node)it.next();
                        MarkdownParagraphElement paragraph = TypeHelper.as(node, MarkdownParagraphElement.class);
                        if (paragraph != null) {
                            super.visitParagraphElement(paragraph);
                            if (node.getNextSibling() != null)
                                builder.appendLine();
                        } else
                            visit(node);
                    }
                } finally {
                    if (TypeHelper.is(it, Disposable.class)) {
                        ((Disposable)it).dispose();
                    }
                }
				builder.appendLine("</li>");
			}
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitParagraphElement(MarkdownParagraphElement)")
		protected void visitParagraphElement(MarkdownParagraphElement paragraph) {
			// Loose-list items and top-level paragraphs come through here. The unwrapped
			// tight-list case bypasses this method.
			builder.append("<p>");
			super.visitParagraphElement(paragraph);
			builder.appendLine("</p>");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitRuleElement(MarkdownRuleElement)")
		protected void visitRuleElement(MarkdownRuleElement rule) {
			// A rule has no content, so a single self-closed hr tag is written and the base
			// visitor is not called.
			builder.appendLine("<hr />");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitTableCellElement(MarkdownTableCellElement)")
		protected void visitTableCellElement(MarkdownTableCellElement cell) {
			// The cell's local name serves as the tag in both the opening and closing tags, and
			// its attributes are copied with their values escaped. Each closing tag ends with a
			// line ending, so each cell's markup finishes on its own line.
			builder.append(Strings.concat(new String[] { "<", cell.getLocalName() }));
            final Iterator it = cell.getAttributes().iterator();
            try {
                while (it.hasNext()) {
                    Attr attr = (Attr)it.next();
                    builder.appendFormat(" {0}=\"{1}\"", new Object[] { attr.getName(), escapeAttribute(attr.getValue()) });
                }
            } finally {
                if (TypeHelper.is(it, Disposable.class)) {
                    ((Disposable)it).dispose();
                }
            }
			builder.append(">");

			super.visitTableCellElement(cell);

			builder.appendLine(Strings.concat(new String[] { "</", cell.getLocalName(), ">" }));
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitTableElement(MarkdownTableElement)")
		protected void visitTableElement(MarkdownTableElement table) {
			// The table, section and row tags each end with a line ending, so every part of a
			// table starts on a new line of the output.
			builder.appendLine("<table>");
			super.visitTableElement(table);
			builder.appendLine("</table>");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitTableRowElement(MarkdownTableRowElement)")
		protected void visitTableRowElement(MarkdownTableRowElement row) {
			builder.appendLine("<tr>");
			super.visitTableRowElement(row);
			builder.appendLine("</tr>");
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitTableSectionElement(MarkdownTableSectionElement)")
		protected void visitTableSectionElement(MarkdownTableSectionElement section) {
			// The section's local name is written unchanged in both the opening and closing tags,
			// which keeps them matched.
			builder.appendLine(Strings.concat(new String[] { "<", section.getLocalName(), ">" }));

			super.visitTableSectionElement(section);

			builder.appendLine(Strings.concat(new String[] { "</", section.getLocalName(), ">" }));
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(memberId = "M:Aspose.Html.Markdown.Converters.TextConverter.MarkdownToHtmlImpl.VisitText(Text)")
		protected void visitText(Text text) {
			// The text content is appended exactly as it is. Unlike attribute values, it is not
			// passed through escapeAttribute.
			builder.append(text.getTextContent());
		}
	}
}
