package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListWriter extends ParagraphHandler2 {
    private FontRunWriter textWriter;
    private OpenXmlElementWriter docWriter;
    private int currentListId;
    private int currentLevel;


    ListWriter(OpenXmlElementWriter writer, FontRunWriter textWriter) {
        this.docWriter = writer;
        this.textWriter = textWriter;
    }


    @Override
    final void finish() {
        if (this.currentListId != 0) {
            this.docWriter.endElement("ListItem");
        }
    }


    @Override
    final void prepare() {
        this.closeList();
    }


    @Override
    protected final void processPlain(Paragraph paragraph, ParagraphFormat3 paraFmt, int skip) throws Exception {
        boolean useListProperties;


        int newId = paragraph.getListFormat().getListId();
        ListLevel listLevel = ParagraphListInfo.forParagraph(paragraph).getListLevel();
        int newLevel = listLevel.getLevelIndex();
        if (this.currentListId == 0 || this.currentListId != newId ||
                this.currentLevel != newLevel) {
            useListProperties = true;
        } else {
            useListProperties = false;
        }


        if (useListProperties) {
            this.closeList();
            this.currentListId = newId;
            this.currentLevel = newLevel;
            this.docWriter.startElement("List");
            StyleResolver2.applyList(this.docWriter, paragraph);
        }

        this.docWriter.startElement("ListItem");
        StyleResolver2.applyListItem(this.docWriter, paragraph);
        this.docWriter.startElement("Paragraph");
        StyleResolver2.applyParagraph(this.docWriter, paragraph);
    }


    @Override
    protected final void processItem(Paragraph paragraph, ParagraphFormat3 paraFmt, int segment, boolean forceLeft) throws Exception {
        this.docWriter.startElement("Paragraph");
        StyleResolver2.applyFill(this.docWriter, paragraph);


        this.textWriter.writeFontTextAt(paragraph.getListLabel().getFont(),
                paragraph.getListLabel().getLabelText(),
                3);
        this.writeIndentation(paragraph);
    }


    @Override
    protected final boolean shouldHandle(Paragraph paragraph, ParagraphFormat3 paraFmt) {
        ListLevel rule = paragraph.getEffectiveLevel(false);
        String label = LabelUtil.formatLabel(rule);
        if (!StringFormatter.matches(label, "")) {
            if (rule.getLevelIndex() != 0 && LabelUtil.isPlaceholder(label)) {
                return false;
            }

            return isBullet(rule.getNumberFormat()) || LabelUtil.isSymbol(label);
        }
        return false;
    }


    private static boolean isBullet(String value) {
        return !StringUtils.isEmpty(value) || "\u0000".equals(value) || "\u0000.".equals(value) ||
                "\u0000)".equals(value);
    }


    private void closeList() {
        if (this.currentListId != 0) {
            this.docWriter.endElement("List");
            this.currentListId = 0;
            this.currentLevel = 0;
        }
    }


    private void writeIndentation(Paragraph paragraph) {
        int indentSpaces = (int) (IndentMetrics.fromParagraph(paragraph).getRawIndent() /
                measureSpaceWidth(paragraph));
        this.textWriter.writeFontTextAt(paragraph.getDefaultFormat().getFont(),
                buildIndent(indentSpaces), 3);
    }


    private static double measureSpaceWidth(Paragraph paragraph) {
        Font font = paragraph.getDefaultFormat().getFont();
        ClusterContext renderer = paragraph.getDocument().getFontCache().measure(font
                        .getName(), (float) font.getSize(),
                font.getBoldItalicBits());
        return renderer.measureWidth(" ");
    }


    private static String buildIndent(int spaceCount) {
        if (spaceCount <= 0) {
            return "";
        }


        if (spaceCount >= 8) {
            return "\t";
        }


        return StringFormatter.repeat(' ', spaceCount);
    }
}
