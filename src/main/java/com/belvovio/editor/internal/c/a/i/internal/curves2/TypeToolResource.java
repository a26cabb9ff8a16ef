package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class TypeToolResource extends ElementRecord {
    /**
     * Identification code of this resource.
     */
    public static final int TYPE_ID = 0x5074466C;
    private static final double SCALE_EPSILON = 0.0001;
    private static final int INT_SIZE = 4;
    private static final int SHORT_HEADER_SIZE = 6;
    private static final int LONG_SIZE = 4;
    private String textValue;
    private ClassIdentifier textStyle;
    private String fontFamily;
    private String fontStyle;
    private DescriptorItem2 descriptor;
    private int dataSize;
    private Point position = new Point();
    private double scale = 100;
    private boolean unlinked = true;
    private DescriptorItem2 phaseProperty;
    private NumberRecord scaleProperty;
    private BooleanItem linkedProperty;
    private boolean aligned = true;
    private BooleanItem alignedProperty;

    /**
     * Initializes a new instance of the {@link TypeToolResource} class.
     *
     * @param fontFamily The font family.
     * @param fontStyle  The font style title.
     */
    public TypeToolResource(String fontFamily, String fontStyle) {
        textValue = "\u0000";
        textStyle = new ClassIdentifier("null");
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        updateDescriptor();
    }

    /**
     * Gets the signature of this object (8BIM).
     *
     * @return The signature.
     */
    @Override
    public int getSignature() {
        return 943868237;
    }

    /**
     * Gets the identification code of this resource block.
     *
     * @return The ID.
     */
    @Override
    public int getId() {
        return TYPE_ID;
    }

    /**
     * Gets length of resource block contents.
     *
     * @return The length of resource block contents.
     */
    @Override
    public int getLength() {
        return dataSize;
    }

    /**
     * Gets the size of ResourceBlock header.
     *
     * @return The size of ResourceBlock header.
     */
    @Override
    public int getSize() {
        return 6;
    }

    /**
     * Gets the font family.
     *
     * @return The font family.
     */
    public final String getFontFamily() {
        return fontFamily;
    }

    /**
     * Sets the font family.
     *
     * @param value The font family.
     */
    public final void setFontFamily(String value) {
        fontFamily = value;
        updateDescriptor();
    }

    /**
     * Gets the position.
     *
     * @return The position.
     */
    public final Point getPosition() {
        return position;
    }

    /**
     * Sets the position.
     *
     * @param value The position.
     */
    public final void setPosition(Point value) {
        value.CloneTo(position);
        updateDescriptor();
    }

    /**
     * Gets the scale.
     *
     * @return The scale.
     */
    public final double getScale() {
        return scale;
    }

    /**
     * Sets the scale.
     *
     * @param value The scale value (100% by default).
     */
    public final void setScale(double value) {
        scale = value;
        updateDescriptor();
    }

    /**
     * Gets the flag written as the Lnkd property.
     *
     * @return The flag value.
     */
    public final boolean isUnlinked() {
        return unlinked;
    }

    /**
     * Sets the flag written as the Lnkd property.
     *
     * @param value The value ({@code true} by default).
     */
    public final void setUnlinked(boolean value) {
        unlinked = value;
        updateDescriptor();
    }

    /**
     * Gets the flag written as the Algn property.
     *
     * @return The flag value.
     */
    public final boolean isAligned() {
        return aligned;
    }

    /**
     * Sets the flag written as the Algn property.
     *
     * @param value The value. By default it is {@code true}.
     */
    public final void setAligned(boolean value) {
        aligned = value;
        updateDescriptor();
    }

    /**
     * Gets the font style.
     *
     * @return The font style.
     */
    public final String getFontStyle() {
        return fontStyle;
    }

    /**
     * Sets the font style.
     *
     * @param value The font style.
     */
    public final void setFontStyle(String value) {
        fontStyle = value;
        updateDescriptor();
    }

    private void updateDescriptor() {
        descriptor = PsdColorDescriptors.createPatternDescriptor(fontFamily, fontStyle);
        int size = 10 + textStyle.getSize() + INT_SIZE + descriptor.getDataLength();

        if (!position.isEmpty()) {
            phaseProperty = OffsetSettings.build("phase", position.getX(), position.getY(), true);
            size += phaseProperty.getDataLength();
        } else {
            phaseProperty = null;
        }
        if (MathUtils.abs(scale - 100) > SCALE_EPSILON) {
            if (scaleProperty == null) {
                scaleProperty = new NumberRecord(new ClassIdentifier("Scl "));
                scaleProperty.setValue(scale);
                // #Prc
                scaleProperty.setUnit(592474723);
            } else {
                scaleProperty.setValue(scale);
            }
            size += scaleProperty.getDataLength();
        } else {
            scaleProperty = null;
        }
        if (!aligned) {
            alignedProperty = new BooleanItem(new ClassIdentifier("Algn"));
            alignedProperty.setValue(aligned);
            size += alignedProperty.getDataLength();
        } else {
            alignedProperty = null;
        }
        if (!unlinked) {
            linkedProperty = new BooleanItem(new ClassIdentifier("Lnkd"));
            linkedProperty.setValue(unlinked);
            size += linkedProperty.getDataLength();
        } else {
            linkedProperty = null;
        }
        dataSize = AlignmentUtil.alignUp(size);
    }

    /**
     * Writes the data to provided stream.
     *
     * @param writer     The {@link StreamContainer} object.
     * @param psdVersion The PSD version which is used for objects encoding.
     */
    @Override
    public void writeData(StreamContainer writer, int psdVersion) {
        writeBlock(writer);
        long dataPosition = writer.getPosition();
        writer.write(ByteConverter2.getBytes(16));
        PsdIoHelper.writeUnicodeString(writer, textValue);
        textStyle.writeTo(writer);
        writer.write(ByteConverter2.getBytes(countOptionalProperties()));
        if (alignedProperty != null) {
            alignedProperty.writeBody(writer);
        }
        if (linkedProperty != null) {
            linkedProperty.writeBody(writer);
        }
        if (phaseProperty != null) {
            phaseProperty.writeBody(writer);
        }
        if (scaleProperty != null) {
            scaleProperty.writeBody(writer);
        }
        descriptor.writeBody(writer);
        AlignmentUtil.writePadding(writer, dataPosition);
    }

    public final void setText(String value, ClassIdentifier textStyle) {
        this.textValue = value;
        this.textStyle = textStyle;
    }

    private int countOptionalProperties() {
        int result = 1;
        if (linkedProperty != null) {
            result ++;
        }
        if (alignedProperty != null) {
            result ++;
        }
        if (scaleProperty != null) {
            result ++;
        }
        if (phaseProperty != null) {
            result ++;
        }
        return result;
    }
}
