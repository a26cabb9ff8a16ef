package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The PSD 'lnkE' layer resource: the liFE data sources of linked layers.
 */
public class LnkEResource extends DataSourceCollection {
    /**
     * The resource key 'lnkE'.
     */
    public static final int TYPE_ID = 0x6C6E6B45;

    /**
     * A null array gives an empty collection; every entry must be a liFE data source.
     */
    public LnkEResource(LinkDataSource[] dataSources) {
        super(dataSources);
        setType(LinkDataSourceType.liFE);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
