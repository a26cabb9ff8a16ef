/*
 * Resolves background colour and image from a DeclarationStack. Each getter scans the blocks from
 * the last added to the first and uses the first block that sets either the longhand or the
 * background shorthand, so later blocks override earlier ones.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;

public class BackgroundReader {
    private final DeclarationStack context;

    public BackgroundReader(DeclarationStack context) {
        this.context = context;
    }

    public final ArgbColor getBackgroundColor() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // Within one block the longhand is checked before the shorthand, so a block that has
            // both yields its background-color.
            if (css.containsKey("background-color")) {
                return css.getDeclaration(BackgroundColorProperty.class).getColorValue();
            }

            if (css.containsKey("background")) {
                return css.getDeclaration(BackgroundProperty.class).getColor().getColorValue();
            }
        }

        // When no block sets a colour, the result is the Transparent known colour rather than
        // null.
        return ArgbColor.KnownColors.Transparent;
    }

    public final CssDeclaration getBackgroundImage() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("background-image")) {
                return (CssDeclaration) css.get_Item("background-image");
            }

            if (css.containsKey("background")) {
                return css.getDeclaration(BackgroundProperty.class).getImage();
            }
        }

        // Null means no block declares an image, either directly or through the shorthand.
        return null;
    }
}
