/*
 * Writes a proxied TrueType font to the target stream, and a font that is not a ProxyFont produces
 * no output. It first makes sure the proxy's metrics table has a NOTDEF entry. It then runs a pass
 * over the first source file that copies the header prefix and the head table into a memory buffer
 * and encodes the table entries. Finally it copies the first source file's full content to the
 * output.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class TrueTypeFontSaver extends FontSaver {
   @Override
   public void save() {
      ProxyFont proxy = TypeHelper.<ProxyFont>asType(this.font, ProxyFont.class);
      if (proxy != null) {
         StreamWriter2 output = new StreamWriter2(this.options, false);

         try {
            ProxyFont proxyFont = (ProxyFont)this.font;
            TrueTypeFont baseFont = (TrueTypeFont)proxy.getNameTable();
            // The entry is added only when absent, so saving twice adds it at most once.
            if (!proxyFont.getMetricsTable().containsEntry(GlyphName.NOTDEF)) {
               proxyFont.getMetricsTable().addEntry(GlyphName.NOTDEF);
            }

            MemoryStream2 buffer = new MemoryStream2();

            try {
               TableReader2 tableReader = new TableReader2(this.font.getSource().getFiles()[0].getResource(), 0L);

               try {
                  GlyphMetrics2 metrics = new GlyphMetrics2();
                  byte[] prefix = tableReader.readBytes(baseFont.getLocator().getDirectory().getX());
                  buffer.write(prefix, 0, prefix.length);
                  // The head table span includes both ends, hence the + 1: start 100 and end 163
                  // read 64 bytes.
                  byte[] body = tableReader.readBytes((int)(baseFont.getLocator().getHeadTable().getEndOffset() - baseFont.getLocator().getHeadTable().getStartOffset() + 1L));
                  buffer.write(body, 0, body.length);
                  SubtableWriter subtableWriter = new SubtableWriter(tableReader);
                  TableEntryData entryData = new TableEntryData();
                  subtableWriter.write(entryData);
                  (new FontWriter()).encode(metrics, entryData);
               } finally {
                  if (tableReader != null) {
                     tableReader.dispose();
                  }
               }
            } finally {
               if (buffer != null) {
                  buffer.dispose();
               }
            }

            byte[] fontBytes;
            // The whole source is read in one call into a single array whose length is the stream
            // length cast to int.
            BinaryReader2 reader = new BinaryReader2(this.font.getSource().getFiles()[0].getResource().getSource());

            try {
               fontBytes = reader.readBytes((int)this.font.getSource().getFiles()[0].getResource().getSource().getLength());
            } finally {
               if (reader != null) {
                  reader.dispose();
               }
            }

            output.writeBytes(fontBytes);
         } finally {
            // Each stream is disposed in a finally block, innermost first, so an exception at any
            // step still releases everything opened before it.
            if (output != null) {
               output.dispose();
            }
         }
      }
   }
}
