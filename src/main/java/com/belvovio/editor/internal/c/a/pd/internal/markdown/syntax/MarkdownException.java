/*
 * Signals Markdown syntax errors through one message-only constructor and three static factories
 * that build instances with fixed or formatted messages. The factories return the exception
 * instead of throwing it, so callers write throw MarkdownException.notFound() or similar. The base
 * type is the Exception class imported from the library's own System package, not
 * java.lang.Exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents a type whose values are Markdown exceptions.
 */
@PreservedMember
@ApiMember
@DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException")
public class MarkdownException extends Exception {
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateRef = "", positionalRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.#ctor(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.#ctor", overloadRef = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.#ctor(string)")
    public MarkdownException(String message) {
        // The message goes to the base exception unchanged.
        super(message);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.NotFound()")
    public static MarkdownException notFound() {
        // Fixed message, with a new instance created on every call.
        return new MarkdownException("Not Found.");
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.InvalidOperation()")
    public static MarkdownException invalidOperation() {
        // Fixed message that carries no detail about which operation failed.
        return new MarkdownException("Invalid Operation.");
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownException.InvalidSyntaxNode(MarkdownSyntaxNode)")
    public static MarkdownException invalidSyntaxNode(MarkdownSyntaxNode markdownSyntaxNode) {
        // The name taken from the node's runtime type fills placeholder {0}; a node whose type
        // name is N gives "The syntax node 'N' can't be added as a child for List Block syntax.",
        // and the text names List Block syntax whichever caller uses it.
        return new MarkdownException(Strings.format(
                "The syntax node '{0}' can't be added as a child for List Block syntax.",
                new Object[] { Equality.getType(markdownSyntaxNode).getName() }));
    }
}
