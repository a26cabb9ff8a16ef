/*
 * Turns a parsed Markdown syntax tree into HTML text and wraps that text in an HTMLDocument.
 * render creates an in-memory writer, has the nested visitor walk the whole tree, then passes the
 * collected string, the url and the configuration to the HTMLDocument constructor. The visitor has
 * one visit method per node kind. Each one writes a start tag through pushElement, lets the base
 * visitor walk the children or writes escaped content itself, and closes with pop, so tags nest in
 * the same order as the tree. Line breaks between tags come from three formatting helpers that
 * share a newLine flag, so two requested breaks in a row produce one. Reference links and images
 * find their target by scanning the tree for a link reference definition with a matching label.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TextBuilderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.AtxHeadingSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.AutoLinkSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockQuoteSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode3;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.CharacterReferenceSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.CodeSpanSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.EmphasisSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.EmptyLineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.EscapedCharacterSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.FencedCodeBlockSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.HardBreakSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.HtmlFragmentSyntax;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.IndentedCodeBlockSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineImageSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineLinkSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LineBreakSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkReferenceDefinitionSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkTitleSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ListItemSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.OrderedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ParagraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ReferenceImageSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ReferenceLinkSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SetextHeadingSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SoftBreakSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TableCellSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TableRowSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TableSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TaskListItemSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ThematicBreakSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.UnorderedListSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.WhitespaceSyntaxNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Entry point with no fields of its own, so one instance can render several trees; each call
 * builds its own writer and visitor.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Converters.Markdown.HTMLRenderer")
public class HTMLRenderer {

    /**
     * Renders in one pass: the visitor writes everything into the writer, flush is called before
     * toString reads the text, and the writer is disposed in the finally block even when visiting
     * or building the document throws. The url and configuration are not read here; they go
     * unchanged to the HTMLDocument constructor.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.Render(MarkdownSyntaxTree,string,Configuration)")
    public final HTMLDocument render(MarkdownSyntaxTree markdownSyntaxTree, String url, Configuration configuration)
    {
        StringBuilderWriter writer = new StringBuilderWriter();
        try {
            (new HTMLDocumentBuilder(writer)).visit(markdownSyntaxTree);
            writer.flush();
            String str = writer.toString();
            return new HTMLDocument(str, url, configuration);
        } finally {
            if (writer != null) writer.dispose();
        }
    }

    /**
     * Visitor that streams HTML into the writer it was given while the base class walks the tree.
     * elementStack holds the names of open elements so pop can write the matching end tag.
     * stringBuilder is one reusable buffer for start tags that carry attributes, and newLine
     * records whether the last output was a line break. This state lives on the instance between
     * calls, so an instance serves one walk at a time.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder")
    private static class HTMLDocumentBuilder extends MarkdownSyntaxVisitor {

        /**
         * Stateless filter shared by all instances; getLinkReferenceDefinition hands it to the
         * tree's node iterator, which calls acceptNode for each node.
         */
        @FieldMarker
        @ApiStatic
        @ApiField
        @DocReference(value = "F:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.ShowLinkRefDefinition")
        private static final LinkReferenceDefinitionFilter linkRefDefinitionFilter = new LinkReferenceDefinitionFilter();
        /**
         * Scratch buffer handed out by allocateStringBuilder. Each caller turns its contents into
         * a String before any nested visit runs, because that visit may clear and refill the same
         * buffer.
         */
        @FieldMarker
        @ApiField
        @DocReference(value = "F:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.sb")
        private final TextBuilder2 stringBuilder = new TextBuilder2();
        /**
         * Names of open elements, innermost on top. Each pushElement adds one and each pop removes
         * the top and writes its end tag, so every visit method must pop exactly as often as it
         * pushed, or later end tags come out wrong.
         */
        @FieldMarker
        @ApiField
        @DocReference(value = "F:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.stack")
        private final Stack2<String> elementStack = new Stack2<>();
        @FieldMarker
        @ApiField
        @DocReference(value = "F:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.writer")
        private final BaseTextWriter writer;
        /**
         * True right after appendNewLine wrote a line break and false after any append, which lets
         * appendNewLine skip a second break in a row. It starts false, so the first appendNewLine
         * of a walk does write a break.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.isNewLine")
        private boolean newLine;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.#ctor(TextWriter)")
        public HTMLDocumentBuilder(BaseTextWriter writer) {
            this.writer = writer;
        }

        /**
         * Returns the shared buffer empty, clearing it only when it holds text. The result must be
         * read with toString before anything else calls this method.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.AllocateStringBuilder()")
        private TextBuilder2 allocateStringBuilder() {
            if (stringBuilder.getLength() != 0)
                TextBuilderHelper.clear(stringBuilder);
            return stringBuilder;
        }

        /**
         * A paragraph is wrapped in p tags unless its parent is a tight list item, so a tight item
         * renders as li text with no p element. When the paragraph is the first child of a task
         * list item, a disabled checkbox input is written before its text, with checked="" when
         * the item is checked. This happens whether or not the p tag is written.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitParagraph(ParagraphSyntaxNode)")
        public void visitParagraph(ParagraphNode paragraphSyntaxNode) {
            boolean wrap;
            if (TypeHelper.isInstance(paragraphSyntaxNode.getParentNode(), ListItemSyntaxNode.class))
                wrap = !((ListItemSyntaxNode) paragraphSyntaxNode.getParentNode()).isTight();
            else
                wrap = true;
            if (wrap) {
                addBeforeStartTagFormatting(paragraphSyntaxNode);
                pushElement("p");
                addAfterStartTagFormatting(paragraphSyntaxNode);
            }
            if (TypeHelper.isInstance(paragraphSyntaxNode.getParentNode(), TaskListItemSyntaxNode.class)) {
                TaskListItemSyntaxNode listItemSyntaxNode = (TaskListItemSyntaxNode) paragraphSyntaxNode.getParentNode();
                if (listItemSyntaxNode.getFirstChild() == paragraphSyntaxNode) {
                    append(listItemSyntaxNode.isChecked() ? "<input checked=\"\" disabled=\"\" type=\"checkbox\">" : "<input disabled=\"\" type=\"checkbox\">");
                }
            }
            // wrap is computed once before the children are visited, so the pop below always
            // matches the push above.
            super.visitParagraph(paragraphSyntaxNode);
            if (wrap) {
                pop();
                addAfterEndTagFormatting(paragraphSyntaxNode);
            }
        }

        /**
         * The level comes from the length of the opening marker's value. For example, an opening
         * "###" has length 3 and yields h3.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitAtxHeading(AtxHeadingSyntaxNode)")
        public void visitAtxHeading(AtxHeadingSyntaxNode atxHeadingSyntaxNode) {
            addBeforeStartTagFormatting(atxHeadingSyntaxNode);
            // The name pushed here, such as "h3", is the one pop writes as the end tag, so start
            // and end tags always agree.
            pushElement(Strings.concat(new String[]{"h", Int32Helper.toString(atxHeadingSyntaxNode.getOpeningTag().getValue().getLength())}));
            addAfterStartTagFormatting(atxHeadingSyntaxNode);
            super.visitAtxHeading(atxHeadingSyntaxNode);
            pop();
            addAfterEndTagFormatting(atxHeadingSyntaxNode);
        }

        /**
         * Setext headings take the level straight from getLevel rather than from a marker length;
         * otherwise the steps match visitAtxHeading.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitSetextHeading(SetextHeadingSyntaxNode)")
        public void visitSetextHeading(SetextHeadingSyntaxNode setextHeadingSyntaxNode) {
            addBeforeStartTagFormatting(setextHeadingSyntaxNode);
            pushElement(Strings.concat(new String[]{"h", Int32Helper.toString(setextHeadingSyntaxNode.getLevel())}));
            addAfterStartTagFormatting(setextHeadingSyntaxNode);
            super.visitSetextHeading(setextHeadingSyntaxNode);
            pop();
            addAfterEndTagFormatting(setextHeadingSyntaxNode);
        }

        /**
         * Writes a self-closing hr without touching the element stack, so there is nothing to pop
         * afterwards.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitThematicBreak(ThematicBreakSyntaxNode)")
        public void visitThematicBreak(ThematicBreakSyntaxNode thematicBreakSyntaxNode) {
            addBeforeStartTagFormatting(thematicBreakSyntaxNode);
            append("<hr />");
            addAfterEndTagFormatting(thematicBreakSyntaxNode);
        }

        /**
         * Text is passed through TextExtensions.escape before writing. Attribute values and code
         * content below use the same call.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitText(TextSyntaxNode)")
        public void visitText(TextSyntaxNode textSyntaxNode) {
            append(TextExtensions.escape(textSyntaxNode.getValue()));
        }

        /**
         * Escaped characters are written from the node's value through the same escape call as
         * plain text.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitEscapedCharacter(EscapedCharacterSyntaxNode)")
        public void visitEscapedCharacter(EscapedCharacterSyntaxNode escapedCharacterSyntaxNode) {
            append(TextExtensions.escape(escapedCharacterSyntaxNode.getValue()));
        }

        /**
         * Opens table and a line break, turns the alignments into an array indexed by column, then
         * renders the header rows as thead/th and the body rows as tbody/td. A group with no rows
         * is left out entirely.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitTable(TableSyntaxNode)")
        public void visitTable(TableSyntaxNode tableSyntaxNode) {
            pushElement("table");
            addAfterStartTagFormatting(tableSyntaxNode);
            // This one alignment array serves both row groups. Its length sets how many cells
            // every row ends up with, because shorter rows are padded to it.
            String[] array = Enumerable.toArray(String.class, tableSyntaxNode.getAlignment());
            processRowGroup(array, "thead", "th", tableSyntaxNode, tableSyntaxNode.getHeader());
            processRowGroup(array, "tbody", "td", tableSyntaxNode, Enumerable.toArray(TableRowSyntaxNode.class, tableSyntaxNode.getBodyRows()));
            pop();
            addAfterEndTagFormatting(tableSyntaxNode);
        }

        /**
         * Writes one section element and its rows. Each cell becomes a sectionTag element with an
         * align attribute when that column's alignment is non-empty. Each cell reads strArray at
         * its own index, so a row must not hold more cells than there are alignment entries.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.ProcessRowGroup(string[],string,string,TableSyntaxNode,TableRowSyntaxNode[])")
        private void processRowGroup(String[] strArray, String sectionName, String sectionTag, TableSyntaxNode tableSyntaxNode, TableRowSyntaxNode... tableRowSyntaxNodeArray) {
            // An empty group writes nothing, not even an empty section element, so a table without
            // body rows has no tbody.
            if (tableRowSyntaxNodeArray.length <= 0)
                return;
            pushElement(sectionName);
            // The table node, not the section, is passed here; since tables get a line break after
            // their start tag, one also follows the section start tag.
            addAfterStartTagFormatting(tableSyntaxNode);
            for (TableRowSyntaxNode tableRowSyntaxNode : tableRowSyntaxNodeArray) {
                pushElement("tr");
                addAfterStartTagFormatting(tableRowSyntaxNode);
                TableCellSyntaxNode[] tableCellSyntaxNodeArray = Enumerable.toArray(TableCellSyntaxNode.class, tableRowSyntaxNode.getCells());
                for (int index = 0; index < tableCellSyntaxNodeArray.length; index++) {
                    TableCellSyntaxNode tableCellSyntaxNode = tableCellSyntaxNodeArray[index];
                    // The start tag is assembled in the shared buffer and turned into a String
                    // when pushElement is called. For example, sectionTag "td" with alignment
                    // "right" gives the start tag td align="right".
                    TextBuilder2 stringBuilder = allocateStringBuilder();
                    stringBuilder.append("<");
                    stringBuilder.append(sectionTag);
                    if (!Strings.isNullOrEmpty(strArray[index])) {
                        stringBuilder.append(Strings.concat(new String[]{" align=\"", strArray[index], "\""}));
                    }
                    stringBuilder.append(">");
                    pushElement(sectionTag, stringBuilder.toString());
                    addAfterStartTagFormatting(tableCellSyntaxNode);
                    // visitNode walks the cell's children between its start and end tags; the
                    // cell's own tag was already written by pushElement.
                    visitNode(tableCellSyntaxNode);
                    pop();
                    addAfterEndTagFormatting(tableCellSyntaxNode);
                }
                // Pad rows that have fewer cells than alignment columns with empty cells
                for (int index = tableCellSyntaxNodeArray.length; index < strArray.length; index++) {
                    // Padding cells are pushed and popped at once, giving an empty element such as
                    // an empty td. appendNewLine stands in for the end formatting a real cell
                    // gets. For example, 3 alignment entries and a row of 2 cells add one empty
                    // cell using the alignment at index 2.
                    TextBuilder2 stringBuilder = allocateStringBuilder();
                    stringBuilder.append("<");
                    stringBuilder.append(sectionTag);
                    if (!Strings.isNullOrEmpty(strArray[index])) {
                        stringBuilder.append(Strings.concat(new String[]{" align=\"", strArray[index], "\""}));
                    }
                    stringBuilder.append(">");
                    pushElement(sectionTag, stringBuilder.toString());
                    pop();
                    appendNewLine();
                }
                // Closes tr; table rows get a line break after both their start and end tags.
                pop();
                addAfterEndTagFormatting(tableRowSyntaxNode);
            }
            // Closes thead or tbody. addAfterEndTagFormatting is called with the table node here
            // and again by visitTable after the table end tag; newLine keeps this from doubling
            // the break.
            pop();
            addAfterEndTagFormatting(tableSyntaxNode);
        }

        /**
         * Emphasis type 1 maps to strong, 3 to del, and any other value to em. The chosen name is
         * pushed so that pop closes the same element after the children are visited.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitEmphasis(EmphasisSyntaxNode)")
        public void visitEmphasis(EmphasisSyntaxNode emphasisSyntaxNode) {
            switch (emphasisSyntaxNode.getEmphasisType()) {
                case 1:
                    pushElement("strong");
                    break;
                case 3:
                    pushElement("del");
                    break;
                default:
                    pushElement("em");
                    break;
            }
            addAfterStartTagFormatting(emphasisSyntaxNode);
            super.visitEmphasis(emphasisSyntaxNode);
            pop();
            addAfterEndTagFormatting(emphasisSyntaxNode);
        }

        /**
         * Whitespace inside the first paragraph of a task list item is always written, including
         * leading or trailing whitespace that would otherwise be dropped. Elsewhere it is dropped
         * when it is the first or last sibling or sits next to a LineBreakSyntaxNode. So a
         * whitespace node is written only when it has siblings on both sides and neither is a line
         * break.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitWhitespace(WhitespaceSyntaxNode)")
        public void visitWhitespace(WhitespaceSyntaxNode whitespaceSyntaxNode) {
            ParagraphNode nodeCast = TypeHelper.tryCast(whitespaceSyntaxNode.getParentNode(), ParagraphNode.class);
            if (nodeCast != null) {
                TaskListItemSyntaxNode cast = TypeHelper.tryCast(nodeCast.getParentNode(), TaskListItemSyntaxNode.class);
                if (cast != null && cast.getFirstChild() == nodeCast) {
                    append(whitespaceSyntaxNode.getValue());
                    return;
                }
            }
            // No previous sibling means leading whitespace in its parent, which is trimmed;
            // whitespace right after a line break is dropped as well.
            if (whitespaceSyntaxNode.getPreviousSibling() == null || TypeHelper.isInstance(whitespaceSyntaxNode.getPreviousSibling(), LineBreakSyntaxNode.class))
                return;
            if (whitespaceSyntaxNode.getNextSibling() == null || TypeHelper.isInstance(whitespaceSyntaxNode.getNextSibling(), LineBreakSyntaxNode.class))
                return;
            append(whitespaceSyntaxNode.getValue());
        }

        /**
         * Character references are written from their stored value with no escape call, unlike
         * text nodes.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitCharacterReference(CharacterReferenceSyntaxNode)")
        public void visitCharacterReference(CharacterReferenceSyntaxNode characterReferenceSyntaxNode) {
            append(characterReferenceSyntaxNode.getValue());
        }

        /**
         * A soft break is written only when something follows it in the same parent, so a soft
         * break at the end of a block adds nothing.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitLineBreak(SoftBreakSyntaxNode)")
        public void visitSoftLineBreak(SoftBreakSyntaxNode softLineBreakSyntaxNode) {
            if (softLineBreakSyntaxNode.getNextSibling() != null)
                append(softLineBreakSyntaxNode.getValue());
        }

        /**
         * Between inline nodes, a hard break writes a br tag followed by a line break, which comes
         * from addAfterEndTagFormatting matching HardBreakSyntaxNode. As the last node no br is
         * written. If its value begins with a backslash, that backslash is written as plain text
         * instead. The value must be non-empty when it is the last node, since charAt(0) is read.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitLineBreak(HardBreakSyntaxNode)")
        public void visitHardLineBreak(HardBreakSyntaxNode hardLineBreakSyntaxNode) {
            if (hardLineBreakSyntaxNode.getNextSibling() != null) {
                append("<br />");
                addAfterEndTagFormatting(hardLineBreakSyntaxNode);
            }
            else if (hardLineBreakSyntaxNode.getValue().charAt(0) == '\\')
                append("\\");
        }

        /**
         * The start attribute appears only when the start number is not 1. For example, start 3
         * gives ol start="3" and start 1 gives a plain ol. The tag is finished in the buffer and
         * passed as a String before the items are visited, since those visits may reuse the
         * buffer.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitList(OrderedListSyntaxNode)")
        public void visitOrderedList(OrderedListNode orderedListNode) {
            TextBuilder2 stringBuilder = allocateStringBuilder();
            stringBuilder.append("<ol");
            if (orderedListNode.getStart() != 1) {
                stringBuilder.append(Strings.concat(new String[]{" start=\"", Int32Helper.toString(orderedListNode.getStart()), "\""}));
            }
            stringBuilder.append(">");
            addBeforeStartTagFormatting(orderedListNode);
            pushElement("ol", stringBuilder.toString());
            addAfterStartTagFormatting(orderedListNode);
            super.visitOrderedList(orderedListNode);
            pop();
            addAfterEndTagFormatting(orderedListNode);
        }

        /**
         * Unordered lists use a plain ul start tag and get a line break after it from
         * addAfterStartTagFormatting.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitList(UnorderedListSyntaxNode)")
        public void visitUnorderedList(UnorderedListSyntaxNode unorderedListSyntaxNode) {
            addBeforeStartTagFormatting(unorderedListSyntaxNode);
            pushElement("ul");
            addAfterStartTagFormatting(unorderedListSyntaxNode);
            super.visitUnorderedList(unorderedListSyntaxNode);
            pop();
            addAfterEndTagFormatting(unorderedListSyntaxNode);
        }

        /**
         * List items get no before-start formatting of their own. Whether a line break follows the
         * li start tag depends on the item being loose and holding more than empty lines, as
         * decided in addAfterStartTagFormatting.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitListItem(ListItemSyntaxNode)")
        public void visitListItem(ListItemSyntaxNode listItemSyntaxNode) {
            pushElement("li");
            addAfterStartTagFormatting(listItemSyntaxNode);
            super.visitListItem(listItemSyntaxNode);
            pop();
            addAfterEndTagFormatting(listItemSyntaxNode);
        }

        /**
         * Block quotes get a line break after the start tag, so their first child starts on its
         * own line.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitBlockQuote(BlockQuoteSyntaxNode)")
        public void visitBlockQuote(BlockQuoteSyntaxNode blockQuoteSyntaxNode) {
            addBeforeStartTagFormatting(blockQuoteSyntaxNode);
            pushElement("blockquote");
            addAfterStartTagFormatting(blockQuoteSyntaxNode);
            super.visitBlockQuote(blockQuoteSyntaxNode);
            pop();
            addAfterEndTagFormatting(blockQuoteSyntaxNode);
        }

        /**
         * Code spans write their escaped content directly and never visit children, so no markup
         * inside the span is rendered.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitCodeSpan(CodeSpanSyntaxNode)")
        public void visitCodeSpan(CodeSpanSyntaxNode codeSpanSyntaxNode) {
            pushElement("code");
            addAfterStartTagFormatting(codeSpanSyntaxNode);
            append(TextExtensions.escape(codeSpanSyntaxNode.getContent()));
            pop();
            addAfterEndTagFormatting(codeSpanSyntaxNode);
        }

        /**
         * Opens pre and then code. The two pops close code and then pre because the stack is
         * last-in first-out, giving code nested inside pre around the escaped content.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitIndentedCodeBlock(IndentedCodeBlockSyntaxNode)")
        public void visitIndentedCodeBlock(IndentedCodeBlockSyntaxNode indentedCodeBlockSyntaxNode) {
            addBeforeStartTagFormatting(indentedCodeBlockSyntaxNode);
            pushElement("pre").pushElement("code");
            append(TextExtensions.escape(indentedCodeBlockSyntaxNode.getContent()));
            pop().pop().addAfterEndTagFormatting(indentedCodeBlockSyntaxNode);
        }

        /**
         * Builds the code start tag with an optional language class, then opens pre and that code
         * tag around the escaped content. The closing order matches visitIndentedCodeBlock.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitFencedCodeBlock(FencedCodeBlockSyntaxNode)")
        public void visitFencedCodeBlock(FencedCodeBlockSyntaxNode fencedCodeBlockSyntaxNode) {
            TextBuilder2 stringBuilder = allocateStringBuilder();
            stringBuilder.append("<code");
            String str = fencedCodeBlockSyntaxNode.getInfoString();
            // Only the first word of the info string names the language
            int index = Strings.indexOfAny(str, new char[]{' ', '\t'});
            // For example, the info string "java x" has a space at index 4, which leaves "java"
            // and the class attribute language-java. An info string with no space or tab is kept
            // whole.
            if (index > -1)
                str = Strings.substring(str, 0, index);
            // An empty language leaves a plain code start tag; the language is escaped because it
            // is placed inside an attribute value.
            if (!Strings.isNullOrEmpty(str)) {
                stringBuilder.append(Strings.concat(new String[]{" class=\"language-", TextExtensions.escape(str), "\""}));
            }
            stringBuilder.append(">");
            addBeforeStartTagFormatting(fencedCodeBlockSyntaxNode);
            pushElement("pre").pushElement("code", stringBuilder.toString());
            append(TextExtensions.escape(fencedCodeBlockSyntaxNode.getContent()));
            pop().pop().addAfterEndTagFormatting(fencedCodeBlockSyntaxNode);
        }

        /**
         * The label is normalized and looked up among link reference definitions, and the result
         * is used without a null check, so a matching definition must exist. The destination is
         * URI-escaped. A title attribute is added whenever the definition has a title, even one
         * with an empty value. The link text is the node's content written as it is, not visited
         * child by child.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitReferenceLink(ReferenceLinkSyntaxNode)")
        public void visitReferenceLink(ReferenceLinkSyntaxNode referenceLinkSyntaxNode) {
            String normalizedLabel = TextExtensions.getNormalizedLabel(referenceLinkSyntaxNode.getLabel());
            // getTree is passed so the search covers the whole tree, not just the link's siblings;
            // the first definition found with an equal normalized label is used.
            LinkReferenceDefinitionSyntaxNode linkReferenceDefinition = getLinkReferenceDefinition(referenceLinkSyntaxNode.getTree(), normalizedLabel);
            TextBuilder2 stringBuilder = allocateStringBuilder();
            String escapeUri = TextExtensions.escapeUri(linkReferenceDefinition.getDestination().getValue());
            stringBuilder.append(Strings.concat(new String[]{"<a href=\"", escapeUri, "\""}));
            if (linkReferenceDefinition.getTitle() != null) {
                LinkTitleSyntaxNode title = linkReferenceDefinition.getTitle();
                stringBuilder.append(Strings.concat(new String[]{" title=\"", TextExtensions.escape(title.getValue()), "\""}));
            }
            stringBuilder.append(">");
            pushElement("a", stringBuilder.toString());
            addAfterStartTagFormatting(referenceLinkSyntaxNode);
            append(referenceLinkSyntaxNode.getContent());
            pop();
            addAfterEndTagFormatting(referenceLinkSyntaxNode);
        }

        /**
         * Unlike reference links, inline links visit their children for the link text and add a
         * title only when its value is non-empty.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitLink(InlineLinkSyntaxNode)")
        public void visitLink(InlineLinkSyntaxNode inlineLinkSyntaxNode) {
            TextBuilder2 stringBuilder = allocateStringBuilder();
            String escapeUri = TextExtensions.escapeUri(inlineLinkSyntaxNode.getDestination().getValue());
            stringBuilder.append(Strings.concat(new String[]{"<a href=\"", escapeUri, "\""}));
            if (inlineLinkSyntaxNode.getTitle() != null) {
                String title = inlineLinkSyntaxNode.getTitle().getValue();
                if (!Strings.isNullOrEmpty(title)) {
                    stringBuilder.append(Strings.concat(new String[]{" title=\"", TextExtensions.escape(title), "\""}));
                }
            }
            stringBuilder.append(">");
            pushElement("a", stringBuilder.toString());
            addAfterStartTagFormatting(inlineLinkSyntaxNode);
            super.visitLink(inlineLinkSyntaxNode);
            pop();
            addAfterEndTagFormatting(inlineLinkSyntaxNode);
        }

        /**
         * The label is normalized with getNormalizedLabelText before the definition lookup, and a
         * matching definition must exist. The alt text is escaped into its attribute. Because img
         * is pushed and then popped at once, the output is an img start tag followed directly by
         * an img end tag.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitReferenceImage(ReferenceImageSyntaxNode)")
        public void visitReferenceImage(ReferenceImageSyntaxNode referenceImageSyntaxNode) {
            String normalizedLabelText = TextExtensions.getNormalizedLabelText(referenceImageSyntaxNode.getLabel());
            LinkReferenceDefinitionSyntaxNode linkReferenceDefinition = getLinkReferenceDefinition(referenceImageSyntaxNode.getTree(), normalizedLabelText);
            TextBuilder2 stringBuilder = allocateStringBuilder();
            stringBuilder.append(Strings.concat(new String[]{"<img src=\"", TextExtensions.escapeUri(linkReferenceDefinition.getDestination().getValue()), "\""}));
            stringBuilder.append(Strings.concat(new String[]{" alt=\"", TextExtensions.escape(referenceImageSyntaxNode.getAltText()), "\""}));
            if (linkReferenceDefinition.getTitle() != null) {
                String valueStr = linkReferenceDefinition.getTitle().getValue();
                stringBuilder.append(Strings.concat(new String[]{" title=\"", TextExtensions.escape(valueStr), "\""}));
            }
            stringBuilder.append(">");
            pushElement("img", stringBuilder.toString());
            addAfterStartTagFormatting(referenceImageSyntaxNode);
            pop();
            addAfterEndTagFormatting(referenceImageSyntaxNode);
        }

        /**
         * Source, alt and optional title are built from the node itself. A title is written only
         * when it is present and its value is non-empty. The img element is opened and closed at
         * once, as for reference images.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitImage(InlineImageSyntaxNode)")
        public void visitImage(InlineImageSyntaxNode inlineImageSyntaxNode) {
            TextBuilder2 stringBuilder = allocateStringBuilder();
            stringBuilder.append(Strings.concat(new String[]{"<img src=\"", TextExtensions.escapeUri(inlineImageSyntaxNode.getDestination().getValue()), "\""}));
            stringBuilder.append(Strings.concat(new String[]{" alt=\"", TextExtensions.escape(inlineImageSyntaxNode.getAltText()), "\""}));
            if (inlineImageSyntaxNode.getTitle() != null) {
                LinkTitleSyntaxNode title = inlineImageSyntaxNode.getTitle();
                if (title != null) {
                    String value = title.getValue();
                    if (!Strings.isNullOrEmpty(value)) {
                        stringBuilder.append(Strings.concat(new String[]{" title=\"", TextExtensions.escape(value), "\""}));
                    }
                }
            }
            stringBuilder.append(">");
            pushElement("img", stringBuilder.toString());
            addAfterStartTagFormatting(inlineImageSyntaxNode);
            pop();
            addAfterEndTagFormatting(inlineImageSyntaxNode);
        }

        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitLink(AutoLinkSyntaxNode)")
        public void visitAutoLink(AutoLinkSyntaxNode autoLinkSyntaxNode) {
            String uri = autoLinkSyntaxNode.getUri();
            TextBuilder2 stringBuilder = allocateStringBuilder();
            stringBuilder.append("<a");
            String str = uri;
            if (Strings.startsWith(uri, "www.", (short) 3))
                str = Strings.concat(new String[]{"http://", uri});
            else if (autoLinkSyntaxNode.isMail() && !Strings.startsWith(str, "mailto:", (short) 3))
                str = Strings.concat(new String[]{"mailto:", uri});
            if (Strings.startsWith(str, "http://", (short) 3))
                str = TextExtensions.escapeUri(str);
            stringBuilder.append(Strings.concat(new String[]{" href=\"", str, "\""}));
            stringBuilder.append(">");
            pushElement("a", stringBuilder.toString());
            addAfterStartTagFormatting(autoLinkSyntaxNode);
            append(uri);
            pop();
            addAfterEndTagFormatting(autoLinkSyntaxNode);
        }

        /**
         * Raw HTML is written as given: leading whitespace node values, then the fragment content,
         * then trailing whitespace node values. Each leading and trailing node is cast to
         * WhitespaceSyntaxNode, so those lists must hold only whitespace nodes or the cast throws.
         * No end formatting is added here.
         */
        @ApiMember
        @ApiMethod
        @Override
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.VisitHtml(HTMLFragmentSyntax)")
        public void visitHtml(HtmlFragmentSyntax fragmentSyntax) {
            addBeforeStartTagFormatting(fragmentSyntax);
            for (Object markdownSyntaxNode : fragmentSyntax.getLeadingNodes())
                append(((WhitespaceSyntaxNode) markdownSyntaxNode).getValue());
            append(fragmentSyntax.getContent());
            for (Object markdownSyntaxNode : fragmentSyntax.getTrailingNodes())
                append(((WhitespaceSyntaxNode) markdownSyntaxNode).getValue());
        }

        /**
         * Writes the line separator from LineBreaks unless the previous output was already a line
         * break. So calling this twice in a row, or after a formatting helper already ended a
         * line, yields a single break.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.AppendNewLine()")
        private HTMLDocumentBuilder appendNewLine() {
            if (newLine)
                return this;
            // append resets newLine to false, so the flag must be set after the call, not before.
            append(LineBreaks.getNewLine());
            newLine = true;
            return this;
        }

        /**
         * Writes the string when it is non-null and non-empty, but always clears newLine. Even an
         * empty append therefore lets the next appendNewLine write a break.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.Append(string)")
        private HTMLDocumentBuilder append(String str) {
            if (!Strings.isNullOrEmpty(str))
                writer.write(str);
            newLine = false;
            return this;
        }

        /**
         * Pushes the element name, then writes either the full start tag given in str2 or a plain
         * tag built from the name. For example, ("a", a start tag with href) writes that tag,
         * while ("ul", "") writes a plain ul start tag. Only the name is stored, so pop writes a
         * bare end tag whatever attributes str2 had.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.PushElement(string,string)")
        private HTMLDocumentBuilder pushElement(String str1, String str2) {
            elementStack.push(str1);
            if (!Strings.isNullOrEmpty(str2))
                append(str2);
            else
                append(Strings.concat(new String[]{"<", str1, ">"}));
            return this;
        }

        /**
         * Shortcut for an element with no attributes; the empty second argument selects the plain
         * start tag form.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.PushElement(string,string)")
        private HTMLDocumentBuilder pushElement(String str) {
            return pushElement(str, "");
        }

        /**
         * Removes the innermost open element and writes its end tag. It returns this so calls can
         * chain, as in pop().pop() for the pre and code pair.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.Pop()")
        private HTMLDocumentBuilder pop() {
            String str = elementStack.pop();
            append(Strings.concat(new String[]{"</", str, ">"}));
            return this;
        }

        /**
         * Called before a block's start tag. The outer test checks whether the node lies in a list
         * item, either directly or through a BlockSyntaxNode3 parent that is itself inside a list
         * item.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.AddBeforeStartTagFormatting(MarkdownSyntaxNode)")
        private HTMLDocumentBuilder addBeforeStartTagFormatting(MarkdownSyntaxNode markdownSyntaxNode) {
            if (!TypeHelper.isInstance(markdownSyntaxNode.getParentNode(), ListItemSyntaxNode.class) && (!TypeHelper.isInstance(markdownSyntaxNode.getParentNode(), BlockSyntaxNode3.class) || !TypeHelper.isInstance(markdownSyntaxNode.getParentNode().getParentNode(), ListItemSyntaxNode.class))) {
                if (TypeHelper.isInstance(markdownSyntaxNode, UnorderedListSyntaxNode.class)) {
                    UnorderedListSyntaxNode listSyntaxNode = TypeHelper.tryCast(markdownSyntaxNode, UnorderedListSyntaxNode.class);
                    ListItemSyntaxNode nodeCast = TypeHelper.tryCast(listSyntaxNode.getParentNode(), ListItemSyntaxNode.class);
                    if (nodeCast != null && nodeCast.isTight() && TypeHelper.isInstance(listSyntaxNode.getPreviousSibling(), ParagraphNode.class))
                        appendNewLine();
                } else if (TypeHelper.isInstance(markdownSyntaxNode, OrderedListNode.class)) {
                    OrderedListNode orderedListNode = TypeHelper.tryCast(markdownSyntaxNode, OrderedListNode.class);
                    ListItemSyntaxNode nodeCast = TypeHelper.tryCast(orderedListNode.getParentNode(), ListItemSyntaxNode.class);
                    if (nodeCast != null && nodeCast.isTight() && TypeHelper.isInstance(orderedListNode.getPreviousSibling(), ParagraphNode.class))
                        appendNewLine();
                } else if (TypeHelper.isInstance(markdownSyntaxNode, FencedCodeBlockSyntaxNode.class) && TypeHelper.isInstance(markdownSyntaxNode.getParentNode(), ListItemSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, IndentedCodeBlockSyntaxNode.class) && TypeHelper.isInstance(markdownSyntaxNode.getParentNode(), ListItemSyntaxNode.class))
                    appendNewLine();
                return this;
            }
            // Reached when the node is a direct child of a list item, or of a BlockSyntaxNode3
            // whose parent is a list item. The break puts the block's start tag on a new line
            // after the li start tag or earlier content, and it is skipped when a break was just
            // written.
            appendNewLine();
            return this;
        }

        /**
         * Ends the line after a start tag for lists, tables, table rows and block quotes. It does
         * the same for a list item that is loose and has at least one child that is not an empty
         * line, so tight items keep their content on the li line.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.AddAfterStartTagFormatting(MarkdownSyntaxNode)")
        private HTMLDocumentBuilder addAfterStartTagFormatting(MarkdownSyntaxNode markdownSyntaxNode) {
            if (TypeHelper.isInstance(markdownSyntaxNode, UnorderedListSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, TableSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, TableRowSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, OrderedListNode.class) || TypeHelper.isInstance(markdownSyntaxNode, BlockQuoteSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, ListItemSyntaxNode.class) && !((ListItemSyntaxNode) markdownSyntaxNode).isTight() && !isEmptyLines((ListItemSyntaxNode) markdownSyntaxNode))
                appendNewLine();
            return this;
        }

        /**
         * Ends the line after an end tag for BlockSyntaxNode and BlockSyntaxNode3 instances and
         * hard breaks. It also does so for HTML fragments whose parent is a BlockSyntaxNode2;
         * other inline nodes get no break.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.AddAfterEndTagFormatting(MarkdownSyntaxNode)")
        private HTMLDocumentBuilder addAfterEndTagFormatting(MarkdownSyntaxNode markdownSyntaxNode) {
            if (TypeHelper.isInstance(markdownSyntaxNode, BlockSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, HardBreakSyntaxNode.class) || TypeHelper.isInstance(markdownSyntaxNode, BlockSyntaxNode3.class) || TypeHelper.isInstance(markdownSyntaxNode, HtmlFragmentSyntax.class) && TypeHelper.isInstance(markdownSyntaxNode.getParentNode(), BlockSyntaxNode2.class))
                appendNewLine();
            return this;
        }

        /**
         * Walks the tree's nodes through an iterator built with the shared filter and returns the
         * first definition whose normalized label equals str. With duplicate labels, the one
         * reached first wins. It returns null when the iterator runs out first. The iterator is
         * disposed in the finally block on both paths.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.GetLinkReferenceDefinition(MarkdownSyntaxTree,string)")
        public final LinkReferenceDefinitionSyntaxNode getLinkReferenceDefinition(MarkdownSyntaxTree markdownSyntaxTree, String str) {
            NodeIterator iterator = markdownSyntaxTree.createNodeIterator(linkRefDefinitionFilter);
            try {
                LinkReferenceDefinitionSyntaxNode nodeCast;
                do {
                    // tryCast yields null both when the iterator is exhausted and when it returns
                    // a node of another type; either way the search ends with null.
                    nodeCast = TypeHelper.tryCast(iterator.nextNode(), LinkReferenceDefinitionSyntaxNode.class);
                    if (nodeCast == null)
                        return null;
                } while (!Strings.equals(str, TextExtensions.getNormalizedLabel(nodeCast.getLabel()), (short) 5));
                return nodeCast;
            } finally {
                if (iterator != null) iterator.dispose();
            }
        }

        /**
         * True when every child is an EmptyLineSyntaxNode. A node with no children also counts,
         * since the loop never runs. This is used to keep a loose list item with nothing but empty
         * lines from getting a line break after its start tag.
         */
        @ApiField
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.IsEmptyLines(MarkdownSyntaxNode)")
        private static boolean isEmptyLines(MarkdownSyntaxNode markdownSyntaxNode) {
            for (MarkdownSyntaxNode first = markdownSyntaxNode.getFirstChild(); first != null; first = first.getNextSibling()) {
                if (!TypeHelper.isInstance(first, EmptyLineSyntaxNode.class))
                    return false;
            }
            return true;
        }

        /**
         * Node filter used only by getLinkReferenceDefinition; it keeps no state, which is why a
         * single static instance serves every builder.
         */
        @ApiField
        @DocReference(value = "T:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.LinkReferenceDefinitionFilter")
        private static class LinkReferenceDefinitionFilter extends SyntaxNodeFilter {

            /**
             * Returns 1 for link reference definition nodes and 3 for every other node; the node
             * iterator decides what those values do.
             */
            @ApiMember
            @ApiMethod
            @Override
            @DocReference(value = "M:Aspose.Html.Converters.Markdown.HTMLRenderer.HTMLDocumentBuilder.LinkReferenceDefinitionFilter.AcceptNode(MarkdownSyntaxNode)")
            public short acceptNode(MarkdownSyntaxNode markdownSyntaxNode) {
                return TypeHelper.isInstance(markdownSyntaxNode, LinkReferenceDefinitionSyntaxNode.class) ? (short) 1 : (short) 3;
            }
        }
    }
}
