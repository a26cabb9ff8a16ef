package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;

/**
 * DBCS Decoder
 */
class DbcsDecoder extends Decoder2 {
  protected CodePageTable table;

  protected boolean[] leadByteFlags;

  boolean countLeadPending = false;

  boolean decodeLeadPending = false;

  byte pendingLeadByte;

  /**
   * Initializes a new instance of the {@link DbcsDecoder} class.
   *
   * @param table         The table.
   * @param leadByteFlags The lead byte flags.
   */
  public DbcsDecoder(CodePageTable table, boolean[] leadByteFlags) {
    this.table = table;
    this.leadByteFlags = leadByteFlags;
  }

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
    return this.getCharCountWithFlush(bytes, index, byteCount, false);
  }

  /**
   * Returns the number of characters produced by decoding the bytes in a byte array.
   * Does not store the decoded characters in a character array.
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
    checkBytes(bytes, index, byteCount);
    int charCount = 0;

    for (int byteIndex = index; byteIndex < index + byteCount; byteIndex++) {
      if (countLeadPending) {
        countLeadPending = false;
        charCount++;
      } else {
        byte currentByte = bytes[byteIndex];
        if (leadByteFlags[currentByte & 0xff]) {
          countLeadPending = true;
        } else {
          charCount++;
        }
      }
    }

    if (flush) {
      if (countLeadPending) {
        // Count a dangling lead byte as one character
        charCount++;
      }
      countLeadPending = false;
      decodeLeadPending = false;
    }

    return charCount;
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
    return this.getCharsWithFlush(bytes, index, byteCount, chars, charIndex, false);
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
    validateBuffers(bytes, index, byteCount, chars, charIndex);
    int count = 0;
    for (int i = index; i < index + byteCount; i++) {
      if (decodeLeadPending) {
        byte b = bytes[i];
        int twoByteCode = combineBytes(pendingLeadByte, b);
        chars[charIndex++] = (char) table.bytesToChar[twoByteCode];
        count++;
        decodeLeadPending = false;
      } else {
        byte b = bytes[i];
        if (leadByteFlags[b & 0xff]) {
          decodeLeadPending = true;
          pendingLeadByte = b;
        } else {
          int twoByteCode = combineBytes((byte) 0, b);
          chars[charIndex++] = (char) table.bytesToChar[twoByteCode];
          count++;
        }
      }
    }

    if (flush) {
      if (decodeLeadPending) {
        chars[charIndex] = (char) table.bytesToChar[combineBytes((byte) 0, pendingLeadByte)];
        count++;
      }
      countLeadPending = false;
      decodeLeadPending = false;
    }

    return count;
  }

  /**
   * Resets the internal state of the decoder.
   */

  @Override
  public void reset() {
    countLeadPending = false;
    decodeLeadPending = false;
  }

  private int combineBytes(byte first, byte second) {
    return (first & 0xff) << 8 | (second & 0xff);
  }

  void checkBytes(byte[] bytes, int index, int byteCount) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }
    if (index < 0 || index > bytes.length) {
      throw new ArgumentOutOfRangeException("index");
    }
    if (byteCount < 0 || byteCount > bytes.length - index) {
      throw new ArgumentOutOfRangeException("count");
    }
  }

  void validateBuffers(byte[] bytes, int index, int byteCount, char[] chars, int charIndex) {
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
  }
}
