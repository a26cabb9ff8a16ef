/*
 * Shared base for property records; only passes the anchor record on to BaseRecord.
 */
package com.belvovio.editor.internal.formatting;

/**
 *  Abstract properties.
 */
public abstract class AbstractProperties extends BaseRecord {
    protected AbstractProperties (BaseRecord anchor) {
        super(anchor);
    }
}
