/*
 * Fill settings for a solid color, kept in step with a descriptor structure. loadDescriptor keeps
 * the descriptor and reads the color from its color entry, and updateDescriptor writes the current
 * color back into it. setColor raises a change notification.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.DescriptorStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.DoubleStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filling.ColorDescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.PatternDescriptorKeys;

public class ColorFillSettings extends BaseFillSettings implements IColorFillSettings {
    /**
     * A single Color instance that setColor overwrites through CloneTo rather than replacing.
     */
    private Color color = new Color();
    private DescriptorStructure descriptor;
    private static final PatternDescriptorKeys colorKeyName = new PatternDescriptorKeys("Clr ");

    private ColorFillSettings() {
    }

    public static ColorFillSettings create() {
        return new ColorFillSettings();
    }

    @Override
    public final Color getColor() {
        return this.color;
    }

    @Override
    public final void setColor(Color value) {
        // A color is copied in and notified only if it differs from the current one; setting an
        // equal color is silent.
        if (Color.op_Inequality(this.color, value)) {
            value.CloneTo(color);
            notifyChanged();
        }
    }

    @Override
    public int getFillType() {
        return FillType.Color;
    }

    /**
     * Requires an earlier loadDescriptor call to set descriptor. Writes R, G and B into the first
     * three numeric entries of each entry keyed "Clr "; the mask keeps each value in 0 to 255, so
     * a component read as -1 is written as 255.0.
     */
    public final void updateDescriptor() {
        for (OSTypeStructure structure : this.descriptor.getStructures()) {
            if (colorKeyName.compare(structure.getKeyName()
                    .getClassName()) == 0) {
                DescriptorStructure descriptorStructure = (DescriptorStructure) structure;
                ((DoubleStructure) descriptorStructure.getStructures()[0]).setValue((double) ((int) color.getR() & 255));
                ((DoubleStructure) descriptorStructure.getStructures()[1]).setValue((double) ((int) color.getG() & 255));
                ((DoubleStructure) descriptorStructure.getStructures()[2]).setValue((double) ((int) color.getB() & 255));
            }
        }
    }

    public final void loadDescriptor(OSTypeStructure structure) {
        this.descriptor = (DescriptorStructure) structure;
        for (OSTypeStructure structure1 : this.descriptor.getStructures()) {
            String className = structure1.getKeyName()
                    .getClassName();
            // If several entries match, the last one read sets the color; with no match the color
            // keeps its previous value.
            if (colorKeyName.compare(className) == 0) {
                DescriptorStructure descriptorStructure = (DescriptorStructure) structure1;
                ColorDescriptorReader.readColor(descriptorStructure)
                        .CloneTo(this.color);
            }
        }
    }
}
