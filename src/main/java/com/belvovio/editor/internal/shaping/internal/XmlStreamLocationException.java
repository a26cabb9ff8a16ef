package com.belvovio.editor.internal.shaping.internal;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

/**
 * This class represents an exception occurred during parsing XML data
 */
public final class XmlStreamLocationException extends XMLStreamException {
    // The first argument is accepted but not used.
    public XmlStreamLocationException(String fileName, String message, Location location) {
        // getMessage and getLocation come from XMLStreamException with these two values.
        super(message, location);
    }
}
