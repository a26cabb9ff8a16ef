/*
 * Presents an OfficeMath node to layout as an inline, composite item that is not an image, chart,
 * link or wrapped shape. Its MathBox model is built on the first getModel call and cached.
 * readOffset packs the model's height and width into one long, and getHeight and getWidth call
 * resolveLayout and then unpack the inherited cachedOffset. getAlignment takes the alignment
 * either from the math display's justification or, for math and equation paragraphs under a parent
 * of node type 28, from the paragraph format.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

class OfficeMathInline extends ShapeWrapper {
    OfficeMathInline(OfficeMath math) {
        this.math = math;
    }

    @Override
    final void setContext(PositionSource positionSource) {
        this.positionSource = positionSource;
    }

    @Override
    protected final long readOffset() throws Exception {
        // Height is passed before width. getHeight unpacks with the matching helper and getWidth
        // reads the low bits, so this order must stay in step with both getters.
        return UnitConverter.packSize(this.getModel().getBounds().getHeight(), this.getModel().getBounds().getWidth());
    }

    final int getAlignment() {
        OfficeMathDisplay display = MapUtil.<OfficeMathDisplay>cast(this.math.getMathObject(), OfficeMathDisplay.class);
        Paragraph ancestor;
        // The ancestor is assigned inside this condition because the later branch reads it.
        // Paragraph alignment applies only when the ancestor exists, its parent has node type 28,
        // and it is a math or equation paragraph.
        boolean usesParagraphAlignment = (ancestor = (Paragraph) this.math.getAncestor(8)) != null && ancestor.getParentNode().getNodeType() == 28 && (ancestor.isMathParagraph() || ancestor.isEquationParagraph());
        if (display != null && !usesParagraphAlignment) {
            // Justification 1 maps to 10, 2 to 1, 4 to 2, and anything else to 0.
            switch (display.getJustification()) {
                case 1:
                    return 10;
                case 2:
                    return 1;
                case 4:
                    return 2;
                default:
                    return 0;
            }
        } else if (usesParagraphAlignment) {
            return ancestor.getParagraphFormat().getAlignment();
        }

        // Reached only when there is no display object and paragraph alignment does not apply.
        return 1;
    }

    private static MathBox createModel(OfficeMath math) throws Exception {
        MathBoxBuilder builder = new MathBoxBuilder();
        return builder.build(math);
    }

    @Override
    final double getHeight() throws Exception {
        this.resolveLayout();
        return UnitConverter.unpackHeight(this.cachedOffset);
    }

    @Override
    final double getWidth() throws Exception {
        this.resolveLayout();
        // The low 32 bits of the packed value hold the width as float bits.
        return Float.intBitsToFloat((int) this.cachedOffset);
    }

    @Override
    final boolean isInline() {
        return true;
    }

    @Override
    final boolean isImage() {
        return false;
    }

    @Override
    final boolean isComposite() {
        return true;
    }

    @Override
    final Node getNode() {
        return this.math;
    }

    @Override
    final boolean hasImage() {
        return false;
    }

    @Override
    final boolean getHidden() {
        return false;
    }

    @Override
    final String getHRef() {
        return "";
    }

    @Override
    final String getTarget() {
        return "";
    }

    @Override
    final String getScreenTip() {
        return null;
    }

    @Override
    final boolean hasChildNodes() {
        return false;
    }

    @Override
    final boolean isWordArt() {
        return false;
    }

    @Override
    final boolean isBorderless() {
        return false;
    }

    @Override
    final boolean hasChart() {
        return false;
    }

    @Override
    final int getWrapType() {
        return 0;
    }

    @Override
    final boolean hasSmartArt() {
        return false;
    }

    private MathBox model;
    private OfficeMath math;

    /**
     * The model is built once from the math node and then reused by every later call, including
     * the size packing.
     */
    final MathBox getModel() throws Exception {
        if (this.model == null) {
            this.model = createModel(this.math);
        }

        return this.model;
    }
}
