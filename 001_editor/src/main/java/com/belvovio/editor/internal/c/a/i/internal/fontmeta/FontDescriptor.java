package com.belvovio.editor.internal.c.a.i.internal.fontmeta;

import com.belvovio.editor.internal.c.a.i.FontStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fontnames.FontNameSource;
import com.belvovio.editor.internal.c.a.i.internal.fontstyles.FontStyleTable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Describes a font by its names and style.
 */
@SerializableAttribute
public final class FontDescriptor implements Serializable {

    private String fullName;
    private String postScriptName;
    private String familyName;
    private String subfamilyName;
    private int style;

    public FontDescriptor() {
    }

    /**
     * Creates a descriptor from the given font names; the style is taken from the
     * subfamily name or, if that is empty, from the PostScript name suffix.
     *
     * @param source Source of the font names
     */
    public FontDescriptor(FontNameSource source) {
        fullName = source.getFullName();
        postScriptName = source.getPostScriptName();
        familyName = source.getFamilyName();
        subfamilyName = source.getSubfamilyName();
        // A non-empty subfamily sets the style in three ways: an exact table match, then an enum
        // name for single-word subfamilies, then word-by-word flags for names with spaces.
        if (!StringHelper.isNullOrEmpty(subfamilyName))
        {
            HashMap<String, Integer> dic = FontStyleTable.getSubfamilyStyles();
            if (dic.containsKey(subfamilyName))
            {
                style = dic.get(subfamilyName);
            }
            else if (!subfamilyName.contains(" "))
            {
                try {
                    // A single word that is neither in the table nor a FontStyle constant ends up
                    // here, and the style comes from the PostScript name instead.
                    style = (int) com.belvovio.editor.internal.c.a.i.system.Enum.parse(FontStyle.class, subfamilyName);
                }
                catch (RuntimeException e) {
                    if (postScriptName.contains("-"))
                    {
                        // Only the text between the first and second hyphen is parsed, so
                        // "Name-Bold" yields "Bold".
                        style = FontStyleTable.parseStyle(StringHelper.split(postScriptName, '-')[1]);
                    } else {
                        // With no hyphen there is no suffix to read, so the style falls back to 0.
                        style = 0;
                    }
                }
            }
            else
            {
                // Reached only for subfamily names that contain a space and are not in the table.
                parseStyleFlags();
            }
        }
        else
        {
            // An empty or null subfamily leaves the PostScript suffix after the first hyphen as
            // the only style source.
            style = StringHelper.contains(postScriptName, "-")
                    ? FontStyleTable.parseStyle(StringHelper.split(postScriptName, '-')[1])
                    : 0;
        }
    }

    /**
     * Gets the full font name
     *
     * @return Returns full font name
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the full font name
     *
     * @param fullName full font name
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Gets the font PostScript name
     *
     * @return Font PostScript name
     */
    public String getPostScriptName() {
        return postScriptName;
    }

    /**
     * Sets the font PostScript name
     *
     * @param postScriptName Font PostScript name
     */
    public void setPostScriptName(String postScriptName) {
        this.postScriptName = postScriptName;
    }

    /**
     * Gets the font family name
     *
     * @return Font family name
     */
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Sets the font family name
     *
     * @param familyName Font family name
     */
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    /**
     * Gets the font subfamily name
     *
     * @return Font subfamily name
     */
    public String getSubfamilyName() {
        return subfamilyName;
    }

    /**
     * Sets the font subfamily name
     *
     * @param subfamilyName Font subfamily name
     */
    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    /**
     * Gets the font subfamily style
     *
     * @return Font subfamily style
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the font subfamily style
     *
     * @param style Font subfamily style
     */
    public void setStyle(int style) {
        this.style = style;
    }


    /**
     * Writes one line per name; the style is not included.
     */
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        sb.appendLine(StringHelper.concat(new String[]{"FullFontName: ", fullName}));
        sb.appendLine(StringHelper.concat(new String[]{"PostScriptName: ", postScriptName}));
        sb.appendLine(StringHelper.concat(new String[]{"FamilyName: ", familyName}));
        sb.appendLine(StringHelper.concat(new String[]{"SubfamilyName: ", subfamilyName}));

        return sb.toString();
    }

    /**
     * The first word replaces any earlier style and later words are ORed in, so "Bold Italic"
     * gives parseStyleWord("Bold") | parseStyleWord("Italic"). A name without a space leaves the
     * style unchanged.
     */
    private void parseStyleFlags() {
        String str = subfamilyName;
        if (StringHelper.contains(str, " "))
        {
            int i = 0;
            String[] skipStr = StringHelper.split(str, ' ');
            for (String s : skipStr)
            {
                if (i == 0)
                {
                    style = FontStyleTable.parseStyleWord(s);
                }
                else
                {
                    style |= FontStyleTable.parseStyleWord(s);
                }
                i++;
            }
        }
    }

}
