package com.belvovio.editor.internal.shapes.common.util;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * The little-endian converter of the workbook records under the name these callers use; all members are ByteConverter2's.
 */
public class ByteConverter extends ByteConverter2 {

    protected ByteConverter() {
    }
}
