/*
 * Base for path resources that keep their content in a PathData and forward each path property to
 * it. writeContent emits the base header, then the PathData bytes, then padding measured from the
 * start of the content. originalBytes is the snapshot isModified compares against: the raw input
 * when built from bytes, otherwise the encoding of a fresh PathData. captureOriginal resets that
 * snapshot to the current encoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathdata.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;

/**
 * Path information
 */
public abstract class PathResourceBase extends ResourceBlock implements PathDataSource {
    private final PathData pathData;
    private byte[] originalBytes;

    protected PathResourceBase(byte[] rawData) {
        this.originalBytes = rawData;

        pathData = new PathData(rawData);
    }

    protected PathResourceBase() {
        pathData = new PathData();
        captureOriginal();
    }

    /**
     * An array of format-specific PathData
     */
    @Override
    public final PathRecord[] getPaths() {
        return pathData.getPaths();
    }

    @Override
    public final void setPaths(PathRecord[] value) {
        pathData.setPaths(value);
    }

    /**
     * Gets file format version number
     */
    @Override
    public final int getVersion() {
        // An unset version of 0 is reported as 3 while getVersion8 returns 6, which it does unless
        // a subclass overrides it.
        if (pathData.getVersion() == 0 && this.getVersion8() == 6) {
            return 3;
        }
        return pathData.getVersion();
    }

    @Override
    public final void setVersion(int value) {
        pathData.setVersion(value);
    }

    /**
     * Disabled
     */
    @Override
    public final boolean isDisabled() {
        return pathData.isDisabled();
    }

    @Override
    public final void setDisabled(boolean value) {
        pathData.setDisabled(value);
    }

    /**
     * Not linked
     */
    @Override
    public final boolean isNotLinked() {
        return pathData.isNotLinked();
    }

    @Override
    public final void setNotLinked(boolean value) {
        pathData.setNotLinked(value);
    }

    /**
     * Inverted
     */
    @Override
    public final boolean isInverted() {
        return pathData.isInverted();
    }

    @Override
    public final void setInverted(boolean value) {
        pathData.setInverted(value);
    }

    /**
     * Gets signature
     */
    @Override
    public int getSignature() {
        return 943868237;
    }

    /**
     * Gets content length in bytes
     */
    @Override
    public int getLength() {
        return pathData.getLength();
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    /**
     * Writes object content to given stream
     */
    @Override
    public void writeContent(StreamContainer2 writer, int version) {
        write(writer);

        // Position just after the base header; padding is measured from here.
        long dataPos = writer.getPosition();
        writer.write(pathData.getBytes());
        Alignment.writePadding(writer, dataPos);
    }

    /**
     * Compares the current encoding byte by byte with the snapshot; a length difference alone
     * counts as modified.
     */
    public final boolean isModified() {
        byte[] pixelData = pathData.getBytes();
        if (originalBytes.length == pixelData.length) {
            for (int i = 0; i < pixelData.length; i++) {
                if (pixelData[i] != originalBytes[i]) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * After this call isModified returns false until the PathData encoding changes.
     */
    public final void captureOriginal() {
        originalBytes = pathData.getBytes();
    }
}
