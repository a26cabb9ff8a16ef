package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.LineInfo;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindFour;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindOne;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindThree;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Keeps SVG nodes by id and groups the font definitions collected from font elements.
 */
public class NodeIndex {

    /**
     * Each key holds every layout added under it, in the order addDocument was called.
     */
    private final Dictionary<String, List<TextLayout2>> groups = new Dictionary<String, List<TextLayout2>>();
    private final Dictionary<String, SvgNode> entries = new Dictionary<String, SvgNode>();

    /**
     * The position of each name is the case number in addDocument's switch, so reordering these
     * names changes which setter receives a child.
     */
    private static final NameIndex fontElementNames = new NameIndex(
            "font-face",
            "missing-glyph",
            "glyph",
            "hkern",
            "vkern");

    /**
     * Gets all groups
     * @return Dictionary with group identifiers and their text layouts
     */
    public final Dictionary<String, List<TextLayout2>> getGroups() {
        // Returns the dictionary itself, so changes made by callers alter this index.
        return groups;
    }

    /**
     * Gets all node entries
     * @return Dictionary containing all nodes
     */
    public final Dictionary<String, SvgNode> getEntries() {
        // Returns the dictionary itself, so changes made by callers alter this index.
        return entries;
    }

    /**
     * Returns a clone of the node registered under the given reference,
     * applying its clip when the node lies within a clip path.
     *
     * @param id The reference of the node
     * @return The cloned node, or null if no node is registered under it
     */
    public final SvgNode getEntry(String id) {
        return findEntry(id, true);
    }

    /**
     * Returns a clone of the node registered under the given reference.
     *
     * @param id The reference of the node
     * @param shouldApplyClip Indicates whether clip should be applied
     * @return The cloned node, or null if no node is registered under it
     */
    public final SvgNode findEntry(String id, boolean shouldApplyClip) {
        // The reference is reduced by extractUrlId before lookup, so keys in entries must be
        // stored in that reduced form.
        String entryId = SvgStyleHelper.extractUrlId(id);

        if (getEntries().containsKey(entryId)) {
            // The clip below is applied to this clone, not to the node held in entries.
            SvgNode node = getEntries().get_Item(entryId).deepClone();

            if (shouldApplyClip && node != null && node.isWithinClipPath()) {
                SvgRenderUtil.applyClip(node, true);
            }

            return node;
        }

        return null;
    }

    /**
     * Collects the font-face, missing-glyph, glyph and kerning children of the given element
     * and adds the result to the group with the element's key.
     *
     * @param document The element node whose children will be processed
     */
    public final void addDocument(ElementNode document) {
        TextLayout2 layout = new TextLayout2();
        layout.setElement(document);

        Iterator iterator = document.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                // Children are stored as key-value pairs. A value that is not an SvgNode throws
                // ClassCastException here.
                SvgNode child = (SvgNode) ((KeyValuePair) iterator.next()).getValue();

                // Any tag outside the five names falls to default and is ignored.
                switch (fontElementNames.indexOf(child.tagName)) {
                    case 0:
                        // A later font-face or missing-glyph child replaces an earlier one. Glyph
                        // and kerning children accumulate instead.
                        layout.setKindOne((NodeKindOne) child);
                        break;
                    case 1:
                        layout.setLineInfo((LineInfo) child);
                        break;
                    case 2:
                        layout.runs.addItem((NodeKindThree) child);
                        break;
                    case 3:
                        layout.spans.addItem((NodeKindFour) child);
                        break;
                    case 4:
                        layout.selectedSpans.addItem((NodeKindFour) child);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // Runs even when a cast above throws, so a disposable iterator is always released.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The group key comes from the layout's section, read only after all children have been
        // processed.
        String id = layout.getSection().getId();
        // The first layout for a key creates its list. Later layouts with the same key are
        // appended, not replaced.
        if (!groups.containsKey(id)) {
            groups.addItem(id, new List<TextLayout2>());
        }

        groups.get_Item(id).addItem(layout);
    }
}
