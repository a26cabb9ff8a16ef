package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

/**
 * Nine numbered levels plus a root that sits above all of them.
 */
public class ListLevels {
    private ParagraphProperties rootLevel;

    // Nine levels per list
    private ParagraphProperties[] levels = new ParagraphProperties[9];


    public ListLevels() {

        // First, we create all the raw levels
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new ParagraphProperties();
            levels[i].setLevel(i); // make them aware of their level

            // Level i takes level i-1 both as its parent and as the source of its run properties.
            // The chain runs 8 to 0, then to the root.
            if (i > 0) {
                levels[i].setParent(levels[i - 1]); // make them aware of previous
                levels[i].getDefaultRunProperties().inheritFrom(levels[i - 1].getDefaultRunProperties());

            }
        }

        // After the levels, there is a level 10 that influences all of them.
        rootLevel = new ParagraphProperties();
        // The root gets no setLevel call and no parent, so it ends both chains.
        levels[0].setParent(rootLevel); // bind to root level

        levels[0].getDefaultRunProperties().inheritFrom(rootLevel.getDefaultRunProperties());
    }

    /**
     * Indexes are zero-based: getLevel(0) is getFirstLevel and getLevel(8) is getNinthLevel. Any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public ParagraphProperties getLevel(int i) {
        return levels[i];
    }

    public ParagraphProperties getRootLevel() {
        return rootLevel;
    }

    public ParagraphProperties getFirstLevel() {
        return levels[0];
    }

    public ParagraphProperties getSecondLevel() {
        return levels[1];
    }

    public ParagraphProperties getThirdLevel() {
        return levels[2];
    }

    public ParagraphProperties getFourthLevel() {
        return levels[3];
    }

    public ParagraphProperties getFifthLevel() {
        return levels[4];
    }

    public ParagraphProperties getSixthLevel() {
        return levels[5];
    }

    public ParagraphProperties getSeventhLevel() {
        return levels[6];
    }

    public ParagraphProperties getEighthLevel() {
        return levels[7];
    }

    public ParagraphProperties getNinthLevel() {
        return levels[8];
    }
}
