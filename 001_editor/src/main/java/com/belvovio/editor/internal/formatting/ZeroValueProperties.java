package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 *  Zero Value properties.
 */
public class ZeroValueProperties extends AbstractSizeRecord {
    public ZeroValueProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets option value.
     *
     * @return Option value
     */
    @Override
    public short getOption() {
        // Delegates unchanged to the base getter.
        return super.getOption();
    }

    /**
     * Sets option value; only zero is accepted.
     *
     * @param value Option value
     */
    @Override
    public void setOption(short value) {
        // Only 0 is accepted. Any other value throws before the base setter runs, so the stored
        // option stays unchanged.
        if (value != 0x0000) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setOption(value);
    }
}
