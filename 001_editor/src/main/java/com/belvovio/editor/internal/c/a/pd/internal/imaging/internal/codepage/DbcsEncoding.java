package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

abstract class DbcsEncoding extends TextEncoding {
  /**
   * Initializes a new instance of the {@link DbcsEncoding} class.
   *
   * @param codePage The code page.
   */
  public DbcsEncoding(int codePage) {
    super(codePage);
  }

  abstract CodePageTable getTable();

  abstract boolean[] getLeadByteFlags();

  /**
   * Calculates the number of bytes produced by encoding the characters in the specified character array.
   *
   * @param input The input array containing the set of characters to encode.
   * @param index The index of the first character to encode.
   * @param count The number of characters to encode.
   * @return The number of bytes produced by encoding the specified characters.
   */
  @Override
  public int getByteCount(char[] input, int index, int count) {
    if (input == null) {
      throw new ArgumentNullException("chars");
    }

    if (index < 0 || index > input.length) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (count < 0 || index + count > input.length) {
      throw new ArgumentOutOfRangeException("count");
    }

    int byteCount = 0;
    CodePageTable table = getTable();
    while (count-- > 0) {
      char inputChar = input[index++];
      if (table.charToBytes[inputChar * 2] == 0) {
        byteCount += 1;
      } else {
        byteCount += 2;
      }
    }
    return byteCount;
  }

  /**
   * Encodes a set of characters from the specified character array into the specified byte array.
   *
   * @param chars      The character array containing the set of characters to encode.
   * @param charIndex  The index of the first character to encode.
   * @param charCount  The number of characters to encode.
   * @param bytes      The byte array to contain the resulting sequence of bytes.
   * @param byteIndex The index at which to start writing the resulting sequence of bytes.
   * @return  The number of bytes written into bytes.
   */
  @Override
  public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
  {
    int byteIndexStart = byteIndex;
    int index = charIndex + charCount;
    CodePageTable table = getTable();
    int pos = charIndex;
    while (pos < index) {
      byte b1 = table.charToBytes[chars[pos] * 2];
      byte b2 = table.charToBytes[chars[pos] * 2 + 1];
      if (b1 != 0) {
        bytes[byteIndex++] = b1;
      }
      bytes[byteIndex++] = b2;
      pos++;
      charCount--;
    }
    return byteIndex - byteIndexStart;
  }

  /**
   * Returns the number of characters produced by decoding the specified range of the byte array.
   *
   * @param byteArray  The byte array containing the sequence of bytes to decode.
   * @param index      The index of the first byte to decode.
   * @param count      The number of bytes to decode.
   * @return  The number of characters produced by decoding the specified sequence of bytes.
   */
  @Override
  public int getCharCount(byte[] byteArray, int index, int count)
  {
    if (byteArray == null) {
      throw new ArgumentNullException("bytes");
    }

    if (index < 0 || index > byteArray.length) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (count < 0 || index + count > byteArray.length) {
      throw new ArgumentOutOfRangeException("count");
    }

    return getDecoder().getCharCountWithFlush(byteArray, index, count, true);
  }

  /**
   * Decodes a sequence of bytes from the specified byte array into the specified character array.
   *
   * @param bytes          The byte array containing the sequence of bytes to decode.
   * @param byteIndex      The index of the first byte to decode.
   * @param byteCount      The number of bytes to decode.
   * @param chars          The character array to contain the resulting set of characters.
   * @param charIndex      The index at which to start writing the resulting set of characters.
   * @return  The actual number of characters written into chars.
   */
  @Override
  public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }

    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    if (byteIndex < 0 || byteIndex > bytes.length) {
      throw new ArgumentOutOfRangeException("byteIndex");
    }

    if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
      throw new ArgumentOutOfRangeException("byteCount");
    }

    if (charIndex < 0 || charIndex > chars.length) {
      throw new ArgumentOutOfRangeException("charIndex");
    }

    boolean leadBytePending = false;
    byte leadByte = 0;
    int charsDecoded = 0;

    for (int i = byteIndex; i < byteIndex + byteCount; i++) {
      if (leadBytePending) {
        int dbcs = (leadByte & 0xff) << 8 | bytes[i] & 0xff;
        chars[charIndex++] = (char) getTable().bytesToChar[dbcs];
        charsDecoded++;
        leadBytePending = false;
      } else {
        leadByte = bytes[i];
        if (getLeadByteFlags()[leadByte & 0xff]) {
          leadBytePending = true;
        } else {
          chars[charIndex++] = (char) getTable().bytesToChar[leadByte & 0xff];
          charsDecoded++;
        }
      }
    }

    // Avoids missing last pending byte
    if (leadBytePending) {
      chars[charIndex++] = (char) getTable().bytesToChar[leadByte & 0xff];
      charsDecoded++;
    }
    return charsDecoded;
  }

  /**
   * Calculates the maximum number of bytes produced
   * by encoding the specified number of characters.
   *
   * @param charCount The maximum number of characters to encode.
   * @return The maximum number of bytes produced
   * by encoding the specified number of characters.
   */
  @Override
  public int getMaxByteCount(int charCount)
  {
    if (charCount < 0) {
      throw new ArgumentOutOfRangeException("charCount");
    }

    return charCount * 2;
  }

  /**
   * Calculates the maximum number of characters produced
   * by decoding the specified number of bytes.
   *
   * @param byteCount The maximum number of bytes to decode.
   * @return The maximum number of characters produced
   * by decoding the specified number of bytes.
   */
  @Override
  public int getMaxCharCount(int byteCount)
  {
    if (byteCount < 0) {
      throw new ArgumentOutOfRangeException("byteCount");
    }

    return byteCount;
  }
}
