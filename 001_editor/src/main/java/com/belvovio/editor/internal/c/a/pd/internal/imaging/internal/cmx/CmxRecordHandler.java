package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;

/**
 * The Cmx record handler.
 *
 * @param <TCmxObject> The CMX object generating type
 */
public interface CmxRecordHandler<TCmxObject>
{
    /**
     * Handles the Cmx record.
     *
     * @param source The source stream.
     * @param obj The object that should be modified according to the record.
     */
    void onRecord(LayeredImageSource source, TCmxObject obj);

    /**
     * Handles the flagged record.
     *
     * @param source The source stream.
     * @param obj The object that should changed by the current record.
     * @param flags The flags value of the record header.
     * @param length Data size in bytes of the current record.
     */
    void onFlaggedRecord(LayeredImageSource source, TCmxObject obj, byte flags, int length);

    /**
     * Handles the sized record.
     *
     * @param source The source stream.
     * @param obj The object that should be modified according to the record.
     * @param dataLength The data length.
     */
    void onSizedRecord(LayeredImageSource source, TCmxObject obj, int dataLength);
}
