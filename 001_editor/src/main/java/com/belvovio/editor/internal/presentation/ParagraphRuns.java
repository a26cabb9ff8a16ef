/*
 * Breaks a paragraph's portions into runs at line breaks and records, for each run, its segments,
 * their start offsets and a per-character byte array from CharClassifier. splitParagraph creates
 * runs and segments, appends the end-of-paragraph portion when its format differs from the last
 * portion's, then assigns indexes and encodings, in that order. splitFrame repeats this for every
 * paragraph of a text frame and then sets each run's text from ListLabelBuilder. The query methods
 * (containsByte, isTabOnly, getFirstNonBlankChar) only read the segments filled in by the split.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.TransformingEnumerable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class ParagraphRuns implements ItemContainer {
    /**
     * Effective paragraph data, taken once in the constructor; its default portion format is used
     * for the empty-paragraph segment.
     */
    final ParagraphEffectiveData format;
    private String text;
    public final Paragraph paragraph;
    /**
     * Set by splitParagraph to buildEncoding's result, which has one byte per character of the
     * concatenated segment texts.
     */
    private byte[] encoding;

    @Override
    public final boolean isEmpty() {
        // Returns hasSplits, which is true for a run that was closed by a line break inside a
        // portion; the last run of a paragraph never has it set.
        return hasSplits;
    }

    private boolean hasSplits;
    /**
     * Ordered segments of this run; index2 holds the segment text that indexes, encodings and the
     * queries below all read.
     */
    private final List<NamedPortion> segments;

    public final List<NamedPortion> getSegments() {
        return this.segments;
    }

    @Override
    public final ValueProvider getFormat() {
        return this.format;
    }

    @Override
    public final IGenericEnumerable<StringProvider> getChildren() {
        return new TransformingEnumerable<>(this.segments);
    }

    public final String getText() {
        return this.text;
    }

    private void setText(String value) {
        this.text = value;
    }

    public final byte[] getEncoding() {
        return this.encoding;
    }

    private void setEncoding(byte[] value) {
        this.encoding = value;
    }

    /**
     * Returns true at the first segment character whose CharClassifier class equals b, and false
     * when no character matches or there are no segments.
     */
    final boolean containsByte(byte b) {
        //обходим все сегменты
        Iterator iterator = getSegments().iterator();
        try {
            while (iterator.hasNext()) {
                final NamedPortion portion = (NamedPortion) iterator.next();
                final String s = portion.index2;
                //обходим все символы сегмента
                for (int j = 0; j < s.length(); j++) {
                    final char ch = s.charAt(j);
                    //класс символа совпадает с искомым
                    if (CharClassifier.classify((int) ch) == b) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            // The iterator is disposed in finally when it implements IDisposable; the other loops
            // over segments and runs follow the same pattern.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }


    ParagraphRuns(Paragraph paragraph0) {
        this.paragraph = paragraph0;
        this.segments = new List<NamedPortion>();
        this.format = paragraph0.getParagraphFormatInternal().getEffectiveParagraphData();
    }

    /**
     * Examples: segments ["", "\t", " "] give true, ["\t", "\t"] give false, ["\t", "a"] give
     * false. A single segment must be exactly "\t", while with several segments any blank one is
     * allowed.
     */
    public final boolean isTabOnly() {
        // Абзац состоит из одной табуляции и пустых портионов.

        if (this.segments.size() == 0) { // Нет портионов
            return false;
        }

        if (this.segments.size() == 1) { // Один портион
            return "\t".equals(this.segments.get_Item(0).index2);
        }

        // Несколько портионов

        boolean prevTabFound = false;
        Iterator iterator = this.segments.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedPortion seg = (NamedPortion) iterator.next();
                if ("\t".equals(seg.index2)) {
                    if (prevTabFound) { // табуляция уже была
                        return false;
                    }

                    prevTabFound = true;
                } else if (!StringHelper.isBlank(seg.index2)) {
                    return false;
                }
            }

            return prevTabFound;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the first character of the first non-blank segment, which may itself be whitespace:
     * a segment " a" yields ' '.
     */
    public final char getFirstNonBlankChar() {
        Iterator iterator = this.segments.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedPortion segment = (NamedPortion) iterator.next();
                final String text0 = segment.index2;
                if (!StringHelper.isBlank(text0)) {
                    return text0.charAt(0);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Reached when there are no segments or every segment is blank.
        throw new ArgumentOutOfRangeException(); // все портионы пусты
    }

    // # Splitting

    public static ParagraphRuns[] splitFrame(TextFrame txt, int flags) {
        // The holder array receives the SmartArt ancestor; only the found flag is passed on, to
        // choose how list labels are built.
        SmartArtShape[] ancestorHolder = new SmartArtShape[1];
        boolean isSmartArt = AncestorFinder.findAncestor(SmartArtShape.class, txt, ancestorHolder);
        SmartArtShape smartArt = ancestorHolder[0];
        List<ParagraphRuns> paragraphRuns = new List<ParagraphRuns>();
        // Paragraphs are split in order and their runs concatenated, so the array index lines up
        // with the label texts assigned below.
        for (int i = 0; i < txt.getParagraphs().getCount(); i++) {
            final Paragraph par = (Paragraph) txt.getParagraphs().get_Item(i);
            IGenericList<ParagraphRuns> prs = splitParagraph(par, flags);
            paragraphRuns.addRange(prs);
        }
        ParagraphRuns[] colrs = paragraphRuns.toArray(new ParagraphRuns[0]);

        assignTexts(colrs, isSmartArt);

        return colrs;
    }

    /**
     * Returns at least one run, except when the paragraph has no portions but does have an
     * end-of-paragraph format that matches (which cannot happen, because hasMatchingTrailingFormat
     * returns false without portions).
     */
    public static IGenericList<ParagraphRuns> splitParagraph(Paragraph par, int flags) {
        List<ParagraphRuns> runses = new List<ParagraphRuns>();

        if (par.getPortions().getCount() > 0) {
            ParagraphRuns current = new ParagraphRuns(par);
            runses.addItem(current);

            for (int k = 0; k < par.getPortions().getCount(); k++) {
                final Portion portion = (Portion) par.getPortions().get_Item(k);
                final PortionFormatEffective effectiveFormat = portion.getPortionFormatInternal().getEffectivePortionFormat();
                // The raw text is split here, but a portion with no line break uses
                // getDisplayText(flags), so flags affect only unsplit portions.
                String[] subtexts = StringHelper.split(portion.getRawText(), TextFrameLayout.newlineChars);

                NamedPortion pom;

                // Example: raw "ab\ncd" splits into ["ab", "cd"]; "ab" ends the current run, which
                // is marked hasSplits, and "cd" starts a new run that later portions continue.
                if (subtexts.length > 1) {
                    for (int i = 0; i < subtexts.length - 1; i++) {
                        final String subtext = subtexts[i];

                        pom = new NamedPortion(portion, subtext, effectiveFormat);
                        current.segments.addItem(pom);
                        current.hasSplits = true;

                        current = new ParagraphRuns(par);
                        runses.addItem(current);
                    }

                    pom = new NamedPortion(portion, subtexts[subtexts.length - 1], effectiveFormat);
                    current.segments.addItem(pom);
                } else {
                    final String text0 = portion.getDisplayText(flags);
                    pom = new NamedPortion(portion, text0, effectiveFormat);
                    current.segments.addItem(pom);
                }
            }
        } else {
            // With no portions and no end format, the paragraph still yields one run holding a
            // StringHelper.EMPTY segment in the default portion format.
            if (par.getEndParagraphPortionFormat() == null) {
                // нет ни портионов, ни формата конца абзаца
                ParagraphRuns single = new ParagraphRuns(par);

                runses.addItem(single);
                final NamedPortion pom = new NamedPortion(null,
                        StringHelper.EMPTY,
                        single.format.defaultPortionFormat);
                single.segments.addItem(pom);
            }
        }

        // Если формат конца абзаца задан и отличается от формата последнего портиона,
        // его текст добавляется в последний ран.
        PortionFormat eppf = (PortionFormat) par.getEndParagraphPortionFormat();
        if (eppf != null) {
            if (!hasMatchingTrailingFormat(par)) {
                // A paragraph with no portions but an end format reaches here with no runs, so one
                // is created to take the end segment.
                if (runses.size() == 0) { // ранов нет - создаём пустой
                    runses.addItem(new ParagraphRuns(par));
                }

                // The end format's immediate parent is used as the portion that supplies the text
                // and effective format of the appended segment.
                Portion portion = (Portion) eppf.getParent_Immediate();
                String text0 = portion.getDisplayText(flags);
                NamedPortion pom = new NamedPortion(portion, text0, portion.getPortionFormatInternal().getEffectivePortionFormat());
                runses.get_Item(runses.size() - 1).getSegments().addItem(pom);
            }
        }

        // Assign indexes
        Iterator iterator = runses.iterator();
        try {
            while (iterator.hasNext()) {
                ParagraphRuns choke = (ParagraphRuns) iterator.next();
                final List<NamedPortion> segments = choke.getSegments();

                // Offsets restart at 0 in each run and add up segment lengths: segments "ab" and
                // "cde" get indexes 0 and 2.
                int start = 0;

                for (int i = 0; i < segments.size(); i++) {
                    final NamedPortion pom = segments.get_Item(i);
                    pom.setIndex(start);
                    start += pom.index2.length();
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Build encodings
        Iterator iterator1 = runses.iterator();
        try {
            while (iterator1.hasNext()) {
                ParagraphRuns choke = (ParagraphRuns) iterator1.next();
                // Encodings are built after the end-of-paragraph segment has been added, so they
                // cover the full text of each run.
                choke.setEncoding(buildEncoding(choke.getSegments()));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        return runses;
    }

    /**
     * ListLabelBuilder must return at least runses.length texts; text i goes to run i.
     */
    public static void assignTexts(ParagraphRuns[] runses, boolean isSmartArt) {
        final String[] texts = ListLabelBuilder.buildListLabels(ArrayHelper2.wrap(runses), runses.length, isSmartArt);
        for (int i = 0; i < runses.length; i++) {
            runses[i].setText(texts[i]);
        }

    }

    /**
     * False when there are no portions, so in that case the end-of-paragraph segment is always
     * appended.
     */
    private static boolean hasMatchingTrailingFormat(Paragraph par) {
        final IPortionCollection portions = par.getPortions();
        if (portions.getCount() > 0) {
            boolean isEqual = PortionFormatComparer.isSameFormat(
                    par.getEndParagraphPortionFormat(),
                    portions.get_Item(portions.getCount() - 1).getPortionFormat());
            return isEqual;
        } else {
            return false;
        }
    }

    /**
     * Concatenates the segment texts, gives each character a class code and a language byte, then
     * lets CharClassifier normalize the classes and apply them to the language bytes. An empty
     * segment list or empty total text gives an empty array.
     */
    private static byte[] buildEncoding(IGenericList<NamedPortion> runsCollection) {
        if (runsCollection.size() <= 0)
            return new byte[0];

        byte[] arr2 = null;
        final TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < runsCollection.size(); i++) {
            final NamedPortion run1 = runsCollection.get_Item(i);
            final String element = run1.index2;
            sb.append(element);
        }

        if (sb.length() > 0) {
            arr2 = new byte[sb.length()]; // все выходные символы будут так или иначе обработаны в обходе сегментов ниже

            // массив классов символов
            final byte[] code = new byte[sb.length()];

            int ii = 0;
            // обходим все сегменты, для символов сегментов определяем классы и навешивание языка к ним
            for (int i = 0; i < runsCollection.size(); i++) {
                final NamedPortion portion = runsCollection.get_Item(i);

                String langid = portion.style.getLanguageId();

                int assignLang = 0; // 0 по умолчанию, 3 для восточноазиатских языков
                if (!StringHelper.isBlank(langid) &&
                        CharClassifier.isEastAsian(langid)) {
                    assignLang = 3;
                }

                int len = portion.index2.length();
                // The cursor ii moves through the concatenated text in step with the segments,
                // which holds because sb was built from the same index2 strings in the same order.
                while (len > 0) {
                    code[ii] = CharClassifier.classifyByte(sb.charAt(ii));
                    arr2[ii] = (byte) assignLang;
                    len--;
                    ii++;
                }
            }

            if (sb.length() > 0) {
                // обрабатываем классы
                CharClassifier.normalizeClasses(code, arr2);

                CharClassifier.applyClasses(sb.toString(), arr2);
            }
        } else {
            arr2 = new byte[0];
        }
        return arr2;
    }

}
