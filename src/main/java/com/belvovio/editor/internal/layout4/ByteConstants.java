/*
 * Holds three fixed byte sequences as public static arrays; nothing here reads them.
 */
package com.belvovio.editor.internal.layout4;

final class ByteConstants {
  public static final byte[] DATA_A = new byte[] {69, 86, 65, 76, 85, 65, 84,
      73, 79, 78};

  public static final byte[] DATA_B = new byte[] {76, 73, 67, 69, 78, 83, 69,
      68};

  public static final byte[] DATA_C = new byte[] {44, 57, 62, 69, 78, 83, 68,
      65, 76};
}
