/*
 * Models the checkbox part of a task list item as three tokens: opening, label and closing.
 * writeComponentsTo writes them in that order to reproduce the marker's text. isChecked reads the
 * first character of the label token's text to report whether the box is ticked.
 * TaskListItemSyntaxNode holds one of these markers and forwards its own isChecked call to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(hasDocumented = true, matchedAs = "origin", sourceText = "", withParams = "", name = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker")
public class TaskListItemMarker extends MarkdownSyntaxNode {
    /**
     * All three tokens are dereferenced unconditionally when writing, so none of them may be null.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.closing")
    private final MarkdownSyntaxToken closing;

    /**
     * The token between opening and closing. The first character of its text alone decides the
     * checked state.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.label")
    private final MarkdownSyntaxToken label;

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.opening")
    private final MarkdownSyntaxToken opening;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private TaskListItemMarker(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken label, MarkdownSyntaxToken closing) {
        super(tree);
        this.opening = opening;
        this.label = label;
        this.closing = closing;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static TaskListItemMarker createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken label, MarkdownSyntaxToken closing) {
        return new TaskListItemMarker(tree, opening, label, closing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", sourceText = "", withParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.WriteComponentsTo(#1)", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.WriteComponentsTo", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        opening.writeTo(writer);
        label.writeTo(writer);
        closing.writeTo(writer);
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceText = "", withParams = "", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.IsChecked", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.IsChecked", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemMarker.IsChecked()")
    public final boolean isChecked() {
        // The label text must contain at least one character. For empty text, charAt(0) throws
        // StringIndexOutOfBoundsException.
        char checkMark = label.getText().charAt(0);
        // Examples: a first character of 'x' or 'X' gives true, while a space or any other
        // character gives false. Only the first character counts, so the text "xy" also gives
        // true.
        return checkMark == 'x' || checkMark == 'X';
    }
}
