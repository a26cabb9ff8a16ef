package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the slide layout.
 */
public final class SlideLayoutType extends EnumHelper {
    /**
     * Custom slide layout.
     */
    public static final byte Custom = -1;
    /**
     * Title slide layout.
     */
    public static final byte Title = 0;
    /**
     * Text slide layout.
     */
    public static final byte Text = 1;
    /**
     * TwoColumnText slide layout.
     */
    public static final byte TwoColumnText = 2;
    /**
     * Table slide layout.
     */
    public static final byte Table = 3;
    /**
     * TextAndChart slide layout.
     */
    public static final byte TextAndChart = 4;
    /**
     * ChartAndText slide layout.
     */
    public static final byte ChartAndText = 5;
    /**
     * Diagram slide layout.
     */
    public static final byte Diagram = 6;
    /**
     * Chart slide layout.
     */
    public static final byte Chart = 7;
    /**
     * TextAndClipArt slide layout.
     */
    public static final byte TextAndClipArt = 8;
    /**
     * ClipArtAndText slide layout.
     */
    public static final byte ClipArtAndText = 9;
    /**
     * TitleOnly slide layout.
     */
    public static final byte TitleOnly = 10;
    /**
     * Blank slide layout.
     */
    public static final byte Blank = 11;
    /**
     * TextAndObject slide layout.
     */
    public static final byte TextAndObject = 12;
    /**
     * ObjectAndText slide layout.
     */
    public static final byte ObjectAndText = 13;
    /**
     * Object slide layout.
     */
    public static final byte Object = 14;
    /**
     * TitleAndObject slide layout.
     */
    public static final byte TitleAndObject = 15;
    /**
     * TextAndMedia slide layout.
     */
    public static final byte TextAndMedia = 16;
    /**
     * MediaAndText slide layout.
     */
    public static final byte MediaAndText = 17;
    /**
     * ObjectOverText slide layout.
     */
    public static final byte ObjectOverText = 18;
    /**
     * TextOverObject slide layout.
     */
    public static final byte TextOverObject = 19;
    /**
     * TextAndTwoObjects slide layout.
     */
    public static final byte TextAndTwoObjects = 20;
    /**
     * TwoObjectsAndText slide layout.
     */
    public static final byte TwoObjectsAndText = 21;
    /**
     * TwoObjectsOverText slide layout.
     */
    public static final byte TwoObjectsOverText = 22;
    /**
     * FourObjects slide layout.
     */
    public static final byte FourObjects = 23;
    /**
     * VerticalText slide layout.
     */
    public static final byte VerticalText = 24;
    /**
     * ClipArtAndVerticalText slide layout.
     */
    public static final byte ClipArtAndVerticalText = 25;
    /**
     * VerticalTitleAndText slide layout.
     */
    public static final byte VerticalTitleAndText = 26;
    /**
     * VerticalTitleAndTextOverChart slide layout.
     */
    public static final byte VerticalTitleAndTextOverChart = 27;
    /**
     * TwoObjects slide layout.
     */
    public static final byte TwoObjects = 28;
    /**
     * ObjectAndTwoObject slide layout.
     */
    public static final byte ObjectAndTwoObject = 29;
    /**
     * TwoObjectsAndObject slide layout.
     */
    public static final byte TwoObjectsAndObject = 30;
    /**
     * SectionHeader slide layout.
     */
    public static final byte SectionHeader = 31;
    /**
     * TwoTextAndTwoObjects slide layout.
     */
    public static final byte TwoTextAndTwoObjects = 32;
    /**
     * TitleObjectAndCaption slide layout.
     */
    public static final byte TitleObjectAndCaption = 33;
    /**
     * PictureAndCaption slide layout.
     */
    public static final byte PictureAndCaption = 34;

    /**
     * Holds only constants and is never instantiated.
     */
    private SlideLayoutType() {
    }

    static {
        // Registers every constant under its field name with Byte as the value type, so each value
        // must fit in a byte (-128 to 127).
        register(new EnumHelper.ValueInfo(SlideLayoutType.class, Byte.class) {
            {
                // Custom is -1 and sits outside the contiguous 0 to 34 range of the other layouts.
                // Each name string repeats its field name exactly. A new layout needs both a field
                // and an addConstant line here, or it is left out of this registration.
                addConstant("Custom", Custom);
                addConstant("Title", Title);
                addConstant("Text", Text);
                addConstant("TwoColumnText", TwoColumnText);
                addConstant("Table", Table);
                addConstant("TextAndChart", TextAndChart);
                addConstant("ChartAndText", ChartAndText);
                addConstant("Diagram", Diagram);
                addConstant("Chart", Chart);
                addConstant("TextAndClipArt", TextAndClipArt);
                addConstant("ClipArtAndText", ClipArtAndText);
                addConstant("TitleOnly", TitleOnly);
                addConstant("Blank", Blank);
                addConstant("TextAndObject", TextAndObject);
                addConstant("ObjectAndText", ObjectAndText);
                addConstant("Object", Object);
                addConstant("TitleAndObject", TitleAndObject);
                addConstant("TextAndMedia", TextAndMedia);
                addConstant("MediaAndText", MediaAndText);
                addConstant("ObjectOverText", ObjectOverText);
                addConstant("TextOverObject", TextOverObject);
                addConstant("TextAndTwoObjects", TextAndTwoObjects);
                addConstant("TwoObjectsAndText", TwoObjectsAndText);
                addConstant("TwoObjectsOverText", TwoObjectsOverText);
                addConstant("FourObjects", FourObjects);
                addConstant("VerticalText", VerticalText);
                addConstant("ClipArtAndVerticalText", ClipArtAndVerticalText);
                addConstant("VerticalTitleAndText", VerticalTitleAndText);
                addConstant("VerticalTitleAndTextOverChart", VerticalTitleAndTextOverChart);
                addConstant("TwoObjects", TwoObjects);
                addConstant("ObjectAndTwoObject", ObjectAndTwoObject);
                addConstant("TwoObjectsAndObject", TwoObjectsAndObject);
                addConstant("SectionHeader", SectionHeader);
                addConstant("TwoTextAndTwoObjects", TwoTextAndTwoObjects);
                addConstant("TitleObjectAndCaption", TitleObjectAndCaption);
                addConstant("PictureAndCaption", PictureAndCaption);
            }
        });
    }
}
