/*
 * Rewrites layoutContext into writer in three steps: each character is expanded through
 * CharClassifier decompositions, characters with a non-zero class are sorted by class, and
 * adjacent pairs are then recombined in place. Each emitted character also goes to the
 * FieldCharTracker and is inserted with its source index, which ties writer positions back to the
 * input.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharClassifier;

final class BidiTextReorderer extends CharWriterBase
{
    private StringBuilder buffer;
    private FieldCharTracker output;
    /**
     * Set once any emitted character has a non-zero class; the recombining pass runs only then.
     */
    private boolean hasStrongChars;
    private boolean atStart;

    BidiTextReorderer(TextBuffer output, FieldCharTracker mapper)
    {
        super(output);
        buffer = new StringBuilder();
        this.output = mapper;
        this.atStart = true;
    }

    @Override
    final void execute()
    {
        appendReordered();
        if (this.hasStrongChars && writer.getLength() != 0)
        {
            reorderRuns();
        }
    }

    private void appendReordered()
    {
        for (int i = 0; i < layoutContext.getLength(); i++)
        {
            buffer.setLength(0);
            appendDecomposed(atStart, layoutContext.charAt(i), buffer);
            for (int j = 0; j < buffer.length(); j++)
            {
                char c = buffer.charAt(j);
                char previous;
                output.process(c);
                int cls;
                if ((cls = CharClassifier.classOf(c)) != 0)
                {
                    this.hasStrongChars = true;
                }
                int pos = writer.getLength();
                // Move the character before preceding ones of a higher class.
                if (cls != 0)
                {
                    // Stable insertion: only strictly higher classes are passed, so equal classes
                    // keep their input order; e.g. a class 220 mark arriving after a class 230
                    // mark lands before it.
                    while (pos > 0 && CharClassifier.classOf((previous = writer.charAt(pos - 1))) > cls)
                    {
                        pos--;
                    }
                }

                writer.insert(pos, c, i);
            }
        }
    }

    private static void appendDecomposed(boolean pos, char c, StringBuilder buffer)
    {
        String dec;
        // When pos is true only characters of combining class zero are expanded; each character of
        // a decomposition is expanded again recursively.
        if ((dec = CharClassifier.getDecomposition(c)) != null &&
            (!pos || CharClassifier.combiningClass(c) == 0))
        {
            for (int i = 0; i < dec.length(); i++)
            {
                appendDecomposed(pos, (char) dec.charAt(i), buffer);
            }
        }
        else
        {
            buffer.append(c);
        }
    }

    private void reorderRuns()
    {
        int starterPos = 0;
        int t = 1; // Destination.
        int s = 1; // Source.
        char prev;
        int scls;
        // A leading character with a non-zero class blocks composition.
        if ((scls = CharClassifier.classOf(prev = writer.charAt(0))) != 0)
        {
            scls = 256;
        }

        while (s < writer.getLength())
        {
            char mark;
            int cls2 = CharClassifier.classOf(mark = writer.charAt(s));
            char composed;
            // Composes only if pairOf finds a result, that result has combining class zero, and
            // the mark is not blocked: either nothing was kept since the starter (scls 0) or the
            // last kept class is lower.
            if (CharClassifier.combiningClass(composed = CharClassifier.pairOf(prev, mark)) == 0 &&
                composed != '\uffff' &&
                (scls < cls2 || scls == 0))
            {
                // The composite overwrites the starter and t does not advance, so the mark is
                // dropped.
                writeChar(composed, starterPos);
                prev = composed;
            }
            else
            {
                // A class-zero mark that did not compose becomes the new starter; other marks
                // leave prev alone so later marks can still combine with it.
                if (cls2 == 0)
                {
                    starterPos = t;
                    prev = mark;
                }

                scls = cls2;
                writer.set(t, mark);
                t++;
            }

            s++;
        }

        writer.truncate();
    }
}
