/*
 * Holds one glyph name and code, built from a "name code" line or passed in directly; its Unicode
 * value is looked up from the name on each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class GlyphListEntry {
    private String glyphName;
    private int glyphCode;

    public GlyphListEntry(String data) {
        // Example: "A 65" gives name A and code 65. Input that does not split into exactly two
        // parts throws, and a code that is not an integer makes parseInt throw.
        String[] split = StringUtil.split(data, ' ');

        if (split.length != 2)
            throw new ArgumentException2(StringUtil.format("Wrong format of entry : {0}", new Object[]{data}));

        this.setName(split[0]);
        this.setCode(Integer.parseInt(split[1]));
    }

    public GlyphListEntry(String name, int code) {
        this.setName(name);

        // Only this constructor rejects names whose Unicode lookup returns 0.
        if (this.getUnicode() == 0) {
            throw new ArgumentException2("Entry contains unknown name. See Adobe Glyph List.");
        }

        this.setCode(code);
    }


    public String getName() {
        return glyphName;
    }

    private void setName(String value) {
        this.glyphName = value;
    }

    public int getCode() {
        return glyphCode;
    }

    private void setCode(int value) {
        this.glyphCode = value;
    }

    public int getUnicode() {
        return GlyphLookup.unicodeOf(this.getName());
    }
}
