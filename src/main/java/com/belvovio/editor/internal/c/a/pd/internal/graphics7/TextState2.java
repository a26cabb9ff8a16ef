package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

class TextState2 {
    String fontName = "Times New Roman";
    boolean bold = false;
    boolean italic = false;
    float fontSize = 12.001f;
    /**
     * Holds a TextRenderMode value; left at 0 it means fillStrokeText.
     */
    int renderMode;
    boolean knockout;
    boolean underline;
    float charSpacing = 0f;
    float wordSpacing = 0f;
    Color2 textMatrix = Color2.getEmpty();
    Color2 lineMatrix = Color2.getEmpty();
    boolean strokeAdjust;
    boolean autoKern;
    boolean vertical;
    float tolerance = 0.001f;

    /**
     * Int-valued enum: code compares the int constants, while EnumBase maps the registered names
     * to the same values.
     */
    static final class TextRenderMode extends EnumBase {
        private TextRenderMode() {
        }

        public static final int fillStrokeText = 0;
        public static final int fillText = 1;
        public static final int strokeText = 2;

        static {
            // Each registered name must carry the same value as its int constant above, 0 to 2.
            register(new EnumBase.EnumRegistration(TextRenderMode.class, Integer.class) {
                                                 {
                                                     addConstant("FillStrokeText", 0L);
                                                     addConstant("FillText", 1L);
                                                     addConstant("StrokeText", 2L);
                                                 }
                                             }
            );
        }
    }
}
