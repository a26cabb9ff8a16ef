/*
 * Reads the content character and the font-family name from a DeclarationStack, searching blocks
 * from the most recently added backwards and using the first block that declares the property.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Content;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ContentFontReader {
    private final DeclarationStack context;

    public ContentFontReader(DeclarationStack context) {
        this.context = context;
    }

    public final char getContentChar() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);

            if (css.containsKey("content")) {
                // Double quotes are removed before the conversion, so a content value written as
                // "A" is passed on as A.
                return Convert2.toChar(StringExtensions.replace(css.getDeclaration(Content.class).getValue(), "\"", ""));
            }
        }

        // A space is the fallback when no block sets content.
        return ' ';
    }

    public final String getFontName() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-family")) {
                return css.getDeclaration(FontFamilyProperty.class).getValue();
            }
        }

        // Returns null, not a default family, when no block declares font-family.
        return null;
    }
}
