/*
 * Reads one DrawingML color effect from the reader's current element and returns it as a
 * ShapeItem, or null. readEffect picks a branch from the element's index in effectTags. biLevel
 * and lum become effects built from numeric attributes, and grayscl becomes an effect with no
 * data. clrChange becomes a GradientPair whose two colors the color converter parses from the
 * clrFrom and clrTo children. Every other recognised effect and any unknown element is skipped and
 * yields null. The private helpers read through the reader kept in a field, so readEffect must set
 * that field before they run.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

/**
 * Converts color effects.
 */
public class ColorEffectReader implements EffectConverter {

    private ColorConverter transform;
    private com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader tagReader;

    /**
     * One table serves two lookups: indices 0 to 16 are the effect names tested in readEffect, and
     * 17 and 18 are the clrChange children tested in readColorChange. A clrFrom met at the top
     * level gets index 17 and is skipped by the default branch.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable effectTags =
            new com.belvovio.editor.internal.support.internal.KeywordTable(
                    "biLevel",
                    "clrChange",
                    "grayscl",
                    "lum",
                    "alphaBiLevel",
                    "alphaCeiling",
                    "alphaFloor",
                    "alphaInv",
                    "alphaMod",
                    "alphaModFix",
                    "alphaRepl",
                    "blur",
                    "clrRepl",
                    "duotone",
                    "fillOverlay",
                    "hsl",
                    "tint",
                    "clrFrom",
                    "clrTo");

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.shaded.lib.pd.internal.drawing.EffectConverter#readEffect(com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader)
     */
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.fill2.ShapeItem readEffect(com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader reader) {
        // This must come first, because the helper methods read attributes and children through
        // this field.
        this.tagReader = reader;
        switch (effectTags.indexOf(reader.getElementName())) {
            case 0: // biLevel
                return this.readBiLevel();

            case 1: // clrChange
                return this.readColorChange();

            case 2: // grayscl
                return readGrayscale();

            case 3: // lum
                return this.readBrightnessContrast();

            case 4:    // "alphaBiLevel",
            case 5:    // "alphaCeiling",
            case 6:    // "alphaFloor",
            case 7:    // "alphaInv",
            case 8:    // "alphaMod",
            case 9:    // "alphaModFix",
            case 10:    // "alphaRepl",
            case 11:    // "blur",
            case 12:    // "clrRepl",
            case 13:    // "duotone",
            case 14:    // "fillOverlay",
            case 15:    // "hsl",
            case 16:    // "tint",
                // These effects are recognised but not converted; skipping consumes the element,
                // and null tells the caller that no effect was produced.
                this.tagReader.skipElement();
                return null;

            default:
                // Unknown names are skipped too, and the method then falls through to return null.
                this.tagReader.skipElement();
                break;
        }

        return null;
    }

    /**
     * Reads the <code>biLevel</code> element.
     *
     * @return Color effect.
     */
    private com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BiLevelEffect readBiLevel() {
        com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BiLevelEffect effect = new com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BiLevelEffect();
        // A missing thresh attribute gives a threshold of 0.0; the double is wrapped in a
        // FixedPoint as read, with no scaling here.
        effect.setThreshold(new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint(this.tagReader.getDoubleAttribute("thresh", 0.0)));
        return effect;
    }

    /**
     * Reads the <code>clrChange</code> element.
     *
     * @return Color effect.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.fill2.GradientPair readColorChange() {
        com.belvovio.editor.internal.c.a.pd.internal.fill2.GradientPair gradient = new com.belvovio.editor.internal.c.a.pd.internal.fill2.GradientPair();
        // useA is read with a default of true and stored as the reversed flag.
        gradient.setReversed(this.tagReader.getBooleanAttribute("useA", true));

        String name = this.tagReader.getElementName();
        // Walks the children of clrChange. A child other than clrFrom or clrTo goes to the default
        // branch and is skipped, even one whose name is an effect with a low index such as
        // biLevel. If a color child is absent, its color is never set.
        while (this.tagReader.findElement(name)) {
            switch (effectTags.indexOf(this.tagReader.getElementName())) {
                case 17: // clrFrom
                    gradient.setStartColor(this.getTransform().parse(this.tagReader));
                    break;

                case 18: // clrTo
                    gradient.setEndColor(this.getTransform().parse(this.tagReader));
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

        return gradient;
    }

    /**
     * Reads the data of a gray scale effect.
     *
     * @return Color effect.
     */
    private static com.belvovio.editor.internal.shaded.lib.pd.internal.effects.GrayscaleEffect readGrayscale() {
        return new com.belvovio.editor.internal.shaded.lib.pd.internal.effects.GrayscaleEffect();
    }

    /**
     * Reads the <code>lum</code> element.
     *
     * @return Color effect.
     */
    private com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BrightnessContrastEffect readBrightnessContrast() {
        com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BrightnessContrastEffect effect = new com.belvovio.editor.internal.shaded.lib.pd.internal.effects.BrightnessContrastEffect();
        // Both bright and contrast default to 0.0 when missing, so a bare lum element yields zero
        // brightness and zero contrast.
        effect.setBrightness(new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint(this.tagReader.getDoubleAttribute("bright", 0.0)));
        effect.setContrast(new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint(this.tagReader.getDoubleAttribute("contrast", 0.0)));
        return effect;
    }

    /**
     * Gets color transform used to read color values.
     */
    public ColorConverter getTransform() {
        // Lazily creates a ColorParser; a null passed to setTransform makes the next call create a
        // new one.
        if (this.transform == null) {
            this.transform = new ColorParser();
        }

        return this.transform;
    }

    /**
     * Sets color transform used to read color values.
     */
    public void setTransform(ColorConverter value) {
        this.transform = value;
    }
}
