package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlCursor;

/**
 * Base for readers of one element that hand each child element to a shared RtfNodeWriter.
 */
abstract class AbstractElementReader
{
    private RtfNodeWriter handler;

    /** 
     Reads the current element.


     @param parent A builder context holding the element to read.
    */
    abstract void readElement(DocumentBuilderBase parent) throws Exception;

    /** 
     Sets the writer that receives the child elements.
    */
    final void setHandler(RtfNodeWriter handler)
    {
        this.handler = handler;
    }

    /** 
     The writer that receives the child elements.
    */
    protected final RtfNodeWriter getHandler()
    {
        return this.handler;
    }

    /** 
     Passes the children of the current element to the handler.


     @param parent A builder context holding the parent element.
    */
    protected final void readChildren(DocumentBuilderBase parent) throws Exception
    {
        OoxmlReader reader = parent.getSpanBuilder();
        reader.moveToElement();

        String elementName = reader.getLocalName();
        // Depth of the parent element. A node of type 2 with the parent's name at this depth ends
        // the search for children.
        int currentDepth = reader.getXmlCursor().getDepth();
        XmlCursor cursor = reader.getXmlCursor();
        boolean isElement;
        // When the reader stops at another depth, search on for the next element
        // before the end of the parent element.
        while ((isElement = reader.isElement(elementName)) ||
                     cursor.getDepth() != currentDepth && skipToSibling(cursor, elementName, currentDepth))
        {
            // The handler has to move the reader past the child element. Otherwise isElementNamed
            // stays true and the loop never ends.
            handler.writeDocument(parent);
        }
    }

    /** 
     Reads on until the next element or until the node of the given name at the given depth.


     @param cursor A cursor providing access to the underlying XML.
     @param localName The name of the parent element.
     @param currentDepth The depth of the parent element.
     @return <c>true</c> if an element was found, <c>false</c> if the parent's node was reached
     or the input ended.
    */
    private static boolean skipToSibling(XmlCursor cursor, String localName, int currentDepth)
    {
        cursor.reset();
        while (cursor.read())
        {
            switch (cursor.getNodeType())
            {
                case 2:
                    // Both name and depth must match, so a nested element with the parent's name
                    // does not stop the search.
                    if (StringUtils.namesEqual(cursor.getLocalName(), localName) && cursor.getDepth() == currentDepth)
                    {
                        return false;
                    }

                    break;
                // The first type 1 node found is treated as the next child.
                case 1:
                    return true;
            }
        }

        return false;
    }

}
