/*
 * Record holding a rectangle as x, y, width and height in memory while the stream stores its
 * corners.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RectangleRecord2 extends Record
{
    private int x = 0;
    private int y = 0;
    private int width = 0;

  public final int getX()
  {
    return this.x;
  }
 
  public final void setX(int value)
  {
    this.x = value;
  }
  
  public final int getY()
  {
    return this.y;
  }
  public final void setY(int value)
  {
    this.y = value;
  }
  
  public final int getWidth()
  {
    return this.width;
  }
  public final void setWidth(int value)
  {
    this.width = value;
  }
  
  public final int getHeight() {
	return height;
}
public final void setHeight(int height) {
	this.height = height;
}
private int height = 0;
  

  public RectangleRecord2()
  {
    super(61449, (byte)1);
  }

  

    @Override
    protected void readData(BinaryReader2 reader)
  {
      // Stored as left, top, right, bottom
      x = reader.readInt();
      // Reading subtracts the left and top from the right and bottom: stored values 10, 20, 110,
      // 70 give x 10, y 20, width 100, height 50.
      y = reader.readInt();
      width = reader.readInt() - x;
      height = reader.readInt() - y;
    
  }

    @Override
    public void writeData(BinaryWriter writer)
  {
      // Writing reverses readData by adding the size back to the origin, so the example above is
      // written again as 10, 20, 110, 70; this stays consistent with the 16 bytes reported by
      // getRecordSize.
      writer.writeInt(x);
      writer.writeInt(y);
      writer.writeInt(x + width);
      writer.writeInt(y + height);
    
  }

    @Override
    public int getRecordSize()
  {
    return 16;
    
  }

  /**
   * copyFrom overwrites all four fields from the Rectangle2 getters, so the next write emits that
   * rectangle's corners.
   */
  public final void copyFrom(Rectangle2 o)
  {
    this.x = o.getX();
      this.y = o.getY();
      this.width = o.getWidth();
    this.height = o.getHeight();
  }
}
