/*
 * Serialises a sparkline into a record with id 1043, using a buffer sized by
 * SparklineWriter.getSize and filled from offset 0 by writeTo.
 */
package com.belvovio.editor.internal.shapes;

class SparklineRecord extends BaseRecord
{

    SparklineRecord(Sparkline sparkline) throws Exception
    {
        this.recordId = 1043;
        SparklineWriter sparklineWriter = new SparklineWriter(sparkline);
        // The buffer is sized from the writer before writing, so getSize must match the bytes
        // writeTo produces.
        this.data = new byte[sparklineWriter.getSize()];
        sparklineWriter.writeTo(this.data, 0);
    }
}
