package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * EUC-JP encoding.
 */
public class EucJpEncoding extends TextEncoding {
  /**
   * Initializes a new instance of the {@link EucJpEncoding} class.
   */
  public EucJpEncoding() {
    super(51932);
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
  public int getMaxByteCount(int charCount) {
    if (charCount < 0) {
      throw new ArgumentOutOfRangeException("charCount");
    }
    return 2 * charCount + 2;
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
  public int getMaxCharCount(int byteCount) {
    if (byteCount < 0) {
      throw new ArgumentOutOfRangeException("byteCount");
    }
    return byteCount + 1;
  }

  /**
   * Calculates the number of bytes produced by encoding the characters in the specified character array.
   *
   * @param chars The input array containing the set of characters to encode.
   * @param index The index of the first character to encode.
   * @param count The number of characters to encode.
   * @return The number of bytes produced by encoding the specified characters.
   */
  @Override
  public int getByteCount(char[] chars, int index, int count) {
    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    if (index < 0 || index > chars.length) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (count < 0 || count > chars.length - index) {
      throw new ArgumentOutOfRangeException("count");
    }

    Encoder2 encoder = getEncoder();
    return encoder.getBytes(chars, index, count, true);
  }

  /**
   * Encodes all the characters in the specified character array into a sequence of bytes.
   *
   * @param chars The character array containing the set of characters to encode.
   * @return A byte array containing the results of encoding the specified set of characters.
   */
  @Override
  public byte[] getBytes(char[] chars) {
    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    return getBytes(chars, 0, chars.length);
  }

  /**
   * Encodes a set of characters from the specified character array into a sequence of bytes.
   *
   * @param chars The character array containing the set of characters to encode.
   * @param charIndex The index of the first character in chars to encode.
   * @param charCount The number of characters in chars to encode.
   * @return A byte array containing the results of encoding the specified set of characters.
   */
  @Override
  public byte[] getBytes(char[] chars, int charIndex, int charCount) {
    if (chars == null) {
      throw new ArgumentNullException("chars");
    }

    if (charIndex < 0 || charIndex > chars.length) {
      throw new ArgumentOutOfRangeException("charIndex");
    }

    if (charCount < 0 || charCount > chars.length - charIndex) {
      throw new ArgumentOutOfRangeException("charCount");
    }

    byte[] bytes = new byte[getMaxByteCount(charCount)];
    int len = getBytes(chars, charIndex, charCount, bytes, 0);
    byte[] final_bytes = new byte[len];
    System.arraycopy(bytes, 0, final_bytes, 0, len);
    return final_bytes;
  }

  /**
   * Encodes a set of characters from the specified input array into the specified byte array.
   *
   * @param chars      The character array containing the set of characters to encode.
   * @param charIndex  The index of the first character to encode.
   * @param charCount  The number of characters to encode.
   * @param bytes      The byte array to contain the resulting sequence of bytes.
   * @param byteIndex The index at which to start writing the resulting sequence of bytes.
   * @return The number of bytes written into bytes.
   */
  @Override
  public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
    Encoder2 encoder = getEncoder();
    return encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
  }

  /**
   * Returns the number of characters produced by decoding the specified range of the byte array.
   *
   * @param bytes      The byte array containing the sequence of bytes to decode.
   * @param index      The index of the first byte to decode.
   * @param byteCount  The number of bytes to decode.
   * @return The number of characters produced by decoding the specified sequence of bytes.
   */
  @Override
  public int getCharCount(byte[] bytes, int index, int byteCount) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }

    if (index < 0 || index > bytes.length) {
      throw new ArgumentOutOfRangeException("index");
    }

    if (byteCount < 0 || index + byteCount > bytes.length) {
      throw new ArgumentOutOfRangeException("count");
    }

    Decoder2 decoder = getDecoder();
    return decoder.getCharCountWithFlush(bytes, index, byteCount, true);
  }

  /**
   * Decodes all the bytes in the specified byte array into a character array.
   *
   * @param bytes The byte array containing the sequence of bytes to decode.
   * @return A character array containing the results of decoding the specified sequence of bytes.
   */
  @Override
  public char[] getChars(byte[] bytes) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }
    return this.getChars(bytes, 0, bytes.length);
  }

  /**
   * Decodes the specified range of the byte array into a character array.
   *
   * @param bytes      The byte array containing the sequence of bytes to decode.
   * @param index      The index of the first byte to decode.
   * @param byteCount  The number of bytes to decode.
   * @return A character array containing the results of decoding the specified sequence of bytes.
   */
  @Override
  public char[] getChars(byte[] bytes, int index, int byteCount) {
    if (bytes == null) {
      throw new ArgumentNullException("bytes");
    }

    if (index < 0 || bytes.length <= index) {
      throw new ArgumentOutOfRangeException("byteIndex");
    }

    if (byteCount < 0 || bytes.length < index + byteCount) {
      throw new ArgumentOutOfRangeException("byteCount");
    }

    char[] chars = new char[getMaxCharCount(byteCount)];
    int len = getChars(bytes, index, byteCount, chars, 0);
    char[] final_chars = new char[len];
    System.arraycopy(chars, 0, final_chars, 0, len);
    return final_chars;
  }

  /**
   * Decodes a sequence of bytes from the specified byte array into the specified character array.
   *
   * @param bytes      The byte array containing the sequence of bytes to decode.
   * @param byteIndex  The index of the first byte to decode.
   * @param byteCount  The number of bytes to decode.
   * @param chars      The character array to contain the resulting set of characters.
   * @param charIndex  The index at which to start writing the resulting set of characters.
   * @return The actual number of characters written into chars.
   */
  @Override
  public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
    Decoder2 decoder = getDecoder();
    return decoder.getCharsWithFlush(bytes, byteIndex, byteCount, chars, charIndex, true);
  }

  /**
   * Get an encoder that converts a sequence of characters to a sequence of bytes.
   * @return An encoder that converts a sequence of characters to a sequence of bytes.
   */
  @Override
  public Encoder2 getEncoder() {
    return new EucJpEncoder();
  }

  /**
   * Get an decoder that converts a sequence of bytes to a sequence of characters.
   * @return An decoder that converts a sequence of bytes to a sequence of characters.
   */
  @Override
  public Decoder2 getDecoder() {
    return new EucJpDecoder();
  }
}
