/*
 * Draws a DrawStringRecord's text as one GlyphRun per line. FontManager supplies font metrics for
 * the font's family, em size and style, and every run shares those metrics, the fill converted
 * from the brush state, and a black pen. The text is split on '\n' with carriage returns stripped,
 * and a trailing blank entry is dropped. Each non-blank line is fitted to the layout rectangle
 * when that rectangle has a positive width. Each run's origin depends on its line index and the
 * line count, and every run gets the combined transform before it is added to the target
 * container.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.fitting.TextFitter;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.FontHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawStringRecord;
import com.belvovio.editor.internal.presentation.internal.text.EditorSession;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ParagraphLineConverter extends FontHandler {
    private final RecordPlayer converter = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer() {
        return converter;
    }

    @Override
    protected void handleFont(DrawStringRecord record, RectangleF2 rect, EditorFont editorFont, StringFormat2 format, GraphicsContext2 context) {
        FontMetrics2 fontMetrics = FontManager.getInstance().createFontForName(editorFont.getFamilyName(), editorFont.getEmSize(), editorFont.getStyle());
        Brush2 brush = GraphicsConverter.convertFill(context.getBrushState());
        Pen2 pen = new Pen2(Color2.BLACK);
        String[] lines = StringHelper.split(record.getStringData(), '\n');
        for (int i = 0; i < lines.length; i++) {
            lines[i] = StringHelper.replace(lines[i], "\r", "");
        }

        // Drop the empty entry left by a trailing line break
        if (lines.length > 0 && StringHelper.isBlank(lines[lines.length - 1]))
        {
            // Only the last entry is checked and removed, so when the text ends with several blank
            // lines the earlier ones remain; they skip fitting but still take up a line position.
            // The length guard keeps an empty array from being indexed.
            String[] newLines = new String[lines.length - 1];
            for (int i = 0; i < lines.length - 1; i++) {
                newLines[i] = lines[i];
            }
            lines = newLines;
        }
        for (int i = 0; i < lines.length; i++) {
            // Blank lines, and any rectangle width of zero or less, skip TextFitter. For each line
            // that is fitted, a new EditorSession is built from the format and then disposed.
            if (!StringHelper.isBlank(lines[i]) && rect.getWidth() > 0) {
                EditorSession editorSession = new EditorSession(format);
                try {
                    lines[i] = TextFitter.fitText(editorSession, lines[i], fontMetrics, rect.copyRect());
                } finally {
                    if (editorSession != null) {
                        editorSession.dispose();
                    }
                }
            }
            // The line count passed here is the one left after the trailing entry was dropped,
            // together with the index i of this line.
            PointF2 point = GlyphRun.computeOrigin(lines[i], fontMetrics, rect.copyRect(), format, i, lines.length).toPoint();
            GlyphRun glyphRun = new GlyphRun(fontMetrics, brush, pen, point.copy(), lines[i], SizeF2.SizeFFactory.getEmpty(), 0);
            glyphRun.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
            ((ContainerElement) context.getTarget()).add(glyphRun);
        }
    }
}
