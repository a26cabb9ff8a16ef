/*
 * Contract for turning an Element2 into a name string.
 */
package com.belvovio.editor.internal.naming;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

public interface NameGenerator
{

    String generateName(Element2 element);
    
}
