/*
 * Builds one table row of the Markdown syntax tree as a block node whose children may only be
 * table cells or table delimiters. A row starts empty from createInstance and is filled in
 * document order with appendCell and appendDelimiter, both of which go through the base class's
 * appendChild. preInsertionValidity is the hook in this class that rejects any other node type by
 * throwing MarkdownException.invalidOperation. getCells reads the children back and skips
 * delimiters, so callers see the row's cells in the order they were appended.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@PreservedMember
@ApiMember
@DocReference(
        matched = true,
        matchKinds = "origin",
        unmatchedName = "",
        orderedName = "",
        nameWithoutParams = "",
        truncatedName = "",
        memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode"
)
public class TableRowSyntaxNode extends BlockSyntaxNode {
    @ApiField
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.#ctor(MarkdownSyntaxTree)"
    )
    private TableRowSyntaxNode(MarkdownSyntaxTree tree) {
        // A new row has no children; content is added only afterwards through the append methods.
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.CreateInstance(MarkdownSyntaxTree)"
    )
    public static TableRowSyntaxNode createInstance(MarkdownSyntaxTree tree) {
        // This is the only way to create a row, because the constructor is private.
        return new TableRowSyntaxNode(tree);
    }

    @PreservedMember
    @ApiMember
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.GetCells",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.GetCells",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.GetCells()"
    )
    public final IGenericEnumerable<TableCellSyntaxNode> getCells() {
        // Keeps only cell children. For example, children cell, delimiter, cell give two cells, in
        // that order. The raw IGenericEnumerable cast lets ofType accept the child collection
        // whatever its declared element type.
        return Enumerable.ofType(TableCellSyntaxNode.class, (IGenericEnumerable) this.getChildNodes());
    }

    @PreservedMember
    @ApiMember
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendCell(#1)",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendCell",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendCell(TableCellSyntaxNode)",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendCell(TableCellSyntaxNode)"
    )
    public final TableCellSyntaxNode appendCell(TableCellSyntaxNode cell) {
        // Returns the same cell that was passed in, so the caller can keep working with it after
        // insertion.
        this.appendChild(cell);
        return cell;
    }

    @PreservedMember
    @ApiMember
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendDelimiter(#1)",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendDelimiter",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendDelimiter(TableDelimiterSyntaxNode)",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.AppendDelimiter(TableDelimiterSyntaxNode)"
    )
    public final TableDelimiterSyntaxNode appendDelimiter(TableDelimiterSyntaxNode delimiter) {
        // Returns the delimiter that was passed in, mirroring appendCell. Cells and delimiters
        // share one child list, so their relative order is the order of the append calls.
        this.appendChild(delimiter);
        return delimiter;
    }

    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.PreInsertionValidity(#1)",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.PreInsertionValidity",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.TableRowSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)"
    )
    @Override
    protected void preInsertionValidity(MarkdownSyntaxNode node) {
        // Throws only when the node is neither a cell nor a delimiter. A TableCellSyntaxNode or a
        // TableDelimiterSyntaxNode passes; any other node type, such as a block node, raises
        // invalidOperation.
        if (!TypeHelper.isInstanceOf(node, TableCellSyntaxNode.class) && !TypeHelper.isInstanceOf(node, TableDelimiterSyntaxNode.class)) {
            throw MarkdownException.invalidOperation();
        }
    }
}
