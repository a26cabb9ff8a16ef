package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Parse node for the StartKernData to EndKernData block. It collects kerning pairs and
 * track-kerning data from its two children.
 */
class KernDataSection extends ContentParseNode {
    private DictEntryList kernPairs;
    private DictEntryList kernData;

    /**
     * Initializes a new instance of the {@link KernDataSection} class.
     *
     * @param file   the {@link FontReader} to read data from.
     * @param parent the {@link ParseNode} to set as the parent of this object.
     */
    public KernDataSection(FontReader file, ContentParseNode parent) {
        super(file, parent);
        startPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("StartKernData")};
        // Each end marker includes its line ending, and CRLF is listed ahead of the bare CR, which
        // is its prefix.
        endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("EndKernData\r\n"),
                TextEncodings.getEncoding().getBytes("EndKernData\r"),
                TextEncodings.getEncoding().getBytes("EndKernData\n")};
        // The pair section comes before the track section, but addSectionItem recognises each
        // child by type, not by position.
        super.setChildren(new ParseNode[]{new KernPairsSection(file, this), new TrackKernSection(file, this)});
    }

    /**
     * Gets a {@link DictEntryList} containing custom kerning pairs.
     *
     * @return the {@link DictEntryList} instance that contains custom kerning pairs.
     */
    public DictEntryList attachChildListeners() {
        return kernPairs;
    }

    /**
     * Sets a {@link DictEntryList} containing custom kerning pairs.
     *
     * @param value the {@link DictEntryList} instance to set.
     */
    public void setKernPairs(DictEntryList value) {
        kernPairs = value;
    }

    /**
     * Gets a {@link DictEntryList} containing custom kerning values.
     *
     * @return the {@link DictEntryList} instance that contains custom kerning values.
     */
    public DictEntryList detachChildListeners() {
        return kernData;
    }

    /**
     * Sets a {@link DictEntryList} containing custom kerning values.
     *
     * @param value the {@link DictEntryList} instance to set.
     */
    public void setKernData(DictEntryList value) {
        kernData = value;
    }

    /**
     * Sets the state of this object and child nodes to default values.
     */
    @Override
    public void resetState() {
        // Both lists stay null until the first reset; they are recreated before the children
        // reset.
        kernPairs = new DictEntryList();
        kernData = new DictEntryList();
        super.resetState();
    }

    @Override
    protected void enterNode(int value) {
        super.enterNode(value);
    }

    @Override
    public void addSectionItem(Object sender) {
        KernPairsSection node;
        if ((node = TypeHelper.tryCast(sender, KernPairsSection.class)) != null) {
            // Takes over the child's list reference rather than merging into the current one, so a
            // later report replaces earlier pairs.
            kernPairs = node.attachChildListeners();
        } else {
            TrackKernSection node1;
            if ((node1 = TypeHelper.tryCast(sender, TrackKernSection.class)) != null) {
                // Track data follows the same replacement rule.
                kernData = node1.attachChildListeners();
            }
            ;
        }
        ;

        super.addSectionItem(sender);
    }
}
