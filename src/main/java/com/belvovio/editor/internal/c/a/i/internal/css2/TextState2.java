/*
 * Holds text drawing settings as package-private fields, with font, size, spacing, colour and
 * tolerance defaults set in the constructor. The nested TextRenderingMode supplies the int codes
 * stored in fillMode.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

class TextState2 {
    String fontFamily;
    boolean bold;
    boolean italic;
    float fontSize;
    boolean underline;
    boolean overline;
    float letterSpacing;
    float wordSpacing;
    Color2 fill;
    float scale;
    Color2 stroke;
    /**
     * The constructor leaves this unset, so it starts at 0, which is
     * TextRenderingMode.fillStrokeText. The boolean flags the constructor doesn't set also start
     * false.
     */
    int fillMode;
    boolean fillEnabled;
    boolean strokeEnabled;
    boolean kerning;
    float tolerance;

    TextState2() {
        this.fontFamily = "Times New Roman";
        this.bold = false;
        this.italic = false;
        this.fontSize = 12.001F;
        this.letterSpacing = 0.0F;
        this.wordSpacing = 0.0F;
        this.fill = Color2.getEmpty().copy();
        this.scale = 1.0F;
        this.stroke = Color2.getEmpty().copy();
        this.tolerance = 0.001F;
    }

    static final class TextRenderingMode extends Enum {
        public static final int fillStrokeText = 0;
        public static final int fillText = 1;
        public static final int strokeText = 2;

        private TextRenderingMode() {
        }

        static {
            // Registers the name table when the class is first initialised. Each name maps to a
            // long equal to its int constant, so the two lists must change together.
            Enum.register(new RenderModeRegistry());
        }

        private static final class RenderModeRegistry extends Enum.SimpleEnum {
            RenderModeRegistry() {
                super(TextRenderingMode.class, Integer.class);
                this.addConstant("FillStrokeText", Long.valueOf(0L));
                this.addConstant("FillText", Long.valueOf(1L));
                this.addConstant("StrokeText", Long.valueOf(2L));
            }
        }
    }
}
