/*
 * Checks a TIFF options combination of photometric interpretation, compression and bits per sample
 * against fixed allowed sets. The constructor accepts only orientation 0 and throws otherwise.
 * validate branches on the photometric value: 0 and 1 allow one sample of 1, 4 or 8 bits; 2 needs
 * at least three samples whose first three are 8 bits; 3 allows one sample of 4 or 8 bits. Each
 * branch then limits the compression. With quiet set, a failure returns false; otherwise it throws
 * IndexException with a numeric code.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.s.internal.tiffenums.TiffStandard;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PhotometricValidator extends TiffImageValidator {

	public PhotometricValidator(TiffOptions2 options) {
		super(options);
		
		// This orientation value is also what the error message formats as a TiffStandard name.
		int orientation = options.getOrientation();
		
		switch (orientation) {
			case 0:
			  // Valid orientation
			  break;
			default:
				throw new IndexException(
						StringHelper.format("Invalid photometric validator for {0} TIFF file standard.",
								new Object[] {EnumFormatter.format(TiffStandard.class, orientation)}));
			}			
	}

	@Override
	public boolean validate(boolean quiet) {
		// Local copies of inherited fields. The switch reads the field itself, and the later
		// messages mix locals and fields, which hold the same values.
		int photometric = this.photometric;
		int compression = this.compression;
		int[] bitsPerSample = this.bitsPerSample;
			
		boolean valid = true;
		// In quiet mode each failure sets valid to false and breaks. A break inside a nested
		// compression switch leaves only that inner switch, but nothing after it in the case
		// changes valid, so the result is the same.
		switch (this.photometric) {
			// MinIsWhite or MinIsBlack
			case 0 :
			case 1 :
			  
			  // Samples are counted by the array's length; the bit values are checked afterwards.
			  if (bitsPerSample.length != 1) {
			      if (quiet) {
			          valid = false;
			          break;
				  } else {
					  throw new IndexException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
				  }
			  } else {
				  // Masking with 0xFFFF reads each entry as an unsigned 16-bit value, so an entry
				  // of 65537 counts as 1.
				  if ((bitsPerSample[0] & 0xFFFF) == 1) {
		        	  // Bi-level images allow compression 1, 2 or 32773, and the message lists
		        	  // them in that order.
		        	  switch (compression) {
		              	case 1 :
		              	case 32773 :
		              	case 2 :
		              	  break;
		              default:
		            	  if (quiet) {
		            		  valid = false;
		            		  break;
		            	  } else {
		            		  throw new IndexException(
		            			StringHelper.format("Invalid compression {0} for bi-level images. The bi-level images with MinIsWhite or MinIsBlack photometric could only support three compression schemes: {1}, {2} or {3}.",
		            			            		 new Object[] {
		            			            		 EnumFormatter.format(TiffCompressions.class, compression),
		            			            		 EnumFormatter.format(TiffCompressions.class, 1L),
		            			            		 EnumFormatter.format(TiffCompressions.class, 2L),
		            			            		 EnumFormatter.format(TiffCompressions.class, 32773L)}),
		            			            		 
		            			                     4);
		            	  }
					}
				  } else {
					  // Any width other than 1, 4 or 8 fails here with code 7; for example, 2 bits
					  // per sample is rejected.
					  if ((bitsPerSample[0] & 0xFFFF) != 4 && (bitsPerSample[0] & 0xFFFF) != 8) {
						  if (quiet) {
							valid = false;
							break;
						  } else {
							  throw new IndexException(
							  StringHelper.format("For photometric {0} expected 1, {1} or {2} bit per sample values.",
									  	 new Object[] {
									  	 EnumFormatter.format(PhotometricInterpretation.class, photometric),
			            				 4,
			            				 8}), 7);
						  }
					  } else {
						  // Grayscale at 4 or 8 bits allows only compression 1 or 32773, unlike
						  // the bi-level case, which also accepts 2.
						  switch (compression) {
							case 1 :
							case 32773 :
							  break;
							default:
								if (quiet) {
									valid = false;
									break;
								} else {
									throw new IndexException(
											StringHelper.format("Invalid compression {0} for grayscale images. The grayscale images with MinIsWhite or MinIsBlack photometric could only support two compression schemes: {1} or {2}.",
       	            					        			new Object[] {
       	            					        			EnumFormatter.format(TiffCompressions.class, compression),
       	            					        		 EnumFormatter.format(TiffCompressions.class, 1L),
       	            					                 EnumFormatter.format(TiffCompressions.class, 32773L)}), 
       	            					                 4);
								}
		        	  }
					  }
				  }
			  }
			  break;
			// RGB
			case 2 :
			  // Samples beyond the third are allowed and their widths are never checked, so [8, 8,
			  // 8, 16] passes this branch.
			  if (bitsPerSample.length < 3) {
				  if (quiet) {
					valid = false;
					break;
				  } else {
                	  throw new IndexException("The RGB full color images with RGB photometric require 3 or more samples per pixels.", 5);
				  }
              }
			  else {
				  // Each of the first three samples must be exactly 8 bits; [8, 8, 16] fails with
				  // code 7 even though the sample count is fine.
				  if ((bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8 && (bitsPerSample[2] & 0xFFFF) == 8) {
					  switch (compression) {
						case 1 :
						case 32773 :
						  break;
						default:
							if (quiet) {
								valid = false;
								break;
							} else {
								throw new IndexException(
										StringHelper.format(
		                        		           "Invalid compression {0} for RGB full color images. The RGB full color images with RGB photometric could only support two compression schemes: {1} or {2}.",
		            					        	new Object[] {
		            					        	EnumFormatter.format(TiffCompressions.class, compression),
		            					        	EnumFormatter.format(TiffCompressions.class, 1L),
		            					        	EnumFormatter.format(TiffCompressions.class, 32773L)}),
		            					            4);
							}
		        	}
				  } else {
					  if (quiet) {
						  valid = false;
						  break;
					  } else {
						  throw new IndexException(
                        		StringHelper.format("Invalid bits per sample values for RGB full color images. For photometric {0} expected [{1}, {1}, {1}] bit per sample values.",				            		
                        	     new Object[] {
                        	     EnumFormatter.format(PhotometricInterpretation.class, this.photometric),
            			    	 8}
            				  ), 7);
					  }
				  }
			  }
			  break;
			  // Palette
			  case 3 :
				  // Palette images need exactly one sample of 4 or 8 bits and then compression 1
				  // or 32773, the same limits as grayscale.
				  if (bitsPerSample.length != 1) {
					  if (quiet) {
						valid = false;
						break;
					  } else {
						  throw new IndexException(
								 "The palette-color images with Palette photometric require samples per pixels to be equal 1.", 5);
					  }
				  } else {
					  if ((bitsPerSample[0] & 0xFFFF) != 4 && (bitsPerSample[0] & 0xFFFF) != 8) {
						  if (quiet) {
							  valid = false;
							  break;
						  } else {
							  throw new IndexException(
								  StringHelper.format("Invalid bits per sample values for palette-color images. For photometric {0} expected {1} or {2} bit per sample values.",
									  				new Object[] {
									  				EnumFormatter.format(PhotometricInterpretation.class, photometric),
									  				 4,
                                                      8}), 7);
						  }
					  } else {
						  switch (compression) {
						  case 1 :
						  case 32773 :
							  break;
						  default:
							  if (quiet) {
								  valid = false;
								  break;
							  } else {
								  throw new IndexException(
									 StringHelper.format("Invalid compression {0} for palette-color images. The palette-color images with Palette photometric could only support two compression schemes: {1} or {2}.",
											 new Object[] {
											 EnumFormatter.format(TiffCompressions.class, compression),
											 EnumFormatter.format(TiffCompressions.class, 1L),
																EnumFormatter.format(TiffCompressions.class, 32773L)}) ,
											 4);
							  }
						  }
					  }
				  }
				  break;
			  // Any photometric value outside 0 to 3 fails with code 8, and the message reports
			  // all three settings, with bits per sample formatted by toArrayString.
			  default:
				  if (quiet) {
					valid = false;
					break;
				  } else {
					  throw new IndexException(
							 StringHelper.format("The TIFF options parameters: photometric {0}, compression {1}, bits per sample {2} don't conform to TIFF Baseline 6.0 standard.",
									 new Object[] {
									 EnumFormatter.format(PhotometricInterpretation.class, this.photometric),
									 EnumFormatter.format(TiffCompressions.class, this.compression), 
			            			 toArrayString(this.bitsPerSample)}),
	            			 8);
				  }
		}
		return valid;
	}

}
