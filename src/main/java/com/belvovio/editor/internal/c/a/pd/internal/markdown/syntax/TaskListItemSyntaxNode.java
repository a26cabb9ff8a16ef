/*
 * Models a list item that carries a task checkbox, extending the ordinary list item with a
 * TaskListItemMarker. Writing subscribes a NewLineWriterObserver, built from the item's child
 * nodes, to the writer. While it is subscribed, the item's list marker, the task marker and the
 * children are written in that order. Both the subscription and the observer are released in
 * nested finally blocks, the subscription first. isChecked forwards to the task marker.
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@PreservedMember
@ApiMember
@DocReference(hasDocumented = true, matchedAs = "origin", sourceText = "", withParams = "", name = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode")
public class TaskListItemSyntaxNode extends ListItemSyntaxNode {
    /**
     * Written between the list marker and the children. Both writeComponentsTo and isChecked
     * dereference it without a check, so it must be non-null.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.taskItemMarker")
    private final TaskListItemMarker taskItemMarker;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.#ctor(MarkdownSyntaxTree,ListItemMarker,TaskListItemMarker)")
    private TaskListItemSyntaxNode(MarkdownSyntaxTree tree, SyntaxNode marker, TaskListItemMarker taskItemMarker) {
        super(tree, marker);
        this.taskItemMarker = taskItemMarker;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.CreateInstance(MarkdownSyntaxTree,ListItemMarker,TaskListItemMarker)")
    public static TaskListItemSyntaxNode createInstance(MarkdownSyntaxTree tree, SyntaxNode marker, TaskListItemMarker taskItemMarker) {
        return new TaskListItemSyntaxNode(tree, marker, taskItemMarker);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", sourceText = "", withParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.WriteComponentsTo(#1)", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.WriteComponentsTo", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The observer is given this item's child node list when it is created.
        ChildNodeList _childList = getChildNodes();
        NewLineWriterObserver newLineO = new NewLineWriterObserver(_childList);
        try {
            // the observer stays subscribed to the writer while the item's parts are written
            Disposable s = writer.subscribe(newLineO);
            try {
                // onLineStart is called directly with the writer for the item's first line, before
                // either marker is written.
                newLineO.onLineStart(writer);
                // Order matters: the list marker, then the task marker, then the children, which
                // reproduces the item's text from left to right.
                getMarker().writeTo(writer);
                taskItemMarker.writeTo(writer);
                getChildren().writeComponentsTo(writer);
            } finally {
                // The subscription is disposed before the observer, in reverse order of
                // acquisition. The observer is therefore already detached from the writer when it
                // is disposed.
                if (s != null) {
                    s.dispose();
                }
            }
        } finally {
            if (newLineO != null) {
                newLineO.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasDocumented = true, matchedAs = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceText = "", withParams = "", name = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.IsChecked", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.IsChecked", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TaskListItemSyntaxNode.IsChecked()")
    public final boolean isChecked() {
        // The result comes from the marker's check of the first character of its label text, and
        // it throws in the same way when that text is empty.
        return taskItemMarker.isChecked();
    }
}
