/*
 * Reads a colour value from the stream as a run of per-component values and turns it into a Color
 * according to the context's colour model. The components are created by read() or by the
 * three-argument constructor. Each ColourComponent consumes its own part of the stream, in index
 * order. getColour then either scales components 0 to 2 into 0–255 RGB, or passes components 0 to
 * 3 unscaled to the CMYK converter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ColorConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColourAttribute extends Attribute {
    private ColourComponent[] components;
    /**
     * Width in bits that getSize reports; the two-argument constructor takes it from the context's
     * integer precision.
     */
    private int colourBits;

    public ColourAttribute(Stream stream, ReaderContext context) {
        super(stream, context);
        this.colourBits = context.getIntegerPrecision();
    }

    public ColourAttribute(Stream stream, ReaderContext context, int colourBits) {
        super(stream, context, false);
        this.colourBits = colourBits;
        initComponents();
    }

    @Override
    public void read() {
        initComponents();
    }

    private void initComponents() {
        // The array gets one ColourComponent per component that the context declares, and the
        // components read the stream one after another in index order.
        this.components = new ColourComponent[context.getColourComponentCount()];

        for (int i = 0; i < context.getColourComponentCount(); i++)
            this.components[i] = new ColourComponent(stream, context);
    }

    @Override
    public int getSize() {
        return this.colourBits / 8;
    }

    public ColourComponent[] getComponents() {
        return this.components;
    }

    public Color getColour() {
        // Model 1 builds RGB from components 0 to 2, model 4 converts components 0 to 3 from CMYK
        // without scaling, and any other model returns Color.getEmpty().
        if (1 == context.getColourModel())
            return Color.fromRgb(computeComponent(0), computeComponent(1), computeComponent(2));
        if (4 == context.getColourModel()) {
            return ColorConverter.cmykToRgb(getComponents()[0].getValue(),
                    getComponents()[1].getValue(),
                    getComponents()[2].getValue(),
                    getComponents()[3].getValue());
        }
        return Color.getEmpty();
    }


    private int computeComponent(int dim) {
        // Maps a component linearly from [min, max] onto 0–255 using integer division, then clamps
        // the result; for example, min 0, max 1000 and value 500 give 500*255/1000 = 127, while
        // value 1200 gives 306, which is clamped to 255.
        int range = context.getColourValueExtentMax()[dim] - context.getColourValueExtentMin()[dim];
        int tempVar;
        boolean first_if = range > 0;
        if (first_if)
            tempVar = (getComponents()[dim].getValue() - context.getColourValueExtentMin()[dim]) * 255 / range;
        else{
            int shifted = getComponents()[dim].getValue() - range;
            tempVar = (getComponents()[dim].getValue() - context.getColourValueExtentMin()[dim]) * 255 / range;
        }

        if (tempVar > 255)
            tempVar = 255;
        if (tempVar < 0)
            tempVar = 0;
        return tempVar;
    }
}
