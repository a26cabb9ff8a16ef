package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  Image properties.
 */
public class ImageProperties extends AbstractProperties {
    private int index;
    private Array2 data;

    public ImageProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Flag indices here: isVisible 0x0e, isEnabled 0x0b, isLocked 0x0d.
     */
    public final boolean isEnabled() {
        return hasBit(0x0b);
    }

    public final boolean isLocked() {
        return hasBit(0x0d);
    }

    /**
     * Gets index.
     *
     * @return Index
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets index.
     *
     * @param value Index
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets data.
     *
     * @return Data
     */
    public final Array2 getData() {
        return data;
    }

    /**
     * Sets data.
     *
     * @param value Data
     */
    public final void setData(Array2 value) {
        // Keeps the caller's reference.
        data = value;
    }
}
