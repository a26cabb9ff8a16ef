package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.AttributeKeyMap;

/**
 * Formatting applied to one conditional region of a table style.
 */
public final class ConditionalStyle implements BorderAttrAccessor, ShadingAttrHost, ParaAttributeAccessor, RunAttributeStore, Cloneable
{
    /**
     * Raw condition code; getType maps 1 to 12 onto 0 to 11, and any other value onto 0.
     */
    private int conditionType;
    private ParagraphFormat3 paraAttrs;
    private RunProperties runAttrs;
    private TableProperties cellAttrs;
    private TableProperties shadingAttrs;
    private CellAttrCollection borderAttrs;
    private TableStyle tableStyle;
    private ParagraphFormat paragraphFormat;
    private Font font;
    private BorderCollection borders;

    ConditionalStyle(int conditionType)
    {
        this(conditionType, null);
    }

    /**
     * tableStyle may be null here and set later through setTableStyle. Inherited lookups, getFont
     * and getParagraphFormat dereference it, so it must be set before they run.
     */
    ConditionalStyle(int condition, TableStyle tableStyle)
    {
        this.conditionType = condition;
        this.tableStyle = tableStyle;
    }

    /**
     * Removes all conditional formatting properties.
     */
    public final void clearFormatting()
    {
        // Empties the five attribute collections but keeps the instances. The cached
        // paragraphFormat, font and borders wrappers stay in place.
        if (paraAttrs != null)
            paraAttrs.clear();
        if (runAttrs != null)
            runAttrs.clear();
        if (cellAttrs != null)
            cellAttrs.clear();
        if (shadingAttrs != null)
            shadingAttrs.clear();
        if (borderAttrs != null)
            borderAttrs.clear();
    }

    final ConditionalStyle copy()
    {
        // The shallow clone shares every field. The five attribute collections are then
        // deep-copied so edits to the copy do not reach this style. tableStyle, paragraphFormat,
        // font and borders stay shared references.
        ConditionalStyle cs = (ConditionalStyle)memberwiseClone();
        if (paraAttrs != null) cs.paraAttrs = (ParagraphFormat3)paraAttrs.deepClone();
        if (runAttrs != null) cs.runAttrs = (RunProperties)runAttrs.deepClone();
        if (cellAttrs != null) cs.cellAttrs = (TableProperties)cellAttrs.deepClone();
        if (shadingAttrs != null) cs.shadingAttrs = (TableProperties)shadingAttrs.deepClone();
        if (borderAttrs != null) cs.borderAttrs = (CellAttrCollection)borderAttrs.deepClone();
        return cs;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Exact class match; together with equalsStyle this makes equality depend on the condition
        // type and attribute contents only.
        if (ConditionalStyle.class != obj.getClass())
            return false;
        return equalsStyle((ConditionalStyle)obj);
    }

    final boolean equalsStyle(ConditionalStyle other)
    {
        if (other == null)
            return false;
        // The get* accessors lazily create empty collections on both objects, so comparing two
        // styles can allocate. hashCode uses has* instead and gives 0 for both a null and an empty
        // collection.
        return this.conditionType == other.conditionType &&
               getRunAttrs().equals(other.getRunAttrs()) &&
               getParaAttrs().equals(other.getParaAttrs()) &&
               getBorderAttrs().equals(other.getBorderAttrs()) &&
               getShadingAttrs().equals(other.getShadingAttrs()) &&
               getCellAttrs().equals(other.getCellAttrs());
    }

    @Override
    public final int hashCode()
    {
        // Combines the condition type and each non-empty collection with multiplier 397, in the
        // same collection order as equalsStyle.
        int h = this.conditionType;
        h = (h * 397) ^ (hasRunAttrs() ? runAttrs.hashCode() : 0);
        h = (h * 397) ^ (hasParaAttrs() ? paraAttrs.hashCode() : 0);
        h = (h * 397) ^ (hasBorderAttrs() ? borderAttrs.hashCode() : 0);
        h = (h * 397) ^ (hasShadingAttrs() ? shadingAttrs.hashCode() : 0);
        h = (h * 397) ^ (hasCellAttrs() ? cellAttrs.hashCode() : 0);
        return h;
    }

    final void setTableStyle(TableStyle value)
    {
        tableStyle = value;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object getDirectBorderAttr(int key)
    {
        return borderAttrs != null ? borderAttrs.get(key) : null;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object fetchInheritedBorderAttr(int key)
    {
        // Looks in the border collections of same-type conditional styles in base table styles,
        // then falls back to the collection-wide default.
        Object result = findInheritedCondAttr(2, key);
        if (result != null) return result;
        return CellAttrCollection.getDefaultAttr(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setBorderAttr(int key, Object value)
    {
        getBorderAttrs().setAttr(key, value);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final AttributeKeyMap<Integer, Integer> getPossibleBorderKeys()
    {
        return CellAttrCollection.borderIdMap;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object fetchInheritedShadingAttr(int key)
    {
        // Shading lookups share the cell attribute chain.
        return fetchInheritedCellAttr(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setParaAttr(int key, Object value)
    {
        getParaAttrs().setAttr(key, value);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void removeParaAttr(int key)
    {
        if (paraAttrs != null) paraAttrs.remove(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void clearParaAttrs()
    {
        if (paraAttrs != null) paraAttrs.clear();
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object fetchInheritedParaAttr(int key)
    {
        // Resolution order: same-condition paragraph attrs in base table styles, then this table
        // style's own attr, then the document's paragraph defaults.
        Object result = findInheritedCondAttr(1, key);
        if (result != null)
            return result;

        result = tableStyle.getDirectParaAttr(key, 0);
        if (result != null)
            return result;

        return tableStyle.getStyles().getDefaultParagraphProperties().fetchAttr(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object getDirectParaAttr(int key)
    {
        return paraAttrs != null ? paraAttrs.getDirectAttr(key) : null;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object getDirectParaAttr(int key, int flags)
    {
        return paraAttrs != null ? paraAttrs.getDirectAttribute(key, flags) : null;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object fetchParaAttr(int key)
    {
        Object result;
        // Own paragraph attrs win over anything inherited.
        if ((result = paraAttrs != null ? paraAttrs.get(key) : null) != null) return result;
        return fetchInheritedParaAttr(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object getDirectRunAttr(int key)
    {
        return getDirectRunAttr(key, 0);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object getDirectRunAttr(int id, int overrides)
    {
        return runAttrs != null ? runAttrs.getDirectAttribute(id, overrides) : null;
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Object fetchInheritedRunAttr(int key)
    {
        Object result;
        // Base table styles' same-condition run attrs first, then the table style's inherited run
        // attrs.
        if ((result = findInheritedCondAttr(0, key)) != null) return result;
        return tableStyle.getDirectAttr(key, true);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setRunAttr(int key, Object value)
    {
        getRunAttrs().setAttr(key, value);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void removeRunAttr(int key)
    {
        if (runAttrs != null) runAttrs.remove(key);
    }

    /**
     * Not supposed to be used by end users.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void clearRunAttrs()
    {
        if (runAttrs != null) runAttrs.clear();
    }

    // Walks up the base table styles looking for the same condition type that defines the attribute.
    private Object findInheritedCondAttr(int targetAttrCollection, int key)
    {
        TableStyle curTableStyle = tableStyle;
        while ((curTableStyle = ObjectHelper.tryCast(curTableStyle.getBaseStyle(), TableStyle.class)) != null)
        {
            if (curTableStyle.getConditionalStyles().containsKey(conditionType))
            {
                ConditionalStyle cs = curTableStyle.getConditionalStyles().getByConditionalStyleType(conditionType);
                WordAttrCollection attrs = cs.getAttrCollection(targetAttrCollection);
                Object result;
                if (attrs != null && (result = attrs.get(key)) != null)
                    return result;
            }
        }
        return null;
    }

    private Object fetchInheritedCellAttr(int key)
    {
        Object result;

        // Only border collections of base styles are searched here; this style's cellAttrs and
        // shadingAttrs are never consulted.
        if ((result = findInheritedCondAttr(2, key)) != null) return result;
        return tableStyle.getCellProperties().fetchAttr(key);
    }

    private Object fetchBorderOrCellAttr(int key)
    {
        Object result;
        // This style's own border attrs come first; a miss goes to the inherited cell chain.
        if (borderAttrs != null && (result = borderAttrs.get(key)) != null) return result;
        return fetchInheritedCellAttr(key);
    }

    /**
     * Returns a ParagraphFormat object that allows to set paragraph formatting options in the current conditional style.
     */
    public final ParagraphFormat getParagraphFormat()
    {
        if (paragraphFormat == null)
            paragraphFormat = new ParagraphFormat(this, tableStyle.getStyles());
        return paragraphFormat;
    }

    /**
     * Gets an object that specifies character formatting in the conditional style.
     */
    public final Font getFont()
    {
        if (font == null)
            font = new Font(this, tableStyle.getDocument());
        return font;
    }

    /**
     * A Shading object that specifies cell background in the conditional style.
     */
    public final Shading getShading()
    {
        // Shading is held in the border collection under key 3170. It is created and stored on the
        // first read so later edits to the returned object persist.
        Shading shading = (Shading)getBorderAttrs().get(3170);
        if (shading == null)
            getBorderAttrs().setAttr(3170, shading = new Shading(this, 3170));
        return shading;
    }

    /**
     * A BorderCollection object that specifies the borders in the conditional style.
     */
    public final BorderCollection getBorders()
    {
        if (borders == null)
            borders = new BorderCollection(this);
        return borders;
    }

    /**
     * Gets or sets the distance, in points, between the left cell boundary and the cell contents.
     */
    public final double getLeftPadding()
    {
        // The resolved value must be a non-null Integer in twentieths of a point. For example, 100
        // gives 5.0 points.
        return (int)fetchBorderOrCellAttr(3090) / 20.0;
    }

    /**
     * Gets or sets the distance, in points, between the left cell boundary and the cell contents.
     */
    public final void setLeftPadding(double value)
    {
        getBorderAttrs().setAttr(3090, com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(value));
    }

    /**
     * Gets or sets the distance, in points, between the right cell boundary and the cell contents.
     */
    public final double getRightPadding()
    {
        return (int)fetchBorderOrCellAttr(3100) / 20.0;
    }

    /**
     * Gets or sets the distance, in points, between the right cell boundary and the cell contents.
     */
    public final void setRightPadding(double value)
    {
        getBorderAttrs().setAttr(3100, com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(value));
    }

    /**
     * Gets or sets the distance, in points, between the top cell boundary and the cell contents.
     */
    public final double getTopPadding()
    {
        return (int)fetchBorderOrCellAttr(3070) / 20.0;
    }

    /**
     * Gets or sets the distance, in points, between the top cell boundary and the cell contents.
     */
    public final void setTopPadding(double value)
    {
        getBorderAttrs().setAttr(3070, com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(value));
    }

    /**
     * Gets or sets the distance, in points, between the bottom cell boundary and the cell contents.
     */
    public final double getBottomPadding()
    {
        return (int)fetchBorderOrCellAttr(3080) / 20.0;
    }

    /**
     * Gets or sets the distance, in points, between the bottom cell boundary and the cell contents.
     */
    public final void setBottomPadding(double value)
    {
        getBorderAttrs().setAttr(3080, com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(value));
    }


    /**
     * Gets the type of table style region that the conditional style refers to.
     */
    public final int getType()
    {
        // Codes outside 1 to 12 return 0, the same as code 1, so the result cannot tell them
        // apart.
        switch (this.conditionType)
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                return 0;
        }
    }

    final int getConditionType()
    {
        return conditionType;
    }

    final ParagraphFormat3 getParaAttrs()
    {
        if (paraAttrs == null)
            paraAttrs = new ParagraphFormat3();
        return paraAttrs;
    }

    final void setParaAttrs(ParagraphFormat3 value)
    {
        paraAttrs = value;
    }

    /**
     * True only when the collection exists and holds entries. Unlike getParaAttrs, it never
     * allocates.
     */
    final boolean hasParaAttrs()
    {
        if (paraAttrs != null)
            return paraAttrs.getCount() > 0;
        return false;
    }

    /**
     * Creates an empty collection on first access. Read-only callers should use hasRunAttrs to
     * avoid allocating one.
     */
    final RunProperties getRunAttrs()
    {
        if (runAttrs == null)
            runAttrs = new RunProperties();
        return runAttrs;
    }

    final void setRunAttrs(RunProperties value)
    {
        runAttrs = value;
    }

    final boolean hasRunAttrs()
    {
        if (runAttrs != null)
            return runAttrs.getCount() > 0;
        return false;
    }

    final TableProperties getCellAttrs()
    {
        if (cellAttrs == null)
            cellAttrs = new TableProperties();
        return cellAttrs;
    }

    final void setCellAttrs(TableProperties value)
    {
        cellAttrs = value;
    }

    final boolean hasCellAttrs()
    {
        if (cellAttrs != null)
            return cellAttrs.getCount() > 0;
        return false;
    }

    final TableProperties getShadingAttrs()
    {
        if (shadingAttrs == null)
            shadingAttrs = new TableProperties();
        return shadingAttrs;
    }

    final void setShadingAttrs(TableProperties value)
    {
        shadingAttrs = value;
    }

    final boolean hasShadingAttrs()
    {
        if (shadingAttrs != null)
            return shadingAttrs.getCount() > 0;
        return false;
    }

    final CellAttrCollection getBorderAttrs()
    {
        if (borderAttrs == null)
            borderAttrs = new CellAttrCollection();
        return borderAttrs;
    }

    final void setBorderAttrs(CellAttrCollection value)
    {
        borderAttrs = value;
    }

    final boolean hasBorderAttrs()
    {
        if (borderAttrs != null)
            return borderAttrs.getCount() > 0;
        return false;
    }

    final boolean hasAnyAttrs()
    {
        return hasCellAttrs() || hasShadingAttrs() || hasBorderAttrs() || hasParaAttrs() || hasRunAttrs();
    }

    /**
     * Returns the field itself, which may be null; it is never created here. Cell and shading
     * collections have no code, and any other value throws.
     */
    final WordAttrCollection getAttrCollection(int collType)
    {
        if (collType == 0)
            return runAttrs;
        if (collType == 1)
            return paraAttrs;
        if (collType == 2)
            return borderAttrs;
        throw new IllegalStateException("Unexpected AttrCollectionType value.");
    }

    protected final Object memberwiseClone()
    {
        try
        {
            // Cannot fail because the class implements Cloneable; the checked exception is
            // rethrown unchecked.
            return clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
