/*
 * Holds a run of text with its formatting: bold, italic, underline, size, spacing, position, a
 * FontStyle2, an optional FontMetrics2 and a Color2 font info. Visitors reach it through accept.
 * BaselinePosition names the values 0 to 2 as Normal, Superscript and Subscript.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

public class TextPortion implements ElementListener {
    private String text;
    private FontStyle2 attributes;
    private FontMetrics2 shape;
    private Color2 fontInfo;
    private boolean bold;
    private int position;
    private float size;
    private boolean underline;
    private boolean italic;
    private float spacing;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int value) {
        this.position = value;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float value) {
        this.size = value;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public void setUnderline(boolean value) {
        this.underline = value;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float value) {
        this.spacing = value;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public void setItalic(boolean value) {
        this.italic = value;
    }

    public boolean isBold() {
        return this.bold;
    }

    public void setBold(boolean value) {
        this.bold = value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public FontStyle2 getAttributes() {
        return this.attributes;
    }

    public Color2 getFontInfo() {
        return this.fontInfo;
    }

    /**
     * Passes this portion's fontInfo to fInfo.copyTo, so the field keeps its own object and is
     * never replaced by fInfo.
     */
    public void copyFontInfo(Color2 fInfo) {
        fInfo.copyTo(this.fontInfo);
    }

    public FontMetrics2 getShape() {
        return this.shape;
    }

    public void setShape(FontMetrics2 value) {
        this.shape = value;
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns the raw text, which is null after dispose.
     */
    public String toString() {
        return this.text;
    }

    /**
     * Only text, attributes and shape are cleared; fontInfo and the numeric and boolean fields
     * keep their values.
     */
    public void dispose() {
        this.text = null;
        this.attributes = null;
        this.shape = null;
    }

    public TextPortion() {
        // Every portion starts with its own FontStyle2 and no shape; spacing is not set here and
        // keeps the Java default of 0.
        this.attributes = new FontStyle2();
        this.shape = null;
        this.fontInfo = Color2.DEFAULT.copy();
        this.bold = false;
        this.position = 0;
        this.size = 0.0F;
        this.underline = false;
        this.italic = false;
    }

    public static final class BaselinePosition extends EnumBase {
        public static final int NORMAL = 0;
        public static final int SUPERSCRIPT = 1;
        public static final int SUBSCRIPT = 2;

        /**
         * The private constructor leaves the type as a holder of int constants.
         */
        private BaselinePosition() {
        }

        static {
            // Registration runs once, when the class is initialized.
            register(new TextPortion.BaselinePosition.BaselinePositionClass());
        }

        private static class BaselinePositionClass extends EnumBase.EnumRegistration {
            private BaselinePositionClass() {
                super(TextPortion.BaselinePosition.class, Integer.class);
                // Each name is added with the same number as its constant, so a new position needs
                // both a constant and an add call.
                this.add("Normal", 0L);
                this.add("Superscript", 1L);
                this.add("Subscript", 2L);
            }
        }
    }
}
