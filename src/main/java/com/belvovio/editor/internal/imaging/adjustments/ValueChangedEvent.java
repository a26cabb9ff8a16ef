package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;

/**
 * Represents value changed event.
 */
public class ValueChangedEvent extends EventArgs2 {
	// <summary>
    // Value
    // </summary>
    private short value;

    /**
     * Initializes a new instance of the <see cref="ValueChangedEvent" /> class.
     * 
     * @param value The value.
     */
    public  ValueChangedEvent(short value) {
        // Holds the short that was just written; it is set only here and never changes.
        this.value = value;
    }

    /**
     * Gets the value.
     * 
     * @value The value.
     */
    public final short getValue() {
        return this.value;
    }

}
