/*
 * Integer constants naming colour space kinds. A static block registers the same values under
 * string names with the Enum helper. The only constructor is private, so the fields are read
 * directly and no instance is created from outside.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

final class ColorSpaceType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * Each field value is repeated as a long literal in the static block, so a change here must be
     * made there too or the two will disagree.
     */
    public static final int Xyz = 1482250784;
    public static final int Lab = 1281450528;
    public static final int Luv = 1282766368;
    public static final int YCbCr = 1497588338;
    public static final int Yxy = 1501067552;
    public static final int Rgb = 1380401696;
    public static final int Gray = 1196573017;
    public static final int Hsv = 1213421088;
    public static final int Hls = 1212961568;
    public static final int Cmyk = 1129142603;
    public static final int Cmy = 1129142560;
    public static final int Color2 = 843271250;
    public static final int Color3 = 860048466;
    public static final int Color4 = 876825682;
    public static final int Color5 = 893602898;
    public static final int Color6 = 910380114;
    public static final int Color7 = 927157330;
    public static final int Color8 = 943934546;
    public static final int Color9 = 960711762;
    public static final int Color10 = 1094929490;
    public static final int Color11 = 1111706706;
    public static final int Color12 = 1128483922;
    public static final int Color13 = 1145261138;
    public static final int Color14 = 1162038354;
    public static final int Color15 = 1178815570;
    /**
     * Named and Unknown are registered as NamedData and UnknownData; for every entry, the
     * registered name differs from the field name.
     */
    public static final int Named = 1852662636;
    public static final int Unknown = 1061109567;

    private ColorSpaceType()
    {
    }

    /**
     * Runs once when the class is initialised. It registers an anonymous SimpleEnum whose instance
     * initialiser adds each constant; the type is declared as Integer, but the values are passed
     * as long literals.
     */
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(ColorSpaceType.class, Integer.class)
        {
            {
                addConstant("XyzData", 1482250784L);
                addConstant("LabData", 1281450528L);
                addConstant("LuvData", 1282766368L);
                addConstant("YCbCrData", 1497588338L);
                addConstant("YxyData", 1501067552L);
                addConstant("RgbData", 1380401696L);
                addConstant("GrayData", 1196573017L);
                addConstant("HsvData", 1213421088L);
                addConstant("HlsData", 1212961568L);
                addConstant("CmykData", 1129142603L);
                addConstant("CmyData", 1129142560L);
                // The numbered fields are registered under names that start with n and end in
                // colorData, for example n2colorData for Color2, so name lookups must use these
                // forms.
                addConstant("n2colorData", 843271250L);
                addConstant("n3colorData", 860048466L);
                addConstant("n4colorData", 876825682L);
                addConstant("n5colorData", 893602898L);
                addConstant("n6colorData", 910380114L);
                addConstant("n7colorData", 927157330L);
                addConstant("n8colorData", 943934546L);
                addConstant("n9colorData", 960711762L);
                addConstant("n10colorData", 1094929490L);
                addConstant("n11colorData", 1111706706L);
                addConstant("n12colorData", 1128483922L);
                addConstant("n13colorData", 1145261138L);
                addConstant("n14colorData", 1162038354L);
                addConstant("n15colorData", 1178815570L);
                addConstant("NamedData", 1852662636L);
                addConstant("UnknownData", 1061109567L);
            }
        });
    }
}
