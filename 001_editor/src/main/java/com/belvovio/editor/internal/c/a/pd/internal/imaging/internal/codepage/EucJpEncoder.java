package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.Encoder2;

/**
 * <code>Encoder class for EUC-JP encoding</code>
 */
class EucJpEncoder extends Encoder2 {
  private CodePageTable table = CodePageTable.codePage51932;

  /**
   * Calculates the number of bytes produced by encoding a set of characters from the specified
   * character array, specifies whether to clear the state of the encoder after the calculation.
   *
   * @param chars        The character array containing the set of characters to encode.
   * @param charCount    The index of the first character to encode.
   * @param byteCount    The number of characters to encode.
   * @param flush        The value that indicates whether to clear the internal state of the encoder.
   * @return The number of bytes produced by encoding the specified characters.
   */
  @Override
  public int getBytes(char[] chars, int charCount, int byteCount, boolean flush) {
    byte[] buffer = new byte[2 * byteCount + 2];
    return getBytes(chars, charCount, byteCount, buffer, 0, flush);
  }

  /**
   * Encodes a set of characters from the specified character array into the specified byte array,
   * specifies whether to clear the state of the encoder after the conversion.
   *
   * @param chars        The character array containing the set of characters to encode.
   * @param charIndex    The index of the first character to encode.
   * @param charCount    The number of characters to encode.
   * @param bytes        The byte array to contain the resulting sequence of bytes.
   * @param byteIndex    The index at which to start writing the resulting sequence of bytes.
   * @param flush        The value that indicates whether to clear the internal state of the encoder.
   * @return The actual number of bytes written into bytes.
   */
  @Override
  public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }

    if (charIndex < 0 || charIndex > chars.length) {
      throw new ArgumentOutOfRangeException("charIndex");
    }

    if (charCount < 0 || charCount > chars.length - charIndex) {
      throw new ArgumentOutOfRangeException("charCount");
    }

    if (byteIndex < 0 || byteIndex > bytes.length) {
      throw new ArgumentOutOfRangeException("byteIndex");
    }

    int charIndexEnd = charIndex + charCount;
    int saveIndex = byteIndex;
    int i = charIndex;
    while (i < charIndexEnd) {
      for (byte b : encodeChar(chars[i])) {
        bytes[byteIndex++] = b;
      }
      i++;
      charCount--;
    }

    if (flush) {
      reset();
    }

    return byteIndex - saveIndex;
  }

  private byte[] encodeChar(char ch) {
    byte byte1 = table.charToBytes[ch * 2];
    byte byte2 = table.charToBytes[ch * 2 + 1];
    return byte1 != 0 ? new byte[]{byte1, byte2} : new byte[]{byte2};
  }
}
