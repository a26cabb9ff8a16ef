/*
 * Contract pairing a count with a callback that receives CollectionItem objects.
 */
package com.belvovio.editor.internal.shapes;

interface ItemVisitor {
    int getCount();

    void accept(CollectionItem item);
}
