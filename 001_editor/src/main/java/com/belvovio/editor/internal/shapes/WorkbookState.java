/*
 * Holds workbook-level metadata and lazily created collections, and routes worksheet access
 * through the owning ChartCollection. copyFrom copies the text fields, rebuilds pivot items and
 * the page layout from another state, and copies into the existing style settings.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Workbook state container.
 * Holds guid, title, subject, source path, name, timelines and related settings.
 */
class WorkbookState {
    String guid = "{D0CA8CA8-9F24-4464-BF8E-62219DCF47F9}";
    String title;
    String subject;
    String sourcePath;
    String name = null;

    TimelineCollection timelines;
    PivotTableCollection2 rangeList;
    StyleSettings properties;
    PageLayoutInfo pageLayout;
    ChartCollection owner;

    void copyFrom(WorkbookState otherState, CopyOptions opts) {
        guid = otherState.guid;
        subject = otherState.subject;
        title = otherState.title;
        sourcePath = otherState.sourcePath;
        name = otherState.name;

        // When the source has no items, the current rangeList is kept as it is rather than
        // cleared; otherwise a fresh collection gets one new PivotTableItem per source item, built
        // against the source collection.
        int count = otherState.rangeList == null ? 0 : otherState.rangeList.getCount();
        if (count > 0) {
            rangeList = new PivotTableCollection2(this);
        }
        for (int i = 0; i < count; i++) {
            PivotTableItem item = new PivotTableItem(otherState.rangeList);
            item.copyFrom(otherState.rangeList.getItem(i));
            rangeList.addItem(item);
        }
        if (otherState.properties != null) {
            // Copies into the StyleSettings made by the constructor rather than replacing it.
            properties.copyFrom(otherState.properties);
        }
        if (otherState.pageLayout != null) {
            // The new page layout is bound to the worksheet that IntConverter derives from this
            // state.
            Worksheet worksheet = IntConverter.getWorksheet(this);
            pageLayout = new PageLayoutInfo(worksheet);
            pageLayout.copyFrom(otherState.pageLayout, opts);
        }
    }

    WorkbookState(ChartCollection owner) {
        this.owner = owner;
        this.properties = new StyleSettings();
    }

    /**
     * Created on first request; copyFrom does not copy timelines.
     */
    TimelineCollection getTimelines() {
        if (null == timelines) {
            timelines = new TimelineCollection();
        }
        return timelines;
    }

    WorksheetCollection getWorksheets() {
        return owner.getWorksheets();
    }

    PivotTableCollection2 getRangeList() {
        if (null == rangeList) {
            rangeList = new PivotTableCollection2(this);
        }
        return rangeList;
    }

    public String getTitle() {
        return title;
    }
}
