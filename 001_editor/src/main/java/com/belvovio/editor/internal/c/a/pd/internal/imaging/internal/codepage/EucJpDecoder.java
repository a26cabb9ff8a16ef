package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;

/**
 * <code>Decoder class for EUC-JP encoding</code>
 */
class EucJpDecoder extends Decoder2 {
  private CodePageTable table = CodePageTable.codePage51932;
  byte leadByte;
  boolean pendingLead = false;

  /**
   * Returns the number of characters produced by decoding the bytes in a byte array.
   * Does not store the decoded characters in a character array.
   *
   * @param bytes     An byte array containing a stream of bytes to decode.
   * @param index     The index of the first byte to decode.
   * @param byteCount The number of bytes to decode.
   * @return The number of characters produced by decoding the specified sequence of bytes.
   */
  @Override
  public int getCharCount(byte[] bytes, int index, int byteCount) {
    return getCharCountWithFlush(bytes, index, byteCount, false);
  }

  /**
   * Returns the number of characters produced by decoding the bytes in a byte array.
   * Does not store the decoded characters in the caller's character array.
   *
   * @param bytes     An byte array containing a stream of bytes to decode.
   * @param index     The index of the first byte to decode.
   * @param byteCount The number of bytes to decode.
   * @param flush     The value that indicates whether to clear the internal state of the encoding engine
   *                  after the calculation.
   * @return The number of characters produced by decoding the specified sequence of bytes.
   */
  @Override
  public int getCharCountWithFlush(byte[] bytes, int index, int byteCount, boolean flush) {
    if (bytes == null ) {
     throw new ArgumentNullException("bytes");
    }

    if (index < 0 || index > bytes.length) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (byteCount < 0 || byteCount > bytes.length - index) {
      throw new ArgumentOutOfRangeException("count");
    }

    char[] buffer = new char[byteCount];
    return getCharsWithFlush(bytes, index, byteCount, buffer, 0, flush);
  }

  /**
   * Decodes a sequence of bytes from the specified byte array into the specified character array.
   *
   * @param bytes     The byte array to decode.
   * @param index     The index of the first byte to decode.
   * @param byteCount The number of bytes to decode.
   * @param chars     The character array to contain the resulting set of characters.
   * @param charIndex The index at which to start writing the resulting set of characters.
   * @return The actual number of characters written into chars.
   */
  @Override
  public int getChars(byte[] bytes, int index, int byteCount, char[] chars, int charIndex) {
    return getCharsWithFlush(bytes, index, byteCount, chars, charIndex, false);
  }

  /**
   * Decodes a sequence of bytes from the specified byte array into the specified character array.
   *
   * @param bytes     The byte array to decode.
   * @param index     The index of the first byte to decode.
   * @param byteCount The number of bytes to decode.
   * @param chars     The character array to contain the resulting set of characters.
   * @param charIndex The index at which to start writing the resulting set of characters.
   * @param flush     The value that indicates whether to clear the internal state of the encoding engine
   *                  after the calculation.
   * @return The actual number of characters written into chars.
   */
  @Override
  public int getCharsWithFlush(byte[] bytes, int index, int byteCount, char[] chars, int charIndex, boolean flush) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }

    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    if (index < 0 || index > bytes.length) {
      throw new ArgumentOutOfRangeException("byteIndex");
    }

    if (byteCount < 0 || index + byteCount > bytes.length) {
      throw new ArgumentOutOfRangeException("byteCount");
    }

    if (charIndex < 0 || charIndex > chars.length) {
      throw new ArgumentOutOfRangeException("charIndex");
    }

    int saveIndex = charIndex;

    while (byteCount-- > 0) {
      byte currentByte = bytes[index++];
      if (pendingLead) {
        chars[charIndex++] = decodeDoubleByte(leadByte, currentByte);
        pendingLead = false;
      } else if (((currentByte & 0xff) > 0xa0 && ((currentByte & 0xff) < 0xff)) || (currentByte & 0xff) == 0x8e) {
        pendingLead = true;
        leadByte = currentByte;
      } else {
        chars[charIndex++] = decodeSingleByte(currentByte);
      }
    }

    if (flush) {
      if (pendingLead) {
        chars[charIndex++] = (char) 0x30fb;
      }
      reset();
    }
    return charIndex - saveIndex;
  }

  /**
   * Resets the internal state of the decoder.
   */
  @Override
  public void reset() {
    super.reset();
    pendingLead = false;
  }

  private char decodeSingleByte(byte value) {
    if ((value & 0xff) <= 0x80) {
      return (char) (value & 0xff);
    } else if ((value & 0xff) == 0xa0) {
      return (char) 0xf8f0;
    } else if ((value & 0xff) == 0xff) {
      return (char) 0xf8f3;
    } else {
      return (char) 0x30fb;
    }
  }

  private char decodeDoubleByte(byte first, byte second) {
    return (char) table.bytesToChar[(first & 0xff) << 8 | (second & 0xff)];
  }
}
