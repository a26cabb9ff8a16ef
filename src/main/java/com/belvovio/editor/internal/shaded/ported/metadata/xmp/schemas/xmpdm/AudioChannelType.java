package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.xmpdm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// An audio channel type.
/// </summary>
public final class AudioChannelType {
	/**
	 * These strings are the exact text that toString returns, and setAudioChannelType stores it in
	 * the package.
	 */
	static final String AudioChannelMono = "Mono";
	static final String AudioChannelStereo = "Stereo";
	static final String AudioChannel51 = "5.1";
	static final String AudioChannel71 = "7.1";
	static final String AudioChannel16 = "16 Channel";
	static final String AudioChannelOther = "Other";

	private final String name;

	/**
	 * Initializes a new instance of the AudioChannelType class.
	 */
	private AudioChannelType(String type) {
		// Null and empty names are rejected. The getters below only ever pass the fixed strings.
		if (StringHelper.isNullOrEmpty(type)) {
			throw new ArgumentNullException("type");
		}

		name = type;
	}

    /// <inheritdoc />
    @Override
    public String toString() {
        return name;
    }

	// #region Predefined audio channel type

	/// <summary>
	/// Mono audio channel type.
	/// </summary>
	public static AudioChannelType getMono() {
		// Each getter returns a new instance and equals is not overridden, so compare by toString,
		// not by reference.
		return new AudioChannelType(AudioChannelMono);
	}

	/// <summary>
	/// Stereo audio channel type.
	/// </summary>
	public static AudioChannelType getStereo() {
		return new AudioChannelType(AudioChannelStereo);
	}

	/// <summary>
	/// 5.1 audio channel type.
	/// </summary>
	public static AudioChannelType getAudio51() {
		return new AudioChannelType(AudioChannel51);
	}

	/// <summary>
	/// 7.1 audio channel type.
	/// </summary>
	public static AudioChannelType getAudio71() {
		return new AudioChannelType(AudioChannel71);
	}

	/// <summary>
	/// 16 channel audio channel type.
	/// </summary>
	public static AudioChannelType getAudio16Channel() {
		return new AudioChannelType(AudioChannel16);
	}

	/// <summary>
	/// Other audio channel type.
	/// </summary>
	public static AudioChannelType getOtherChannel() {
		return new AudioChannelType(AudioChannelOther);
	}

	// #endregion
}
