/*
 * Container of type 4102 whose only listed child type is 4101. The default constructor seeds it
 * with one EmbeddedObjectContainer, while the int constructor sets the type and leaves the child
 * list empty.
 */
package com.belvovio.editor.internal.ppt.records;

public class SlideListContainer extends ContainerRecord2 {
    // / <summary>
    // / allowed child record types
    // / </summary>
    private final static int[] ALLOWED_CHILD_KEYS = {4101,
            java.lang.Integer.MAX_VALUE,};

    public SlideListContainer() {
        getHeader().setRecordType(4102);
        getChildren().addItem(new EmbeddedObjectContainer());
    }

    public SlideListContainer(int rt) {
        getHeader().setRecordType(4102);
    }

    public final EmbeddedObjectContainer getSlideList() {
        // The cast means a type-4101 child of another class raises ClassCastException.
        return (EmbeddedObjectContainer) getChildByType(4101);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return ALLOWED_CHILD_KEYS;
    }
}
