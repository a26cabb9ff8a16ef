/*
 * Compares Base64Codec.encode with the JDK's MIME encoder and checks that decode reverses it.
 * Spaced and malformed input to decode must give null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.Base64;
import org.testng.annotations.Test;

/** The mail engine stores binary properties and attachments through this codec. */
public class Base64CodecTest {
  @Test
  public void encodesInLinesOf76AndDecodesBackForEveryRemainder() {
    // 1, 2 and 3 cover each remainder modulo 3. 57 bytes fill one 76-character line exactly, 58
    // spill onto a second line and 114 fill two.
    for (int length : new int[] {1, 2, 3, 57, 58, 114, 200}) {
      byte[] data = new byte[length];
      for (int i = 0; i < length; i++) {
        data[i] = (byte) (i * 37 + 200);
      }
      String encoded = Base64Codec.encode(data);
      // The MIME encoder puts no separator after the last line, so the appended newline shows that
      // encode ends every non-empty output with one.
      assertEquals(encoded, Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data) + "\n");
      assertEquals(Base64Codec.decode(encoded), data);
    }
    assertEquals(Base64Codec.encode(new byte[0]), "");
  }

  @Test
  public void decodeSkipsWhitespaceAndRefusesMalformedInput() {
    assertEquals(Base64Codec.decode(" QU\r\nJD\tRA== "), new byte[] {'A', 'B', 'C', 'D'});
    assertNull(Base64Codec.decode("QUJ"));
    assertNull(Base64Codec.decode("QU*D"));
    // Q and R leave non-zero leftover bits after the single decoded byte, so this input is refused
    // although its length and padding look right.
    assertNull(Base64Codec.decode("QR=="));
    assertNull(Base64Codec.decode("Q=JD"));
  }
}
