package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.HtmlConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownCodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDelimiterRunElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

@DocReference(lf = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
@ApiType
class FormattedTextProcessor extends Processor {
    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_END_TAG_NAME")
    private static final int HTML_END_TAG_NAME = 25;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_PROCESSOR_ELEMENT")
    private static final int HTML_PROCESSOR_ELEMENT = 58;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
    private static final int LINK_DESTINATION_START = 7;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_ERROR")
    private static final int TASK_LIST_ITEM_ERROR = 62;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_MARKER")
    private static final int TASK_LIST_ITEM_MARKER = 59;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_MARKER_END")
    private static final int TASK_LIST_ITEM_MARKER_END = 60;

    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.FindOpeningTag(LinkedListNode<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> findOpeningTag(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> start) {
        char marker = start.getValue().getDelimiter();
        int runSize = start.getValue().getSize();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode current;
        for (current = start.getPrevious(); current != null; current = current.getPrevious()) {
            CodeScope scope = (CodeScope) current.getValue();
            if ((((scope.getState() & 2) == 0) && ((scope.getState() & 4) == 4)) && (scope.getAvailableSize() > 0)) {
                if (scope.getDelimiter() != marker) {
                    continue;
                }
                if (scope.getSize() == runSize) {
                    break;
                }
                // Runs of unequal length whose lengths add up to a multiple of 3 are skipped when
                // the candidate can also close. For example, sizes 1 and 2 give 3, so that
                // candidate is passed over and the search goes on further back.
                if ((((scope.getSize() + runSize) % 3) == 0) && ((scope.getState() & 8) != 0)) {
                    continue;
                }
                break;
            }
        }
        return current;
    }

    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.FindClosingTag(LinkedListNode<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> findClosingTag(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> start) {
        char marker = start.getValue().getDelimiter();
        int runSize = start.getValue().getSize();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode current;
        for (current = start.getNext(); current != null; current = current.getNext()) {
            CodeScope scope = (CodeScope) current.getValue();
            if ((((scope.getState() & 2) == 0) && ((scope.getState() & 8) == 8)) && (scope.getAvailableSize() > 0)) {
                if (scope.getDelimiter() != marker) {
                    continue;
                }
                if (scope.getSize() == runSize) {
                    break;
                }
                // This mirrors the opener search: with unequal sizes summing to a multiple of 3, a
                // candidate that can also open is passed over. The original run size is used here,
                // not the leftover count.
                if ((((scope.getSize() + runSize) % 3) == 0) && ((scope.getState() & 4) != 0)) {
                    continue;
                }
                break;
            }
        }
        return current;
    }

    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.GetNext(LinkedList<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> getNext(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope> delimiters) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode node;
        for (node = delimiters.getFirst(); node != null; node = node.getNext()) {
            CodeScope scope = (CodeScope) node.getValue();
            // The result is the first run in document order that is not excluded, may open,
            // reports isOpening(), and still has characters left to pair.
            if (((((scope.getState() & 2) == 0) && ((scope.getState() & 4) == 4)) && (scope.isOpening())) && (scope.getAvailableSize() > 0)) {
                break;
            }
        }
        return node;
    }

    // State bits of a delimiter run: 2 = excluded from matching, 4 = may open, 8 = may close.
    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Rebuild(MarkdownElement)")
    @ApiField
    private static void rebuild(final com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement markdown) {
        Node[] nodes = Node.NodeAccess.getChildNodes(markdown).toArray();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope> delimiters = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope>();

        Iterator iterator = Enumerable.asIterable((IGenericEnumerable) Enumerable.where(Element.class, Enumerable.where(Element.class, markdown.getChildren(), new AsyncFunc1<Element, Boolean>() {
            @Override
            public Boolean invoke(Element i) {
                return i.getNodeType() == 1;
            }
        }), new AsyncFunc1<Element, Boolean>() {
            @Override
            public Boolean invoke(Element i) {
                return HtmlTag.opEquality(Element.ElementAccess.getTag(i), MarkdownElement.DELIMITER);
            }
        })).iterator();
        try {
            while (iterator.hasNext()) {
                final MarkdownDelimiterRunElement run = (MarkdownDelimiterRunElement) iterator.next();
                CodeScope scope = new CodeScope();
                scope.setElement(run);
                // Neighbour class: 0 = none, empty or other, 1 = whitespace, 2 = punctuation.
                byte previous = 0;
                byte next = 0;
                if (run.getPreviousSibling() != null) {
                    if ((TypeHelper.isInstanceOf(run.getPreviousSibling(), Text.class)) || (TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownDelimiterRunElement.class))) {
                        final Node node = run.getPreviousSibling();
                        if ((node != null) && (node.getNodeValue().length() != 0)) {
                            final char c = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                            if (CharUtils.isWhitespace(c)) {
                                previous = 1;
                            } else {
                                if (CharHelper.isPunctuation(c)) {
                                    previous = 2;
                                }
                            }
                        }
                    } else {
                        // A code span or link next to the run counts as punctuation.
                        if ((TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownCodeElement.class)) || (TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownLinkElement.class))) {
                            previous = 2;
                        }
                    }
                }
                if (run.getNextSibling() != null) {
                    if ((TypeHelper.isInstanceOf(run.getNextSibling(), Text.class)) || (TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownDelimiterRunElement.class))) {
                        final Node node = run.getNextSibling();
                        if ((node != null) && (node.getNodeValue().length() != 0)) {
                            final char c = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                            if (CharUtils.isWhitespace(c)) {
                                next = 1;
                            } else {
                                if (CharHelper.isPunctuation(c)) {
                                    next = 2;
                                }
                            }
                        }
                    } else {
                        if ((TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownCodeElement.class)) || (TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownLinkElement.class))) {
                            next = 2;
                        }
                    }
                }
                // An underscore run with punctuation on both sides is excluded outright, even
                // though the bits below would allow it to both open and close. The run's value
                // must be non-empty, or charAt(0) throws.
                if (scope.getElement().getNodeValue().charAt(0) == '_') {
                    if ((previous == 2) && (next == 2)) {
                        scope.setState(scope.getState() | 2);
                    }
                }
                // With previous/next classes, a letter on both sides (0,0) gives neither bit, so
                // the run never matches. Whitespace before and punctuation after (1,2) gives only
                // bit 4, the reverse (2,1) gives only bit 8, and punctuation on both sides of '*'
                // gives both.
                if ((next != 0) && (next >= previous)) {
                    scope.setState(scope.getState() | 4);
                }
                if ((previous != 0) && (previous >= next)) {
                    scope.setState(scope.getState() | 8);
                }
                scope.setDelimiter(run.getNodeValue().charAt(0));
                scope.setSize(run.getNodeValue().length());
                delimiters.addLast(scope);
            }
        } finally {
            // The filtered iterator is disposed even when building a scope throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        while (markdown.getFirstChild() != null) {
            markdown.removeChild(markdown.getFirstChild());
        }
        // Each pass must either mark the run excluded or lower its available size, otherwise
        // getNext keeps returning the same node and the loop never ends.
        while (true) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> node = getNext(delimiters);
            if (node == null) {
                break;
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> close = findClosingTag(node);
            if (close == null) {
                node.getValue().setState(node.getValue().getState() | 2);
                continue;
            }
            // The search runs back from the closer, so it picks the nearest eligible opener. That
            // may lie between node and close, which means inner pairs are matched first.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> open = findOpeningTag(close);
            // Each pairing uses the smaller of the two leftover counts, capped at 2. For example,
            // an opener of 3 and a closer of 3 pair as 2 (strong) and then, on a later pass, as 1
            // (em); an opener of 3 and a closer of 1 leave 2 on the opener.
            int available = open.getValue().getAvailableSize() < close.getValue().getAvailableSize() ? open.getValue().getAvailableSize() : close.getValue().getAvailableSize();
            if (available > 2) {
                available = 2;
            }
            open.getValue().getDelimiters().addItem(new CodeScope.ConcreteDelimiter(open.getValue(), available, 4));
            close.getValue().getDelimiters().addItem(new CodeScope.ConcreteDelimiter(close.getValue(), available, 8));
        }
        Element parent = markdown;
        for (final Node it : nodes) {
            if ((((int) (it.getNodeType())) == 1) && !HtmlTag.opInequality(Element.ElementAccess.getTag((Element) it), MarkdownElement.DELIMITER)) {
                final MarkdownDelimiterRunElement[] lastElement = new MarkdownDelimiterRunElement[]{(MarkdownDelimiterRunElement) it};
                // The scope is found by element identity, not by value. Every delimiter element
                // was registered in the first loop, so first() finds a match.
                CodeScope scope = Enumerable.first(delimiters, new AsyncFunc1<CodeScope, Boolean>() {
                    @Override
                    public Boolean invoke(CodeScope i) {
                        return i.getElement() == lastElement[0];
                    }
                });
                // A run that never paired is put back as literal text of its full original length.
                if (scope.getDelimiters().size() == 0) {
                    parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getSize())));
                } else {
                    // The direction of the first pairing decides where the unused characters go.
                    // An opener emits them as text before its tags, a closer after them. For
                    // example, "***a**" yields "*" and then a strong element.
                    boolean righleftType = ((CodeScope.ConcreteDelimiter) scope.getDelimiters().get_Item(0)).isOpening();
                    if (righleftType && (scope.getAvailableSize() > 0)) {
                        parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getAvailableSize())));
                    }
                    // Pairings are walked in reverse order of recording, so the first one recorded
                    // ends up innermost in the built tree.
                    for (int i = scope.getDelimiters().size() - 1; i >= 0; i--) {
                        CodeScope.ConcreteDelimiter concreteDelimiter = (CodeScope.ConcreteDelimiter) scope.getDelimiters().get_Item(i);
                        if (concreteDelimiter.isOpening()) {
                            HtmlTag tag = null;
                            // A '~' pairing always becomes del, whatever its size. For other
                            // markers the size is 1 or 2, so tag is em or strong.
                            if (concreteDelimiter.getRun().getDelimiter() == '~') {
                                tag = HtmlConstants.ElementTags.DEL;
                            } else {
                                if (concreteDelimiter.getSize() == 1) {
                                    tag = HtmlConstants.ElementTags.EM;
                                } else {
                                    if (concreteDelimiter.getSize() == 2) {
                                        tag = HtmlConstants.ElementTags.STRONG;
                                    }
                                }
                            }
                            parent = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag.getTagName()));
                        } else {
                            // A closing pairing climbs one level. This relies on every opened tag
                            // being closed by a matching closer later in the node order.
                            parent = parent.getParentElement();
                        }
                    }
                    if ((!righleftType) && (scope.getAvailableSize() > 0)) {
                        parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getAvailableSize())));
                    }
                }
            } else {
                // Ordinary nodes go under the current parent, so text between an opener and its
                // closer ends up inside the created tag.
                parent.appendChild(it);
            }

        }
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(lf = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // This processor applies to every compilation unit.
        return ConditionFactory.alwaysTrue;
    }

    @ApiStatic
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DisallowedHTMLTags")
    private static List2<String> disallowedHtmlTags = new List2<String>();

    static {
        disallowedHtmlTags.addItem("title");
        disallowedHtmlTags.addItem("textarea");
        disallowedHtmlTags.addItem("style");
        disallowedHtmlTags.addItem("xmp");
        disallowedHtmlTags.addItem("iframe");
        disallowedHtmlTags.addItem("noembed");
        disallowedHtmlTags.addItem("noframes");
        disallowedHtmlTags.addItem("script");
        disallowedHtmlTags.addItem("plaintext");
    }
}
