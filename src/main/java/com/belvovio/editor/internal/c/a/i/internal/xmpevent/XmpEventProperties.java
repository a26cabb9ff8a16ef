/*
 * Holds the qualified XMP property names of the event structure as string constants. Each is built
 * in the static block by joining the stEvt prefix with a colon-led local name, so eventAction is
 * stEvt:action. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpevent;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 *  Container class for the properties of the Event structure.
 */
public final class XmpEventProperties {
    
    private XmpEventProperties() {
    }
    
    public static final String eventAction;
    public static final String eventChanged;
    public static final String eventInstanceId;
    public static final String eventParameters;
    public static final String eventSoftwareAgent;
    public static final String eventWhen;
    
    static {
        eventAction = StringHelper.concat(new String[] { "stEvt", ":action" });
        eventChanged = StringHelper.concat(new String[] { "stEvt", ":changed" });
        eventInstanceId = StringHelper.concat(new String[] { "stEvt", ":instanceID" });
        eventParameters = StringHelper.concat(new String[] { "stEvt", ":parameters" });
        eventSoftwareAgent = StringHelper.concat(new String[] { "stEvt", ":softwareAgent" });
        eventWhen = StringHelper.concat(new String[] { "stEvt", ":when" });
    }
}
