/*
 * Draws a TextElement's title one character at a time, at the positions given by getItems. The
 * drawing is wrapped in a matrix built from getAnnotations and flipped on Y. The font comes from
 * the spec's resources through the default system font resolver, and the union of the drawn
 * letters' boxes becomes the layer bounds. A null title draws nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.RectangleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextElement;

public class TextRenderer extends ElementVisitor<TextElement> {
    public TextRenderer(TextElement spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        String text = this.spec.getTitle();
        if (text != null) {
            Matrix2 matrix = MatrixConverter.convert(this.spec.getAnnotations());
            matrix.scale(1.0F, -1.0F, 0);
            content.addElement(matrix);
            Font2 font = this.spec.getResources();
            content.setFont(SystemFontResolver.getDefaultInstance().createFont(font.getName(), font.getSize(), font.getStyle()));
            RectangleF2 bounds = RectangleF2.getEmpty();
            int len = text.length();
            // locations is indexed by character position, so it needs at least one entry for each
            // character of the title, blanks included.
            PointF2[] locations = this.spec.getItems();

            // Each visible character is drawn at its own position, with Y flipped to match the scaled matrix.
            for (int pos = 0; pos < len; ++pos) {
                char symbol = text.charAt(pos);
                // Whitespace and line separators are skipped and add neither text nor bounds; an
                // all-blank title leaves the bounds empty.
                if (!Char2.isWhiteSpace(symbol) && !Char2.isLineSeparator(symbol)) {
                    String substring = Record.substring(text, pos, 1);
                    PointF2 location = locations[pos].Clone();
                    location.setY(-location.getY());
                    content.addText(substring, location);
                    // Letter sizes are measured with the spec's Font2, not with the resolved font
                    // set on content.
                    SizeF2 letterSize = Graphics2.measureString(font, substring);
                    if (bounds.isEmpty()) {
                        bounds = new RectangleF2(location, letterSize);
                    } else {
                        // Example: letters at (0, -10) and (6, -10), each 5 by 8, join into a box
                        // at (0, -10) sized 11 by 8.
                        RectangleUtils.union(bounds, new RectangleF2(location, letterSize)).CloneTo(bounds);
                    }
                }
            }

            content.renderLayer(bounds);
            content.applyStyles();
        }
    }
}
