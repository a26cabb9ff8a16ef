/*
 * Groups eleven typed lists into one holder. Each list is created empty when the holder is built
 * and is exposed through a getter with no setter. Callers get the live list itself, so anything
 * one caller adds is seen by every other user of the same holder, and the fields are not
 * reassigned after construction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ElementLists {

    private List<ShapeStyle4> pageItems;
    public final List<ShapeStyle4> getPageItems() {
        return pageItems;
    }

    private List<ReservedPlaceholder> shapeItems;
    public final List<ReservedPlaceholder> getShapeItems() {
        return shapeItems;
    }

    private List<EmptyMarker> textItems;
    public final List<EmptyMarker> getTextItems() {
        return textItems;
    }

    private List<DocumentProperties2> imageItems;
    public final List<DocumentProperties2> getImageItems() {
        return imageItems;
    }

    private List<ShapeData> tableItems;
    public final List<ShapeData> getTableItems() {
        return tableItems;
    }

    private List<ReservedSeries> chartItems;
    public final List<ReservedSeries> getChartItems() {
        return chartItems;
    }

    private List<PartMetadata> formItems;
    public final List<PartMetadata> getFormItems() {
        return formItems;
    }

    private List<InkSeriesData> groupItems;
    public final List<InkSeriesData> getGroupItems() {
        return groupItems;
    }
    private List<NamedEffectList> sectionItems;

    public final List<NamedEffectList> getSectionItems() {
        return sectionItems;
    }

    private List<SmartArtNode2> rowItems;
    public final List<SmartArtNode2> getRowItems() {
        return rowItems;
    }
    private List<EmptyShape> columnItems;
    public final List<EmptyShape> getColumnItems() {
        return columnItems;
    }

    /**
     * Every field is set here and nowhere else, so no getter returns null. The constructor is
     * package-private, so only code in this package can create a holder.
     */
    ElementLists() {
        this.pageItems = new <ShapeStyle4> List();
        this.shapeItems = new <ReservedPlaceholder> List();
        this.textItems = new <EmptyMarker> List();
        this.imageItems = new <DocumentProperties2> List();
        this.tableItems = new <ShapeData> List();
        this.chartItems = new <ReservedSeries> List();
        this.formItems = new <PartMetadata> List();
        this.groupItems = new <InkSeriesData> List();
        this.sectionItems = new <NamedEffectList> List();
        // The diamond form yields the same typed empty list as the explicit type arguments above.
        this.rowItems = new List<>();
        this.columnItems = new List<>();
    }
}
