/*
 * Represents an HTML style attribute whose text is produced from a property map each time it is
 * read; writeTo emits nothing while the map is empty.
 */
package com.belvovio.editor.internal.layout4;

final class StyleAttribute extends NamedAttribute {
    private StyleProperties4 properties;

    StyleAttribute(StyleProperties4 properties) {
        super("style");
        this.properties = properties;
    }

    @Override
    final void writeTo(HtmlDocumentWriter writer) {
        if (properties.getCount() != 0) writer.writeAttribute(this.getName(), this.getValue());
    }

    final StyleProperties4 getPropertyMap() {
        return this.properties;
    }

    @Override
    final String getValue() {
        return properties.normalize().toCssString();
    }
}
