/*
 * Represents a timing condition: an optional event type and delay taken from attributes, plus at
 * most one trigger child. The trigger is held as a NamedObject that pairs the child's name with
 * its parsed element. The reading constructor sets defaults, reads evt and delay, then reads the
 * trigger child. writeElement emits the attributes only when they are set and dispatches on the
 * stored name to write the trigger. parseLong lets a caller create an empty trigger of a chosen
 * kind when none exists yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TimingCondition extends TextElementBase {
    /**
     * -1 marks an unset event type, and writeElement omits evt while the field holds that value.
     */
    private byte eventType;
    private String delay;
    private NamedObject trigger;
    /**
     * Indices 0 and 1 are attribute names and 2 to 4 are trigger child names. Both switches and
     * the write dispatch rely on these positions.
     */
    private static final NameIndex keywords = new NameIndex(new String[]{
        "evt",
        "delay",
        "tgtEl",
        "tn",
        "rtn"
    });

    public TimingCondition(final XmlReader2 reader) {
        this.initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (TimingCondition.keywords.indexOf(name)) {
                case 0: {
                    TimingCondition.this.eventType = AnimationEventTypes.parseEventType(value);
                    return true;
                }
                case 1: {
                    TimingCondition.this.delay = value;
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (TimingCondition.keywords.indexOf(reader.getLocalName())) {
                case 2: {
                    // writeElement later maps the name stored with the value back to a cast. A
                    // later trigger child replaces an earlier one.
                    TimingCondition.this.trigger = new NamedObject("tgtEl", new AnimationTargetElement(reader));
                    break;
                }
                case 3: {
                    TimingCondition.this.trigger = new NamedObject("tn", new TnElement(reader));
                    break;
                }
                case 4: {
                    TimingCondition.this.trigger = new NamedObject("rtn", new ValueElement4(reader));
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }

    });
    }

    public TimingCondition() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.eventType = -1;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        if (this.eventType != -1) {
            writer.writeAttributeUri("evt", AnimationEventTypes.formatEventType(this.eventType));
        }
        if (this.delay != null) {
            writer.writeAttributeUri("delay", this.delay);
        }
        if (this.trigger != null) {
            // A stored name other than "tgtEl", "tn" or "rtn" matches no case, and no trigger is
            // written.
            switch (keywords.indexOf(this.trigger.getName())) {
            case 2: {
                ((AnimationTargetElement) this.trigger.getValue()).writeElement("p", writer, this.trigger.getName());
                break;
            }
            case 3: {
                ((TnElement) this.trigger.getValue()).writeElement("p", writer, this.trigger.getName());
                break;
            }
            case 4: {
                ((ValueElement4) this.trigger.getValue()).writeElement("p", writer, this.trigger.getName());
                break;
            }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Throws if a trigger is already set, so this method can only fill an empty slot. For example,
     * parseLong("tn") on a fresh instance stores and returns a NamedObject named "tn" that holds a
     * new TnElement.
     */
    public final NamedObject parseLong(String node) {
        if (this.trigger != null) {
            throw new Exception("Trigger already is initialized.");
        }
        switch (keywords.indexOf(node)) {
        case 2: {
            this.trigger = new NamedObject("tgtEl", new AnimationTargetElement());
            break;
        }
        case 3: {
            this.trigger = new NamedObject("tn", new TnElement());
            break;
        }
        case 4: {
            this.trigger = new NamedObject("rtn", new ValueElement4());
            break;
        }
        default: {
            // Any other name throws with that name in the message, including attribute names such
            // as "evt", which have index 0.
            throw new Exception(StringHelper.concatAll(new String[] {
                "Wrong element: ", node
            }));
        }
    }
    return this.trigger;
    }

public final byte getEventType() {
        return this.eventType;
    }

public final void setEventType(byte value) {
        this.eventType = value;
    }

public final String getDelay() {
        return this.delay;
    }

public final void setDelay(String value) {
        this.delay = value;
    }

public final NamedObject getTrigger() {
        return this.trigger;
    }
}
