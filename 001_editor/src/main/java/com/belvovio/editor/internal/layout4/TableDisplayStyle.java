/*
 * Builds a fixed block style once and applies it to every element it styles, replacing matching
 * properties. With the flag set the margins are 36 left and right and 5 top and bottom, in unit 4.
 * Otherwise they are 40 left and right in unit 6, with no vertical margins.
 */
package com.belvovio.editor.internal.layout4;

final class TableDisplayStyle extends BlockStyle2 {
    private StyleProperties4 ruleSet;

    TableDisplayStyle(boolean inHyperlink) {
        NamedStyleList styles = new NamedStyleList();
        styles.add(new NamedPart("display", CssValue.BLOCK));

        if (inHyperlink) {
            LengthValue len = new LengthValue(36.0, 4);
            styles.add(new NamedPart("margin-left", len));
            styles.add(new NamedPart("margin-right", len));

            len = new LengthValue(5.0, 4);

            styles.add(new NamedPart("margin-top", len));
            styles.add(new NamedPart("margin-bottom", len));
        } else {
            LengthValue len = new LengthValue(40.0, 6);
            styles.add(new NamedPart("margin-left", len));
            styles.add(new NamedPart("margin-right", len));
        }

        // The snapshot is taken once, and every applyElementStyle call reuses it.
        this.ruleSet = styles.snapshot();
    }

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        // addOrReplaceAll makes these values win over same-named entries already in styles.
        styles.addOrReplaceAll(ruleSet);
    }

}
