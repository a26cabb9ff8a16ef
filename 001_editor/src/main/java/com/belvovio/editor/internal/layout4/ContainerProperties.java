package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The formatting of a paragraph as the layout sees it (the style of its ContainerNode5 and of its
 * break run): alignment, line spacing, outline level, direction, line breaking rules, tab stops,
 * borders, shading, list level and frame. Compared and hashed by value; every setter goes through
 * checkMutable, and equal instances with an owner are shared through the owner's tableMap (from).
 */
final class ContainerProperties extends CachedHashable
{
    /**
     * The frame of a paragraph that has none; resolveFloaterProperties hands it out.
     */
    static FloatingShapeProperties2 defaultFloaterProperties;
    private static ShadingProperties defaultShading = new ShadingProperties(null, true);
    private static BorderSides2 defaultBorders = new BorderSides2(null, true);
    private static IndexedStyleKey2 defaultTabs = new IndexedStyleKey2(null, true);
    private static ListLevel2 defaultListLevel = new ListLevel2(null, true);

    private int alignment;
    private int spacing;
    private int lineSpacingRule;
    private int outlineLevel;
    private int directionFlags;
    private int layoutMode;
    private boolean kinsokuRestricted;
    private boolean wordWrap = true;
    private boolean listItem;
    private boolean suppressed;
    private boolean cellContainer;
    private IndexedStyleKey2 tabs = defaultTabs;
    private BorderSides2 borders = defaultBorders;
    private ShadingProperties shadingSpec = defaultShading;
    private ListLevel2 listInfo = defaultListLevel;
    private FloatingShapeProperties2 floaterProperties;

    static
    {
        defaultFloaterProperties = new FloatingShapeProperties2(null, true);
    }

    ContainerProperties(ClonedObjectMaps owner)
    {
        super(owner);
    }

    /**
     * The shared instance equal to the given properties: the first one stored in the owner's map,
     * or the properties themselves (stored then). Without owner, or once frozen, they are returned
     * as they are; null gives a new frozen default.
     */
    static ContainerProperties from(ContainerProperties properties)
    {
        if (properties == null)
        {
            properties = new ContainerProperties(null);
            properties.computeHashOnce();
        }

        if (properties.getOwner() == null || properties.isFrozen())
            return properties;

        ContainerProperties result = MapUtil.getValue(properties.getOwner().tableMap, properties);
        if (result == null)
        {
            result = properties;
            MapUtil.putValue(properties.getOwner().tableMap, properties, result);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this) return true;

        // The cached hashes first; the checks below cover the fields appendFields hashes.
        if (!hashEquals(obj)) return false;

        ContainerProperties other = (ContainerProperties)obj;
        return this.alignment == other.alignment
            && this.spacing == other.spacing
            && this.lineSpacingRule == other.lineSpacingRule
            && this.outlineLevel == other.outlineLevel
            && this.directionFlags == other.directionFlags
            && this.layoutMode == other.layoutMode
            && this.kinsokuRestricted == other.kinsokuRestricted
            && this.wordWrap == other.wordWrap
            && this.listItem == other.listItem
            && this.suppressed == other.suppressed
            && this.cellContainer == other.cellContainer
            && MapUtil.objectsEqual(this.tabs, other.tabs)
            && MapUtil.objectsEqual(this.borders, other.borders)
            && MapUtil.objectsEqual(this.shadingSpec, other.shadingSpec)
            && MapUtil.objectsEqual(this.listInfo, other.listInfo)
            && MapUtil.objectsEqual(this.floaterProperties, other.floaterProperties);
    }

    @Override
    protected final void appendFields()
    {
        appendInt(this.alignment);
        appendInt(this.spacing);
        appendInt(this.lineSpacingRule);
        appendInt(this.outlineLevel);
        appendInt(this.directionFlags);
        appendInt(this.layoutMode);
        appendBoolean(this.kinsokuRestricted);
        appendBoolean(this.wordWrap);
        appendBoolean(this.listItem);
        appendBoolean(this.suppressed);
        appendBoolean(this.cellContainer);
        appendObject(this.tabs);
        appendObject(this.borders);
        appendObject(this.shadingSpec);
        appendObject(this.listInfo);
        appendObject(this.floaterProperties);
    }

    /**
     * The paragraph alignment (0 left, 1 center, 2 right, 3 justified ...).
     */
    final int getAlignment()
    {
        return this.alignment;
    }

    final void setAlignment(int value)
    {
        checkMutable();
        this.alignment = value;
    }

    /**
     * The line spacing, read with getLineSpacingRule.
     */
    final int getSpacing()
    {
        return this.spacing;
    }

    final void setSpacing(int value)
    {
        checkMutable();
        this.spacing = value;
    }

    final int getLineSpacingRule()
    {
        return this.lineSpacingRule;
    }

    final void setLineSpacingRule(int value)
    {
        checkMutable();
        this.lineSpacingRule = value;
    }

    final int getOutlineLevel()
    {
        return this.outlineLevel;
    }

    final void setOutlineLevel(int value)
    {
        checkMutable();
        this.outlineLevel = value;
    }

    /**
     * Nonzero for a right-to-left (complex script) paragraph.
     */
    final int getDirectionFlags()
    {
        return this.directionFlags;
    }

    final void setDirectionFlags(int value)
    {
        checkMutable();
        this.directionFlags = value;
    }

    final int getLayoutMode()
    {
        return this.layoutMode;
    }

    final void setLayoutMode(int value)
    {
        checkMutable();
        this.layoutMode = value;
    }

    /**
     * True when the East Asian line breaking rules (kinsoku) apply to the paragraph.
     */
    final boolean isKinsokuRestricted()
    {
        return this.kinsokuRestricted;
    }

    final void setKinsokuRestricted(boolean value)
    {
        checkMutable();
        this.kinsokuRestricted = value;
    }

    /**
     * False when Latin words may break at any character (East Asian word wrap off).
     */
    final boolean getWordWrap()
    {
        return this.wordWrap;
    }

    final void setWordWrap(boolean value)
    {
        checkMutable();
        this.wordWrap = value;
    }

    final boolean isListItem()
    {
        return this.listItem;
    }

    final void setListItem(boolean value)
    {
        checkMutable();
        this.listItem = value;
    }

    final boolean isSuppressed()
    {
        return this.suppressed;
    }

    final void setSuppressed(boolean value)
    {
        checkMutable();
        this.suppressed = value;
    }

    /**
     * True for the paragraphs of a table cell.
     */
    final boolean isCellContainer()
    {
        return this.cellContainer;
    }

    final void setCellContainer(boolean value)
    {
        checkMutable();
        this.cellContainer = value;
    }

    /**
     * The tab stops: positions in thousandths of a point (primary ids), alignments (secondary ids)
     * and leaders (tertiary ids), and the selected stop (index).
     */
    final IndexedStyleKey2 getTabs()
    {
        return this.tabs;
    }

    final void setTabs(IndexedStyleKey2 value)
    {
        checkMutable();
        this.tabs = value != null ? value : defaultTabs;
    }

    final BorderSides2 getBorders()
    {
        return this.borders;
    }

    final void setBorders(BorderSides2 value)
    {
        checkMutable();
        this.borders = value != null ? value : defaultBorders;
    }

    final ShadingProperties getShadingSpec()
    {
        return this.shadingSpec;
    }

    final void setShadingSpec(ShadingProperties value)
    {
        checkMutable();
        this.shadingSpec = value != null ? value : defaultShading;
    }

    /**
     * The list level of a list paragraph (level and number style).
     */
    final ListLevel2 getListInfo()
    {
        return this.listInfo;
    }

    final void setListInfo(ListLevel2 value)
    {
        checkMutable();
        this.listInfo = value != null ? value : defaultListLevel;
    }

    /**
     * The frame of the paragraph; for a paragraph without frame, defaultFloaterProperties when
     * useDefault is set, else null.
     */
    final FloatingShapeProperties2 resolveFloaterProperties(boolean useDefault)
    {
        if (this.floaterProperties == null && useDefault)
            return defaultFloaterProperties;
        return this.floaterProperties;
    }

    final void setFloaterProperties(FloatingShapeProperties2 value)
    {
        checkMutable();
        this.floaterProperties = value;
    }
}
