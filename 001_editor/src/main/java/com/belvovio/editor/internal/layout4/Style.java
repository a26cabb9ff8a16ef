package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import java.util.Objects;

/**
 * A style of the document's style sheet. Its type (1 paragraph, 2 character, 3 table, 4 list) picks
 * the class: a table style is a {@link TableStyle}. The style is known by its index in the sheet
 * (istd) and by its built-in identifier (sti, 4094 for a user style); base, next and linked styles
 * are kept as indexes, 12287 meaning none.
 */
public class Style implements RunAttributeStore, ParaAttributeAccessor {
    static final int NO_STYLE = 12287;
    static final int USER_STYLE = 4094;

    private final int type;
    private int styleId;
    private int styleIdentifier = USER_STYLE;
    private String name;
    private String uiName;
    private String[] aliases = new String[0];
    private int baseStyleIndex = NO_STYLE;
    private int nextStyleIndex = NO_STYLE;
    private int linkedStyleIndex = NO_STYLE;
    private ParagraphFormat3 paragraphProperties = new ParagraphFormat3();
    private RunProperties runProperties = new RunProperties();
    private DocumentBase document;
    private boolean automaticallyUpdate;
    private boolean hidden;
    private boolean semiHidden;
    private boolean unhideWhenUsed;
    private boolean quickStyle;
    private boolean locked;
    private boolean personal;
    private boolean personalCompose;
    private boolean personalReply;
    private boolean languageSet;
    private int priority;
    private int rsid;
    /** The style is for the application's internal use (binary format flag). */
    boolean internalUse;
    /** Binary format header flags: the style's line height is to be recomputed; it has property exceptions. */
    boolean invalidHeight;
    boolean hasUpe;
    private StyleCollection styles;
    private ParagraphFormat paragraphFormat;

    Style(int type) {
        this.type = type;
    }

    /** Creates the style class its type asks for: type 3 is a table style. */
    static Style createByType(int type) {
        return type == 3 ? new TableStyle() : new Style(type);
    }

    static Style create(int type, int styleId, int styleIdentifier, String name) {
        Style style = createByType(type);
        style.styleId = styleId;
        style.styleIdentifier = styleIdentifier;
        style.name = name;
        return style;
    }

    /** A copy of this style's kind, index, identifier, names, links, flags and properties. */
    Style copy() {
        Style copy = createByType(this.type);
        copy.copyFrom(this);
        return copy;
    }

    void copyFrom(Style source) {
        this.styleId = source.styleId;
        this.styleIdentifier = source.styleIdentifier;
        this.name = source.name;
        this.uiName = source.uiName;
        this.aliases = source.aliases.clone();
        this.baseStyleIndex = source.baseStyleIndex;
        this.nextStyleIndex = source.nextStyleIndex;
        this.linkedStyleIndex = source.linkedStyleIndex;
        this.paragraphProperties = new ParagraphFormat3();
        copyAttrs(source.paragraphProperties, this.paragraphProperties);
        this.runProperties = source.runProperties.deepClone();
        this.automaticallyUpdate = source.automaticallyUpdate;
        this.hidden = source.hidden;
        this.semiHidden = source.semiHidden;
        this.unhideWhenUsed = source.unhideWhenUsed;
        this.quickStyle = source.quickStyle;
        this.locked = source.locked;
        this.personal = source.personal;
        this.personalCompose = source.personalCompose;
        this.personalReply = source.personalReply;
        this.languageSet = source.languageSet;
        this.priority = source.priority;
        this.rsid = source.rsid;
        this.internalUse = source.internalUse;
        this.invalidHeight = source.invalidHeight;
        this.hasUpe = source.hasUpe;
    }

    /** Copies every attribute of the source set into the target, complex values cloned. */
    static void copyAttrs(WordAttrCollection source, WordAttrCollection target) {
        for (int i = 0; i < source.getCount(); i++) {
            Object value = source.valueAt(i);
            target.setAttr(source.keyAt(i), value instanceof ComplexAttribute2 ? ((ComplexAttribute2) value).deepCloneComplexAttr() : value);
        }
    }

    public int getType() {
        return this.type;
    }

    /** The style's index in the style sheet (istd). */
    public int getStyleId() {
        return this.styleId;
    }

    void setStyleId(int value) {
        this.styleId = value;
    }

    /** Sets the index; the sheet the style is in finds it under the new index at once if asked (else after its rebuildIndex). */
    void setStyleId(int value, boolean updateSheet) {
        this.styleId = value;
        if (updateSheet && this.styles != null) {
            this.styles.rebuildIndex();
        }
    }

    /** The built-in style identifier (sti); 4094 for a user-defined style. */
    public int getStyleIdentifier() {
        return this.styleIdentifier;
    }

    void setStyleIdentifier(int value) {
        this.styleIdentifier = value;
    }

    /** Heading 1 to Heading 9 carry the built-in identifiers 1 to 9. */
    public boolean isHeading() {
        return this.styleIdentifier >= 1 && this.styleIdentifier <= 9;
    }

    /** The heading level (1 to 9) of a heading style, else 0. */
    int getHeadingLevel() {
        return isHeading() ? this.styleIdentifier : 0;
    }

    /** The Normal style carries the built-in identifier 0. */
    boolean isNormalStyle() {
        return this.styleIdentifier == 0;
    }

    /** A built-in style has a built-in identifier; user styles carry 4094. */
    public boolean getBuiltIn() {
        return this.styleIdentifier != USER_STYLE;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        if (value == null || value.length() == 0) {
            throw new ArgumentException("The style name cannot be empty.");
        }
        this.name = value;
    }

    /** Sets the name as read from a file, without the checks a user-given name goes through. */
    void setRawName(String value) {
        this.name = value;
    }

    String getUiName() {
        return this.uiName;
    }

    void setUiName(String value) {
        this.uiName = value;
    }

    public String[] getAliases() {
        return this.aliases;
    }

    void setAliases(String[] value) {
        this.aliases = value == null ? new String[0] : value;
    }

    int getBaseStyleIndex() {
        return this.baseStyleIndex;
    }

    void setBaseStyleIndex(int value) {
        this.baseStyleIndex = value;
    }

    int getNextStyleIndex() {
        return this.nextStyleIndex;
    }

    void setNextStyleIndex(int value) {
        this.nextStyleIndex = value;
    }

    int getLinkedStyleIndex() {
        return this.linkedStyleIndex;
    }

    void setLinkedStyleIndex(int value) {
        this.linkedStyleIndex = value;
    }

    /** The style this one is based on; null when it has none or is in no sheet. */
    Style getBaseStyle() {
        return styleAt(this.baseStyleIndex);
    }

    /** The style that follows a paragraph of this style; null when none is set. */
    Style getNextStyle() {
        return styleAt(this.nextStyleIndex);
    }

    /** The linked paragraph or character style; null when none is set. */
    Style getLinkedStyle() {
        return styleAt(this.linkedStyleIndex);
    }

    private Style styleAt(int index) {
        return this.styles == null || index == NO_STYLE ? null : this.styles.getStyleById(index, false);
    }

    ParagraphFormat3 getParagraphProperties() {
        return this.paragraphProperties;
    }

    /** The list named by the style's own list id (paragraph attribute 1120, read like a paragraph's); null when none. */
    public List getList() {
        Object listId = this.paragraphProperties.getDirectAttribute(1120, 0);
        return listId == null || (int)listId == 0 ? null : this.document.getLists().findListByMappedId((int)listId);
    }

    /** The list the style names through its own or inherited list id (paragraph attribute 1120); null when none. */
    List fetchList() {
        Object listId = fetchParaAttr(1120);
        return listId == null || (int)listId == 0 ? null : this.document.getLists().findListByMappedId((int)listId);
    }

    /** The style's paragraph formatting, read through its base styles and the sheet's defaults. */
    public ParagraphFormat getParagraphFormat() {
        if (this.paragraphFormat == null) {
            this.paragraphFormat = new ParagraphFormat(this, this.styles);
        }
        return this.paragraphFormat;
    }

    RunProperties getRunProperties() {
        return this.runProperties;
    }

    /** The style's character formatting, read through its base styles and the document defaults. */
    public Font getFont() {
        return new Font(this, this.document);
    }

    @Override
    public Object getDirectRunAttr(int key) {
        return getDirectRunAttr(key, 0);
    }

    @Override
    public Object getDirectRunAttr(int key, int flags) {
        return this.runProperties.get(key);
    }

    /**
     * The value the style inherits: from the nearest base style that holds it, else from the
     * sheet's default run properties, else the attribute's default.
     */
    @Override
    public Object fetchInheritedRunAttr(int key) {
        int depth = this.styles != null ? this.styles.getCount() : 0;
        for (Style base = getBaseStyle(); base != null && depth-- > 0; base = base.getBaseStyle()) {
            Object value = base.runProperties.get(key);
            if (value != null) {
                return value;
            }
        }
        Object value = this.styles != null ? this.styles.getDefaultRunProperties().get(key) : null;
        return value != null ? value : this.runProperties.getDefaultValue(key);
    }

    /** The run attribute the style holds; when it holds none and inheritance is asked, the value it inherits. */
    Object getDirectAttr(int key, boolean inherited) {
        Object value = this.runProperties.get(key);
        return value != null || !inherited ? value : fetchInheritedRunAttr(key);
    }

    @Override
    public void setRunAttr(int key, Object value) {
        this.runProperties.setAttr(key, value);
    }

    @Override
    public void removeRunAttr(int key) {
        this.runProperties.remove(key);
    }

    @Override
    public void clearRunAttrs() {
        this.runProperties.clear();
    }

    @Override
    public Object getDirectParaAttr(int key) {
        return getDirectParaAttr(key, 0);
    }

    @Override
    public Object getDirectParaAttr(int key, int flags) {
        return this.paragraphProperties.get(key);
    }

    /**
     * The paragraph value the style inherits: from the nearest base style that holds it, else from
     * the sheet's default paragraph properties, else the attribute's default.
     */
    @Override
    public Object fetchInheritedParaAttr(int key) {
        int depth = this.styles != null ? this.styles.getCount() : 0;
        for (Style base = getBaseStyle(); base != null && depth-- > 0; base = base.getBaseStyle()) {
            Object value = base.paragraphProperties.get(key);
            if (value != null) {
                return value;
            }
        }
        Object value = this.styles != null ? this.styles.getDefaultParagraphProperties().get(key) : null;
        return value != null ? value : this.paragraphProperties.getDefaultValue(key);
    }

    /** The paragraph attribute the style holds, else the value it inherits. */
    @Override
    public Object fetchParaAttr(int key) {
        Object value = this.paragraphProperties.get(key);
        return value != null ? value : fetchInheritedParaAttr(key);
    }

    @Override
    public void setParaAttr(int key, Object value) {
        this.paragraphProperties.setAttr(key, value);
    }

    @Override
    public void removeParaAttr(int key) {
        this.paragraphProperties.remove(key);
    }

    @Override
    public void clearParaAttrs() {
        this.paragraphProperties.clear();
    }

    /**
     * Whether the other style (of this or another document) formats the same way: same kind,
     * identifier and name, same paragraph and run attributes, equal base styles and, for the list
     * id, equivalent list definitions rather than equal ids. A pair already under comparison (a
     * list style whose definition names the style again) counts as equal.
     */
    boolean isEqualTo(Style other, ObjectSet<ComparisonState> visited) {
        if (other == null) {
            return false;
        }
        if (this == other || !visited.add(new ComparisonState(this, other))) {
            return true;
        }
        if (this.type != other.type || this.styleIdentifier != other.styleIdentifier || !Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!AttributeSet2.areEqual(this.paragraphProperties, other.paragraphProperties, new int[] {1120})
                || !AttributeSet2.areEqual(this.runProperties, other.runProperties, null)) {
            return false;
        }
        List list = getList();
        List otherList = other.getList();
        if (list == null || otherList == null ? list != otherList : !list.getTemplate().isEquivalentTo(otherList.getTemplate(), visited)) {
            return false;
        }
        return stylesEqual(getBaseStyle(), other.getBaseStyle(), visited);
    }

    /** Both styles are missing, or both stand and format the same way. */
    static boolean stylesEqual(Style style1, Style style2, ObjectSet<ComparisonState> visited) {
        return style1 == null ? style2 == null : style1.isEqualTo(style2, visited);
    }

    /** Sets the given paragraph and run attributes on the style, over the values it holds; a null set is skipped. */
    void applyFormatting(ParagraphFormat3 paragraphAttrs, RunProperties runAttrs) {
        if (paragraphAttrs != null) {
            copyAttrs(paragraphAttrs, this.paragraphProperties);
        }
        if (runAttrs != null) {
            copyAttrs(runAttrs, this.runProperties);
        }
    }

    /** The paragraph or run properties carry revision (tracked change) attributes. */
    boolean hasRevisions() {
        return this.paragraphProperties.hasRevisionAttrs() || this.runProperties.hasRevisionAttrs();
    }

    /** The style sheet the style belongs to; null until it is added to one. */
    StyleCollection getStyles() {
        return this.styles;
    }

    void setStyles(StyleCollection value) {
        this.styles = value;
    }

    public DocumentBase getDocument() {
        return this.document;
    }

    void setDocument(DocumentBase value) {
        this.document = value;
    }

    public boolean getAutomaticallyUpdate() {
        return this.automaticallyUpdate;
    }

    public void setAutomaticallyUpdate(boolean value) {
        this.automaticallyUpdate = value;
    }

    boolean getHidden() {
        return this.hidden;
    }

    void setHidden(boolean value) {
        this.hidden = value;
    }

    boolean isSemiHidden() {
        return this.semiHidden;
    }

    void setSemiHidden(boolean value) {
        this.semiHidden = value;
    }

    boolean isUnhideWhenUsed() {
        return this.unhideWhenUsed;
    }

    void setUnhideWhenUsed(boolean value) {
        this.unhideWhenUsed = value;
    }

    public boolean isQuickStyle() {
        return this.quickStyle;
    }

    public void setQuickStyle(boolean value) {
        this.quickStyle = value;
    }

    boolean isLocked() {
        return this.locked;
    }

    void setLocked(boolean value) {
        this.locked = value;
    }

    boolean isPersonal() {
        return this.personal;
    }

    void setPersonal(boolean value) {
        this.personal = value;
    }

    boolean isPersonalCompose() {
        return this.personalCompose;
    }

    void setPersonalCompose(boolean value) {
        this.personalCompose = value;
    }

    boolean isPersonalReply() {
        return this.personalReply;
    }

    void setPersonalReply(boolean value) {
        this.personalReply = value;
    }

    /** The language of the style's text was set (binary format flags 2 and 3). */
    boolean isLanguageSet() {
        return this.languageSet;
    }

    void setLanguageSet(boolean value) {
        this.languageSet = value;
    }

    /** The sort priority in the user interface (uiPriority). */
    int getPriority() {
        return this.priority;
    }

    void setPriority(int value) {
        this.priority = value;
    }

    int getRsid() {
        return this.rsid;
    }

    void setRsid(int value) {
        this.rsid = value;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
