/*
 * Holds the frame-related formatting of one object as a hashable value, where equality and the
 * hash input both cover the same twelve fields. equals rejects early when hashEquals fails. Field
 * defaults come from TableProperties default attributes read once into static fields, plus a
 * FloatingShapeProperties2 template built in the static block. Every setter calls checkMutable
 * before assigning. resolveShared looks the object up in its owner's noteMap so that equal formats
 * share one registered instance.
 */
package com.belvovio.editor.internal.layout4;

final class FrameFormat3 extends CachedHashable
{
    /**
     * Instance initializers copy the static defaults, and fields without an initializer start at
     * 0, false or null.
     */
    private PreferredWidth widthPreference = defaultWidthPreference;
    private int verticalSpace;
    private int horizontalSpace;
    private int mode = defaultMode;
    private boolean overlapAllowed = defaultOverlapAllowed;
    private int width = defaultWidth;
    private boolean anchorLocked = defaultAnchorLocked;
    private String description = defaultDescription;
    private boolean shadow;
    private com.belvovio.editor.internal.support.internal.EdgeList borders;
    private boolean locked;
    private FloatingShapeProperties2 template = defaultTemplate;

    /**
     * Read once when the class is loaded, and every new instance starts from these values.
     */
    private static PreferredWidth defaultWidthPreference = (PreferredWidth)TableProperties.getDefaultAttr(4230);
    private static int defaultMode = (Integer)TableProperties.getDefaultAttr(4340);
    private static boolean defaultOverlapAllowed = (Boolean)TableProperties.getDefaultAttr(4240);
    /**
     * -1 marks that no width is set: hasWidth is false and getWidth returns 0.
     */
    private static int defaultWidth = -1;
    private static boolean defaultAnchorLocked = (Boolean)TableProperties.getDefaultAttr(4380);
    private static String defaultDescription = "";
    /**
     * Every instance that keeps its initial template holds this same object, since the field
     * initializer assigns the reference.
     */
    static FloatingShapeProperties2 defaultTemplate;

    static {
        // Distances, positions and anchors are the stored default multiplied by 50, so a default
        // of 2 becomes 100, while relative height and the alignment and relation values are taken
        // unscaled. computeHashOnce runs after the last of the eleven setters, so it sees every
        // value.
        defaultTemplate = new FloatingShapeProperties2(null, false);
        defaultTemplate.setAllowOverlap((Boolean)TableProperties.getDefaultAttr(4350));
        defaultTemplate.setDistanceTop((Integer)TableProperties.getDefaultAttr(4170) * 50);
        defaultTemplate.setDistanceBottom((Integer)TableProperties.getDefaultAttr(4190) * 50);
        defaultTemplate.setRelativeHeight((Integer)TableProperties.getDefaultAttr(4150));
        defaultTemplate.setHorizontalAlignment((Integer)TableProperties.getDefaultAttr(4180));
        defaultTemplate.setHorizontalRelation((Integer)TableProperties.getDefaultAttr(4160));
        defaultTemplate.setVerticalAlignment((Integer)TableProperties.getDefaultAttr(4200));
        defaultTemplate.setHorizontalPosition((Integer)TableProperties.getDefaultAttr(4210) * 50);
        defaultTemplate.setVerticalPosition((Integer)TableProperties.getDefaultAttr(4220) * 50);
        defaultTemplate.setHorizontalAnchor((Integer)TableProperties.getDefaultAttr(4270) * 50);
        defaultTemplate.setVerticalAnchor((Integer)TableProperties.getDefaultAttr(4280) * 50);
        defaultTemplate.computeHashOnce();
    }

    FrameFormat3(ClonedObjectMaps maps)
    {
        super(maps);
    }

    /**
     * Object fields go through MapUtil.objectsEqual and description through
     * StringFormatter.areEqual. The twelve fields compared match those appended in appendFields,
     * so a field added to one needs adding to the other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!hashEquals(obj)) {
            return false;
        }

        FrameFormat3 other;
        boolean b = this.mode == (other = (FrameFormat3)obj).mode && this.overlapAllowed == other.overlapAllowed && this.anchorLocked == other.anchorLocked
                && com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(this.description, other.description) && this.shadow == other.shadow
                && this.verticalSpace == other.verticalSpace && this.horizontalSpace == other.horizontalSpace
                && com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.template, other.template) && com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.widthPreference, other.widthPreference)
                && com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.borders, other.borders) && this.locked == other.locked && this.width == other.width;
        return b;
    }

    @Override
    protected final void appendFields() {
        // The hash input order is fixed, and it must cover the same fields that equals compares.
        this.appendInt(this.mode);
        this.appendBoolean(this.overlapAllowed);
        this.appendBoolean(this.anchorLocked);
        this.appendObject(this.description);
        this.appendBoolean(this.shadow);
        this.appendInt(this.verticalSpace);
        this.appendInt(this.horizontalSpace);
        this.appendObject(this.template);
        this.appendObject(this.widthPreference);
        this.appendObject(this.borders);
        this.appendBoolean(this.locked);
        this.appendInt(this.width);
    }

    final int getMode() {
        return this.mode;
    }

    /**
     * Like every setter here, calls checkMutable before the assignment.
     */
    final void setMode(int value) {
        this.checkMutable();
        this.mode = value;
    }

    final boolean getOverlapAllowed() {
        return this.overlapAllowed;
    }

    final void setOverlapAllowed(boolean value) {
        this.checkMutable();
        this.overlapAllowed = value;
    }

    /**
     * Any value from 0 upward counts as a width. For example setWidth(0) makes hasWidth true and
     * getWidth 0, the same number returned for the unset -1.
     */
    final boolean hasWidth() {
        return width >= 0 ? true : false;
    }

    final int getWidth() {
        return hasWidth() ? this.width : 0;
    }

    final void setWidth(int value) {
        this.checkMutable();
        this.width = value;
    }

    final boolean getAnchorLocked() {
        return this.anchorLocked;
    }

    final void setAnchorLocked(boolean value) {
        this.checkMutable();
        this.anchorLocked = value;
    }

    final PreferredWidth getWidthPreference() {
        return this.widthPreference;
    }

    final void setWidthPreference(PreferredWidth value) {
        this.checkMutable();
        this.widthPreference = value;
    }

    final int getVerticalSpace() {
        return this.verticalSpace;
    }

    final void setVerticalSpace(int value) {
        this.checkMutable();
        this.verticalSpace = value;
    }

    final int getHorizontalSpace() {
        return this.horizontalSpace;
    }

    final void setHorizontalSpace(int value) {
        this.checkMutable();
        this.horizontalSpace = value;
    }

    final FloatingShapeProperties2 getTemplate() {
        return this.template;
    }

    final void setTemplate(FloatingShapeProperties2 value) {
        this.checkMutable();
        this.template = value;
    }

    // Builds a new properties object for this owner from the static defaults.
    final FloatingShapeProperties2 copyProperties() {
        // Reads defaultTemplate rather than this object's template, so the result is the same for
        // any FrameFormat3 with the same owner. Unlike defaultTemplate, the copy gets no
        // computeHashOnce call.
        FloatingShapeProperties2 properties = new FloatingShapeProperties2(getOwner(), false);
        properties.setAllowOverlap(defaultTemplate.getAllowOverlap());
        properties.setDistanceTop(defaultTemplate.getDistanceTop());
        properties.setDistanceBottom(defaultTemplate.getDistanceBottom());
        properties.setRelativeHeight(defaultTemplate.getRelativeHeight());
        properties.setHorizontalAlignment(defaultTemplate.getHorizontalAlignment());
        properties.setHorizontalRelation(defaultTemplate.getHorizontalRelation());
        properties.setVerticalAlignment(defaultTemplate.getVerticalAlignment());
        properties.setHorizontalPosition(defaultTemplate.getHorizontalPosition());
        properties.setVerticalPosition(defaultTemplate.getVerticalPosition());
        properties.setHorizontalAnchor(defaultTemplate.getHorizontalAnchor());
        properties.setVerticalAnchor(defaultTemplate.getVerticalAnchor());
        return properties;
    }

    /**
     * False when no template is set, and otherwise decided by the template's hasWrap.
     */
    final boolean hasTemplateFrame() {
        return this.template != null && this.template.hasWrap() == true;
    }

    // Returns the owner's shared instance equal to the given one, registering it if none exists yet.
    static FrameFormat3 resolveShared(FrameFormat3 format) {
        // Formats without an owner, or already frozen, are returned unchanged and are never
        // registered.
        if (format.getOwner() == null) {
            return format;
        }

        if (format.isFrozen() == true) {
            return format;
        }

        FrameFormat3 shared;
        // The lookup relies on this class's equals and hash, so an equal format registered earlier
        // is returned instead of the argument. On a miss the argument itself is stored and becomes
        // the shared instance, so callers should keep the returned object.
        if ((shared = com.belvovio.editor.internal.support.internal.MapUtil.get(format.getOwner().noteMap, format)) == null) {
            com.belvovio.editor.internal.support.internal.MapUtil.put(format.getOwner().noteMap, format, (shared = format));
        }

        return shared;
    }

    final String getDescription() {
        return this.description;
    }

    final void setDescription(String value) {
        this.checkMutable();
        this.description = value;
    }

    final boolean getShadow() {
        return this.shadow;
    }

    final void setShadow(boolean value) {
        this.checkMutable();
        this.shadow = value;
    }

    final com.belvovio.editor.internal.support.internal.EdgeList getBorders() {
        return this.borders;
    }

    final void setBorders(com.belvovio.editor.internal.support.internal.EdgeList value) {
        this.checkMutable();
        this.borders = value;
    }

    final boolean isLocked() {
        return this.locked;
    }

    final void setLocked(boolean value) {
        this.checkMutable();
        this.locked = value;
    }
}
