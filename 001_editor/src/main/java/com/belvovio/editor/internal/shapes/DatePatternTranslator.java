/*
 * Rewrites pattern characters into `builder`: '!' becomes a backslash, and a run of 'R' or 'r'
 * becomes "yyyy" and sets the format flags to 17. Any other character is passed to
 * CharUtils.translateDefault, and writeChunk always uses that default.
 */
package com.belvovio.editor.internal.shapes;

class DatePatternTranslator extends CharScanner {
   // a negative result encodes the position after the consumed text as -(position) - 1
   @Override
   public int readChunk(char[] chars, int index, int end, int start, StringBuilder builder, FormatState flag) {
      switch(chars[index]) {
      case '!':
         // Literal text from start up to this character is flushed first, so it stays ahead of the
         // replacement.
         if (start < index) {
            builder.append(chars, start, index - start);
         }

         builder.append('\\');
         // Encodes index + 1, the position just past the '!'; for index 4 this returns -6.
         return -1 - index - 1;
      case 'R':
      case 'r':
         if (start < index) {
        	 builder.append(chars, start, index - start);
         }

         builder.append("yyyy");

         // skip the rest of the run of 'R' / 'r'
         for(index++; index < end && (chars[index] | 32) == 114; ++index) {
         }

         flag.flags = 17;
         // The index already points past the run, so "RRR" at 2 to 4 leaves index 5 and returns
         // -6.
         return -1 - index;
      default:
         return CharUtils.translateDefault(chars, index, end, start, builder);
      }
   }

   @Override
   public int writeChunk(char[] chars, int index, int end, int start, StringBuilder builder, FormatState flag) {
      return CharUtils.translateDefault(chars, index, end, start, builder);
   }
}
