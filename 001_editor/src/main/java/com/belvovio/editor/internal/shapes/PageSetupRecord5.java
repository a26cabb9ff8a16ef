package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * 
 *  Page setup record.
 */
class PageSetupRecord5 extends BaseRecord
{
    /**
     * set up record
     *
     * @param pageSetup page setup whose margins are written
     */
    PageSetupRecord5(PageSetup pageSetup)
    {
        // Six 8-byte doubles at offsets 0, 8, …, 40 fill the 48-byte body exactly. The order left,
        // right, top, bottom, header, footer is fixed by those offsets.
        recordId = 476;
        data = new byte[48];
        //Write sub records for left margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getLeftMarginInch()), 0, data, 0, 8);
        //Write sub records for right margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getRightMarginInch()), 0, data, 8, 8);
        //Write sub records for top margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getTopMarginInch()), 0, data, 16, 8);
        //Write sub records for bottom margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getBottomMarginInch()), 0, data, 24, 8);
        //Write sub records for header margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getHeaderMarginInch()), 0, data, 32, 8);
        //Write sub records for footer margin value.
        System.arraycopy(ByteConverter2.getBytes(pageSetup.getFooterMarginInch()), 0, data, 40, 8);
    }
}
