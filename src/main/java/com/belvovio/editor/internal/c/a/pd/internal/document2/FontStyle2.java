/*
 * Holds a font's name, size and bold and italic flags as plain mutable fields with no validation.
 * The name is null and the size zero until they are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

public class FontStyle2 {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private float size;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    private boolean bold;

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    private boolean italic;

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }
}
