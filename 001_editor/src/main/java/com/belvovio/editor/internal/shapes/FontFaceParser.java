/*
 * Reads CSS text, finds each @font-face block and registers its font with a FontSourceCollection.
 * Inline base64 data is added under the quoted family name. A url source is cut down to its
 * folder. When that folder has no colon, it is resolved against the stylesheet's folder, or the
 * default font folder when no base path is given, and it is added only if the folder exists.
 * Parsing works line by line: each property value runs from after its name up to the next newline.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.office.engine.shapes.fonts.settings.FontFolders;
import com.belvovio.editor.internal.office.engine.shapes.fonts.sources.FontSourceCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.office.engine.shapes.runtime.system.io.PathHelper;
import com.belvovio.editor.internal.office.engine.shapes.runtime.system.io.StreamWriter2;
import com.belvovio.editor.internal.regex.match.Match;
import com.belvovio.editor.internal.regex.match.Pattern2;

class FontFaceParser {
   /**
    * Read once when the class loads; used for relative font folders when no base path is given.
    */
   private static String defaultBase = FontFolders.getDefaultFolder();

   // Registers the fonts of each @font-face block: embedded base64 data or the folder of a font file.
   static void parseFontFaces(String css, String basePath, FontSourceCollection fonts) throws Exception {
      // The lazy quantifier stops each match at the first closing brace, and (.|\n) lets a block
      // span several lines.
      for (String block : findMatches(css, "@font-face(.|\\n)*?}")) {
         String family = extractBetween(block, "font-family:", "\n");
         // Keeps only the text inside the quotes, so ` "Roboto";` becomes Roboto. With no quotes,
         // the whole value is kept and trimmed.
         family = extractBetween(family, "\"", "\"").trim();
         String source = extractBetween(block, "src:", "\n");
         if (source.indexOf("base64,") > -1) {
            source = extractBetween(source, "base64,", "\"");
            fonts.addBase64Font(family, source);
         } else {
            source = PathHelper.getDirectoryName(extractBetween(source, "url(\"", "\""));
            // A path without a colon is treated as relative and joined to a base folder.
            if (source.indexOf(":") < 0) {
               String baseFolder = defaultBase;
               if (!StringHelper.isNullOrEmpty(basePath)) {
                  baseFolder = PathHelper.getDirectoryName(basePath);
               }

               if (baseFolder != null) {
                  // Removes ".\" and every remaining backslash from the relative folder before
                  // combining it, then adds a trailing backslash.
                  source = PathHelper.combine(baseFolder, StringHelper.replace(StringHelper.replace(source, ".\\", ""), "\\", ""));
                  source = source + "\\";
               }
            }

            if (StreamWriter2.exists(source)) {
               fonts.addFolder(source);
            }
         }
      }

   }

   private static String[] findMatches(String input, String pattern) {
      ArrayList list = new ArrayList();
      for (Match match : (Iterable<Match>) Pattern2.getMatches(input, pattern, 66)) {
         // Empty matches are dropped, so callers only get non-empty blocks.
         if (!StringHelper.isNullOrEmpty(match.getValue())) {
            ListUtil.add(list, match.getValue());
         }
      }

      return (String[]) ListUtil.toArray(list, String.class);
   }

   // Returns the text after the start marker up to the end marker or the end of the text.
   private static String extractBetween(String text, String start, String end) {
      int startIndex = text.indexOf(start);
      // When the start marker is missing, extraction begins at index 0, and the result is the text
      // up to the first end marker.
      int from = startIndex == -1 ? 0 : startIndex + start.length();
      int to = text.indexOf(end, from);
      if (to == -1) {
         to = text.length();
      }

      return text.substring(from, from + (to - from));
   }
}
