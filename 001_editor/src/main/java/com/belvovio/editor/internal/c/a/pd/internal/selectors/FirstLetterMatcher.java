/*
 * Matches an element when its first-letter pseudo-element style has an active rule for at least
 * one property in a fixed list. The constructor builds the list of property ids once per instance,
 * and every matches call reads it. For each id, the browsing context of the element's document
 * maps the id to a property key. That key is looked up in the first-letter computed style, and the
 * first active rule ends the search. Non-element nodes never match, and neither does an element
 * with no active rule for any listed id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.matching.FoNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class FirstLetterMatcher extends FoNodeBase {

    /**
     * Holds the 56 property ids added in the constructor, checked in this order. The order only
     * decides which hit ends the loop first, not the result, and a duplicate would only cost an
     * extra lookup.
     */
    private GenericList<CssPropertyIds> elementTypes = new GenericList<CssPropertyIds>();

    /**
     * Fills elementTypes in an instance initializer block, so each new matcher builds its own copy
     * of the same list and instances share no state.
     */
    public FirstLetterMatcher() {
        {
            elementTypes.addItem(CssPropertyIds.PROPERTY_17Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_18IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_18J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_19Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_18P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_40K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_41P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_41IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_43P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_23K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_48IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_24T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_17T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_45J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_25Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_25K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_26IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_26T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_32P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_32J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_32Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_32K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_4Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_4K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_5IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_5T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_5P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_7IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_7T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_7P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_7K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_8IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_8T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_8K);
            elementTypes.addItem(CssPropertyIds.PROPERTY_9IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_9T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_9P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_9J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_8P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_5J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_6IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_6T);
            elementTypes.addItem(CssPropertyIds.PROPERTY_6P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_6J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_6Y);
            elementTypes.addItem(CssPropertyIds.PROPERTY_2J);
            elementTypes.addItem(CssPropertyIds.PROPERTY_11IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_2P);
            elementTypes.addItem(CssPropertyIds.PROPERTY_3IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_2IF);
            elementTypes.addItem(CssPropertyIds.PROPERTY_2K);
        }
    }

    @Override
    public boolean matches(TraversalContext context) {
        // Masks the node type to 16 bits and rejects anything but an element (type 1) before the
        // Element cast.
        if ((context.getCurrentNode2().getNodeType() & '\uffff') != 1) {
            return false;
        }

        Element element = (Element) context.getCurrentNode2();
        // Computed style of the element's first-letter pseudo-element; every listed property is
        // read from this one style object.
        ComputedStyle2 firstLetterStyle = element.getComputedStyle("first-letter");

        Iterator<CssPropertyIds> iterator = elementTypes.iterator();
        try {
            while (iterator.hasNext()) {
                CssPropertyIds propertyId = iterator.next();
                // Property ids are not used as keys directly: the browsing context's property key
                // table converts each id to the key that getActiveRule expects.
                ActiveRule rule = firstLetterStyle.getActiveRule(element.nodeDocument.getBrowsingContext().getPropertyKeys().getKey(propertyId));
                // A rule that exists but is not active does not count; the loop goes on to the
                // next id.
                if (rule != null && rule.isActive()) {
                    // Returning inside try still runs the finally block, so the iterator is
                    // disposed on both the early and the normal exit.
                    return true;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable; any other iterator is
            // left as is.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Reached when the list is exhausted with no active rule, for example an element whose
        // first-letter style sets none of the 56 properties.
        return false;
    }
}
