/*
 * Holds the fields of a MIME header: a length fixed at construction, string fields that start
 * empty, a type code and two flags. The predicates classify the content type either by an exact
 * string match or by its top-level type, and report whether a location or link is present.
 * startsWithType does the top-level match for isText and isImage.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MimeHeader
{
    /**
     * Set only by the constructor; no setter changes it.
     */
    private int length;
    /**
     * Empty defaults let hasAnyLocation call length() without a null check, as long as no setter
     * stores null.
     */
    private String contentType = "";
    private String encoding = "";
    private String fileName = "";
    private String secondaryType = "";
    private String label = "";
    private String sourceUrl = "";
    private String location = "";
    private String domain = "";
    private String path = "";
    private String content = "";
    private String description = "";
    private int typeCode;
    private boolean enabled;
    private boolean forced;

    MimeHeader(int length)
    {
        this.length = length;
    }

    final boolean hasAnyLocation()
    {
        // Checks only length, so a whitespace-only value counts here, unlike in isLinked, which
        // uses hasText; domain and fileName are not considered.
        return sourceUrl.length() != 0 || location.length() != 0 || path.length() != 0;
    }

    final boolean isLinked()
    {
        // Also true once forced is set, even with no URL or location; path counts in
        // hasAnyLocation but not here.
        return StringUtils.hasText(sourceUrl) || forced || StringUtils.hasText(location);
    }

    final String getContentType()
    {
        return contentType;
    }

    final void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    final int getTypeCode()
    {
        return typeCode;
    }

    final void setTypeCode(int typeCode)
    {
        this.typeCode = typeCode;
    }

    final String getEncoding()
    {
        return encoding;
    }

    final void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    final String getFileName()
    {
        return fileName;
    }

    final void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    final void setSecondaryType(String secondaryType)
    {
        this.secondaryType = secondaryType;
    }

    final String getLabel()
    {
        return label;
    }

    final void setLabel(String label)
    {
        this.label = label;
    }

    final String getSourceUrl()
    {
        return sourceUrl;
    }

    final void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    final String getLocation()
    {
        return location;
    }

    final void setLocation(String location)
    {
        this.location = location;
    }

    final String getDomain()
    {
        return domain;
    }

    final void setDomain(String domain)
    {
        this.domain = domain;
    }

    final String getPath()
    {
        return path;
    }

    final void setPath(String path)
    {
        this.path = path;
    }

    final String getContent()
    {
        return content;
    }

    final void setContent(String content)
    {
        this.content = content;
    }

    final String getDescription()
    {
        return description;
    }

    final void setDescription(String description)
    {
        this.description = description;
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    final boolean isTypeThree()
    {
        return typeCode == 3;
    }

    final boolean isTypeTwo()
    {
        return typeCode == 2;
    }

    final boolean isTypeOne()
    {
        return typeCode == 1;
    }

    final boolean isSigned()
    {
        return typeCode == 4;
    }

    final int getLength()
    {
        return length;
    }

    final void markForced(boolean value)
    {
        forced = true;
    }

    final boolean isText()
    {
        return MimeHeader.startsWithType(contentType, "text");
    }

    final boolean isHtml()
    {
        // Exact, case-sensitive match, so "Text/HTML" or a value with parameters such as a charset
        // does not match.
        return "text/html".equals(contentType);
    }

    final boolean isPlainText()
    {
        return "text/plain".equals(contentType);
    }

    final boolean isOctetStream()
    {
        return "application/octet-stream".equals(contentType);
    }

    final boolean isImage()
    {
        // Also checks secondaryType, so content typed as octet-stream still counts as an image
        // when secondaryType is "image/png".
        return MimeHeader.startsWithType(contentType, "image") || MimeHeader.startsWithType(secondaryType, "image");
    }

    private static boolean startsWithType(String type, String subtype)
    {
        // Matches when type starts with subtype, compared ordinally, and either ends there or goes
        // on with '/'. Example: "image" and "image/png" pass for "image", but "imagery/x" fails.
        return StringFormatter.startsWith(type, subtype, StringComparison2.ORDINAL) && (type.length() == subtype.length() || type.charAt(subtype.length()) == '/');
    }
}
