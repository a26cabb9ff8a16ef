package com.belvovio.editor.internal.c.a.i.internal.vectormask;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.LengthRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents single path in vector mask.
 */
public class VectorSubPath {
    
	private boolean closed;
    private int pathOperations;
    private int shapeIndex;
    private List<KnotPoints> knots;
    
	
    /**
     * Starts open and empty, with path operation 1 and shape index 0.
     */
    public VectorSubPath() {
        this.knots = new List<KnotPoints>();
        this.pathOperations = 1;
    }
    
	/**
	 * Initializes a new instance of the {@see VectorSubPath} class with specified length record, bezier knot records and size of image.
	 * @param length The length record.
	 * @param knots The bezier knot records.
	 * @param size The size of image.
	 */
	public VectorSubPath(LengthRecord length, List<BezierKnotRecord> knots, Size size) {
        // this() runs first so the defaults exist, and the fields are then overwritten from the
        // length record.
        this();
		this.closed = length.isClosed();
		this.pathOperations = length.getPathOperations();
		this.shapeIndex = length.getShapeIndex();
		this.buildKnots(knots, size);
	}
	
	/**
	 * Gets a value indicating whether is closed
	 */
	public final boolean isClosed() {
		return closed;
	}
	
	/**
	 * Sets a value indicating whether is closed.
	 */
	public final void setClosed(boolean value) {
		closed = value;
	}
	
	/**
	 * Gets the path operation operator.
	 */
	public final int getPathOperations() {
        return pathOperations;
	}
	
	/**
	 * Sets the path operation operator.
	 */
	public final void setPathOperations(int value) {
		pathOperations = value;
	}
	
	/**
	 * Gets the shape index.
	 */
	public final int getShapeIndex() {
        return shapeIndex;
	}
	
	/**
	 * Sets the shape index.
	 */
	public final void setShapeIndex(int value) {
		shapeIndex = value;
	}
	
	/**
	 * Gets the knots.
	 */
	public final List<KnotPoints> getKnots() {
		// Returns the live list, so adding to it changes this path.
		return this.knots;
	}
	
	/**
	 * Converts the current shape to VectorPathRecord collection.
	 * @param size The size.
	 * @return converted instance.
	 */
	public final IGenericEnumerable<VectorPathRecord> toRecords(Size size) {
		// The length record comes first, with its knot count taken from the current knot list. One
		// record per knot follows, each carrying this path's closed flag.
		List<VectorPathRecord> records = new List<VectorPathRecord>();
		LengthRecord length = new LengthRecord();
		length.setClosed(this.closed);
		length.setBezierKnotRecordsCount(this.knots.size());
		length.setPathOperations(pathOperations);
		length.setShapeIndex(shapeIndex);
		records.addItem(length);
		for (KnotPoints knot : this.knots)
		{
			records.addItem(knot.toRecord(this.closed, size));
		}
		return records;
	}
	
	/**
	 * Build knots from records.
	 * @param knots The bezier knot records.
	 * @param size The size of image.
	 */
	private void buildKnots(IGenericEnumerable<BezierKnotRecord> knots, Size size) {
		// Knots are converted into a new list, so the caller may clear or reuse the record list
		// afterwards. The knot count stored in the length record is not consulted.
		List<KnotPoints> points = new List<KnotPoints>();
		for (BezierKnotRecord record : knots)
		{
			points.addItem(new KnotPoints(record, size));
		}
		
		this.knots = points;
	}
}
