/*
 * Opens one list item while compiling markdown. If the builder's current node is already a list,
 * the item reuses that list and its ListState. Otherwise it finds a list element through the
 * builder and pushes a new ListState. It then pushes an ItemState for the item element and reads
 * the marker tokens from the shared cursor. From these it chooses an unordered or ordered list,
 * records the marker character and sums the content indent, which it stores on the ListState.
 * getCondition limits the processor to units that match the LIST_ITEM condition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownListElement;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.state.ItemState;
import com.belvovio.editor.internal.c.a.pd.internal.state.ListState;
import com.belvovio.editor.internal.c.a.pd.internal.util.TokenHelper;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ListItemProcessor")
@ApiType
class ListItemProcessor extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.ListItemProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.LIST_ITEM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ListItemProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // Only the first item of a list may write a start attribute; later items reuse the
        // existing list and state.
        boolean isNewList;
        MarkdownListElement list;
        ListState listState;
        if (TypeHelper.isInstanceOf(context.getBuilder().getCurrent(), MarkdownListElement.class)) {
            isNewList = false;
            list = (MarkdownListElement) context.getBuilder().getCurrent();
            // When the current node is a list, the top of the builder stack is cast to ListState,
            // so this relies on the ListState having been pushed right before the item states of
            // that list.
            listState = (ListState) context.getBuilder().peek();
        } else {
            isNewList = true;
            list = (MarkdownListElement)context.getBuilder().findAncestor(HtmlTag.fromName(MarkdownElement.LIST));
            listState = new ListState(list, context);
            // The ListState goes onto the stack before the ItemState below, in that order.
            context.getBuilder().push(listState);
        }

        ItemState item = new ItemState(context.getBuilder().findAncestor(HtmlTag.fromName(MarkdownElement.LIST_ITEM)));
        context.getBuilder().push(item);

        // Content indent: leading whitespace, the marker and the gap after it
        TokenCursor cursor = context.getSource();
        IToken nextMarkerToken;
        IToken indentToken = cursor.next();
        int indentWidth = 0;
        // A leading token of type 1 adds its text length to the indent and is skipped so the next
        // token is the marker.
        if (indentToken.getType() == 1)
        {
            indentWidth += indentToken.getValue().length();
            indentToken = cursor.next();
        }

        // A type 4 token is taken as a bullet; any other token here is taken as the number of an
        // ordered item.
        if (indentToken.getType() == 4)
        {
            list.setListType("ul");
            listState.setOrdered(false);
            listState.setMarker(indentToken.getValue().charAt(0));

            nextMarkerToken = cursor.peek();
            // The bullet counts as one column and is only peeked past, so the token after it is
            // still unread.
            indentWidth += 1;
        }
        else
        {
            list.setListType("ol");
            listState.setOrdered(true);
            // The number's length plus one for the delimiter after it, e.g. "12" adds 3.
            indentWidth += indentToken.getValue().length();
            indentWidth += 1;
            if (isNewList)
            {
                // On a new list, "3." writes start="3", while a start of 1 writes no attribute.
                int start = Int32Helper.parse(indentToken.getValue());
                if (start != 1)
                {
                    list.setAttribute("start", Int32Helper.format(start, CommonConstants.defaultCulture));
                }
            }
            // This consumes the delimiter after the number, records its first character as the
            // marker, then peeks at the token after it.
            nextMarkerToken = cursor.next();
            listState.setMarker(nextMarkerToken.getValue().charAt(0));
            nextMarkerToken = cursor.peek();
        }

        // A marker followed directly by end of line counts one column.
        if (TokenHelper.isEndOfLine(nextMarkerToken))
        {
            indentWidth += 1;
        }
        else
        {
            MarkdownToken.WhitespaceToken whitespace = (MarkdownToken.WhitespaceToken) nextMarkerToken;
            // A gap of five or more counts one column only, and the whitespace token stays unread
            // with its column set to 1. For example, "-" plus six spaces gives indent 2.
            if (whitespace.getSize() >= 5)
            {
                indentWidth += 1;
                whitespace.setColumn(1);
            }
            else
            {
                // A shorter gap is consumed; if end of line follows it, one column is counted,
                // otherwise its full size. For example, "  3. x" gives 2 + 1 + 1 + 1 = 5.
                cursor.next();
                if (TokenHelper.isEndOfLine(cursor.peek()))
                {
                    indentWidth += 1;
                }
                else
                {
                    indentWidth += whitespace.getSize();
                }
            }
        }

        listState.setIndent(indentWidth);
    }
}
