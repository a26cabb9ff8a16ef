package com.belvovio.editor.internal.c.a.s.internal.handlers7;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * 记录处理程序接口，描述处理处理程序需要实现的方法。
 */
public interface RecordHandler {

    /**
     * 处理给定的属性记录。
     *
     * @param record  要处理的记录。
     * @param context 记录转换上下文
     * @param metafile 记录所属的元文件。
     */
    void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException;
}
