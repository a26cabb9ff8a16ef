package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the PDF version or the PDF/A standard the document complies with.
*/
public final class PdfCompliance
{

	/**
	 * No PDF/A standard compliance.
	**/
		public final static int NONE = 0;

	/**
	 * This constant is synonymous with None.
	**/
		public final static int PDF_14 = 0;

	/**
	 * Provides compliance with PDF/A-1b. This compliance adheres to ISO 19005-1:2005, level B.
	**/
		public final static int PDF_A_1_B = 1;

	/**
	 * Provides compliance with PDF/A-1a. This compliance adheres to ISO 19005-1:2005, level A.
	**/
		public final static int PDF_A_1_A = 2;

	/**
	 * Provides compliance with PDF version 1.5.
	**/
		public final static int PDF_15 = 3;
	
	/**
	 * Provides compliance with PDF version 1.6.
	**/
		public final static int PDF_16 = 4;
	
	/**
	 * Provides compliance with PDF version 1.7.
	**/
		public final static int PDF_17 = 5;

	/**
	 * <p>Provides Base compliance with PDF/A-2. This compliance adheres to ISO 19005-2:2011.</p>
	**/
		public final static int PDF_A_2_B = 6;

	/**
	 * <p>Provides Unicode compliance with PDF/A-2. This compliance adheres to ISO 19005-2:2011.</p>
	**/
		public final static int PDF_A_2_U = 7;

	/**
	 * <p>Provides A compliance with PDF/A-2. This compliance adheres to ISO 19005-2:2011</p>
	**/
		public final static int PDF_A_2_A = 8;
		
	/**
	 * <p>Provides B compliance with PDF/A-3. This compliance adheres to ISO 19005-3:2012.</p>
	**/
		public final static int PDF_A_3_B = 9;

	/**
	 * <p>Provides U compliance with PDF/A-3. This compliance adheres to ISO 19005-3:2012.</p>
	**/
		public final static int PDF_A_3_U = 10;

	/**
	 * <p>Provides A compliance with PDF/A-3. This compliance adheres to ISO 19005-3:2012.</p>
	**/
		public final static int PDF_A_3_A = 11;

	 /**
	  * The class only holds int codes and is never instantiated. NONE and PDF_14 share the value
	  * 0, so a stored value cannot tell them apart and a switch cannot list both as case labels.
	  * The codes are not in version order: PDF_15 (3) follows PDF_A_1_A (2), so a range check
	  * cannot select versions.
	  */
	 private PdfCompliance()
	{
	}
}
