/*
 * Container record of type 1023 whose allowed key array is {1024, Integer.MAX_VALUE}; addSlideList
 * appends a new AnimationInfoAtom, and getSlideList casts the type-1024 child back to it.
 */
package com.belvovio.editor.internal.ppt.records;

public class SlideListContainer2 extends ContainerRecord2 {
    private final static int[] childTypes = new int[]{1024, Integer.MAX_VALUE};

    SlideListContainer2() {
        getHeader().setRecordType(1023);
    }


    public final void addSlideList() {
        final AnimationInfoAtom result = new AnimationInfoAtom();
        getChildren().addItem(result);
    }

    public final AnimationInfoAtom getSlideList() {
        return (AnimationInfoAtom) getChildByType(1024);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
