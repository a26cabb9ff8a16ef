package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects scene nodes for one footnote together with a fixed width and a separately tracked last
 * element. addElement does not update lastElement; callers set it themselves. The content's height
 * is its measured downward extent, and adjustTo moves every node vertically by the same amount so
 * that this extent ends at the given height.
 */
public class Footnote2 {
    private SceneNode lastElement;
    private final int width;
    private final List<SceneNode> content = new LinkedList<SceneNode>();

    public Footnote2(int width) {
        this.width = width;
    }

    public void addElement(SceneNode element) {
        this.getContent().add(element);
    }

    public SceneNode getLastElement() {
        return this.lastElement;
    }

    public void setLastElement(SceneNode lastElement) {
        this.lastElement = lastElement;
    }

    public List<SceneNode> getContent() {
        return this.content;
    }

    public int getWidth() {
        return this.width;
    }

    float measureHeight() {
        return TextHelper.measure(this.content, TextHelper.Measure.Down);
    }

    public void adjustTo(float maxHeight) {
        if (this.getContent().isEmpty()) {
            throw new IllegalStateException("Adjusting cannot be performed for empty footnote's content");
        }
        // If the bottom is at 80 and maxHeight is 100, all nodes shift by +20; an empty footnote
        // is rejected above because there is nothing to measure.
        float diff = maxHeight - TextHelper.measure(this.getContent(), TextHelper.Measure.Down);
        TextHelper.translateYAll(this.getContent(), diff);
    }

    public boolean isEmpty3() {
        return this.getContent().isEmpty();
    }

    void removeElement(SceneNode node) {
        this.getContent().remove(node);
    }
}
