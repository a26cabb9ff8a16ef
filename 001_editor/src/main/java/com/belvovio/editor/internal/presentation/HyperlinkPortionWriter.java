/*
 * Writes one text portion as an HTML span with class "portion", wrapped in an anchor when the
 * portion's effective click hyperlink has a non-blank external URL. reset reads the portion from
 * the template context and two locals, parentTextFrame and tableContent. The caller must set both,
 * because a missing tableContent fails when unboxed to boolean. The span's style attribute is
 * computed by TextCssWriter from the portion's and frame's effective formats.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class HyperlinkPortionWriter extends TemplateWriter<Portion> {

    public HyperlinkPortionWriter(TemplateContext<Portion> templateContext, TextWriter2 textWriter) {
        super(templateContext, textWriter);
    }

    private String getEffectiveStyle(Portion currentPortion, TextFrame parentTextFrame, boolean tableContent) {

        // Both formats are the effective ones, so inherited values are included in the CSS.
        return TextCssWriter.portionCss(currentPortion.getPortionFormat().getEffective(), parentTextFrame.getTextFrameFormat().getEffective(), tableContent, getContext());
    }

    @Override
    public void reset() {
        Portion currentPortion = (Portion) getContext().getObject();
        TextFrame parentTextFrame = (TextFrame) getContext().getLocal().get("parentTextFrame");
        boolean tableContent = ((Boolean) getContext().getLocal().get("tableContent"));
        
        IHyperlink hyperlink = currentPortion.getPortionFormat().getEffective().getHyperlinkClick();
        // With no click hyperlink the href is "", so neither the opening nor the closing anchor is
        // written.
        String href = (hyperlink != null) ? hyperlink.getExternalUrl() : "";

        writeString("\r\n\r\n");
        writeString("\r\n");

        // The opening and closing anchors are guarded by the same blank test on href, which keeps
        // the tags paired.
        if (!StringHelper.isBlank(href))
            writeRaw(echo(StringHelper.concat(new String[] {"<a href=\"", encodeHtml(href), "\">"})));

        writeString("<span");
        writeString(" class=\"portion\"");

        writeTupleList("style", TupleFactory.pairOf(" style=\"", Integer.valueOf(769)), TupleFactory.pairOf("\"", Integer.valueOf(840)), TupleFactory.tripleOf(TupleFactory.pairOf("", Integer.valueOf(777)), TupleFactory.pairOf(getEffectiveStyle(currentPortion, parentTextFrame, tableContent), Integer.valueOf(777)), Boolean.valueOf(false)));

        writeString(">");
        // The portion text is escaped just like the href, so characters such as < in the text come
        // out as entities rather than markup.
        writeRaw(encodeHtml(currentPortion.getText()));
        writeString("</span>\r\n");

        if (!StringHelper.isBlank(href))
            writeRaw(echo("</a>"));
    }

    /**
     * Escapes & < > " and ' one character at a time; null in gives null out. "a<b" becomes
     * "a&lt;b", and an existing "&amp;" becomes "&amp;amp;".
     */
    private static String encodeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch); break;
            }
        }
        return sb.toString();
    }

}
