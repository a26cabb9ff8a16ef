/*
 * Copies ink link data between an EmbeddedObject and PartRelations, in one direction or the other.
 * applyInkProperties reads the element into the relations, and captureInkProperties writes the
 * relations back into the element. The fields pair up as type with relationship id, encoding with
 * relationship type, href with target path, and each child element's text with one child string.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.EmbeddedObject;
import com.belvovio.editor.internal.markup.elements.HeaderFooterElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class InkPropertiesCopier2 {
    public static void applyInkProperties(Ink inkAction, PartRelations relations, EmbeddedObject inkActionData) {
        // A null element leaves the relations untouched.
        if (inkActionData == null)
            return;

        relations.setRelationshipId(inkActionData.getType());
        relations.setRelationshipType(inkActionData.getEncoding());
        relations.setTargetPath(inkActionData.getHref());
        // Child texts are appended after whatever the relations already hold; nothing is cleared
        // first.
        if (inkActionData.getChildren() != null && inkActionData.getChildren().length > 0) {
            HeaderFooterElement[] elements = inkActionData.getChildren();
            for (HeaderFooterElement element : elements) {
                String content = element.getText();
                relations.getChildren().addItem(content);
            }
        }
    }

    /**
     * There is no null check here, unlike applyInkProperties, so both arguments must be non-null.
     */
    public static void captureInkProperties(PartRelations relations, EmbeddedObject inkActionData) {
        inkActionData.setType(relations.getRelationshipId());
        inkActionData.setEncoding(relations.getRelationshipType());
        inkActionData.setHref(relations.getTargetPath());

        // An empty child list adds no elements; otherwise one new HeaderFooterElement is added per
        // string, in iteration order.
        if (relations.getChildren().size() > 0) {
            Iterator<String> iterator = relations.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    String o = iterator.next();
                    HeaderFooterElement element = new HeaderFooterElement();
                    element.setText(o);

                    inkActionData.addChild(element);
                }
            } finally {
                // Runs on every exit, including when building a child throws, and disposes the
                // iterator only if it is disposable.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }
}
