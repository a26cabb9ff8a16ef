/*
 * PDF object that writes one integer value, formatted by Formats.formatInt, between beginObject
 * and endObject on the dictionary writer.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class PredictorOperand extends PdfObject {
  /**
   * 0 until setValue is called, so writeTo emits 0 for an operand never set.
   */
  private int value;

  public PredictorOperand(PdfWriterContext context) {
    super(context);
  }

  public final void setValue(int value) {
    this.value = value;
  }

  @Override
  public void writeTo(PdfDictionaryWriter writer) {
    writer.beginObject(this);
    writer.writeString(Formats.formatInt(this.value));
    writer.endObject();
  }
}
