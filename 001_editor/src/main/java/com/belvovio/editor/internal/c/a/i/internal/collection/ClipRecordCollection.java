package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf2.EmfEscapeSequences;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.wmf.header.MetaHeader;
import com.belvovio.editor.internal.wmf.header.PlaceableHeader;
import com.belvovio.editor.internal.wmf.header.WmfHeader;

import java.awt.Rectangle;
import java.util.List;

/**
 * A record collection that keeps a primary state, a clip state, a fill state
 * and the current EMF object.
 */
public class ClipRecordCollection extends RecordCollection
{
	private WmfHeader primaryState = null;
	private PlaceableHeader clipState = null;
	private MetaHeader fillState = null;
	/**
	 * Stays null until selectCurrentObject finds at least one assembled object.
	 */
	private EmfMetafile currentObject;

	/**
	 * Constructor for internal use.
	 *
	 * @param primaryState The primary metafile state.
	 * @param clipState The current clip state.
	 */
	public ClipRecordCollection(WmfHeader primaryState, PlaceableHeader clipState)
	{
		this.primaryState = primaryState;
		// This constructor does not call selectCurrentObject, so currentObject is null until that
		// is called.
		this.clipState = clipState;
	}

	/**
	 * Constructor for internal use.
	 *
	 * @param records The array of records in this collection.
	 * @param primaryState The primary metafile state.
	 * @param clipState The current clip state.
	 */
    public ClipRecordCollection(BaseRecord[] records, WmfHeader primaryState, PlaceableHeader clipState)
    {
        super(records);
        this.primaryState = primaryState;
        this.clipState = clipState;

        // Must run after super(records), because it reads the stored records through getRecords.
        selectCurrentObject();
    }

    /**
     * Sets the current Metafile to the first EMF object in the collection.
     */
    public void selectCurrentObject()
    {
        List objectList = EmfEscapeSequences.assembleEscapeSequences(this.getRecords());
        if (!objectList.isEmpty())
        {
            // The first assembled object must be an EmfMetafile. An empty result leaves the
            // previous currentObject unchanged.
            currentObject = (EmfMetafile) objectList.get(0);
        }
    }

	/**
	 * The primary metafile state.
	 *
	 * @return The primary state record
	 */
    public WmfHeader getPrimaryState()
    {
        return primaryState;
    }

	/**
	 * The current clip state.
	 *
	 * @return The current clip state record
	 */
    public PlaceableHeader getClipState()
    {
        return clipState;
    }

	/**
	 * Inserts a record before the end of the collection.
	 *
	 * @param record The record to insert.
	 */
    public void insertBeforeLast(MetafileRecord record)
    {
        // Keeps the current last record last. On an empty collection the index is -1 and add
        // throws IndexOutOfBoundsException.
        records.add(records.size() - 1, record);
    }

	/**
	 * Sets the clip state.
	 *
	 * @param bounds The new clip bounds.
	 * @param units The units of the new clip bounds.
	 */
    public void setClip(Rectangle bounds, short units)
    {
        // A new header replaces the old one rather than changing it, so a header taken earlier
        // from getClipState keeps its old bounds.
        clipState = new PlaceableHeader();
        clipState.bounds = bounds;
        clipState.units = units;
    }

    /**
	 * Removes the current clip state.
	 */
	public void clearClipState()
	{
		// With no clip state, createIterator walks the current EMF object if one is selected.
		this.clipState = null;
	}

    /**
	 * The current fill state.
	 *
	 * @return The current fill state record
	 */
    public MetaHeader getFillState()
    {
        return fillState;
    }


	/**
	 * Creates an iterator using the effective clip area and selected EMF+ object.
	 * @return The created {@code RecordIteratorAdapter}
	 */
	@Override
	public RecordIterator createIterator()
	{
		return new RecordIteratorAdapter(this);
	}

	/**
	 * @return the currentObject
	 */
	public EmfMetafile getCurrentObject() {
		return currentObject;
	}
}
