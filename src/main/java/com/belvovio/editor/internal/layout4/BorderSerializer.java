/*
 * Declares the read and write operations for a border, each using three DataStream arguments plus
 * a name string.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

interface BorderSerializer {
    void readBorder(DataStream memStream, DataStream buffer, DataStream tableStream, String name) throws Exception;

    void writeBorder(DataStream target, DataStream dataStream, DataStream tableStream, String easName) throws Exception;
}
