/*
 * Encodes bytes to Base64 text and decodes that text back to bytes. Encoded output is laid out in
 * lines of 76 characters, each followed by a newline; decoding skips spaces, tabs, carriage
 * returns and newlines. Both directions use two lookup tables built once in the static
 * initializer. The encode table maps a 6-bit value to its character, and the decode table maps a
 * character code back to its value, holding -1 for anything outside the alphabet. Decoding signals
 * malformed input by returning null instead of throwing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

public final class Base64Codec {
  private static final int DECODE_TABLE_SIZE = 0xff;

  private static final int ENCODE_TABLE_SIZE = 64;
  private static final int BITS_PER_GROUP = 24;
  private static final int BITS_PER_BYTE = 8;
  private static final int BITS_PER_SHORT = 16;
  private static final int BITS_PER_NIBBLE = 4;

  private static final int HIGH_BIT_MASK = -128;

  private static final char PAD_CHAR = '=';

  /**
   * Indexed by character code; each entry holds the 6-bit value, or -1 for a character outside the
   * alphabet.
   */
  private static final byte[] decodeTable = new byte[DECODE_TABLE_SIZE];
  private static final char[] encodeTable = new char[ENCODE_TABLE_SIZE];

  static {
    // Fill decode table with illegal entries
    // '\t', '\n', '\r', and ' ' (whitespaces) and '=' have special meaning and are set to -1.
    for (int i = 0; i < DECODE_TABLE_SIZE; i++) {
      decodeTable[i] = (byte)0xff; // -1;
    }

    // Fill the A-Z entries
    // [ 0..26)
    for (int i = (int) 'Z'; i >= (int) 'A'; --i) {
      decodeTable[i] = (byte) (i - (int) 'A');
    }

    // Fill the a-z entries
    // [26..52)
    for (int i = (int) 'z'; i >= (int) 'a'; --i) {
      decodeTable[i] = (byte) (i - (int) 'a' + (byte) 26);
    }

    // Fill the 0-9 entries
    // [52..62)
    for (int i = (int) '9'; i >= (int) '0'; --i) {
      decodeTable[i] = (byte) (i - (int) '0' + (byte) 52);
    }

    // Fill the tail.
    // [62..64)
    decodeTable['+'] = (byte) 62;
    decodeTable['/'] = (byte) 63;

    // Fill the encode table
    // A-Z
    for (int i = 0; i <= 25; i++) {
      encodeTable[i] = (char) ('A' + i);
    }

    // a-z
    for (int i = 26, j = 0; i <= 51; i++, j++) {
      encodeTable[i] = (char) ('a' + j);
    }

    // 0-9
    for (int i = 52, j = 0; i <= 61; i++, j++) {
      encodeTable[i] = (char) ('0' + j);
    }

    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  protected static boolean isWhitespace(char octect) {
    return (octect == 0x0020) // 32 Space
        || (octect == 0x000d) // 13 Carriage return
        || (octect == 0x000a) // 10 new line
        || (octect == 0x0009); // 9 tab
  }

  protected static boolean isPadding(char octect) {
    return (octect == PAD_CHAR);
  }

  protected static boolean isBase64Char(char octect) {
    // The '=' character and whitespace hold -1 in the table, so this returns false for them.
    return (decodeTable[octect] != -1);
  }

  protected static boolean isAllowedChar(char octect) {
    return (isWhitespace(octect) || isPadding(octect) || isBase64Char(octect));
  }

  public static String encode(byte[] input) {
    if (input == null) {
      return null;
    }
    // Counting bits rather than bytes lets the remainder against 24 show how many bytes trail the
    // last full three-byte group: 0, 8 or 16 bits.
    int bitCount = input.length * BITS_PER_BYTE;

    // Zero-length array is defaulted to empty string.
    if (bitCount == 0) {
      return "";
    }

    int outputCount;

    int remaining = bitCount % BITS_PER_GROUP;
    int fullGroupCount = bitCount / BITS_PER_GROUP;
    outputCount = fullGroupCount;
    // A partial group still produces four characters, padded with '='.
    if (remaining != 0) {
      outputCount++;
    }

    // 19 groups of four characters per line
    int lineCount = (outputCount - 1) / 19 + 1;

    char[] finalOutput = null;
    finalOutput = new char[outputCount * 4 + lineCount];

    byte side;
    byte octetOne;
    byte octetTwo;
    byte octetThree;
    byte s1;
    byte s2;
    byte s3;
    int k = 0;
    int finalOutputIndex = 0;
    int inputIndex = 0;
    int round = 0;

    // Every line except the last is full: 19 groups of three bytes become 76 characters and a
    // newline.
    for (round = 0; round < lineCount - 1; round++) {
      for (k = 0; k < 19; k++) {
        octetOne = input[inputIndex++];
        octetTwo = input[inputIndex++];
        octetThree = input[inputIndex++];
        side = (byte) (octetTwo & 0x0f);
        s1 = (byte) (octetOne & 0x03);
        // Shifting a negative byte right sign-extends it, and the XOR clears the copied sign bits.
        // For example, 0x80 >> 2 is 0xE0 as a byte, and 0xE0 ^ 0xC0 gives 0x20, which is the top
        // six bits of 0x80.
        s2 = (byte) ((octetOne & HIGH_BIT_MASK) == 0 ? octetOne >> 2 : octetOne >> 2 ^ 0xc0);
        s3 = (byte) ((octetTwo & HIGH_BIT_MASK) == 0 ? octetTwo >> 4 : octetTwo >> 4 ^ 0xf0);
        // The octetOne variable is reused here to hold the top two bits of the third byte.
        octetOne = (byte) ((octetThree & HIGH_BIT_MASK) == 0 ? octetThree >> 6 : octetThree >> 6 ^ 0xfc);

        finalOutput[finalOutputIndex++] = encodeTable[s2];
        // The second character takes the first byte's low two bits above the second byte's top
        // four bits. The third takes the second byte's low four bits above the third byte's top
        // two. The fourth takes the third byte's low six bits.
        finalOutput[finalOutputIndex++] = encodeTable[s3 | s1 << 4];
        finalOutput[finalOutputIndex++] = encodeTable[side << 2 | octetOne];
        finalOutput[finalOutputIndex++] = encodeTable[octetThree & 0x3f];
      }

      // Add the line breaks
      finalOutput[finalOutputIndex++] = '\n';
    }

    // Counts the full groups left for the last line, since round equals lineCount - 1 here. For 58
    // bytes this is 19 - 1 * 19 = 0 groups.
    for (k = 0; k < fullGroupCount - round * 19; k++) {
      octetOne = input[inputIndex++];
      octetTwo = input[inputIndex++];
      octetThree = input[inputIndex++];

      side = (byte) (octetTwo & 0x0f);
      s1 = (byte) (octetOne & 0x03);
      s2 = (byte) ((octetOne & HIGH_BIT_MASK) == 0 ? octetOne >> 2 : octetOne >> 2 ^ 0xc0);
      s3 = (byte) ((octetTwo & HIGH_BIT_MASK) == 0 ? octetTwo >> 4 : octetTwo >> 4 ^ 0xf0);
      octetOne = (byte) ((octetThree & HIGH_BIT_MASK) == 0 ? octetThree >> 6 : octetThree >> 6 ^ 0xfc);

      finalOutput[finalOutputIndex++] = encodeTable[s2];
      finalOutput[finalOutputIndex++] = encodeTable[s3 | s1 << 4];
      finalOutput[finalOutputIndex++] = encodeTable[side << 2 | octetOne];
      finalOutput[finalOutputIndex++] = encodeTable[octetThree & 0x3f];
    }

    // One trailing byte gives its six high bits, then its low two bits followed by four zero bits,
    // then two '=' characters.
    if (remaining == BITS_PER_BYTE) {
      octetOne = input[inputIndex];
      s1 = (byte) (octetOne & 0x03);
      s2 = (byte) ((octetOne & HIGH_BIT_MASK) == 0 ? octetOne >> 2 : octetOne >> 2 ^ 0xc0);

      finalOutput[finalOutputIndex++] = encodeTable[s2];
      finalOutput[finalOutputIndex++] = encodeTable[s1 << 4];
      finalOutput[finalOutputIndex++] = PAD_CHAR;
      finalOutput[finalOutputIndex++] = PAD_CHAR;
    }
    else if (remaining == BITS_PER_SHORT) {
      // Two trailing bytes give three characters and one '='. The third character carries the
      // second byte's low four bits followed by two zero bits.
      octetOne = input[inputIndex];
      octetTwo = input[inputIndex + 1];
      side = (byte) (octetTwo & 0x0f);
      s1 = (byte) (octetOne & 0x03);
      s2 = (byte) ((octetOne & HIGH_BIT_MASK) == 0 ? octetOne >> 2 : octetOne >> 2 ^ 0xc0);
      s3 = (byte) ((octetTwo & HIGH_BIT_MASK) == 0 ? octetTwo >> 4 : octetTwo >> 4 ^ 0xf0);

      finalOutput[finalOutputIndex++] = encodeTable[s2];
      finalOutput[finalOutputIndex++] = encodeTable[s3 | s1 << 4];
      finalOutput[finalOutputIndex++] = encodeTable[side << 2];
      finalOutput[finalOutputIndex++] = PAD_CHAR;
    }

    // The last line also ends with a newline, which fills the final slot counted by lineCount.
    finalOutput[finalOutputIndex] = '\n';

    return new String(finalOutput);
  }

  public static byte[] decode(String encoded) {
    if (encoded == null) {
      return null;
    }

    char[] input = encoded.toCharArray();

    // Whitespace is removed by compacting the array in place; only the first decodedLength
    // characters are read afterwards.
    int decodedLength = removeWhitespace(input);

    // length of the encoded buffer must be a multiple of 4
    if ((decodedLength % 4) != 0) {
      return null;
    }
    int blockCount = decodedLength / 4;
    // Example: "QUJD" is one block, while a string of only whitespace leaves zero characters and
    // yields an empty array.
    if (blockCount == 0) {
      return new byte[0];
    }

    byte[] bytes = null;
    byte b1 = 0;
    byte b2 = 0;
    byte b3 = 0;
    byte b4 = 0;
    byte b5 = 0;
    byte b6 = 0;
    byte b7 = 0;
    byte b8 = 0;
    int i = 0;
    int j = 0;
    int k = 0;
    int inputIndex = 0;

    // Three output bytes for each block of four characters.
    bytes = new byte[decodedLength - decodedLength / 4];

    // Read the blocks of four characters up to the second last one;
    // the last block may hold padding.
    for (i = 0; i < blockCount - 1; i++) {
      // Any character outside the alphabet makes the input invalid.
      if (!(isBase64Char(input[inputIndex]) && isBase64Char(input[inputIndex + 1])
          && isBase64Char(input[inputIndex + 2]) && isBase64Char(input[inputIndex + 3]))) {
        return null;
      }
      b1 = decodeTable[input[inputIndex++]];
      b2 = decodeTable[input[inputIndex++]];
      b3 = decodeTable[input[inputIndex++]];
      b4 = decodeTable[input[inputIndex++]];

      // Four 6-bit values pack into three bytes. The first byte is b1 with the top two bits of b2,
      // the second is the low four bits of b2 with the top four of b3, and the third is the low
      // two bits of b3 with b4.
      bytes[j++] = (byte) (b1 << 2 | b2 >> 4);
      bytes[j++] = (byte) ((b2 & 0x0f) << 4 | ((int) (b3 & 0xff) >> 2 & 0x0f));
      bytes[j++] = (byte) (b3 << 6 | b4);
    }

    // The last block tells about padding:
    // xx==     1 byte
    // xxx=     2 bytes
    // xxxx     3 bytes
    if (!(isBase64Char(input[inputIndex]) && isBase64Char(input[inputIndex + 1]))) {
      return null;
    }
    // The first two characters of the last block are always data.
    b1 = decodeTable[input[inputIndex]];
    b2 = decodeTable[input[inputIndex + 1]];
    char c3 = input[inputIndex + 2];
    char c4 = input[inputIndex + 3];

    // xxxx
    if (isBase64Char(c3) && isBase64Char(c4)) {
      b3 = decodeTable[c3];
      b4 = decodeTable[c4];
      bytes[j++] = (byte) (b1 << 2 | b2 >> 4);
      bytes[j++] = (byte) ((b2 & 0x0f) << 4 | ((int) (b3 & 0xff) >> 2 & 0x0f));
      bytes[j++] = (byte) (b3 << 6 | b4);
    }
    else if (isPadding(c3) && isPadding(c4)) {
      // xx==
      if ((b2 & 0x0f) != 0) {
        return null; // Invalid bits discarded during padding.
      }
      // After the loop, i is blockCount - 1 and j is i * 3, the number of bytes from full blocks.
      // Example: "QQ==" gives b1 = 16 and b2 = 16. Then 16 << 2 | 16 >> 4 is 65, and b2's low four
      // bits are zero, so the result is the single byte 0x41.
      byte[] decoded = new byte[i * 3 + 1];

      System.arraycopy(bytes, 0, decoded, 0, i * 3);
      decoded[j] = (byte) (b1 << 2 | b2 >> 4);

      return decoded;
    }
    else if (!isPadding(c3) && isPadding(c4)) {
      // xxx=
      b3 = decodeTable[c3];
      if ((b3 & 0x03) != 0) {
        return null; // Invalid bits discarded during padding
      }
      byte[] decoded = null;

      // Two bytes follow the full blocks. Because j starts at i * 3, the writes below land right
      // after the copied prefix.
      decoded = new byte[i * 3 + 2];

      System.arraycopy(bytes, 0, decoded, 0, i * 3);
      decoded[j++] = (byte) (b1 << 2 | b2 >> 4);
      decoded[j] = (byte) ((b2 & 0x0f) << 4 | ((int) (b3 & 0xff) >> 2 & 0x0f));

      return decoded;
    }
    else {
      // Invalid padding.
      return null;
    }

    // Reached only in the unpadded case, where the array allocated up front is exactly filled.
    return bytes;
  }

  protected static int removeWhitespace(char[] input) {
    if (input == null) {
      return 0;
    }
    int newSize = 0;
    int length = input.length;

    for (int i = 0; i < length; i++) {
      if (!isWhitespace(input[i])) {
        // Non-whitespace characters keep their order; positions past newSize keep their old
        // contents.
        input[newSize++] = input[i];
      }
    }

    return newSize;
  }
}
