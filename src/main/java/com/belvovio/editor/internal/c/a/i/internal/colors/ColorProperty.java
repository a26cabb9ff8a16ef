package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Color fill tied to a descriptor group. loadFrom reads the color from the group, and applyColor
 * writes it back into the same group.
 */
public class ColorProperty extends FillBase implements IColorFill {

    private DescriptorItem2 source;

    private static final KeywordTable colorTag =
            new KeywordTable("Clr ");

    private ColorProperty() {
    }

    public static ColorProperty create() {
        return new ColorProperty();
    }

    private Color color = new Color();
    @Override
    final public Color getColor() {
        return this.color;
    }

    @Override
    final public void setColor(Color value) {
        // Copies into the existing Color instead of keeping the argument. onChanged fires only
        // when the value differs, so assigning an equal color raises no change.
        if (Color.op_Inequality(this.color, value)) {
            this.color = value.Clone();
            onChanged();
        }
    }

    @Override
    public int getKind() {
        return 0;
    }

    /**
     * Requires loadFrom first, since source is null until then. In each matching group, items 0, 1
     * and 2 take red, green and blue. Each channel is masked to 0..255, so a byte -1 becomes 255.
     */
    final public void applyColor() {
        for (ResourceItem r : this.source.getItems()) {
            if (this.colorTag.indexOf(r.getKey().getClassName()) == 0) {
                DescriptorItem2 dr = (DescriptorItem2) r;
                ((DoubleItem)dr.getItems()[0]).setValue(this.color.getR() & 0xff);
                ((DoubleItem)dr.getItems()[1]).setValue(this.color.getG() & 0xff);
                ((DoubleItem)dr.getItems()[2]).setValue(this.color.getB() & 0xff);
            }
        }
    }

    /// <summary>
    /// Loads from resource Item.
    /// </summary>
    /// <param name="resourceItem">The resource Item.</param>
    final public void loadFrom(ResourceItem resourceItem) {
        // The group is kept so applyColor can write back into it. If several items match, the last
        // one read sets the color.
        this.source = (DescriptorItem2) resourceItem;
        for (ResourceItem r : this.source.getItems()) {
            long v = this.colorTag.indexOf(r.getKey().getClassName());
            switch ((int) v) {
                case 0:
                    this.color = PsdColorDescriptors.toColor((DescriptorItem2) r);
                    break;
            }
        }
    }
}
