/*
 * Holds the formatting properties of an XSL-FO block-container and checks its children against the
 * content model marker* (%block;)+. applyGroup reads every property once from a StyledNode into
 * fields. The getters and the DimensionProvider and StyleSource methods then return those fields
 * unchanged. During parsing, processChild tracks whether a block-level child has arrived, and
 * endElement enters a block scope on the context. finish reports a container with no block content
 * and then leaves that scope. So applyGroup must run before the getters are useful, and finish
 * must follow endElement for enterBlock and exitBlock to pair.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.borders.LengthRange;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BlockContainer extends FoElement
        implements
        com.belvovio.editor.internal.c.a.s.internal.borders.DimensionProvider,
        com.belvovio.editor.internal.c.a.s.internal.textlayout2.StyleSource {
    
    private com.belvovio.editor.internal.c.a.s.internal.borders.ElementType elementType;
    private com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding ancestorType;
    private com.belvovio.editor.internal.c.a.s.internal.borders.ContentType contentType;
    private com.belvovio.editor.internal.c.a.s.internal.borders.ParentType parentType;
    private LengthRange columnSpec;
    private int marginTop;
    private int marginBottom;
    private int widthValue;
    private LengthRange borderSpec;
    private com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing startLength;
    private com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing endLength;
    private com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing spaceLength;
    private int keepFlag;
    private com.belvovio.editor.internal.layout.values.SizeProperties pageRef;
    private int colorIndex;
    private int levelValue;
    /**
     * Bundles the writing mode and unicode-bidi values. getPrimaryMode, getSecondaryMode,
     * getUnicodeBidi and getFontInfo all read through it, so they need applyGroup to have run
     * first.
     */
    private com.belvovio.editor.internal.c.a.s.internal.textlayout2.BoxStyle2 fontInfo;
    private com.belvovio.editor.internal.layout.values.SizeProperties sourceRef;
    private int countValue;
    /**
     * Either auto or holding a box; getListStyle turns both auto and an unset value into a null
     * result.
     */
    private com.belvovio.editor.internal.c.a.s.internal.borders.BoxOrAutoValue listInfo;
    /**
     * Derived in applyGroup by comparing a property's kind with 149; false by Java default until
     * then.
     */
    private boolean keepTogether;
    private boolean keepWithNext;
    // set once a block-level child has been seen
    private boolean hasMarker = false;

    /**
     * Only passes the owner up; every property field keeps its Java default (null, 0 or false)
     * until applyGroup runs.
     */
    public BlockContainer(com.belvovio.editor.internal.c.a.s.internal.markup.FoNode owner) {
        super(owner);
    }

    @Override
    public void applyGroup(com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode source) {
        // The base class applies its own properties first. The fields below are then overwritten
        // on every call, so a second applyGroup replaces all earlier values.
        super.applyGroup(source);
        this.elementType = source.newTableView();
        this.ancestorType = source.asStyleView();
        this.contentType = source.asIndexView();
        this.parentType = source.newRunView();
        // Each lookupValueOrDefault call reads one property by numeric id and converts it to the
        // field's type: asLengthRange for ranges, getKind for ints, getRange for spacing,
        // getMeasure for sizes.
        this.columnSpec = source.lookupValueOrDefault(17).asLengthRange();
        this.marginTop = source.lookupValueOrDefault(58).getKind();
        this.marginBottom = source.lookupValueOrDefault(59).getKind();
        this.listInfo = source.asSizeView();
        this.widthValue = source.lookupValueOrDefault(87).getKind();
        this.borderSpec = source.lookupValueOrDefault(127).asLengthRange();
        this.startLength = source.lookupValueOrDefault(131).getRange();
        this.endLength = source.lookupValueOrDefault(132).getRange();
        this.spaceLength = source.lookupValueOrDefault(133).getRange();
        this.keepFlag = source.lookupValueOrDefault(169).getKind();
        this.pageRef = source.lookupValueOrDefault(197).getMeasure();
        this.colorIndex = source.lookupValueOrDefault(226).getKind();
        // The writing-mode and unicode-bidi kinds are each converted through fromValue and stored
        // together in one object, so both are set in the same step.
        this.fontInfo = new com.belvovio.editor.internal.c.a.s.internal.textlayout2.BoxStyle2(
                com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode2.fromValue(source.lookupValueOrDefault(267)
                                                                                               .getKind()),
                com.belvovio.editor.internal.c.a.s.internal.textlayout2.UnicodeBidi.fromValue(source.lookupValueOrDefault(255).getKind()));
        this.levelValue = source.lookupValueOrDefault(273).getKind();
        // The last four reads use lookupValue instead of lookupValueOrDefault.
        this.sourceRef = source.lookupValue(269).getMeasure();
        this.countValue = source.lookupValue(257).getKind();
        // Example: a kind of 149 gives true; any other kind, including 0, gives false.
        this.keepTogether = source.lookupValue(298).getKind() == 149;
        this.keepWithNext = source.lookupValue(301).getKind() == 149;
    }

    @Override
    public void endElement() {
        super.endElement();
        // The block scope is entered only after the base endElement completes; finish leaves it
        // again with exitBlock.
        getContext().enterBlock(this);
    }

    /**
     * Parse block-container
     * marker* (%block;)+
     */
    @Override
    public void processChild(XmlLocation location, String uri, String localName) {
        // Children outside the XSL-FO namespace take no branch and leave hasMarker unchanged.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", uri)) {
            // fo:marker
            if (StringHelper.areEqual(localName, "marker")) {
                // This write depends only on elementType.kind being 1 or 51 and happens whether or
                // not the marker is in order. elementType must already be set by applyGroup.
                if (this.elementType.kind == 1 || this.elementType.kind == 51) {
                    getWriter().writeBlock(this, sourceLocation);
                }
                // A marker after a block-level child breaks the marker-first order. Example: for
                // the children marker, block, marker, the first marker gives no report and block
                // sets hasMarker. The second marker is then reported.
                if (this.hasMarker) {
                    writeLocal(location, "fo:marker", "(%block;)");
                }
            } else if (!isKnownChild("http://www.w3.org/1999/XSL/Format", localName)) {
                // Names the base class does not recognise are reported through writeChild and do
                // not count as block content.
                writeChild(location, "http://www.w3.org/1999/XSL/Format", localName);
            }
            // known block-level child
            else {
                // Any other recognised child counts as block content, meeting the one-or-more part
                // of the model.
                this.hasMarker = true;
            }
        }
    }

    @Override
    public void finish() {
        // Example: a container with only markers, or with no FO children at all, never sets
        // hasMarker and gets the content model written as a report.
        if (!this.hasMarker) {
            writeString("marker* (%block;)+");
        }
        // Runs whether or not the report was written, so the scope entered in endElement is left
        // in both cases.
        getContext().exitBlock(this);
    }

    @Override
    public boolean shouldPushStack() {
        // Every block-container asks for a stack push, regardless of its properties.
        return true;
    }

    /**
     * Get element type
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.ElementType getElementType() {
        return this.elementType;
    }

    /**
     * Get parent type
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.ParentType getParentType() {
        return this.parentType;
    }

    /**
     * Get ancestor type
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding getAncestorType() {
        return this.ancestorType;
    }

    /**
     * Get content type
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.ContentType getContentType() {
        return this.contentType;
    }

    /**
     * Get column specifications
     *
     * @return {@link LengthRange}
     */
    public final LengthRange getColumnSpec() {
        return this.columnSpec;
    }

    /**
     * Get width value
     *
     * @return {@link Integer}
     */
    public final int getWidthValue() {
        return this.widthValue;
    }

    /**
     * The top and bottom margin kinds are what this element reports to DimensionProvider callers
     * as its leading and trailing sizes.
     */
    @Override
    public final int getLeadingSize() {
        return this.marginTop;
    }

    @Override
    public final int getTrailingSize() {
        return this.marginBottom;
    }

    /**
     * Gets the end length.
     *
     * @return {@link LayoutSpacing}
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing getEndLength() {
        return this.endLength;
    }

    /**
     * Gets the space length.
     *
     * @return {@link LayoutSpacing}
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing getSpaceLength() {
        return this.spaceLength;
    }

    /**
     * Gets the start length.
     *
     * @return {@link LayoutSpacing}
     */
    public final com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing getStartLength() {
        return this.startLength;
    }

    /**
     * Gets the border spec.
     *
     * @return {@link LengthRange}
     */
    public final LengthRange getBorderSpec() {
        return this.borderSpec;
    }

    /**
     * Gets the keep flag.
     *
     * @return {@link Integer}
     */
    public final int getKeepFlag() {
        return this.keepFlag;
    }

    /**
     * Gets the page reference.
     *
     * @return {@link Integer}
     */
    public final int getPageRef() {
        // Returns the priority of the measure read in applyGroup, not the measure itself, so
        // pageRef must be set before the call.
        return this.pageRef.getPriority();
    }

    /**
     * Gets the color index.
     *
     * @return {@link Integer}
     */
    public final int getColorIndex() {
        return this.colorIndex;
    }

    /**
     * Gets the level value.
     *
     * @return {@link Integer}
     */
    public final int getLevelValue() {
        return this.levelValue;
    }

    /**
     * Gets the primary writing mode.
     *
     * @return {@link WritingMode3}
     */
    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode3 getPrimaryMode() {
        return this.fontInfo.getPrimaryMode();
    }

    /**
     * Gets the unicode bidi.
     *
     * @return {@link UnicodeBidi}
     */
    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.textlayout2.UnicodeBidi getUnicodeBidi() {
        return this.fontInfo.getUnicodeBidi();
    }

    /**
     * Gets the secondary writing mode.
     *
     * @return {@link WritingMode3}
     */
    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode3 getSecondaryMode() {
        return this.fontInfo.getSecondaryMode();
    }

    /**
     * Gets the font info.
     *
     * @return {@link WritingMode2}
     */
    public final com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode2 getFontInfo() {
        // Returns the writing mode from the bundled style, not font data.
        return this.fontInfo.getWritingMode();
    }

    /**
     * Gets the local name.
     *
     * @return {@link String}
     */
    @Override
    public String getLocalName() {
        return "block-container";
    }

    /**
     * Gets the order.
     *
     * @return {@link Integer}
     */
    @Override
    public int getOrder() {
        return 4;
    }

    /**
     * Gets the source reference.
     *
     * @return {@link SizeProperties}
     */
    public final com.belvovio.editor.internal.layout.values.SizeProperties getSourceRef() {
        return this.sourceRef;
    }

    /**
     * Gets the count value.
     *
     * @return {@link Integer}
     */
    public final int getCountValue() {
        return this.countValue;
    }

    /**
     * Gets flag for keep together.
     *
     * @return {@link Boolean}
     */
    public final boolean isKeepTogether() {
        return this.keepTogether;
    }

    /**
     * Gets flag for keep with next.
     *
     * @return {@link Boolean}
     */
    public final boolean isKeepWithNext() {
        return this.keepWithNext;
    }

    /**
     * Lists the style.
     *
     * @return {@link RectangleBox}
     */
    public final com.belvovio.editor.internal.layout.values.RectangleBox getListStyle() {
        // Null covers both an unset value, as before applyGroup, and an auto value; only a
        // non-auto value yields a RectangleBox.
        if (this.listInfo == null) {
            return null;
        }

        if (this.listInfo.isAuto()) {
            return null;
        } else {
            return this.listInfo.getBox();
        }
    }
}
