/*
 * Lays out a fenced math expression: an opening delimiter box, a content box and a closing
 * delimiter box, added in that order as the only direct children. Arguments added later go into
 * the content box, with a separator character between neighbours. During layout the separators are
 * stretched to the content's height, and the content box is laid out before the fences. Each fence
 * is then either a text character scaled to the content or, when the Cambria Math font is found, a
 * font glyph picked by a stretch level from the content height. That height is computed once and
 * cached in contentHeight.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class DelimiterBox extends MathBox {
    private MathAccentObject fenceProperties;
    private MathBox openingBox;
    private MathBox closingBox;
    private MathBox contentBox;
    /**
     * Separator elements created by addChild, kept so layoutEachChild can stretch them all to the
     * content height.
     */
    private ArrayList<MathTextElement> fenceCharBoxes = new ArrayList<MathTextElement>();
    /**
     * NaN means "not yet computed"; getContentHeight fills it on first use.
     */
    private float contentHeight = Float.NaN;
    private static char[] FENCE_CHARS = new char[]{'(', ')', '[', ']', '{', '}'};

    DelimiterBox(DocumentContext context, OfficeMath mathObject) {
        super(context, mathObject);
        this.fenceProperties = (MathAccentObject)this.getMathObject().getMathObject();
        this.contentBox = new MathBox(context, mathObject);
        this.openingBox = new MathBox(context, mathObject);
        this.closingBox = new MathBox(context, mathObject);
        // Calls super.addChild so the three boxes sit directly under this box; the overridden
        // addChild would put them inside the content box.
        super.addChild(this.openingBox);
        super.addChild(this.contentBox);
        super.addChild(this.closingBox);
    }

    @Override
    final void addChild(MathBox mathBox) {
        // A separator goes before every child except the first, so three arguments produce two
        // separators.
        if (contentBox.getChildren().size() > 0) {
            char ch = this.fenceProperties.getSeparatorChar();
            MathTextElement child = new MathTextElement(this.getContext(), Character.toString(ch), this.getCambriaStyle());
            ListUtil.add(this.fenceCharBoxes, child);
            this.contentBox.addChild(child);
        }
        this.contentBox.addChild(mathBox);
    }

    @Override
    protected final void layoutChildren() throws Exception {
        super.layoutChildren();
        // Fill is applied only when the parent's math object type is 0.
        if (this.getParent().getMathObject().getMathObjectType() == 0)
            NodeTypeChecker.applyFill(this);
    }

    @Override
    final void layoutEachChild() throws Exception {
        if (contentBox.getChildren().size() > 0) {
            for (MathTextElement child : this.fenceCharBoxes) {
                // Reading the content height here lays out every content child the first time,
                // before contentBox.layout runs below.
                stretchTo(this.getContentHeight(), child);
            }
        }
        this.contentBox.layout();
        // Fences come after the content because their size depends on the content height.
        this.layoutFence();
        super.layoutEachChild();
    }

    private float computeContentHeight() throws Exception {
        float ascent = 0.0F;

        // Each child counts twice its larger extent on either side of its center, so the result is
        // symmetric about the center: center 3 and extent 10 give max(3, 7) * 2 = 14. No children
        // gives 0.
        for (MathBox element : this.contentBox.getChildren()) {
            element.layout();
            float center = element.getCenter();
            ascent = Math.max(ascent, Math.max(center, element.getBounds().getWidth() - center) * 2.0F);
        }

        return ascent;
    }

    private void layoutFence() throws Exception {
        boolean singleElem;
        // The glyph path needs the Cambria Math font, a box that is not display-only and a
        // stretchable fence; failing any of these uses plain text characters.
        if (this.getFontManager().findFont("Cambria Math", 0) != null && !this.isDisplayOnly() && this.fenceProperties.isStretchable()) {
            singleElem = false;
        } else {
            singleElem = true;
        }

        if (singleElem) {
            this.layoutSingleChar(true);
            this.layoutSingleChar(false);
        } else {
            this.layoutStretchedChar(true);
            this.layoutStretchedChar(false);
        }

    }

    private static void stretchTo(float height, MathBox container) {
        if (container != null && !NumberUtil.isZero(height)) {
            // Vertical scale factor is the target height over the current extent; a zero extent
            // keeps scale 1. Height 20 over extent 10 gives scale 2 and center 10.
            float scale = container.getBounds().getWidth() == 0.0F ? 1.0F : height / container.getBounds().getWidth();
            container.scale(1.0F, scale);
            container.setCenter(height / 2.0F);
        }
    }

    private void layoutSingleChar(boolean start) throws Exception {
        char fenceChar = this.getFenceChar(start);
        MathBox fenceBox = this.getFenceBox(start);
        MathTextElement textFence = new MathTextElement(this.getContext(), Character.toString(fenceChar), this.getCambriaStyle());
        fenceBox.addChild(textFence);
        fenceBox.layout();
        // Stretching is skipped when the content extent is close to one line spacing, which is the
        // case for single-line content.
        if (!NumberUtil.areClose(this.contentBox.getBounds().getWidth(), this.getFontMetrics().getLineSpacingPoints()) && this.fenceProperties.isStretchable()) {
            stretchTo(this.getContentHeight(), fenceBox);
        }

    }

    private char getFenceChar(boolean opening) {
        return opening ? this.fenceProperties.getOpeningChar() : this.fenceProperties.getClosingChar();
    }

    private MathBox getFenceBox(boolean isOpening) {
        return isOpening ? this.openingBox : this.closingBox;
    }

    private void layoutStretchedChar(boolean start) throws Exception {
        char brakeChar = this.getFenceChar(start);
        MathBox fenceBox = this.getFenceBox(start);
        // Only the six characters in FENCE_CHARS have glyph tables; any other fence character is
        // drawn as plain text.
        if (!MathSymbolTables.arrayContains(FENCE_CHARS, brakeChar)) {
            this.layoutSingleChar(start);
        } else {
            int stretchLevel = this.getStretchLevel();
            CharRankTable map = MathSymbolTables.bracketMap(brakeChar);
            int index;
            // Level 0 or an empty rank for that level falls back to the plain text character.
            if (!CharRankTable.isEmptyRank(index = map.get(stretchLevel)) && stretchLevel != 0) {
                ShapeNode glyph = this.createGlyph(index, this.getFontMetrics().getGlyphSpacing());
                this.layoutStretchedGlyph(glyph, start, brakeChar, fenceBox);
            } else
                this.layoutSingleChar(start);
        }

    }

    private void layoutStretchedGlyph(ShapeNode glyph, boolean start, char brakeChar, MathBox fenceBox) throws Exception {
        boolean doAdjust;
        float offsetY;
        // Content taller than four line spacings gets a glyph scaled to its height and shifted
        // down by 4% of the font size.
        if (doAdjust = this.getContentHeight() > 4.0F * this.getFontMetrics().getLineSpacingPoints()) {
            offsetY = 0.04F * this.getProperties().getSize();
        } else {
            offsetY = 0.0F;
        }

        if (doAdjust)
            this.scaleGlyph(glyph);

        RectF glyphBbox = this.getContext().getCache().getGlyphBounds((ShapeElement2) glyph);
        float sw = this.strokeWidth(brakeChar);
        float gw = this.gapWidth(brakeChar);
        // The opening fence has stroke padding on its outer side and the gap on the side facing
        // the content; the closing fence is the mirror image.
        float startGap = start ? sw : gw;
        float endGap = start ? gw : sw;
        Matrix3 t = new Matrix3();
        // Moves the glyph's bounding box origin to (startGap, offsetY) inside the fence box.
        t.translate(-glyphBbox.getX() + startGap, -glyphBbox.getY() + offsetY, 1);
        glyph.setTransform(t);
        fenceBox.setCenter(glyphBbox.getWidth() / 2.0F + offsetY);
        // The box extent is glyph height plus both paddings, with the glyph width as the other
        // dimension. For '(' at size 12 that is 0.54 stroke plus 0.084 gap.
        RectF fenceBounds = new RectF(0.0F, 0.0F, glyphBbox.getHeight() + endGap + startGap, glyphBbox.getWidth());
        fenceBox.setBounds(fenceBounds);
        fenceBox.getContent().add(glyph);
        // The box is already sized and filled, so it is marked as not needing another layout pass.
        fenceBox.needsLayout = false;
    }

    private void scaleGlyph(ShapeNode glyph) throws Exception {
        RectF glyphBbox = this.getContext().getCache().getGlyphBounds((ShapeElement2) glyph);
        Matrix3 t = new Matrix3();
        float offset = 0.04F * this.getProperties().getSize();
        // Leaves room for 4 offsets out of the content height: at size 10 the offset is 0.4, so
        // content 50 maps to 48 over the glyph extent.
        float scale = (this.getContentHeight() - 4.0F * offset) / glyphBbox.getWidth();
        t.scale(1.0F, scale, 1);
        glyph.setTransform(t);
    }

    private float strokeWidth(int ch) {
        float koef;
        // Curly braces get the thinnest padding, parentheses a middle value and square brackets,
        // the only other FENCE_CHARS, the widest.
        if (isCurlyBrace(ch)) {
            koef = 0.025F;
        } else if (isLargeBracket(ch)) {
            koef = 0.045F;
        } else {
            koef = 0.055F;
        }

        float val = koef * this.getProperties().getSize();
        return val;
    }

    private float gapWidth(int ch) {
        float koef;
        if (isCurlyBrace(ch))
            koef = 0.014F;
        else
            koef = 0.007F;

        float val = koef * this.getProperties().getSize();
        return val;
    }

    // The taller the content relative to the line spacing, the higher the level.
    private int getStretchLevel() throws Exception {
        float x1;
        // Content narrower than the font's minimum width never stretches.
        if (this.contentBox.getBounds().getWidth() < this.getFontMetrics().getMinWidth()) {
            return 0;
        } else {
            // Parentheses reach level 4 slightly earlier. With line spacing 10 and content 22 the
            // checks against 35, 29 and 26 fail, then 22 > 20.5 or 20.7 gives level 4.
            if (isLargeBracket(this.fenceProperties.getOpeningChar())) {
                x1 = 2.05F;
            } else {
                x1 = 2.07F;
            }

            if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * 3.5F) {
                return 7;
            } else if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * 2.9F) {
                return 6;
            } else if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * 2.6F) {
                return 5;
            } else if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * x1) {
                return 4;
            } else if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * 1.88F) {
                return 3;
            } else if (this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() * 1.25F) {
                return 2;
            } else {
                return this.getContentHeight() > this.getFontMetrics().getLineSpacingPoints() ? 1 : 0;
            }
        }
    }

    private static boolean isLargeBracket(int ch) {
        // 40 and 41 are '(' and ')'.
        if (ch != 40 && ch != 41) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean isCurlyBrace(int ch) {
        // 123 and 125 are '{' and '}'.
        if (ch != 123 && ch != 125) {
            return false;
        } else {
            return true;
        }
    }

    private float getContentHeight() throws Exception {
        if (Float.isNaN(this.contentHeight)) {
            this.contentHeight = this.computeContentHeight();
        }

        return this.contentHeight;
    }
}
