/*
 * Models a table entity that writes its groups in a fixed order, in two parts marked by the
 * subclass names AcDbBlockReference and AcDbTable. The constructor binds each scalar property to
 * its group code and subclass through DxfValueFactory, and builds the two coordinate triples. The
 * getters and setters expose those properties and four lists that callers fill. writeSubclassData
 * then emits, in order, the common entity data, the block-reference groups, the table header
 * groups, the lists and the extended data. Each cell in the list goes through writeCell, which
 * writes one TableCodeReader's values in its own fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Entity type 40 is set in the constructor; writing happens only through writeSubclassData, so the
 * order of calls there is the order of groups in the output.
 */
public class DwgTable extends CadEntity {
	
	/**
	 * Bound to code 342 in the constructor and written right after the style handle.
	 */
	private StringTag primaryHandle;
	
	/**
	 * Bound to code 343 and written right after the primary handle.
	 */
	private StringTag secondaryHandle;
	
	/**
	 * Final and without a setter, so callers change it only through the object that
	 * getTableBlockHandle returns; its coordinates carry codes 11, 21 and 31.
	 */
	private final Vector3D tableBlockHandle;

	/**
	 * The seven rowStyle fields carry codes 90 to 96 in name order (Six is 90, Twelve is 96) and
	 * are written one after another in that order.
	 */
	private IntProperty rowStyleSix;
	
	private IntProperty rowStyleSeven;

	private IntProperty rowStyleEight;
	
	private IntProperty rowStyleNine;

	private IntProperty rowStyleTen;

	private IntProperty rowStyleEleven;

	private IntProperty rowStyleTwelve;
	
	/**
	 * Code 40; the vertical spacing field below is code 41, and the two are written just before
	 * the lists.
	 */
	private DoubleProperty horizontalSpacing;
	
	private DoubleProperty verticalSpacing;

	/**
	 * Replaceable through setRowList; each element is written after code 41, and a null list would
	 * make writeSubclassData throw a NullPointerException when it asks for its iterator.
	 */
	private ObjectList<DoubleProperty> rowList;
	
	/**
	 * Both groups are final and have no setters, so values reach them only by adding to the lists
	 * their getters return; they are written after rowList, first group then second.
	 */
	private final ObjectList<DoubleProperty> firstCellGroup;
	private final ObjectList<DoubleProperty> secondCellGroup;
	
	private StringTag blockReference;
	
	
	/**
	 * The insertion point, codes 10, 20, 30
	 */
	private Vector3D insertionPoint;
	
	/**
	 * Code 280; it is the first value written after the AcDbTable marker.
	 */
	private ShortProperty styleHandle;
	
	private ObjectList<StringTag> ownerHandles;
	
	/**
	 * Each element is expanded by writeCell after both cell groups are written; this list may be
	 * replaced through setCellList.
	 */
	private ObjectList<TableCodeReader> cellList;
	
	/**
	 * Every scalar property is created by the factory with its group code, this entity and its
	 * subclass name. The casts require the factory to return the matching type for each code;
	 * otherwise construction fails with a ClassCastException.
	 */
	public DwgTable() {
        this.setEntityType(40);
        this.cellList = new ObjectList<TableCodeReader>();
        styleHandle = (ShortProperty)DxfValueFactory.create(280, this, "AcDbTable");
        blockReference = (StringTag)DxfValueFactory.create(2, this, "AcDbBlockReference");
        // The insertion point uses codes 10, 20 and 30 under AcDbBlockReference, while the table
        // block handle uses 11, 21 and 31 under AcDbTable.
        insertionPoint = Vector3D.of(10, 20, 30);
        insertionPoint.resetAndWrite("AcDbBlockReference", this);
        primaryHandle = (StringTag)DxfValueFactory.create(342, this, "AcDbTable");
        secondaryHandle = (StringTag)DxfValueFactory.create(343, this, "AcDbTable");
        tableBlockHandle = Vector3D.of(11, 21, 31);
        tableBlockHandle.resetAndWrite("AcDbTable", this);
        rowStyleSix = (IntProperty)DxfValueFactory.create(90, this, "AcDbTable");
        rowStyleSeven = (IntProperty)DxfValueFactory.create(91, this, "AcDbTable");
        rowStyleEight = (IntProperty)DxfValueFactory.create(92, this, "AcDbTable");
        rowStyleNine = (IntProperty)DxfValueFactory.create(93, this, "AcDbTable");
        rowStyleTen = (IntProperty)DxfValueFactory.create(94, this, "AcDbTable");
        rowStyleEleven = (IntProperty)DxfValueFactory.create(95, this, "AcDbTable");
        rowStyleTwelve = (IntProperty) DxfValueFactory.create(96, this, "AcDbTable");
        horizontalSpacing = (DoubleProperty)DxfValueFactory.create(40, this, "AcDbTable");
        verticalSpacing = (DoubleProperty)DxfValueFactory.create(41, this, "AcDbTable");   
        rowList = new ObjectList<>();
        firstCellGroup = new ObjectList<>();
        secondCellGroup = new ObjectList<>();
        ownerHandles = new ObjectList<>();
    }

	
	/**
	 * Returns the live list, so cells added to it are included in the next call to
	 * writeSubclassData.
	 */
	public final ObjectList<TableCodeReader> getCellList() {
		return cellList;
	}

	/**
	 * Replaces the whole list; the new list is the one writeSubclassData iterates.
	 */
	public final void setCellList(ObjectList<TableCodeReader> cellList) {
		this.cellList = cellList;
	}

	public final ObjectList<DoubleProperty> getRowList() {
		return rowList;
	}

	public final void setRowList(ObjectList<DoubleProperty> rowList) {
		this.rowList = rowList;
	}

	/**
	 * Gets the Horizontal spacing
	 * @return the Horizontal spacing
	 */
	public final DoubleProperty getHorizontalSpacing() {
		return this.horizontalSpacing;
	}
	
	/**
	 * Sets the Horizontal spacing
	 */
	public final void setHorizontalSpacing(DoubleProperty value) {
		this.horizontalSpacing = value;
	}
	
	/**
	 * Gets the vertical spacing
	 * @return the vertical spacing
	 */
	public final DoubleProperty getVerticalSpacing() {
		return this.verticalSpacing;
	}
	
	/**
	 * Sets the vertical spacing
	 */
	public final void setVerticalSpacing(DoubleProperty value) {
		this.verticalSpacing = value;
	}
	
	/**
	 * Gets the block reference
	 * 
	 * @return the Code 2
	 */
	public final StringTag getBlockReference() {
		return this.blockReference;
	}
	
	public final void setBlockReference(StringTag value) {
		this.blockReference = value;
	}
	
	/**
	 * Gets the Code rowstyle6
	 * @return the rowstyle6
	 */
	public final IntProperty getRowStyleSix() {
		return this.rowStyleSix;
	}
	
	/**
	 * Sets the Code rowstyle6
	 */
	public final void setRowStyleSix(IntProperty value) {
		this.rowStyleSix = value;
	}
	
	/**
	 * Gets the Code rowstyle9
	 * @return the rowstyle9
	 */
	public final IntProperty getRowStyleNine() {
		return this.rowStyleNine;
	}
	
	public final void setRowStyleNine(IntProperty value) {
		 this.rowStyleNine = value;
	}
	
	/**
	 * Gets the Code rowstyle10
	 * @return the rowstyle10
	 */
	public final IntProperty getRowStyleTen() {
		return this.rowStyleTen;
	}
	
	public final void setRowStyleTen(IntProperty value) {
		this.rowStyleTen = value;
	}
	
	/**
	 * Gets the Code rowstyle11
	 * @return the rowstyle11
	 */
	public final IntProperty getRowStyleEleven() {
		return this.rowStyleEleven;
	}
	
	public final void setRowStyleEleven(IntProperty value) {
		this.rowStyleEleven = value;
	}

	/**
	 * Gets the Code rowstyle12
	 * @return the rowstyle12
	 */
	public final IntProperty getRowStyleTwelve() {
		return this.rowStyleTwelve;
	}
	
	public final void setRowStyleTwelve(IntProperty value) {
		this.rowStyleTwelve = value;
	}
	
	/**
	 * Gets the insertion point Code 10, 20, 30 
	 * @return the Code 10, 20, 30
	 */
	public final Vector3D getInsertionPoint() {
		return insertionPoint;
	}

	public final void setInsertionPoint(Vector3D value) {
		this.insertionPoint = value;
	}
	
	/**
	 * Gets the Code rowstyle 8
	 * @return the rowstyle8
	 */
	public final IntProperty getRowStyleEightAlt() {
		// Returns the same field as getRowStyleEight, so both getters see any value set through
		// setRowStyleEight.
		return rowStyleEight;
	}
	
	/**
	 * Sets the Code rowstyle 8
	 */
	public final void setRowStyleEight(IntProperty value) {
		this.rowStyleEight = value;
	}
	
	/**
	 * Gets the Code rowstyle 7
	 * @return the rowstyle 7
	 */
	public final IntProperty getRowStyleSevenAlt() {
		// Returns the same field as getRowStyleSeven.
		return rowStyleSeven;
	}
	
	/**
	 * Sets the Code rowstyle 7
	 */
	public final void setRowStyleSeven(IntProperty value) {
		this.rowStyleSeven = value;
	}
	
	/**
	 * Gets the secondary handle.
	 * @return the Code 343
	 */
	public final StringTag getSecondaryHandle() {
		return secondaryHandle;
	}

	/**
	 * Sets the secondary handle. 
	 * @param value the Code 343
	 */
	public final void setSecondaryHandle(StringTag value) {
		this.secondaryHandle = value;
	}

	/**
	 * Gets the primary handle.
	 * @return the Code 342
	 */
	public final StringTag getPrimaryHandle() {
		return primaryHandle;
	}

	public final void setPrimaryHandle(StringTag value) {
		this.primaryHandle = value;
	}

	public final ShortProperty getStyleHandle() {
		return this.styleHandle;
	}

	public final void setStyleHandle(ShortProperty value) {
		this.styleHandle = value;
	}

	public final ObjectList<StringTag> getOwnerHandles() {
		return this.ownerHandles;
	}

	public final void setOwnerHandles(ObjectList<StringTag> value) {
		this.ownerHandles = value;
	}

	public final IntProperty getRowStyleSeven() {
		return this.rowStyleSeven;
	}

	public final IntProperty getRowStyleEight() {
		return this.rowStyleEight;
	}

	/**
	 * Returns the live final list; adding to it is the only way to put values in this group.
	 */
	public final ObjectList<DoubleProperty> getFirstCellGroup() {
		return this.firstCellGroup;
	}

	/**
	 * Same rule as the first group: the returned list is the stored one.
	 */
	public final ObjectList<DoubleProperty> getSecondCellGroup() {
		return this.secondCellGroup;
	}

	public final Vector3D getTableBlockHandle() {
		return this.tableBlockHandle;
	}

	/**
	 * Double dispatch: the visitor's overload for this type is chosen at compile time because this
	 * is declared as DwgTable.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
    {
        // Common entity groups come first, before any subclass marker.
        this.writeEntity(writer, context);

        // A group 100 marker naming the subclass opens the block-reference part; the code 2 block
        // reference follows it.
        writer.write(context, IntUtils.formatInt(100), "AcDbBlockReference");
        writer.write(context, this.blockReference);

        // The three coordinates are written as separate values, X, Y, then getStorage.
        writer.write(context, this.insertionPoint.getX());
        writer.write(context, this.insertionPoint.getY());
        writer.write(context, this.insertionPoint.getStorage());
        
        // Second marker; every value up to the extended data belongs to the AcDbTable part.
        writer.write(context, IntUtils.formatInt(100), "AcDbTable");
        writer.write(context, this.styleHandle);        
        writer.write(context, this.primaryHandle);
        writer.write(context, this.secondaryHandle);
        writer.write(context, this.tableBlockHandle.getX());
        writer.write(context, this.tableBlockHandle.getY());
        writer.write(context, this.tableBlockHandle.getStorage());
        // Codes 90 through 96 go out in ascending order.
        writer.write(context, this.rowStyleSix);
        writer.write(context, this.rowStyleSeven);
        writer.write(context, this.rowStyleEight);
        writer.write(context, this.rowStyleNine);
        writer.write(context, this.rowStyleTen);
        writer.write(context, this.rowStyleEleven);
        writer.write(context, this.rowStyleTwelve);
        writer.write(context, this.horizontalSpacing);
        writer.write(context, this.verticalSpacing);
      
        {
            // Each list is walked with an explicit iterator, and in the finally block the iterator
            // is disposed if it is Disposable, even when a write throws partway through.
            Iterator rowList_ = rowList.iterator();
            try{
            	while (rowList_.hasNext()) {
	                DoubleProperty p = (DoubleProperty)rowList_.next();
	                writer.write(context, p);
	            }
            }finally {
            	if (TypeHelper.isInstanceOf(rowList_, Disposable.class)) 
                {
					((Disposable)(rowList_)).dispose();
                }
			}            
        }
        
        {
			// The first cell group follows rowList, so rows always come before either group.
			Iterator firstCellGroup_ = this.firstCellGroup.iterator();
			try{
			while (firstCellGroup_.hasNext()) {
				    writer.write(context, (DoubleProperty)firstCellGroup_.next());
				}
			}finally {
				if (TypeHelper.isInstanceOf(firstCellGroup_, Disposable.class)) {
					((Disposable)(firstCellGroup_)).dispose();
				}
			}
        }
        
        {
			Iterator secondCellGroup_ = this.secondCellGroup.iterator();
			try{
				while (secondCellGroup_.hasNext()) {
				    writer.write(context, (DoubleProperty)secondCellGroup_.next());
				}
			}finally {
				if (TypeHelper.isInstanceOf(secondCellGroup_, Disposable.class)) {
	               ((Disposable)(secondCellGroup_)).dispose();
	            }
			}
        }
        
        {
			// Each cell contributes a full run of values, in writeCell's order, before the next
			// cell starts.
			Iterator cellList_ = this.cellList.iterator();
			try{
				while (cellList_.hasNext()) {
				    TableCodeReader cell = (TableCodeReader)cellList_.next();
				    writeCell(cell, writer, context);
				}
			}finally {
				if (TypeHelper.isInstanceOf(cellList_, Disposable.class)) {
					((Disposable)(cellList_)).dispose();
				}
			}
        }
        
        // Extended data is written last, after every cell.
        writer.write(context, this.getExtendedData());
    }
    
    /**
     * Writes one cell in a fixed order that is not numeric: 171 to 176, 91, 178, 145, 344, 170,
     * 140, 64, then the 63 to 68 group, the 27x and 28x groups, and finally 92, 301, 93, 90, 1,
     * 94, 300, 302, 304. Moving a line changes where that group appears in the output.
     */
    private static void writeCell(TableCodeReader cell, DwgObjectWriter writer, DxfEntityContext context)
    {
        writer.write(context, cell.getCode171());
        writer.write(context, cell.getCode172());
        writer.write(context, cell.getCode173());
        writer.write(context, cell.getCode174());
        writer.write(context, cell.getCode175());
        writer.write(context, cell.getCode176());
        writer.write(context, cell.getCode91());
        writer.write(context, cell.getCode178());
        writer.write(context, cell.getCode145());
        writer.write(context, cell.getCode344());
        writer.write(context, cell.getCode170());
        writer.write(context, cell.getCode140());
        writer.write(context, cell.getCellStyleVersion());
        writer.write(context, cell.getCode63());
        writer.write(context, cell.getCode69());
        writer.write(context, cell.getCode65());
        writer.write(context, cell.getCode66());
        writer.write(context, cell.getCode68());
        writer.write(context, cell.getCode279());
        writer.write(context, cell.getCode275());
        writer.write(context, cell.getCode276());
        writer.write(context, cell.getCode278());
        writer.write(context, cell.getCode283());
        writer.write(context, cell.getCode289());
        writer.write(context, cell.getCode285());
        writer.write(context, cell.getCode286());
        writer.write(context, cell.getCode288());
        writer.write(context, cell.getCode92());
        writer.write(context, cell.getCode301());
        writer.write(context, cell.getCode93());
        writer.write(context, cell.getCode90());
        writer.write(context, cell.getCode1());
        writer.write(context, cell.getCode94());
        writer.write(context, cell.getCode300());
        writer.write(context, cell.getCode302());
        writer.write(context, cell.getCode304());
    }
}
