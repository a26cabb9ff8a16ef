package com.belvovio.editor.internal.imaging.util;

/// <summary>
/// Audio format detector for raw byte buffers.
/// Provides mime-type and common audio formats for the corresponding format.
/// </summary>
public class AudioFormatDetector
{
	private final byte[] data;
	private final String mimeType;
	private final String extension;
	private final boolean detected;

	// ==== Static signature definitions: {mimeType, extension for each format}
	private static final String[] formatNames = new String[]
	{
		"audio/wav", "wav",         // RIFF..WAVE
		"audio/x-ms-wma", "wma",    // WMA signature
		"audio/unknown", "mp3",     // MP3 (ID3v2)
		"audio/unknown", "mp3",     // MP3 (MPEG frame)
		"audio/unknown", "m4a"      // M4A (ftypM4A)
	};

	/**
	 * Each entry's low byte is the expected value and its high byte lists bits to ignore: 0xFF00
	 * matches any byte, 0x1FF0 requires only the top three bits set.
	 */
	private static final int[][] signatures = new int[][]
	{
		new int[] { 0x52, 0x49, 0x46, 0x46, 0xFF00, 0xFF00, 0xFF00, 0xFF00, 0x57, 0x41, 0x56, 0x45, 0x66, 0x6D, 0x74, 0x20 }, // RIFF....WAVEfmt //WAV: Wave (Waveform) Audio File Format
		new int[] { 0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C }, // WMA: Windows Media Audio
		new int[] { 0x49, 0x44, 0x33 }, // ID3
		new int[] { 0xFF, 0x1FF0 }, // MPEG
		new int[] { 0x00, 0x00, 0x00, 0xFF00, 0x66, 0x74, 0x79, 0x70, 0x4D, 0x34, 0x41, 0x20 }, // ftypM4A 
	};
	/// <summary>
	/// Maximum signature length.
	/// </summary>
	private static int maxSignatureLength = 0;
	/**
	 * Computed once; the longest signature is 16 entries.
	 */
	static
	{
		// Find the maximum signature length
		for (int[] s : signatures)
		{
			if (s.length > maxSignatureLength)
				maxSignatureLength = s.length;
		}
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="AudioFormatDetector"/> class detecting the <paramref name="data"/> provided.
	/// </summary>
	/// <param name="data">The data.</param>
	public AudioFormatDetector(byte[] data)
	{
		this.data = data;

		// Data must be longer than the longest signature, so 16 bytes or fewer is never detected;
		// this also keeps every data[j] in detectIndex in bounds.
		if (this.data != null && this.data.length > maxSignatureLength)
		{
			int index = detectIndex();
			// Found a valid format
			if (index >= 0)
			{
				detected = true;
				// formatNames holds a mime type and extension per signature, so index i maps to
				// slots 2i and 2i+1.
				this.mimeType = formatNames[index * 2];
				this.extension = formatNames[index * 2 + 1];
			}
			else
			{
				this.detected = false;
				this.mimeType = null;
				this.extension = null;
			}
		}
		else
		{
			this.detected = false;
			this.mimeType = null;
			this.extension = null;
		}

	}

	/// <summary>
	/// Detects the supplied data format returning the detected format index or -1 if format was not detected.
	/// </summary>
	/// <returns>Detected format index or -1.</returns>
	private int detectIndex()
	{
		// Detect the format index
		for (int i = 0; i < signatures.length; i++)
		{
			// Signatures are tried in order and the first full match wins.
			int[] sequence = signatures[i];

			boolean mismatch = false;

			for (int j = 0; j < sequence.length; j++)
			{
				int match = sequence[j];

				// Determine wildcard mask
				byte mask = (byte) ~((match & 0xFFFF) >> 8);

				// Only the bits the mask keeps are compared; for 0xFF00 the mask is 0, so both
				// sides are 0.
				if ((mask & 0xFF & (match & 0xFFFF)) != (mask & 0xFF & (data[j] & 0xFF)))
				{
					mismatch = true;
					break;
				}
			}

			if (!mismatch)
				return i;
		}

		return -1;
	}


	/// <summary>
	/// Mime type representation of the format detected.
	/// </summary>
	public final String getMimeType()
	{
		return mimeType;
	}

	/// <summary>
	/// Standard extension used for the format detected.
	/// </summary>
	public final String getExtension()
	{
		return extension;
	}

	/// <summary>
	/// Format detected status.
	/// </summary>
	public final boolean isDetected()
	{
		return detected;
	}
}
