package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

public class IccProfileSegments
{
	public static final int MAX_SEGMENT_LENGTH = 0xFFFF - 20;

	private final com.belvovio.editor.internal.c.a.i.system.io.MemoryStream profileStream;

	public com.belvovio.editor.internal.c.a.i.system.io.MemoryStream getProfileStream()
	{
		return this.profileStream;
	}

	public IccProfileSegments()
	{
		this.profileStream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
	}

	/**
	 Writes the ICC profile segments to JPEG stream.
	 
	 @param profileStream The profile stream, containing the whole ICC profile.
	 @param destinationStream The destination stream.
	*/
	public static void writeSegments(com.belvovio.editor.internal.c.a.ms.System.IO.Stream profileStream, com.belvovio.editor.internal.c.a.ms.System.IO.Stream destinationStream)
	{
		profileStream.seek(0L, 0);
		long segmentCount = com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath.ceilDivide((int) profileStream.getLength(), MAX_SEGMENT_LENGTH);

		for (int i = 1; i <= segmentCount; i++)
		{
			destinationStream.writeByte((byte) 0xff);
			destinationStream.writeByte((byte) 0xe2);

			com.belvovio.editor.internal.c.a.i.system.io.MemoryStream segmentStream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
			try
			{
				int read = 0;
				byte[] profileBytes = new byte[MAX_SEGMENT_LENGTH];
				read = profileStream.read(profileBytes, 0, profileBytes.length);

				// The offstream should contain the 'ICC_PROFILE<zero byte>' string
				// followed by 1-byte current segment number and 1-byte total
				// segment count.
				byte[] profileMarkerString = new byte[]{73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0};
				
				segmentStream.write(profileMarkerString, 0, profileMarkerString.length);
				segmentStream.writeByte((byte) i);
				segmentStream.writeByte((byte) segmentCount); //this will fail for more than 255 segments
				segmentStream.write(profileBytes, 0, read);

				int length = (int)segmentStream.getLength() + 0x02; // the length includes its own two bytes
				destinationStream.writeByte((byte) ((length >> 8) & 0xff));
				destinationStream.writeByte((byte) (length & 0xff));

				destinationStream.write(segmentStream.toArray(), 0, (int)segmentStream.getLength());
				
			}
			finally
			{
				segmentStream.dispose();
			}
		}
	}

	public void readProfile(com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegStreamReader reader)
	{
		// Read profile stream, keep appending data to the profile stream 
		// from all incoming APP2 markers(if any).
		int[] r = {0};
		reader.readUInt16(r);
		//read markerSize 
		int markerSize = r[0];
		markerSize -= 0x2;// the length includes its own two bytes


		com.belvovio.editor.internal.c.a.i.system.io.MemoryStream ms_buffer = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();

		// Read until the whole segment is consumed
		int totalBytesRead = 0;
		int bytesNeedToRead = markerSize;
		while (bytesNeedToRead > 0)
		{
			byte[] buff = new byte[markerSize];
			if (!reader.hasData())
			{
				throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
			}
			// Read as many bytes it could.
			int read = reader.read(buff, 0, bytesNeedToRead);
			ms_buffer.write(buff, 0, read);
			totalBytesRead = read;
			bytesNeedToRead = bytesNeedToRead - totalBytesRead;
		}


		ms_buffer.seek(0L, 0);
		byte[] profileCharArray = new byte[12];// size of ICC_PROFILE\0
		ms_buffer.read(profileCharArray, 0, profileCharArray.length);
		// Check for the "ICC" profile string format.
		// Each ICC segment must contain this format string at its beginning.

		String profileString = com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getString(profileCharArray, 0, profileCharArray.length);

		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.startsWith(profileString, "ICC_PROFILE"))
		{
			// Read segment number info
			ms_buffer.readByte();
			// Read total segment count info
			ms_buffer.readByte();

			// Now append all the data after segment count info
			// to "profileStream", and process next segments in
			// the future if any.
			profileStream.write(ms_buffer.getBuffer(), (int) ms_buffer.getPosition(), (int) (ms_buffer.getLength() - ms_buffer.getPosition()));
		}
	}
}
