package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CadEntity {
    public final boolean getAddSeparators() {
        return addSeparators;
    }

    public final void setAddSeparators(boolean value) {
        addSeparators = value;
    }

    private boolean addSeparators;

    /**
     * Returns null when the pattern finds no match at all.
     */
    public final ItemHolder generateText(String xml) {
        return generateTextMode(xml, false);
    }

    public final ItemHolder generateTextMode(final String xml, boolean selective) {
        if (selective) {
            return runMatcher(xml, ShapeRegexPatterns.textRunPattern, new Replacer() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Util.Generator.ProcessExcludePlaceholders(System.Text.RegularExpressions.Match)";
                }

                @Override
                public ItemHolder replace(Match m) {

                    return CadEntity.this.appendPlaceholderText(m);
                }
            });
        } else {
            // In the non-selective mode, group 1 of each match is either a "<p:sp>" or "<a:p>"
            // marker, or else a run whose text is in group 4.
            return runMatcher(xml, ShapeRegexPatterns.paragraphPattern, new Replacer() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Util.Generator.Process(System.Text.RegularExpressions.Match)";
                }

                @Override
                public ItemHolder replace(Match m) {
                    return CadEntity.this.appendShapeText(m);
                }
            });
        }
    }

    private ItemHolder runMatcher(String xml, PatternMatcher regex, Replacer processor) {
        Match match = regex.match(xml);

        if (!match.isSuccess())
            return null;

        return processor.replace(match);
    }

    private ItemHolder appendShapeText(Match match) {
        ItemHolder result = new ItemHolder();

        Match textMatch = match;

        boolean containsParagraphs = false;

        // The loop ends when copyMatch returns an unsuccessful match.
        while (textMatch.isSuccess()) {
            String value = textMatch.getGroups().getGroup(1).getValue();

            if (("<p:sp>").equals(value) || ("<a:p>").equals(value)) {
                if (getAddSeparators()) {
                    boolean isShape = ("<p:sp>").equals(value);
                    // A space goes in only when separators are on, this is not the first match,
                    // and some run text has already been appended.
                    if (textMatch != match && (!isShape || ("<p:sp>").equals(value))) {
                        if (containsParagraphs) {
                            result.getState().append(" ");
                        }
                    }
                }

            } else {
                containsParagraphs = true;
                int index = textMatch.getIndex();
                String content = textMatch.getGroups().getGroup(4).getValue();

                // Each item records the match position in the XML and the run length. Separator
                // spaces get no item, so positions in the output text differ from the summed
                // lengths.
                appendRun(index, content, result);
            }

            textMatch = textMatch.copyMatch();
        }

        return result;
    }

    /**
     * After "<p:ph", run text is skipped until the next "<p:sp>". This happens only when
     * separators are on; otherwise every run is kept.
     */
    private ItemHolder appendPlaceholderText(Match match) {
        ItemHolder result = new ItemHolder();

        boolean siblingShape = false;
        String textResult = ("");

        Match text = match;

        while (text.isSuccess()) {
            String value = text.getGroups().getGroup(1).getValue();

            if (("<p:sp>").equals(value) || ("<p:ph").equals(value)) {
                if (getAddSeparators()) {
                    siblingShape = ("<p:ph").equals(value);
                    // The space is added only if the last run before this shape had text.
                    if (("<p:sp>").equals(value) && !StringHelper.isNullOrEmpty(textResult)) {
                        result.getState().append(" ");
                    }

                    textResult = ("");
                }

            } else {
                if (!siblingShape) {
                    textResult = "";
                    int index = text.getIndex();
                    String content = text.getGroups().getGroup(5).getValue();

                    textResult = content;
                    appendRun(index, content, result);
                }
            }

            text = text.copyMatch();
        }

        return result;
    }

    private void appendRun(int index, String content, ItemHolder result) {
        result.getState().append(content);
        result.getItems().addItem(new IndexHolder(index, content.length()));
    }

    private static abstract class Replacer extends DelegateBase {
        public abstract ItemHolder replace(Match m);
    }
}
