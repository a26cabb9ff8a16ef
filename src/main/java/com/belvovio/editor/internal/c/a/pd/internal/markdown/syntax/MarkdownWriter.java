package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/// <summary>
/// MarkdownTextWriter.
/// </summary>
@PreservedMember
@ApiMember
@Constructed
@DocReference(documented = true, overloads = "origin", baseSignature = "", orderedSignature = "", shortSignature = "", signature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter")
public final class MarkdownWriter extends BaseTextWriter {

  /// The output.
  @ApiField
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter._out")
  private final BaseTextWriter output;

  /// The observers.
  @ApiField
  @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.observers")
  private List2<MarkdownWriterObserver> observers = new List2<MarkdownWriterObserver>();

  /// The wait line feed.
  @ApiField
  @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.waitLineFeed")
  private boolean waitLineFeed = false;

  /// <summary>
  /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter"/> class.
  /// </summary>
  /// <param name="stream">The stream.</param>
  @PreservedMember
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(Stream)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(Stream)")
  public MarkdownWriter(Stream stream) {
    // The stream is wrapped in a StreamWriter2. From then on every character goes through that
    // wrapper.
    this(new StreamWriter2(stream));
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter"/> class.
  /// </summary>
  /// <param name="file">The file path.</param>
  @PreservedMember
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor", signature = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(string)")
  public MarkdownWriter(String file) {
    // The file path is handed to StreamWriter2, which decides how the file is opened.
    this(new StreamWriter2(file));
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter"/> class.
  /// </summary>
  /// <param name="file">The file.</param>
  /// <param name="append">if set to <c>true</c> content is appended to the file.</param>
  @PreservedMember
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(#2)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor", signature = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(string,bool)")
  public MarkdownWriter(String file, boolean append) {
    // When append is true, output goes after any existing content in the file.
    this(new StreamWriter2(file, append));
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter"/> class.
  /// </summary>
  /// <param name="out">The <see cref="TextWriter"/> instance.</param>
  @PreservedMember
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(TextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.#ctor(TextWriter)")
  public MarkdownWriter(BaseTextWriter output) {
    // Every constructor ends here. Output is the only sink for written characters, observers start
    // empty, and no line ending is pending.
    this.output = output;
  }

  /// <summary>
  /// Gets the <see cref="T:Encoding"/> in which the output is written.
  /// </summary>
  /// <value>The encoding used.</value>
  @Override
  @PreservedMember
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(documented = true, overloads = "origin", baseSignature = "", orderedSignature = "", shortSignature = "", signature = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Encoding")
  public TextEncoding getEncoding() {
    // Characters are forwarded to output unchanged, so the wrapped writer's encoding is the one
    // reported.
    return this.output.getEncoding();
  }

  /// <summary>
  /// Flushes this instance.
  /// </summary>
  @Override
  @PreservedMember
  @ApiMethod
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", baseSignature = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Flush", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Flush", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Flush()")
  public void flush() {
    super.flush();
    // write(char) sends characters straight to output, so flushing only this object would not
    // reach the wrapped writer.
    this.output.flush();
  }

  /// <summary>
  /// Writes the specified value.
  /// </summary>
  /// <param name="value">The value.</param>
  @Override
  @PreservedMember
  @ApiMethod
  @ApiMember
  @DocReference(documented = true, overloads = "none|  matchedAsWithOrder| matchedAsWithoutParams", baseSignature = "", orderedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Write(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Write", signature = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Write(char)")
  public void write(char value) {
    // The character is written before observers run. Anything an observer writes in onLineStart
    // therefore lands after the line ending.
    this.output.write(value);
    // A '\r' seen earlier is settled on the next character of any kind. Observers are notified
    // once, then the flag clears.
    if (this.waitLineFeed) {
      this.waitLineFeed = false;
      this.observers.forEach(new Action<MarkdownWriterObserver>() {
        @Override
        public void invoke(MarkdownWriterObserver observer) {
          observer.onLineStart(MarkdownWriter.this);
        }
      });
    } else if (value == '\n') {
      this.observers.forEach(new Action<MarkdownWriterObserver>() {
        @Override
        public void invoke(MarkdownWriterObserver observer) {
          observer.onLineStart(MarkdownWriter.this);
        }
      });
    } else if (value == '\r') {
      // Notification waits for the next character so that a following '\n' is not counted as a
      // second line start.
      this.waitLineFeed = true;
    }
  }

  /// <summary>
  /// Returns the text of the wrapped writer, so a writer over a string writer gives what was written.
  /// </summary>
  @Override
  public String toString() {
    return this.output.toString();
  }

  /// <summary>
  /// Subscribes the observer to be notified of line starts.
  /// </summary>
  /// <param name="observer">The observer.</param>
  /// <returns>Unsubscriber.</returns>
  @ApiType
  @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Subscribe(MarkdownTextWriterObserver)")
  public final Disposable subscribe(MarkdownWriterObserver observer) {
    // An observer already in the list is not added again, so it is notified once per line start.
    if (!this.observers.containsItem(observer))
      this.observers.addItem(observer);
    // A new unsubscriber is returned even for a repeat subscription. Disposing any of them removes
    // the single entry from the shared list.
    return new MarkdownWriter.Unsubscriber(this.observers, observer);
  }

  /// <summary>
  /// Releases unmanaged and - optionally - managed resources.
  /// </summary>
  /// <param name="disposing"><c>true</c> to release both managed and unmanaged resources; <c>false</c> to release only unmanaged resources.</param>
  @Override
  @ApiMethod
  @ConstructorMarker
  @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Dispose(bool)")
  protected void dispose(boolean disposing) {
    super.dispose(disposing);
    // Only a disposing call clears observers. Unsubscribers disposed afterwards find nothing and
    // do nothing.
    if (disposing)
      this.observers.clear();
  }

  /// <summary>
  /// Unsubscriber.
  /// </summary>
  @DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Unsubscriber")
  public static class Unsubscriber implements Disposable {

    /// The observers.
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Unsubscriber.observers")
    private final List2<MarkdownWriterObserver> observers;

    /// The observer.
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Unsubscriber.observer")
    private final MarkdownWriterObserver observer;

    /// <summary>
    /// Initializes a new instance of the <see cref="Unsubscriber"/> class.
    /// </summary>
    /// <param name="observers">The observers.</param>
    /// <param name="observer">The observer.</param>
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Unsubscriber.#ctor(List<MarkdownTextWriterObserver>,MarkdownTextWriterObserver)")
    public Unsubscriber(List2<MarkdownWriterObserver> observers, MarkdownWriterObserver observer) {
      this.observers = observers;
      this.observer = observer;
    }

    /// <inheritdoc/>
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownTextWriter.Unsubscriber.Dispose()")
    public final void dispose() {
      // The list is the writer's own instance, so removal here stops notifications. The check
      // makes repeated disposal a no-op.
      if (this.observers.containsItem(this.observer))
        this.observers.removeItem(this.observer);
    }
  }
}
