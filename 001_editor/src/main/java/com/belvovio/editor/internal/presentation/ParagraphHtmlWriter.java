/*
 * Renders one paragraph as an HTML p element. It computes margins from the paragraph's effective
 * insets, merges them with the paragraph CSS into a style attribute, then writes the bullet and
 * each portion by applying named templates. The caller must put the parent text frame, the table
 * flag and the container size into the context's local map before reset runs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class ParagraphHtmlWriter extends TemplateWriter<Paragraph> {
    public ParagraphHtmlWriter(TemplateContext<Paragraph> context, com.belvovio.editor.internal.io2.TextWriter2 writer) {
        super(context, writer);
    }
    private String getStyleAttribute(Paragraph paragraph) {
        return TextCssWriter.paragraphCss(paragraph.getParagraphFormat().getEffective(), getContext());
    }

    @Override
    public void reset() {
        Paragraph paragraph = getContext().getObject();
        TextFrame frame = (TextFrame) getContext().getLocal().get("parent");
        // The table flag is unboxed directly, so a missing "tableContent" entry throws a
        // NullPointerException here.
        boolean tableContent = ((Boolean) getContext().getLocal().get("tableContent")).booleanValue();
        SizeF2 containerSize = ((SizeF2) getContext().getLocal().get("parentContainerSize")).copy();
        IParagraphFormatEffectiveData effective = paragraph.getParagraphFormat().getEffective();
        // The insets array is read as left, top, right, bottom, matching the margin order below,
        // and the container size is copied before being passed on.
        double[] insets = TextCssWriter.paragraphInsets(effective, frame, containerSize.copy(), getContext());

        String marginStyle = StringExtensions.concat(new String[]{
                "margin-left: ", DoubleUtils.toString(insets[0]), "px; ",
                "margin-top: ", DoubleUtils.toString(insets[1]), "px; ",
                "margin-right: ", DoubleUtils.toString(insets[2]), "px; ",
                "margin-bottom: ", DoubleUtils.toString(insets[3]), "px; "});
        // Margins come first, so any margin that the paragraph CSS declares later in the same
        // string would take precedence in the browser.
        String styleAttribute = StringExtensions.concat(new String[]{marginStyle, getStyleAttribute(paragraph)});

        writeString("\r\n\r\n");
        writeString("\r\n<p");
        writeTupleList("style", TupleFactory.pairOf(" style=\"", 938), TupleFactory.pairOf("\"", 961), TupleFactory.tripleOf(TupleFactory.pairOf("", 946), TupleFactory.pairOf(styleAttribute, 946), false));
        writeString(">\r\n");

        // bullet
        if (effective.getBullet().getType() != 0)
            writeRaw(
                    echo(
                            StringExtensions.replace(
                                    TemplateApplier.applyToString(Paragraph.class, "bullet", getContext(), writer)
                                            .toString(),
                                    PlatformEnvironment.getNewLine(),
                                    "")));

        //nested items
        writeString("    ");

        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                Portion portion = (Portion) iterator.next();
                // Each portion gets its own sub-context; the frame is passed under the key
                // "parentTextFrame", not under the "parent" key this writer reads.
                TemplateContext subcontext = getContext().subModel(portion);
                subcontext.getLocal().put("parentTextFrame", frame);
                subcontext.getLocal().put("tableContent", tableContent);
                writeRaw(
                        echo(
                                StringExtensions.replace(
                                        TemplateApplier.applyToString(Portion.class, "portion", subcontext, writer)
                                                .toString(),
                                        PlatformEnvironment.getNewLine(),
                                        "")));
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The closing tag is written after the finally block, so it is skipped if a portion
        // template throws.
        writeString("</p>");
    }
}
