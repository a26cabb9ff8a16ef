/*
 * Writes a text collection with font runs as text:p paragraphs containing text:span elements, each
 * span naming a style of "T" plus the formatted font index. writeFontSettings walks the runs in
 * order and fills gaps between runs with the default font. writeTextSpan splits each piece at
 * newlines and closes and reopens the paragraph at each break. A null collection or empty text
 * writes nothing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;

class FontSettingWriter {
   static void writeFontSettings(XmlWriter writer, FontSettingCollection collection, String styleName) throws Exception {
      if(collection != null && collection.getText() != null && !"".equals(collection.getText())) {
         String text = collection.getText();
         writer.startElement("text:p");
         if(!StringHelper.isNullOrEmpty(styleName)) {
            writer.writeQualifiedAttribute("text", "style-name", null, styleName);
         }

         ArrayList settings = collection.getSettings(false, false);
         if(settings.size() == 0) {
            writeTextSpan(writer, text, collection.getDefaultFontIndex(), styleName);
         } else {
            // lastEnd is the index of the last character a run covered, so starting at -1 means a
            // run at index 0 leaves no gap. Example: for "Hello world" with one run at 6 of length
            // 5, the gap "Hello " takes the default font, the run is "world" and lastEnd becomes
            // 10.
            int lastEnd = -1;
            FontSetting setting = null;

            for(int i = 0; i < settings.size(); ++i) {
               setting = (FontSetting)settings.get(i);
               // A run starting at or past the end of the text ends the loop.
               if(setting.getStartIndex() >= text.length()) {
                  break;
               }

               if(setting.getStartIndex() - lastEnd != 1) {
                  // Text between two runs takes the collection's default font.
                  String gap = text.substring(lastEnd + 1, lastEnd + 1 + (setting.getStartIndex() - lastEnd - 1));
                  writeTextSpan(writer, gap, collection.getDefaultFontIndex(), styleName);
               }

               String run;
               // A run reaching past the end is cut to the rest of the text.
               if(setting.getStartIndex() + setting.getLength() >= text.length()) {
                  run = text.substring(setting.getStartIndex());
               } else {
                  run = text.substring(setting.getStartIndex(), setting.getStartIndex() + setting.getLength());
               }

               int fontIndex;
               // A run without chart font settings uses the default font index.
               if(setting.getChartFontSettings() == null) {
                  fontIndex = collection.getDefaultFontIndex();
               } else {
                  fontIndex = setting.getChartFontSettings().getFontIndex();
               }

               writeTextSpan(writer, run, fontIndex, styleName);
               lastEnd = setting.getStartIndex() + setting.getLength() - 1;
               if(lastEnd >= text.length()) {
                  break;
               }
            }
         }

         writer.endElement();
      }
   }

   /**
    * An empty line writes no span but still closes and reopens the paragraph when it is not the
    * last line.
    */
   private static void writeTextSpan(XmlWriter writer, String text, int fontIndex, String styleName) throws Exception {
      String[] lines = StringHelper.split(text, '\n');

      for(int i = 0; i < lines.length; ++i) {
         if(!StringHelper.isNullOrEmpty(lines[i])) {
            writer.startElement("text:span");
            writer.writeQualifiedAttribute("text", "style-name", null, "T" + CellAddressFormatter.formatIndex(fontIndex));
            writer.writeText(lines[i]);
            writer.endElement();
         }

         // Each line break closes the paragraph and opens a new one.
         if(i != lines.length - 1) {
            writer.endElement();
            writer.startElement("text:p");
            writer.writeQualifiedAttribute("text", "style-name", null, styleName);
         }
      }

   }
}
