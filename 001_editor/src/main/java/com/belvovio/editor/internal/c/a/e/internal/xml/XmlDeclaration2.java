/*
 * Models the XML declaration node, keeping version, encoding and standalone as strings.
 * getInnerText renders them as attribute text and writeTo emits that as a processing instruction
 * named xml; setInnerText goes the other way, parsing such text and updating encoding and
 * standalone. An empty encoding or standalone is left out of the rendered text.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;

public class XmlDeclaration2 extends XmlNamedNode {
   /**
    * The UTF-8 initializer is always overwritten by the constructor.
    */
   private String encoding = "UTF-8";
   private String standalone;
   private String version;

   /**
    * Null encoding and standalone are stored as empty strings; version is stored as given, even
    * null, and standalone is not limited to yes or no here, unlike in setStandalone.
    */
   protected XmlDeclaration2(String version, String encoding, String standalone, ContactSet owner) {
      super(owner);
      if (encoding == null) {
         encoding = "";
      }

      if (standalone == null) {
         standalone = "";
      }

      this.version = version;
      this.encoding = encoding;
      this.standalone = standalone;
   }

   public String getEncoding() {
      return this.encoding;
   }

   public void setEncoding(String value) {
      this.encoding = value == null ? StringHelper.EMPTY : value;
   }

   @Override
   public String getValue() {
      return this.getInnerText();
   }

   @Override
   public String getName() {
      return "xml";
   }

   @Override
   public String getLocalName() {
      return "xml";
   }

   @Override
   public int getNodeType() {
      return 17;
   }

   public String getStandalone() {
      return this.standalone;
   }

   /**
    * Lower-cases first, so YES is stored as yes; any other value, and null, clears it to empty,
    * which drops the attribute from getInnerText.
    */
   public void setStandalone(String value) {
      if (value != null) {
         value = value.toLowerCase();
         this.standalone = !"yes".equals(value) && !"no".equals(value) ? StringHelper.EMPTY : value;
      } else {
         this.standalone = StringHelper.EMPTY;
      }

   }

   @Override
   public String getInnerText() {
      // Builds the text in the fixed order version, encoding, standalone, adding the last two only
      // when not empty; version 1.0, encoding UTF-8 and no standalone give version="1.0"
      // encoding="UTF-8".
      String encodingPart = "";
      String standalonePart = "";
      if (!StringHelper.areEqual(this.encoding, StringHelper.EMPTY)) {
         encodingPart = StringHelper.format(" encoding=\"{0}\"", new Object[]{this.encoding});
      }

      if (!StringHelper.areEqual(this.standalone, StringHelper.EMPTY)) {
         standalonePart = StringHelper.format(" standalone=\"{0}\"", new Object[]{this.standalone});
      }

      return StringHelper.format("version=\"{0}\"{1}{2}", new Object[]{this.getVersion(), encodingPart, standalonePart});
   }

   @Override
   public void setInnerText(String value) {
      this.parseDeclaration(value);
   }

   public String getVersion() {
      return this.version;
   }

   @Override
   public MessageNode cloneNode(boolean deep) {
      // The deep flag is ignored: the clone always gets the same version, encoding, standalone and
      // owner document.
      return new XmlDeclaration2(this.getVersion(), this.getEncoding(), this.standalone, this.getOwnerDocument());
   }

   /**
    * Writes nothing; the whole declaration is written by writeTo.
    */
   @Override
   public void writeContentTo(QueryWriter writer) {
   }

   @Override
   public void writeTo(QueryWriter writer) {
      writer.writeProcessingInstruction("xml", this.getInnerText());
   }

   /**
    * Returns the first index at or after index that is not XML whitespace, or text.length() when
    * only whitespace remains.
    */
   private int skipWhitespace(String text, int index) {
      while(index < text.length() && XmlChars.isWhitespace(text.charAt(index))) {
         ++index;
      }

      return index;
   }

   // Reads the version, optional encoding and optional standalone parts of the declaration text.
   private void parseDeclaration(String text) {
      // Whitespace may precede version, which must come first; text not starting with it reaches
      // the Missing 'version' exception at the end.
      int start = this.skipWhitespace(text, 0);
      if (start + 7 <= text.length() && "version".equals(text.substring(start, start + 7))) {
         int equalsPos = this.skipWhitespace(text, start + 7);
         if (text.charAt(equalsPos) != '=') {
            throw new XmlException("Invalid \'version\' specification.");
         }

         ++equalsPos;
         int valuePos = this.skipWhitespace(text, equalsPos);
         char quote = text.charAt(valuePos);
         if (quote != '"' && quote != '\'') {
            throw new XmlException("Invalid \'version\' specification.");
         }

         ++valuePos;
         // The version value must be exactly 1.0; parsing accepts it but never changes the version
         // field.
         if (text.indexOf(quote, valuePos) >= 0 && "1.0".equals(text.substring(valuePos, valuePos + 3))) {
            // Steps over 1.0 and the character after it, taken as the closing quote, so for
            // version="1.0" valuePos lands just past the quote.
            valuePos += 4;
            // Text ending right after the version leaves encoding and standalone as they were.
            if (valuePos == text.length()) {
               return;
            }

            if (!XmlChars.isWhitespace(text.charAt(valuePos))) {
               throw new XmlException("Invalid XML declaration.");
            }

            int pos = this.skipWhitespace(text, valuePos + 1);
            if (pos == text.length()) {
               return;
            }

            // Encoding is optional but, when present, must come before standalone; standalone
            // placed first fails the final end check.
            if (text.length() > pos + 8 && "encoding".equals(text.substring(pos, pos + 8))) {
               int attrEquals = this.skipWhitespace(text, pos + 8);
               if (text.charAt(attrEquals) != '=') {
                  throw new XmlException("Invalid \'version\' specification.");
               }

               ++attrEquals;
               int attrValue = this.skipWhitespace(text, attrEquals);
               char attrQuote = text.charAt(attrValue);
               if (attrQuote != '"' && attrQuote != '\'') {
                  throw new XmlException("Invalid \'encoding\' specification.");
               }

               int closing = text.indexOf(attrQuote, attrValue + 1);
               if (closing < 0) {
                  throw new XmlException("Invalid \'encoding\' specification.");
               }

               // Encoding is stored before the rest is checked, so a later error still leaves it
               // changed; encoding='utf-8' stores utf-8 with its case kept.
               this.setEncoding(StringHelper.substring(text, attrValue + 1, closing - attrValue - 1));
               int next = closing + 1;
               if (next == text.length()) {
                  return;
               }

               if (!XmlChars.isWhitespace(text.charAt(next))) {
                  throw new XmlException("Invalid XML declaration.");
               }

               pos = this.skipWhitespace(text, next + 1);
            }

            if (text.length() > pos + 10 && "standalone".equals(text.substring(pos, pos + 10))) {
               int attrEquals = this.skipWhitespace(text, pos + 10);
               if (text.charAt(attrEquals) != '=') {
                  throw new XmlException("Invalid \'version\' specification.");
               }

               ++attrEquals;
               int attrValue = this.skipWhitespace(text, attrEquals);
               char attrQuote = text.charAt(attrValue);
               if (attrQuote != '"' && attrQuote != '\'') {
                  throw new XmlException("Invalid \'standalone\' specification.");
               }

               int closing = text.indexOf(attrQuote, attrValue + 1);
               if (closing < 0) {
                  throw new XmlException("Invalid \'standalone\' specification.");
               }

               String value = StringHelper.substring(text, attrValue + 1, closing - attrValue - 1);
               // Here the value must be lower-case yes or no exactly, so mixed case is rejected
               // before setStandalone could lower-case it.
               if (!"yes".equals(value) && !"no".equals(value)) {
                  throw new XmlException("Invalid standalone specification.");
               }

               this.setStandalone(value);
               pos = this.skipWhitespace(text, closing + 1);
            }

            // Only whitespace may follow the last recognized part; anything else, such as a
            // repeated or unknown attribute, is rejected.
            if (pos != text.length()) {
               throw new XmlException("Invalid XML declaration.");
            }

            return;
         }

         throw new XmlException("Invalid \'version\' specification.");
      }

      throw new XmlException("Missing 'version' specification.");
   }
}
