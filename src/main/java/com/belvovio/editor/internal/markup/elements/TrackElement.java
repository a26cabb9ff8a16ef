package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
     * Element with 'track' and 'time' attributes
     */
    public class TrackElement extends TextElementBase {

        /**
         * Initializes a new instance of the TrackElement class.
         * 
         * @param reader
         *            The XML reader that provides OOXML markup text.
         */
        public TrackElement(XmlReader2 reader) {
            // Sets 'time' to zero so that an element read without a 'time' attribute is written
            // without one. 'track' keeps the byte default of zero and is always written.
            initDefaults();
            readAttributes(reader, new AttributeHandler() {
                
                @Override
                public boolean handle(String attributeName, String value) {
                    // The index is the name's position in attributeNames: 'track' is 0 and 'time'
                    // is 1. Returning false passes an unknown attribute back to readAttributes and
                    // does not store it.
                    switch (attributeNames.indexOf(attributeName)) {
                       
                        case 0: {
                            // 'track' attribute
                            track = XmlConvert.parseByte(value);
                            return true;
                            
                        }
                        case 1: {
                            // 'time' attribute
                            time = parseUnsignedLong(value);
                            return true;
                            
                        }
                        default: {
                            return false;
                            
                        }
                        
                    }
                }
            });
            // Called after the attributes are read. The element keeps no child data.
            skipElement(reader);
        }

        /**
         * Initializes a new instance of the TrackElement class.
         */
        public TrackElement(){
            initDefaults();
        }

        /**
         * Value of the 'track' attribute.
         */
        private byte track;

        /**
         * Value of the 'time' attribute. It is written only when it is not zero.
         */
        private long time;

        /**
         * Common initialization of a new instance.
         */
        private void initDefaults() {
            time = 0L;
        }

        /**
         * Gets the 'track' value of the document element.
         */
        public final byte getTrack() {
            return this.track;
        }
        /**
         * Sets the 'track' value of the document element.
         */
        public final void setTrack(byte value) 
        {
            this.track = value;
        }

        /**
         * Gets the 'time' value of the document element.
         */
        public final long getTime() {
            return this.time;
        }
        /**
         * Sets the 'time' value of the document element.
         */
        public final void setTime(long value) 
        {
            this.time = value;
        }

         
        /**
         * Writes the data of the element.
         * 
         * @param uri
         *            The namespace prefix of the element.
         * @param writer
         *            A writer to write the data into.
         * @param name
         *            The name of the element.
         */
        @Override
        public void writeElement(String uri, OoxmlUriWriter writer, String name) {
            // Opens the element under the caller's prefix. Attributes must be written between this
            // call and endElement.
            writer.writeAttributeValue(uri, name, null);
            writer.writeAttributeUri("track", XmlConvert.toString(track));
            // only the low 32 bits of the value are significant
            if ((time & 0xffffffffL) != 0L)
            {
                // Reached for time 5, which is written as time="5". It is not reached for
                // 4294967296, whose low 32 bits are zero. When it is reached, the full 64-bit
                // value is written, not just the low bits.
                writer.writeAttributeUri("time", XmlConvert.toString(time));
            }
            writer.endElement();
        }
        
        /**
         * Available element attributes
         */
        private static final NameIndex attributeNames = new NameIndex("track",
                "time");
    }
