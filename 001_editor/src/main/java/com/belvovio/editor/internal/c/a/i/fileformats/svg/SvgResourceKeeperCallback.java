/*
 * Provides a default SVG resource callback and a way to expose any such callback through the
 * Point3D interface. By default, images are skipped and keep their given URL, fonts get no
 * storage, and a finished SVG document is decoded to a String with the encoding from
 * TextEncodings.getDefault(). adapt wraps a callback so that each Point3D method forwards to the
 * matching callback method, and font arguments pass through a copy.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.svg;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.svgstyle.Point3D;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class SvgResourceKeeperCallback implements ISvgResourceKeeperCallback
{
	@Override
	public String onImageResourceReady(byte[] bytes, int index, String url, boolean[] skip)
	{
		// Only index 0 of skip is written, so the array needs at least one element.
		skip [0] = true;
		return url;
	}

	@Override
	public void onFontResourceReady(final FontStoringArgs args)
	{
		args.setFontStoreType(FontStoreType.None);
	}

	@Override
	public String onSvgDocumentReady(byte[] content, String suggestedFileName)
	{
		return TextEncodings.getDefault().getString(content);
	}

	public static Point3D adapt (final ISvgResourceKeeperCallback callback)
	{
		return new CallbackAdapter(callback);
	}


	// Copies font arguments to and from the user callback so only the writable results flow back.
	static class CallbackAdapter implements Point3D
	{
		private final ISvgResourceKeeperCallback callback;

		CallbackAdapter(ISvgResourceKeeperCallback callback)
		{
			this.callback = callback;
		}

		@Override
		public String onImageResourceReady2(byte[] data, int suggestedFileNameIndex, String suggestedFileName, boolean[] skip)
		{
			return callback.onImageResourceReady(data, suggestedFileNameIndex, suggestedFileName, skip);
		}

		@Override
		public void onFontResourceReady2(FontStoringArgs args)
		{
			FontStoringArgs _args = new FontStoringArgs();

			_args.setDestFontStream(args.getDestFontStream());
			_args.setDisposeStream(args.getDisposeStream());
			_args.setFontFileUri(args.getFontFileUri());
			_args.setFontStoreType(args.getFontStoreType());
			_args.setSourceFontFileName(args.getSourceFontFileName());
			_args.setSourceFontStream(args.getSourceFontStream());

			callback.onFontResourceReady(_args);

			// Source name and source stream are not copied back, so any change the callback makes
			// to them never reaches args.
			args.setDestFontStream(_args.getDestFontStream());
			args.setDisposeStream(_args.getDisposeStream());
			args.setFontFileUri(_args.getFontFileUri());
			args.setFontStoreType(_args.getFontStoreType());
		}

		@Override
		public String onSvgDocumentReady2(byte[] content, String suggestedFileName)
		{
			return callback.onSvgDocumentReady(content, suggestedFileName);
		}
	}
}
