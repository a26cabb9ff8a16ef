/*
 * Reads a style table stream. Types 29, 30 and 31 each open a new style of kind 1, 2 or 3, and
 * keyword tokens then set flags on it directly or pass through a chain of property handlers. The
 * text token that follows supplies the name and aliases and finishes the style. Added styles are
 * tracked by index, and their raw linked style numbers are kept in StyleHolder entries. Those
 * entries are handed to the context when the enclosing type 28 group is entered. At its end a
 * style with index 0 is made if none was added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StyleTagHandler extends ElementHandler implements StylePropertyProvider
{
    private MathObjectHandler runHandler;
    private ShapeObjectHandler fontHandler;
    private BorderKeywordHandler shapeHandler;
    private CellPropertyHandler paragraphHandler;
    private TableConditionHandler tableHandler;
    /**
     * StyleHolder entries of added styles. Their cached numbers are resolved together in
     * onEnterNode.
     */
    private StyleEntryList tableStyleCache;
    private int styleIndex;
    /**
     * Style indexes already added to the document, so a repeated index is not added twice.
     */
    private ObjectSet<Integer> appliedStyleIds;
    private Style currentStyle;
    /**
     * Null after a style is added, and replaced by createStyle for the next style.
     */
    private StyleHolder currentStyleSettings;
    
    StyleTagHandler(final RtfImportContext context) {
        super(context);
        this.appliedStyleIds = new ObjectSet<Integer>();
        this.runHandler = new MathObjectHandler(context, this);
        this.fontHandler = new ShapeObjectHandler(context, this);
        this.paragraphHandler = new CellPropertyHandler(context);
        this.tableHandler = new TableConditionHandler(context);
        this.shapeHandler = new BorderKeywordHandler(context);
        this.tableStyleCache = new StyleEntryList();
    }
    
    @Override
    final void visitElement(final TextToken textToken) throws Exception {
        switch (this.getOptions().getType()) {
            case 29: {
                this.createStyle(1, textToken.parseInt());
                break;
            }
            case 30: {
                this.createStyle(2, textToken.parseInt());
                break;
            }
            case 31: {
                this.createStyle(3, textToken.parseInt());
                break;
            }
        }
    }
    
    @Override
    final void onEnterNode() {
        if (this.getOptions().getType() == 28) {
            this.tableStyleCache.applyResolvedValues(this.context);
        }
    }
    
    /**
     * If no style with index 0 was added, a kind 1 style with that index is opened and the set is
     * cleared. onComplete then finishes it under the name Normal.
     */
    @Override
    final void onEnd() {
        if (this.getOptions().getType() == 28 && !this.appliedStyleIds.contains(0)) {
            this.createStyle(1, 0);
            this.appliedStyleIds.clear();
        }
    }
    
    @Override
    final void onComplete() {
        if (this.getOptions().getType() == 28 && this.currentStyle != null) {
            this.finishStyle("Normal", null);
        }
    }
    
    /**
     * Keywords are ignored when no style is open, for example after a name has finished the style.
     * The case numbers are positions in styleKeywords, so the two must stay in the same order. Any
     * other name goes to dispatchProperty.
     */
    @Override
    final void onElementClose(final TextToken textToken) throws Exception {
        if (this.currentStyle == null) {
            return;
        }
        switch (StyleTagHandler.styleKeywords.indexOf(textToken.getName())) {
            case 0: {
                // The first three keywords only store their numbers. The numbers are resolved
                // later through tableStyleCache.
                this.currentStyleSettings.cachedValue = textToken.parseInt();
                break;
            }
            case 1: {
                this.currentStyleSettings.cachedResult = textToken.parseInt();
                break;
            }
            case 2: {
                this.currentStyleSettings.cachedExtra = textToken.parseInt();
                break;
            }
            case 3: {
                this.currentStyle.setAutomaticallyUpdate(true);
                break;
            }
            case 4: {
                this.currentStyle.setHidden(true);
                break;
            }
            case 5: {
                this.currentStyle.setSemiHidden(true);
                break;
            }
            case 6: {
                this.currentStyle.setQuickStyle(true);
                break;
            }
            case 7: {
                this.currentStyle.setPriority(textToken.parseInt());
                break;
            }
            case 8: {
                this.currentStyle.setUnhideWhenUsed(true);
                break;
            }
            case 9: {
                this.currentStyle.setLocked(true);
                break;
            }
            case 10: {
                this.currentStyle.setPersonal(true);
                break;
            }
            case 11: {
                this.currentStyle.setPersonalCompose(true);
                break;
            }
            case 12: {
                this.currentStyle.setPersonalReply(true);
                break;
            }
            case 13: {
                this.currentStyle.setRsid(textToken.parseInt());
                break;
            }
            default: {
                this.dispatchProperty(textToken);
                break;
            }
        }
    }
    
    /**
     * Example: "Heading 1,h1, H1" gives the name "Heading 1" and the aliases "h1" and "H1". A name
     * with no comma gives a zero-length alias array.
     */
    @Override
    final void onElementOpen(final TextToken textToken) {
        if (textToken.isSemicolon()) {
            return;
        }
        // The style text is "name,alias1,alias2,...".
        final String[] parts = StringFormatter.split(textToken.getTextTrimmed(), ',');
        for (int i = 0; i < parts.length; ++i) {
            parts[i] = StringFormatter.trim(parts[i]);
        }
        final String[] aliases = new String[parts.length - 1];
        ArrayUtil2.copy(parts, 1, aliases, 0, aliases.length);
        this.finishStyle(parts[0], aliases);
    }
    
    /**
     * Returns null for every type other than 29 to 31.
     */
    @Override
    final ElementHandler getChildHandler(final TypedName typedName) {
        switch (typedName.getType()) {
            case 29:
            case 30:
            case 31: {
                return this;
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * The handlers are tried in a fixed order and the first that accepts the token wins. A name
     * that parseTextDirection recognises goes to applyKeyword before the paragraph and shape
     * handlers are asked. Tokens no handler takes also end up in applyKeyword.
     */
    private void dispatchProperty(final TextToken textToken) throws Exception {
        if (this.fontHandler.tryHandle(textToken)) {
            return;
        }
        if (this.runHandler.tryHandle(textToken)) {
            return;
        }
        if (this.tableHandler.tryHandle(textToken)) {
            return;
        }
        if (RtfTableKeywords.parseTextDirection(textToken.getName()) != Integer.MIN_VALUE) {
            this.applyKeyword(textToken);
            return;
        }
        if (this.paragraphHandler.tryHandle(textToken)) {
            return;
        }
        if (!this.shapeHandler.tryHandle(textToken)) {
            this.applyKeyword(textToken);
        }
    }
    
    /**
     * Each new style starts at priority 99 until a priority keyword sets it. Calling this again
     * before a name arrives discards the open style.
     */
    private void createStyle(final int n, final int styleIndex) {
        this.styleIndex = styleIndex;
        this.currentStyle = Style.createByType(n);
        this.currentStyle.setPriority(99);
        this.currentStyleSettings = new StyleHolder(this.currentStyle);
    }
    
    /**
     * An empty name or no open style does nothing. At table level 0, a same-named style whose
     * identifier is not 4094 is removed, and the new style takes over its internal id. The style
     * is added only when its index is new and the collection allows adding. Otherwise, for a table
     * style at a nonzero level, the properties are copied into the same-named existing table style
     * (type 3) as a conditional style. currentStyle is cleared in every case that gets past the
     * first two checks.
     */
    private void finishStyle(final String name, final String[] aliases) {
        if (!StringUtils.isNotEmpty(name)) {
            return;
        }
        if (this.currentStyle == null) {
            return;
        }
        final Style existing;
        if ((existing = this.getDocument().getStyles().getByName(name, false)) != null && this.getTableStyleLevel() == 0 && existing.getStyleIdentifier() != 4094) {
            final int internalId = existing.getStyleId();
            this.getDocument().getStyles().removeStyle(existing);
            this.currentStyle.setStyleId(internalId, false);
        }
        RtfControlWords.resetCellFlags(this.currentStyle.getParagraphProperties());
        BidiAttributeNormalizer.normalizeParagraph(this.currentStyle.getParagraphProperties());
        this.currentStyle.getRunProperties().remove(400);
        if (this.getTableStyleLevel() == 0) {
            if (!this.appliedStyleIds.contains(this.styleIndex)) {
                if (this.getDocument().getStyles().isAddingAllowed()) {
                    NodeTypeChecker.applyFill(name, this.getDocument().getStyles(), false, true, false, this.currentStyle);
                    // The index-to-id mapping is recorded before adding, using the id the style
                    // holds after applyFill.
                    this.context.mapStyleIndex(this.styleIndex, this.currentStyle.getStyleId());
                    this.getDocument().getStyles().addStyle(this.currentStyle, aliases);
                    this.appliedStyleIds.add(this.styleIndex);
                    // The holder is cached only for added styles, so only their linked numbers get
                    // resolved later.
                    ListUtil.addItem(this.tableStyleCache, this.currentStyleSettings);
                    this.currentStyleSettings = null;
                }
            }
        }
        else if (this.getTableStyle() != null) {
            if (existing != null) {
                if (existing.getType() == 3) {
                    this.copyConditionalStyle(this.getTableStyle(), (TableStyle)existing);
                }
            }
        }
        this.currentStyle = null;
    }
    
    /**
     * Copies each property set into a new conditional style keyed by the current level and
     * attaches it to the target table style.
     */
    private void copyConditionalStyle(final TableStyle tableStyle, final TableStyle tableStyle2) {
        final ConditionalStyle conditionalStyle = new ConditionalStyle(this.getTableStyleLevel());
        conditionalStyle.setRunAttrs((RunProperties)tableStyle.getRunProperties().deepCopy());
        conditionalStyle.setParaAttrs((ParagraphFormat3)tableStyle.getParagraphProperties().deepClone());
        conditionalStyle.setRowProperties((CellAttrCollection)tableStyle.getRowProperties().deepClone());
        conditionalStyle.setTableProperties((TableProperties)tableStyle.getTableProperties().deepClone());
        conditionalStyle.setCellProperties((TableProperties)tableStyle.getCellProperties().deepCopy());
        tableStyle2.addConditionalStyle(conditionalStyle);
    }
    
    /**
     * These two accessors serve the handlers given this object at construction. They need a style
     * to be open.
     */
    @Override
    public final RunProperties openPrimary() {
        return this.currentStyle.getRunProperties();
    }
    
    @Override
    public final ParagraphFormat3 openSecondary() {
        return this.currentStyle.getParagraphProperties();
    }
    
    final TableStyle getTableStyle() {
        return MapUtil.safeCast(this.currentStyle, TableStyle.class);
    }
    
    /**
     * Both getters return null unless the open style is a table style.
     */
    final CellAttrCollection getTableCellProperties() {
        if (this.getTableStyle() != null) {
            return this.getTableStyle().getCellProperties();
        }
        return null;
    }
    
    final TableProperties getTableRowProperties() {
        if (this.getTableStyle() != null) {
            return this.getTableStyle().getRowProperties();
        }
        return null;
    }
    
    /**
     * 0 for any style that is not a table style. Otherwise the condition type tracked by
     * tableHandler, which decides between adding the style and copying a conditional style in
     * finishStyle.
     */
    private int getTableStyleLevel() {
        if (this.getTableStyle() != null) {
            return this.tableHandler.getConditionType();
        }
        return 0;
    }
    
    /**
     * Order matters: each keyword's position is the case number used in onElementClose.
     */
    private static final KeywordTable styleKeywords;
    
    static {
        styleKeywords = new KeywordTable("\\sbasedon", "\\snext", "\\slink", "\\sautoupd", "\\shidden", "\\ssemihidden", "\\sqformat", "\\spriority", "\\sunhideused", "\\slocked", "\\spersonal", "\\scompose", "\\sreply", "\\styrsid");
    }
}
