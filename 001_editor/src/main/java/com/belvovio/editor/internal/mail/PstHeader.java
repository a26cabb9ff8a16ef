/*
 * Holds the values read from a PST file header and checks each one as it is set: an invalid magic,
 * signature, format, crypt method or platform value either throws FormatNotSupportedException or,
 * when a warnings list exists, is appended to that list and stored anyway. The fileFormat setter
 * derives contentVersion, which drives isAnsi and through it every offset method, so fileFormat
 * must be set before offsets are read or isValidHeader is called. The clientFileFormat setter
 * reads the stored signature to derive unicodeFlag, so signature must be set first.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class PstHeader
{
    private long magic;
    private long crc;
    private int signature;
    /**
     * contentVersion is never assigned directly; fileFormat(int) derives it, and it selects
     * between the two header layouts.
     */
    private int fileFormat, contentVersion;
    private int clientFileFormat;
    private byte cryptMethod, flagByte;
    private long unused, rootPadding, checksum;
    private byte platformCreate, platformAccess;
    private int unicodeFlag;
    private long uniqueCounter, nextBlockId, nextPageId;
    private long[] reservedIds;
    private PstRoot root;
    /**
     * Stays null unless the constructor gets useOldType false; a non-null list switches every
     * validating setter from throwing to recording a warning and keeping the value.
     */
    private List<String> warnings = null;

    PstHeader(boolean useOldType)
    {
        if (!useOldType) {
            warnings = new List<String>();
        }
    }

    /**
     * Returns 1 or 0 rather than a boolean, and every offset method tests it against 0; before
     * fileFormat is set contentVersion is still 0, so this returns 0.
     */
    public final int isAnsi()
    {
        // content versions 15 and 14 use the ANSI layout
        boolean ansiVersion = contentVersion == 15 ||
            contentVersion == 14;

        return ansiVersion ? 1 : 0;
    }

    public final void checksum(long value)
    {
        checksum = value;
    }

    public final int flagByte()
    {
        return flagByte & 0x00FF;
    }

    /**
     * Keeps only the low 8 bits, and the getter masks back to 0 to 255, so 0x1FF is stored as -1
     * and read back as 255.
     */
    public final void flagByte(int value)
    {
        flagByte = (byte) (value);
    }

    public final void cryptMethod(byte value)
    {
        // Only a byte whose unsigned value is 128 passes, which is (byte) 0x80, or -128 as a
        // signed Java byte.
        if ((value & 0xFF) != 128) {
            // With no warnings list the bad value is rejected by the throw and the field keeps its
            // old value; with a list the warning is added and execution falls through to store the
            // value anyway.
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }

            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }

        cryptMethod = value;
    }

    public final void rootPadding(long value)
    {
        rootPadding = value;
    }

    public final PstRoot root()
    {
        return root;
    }

    public final void root(PstRoot value)
    {
        this.root = value;
    }

    public final void unused(long value)
    {
        unused = value;
    }

    public final long[] reservedIds()
    {
        return reservedIds;
    }

    public final void reservedIds(long[] value)
    {
        reservedIds = value;
    }

    public final long uniqueCounter()
    {
        return uniqueCounter;
    }

    public final void uniqueCounter(long value)
    {
        uniqueCounter = value;
    }

    public final long nextPageId()
    {
        return nextPageId;
    }

    public final void nextPageId(long value)
    {
        nextPageId = value;
    }

    public final long nextBlockId()
    {
        return nextBlockId;
    }

    public final void nextBlockId(long value)
    {
        nextBlockId = value;
    }

    public final void platformAccess(byte value)
    {
        // value & 0xFF turns a negative byte into 0 to 255 before the lookup against
        // PlatformAccessVersion, whose defined values are 1, 2, 3 and 5.
        if (!isValidPlatformAccess(value & 0xFF)) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        platformAccess = value;
    }

    public final void platformCreate(byte value)
    {
        // PlatformCreateVersion defines 1, 2 and 4, so 3 is rejected here although platformAccess
        // accepts it.
        if (!isValidPlatformCreate(value & 0xFF)) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        platformCreate = value;
    }

    public final void clientFileFormat(int value)
    {
        if (!isValidClientFormat(value)) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        clientFileFormat = value;
        // Depends on signature already being stored: unicodeFlag is 1 only for signature 20307
        // with client format 11 or 12, so setting clientFileFormat before signature leaves it 0.
        // This test uses the unmasked value, unlike the validity check above.
        unicodeFlag = (this.signature == 20307
            && isCompatibleVersion(clientFileFormat)) ? 1 : 0;
    }

    public final int fileFormat()
    {
        return fileFormat;
    }

    public final void fileFormat(int value)
    {
        // Only the low 16 bits are checked against 15, 14, 23 and 36.
        if ((value & 0xFFFF) != 15
           && (value & 0xFFFF) != 14
           && (value & 0xFFFF) != 23
           && (value & 0xFFFF) != 36) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        fileFormat = value;
        // This compares the full value, not the masked one: 15, 14 and 23 are copied, anything
        // else becomes 23. So 36 gives contentVersion 23 and isAnsi 0, while 14 gives isAnsi 1.
        contentVersion = ((fileFormat == 15
            || fileFormat == 14
            || fileFormat == 23)
            ? fileFormat
            : 23) & 0xFFFF;
    }

    /**
     * Accepts only 19795 and 20307; the stored value is later read by clientFileFormat(int) to
     * derive unicodeFlag.
     */
    public final void signature(int value)
    {
        if (!isValidSignature(value)) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        signature = value;
    }

    public final void crc(long value)
    {
        crc = value;
    }

    /**
     * Only the low 32 bits are compared, so higher bits never affect validity, yet the full long
     * is stored.
     */
    public final void magic(long value)
    {
        // expected "!BDN" file magic
        if ((value & 0xFFFFFFFFL) != 1313096225L) {
            if (warnings() == null) {
                throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            warnings().addItem(StringDecoder.decode(new byte[] {}));
        }
        magic = value;
    }

    public final int unicodeFlag()
    {
        return unicodeFlag;
    }

    /**
     * Like every offset method below, returns one fixed position chosen by isAnsi: the first
     * constant for isAnsi 0, the second for the ANSI layout, here 200 or 176.
     */
    public final int nbtFirstEntryOffset()
    {
        int offset = (isAnsi() == 0 ? 200 : 176);
        return offset;
    }

    public final int abtFirstEntryOffset()
    {
        int offset = (isAnsi() == 0 ? 208 : 180);
        return offset;
    }

    public final int nbtCountOffset()
    {
        int offset = (isAnsi() == 0 ? 184 : 168);
        return offset;
    }

    public final int bbtCountOffset()
    {
        int offset = (isAnsi() == 0 ? 192 : 172);
        return offset;
    }

    public final int nbtRootOffset()
    {
        int offset = (isAnsi() == 0 ? 216 : 184);
        return offset;
    }

    public final int bbtRootOffset()
    {
        int offset = (isAnsi() == 0 ? 232 : 192);
        return offset;
    }

    public final int nbtLevelOffset()
    {
        int offset = (isAnsi() == 0 ? 248 : 200);
        return offset;
    }

    public final int bbtLevelOffset()
    {
        int offset = (isAnsi() == 0 ? 44 : 36);
        return offset;
    }

    public final int reservedOffset()
    {
        int offset = (isAnsi() == 0 ? 32 : 28);
        return offset;
    }

    public final int reservedSizeOffset()
    {
        int offset = (isAnsi() == 0 ? 516 : 24);
        return offset;
    }

    final List<String> warnings()
    {
        return warnings;
    }

    /**
     * Both hashes start at absolute position 8, so the reader's stream must support seeking; the
     * reader is left just past the last bytes it read.
     */
    final boolean isValidHeader(BinaryReader2 reader)
    {
        ArgumentGuard.requireNonNull(reader,
            StringDecoder.decode(new byte[] {}));

        reader.getBaseStream().seek(8L, /*System.IO.SeekOrigin.Begin*/0);
        // The 471-byte hash is compared with crc for both layouts, and a mismatch returns false
        // before checksum is looked at.
        if (MapiPropertyHelper.computeHash(reader.readBytes(471)) != crc)
            return false;

        // Only the non-ANSI layout gets this second check, over 516 bytes from the same start, so
        // checksum must have been set for such headers.
        if (this.isAnsi() == 0) {
            reader.getBaseStream().seek(8L, /*System.IO.SeekOrigin.Begin*/0);
            if (MapiPropertyHelper.computeHash(reader.readBytes(516)) != checksum)
                return false;
        }
        return true;
    }

    private boolean isValidSignature(int signature)
    {
        return (signature == 19795 ||
            signature == 20307);
    }

    private boolean isValidClientFormat(int clientFormat)
    {
        // The & 0xFFFF mask keeps the low 16 bits, so a value passes when its low half is 12, 11
        // or 19; 0x1000C passes as 12.
        return Enum.isDefinedValue(TypeHelper.getType(ClientFileFormatVersion.class),
            (int) (clientFormat & 0xFFFF));
    }

    private boolean isValidPlatformCreate(int platformCreate)
    {
        return Enum.isDefinedValue(TypeHelper.getType(PlatformCreateVersion.class),
            (int) (platformCreate & 0xFFFF));
    }

    private boolean isValidPlatformAccess(int platformAccess)
    {
        return Enum.isDefinedValue(TypeHelper.getType(PlatformAccessVersion.class),
            (int) (platformAccess & 0xFFFF));
    }

    /**
     * Takes the unmasked value, so 0x1000C is a valid client format yet not compatible here.
     */
    private boolean isCompatibleVersion(int clientFormat)
    {
        return (clientFormat == 12 || clientFormat == 11);
    }

    /**
     * Has no instances because of its private constructor; its static block registers the values
     * 12, 11 and 19 that isValidClientFormat looks up.
     */
    public static final class ClientFileFormatVersion extends Enum
    {
        private ClientFileFormatVersion()
        {
        }

        static
        {
            Enum.register(new Enum.SimpleEnum(ClientFileFormatVersion.class, Integer.class)
            {
                {
                    addConstant(StringDecoder.decode(new byte[] {}), 12L);
                    addConstant(StringDecoder.decode(new byte[] {}), 11L);
                    addConstant(StringDecoder.decode(new byte[] {}), 19L);
                }
            });
        }
    }

    public static final class PlatformCreateVersion extends Enum
    {
        private PlatformCreateVersion()
        {
        }

        static
        {
            Enum.register(new Enum.SimpleEnum(PlatformCreateVersion.class, Integer.class)
            {
                {
                    addConstant(StringDecoder.decode(new byte[] {}), 1L);
                    addConstant(StringDecoder.decode(new byte[] {}), 2L);
                    addConstant(StringDecoder.decode(new byte[] {}), 4L);
                }
            });
        }
    }

    public static final class PlatformAccessVersion extends Enum
    {
        private PlatformAccessVersion()
        {
        }

        static
        {
            Enum.register(new Enum.SimpleEnum(PlatformAccessVersion.class, Integer.class)
            {
                {
                    addConstant(StringDecoder.decode(new byte[] {}), 1L);
                    addConstant(StringDecoder.decode(new byte[] {}), 2L);
                    addConstant(StringDecoder.decode(new byte[] {}), 3L);
                    addConstant(StringDecoder.decode(new byte[] {}), 5L);
                }
            });
        }
    }
}
