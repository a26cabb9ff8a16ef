/*
 * Renders a SECTION_KIND section as text. It writes beginMarker, ':', the section name and a
 * newline, then the content, then endMarker, ':', the same name and a newline. The content sits
 * between the begin and end lines.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;

class VCardSection extends ContentIdKey {
    public VCardSection() {
        super(SECTION_KIND);
    }

    /**
     * Same kind as the no-argument constructor, but hands an OptionsContext to the base class.
     */
    public VCardSection(OptionsContext optionsContext) {
        super(SECTION_KIND, optionsContext);
    }

    @Override
    public String toString() {
        TextBuilder2 textBuilder = new TextBuilder2();
        textBuilder.appendString(beginMarker);
        textBuilder.appendChar(':');
        textBuilder.appendString(getSectionName());
        textBuilder.appendString(TextQuoting.NEW_LINE);
        textBuilder.appendObject(getContent());
        textBuilder.appendString(endMarker);
        textBuilder.appendChar(':');
        textBuilder.appendString(getSectionName());
        textBuilder.appendString(TextQuoting.NEW_LINE);
        return textBuilder.toString();
    }
}
