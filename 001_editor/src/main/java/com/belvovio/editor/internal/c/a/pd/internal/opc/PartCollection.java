/*
 * Keeps the package's parts keyed by part name and builds them from pieces. The first piece with a
 * given base name creates a Part, and later pieces with that base name are handed to it. Parts are
 * iterated and indexed through the list's values, and dispose disposes every part before clearing
 * the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.textio.KeyedList;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.IteratorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A collection of all container parts.
 */
public class PartCollection implements IEnumerable2<Part>, Disposable {
    private final KeyedList<Part> parts = new KeyedList<Part>(false);

    public int count() {
        return parts.size();
    }

    public void addPiece(Piece piece) {
        // Pieces of one split part, such as "/a.xml/[0].piece" and "/a.xml/[1].piece", share the
        // base name "/a.xml" and end up in one Part.
        if (!parts.containsKey(piece.getPieceName().getBaseName())) {
            parts.addItem(piece.getPieceName().getBaseName(), new Part(piece));
        } else {
            parts.get_Item(piece.getPieceName().getBaseName()).addPiece(piece);
        }
    }

    public void addPart(Part part) {
        parts.addItem(part.getPartName(), part);
    }

    public boolean containsPart(String name) {
        return parts.containsKey(name);
    }

    public Part getPart(String partName) {
        return parts.get_Item(partName);
    }

    /**
     * Returns part at specified index.
     */
    public Part getPartAt(int partIndex) {
        // The index is a position in the list's values, from 0 to count() - 1.
        return parts.values().get_Item(partIndex);
    }

    @IteratorMarker
    public ElementIterator<Part> iterator() {
        return parts.values().iterator();
    }

    public void dispose() {
        for (Part part : parts.values()) {
            part.dispose();
        }
        parts.clear();
    }
}
