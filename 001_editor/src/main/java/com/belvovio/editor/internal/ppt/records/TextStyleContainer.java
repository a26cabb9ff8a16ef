/*
 * Container built with type 61442 that exposes three of its children through lazy getters. Each
 * getter returns its cached field, or else looks the child up by type. If the child is missing and
 * this container is expanded, a new child is created, added and cached, so the first call on an
 * expanded container changes its children. If the container is not expanded and the child is
 * absent, the getter returns null and caches nothing, so later calls search again.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextStyleContainer extends ContainerRecord2 {
    private TimeRangeAtom textHeader;
    private EscherContainer styleRecord;
    private ShapeGroupContainer colorRecord;
    private static final int[] typeIds = new int[] {
        61448,
        Integer.MAX_VALUE,
        61720,
        Integer.MAX_VALUE,
        61443,
        Integer.MAX_VALUE,
        61444,
        Integer.MAX_VALUE,
        61445,
        Integer.MAX_VALUE
    };

    public TextStyleContainer() {
        super(61442);
    }

    public final TimeRangeAtom getTextHeader() {
        if (this.textHeader != null) {
            return this.textHeader;
        } else {
            this.textHeader = TypeHelper.asType(this.getChildByType(61448), TimeRangeAtom.class);
            if (this.textHeader == null && this.isExpanded()) {
                this.textHeader = new TimeRangeAtom();
                this.addChild(this.textHeader);
            }

            return this.textHeader;
        }
    }

    public final ShapeGroupContainer getColorRecord() {
        if (this.colorRecord != null) {
            return this.colorRecord;
        } else {
            this.colorRecord = TypeHelper.asType(this.getChildByType(61443), ShapeGroupContainer.class);
            if (this.colorRecord == null && this.isExpanded()) {
                this.colorRecord = new ShapeGroupContainer();
                // The color and style children are created already expanded; the text header
                // created in getTextHeader is not.
                this.colorRecord.setExpanded(true);
                this.addChild(this.colorRecord);
            }

            return this.colorRecord;
        }
    }

    public final EscherContainer getStyleRecord() {
        if (this.styleRecord != null) {
            return this.styleRecord;
        } else {
            this.styleRecord = TypeHelper.asType(this.getChildByType(61444), EscherContainer.class);
            if (this.styleRecord == null && this.isExpanded()) {
                this.styleRecord = new EscherContainer();
                this.styleRecord.setExpanded(true);
                this.addChild(this.styleRecord);
            }

            return this.styleRecord;
        }
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return typeIds;
    }
}
