package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.xmpdm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// An audio sample type.
/// </summary>
public final class AudioSampleType {
	/**
	 * 8 bit integer audio sample type.
	 */
	public final static String AudioSample8Int = "8Int";
	/**
	 * 16 bit integer audio sample type.
	 */
	public final static String AudioSample16Int = "16Int";
	/**
	 * 24 bit integer audio sample type.
	 */
	public final static String AudioSample24Int = "24Int";
	/**
	 * 32 bit integer audio sample type.
	 */
	public final static String AudioSample32Int = "32Int";
	/**
	 * 32 bit float audio sample type.
	 */
	public final static String AudioSample32Float = "32Float";
	/**
	 * Compressed audio sample type.
	 */
	public final static String AudioSampleCompressed = "Compressed";
	/**
	 * Packed audio sample type.
	 */
	public final static String AudioSamplePacked = "Packed";
	/**
	 * Other audio sample type.
	 */
	public final static String AudioSampleOther = "Other";

	/**
	 * This holds the text that toString returns, which setAudioSampleType stores in the package.
	 */
	private final String name;

	/**
	 * Initializes a new instance of the AudioSampleType class.
	 */
	private AudioSampleType(String type) {
		// Null and empty names are rejected with ArgumentNullException. The factory methods only
		// pass the public constants, so this cannot trigger through them.
		if (StringHelper.isNullOrEmpty(type)) {
			throw new ArgumentNullException("type");
		}

		this.name = type;
	}

    /// <inheritdoc />
    @Override
    public String toString() {
        return this.name;
    }

	// #region Predefined audio sample types

	/// <summary>
	/// 8 bit integer audio sample type.
	/// </summary>
	public static AudioSampleType getSample8Int() {
		// Every getter creates a fresh instance. Two results for the same type are equal only by
		// their toString text.
		return new AudioSampleType(AudioSample8Int);
	}

	/// <summary>
	/// 16 bit integer audio sample type.
	/// </summary>
	public static AudioSampleType getSample16Int() {
		return new AudioSampleType(AudioSample16Int);
	}

	/// <summary>
	/// 24 bit integer audio sample type.
	/// </summary>
	public static AudioSampleType getSample24Int() {
		return new AudioSampleType(AudioSample24Int);
	}

	/// <summary>
	/// 32 bit integer audio sample type.
	/// </summary>
	public static AudioSampleType getSample32Int() {
		return new AudioSampleType(AudioSample32Int);
	}

	/// <summary>
	/// 32 bit float audio sample type.
	/// </summary>
	public static AudioSampleType getSample32Float() {
		return new AudioSampleType(AudioSample32Float);
	}

	/// <summary>
	/// Compressed audio sample type.
	/// </summary>
	public static AudioSampleType getCompressed() {
		return new AudioSampleType(AudioSampleCompressed);
	}

	/// <summary>
	/// Packed audio sample type.
	/// </summary>
	public static AudioSampleType getPacked() {
		return new AudioSampleType(AudioSamplePacked);
	}

	// #endregion
}
