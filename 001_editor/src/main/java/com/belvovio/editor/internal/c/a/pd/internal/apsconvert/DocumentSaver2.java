package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsReader;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Saves the document to output file, using ApsReader interface class.
 * The shared instance is created lazily.
 */
public class DocumentSaver2
{
    private String outputPath = null;
    /**
     * Gets path of file to save.
     * @return String path name.
     */
    public String getOutputPath()
    {
        return outputPath;
    }
    /**
     * Sets path of file to save.
     * @param value Path name to save as string.
     */
    public void setOutputPath(String value)
    {
        outputPath = value;
    }
    /**
     * Created on first call; later calls return the same object, so the output path is shared by
     * all callers.
     */
    private static DocumentSaver2 instance = null;
    /**
     * Gets static instance of DocumentSaver2 class.
     * @return DocumentSaver2 actual instance.
     */
    public static DocumentSaver2 getInstance()
    {
        if (instance == null)
            instance = new DocumentSaver2();
        return instance;
    }
    /**
     * Save the document to the existing file name,
     * using ApsReader.
     * @param pList Pointer to document list of pages.
     */
    public void save(ListBuilder pList)
    {
        // With no output path set, nothing is written and no exception is thrown.
        if (StringUtil.isNullOrEmpty(outputPath)) return ;
        ApsReader reader = new ApsReader();
        FileStream2 str = new FileStream2(outputPath, 2);
        try
        {
            Element2 parent = new Element2();
            Iterator iterator = pList.iterator();
            // Every element must be a Page2, or the cast throws; pages go under one parent in
            // iteration order.
            while (iterator.hasNext())
                parent.add((ApsNode)(Page2)iterator.next());
            reader.write(str, parent, true);
        }
        finally
        {
            // The file is closed even when writing throws.
            if (str != null)
                str.dispose();
        }
    }
}
