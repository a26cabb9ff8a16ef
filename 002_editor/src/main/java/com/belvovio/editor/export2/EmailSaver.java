/*
 * Produces an in-memory email container in a requested format. writeEmail dispatches on the format
 * to one of three writers. Each writer puts a newly constructed MailMessage, with nothing set on
 * it, into the given stream and disposes what it created. toStream then rewinds the stream so that
 * callers read from the first byte.
 */
package com.belvovio.editor.export2;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.internal.c.a.e.MailMessage;
import com.belvovio.editor.internal.c.a.e.MailMessageSaveType;
import com.belvovio.editor.internal.c.a.e.MapiMessage;
import com.belvovio.editor.internal.c.a.e.MboxSaveOptions;
import com.belvovio.editor.internal.c.a.e.MboxrdStorageWriter;
import com.belvovio.editor.internal.c.a.e.PersonalStorage;
import com.belvovio.editor.internal.c.a.e.SaveOptions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmailSaver {

  /**
   * The returned stream is positioned at 0. Without the seek, a reader would start at the end of
   * the written data and see nothing.
   */
  static Stream toStream(EmailFormats format) {
    MemoryStream stream = new MemoryStream();
    writeEmail(stream, format);
    stream.seek(0, 0);
    return stream;
  }

  /**
   * The single-message formats share this writer and differ only in the SaveOptions passed in.
   */
  private static void writeMessage(Stream stream, SaveOptions options) {
    MailMessage message = new MailMessage();
    try {
      message.a(stream.toOutputStream(), options);
    } finally {
      if (message != null) message.dispose();
    }
  }

  private static void writeMbox(Stream stream) {
    MboxSaveOptions options = new MboxSaveOptions();
    // The options are configured before the writer is constructed, because the writer receives
    // them in its constructor. toStream still seeks and returns the memory stream after this
    // writer has been disposed.
    options.setLeaveOpen(true);
    MboxrdStorageWriter storageWriter = new MboxrdStorageWriter(stream.toOutputStream(), options);
    try {
      MailMessage message = new MailMessage();
      try {
        storageWriter.g(message);
      } finally {
        if (message != null) message.dispose();
      }
    } finally {
      // Writer disposal is nested outside message disposal, so the message is released first and
      // the writer last.
      if (storageWriter != null) storageWriter.dispose();
    }
  }

  private static void writePersonalStorage(Stream stream) {
    PersonalStorage storage = PersonalStorage.a(stream.toOutputStream(), 0, true);
    try {
      MailMessage message = new MailMessage();
      try {
        storage.xd().a(MapiMessage.e(message));
      } finally {
        if (message != null) message.dispose();
      }
    } finally {
      if (storage != null) storage.dispose();
    }
  }

  /**
   * Pst, Oft and Ost all go through the personal-storage writer. Eml, Emlx, Msg, Mhtml and Tnef go
   * through writeMessage with different options. Any other value raises InvalidFormatException. A
   * null format fails every comparison and throws NullPointerException at format.toString() in the
   * else branch.
   */
  private static void writeEmail(Stream stream, EmailFormats format) {
    if (format == EmailFormats.Eml) {
      SaveOptions options = SaveOptions.b(MailMessageSaveType.sb());
      writeMessage(stream, options);
    } else if (format == EmailFormats.Emlx) {
      SaveOptions options = SaveOptions.b(MailMessageSaveType.sc());
      writeMessage(stream, options);
    } else if (format == EmailFormats.Msg) {
      SaveOptions options = SaveOptions.yj();
      writeMessage(stream, options);
    } else if (format == EmailFormats.Mbox) {
      writeMbox(stream);
    } else if (format == EmailFormats.Mhtml) {
      SaveOptions options = SaveOptions.yl();
      writeMessage(stream, options);
    } else if (format == EmailFormats.Pst) {
      writePersonalStorage(stream);
    } else if (format == EmailFormats.Oft) {
      writePersonalStorage(stream);
    } else if (format == EmailFormats.Ost) {
      writePersonalStorage(stream);
    } else if (format == EmailFormats.Tnef) {
      SaveOptions options = SaveOptions.yi();
      writeMessage(stream, options);
    } else
      throw new InvalidFormatException(
          StringExtensions.format("Unknown value of 'FileFormatType' - {0})", new Object[] {format.toString()}));
  }
}
