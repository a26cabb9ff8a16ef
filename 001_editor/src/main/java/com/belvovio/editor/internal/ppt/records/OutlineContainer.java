/*
 * Container of type 2000 whose children are looked up by record type, with two type-1018 children
 * told apart by header instance. addDefaultChildren appends a fresh set of six children.
 * getSlideInfo caches the type-5000 child and, when the container is expanded, creates and adds
 * one if it is absent. getAllowedChildKeys hands the type table below to the base class.
 */
package com.belvovio.editor.internal.ppt.records;

public class OutlineContainer extends ContainerRecord2 {
    /**
     * Set by getSlideInfo and never reset in this class, so once found the child search is
     * skipped.
     */
    private PptSpecialStreams cachedSlideInfo;
    /**
     * Read as pairs of record type and an int: 5000 with Integer.MAX_VALUE, 1018 twice with 0 and
     * 1, and the rest with 1. The two 1018 entries match the instances 0 and 1 used by
     * getFirstRunChild and getSecondRunChild.
     */
    private static final int[] defaultChildTypes = {5000, Integer.MAX_VALUE, 1044, 1, 1043, 1, 1031, 1, 1018, 0, 1018, 1, 1032, 1, 1023, 1};

    public OutlineContainer() {
        this.getHeader().setRecordType(2000);
    }

    /**
     * Add the default children containers.
     */
    public final void addDefaultChildren() {
        // Children are appended in this order: view set, two text style lists with instances 0 and
        // 1, ruler list, slide list, and special streams.
        NormalViewSetContainer normalViewSetContainer2 = new NormalViewSetContainer();
        normalViewSetContainer2.addNormalViewSetInfo();
        normalViewSetContainer2.getHeader().setVersion((byte) 15);
        normalViewSetContainer2.getHeader().setInstance((short) 1);
        this.getChildren().addItem(normalViewSetContainer2);
        TextStyleList textStyleList4 = new TextStyleList();
        textStyleList4.addDefaultEntries();
        textStyleList4.getHeader().setVersion((byte) 15);
        textStyleList4.getHeader().setInstance((short) 0);
        this.getChildren().addItem(textStyleList4);
        TextStyleList textStyleList1 = new TextStyleList();
        textStyleList1.addDefaultEntries();
        textStyleList1.getHeader().setVersion((byte) 15);
        textStyleList1.getHeader().setInstance((short) 1);
        this.getChildren().addItem(textStyleList1);
        DefaultRulerList defaultRulerList3 = new DefaultRulerList();
        defaultRulerList3.addDefaultRuler();
        defaultRulerList3.getHeader().setVersion((byte) 15);
        defaultRulerList3.getHeader().setInstance((short) 1);
        this.getChildren().addItem(defaultRulerList3);
        SlideListContainer2 slideListContainer4 = new SlideListContainer2();
        slideListContainer4.addSlideList();
        // Unlike its siblings, this child keeps its default header version; only the instance is
        // set.
        slideListContainer4.getHeader().setInstance((short) 1);
        this.getChildren().addItem(slideListContainer4);
        PptSpecialStreams specialStreams1 = new PptSpecialStreams();
        specialStreams1.addChildByType(0);
        specialStreams1.getHeader().setVersion((byte) 15);
        specialStreams1.getHeader().setInstance((short) 0);
        this.getChildren().addItem(specialStreams1);
    }

    public final PptSpecialStreams getSlideInfo() {
        // Returns the cached child without searching again.
        if (this.cachedSlideInfo != null) {
            return this.cachedSlideInfo;
        } else {
            this.cachedSlideInfo = (PptSpecialStreams) this.getChildByType(5000);
            // When the container is not expanded, a missing child gives null and stays uncached,
            // so the next call searches again.
            if (this.cachedSlideInfo == null && this.isExpanded()) {
                // The new child is marked expanded and added before being returned, so later
                // lookups by type 5000 find it.
                this.cachedSlideInfo = new PptSpecialStreams();
                this.cachedSlideInfo.setExpanded(true);
                this.addChild(this.cachedSlideInfo);
            }

            return this.cachedSlideInfo;
        }
    }

    public final NormalViewSetContainer getFirstChild() {
        return (NormalViewSetContainer) this.getChildByType(1044);
    }

    public final DefaultRulerList getSecondChild() {
        return (DefaultRulerList) this.getChildByType(1043);
    }

    public final ThirdChildRecord getThirdChild() {
        return (ThirdChildRecord) this.getChildByType(1031);
    }

    public final TextStyleList getFirstRunChild() {
        // Two children share type 1018, so the header instance, 0 here and 1 below, picks which
        // one.
        return (TextStyleList) this.findChild(1018, (short) 0);
    }

    public final TextStyleList getSecondRunChild() {
        return (TextStyleList) this.findChild(1018, (short) 1);
    }

    public final RecordType1032 getTextChild() {
        return (RecordType1032) this.getChildByType(1032);
    }

    public final SlideListContainer2 getStyleChild() {
        return (SlideListContainer2) this.getChildByType(1023);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return defaultChildTypes;
    }
}
