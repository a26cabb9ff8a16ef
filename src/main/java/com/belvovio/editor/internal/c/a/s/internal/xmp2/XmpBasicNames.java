/*
 * Holds XMP Basic property-name suffixes as string constants. Each is built once at class load by
 * StringHelper.concat of two parts.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmpBasicNames
{
    public static final String createDateSuffix = StringHelper.concat(new String[]{"", ":createdate"});
    public static final String creatorToolSuffix = StringHelper.concat(new String[]{"", ":creatortool"});
    public static final String identifierSuffix = StringHelper.concat(new String[]{"", ":identifier"});
    public static final String labelSuffix = StringHelper.concat(new String[]{"", ":label"});
    public static final String metadataDateSuffix = StringHelper.concat(new String[]{"", ":metadatadate"});
    /**
     * XmpBasicNamespace.setDateValue uses this constant as the key for the DateTimeValue it
     * stores.
     */
    public static final String modifyDateSuffix = StringHelper.concat(new String[]{"", ":modifyDate"});
    public static final String ratingSuffix = StringHelper.concat(new String[]{"", ":rating"});
}
