/*
 * Renders the bullet of one paragraph as an HTML span. reset reads the paragraph, its parent text
 * frame and a tableContent flag from the template context, turns the paragraph indent into CSS
 * margins and adds the bullet CSS. It then writes the span with the bullet text and, for bullet
 * type 3, an img tag inside it. The three private helpers hand the effective paragraph format and
 * the context to TextCssWriter and ImageHelper. The context must hold "parent" as a TextFrame and
 * "tableContent" as a non-null Boolean, or the cast or unboxing throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes the HTML span of a paragraph bullet.
 */
class Block extends TemplateWriter<Paragraph> {
    /**
     * Combines the effective paragraph and text frame formats with the tableContent flag; reset
     * puts this string after the margin declarations in the same style attribute.
     */
    private String buildParagraphStyle(Paragraph paragraph, TextFrame textFrame, boolean tableContent) {
        return TextCssWriter.bulletCss(paragraph.getParagraphFormat().getEffective(), textFrame.getTextFrameFormat().getEffective(), tableContent, getContext());
    }

    /**
     * Only called from the type 3 branch, and it follows bullet, picture and image without null
     * checks.
     */
    private String getBulletImageSource(Paragraph paragraph) {
        return ImageHelper.getImageSource(paragraph.getParagraphFormat().getEffective().getBullet().getPicture().getImage(), getContext());
    }

    /**
     * Gives the size CSS for the img tag of a picture bullet, from the effective paragraph format
     * alone.
     */
    private String buildBulletImageStyle(Paragraph paragraph) {
        return TextCssWriter.bulletSizeCss(paragraph.getParagraphFormat().getEffective(), getContext());
    }

    @Override
    public void reset() {
        Paragraph paragraph = getContext().getObject();
        // The parent frame supplies the frame-level effective format that the bullet CSS needs
        // alongside the paragraph's own.
        TextFrame textFrame = (TextFrame) getContext().getLocal().get("parent");
        boolean tableContent = (Boolean) getContext().getLocal().get("tableContent");
        IParagraphFormatEffectiveData effective = paragraph.getParagraphFormat().getEffective();

        // negative left margin and matching right margin from the paragraph indent
        double[] padding = {-MathHelper.toDouble(effective.getIndent()), 0, MathHelper.toDouble(effective.getIndent()), 0}; // left, top, right, bottom

        // The right margin shrinks by the space kept for the bullet: the computed bullet height
        // for pictures, a flat 12 px otherwise. For example, an indent of 30 on a text bullet
        // gives margins -30, 0, 18, 0.
        if (effective.getBullet().getType() == 3) {
            // picture bullet
            padding[2] = padding[2] - TextCssWriter.bulletHeight(effective, getContext());
        } else {
            // fixed 12px for other bullets
            padding[2] = padding[2] - 12;
        }

        String actualBulletValue = effective.getBullet().getActualBulletValue();

        // CSS margins
        String indents =
                StringHelper.concat(new String[]{"margin-left: ", DoubleUtils.toInvariantString(padding[0]),
                        "px; margin-top: ", DoubleUtils.toInvariantString(padding[1]),
                        "px; margin-right: ", DoubleUtils.toInvariantString(padding[2]),
                        "px; margin-bottom: ", DoubleUtils.toInvariantString(padding[3]),
                        "px; "});
        // Margins come first, so under CSS ordering any margin the bullet CSS also declares
        // overrides them.
        String style =
                StringHelper.concat(new String[]{indents, buildParagraphStyle(paragraph, textFrame, tableContent)});
        writeString("\r\n\r\n");
        writeString("\r\n<span");
        writeString(" class=\"portion\"");
        // Emits the style attribute as prefix, value and suffix, with the combined style as its
        // only value; the numeric arguments are passed through unchanged.
        writeTupleList("style",
                TupleFactory.pairOf(" style=\"", 1893),
                TupleFactory.pairOf("\"", 1913),
                TupleFactory.tripleOf(TupleFactory.pairOf("", 1901), TupleFactory.pairOf(style, 1901), false));
        writeString(">\r\n");
        writeString("    ");
        // The bullet text is written before any image, so a picture bullet's img follows it inside
        // the same span.
        writeRaw(actualBulletValue);
        writeString("\r\n");
        if (effective.getBullet().getType() == 3) {
            writeString("        <img");
            writeTupleList("src",
                    TupleFactory.pairOf(" src=\"", 2025),
                    TupleFactory.pairOf("\"", 2064),
                    TupleFactory.tripleOf(TupleFactory.pairOf("", 2031), TupleFactory.pairOf(getBulletImageSource(paragraph), 2031), false));
            writeTupleList("style",
                    TupleFactory.pairOf(" style=\"", 2065),
                    TupleFactory.pairOf("\"", 2110),
                    TupleFactory.tripleOf(TupleFactory.pairOf("", 2073), TupleFactory.pairOf(buildBulletImageStyle(paragraph), 2073), false));
            writeString(" />\r\n");
        }
        writeString("</span>");
    }

    public Block(TemplateContext<Paragraph> context, TextWriter2 writer) {
        super(context, writer);
    }
}
