/*
 * Text layout for HPGL graphics. It derives a scale factor from a requested line width and can
 * split a text element into one element per character, each placed along a line. splitIntoGlyphs
 * clones the element for each character and gives the clone the running position and a right
 * direction. It then calls advanceCursor, which steps the shared position by 0.735 times the font
 * height at the text angle plus 90 degrees.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class TextPattern extends TextLayout2<HpglGraphics> {

    final static float glyphScale = 0.735f;

    public TextPattern(HpglGraphics owner) {
        super(owner);
    }

    @Override
    public void setLineWidth(float width) {
        // Example: font scale -2, miter limit 1 and horizontal scale 0.5 give a baseScale of 1, so
        // a width of 3 gives a scale of 3. The absolute value keeps a negative font scale from
        // flipping the sign.
        float baseScale = Math.abs(font.getScale()) * owner.getMiterLimit() * owner.getHorizontalScale();
        scale = width / baseScale;
    }

    static List<TextElement> splitIntoGlyphs(TextElement textElement, Point2D.Float textPosition) {
        List<TextElement> glyphs = new ArrayList<>(textElement.getText().length());
        float cursorStep = textElement.getFont().getHeight() * glyphScale;
        float cursorAngle = textElement.getAngle() + 90;
        char[] characters = textElement.getText().toCharArray();

        for (int i = 0; i < characters.length; i++) {
            TextElement glyph = (TextElement) textElement.clone();
            glyph.setText(String.valueOf(characters[i]));
            // textPosition is changed in place by advanceCursor, so after the loop the caller's
            // point holds the position past the last character.
            glyph.setX(textPosition.x);
            glyph.setY(textPosition.y);
            glyph.setDirection(TextDirection.RIGHT);
            glyphs.add(glyph);

            advanceCursor(textElement, textPosition, cursorStep, cursorAngle);
        }

        return glyphs;
    }

    // Moves the position one step along the angle; backwards for down/begin and up/end text.
    static void advanceCursor(TextElement textElement, Point2D.Float textPosition, float cursorStep, float cursorAngle) {

        // && binds tighter than ||, so this reads as (DOWN and BEGIN) or (UP and END).
        if (textElement.getDirection().equals(TextDirection.DOWN) && textElement.getAlignment().equals(TextAlignment.BEGIN)
                || textElement.getDirection().equals(TextDirection.UP) && textElement.getAlignment().equals(TextAlignment.END))
        {
            // Example: a text angle of 0 gives a cursor angle of 90, so x barely changes and y
            // moves by the full step. Here y decreases, and in the else branch it increases.
            textPosition.x -= (float)(cursorStep * Math.cos(cursorAngle * Math.PI / 180));
            textPosition.y -= (float)(cursorStep * Math.sin(cursorAngle * Math.PI / 180));
        } else {
            textPosition.x += (float)(cursorStep * Math.cos(cursorAngle * Math.PI / 180));
            textPosition.y += (float)(cursorStep * Math.sin(cursorAngle * Math.PI / 180));
        }
    }
}
