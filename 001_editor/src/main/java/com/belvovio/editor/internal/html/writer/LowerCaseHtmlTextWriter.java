/*
 * Produces the same output as HtmlTextWriter, but with every tag and attribute name lower-cased,
 * by overriding the two name hooks the base class calls when it writes tags and attributes.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.styles.ResourceManager;
import com.belvovio.editor.internal.xhtml.dtd.ResourcePaths;

public class LowerCaseHtmlTextWriter extends HtmlTextWriter
{
    public LowerCaseHtmlTextWriter(String filePath)
    {
        super(filePath);
    }
    
    public LowerCaseHtmlTextWriter(Stream stream, ResourceManager resourceManager, ResourcePaths resourcePaths, String styleSheetPath)
    {
        super(stream, resourceManager, resourcePaths, styleSheetPath);
    }
    
    @Override
    protected String getTagName(HtmlTag tag)
    {
        return StringUtil.toLowerCase(tag.getTagName());
    }
    
    @Override
    protected String getAttributeName(HtmlAttribute attribute)
    {
        return StringUtil.toLowerCase(attribute.getName());
    }
}
