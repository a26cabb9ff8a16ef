package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;

///   Class that represents named matrix block.
public class NamedMatrixBlock extends ResourceBlock {
    /**
     * Written after the label in writeContent. Its size is part of getLength.
     */
    private ClassId name;
    private String label;

    /**
     ID for type.
     */
    public static final int typeId = 1399800687;

    /**
     * Held as a private copy. The getter and setter clone, so callers never share this instance.
     */
    private Color2 matrix = new Color2();

    ///   Initializes a new instance of the   class.
    public NamedMatrixBlock() {
        super();
        // The default label is one NUL character. It counts as 1 char (2 bytes) in getLength.
        this.label = "\0";
        this.name = new ClassId("null");
    }

    ///   Initializes a new instance of the   class.
    ///  The matrix.
    public NamedMatrixBlock(Color2 matrix) {
        // Runs the default constructor first so label and name are set before the matrix.
        this();
        this.setMatrix(matrix);
    }

    ///   Gets or sets matrix.
    ///
    ///  Value: The matrix.
    public final Color2 getMatrix() {
        return this.matrix.Clone();
    }

    /**
     Gets or sets matrix.

     @param value The matrix.
     */
    public final void setMatrix(Color2 value) {
        // Cloning here means a later change to the caller's Color2 does not alter this block.
        this.matrix = value.Clone();
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return typeId;
    }

    @Override
    public int getLength() {
        // Must match writeContent byte for byte. That is 4 for the leading int, 4 + 2 per char for
        // the UTF-16 label, the name's own size, then 4 for the second int. For the default label
        // "\0": 4 + (4 + 2) = 10, plus the name size, plus 4.
        int size = 4 + (4 + (this.label.length() * 2)) + this.name.getSize();
        size += 4;
        // The descriptor is built with the same structure type as in writeContent, so both report
        // the same size. Trailing padding is not counted.
        size += PsdEffectDescriptors.createColorDescriptor(this.getMatrix(), this.getStructureType()).getDataLength();
        return size;
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    public final short getStructureType() {
        // Falls back to 3 when there is no parent. Size and write both use this value, so it must
        // not change between the two calls.
        return (this.getParent() != null) ? this.getParent().getColorMode() : (short) 3;
    }

    @Override
    public void writeContent(StreamContainer2 phm, int maxOffset) {
        // The header is written before startPos is taken, so the padding below aligns only the
        // content.
        this.write(phm);
        long startPos = phm.getPosition();
        // Written as a 4-byte int. getLength counts it as the first 4.
        phm.write(ByteConverter2.toBytes(16));
        StreamStringUtils.writeUtf16String(phm, this.label);
        this.name.write(phm);
        // Written as a 4-byte int. getLength counts it as the `size += 4` step.
        phm.write(ByteConverter2.toBytes(1));

        PsdEffectDescriptors.createColorDescriptor(this.getMatrix(), this.getStructureType()).writeTo(phm);
        // Pads the content to a multiple of 4 bytes, measured from startPos.
        Alignment.writePadding(phm, startPos);
    }

    /**
     * Label and name are replaced together and stored as given, not copied.
     */
    public final void setLabelAndName(String label, ClassId name) {
        this.label = label;
        this.name = name;
    }
}
