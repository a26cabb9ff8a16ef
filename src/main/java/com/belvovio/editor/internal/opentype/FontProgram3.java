/*
 * Holds the parsed pieces of one font program: raw bytes, name, face index, glyph count, font
 * info, private dictionary, charset, char strings, matrix and bounding box. The constructor
 * creates every object that has a getter, so those getters never return null. Those objects have
 * no setters, so callers fill them in place through the returned references. The data array and
 * the name stay null until set.
 */
package com.belvovio.editor.internal.opentype;

public class FontProgram3
{
    private FontInfo3 fontInfo;
    private GlyphMapping charStrings;
    private byte[] data;
    private int charsetOffset;
    private PrivateDictionary privateDict;
    private StringCollection topDict;
    private GlyphMapping charset;
    private DoubleArrayHolder fontMatrix;
    private DoubleArrayHolder2 fontBBox;
    private int glyphCount;
    private String name;
    @Deprecated
    private Encoding2 encoding;
    private double strokeWidth;
    private int faceIndex;
    private int paintType;
    private int fontType;
    private int uniqueId;
    private String metrics;
	
	public FontProgram3()
    {
		topDict = new StringCollection();
        fontInfo = new FontInfo3();
        encoding = new Encoding2();
        fontMatrix = new DoubleArrayHolder();
        fontBBox = new DoubleArrayHolder2();
        privateDict = new PrivateDictionary();
        // charStrings and charset get separate GlyphMapping instances, so filling one leaves the
        // other unchanged.
        charStrings = new GlyphMapping();
        charset = new GlyphMapping();

        // The matrix starts as 1 0 0 1 0 0, the identity for a six-value transform, and the
        // bounding box starts as four zeros.
        fontMatrix.setValues(new double[] {1, 0, 0, 1, 0, 0});
        fontBBox.setValues(new double[] { 0, 0, 0, 0 });
	}
	
	public final byte[] getData()
    {
        // Returns the stored array itself, so a caller's edits change this font's data.
        return this.data;
    }
	
	public final void setData(byte[] value)
    {
        // Stores the caller's array reference, so later edits to it show here.
        this.data = value;
    }
	
	public final FontInfo3 getFontInfo()
    {
        return fontInfo;
    }
	
	public final String getName()
    {
        return name;
    }
	
	public final void setName(String value)
    {
        name = value;
    }
	
	public final void setFaceIndex(int value)
    {
        faceIndex = value;
    }
	
	public final void setGlyphCount(int value)
    {
        glyphCount = value;
    }
	
	public final DoubleArrayHolder getFontMatrix()
    {
        return fontMatrix;
    }
	
	public final DoubleArrayHolder2 getFontBBox()
    {
        return fontBBox;
    }
	
	public final void setCharsetOffset(int value)
    {
        charsetOffset = value;
    }
	
	public final PrivateDictionary getPrivateDict()
    {
        return privateDict;
    }
	
	public final void setStrokeWidth(double value)
    {
        strokeWidth = value;
    }
	
	public final void setPaintType(int value)
    {
        paintType = value;
    }
	
	public final void setFontType(int value)
    {
        fontType = value;
    }
	
	public final void setUniqueId(int value)
    {
        uniqueId = value;
    }
	
	public final void setMetrics(String value)
    {
        metrics = value;
    }
	
	public final GlyphMapping getCharStrings()
    {
        return charStrings;
    }
	
	public final GlyphMapping getCharset()
    {
        return charset;
    }
}
