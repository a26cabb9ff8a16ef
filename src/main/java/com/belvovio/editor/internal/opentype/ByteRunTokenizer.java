/*
 * Collects the bytes the parser steps over into a list and, on finish, publishes them as one Byte
 * array through a ValueSlot, then switches itself off. A pattern counts as matched wherever
 * NumberParser finds a number, and is reported as a zero-length match at that index.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ByteRunTokenizer extends ContentParserBase {
   private ValueSlot output;
   private List<Byte> bytes;

   public ByteRunTokenizer(ByteBuffer2 buffer, ContentParserBase parent) {
      super(buffer, parent);
      this.inputPatterns = new byte[0][];
      this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("for")};
   }

   public final ValueSlot getCursor() {
      return this.output;
   }

   @Override
   public void reset() {
      // A new slot and list are created on each reset, so a slot taken earlier through getCursor
      // is no longer updated.
      this.output = new ValueSlot();
      this.bytes = new List<>();
      super.reset();
   }

   @Override
   protected boolean matchPattern(int index, byte[][] matched, int[] matchIndex) {
      // Both out-parameters are cleared first, so a failed match leaves -1 and null.
      matchIndex[0] = -1;
      matched[0] = null;
      if (NumberParser.isNumericAt(this.data, index)) {
         matchIndex[0] = index;
         matched[0] = new byte[0];
         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void advance(int index) {
      this.bytes.addItem(this.data[index]);
      super.advance(index);
   }

   @Override
   protected void finish() {
      this.output.setValue(this.bytes.toArray(new Byte[0]));
      this.output.setSecondary(1);
      this.setEnabled(false);
      super.finish();
   }
}
