/*
 * A binary data record built with 6020, the type that ShapeContainer3.getOutline looks up.
 */
package com.belvovio.editor.internal.ppt.records;

public class ObjectOptionsRecord extends BinaryDataRecord4 {
    ObjectOptionsRecord() {
        super(6020);
    }
}
