/*
 * Lays out a math character object as two stacked MathBox containers. One container gets every
 * child passed to addChild. The other holds a CombiningMarkLayout built from the object's
 * character. The position value picks which container joins the group first. At layout time,
 * position and spacing decide whether the content is shrunk and where the group's center lies.
 */
package com.belvovio.editor.internal.layout4;

final class AccentLayout extends GroupBox {
    private MathCharacterObject properties;
    private CombiningMarkLayout characterBox;
    private MathBox lowerLimit;
    private MathBox upperLimit;

    AccentLayout(DocumentContext context, OfficeMath math) {
        super(context, math);
        this.properties = (MathCharacterObject)math.getMathObject();

        this.upperLimit = new MathBox(context, math);
        this.lowerLimit = new MathBox(context, math);

        if (this.properties.getPosition() == 1) {
            super.addChild(this.upperLimit);
            super.addChild(this.lowerLimit);
        } else {
            super.addChild(this.lowerLimit);
            super.addChild(this.upperLimit);
        }

        this.characterBox = new CombiningMarkLayout(context, this.properties.getCharacter(), math.getRunPr());
        // The mark sits inside lowerLimit, so laying out lowerLimit also lays out the mark.
        this.lowerLimit.addChild(this.characterBox);
    }

    @Override
    final void addChild(MathBox arg) {
        this.upperLimit.addChild(arg);
    }

    @Override
    final void layoutChildren() throws Exception {
        // Shrinking applies only for position 1 with spacing 1, or position 0 with spacing 0. Each
        // child is laid out and scaled before upperLimit.layout(), so the container measures the
        // reduced sizes.
        if ((this.properties.getPosition() == 1 && this.properties.getSpacing() == 1) || (this.properties.getPosition() == 0 && this.properties.getSpacing() == 0)) {
            for(MathBox child : upperLimit.getChildren()) {
                child.layout();
                child.scaleUniformly(this.snapToFontSize(0.72F));
            }
        }
        // Order matters here. upperLimit must be laid out first so its width can size the mark,
        // and lowerLimit, which holds the mark, only after setCharWidth.
        this.upperLimit.layout();
        this.characterBox.setCharWidth(this.upperLimit.getBounds().getWidth());
        this.lowerLimit.layout();

        if (this.properties.getPosition() == 0 && this.properties.getSpacing() == 0) {
            this.setCenter(this.lowerLimit.getCenter());
        } else if (this.properties.getPosition() == 0 && this.properties.getSpacing() == 1) {
            // Example: a lower box 4 high and an upper center of 6 give a center of 10. Position
            // or spacing values other than 0 and 1 leave the center unchanged.
            this.setCenter(this.lowerLimit.getBounds().getHeight() + this.upperLimit.getCenter());
        } else if (this.properties.getPosition() == 1 && this.properties.getSpacing() == 0) {
            this.setCenter(this.upperLimit.getCenter());
        } else if (this.properties.getPosition() == 1 && this.properties.getSpacing() == 1) {
            this.setCenter(this.lowerLimit.getCenter() + this.upperLimit.getBounds().getHeight());
        }

        super.layoutChildren();
    }
}
