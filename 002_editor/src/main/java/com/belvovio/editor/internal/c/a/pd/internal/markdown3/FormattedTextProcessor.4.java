package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBreakElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

@DocReference(
        value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor"
)
@ApiClass
class FormattedTextProcessor extends Processor
{
    /**
     * These are flag values. Each non-zero value is a distinct bit, so states can be combined and
     * tested with bitwise operators.
     */
    @ApiField
    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterState"
    )
    @Flags
    @ApiType
    private static final class DelimiterState extends EnumBase
    {
        /// <summary>
        /// No delimiter type
        /// </summary>
        public static final int NONE = 0;
        public static final int IGNORE = 2;
        /// <summary>
        /// Token by open delimiter
        /// </summary>
        public static final int OPEN = 4;
        /// <summary>
        /// Token by close delimiter
        /// </summary>
        public static final int CLOSE = 8;

        static
        {
            // Registration lets EnumBase map the names to their values for lookup and formatting.
            // The names must match the constants exactly.
            EnumBase.register(new EnumBase.EnumRegistration(DelimiterState.class, Integer.class)
            {
                {
                    addValue("NONE", NONE);
                    addValue("IGNORE", IGNORE);
                    addValue("OPEN", OPEN);
                    addValue("CLOSE", CLOSE);
                }
            });
        }
    }

    @ApiField
    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext"
    )
    private static class TaskListItemContext extends BaseContext
    {

        private boolean checked;

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.#ctor(UnitCompilationContext,int)"
        )
        public TaskListItemContext(UnitCompilationContext context, int state)
        {
            super(context, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Checked"
        )
        public final boolean isChecked()
        {
            return this.checked;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Checked"
        )
        public final void setChecked(boolean value)
        {
            this.checked = value;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.AsTaskListItem()"
        )
        public TaskListItemContext asTaskListItem()
        {
            // This overrides the base conversion so callers can reach the task-list members
            // without a cast.
            return this;
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Build()"
        )
        public final MarkdownElement build()
        {
            // The checkbox is rendered as an input element. Its state is fixed at build time from
            // the Checked flag.
            final MarkdownElement input = this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.INPUT));
            if (this.isChecked())
            {
                // Checked is a boolean HTML attribute, so its presence alone marks the box and the
                // value is left empty. An unchecked item simply omits it.
                input.setAttribute("checked", Strings.EMPTY);
            }
            // Disabled is always set, so the rendered checkbox cannot be toggled by the reader.
            input.setAttribute("disabled", Strings.EMPTY);
            input.setAttribute("type", "checkbox");
            return input;
        }
    }

    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext"
    )
    @ApiField
    private static class Link extends BaseContext
    {
        @ApiField
        @FieldMarker
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.brackets"
        )
        private final Brackets brackets;
        @ApiField
        @FieldMarker
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.content"
        )
        private final List2<Node> content;
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.lastbreak"
        )
        @ApiField
        private MarkdownBreakElement lastbreak;
        @ApiField
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.link"
        )
        private MarkdownLinkElement link;
        @ApiField
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.reference"
        )
        private MarkdownLinkElement reference;

        private char closingChar;

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.#ctor(UnitCompilationContext,int)"
        )
        public Link(UnitCompilationContext context, int state)
        {
            super(context, state);
            // The brackets and the content buffer live as long as this context. lastbreak stays
            // null until the first flushLine.
            this.brackets = new Brackets();
            this.content = new List2<Node>();
            this.lastbreak = null;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Brackets"
        )
        public final Brackets getBrackets()
        {
            return this.brackets;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.ClosingChar"
        )
        public final char getClosingChar()
        {
            return this.closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.ClosingChar"
        )
        public final void setClosingChar(char value)
        {
            this.closingChar = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Href"
        )
        public final String getHref()
        {
            return this.link.getHref();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Href"
        )
        public final void setHref(String value)
        {
            this.link.setHref(value);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkName"
        )
        public final String getLinkName()
        {
            // The builder is leased from a shared pool and must not be kept past the finally
            // block, because dispose returns it to the pool.
            final ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
            try
            {
                final TextBuilder2 content = (TextBuilder2) lease.getValue();
                // Text comes from the reference when it has content, otherwise from the link itself
                final MarkdownLinkElement link = (this.reference != null && this.reference
                        .getFirstChild() != null)
                        ? this.reference
                        : this.link;
                // Mask 5 shows elements (1) and text nodes (4). The filter skips every element
                // except escapes, and a skipped element's children are still walked, so text
                // nested in emphasis or code still reaches the name.
                final ITreeWalker walker = link.getOwnerDocument()
                        .createTreeWalker(link, 5L, new LinkNameNodeFilter());
                Node node;
                while ((node = walker.nextNode()) != null)
                {
                    // An accepted escape element contributes one backslash and its text child
                    // follows, so an escape holding "*" yields "\*" and the name keeps the
                    // original escaping.
                    content.append((node.getNodeType() == 1) ? "\\" : node.getNodeValue());
                }
                return content.toString();
            }
            finally
            {
                if (lease != null)
                {
                    lease.dispose();
                }
            }
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkType"
        )
        public final String getLinkType()
        {
            return this.link.getType();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkType"
        )
        public final void setLinkType(String value)
        {
            this.link.setType(value);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Reference"
        )
        public final MarkdownReferenceElement getReference()
        {
            return this.link.getReference();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Reference"
        )
        public final void setReference(MarkdownReferenceElement value)
        {
            this.link.setReference(value);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Title"
        )
        public final String getTitle()
        {
            return this.link.getTitle();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Title"
        )
        public final void setTitle(String value)
        {
            this.link.setTitle(value);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Add(Node)"
        )
        public void add(Node node)
        {
            // Nodes are only buffered here. They reach the link or reference when flushLine trims
            // whitespace and moves them.
            this.content.addItem(node);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.AsLink()"
        )
        public Link asLink()
        {
            // This overrides the base conversion so callers can reach the link members without a
            // cast.
            return this;
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Build()"
        )
        public final MarkdownLinkElement build()
        {
            // This returns the live link element, not a copy, so later setter calls still change
            // what was built.
            return this.link;
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.FlushLine()"
        )
        public final void flushLine()
        {
            // Each call replaces lastbreak with a new soft break. Only trailing whitespace below
            // can upgrade it to hard.
            this.lastbreak = (MarkdownBreakElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));

            if (this.content.size() != 0)
            {
                // In states 4 and 47 the first node is kept even if it is whitespace. In every
                // other state a leading whitespace-only text node is dropped.
                if (4 != this.getState())
                {
                    if (47 != this.getState())
                    {
                        final Node node = this.content.get_Item(0);
                        if (node.getNodeType() == 3 && ((Text)node).isElementContentWhitespace())
                        {
                            this.content.removeItem(node);
                        }
                    }
                }
                // This is re-checked because the leading removal may have emptied the list. A line
                // holding only one whitespace node, outside states 4 and 47, is then removed as
                // leading and never produces a hard break.
                if (this.content.size() != 0)
                {
                    final Node node = this.content.get_Item(this.content.size() - 1);
                    if (node.getNodeType() == 3 && ((Text)node).isElementContentWhitespace())
                    {
                        // Two or more trailing whitespace characters make a hard line break
                        if (node.getNodeValue().length() >= 2)
                        {
                            this.lastbreak.setBreakType("hard");
                        }
                        // Trailing whitespace is dropped whether or not it caused a hard break.
                        // For example "  " (length 2) becomes hard, while " " (length 1) stays
                        // soft.
                        this.content.removeItem(node);
                    }
                }
            }

            final Iterator iterator = this.content.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    final Node node2 = (Node)iterator.next();
                    // Once initReference has run, all further lines go into the reference element
                    // instead of the link.
                    if (this.reference == null)
                    {
                        this.link.appendChild(node2);
                    }
                    else
                    {
                        this.reference.appendChild(node2);
                    }
                }
            }
            finally
            {
                // The iterator is disposed only if it implements Disposable, and this runs even if
                // appendChild throws.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
            // The list is cleared after moving its nodes so the next line starts empty and no node
            // is appended twice.
            this.content.clear();
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Init()"
        )
        public final void init()
        {
            // Each call creates a fresh link element and replaces any previous one. Until this
            // runs, link is null and every Href, Title, Type, Reference and LinkName accessor
            // throws NullPointerException.
            this.link = (MarkdownLinkElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.InitReference()"
        )
        public final void initReference()
        {
            // This also replaces any earlier reference. From then on, flushLine routes content
            // here and getLinkName prefers it once it has a child.
            this.reference = (MarkdownLinkElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }

        @ApiField
        @DocReference(
                value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkNameNodeFilter"
        )
        private static class LinkNameNodeFilter extends NodeFilter
        {
            @Override
            @ApiMethod
            @ApiMember
            @DocReference(
                    value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkNameNodeFilter.AcceptNode(Node)"
            )
            public short acceptNode(Node node)
            {
                // 1 accepts the node and 3 skips only the node itself. Text is always accepted,
                // and an element is accepted only when its tag is the escape tag.
                if (node.getNodeType() == 3)
                {
                    return 1;
                }
                if (HtmlTag.opEquality(Element.TagAccessor.getTag((Element)node), MarkdownElement.ESCAPE))
                {
                    return 1;
                }
                return 3;
            }
        }
    }

    @ConstantField
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_IMAGE_REFERENCE"
    )
    private static final int BEFORE_IMAGE_REFERENCE = 50;
    @ConstantField
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_LINK_REFERENCE"
    )
    private static final int BEFORE_LINK_REFERENCE = 46;
    @ConstantField
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START"
    )
    private static final int LINK_DESTINATION_START = 7;
}
