package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.PathEndElement;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.ElementCollection;

import java.util.Iterator;

/**
 * The PathCollector class.
 */
public class PathCollector extends GraphicsState {
    /**
     * Whether is collecting path.
     */
    private boolean collecting;

    /**
     * The collections of operators.
     */
    private ElementCollection operators;

    /**
     * The rendered canvas.
     */
    private Canvas result;

    /**
     * Initializes a new instance of the PathCollector type.
     */
    public PathCollector() {
        // A new collector starts in collecting mode, so every element before a path end element is
        // buffered.
        super(createDefaults());
        this.collecting = true;
        this.operators = new ElementCollection();
    }

    /**
     * Determines whether the specified element was caught up by the collector;
     * a path end element flushes the collected elements to the parent.
     *
     * @param element The element.
     * @return Returns true if the specified element was collected; otherwise, false.
     */
    @Override
    public boolean rejects(Element2 element) {
        // The method returns true only when the element was buffered. A path end element always
        // returns false. If it arrives while not recording, collecting stays on and nothing is
        // flushed.
        boolean retVal = false;
        if (!(element instanceof PathEndElement)) {
            if (this.collecting) {
                this.operators.add(element);
                retVal = true;
            }
        } else if (this.isRecording()) {
            // Collecting is switched off first, so elements after the path end are no longer
            // buffered and now return false.
            this.collecting = false;
            this.getParent().addChild(this.flush(this.operators));
        }
        return retVal;
    }

    /**
     * Adds the rendered item.
     */
    @Override
    protected void addRenderedItem() {
        // result is assigned only here. flush returns it after endRecording, and it stays null if
        // no render node was built.
        this.result = this.buildRenderNode();
    }

    /**
     * Appends the specified node to the end of the list of children.
     *
     * @param node The node.
     */
    @Override
    public void appendNode(ApsNode node) {
        PathObject pathObject = TypeHelper.as(node, PathObject.class);
        if (pathObject != null) {
            // Path objects get the current styles as they are appended, so every collected path
            // carries them.
            this.attachStyles(pathObject);
        }
        super.appendNode(node);
    }

    /**
     * Flushes the specified path operations.
     *
     * @param elements The elements.
     * @return Returns the collected canvas.
     */
    public Canvas flush(ElementCollection elements) {
        this.beginRecording();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            // Elements with no command, and commands that cannot apply, are skipped without
            // notice.
            GraphicsCommand command = CommandFactory.create((Element2) iterator.next());
            if (command != null) {
                if (command.canApply()) {
                    command.execute();
                }
            }
        }
        this.endRecording();
        return this.result;
    }
}
