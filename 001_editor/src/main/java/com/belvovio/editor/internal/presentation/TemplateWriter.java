/*
 * Holds a TemplateContext and a TextWriter2 and sends template output to the writer. Strings, ints
 * and floats are written straight through. The tuple methods write a head string, then two strings
 * per element, then a tail string. The context is only stored and returned.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.TextWriter2;

class TemplateWriter<TObject> {

    protected TemplateContext<TObject> context;
    protected TextWriter2 writer;

    protected TemplateWriter(final TemplateContext<TObject> context, final TextWriter2 writer) {
        this.context = context;
        this.writer = writer;
    }

    final TemplateContext<TObject> getContext() {
        return context;
    }

    /**
     * Returns its argument unchanged and writes nothing.
     */
    public final String echo(final String text) {
        return text;
    }

    public final void writeString(final String value) {
        this.writer.writeString(value);
    }

    /**
     * Writes the head, then the first string of each element's first pair and second pair, then
     * the tail. The type, the Integer parts and the Boolean are never written. For example, head
     * "(", elements ("a","b") and ("c","d") and tail ")" give "(abcd)".
     */
    public final void writeTuple(final String type, final Pair<String, Integer> head, final Pair<String, Integer> tail, final Triple<Pair<String, Integer>, Pair<String, Integer>, Boolean>... elements) {
        this.writer.writeString(head.getFirst());
        for (Triple<Pair<String, Integer>, Pair<String, Integer>, Boolean> tripleTemp : elements) {
            this.writer.writeString(tripleTemp.getFirst().getFirst());
            this.writer.writeString(tripleTemp.getSecond().getFirst());
        }

        this.writer.writeString(tail.getFirst());
    }

    /**
     * Converts each element's second value with toString, with null becoming an empty string, and
     * then delegates to writeTuple, so the output matches writeTuple called with those strings.
     */
    public final void writeTupleList(final String type, final Pair<String, Integer> head, final Pair<String, Integer> tail, final Triple<Pair<String, Integer>, Pair<Object, Integer>, Boolean>... elements) {
        List<Triple<Pair<String, Integer>, Pair<String, Integer>, Boolean>> processed = new List<Triple<Pair<String, Integer>, Pair<String, Integer>, Boolean>>();
        for (Triple<Pair<String, Integer>, Pair<Object, Integer>, Boolean> t : elements) {
            String sec = t.getSecond().getFirst() != null ? t.getSecond().getFirst().toString() : "";
            processed.addItem(TupleFactory.tripleOf(t.getFirst(), TupleFactory.pairOf(sec, t.getSecond().getSecond()), t.getThird()));
        }

        writeTuple(type, head, tail, processed.toArray(new Triple[0]));
    }

    public final void writeFloat(final float value) {
        this.writer.writeFloat(value);
    }

    public final void writeInt(final int value) {
        this.writer.writeInt(value);
    }

    /**
     * Writes exactly as writeString does.
     */
    public final void writeRaw(final String value) {
        this.writer.writeString(value);
    }

    /**
     * Does nothing here; because it is not final, subclasses can override it.
     */
    public void reset() {

    }
}
