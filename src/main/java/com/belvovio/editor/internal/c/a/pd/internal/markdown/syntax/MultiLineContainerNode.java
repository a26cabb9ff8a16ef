/*
 * Abstract base for block syntax nodes that span several lines. Beyond what BlockSyntaxNode3
 * provides, it keeps a list of tokens recorded as leading trivia for those lines. Each instance
 * creates its own empty list and never replaces it, so getLinesLeadingTrivia returns the same
 * object for the node's whole life, and whoever holds that list fills it. Its element type is what
 * the NewLineWriterObserver constructor accepts, so such a list can be replayed one token per line
 * start while output is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/// <summary>
/// Defines a syntax tree node for multiline container block syntax nodes.
/// </summary>
@AbstractMarker
@PreservedMember
@ApiMember
@DocReference(documented = true, overloads = "origin", baseSignature = "", orderedSignature = "", shortSignature = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode")
public abstract class MultiLineContainerNode extends BlockSyntaxNode3 {

  /// The lines leading trivia.
  @ApiField
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.linesLeadingTrivia")
  private final ChildNodeList<MarkdownSyntaxToken> linesLeadingTrivia = new ChildNodeList<MarkdownSyntaxToken>();

  /// <summary>
  /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode"/> class.
  /// </summary>
  /// <param name="syntaxTree">The syntax tree.</param>
  @ConstructorMarker
  @PreservedMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.#ctor(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.#ctor", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.#ctor(MarkdownSyntaxTree)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.#ctor(MarkdownSyntaxTree)")
  protected MultiLineContainerNode(MarkdownSyntaxTree syntaxTree) {
    // The trivia list is not touched here; its field initializer runs right after this super call
    // and leaves it empty, so a new node starts with no line trivia.
    super(syntaxTree);
  }

  /// <summary>
  /// Gets the lines leading trivia.
  /// </summary>
  /// <value>The lines leading trivia.</value>
  @ApiMember
  @PreservedMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", baseSignature = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.GetLinesLeadingTrivia", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.GetLinesLeadingTrivia", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MultiLineContainerBlockSyntaxNode.GetLinesLeadingTrivia()")
  public final ChildNodeList<MarkdownSyntaxToken> getLinesLeadingTrivia() {
    // Hands out the live list rather than a copy, so tokens a caller adds or removes change this
    // node's trivia directly.
    return this.linesLeadingTrivia;
  }
}
