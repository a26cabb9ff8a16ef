/*
 * Turns per-slide render steps into percentage progress for a callback. process sizes the total
 * work from the chosen slides and hooks a handler on each one. Every handler notification advances
 * the count and reports a new percentage, and finish reports 100.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ExportProgressNotifier implements PresentationVisitor
{
	private final IProgressCallback listener;
	private int processedSlides;
	private int totalWork;		

	public ExportProgressNotifier(IProgressCallback progressCallback)
	{
		if (progressCallback == null)
			throw new NullReferenceException("progressCallback");

		this.listener = progressCallback;
	}

	@Override
	public final void process(IPresentation presentation, int[] slideIndices)
	{
		if (presentation == null)
			throw new NullReferenceException("presentation");

		if (slideIndices == null)
			throw new NullReferenceException("slideIndices");

		// totalWork starts at 1, which keeps the percentage under 100 until finish and gives a
		// nonzero divisor when no slide is chosen. For example, slides with 3 and 4 steps give a
		// total of 8, and after 4 notifications progress is 50.0.
		this.processedSlides = 0;
		this.totalWork = 1;
		for (int index : slideIndices)
		{
			// Indices are 1-based, and out-of-range ones are skipped. A repeated index adds its
			// steps and a handler again.
			if (index < 1 || index > presentation.getSlides().size())
				continue;

			Slide slide = TypeHelper.tryCast(presentation.getSlides().get_Item(index - 1), Slide.class);
			this.totalWork += slide.getRenderStepCount();
			slide.addProgressHandler(new Slide.ProgressHandler()
			{
				@Override
				public String getDelegateId() { 
					return "Aspose.Slides.Export.DrawingProgressNotifier.NotifyProgress()"; 
				}
				@Override
				public void notifyProgress()
				{
					reportSlideProgress();
				}
			});
		}

		this.listener.reporting(0.0);
	}

	@Override
	public final void finish()
	{
		processedSlides++;
		this.listener.reporting(100.0);
	}

	private void reportSlideProgress()
	{
		processedSlides++;
		double progress = 100.0 * processedSlides / this.totalWork;
		this.listener.reporting(progress);
	}
}
