/*
 * Holds the metrics, names and flags of one font, filled through setters and loadNameTable, and
 * measures text from them. A width is the sum, in font units, of each character's glyph advance
 * from the cmap, scaled to the requested size through unitsPerEm. cmap and unitsPerEm must
 * therefore be set before measuring. getMaxGlyphIndex passes the font to a GlyphMapper and
 * FontMatcher to get a GlyphPathBuilder for each glyph. The file name comes from the outlines when
 * they are a FontFile, and otherwise is built from the family name and uniqueKey.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

public class FontFile2
{

    private String familyName;    
    private String styleName;
    private String uniqueId;    
    private String postscriptName;    
    private GlyphMap cmap;
    /**
     * Mixed into the built file name, so fonts with the same family name but different keys get
     * different names.
     */
    private int uniqueKey;    
    private int unitsPerEm;    
    private int ascent;    
    private int descent;    
    private int lineGap;    
    private int typoAscender;    
    private int avgCharWidth;
    private int winAscent;    
    private int winDescent;    
    private int typoLineGap;    
    private int typoDescender;    
    private int strikeoutSize;    
    private int strikeoutPosition;
    private int weightClass;    
    private int widthClass;
    private int fontVersion;    
    private int revision;    
    private float fontSize;
    private FontEntry outlines;
    private byte[] rawData;
    private short flags;    
    private short fsSelection;
    private short fsType;
    /**
     * Every string stored for name ID 1; set only by loadNameTable and searched by hasAlias.
     */
    private String[] aliases;
    private CmapTable fontHeader;
    /**
     * Picks the "otf" extension in computeFileName and makes GlyphMapper prefill its character map
     * from the cmap subtable.
     */
    private boolean cff;    
    private boolean embeddable;    
    private boolean subset;

    public FontFile2()
    {
        fsType = 0;
        fsSelection = 0;
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public String getStyleName()
    {
        return styleName;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public String getPostscriptName()
    {
        return postscriptName;
    }

    /**
     * Returns null without outlines and the path of a FontFile. For any other FontEntry it returns
     * a name from computeFileName, which needs familyName to be set.
     */
    public String getFontFileName()
    {
        if (outlines == null)
        {
            return null;
        }
        return TypeHelper.isOfType(outlines, FontFile.class) ?
            ((FontFile)outlines).getPath() :
            computeFileName();
    }

    public GlyphMap getCmap()
    {
        return cmap;
    }

    public void setCmap(GlyphMap value)
    {
        cmap = value;
    }

    public int getUniqueKey()
    {
        return uniqueKey;
    }

    public void setUniqueKey(int value)
    {
        uniqueKey = value;
    }

    public int getUnitsPerEm()
    {
        return unitsPerEm;
    }

    public void setUnitsPerEm(int value)
    {
        unitsPerEm = value;
    }

    public int getAscent()
    {
        return ascent;
    }

    public void setAscent(int value)
    {
        ascent = value;
    }

    public int getDescent()
    {
        return descent;
    }

    public void setDescent(int value)
    {
        descent = value;
    }

    /**
     * The sum of ascent and descent only; lineGap is not added.
     */
    public int getHeight()
    {
        return ascent + descent;
    }

    public int getLineGap()
    {
        return lineGap;
    }

    public void setLineGap(int value)
    {
        lineGap = value;
    }

    public int getTypoAscender()
    {
        return typoAscender;
    }

    public void setTypoAscender(int value)
    {
        typoAscender = value;
    }

    public int getWinAscent()
    {
        return winAscent;
    }

    public void setWinAscent(int value)
    {
        winAscent = value;
    }

    public int getWinDescent()
    {
        return winDescent;
    }

    public void setWinDescent(int value)
    {
        winDescent = value;
    }

    public int getTypoLineGap()
    {
        return typoLineGap;
    }

    public void setTypoLineGap(int value)
    {
        typoLineGap = value;
    }

    public int getTypoDescender()
    {
        return typoDescender;
    }

    public void setTypoDescender(int value)
    {
        typoDescender = value;
    }

    public int getAvgCharWidth()
    {
        return avgCharWidth;
    }

    public void setAvgCharWidth(int value)
    {
        avgCharWidth = value;
    }

    public int getStrikeoutSize()
    {
        return strikeoutSize;
    }

    public void setStrikeoutSize(int value)
    {
        strikeoutSize = value;
    }

    public int getStrikeoutPosition()
    {
        return strikeoutPosition;
    }

    public void setStrikeoutPosition(int value)
    {
        strikeoutPosition = value;
    }

    public int getWeightClass()
    {
        return weightClass;
    }

    public void setWeightClass(int value)
    {
        weightClass = value;
    }

    public int getWidthClass()
    {
        return widthClass;
    }

    public void setWidthClass(int value)
    {
        widthClass = value;
    }

    public int getFontVersion()
    {
        return fontVersion;
    }

    public void setFontVersion(int value)
    {
        fontVersion = value;
    }

    public int getRevision()
    {
        return revision;
    }

    public void setRevision(int value)
    {
        revision = value;
    }

    public float getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(float value)
    {
        fontSize = value;
    }

    public float measureString(String s, float size)
    {
        return measureSubstring(s, 0, s.length(), size);
    }

    /**
     * Sums characters from start up to start + length, with the end clamped to the string length,
     * so a too-long length stops at the last character; start itself must lie within the string.
     * Example: advances 500 and 600 with unitsPerEm 1000 and size 12 give 1100 / (1000 / 12) =
     * 13.2.
     */
    public float measureSubstring(String s, int start, int length, float size)
    {
        int end = start + length;
        if (end > s.length())
        {
            end = s.length();
        }
        // Kept in font units as an int and scaled once at the end rather than per character.
        int sum = 0;
        for (int index = start; index < end; index++)
        {
            sum += getGlyphAdvance(s.charAt(index));
        }
        return scaleToEm(sum, size);
    }

    public float measureChar(char c, float size)
    {
        return scaleToEm(getGlyphAdvance(c), size);
    }

    /**
     * Needs cmap to be set; the width is that of whatever glyph getGlyphOrDefault returns for the
     * character.
     */
    private int getGlyphAdvance(char c)
    {
        return cmap.getGlyphOrDefault(c).getAdvanceWidth();
    }

    /**
     * Returns the largest getMaxY among the path builders for the string's glyphs, or -1 when the
     * string is empty or every character is skipped as zero-width.
     */
    public final short getMaxGlyphIndex(String s)
    {
        GlyphMapper mapper = new GlyphMapper(this, false);
        // The first pass registers every character, so glyphIdMap holds all needed glyphs before
        // matchGlyphs reads it; the second pass gets the same ids back from the mapper's cache.
        for (int i = 0; i < s.length(); i++)
        {
            mapper.getGlyphId(s.charAt(i));
        }
        AttributeMap matched = mapper.matchGlyphs();
        short maxIndex = -1;
        for (int i = 0; i < s.length(); i++)
        {
            int glyphId = mapper.getGlyphId(s.charAt(i));
            // A character whose zero-width glyph was skipped comes back as -1 and adds nothing.
            if (glyphId >= 0)
            {
                GlyphPathBuilder builder = (GlyphPathBuilder)matched.get(Integer.valueOf(glyphId));
                if (builder.getMaxY() > maxIndex)
                {
                    maxIndex = builder.getMaxY();
                }
            }
        }
        return maxIndex;
    }

    /**
     * Converts font units to the given size by dividing unitsPerEm by the float emSize first; 1024
     * units with unitsPerEm 2048 at size 16 give 1024 / 128 = 8. A unitsPerEm of 0 makes the
     * divisor 0, so the float result is infinite or NaN.
     */
    public float scaleToEm(float value, float emSize)
    {
        return value / (unitsPerEm / emSize);
    }

    /**
     * Name IDs 1, 2 and 4 are required; NameTable2 throws InvalidOperationException when one is
     * absent. ID 6 may leave postscriptName null. Because ID 1 is required, aliases gets a
     * non-empty array whenever this returns.
     */
    public void loadNameTable(NameTable2 names)
    {
        familyName = names.getRequiredName(1);
        styleName = names.getRequiredName(2);
        uniqueId = names.getRequiredName(4);
        postscriptName = names.getName(6);
        aliases = names.getNames(1);
    }

    /**
     * Must follow loadNameTable, since aliases is assigned nowhere else; StringHelper.matches
     * decides each comparison.
     */
    public boolean hasAlias(String name)
    {
        for (String alias : aliases)
        {
            if (StringHelper.matches(alias, name))
            {
                return true;
            }
        }
        return false;
    }

    CmapTable getFontHeader()
    {
        return fontHeader;
    }

    void setFontHeader(CmapTable fontHeader)
    {
        this.fontHeader = fontHeader;
    }

    public boolean isSubset()
    {
        return subset;
    }

    void setSubset(boolean value)
    {
        subset = value;
    }

    public boolean isCff()
    {
        return cff;
    }

    void setCff(boolean cff)
    {
        this.cff = cff;
    }

    public boolean isEmbeddable()
    {
        return embeddable;
    }

    void setEmbeddable(boolean embeddable)
    {
        this.embeddable = embeddable;
    }

    public FontEntry getOutlines()
    {
        return outlines;
    }

    public void setOutlines(FontEntry outlines)
    {
        this.outlines = outlines;
    }

    /**
     * Delegates to the header set through setFontHeader, which must be present.
     */
    public boolean hasValidHeader()
    {
        return fontHeader.hasWindowsSymbolSubtable();
    }

    public byte[] getRawData()
    {
        return rawData;
    }

    public void setRawData(byte[] rawData)
    {
        this.rawData = rawData;
    }

    public short getFlags()
    {
        return flags;
    }

    public void setFlags(short flags)
    {
        this.flags = flags;
    }

    /**
     * Packs familyName.hashCode() into bytes 0–3 and uniqueKey into bytes 4–7, both little-endian,
     * and leaves bytes 8–15 zero. It formats the bytes as a Guid2 followed by ".otf" or ".ttf", so
     * the same family name and key give the same name.
     */
    private String computeFileName()
    {
        byte[] guidBytes = new byte[16];
        AttributeFilter.writeInt32LittleEndian(familyName.hashCode(), guidBytes, 0);
        AttributeFilter.writeInt32LittleEndian(uniqueKey, guidBytes, 4);
        String guid = new Guid2(guidBytes).format("D");
        String extension = cff ? "otf" : "ttf";
        return StringUtils.format("{0}.{1}", new Object[] { guid, extension });
    }

    public short getFsSelection()
    {
        return fsSelection;
    }

    public void setFsSelection(short fsSelection)
    {
        this.fsSelection = fsSelection;
    }

    public short getFsType()
    {
        return fsType;
    }

    public void setFsType(short fsType)
    {
        this.fsType = fsType;
    }
}
