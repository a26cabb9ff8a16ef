/*
 * Converts between NamedObject elements and chart element markers for one type only: typeLookup is
 * built from the name "t", and just index 0 is handled in each direction, through
 * TextPropertyConverter. toModel strips a namespace prefix before the lookup, fromModel puts "m:"
 * in front of the outgoing name, and any other name throws NotSupportedException. The portion
 * format from the constructor, or null from the no-argument one, is passed only to fromModel.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.XmlSpaceElement;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionConverter {

    public PortionConverter(IPortionFormat format) {
        portionFormat = format;
    }

    public PortionConverter() {
        portionFormat = null;
    }

    public final ChartElementMarker toModel(NamedObject x) {
        String typeName = x.getName();
        // Only the first colon splits, so "a:b:c" is looked up as "b:c"; the error message still
        // shows the full name.
        int colonIndex = StringHelper.indexOf(x.getName(), ':');
        if (colonIndex != -1) {
            typeName = StringHelper.substring(x.getName(), colonIndex + 1);
        }
        switch (typeLookup.getIndex(typeName)) {
            case 0:
                return TextPropertyConverter.toModel((XmlSpaceElement) x.getValue());
            default:
                throw new NotSupportedException(StringHelper.format("The type {0} not yet supported", new Object[]{x.getName()}));
        }
    }

    public final NamedObject fromModel(ChartElementMarker s) {
        String itemName = MathElementNames.getTextTagName((NameValueEntry) s);
        switch (typeLookup.getIndex(itemName)) {
            case 0:
                String name = StringHelper.format("m:{0}", new Object[]{itemName});
                return new NamedObject(name, TextPropertyConverter.fromModel((NameValueEntry) s, portionFormat));
            default:
                throw new NotSupportedException(StringHelper.format("The type {0} not yet supported", new Object[]{itemName}));
        }
    }

    private final IPortionFormat portionFormat;
    private static final NameIndex typeLookup = new NameIndex("t");
}
