/*
 * Maps an integer array kind to its RDF container tag: 0 to rdf:Bag, 1 to rdf:Seq and 2 to
 * rdf:Alt. Any other value, negatives included, throws InvalidXmpStructureException.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;

public class XmpArrayType
{
    public static String getArrayTypeName(int value)
    {
        switch (value)
        {
            case 0:
            {
                return "rdf:Bag";
            }
            case 1:
            {
                return "rdf:Seq";
            }
            case 2:
            {
                return "rdf:Alt";
            }
            default:
                throw new InvalidXmpStructureException("Invalid enum argument exception");
        }
    }    
}
