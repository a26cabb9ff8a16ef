package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.RecordContainerAtom;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;

/**
 * Holds the five text style levels of a style root.
 */
final class ChartLevelHolder {
    /**
     * Text style levels.
     */
    private RecordContainerAtom[] levels = new RecordContainerAtom[5];
    /**
     * Header instance index.
     */
    private int index;
    private DocumentContext owner;
    private AnimationOptions parent;
    /**
     * Style levels are resolved.
     */
    private boolean linksResolved = false;
    /**
     * Style levels are rendered.
     */
    private boolean rendered = false;
    private TextStyle textStyle;


    /**
     * The holder is placed in a parent slot only when its index is within the slot array.
     * Otherwise the levels are still loaded but the holder is not registered.
     */
    ChartLevelHolder(TextMasterStyleAtom styleRoot, AnimationOptions parent) {
        this.parent = parent;
        owner = this.parent.getContext();
        index = styleRoot.getHeader().getInstance();
        //place this holder in the parent's slot for its index
        if (index >= 0 && index < this.parent.getSlots().length) {
            this.parent.getSlots()[index] = this;
        }

        loadFrom(styleRoot);
    }

    /**
     * Registers the holder in the owner's map under its header index. This constructor leaves
     * parent unset.
     */
    ChartLevelHolder(TextMasterStyleAtom styleRoot, DocumentContext owner) {
        this.owner = owner;
        index = styleRoot.getHeader().getInstance();
        //register this holder in the owner's map
        this.owner.getShapeMap().addItem(index, this);

        loadFrom(styleRoot);
    }

    final void loadFrom(TextMasterStyleAtom styleRoot)
    {
        if (null == styleRoot) {
            return;
        }
        // A fresh array is used, so levels beyond the root's count stay null. At most five levels
        // are copied.
        levels = new RecordContainerAtom[5];
        // Load records for every level of the style root.
        for (int i = 0; i < styleRoot.getLevels().size() && i < levels.length; i++)
        {
            levels[i] = new RecordContainerAtom();
            levels[i].copyFrom((RecordContainerAtom) styleRoot.getLevels().get_Item(i));
        }
        //resolve links:
        linksResolved = false;
    }


    /**
     * Resolves the link properties with the settings in the upper levels.
     */
    final void resolveLinks() {
        if (linksResolved) {
            return;
        }
        // Runs bottom-up from level 4 to 1. Each level copies from every non-null level above it,
        // nearest first. For example, level 3 copies from 2, then 1, then 0, so level 0 is applied
        // last. Level 0 itself is never changed.
        for (int i = 4; i > 0; i--) {
            if (levels[i] == null) {
                continue;
            }
            //resolve the corresponding links in the upper levels:
            for (int i1 = i - 1; i1 >= 0; i1--) {
                if (levels[i1] == null) {
                    continue;
                }
                //resolve the property links of current level to the above one.
                levels[i].copyFrom(levels[i1]);
            }
        }
        // Later calls do nothing until loadFrom clears the flag.
        linksResolved = true;
    }


    /**
     * Links this instance with specified holder.
     */
    final void linkWith(ChartLevelHolder holder) {
        if (null == holder) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            if (levels[i] == null) {
                continue;
            }
            //take the nearest level of the holder at or above the current one:
            int i1;
            // Searches from the same level upward, and the first non-null holder level wins.
            for (i1 = i; i1 >= 0; i1--) {
                if (holder.getLevels()[i1] == null) {
                    continue;
                }
                levels[i].copyFrom(holder.getLevels()[i1]);
                break;
            }
            // When the holder has no level at or above i, the method returns and the remaining
            // levels are left unlinked.
            if (i1 < 0) {
                return;
            }
        }
    }

    /**
     * Renders the style and updates all inner levels styles.
     */
    final void render() {
        if (textStyle == null) {
            // Created once on first render. setTextStyle can replace it.
            textStyle = new TextStyle(parent.getSlide());
        }

        TabStopApplier.applyListStyles(this);

        rendered = true;
    }

    /**
     * Gets the parent object.
     */
    final AnimationOptions getParent() {
        return parent;
    }

    /**
     * Gets the context.
     */
    public final DocumentContext getOwner() {
        return owner;
    }

    /**
     * Gets the TextStyle Levels
     */
    final RecordContainerAtom[] getLevels() {
        return levels;
    }

    /**
     * Gets the header index.
     */
    final int getIndex() {
        return index;
    }


    /**
     * Gets or sets the Text Style.
     */
    final TextStyle getTextStyle() {
        return textStyle;
    }

    final void setTextStyle(TextStyle value) {
        textStyle = value;
    }

    /**
     * Gets the category.
     */
    final int getCategory() {
        // Indexes below 5 give -1, index 6 gives 0, and 5 or anything above 6 gives 1.
        if (index < 5) {
            return -1;
        } else if (index == 6) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Gets a value indicating that this instance is rendered.
     */
    public final boolean isRendered() {
        return rendered;
    }
}
