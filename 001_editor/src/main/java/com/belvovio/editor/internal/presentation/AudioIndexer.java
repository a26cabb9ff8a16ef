/*
 * Assigns each audio object a numeric sound id in the document's drawing container, reusing any id
 * already recorded under the audio's key in the slide writer's shape index table. A new id comes
 * from incrementing the container's seed, and the sound's name, type text and binary data are
 * stored under it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io.PathUtils;
import com.belvovio.editor.internal.ppt.records.DocumentContainer;
import com.belvovio.editor.internal.ppt.records.DrawingContainer;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class AudioIndexer
{
	public static int getAudioIndex(IAudio audio, PresentationSlideWriter sm)
	{
		int ix;
		Integer[] ixRef = new Integer[] { 0 };

		// A cached id is returned without touching the container, so repeated calls for one audio
		// never add a second sound entry.
		if (sm.getShapeIndexes().tryGetValue(((Audio)audio).ut(), ixRef))
		{
			ix = ixRef[0];
			return ix;
		}
		DrawingContainer s = getOrCreateBinaryStore(sm);

		ix = addAudioToStore(((Audio)audio), s);

		sm.getShapeIndexes().addItem(((Audio)audio).ut(), ix);

		return ix;
	}

	private static DrawingContainer getOrCreateBinaryStore(PresentationSlideWriter sm)
	{
		DocumentContainer dc = sm.getSerializer().getDocument().getDocumentContainer();
		DrawingContainer s = 

			dc.getDrawingContainer();
		// The container is created on first use with its seed at 0, so the first sound added gets
		// id 1.
		if (s == null)
		{
			s = new DrawingContainer();
			s.getSeedAtom().setValue(0);

			dc.setDrawingContainer(s);
		}
		return s;
	}

	private static int addAudioToStore(Audio audio, DrawingContainer s)
	{
		int ix = nextAudioId(s);

		SoundProperties sdc = new SoundProperties();
		
		s.getSounds().addItem(sdc);
				
		String fileName = audio.w9().getFileName();
		if (fileName == null)
		{
			fileName = StringExtensions.Empty;
		}

		sdc.getNameItem().setText(fileName);
		
		String extName = PathUtils.getExtension(audio.w9().getFileName());
		if (extName == null)
		{
			extName = StringExtensions.Empty;
		}
				
		// Any extension not ending in .wav or .aif, including an empty one, takes the else-free
		// branch below and is recorded as "wave".
		if (!StringExtensions.endsWith(extName, ".wav", (short) 5) && !StringExtensions.endsWith(extName, ".aif", (short) 5))
		{
			sdc.getWavItem().setText("wave");// other extensions are stored as type wave
		}
		else
		{
			sdc.getWavItem().setText(extName);
		}
				
		sdc.setNumericValue(ix);
		sdc.getDataItem().setData(audio.getBinaryData());

		return ix;
	}

	private static int nextAudioId(DrawingContainer s)
	{
		// Incrementing and writing back the seed keeps ids distinct within one container: seed 3
		// yields id 4, and the next call yields 5.
		int ix = s.getSeedAtom().getValue() + 1;
		s.getSeedAtom().setValue(ix);

		return ix;
	}
}
