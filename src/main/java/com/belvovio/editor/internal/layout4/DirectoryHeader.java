package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

///<summary>
///Directory header.
///</summary>
final class DirectoryHeader
{
    private int entryCount;
    private int sectionCount;

    ///<summary>
    ///Initializes a new instance of the <see cref="DirectoryHeader"/> class.
    ///</summary>
    ///<param name="entryCount">Number of entries.</param>
    ///<param name="sectionCount">Number of sections.</param>
    private DirectoryHeader(int entryCount, int sectionCount)
    {
        this.entryCount = entryCount;
        this.sectionCount = sectionCount;
    }

    ///<summary>
    ///Reads the directory header.
    ///</summary>
    ///<param name="reader">Reader parameter.</param>
    ///<returns>Data about the header.</returns>
    final static DirectoryHeader readHeader(BinaryReader2 reader) throws Exception
    {
        // The first four bytes, decoded with the platform default charset, must read "ITSP".
        // Otherwise reading stops with IllegalStateException.
        if (!"ITSP".equals(new String(reader.readBytes(4))))
        {
            throw new IllegalStateException("Expected directory header start signature 'ITSP' here but got something else.");
        }

        // The header is read at fixed offsets: 4 signature bytes, 12 skipped, an int, 12 skipped,
        // then the section count. A final skip of 48 leaves the stream just past the header.
        reader.getStream().seek(reader.getStream().getPosition() + 12L);
        int directoryLength = reader.readInt();

        reader.getStream().seek(reader.getStream().getPosition() + 12L);
        int numberOfDirectorySections = reader.readInt();

        reader.getStream().seek(reader.getStream().getPosition() + 48L);

        // The directory length read above is what getEntryCount returns.
        return new DirectoryHeader(directoryLength, numberOfDirectorySections);
    }

    ///<summary>
    ///Gets the entry count.
    ///</summary>
    final int getEntryCount()
    {
        return this.entryCount;
    }

    ///<summary>
    ///Gets the section count.
    ///</summary>
    final int getSectionCount()
    {
        return sectionCount;
    }
}
