package com.belvovio.editor.internal.cad.lib.drawing.internal.mline;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

/**
 * Class for Style
 */
public class MlineStyle extends DwgVertexEntity {
    private StringTag name;
    private ShortTag flags;
    private StringTag description;
    private ShortTag color;
    private DoubleTag startAngle;
    private DoubleTag endAngle;
    private ShortTag elementCount;
    private List<MlineDefaults> elements;

    /**
     * Gets Multiline style name
     *
     * @return The StringTag
     */
    public final StringTag getName() {
        return this.name;
    }

    /**
     * Sets Multiline style name
     *
     * @param value The StringTag
     */
    public final void setName(StringTag value) {
        // Replaces only this field; the tag attached in the constructor is left as it was.
        this.name = value;
    }

    /**
     * Gets Multiline style flag value
     *
     * @return The ShortTag
     */
    public final ShortTag getFlags() {
        return this.flags;
    }

    /**
     * Sets Multiline style flag value
     *
     * @param value The ShortTag
     */
    public final void setFlags(ShortTag value) {
        this.flags = value;
    }

    /**
     * Gets Multiline style description
     *
     * @return The StringTag
     */
    public final StringTag getDescription() {
        return this.description;
    }

    /**
     * Sets Multiline style description
     *
     * @param value The StringTag
     */
    public final void setDescription(StringTag value) {
        this.description = value;
    }

    /**
     * Gets Fill color
     *
     * @return The ShortTag
     */
    public final ShortTag getColor() {
        return this.color;
    }

    /**
     * Sets Fill color
     *
     * @param value The ShortTag
     */
    public final void setColor(ShortTag value) {
        this.color = value;
    }

    /**
     * Gets Start angle of mline
     *
     * @return The DoubleTag
     */
    public final DoubleTag getStartAngle() {
        return this.startAngle;
    }

    /**
     * Sets Start angle of mline
     *
     * @param value The DoubleTag
     */
    public final void setStartAngle(DoubleTag value) {
        this.startAngle = value;
    }

    /**
     * Gets End angle of mline
     *
     * @return The DoubleTag
     */
    public final DoubleTag getEndAngle() {
        return this.endAngle;
    }

    /**
     * Sets End angle of mline
     *
     * @param value The DoubleTag
     */
    public final void setEndAngle(DoubleTag value) {
        this.endAngle = value;
    }

    /**
     * Gets Number of elements
     *
     * @return The ShortTag
     */
    public final ShortTag getElementCount() {
        return this.elementCount;
    }

    /**
     * Sets Number of elements
     *
     * @param value The ShortTag
     */
    public final void setElementCount(ShortTag value) {
        this.elementCount = value;
    }

    /**
     * Gets Mline list of defaults
     *
     * @return List of Mline defaults
     */
    public final List<MlineDefaults> getElements() {
        return this.elements;
    }

    /**
     * Sets Mline list of defaults
     *
     * @param value List of Mline defaults
     */
    public final void setElements(List<MlineDefaults> value) {
        this.elements = value;
    }

    public MlineStyle() {
        this.setObjectType(59);
        // Each tag is attached to this object under the AcDbMlineStyle subclass. The cast assumes
        // TagFactory builds a tag of the matching type for that group code; if it does not,
        // construction throws ClassCastException.
        this.name = (StringTag) TagFactory.attachTag(2, this, "AcDbMlineStyle");
        this.flags = (ShortTag) TagFactory.attachTag(70, this, "AcDbMlineStyle");
        this.description = (StringTag) TagFactory.attachTag(3, this, "AcDbMlineStyle");
        this.color = (ShortTag) TagFactory.attachTag(62, this, "AcDbMlineStyle");
        this.startAngle = (DoubleTag) TagFactory.attachTag(51, this, "AcDbMlineStyle");
        this.endAngle = (DoubleTag) TagFactory.attachTag(52, this, "AcDbMlineStyle");
        this.elementCount = (ShortTag) TagFactory.attachTag(71, this, "AcDbMlineStyle");
        // Starts empty. elementCount is a separate tag and nothing here updates it when elements
        // are added, so callers must keep the two in step.
        this.elements = new List<MlineDefaults>();
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        // Double dispatch: the visitor's multiline-style handler receives this object.
        visitor.visitMlineStyle(this);
    }
}
