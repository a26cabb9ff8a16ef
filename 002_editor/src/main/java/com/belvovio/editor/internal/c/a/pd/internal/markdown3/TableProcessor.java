/*
 * Opens a table when the table condition matches. It pushes a TableWrapper around a new table
 * element, appends a table head, and builds the header row from the current line with header
 * cells. It then reads the delimiter row to record one alignment per column in the context. That
 * list is shared state: the body processor later uses it to size body rows and align their cells,
 * which is why it is cleared here. Finally, the header cells receive the same align attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.TableWrapper;

/**
 * The table processor.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.TableProcessor")
@ApiType
class TableProcessor extends Processor {
    /**
     * Gets the condition.
     *
     * @return The condition.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.TableProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.table;
    }

    /**
     * Processes the specified context.
     *
     * @param context Context of compilation.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // The wrapper is pushed first, so the head element appended next goes inside the new
        // table.
        context.getBuilder().push(new TableWrapper(context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.TABLE))));
        context.getBuilder().appendChildElement(context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.TABLE_HEAD)));

        // build passes no column count, so the header's width comes only from the cells found on
        // the header line.
        TableRowBuilder builder = new TableRowBuilder(MarkdownElement.TABLE_HEADER);
        builder.build(context);

        // read the delimiter row and collect the column alignments
        TokenCursor cursor = context.getSource();
        // build stops with the header's end-of-line token still unread, so this single next()
        // moves the cursor onto the delimiter row.
        cursor.next();
        context.getTableCellsAlign().clear();
        while (!TokenHelper.isEndOfLine(cursor.peek())) {
            IToken token = cursor.next();
            // Only type 4 tokens can describe a column; tokens of any other type are skipped.
            if (token.getType() == 4) {
                boolean left = false;
                boolean right = false;
                // Only the first character decides. ':' starts a left-aligned column and '-' a
                // plain one. Anything else, including '|', falls to the default branch.
                char op = token.getValue().charAt(0);
                switch (op) {
                    case ':':
                        left = true;
                        // The token after a leading colon is consumed without being checked, so
                        // the peek below looks at whatever follows it.
                        cursor.next();
                        break;

                    case '-':
                        break;

                    default:
                        // continue goes straight to the next loop pass, so no alignment entry is
                        // added for this token.
                        continue;
                }

                // A colon following the column's token marks right alignment and is consumed.
                if (TokenHelper.isChar(cursor.peek(), ':')) {
                    right = true;
                    cursor.next();
                }

                // Example: ':---:' gives center, '---:' right, ':---' left, and '---' an empty
                // string that later produces no attribute.
                if (right && left) {
                    context.getTableCellsAlign().addItem("center");
                } else if (right) {
                    context.getTableCellsAlign().addItem("right");
                } else if (left) {
                    context.getTableCellsAlign().addItem("left");
                } else {
                    context.getTableCellsAlign().addItem(Strings.EMPTY);
                }
            }
        }

        // Header cell i takes alignment entry i; cells whose entry is empty keep no align
        // attribute.
        for (int i = 0; i < context.getBuilder().getCurrent().getChildElementCount(); i++) {
            if (!Strings.isNullOrEmpty((String) context.getTableCellsAlign().get_Item(i))) {
                context.getBuilder().getCurrent().getChildren().get_Item(i).setAttribute("align", (String) context.getTableCellsAlign().get_Item(i));
            }
        }
    }
}
