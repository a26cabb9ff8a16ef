/*
 * Holds a logical font definition read from a 16-bit (WmfReader) or 32-bit (LeaderContextData)
 * record and turns it into a drawable font. Both read methods consume the same field order and
 * skip the fields they do not keep. Each then maps the face name through SymbolFontUtil and strips
 * a leading "@" marker, which also shrinks the height. toFont passes the absolute em height, style
 * bits and face name to the shared SystemFontResolver, with the default face as fallback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.CodePages;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.SymbolFontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class FontRecord implements GdiObject {
  private int objectId;
  private int emHeight = 0;
  private int fontSizeTenths = 0;
  private int weight = 0;
  private boolean italic;
  private boolean underline;
  private boolean strikeOut;
  private int charset;
  private String faceName;
  /**
   * Cache for computeStyleFlags, where zero means not yet computed, so a font with no style bits
   * recomputes on each call.
   */
  private int styleFlags = 0;

  static final String DEFAULT_FONT_NAME = "Microsoft Sans Serif";
  static final float DEFAULT_FONT_SIZE = 12f;


  FontRecord() {
    italic = underline = strikeOut = false;
    faceName = DEFAULT_FONT_NAME;
  }

  void read(WmfReader reader) {
    emHeight = reader.readInt16();
    reader.readInt16(); // element width
    fontSizeTenths = reader.readInt16(); // escapement
    reader.readInt16(); // orientation
    weight = reader.readInt16();
    italic = reader.readBoolean();
    underline = reader.readBoolean();
    strikeOut = reader.readBoolean();
    // Masking keeps the value in 0..255 even when the byte is negative as signed, so it works as a
    // code page lookup key.
    charset = reader.readByte() & 0xFF;
    reader.readByte(); // output precision
    reader.readByte(); // clip precision
    reader.readByte(); // output quality
    reader.readByte(); // pitch and family
    // charset must already be read here, because getEncoding decodes the 32-byte name with the
    // code page that charset selects.
    faceName = SymbolFontUtil.mapFontName(reader.readString(32, getEncoding()));
    stripVerticalMarker();
  }

  void read(LeaderContextData reader) {
    // Only the 32-bit form carries an object id; the 16-bit read leaves whatever setObjectId
    // stored.
    objectId = reader.readInt32();
    emHeight = reader.readInt32();
    reader.readInt32(); // element width
    fontSizeTenths = reader.readInt32(); // escapement
    reader.readInt32(); // orientation
    weight = reader.readInt32();
    italic = reader.readBoolean();
    underline = reader.readBoolean();
    strikeOut = reader.readBoolean();
    charset = reader.readByte() & 0xFF;
    reader.readByte(); // output precision
    reader.readByte(); // clip precision
    reader.readByte(); // output quality
    reader.readByte(); // pitch and family
    faceName = SymbolFontUtil.mapFontName(reader.readUnicodeString(32));
    stripVerticalMarker();
  }

  FontMetrics2 toFont() {
    return SystemFontResolver.getDefaultInstance().createFont(faceName, getEmSize(), computeStyleFlags(), DEFAULT_FONT_NAME);
  }

  private int computeStyleFlags() {
    if (styleFlags != 0)
      return styleFlags;
    // Weight 400 sets no bold bit while 700 sets bit 1; italic, underline and strike-out add 2, 4
    // and 8, so bold italic yields 3.
    if (weight >= 700) styleFlags |= 1; // bold
    if (italic) styleFlags |= 2;
    if (underline) styleFlags |= 4;
    if (strikeOut) styleFlags |= 8;
    return styleFlags;
  }

  private float getEmSize() {
    // The sign is dropped, so -24 and 24 both give 24; zero falls back to 12.
    if (emHeight != 0)
      return ExtendedMath.abs(emHeight);
    return DEFAULT_FONT_SIZE;
  }

  @Override
  public int getRecordType() {
    return 6;
  }

  @Override
  public int getObjectId() {
    return objectId;
  }

  @Override
  public void setObjectId(int value) {
    objectId = value;
  }

  TextEncoding getEncoding() {
    // Charsets with no mapping fall back to code page 1252.
    int codePage = CodePages.getCodePageOrDefault(charset, 1252); // default for Latin 1 (Western)
    return TextEncoding.forCodePage(codePage);
  }

  float getFontSize() {
    // A stored 125 gives 12.5.
    return fontSizeTenths / 10f;
  }

  String getFaceName() {
    return faceName;
  }

  void setFaceName(String faceName) {
    this.faceName = faceName;
  }

  int getCharset() {
    return charset;
  }

  private void stripVerticalMarker() {
    if (StringUtils.startsWith(faceName, "@")) {
      // The height is scaled by 0.8, e.g. 20 becomes 16, before the marker is cut from the name.
      emHeight = IntMath.toInt(emHeight * 0.8);
      faceName = StringUtils.substring(faceName, 1, faceName.length() - 1);
    }
  }
}
