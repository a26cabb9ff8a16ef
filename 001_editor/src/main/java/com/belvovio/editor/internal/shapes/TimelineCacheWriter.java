/*
 * Writes a timelineCacheDefinition XML document from a WorkbookState. The document contains the
 * root attributes, a pivotTables list, a state element, an optional timelinePivotFilter, and the
 * source path as text. writeState sets hasSelectionFilter, which renderPath reads afterwards, so
 * the state must be written before the filter check.
 */
package com.belvovio.editor.internal.shapes;

class TimelineCacheWriter extends AbstractPathRenderer {
    private WorkbookState cache;
    /**
     * Set only by writeState; renderPath reads it after that call to decide whether to write the
     * filter element.
     */
    private boolean hasSelectionFilter = false;

    TimelineCacheWriter(WorkbookState timelineCollection) {
        this.cache = timelineCollection;
    }

    @Override
    void renderPath(XmlWriter writer) throws Exception {
        writer.writeStartDocument(true);
        writer.writeStartElement("timelineCacheDefinition");
        // Root attributes have to follow the start element directly, before any child element is
        // written.
        writeRootAttributes(writer);

        writePivotTables(writer);
        writeState(writer);
        if (hasSelectionFilter)
            writeFilter(writer);

        // A blank source path produces no text content.
        if (!isBlank(cache.sourcePath)) {
            writer.writeString(cache.sourcePath);
        }
        writer.writeEndElement();

        writer.writeEndDocument();

        // The flush follows the end of the document so all buffered output reaches the underlying
        // writer.
        writer.flush();
    }

    private void writeFilter(XmlWriter writer) throws Exception {
        // Filter data comes from pageLayout. fld and id are formatted through CellRangeFormatter,
        // and useWholeDay is written as "1" or "0".
        com.belvovio.editor.internal.shapes.PivotFilterInfo pf = cache.pageLayout;
        writer.writeStartElement("timelinePivotFilter");
        writer.writeAttribute("fld", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(pf.fld));
        writer.writeAttribute("id", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(pf.id));
        writer.writeAttribute("name", pf.name);
        writer.writeAttribute("description", pf.description);
        writer.writeAttribute("useWholeDay", pf.useWholeDay ? "1" : "0");
        com.belvovio.editor.internal.shapes.FilterWriter.writeFilterItems(writer, pf.filter, true);

        writer.writeEndElement();
    }

    private void writeState(XmlWriter writer) throws Exception {
        writer.writeStartElement("state");
        com.belvovio.editor.internal.shapes.StyleSettings sp = cache.properties;
        writer.writeAttribute("singleRangeFilterState", sp.hidden ? "1" : "0");
        writer.writeAttribute("minimalRefreshVersion", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(sp.indentLevel));
        writer.writeAttribute("lastRefreshVersion", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(sp.rotationAngle));
        writer.writeAttribute("pivotCacheId", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(sp.alignmentType));
        // fontIndex 55 is written as "unknown"; every other value is named through
        // FilterTypeNames.
        if (sp.fontIndex == 55)
            writer.writeAttribute("filterType", "unknown");
        else
            writer.writeAttribute("filterType", com.belvovio.editor.internal.shapes.FilterTypeNames.nameOf(sp.fontIndex));
        // For a date filter, the selection range is skipped and the filter element is written
        // later instead. For any other filter, a non-null borders range becomes the selection
        // element.
        hasSelectionFilter = com.belvovio.editor.internal.shapes.IntConverter.isDateFilter(sp.fontIndex);
        if (!hasSelectionFilter && sp.borders != null) {
            writeDateRange(writer, sp.borders, "selection");
        }
        // The bounds element is always written, using the fill range.
        writeDateRange(writer, sp.fill, "bounds");

        if (!isBlank(sp.numberFormat)) {
            writer.writeString(sp.numberFormat);
        }
        writer.writeEndElement();
    }

    private void writeDateRange(XmlWriter writer, com.belvovio.editor.internal.shapes.TimeRange time, String tagName) throws Exception {
        writer.writeStartElement(tagName);
        writer.writeAttribute("startDate", com.belvovio.editor.internal.shapes.IntConverter.toDateString(time.start));
        writer.writeAttribute("endDate", com.belvovio.editor.internal.shapes.IntConverter.toDateString(time.end));
        writer.writeEndElement();
    }

    private void writePivotTables(XmlWriter writer) throws Exception {
        // The pivotTables element is omitted when the list is empty. Each entry writes its
        // formatted tabId, and a blank name is written as an empty string.
        int count = cache.getRangeList().getCount();
        if (count > 0) {
            writer.writeStartElement("pivotTables");
            for (int i = 0; i < count; i++) {
                writer.writeStartElement("pivotTable");
                writer.writeAttribute("tabId", com.belvovio.editor.internal.shapes.CellRangeFormatter.format(cache.getRangeList().getEntry(i).getTabId()));
                writer.writeAttribute("name", emptyIfBlank(cache.getRangeList().getEntry(i).getName()));
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
    }

    private boolean isBlank(String input) {
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isBlank(input);
    }

    private String emptyIfBlank(String u) {
        return isBlank(u) ? "" : u;
    }

    private void writeRootAttributes(XmlWriter writer) throws Exception {
        // Both the default namespace and the x15 prefix receive the same namespace constant.
        writer.writeAttribute("xmlns", com.belvovio.editor.internal.shapes.OpenXmlNamespaces.spreadsheet2010Namespace);
        writer.writeAttribute("xmlns:x15", com.belvovio.editor.internal.shapes.OpenXmlNamespaces.spreadsheet2010Namespace);
        // Blank title and subject are written as empty attribute values rather than being omitted.
        writer.writeAttribute("name", emptyIfBlank(cache.title));
        writer.writeAttribute("sourceName", emptyIfBlank(cache.subject));
    }
}
