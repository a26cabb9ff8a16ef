/*
 * Holds a document's header, footer and body segment lists, its package and preamble line lists,
 * and a finished flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.List;

public class LatexDocument {

    private SegmentList headerPart;
    private SegmentList footerPart;
    private SegmentList bodyPart;
    private List<String> packages;
    private List<String> preamble;
    private boolean finished;

    /**
     * Returns the stored list itself, so a caller's changes to it show in this document;
     * setPackages likewise stores the given reference.
     */
    public List<String> getPackages() {
        return packages;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }

    public List<String> getPreamble() {
        return preamble;
    }

    public void setPreamble(List<String> preamble) {
        this.preamble = preamble;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
