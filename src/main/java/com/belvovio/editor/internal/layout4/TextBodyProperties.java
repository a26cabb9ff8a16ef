package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;

final class TextBodyProperties
{
    private int autoTextRotation;
    private AbstractCopyable spaceAfterChild;
    private AbstractCopyable spaceAfterParagraph;
    private AbstractCopyable lineSpacingChild;
    private AbstractCopyable lineSpacingParagraph;
    private int paragraphAlignLtr;
    private int shapeAlignLtr;
    private int bulletLevel;
    private int horizontalAnchor;
    private int horizontalChildAnchor;
    private int verticalAnchor;
    private int verticalChildAnchor;
    private int textDirection;
    
    /**
     * These defaults stay in place for every key that the style does not contain.
     */
    TextBodyProperties() {
        super();
        this.autoTextRotation = 2;
        this.paragraphAlignLtr = 1;
        this.shapeAlignLtr = 0;
        this.bulletLevel = 2;
        this.horizontalAnchor = 1;
        this.horizontalChildAnchor = 1;
        this.verticalAnchor = 1;
        this.verticalChildAnchor = 2;
        this.textDirection = 0;
    }
    
    public final void read(final ItemList<String> style) {
        if (style.contains("autoTxRot")) {
            this.autoTextRotation = AlignmentParser.parseGravity(style.getValue("autoTxRot"));
        }
        // The spacing fields are always reassigned, because readSpacing supplies the default when
        // the key is absent.
        this.spaceAfterChild = readSpacing(style, "lnSpAfChP", 15.0);
        this.spaceAfterParagraph = readSpacing(style, "lnSpAfParP", 35.0);
        this.lineSpacingChild = readSpacing(style, "lnSpCh", 90.0);
        this.lineSpacingParagraph = readSpacing(style, "lnSpPar", 90.0);
        if (style.contains("parTxLTRAlign")) {
            this.paragraphAlignLtr = AlignmentParser.parseHorizPosB(style.getValue("parTxLTRAlign"));
        }
        if (style.contains("parTxRTLAlign")) {
            AlignmentParser.parseHorizPosB(style.getValue("parTxRTLAlign"));
        }
        if (style.contains("shpTxLTRAlignCh")) {
            this.shapeAlignLtr = AlignmentParser.parseHorizPosB(style.getValue("shpTxLTRAlignCh"));
        }
        if (style.contains("shpTxRTLAlignCh")) {
            AlignmentParser.parseHorizPosB(style.getValue("shpTxRTLAlignCh"));
        }
        // This is called with default 2 and bounds 1 and 2, the same pattern readSpacing uses.
        this.bulletLevel = AlignmentParser.parseBoundedInt(style, "stBulletLvl", 2, 1, 2);
        if (style.contains("txAnchorHorz")) {
            this.horizontalAnchor = AlignmentParser.parseCenterOption(style.getValue("txAnchorHorz"));
        }
        if (style.contains("txAnchorHorzCh")) {
            this.horizontalChildAnchor = AlignmentParser.parseCenterOption(style.getValue("txAnchorHorzCh"));
        }
        if (style.contains("txAnchorVert")) {
            this.verticalAnchor = AlignmentParser.parseVertPosB(style.getValue("txAnchorVert"));
        }
        if (style.contains("txAnchorVertCh")) {
            this.verticalChildAnchor = AlignmentParser.parseVertPosB(style.getValue("txAnchorVertCh"));
        }
        if (style.contains("txBlDir")) {
            this.textDirection = AlignmentParser.parseOrientation(style.getValue("txBlDir"));
        }
        TextAlignment.fromAttributes(style);
    }
    
    // Reads a percentage in the range 0..1000 and stores it as a fraction.
    private static AbstractCopyable readSpacing(final ItemList<String> style, final String name, final double defaultValue) {
        final double value = AlignmentParser.parseBoundedDouble(style, name, defaultValue, 0.0, 1000.0);
        // For example, 90 becomes 0.9, and the maximum of 1000 becomes 10.0.
        final DoubleAttribute dimension = new DoubleAttribute(value / 100.0);
        return dimension;
    }
    
    /**
     * This is an identity mapping for 0 to 2. Any other stored value throws when the getter is
     * called, not in read.
     */
    private static int toTextAlignment(final int oldAlign) {
        switch (oldAlign) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            default: {
                throw new IllegalStateException("Unexpected text alignment.");
            }
        }
    }
    
    /**
     * Maps 0 and 2 to each other and keeps 1. With the defaults, the vertical anchor returns 1 and
     * the child anchor returns 0.
     */
    private static int toVerticalAnchor(final int oldAlign) {
        switch (oldAlign) {
            case 0: {
                return 2;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 0;
            }
            default: {
                throw new IllegalStateException("Unexpected vertical text anchor.");
            }
        }
    }
    
    public final int getAutoTextRotation() {
        return this.autoTextRotation;
    }
    
    public final AbstractCopyable getSpaceAfterChild() {
        return this.spaceAfterChild;
    }
    
    public final AbstractCopyable getSpaceAfterParagraph() {
        return this.spaceAfterParagraph;
    }
    
    public final AbstractCopyable getLineSpacingChild() {
        return this.lineSpacingChild;
    }
    
    public final AbstractCopyable getLineSpacingParagraph() {
        return this.lineSpacingParagraph;
    }
    
    public final int getParagraphAlignLtr() {
        return toTextAlignment(this.paragraphAlignLtr);
    }
    
    public final int getShapeAlignLtr() {
        return toTextAlignment(this.shapeAlignLtr);
    }
    
    /**
     * The default level is 2, so this is false unless the style sets level 1.
     */
    public final boolean isFirstLevelBullet() {
        return this.bulletLevel == 1;
    }
    
    /**
     * Both horizontal anchors default to 1, so neither is center unless the style sets 0.
     */
    public final boolean isHorizontalAnchorCenter() {
        return this.horizontalAnchor == 0;
    }
    
    public final boolean isHorizontalChildAnchorCenter() {
        return this.horizontalChildAnchor == 0;
    }
    
    public final int getVerticalAnchor() {
        return toVerticalAnchor(this.verticalAnchor);
    }
    
    public final int getVerticalChildAnchor() {
        return toVerticalAnchor(this.verticalChildAnchor);
    }
    
    /**
     * Only 0 and 1 are accepted. Any other value from parseBlockDirection throws here.
     */
    public final int getTextDirection() {
        switch (this.textDirection) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            default: {
                throw new IllegalStateException("Unexpected text block direction.");
            }
        }
    }
}
