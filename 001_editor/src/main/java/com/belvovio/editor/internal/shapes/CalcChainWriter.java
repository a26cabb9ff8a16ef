/*
 * Writes a calcChain XML document with a single c entry that names the cell and its sheet index,
 * sets a fixed l attribute, and adds a=1 for array formulas.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;

/**
 * Writes a calculation chain part holding a single cell entry.
 */
class CalcChainWriter extends AbstractPathRenderer {
    private int sheetIndex;
    private CellLocation cellLocation;
    private PackageDocument workbookContext;

    CalcChainWriter(int sheetIndex, CellLocation cellLocation, PackageDocument workbookContext) {
        this.sheetIndex = sheetIndex;
        this.cellLocation = cellLocation;
        this.workbookContext = workbookContext;
    }

    @Override
    void renderPath(XmlWriter writer)
            throws Exception {
        writer.writeStartDocument();
        // The root element is written as raw text, so the writer's element stack tracks only the c
        // element, and the closing root tag must also be raw.
        writer.writeRaw("<calcChain xmlns=\"" + this.workbookContext.namespaces.getMainNamespace() +
                "\">");
        writer.writeStartElement("c");
        writer.writeAttribute("r",
                CellsHelper.cellIndexToName(this.cellLocation.row,
                        this.cellLocation.column));
        writer.writeAttribute("i",
                NumberFormatter2.toText(this.sheetIndex));
        writer.writeAttribute("l", "1");
        if (this.cellLocation.isArrayFormula()) {
            writer.writeAttribute("a", "1");
        }

        writer.writeEndElement();
        writer.writeRaw("</calcChain>");
        writer.writeEndDocument();
    }
}
