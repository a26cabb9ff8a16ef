/*
 * Holds metafile records with an optional WmfHeader clip, an optional PlaceableHeader region and a
 * shape, which is the first EmfMetafile that EnhancedMetafileReader finds among the records. The
 * region and shape decide what RecordSetIterator walks. With a region set, it walks the set's own
 * records. Otherwise it walks the shape's records when a shape was found, or the own records again
 * if not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfreader.EnhancedMetafileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.EmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.MetaHeaderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;

import java.awt.Rectangle;
import java.util.List;

/**
 * Contains an optional (wmf) clip region and
 * a collection of (emf) records
 */
public class EmfPlusRecordSet extends RecordCollection {
    private WmfHeader clip;

    private PlaceableHeader region;

    private MetaHeaderBase brush;

    private EmfMetafile shape;

    public EmfPlusRecordSet(WmfHeader clip, PlaceableHeader region) {
        this.clip = clip;
        this.region = region;
    }

    /**
     * Initializes a new instance of the {@link EmfPlusRecordSet} class.
     *
     * @param items  Record items.
     * @param clip   The wmf clip.
     * @param region The emf region.
     */
    public EmfPlusRecordSet(AbstractRecord[] items, WmfHeader clip, PlaceableHeader region) {
        super(items);
        this.clip = clip;
        this.region = region;
        // Only this constructor looks for a shape; the other constructor leaves shape null until
        // selectShape is called.
        selectShape();
    }


    // Picks the first metafile found among the records
    public void selectShape() {
        List metafiles = EnhancedMetafileReader.readEnhancedMetafiles(getRecords());
        // When no metafile is found, the previous shape, if any, is kept.
        if (!metafiles.isEmpty()) {
            shape = (EmfMetafile) metafiles.get(0);
        }
    }

    public WmfHeader getClip() {
        return clip;
    }

    public PlaceableHeader getRegion() {
        return region;
    }

    public MetaHeaderBase getBrush() {
        return brush;
    }

    public EmfMetafile getShape() {
        return shape;
    }

    public void insertBeforeLast(MetafileRecord record) {
        // Inserts just before the current last record, so the list must hold at least one record.
        // On an empty list the index is -1 and the call throws.
        records.add(records.size() - 1, record);
    }

    /**
     * Clearing or replacing the region changes which records iterators created later will walk.
     */
    public void clearRegion() {
        region = null;
    }

    public void setRegion(Rectangle rect, short unitsPerInch) {
        region = new PlaceableHeader();
        region.bounds = rect;
        region.unitsPerInch = unitsPerInch;
    }

    @Override
    public RecordIteratorBase iterator() {
        return new RecordSetIterator(this);
    }
}
