/*
 * Maps fill presets between numeric codes, names, display names, base colors and bundled images,
 * and resolves theme colors with optional tint and shade. Preset textures run from an int hash to
 * an index from 1 to 24, and from there to a name, a label, a color or image bytes. Patterns are
 * detected from image bytes as a pattern type, which converts to and from a separate pattern index
 * and gives a name and an image. All members are static. The shared state is a lazily built image
 * cache and a default theme, which are used when a caller gives no theme.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Static-only lookup tables and helpers with no instance state. Texture indices (1 to 24) and
 * pattern types (1 to 55) are the keys that most methods share.
 */
final class FillPresets
{
    /**
     * Lazily built by getDefaultTheme and used whenever a caller passes a null theme to
     * getThemeColor or findThemeColorIndex.
     */
    private static Theme defaultTheme;
    /**
     * Guards the assignment of defaultTheme.
     */
    private static Object themeLock = new Object();
    /**
     * One cache for both texture and pattern image bytes, keyed by the bare name. The names from
     * getPresetTextureName and getPatternName share no entry, so the two kinds don't overwrite
     * each other.
     */
    private static ExtensionList<byte[]> imageCache;
    /**
     * Guards the first creation of imageCache.
     */
    private static Object cacheLock = new Object();

    // Maps a name hash code to a preset texture index, -1 when unknown
    static int getPresetTextureByNameHash(int nameHash)
    {
        // Only the hash values listed have a texture. The result is always in 1 to 24, the range
        // getPresetTextureName accepts, or -1, so callers must check for -1 before asking for a
        // name.
        switch (nameHash)
        {
            case -2101496606:
                return 14;
            case -1437275498:
                return 23;
            case -1407464916:
                return 13;
            case -1299543104:
                return 19;
            case -994115862:
                return 7;
            case -968723007:
                return 15;
            case -644631200:
                return 24;
            case -444055046:
                return 16;
            case -138862260:
                return 11;
            case -85068313:
                return 21;
            case 117884837:
                return 10;
            case 167950425:
                return 17;
            case 435772622:
                return 2;
            case 580622167:
                return 9;
            case 732990073:
                return 20;
            case 1238806992:
                return 6;
            case 1265578227:
                return 1;
            case 1363902298:
                return 18;
            case 1376628040:
                return 8;
            case 1616950334:
                return 3;
            case 1905506180:
                return 12;
            case 1956607870:
                return 4;
            case 2063077389:
                return 22;
            case 2106835803:
                return 5;
            default:
                return -1;
        }
    }

    static String getPresetTextureName(int presetTexture)
    {
        // Indices 1 to 24 give the resource-style name that getPresetTextureImage turns into a
        // file name. Any other value throws rather than returning null, so -1 from
        // getPresetTextureByNameHash must be filtered out first.
        switch (presetTexture)
        {
            case 1:
                return "BlueTissuePaper";
            case 2:
                return "Bouquet";
            case 3:
                return "BrownMarble";
            case 4:
                return "Canvas";
            case 5:
                return "Cork";
            case 6:
                return "Denim";
            case 7:
                return "FishFossil";
            case 8:
                return "Granite";
            case 9:
                return "GreenMarble";
            case 10:
                return "MediumWood";
            case 11:
                return "Newsprint";
            case 12:
                return "Oak";
            case 13:
                return "PaperBag";
            case 14:
                return "Papyrus";
            case 15:
                return "Parchment";
            case 16:
                return "PinkTissuePaper";
            case 17:
                return "PurpleMesh";
            case 18:
                return "RecycledPaper";
            case 19:
                return "Sand";
            case 20:
                return "Stationery";
            case 21:
                return "Walnut";
            case 22:
                return "WaterDroplets";
            case 23:
                return "WhiteMarble";
            case 24:
                return "WovenMat";
            default:
                throw new IllegalArgumentException("The specified texture is out of range.\r\nParameter name: presetTexture");
        }
    }

    static String getPatternName(int patternType)
    {
        // Pattern types 1 to 55 other than 35 have names, and any other value throws. The result
        // is the key that getPatternImage uses for the image cache and the file name.
        switch (patternType)
        {
            case 1:
                return "10Percent";
            case 2:
                return "20Percent";
            case 3:
                return "25Percent";
            case 4:
                return "30Percent";
            case 5:
                return "40Percent";
            case 6:
                return "50Percent";
            case 7:
                return "5Percent";
            case 8:
                return "60Percent";
            case 9:
                return "70Percent";
            case 10:
                return "75Percent";
            case 11:
                return "80Percent";
            case 12:
                return "90Percent";
            case 13:
                return "Cross";
            case 14:
                return "DarkDownwardDiagonal";
            case 15:
                return "DarkHorizontal";
            case 16:
                return "DarkUpwardDiagonal";
            case 17:
                return "DarkVertical";
            case 18:
                return "DashedDownwardDiagonal";
            case 19:
                return "DashedHorizontal";
            case 20:
                return "DashedUpwardDiagonal";
            case 21:
                return "DashedVertical";
            case 22:
                return "DiagonalBrick";
            case 23:
                return "DiagonalCross";
            case 24:
                return "Divot";
            case 25:
                return "DottedDiamond";
            case 26:
                return "DottedGrid";
            case 27:
                return "DownwardDiagonal";
            case 28:
                return "Horizontal";
            case 29:
                return "HorizontalBrick";
            case 30:
                return "LargeCheckerBoard";
            case 31:
                return "LargeConfetti";
            case 32:
                return "LargeGrid";
            case 33:
                return "LightDownwardDiagonal";
            case 34:
                return "LightHorizontal";
            case 36:
                return "LightUpwardDiagonal";
            case 37:
                return "LightVertical";
            case 38:
                return "NarrowHorizontal";
            case 39:
                return "NarrowVertical";
            case 40:
                return "OutlinedDiamond";
            case 41:
                return "Plaid";
            case 42:
                return "Shingle";
            case 43:
                return "SmallCheckerBoard";
            case 44:
                return "SmallConfetti";
            case 45:
                return "SmallGrid";
            case 46:
                return "SolidDiamond";
            case 47:
                return "Sphere";
            case 48:
                return "Trellis";
            case 49:
                return "UpwardDiagonal";
            case 50:
                return "Vertical";
            case 51:
                return "Wave";
            case 52:
                return "Weave";
            case 53:
                return "WideDownwardDiagonal";
            case 54:
                return "WideUpwardDiagonal";
            case 55:
                return "ZigZag";
            default:
                throw new IllegalArgumentException("The specified pattern is out of range.\r\nParameter name: patternType");
        }
    }

    static int detectPatternType(byte[] imageBytes) throws Exception
    {
        // The index comes from reading the image bytes. The seven indices excluded below (0, 1, 2,
        // 3, 5, 22, 23) map through toPatternType to 28, 50, 49, 27, 23, 53 and 54, which are
        // exactly the results of the hash switch. Those patterns are identified by content rather
        // than trusted from the index.
        int patternIndex = AttributeValueParser.getPatternIndex(imageBytes);
        if ((patternIndex != 0) && (patternIndex != 1) && (patternIndex != 23) && (patternIndex != 22)
                && (patternIndex != 3) && (patternIndex != 2) && (patternIndex != 5))
        {
            // Index 4, for example, goes through toPatternType to type 32. An index outside 0 to
            // 52 gives -1.
            return toPatternType(patternIndex);
        }
        // These indices are resolved by the image hash instead
        switch (MapUtil.computeHash(imageBytes).hashCode())
        {
            case -2040599672:
                return 50;
            case -1871181775:
            case 185385795:
                return 54;
            case -1517391564:
                return 28;
            case -1394701485:
            case -487908717:
                return 53;
            case -1036026683:
                return 27;
            case 337800898:
                return 49;
            case 599498664:
                return 23;
            default:
                return -1;
        }
    }

    static String getPresetTextureDisplayName(int presetTexture)
    {
        // Same index range as getPresetTextureName but gives spaced, sentence-case labels, for
        // example 1 gives "Blue tissue paper". Out-of-range values also throw here.
        switch (presetTexture)
        {
            case 1:
                return "Blue tissue paper";
            case 2:
                return "Bouquet";
            case 3:
                return "Brown marble";
            case 4:
                return "Canvas";
            case 5:
                return "Cork";
            case 6:
                return "Denim";
            case 7:
                return "Fish fossil";
            case 8:
                return "Granite";
            case 9:
                return "Green marble";
            case 10:
                return "Medium wood";
            case 11:
                return "Newsprint";
            case 12:
                return "Oak";
            case 13:
                return "Paper bag";
            case 14:
                return "Papyrus";
            case 15:
                return "Parchment";
            case 16:
                return "Pink tissue paper";
            case 17:
                return "Purple mesh";
            case 18:
                return "Recycled paper";
            case 19:
                return "Sand";
            case 20:
                return "Stationery";
            case 21:
                return "Walnut";
            case 22:
                return "Water droplets";
            case 23:
                return "White marble";
            case 24:
                return "Woven mat";
            default:
                throw new IllegalArgumentException("The specified texture is out of range.\r\nParameter name: presetTexture");
        }
    }

    static ColorValue2 getPresetTextureColor(int presetTexture)
    {
        // The base color for each texture. Several textures share one color (7, 12, 13 and 14 are
        // all 255/204/153, and 4, 15 and 20 are all 255/255/204). Null is a normal result for 18,
        // 23 and any unknown index, so callers must handle it.
        switch (presetTexture)
        {
            case 1:
                return ColorValue2.fromRgb(204, 236, 255);
            case 2:
                return ColorValue2.fromRgb(204, 204, 255);
            case 3:
                return ColorValue2.fromRgb(102, 51, 0);
            case 4:
                return ColorValue2.fromRgb(255, 255, 204);
            case 5:
                return ColorValue2.fromRgb(153, 102, 0);
            case 6:
                return ColorValue2.fromRgb(102, 153, 255);
            case 7:
            case 12:
            case 13:
            case 14:
                return ColorValue2.fromRgb(255, 204, 153);
            case 8:
                return ColorValue2.fromRgb(221, 221, 221);
            case 9:
                return ColorValue2.fromRgb(0, 102, 0);
            case 10:
                return ColorValue2.fromRgb(153, 102, 51);
            case 11:
                return ColorValue2.fromRgb(248, 248, 248);
            case 15:
                return ColorValue2.fromRgb(255, 255, 204);
            case 16:
                return ColorValue2.fromRgb(255, 204, 204);
            case 17:
                return ColorValue2.fromRgb(153, 0, 204);
            case 18:
            case 23:
                return null;
            case 19:
                // The only case that uses a predefined constant instead of an explicit RGB triple.
                return ColorValue2.SAND;
            case 20:
                return ColorValue2.fromRgb(255, 255, 204);
            case 21:
                return ColorValue2.fromRgb(102, 51, 0);
            case 22:
                return ColorValue2.fromRgb(204, 255, 255);
            case 24:
                return ColorValue2.fromRgb(255, 204, 102);
            default:
                return null;
        }
    }

    static byte[] getPresetTextureImage(String textureName)
    {
        // A miss and an empty cached array are handled the same way, by loading again.
        byte[] imageBytes = getImageCache().get(textureName);
        if ((imageBytes == null) || (imageBytes.length == 0))
        {
            // The resource path is the fixed preset-texture prefix, the texture name and a .jpeg
            // extension.
            imageBytes = loadResource(StringFormatter.format("Aspose.Words.Resources.PresetTextures.{0}.jpeg", textureName));
            // loadResource returns an empty array on failure. The empty array is still stored, but
            // the check above makes the next call try to load again instead of keeping the
            // failure.
            getImageCache().set(textureName, imageBytes);
        }
        return imageBytes;
    }

    static byte[] getPatternImage(String patternName)
    {
        // Same caching rule as getPresetTextureImage, sharing the same cache.
        byte[] imageBytes = getImageCache().get(patternName);
        if ((imageBytes == null) || (imageBytes.length == 0))
        {
            // Pattern images are looked up as .png under the patterns prefix, keyed by the name
            // from getPatternName.
            imageBytes = loadResource(StringFormatter.format("Aspose.Words.Resources.Patterns.{0}.png", patternName));
            getImageCache().set(patternName, imageBytes);
        }
        return imageBytes;
    }

    static int toPatternType(int patternIndex)
    {
        // Converts a detected pattern index (0 to 52) to a pattern type, and gives -1 for anything
        // else. No index produces pattern type 13 or 35.
        switch (patternIndex)
        {
            case 0:
                return 28;
            case 1:
                return 50;
            case 2:
                return 49;
            case 3:
                return 27;
            case 4:
                return 32;
            case 5:
                return 23;
            case 6:
                return 7;
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            case 10:
                return 4;
            case 11:
                return 5;
            case 12:
                return 6;
            case 13:
                return 8;
            case 14:
                return 9;
            case 15:
                return 10;
            case 16:
                return 11;
            case 17:
                return 12;
            case 18:
                return 33;
            case 19:
                return 36;
            case 20:
                return 14;
            case 21:
                return 16;
            case 22:
                return 53;
            case 23:
                return 54;
            case 24:
                return 37;
            case 25:
                return 34;
            case 26:
                return 39;
            case 27:
                return 38;
            case 28:
                return 17;
            case 29:
                return 15;
            case 30:
                return 18;
            case 31:
                return 20;
            case 32:
                return 19;
            case 33:
                return 21;
            case 34:
                return 44;
            case 35:
                return 31;
            case 36:
                return 55;
            case 37:
                return 51;
            case 38:
                return 22;
            case 39:
                return 29;
            case 40:
                return 52;
            case 41:
                return 41;
            case 42:
                return 24;
            case 43:
                return 26;
            case 44:
                return 25;
            case 45:
                return 42;
            case 46:
                return 48;
            case 47:
                return 47;
            case 48:
                return 45;
            case 49:
                return 43;
            case 50:
                return 30;
            case 51:
                return 40;
            case 52:
                return 46;
            default:
                return -1;
        }
    }

    static int fromPatternType(int patternType)
    {
        // Converts in the other direction from toPatternType. Most pairs round-trip, for example
        // type 32 gives 4 and 4 gives 32 back. Type 13 also gives 4, so it comes back as 32.
        // Unknown types give 0, which is the same index that toPatternType turns into type 28.
        switch (patternType)
        {
            case 1:
                return 7;
            case 2:
                return 8;
            case 3:
                return 9;
            case 4:
                return 10;
            case 5:
                return 11;
            case 6:
                return 12;
            case 7:
                return 6;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 17;
            case 13:
                return 4;
            case 14:
                return 20;
            case 15:
                return 29;
            case 16:
                return 21;
            case 17:
                return 28;
            case 18:
                return 30;
            case 19:
                return 32;
            case 20:
                return 31;
            case 21:
                return 33;
            case 22:
                return 38;
            case 23:
                return 5;
            case 24:
                return 42;
            case 25:
                return 44;
            case 26:
                return 43;
            case 27:
                return 3;
            case 28:
                return 0;
            case 29:
                return 39;
            case 30:
                return 50;
            case 31:
                return 35;
            case 32:
                return 4;
            case 33:
                return 18;
            case 34:
                return 25;
            case 36:
                return 19;
            case 37:
                return 24;
            case 38:
                return 27;
            case 39:
                return 26;
            case 40:
                return 51;
            case 41:
                return 41;
            case 42:
                return 45;
            case 43:
                return 49;
            case 44:
                return 34;
            case 45:
                return 48;
            case 46:
                return 52;
            case 47:
                return 47;
            case 48:
                return 46;
            case 49:
                return 2;
            case 50:
                return 1;
            case 51:
                return 37;
            case 52:
                return 40;
            case 53:
                return 22;
            case 54:
                return 23;
            case 55:
                return 36;
            default:
                return 0;
        }
    }

    // Values 0..8 pass through, anything else becomes 9
    static int toInternalIndex(int index)
    {
        // Negative values also become 9. The mapping in this direction is the same as in
        // fromInternalIndex, so values 0 to 9 survive a round trip unchanged.
        switch (index)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            default:
                return 9;
        }
    }

    // Values 0..8 pass through, anything else becomes 9
    static int fromInternalIndex(int index)
    {
        switch (index)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            default:
                return 9;
        }
    }

    static ColorValue2 getThemeColor(int themeIndex, Theme theme) throws Exception
    {
        // -1 is the "no theme color" code and gives the EMPTY color rather than null. This keeps
        // the equals call in findThemeColorIndex safe.
        if (themeIndex == -1)
        {
            return ColorValue2.EMPTY;
        }
        ThemeColorValue themeColor = new ThemeColorValue();
        themeColor.setThemeIndex(themeIndex);
        // A fresh ThemeColorValue is built for each call and resolved against the caller's theme,
        // or against the lazily built default when the theme is null.
        return themeColor.convert(theme != null ? theme : getDefaultTheme(), null);
    }

    static int findThemeColorIndex(ColorValue2 color, Theme theme) throws Exception
    {
        // The search order. The first slot whose resolved color equals the input wins. If slots 4
        // and 12 resolved to the same color, 4 would be returned because it comes earlier in this
        // array.
        int[] themeIndices = new int[]{4, 5, 6, 7, 8, 9, 1, 3, 0, 2, 12, 13, 14, 15, 11, 10};

        // A null color has no slot. Checking before the loop avoids resolving all 16 theme colors
        // for nothing.
        if (color == null)
        {
            return -1;
        }
        for (int i = 0; i < themeIndices.length; ++i)
        {
            int themeIndex = themeIndices[i];
            // Each step resolves a slot anew. With a null theme, every step reads the cached
            // default theme rather than building one.
            ColorValue2 themeColor = getThemeColor(themeIndex, theme);
            if (themeColor.equals(color))
            {
                return themeIndex;
            }
        }
        return -1;
    }

    static int transparencyToAlpha(double transparency)
    {
        // The sign of the transparency is ignored, and 1 minus its size is scaled to 0 to 255. For
        // example, 0.2 gives 255 × 0.8 = 204, 0 gives 255 and 1 gives 0.
        return (int) MathUtil.round(255.0D * (1.0D - Math.abs(transparency)), 0, 1);
    }

    // Blends the color towards white by the given tint amount
    static ColorValue2 applyTint(ColorValue2 color, int tint)
    {
        // A tint of 255 gives factor 0 and leaves the color unchanged, while a tint of 0 gives
        // factor 1 and makes it white. Each channel moves that fraction of its distance to 255.
        // For example, red 0 with tint 191 gives a factor of about 0.251 and a red of about 64
        // after rounding.
        double factor = 1.0D - (double) tint / 255.0D;
        return ColorValue2.fromRgb((int) MathUtil.round((double) color.getRed() + (double) (255 - color.getRed()) * factor, 0, 1), (int) MathUtil.round((double) color.getGreen() + (double) (255 - color.getGreen()) * factor, 0, 1), (int) MathUtil.round((double) color.getBlue() + (double) (255 - color.getBlue()) * factor, 0, 1));
    }

    // Darkens the color by the given shade amount
    static ColorValue2 applyShade(ColorValue2 color, int shade)
    {
        // The scale is 1 minus the factor, which is shade/255. So shade 255 keeps the color and
        // shade 0 gives black. Channels are cut off by the int cast, not rounded. For example, red
        // 200 with shade 128 gives 200 × 128/255 ≈ 100.4, which becomes 100.
        double factor = 1.0D - (double) shade / 255.0D;
        return ColorValue2.fromRgb((int) ((double) color.getRed() * (1.0D - factor)), (int) ((double) color.getGreen() * (1.0D - factor)), (int) ((double) color.getBlue() * (1.0D - factor)));
    }

    /**
     * The color of a theme color name (w:themeColor) with its w:themeTint and w:themeShade, which
     * are hex bytes as Shading reads them. A missing or empty name, or a slot the theme does not
     * hold, gives null. A null theme falls back to the shared default theme, as in getThemeColor.
     */
    static ColorValue2 resolveThemeColor(Object themeColorName, Object tint, Object shade, Theme theme)
    {
        if (theme == null)
        {
            theme = Theme.getDefaultTheme();
        }
        // The name text is mapped to a slot index. -1 means unparseable and falls through to the
        // null return without touching the theme.
        int themeIndex = themeColorName == null ? -1 : ThemeColorMapper.parseThemeColorIndex(themeColorName.toString());
        ColorValue value = themeIndex == -1 ? null : theme.getThemeColor(themeIndex);
        if (value == null)
        {
            return null;
        }
        // The theme value is turned into a concrete color before any adjustment, because applyTint
        // and applyShade work on RGB channels.
        ColorValue2 color = value.transform(theme, null);
        // Tint is applied before shade. When both are present, the shade darkens the already
        // lightened color. Empty strings count as absent.
        if (tint != null && !tint.toString().isEmpty())
        {
            // The tint text is read as hex. For example, "BF" gives 191, which lightens by the
            // factor 1 − 191/255.
            color = applyTint(color, com.belvovio.editor.internal.support.internal.NumberFormatter.parseHex(tint.toString()));
        }
        if (shade != null && !shade.toString().isEmpty())
        {
            // The shade text is also hex. For example, "80" gives 128, which keeps about half of
            // each channel.
            color = applyShade(color, com.belvovio.editor.internal.support.internal.NumberFormatter.parseHex(shade.toString()));
        }
        return color;
    }

    private static byte[] loadResource(String resourceName)
    {
        try
        {
            // Resources are looked up relative to Document.class, so the name must be valid from
            // that class's location.
            DataStream stream = ResourceLoader.openResource(resourceName, Document.class);
            try
            {
                return MapUtil.readAllBytes(stream);
            }
            finally
            {
                // The stream is closed even when reading throws. The null check covers an
                // openResource that returns no stream.
                if (stream != null)
                {
                    stream.close();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing resource or a read error, becomes an empty array.
            // The image getters treat that as "not loaded" and retry on the next request.
            return new byte[0];
        }
    }

    private static ExtensionList<byte[]> getImageCache()
    {
        // The first check avoids taking the lock once the cache exists. The second check inside
        // the lock stops two threads that both saw null from each creating a cache.
        if (imageCache == null)
        {
            synchronized (cacheLock)
            {
                if (imageCache == null)
                {
                    imageCache = new ExtensionList<>();
                }
            }
        }
        return imageCache;
    }

    private static Theme getDefaultTheme() throws Exception
    {
        // The theme is built by DefaultThemeProvider the first time it is needed under themeLock,
        // then returned directly while the field is set.
        if (defaultTheme == null)
        {
            synchronized (themeLock)
            {
                defaultTheme = new DefaultThemeProvider().getTheme();
            }
        }
        return defaultTheme;
    }
}
