/*
 * Decodes data as CMS signed content, runs verify(true) on it and returns the enclosed content
 * bytes; a non-null contentInfo is passed to SignedCms along with true.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.crypto.internal.cms.ContentInfo;
import com.belvovio.editor.internal.crypto.internal.cms.SignedCms;

class DeflateUtil
{
    public static byte[] compress(byte[] data, ContentInfo contentInfo)
    {
        SignedCms sc = (contentInfo == null ? new SignedCms() : new SignedCms(contentInfo, true));
        sc.decode(data);
        sc.verify(true);
        return sc.getContentInfo().getContent();
    }
}
