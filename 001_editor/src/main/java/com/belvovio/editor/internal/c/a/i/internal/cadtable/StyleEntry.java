/*
 * Models a table entry that combines fixed single-value tags with many lists of repeating tags and
 * three integer index lists. The constructor first creates the single-value tags through
 * TagFactory and then gives each list field a fresh empty list. As a result, no list getter
 * returns null unless a caller has set that list to null. Scalar properties read and write through
 * their final tags. Each list property hands out the live list, and its setter swaps the whole
 * list. acceptForward passes the entry to a visitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.shaded.cad.core.internal.lists.IntList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class StyleEntry extends DwgOwnedObject {

    /**
     * Ctor
     */
    public StyleEntry() {

        // The casts require TagFactory to return the tag class that matches each code; a mismatch
        // throws ClassCastException during construction.
        this.name = (StringTag)TagFactory.create(2, this, "AcDbLinetypeTableRecord");
        this.flags = (ShortTag)TagFactory.create(70, this, "AcDbLinetypeTableRecord");
        this.fontFileName = (StringTag)TagFactory.create(3, this, "AcDbLinetypeTableRecord");
        this.generationFlags = (ShortTag)TagFactory.create(72, this, "AcDbLinetypeTableRecord");
        this.styleFlags = (ShortTag)TagFactory.create(73, this, "AcDbLinetypeTableRecord");
        this.textHeight = (DoubleTag)TagFactory.create(40, this, "AcDbLinetypeTableRecord");
        // These two factory results are not stored and use a different marker string from the tags
        // above, so any effect they have comes from the factory call itself.
        TagFactory.create(5, this, "AcDbSymbolTable");
        TagFactory.create(330, this, "AcDbSymbolTable");

        // Each list starts empty and belongs to this entry until a setter replaces it; getters
        // hand out the list itself, so callers that add to it change the entry directly.
        this.doubles = new List<DoubleTag>();
        this.shortTags = new List<ShortTag>();
        this.extraFlags = new List<ShortTag>();
        this.names = new List<StringTag>();
        this.ratios = new List<DoubleTag>();
        this.obliqueAngles = new List<DoubleTag>();
        this.heights = new List<DoubleTag>();
        this.widths = new List<DoubleTag>();
        this.extraNames = new List<StringTag>();
        // The three index lists are IntList instances, which hold ints rather than tag objects.
        this.patternIndices = new IntList();
        this.shapeIndices = new IntList();
        this.textIndices = new IntList();
    }

    private IntList textIndices;
    public final IntList getTextIndices() {
        return this.textIndices;
    }
    /**
     * After a list is replaced, anyone still holding the old list is working on a list that this
     * entry no longer refers to.
     */
    public final void setTextIndices(IntList aValue) {
        this.textIndices = aValue;
    }

    private IntList shapeIndices;
    public final IntList getShapeIndices() {
        return this.shapeIndices;
    }
    public final void setShapeIndices(IntList aValue) {
        this.shapeIndices = aValue;
    }

    private IntList patternIndices;
    public final IntList getPatternIndices() {
        return this.patternIndices;
    }
    public final void setPatternIndices(IntList aValue) {
        this.patternIndices = aValue;
    }

    private final ShortTag generationFlags;
    public final short getGenerationFlags() {
        return generationFlags.getValue();
    }
    public final void setGenerationFlags(short value) {
        generationFlags.setValue(value);
    }

    /**
     * Unlike the single-value tags, the list fields are not final, and that is what lets their
     * setters replace them.
     */
    private List<DoubleTag> doubles;
    public final List<DoubleTag> getDoubles() {
        return this.doubles;
    }
    public final void setDoubles(List<DoubleTag> aValue) {
        this.doubles = aValue;
    }

    private final StringTag fontFileName;
    public final String getFontFileName() {
        return fontFileName.getValue();
    }
    public final void setFontFileName(String value) {
        fontFileName.setValue(value);
    }

    private final ShortTag flags;
    public final short getFlags() {
        return flags.getValue();
    }
    public final void setFlags(short value) {
        flags.setValue(value);
    }

    private List<ShortTag> shortTags;
    public final List<ShortTag> getShortTags() {
        return this.shortTags;
    }
    public final void setShortTags(List<ShortTag> aValue) {
        this.shortTags = aValue;
    }

    private final StringTag name;
    public final String getName() {
        return name.getValue();
    }
    public final void setName(String value) {
        name.setValue(value);
    }

    private final ShortTag styleFlags;
    public final short getStyleFlags() {
        return styleFlags.getValue();
    }
    public final void setStyleFlags(short value) {
        styleFlags.setValue(value);
    }

    private List<DoubleTag> heights;
    public final List<DoubleTag> getHeights() {
        return this.heights;
    }
    public final void setHeights(List<DoubleTag> aValue) {
        this.heights = aValue;
    }

    private List<DoubleTag> widths;
    public final List<DoubleTag> getWidths() {
        return this.widths;
    }
    public final void setWidths(List<DoubleTag> aValue) {
        this.widths = aValue;
    }

    /**
     * The text height lives in a DoubleTag, so getTextHeight returns whatever double the tag
     * currently holds.
     */
    private final DoubleTag textHeight;
    public final double getTextHeight() {
        return textHeight.getValue();
    }
    public final void setTextHeight(double value) {
        textHeight.setValue(value);
    }

    private List<DoubleTag> obliqueAngles;
    public final List<DoubleTag> getObliqueAngles() {
        return this.obliqueAngles;
    }
    public final void setObliqueAngles(List<DoubleTag> aValue) {
        this.obliqueAngles = aValue;
    }

    private List<DoubleTag> ratios;
    public final List<DoubleTag> getRatios() {
        return this.ratios;
    }
    public final void setRatios(List<DoubleTag> aValue) {
        this.ratios = aValue;
    }

    private List<ShortTag> extraFlags;
    public final List<ShortTag> getExtraFlags() {
        return this.extraFlags;
    }
    public final void setExtraFlags(List<ShortTag> aValue) {
        this.extraFlags = aValue;
    }

    private List<StringTag> names;
    public final List<StringTag> getNames() {
        return this.names;
    }
    public final void setNames(List<StringTag> aValue) {
        this.names = aValue;
    }

    private List<StringTag> extraNames;
    public final List<StringTag> getExtraNames() {
        return this.extraNames;
    }
    public final void setExtraNames(List<StringTag> aValue) {
        this.extraNames = aValue;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
