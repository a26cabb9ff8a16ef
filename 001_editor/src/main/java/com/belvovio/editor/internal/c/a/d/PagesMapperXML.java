/*
 * Reads and writes a diagram's pages collection in the XML format, delegating each page to
 * PageMapperXML with the shared factory. Loading clears the collection first. Then loadPage,
 * registered for the "Page" key, creates, loads and appends a page and rebuilds qualifying
 * connectors. Saving walks the pages in index order.
 */
package com.belvovio.editor.internal.c.a.d;

class PagesMapperXML extends XmlCollectionMapperBase {
    public PagesMapperXML(Diagram diagram, XmlContext context, MapperXMLFactory factory) throws Exception {
        super(diagram.getPages().getNode(), context);
        this.diagram = diagram;
        this.factory = factory;
    }

    private Diagram diagram;
    private MapperXMLFactory factory;

    @Override
    protected void registerKeyFunctions() throws Exception {
        getKeyFunctions().register("Page", new MapperCallback[] { new MapperCallback(this, "LoadPage") });
    }

    @Override
    protected void prepareLoad() throws Exception {
        //clear all pages before loading
        super.prepareLoad();
        // Clearing after the base preparation keeps a reload from appending to pages already in
        // the diagram.
        diagram.getPages().clear();
    }

    @Override
    protected void saveItems() throws Exception {
        //save only the first page when requested
        int nPages = diagram.getPages().getCount();
        // With single-page output only index 0 is written, so a five-page diagram saves one page.
        if (diagram.isSinglePageOutput()) {
            nPages = 1;
        }

        for (int i = 0; i < nPages; i++) {
            new PageMapperXML(diagram, diagram.getPages().get(i), getXmlHelperW(), this.factory).save();
        }
    }

    public void loadPage() throws Exception {
        //Create page to load
        Page page = new Page(diagram.getPages().getNode());
        // The page must be fully loaded before the loop below, which reads its connects and
        // shapes.
        new PageMapperXML(diagram, page, getXmlHelperR(), this.factory).load();

        //Add page to pages collection
        diagram.getPages().add(page);
        //Post-processing of the connections between shapes
        for (Connect connect : (Iterable<Connect>) page.getConnects()) {
            Shape geomShape = page.getShapes().getShape(connect.getFromSheet());
            Connect connect2 = page.getConnects().find(connect.getFromSheet(), connect.getToSheet());
            if (connect2 != null && geomShape != null) {
                // Rebuild happens only for a from-shape with an empty XForm and no Geom entries.
                // Shapes carrying their own transform or geometry keep what was loaded, and a
                // missing shape or match skips the connect.
                if (geomShape.getXForm().isEmpty()) {
                    if (geomShape.getGeoms().getCount() == 0) {
                        ConnectorHelper.rebuildConnector(
                            page.getShapes().getShape(connect.getToSheet()),
                            page.getShapes().getShape(connect2.getToSheet()),
                            geomShape, page
                        );
                    }
                }
            }
        }
    }
}
