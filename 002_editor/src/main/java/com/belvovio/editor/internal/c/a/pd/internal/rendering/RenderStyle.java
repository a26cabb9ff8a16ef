/*
 * Turns an element's computed CSS declaration into typed style data for the box engine and offers
 * getters and setters over that data, plus static helpers that map CSS values to rendering codes.
 * The constructors build the data groups in a fixed order and hand each group this style, so a
 * group can read values built before it, such as the font size. parentStyle links the styles into
 * a chain that supplies inherited font sizes and the rem reference. Most setters write straight
 * into a group, while margins, paddings, offsets and borders are replaced as whole rectangles or
 * sets. Each static reads its property through keyword, so matching ignores case and an absent or
 * unrecognised value falls back to the initial code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import java.util.Locale;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderSet;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderValue;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillImage;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillSize;
import com.belvovio.editor.internal.c.a.pd.internal.style.FontCascadeData;
import com.belvovio.editor.internal.c.a.pd.internal.style.InheritedData;
import com.belvovio.editor.internal.c.a.pd.internal.style.InheritedFlags;
import com.belvovio.editor.internal.c.a.pd.internal.style.NonInheritedFlags;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleBackgroundData;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleBoxData;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleRareInheritedData;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleRareNonInheritedData;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleSurroundData;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleVisualData;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.StyleContainerExtended;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The computed style of one element for the box engine. It is built from the element's computed
 * declaration: the values are resolved once into the style data groups (inherited and
 * non-inherited flags, box, surround, background, visual, inherited, rare data), which this class
 * keeps and delegates to. The statics map CSS values to the rendering enums (byte codes of
 * DisplayType, PositionType, WhiteSpace, ...).
 */
@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.RenderStyle")
public class RenderStyle {
    /** Font size of the initial containing block ('medium'): 16px. */
    private static final float MEDIUM_FONT_SIZE_PX = 16f;
    /** CSS 2.1 §15.7: the scaling factor between adjacent absolute-size keywords and for 'larger'/'smaller'. */
    private static final float FONT_SCALE = 1.2f;
    /** CSS 2.1 §10.8.1: the used value of line-height 'normal' lies between 1.0 and 1.2 of the font size. */
    private static final float NORMAL_LINE_HEIGHT = 1.2f;

    private Element element;
    /**
     * The element and the declaration are kept only as references. After construction the getters
     * read the data groups; getPageName is the one getter that reads the declaration.
     */
    private CSSStyleDeclaration declaration;
    /** The style of the parent box (null for the root). */
    public RenderStyle parentStyle;
    /**
     * Written only by setComputedFontSize and carried over by copy. getFontSize does not read it
     * and goes to the font data instead.
     */
    private float computedFontSize;
    /**
     * Depth of open beginUpdate calls, where 0 means no batch is open.
     */
    private int updateLevel;

    /**
     * The data groups the accessors delegate to. dispose sets each of them to null, after which
     * any accessor that goes through a group throws NullPointerException; getFontSize is the
     * exception and falls back as described there.
     */
    private InheritedFlags inheritedFlags;
    private NonInheritedFlags nonInheritedFlags;
    private InheritedData inheritedData;
    private StyleBoxData boxData;
    private StyleSurroundData surroundData;
    private StyleBackgroundData backgroundData;
    private StyleVisualData visualData;
    private StyleRareInheritedData rareInheritedData;
    private StyleRareNonInheritedData rareNonInheritedData;

    /**
     * Builds the style of element from its computed declaration.
     *
     * @param element the element (its computed declaration is read through its style container)
     * @param parentStyle the style of the parent box, or null
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.RenderStyle.#ctor(Element,RenderStyle)")
    public RenderStyle(Element element, RenderStyle parentStyle) {
        // The element must not be null and must implement StyleContainerExtended. Otherwise the
        // cast throws ClassCastException, or the getComputedStyle2 call fails on null. The
        // three-argument constructor accepts a null element.
        this(element, ((StyleContainerExtended) element).getComputedStyle2(), parentStyle);
    }

    /**
     * Builds the style of element from the given declaration.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.RenderStyle.#ctor(Element,CSSStyleDeclaration,RenderStyle)")
    public RenderStyle(Element element, CSSStyleDeclaration declaration, RenderStyle parentStyle) {
        // element may be null here, and then context below is null as well.
        this.element = element;
        this.declaration = declaration;
        this.parentStyle = parentStyle;
        // context is null when there is no element or the element has no owner document.
        // InheritedData and StyleBackgroundData receive it either way.
        IBrowsingContext context = element != null && element.getOwnerDocument() != null
                ? element.getOwnerDocument().getContext() : null;
        // The font data comes first: every length in em below is resolved against its size.
        this.inheritedData = new InheritedData(this, context, declaration);
        // inheritedData is assigned by now, so the groups built from here on get this style's own
        // font size from getFontSize rather than the parent's.
        this.inheritedFlags = new InheritedFlags(this, declaration);
        // The non-inherited flags are built against the parent style when there is one, and
        // against this style only for a root. Every other group gets this style.
        this.nonInheritedFlags = new NonInheritedFlags(parentStyle != null ? parentStyle : this, declaration);
        this.boxData = new StyleBoxData(this, declaration);
        this.surroundData = new StyleSurroundData(this, declaration);
        this.backgroundData = new StyleBackgroundData(this, context, declaration);
        this.visualData = new StyleVisualData(this, declaration);
        this.rareInheritedData = new StyleRareInheritedData(this, declaration);
        this.rareNonInheritedData = new StyleRareNonInheritedData(this, declaration);
    }

    /**
     * Leaves every field at its default. Only copy uses this constructor, and copy fills in the
     * fields itself.
     */
    private RenderStyle() {
    }

    // ---- copies and updates --------------------------------------------------------------

    /** A copy whose data groups are copies of these (the element, declaration and parent are shared). */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.RenderStyle.Clone()")
    public RenderStyle copy() {
        RenderStyle copy = new RenderStyle();
        copy.element = element;
        copy.declaration = declaration;
        copy.parentStyle = parentStyle;
        // updateLevel is not carried over, so the copy starts with no open batch even when this
        // style is inside one. boxData is copied through copyBox, and the other groups through
        // copy.
        copy.computedFontSize = computedFontSize;
        copy.inheritedFlags = inheritedFlags.copy();
        copy.nonInheritedFlags = nonInheritedFlags.copy();
        copy.inheritedData = inheritedData.copy();
        copy.boxData = boxData.copyBox();
        copy.surroundData = surroundData.copy();
        copy.backgroundData = backgroundData.copy();
        copy.visualData = visualData.copy();
        copy.rareInheritedData = rareInheritedData.copy();
        copy.rareNonInheritedData = rareNonInheritedData.copy();
        return copy;
    }

    /** The style for a pseudo or artificial element below this one: built from declaration with this style as parent. */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.RenderStyle.GetPseudoStyle(Element,CSSStyleDeclaration)")
    public RenderStyle getPseudoStyle(Element pseudoElement, CSSStyleDeclaration pseudoDeclaration) {
        // The new style's parent is this one, so while its font data are being built, getFontSize
        // on it answers with this style's size.
        return new RenderStyle(pseudoElement, pseudoDeclaration, this);
    }

    /** Opens a batch of changes; the grouped data are synced when the outermost batch ends. */
    @ApiMember
    public void beginUpdate() {
        // Calls nest: two beginUpdate calls need two endUpdate calls before finishStyle runs.
        updateLevel++;
    }

    /** Closes a batch of changes; the outermost one syncs the grouped data. */
    @ApiMember
    public void endUpdate() {
        // The updateLevel > 0 test keeps an unmatched endUpdate from taking the level below zero,
        // so such a call does nothing. Example: begin, begin, end leaves level 1 with no sync; a
        // second end reaches 0 and runs finishStyle.
        if (updateLevel > 0 && --updateLevel == 0) {
            finishStyle();
        }
    }

    /** Syncs the grouped data that keep derived state after their values were changed. */
    @ApiMember
    public void finishStyle() {
        // Only these three groups are asked to sync. The method can also be called directly,
        // outside a batch.
        inheritedData.sync();
        surroundData.syncCache();
        rareNonInheritedData.sync();
    }

    /** Releases the element, the declaration, the parent and the data groups this style holds. */
    @ApiMember
    public void dispose() {
        // computedFontSize and updateLevel keep their values. After this call getFontSize answers
        // 16px, the same as a root style that has no font data.
        element = null;
        declaration = null;
        parentStyle = null;
        inheritedFlags = null;
        nonInheritedFlags = null;
        inheritedData = null;
        boxData = null;
        surroundData = null;
        backgroundData = null;
        visualData = null;
        rareInheritedData = null;
        rareNonInheritedData = null;
    }

    // ---- element and declaration --------------------------------------------------------

    public Element getElement() {
        return element;
    }

    public CSSStyleDeclaration getDeclaration() {
        return declaration;
    }

    // ---- font -----------------------------------------------------------------------------

    private FontCascadeData fontData() {
        // Reads through the holder in inheritedData. The holder is not there while inheritedData
        // is null, which is why getFontSize tests for null first.
        return inheritedData.getFontData().getValue();
    }

    /**
     * The font size. While the font data of this style are being built (their own size is not
     * known yet), the parent's size is the reference, as CSS requires for font-size itself.
     */
    public LayoutUnit getFontSize() {
        // InheritedData receives this style before the field is assigned, so a call it makes
        // during construction lands here. Example: under a 20px parent the style answers 20px
        // until inheritedData is assigned, and its own size after that. A root answers 16px in
        // that window.
        if (inheritedData == null) {
            return parentStyle != null ? parentStyle.getFontSize() : LayoutUnit.fromPixels(MEDIUM_FONT_SIZE_PX);
        }
        return fontData().getFontSize();
    }

    public void setFontSize(LayoutUnit value) {
        // value must not be null, because copy() is called on it; the same holds for the other
        // setters that copy their argument.
        fontData().setFontSize(value.copy());
    }

    /** The font size of the root element's style (rem units). */
    public LayoutUnit getRootFontSize() {
        // Walks the parentStyle links up to the top. Example: with a 16px root, a 20px child and a
        // 10px grandchild, the grandchild gets 16px. A style built with a null parent is its own
        // root.
        RenderStyle root = this;
        while (root.parentStyle != null) {
            root = root.parentStyle;
        }
        return root.getFontSize();
    }

    public void setComputedFontSize(float value) {
        computedFontSize = value;
    }

    public String[] getFontFamily() {
        return fontData().getFontFamilies();
    }

    public void setFontFamily(String[] value) {
        fontData().setFontFamilies(value);
    }

    public byte getFontStyle() {
        return fontData().getFontStyle();
    }

    public void setFontStyle(byte value) {
        fontData().setFontStyle(value);
    }

    public LayoutUnit getLetterSpacing() {
        // letter-spacing is held in the font data, not directly in inheritedData.
        return fontData().getLetterSpacing();
    }

    public LayoutUnit getLineHeight() {
        return inheritedData.getLineHeight();
    }

    public void setLineHeight(LayoutUnit value) {
        inheritedData.setLineHeight(value.copy());
    }

    public Color2 getColor() {
        return inheritedData.getColor();
    }

    public void setColor(Color2 value) {
        inheritedData.setColor(value);
    }

    /** Sets the colour from its ARGB value. */
    public void setColor(int argb) {
        inheritedData.setColor(Color2.fromArgb(argb));
    }

    // ---- inherited flags ------------------------------------------------------------------

    public byte getDirection() {
        return inheritedFlags.getDirection();
    }

    public byte getTextTransform() {
        return inheritedFlags.getTextTransform();
    }

    public byte getTextAlign() {
        return inheritedFlags.getTextAlign();
    }

    public byte getVisibility() {
        return inheritedFlags.getVisibility();
    }

    public byte getTextDecorations() {
        return inheritedFlags.getTextDecorations();
    }

    public byte getWritingMode() {
        return inheritedFlags.getWritingMode();
    }

    public byte getBorderCollapse() {
        return inheritedFlags.getBorderCollapse();
    }

    // ---- non-inherited flags ----------------------------------------------------------------

    /** The display used for layout (after CSS 2.1 §9.7). */
    public byte getDisplay() {
        // Reads the same value as getEffectiveDisplay; getOriginalDisplay keeps the display as
        // specified, before blockification.
        return nonInheritedFlags.getEffectiveDisplay();
    }

    public void setDisplay(byte value) {
        // Changes only the effective display, so getOriginalDisplay still returns the specified
        // value.
        nonInheritedFlags.setEffectiveDisplay(value);
    }

    public byte getEffectiveDisplay() {
        return nonInheritedFlags.getEffectiveDisplay();
    }

    public byte getOriginalDisplay() {
        return nonInheritedFlags.getOriginalDisplay();
    }

    public byte getPosition() {
        return nonInheritedFlags.getPosition();
    }

    public void setPosition(byte value) {
        nonInheritedFlags.setPosition(value);
    }

    public byte getFloat() {
        // getFloat and getFloating return the same stored value, and setFloat writes it.
        return nonInheritedFlags.getFloating();
    }

    public byte getFloating() {
        return nonInheritedFlags.getFloating();
    }

    public void setFloat(byte value) {
        nonInheritedFlags.setFloating(value);
    }

    public byte getClear() {
        return nonInheritedFlags.getClear();
    }

    public byte getOverflowX() {
        return nonInheritedFlags.getOverflowX();
    }

    public byte getOverflowY() {
        return nonInheritedFlags.getOverflowY();
    }

    /** Sets both overflow directions (the 'overflow' shorthand). */
    public void setOverflow(byte value) {
        // Both directions get the value exactly as given. This setter does not adjust one
        // direction according to the other.
        nonInheritedFlags.setOverflowX(value);
        nonInheritedFlags.setOverflowY(value);
    }

    public byte getTableLayout() {
        return nonInheritedFlags.getTableLayout();
    }

    public int getUnicodeBidi() {
        return nonInheritedFlags.getUnicodeBidi();
    }

    public LayoutUnit getVerticalAlign() {
        // vertical-align is held as a LayoutUnit among the non-inherited flags.
        return nonInheritedFlags.getVerticalAlign();
    }

    // ---- box --------------------------------------------------------------------------------

    public LayoutUnit getWidth() {
        return boxData.getWidth();
    }

    public void setWidth(LayoutUnit value) {
        boxData.setWidth(value.copy());
    }

    public LayoutUnit getHeight() {
        return boxData.getHeight();
    }

    public void setHeight(LayoutUnit value) {
        boxData.setHeight(value.copy());
    }

    public LayoutUnit getMinWidth() {
        return boxData.getMinWidth();
    }

    public LayoutUnit getMaxWidth() {
        return boxData.getMaxWidth();
    }

    public LayoutUnit getMinHeight() {
        return boxData.getMinHeight();
    }

    public LayoutUnit getMaxHeight() {
        return boxData.getMaxHeight();
    }

    public byte getBoxSizing() {
        return boxData.getBoxSizing();
    }

    public void setBoxSizing(byte value) {
        boxData.setBoxSizing(value);
    }

    // ---- surround (offsets, margins, paddings) ---------------------------------------------

    private LayoutRect offset() {
        // These three helpers return the current rectangles. The setters below never change a
        // rectangle in place; they replace it.
        return surroundData.getOffset().getValue();
    }

    private LayoutRect margin() {
        return surroundData.getMargin().getValue();
    }

    private LayoutRect padding() {
        return surroundData.getPadding().getValue();
    }

    public LayoutUnit getTop() {
        return offset().getTop();
    }

    public LayoutUnit getRight() {
        return offset().getRight();
    }

    public LayoutUnit getBottom() {
        return offset().getBottom();
    }

    public LayoutUnit getLeft() {
        return offset().getLeft();
    }

    public LayoutUnit getMarginTop() {
        return margin().getTop();
    }

    public LayoutUnit getMarginRight() {
        return margin().getRight();
    }

    public LayoutUnit getMarginBottom() {
        return margin().getBottom();
    }

    public LayoutUnit getMarginLeft() {
        return margin().getLeft();
    }

    public LayoutUnit getPaddingTop() {
        return padding().getTop();
    }

    public LayoutUnit getPaddingRight() {
        return padding().getRight();
    }

    public LayoutUnit getPaddingBottom() {
        return padding().getBottom();
    }

    public LayoutUnit getPaddingLeft() {
        return padding().getLeft();
    }

    /*
     * The setters below replace one side: the sides of a LayoutRect are fixed, so the surround data
     * get a new rectangle with the other three sides kept. Changes between beginUpdate and
     * endUpdate are synced once, at endUpdate.
     */

    public void setMarginTop(LayoutUnit value) {
        LayoutRect r = surroundData.getMargin().getValue();
        // The other three sides are read before the replacement, so two setters called in a row
        // each keep the other's change.
        surroundData.getMargin().setValue(new LayoutRect(value, r.getRight(), r.getBottom(), r.getLeft()));
    }

    public void setMarginRight(LayoutUnit value) {
        LayoutRect r = surroundData.getMargin().getValue();
        surroundData.getMargin().setValue(new LayoutRect(r.getTop(), value, r.getBottom(), r.getLeft()));
    }

    public void setMarginBottom(LayoutUnit value) {
        LayoutRect r = surroundData.getMargin().getValue();
        surroundData.getMargin().setValue(new LayoutRect(r.getTop(), r.getRight(), value, r.getLeft()));
    }

    public void setMarginLeft(LayoutUnit value) {
        LayoutRect r = surroundData.getMargin().getValue();
        surroundData.getMargin().setValue(new LayoutRect(r.getTop(), r.getRight(), r.getBottom(), value));
    }

    public void setPaddingTop(LayoutUnit value) {
        LayoutRect r = surroundData.getPadding().getValue();
        surroundData.getPadding().setValue(new LayoutRect(value, r.getRight(), r.getBottom(), r.getLeft()));
    }

    public void setPaddingRight(LayoutUnit value) {
        LayoutRect r = surroundData.getPadding().getValue();
        surroundData.getPadding().setValue(new LayoutRect(r.getTop(), value, r.getBottom(), r.getLeft()));
    }

    public void setPaddingBottom(LayoutUnit value) {
        LayoutRect r = surroundData.getPadding().getValue();
        surroundData.getPadding().setValue(new LayoutRect(r.getTop(), r.getRight(), value, r.getLeft()));
    }

    public void setPaddingLeft(LayoutUnit value) {
        LayoutRect r = surroundData.getPadding().getValue();
        surroundData.getPadding().setValue(new LayoutRect(r.getTop(), r.getRight(), r.getBottom(), value));
    }

    public void setTop(LayoutUnit value) {
        LayoutRect r = surroundData.getOffset().getValue();
        surroundData.getOffset().setValue(new LayoutRect(value, r.getRight(), r.getBottom(), r.getLeft()));
    }

    public void setRight(LayoutUnit value) {
        LayoutRect r = surroundData.getOffset().getValue();
        surroundData.getOffset().setValue(new LayoutRect(r.getTop(), value, r.getBottom(), r.getLeft()));
    }

    public void setBottom(LayoutUnit value) {
        LayoutRect r = surroundData.getOffset().getValue();
        surroundData.getOffset().setValue(new LayoutRect(r.getTop(), r.getRight(), value, r.getLeft()));
    }

    public void setLeft(LayoutUnit value) {
        LayoutRect r = surroundData.getOffset().getValue();
        surroundData.getOffset().setValue(new LayoutRect(r.getTop(), r.getRight(), r.getBottom(), value));
    }

    /** Sets the four paddings to their initial value, 0. */
    public void resetPadding() {
        // Only the paddings are reset; margins and offsets stay as they are.
        surroundData.getPadding().setValue(new LayoutRect(LayoutUnit.Zero.copy()));
    }

    // ---- borders (the surround data's BorderSet; a setter replaces the set, as for the sides) --

    private BorderSet border() {
        // The current BorderSet, which each setter below replaces as a whole.
        return surroundData.getBorder().getValue();
    }

    public LayoutUnit getBorderTopWidth() {
        return border().getTop().getWidth();
    }

    public LayoutUnit getBorderRightWidth() {
        return border().getRight().getWidth();
    }

    public LayoutUnit getBorderBottomWidth() {
        return border().getBottom().getWidth();
    }

    public LayoutUnit getBorderLeftWidth() {
        return border().getLeft().getWidth();
    }

    private static BorderValue withWidth(BorderValue side, LayoutUnit width) {
        // Keeps the side's style and colour and changes only its width, so a side whose style is
        // none keeps that style.
        return new BorderValue(side.getStyle(), side.getColor(), width);
    }

    public void setBorderTopWidth(LayoutUnit value) {
        BorderSet b = border();
        // BorderSet takes the four sides in the order top, right, bottom, left, then the radii
        // top-left, top-right, bottom-right, bottom-left. Each setter passes the unchanged parts
        // from the current set in that order.
        surroundData.getBorder().setValue(new BorderSet(withWidth(b.getTop(), value), b.getRight(), b.getBottom(),
                b.getLeft(), b.getTopLeftRadius(), b.getTopRightRadius(), b.getBottomRightRadius(), b.getBottomLeftRadius()));
    }

    public void setBorderRightWidth(LayoutUnit value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), withWidth(b.getRight(), value), b.getBottom(),
                b.getLeft(), b.getTopLeftRadius(), b.getTopRightRadius(), b.getBottomRightRadius(), b.getBottomLeftRadius()));
    }

    public void setBorderBottomWidth(LayoutUnit value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), withWidth(b.getBottom(), value),
                b.getLeft(), b.getTopLeftRadius(), b.getTopRightRadius(), b.getBottomRightRadius(), b.getBottomLeftRadius()));
    }

    public void setBorderLeftWidth(LayoutUnit value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), b.getBottom(),
                withWidth(b.getLeft(), value), b.getTopLeftRadius(), b.getTopRightRadius(), b.getBottomRightRadius(),
                b.getBottomLeftRadius()));
    }

    public void setBorderTopLeftRadius(LayoutSize value) {
        BorderSet b = border();
        // The radius is replaced as a whole LayoutSize, and the four sides are carried over
        // unchanged.
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), b.getBottom(), b.getLeft(), value,
                b.getTopRightRadius(), b.getBottomRightRadius(), b.getBottomLeftRadius()));
    }

    public void setBorderTopRightRadius(LayoutSize value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), b.getBottom(), b.getLeft(),
                b.getTopLeftRadius(), value, b.getBottomRightRadius(), b.getBottomLeftRadius()));
    }

    public void setBorderBottomRightRadius(LayoutSize value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), b.getBottom(), b.getLeft(),
                b.getTopLeftRadius(), b.getTopRightRadius(), value, b.getBottomLeftRadius()));
    }

    public void setBorderBottomLeftRadius(LayoutSize value) {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(b.getTop(), b.getRight(), b.getBottom(), b.getLeft(),
                b.getTopLeftRadius(), b.getTopRightRadius(), b.getBottomRightRadius(), value));
    }

    /** Clears the borders: each side gets style none and width 0 (its color kept), the radii are empty. */
    public void resetBorders() {
        BorderSet b = border();
        surroundData.getBorder().setValue(new BorderSet(
                new BorderValue(BorderStyle.none, b.getTop().getColor(), LayoutUnit.Zero.copy()),
                new BorderValue(BorderStyle.none, b.getRight().getColor(), LayoutUnit.Zero.copy()),
                new BorderValue(BorderStyle.none, b.getBottom().getColor(), LayoutUnit.Zero.copy()),
                new BorderValue(BorderStyle.none, b.getLeft().getColor(), LayoutUnit.Zero.copy()),
                LayoutSize.empty.copy(), LayoutSize.empty.copy(), LayoutSize.empty.copy(), LayoutSize.empty.copy()));
    }

    // ---- rare data --------------------------------------------------------------------------

    public byte getImageRendering() {
        return rareInheritedData.getImageRendering();
    }

    public byte getTextDecorationSkip() {
        return rareInheritedData.getTextDecorationSkip();
    }

    public float getOpacity() {
        return rareNonInheritedData.getOpacity();
    }

    public byte getBreakBefore() {
        return rareNonInheritedData.getBreakBefore();
    }

    public byte getBreakAfter() {
        return rareNonInheritedData.getBreakAfter();
    }

    /** The same value as getBreakInside (page-break-inside is its alias). */
    public byte getPageBreakInside() {
        return rareNonInheritedData.getBreakInside();
    }

    public void setOpacity(float value) {
        rareNonInheritedData.setOpacity(value);
    }

    public LayoutUnit getHorizontalSpacing() {
        // border-spacing is held in inheritedData, not in the surround data with the borders.
        return inheritedData.getHorizontalBorderSpacing();
    }

    public LayoutUnit getVerticalSpacing() {
        return inheritedData.getVerticalBorderSpacing();
    }

    // ---- background -------------------------------------------------------------------------

    public Color2 getBackgroundColor() {
        return backgroundData.getColor();
    }

    public void setBackgroundColor(Color2 value) {
        backgroundData.setColor(value);
    }

    public FillImage[] getBackgroundImages() {
        return backgroundData.getBackground().getBackgroundImages();
    }

    public void setBackgroundImages(FillImage[] value) {
        backgroundData.getBackground().setBackgroundImages(value);
    }

    /** The background data group (colour, outline and the fill layer). */
    public StyleBackgroundData getBackground() {
        // Returns the group this style holds, so changes made through it show in this style.
        return backgroundData;
    }

    public FillSize getBackgroundSize() {
        return backgroundData.getBackground().getSize();
    }

    /** background-clip (FillBox). */
    public byte getClip() {
        return backgroundData.getBackground().getClip();
    }

    /** background-origin (FillBox). */
    public byte getOrigin() {
        return backgroundData.getBackground().getOrigin();
    }

    public byte getRepeatX() {
        return backgroundData.getBackground().getRepeatX();
    }

    public byte getRepeatY() {
        return backgroundData.getBackground().getRepeatY();
    }

    public LayoutUnit getPositionX() {
        return backgroundData.getBackground().getXPosition();
    }

    public LayoutUnit getPositionY() {
        return backgroundData.getBackground().getYPosition();
    }

    public byte getAttachment() {
        return backgroundData.getBackground().getAttachment();
    }

    /** The name given by the 'page' property (CSS Paged Media), as written ('auto' when none). */
    public String getPageName() {
        // Read from the declaration rather than from a data group, so none of this style's setters
        // affect it. It needs the declaration, which dispose clears.
        CSSValue value = declaration.getPropertyCSSValue("page");
        String name = value != null ? value.getCSSText() : null;
        // Example: ' chapter ' gives 'chapter'. The name is trimmed but keeps its case; no value,
        // or a value with no text, gives 'auto'.
        return name != null ? name.trim() : "auto";
    }

    /** The horizontal transform origin. */
    public LayoutUnit getOffsetX() {
        return rareNonInheritedData.getTransform().getValue().getOriginX();
    }

    /** The vertical transform origin. */
    public LayoutUnit getOffsetY() {
        return rareNonInheritedData.getTransform().getValue().getOriginY();
    }

    /** The transform functions (the 'transform' property) in the order they apply; none: empty. */
    public com.belvovio.editor.internal.c.a.pd.internal.style.TransformOperations getTransforms() {
        return rareNonInheritedData.getTransform().getValue().getOperations();
    }

    /** Whether the 'transform' property gives at least one function (not 'none'). */
    public boolean hasTransform() {
        // True when the operation list yields at least one item; a new iterator is made on each
        // call.
        return getTransforms().iterator().hasNext();
    }

    // ---- statics: value helpers -------------------------------------------------------------

    /** The keyword of a value in lower case (identifiers by their string value), or null. */
    private static String keyword(CSSValue value) {
        // A null value gives null, and every caller treats that as the property's initial value.
        if (value == null) {
            return null;
        }
        String text;
        // An identifier gives its string value. Anything else, such as '12px' or a list, gives its
        // CSS text, which then matches no keyword and falls to the caller's default.
        if (value instanceof CSSPrimitiveValue
                && ((CSSPrimitiveValue) value).getPrimitiveType() == CSSPrimitiveValue.CSS_IDENT) {
            text = ((CSSPrimitiveValue) value).getStringValue();
        } else {
            text = value.getCSSText();
        }
        // Locale.ROOT keeps lower-casing independent of the default locale; under a Turkish locale
        // 'INLINE' would lower-case with a dotless i and match nothing. Example: ' Bold ' gives
        // 'bold'.
        return text == null ? null : text.trim().toLowerCase(Locale.ROOT);
    }

    private static String keyword(ICSSStyleDeclaration declaration, String propertyName) {
        // An absent property gives null through the one-argument keyword.
        return keyword(declaration.getPropertyCSSValue(propertyName));
    }

    private static boolean isPrimitive(CSSValue value, int primitiveType) {
        // False for null and for lists, because neither is a CSSPrimitiveValue.
        return value instanceof CSSPrimitiveValue && ((CSSPrimitiveValue) value).getPrimitiveType() == primitiveType;
    }

    private static CSSValue pixels(float value) {
        // A primitive value in px, used for the border-width keywords.
        return CssPercentageValue.create(value, CSSPrimitiveValue.CSS_PX);
    }

    // ---- statics: inherited flags -----------------------------------------------------------

    /** empty-cells: show (0) | hide (1). */
    public static byte resolveEmptyCells(CSSStyleDeclaration declaration) {
        // An absent property or any keyword other than 'hide' gives 0, show.
        return "hide".equals(keyword(declaration, "empty-cells")) ? (byte) 1 : (byte) 0;
    }

    /** caption-side to CaptionSide. */
    public static byte resolveCaptionSide(CSSStyleDeclaration declaration) {
        // 'top', an absent property and unknown keywords all give TOP.
        String k = keyword(declaration, "caption-side");
        if ("bottom".equals(k)) {
            return CaptionSide.BOTTOM;
        }
        if ("left".equals(k)) {
            return CaptionSide.LEFT;
        }
        if ("right".equals(k)) {
            return CaptionSide.RIGHT;
        }
        return CaptionSide.TOP;
    }

    /** list-style-position: outside (0, the initial value) | inside (1). */
    public static byte resolveListStylePosition(CSSStyleDeclaration declaration) {
        return "inside".equals(keyword(declaration, "list-style-position")) ? (byte) 1 : (byte) 0;
    }

    /** visibility: visible (0) | hidden (1) | collapse (2). */
    public static byte resolveVisibility(CSSStyleDeclaration declaration) {
        // An absent property or an unknown keyword gives 0, visible.
        String k = keyword(declaration, "visibility");
        if ("hidden".equals(k)) {
            return 1;
        }
        if ("collapse".equals(k)) {
            return 2;
        }
        return 0;
    }

    /** text-align to TextAlignMode ('start' is the initial value). */
    public static byte resolveTextAlign(CSSStyleDeclaration declaration) {
        String k = keyword(declaration, "text-align");
        // An absent text-align gives start, and so does any keyword not listed, such as
        // 'match-parent'.
        if (k == null) {
            return TextAlignMode.start;
        }
        switch (k) {
            case "left":
                return TextAlignMode.left;
            case "right":
                return TextAlignMode.right;
            case "center":
                return TextAlignMode.center;
            case "justify":
                return TextAlignMode.justify;
            case "end":
                return TextAlignMode.end;
            default:
                return TextAlignMode.start;
        }
    }

    /** text-transform to TextTransform. */
    public static byte resolveTextTransform(CSSStyleDeclaration declaration) {
        // 'none', an absent property and unknown keywords all give TextTransform.none.
        String k = keyword(declaration, "text-transform");
        if ("capitalize".equals(k)) {
            return TextTransform.capitalize;
        }
        if ("uppercase".equals(k)) {
            return TextTransform.uppercase;
        }
        if ("lowercase".equals(k)) {
            return TextTransform.lowercase;
        }
        return TextTransform.none;
    }

    /** The text-decoration lines as TextDecoration flags (underline | overline | line-through | blink). */
    public static byte resolveTextDecorations(CSSStyleDeclaration declaration) {
        // The longhand text-decoration-line wins. The text-decoration shorthand is read only when
        // the longhand is absent.
        CSSValue value = declaration.getPropertyCSSValue("text-decoration-line");
        if (value == null) {
            value = declaration.getPropertyCSSValue("text-decoration");
        }
        int flags = TextDecoration.none;
        // A list is read item by item, and a single value is split on whitespace, so 'underline
        // line-through' sets both flags. Parts such as a colour or 'solid' match no line and add
        // TextDecoration.none.
        if (value instanceof CSSValueList) {
            for (CSSValue item : (CSSValueList) value) {
                flags |= decorationLine(keyword(item));
            }
        } else {
            String k = keyword(value);
            if (k != null) {
                for (String part : k.split("\\s+")) {
                    flags |= decorationLine(part);
                }
            }
        }
        return (byte) flags;
    }

    private static int decorationLine(String k) {
        if ("underline".equals(k)) {
            return TextDecoration.underline;
        }
        if ("overline".equals(k)) {
            return TextDecoration.overline;
        }
        if ("line-through".equals(k)) {
            return TextDecoration.lineThrough;
        }
        if ("blink".equals(k)) {
            return TextDecoration.blink;
        }
        return TextDecoration.none;
    }

    /** direction: ltr (0) | rtl (1). */
    public static byte resolveDirection(CSSValue value) {
        // Takes the value itself, not a declaration. Null, or anything other than 'rtl', gives 0,
        // ltr.
        return "rtl".equals(keyword(value)) ? (byte) 1 : (byte) 0;
    }

    /** white-space to WhiteSpace. */
    public static byte resolveWhiteSpace(CSSStyleDeclaration declaration) {
        String k = keyword(declaration, "white-space");
        if (k == null) {
            return WhiteSpace.NORMAL;
        }
        switch (k) {
            case "pre":
                return WhiteSpace.PRE;
            case "pre-wrap":
                return WhiteSpace.PRE_WRAP;
            case "pre-line":
                return WhiteSpace.PRE_LINE;
            case "nowrap":
                return WhiteSpace.NO_WRAP;
            // The prefixed keyword keeps a code of its own, separate from NO_WRAP.
            case "-webkit-nowrap":
                return WhiteSpace.KHTML_NO_WRAP;
            default:
                return WhiteSpace.NORMAL;
        }
    }

    /** border-collapse: separate (0, the initial value) | collapse (1). */
    public static byte resolveBorderCollapse(ICSSStyleDeclaration declaration) {
        return "collapse".equals(keyword(declaration, "border-collapse")) ? (byte) 1 : (byte) 0;
    }

    /** writing-mode (CSS Writing Modes and the SVG 1.1 keywords) to WritingMode. */
    public static byte resolveWritingMode(CSSValue value) {
        // The SVG 1.1 keywords 'tb' and 'tb-rl' map like vertical-rl, and 'tb-lr' maps like
        // vertical-lr. 'horizontal-tb', an absent value and unknown keywords such as 'lr' give
        // TOP_TO_BOTTOM.
        String k = keyword(value);
        if (k == null) {
            return WritingMode.TOP_TO_BOTTOM;
        }
        switch (k) {
            case "vertical-lr":
            case "tb-lr":
                return WritingMode.LEFT_TO_RIGHT;
            case "vertical-rl":
            case "tb-rl":
            case "tb":
                return WritingMode.RIGHT_TO_LEFT;
            case "horizontal-bt":
                return WritingMode.BOTTOM_TO_TOP;
            default:
                return WritingMode.TOP_TO_BOTTOM;
        }
    }

    // ---- statics: non-inherited flags -------------------------------------------------------

    /** A display keyword to DisplayType. */
    private static byte toDisplay(String k) {
        // Null gives INLINE, the initial value of display. Keywords not listed, such as
        // 'flow-root', also give INLINE.
        if (k == null) {
            return DisplayType.INLINE;
        }
        switch (k) {
            case "block":
                return DisplayType.BLOCK;
            case "list-item":
                return DisplayType.LIST_ITEM;
            case "compact":
                return DisplayType.COMPACT;
            case "inline-block":
                return DisplayType.INLINE_BLOCK;
            case "table":
                return DisplayType.TABLE;
            case "inline-table":
                return DisplayType.INLINE_TABLE;
            case "table-row-group":
                return DisplayType.TABLE_ROW_GROUP;
            case "table-header-group":
                return DisplayType.TABLE_HEADER_GROUP;
            case "table-footer-group":
                return DisplayType.TABLE_FOOTER_GROUP;
            case "table-row":
                return DisplayType.TABLE_ROW;
            case "table-column-group":
                return DisplayType.TABLE_COLUMN_GROUP;
            case "table-column":
                return DisplayType.TABLE_COLUMN;
            case "table-cell":
                return DisplayType.TABLE_CELL;
            case "table-caption":
                return DisplayType.TABLE_CAPTION;
            case "-webkit-box":
            // The prefixed and unprefixed box keywords share one code, while -webkit-flex and
            // -webkit-inline-flex each keep a code of their own.
            case "box":
                return DisplayType.BOX;
            case "-webkit-inline-box":
            case "inline-box":
                return DisplayType.INLINE_BOX;
            case "flex":
                return DisplayType.FLEX;
            case "-webkit-flex":
                return DisplayType.WEBKIT_FLEX;
            case "inline-flex":
                return DisplayType.INLINE_FLEX;
            case "-webkit-inline-flex":
                return DisplayType.WEBKIT_INLINE_FLEX;
            case "contents":
                return DisplayType.CONTENTS;
            case "grid":
                return DisplayType.GRID;
            case "inline-grid":
                return DisplayType.INLINE_GRID;
            case "none":
                return DisplayType.NONE;
            default:
                return DisplayType.INLINE;
        }
    }

    /** The display as specified. */
    public static byte getOriginalDisplay(CSSStyleDeclaration declaration) {
        // No blockification is applied here; getEffectiveDisplay applies it.
        return toDisplay(keyword(declaration, "display"));
    }

    /**
     * The display used for layout, CSS 2.1 §9.7: 'none' stays; an absolutely positioned or
     * floated box is blockified (inline-table becomes table; inline, inline-block, the internal
     * table displays and table-caption become block; the inline flex/grid/box kinds become their
     * block kinds); the rest stay as specified.
     */
    public static byte getEffectiveDisplay(CSSStyleDeclaration declaration) {
        byte display = getOriginalDisplay(declaration);
        // 'none' is returned before position and float are read.
        if (display == DisplayType.NONE) {
            return display;
        }
        byte position = getPosition(declaration);
        // relative and sticky positions do not blockify. getFloating already answers 0 for
        // absolute or fixed, so a float only counts under the other positions.
        boolean blockify = position == PositionType.absolute || position == PositionType.fixed
                || getFloating(declaration) != 0;
        if (!blockify) {
            return display;
        }
        // Example: display inline-flex with float left gives FLEX, and inline with position
        // absolute gives BLOCK. block, list-item, table, flex, grid and contents stay as they are.
        switch (display) {
            case DisplayType.INLINE_TABLE:
                return DisplayType.TABLE;
            case DisplayType.INLINE:
            case DisplayType.INLINE_BLOCK:
            case DisplayType.COMPACT:
            case DisplayType.TABLE_ROW_GROUP:
            case DisplayType.TABLE_HEADER_GROUP:
            case DisplayType.TABLE_FOOTER_GROUP:
            case DisplayType.TABLE_ROW:
            case DisplayType.TABLE_COLUMN_GROUP:
            case DisplayType.TABLE_COLUMN:
            case DisplayType.TABLE_CELL:
            case DisplayType.TABLE_CAPTION:
                return DisplayType.BLOCK;
            case DisplayType.INLINE_FLEX:
                return DisplayType.FLEX;
            case DisplayType.WEBKIT_INLINE_FLEX:
                return DisplayType.WEBKIT_FLEX;
            case DisplayType.INLINE_GRID:
                return DisplayType.GRID;
            case DisplayType.INLINE_BOX:
                return DisplayType.BOX;
            default:
                return display;
        }
    }

    /**
     * Null gives VISIBLE, 'overlay' is treated as 'auto', and unknown keywords give VISIBLE.
     */
    private static byte toOverflow(String k) {
        if (k == null) {
            return OverflowMode.VISIBLE;
        }
        switch (k) {
            case "hidden":
                return OverflowMode.HIDDEN;
            case "scroll":
                return OverflowMode.SCROLL;
            case "auto":
            case "overlay":
                return OverflowMode.AUTO;
            case "-webkit-paged-x":
                return OverflowMode.PAGED_X;
            case "-webkit-paged-y":
                return OverflowMode.PAGED_Y;
            default:
                return OverflowMode.VISIBLE;
        }
    }

    private static byte overflow(CSSStyleDeclaration declaration, String propertyName) {
        CSSValue value = declaration.getPropertyCSSValue(propertyName);
        // The longhand is used when present. Otherwise the 'overflow' shorthand is read with the
        // same keywords.
        return toOverflow(keyword(value != null ? value : declaration.getPropertyCSSValue("overflow")));
    }

    /**
     * overflow-x to OverflowMode (CSS Overflow: when one direction is 'visible' and the other is
     * not, 'visible' computes to 'auto').
     */
    public static byte getOverflowX(CSSStyleDeclaration declaration) {
        byte x = overflow(declaration, "overflow-x");
        // Example: with overflow-x absent and overflow-y hidden, x starts as VISIBLE while y is
        // not, so x becomes AUTO. When both are visible, both stay VISIBLE.
        if (x == OverflowMode.VISIBLE && overflow(declaration, "overflow-y") != OverflowMode.VISIBLE) {
            return OverflowMode.AUTO;
        }
        return x;
    }

    /** overflow-y to OverflowMode, with the same rule as getOverflowX. */
    public static byte getOverflowY(CSSStyleDeclaration declaration) {
        byte y = overflow(declaration, "overflow-y");
        // Mirrors getOverflowX: y visible with x hidden gives AUTO.
        if (y == OverflowMode.VISIBLE && overflow(declaration, "overflow-x") != OverflowMode.VISIBLE) {
            return OverflowMode.AUTO;
        }
        return y;
    }

    /** unicode-bidi to UnicodeBidi. */
    public static int getUnicodeBidi(CSSValue value) {
        // Returns an int, unlike most of these helpers. The prefixed and unprefixed keywords share
        // codes.
        String k = keyword(value);
        if (k == null) {
            return UnicodeBidi.UB_NORMAL;
        }
        switch (k) {
            case "embed":
                return UnicodeBidi.EMBED;
            case "bidi-override":
                return UnicodeBidi.OVERRIDE;
            case "isolate":
            case "-webkit-isolate":
                return UnicodeBidi.ISOLATE;
            case "plaintext":
            case "-webkit-plaintext":
                return UnicodeBidi.PLAINTEXT;
            case "isolate-override":
            case "-webkit-isolate-override":
                return UnicodeBidi.ISOLATE_OVERRIDE;
            default:
                return UnicodeBidi.UB_NORMAL;
        }
    }

    /** clear to Clear. */
    public static byte getClear(CSSStyleDeclaration declaration) {
        // 'none', an absent property and unknown keywords give NONE.
        String k = keyword(declaration, "clear");
        if ("left".equals(k)) {
            return Clear.LEFT;
        }
        if ("right".equals(k)) {
            return Clear.RIGHT;
        }
        if ("both".equals(k)) {
            return Clear.BOTH;
        }
        return Clear.NONE;
    }

    /** position to PositionType. */
    public static byte getPosition(CSSStyleDeclaration declaration) {
        // The prefixed sticky maps to sticky. 'static', an absent property and unknown keywords
        // give staticPosition.
        String k = keyword(declaration, "position");
        if ("relative".equals(k)) {
            return PositionType.relative;
        }
        if ("absolute".equals(k)) {
            return PositionType.absolute;
        }
        if ("sticky".equals(k) || "-webkit-sticky".equals(k)) {
            return PositionType.sticky;
        }
        if ("fixed".equals(k)) {
            return PositionType.fixed;
        }
        return PositionType.staticPosition;
    }

    /**
     * float: none (0) | left (1) | right (2). CSS 2.1 §9.7: an absolutely positioned box does not
     * float ('float' computes to 'none').
     */
    public static byte getFloating(CSSStyleDeclaration declaration) {
        // Position is read first, so 'float: left' together with 'position: fixed' gives 0.
        byte position = getPosition(declaration);
        if (position == PositionType.absolute || position == PositionType.fixed) {
            return 0;
        }
        String k = keyword(declaration, "float");
        if ("left".equals(k)) {
            return 1;
        }
        if ("right".equals(k)) {
            return 2;
        }
        return 0;
    }

    /** table-layout: auto (0) | fixed (1). */
    public static byte getTableLayout(CSSStyleDeclaration declaration) {
        return "fixed".equals(keyword(declaration, "table-layout")) ? (byte) 1 : (byte) 0;
    }

    /** box-sizing: content-box (0) | border-box (1). */
    public static byte getBoxSizing(ICSSStyleDeclaration declaration) {
        // Takes an ICSSStyleDeclaration. An absent property or 'content-box' gives 0.
        return "border-box".equals(keyword(declaration, "box-sizing")) ? (byte) 1 : (byte) 0;
    }

    // ---- statics: flex and columns -------------------------------------------------------

    /** flex-direction to FlexDirection. */
    public static byte getFlexDirection(CSSStyleDeclaration declaration) {
        // 'row', an absent property and unknown keywords give Row.
        String k = keyword(declaration, "flex-direction");
        if ("row-reverse".equals(k)) {
            return FlexDirection.RowReverse;
        }
        if ("column".equals(k)) {
            return FlexDirection.Column;
        }
        if ("column-reverse".equals(k)) {
            return FlexDirection.ColumnReverse;
        }
        return FlexDirection.Row;
    }

    /** flex-wrap: nowrap (0) | wrap (1) | wrap-reverse (2). */
    public static byte getFlexWrap(CSSStyleDeclaration declaration) {
        String k = keyword(declaration, "flex-wrap");
        if ("wrap".equals(k)) {
            return 1;
        }
        if ("wrap-reverse".equals(k)) {
            return 2;
        }
        return 0;
    }

    /**
     * align-content, align-items, align-self and justify-content to ContentAlignment ('start'/'end'
     * as flex-start/flex-end; 'normal' and unknown keywords as AUTO: the layout's default).
     */
    public static int alignValue(CSSValue value) {
        // Example: 'self-end' gives FLEX_END. 'left', 'right', 'normal' and 'space-evenly' are not
        // listed and give AUTO.
        String k = keyword(value);
        if (k == null) {
            return ContentAlignment.AUTO;
        }
        switch (k) {
            case "flex-start":
            case "start":
            case "self-start":
                return ContentAlignment.FLEX_START;
            case "flex-end":
            case "end":
            case "self-end":
                return ContentAlignment.FLEX_END;
            case "center":
                return ContentAlignment.CENTER;
            case "space-between":
                return ContentAlignment.SPACE_BETWEEN;
            case "space-around":
                return ContentAlignment.SPACE_AROUND;
            case "baseline":
                return ContentAlignment.BASELINE;
            case "stretch":
                return ContentAlignment.STRETCH;
            default:
                return ContentAlignment.AUTO;
        }
    }

    /** column-fill: balance (0) | auto (1). */
    public static byte getColumnFill(CSSStyleDeclaration declaration) {
        // An absent property or 'balance' gives 0.
        return "auto".equals(keyword(declaration, "column-fill")) ? (byte) 1 : (byte) 0;
    }

    /** column-span: none (0) | all (1). */
    public static byte getColumnSpan(CSSStyleDeclaration declaration) {
        return "all".equals(keyword(declaration, "column-span")) ? (byte) 1 : (byte) 0;
    }

    /** column-gap: 'normal' is 1em (CSS Multi-column); otherwise the length against the style. */
    public static LayoutUnit columnGap(CSSStyleDeclaration declaration, RenderStyle renderStyle) {
        CSSValue value = declaration.getPropertyCSSValue("column-gap");
        // An absent property or 'normal' gives a copy of the font size, so a 20px font gives a
        // 20px gap.
        if (value == null || "normal".equals(keyword(value))) {
            return renderStyle.getFontSize().copy();
        }
        // Any other value is resolved through LayoutUnit.fromCssValue with this style as the
        // reference.
        return LayoutUnit.fromCssValue(value, renderStyle);
    }

    // ---- statics: breaks ------------------------------------------------------------------

    /** break-before/-after (and the page-break-* aliases, where 'always' is 'page') to BreakBetween. */
    public static byte breakValue(CSSValue value) {
        // Null gives AUTO. Example: page-break-before: always gives PAGE, and 'left' gives
        // LEFT_PAGE.
        String k = keyword(value);
        if (k == null) {
            return BreakBetween.AUTO;
        }
        switch (k) {
            case "avoid":
                return BreakBetween.AVOID;
            case "avoid-column":
                return BreakBetween.AVOID_COLUMN;
            case "avoid-page":
                return BreakBetween.AVOID_PAGE;
            case "column":
                return BreakBetween.COLUMN;
            case "page":
            case "always":
                return BreakBetween.PAGE;
            case "left":
                return BreakBetween.LEFT_PAGE;
            case "right":
                return BreakBetween.RIGHT_PAGE;
            case "recto":
                return BreakBetween.RECTO_PAGE;
            case "verso":
                return BreakBetween.VERSO_PAGE;
            default:
                return BreakBetween.AUTO;
        }
    }

    /** break-inside / page-break-inside to BreakInside. */
    public static byte breakInsideValue(CSSValue value) {
        // An absent property, 'auto' and unknown keywords give AUTO.
        String k = keyword(value);
        if ("avoid".equals(k)) {
            return BreakInside.AVOID;
        }
        if ("avoid-column".equals(k)) {
            return BreakInside.AVOID_COLUMN;
        }
        if ("avoid-page".equals(k)) {
            return BreakInside.AVOID_PAGE;
        }
        return BreakInside.AUTO;
    }

    // ---- statics: text decoration and images ------------------------------------------------

    /** text-decoration-style to TextDecorationStyle2. */
    public static byte decorationStyle(CSSStyleDeclaration declaration) {
        // An absent property, 'solid' and unknown keywords give solid.
        String k = keyword(declaration, "text-decoration-style");
        if ("double".equals(k)) {
            return TextDecorationStyle2.doubleLine;
        }
        if ("dotted".equals(k)) {
            return TextDecorationStyle2.dotted;
        }
        if ("dashed".equals(k)) {
            return TextDecorationStyle2.dashed;
        }
        if ("wavy".equals(k)) {
            return TextDecorationStyle2.wavy;
        }
        return TextDecorationStyle2.solid;
    }

    /** text-decoration-skip as TextDecorationSkip flags. */
    public static byte getTextDecorationSkip(CSSStyleDeclaration declaration) {
        // Read like resolveTextDecorations but with no shorthand fallback: a list item by item, a
        // single value split on whitespace, so 'objects ink' sets both flags.
        CSSValue value = declaration.getPropertyCSSValue("text-decoration-skip");
        int flags = TextDecorationSkip.none;
        if (value instanceof CSSValueList) {
            for (CSSValue item : (CSSValueList) value) {
                flags |= decorationSkip(keyword(item));
            }
        } else {
            String k = keyword(value);
            if (k != null) {
                for (String part : k.split("\\s+")) {
                    flags |= decorationSkip(part);
                }
            }
        }
        return (byte) flags;
    }

    private static int decorationSkip(String k) {
        if ("ink".equals(k)) {
            return TextDecorationSkip.ink;
        }
        if ("objects".equals(k)) {
            return TextDecorationSkip.objects;
        }
        if ("auto".equals(k)) {
            return TextDecorationSkip.auto;
        }
        return TextDecorationSkip.none;
    }

    /** image-rendering to ImageRenderingMode. */
    public static byte getImageRendering(CSSStyleDeclaration declaration) {
        // keyword lower-cases the value, so 'optimizeSpeed' matches the case 'optimizespeed'. An
        // absent property or an unknown keyword gives AUTO.
        String k = keyword(declaration, "image-rendering");
        if (k == null) {
            return ImageRenderingMode.AUTO;
        }
        switch (k) {
            case "optimizespeed":
                return ImageRenderingMode.OPTIMIZE_SPEED;
            case "optimizequality":
                return ImageRenderingMode.OPTIMIZE_QUALITY;
            case "crisp-edges":
            case "-webkit-optimize-contrast":
                return ImageRenderingMode.CRISP_EDGES;
            case "pixelated":
                return ImageRenderingMode.PIXELATED;
            default:
                return ImageRenderingMode.AUTO;
        }
    }

    // ---- statics: background --------------------------------------------------------------

    /** background-origin / background-clip to FillBox. */
    public static byte parseBox(CSSValue value) {
        // 'border-box', an absent value and unknown keywords give BORDER.
        String k = keyword(value);
        if ("padding-box".equals(k)) {
            return FillBox.PADDING;
        }
        if ("content-box".equals(k)) {
            return FillBox.CONTENT;
        }
        if ("text".equals(k)) {
            return FillBox.TEXT;
        }
        return FillBox.BORDER;
    }

    /** One direction of background-repeat to FillRepeat. */
    public static byte parseRepeat(CSSValue value) {
        // Reads a single keyword. 'repeat', an absent value and anything else, including text with
        // two words, give Repeat.
        String k = keyword(value);
        if ("no-repeat".equals(k)) {
            return FillRepeat.NoRepeat;
        }
        if ("round".equals(k)) {
            return FillRepeat.Round;
        }
        if ("space".equals(k)) {
            return FillRepeat.Space;
        }
        return FillRepeat.Repeat;
    }

    /** background-attachment: scroll (0) | fixed (1) | local (2). */
    public static byte parseAttachment(CSSValue value) {
        // 'scroll', an absent value and unknown keywords give 0.
        String k = keyword(value);
        if ("fixed".equals(k)) {
            return 1;
        }
        if ("local".equals(k)) {
            return 2;
        }
        return 0;
    }

    // ---- statics: borders and outlines ----------------------------------------------------

    /** A border style keyword to BorderStyle. */
    public static byte getBorderStyle(CSSValue value) {
        // Null gives none. 'hidden' keeps a code of its own, separate from none, and 'double' maps
        // to doubleLine.
        String k = keyword(value);
        if (k == null) {
            return BorderStyle.none;
        }
        switch (k) {
            case "hidden":
                return BorderStyle.hidden;
            case "inset":
                return BorderStyle.inset;
            case "groove":
                return BorderStyle.groove;
            case "outset":
                return BorderStyle.outset;
            case "ridge":
                return BorderStyle.ridge;
            case "dotted":
                return BorderStyle.dotted;
            case "dashed":
                return BorderStyle.dashed;
            case "solid":
                return BorderStyle.solid;
            case "double":
                return BorderStyle.doubleLine;
            default:
                return BorderStyle.none;
        }
    }

    /** column-rule-style to BorderStyle (the border style keywords). */
    public static byte toBorderStyle(CSSValue value) {
        return getBorderStyle(value);
    }

    /** outline-style (other than 'auto', which the caller handles) to BorderStyle. */
    public static byte toOutlineStyle(CSSValue value) {
        // 'auto' is not in getBorderStyle's list and would give none here.
        return getBorderStyle(value);
    }

    /**
     * A border width: the keywords thin, medium and thick become 1px, 3px and 5px (CSS 2.1 §8.5.1
     * requires thin &lt;= medium &lt;= thick and constant widths throughout a document); lengths
     * pass unchanged.
     */
    public static CSSValue getBorderWidthValue(CSSValue value) {
        // Example: 'medium' gives a new 3px value. '2px' and anything else, including null, come
        // back as the same object.
        String k = keyword(value);
        if ("thin".equals(k)) {
            return pixels(1f);
        }
        if ("medium".equals(k)) {
            return pixels(3f);
        }
        if ("thick".equals(k)) {
            return pixels(5f);
        }
        return value;
    }

    /** outline-width: the same keywords as border widths. */
    public static CSSValue resolveLineWidth(CSSValue value) {
        return getBorderWidthValue(value);
    }

    // ---- statics: fonts --------------------------------------------------------------------

    /**
     * font-size, CSS 2.1 §15.7 and CSS Fonts 3: the absolute-size keywords (medium = 16px, the
     * CSS Fonts 3 table), larger/smaller (the parent size times or over 1.2), percentages and em
     * against the parent's font size, other lengths as they are.
     */
    public static LayoutUnit computeFontSize(RenderStyle renderStyle, CSSStyleDeclaration declaration) {
        // The parent size is the reference for relative values. With no style or no parent it is
        // 16px, the 'medium' size.
        RenderStyle parent = renderStyle != null ? renderStyle.parentStyle : null;
        LayoutUnit parentSize = parent != null ? parent.getFontSize().copy() : LayoutUnit.fromPixels(MEDIUM_FONT_SIZE_PX);
        CSSValue value = declaration.getPropertyCSSValue("font-size");
        String k = keyword(value);
        // Keywords are checked first. A length's text matches no case and falls through to the
        // checks below. Example: 'small' gives 13px whatever the parent's size.
        if (k != null) {
            switch (k) {
                case "xx-small":
                    return LayoutUnit.fromPixels(9f);
                case "x-small":
                    return LayoutUnit.fromPixels(10f);
                case "small":
                    return LayoutUnit.fromPixels(13f);
                case "medium":
                    return LayoutUnit.fromPixels(MEDIUM_FONT_SIZE_PX);
                case "large":
                    return LayoutUnit.fromPixels(18f);
                case "x-large":
                    return LayoutUnit.fromPixels(24f);
                case "xx-large":
                    return LayoutUnit.fromPixels(32f);
                case "xxx-large":
                    return LayoutUnit.fromPixels(48f);
                case "larger":
                    // Example: a 20px parent with 'larger' gives 24px, and a 24px parent with
                    // 'smaller' gives 20px.
                    return LayoutUnit.multiply(parentSize, LayoutUnit.fromFloat(FONT_SCALE));
                case "smaller":
                    return LayoutUnit.multiply(parentSize, LayoutUnit.fromFloat(1f / FONT_SCALE));
                default:
                    break;
            }
        }
        // When font-size is absent, the result is the parent size, as for an inherited value.
        if (value == null) {
            return parentSize;
        }
        // Example: 150% under a 16px parent gives 24px.
        if (isPrimitive(value, CSSPrimitiveValue.CSS_PERCENTAGE)) {
            float percent = ((CSSPrimitiveValue) value).getFloatValue(CSSPrimitiveValue.CSS_PERCENTAGE);
            return LayoutUnit.multiply(parentSize, LayoutUnit.fromFloat(percent / 100f));
        }
        // Example: 2em under a 12px parent gives 24px. em is taken against the parent here, not
        // against this style.
        if (isPrimitive(value, CSSPrimitiveValue.CSS_EMS)) {
            float ems = ((CSSPrimitiveValue) value).getFloatValue(CSSPrimitiveValue.CSS_EMS);
            return LayoutUnit.multiply(parentSize, LayoutUnit.fromFloat(ems));
        }
        // Any other unit goes to fromCssValue, with a copy of the parent size as the third
        // argument.
        return LayoutUnit.fromCssValue(value, renderStyle, parentSize.copy());
    }

    /** The computed font size as a number (the layout unit's value). */
    public static float computeFontSizeFromUnit(LayoutUnit size, CSSStyleDeclaration declaration) {
        // The result depends on size alone.
        return LayoutUnit.toFloat(size);
    }

    /** Whether font-size was relative to the parent: larger (2), smaller (1), else 0 (FontCascadeData.isLarger/isSmaller). */
    public static byte computeFontSizeEx(CSSStyleDeclaration declaration) {
        String k = keyword(declaration, "font-size");
        if ("larger".equals(k)) {
            return 2;
        }
        if ("smaller".equals(k)) {
            return 1;
        }
        return 0;
    }

    /** font-style: normal (0) | italic (1) | oblique (2). */
    public static byte parseFontStyle(CSSValue value) {
        String k = keyword(value);
        if ("italic".equals(k)) {
            return 1;
        }
        // startsWith also catches an oblique with an angle, such as 'oblique 14deg'.
        if (k != null && k.startsWith("oblique")) {
            return 2;
        }
        return 0;
    }

    /** font-variant-caps to FontVariantCaps. */
    public static byte parseFontVariantCaps(CSSValue value) {
        // An absent value or an unknown keyword gives Normal.
        String k = keyword(value);
        if (k == null) {
            return FontVariantCaps.Normal;
        }
        switch (k) {
            case "small-caps":
                return FontVariantCaps.SmallCaps;
            case "all-small-caps":
                return FontVariantCaps.AllSmallCaps;
            case "petite-caps":
                return FontVariantCaps.PetiteCaps;
            case "all-petite-caps":
                return FontVariantCaps.AllPetiteCaps;
            case "unicase":
                return FontVariantCaps.UniCase;
            case "titling-caps":
                return FontVariantCaps.TitlingCaps;
            default:
                return FontVariantCaps.Normal;
        }
    }

    /**
     * line-height, CSS 2.1 §10.8.1: 'normal' is 1.2 times the font size; a number and a
     * percentage multiply the font size; a length is resolved against the style.
     */
    public static LayoutUnit computeLineHeight(RenderStyle style, CSSStyleDeclaration declaration, LayoutUnit fontSize) {
        CSSValue value = declaration.getPropertyCSSValue("line-height");
        // Example: 'normal' with a 16px font gives 19.2px (16 x 1.2).
        if (value == null || "normal".equals(keyword(value))) {
            return LayoutUnit.multiply(fontSize, LayoutUnit.fromFloat(NORMAL_LINE_HEIGHT));
        }
        if (isPrimitive(value, CSSPrimitiveValue.CSS_NUMBER)) {
            // A number multiplies the given font size: 1.5 with 20px gives 30px.
            float factor = ((CSSPrimitiveValue) value).getFloatValue(CSSPrimitiveValue.CSS_NUMBER);
            return LayoutUnit.multiply(fontSize, LayoutUnit.fromFloat(factor));
        }
        if (isPrimitive(value, CSSPrimitiveValue.CSS_PERCENTAGE)) {
            // A percentage multiplies the given font size too: 150% with 20px also gives 30px.
            float percent = ((CSSPrimitiveValue) value).getFloatValue(CSSPrimitiveValue.CSS_PERCENTAGE);
            return LayoutUnit.multiply(fontSize, LayoutUnit.fromFloat(percent / 100f));
        }
        // Lengths go to fromCssValue, with a copy of fontSize as the third argument.
        return LayoutUnit.fromCssValue(value, style, fontSize.copy());
    }
}
