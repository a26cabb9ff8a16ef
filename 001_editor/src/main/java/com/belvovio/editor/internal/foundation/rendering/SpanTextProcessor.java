/*
 * Drives subclasses over a glyph run: each entry of the run's FlagIndexMap gets processSpan, then
 * each character after the text the spans cover gets processChar.
 */
package com.belvovio.editor.internal.foundation.rendering;

/**
 * Walks the text of a glyph run, handling indexed spans first and then the remaining plain characters.
 */
public abstract class SpanTextProcessor {
    private final ImageResources data;
    private String text;
    private int outPos;
    private int spanPos;
    private final FlagIndexMap indexMap;

    public SpanTextProcessor(GlyphRun glyphRun)
    {
        this.text = glyphRun.getText();
        this.data = glyphRun.getResources();
        // text is assigned first because getText supplies the map's compaction limit; a run
        // without resources gets no map and no spans.
        this.indexMap = this.data == null ? null : new FlagIndexMap(this.data, this.getText().length());
    }

    protected String getText() {
        return this.text;
    }

    protected FlagIndexMap getIndexMap() {
        return this.indexMap;
    }

    public void process()
    {

        this.spanPos = 0;
        this.outPos = 0;
        int flag8Count = this.data == null ? 0 : this.indexMap.getLength();
        while (this.spanPos < flag8Count) {
            this.processSpan(this.outPos, this.spanPos);
            ImageResources.PathSegment segment = this.indexMap.getSegment(this.spanPos);
            // A span covers its segment's end minus start plus one characters. Example: start 3,
            // end 5 moves outPos by 3; no segment moves it by 1.
            this.outPos += segment == null ? 0 : segment.getEndIndex() - segment.getStartIndex();
            ++this.outPos;
            ++this.spanPos;
        }

        while (this.outPos < this.text.length()) {
            this.processChar(this.outPos);
            ++this.outPos;
        }
    }

    protected abstract void processSpan(int outputIndex, int spanIndex);

    protected abstract void processChar(int outputIndex);
}
