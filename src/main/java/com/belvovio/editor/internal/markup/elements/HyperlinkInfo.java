package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Hyperlink on Click Information
/// </summary>
public class HyperlinkInfo extends TextElementBase {
    /**
     * Relationship Id
     */
    private String relationshipId;

    /**
     * Invalid URL
     */
    private String invalidUrl;

    /**
     * Action
     */
    private String action;

    /**
     * Target Frame
     */
    private String targetFrame;

    /**
     * Tooltip
     */
    private String tooltip;

    /**
     * History flag
     */
    private boolean history;

    /**
     * Highlight Click flag
     */
    private boolean highlightClick;

    /**
     * End Sound flag
     */
    private boolean endSound;

    /**
     * Sound
     */
    private EmbedElement sound;

    /**
     * Extension List
     */
    private ExtensionList3 extensionList;

    /**
     * Attributes are read first (elementKeys 0 to 7), then the snd and extLst children (8 and 9).
     */
    public HyperlinkInfo(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        relationshipId = value;
                        return true;
                    }
                    case 1: {
                        invalidUrl = value;
                        return true;
                    }
                    case 2: {
                        action = value;
                        return true;
                    }
                    case 3: {
                        targetFrame = value;
                        return true;
                    }
                    case 4: {
                        tooltip = value;
                        return true;
                    }
                    case 5: {
                        history = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        highlightClick = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 7: {
                        endSound = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only indexes 8 and 9 count as children; a child whose name matches an attribute
                // key is rejected.
                switch (elementKeys.indexOf(reader.getLocalName())) {
                    case 8: {
                        sound = new EmbedElement(reader);
                        break;
                    }
                    case 9: {
                        extensionList = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    public HyperlinkInfo() {
        resetDefaults();
    }

    /**
     * These defaults match the checks in writeElement. A value equal to its default is not
     * written, and reading the output back restores the default.
     */
    private void resetDefaults() {
        invalidUrl = "";
        action = "";
        targetFrame = "";
        tooltip = "";
        history = true;
        highlightClick = false;
        endSound = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // If the DrawingML namespace is already bound to "a", the element is written without a
        // namespace; otherwise the URI is passed so it gets declared.
        if (!"a".equals(
                writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }

        if (relationshipId != null) {
            // The r prefix is declared only if the relationships namespace is not already in
            // scope, so r:id always has a bound prefix.
            if (writer.resolveUri(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
                    == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:id", relationshipId);
        }

        // An empty string counts as unset for all four text attributes.
        if (!"".equals(invalidUrl)) {
            writer.writeAttributeUri("invalidUrl", invalidUrl);
        }

        if (!"".equals(action)) {
            writer.writeAttributeUri("action", action);
        }

        if (!"".equals(targetFrame)) {
            writer.writeAttributeUri("tgtFrame", targetFrame);
        }

        if (!"".equals(tooltip)) {
            writer.writeAttributeUri("tooltip", tooltip);
        }

        // history defaults to true, so it is written only when false, and the value is always "0".
        if (!history) {
            writer.writeAttributeUri("history", history ? "1" : "0");
        }

        // highlightClick and endSnd default to false, so they are written only when true, always
        // as "1".
        if (highlightClick) {
            writer.writeAttributeUri("highlightClick", highlightClick ? "1" : "0");
        }

        if (endSound) {
            writer.writeAttributeUri("endSnd", endSound ? "1" : "0");
        }

        // Child elements come after every attribute, because no attribute can follow child
        // content.
        if (sound != null) {
            sound.writeElement("a", writer, "snd");
        }

        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Creates the sound element.
    /// </summary>
    /// <remarks>
    /// <para>Only up to <c>1</c> sound file can be added.</para>
    /// </remarks>
    public final EmbedElement createSound() {
        // A second call throws instead of replacing the sound, and a sound read from the document
        // counts as the first.
        if (sound != null) {

            throw new Exception("Only one <snd> element can be added.");
        }

        sound = new EmbedElement();
        return sound;
    }

    /// <summary>
    /// Sets the extension list
    /// </summary>
    /// <param name="itemGroup">Item group</param>
    public final void setExtensionList(ItemGroup itemGroup) {
        // A non-null argument that is not an ExtensionList3 throws ClassCastException. Null clears
        // the list, so no extLst is written.
        extensionList = (ExtensionList3) itemGroup;
    }

    /// <summary>
    /// Gets the relationship id
    /// </summary>
    public final String getRelationshipId() {
        return relationshipId;
    }

    /// <summary>
    /// Sets the relationship id
    /// </summary>
    /// <param name="relationshipId">Relationship id</param>
    public final void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    /// <summary>
    /// Gets the invalid URL.
    /// </summary>
    public final String getInvalidUrl() {
        return invalidUrl;
    }

    /// <summary>
    /// Sets the invalid URL.
    /// </summary>
    /// <param name="invalidUrl">Invalid url.</param>
    public final void setInvalidUrl(String invalidUrl) {
        this.invalidUrl = invalidUrl;
    }

    /// <summary>
    /// Gets the action.
    /// </summary>
    public final String getAction() {
        return action;
    }

    /// <summary>
    /// Sets the action.
    /// </summary>
    /// <param name="action">Action</param>
    public final void setAction(String action) {
        this.action = action;
    }

    /// <summary>
    /// Gets the target frame.
    /// </summary>
    public final String getTargetFrame() {
        return targetFrame;
    }

    /// <summary>
    /// Sets the target frame
    /// </summary>
    /// <param name="targetFrame">Target frame</param>
    public final void setTargetFrame(String targetFrame) {
        this.targetFrame = targetFrame;
    }

    /// <summary>
    /// Gets the tooltip
    /// </summary>
    public final String getTooltip() {
        return tooltip;
    }

    /// <summary>
    /// Sets tooltip
    /// </summary>
    /// <param name="tooltip">Tooltip</param>
    public final void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /// <summary>
    /// Gets the history flag
    /// </summary>
    public final boolean getHistory() {
        return history;
    }

    /// <summary>
    /// Sets the history flag
    /// </summary>
    /// <param name="history">History flag</param>
    public final void setHistory(boolean history) {
        this.history = history;
    }

    /// <summary>
    /// Gets highlight click flag.
    /// </summary>
    public final boolean getHighlightClick() {
        return highlightClick;
    }

    /// <summary>
    /// Sets the highlight click flag
    /// </summary>
    /// <param name="highlightClick">Highlight click flag</param>
    public final void setHighlightClick(boolean highlightClick) {
        this.highlightClick = highlightClick;
    }

    /// <summary>
    /// Gets the end sound flag
    /// </summary>
    public final boolean getEndSound() {
        return endSound;
    }

    /// <summary>
    /// Sets the end sound flag
    /// </summary>
    /// <param name="endSound">End sound flag</param>
    public final void setEndSound(boolean endSound) {
        this.endSound = endSound;
    }

    /// <summary>
    /// Gets the sound element.
    /// </summary>
    /// <remarks>
    /// <para>Only up to <c>1</c> sound file can be added.</para>
    /// </remarks>
    public final EmbedElement getSound() {
        return sound;
    }

    /// <summary>
    /// Gets the extension list
    /// </summary>
    public final ItemGroup getExtensionList() {
        return extensionList;
    }

    /**
     * Attributes and children share one table, and both switches depend on these positions, so
     * entries must not be reordered.
     */
    private static final NameIndex elementKeys = new NameIndex("r:id", "invalidUrl", "action",
            "tgtFrame", "tooltip", "history", "highlightClick", "endSnd", "snd", "extLst");
}
