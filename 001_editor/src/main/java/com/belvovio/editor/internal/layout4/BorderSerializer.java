package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream14;

/**
 * Implementations move a named entry between the given streams in both directions.
 */
interface BorderSerializer {
    void readBorder(DataStream14 memStream, DataStream14 buffer, DataStream14 tableStream, String name) throws Exception;

    void writeBorder(DataStream14 target, DataStream14 dataStream, DataStream14 tableStream, String easName) throws Exception;
}
