/*
 * Numeric constants for ZIP handling: three AES algorithm identifiers, AES block and key sizes,
 * and the four-byte signatures that mark ZIP records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Common.Zip.ZipConstants")
@ApiType
class ZipConstants {
    /**
     * The three identifiers are consecutive, one step apart, for 128-, 192- and 256-bit keys in
     * that order.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.AesAlgId128")
    public static final int AES_ALG_ID_128 = 0x660E;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.AesAlgId192")
    public static final int AES_ALG_ID_192 = 0x660F;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.AesAlgId256")
    public static final int AES_ALG_ID_256 = 0x6610;

    /**
     * Measured in bits: AES always uses a 128-bit, or 16-byte, block.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.AesBlockSize")
    public static final int AES_BLOCK_SIZE = 128;

    /**
     * Also in bits; 192 bits is 24 bytes, the same length as the middle algorithm identifier.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.AesKeySize")
    public static final int AES_KEY_SIZE = 192;

    /**
     * Each signature is the little-endian value of four marker bytes that begin with 0x50 0x4B.
     * Reading four bytes as a little-endian integer therefore yields these numbers directly.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.EndOfCentralDirectorySignature")
    public static final long END_OF_CENTRAL_DIRECTORY_SIGNATURE = 0x06054B50L;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.PackedToRemovableMedia")
    public static final long PACKED_TO_REMOVABLE_MEDIA = 0x30304B50L;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.Zip64EndOfCentralDirectoryLocatorSignature")
    public static final long ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_SIGNATURE = 0x07064B50L;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.Zip64EndOfCentralDirectoryRecordSignature")
    public static final long ZIP64_END_OF_CENTRAL_DIRECTORY_RECORD_SIGNATURE = 0x06064B50L;

    /**
     * Some signatures are typed long and others int. Every value is positive and below 2^31, so a
     * non-negative int read compares equal to either type after widening.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.ZipDirEntrySignature")
    public static final int ZIP_DIR_ENTRY_SIGNATURE = 0x02014B50;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.ZipEntryDataDescriptorSignature")
    public static final int ZIP_ENTRY_DATA_DESCRIPTOR_SIGNATURE = 0x08074B50;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipConstants.ZipEntrySignature")
    public static final int ZIP_ENTRY_SIGNATURE = 0x04034B50;
}
