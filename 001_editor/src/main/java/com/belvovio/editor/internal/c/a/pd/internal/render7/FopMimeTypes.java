package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.linebreak.MimeConstants;

/**
 * Constants for MIME types used by FOP.
 */
public class FopMimeTypes extends MimeConstants {

	//** MIME type for the AWT renderer. */
	public static final String AWT_PREVIEW = "application/X-fop-awt-preview";

	//** MIME type for the print renderer. */
	public static final String PRINT = "application/X-fop-print";

	//** MIME type for the area tree XML. */
	public static final String AREA_TREE = "application/X-fop-areatree";

	//** MIME for the Intermediate format. */
	public static final String INTERMEDIATE_FORMAT = "application/X-fop-intermediate-format";

	//** MIME type for the Application Production environment format. */
	public static final String APS = "application/X-fop-aps";

	//** MIME type for the experimental Application Production Service
	// environment format. */
	public static final String EX_APS = "application/X-fop-ex-aps";
}
