package com.belvovio.editor.internal.layout4;

/**
 * The interface for custom XML related objects that can be displaced.
 */
interface CustomXmlDisplaceable {
    /**
     * Gets the value indicating whether object is displaced by custom XML.
     */
    int getDisplacedByCustomXml();

    /**
     * Sets the value indicating whether object is displaced by custom XML.
     *
     * @param value The new value.
     */
    void setDisplacedByCustomXml(int value);
}
