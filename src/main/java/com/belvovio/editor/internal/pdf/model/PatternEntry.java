/*
 * Holds a type, an index and a float ratio together with a ShadingParams reference; VersionInfo
 * keeps one of these as its group.
 */
package com.belvovio.editor.internal.pdf.model;

public final class PatternEntry extends PdfValueBase {
    /**
     * type and index are plain ints with no checked range and no link to the shading.
     */
    private int type;
    private int index;
    private float ratio;
    private ShadingParams shading;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float value) {
        ratio = value;
    }

    public ShadingParams getShading() {
        return shading;
    }

    public void setShading(ShadingParams value) {
        shading = value;
    }
}
