/*
 * Wraps a VectorPathData, delegating the path list and flags to it and reporting its serialized
 * size as the record length. A byte snapshot of the serialized paths is kept in originalData so
 * that isModified can tell whether anything changed since construction or the last saveOriginal
 * call.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.shapes2.VectorPathData;

public abstract class PathRecordBase extends ResourceBlock implements IVectorPathData {
    private final VectorPathData pathData;
    private byte[] originalData;

    protected PathRecordBase(byte[] data) {
        // Stores the given array as the baseline, so isModified compares the re-serialized paths
        // against these input bytes.
        originalData = data;
        pathData = new VectorPathData(data);
    }

    protected PathRecordBase() {
        pathData = new VectorPathData();
        // The baseline is the serialization of the empty path data, so a new record reports itself
        // as unmodified.
        saveOriginal();
    }

    @Override
    public final VectorPathRecord[] getPaths() {
        return pathData.getPaths();
    }

    @Override
    public final void setPaths(VectorPathRecord[] value) {
        pathData.setPaths(value);
    }

    @Override
    public final int getVersion() {

        // A stored version of 0 is reported as 3 when getSize is 6, which holds here unless a
        // subclass overrides getSize.
        if (pathData.getVersion() == 0 && getSize() == 6) {

            return 3;
        }

        return pathData.getVersion();
    }

    @Override
    public final void setVersion(int value) {
        pathData.setVersion(value);
    }

    @Override
    public final boolean isDisabled() {
        return pathData.isDisabled();
    }

    @Override
    public final void setDisabled(boolean value) {
        pathData.setDisabled(value);
    }

    @Override
    public final boolean isNotLinked() {
        return pathData.isNotLinked();
    }

    @Override
    public final void setNotLinked(boolean value) {
        pathData.setNotLinked(value);
    }

    @Override
    public final boolean isInverted() {
        return pathData.isInverted();
    }

    @Override
    public final void setInverted(boolean value) {
        pathData.setInverted(value);
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getLength() {
        return pathData.getDataSize();
    }

    @Override
    public int getSize() {
        return 6;
    }

    @Override
    public void writeData(StreamContainer container, int version) {
        writeBlock(container);
        // Taken after writeBlock, so the padding depends only on the path bytes written.
        long start = container.getPosition();
        container.write(pathData.toBytes());
        AlignmentUtil.writePadding(container, start);
    }

    public final boolean isModified() {

        {
            byte[] currentData = pathData.toBytes();
            // Different lengths mean modified at once; equal lengths fall through to a
            // byte-by-byte comparison, so a 26-byte baseline against 26 identical bytes returns
            // false.
            boolean tempVar = originalData.length == currentData.length;
            if (tempVar) {
                for (int i = 0; i < currentData.length; i++) {
                    if (currentData[i] != originalData[i]) {
                        return true;
                    }
                }
                return false;
            }

            return true;
        }
    }

    /**
     Saves the original data.

    */
    public final void saveOriginal() {
        // Re-serializes the current paths as the new baseline for isModified.
        originalData = pathData.toBytes();
    }
}
