/*
 * Holds a subdivision mesh entity and writes it as AcDbSubDMesh group values. The entity keeps
 * header counts as separate property objects next to the lists they describe: vertices, the flat
 * face and edge integer lists, crease values, edge indices and face indices. Accessors hand out
 * and replace these live objects directly, so nothing keeps a count in step with its list.
 * writeSubclassData writes the shared entity groups, then the subclass marker, then each count
 * property followed by the values it counts, in one fixed order, and the data property last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

public class SubDMeshEntity extends CadEntity
{
	/**
	 * Every count below is written as stored and is never derived from the size of the list it
	 * describes.
	 */
	private ShortProperty vertexCount; 
	private ShortProperty faceCount; 
	private IntProperty subdivisionLevel; 	
	private IntProperty vertexArraySize;
	private ObjectList<Vector3D> vertices;
	private IntProperty faceArraySize; 
	private IntSet faceList; 
	private IntProperty edgeArraySize; 
	private IntSet edgeList; 
	private IntProperty creaseCount; 
	private ObjectList<DoubleProperty> creaseValues; 
	private IntProperty version; 
	private ObjectList<IntProperty> edgeIndices; 
	private IntProperty cachedVertexCount;
	private ObjectList<IntProperty> faceIndices; 
	
	public SubDMeshEntity() 
	{ 
        // Only the first three properties are created with this entity and the subclass name. The
        // others are built from a group code alone.
        this.vertexCount = (ShortProperty)DxfValueFactory.create(71,this, "AcDbSubDMesh");
        this.faceCount = (ShortProperty)DxfValueFactory.create(72,this, "AcDbSubDMesh");
        this.subdivisionLevel = (IntProperty)DxfValueFactory.create(91,this, "AcDbSubDMesh");
        // Both this property and cachedVertexCount use group code 92. They are told apart only by
        // their position in the written sequence.
        this.vertexArraySize = new IntProperty(92);
        this.vertices = new ObjectList<Vector3D>();
        this.faceArraySize = (IntProperty)DxfValueFactory.create(93);
        this.faceList = new IntSet();
        this.edgeArraySize = (IntProperty)DxfValueFactory.create(94);
        this.edgeList = new IntSet();
        this.creaseCount = (IntProperty)DxfValueFactory.create(95);
        this.creaseValues = new ObjectList<DoubleProperty>();
        this.version = (IntProperty)DxfValueFactory.create(90);
        this.edgeIndices = new ObjectList<IntProperty>();
        this.cachedVertexCount = new IntProperty(92);
        this.faceIndices = new ObjectList<IntProperty>();	
        
        // The entity type is set after all fields are created.
        this.setEntityType(21);
	}
	/** 
     Gets the list of face indices.
    
    */
    public final ObjectList<IntProperty> getFaceIndices()
    {
    	// Returns the live list, so items added here appear in the next write as group-90 values
    	// after cachedVertexCount.
    	return this.faceIndices;
    }
    
    public final void setFaceIndices(ObjectList<IntProperty> value)
    {
    	this.faceIndices = value;
    }

     
    /** 
     Gets value specifying how many vertex index values are cached with the data to speed up filtering.
    
    */ 
    public final IntProperty getCachedVertexCount()
    {
    	// Written just before the face indices but not computed from them, so callers keep it
    	// equal to faceIndices.size() themselves.
    	return this.cachedVertexCount;
    }
    
    public final void setCachedVertexCount(IntProperty value)
    {
    	this.cachedVertexCount = value;
    }

     
    /** 
     Gets the list of mesh vertices {List of 3 D with points}.
    
    */ 
    public final ObjectList<Vector3D> getVertices()
    {
        // Each vertex becomes a 10/20/30 triple. vertexArraySize, written before the vertices,
        // must be set to match by hand.
        return this.vertices;
    }
    
    public final void setVertices(ObjectList<Vector3D> value)
    {
    	this.vertices = value;
    }

     
    /** 
     Gets the SubDMesh face list {Vector of Integers}. Face data is stored in the following format:
     List of faces (each entry corresponds to one face)
     Vertex count
     Vertex index 1
     ...
     Vertex index N.
    
    */
    public final IntSet getFaceList()
    {
    	// Example for a triangle followed by a quad: [3,0,1,2, 4,1,2,3,4]. This gives
    	// faceArraySize 9 and faceCount 2, and all values are written as group 90 in iteration
    	// order.
    	return this.faceList;
    }
    
    public final void setFaceList(IntSet value)
    {
    	this.faceList = value;
    }

     
    /** 
     Gets the SubDMesh edge list {Vector of Integers}. Edge data is stored in the following format:
     List of edges (each edge is represented by a pari of indices
     Start vertex index
     End vertex index.
    
    */
    public final IntSet getEdgeList()
    {
    	// Example with two edges: [0,1, 1,2]. This gives edgeArraySize 4, also written as group-90
    	// values.
    	return this.edgeList;
    }
    
    public final void setEdgeList(IntSet value)
    {
    	this.edgeList = value;
    }

     
    /** 
     Gets the number of vertices.
    
    */
    public final ShortProperty getVertexCount()
    {
    	// Written as group 71 before the face count and subdivision level.
    	return this.vertexCount;
    }
    
    public final void setVertexCount(ShortProperty value)
    {
    	this.vertexCount = value;
    }

     
    /** 
     Gets the subdivision level.
    
    */
    public final IntProperty getSubdivisionLevel()
    {
    	return this.subdivisionLevel;
    }
    
    public final void setSubdivisionLevel(IntProperty value)
    {
    	this.subdivisionLevel = value;
    }

     
    /** 
     Gets the length of the face data list.
    
    */
    public final IntProperty getFaceArraySize()
    {
    	return this.faceArraySize;
    }
    
    public final void setFaceArraySize(IntProperty value)
    {
    	this.faceArraySize = value;
    }

     
    /** 
     Gets the number of faces.
    
    */
    public final ShortProperty getFaceCount()
    {
    	return this.faceCount;
    }
    
    public final void setFaceCount(ShortProperty value)
    {
    	this.faceCount = value;
    }

     
    /** 
     Gets the number of vertices.
    
    */
    public final IntProperty getVertexArraySize()
    {
    	return this.vertexArraySize;
    }
    
    public final void setVertexArraySize(IntProperty value)
    {
    	this.vertexArraySize = value;
    }

     
    /** 
     Gets the length of the edge data list.
    
    */
    public final IntProperty getEdgeArraySize()
    {
    	return this.edgeArraySize;
    }
    
    public final void setEdgeArraySize(IntProperty value)
    {
    	this.edgeArraySize = value;
    }

     
    /** 
     Gets the number of creases.
    
    */
    public final IntProperty getCreaseCount()
    {
    	return this.creaseCount;
    }
    
    public final void setCreaseCount(IntProperty value)
    {
    	this.creaseCount = value;
    }

     
    /** 
     Gets the list of crease values(the crease values are stored per edge, in the order in which edges appear in the edge data list)  { List of Doubles}.
    
    */
    public final ObjectList<DoubleProperty> getCreaseValues()
    {
    	// Each crease value is written as group 140. With two edges there are two values, and
    	// creaseCount should be 2.
    	return this.creaseValues;
    }
    
    public final void setCreaseValues(ObjectList<DoubleProperty> value)
    {
    	this.creaseValues = value;
    }

     
    /** 
     Gets the version.
    
    */
    public final IntProperty getVersion()
    {
    	return this.version;
    }
    
    public final void setVersion(IntProperty value)
    {
    	this.version = value;
    }

     
    /** 
     Gets the list of edge indices for faster filtering (one integer per edge, referencing an edge in the edge data list).
    
    */
    public final ObjectList<IntProperty> getEdgeIndices()
    {
    	// Each entry is written as group 91, right after the version property.
    	return this.edgeIndices;
    }
    
    public final void setEdgeIndices(ObjectList<IntProperty> value)
    {
    	this.edgeIndices = value;
    }

    @Override
    public int getSubclassCode()
    {
    	// Returns 100, the same group code used for the AcDbSubDMesh marker in writeSubclassData.
    	return 100;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
    
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 handleHolder)
    {
        // Shared entity groups come first. The order after the marker is fixed: each count
        // property comes immediately before the values it counts.
        this.writeEntity(writer, handleHolder);
    	
        //AcDbSubDMesh
        writer.writeGroupValue(handleHolder, "100", "AcDbSubDMesh");
        writer.writeProperty(handleHolder, this.vertexCount);
        writer.writeProperty(handleHolder, this.faceCount);
        writer.writeProperty(handleHolder, this.subdivisionLevel);
        // The vertex array size goes out ahead of the coordinate triples it describes.
        writer.writeProperty(handleHolder, this.vertexArraySize); 
        // Vertices are written in list order, one 10/20/30 triple each. An empty list writes no
        // coordinates, but vertexArraySize is still written.
        Iterator vertexIterator = this.vertices.iterator();
        try
        {
            while (vertexIterator.hasNext())
            {
                Vector3D p = (Vector3D) vertexIterator.next();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(10), p.getX());
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(20), p.getY());
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(30), p.getZCoord());
            }
        }
        finally
        {
            if (TypeHelper.is(vertexIterator, Disposable.class))
            {
                ((Disposable) vertexIterator).dispose();
            }
        }
        writer.writeProperty(handleHolder, this.faceArraySize);
        // The face list is walked with its own int iterator and each value is written as group 90,
        // including the per-face vertex counts.
        IntSet.IntIterator faceIterator = this.faceList.intIterator();
        try
        {
            while (faceIterator.hasNext())
            {
                int i = faceIterator.next();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(90), i);
            }
        }
        finally
        {
            // Disposal runs in finally whether or not a write fails.
            if (TypeHelper.isOfType(faceIterator, Disposable.class))
            {
                ((Disposable) faceIterator).dispose();
            }
        }
        writer.writeProperty(handleHolder, this.edgeArraySize);
        // Edge values share group code 90 with the face values, so the two runs are separated only
        // by the edgeArraySize group between them.
        IntSet.IntIterator edgeIterator = this.edgeList.intIterator();
        try
        {
            while (edgeIterator.hasNext())
            {
                // Boxing and then unboxing the iterator's int returns the same value.
                int i = TypeHelper.unbox(Integer.valueOf(edgeIterator.next()), int.class).intValue();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(90), i);
            }
        }
        finally
        {
            if (TypeHelper.isOfType(edgeIterator, Disposable.class))
            {
                ((Disposable) edgeIterator).dispose();
            }
        }
        writer.writeProperty(handleHolder, this.creaseCount);
        // Crease values are written as group 140 in list order, after creaseCount.
        Iterator creaseIterator = this.creaseValues.iterator();
        try
        {
            while (creaseIterator.hasNext())
            {
                DoubleProperty d = (DoubleProperty) creaseIterator.next();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(140), d);
            }
        }
        finally
        {
            if (TypeHelper.is(creaseIterator, Disposable.class))
            {
                ((Disposable) creaseIterator).dispose();
            }
        }
        // The version is written between the crease values and the edge indices.
        writer.writeProperty(handleHolder, this.version);
        Iterator edgeIndexIterator = this.edgeIndices.iterator();
        try
        {
            while (edgeIndexIterator.hasNext())
            {
                IntProperty n = (IntProperty) edgeIndexIterator.next();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(91), n);
            }
        }
        finally
        {
            if (TypeHelper.is(edgeIndexIterator, Disposable.class))
            {
                ((Disposable) edgeIndexIterator).dispose();
            }
        }
        // The cached vertex count sits between the edge indices and the face indices.
        writer.writeProperty(handleHolder, this.cachedVertexCount); 
        
        // Face indices are written as group 90, the same code as the face and edge lists, so their
        // position after cachedVertexCount is what identifies them.
        Iterator faceIndexIterator = this.faceIndices.iterator();
        try
        {
            while (faceIndexIterator.hasNext())
            {
                IntProperty n = (IntProperty) faceIndexIterator.next();
                writer.writeGroupValue(handleHolder, IntUtils.formatInt(90), n);
            }
        }
        finally
        {
            if (TypeHelper.is(faceIndexIterator, Disposable.class))
            {
                ((Disposable) faceIndexIterator).dispose();
            }
        }
        // The entity's data property closes the subclass output.
        writer.writeProperty(handleHolder, this.getData());
    }
}
