/*
 * Maps the pages node of a VSDX diagram by registering a NewPage callback for the "Page" key.
 * newPage builds a Page on the mapper's node, loads it with PageMapperVsdx, then appends it to the
 * diagram's pages.
 */
package com.belvovio.editor.internal.c.a.d;

class PagesMapperVsdx extends LineStyleMapperBase {
    public PagesMapperVsdx(Diagram diagram, VsdxContext context) throws Exception {
        super(diagram.getPages().getNode(), context);
        this.diagram = diagram;
        registerKeyFunctions();
    }

    private Diagram diagram;

    @Override
    protected void registerKeyFunctions() throws Exception {
        getKeyFunc().register("Page", new MapperCallback[] { new MapperCallback(this, "NewPage") });
    }

    public void newPage() throws Exception {
        Page page = new Page(getNode());
        new PageMapperVsdx(diagram, page, getXmlHelperR()).load();
        diagram.getPages().add(page);
    }
}
