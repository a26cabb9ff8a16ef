package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The code page table class
 */
public class CodePageTable {
  /**
   * The char to byte table
   */
  public byte[] charToBytes;
  /**
   * The byte to char table
   */
  public int[] bytesToChar;
  /**
   * The code page 932 table
   */
  static final CodePageTable codePage932 = new CodePageTable(932);
  /**
   * The code page 936 table
   */
  static final CodePageTable codePage936 = new CodePageTable(936);
  /**
   * The code page 949 table
   */
  static final CodePageTable codePage949 = new CodePageTable(949);
  /**
   * The code page 950 table
   */
  static final CodePageTable codePage950 = new CodePageTable(950);
  /**
   * The code page 1361 table
   */
  static final CodePageTable codePage1361 = new CodePageTable(1361);
  /**
   * The code page 10001 table
   */
  static final CodePageTable codePage10001 = new CodePageTable(10001);
  /**
   * The code page 10002 table
   */
  static final CodePageTable codePage10002 = new CodePageTable(10002);
  /**
   * The code page 10003 table
   */
  static final CodePageTable codePage10003 = new CodePageTable(10003);
  /**
   * The code page 10008 table
   */
  static final CodePageTable codePage10008 = new CodePageTable(10008);
  /**
   * The code page 20000 table
   */
  static final CodePageTable codePage20000 = new CodePageTable(20000);
  /**
   * The code page 20001 table
   */
  static final CodePageTable codePage20001 = new CodePageTable(20001);
  /**
   * The code page 20002 table
   */
  static final CodePageTable codePage20002 = new CodePageTable(20002);
  /**
   * The code page 20003 table
   */
  static final CodePageTable codePage20003 = new CodePageTable(20003);
  /**
   * The code page 20004 table
   */
  static final CodePageTable codePage20004 = new CodePageTable(20004);
  /**
   * The code page 20005 table
   */
  static final CodePageTable codePage20005 = new CodePageTable(20005);
  /**
   * The code page 20261 table
   */
  static final CodePageTable codePage20261 = new CodePageTable(20261);
  /**
   * The code page 20932 table
   */
  static final CodePageTable codePage20932 = new CodePageTable(20932);
  /**
   * The code page 20936 table
   */
  static final CodePageTable codePage20936 = new CodePageTable(20936);
  /**
   * The code page 20949 table
   */
  static final CodePageTable codePage20949 = new CodePageTable(20949);
  /**
   * The code page 51949 table
   */
  static final CodePageTable codePage51949 = new CodePageTable(51949);
  /**
   * The code page 50220 table
   */
  public static final CodePageTable codePage50220 = new CodePageTable(50220);
  /**
   * The code page 50225 table
   */
  public static final CodePageTable codePage50225 = new CodePageTable(50225);
  /**
   * The code page 50227 table
   */
  public static final CodePageTable codePage50227 = new CodePageTable(50227);
  /**
   * The code page 51932 table
   */
  public static final CodePageTable codePage51932 = new CodePageTable(51932);
  /**
   * The code page 51936 table
   */
  public static final CodePageTable codePage51936 = new CodePageTable(51936);
  /**
   * The code page 52936 table
   */
  public static final CodePageTable codePage52936 = new CodePageTable(52936);

  /**
   * Initializes a new instance of the {@link CodePageTable} class.
   *
   * @param code_page The code page.
   */
  CodePageTable(int code_page) {
    String char2byte = StringFormatter.format("char2byte_{0}.dat", new Object[]{code_page});
    String byte2char = StringFormatter.format("byte2char_{0}.dat", new Object[]{code_page});
    Stream2 stream1 = ResourceLoader.load("System.Text", char2byte);
    if (stream1 != null) {
      int len = (int) stream1.getLength();
      this.charToBytes = new byte[len];
      BinaryReader2 reader1 = new BinaryReader2(stream1);
      reader1.readBytes(this.charToBytes, 0, len);
      reader1.close();
    }

    Stream2 stream2 = ResourceLoader.load("System.Text", byte2char);
    if (stream2 != null) {
      int len = (int) stream2.getLength();
      bytesToChar = new int[len / 2];
      BinaryReader2 reader2 = new BinaryReader2(stream2);
      for (int i = 0; i < len / 2; i++) {
        bytesToChar[i] = reader2.readUInt16();
      }

      reader2.close();
    }
  }
}
