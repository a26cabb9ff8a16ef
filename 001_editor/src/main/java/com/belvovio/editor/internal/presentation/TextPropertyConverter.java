/*
 * Converts between XmlSpaceElement markup and NameValueEntry pairs: the text maps to the name, and
 * the space mode maps to the value through ValueCodeMapper. fromModel also converts math symbols
 * by the format's font style code.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.XmlSpaceElement;

class TextPropertyConverter {
    public static NameValueEntry toModel(XmlSpaceElement prop) {
        return new NameValueEntry(prop.getText(), ValueCodeMapper.keepValue(prop.getSpaceMode()));
    }

    public static XmlSpaceElement fromModel(NameValueEntry nv, IPortionFormat format) {
        String text = nv.getName();
        // With a null format the name text is copied unchanged.
        if (format != null) {
            text = MathSymbolConverter.convertMathSymbols(text, MathematicalText.getFontStyleCode(format));
        }
        final XmlSpaceElement prop = new XmlSpaceElement();
        prop.setText(text);
        prop.setSpaceMode(ValueCodeMapper.keepCode(nv.getValue()));
        return prop;
    }
}
