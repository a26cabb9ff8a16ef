package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * The base abstract class for decode filter.
 */
public abstract class DecodeFilter {
  /**
   * Wraps filtered stream into decoding stream.
   *
   * @param stream The stream.
   * @return Decoding stream.
   */
  public abstract SeekableStream wrap(SeekableStream stream);

  /**
   * Writes filter parameters.
   *
   * @param writer Pdf dictionary writer.
   */
  public abstract void writeParams(PdfDictionaryWriter writer);
}
