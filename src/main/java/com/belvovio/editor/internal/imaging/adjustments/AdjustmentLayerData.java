package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.common.drawing.imaging.internal.events.ListenerList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Adjustment Layer Data - top-level PSD file Adjustment Resource data - can contain set of color correction data for
 * up to 4 channels or multichannel data
 */

public abstract class AdjustmentLayerData {
    /**
     * Five 2-byte values: indices 0..3 are the colour values and 4 is the constant, at byte offset
     * index * 2, so the constant occupies bytes 8 and 9. The array is held by reference in both
     * the constructor and setData.
     */
    private byte[] data;

    // <summary>
    // Listeners notified when a value changes
    // </summary>
    public final ListenerList<EventHandler2<ValueChangedEvent>> listeners = new ListenerList<EventHandler2<ValueChangedEvent>>();

    protected AdjustmentLayerData(byte[] channels_data) {

        data = channels_data;
    }

    public final short getConstant() {
        // the constant is stored after the four color values
        return readShort(4);
    }

    public final void setConstant(short value) {
        writeShort(4, value);
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        this.data = value;

    }

    /**
     * Only indices above 4 are rejected.
     */
    protected final short readShort(int channel) {
        // correction range
        checkChannelIndex(channel);

        // read short by offset
        return ByteConverter2.toShort(data, channel * 2);
    }

    /**
     * Both checks run before the copy, so a rejected value leaves data unchanged and notifies no
     * one. Listeners are called only after a successful write.
     */
    protected final void writeShort(int index, short value) {
        // correction range
        checkChannelIndex(index);

        // correction precision range
        checkCorrection(value);

        // update
        System.arraycopy(ByteConverter2.getBytes(value), 0, data, 2 * index, 2);

        // call delegate
        notifyChanged(value);
    }

    /**
     * -200 and 200 themselves are accepted.
     */
    private static void checkCorrection(short value) {
        if (value > 200 || value < -200) {
            throw new InvalidValueException(
                    "Correction in value can be up to +200% and less than -200%");
        }
    }

    private static void checkChannelIndex(int channel) {
        if (channel > 4) {
            throw new InvalidValueException(
                    "Channel contains not more than 4 colors in each channel and 2 bytes of constant");
        }
    }

    /**
     * Each listener receives its own event carrying the written value.
     */
    private void notifyChanged(short value) {
        // call listeners
        for (EventHandler2<ValueChangedEvent> listener : listeners.getItems()) {
            listener.invoke(this, new ValueChangedEvent(value));
        }
    }

}
