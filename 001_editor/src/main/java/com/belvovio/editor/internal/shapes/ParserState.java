/*
 * Groups state kept for an owning DocumentParser: a name, a flag, child and attribute collections
 * and an IndexedColorMap, with only the owner set on construction.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

class ParserState
{
    DocumentParser owner;
    String name = null;
    boolean flagged = false;
    ArrayList children = new ArrayList();
    com.belvovio.editor.internal.shapes.platform.system.collections.IndexedColorMap data = null;
    HashMap attributes = new HashMap();

    ParserState(DocumentParser ownerParser)
    {
        owner = ownerParser;
    }
}
