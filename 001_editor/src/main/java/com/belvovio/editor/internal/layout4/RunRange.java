/*
 * Describes a span of runs in a paragraph by inclusive start and end run indices, plus whether the
 * paragraph marks at each end are included; values are fixed at construction. tryCreate rejects
 * negative indices unless told to allow them, and createWholeParagraph spans every run.
 */
package com.belvovio.editor.internal.layout4;

final class RunRange
{
    private Paragraph paragraph;
    private int startRun;
    private int endRun;
    private boolean includeStartMark;
    private boolean includeEndMark;
    
    static RunRange tryCreate(final Paragraph paragraph, final int startRun, final int endRun, final boolean includeStartMark, final boolean includeEndMark, final boolean allowInvalid) {
        // Returns null for a negative index unless allowInvalid is set, in which case the invalid
        // range is still built.
        if (!allowInvalid && !isValidRange(startRun, endRun)) {
            return null;
        }
        return new RunRange(paragraph, startRun, endRun, includeStartMark, includeEndMark);
    }
    
    static RunRange createWholeParagraph(final Paragraph paragraph, final boolean includeStartMark) {
        final boolean hasRuns = paragraph.getRuns().getCount() != 0;
        // Three runs give 0 to 2; a paragraph with no runs gets -1 to 0, which isValid reports as
        // invalid. The end mark is not included.
        return new RunRange(paragraph, hasRuns ? 0 : -1, hasRuns ? (paragraph.getRuns().getCount() - 1) : 0, includeStartMark, false);
    }
    
    private static boolean isValidRange(final int startRun, final int endRun) {
        // Only negativity is checked; start may exceed end.
        return startRun >= 0 && endRun >= 0;
    }
    
    private RunRange(final Paragraph paragraph, final int startRun, final int endRun, final boolean includeStartMark, final boolean includeEndMark) {
        this.paragraph = paragraph;
        this.startRun = startRun;
        this.endRun = endRun;
        this.includeStartMark = includeStartMark;
        this.includeEndMark = includeEndMark;
    }
    
    final Paragraph getParagraph() {
        return this.paragraph;
    }
    
    final int getStartRun() {
        return this.startRun;
    }
    
    final int getEndRun() {
        return this.endRun;
    }
    
    final boolean isIncludeStartMark() {
        return this.includeStartMark;
    }
    
    final boolean isIncludeEndMark() {
        return this.includeEndMark;
    }
    
    final boolean isValid() {
        return isValidRange(this.startRun, this.endRun);
    }
}
