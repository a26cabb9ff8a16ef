/*
 * Writes a video's binary data, fetched when writeTo runs, to the given stream as one block of all
 * its bytes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Содержимое видео в пакете.
 */
class VideoContentWriter extends BaseOutputFile
{
	private final IVideo video;

	public VideoContentWriter(IVideo video)
	{
		this.video = video;
	}

	@Override
	public void writeTo(SeekableStream stream)
	{
		byte[] buffer = video.getBinaryData();
		stream.write(buffer, 0, buffer.length);
	}
}
