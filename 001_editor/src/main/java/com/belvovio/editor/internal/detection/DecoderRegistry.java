/*
 * Tries each registered Decoder2 in turn on the same byte stream and returns the values produced
 * by the first one whose tryDecode reports success. Each decoder receives the shared result list
 * through a one-element array used as an out-parameter and may append values to it. decode reads
 * that slot back after every call.
 */
package com.belvovio.editor.internal.detection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

public class DecoderRegistry {

    /**
     * Registration order in the static block is the order decode tries the decoders, so an earlier
     * decoder that succeeds hides every later one.
     */
    private static GenericList<Decoder2> decoders = new GenericList<Decoder2>();

    static {
        decoders.addItem(new DefaultDecoder());
        decoders.addItem(new PrefixTwelveDecoder());
        decoders.addItem(new PrefixEightDecoder());
        decoders.addItem(new SwitchEightTwelveDecoder());
        decoders.addItem(new EmptyPrefixDecoder());
        decoders.addItem(new SwitchSixTenDecoder());
        decoders.addItem(new PrefixTwelveAltDecoder());
    }

    /**
     * Returns null when no decoder reports success.
     */
    public static PropertyValue[] decode(byte[] streamBytes, boolean isDecoder) {
        boolean result = false;
        PropertyValue[] decodedNodes = null;

        GenericList<PropertyValue> storageList = new GenericList<PropertyValue>();
        for (Decoder2 decoder2 : decoders) {
            @SuppressWarnings("unchecked")
			GenericList<PropertyValue>[] tempStorageList = new GenericList[1];
            tempStorageList[0] = storageList;

            result = decoder2.tryDecode(streamBytes, isDecoder, tempStorageList);
            // Reads the slot back after the call, so the loop keeps whatever list a decoder left
            // there.
            storageList = tempStorageList[0];
            if (result) {
                // The list is copied to an array only on the first success, and the break stops
                // any further decoders from running.
                decodedNodes = storageList.toArray(new PropertyValue[0]);
                break;
            }
        }

        return decodedNodes;
    }
}
