package com.belvovio.editor.internal.c.a.s.internal.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.io.IOException;

/**
 * 表示元文件中的无操作记录
 */
public abstract class EmptyRecord extends RecordBase
    {		
    		/**
    		* 不读取任何数据。
    		*/
       @Override
       public void read(byte[] recordBytes, int offset, int recordSize) throws RenderException, IOException
	    {
	    }    
    }
