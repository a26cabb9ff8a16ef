/*
 * Base for typeface records that hold a font name, charset, pitch and alternate name. A static
 * table of predefined typefaces is loaded once from typefaces.xml inside the resource archive.
 * create builds an instance of the requested kind and, when the name is found in that table,
 * copies its fields from the matching entry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.shapes.resources.ResourceArchive;
import com.belvovio.editor.internal.system.io.ByteArrayOutput;
import java.util.HashMap;

abstract class FontTypeface {
  String fontName;
  byte charset;
  int pitch = 1;
  String altName;

  abstract int getType();

  void copyFrom(FontTypeface source) {
    this.fontName = source.fontName;
    this.charset = source.charset;
    this.pitch = source.pitch;
    this.altName = source.altName;
  }

  /**
   * Names beginning with "+" skip the table lookup. Those names, and names missing from the table,
   * keep the default fields (pitch 1 and the given name).
   */
  static FontTypeface create(int kind, String name) {
    FontTypeface tb = newInstance(kind, name);

    if (name.startsWith("+")) {
      return tb;
    }

    FontTypeface predefined = (FontTypeface) typefaces.get(name);
    if (predefined != null) {
      tb.copyFrom(predefined);
    }

    return tb;
  }

  /**
   * Maps kinds 0 to 4 to their subclasses and sets only fontName on the new instance.
   */
  static FontTypeface newInstance(int kind, String name) {
    FontTypeface tb;
    switch (kind) {
      case 0:
        tb = new TypefaceBase();
        break;
      case 1:
        tb = new DefaultKindRecord();
        break;
      case 2:
        tb = new TypeCodeRecord();
        break;
      case 3:

        tb = new ThreeCountProvider();
        break;
      case 4:
        tb = new TypefaceMono();
        break;
      default:
        tb = null;
        break;
    }

    tb.fontName = name;

    return tb;
  }

  /**
   * Keyed by font name; a later element with the same name replaces an earlier one.
   */
  static final HashMap typefaces;

  static {
    // Any failure while loading is rethrown as a RuntimeException, so class initialization fails.
    try {
      typefaces = new HashMap();
      byte[] bytes = ResourceArchive.getBytes();
      ByteArrayOutput ins = new ByteArrayOutput(bytes);
      try {
        XmlReader2 xr = XmlReaderFactory.create(DocumentStream.open(ins), "typefaces.xml", false);

        xr.moveToContent();
        xr.readStartElement();
        while (XmlHelper.readNextElement(xr)) {
          // Each element is loaded into a DefaultKindRecord and stored under its own fontName.
          FontTypeface font = new DefaultKindRecord();
          XmlElementLoader.load(xr, font);
          typefaces.put(font.fontName, font);
        }
      } finally {
        if (ins != null) {
          ins.close();
        }
      }
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
}
