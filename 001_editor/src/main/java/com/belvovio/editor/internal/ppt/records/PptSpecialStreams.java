/*
 * Lazily resolves special sub-stream records stored under this node, each inside a child container
 * identified by a fixed name. A getter first returns its cached field, then asks findNamedChild
 * for the named container and takes that container's placeholder atom; if no container exists and
 * the node is editable, it builds the container, name atom and new record itself and caches the
 * record.
 */
package com.belvovio.editor.internal.ppt.records;

public class PptSpecialStreams extends ParentNode {
    private ShapeContainer3 pptDocumentStream;

    public final ShapeContainer3 getDocumentStream() {
        if (pptDocumentStream != null)
            return pptDocumentStream;
        // A found container's placeholder atom is cast to ShapeContainer3, which throws
        // ClassCastException if it holds another type.
        PlaceholderContainer container = findNamedChild("___PPT9");
        if (container != null) {
            pptDocumentStream = (ShapeContainer3) container.getPlaceholderAtom();
        }

        else {
            // When isEditable() is false nothing is created and null is returned uncached, so the
            // lookup repeats on later calls.
            if (isEditable()) {
                container = new TextElementBase();
                // Each child gets its parent before being added, and the name atom is added before
                // the new record, so the record follows it in the container.
                container.setParent(this);
                getChildren().addItem(container);
                TextRecord2 atom = new TextRecord2("___PPT9", (short) 0);
                atom.setParent(container);
                container.getChildren().addItem(atom);
                pptDocumentStream = new ShapeContainer3();
                // Only a record created here is flagged modified; one found in an existing
                // container is returned as is.
                pptDocumentStream.setModified(true);
                pptDocumentStream.setParent(container);
                container.getChildren().addItem(pptDocumentStream);
            }
        }

        return pptDocumentStream;
    }
    private DocumentContainer5 picturesStream;

    public final DocumentContainer5 getPicturesStream() {
        // Same lookup-then-create steps as getDocumentStream, under the name ___PPT10 with a
        // DocumentContainer5.
        if (picturesStream != null)
            return picturesStream;
        PlaceholderContainer container = findNamedChild("___PPT10");
        if (container != null) {
            picturesStream = (DocumentContainer5) container.getPlaceholderAtom();
        }

        else {
            if (isEditable()) {
                container = new TextElementBase();
                container.setParent(this);
                getChildren().addItem(container);
                TextRecord2 atom = new TextRecord2("___PPT10", (short) 0);
                atom.setParent(container);
                container.getChildren().addItem(atom);
                picturesStream = new DocumentContainer5();
                picturesStream.setModified(true);
                picturesStream.setParent(container);
                container.getChildren().addItem(picturesStream);
            }
        }

        return picturesStream;
    }
    private ListPropertiesRecord currentUserStream;

    public final ListPropertiesRecord getCurrentUserStream() {
        // Same steps under ___PPT11 with a ListPropertiesRecord.
        if (currentUserStream != null)
            return currentUserStream;
        PlaceholderContainer container = findNamedChild("___PPT11");
        if (container != null) {
            this.currentUserStream = (ListPropertiesRecord) container.getPlaceholderAtom();
        }

        else {
            if (isEditable()) {
                container = new TextElementBase();
                container.setParent(this);
                getChildren().addItem(container);
                TextRecord2 atom = new TextRecord2("___PPT11", (short) 0);
                atom.setParent(container);
                container.getChildren().addItem(atom);
                currentUserStream = new ListPropertiesRecord();
                currentUserStream.setModified(true);
                currentUserStream.setParent(container);
                container.getChildren().addItem(currentUserStream);
            }
        }

        return currentUserStream;
    }
    private ObjectRefRecord extraStream;

    public final ObjectRefRecord getExtraStream() {
        // Same steps under ___PPT12 with an ObjectRefRecord.
        if (extraStream != null) {
            return extraStream;
        }

        PlaceholderContainer container = findNamedChild("___PPT12");
        if (container != null) {
            extraStream = (ObjectRefRecord) container.getPlaceholderAtom();
        }

        else {
            if (isEditable()) {
                container = new TextElementBase();
                container.setParent(this);
                getChildren().addItem(container);
                TextRecord2 atom = new TextRecord2("___PPT12", (short) 0);
                atom.setParent(container);
                container.getChildren().addItem(atom);
                extraStream = new ObjectRefRecord();
                extraStream.setModified(true);
                extraStream.setParent(container);
                container.getChildren().addItem(extraStream);
            }
        }

        return extraStream;
    }

    public final PlaceholderContainer getMacStream() {
        // Plain lookup of ___PPTMac11: nothing is cached or created.
        return findNamedChild("___PPTMac11");
    }
}
