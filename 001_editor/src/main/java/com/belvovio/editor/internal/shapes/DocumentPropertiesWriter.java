package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.BuiltInDocumentPropertyCollection;
import com.belvovio.editor.internal.shapes.CustomDocumentPropertyCollection;

class DocumentPropertiesWriter
{
    static void writeDocumentProperties(AbortFlag abortFlag, BuiltInDocumentPropertyCollection builtinProperties, CustomDocumentPropertyCollection CustomProperties) throws Exception
    {
        if (abortFlag != null)
        {
            DocumentPropertiesSerializer dps = new DocumentPropertiesSerializer();
            dps.write(abortFlag.getStorage(), builtinProperties, CustomProperties);
            abortFlag.getStorage().deleteEntry("\u0005SummaryInformation");
            abortFlag.getStorage().deleteEntry("\u0005DocumentSummaryInformation");
        }
    }
}
