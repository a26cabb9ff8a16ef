/*
 * Wraps an XmlWriter that PartOpener opens on a stream, adding helpers that write simple elements
 * and attributes with their text filtered to the characters XML allows. The constructor first
 * writes a UTF-7 signature when needed, then opens the writer and optionally sets one-tab
 * indentation. escapeText and needsEscaping split text into code points and keep only those in the
 * XML 1.0 Char range. The filtered text is built in one shared StringBuilder that each call
 * clears.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.cells.core.shapes.common.text.CodePoint;
import com.belvovio.editor.internal.pdf.content.CodePointSplitter;
import com.belvovio.editor.internal.pdf.content.EncodingTables;
import com.belvovio.editor.internal.pdf.content.NumberHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class XmlDocumentWriter {
   private final XmlWriter xmlWriter;
   private final StringBuilder textBuffer;

   /**
    * The signature bytes go to the stream before PartOpener opens the writer over it, so they come
    * first in the output.
    */
   public XmlDocumentWriter(InputStreamSource stream, Encoding encoding, boolean indent) throws Exception {
      if(encoding.getCodePage() == 65000) {
         assert "utf-7".equals(encoding.getName());

         // Write the UTF-7 signature when the encoding has no preamble of its own.
         if(encoding.getPreamble().length == 0) {
            byte[] signature = EncodingTables.getUtf7Signature();
            stream.write(signature, 0, signature.length);
         }
      }

      this.xmlWriter = PartOpener.open(stream, encoding);
      this.textBuffer = new StringBuilder(2048);
      if(indent) {
         this.xmlWriter.setIndent(1);
         this.xmlWriter.setIndentChar('\t');
      }

   }

   /**
    * Uses UTF-8.
    */
   public XmlDocumentWriter(InputStreamSource stream, boolean indent) throws Exception {
      this(stream, Encoding.getUTF8(), indent);
   }

   public XmlWriter getWriter() {
      return this.xmlWriter;
   }

   public void startElement(String name) throws Exception {
      this.xmlWriter.newLine(true);
      this.writeText(name);
   }

   /**
    * Dates with year 1 or lower write no element; others are written as text from
    * NumberFormatter.format.
    */
   public void writeDateElement(String name, DateTime time) throws Exception {
      if(time.getYear() > 1) {
         this.writeElement(name, NumberFormatter.format(time));
      }

   }

   /**
    * Opens the element, writes the filtered value as its text and closes it through closeStartTag,
    * so the element is complete on return.
    */
   public void writeElement(String name, String value) throws Exception {
      this.writeText(name);
      this.writeEscapedText(value);
      this.closeStartTag();
   }

   /**
    * Null or empty values write no element.
    */
   public void writeElementIfNotEmpty(String name, String value) throws Exception {
      if(NumberHelper.isNotNullOrEmpty(value)) {
         this.writeElement(name, value);
      }

   }

   public void endElement() throws Exception {
      this.xmlWriter.endElement();
      this.xmlWriter.flushTag();
      this.xmlWriter.finish();
   }

   public void writeText(String name) throws Exception {
      this.xmlWriter.startElement(name);
   }

   public void closeStartTag() throws Exception {
      this.xmlWriter.endElement();
   }

   public void writeEscapedText(String text) throws Exception {
      this.xmlWriter.writeText(this.escapeText(text));
   }

   /**
    * Attribute values pass through the same filter as element text.
    */
   public void writeAttribute(String name, String value) throws Exception {
      this.xmlWriter.writeAttribute(name, this.escapeText(value));
   }

   // Drops the characters that XML does not allow.
   public String escapeText(String text) {
      if(!needsEscaping(text)) {
         return text;
      } else {
         this.textBuffer.setLength(0);
         CodePoint[] codePoints = CodePointSplitter.getInstance().splitChars(text);

         for(int i = 0; i < codePoints.length; ++i) {
            CodePoint codePoint = codePoints[i];
            if(isXmlChar(codePoint.value)) {
               this.textBuffer.append(CodePointSplitter.getInstance().codePointToString(codePoint.value));
            }
         }

         return HexParser.toText(this.textBuffer);
      }
   }

   /**
    * Null or empty text needs no filtering.
    */
   private static boolean needsEscaping(String text) {
      if(!NumberHelper.isNotNullOrEmpty(text)) {
         return false;
      } else {
         CodePoint[] codePoints = CodePointSplitter.getInstance().splitChars(text);

         for(int i = 0; i < codePoints.length; ++i) {
            if(!isXmlChar(codePoints[i].value)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Accepts tab, line feed, carriage return, U+0020 to U+D7FF, U+E000 to U+FFFD and U+10000 to
    * U+10FFFF, which is the XML 1.0 Char production. Surrogate values and all other control
    * characters are rejected.
    */
   private static boolean isXmlChar(int codePoint) {
      return codePoint == 9 || codePoint == 10 || codePoint == 13 || codePoint >= 32 && codePoint <= '\ud7ff' || codePoint >= '\ue000' && codePoint <= '\ufffd' || codePoint >= 65536 && codePoint <= 1114111;
   }
}
