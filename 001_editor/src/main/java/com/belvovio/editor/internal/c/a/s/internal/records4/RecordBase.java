package com.belvovio.editor.internal.c.a.s.internal.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

import java.io.IOException;

/**
 * 解析元文件记录的读取方式
 */
public abstract class RecordBase implements MetafileRecord
{
    /**
     * 初始化 metafile记录
     */
    protected RecordBase()
    {
    }
    
    /** 
     从元文件字节读取一条记录。
     
   @param recordBytes 记录数据。 
   @param offset 记录数据的起始偏移量。 
   @param recordSize 此记录的大小（以字节为单位） 
     */
    public abstract void read(byte[] recordBytes, int offset, int recordSize) throws RenderException, IOException;
    
    /** 
     获取记录类型 
     
   @return 记录类型。 
     */
    @Override
    public abstract int getRecordType();
    
    /** 
     执行此元文件记录。渲染GraphicsRenderer上的此记录操作 
     
   @param renderer GraphicsRenderer为此记录执行操作。 
   @param metafile 循环遍历元文件记录的元文件。 
   @param index 记录在元文件中的索引。 
     */
    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException
    {
    
    }
}
