/*
 * Inline-markup node over a source string. matchesAt stores the source and the position just past
 * the prefix, and getInlines later splits the marker into DelimiterNode objects, choosing each
 * node's class from its first character. createDelimiter handles exactly the twelve characters
 * isSeparator accepts; any other marker character throws. The extraction hooks return empty
 * strings, and the node accepts no children.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

final class MarkdownInline extends NodeVisitor {
   private int position;
   private String text;
   private ArrayList<DelimiterNode> delimiters;

   @Override
   public final String toString() {
      return this.getMarker();
   }

   /**
    * Fails on a failed base match or an empty marker; text must be stored first because isEscaped
    * reads it.
    */
   @Override
   final boolean matchesAt(String source, int index) {
      if (!this.matchText(source, index)) {
         return false;
      } else {
         this.text = source;
         if (this.getMarker().length() == 0) {
            return false;
         } else {
            // position is measured in the source: index 4 with a 2-character prefix gives 6.
            this.position = index + this.getPrefix().length();
            // An escaped match is still accepted when the character at position is a backtick.
            return !this.isEscaped() || source.charAt(this.position) == '`';
         }
      }
   }

   @Override
   final boolean canContain(NodeVisitor other) {
      return false;
   }

   @Override
   protected final boolean isSeparator(char c) {
      switch(c) {
      case '!':
      case '(':
      case ')':
      case '*':
      case '<':
      case '>':
      case '[':
      case ']':
      case '^':
      case '_':
      case '`':
      case '~':
         return true;
      default:
         return false;
      }
   }

   @Override
   protected final boolean isTextChar(char c) {
      // Every character outside the delimiter set counts as text.
      return !this.isSeparator(c);
   }

   @Override
   protected final String between(String source, int start, int end) {
      return "";
   }

   @Override
   protected final String extractContent(String source, int start, int end) {
      return "";
   }

   @Override
   protected final String trailing(String source, int index) {
      return "";
   }

   /**
    * index is an offset into the marker string, not into the source.
    */
   private DelimiterNode createDelimiter(int index) {
      char delimiter = this.getMarker().charAt(index);
      switch(delimiter) {
      case '!':
         return new ChildSlotEntry(this, index);
      case '(':
         return new LinkedFieldNode(this, index);
      case ')':
         return new FormControlRun(this, index);
      case '*':
         return new AsteriskDelimiter(this, index);
      case '<':
         return new BreakNode(this, index);
      case '>':
         return new GreaterThanDelimiter(this, index);
      case '[':
         return new FieldSeparatorNode(this, index);
      case ']':
         return new LinkedRangeItem(this, index);
      case '^':
         return new SpanContainerNode(this, index);
      case '_':
         return new ValidatedSubrecord(this, index);
      case '`':
         return new UnboundedRule(this, index);
      case '~':
         return new PolylinePath(this, index);
      default:
         // Reached only for a marker character outside the twelve handled above.
         throw new IllegalArgumentException(new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ").append(StringFormatter.format("Unexpected delimiter character '{0}'.", Character.valueOf(delimiter))).toString());
      }
   }

   @Override
   final byte getKind() {
      return 27;
   }

   @Override
   final int getNodeKind() {
      return 0;
   }

   /**
    * Built on the first call and cached in delimiters; later calls return the same list.
    */
   final ArrayList<DelimiterNode> getInlines() {
      if (this.delimiters == null) {
         this.delimiters = new ArrayList<>();

         int index = 0;
         while(index < this.getMarker().length()) {
            DelimiterNode delimiter = this.createDelimiter(index);
            // Each node reports how many marker characters it consumed and the loop jumps past
            // them, so a getLength of 0 would never end the loop.
            index += delimiter.getLength();
            ListUtil.add(this.delimiters, delimiter);
         }
      }

      return this.delimiters;
   }

   @Override
   final String getText() {
      return this.text;
   }

   final int getPosition() {
      return this.position;
   }

   final boolean isEscaped() {
      return MarkdownHelper.isEscaped(this.text, this.position);
   }
}
