/*
 * Defines the integer keys used to read and write AttributeMap entries, numbered 0 to 42. It
 * registers each with EnumBase under a name and the same number as a long, with Integer as the
 * value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AttributeKey extends EnumBase {
    /**
     * X, Y, Width and Height give a Frame its rectangle; Page2 needs Width and Height before it
     * renders or reports its size.
     */
    public static final int X = 0;
    public static final int Y = 1;
    /**
     * TextLine merging rewrites LeftMargin, RightMargin and TopMargin, and moves a shifted left
     * margin into FirstLineLeftMargin.
     */
    public static final int LeftMargin = 2;
    public static final int RightMargin = 3;
    public static final int TopMargin = 4;
    public static final int BottomMargin = 5;
    public static final int Width = 6;
    public static final int Height = 7;
    public static final int FontFace = 8;
    public static final int FontSize = 9;
    public static final int FontStyle = 10;
    public static final int HorizontalAlignment = 11;
    public static final int VerticalAlignment = 12;
    /**
     * TextLine sets LineInterval to the measured spacing when a single line absorbs the next
     * block, and adds it to TopMargin to test a merge.
     */
    public static final int LineInterval = 13;
    public static final int TabPosition = 14;
    public static final int ListNumberPosition = 15;
    public static final int ListTextPosition = 16;
    public static final int ListLevel = 17;
    public static final int ListStartAt = 18;
    public static final int ListStyleName = 19;
    public static final int ListNumberFormat = 20;
    public static final int Color = 21;
    public static final int CellSpacing = 22;
    /**
     * Font holds the FontMetrics2 that TextLine reads from a text element's style attributes to
     * measure a first word.
     */
    public static final int Font = 23;
    /**
     * TextRun writes the source element's id under ZId.
     */
    public static final int ZId = 24;
    public static final int TabsPositions = 25;
    /**
     * FirstLineHeight is added to the excess spacing when TextLine recomputes TopMargin.
     */
    public static final int FirstLineHeight = 26;
    public static final int Superscript = 27;
    public static final int WordSpacing = 28;
    public static final int LetterSpacing = 29;
    public static final int ElementId = 30;
    public static final int Invisible = 31;
    public static final int YScale = 32;
    public static final int LayerId = 33;
    public static final int LayerAngle = 34;
    public static final int OverflowHeight = 35;
    public static final int FirstLineLeftMargin = 36;
    public static final int ShiftY = 37;
    public static final int CorrectionY = 38;
    public static final int BaseLine = 39;
    public static final int Highlight = 40;
    public static final int Right = 41;
    public static final int LineHeightCorrection = 42;

    static {
        // Each registered number matches the field declared in the same position, so a new key
        // needs both a constant and an addConstant entry with the same value. The block runs once,
        // when the class is initialized.
        EnumBase.register(new EnumBase.EnumRegistration(AttributeKey.class, Integer.class) {
            {
                addConstant("X", 0L);
                addConstant("Y", 1L);
                addConstant("LeftMargin", 2L);
                addConstant("RightMargin", 3L);
                addConstant("TopMargin", 4L);
                addConstant("BottomMargin", 5L);
                addConstant("Width", 6L);
                addConstant("Height", 7L);
                addConstant("FontFace", 8L);
                addConstant("FontSize", 9L);
                addConstant("FontStyle", 10L);
                addConstant("HorizontalAlignment", 11L);
                addConstant("VerticalAlignment", 12L);
                addConstant("LineInterval", 13L);
                addConstant("TabPosition", 14L);
                addConstant("ListNumberPosition", 15L);
                addConstant("ListTextPosition", 16L);
                addConstant("ListLevel", 17L);
                addConstant("ListStartAt", 18L);
                addConstant("ListStyleName", 19L);
                addConstant("ListNumberFormat", 20L);
                addConstant("Color", 21L);
                addConstant("CellSpacing", 22L);
                addConstant("Font", 23L);
                addConstant("ZId", 24L);
                addConstant("TabsPositions", 25L);
                addConstant("FirstLineHeight", 26L);
                addConstant("Superscript", 27L);
                addConstant("WordSpacing", 28L);
                addConstant("LetterSpacing", 29L);
                addConstant("ElemenID", 30L);
                addConstant("Invisible", 31L);
                addConstant("YScale", 32L);
                addConstant("LayerId", 33L);
                addConstant("LayerAngle", 34L);
                addConstant("OverflowHeight", 35L);
                addConstant("FirstLineLeftMargin", 36L);
                addConstant("ShiftY", 37L);
                addConstant("CorrectionY", 38L);
                addConstant("BaseLine", 39L);
                addConstant("Highlight", 40L);
                addConstant("Right", 41L);
                addConstant("LineHeightCorrection", 42L);
            }
        });
    }

    /**
     * The private constructor prevents instances; the keys themselves are the static int fields.
     */
    private AttributeKey() {
    }
}
