/*
 * Serializes a multiline entity into DXF/DWG group values for the AcDbMline subclass. The
 * constructor creates one property per header group code and starts with an empty segment list;
 * callers then fill segments and set counts through the accessors. writeSubclassData writes the
 * shared entity groups, then the AcDbMline marker and header values in fixed order, then each
 * segment's vertex, direction, miter direction and its flat parameter and area-fill lists. The
 * header counts are stored values and are never recomputed from the segment list, so callers must
 * keep them consistent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.DxfProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

public class MlineEntity extends DwgObject
{
	/**
	 * Each header property is created once in the constructor and never replaced, so the setters
	 * below only change the value it holds.
	 */
	private final ShortProperty flags31; 	
	private final ShortProperty justification;
	private final ShortProperty elementCount;
	private final ShortProperty vertexCount;
	private final DoubleProperty scale;
	private final Vector3D basePoint;
	private final StringTag styleHandle;
	private final StringTag styleName;
	/**
	 * This is the only field a setter can replace, and writeSubclassData iterates whatever list is
	 * set here, so it must not be null at write time.
	 */
	private ObjectList<MlineSegment> segments;
	/**
	 * Written exactly as stored. Each segment's inner loop runs over the size of its own
	 * parameter-count list, so keeping that size equal to this value is the caller's job.
	 */
	public final short getElementCount() { return elementCount.getValue(); }
	public final void setElementCount(short value) { elementCount.setValue(value); }	
	public final ObjectList<MlineSegment> getSegments() { return segments; }
	public final void setSegments(ObjectList<MlineSegment> value) { segments = value; }	
	// / <summary>
	// / Gets the base point of the mline .
	// / </summary>
	public final Vector3D getBasePoint() { return basePoint; }	
	public final String getStyleName() { return styleName.getValue(); }	
	public final void setStyleName(String value) { styleName.setValue(value); }	
	public final short getFlags31() { return flags31.getValue(); }	
	public final void setFlags(short value) { flags31.setValue(value); }	
	public final double getScale() { return scale.getValue(); }	
	public final void setScale(double value) { scale.setValue(value); }	
	public final String getStyleHandle() { return styleHandle.getValue(); }	
	public final void setStyleHandle(String value) { styleHandle.setValue(value); }	
	/**
	 * Group 72 is written from this stored value, while the segment loop writes one vertex
	 * (11/21/31) per segment, so callers keep this equal to segments.size().
	 */
	public final short getVertexCount() { return vertexCount.getValue(); }	
	public final void setVertexCount(short value) { vertexCount.setValue(value); }	
	public final short getJustification() { return justification.getValue(); }	
	public final void setJustification(short value) { justification.setValue(value); }
	/**
	 * Header properties are created from their group code, this entity and the subclass name, so
	 * each one is tied to AcDbMline.
	 */
	public MlineEntity()
	{
        this.setEntityType(22);
        this.styleName = (StringTag)DxfValueFactory.create(2, this, "AcDbMline");
        this.styleHandle = (StringTag)DxfValueFactory.create(340, this, "AcDbMline");
        this.scale = (DoubleProperty)DxfValueFactory.create(40, this, "AcDbMline");
        this.justification = (ShortProperty)DxfValueFactory.create(70, this, "AcDbMline");
        this.flags31 = (ShortProperty)DxfValueFactory.create(71, this, "AcDbMline");
        this.vertexCount = (ShortProperty)DxfValueFactory.create(72, this, "AcDbMline");
        this.elementCount = (ShortProperty)DxfValueFactory.create(73, this, "AcDbMline");
        // The base point is built from the coordinate group codes 10, 20 and 30 that
        // writeSubclassData later writes for it.
        this.basePoint = Vector3D.of(10, 20, 30);
        this.basePoint.resetAndWrite("AcDbMline", this);
        this.getExtrusion().resetAndWrite("AcDbMline", this);
        // A new entity starts with no segments, so writing it produces only header, base-point and
        // extrusion groups.
        this.segments = new ObjectList<MlineSegment>();
    }
	
	@Override
        public void accept(DxfEntityVisitor visitor) {
    	visitor.visit(this);
    }
        
	@Override
        public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 handleHolder)
    {
        // Shared entity groups come before the AcDbMline marker, and everything after it follows a
        // fixed group order.
        this.writeEntity(writer, handleHolder);
        // mline data
        //100 AcDbMline
        writer.writeGroupValue(handleHolder, "100", "AcDbMline");
        //2 Style name
        writer.writeIndexedName(indexes,handleHolder, 2, 
        		this.getStyleName(), "AcDbMline");
        //340 Style handle
        writer.writeIndexedName(this.indexes, handleHolder, 340, 
        		this.getStyleHandle(), "AcDbMline");
        //40 Scale
        writer.writeIndexedDouble(this.indexes, handleHolder, 40, 
        		this.getScale(), "AcDbMline");
        //70 Justification
        writer.writeIndexedShort(this.indexes, handleHolder, 70, 
        		this.getJustification(), "AcDbMline");
        //71 flags 
        writer.writeIndexedShort(this.indexes, handleHolder, 71, 
        		this.getFlags31(), "AcDbMline");
        //72 VertexCount
        writer.writeIndexedShort(this.indexes, handleHolder, 72, 
        		this.getVertexCount(), "AcDbMline");
        // 73 Element count        
        writer.writeIndexedShort(this.indexes, handleHolder, 73, 
        		this.getElementCount(), "AcDbMline");
        // 10 20 30
        writer.writeIndexedDouble(this.indexes, handleHolder, 10, 
        		this.basePoint.getX(), "AcDbMline");
        writer.writeIndexedDouble(this.indexes, handleHolder, 20, 
        		this.basePoint.getY(), "AcDbMline");
        writer.writeIndexedDouble(this.indexes, handleHolder, 30, 
        		this.basePoint.getZCoord(), "AcDbMline");
        //210 220 230
        writer.writeIndexedDouble(this.indexes, handleHolder, 210, 
        		this.getExtrusion().getX(), "AcDbMline"); 
        writer.writeIndexedDouble(this.indexes, handleHolder, 220, 
        		this.getExtrusion().getY(), "AcDbMline"); 
        writer.writeIndexedDouble(this.indexes, handleHolder, 230, 
        		this.getExtrusion().getZCoord(), "AcDbMline"); 
        // Each segment writes its vertex, direction and miter direction, then one 74/41 and 75/42
        // block per element.
        Iterator iterator = this.segments.iterator();
        try
        {
            while (iterator.hasNext())
            {
            	MlineSegment element = (MlineSegment) iterator.next();
            	//11 21 31 
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(11), element.getVertex().getX());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(21), element.getVertex().getY());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(31), element.getVertex().getZCoord());
            	//12 22 32 
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(12), element.getDirection().getX());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(22), element.getDirection().getY());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(32), element.getDirection().getZCoord());
            	//13 23 33
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(13), element.getMiterDirection().getX());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(23), element.getMiterDirection().getY());
            	writer.writeGroupValue(handleHolder, IntUtils.formatInt(33), element.getMiterDirection().getZCoord());
            	//74 Parameter count
            	//41 Parameters   parameters  1*
                int paramIdx = 0;
                int filParamId = 0;
                for (int intIdx = 0; intIdx < element.getParameterCounts().size(); intIdx++)
                {
                	writer.writeGroupValue(handleHolder, IntUtils.formatInt(74), 
                    		(DxfProperty) element.getParameterCounts().get_Item(intIdx));
                	// The loop bound is the value of the stored count property, not the size of
                	// the parameter list.
                	for (int i = 0; i < ((ShortProperty) element.getParameterCounts().get_Item(intIdx)).getValue(); i++)
                	{
                		writer.writeGroupValue(handleHolder, IntUtils.formatInt(41), 
                        		(DxfProperty) element.getParameters().get_Item(i + paramIdx));
                	}
                	paramIdx = paramIdx + ((ShortProperty) element.getParameterCounts().get_Item(intIdx)).getValue();
                	//75 area fill param count
                	writer.writeGroupValue(handleHolder, IntUtils.formatInt(75), 
                    		(DxfProperty) element.getAreaFillCounts().get_Item(intIdx));
                	//42 area fill parameters 1*
                	for (int i = 0; i < ((ShortProperty) element.getAreaFillCounts().get_Item(intIdx)).getValue(); i++)
                	{
                		writer.writeGroupValue(handleHolder, IntUtils.formatInt(42), 
                        		(DxfProperty) element.getAreaFillParameters().get_Item(i + filParamId));
                	}
                	filParamId = filParamId + ((ShortProperty) element.getAreaFillCounts().get_Item(intIdx)).getValue();
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // makes this happen even if a write throws.
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // The entity's data property is written last, after every segment group.
        writer.writeProperty(handleHolder, this.getData());
    }
}
