package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The PSD 'lnk3' layer resource: the liFD data sources of linked layers.
 */
public class Lnk3Resource extends DataSourceCollection {
    /**
     * The resource key 'lnk3'.
     */
    public static final int TYPE_ID = 0x6C6E6B33;

    /**
     * A null array gives an empty collection; every entry must be a liFD data source.
     */
    public Lnk3Resource(LinkDataSource[] dataSources) {
        super(dataSources);
        setType(LinkDataSourceType.liFD);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
