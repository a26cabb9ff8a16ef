/*
 * Reads characters one at a time from an editable text buffer, tracking the index of the last
 * character read, a line counter starting at 1 and a column counter. consume advances and updates
 * line and column, peek looks ahead without moving, and reConsume steps back one so the next
 * consume returns the same character again. A saved insertion point lets write splice text in just
 * after the read position during reading, and length grows to match so the new text is read next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;
import com.belvovio.editor.internal.c.a.pd.internal.state.StateMarker;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Parsing.SourceReader")
public class SourceReader implements ISourceReader, Disposable {
  /**
   * Incremented for every consumed character and reset to 0 after a line break, so the first
   * character on a new line reports column 1.
   */
  @ApiField
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.column")
  private int column = 0;
  @Ordinal(value = 2)
  @ConstructorMarker
  @FieldMarker
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.data")
  protected final TextBuilder2 data;
  /**
   * -1 means no insertion point is saved, in which case write does nothing.
   */
  @ApiField
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.insertionPoint")
  private int insertionPoint = -1;
  /**
   * Cached character count of data; consume and peek test bounds against this field, so write must
   * raise it whenever it inserts text.
   */
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.length")
  protected int length;
  @ApiField
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.line")
  private int line = 1;
  /**
   * Index of the last consumed character; -1 before the first consume, which is also what getIndex
   * returns.
   */
  @ConstructorMarker
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.position")
  protected int position = -1;
  /**
   * Set by reConsume so the next consume re-reads without counting the character toward line and
   * column a second time.
   */
  @ApiField
  @DocReference(value = "F:Aspose.Html.Common.Parsing.SourceReader.reConsume")
  private boolean reConsume;

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.SourceReader.Column")
  public final int getColumn() {
    return this.column;
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.SourceReader.Index")
  public final int getIndex() {
    return this.position;
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.SourceReader.Line")
  public final int getLine() {
    return this.line;
  }

  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.SourceReader.SourceName")
  public final String getSourceName() {
    return "<string>";
  }

  /**
   * length is read once here, so only edits made through write are reflected in the bounds checks.
   */
  @StateMarker
  @ConstructorMarker
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.#ctor(StringBuilder)")
  protected SourceReader(TextBuilder2 data) {
    this.data = data;
    this.length = data.getLength();
  }

  @StateMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.#ctor(string)")
  public SourceReader(String data) {
    this(new TextBuilder2(data));
  }

  @Override
  @StateMarker
  @ApiMember
  @ApiExposed
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Consume()")
  public int consume() {
    // Pushback path: reConsume already lowered position, so pre-incrementing returns the same
    // character again; line and column stay as counted on the first read.
    if (this.reConsume) {
      this.reConsume = false;
      return this.data.charAt(++this.position);
    }

    // -1 signals that the whole input has been consumed.
    if (this.position == this.length - 1) return -1;
    // For "ab": position goes from -1 to 0 returning 'a', then to 1 returning 'b'. After that
    // position equals length - 1 and every further call returns -1.
    this.position += 1;
    char ch = this.data.charAt(this.position);
    this.column += 1;
    // Each of \n, \r and \f counts as its own line break, so a \r\n pair raises line by two.
    if ('\n' == ch || '\r' == ch || '\f' == ch) {
      this.line += 1;
      this.column = 0;
    }

    return ch;
  }

  /**
   * Holds no resources, so there is nothing to release.
   */
  @Override
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Dispose()")
  public final void dispose() {
  }

  @Override
  @StateMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Peek()")
  public final int peek() {
    return peek(1);
  }

  @Override
  @StateMarker
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Peek(int)")
  public final int peek(int offset) {
    // Offsets are relative to the last consumed character: with position 1 and length 3, peek(1)
    // reads index 2 and peek(2) returns -1 because 3 >= length.
    int p = this.position;

    // Offset 0 returns the current character without a bounds check, so it needs at least one
    // prior consume.
    if (offset == 0) {
      return this.data.charAt(p);
    }
    if (p + offset >= this.length) {
      return -1;
    }
    return this.data.charAt(p + offset);
  }

  @Override
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.ReConsume()")
  public final void reConsume() {
    // Moves back one so the next consume re-reads the character just returned; meant to follow a
    // consume.
    this.reConsume = true;
    this.position -= 1;
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.ResetInsertionPoint()")
  public final void resetInsertionPoint() {
    this.insertionPoint = -1;
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.SaveInsertionPoint()")
  public final void saveInsertionPoint() {
    // Records the last consumed index so later writes land right after it, ahead of the unread
    // text.
    this.insertionPoint = this.position;
  }

  @Override
  @ApiExposed
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Substring(int,int)")
  public String substring(int start, int stop) {
    // start and stop are both inclusive, and the second argument passed on is the count stop -
    // start + 1, so substring(2, 4) yields the characters at 2, 3 and 4.
    return this.data.substring(start, stop - start + 1);
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.ToString()")
  public String toString() {
    // Returns the unread remainder, from the character after position through the last index.
    return substring(this.position + 1, this.length - 1);
  }

  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.SourceReader.Write(string)")
  public final void write(String text) {
    if (this.insertionPoint == -1) return;

    // Inserting at insertionPoint + 1 places the text after the saved character.
    this.data.insert(this.insertionPoint + 1, text);

    // Advancing the insertion point past the new text keeps successive writes in order: with the
    // point at 4, write("xy") fills indexes 5 and 6 and moves the point to 6, so the next write
    // starts at 7.
    this.insertionPoint += text.length();
    // Keeps length in step with the buffer so consume will reach the inserted characters.
    this.length += text.length();
  }
}
