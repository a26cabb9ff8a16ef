/*
 * Holds a colour as a colour-space code plus a component array, converts it to a java.awt.Color
 * and writes its components as text. toColor picks the formula by space: 0 is gray, 2 is CMYK, 3
 * is RGB already in 0..255, and 1 or any other code is RGB scaled from 0..1. appendTo writes every
 * component whatever the space, separated by single spaces. The two-argument constructor stores
 * the array it is given without copying it, so later changes by the caller show up here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.Color;

class ColorValue extends ContentElement {
    private final int colorSpace;
    private final float[] components;

    ColorValue(Color color) {
        // Components are stored as 0..255 values in space 3, and the colour's alpha is not kept.
        this(3, new float[]{(float) color.getRed(), (float) color.getGreen(), (float) color.getBlue()});
    }

    ColorValue(int colorSpace, float[] components) {
        this.colorSpace = colorSpace;
        this.components = components;
    }

    int getColorSpace() {
        return this.colorSpace;
    }

    float[] getComponents() {
        return this.components;
    }

    Color toColor() {
        Color color;
        // The awt Color constructor throws IllegalArgumentException for a channel outside 0..255,
        // so components must stay within 0..1 in spaces 0 to 2 and within 0..255 in space 3; too
        // few components give ArrayIndexOutOfBoundsException.
        switch (this.colorSpace) {
            case 0:
                // single gray component
                color = new Color((int) (255.0F * this.components[0]), (int) (255.0F * this.components[0]), (int) (255.0F * this.components[0]));
                break;
            case 1:
            default:
                // RGB components in the range 0..1
                color = new Color((int) (255.0F * this.components[0]), (int) (255.0F * this.components[1]), (int) (255.0F * this.components[2]));
                break;
            case 2:
                // CMYK components
                color = new Color((int) (255.0F * (1.0F - this.components[0]) * (1.0F - this.components[3])), (int) (255.0F * (1.0F - this.components[1]) * (1.0F - this.components[3])), (int) (255.0F * (1.0F - this.components[2]) * (1.0F - this.components[3])));
                break;
            case 3:
                // RGB components already in the range 0..255
                color = new Color((int) this.components[0], (int) this.components[1], (int) this.components[2]);
        }

        return color;
    }

    @Override
    void appendTo(ContentWriter writer, boolean braced) {
        StringBuilder builder = new StringBuilder();
        float[] values = this.components;
        int count = values.length;

        for (int i = 0; i < count; ++i) {
            float value = values[i];
            builder.append(Single.toText(value)).append(' ');
        }

        // Drops the trailing space left by the loop. With an empty array the length is zero, so
        // delete gets a start of -1 and throws StringIndexOutOfBoundsException.
        builder.delete(builder.length() - 1, builder.length());
        writer.appendText(StringUtil.trimEnd(builder.toString(), new char[0]));
    }
}
