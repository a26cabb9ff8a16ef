package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Exception for a bad color space link.
 * 
 */
public class IccBadSpaceLinkException extends ApplicationException {}
