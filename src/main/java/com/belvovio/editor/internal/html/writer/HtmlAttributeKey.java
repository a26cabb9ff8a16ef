/*
 * Defines the HTML attribute numbers 0 to 43 as int constants and, when the class loads, registers
 * the same names and values with EnumBase under the constant names. HtmlWriter passes these
 * constants to the text writer, and HtmlAttribute maps them to the names written into markup.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HtmlAttributeKey extends EnumBase
{
    /**
     * Values run consecutively from 0; each must equal the number given for the same name in the
     * static block below, and HtmlAttribute's table is keyed by them, so a renumbering has to
     * touch all three places.
     */
    public static final int Align = 0;
    public static final int Alt = 1;
    public static final int Background = 2;
    public static final int Bgcolor = 3;
    public static final int Border = 4;
    public static final int Bordercolor = 5;
    public static final int Cellpadding = 6;
    public static final int Cellspacing = 7;
    public static final int Checked = 8;
    public static final int Class = 9;
    public static final int Color = 10;
    public static final int Cols = 11;
    public static final int Colspan = 12;
    public static final int Disabled = 13;
    public static final int Height = 14;
    public static final int Href = 15;
    public static final int Id = 16;
    public static final int Face = 17;
    public static final int Language = 18;
    public static final int Maxlength = 19;
    public static final int Multiple = 20;
    public static final int Name = 21;
    public static final int Nowrap = 22;
    public static final int ReadOnly = 23;
    public static final int Rows = 24;
    public static final int Rowspan = 25;
    public static final int Rel = 26;
    public static final int Selected = 27;
    public static final int Size = 28;
    public static final int Src = 29;
    public static final int Style = 30;
    public static final int Tabindex = 31;
    public static final int Target = 32;
    public static final int Title = 33;
    public static final int Type = 34;
    public static final int Valign = 35;
    public static final int Value = 36;
    public static final int Width = 37;
    public static final int CharSet = 38;
    public static final int HttpEquiv = 39;
    public static final int Content = 40;
    public static final int Data = 41;
    public static final int Dir = 42;
    public static final int DataPdflayer = 43;
        
    static {
        // The double braces create an anonymous EnumRegistration subclass whose instance
        // initializer runs every addValue call before the filled registration is passed to
        // EnumBase.register; values are given as long while Integer.class is passed as the
        // underlying type.
        EnumBase.register(new EnumBase.EnumRegistration(HtmlAttributeKey.class, Integer.class) {{
            addValue("Align", 0L);
            addValue("Alt", 1L);
            addValue("Background", 2L);
            addValue("Bgcolor", 3L);
            addValue("Border", 4L);
            addValue("Bordercolor", 5L);
            addValue("Cellpadding", 6L);
            addValue("Cellspacing", 7L);
            addValue("Checked", 8L);
            addValue("Class", 9L);
            addValue("Color", 10L);
            addValue("Cols", 11L);
            addValue("Colspan", 12L);
            addValue("Disabled", 13L);
            addValue("Height", 14L);
            addValue("Href", 15L);
            addValue("Id", 16L);
            addValue("Face", 17L);
            addValue("Language", 18L);
            addValue("Maxlength", 19L);
            addValue("Multiple", 20L);
            addValue("Name", 21L);
            addValue("Nowrap", 22L);
            addValue("ReadOnly", 23L);
            // Registered as ReadOnly, matching the constant name; the attribute text in
            // HtmlAttribute is Readonly.
            addValue("Rows", 24L);
            addValue("Rowspan", 25L);
            addValue("Rel", 26L);
            addValue("Selected", 27L);
            addValue("Size", 28L);
            addValue("Src", 29L);
            addValue("Style", 30L);
            addValue("Tabindex", 31L);
            addValue("Target", 32L);
            addValue("Title", 33L);
            addValue("Type", 34L);
            addValue("Valign", 35L);
            addValue("Value", 36L);
            addValue("Width", 37L);
            addValue("CharSet", 38L);
            addValue("HttpEquiv", 39L);
            addValue("Content", 40L);
            addValue("Data", 41L);
            addValue("Dir", 42L);
            addValue("DataPdflayer", 43L);
        }});
    }

    /**
     * Private, so code outside the class cannot create instances; callers use the static int
     * constants.
     */
    private HtmlAttributeKey() {
    }
}
