package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

class TextStyle {
    /**
     * Holds a TextRenderingMode constant. It starts at 0, which is FILL_STROKE_TEXT.
     */
    int renderingMode;
    String fontFamily = "Times New Roman";
    boolean bold = false;
    boolean italic = false;
    float fontSize = 12.001F;
    boolean underline;
    boolean strikeout;
    float letterSpacing = 0.0F;
    float wordSpacing = 0.0F;

    Color2 fillBrush;
    float strokeWidth;
    Color2 strokeBrush;
    boolean kerningEnabled;
    boolean ligaturesEnabled;
    boolean justified;
    float tolerance;

    /**
     * Fill and stroke both start with the default color as a brush, and the stroke width starts at
     * 1.
     */
    TextStyle() {
        this.fillBrush = Color2.getEmpty();
        this.strokeWidth = 1.0F;
        this.strokeBrush = Color2.getEmpty();
        this.tolerance = 0.001F;
    }

    /**
     * The int constants must stay equal to the values registered under the matching names in
     * RenderingModeRegistry.
     */
    static final class TextRenderingMode extends EnumBase {
        public static final int FILL_STROKE_TEXT = 0;
        public static final int FILL_TEXT = 1;
        public static final int STROKE_TEXT = 2;

        static {
            EnumBase.register(new RenderingModeRegistry());
        }

        private TextRenderingMode() {
        }

        private static final class RenderingModeRegistry extends EnumBase.ConstantEnumBuilder {
            RenderingModeRegistry() {
                super(TextRenderingMode.class, Integer.class);
                this.addConstant("FillStrokeText", 0L);
                this.addConstant("FillText", 1L);
                this.addConstant("StrokeText", 2L);
            }
        }
    }
}
