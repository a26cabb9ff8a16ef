package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds the 3D extent values, the names, the child elements and the text lines of an element.
 */
class Effect3DData extends IndexHolder {
    /**
     * Long.MIN_VALUE marks a 3D value as unset, and isEmpty tests all four fields against it.
     * These initializers bypass the setters, so lengthMm and heightMm stay 0 until a setter runs.
     */
    private long widthEmu = Long.MIN_VALUE;
    private long heightEmu = Long.MIN_VALUE;
    private long depthEmu = Long.MIN_VALUE;
    private long zOffsetEmu = Long.MIN_VALUE;
    private String embedId;
    private String linkId;
    private final List<IndexHolder> children = new List<IndexHolder>();
    private final List<String> textLines = new List<String>();
    private long lengthMm;
    private long heightMm;
    private long maxLineLength;

    /**
     * Initializes a new instance of the <see cref="Effect3DData"/> class.
     *
     * @param index The index.
     */
    public Effect3DData(int index) {
        super(index);
    }

    /**
     * Copies the 3D values from another instance.
     *
     * @param other The other.
     */
    public final void copyFrom(Effect3DData other) {
        // The setters are used so that lengthMm and heightMm are recomputed from the copied
        // values. Names, children and text lines are not copied.
        setWidthEmu(other.getWidthEmu());
        setHeightEmu(other.getHeightEmu());
        setDepthEmu(other.getDepthEmu());
        setZOffsetEmu(other.getZOffsetEmu());
    }

    /**
     * Checks if names EmbedId or LinkId are set.
     *
     * @return The flag.
     */
    public final boolean hasNames() {
        // A null or empty string counts as not set.
        return !StringHelper.isNullOrEmpty(embedId) ||
                !StringHelper.isNullOrEmpty(linkId);
    }

    /**
     * Checks whether all 3D values are unset.
     *
     * @return true if no 3D value is set.
     */
    public final boolean isEmpty() {
        return widthEmu == Long.MIN_VALUE &&
                heightEmu == Long.MIN_VALUE &&
                depthEmu == Long.MIN_VALUE &&
                zOffsetEmu == Long.MIN_VALUE;
    }

    /**
     * Gets the length (width) in EMUs.
     *
     * @return The value.
     */
    public final long getWidthEmu() {
        return widthEmu;
    }

    /**
     * Sets the length (width) in EMUs and updates the derived length.
     *
     * @param value The value.
     */
    public final void setWidthEmu(long value) {
        widthEmu = value;
        // Integer division truncates toward zero: 203200 gives 2 and 150000 gives 1. Passing
        // Long.MIN_VALUE yields a large negative lengthMm instead of 0.
        setLengthMm(widthEmu / 101600L);
    }

    /**
     * Gets the height in EMUs.
     *
     * @return The value.
     */
    public final long getHeightEmu() {
        return heightEmu;
    }

    /**
     * Sets the height in EMUs and updates the derived height.
     *
     * @param value The value.
     */
    public final void setHeightEmu(long value) {
        heightEmu = value;
        // Truncating division again: 406400 gives 2 and 203199 gives 0.
        setHeightMm(heightEmu / 203200L);
    }

    /**
     * Gets the Depth in EMUs (z dimension)
     *
     * @return The value.
     */
    public final long getDepthEmu() {
        return depthEmu;
    }

    /**
     * Sets the Depth in EMUs (z dimension)
     *
     * @param value The value.
     */
    public final void setDepthEmu(long value) {
        // Depth has no derived value, unlike width and height.
        depthEmu = value;
    }

    /**
     * Gets the Z offset in EMUs.
     *
     * @return The value.
     */
    public final long getZOffsetEmu() {
        return zOffsetEmu;
    }

    /**
     * Sets the Z offset in EMUs.
     *
     * @param value The value.
     */
    public final void setZOffsetEmu(long value) {
        zOffsetEmu = value;
    }

    /**
     * Gets the length derived from the width in EMUs.
     *
     * @return The value.
     */
    public final long getLengthMm() {
        return lengthMm;
    }

    /**
     * Sets the length derived from the width in EMUs.
     *
     * @param value The value.
     */
    public final void setLengthMm(long value) {
        lengthMm = value;
    }

    /**
     * Gets the height derived from the height in EMUs.
     *
     * @return The value.
     */
    public final long getHeightMm() {
        return heightMm;
    }

    /**
     * Sets the height derived from the height in EMUs.
     *
     * @param value The value.
     */
    public final void setHeightMm(long value) {
        heightMm = value;
    }

    /**
     * Gets the Max length of text line.
     *
     * @return The value.
     */
    public final long getMaxLineLength() {
        return maxLineLength;
    }

    /**
     * Sets the Max length of text line.
     *
     * @param value The value.
     */
    public final void setMaxLineLength(long value) {
        maxLineLength = value;
    }

    /**
     * Gets the Embed ID.
     *
     * @return The value.
     */
    public final String getEmbedId() {
        return embedId;
    }

    /**
     * Sets the Embed ID.
     *
     * @param value The value.
     */
    public final void setEmbedId(String value) {
        embedId = value;
    }

    /**
     * Gets the Link ID.
     *
     * @return The value.
     */
    public final String getLinkId() {
        return linkId;
    }

    /**
     * Sets the Link ID.
     *
     * @param value The value.
     */
    public final void setLinkId(String value) {
        linkId = value;
    }

    /**
     * Gets the child elements.
     *
     * @return The value.
     */
    public final List<IndexHolder> getChildren() {
        // The live list is returned, so callers add children to it directly.
        return children;
    }

    /**
     * Gets the text lines.
     *
     * @return The value.
     */
    public final List<String> getTextLines() {
        return textLines;
    }

    /**
     * Parses the text lines.
     *
     * @param match The match whose value holds the text.
     */
    public final void parseTextLines(Match match) {
        // Lines are appended to any existing textLines without clearing them, and maxLineLength
        // only ever grows.
        String text = match.getValue();
        TextBuilder2 sb = new TextBuilder2();
        for (Match m = ShapeRegexPatterns.textBreakPattern.match(text); m.isSuccess(); m = m.copyMatch()) {
            // Group 2 holds the text to keep, and it is appended only when group 1 matched.
            if (m.getGroups().getGroup(1).isSuccess()) {
                sb.append(m.getGroups().getGroup(2).getValue());
            }

            // A match on group 3 ends the current line. The buffered text becomes a line even when
            // it is empty.
            if (m.getGroups().getGroup(3).isSuccess()) {
                textLines.addItem(sb.toString());

                if (getMaxLineLength() < sb.length()) {
                    setMaxLineLength(sb.length());
                }

                sb = new TextBuilder2();
            }
        }

        // The remaining buffer is always added as the last line. Empty text therefore yields one
        // empty line, and text ending in a break yields a trailing empty line.
        textLines.addItem(sb.toString());

        if (getMaxLineLength() < sb.length()) {
            setMaxLineLength(sb.length());
        }
    }
}
