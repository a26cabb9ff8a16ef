/*
 * Wraps a PathData built from the caller's bytes and exposes its paths, version and its disabled,
 * not-linked and inverted flags by passing each accessor straight to it. The bytes reach PathData
 * behind an 8-byte prefix. Both the size and the write step strip that prefix again, so the
 * payload carries only the bytes past it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathdata.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a path resource block.
 */
public final class PathInfoResource extends EncodedRecord implements PathDataSource {

    /**
     * Final and created once in the constructor; every path property reads from or writes to this
     * object.
     */
    private final PathData pathInfo;

    /**
     * Initializes a new instance of the PathInfoResource class.
     *
     * @param data The data.
     */
    public PathInfoResource(final byte[] data) {
        setKind((short) 1025);

        /* copying the input array after 8 leading bytes */
        byte[] inputData = new byte[data.length + 8];
        // The first 8 slots stay zero, as new Java arrays are. An empty input yields an 8-byte
        // array of zeros, and a null input fails on data.length.
        System.arraycopy(data, 0, inputData, 8, data.length);
        pathInfo = new PathData(inputData);
    }

    @Override
    public int getPayloadSize() {
        // Subtracts the prefix so the size matches writePayload, which writes getBytes() starting
        // at offset 8.
        return pathInfo.getLength() - 8;
    }

    @Override
    public int getExtraSize() {
        return 6;
    }

    @Override
    public final PathRecord[] getPaths() {
        return pathInfo.getPaths();
    }

    @Override
    public final void setPaths(final PathRecord[] value) {
        pathInfo.setPaths(value);
    }

    @Override
    public final int getVersion() {
        return pathInfo.getVersion();
    }

    @Override
    public final void setVersion(final int value) {
        pathInfo.setVersion(value);
    }

    @Override
    public final boolean isDisabled() {
        return pathInfo.isDisabled();
    }

    @Override
    public final void setDisabled(final boolean value) {
        pathInfo.setDisabled(value);
    }

    @Override
    public final boolean isNotLinked() {
        return pathInfo.isNotLinked();
    }

    @Override
    public final void setNotLinked(final boolean value) {
        pathInfo.setNotLinked(value);
    }

    @Override
    public final boolean isInverted() {
        return pathInfo.isInverted();
    }

    @Override
    public final void setInverted(final boolean value) {
        pathInfo.setInverted(value);
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        byte[] bytes = pathInfo.getBytes();
        stream.write(bytes, 8, bytes.length - 8);
    }
}
