/*
 * Handles three cell property keywords for CellPropertiesReader: tcPrChange goes to the table
 * change handler, while cellIns and cellDel both go to handleCellRevision, with 0 and 1 as the
 * flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class TableCellRevisionHandler extends CellPropertiesReader
{
    private static final KeywordTable keywords;
    
    TableCellRevisionHandler(final ParagraphParser2 parser) {
        super(parser);
    }
    
    @Override
    protected final boolean handle(final String symbol, final DocumentBuilderBase builder, final CellAttrCollection attributes) throws Exception {
        // Returns true when the symbol was handled here, and false for any other symbol, which is
        // then not consumed here.
        switch (TableCellRevisionHandler.keywords.indexOf(symbol)) {
            case 0: {
                RevisionMarkupHandler.handleTableChange(builder, attributes);
                return true;
            }
            case 1: {
                RevisionMarkupHandler.handleCellRevision(builder, attributes, 0);
                return true;
            }
            case 2: {
                RevisionMarkupHandler.handleCellRevision(builder, attributes, 1);
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    static {
        keywords = new KeywordTable(new String[] { "tcPrChange", "cellIns", "cellDel" });
    }
}
