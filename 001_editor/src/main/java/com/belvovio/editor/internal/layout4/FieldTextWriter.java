/*
 * Writes text into a document, either at a DocumentBuilder's cursor or as new runs handed back to
 * the caller. When the document's field options allow bidirectional text on update, the text is
 * split into bidi parts and each non-empty part becomes a run, with the bidi attribute added for
 * right-to-left parts and key 265 removed for the rest. Otherwise the text is written plainly,
 * with every EN SPACE written apart from its neighbours. RunSink implementations decide where runs
 * go: BuilderRunSink inserts at the cursor and supplies the builder's run properties,
 * RunListCollector keeps a list, and RunRangeCollector chains the runs and reports the first and
 * last.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.BidiText;
import com.belvovio.editor.internal.support.internal.CharacterItem;
import com.belvovio.editor.internal.support.internal.FormatVisitor;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextDirection;
import com.belvovio.editor.internal.support.internal.TextPart;

import java.util.ArrayList;

final class FieldTextWriter implements FormatVisitor
{
    /**
     * Single stateless instance, passed to BidiText as its FormatVisitor; the private constructor
     * keeps it the only one.
     */
    private static FieldTextWriter INSTANCE = new FieldTextWriter();

    private FieldTextWriter()
    {
    }

    static void insertFieldText(Field field, DocumentBuilder builder, String text) throws Exception
    {
        insertTextWithBidi(field, builder, text, false);
    }

    static void insertText(DocumentBuilder builder, String text, boolean flag) throws Exception
    {
        insertTextWithBidi(null, builder, text, false);
    }

    /**
     * A flagged resource keeps its per-character formatting only while bidi support is off; in
     * every other case just the reference's plain text is written.
     */
    static void insertFieldContent(Field field, DocumentBuilder builder, ResourceRef2 resource) throws Exception
    {
        if (resource.isFlag() && !builder.getDocument().getFieldOptions().isBidiTextSupportedOnUpdate())
        {
            writeTextRuns(builder, resource.getReference());
            return;
        }
        insertTextWithBidi(field, builder, resource.getReference().toPlainText(), false);
    }

    private static void insertTextWithBidi(Field field, DocumentBuilder builder, String text, boolean flag) throws Exception
    {
        if (!builder.getDocument().getFieldOptions().isBidiTextSupportedOnUpdate())
        {
            writeSimpleText(builder, text);
            return;
        }
        insertBidiRuns(field, builder, text, flag);
    }

    private static void insertBidiRuns(Field field, DocumentBuilder builder, String text, boolean flag) throws Exception
    {
        // Direction comes from the field when there is one, otherwise from the flag; each
        // resulting item ends with an optional terminator that turns into a paragraph break.
        ArrayList<BidiText> items = BidiText.split(text,
            (field != null) ? field.getTextDirection() : TextDirection.fromFlag(flag), INSTANCE);
        BuilderRunSink sink = newBuilderSink(builder);

        for (BidiText item : items)
        {
            // The sink serves as both target and property source, so each run takes the builder's
            // current run properties.
            appendBidiRuns(item, builder.getDocument(), sink, sink);
            if (StringUtils.isNotEmpty(item.getTerminator()))
                builder.insertParagraph();
        }
    }

    /**
     * Returns new runs in order instead of inserting them; text containing a line break throws
     * IllegalArgumentException.
     */
    static ArrayList<Run> createRuns(String text, Document document, ResultProducer producer, boolean flag) throws Exception
    {
        RunListCollector collector = newTextCollector();
        appendText(text, document, collector, producer, flag);
        return collector.getRuns();
    }

    /**
     * The range is null when no run was added, which happens when every bidi part of the text is
     * empty.
     */
    static DocumentRange createRunRange(String text, Document document, ResultProducer producer, boolean flag) throws Exception
    {
        RunRangeCollector collector = newRunRangeCollector();
        appendText(text, document, collector, producer, flag);
        return collector.getRange();
    }

    private static void writeSimpleText(DocumentBuilder builder, String text)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < text.length(); i++)
        {
            char item = text. charAt(i);
            if (item != '\u2002') // EN SPACE
            {
                sb. append(item);
                continue;
            }

            if (sb.length() > 0)
            {
                builder.write(sb.toString());
                sb= new StringBuilder();
            }

            builder.write(Character.toString(item));
        }

        if (sb.length() > 0)
            builder.write(sb.toString());
    }

    private static void writeTextRuns(DocumentBuilder builder, FormattedString value)
    {
        TextRunBuilder runBuilder = new TextRunBuilder();

        for (CharacterItem character : value)
        {
            // Every item must be a CasedCharacter, or the cast throws ClassCastException.
            CasedCharacter chr = (CasedCharacter)character;

            if (chr.charValue() != '\u2002') // EN SPACE
            {
                runBuilder.appendRun(chr);
                continue;
            }

            if (runBuilder.getLength() > 0)
            {
                // Pending runs go through writeParagraphs, so line breaks inside them become
                // paragraph breaks.
                writeParagraphs(builder, runBuilder.toRunList());
                runBuilder = new TextRunBuilder();
            }

            writeParagraphs(builder, chr.toCharRun());
        }

        if (runBuilder.getLength() > 0)
            writeParagraphs(builder, runBuilder.toRunList());
    }

    private static void writeParagraphs(DocumentBuilder builder, FormattedString value)
    {
        // CR_LF is replaced before LF; in the other order each CR LF pair would become two CRs and
        // leave an extra empty paragraph.
        FormattedString vt = value.
        replaceText(ControlChar.CR_LF, ControlChar.CR).
        replaceText(ControlChar.LF, ControlChar.CR);

        int start = 0;

        // The second substring argument is a length, not an end index. For "ab\rc": CR at 2 writes
        // "ab" and a break, start becomes 3, then no CR is left and "c" is written. For "ab\r",
        // start reaches 3, which equals the length, so the loop runs once more and returns with
        // nothing left.
        while (start <= vt.getLength())
        {
            int indexOf = vt.indexOfFrom(Character.toString('\r'), start);
            if (indexOf == -1)
            {
                int remaining = vt.getLength() - start;
                if (remaining > 0)
                {
                    writeSegments(builder, vt.substring(start, remaining));
                    return;
                }

                return;
            }

            int length = indexOf - start;
            if (length > 0)
                writeSegments(builder, vt.substring(start, length));

            // Any break mode other than 0 or 1 throws IllegalArgumentException.
            switch (builder.getParagraphBreakMode())
            {
                case 0:
                {
                    Paragraph paragraph = builder.getCurrentParagraph();
                    // Mode 0 inserts a real paragraph; the new paragraph takes the old paragraph's
                    // break properties, and the old paragraph's break takes the properties of the
                    // CR character.
                    builder.insertParagraph().setParagraphBreakRunPr(paragraph.getRunProperties());
                    paragraph.setParagraphBreakRunPr(vt.charAt(indexOf).getProperties());
                    break;
                }

                case 1:
                {
                    RunProperties props = vt.charAt(indexOf).getProperties();
                    // Mode 1 writes the break as a paragraph-break character run that carries the
                    // CR character's properties.
                    writeRun(builder, ControlChar.PARAGRAPH_BREAK, props);
                    break;
                }

                default:
                    throw new IllegalArgumentException();
            }

            start = indexOf + 1;
        }
    }

    private static void writeSegments(DocumentBuilder builder, FormattedString value)
    {
        // Each keyed range becomes one run, with its text and its properties.
        for (KeyedRange item : value.getRuns())
            writeRun(builder, item.getValue(), item.getRange());
    }

    private static void writeRun(DocumentBuilder builder, String text, RunProperties props)
    {
        // The clone keeps the source string's properties unchanged, and the listed keys are then
        // copied into it from the builder's current run properties.
        RunProperties runProperties = (RunProperties)props.deepClone();
        builder.getRunProperties().copyTo(runProperties, new int[] { 40, 30 });
        builder.insertNode(new Run(builder.getDocument(), text, runProperties));
    }

    private static void appendText(
        String text,
        Document document,
        RunSink sink,
        ResultProducer producer,
        boolean flag) throws Exception
    {
        if (BidiText.containsLineBreak(text))
            throw new IllegalArgumentException("A single-line text was expected.\r\nParameter name: text");

        // The bidi path builds a single BidiText, which the line-break check above allows; without
        // bidi, exactly one run is added, even for empty text.
        if (document.getFieldOptions().isBidiTextSupportedOnUpdate())
        {
            BidiText item = new BidiText(text, MapUtil.directionOf(flag), INSTANCE);
            appendBidiRuns(item, document, sink, producer);
            return;
        }

        sink.addRun(new Run(document, text, producer.produce()));
    }

    private static void appendBidiRuns(BidiText item, Document document, RunSink sink, ResultProducer producer) throws Exception
    {
        for (TextPart part : item.getParts())
        {
            // Empty parts are skipped, so no zero-length runs are created.
            if (!StringUtils.isNotEmpty(part.getText()))
                continue;

            // A fresh property set is requested for each part, so the change made for one part is
            // not seen by the next.
            RunProperties props = producer.produce();
            if (part.isRtl())
                props.apply(AttributeResolver.BIDI_ATTRIBUTE);
            else
                props.remove(265);

            sink.addRun(new Run(document, part.getText(), props));
        }
    }

    @Override
    public final void applyFormats(BidiText text, PointFactory[] factories)
    {
        // Only the low eight bits of the paragraph level are used as the starting level.
        int embeddingLevel = text.getParagraphLevel() & 255;

        for (PointFactory factory : factories)
        {
            // Type 3 and type 6 entries take the level of the last entry of another type, or the
            // paragraph level if none came before. For paragraph level 1 and types [3, 0 at level
            // 2, 6], the first gets 1 and the last gets 2.
            switch (factory.getCharacterType())
            {
                case 3:
                    factory.setEmbeddingLevel(embeddingLevel);
                    break;

                case 6:
                    factory.setEmbeddingLevel(embeddingLevel);
                    break;

                default:
                    embeddingLevel = factory.getEmbeddingLevel();
                    break;
            }
        }
    }

    private static RunListCollector newTextCollector()
    {
        return new RunListCollector();
    }

    private static RunRangeCollector newRunRangeCollector()
    {
        return new RunRangeCollector();
    }

    private static BuilderRunSink newBuilderSink(DocumentBuilder builder)
    {
        return new BuilderRunSink(builder);
    }

    interface RunSink
    {
        void addRun(Run run) throws Exception;
    }

    /**
     * Inserts each run at the builder's cursor and supplies the builder's current run properties
     * as the base for new runs.
     */
    static final class BuilderRunSink implements RunSink, ResultProducer
    {
        private DocumentBuilder builder;

        BuilderRunSink(DocumentBuilder builder)
        {
            this.builder = builder;
        }

        @Override
        public final void addRun(Run run)
        {
            builder.insertNode(run);
        }

        @Override
        public final RunProperties produce()
        {
            return builder.getRunProperties();
        }
    }

    /**
     * Keeps only the first and last run added and links each new run after the previous one.
     */
    static final class RunRangeCollector implements RunSink
    {
        private Run firstRun;
        private Run lastRun;

        private RunRangeCollector()
        {
        }

        final DocumentRange getRange()
        {
            if ((firstRun != null) && (lastRun != null))
                return new DocumentRange(firstRun, lastRun);

            return null;
        }

        @Override
        public final void addRun(Run run)
        {
            if (firstRun == null)
                firstRun = run;

            if (lastRun == null)
            {
                lastRun = run;
                return;
            }

            // Detached runs are first placed into a new paragraph so that the next run can follow them.
            CompositeNode parentNode = lastRun.getParentNode();
            if (parentNode == null)
            {
                parentNode = new Paragraph(lastRun.getDocument());
                parentNode.insertAfter(lastRun, null);
            }

            // After adding r1, r2 and r3, all three share one parent in that order, so the range
            // from r1 to r3 covers them all.
            parentNode.insertAfter(run, lastRun);
            lastRun = run;
        }
    }

    /**
     * getRuns returns this collector's own list, not a copy.
     */
    static final class RunListCollector implements RunSink
    {
        private ArrayList<Run> runs;

        private RunListCollector()
        {
            runs = new ArrayList<Run>();
        }

        final ArrayList<Run> getRuns()
        {
            return runs;
        }

        @Override
        public final void addRun(Run run)
        {
            ListUtil.add(runs, run);
        }
    }
}
