package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Contains TextElement properties
 */

public interface TextElement2 {

    //Name of TextBox
    String getLabel();

    //holding text
    String getText();

    /**
     * Replaces the held text that getText returns. Each drawText overload takes its own text and
     * differs only in which of point, font size and color it receives. What is used for an omitted
     * one is up to the implementation.
     */
    void setText(String text);

    //Represents font of text
    Font getFont();

    //Color of Text
    Color getColor();

    /**
     * Draws Specified Text in Image
     *
     * @param text    text to draw.
     * @param point   start rendered point of text.
     * @param fontSize suitable font size.
     * @param color   text color.
     */
    void drawText(String text, Point point, float fontSize, Color color);

    /**
     * Draws Specified Text in Image
     *
     * @param text    text to draw.
     * @param fontSize suitable font size.
     */
    void drawText(String text, float fontSize);

    /**
     * Draws Specified Text in Image
     *
     * @param text  text to draw.
     * @param color text color.
     */
    void drawText(String text, Color color);

    /**
     * Draws Specified Text in Image
     *
     * @param text    text to draw.
     * @param fontSize suitable font size.
     * @param color   text color.
     */
    void drawText(String text, float fontSize, Color color);

    /**
     * Draws Specified Text in Image
     *
     * @param text  text to draw.
     * @param point start rendered point of text.
     * @param color text color.
     */
    void drawText(String text, Point point, Color color);

    /**
     * Draws Specified Text in Image
     *
     * @param text    text to draw.
     * @param point   start rendered point of text.
     * @param fontSize suitable font size.
     */
    void drawText(String text, Point point, float fontSize);

    /**
     * Draws Specified Text in Image
     *
     * @param text text to draw.
     * @param point start rendered point of text.
     */
    void drawText(String text, Point point);
}
