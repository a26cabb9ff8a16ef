/*
 * Models a table block whose children may only be row nodes, ordered header row, second row, then
 * body rows. Rows enter through appendRow, and the overridden preInsertionValidity throws for any
 * node that is not a row. getHeader takes the first child, getAlignment walks the cells of the
 * second, and getBodyRows skips the first two. getAlignment returns a lazy, resettable sequence
 * whose state lives in one-element arrays shared by its condition, reset and dispose callbacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.iteration.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.iteration.ResettableIterator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@ApiMember
@DocReference(hasMatch = true,note = "origin",remark = "",parameterised = "",memberName = "",signature = "",reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode")
public class TableSyntaxNode extends BlockSyntaxNode
{
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.#ctor(MarkdownSyntaxTree)")
private TableSyntaxNode(MarkdownSyntaxTree tree)
{
    super(tree);
}

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static TableSyntaxNode create(MarkdownSyntaxTree tree)
    {
        return new TableSyntaxNode(tree);
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",remark = "",parameterised = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.AppendRow(#1)",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.AppendRow",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.AppendRow(TableRowSyntaxNode)",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.AppendRow(TableRowSyntaxNode)")
    public final TableRowSyntaxNode appendRow(TableRowSyntaxNode row)
{
    // Returns the same row passed in, so callers can keep a reference to it or chain calls.
    this.appendChild(row);
    return row;
}

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",remark = "",parameterised = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.PreInsertionValidity(#1)",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.PreInsertionValidity",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)")
    protected void preInsertionValidity(MarkdownSyntaxNode node)
{
    // Any non-row node, a cell included, makes the insertion fail with an invalid-operation
    // MarkdownException.
    if (!TypeHelper.isInstanceOf(node, TableRowSyntaxNode.class))
{
    throw MarkdownException.invalidOperation();
}
}

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",remark = "",parameterised = "",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetHeader",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetHeader",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetHeader()")
    public final TableRowSyntaxNode getHeader()
{
    // The header is simply the first child; the cast holds because preInsertionValidity admits
    // only rows.
    return (TableRowSyntaxNode)Enumerable.first(this.getChildren());
}

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",remark = "",parameterised = "",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetBodyRows",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetBodyRows",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetBodyRows()")
    public final IGenericEnumerable<TableRowSyntaxNode> getBodyRows()
{
    // Skips the header and the second row, so a table with three rows yields a one-element list.
    return Enumerable.toList((IGenericEnumerable)Enumerable.skip(this.getChildren(), 2));
}

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",remark = "",parameterised = "",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetAlignment",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetAlignment",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.GetAlignment()")
    public final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<String> getAlignment()
{
    // Lazily yields one alignment per cell of the second row
    Enumerator[] cells = new Enumerator[]{Enumerable.ofType(TableCellSyntaxNode.class, (IGenericEnumerable)((MarkdownSyntaxNode)Enumerable.first(Enumerable.skip(this.getChildren(), 1))).getChildren()).iterator()};
    // The enumerator and cursor sit in one-element arrays so the lambdas can replace them on reset
    // while capturing only effectively final variables.
    CursorState[] cursor = new CursorState[]{new CursorState()};

    // Each condition call advances to the next cell of the second row and stores its alignment
    // word in the cursor; returning false ends the sequence.
    return ResettableIterator.builder(cursor[0]).withCondition(() -> {
        // The sequence yields as many items as the second row has cell children.
        if (!cells[0].hasNext())
    {
        return false;
    }
    else
    {
        // Only cell children reach this cast, because ofType filtered the row's children.
        String text = ((TableCellSyntaxNode)cells[0].next()).getValue();
        // Text containing character 58 gives "center" if it also starts with that character,
        // otherwise "left".
        if (Strings.contains(text, (char)58))
    {
        cursor[0].setValue(Strings.startsWith(text, (char)58) ? "center" : "left");
        if (cursor[0].getValue() == null)
    {
        return false;
    }

        return true;
    }
    else
    {
        if (Strings.startsWith(text, (char)58))
    {
        cursor[0].setValue("right");
    }
    else
    {
        // Text without character 58 yields an empty string rather than null, so an element is
        // still produced for that cell.
        cursor[0].setValue("");
    }

        return true;
    }
    }
}).withReset(() -> {
        // Reset re-reads the table's current children and starts a fresh cursor, so iteration
        // after a reset walks the second row as it is at that moment.
        cells[0] = Enumerable.ofType(TableCellSyntaxNode.class, (IGenericEnumerable)((MarkdownSyntaxNode)Enumerable.first(Enumerable.skip(TableSyntaxNode.this.getChildren(), 1))).getChildren()).iterator();
        cursor[0] = new CursorState();
    }).withDispose(() -> {
        try
    {
        // The cell enumerator is disposed only when it implements Disposable, and any exception
        // during disposal is swallowed, so ending iteration does not throw.
        if (cells != null && cells[0] != null && TypeHelper.isInstanceOf(cells[0], Disposable.class))
    {
        ((Disposable)cells[0]).dispose();
    }
    }
        catch (Throwable ignored)
    {
    }
    }).build();
}

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",remark = "",parameterised = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.Accept(#1)",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.Accept",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.Accept(MarkdownSyntaxVisitor)",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor)
{
    // Dispatches to the visitor overload for tables.
    visitor.visit(this);
}
}
