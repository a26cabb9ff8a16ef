/*
 * Builds one body row of a table from the current line, using data cells and the column alignments
 * that the table processor stored in the context. Its condition always holds. The row is padded or
 * cut to the number of stored alignments. Each non-empty alignment is then copied onto the
 * matching cell as an align attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The table body processor.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.TableBodyProcessor")
@ApiType
class TableBodyProcessor extends Processor {
    /**
     * Gets the condition.
     *
     * @return The condition.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.TableBodyProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.alwaysTrue;
    }

    /**
     * Processes the specified context.
     *
     * @param context Context of compilation.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableBodyProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        TableRowBuilder builder = new TableRowBuilder(MarkdownElement.TABLE_DATA);
        // Passing the alignment count fixes the row width. With three columns, a line with two
        // cells gains one empty cell. A line with four cells stops reading at the pipe after the
        // third cell and skips the rest of the line.
        builder.buildPadded(context, context.getTableCellsAlign().size());
        for (int i = 0; i < context.getBuilder().getCurrent().getChildElementCount(); i++) {
            // Empty entries are skipped, so a column whose delimiter has no colon gets no align
            // attribute. Entry i applies to child element i.
            if (!Strings.isNullOrEmpty((String) context.getTableCellsAlign().get_Item(i))) {
                context.getBuilder().getCurrent().getChildren().get_Item(i).setAttribute("align", (String) context.getTableCellsAlign().get_Item(i));
            }
        }
    }
}
