/*
 * Wraps a caller-supplied dictionary of number lists keyed by integers and exposes the list stored
 * under key 1230.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CffDictReader {
    private Dictionary<Integer, List<Double>> topDict = new Dictionary<Integer, List<Double>>();

    public CffDictReader(Dictionary<Integer, List<Double>> dict) {
        this.topDict = dict;
    }

    public final List<Double> getPrivateDict() {
        // The one-element array is tryGetValue's out-parameter; when the key is absent the method
        // returns null.
        List<Double>[] value = new List[]{null};
        topDict.tryGetValue(1230, value);
        return value[0];
    }
}
