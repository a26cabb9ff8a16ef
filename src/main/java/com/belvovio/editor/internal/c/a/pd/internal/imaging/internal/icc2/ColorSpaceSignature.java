package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Data color space signatures are packed four ASCII characters; for example, 0x434D594B is
 * 'C','M','Y','K'. Shorter names end in 0x20 spaces; for example, 0x52474220 is 'R','G','B',' '.
 */
final class ColorSpaceSignature extends EnumBase
{
	private ColorSpaceSignature()
	{
	}

	/** XYZ.*/
	public static final int XyzData = 0x58595A20; //XYZ 
	/** Lab.*/
	public static final int LabData = 0x4C616220; //Lab 
	/** Luv.*/
	public static final int LuvData = 0x4C757620; //Luv 
	/** YCbCr*/
	public static final int YCbCrData = 0x59436272; //YCbr 
	/** Yxy.*/
	public static final int YxyData = 0x59787920; //Yxy 
	/** RGB.*/
	public static final int RgbData = 0x52474220; //RGB  
	/** Gray.*/
	public static final int GrayData = 0x47524159; //GRAY 
	/** HSV.*/
	public static final int HsvData = 0x48535620; //HSV  
	/** HLS.*/
	public static final int HlsData = 0x484C5320; //HLS  
	/** CMYK.*/
	public static final int CmykData = 0x434D594B; //CMYK 
	/** CMY.*/
	public static final int CmyData = 0x434D5920; //CMY 
	/** 2 colors.*/
	public static final int n2colorData = 0x32434c52; //2CLR 
	/** 3 colors.*/
	public static final int n3colorData = 0x33434c52; //3CLR 
	/** 4 colors.*/
	public static final int n4colorData = 0x34434c52; //4CLR 
	/** 5 colors.*/
	public static final int n5colorData = 0x35434c52; //5CLR 
	/** 6 colors.*/
	public static final int n6colorData = 0x36434c52; //6CLR 
	/** 7 colors.*/
	public static final int n7colorData = 0x37434c52; //7CLR 
	/** 8 colors.*/
	public static final int n8colorData = 0x38434c52; //8CLR 
	/** 9 colors.*/
	public static final int n9colorData = 0x39434c52; //9CLR 
	/** 10 colors.*/
	public static final int n10colorData = 0x41434c52; //ACLR
	/** 11 colors.*/
	public static final int n11colorData = 0x42434c52; //BCLR 
	/** 12 colors.*/
	public static final int n12colorData = 0x43434c52; //CCLR 
	/** 13 colors.*/
	public static final int n13colorData = 0x44434c52; //DCLR 
	/** 14 colors.*/
	public static final int n14colorData = 0x45434c52; //ECLR 
	/** 15 colors.*/
	public static final int n15colorData = 0x46434c52; //FCLR 
	/** Named.*/
	public static final int NamedData = 0x6e6d636c; //nmcl 
	/** Unknown*/
	public static final int UnknownData = 0x3F3F3F3F;

	static
	{
		// Each registered long must equal the int field of the same name.
		EnumBase.register(new ConstantEnumBuilder(ColorSpaceSignature.class, Integer.class)
		{
			{
				addConstant("XyzData", 0x58595A20L); //XYZ
				addConstant("LabData", 0x4C616220L); //Lab
				addConstant("LuvData", 0x4C757620L); //Luv
				addConstant("YCbCrData", 0x59436272L); //YCbr
				addConstant("YxyData", 0x59787920L); // Yxy
				addConstant("RgbData", 0x52474220L); // RGB
				addConstant("GrayData", 0x47524159L); //GRAY
				addConstant("HsvData", 0x48535620L); //HSV
				addConstant("HlsData", 0x484C5320L); //HLS
				addConstant("CmykData", 0x434D594BL); //CMYK
				addConstant("CmyData", 0x434D5920L); //CMY
				addConstant("n2colorData", 0x32434c52L); //2CLR
				addConstant("n3colorData", 0x33434c52L); //3CLR
				addConstant("n4colorData", 0x34434c52L); //4CLR
				addConstant("n5colorData", 0x35434c52L); //5CLR
				addConstant("n6colorData", 0x36434c52L); //6CLR
				addConstant("n7colorData", 0x37434c52L); //7CLR
				addConstant("n8colorData", 0x38434c52L); //8CLR
				addConstant("n9colorData", 0x39434c52L); // 9CLR
				// From ten colors on, the leading character continues with 'A' through 'F' (0x41
				// to 0x46), so ten colors starts with 'A', not '1','0'.
				addConstant("n10colorData", 0x41434c52L); //ACLR
				addConstant("n11colorData", 0x42434c52L); //BCLR
				addConstant("n12colorData", 0x43434c52L); //CCLR
				addConstant("n13colorData", 0x44434c52L); //DCLR
				addConstant("n14colorData", 0x45434c52L); //ECLR
				addConstant("n15colorData", 0x46434c52L); //FCLR
				addConstant("NamedData", 0x6e6d636cL); //nmcl
				addConstant("UnknownData", 0x3F3F3F3FL); // Unknown
			}
		});
	}
}
