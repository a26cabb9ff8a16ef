package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// <summary>
/// Writes the frame files of a frameset.
/// </summary>
final class FramesetFileWriter extends FileLocation {

	/// <summary>
	/// Initializes a new instance of the <see cref="FramesetFileWriter"/> class.
	/// </summary>
	FramesetFileWriter(String fileName, ElementList2 list) throws Exception {
		super(fileName, list, "",
				"", "Frame file cannot be written to disk when saving the document to a stream.", false,
				false);
	}

	/// <summary>
	/// Saves the content of the specified frameset and returns its file name.
	/// </summary>
	final String saveFrameset(Frameset frameset) throws Exception {
		// Both checks run before anything is written, so a failing frameset leaves no file.
		frameset.validate();
		StringUtils.validateUrl(frameset.getFrameDefaultUrl());
		// Only the file-name part of the default URL is used as the target name.
		String fileName = PathHelper.getFileName(frameset.getFrameDefaultUrl());
		// With a base location, the content is submitted there instead of being written to disk.
		if (getBaseLocation() != null) {
			getBaseLocation().submit(new WriteRequest("application/octet-stream",
					fileName,
					frameset.getContent()));
		} else {
			ensureDirectory();
			FileDictionarySource stream = MapUtil.openWrite(combinePath(fileName));
			// The stream is closed even if the write throws.
			try {
				stream.write(frameset.getContent(), 0, frameset.getContent().length);
			} finally {
				stream.close();
			}
		}
		return fileName;
	}
}
