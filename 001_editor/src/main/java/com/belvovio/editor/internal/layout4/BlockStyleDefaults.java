package com.belvovio.editor.internal.layout4;

/**
 Block style that displays the element as a block with a start margin.
*/
final class BlockStyleDefaults extends BlockStyle2 {
    /** 
     Adds the block display and start margin declarations.
    */
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        // addOrReplace lets these declarations overwrite any earlier display or -aw-margin-start
        // entry.
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        styles.addOrReplace(
                new NamedPart("-aw-margin-start", new LengthValue(40.0, 6)));
    }
}
