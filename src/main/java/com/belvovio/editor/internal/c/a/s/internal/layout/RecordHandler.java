/*
 * Receives one record object together with an XML location, and as an EventProducer it can also
 * produce events.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducer;
import com.belvovio.editor.internal.xml.XmlLocation;

public interface RecordHandler extends EventProducer {
    void handle(Object record, XmlLocation location);
}
