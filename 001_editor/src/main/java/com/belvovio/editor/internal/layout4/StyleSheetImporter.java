package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Imports styles from the new document to the old document.
 */
final class StyleSheetImporter {

    /**
     * The context.
     */
    private CompareContext context;

    /**
     * The initial properties for runs.
     */
    private RunProperties paragraphTable;

    /**
     * The initial properties for paragraphs.
     */
    private ParagraphFormat3 characterTable;

    /**
     * The set of imported styles.
     */
    private ObjectSet<Style> importedStyles = new ObjectSet<Style>();

    /**
     * Initializes a new instance of the StyleSheetImporter class.
     */
    StyleSheetImporter(CompareContext context) {
        this.context = context;
    }

    /**
     * Imports styles.
     */
    final void importStyles() throws Exception {
        TextEscapeUtil.trace("{Style sheet}");

        // The deep copies keep the new document's defaults unchanged when assignFrom applies the
        // old document's defaults on top.
        this.paragraphTable = (RunProperties) this.context.getNewDocument().getStyles().getDefaultRunProperties().deepCopy();
        this.context.getOldDocument().getStyles().getDefaultRunProperties().copyTo(this.paragraphTable);

        this.characterTable = (ParagraphFormat3) this.context.getNewDocument().getStyles().getDefaultParagraphProperties().deepClone();
        this.context.getOldDocument().getStyles().getDefaultParagraphProperties().copyTo(this.characterTable);

        // Traces for the individual styles are indented between enter and exit.
        TextEscapeUtil.enter();

        // Imports and merges recurse into based-on and linked styles, so some styles are handled
        // before their turn here and then just return their mapped id.
        for (var style : this.context.getNewDocument().getStyles()) {
            this.resolveStyle(style);
        }

        TextEscapeUtil.exit();
    }

    /**
     * Imports the specified style.
     */
    final int importStyle(Style style) throws Exception {
        // An existing mapping returns at once, so no style is imported twice.
        if (this.context.hasInsertMapping(style.getStyleId())) {
            return this.context.getMappedInsertId(style.getStyleId());
        }

        TextEscapeUtil.trace(StringFormatter.format("Import {0}.", StyleSheetImporter.describeStyle(style)));

        var otherStyle = style.copy();
        otherStyle.setStyleId(this.context.getOldDocument().getStyles().nextStyleId());

        // Defaults are filled in before the style is added, while it still carries the source's
        // based-on id.
        this.copyStyleProperties(otherStyle);
        this.context.getOldDocument().getStyles().addStyle(otherStyle, null);
        // The mapping is recorded before based-on and linked styles are resolved. A style that
        // links back to this one then finds the mapping instead of importing again.
        this.context.putInsertMapping(style.getStyleId(), otherStyle.getStyleId());

        // 12287 as a based-on or linked id means there is nothing to resolve.
        if (style.getBaseStyleIndex() != 12287) {
            otherStyle.setBaseStyleIndex(this.resolveStyle(style.getBaseStyle()));
        }

        if (style.getLinkedStyleIndex() != 12287) {
            otherStyle.setLinkedStyleIndex(this.resolveStyle(style.getLinkedStyle()));
        }

        // Only a non-zero list id is remapped into the old document.
        if (style.getParagraphProperties().getListId() != 0) {
            otherStyle.getParagraphProperties().setListId(ListMatcher.resolveListId(0, style.getParagraphProperties().getListId(), this.context));

            if (otherStyle.getType() == StyleType.LIST) {
                // For list styles, the level owner must follow the newly assigned style id.
                otherStyle.getList().getTemplate().setStyleId(otherStyle.getStyleId());
            }
        }

        return otherStyle.getStyleId();
    }

    /**
     * Tries to find and import the specified style.
     */
    private int resolveStyle(Style style) throws Exception {
        // Style id 10 is never imported or merged. It maps to itself.
        if (style.getStyleId() == 10) {
            return 10;
        }

        var oldStyle = this.findExistingStyle(style);
        // A compatible style in the old document is merged; otherwise the style is imported as a
        // new one.
        return oldStyle == null ? this.importStyle(style) : this.mergeStyle(oldStyle, style);
    }

    /**
     * Copies the initial properties into a style that is not based on another style.
     */
    private void copyStyleProperties(Style style) {
        // Only styles based on 12287 or 10 receive the initial properties.
        if (style.getBaseStyleIndex() != 12287 && style.getBaseStyleIndex() != 10) {
            return;
        }

        StyleSheetImporter.copyProperties(this.paragraphTable, style.getRunProperties());

        // Character styles receive run properties only.
        if (style.getType() != StyleType.CHARACTER) {
            StyleSheetImporter.copyProperties(this.characterTable, style.getParagraphProperties());
        }
    }

    /**
     * Copies style properties from one source to another.
     */
    private static void copyProperties(AttrSource source, AttrSource target) {
        for (var i = 0; i < source.getCount(); i++) {
            StyleSheetImporter.copyProperty(source, target, source.getKeyAt(i));
        }
    }

    /**
     * Copies the specified style property from one source to another unless the target already has it.
     */
    private static void copyProperty(AttrSource source, AttrSource target, int key) {
        // A value the target already has wins. Only missing keys are filled from the source.
        if (target.contains(key)) {
            return;
        }

        target.set(key, source.get(key));
    }

    /**
     * Merges two style definitions.
     */
    private int mergeStyle(Style oldStyle, Style newStyle) throws Exception {
        // Either side can be null when a based-on style lookup returns nothing, and 0 is returned.
        if (oldStyle == null || newStyle == null) {
            return 0;
        }

        if (this.importedStyles.contains(oldStyle)) {
            return this.context.getMappedInsertId(newStyle.getStyleId());
        }

        // The old style is marked before recursing, so a based-on chain that loops back stops at
        // the check above.
        this.importedStyles.add(oldStyle);

        if (this.context.hasInsertMapping(newStyle.getStyleId())) {
            return this.context.getMappedInsertId(newStyle.getStyleId());
        }

        // Base styles are merged first, so bases are compared before the styles derived from them.
        if (newStyle.getBaseStyleIndex() != 12287 && newStyle.getBaseStyleIndex() != 10) {
            this.mergeStyle(oldStyle.getBaseStyle(), newStyle.getBaseStyle());
        }

        // Table styles and identifier 65 are not compared, but they are still mapped below.
        if (oldStyle.getType() != StyleType.TABLE && oldStyle.getStyleIdentifier() != 65) {
            TextEscapeUtil.trace(StringFormatter.format("Compare {0}.", StyleSheetImporter.describeStyle(newStyle)));
            StyleComparer.compare(oldStyle, newStyle, this.context);
        }

        this.context.putInsertMapping(newStyle.getStyleId(), oldStyle.getStyleId());
        return oldStyle.getStyleId();
    }

    /**
     * Finds a compatible existing style in the document if any.
     *
     * @return The compatible definition; null if none is found.
     */
    private Style findExistingStyle(Style style) {
        // Built-in styles are matched by identifier; others are matched by name.
        var otherStyle = style.getBuiltIn() ? this.context.getOldDocument().getStyles().getByStyleIdentifier(style.getStyleIdentifier(), false) : this.context.getOldDocument().getStyles().getByName(style.getName(), false);

        return otherStyle != null && StyleSheetImporter.isSameKind(otherStyle, style) ? otherStyle : null;
    }

    /**
     * Determines whether the specified styles are of the same kind and therefore are required to have the same format.
     */
    private static boolean isSameKind(Style first, Style second) {
        // Two nulls count as the same kind; exactly one null does not.
        if (first == null && second == null) {
            return true;
        } else if (first != null && second == null) {
            return false;
        } else if (first == null) {
            return false;
        }

        if (first.getType() != second.getType()) {
            return false;
        }

        var firstKind = StyleSheetImporter.getKindCode(first);
        var secondKind = StyleSheetImporter.getKindCode(second);

        // Only whether each kind code is 12287 matters. Based-on 5 versus 7 is the same kind;
        // 12287 versus 5 is not.
        if (firstKind == 12287 && secondKind != 12287) {
            return false;
        } else if (firstKind != 12287 && secondKind == 12287) {
            return false;
        }

        return true;
    }

    /**
     * Retrieves a value that conceals the style kind.
     */
    private static int getKindCode(Style style) {
        var retVal = style.getBaseStyleIndex();

        switch (style.getType()) {
            case StyleType.CHARACTER:
                // For character styles, based-on 10 counts as 12287, so it matches a character
                // style whose based-on id is 12287.
                if (retVal == 10) {
                    retVal = 12287;
                }

                break;
        }

        return retVal;
    }

    /**
     * Creates a reference to the specified style.
     */
    private static String describeStyle(Style style) {
        return style.getBuiltIn()
                ? StringFormatter.format("StyleIdentifier.{0}", style.getStyleIdentifier())
                : StringFormatter.format("'{0}'", style.getName());
    }
}
