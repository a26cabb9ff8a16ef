/*
 * Applies a colour space and, optionally, a custom palette to the graphics of a GraphicsComposer,
 * using up to three attributes gathered through applyAttribute. Execution first sets the colour
 * space from an integer code. It then builds the palette from the raw bytes, reading back the
 * colour space it has just stored. Palette depth and data are only looked at when a colour space
 * attribute is present. write emits the three attributes in a fixed order and then the opcode
 * byte, so the attributes come before the operator in the stream.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.ByteArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.color2.BitDepth;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.color2.CustomPalette;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Tells the printer which colour space will be used when drawing objects.
 */
public class ColorSpaceOperator extends PclCommand {
    /**
     * Opcode byte that write puts after the attributes; getName also returns it in hex.
     */
    public static final int OPCODE = 0x6a;

    /**
     * Stored as generic attributes. execute casts colorSpace and paletteDepth to IntAttribute and
     * paletteData to ByteArrayAttribute, so any other attribute kind in these fields fails the
     * cast.
     */
    private PclAttribute colorSpace;
    private PclAttribute paletteDepth;
    private PclAttribute paletteData;

    @Override
    public void execute(PclComposer2 composer) {
        // The composer must be a GraphicsComposer, or this cast throws ClassCastException.
        GraphicsComposer c = (GraphicsComposer) composer;
        if (this.colorSpace != null) {
            // The code is matched against the codes of ColorSpace2.Gray and ColorSpace2.RGB. Any
            // other value throws before the palette attributes are read, so nothing is changed.
            int cs = ((IntAttribute) this.colorSpace).getValue();
            if (cs == ColorSpace2.Gray.getCode()) {
                c.getGraphics().setColorSpace(ColorSpace2.Gray);
            } else if (cs == ColorSpace2.RGB.getCode()) {
                c.getGraphics().setColorSpace(ColorSpace2.RGB);

            } else {
                throw new UnsupportedOperationException("Colorspaces other than Gray nad RGB are currently unsupported.");
            }

            // With no PaletteDepth, only the colour space changes and any existing custom palette
            // is left in place.
            if (this.paletteDepth != null) {
                final int depthVal = ((IntAttribute) this.paletteDepth).getValue();
                final BitDepth[] depths = BitDepth.getValues();
                // The depth value is used as an index into BitDepth.getValues(). A negative index,
                // an index equal to or beyond the array length, or a missing PaletteData attribute
                // skips the palette without error. For example, with an array of length 4, a value
                // of 4 is rejected.
                if (depthVal >= 0 && depthVal < depths.length && this.paletteData != null) {
                    final BitDepth depth = depths[depthVal];
                    byte[] paletteBits = ((ByteArrayAttribute) this.paletteData).getValue();
                    // The bit count comes from the chosen BitDepth, and the colour space is read
                    // back from the graphics, so it is the one set above.
                    CustomPalette customPalette = ColorProfileReader.createTransformFromBytes(depth.getBits(),
                            c.getGraphics().getColorSpace(), paletteBits);
                    c.getGraphics().setCustomPalette(customPalette);

                }
            }
        }
    }

    /**
     * Gets name of the command in hex representation
     */
    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // Attributes are written in the order ColorSpace, PaletteDepth, PaletteData.
        writeAttribute(this.colorSpace, output);
        writeAttribute(this.paletteDepth, output);
        writeAttribute(this.paletteData, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // The three checks are independent. An attribute whose name matches replaces whatever was
        // stored before, and attributes with other names are ignored.
        if (attr.getName().equals(AttributeName.ColorSpace)) {
            this.colorSpace = attr;
        }
        if (attr.getName().equals(AttributeName.PaletteDepth)) {
            this.paletteDepth = attr;
        }
        if (attr.getName().equals(AttributeName.PaletteData)) {
            this.paletteData = attr;
        }

    }

    public PclAttribute getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(PclAttribute value) {
        this.colorSpace = value;
    }

    public PclAttribute getPaletteDepth() {
        return paletteDepth;
    }

    public void setPaletteDepth(PclAttribute value) {
        this.paletteDepth = value;
    }

    public PclAttribute getPaletteData() {
        return paletteData;
    }

    public void setPaletteData(PclAttribute value) {
        this.paletteData = value;
    }
}
