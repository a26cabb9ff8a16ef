package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBreakElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownHtmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

@DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
@ApiType
class FormattedTextProcessor extends Processor {
    @ConstantField
    @ApiField
    @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_IMAGE_REFERENCE")
    private static final int BEFORE_IMAGE_REFERENCE = 50;
    @ConstantField
    @ApiField
    @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_LINK_REFERENCE")
    private static final int BEFORE_LINK_REFERENCE = 46;
    @ConstantField
    @ApiField
    @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
    private static final int LINK_DESTINATION_START = 7;

    @Flags
    @ApiClass
    @DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterState")
    @ApiField
    private static final class DelimiterState extends EnumBase {
        /**
         * The values are distinct bits so states can be combined. NONE (0) is the empty set.
         */
        public static final int NONE = 0;
        public static final int IGNORE = 2;
        public static final int OPEN = 4;
        public static final int CLOSE = 8;

        static {
            // The registered names and values must match the constants above, or lookups by name
            // or value will not agree with them.
            EnumBase.register(new EnumBase.EnumRegistration(FormattedTextProcessor.DelimiterState.class, Integer.class) {
                {
                    addConstant("NONE", 0L);
                    addConstant("IGNORE", 2L);
                    addConstant("OPEN", 4L);
                    addConstant("CLOSE", 8L);
                }
            });
        }
    }

    /**
     * Context for an image: it buffers child nodes until flushLine moves them into the image or
     * into its reference link.
     */
    @DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext")
    @ApiField
    private static class Image2 extends FormattedTextProcessor.BaseContext {
        @FieldMarker
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.brackets")
        @ApiField
        private final FormattedTextProcessor.Brackets brackets = new FormattedTextProcessor.Brackets();
        @FieldMarker
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.content")
        @ApiField
        private final List2<Node> content = new List2<>();
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.lastbreak")
        @ApiField
        private MarkdownBreakElement lastBreak = null;
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.link")
        private MarkdownImageElement link;
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.reference")
        private MarkdownLinkElement reference;
        /**
         * Stays '\0' until setClosingChar is called.
         */
        private char closingChar;

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.#ctor(UnitCompilationContext,int)")
        public Image2(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Brackets")
        public final FormattedTextProcessor.Brackets getBrackets() {
            return this.brackets;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.ClosingChar")
        public final char getClosingChar() {
            return this.closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.ClosingChar")
        public final void setClosingChar(char closingChar) {
            this.closingChar = closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Href")
        public final String getHref() {
            // This and the other link accessors delegate to the image element, so init must run
            // before any of them.
            return this.link.getHref();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Href")
        public final void setHref(String href) {
            this.link.setHref(href);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkName")
        public final String getLinkName() {
            // The reference's text is used as the name only when a reference exists and its text
            // is non-empty. Otherwise the image's own text is used.
            return this.reference != null && !Strings.isNullOrEmpty(this.reference.getTextContent()) ? this.reference.getTextContent() : this.link.getTextContent();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkType")
        public final String getLinkType() {
            return this.link.getType();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkType")
        public final void setLinkType(String linkType) {
            this.link.setType(linkType);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Reference")
        public final MarkdownReferenceElement getReference() {
            return this.link.getReference();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Reference")
        public final void setReference(MarkdownReferenceElement reference) {
            this.link.setReference(reference);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Title")
        public final String getTitle() {
            return this.link.getTitle();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Title")
        public final void setTitle(String title) {
            this.link.setTitle(title);
        }

        @ApiMethod
        @Override
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Add(Node)")
        public void add(Node node) {
            this.content.addItem(node);
        }

        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.AsImage()")
        @Override
        public FormattedTextProcessor.Image2 asImage() {
            return this;
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Build()")
        public final MarkdownImageElement build() {
            // Returns the element this context built into, not a copy. Later flushes still change
            // it.
            return this.link;
        }

        // Trims whitespace text at the edges of the buffered content (trailing whitespace of two or
        // more characters marks a hard break), then moves the content into the reference or the image.
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.FlushLine()")
        public final void flushLine() {
            // A new break element is made on every flush, so a break type set by an earlier flush
            // never carries over. It keeps its default type unless the check below marks it hard.
            this.lastBreak = (MarkdownBreakElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));
            if (this.content.size() != 0) {
                Node node;
                // Leading whitespace text is kept when the state is 4 or 51. Trailing whitespace
                // below is still checked in every state.
                if (4 != this.getState() && 51 != this.getState()) {
                    node = this.content.get_Item(0);
                    // Node type 3 is the DOM text node type, so the cast to Text is only done once
                    // this check has passed.
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        this.content.removeItem(node);
                    }
                }

                // The size is checked again because removing the first node may have emptied the
                // list. For example, content holding one whitespace text node is empty at this
                // point.
                if (this.content.size() != 0) {
                    node = this.content.get_Item(this.content.size() - 1);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        // The length counts the trailing whitespace characters. "  " (length 2)
                        // makes the break hard. " " (length 1) leaves it as it was. The node is
                        // removed in both cases.
                        if (node.getNodeValue().length() >= 2) {
                            this.lastBreak.setBreakType("hard");
                        }

                        this.content.removeItem(node);
                    }
                }
            }

            Iterator iterator = this.content.iterator();

            try {
                while (iterator.hasNext()) {
                    Node child = (Node) iterator.next();
                    // Once initReference has run, every flushed node goes to the reference link,
                    // and none go to the image itself. The choice does not change during the loop.
                    if (this.reference == null) {
                        this.link.appendChild(child);
                    } else {
                        this.reference.appendChild(child);
                    }
                }
            } finally {
                // Iterators that hold resources are disposed even when appending throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            // The buffer is cleared so the next flush does not append the same nodes again.
            this.content.clear();
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Init()")
        public final void init() {
            // Calling init again replaces the image element. Children flushed into the earlier
            // element stay with it, not with this context.
            this.link = (MarkdownImageElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.IMAGE));
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.InitReference()")
        public final void initReference() {
            // Creates the link that receives flushed content from now on instead of the image.
            this.reference = (MarkdownLinkElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }
    }

    @DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext")
    @ApiField
    private static class Html extends FormattedTextProcessor.BaseContext {
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.sb")
        private TextBuilder2 sb = (TextBuilder2) PoolFactory.getStringBuilderPool().acquire();

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.#ctor(UnitCompilationContext,int)")
        public Html(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Content")
        public final String getContent() {
            return this.sb.toString();
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Append(string)")
        public final void append(String s) {
            this.sb.append(s);
        }

        @ApiMethod
        @Override
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.AsHtml()")
        public FormattedTextProcessor.Html asHtml() {
            return this;
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Build()")
        public final MarkdownElement build() {
            MarkdownHtmlElement markdownHtmlElement = (MarkdownHtmlElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.HTML));
            // Build leaves the buffer as it is. Each call makes a new HTML element holding the
            // same text.
            markdownHtmlElement.appendChild(this.getCompilationContext().getBuilder().createTextNode(this.sb.toString()));
            return markdownHtmlElement;
        }

        // Returns the pooled builder when the context is disposed.
        @ApiMethod
        @ConstructorMarker
        @Override
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Dispose(bool)")
        protected void dispose(boolean disposing) {
            // The builder is released whatever the value of disposing, and only after the base
            // class has disposed.
            super.dispose(disposing);
            PoolFactory.getStringBuilderPool().release(this.sb);
        }
    }
}
