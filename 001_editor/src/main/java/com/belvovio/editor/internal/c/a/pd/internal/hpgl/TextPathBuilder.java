package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** Lays out text and single characters starting at a given position **/
public class TextPathBuilder extends TextLayout2 {
    // Text to show in on the path
    char[] text24;
    // Character advances
    int[] advances;
    // Character widths
    int[] widths;

    public TextPathBuilder(GraphicsState gs) {
        super(gs);
    }

    /**
     * Show text on the path
     * 
     * 
     * @param text
     *            Characters to draw on the path
     * @param font
     *            Font to use
     * @return list with text elements representing each character
     */
    public List<TextElement> layoutText(char[] text, float x, float y, Font2 font) {
        // Set text for drawing
        text24 = text;
        // Local list of text elements
        List<TextElement> elements = new ArrayList<TextElement>();
        // Origin and position are set afresh on every call, so no position carries over from
        // earlier text.
        origin2 = new Point2D.Float(x, y);
        // Set new position
        position = new Point2D.Float(origin2.x, origin2.y);
        // The font is set before the empty check, so even null or empty text changes the current
        // font.
        applyDrawMode(font);
        // Null or empty text yields an empty list, never null.
        if (text24 == null || text24.length == 0) {
            return elements;
        }
        parseText(text24, elements);
        return elements;
    }

    /**
     * Shows character
     * 
     * @param ch
     *            Character
     * @param font
     *            Font to use
     * @return text element for the character
     */
    public TextElement layoutChar(char ch, float x, float y, Font2 font) {
        // Set new origin
        origin2 = new Point2D.Float(x, y);
        // Set new position
        position = new Point2D.Float(origin2.x, origin2.y);
        applyDrawMode(font);
        // Draw character
        if (ch != -1) {
            return super.showChar(ch);
        }
        return null;
    }

    @Override
    public void applyDrawMode(Font2 font) {
        // Only stores the font; nothing else about the draw state is changed here.
        this.font = font;
    }
}
