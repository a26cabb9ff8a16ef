/*
 * Renders a parsed Markdown document tree as an HTML string. toHtml walks the direct children of
 * the document element through a private visitor, HtmlWriter, which shares one string builder
 * across every visit. Each override writes its opening markup, calls super.visit to render the
 * node's children, then writes its closing markup, so the nesting of the output mirrors the tree.
 * Attribute values, hrefs, titles, alt text and text content are passed through
 * TextEscape.escapeHtml. Paragraphs, headings, lists and tables close with a line break, while
 * links, images and inline code do not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.BlockQuote;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Heading2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HorizontalRule;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InputNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.LineBreak;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Link;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ListBlock;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ListItem;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownNodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Paragraph;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Table;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.TableSection;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.TextEscape;

class HtmlExporter {

    /**
     * The document element itself is never written as a tag, because only its children are
     * visited, so the result is an HTML fragment.
     */
    public final String toHtml(MarkdownDocument doc) {
        ManagedStringBuilder sb = new ManagedStringBuilder();

        // The writer appends straight into sb, so sb holds the whole output once the loop ends.
        HtmlWriter writer = new HtmlWriter(sb);

        for (Node child : doc.getDocumentElement().getChildNodes()) {
            writer.visit(child);
        }

        return sb.toString();
    }

    /**
     * Override order matters: writing the opening tag, then super.visit, then the closing tag is
     * what keeps the output correctly nested.
     */
    private static class HtmlWriter extends MarkdownNodeVisitor {
        private final ManagedStringBuilder builder;

        public HtmlWriter(ManagedStringBuilder builder) {
            this.builder = builder;
        }

        /**
         * A null value stays null instead of being escaped, and that null is what the builder is
         * given.
         */
        private static String escape(String value) {
            return value == null ? null : TextEscape.escapeHtml(value);
        }

        /**
         * Fallback for elements without a dedicated override. The tag name is lowercased, and an
         * element with no children becomes a self-closing tag. For example, tag name DEL with one
         * text child gives <del>text</del>, and with no child it gives <del />.
         */
        @Override
        protected void visit(MarkdownElement element) {
            if (element.getFirstChild() != null) {
                builder.append("<" + element.getTagName().toLowerCase() + ">");

                super.visit(element);

                builder.append("</" + element.getTagName().toLowerCase() + ">");
            } else {
                builder.append("<" + element.getTagName().toLowerCase() + " />");
            }
        }

        @Override
        protected void visit(LineBreak node) {
            // A soft break becomes only a newline, and a hard break becomes <br /> followed by a
            // newline. Any other type writes nothing.
            if ("soft".equals(node.getType())) {
                builder.appendLine();
            } else if ("hard".equals(node.getType())) {
                builder.appendLine("<br />");
            }
        }

        @Override
        protected void visit(InputNode node) {
            // Writes every attribute as name="value" in the order the node returns them, then
            // closes with > and no end tag.
            builder.append("<input");

            for (Attr attr : node.getAttributes()) {
                builder.appendFormat(" {0}=\"{1}\"", new Object[]{attr.getName(), escape(attr.getValue())});
            }

            builder.append(">");
        }

        /**
         * Block code is wrapped as <pre><code ...>...</code></pre> followed by a newline. Inline
         * code gets only the code element with its attributes.
         */
        @Override
        protected void visit(Disposable node) {
            if (node.isBlock()) {
                builder.append("<pre>");
            }

            builder.append("<code");

            for (Attr attr : node.getAttributes()) {
                builder.appendFormat(" {0}=\"{1}\"", new Object[]{attr.getName(), escape(attr.getValue())});
            }

            builder.append(">");

            super.visit(node);

            builder.append("</code>");

            // Checked again after the content so that the closing pre tag pairs with the opening
            // one written above.
            if (node.isBlock()) {
                builder.appendLine("</pre>");
            }
        }

        /**
         * Text is always escaped, so a literal < in the source appears as &lt; in the output.
         */
        @Override
        protected void visit(Text h) {
            builder.append(escape(h.getTextContent()));
        }

        @Override
        protected void visit(Paragraph node) {
            builder.append("<p>");

            super.visit(node);

            builder.appendLine("</p>");
        }

        @Override
        protected void visit(HorizontalRule node) {
            builder.appendLine("<hr />");
        }

        @Override
        protected void visit(ListBlock node) {
            // The tag name comes from the list node and its attributes go on the opening tag. The
            // opening and closing tags each end their own line.
            builder.append(StringUtil.concat(new String[]{"<", node.getListTagName()}));
            for (Attr attr : node.getAttributes()) {
                builder.appendFormat(" {0}=\"{1}\"", new Object[]{attr.getName(), escape(attr.getValue())});
            }
            builder.appendLine(">");

            super.visit(node);

            builder.appendLine(StringUtil.concat(new String[]{"</", node.getListTagName(), ">"}));
        }

        @Override
        protected void visit(ListItem node) {
            // The parent is cast to ListBlock, so a list item must sit directly inside a list
            // block. Unlike unordered items, the children of an ordered item are not special-cased
            // here.
            if (((ListBlock) node.getParentNode()).isOrdered()) {
                // An item with no children stays on one line as <li></li>. Otherwise the opening
                // tag ends its own line.
                if (node.getChildren().getLength() == 0) {
                    builder.append("<li>");
                } else {
                    builder.appendLine("<li>");
                }

                super.visit(node);

                builder.appendLine("</li>");
            } else {
                // If the item starts with something other than a paragraph, <li> gets its own
                // line. If it starts with a paragraph or is empty, the content follows directly,
                // as in <li>item text</li>.
                if (node.getFirstChild() != null && !TypeHelper.isInstanceOf(node.getFirstChild(), Paragraph.class)) {
                    builder.appendLine("<li>");
                } else {
                    builder.append("<li>");
                }

                // paragraphs inside unordered items are rendered without their <p> wrapper
                for (Node child : node.getChildNodes()) {
                    Paragraph par = TypeHelper.asInstance(child, Paragraph.class);
                    if (par != null) {
                        // Calling super.visit with the paragraph bypasses this class's Paragraph
                        // override, so no p tags are written around its content.
                        super.visit(par);

                        // A newline separates a paragraph from whatever follows it. None is added
                        // after the last child, so </li> comes straight after the final text.
                        if (child.getNextSibling() != null) {
                            builder.appendLine();
                        }
                    } else {
                        // Non-paragraph children go through normal dispatch and keep their own
                        // markup.
                        visit(child);
                    }
                }

                builder.appendLine("</li>");
            }
        }

        @Override
        protected void visit(Heading2 node) {
            // The level is turned into the tag digit, so level 3 gives <h3>...</h3>.
            builder.append(StringUtil.concat(new String[]{"<h", Int32Helper.toText(node.getLevel()), ">"}));

            super.visit(node);

            builder.appendLine(StringUtil.concat(new String[]{"</h", Int32Helper.toText(node.getLevel()), ">"}));
        }

        @Override
        protected void visit(BlockQuote node) {
            builder.append("<blockquote>");

            super.visit(node);

            builder.appendLine("</blockquote>");
        }

        @Override
        protected void visit(Table node) {
            builder.appendLine("<table>");

            super.visit(node);

            builder.appendLine("</table>");
        }

        @Override
        protected void visit(TableSection node) {
            // Section and cell tags use the node's local name, so the tag written matches the
            // node's name in the tree.
            builder.appendLine("<" + node.getLocalName() + ">");

            super.visit(node);

            builder.appendLine("</" + node.getLocalName() + ">");
        }

        @Override
        protected void visit(TableRow node) {
            builder.appendLine("<tr>");

            super.visit(node);

            builder.appendLine("</tr>");
        }

        @Override
        protected void visit(TableCell node) {
            builder.append("<" + node.getLocalName());
            for (Attr attr : node.getAttributes()) {
                builder.appendFormat(" {0}=\"{1}\"", new Object[]{attr.getName(), escape(attr.getValue())});
            }

            builder.append(">");

            super.visit(node);

            builder.appendLine("</" + node.getLocalName() + ">");
        }

        @Override
        protected void visit(Link node) {
            // A reference link whose image is set takes its href and title from that image. Every
            // other link, including a reference without one, uses its own href and title. A title
            // is written whenever the source node has the attribute, so an empty title still
            // produces title="".
            if ("reference".equals(node.getType()) && node.getImage() != null) {
                Image2 img = node.getImage();
                builder.appendFormat("<a href=\"{0}\"", new Object[]{escape(img.getHref())});
                if (img.hasAttribute("title")) {
                    builder.appendFormat(" title=\"{0}\"", new Object[]{escape(img.getTitle())});
                }

                builder.append(">");

                super.visit(node);

                builder.append("</a>");
            } else {
                builder.appendFormat("<a href=\"{0}\"", new Object[]{escape(node.getHref())});
                if (node.hasAttribute("title")) {
                    builder.appendFormat(" title=\"{0}\"", new Object[]{escape(node.getTitle())});
                }

                builder.append(">");

                super.visit(node);

                builder.append("</a>");
            }
        }

        @Override
        protected void visit(ImageNode node) {
            // Chooses the href and title source the same way links do, but alt always comes from
            // this node's own text content. Each attribute is followed by a space, giving output
            // such as <img src="a.png" alt="text" />.
            if ("reference".equals(node.getType()) && node.getImage() != null) {
                Image2 img = node.getImage();
                builder.appendFormat("<img src=\"{0}\" ", new Object[]{escape(img.getHref())});
                builder.appendFormat("alt=\"{0}\" ", new Object[]{escape(node.getTextContent())});
                if (img.hasAttribute("title")) {
                    builder.appendFormat("title=\"{0}\" ", new Object[]{escape(img.getTitle())});
                }
                builder.append("/>");
            } else {
                builder.appendFormat("<img src=\"{0}\" ", new Object[]{escape(node.getHref())});
                builder.appendFormat("alt=\"{0}\" ", new Object[]{escape(node.getTextContent())});
                if (node.hasAttribute("title")) {
                    builder.appendFormat("title=\"{0}\" ", new Object[]{escape(node.getTitle())});
                }
                builder.append("/>");
            }
        }

    }
}
