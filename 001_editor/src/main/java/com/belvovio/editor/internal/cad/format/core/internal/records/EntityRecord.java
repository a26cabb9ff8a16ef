package com.belvovio.editor.internal.cad.format.core.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.ExtensionSet;
import com.belvovio.editor.internal.cad.entities.IEntityTags;

/**
 Holds a set of string tags and value sets, with copy helpers for the value sets.
 */
public class EntityRecord implements IEntityTags {
    /**
     Label value.
     */
    private String label;
    /**
     Description value.
     */
    private String description;
    /**
     Category value.
     */
    private String category;
    /**
     Format value.
     */
    private String format;
    /**
     Unit value.
     */
    private String unit;
    /**
     Source value.
     */
    private String source;
    /**
     Owner value.
     */
    private String owner;
    /**
     Reference value.
     */
    private String reference;
    /**
     Timeline extension set.
     */
    private ExtensionSet timeline = new ExtensionSet();
    /**
     Primary date/time list.
     */
    private DateTimeValue primaryList = new DateTimeValue();
    /**
     Secondary/last date/time list.
     */
    private DateTimeValue secondaryList = new DateTimeValue();

    /**
     Gets the label.
     */
    @Override
    public final String getLabel() {
        // The string tags start as null. Every setter stores its value as given, null included,
        // with no validation.
        return label;
    }

    /**
     Sets the label.
     */
    public final void setLabel(String value) {
        label = value;
    }

    /**
     Gets the description.
     */
    @Override
    public final String getDescription() {
        return description;
    }

    /**
     Sets the description.
     */
    public final void setDescription(String value) {
        description = value;
    }

    /**
     Gets the category.
     */
    @Override
    public final String getCategory() {
        return category;
    }

    /**
     Sets the category.
     */
    public final void setCategory(String value) {
        category = value;
    }

    /**
     Gets the format.
     */
    @Override
    public final String getFormat() {
        return format;
    }

    /**
     Sets the format.
     */
    public final void setFormat(String value) {
        format = value;
    }

    /**
     Gets the unit.
     */
    @Override
    public final String getUnit() {
        return unit;
    }

    /**
     Sets the unit.
     */
    public final void setUnit(String value) {
        unit = value;
    }

    /**
     Gets the source.
     */
    @Override
    public final String getSource() {
        return source;
    }

    /**
     Sets the source.
     */
    public final void setSource(String value) {
        source = value;
    }

    /**
     Gets the owner.
     */
    @Override
    public final String getOwner() {
        return owner;
    }

    /**
     Sets the owner.
     */
    public final void setOwner(String value) {
        owner = value;
    }

    /**
     Gets the reference.
     */
    @Override
    public final String getReference() {
        return reference;
    }

    /**
     Sets the reference.
     */
    public final void setReference(String value) {
        reference = value;
    }

    /**
     Gets the timeline extension set.
     */
    @Override
    public final ExtensionSet getTimeline() {
        // Returns the field itself rather than a copy, so changes made by a caller show up in this
        // record. The field is set at construction and never reassigned, so this getter never
        // returns null.
        return timeline;
    }

    /**
     Copies the timeline extension set into <paramref name="target"/>.
     */
    public final void copyTimelineTo(ExtensionSet target) {
        // The target must be non-null. The copy goes into the caller's set, and this record's own
        // timeline is left as it was.
        target.copyFrom(timeline);
    }

    /**
     Gets the primary date/time list.
     */
    @Override
    public final DateTimeValue getPrimaryList() {
        // Returns the live list. Like the timeline, it is created at construction and never
        // replaced, so it is never null.
        return primaryList;
    }

    /**
     Copies the primary list into <paramref name="target"/>.
     */
    public final void copyPrimaryListTo(DateTimeValue target) {
        // The target must be non-null. Use this when the caller needs its own copy instead of
        // sharing the live list.
        target.copyFrom(primaryList);
    }

    /**
     Gets the secondary/last date/time list.
     */
    @Override
    public final DateTimeValue getSecondaryList() {
        return secondaryList;
    }

    /**
     Copies the secondary list into <paramref name="target"/>.
     */
    public final void copySecondaryListTo(DateTimeValue target) {
        // Same contract as copyPrimaryListTo, applied to the secondary list.
        target.copyFrom(secondaryList);
    }
}
