/*
 * Gathers tag and enumeration constants as static finals in a class with a private constructor, so
 * it is used only through its fields. The header tags are int while the chunk tags are long, and
 * many byte constants share a value under different names.
 */
package com.belvovio.editor.internal.c.a.i.internal.constants;

/**
 * Four-character tags (read as little-endian integers) and other constants.
 */
public final class ImageTagConstants {
    private ImageTagConstants() {
    }

    /**
     * Holds 0.01 as a float; for example, 250 times this factor gives 2.5.
     */
    public static final float unitScale = 0.01f;
    /**
     * The header tags are declared int, so they compare directly with a readInt32 result.
     */
    public static final int headerTagPack = 0x6B636170;
    public static final int headerTagCdrx = 0x58524443;
    public static final int headerTagCpng = 0x676E5043;
    /**
     * The chunk tags are declared long. Every value here is below 2^31, so an int tag widened to
     * long compares equal whenever its bits match.
     */
    public static final long chunkTagRiff = 0x46464952;
    public static final long chunkTagRifx = 0x58464952;
    public static final long chunkTagList = 0x5453494C;
    public static final long chunkTagCont = 0x746E6F63;
    public static final long chunkTagInfo = 0x6F666E69;
    public static final long chunkTagData = 0x61746164;
    public static final long chunkTagMask = 0x6B73616D;
    public static final long chunkTagIxmr = 0x726D7869;
    public static final long chunkTagRclr = 0x726C6372;
    public static final long chunkTagRfnt = 0x746E6672;
    public static final long chunkTagRdot = 0x746F6472;
    public static final long chunkTagRota = 0x61746F72;
    public static final long chunkTagRpen = 0x6E657072;
    public static final long chunkTagRott = 0x74746F72;
    public static final long chunkTagRotl = 0x6C746F72;
    public static final long chunkTagIxtl = 0x6C747869;
    public static final long chunkTagIxef = 0x66657869;
    public static final long chunkTagIxpc = 0x63707869;
    public static final long chunkTagIxpg = 0x67707869;
    public static final long chunkTagPage = 0x65676170;
    public static final long chunkTagProc = 0x636F7270;
    public static final long chunkTagImag = 0x67616D69;
    /**
     * Record type numbers run from 1 to 8, then 10, then 15 to 23; 9 and 11 to 14 have no
     * constant.
     */
    public static final int recordTypeA = 1;
    public static final int recordTypeB = 2;
    public static final int recordTypeC = 3;
    public static final int recordTypeD = 4;
    public static final int recordTypeE = 5;
    public static final int recordTypeF = 6;
    public static final int recordTypeG = 7;
    public static final int recordTypeH = 8;
    public static final int recordTypeI = 10;
    public static final int recordTypeJ = 15;
    public static final int recordTypeK = 16;
    public static final int recordTypeL = 17;
    public static final int recordTypeM = 18;
    public static final int recordTypeN = 19;
    public static final int recordTypeO = 20;
    public static final int recordTypeP = 21;
    public static final int recordTypeQ = 22;
    public static final int recordTypeLast = 23;
    /**
     * Cast from 0xFF, this byte is -1 in Java. Comparing it with an unsigned value such as 255
     * from (b & 255) needs the same masking on both sides.
     */
    public static final byte flagNegative = (byte) 0xFF;
    public static final byte flagOne = (byte) 0x01;
    public static final byte flagTwo = (byte) 0x02;
    /**
     * versionOne, versionOneB, versionOneC and versionOneD all hold 1.
     */
    public static final byte versionOne = (byte) 0x01;
    public static final byte versionOneB = (byte) 0x01;
    public static final byte versionOneC = (byte) 0x01;
    public static final byte versionOneD = (byte) 0x01;
    public static final byte versionTwo = (byte) 0x02;
    public static final byte versionThree = (byte) 0x03;
    public static final byte typeOne = (byte) 0x01;
    public static final byte typeTwo = (byte) 0x02;
    public static final byte typeThree = (byte) 0x03;
    public static final byte typeFour = (byte) 0x04;
    public static final byte kindOne = (byte) 0x01;
    public static final byte kindTwo = (byte) 0x02;
    public static final byte kindThree = (byte) 0x03;
    public static final byte kindFour = (byte) 0x04;
    public static final byte kindFive = (byte) 0x05;
    public static final byte modeOne = (byte) 0x01;
    public static final byte modeOneB = (byte) 0x01;
    public static final byte modeOneC = (byte) 0x01;
    public static final byte modeTwo = (byte) 0x02;
    public static final byte stateOne = (byte) 0x01;
    public static final byte stateOneB = (byte) 0x01;
    public static final byte stateTwo = (byte) 0x02;
    public static final byte stateOneC = (byte) 0x01;
    public static final byte stateTwoB = (byte) 0x02;
    public static final byte penOne = (byte) 0x01;
    public static final byte penOneB = (byte) 0x01;
    public static final byte penOneC = (byte) 0x01;
    public static final byte penOneD = (byte) 0x01;
    public static final byte brushOne = (byte) 0x01;
    public static final byte brushTwo = (byte) 0x02;
    public static final byte brushOneB = (byte) 0x01;
    public static final byte brushTwoB = (byte) 0x02;
    public static final byte fontOne = (byte) 0x01;
    public static final byte fontTwo = (byte) 0x02;
    public static final byte fontThree = (byte) 0x03;
    public static final byte fontFour = (byte) 0x04;
    public static final byte alignOne = (byte) 0x01;
    public static final byte alignTwo = (byte) 0x02;
    /**
     * modeThree and modeFour hold 1 and 2, the same values as modeOne and modeTwo.
     */
    public static final byte modeThree = (byte) 0x01;
    public static final byte modeFour = (byte) 0x02;
    /**
     * The poly group has no 3, and polyFour and polyFourB are both 4.
     */
    public static final byte polyOne = (byte) 0x01;
    public static final byte polyTwo = (byte) 0x02;
    public static final byte polyFour = (byte) 0x04;
    public static final byte polyFourB = (byte) 0x04;
    public static final byte polyFive = (byte) 0x05;
    public static final byte pathOne = (byte) 0x01;
    public static final byte pathTwo = (byte) 0x02;
    public static final byte pathTwoB = (byte) 0x02;
    /**
     * regionOne and regionOneB are both 1; throughout the class, every B, C or D variant repeats
     * its base constant's value.
     */
    public static final byte regionOne = (byte) 0x01;
    public static final byte regionTwo = (byte) 0x02;
    public static final byte regionOneB = (byte) 0x01;
}
