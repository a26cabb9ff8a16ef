package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 * Represents a container for the sound information records.
 */
public class SoundProperties extends ContainerRecord2 {
    private static final int[] propertyIds = new int[]{0x0fda, 0x0, 0x0fda, 0x1, 0x0fda, 0x2, 0x0fda, 0x3, 0x07E7,
            (int) 0x7FFFFFFF};

    /**
     * Initializes a new instance of the <see cref="SoundProperties"/> class.
     */
    public SoundProperties() {
        getHeader().setRecordType(0x07e6);

        getChildren().addItem(new TextRecord2("", (short) 0x0));
        getChildren().addItem(new TextRecord2(".WAV", (short) 0x1));
        getChildren().addItem(new TextRecord2("0", (short) 0x2));
        getChildren().addItem(new ByteArrayRecord2());
    }

    /**
     * Initializes a new instance of the <see cref="SoundProperties"/> class without child records.
     */
    public SoundProperties(int empty) {
        getHeader().setRecordType(0x07e6);
    }

    /**
     * Gets the (empty) <see cref="TextRecord2"/> characterizing this sound.
     */
    public final TextRecord2 getEmptyItem() {
        return findTextRecord((short) 0x0);
    }

    /**
     * Gets the sound type <see cref="TextRecord2"/> characterizing this sound.
     */
    public final TextRecord2 getWavItem() {
        return findTextRecord((short) 0x1);
    }

    /**
     * Gets the (zero) <see cref="TextRecord2"/> characterizing this sound.
     */
    public final TextRecord2 getZeroItem() {
        return findTextRecord((short) 0x2);
    }

    /**
     * Gets a record containing sound data.
     */
    public final ByteArrayRecord2 getDataItem() {
        return (ByteArrayRecord2) getChildByType(0x07e7);
    }

    /**
     * Gets the numeric value of this sound parsed from <see cref="TextRecord2"/> characterizing the sound.
     */
    public final int getNumericValue() {
        int retVal = 0;
        TextRecord2 zeroRecord = getZeroItem();
        if (zeroRecord != null) {
            try {
                retVal = Int32.parseInt(zeroRecord.getText());
            } catch (RuntimeException e) {
                MiscUtils.ignoreException(e);
            }
        }

        return retVal;
    }

    public final void setNumericValue(int value) {
        TextRecord2 zeroRecord = getZeroItem();
        if (zeroRecord != null) {
            zeroRecord.setText(Int32.toStringProvider(value, CultureInfo2.getInvariantCulture()));
        }
    }

    /**
     * Specifies allowed child types for this record.
     *
     * @return Array of integer values representing allowed child record types.
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return propertyIds;
    }

}
