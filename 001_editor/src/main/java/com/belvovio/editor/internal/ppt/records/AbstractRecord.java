/*
 * Abstract record base passing a type and version byte to Record.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract class AbstractRecord extends Record {

    AbstractRecord(int type, byte version) {
        super(type, version);
    }
}
