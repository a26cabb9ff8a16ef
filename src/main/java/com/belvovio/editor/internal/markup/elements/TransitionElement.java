/*
 * Models a transition element with an optional transition position code, filter and preset-list
 * attributes, a cBhvr behavior child and an optional progress child. The reading constructor fills
 * these from an XmlReader2, while the no-argument constructor also creates an empty behavior. Both
 * constructors first mark the transition code as absent. writeElement emits the attributes that
 * are present, then cBhvr, then progress, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TransitionElement extends TextElementBase {

    /**
     * -1 means absent. Other values are codes from PositionType2.parsePosition and are turned back
     * into text by PositionType2.formatPosition.
     */
    private byte transition;
    private String filter;
    private String presetList;

    private AnimateBehavior behavior;
    private ChoiceValue progress;

    /**
     * Indices 0 to 2 are attributes and 3 to 4 are child element names, matching the switch cases
     * below.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "transition",
            "filter",
            "prLst",
            "cBhvr",
            "progress");

    public TransitionElement(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Returns false for the child names at indices 3 and 4 and for any name not in the
                // table.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        transition = PositionType2.parsePosition(value);
                        return true;
                    case 1:
                        filter = value;
                        return true;
                    case 2:
                        presetList = value;
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 3:
                        // A repeated cBhvr or progress child replaces the earlier one.
                        behavior = new AnimateBehavior(reader);
                        break;
                    case 4:
                        progress = new ChoiceValue(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TransitionElement() {
        initDefaults();
        // writeElement writes behavior without a null check, so the building path creates one up
        // front.
        behavior = new AnimateBehavior();
    }

    private void initDefaults() {
        transition = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (transition != -1) {
            writer.writeAttributeUri("transition", PositionType2.formatPosition(transition));
        }

        if (filter != null) {
            writer.writeAttributeUri("filter", filter);
        }

        if (presetList != null) {
            writer.writeAttributeUri("prLst", presetList);
        }

        // Requires a non-null behavior; the reading constructor sets it only when a cBhvr child
        // was present.
        behavior.writeElement("p", writer, "cBhvr");

        if (progress != null) {
            progress.writeElement("p", writer, "progress");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// The "transition" attribute.
    /// </summary>
    /// <value>The attribute value, or -1 if the attribute is absent.</value>
    public final byte getTransition() {
        return transition;
    }
    /**
     * Passing -1 makes writeElement omit the transition attribute.
     */
    public final void setTransition(byte value) {
        transition = value;
    }

    /// <summary>
    /// The "filter" attribute.
    /// </summary>
    /// <value>The attribute value.</value>
    public final String getFilter() {
        return filter;
    }
    /**
     * Passing null omits the filter attribute from the output.
     */
    public final void setFilter(String value) {
        filter = value;
    }

    /// <summary>
    /// The "prLst" attribute.
    /// </summary>
    /// <value>The attribute value.</value>
    public final String getPresetList() {
        return presetList;
    }
    public final void setPresetList(String value) {
        presetList = value;
    }

    /// <summary>
    /// The &lt;cBhvr&gt; element.
    /// </summary>
    /// <value>The <see cref="AnimateBehavior"/> object.</value>
    public final AnimateBehavior getBehavior() {
        return behavior;
    }

    /// <summary>
    /// The &lt;progress&gt; element.
    /// </summary>
    /// <value>The <see cref="ChoiceValue"/> object, or null if the element is absent.</value>
    public final ChoiceValue getProgress() {
        return progress;
    }
}
