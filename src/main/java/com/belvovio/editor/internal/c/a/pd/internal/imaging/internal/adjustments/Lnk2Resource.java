package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The PSD 'lnk2' layer resource: the liFD data sources of linked layers.
 */
public class Lnk2Resource extends DataSourceCollection {
    /**
     * The resource key 'lnk2'.
     */
    public static final int TYPE_ID = 0x6C6E6B32;

    /**
     * A null array gives an empty collection; every entry must be a liFD data source.
     */
    public Lnk2Resource(LinkDataSource[] dataSources) {
        super(dataSources);
        setType(LinkDataSourceType.liFD);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
