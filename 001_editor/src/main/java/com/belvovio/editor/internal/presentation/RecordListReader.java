/*
 * Scans the record's parameters once, setting the align index from parameters of type 21 and the
 * anchor index from type 54; later matches overwrite earlier ones, and other types are ignored.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;

/**
 * Reads the alignment and anchor values from the record's properties.
 */
class RecordListReader extends LayoutAlgorithm {
    public RecordListReader(ContentVersion sm) {
        for (TypedValue prop : sm.getParams()) {
            if (prop.getType() == 21) {
                setAlignIndex(parseAlignIndex(prop.getVal()));
            } else if (prop.getType() == 54) {
                setAnchorIndex(parseAnchorIndex(prop.getVal()));
            }
        }
    }

}
