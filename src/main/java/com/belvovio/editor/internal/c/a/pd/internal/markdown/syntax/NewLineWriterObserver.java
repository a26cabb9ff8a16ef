/*
 * Writes a stored sequence of tokens back out, one per line, as a MarkdownWriter reports line
 * starts. The writer calls onLineStart after writing a '\n', or after the character that follows a
 * '\r'. Each token's full text therefore lands at the start of a new line, and the first line of
 * output gets none. Disposing releases the cursor only; unsubscribing is done through the
 * Disposable that MarkdownWriter.subscribe returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/// <summary>
/// NewLineMarkdownTextWriterObserver.
/// </summary>
@ApiType
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.NewLineMarkdownTextWriterObserver")
public class NewLineWriterObserver extends MarkdownWriterObserver implements Disposable {

  /// The enumerator.
  @ApiField
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.NewLineMarkdownTextWriterObserver.enumerator")
  private final Enumerator<MarkdownSyntaxToken> enumerator;

  /// <summary>
  /// Initializes a new instance of the <see cref="NewLineMarkdownTextWriterObserver"/> class.
  /// </summary>
  /// <param name="text">The text.</param>
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.NewLineMarkdownTextWriterObserver.#ctor(ICollection<MarkdownSyntaxToken>)")
  public NewLineWriterObserver(ChildNodeList<MarkdownSyntaxToken> text) {
    // One cursor serves the observer's whole life: the first line start gets the first token, the
    // second gets the next, and so on.
    this.enumerator = text.iterator();
  }

  /// Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
  @Override
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.NewLineMarkdownTextWriterObserver.Dispose()")
  public final void dispose() {
    this.enumerator.dispose();
  }

  /// <summary>
  /// Called when [line start].
  /// </summary>
  /// <param name="writer">The writer.</param>
  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.NewLineMarkdownTextWriterObserver.OnLineStart(TextWriter)")
  public void onLineStart(BaseTextWriter writer) {
    // Stays null once the tokens run out, so later line starts write nothing; with tokens ">" and
    // "> " and three line starts, the output gets ">", then "> ", then no prefix.
    MarkdownSyntaxToken value = null;

    if (this.enumerator.hasNext())
      value = this.enumerator.next();
    if (value != null)
      writer.writeString(value.getFullText());
  }
}
