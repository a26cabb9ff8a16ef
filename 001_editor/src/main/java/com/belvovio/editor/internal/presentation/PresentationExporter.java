/*
 * Exports a presentation as a set of named byte arrays, either for a XAML project or an Android
 * project, and hands each one to the output saver in the options. Each export entry point first
 * fills in option defaults, runs the progress notifier over the chosen slides and then picks a
 * collector by output mode. Mode 0 merges reader, layout and rendered resource files and then
 * patches the project and window files. Mode 1 takes only the layout files and moves them under
 * the presentation's name. The options are changed in place, including the name prefix that the
 * collectors read afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeChecker;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PresentationExporter {
	static void exportXaml(Presentation presentation, int[] slideIndices, XamlOptions options,
			InterruptionToken interruptionToken) {
		// An empty default slide name becomes "Slide".
		if (StringHelper.isNullOrEmpty(options.getDefaultSlideName()))
			options.setDefaultSlideName("Slide");

		// If either style-context dimension is zero, both are replaced by the slide size in
		// points.
		if (options.getStyleContext().getWidth() == 0f || options.getStyleContext().getHeight() == 0f)
			options.setStyleContext(new SizeF2(((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth(),
					((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight()));

		PresentationVisitor notifier = null;
		if (options != null) {
			if (options.getProgressCallback() != null) {
				notifier = new ExportProgressNotifier(options.getProgressCallback());
				// Progress is processed before any files are built, and finish is called only
				// after every file has been saved.
				notifier.process(presentation, slideIndices);
			}
		}

		Dictionary<String, byte[]> files = new Dictionary<String, byte[]>();
		// For an output mode other than 0 or 1 the dictionary stays empty and nothing is saved.
		switch (options.getOutputMode()) {
			case 0:
				// The name prefix must be set before the collector runs, because the collector
				// reads it back to place moved files.
				options.setNamePrefix(
						NameDecoder.combinePath(options.getBaseDirectory(), options.getFallbackName()));
				files = collectXamlFiles(presentation, options, interruptionToken);
				break;
			case 1:
				options.setNamePrefix(getPresentationName(presentation));
				files = relocateXamlFiles(presentation, options, interruptionToken);
				break;
		}

		Iterator<KeyValuePair<String, byte[]>> fileIterator = files.iterator();
		try {
			while (fileIterator.hasNext()) {
				KeyValuePair<String, byte[]> file = fileIterator.next();
				options.getOutputSaver().save(file.getKey(), file.getValue());
			}
		} finally {
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// still runs if save throws.
			if (TypeChecker.isInstanceOf(fileIterator, IDisposable.class)) {
				((IDisposable) fileIterator).dispose();
			}
		}

		// If save throws, finish is not reached.
		if (notifier != null)
			notifier.finish();
	}

	private static Dictionary<String, byte[]> collectXamlFiles(Presentation presentation, XamlOptions options,
			InterruptionToken interruptionToken) {
		// Reader files are copied in first, then layout files, then the writer's rendered files,
		// all into one dictionary.
		Dictionary<String, byte[]> allFiles = new Dictionary<String, byte[]>();

		Dictionary<String, byte[]> readerFiles = XamlFactory.createReader(options).read(options);
		DictionaryCopier.copyAll(readerFiles, allFiles);

		Dictionary<String, byte[]> layoutFiles = XamlFactory.createLayout(options).collectFiles(presentation, options, interruptionToken);
		DictionaryCopier.copyAll(layoutFiles, allFiles);

		List<String> resourceNames = new List<String>();
		PresentationExporter3 writer = XamlFactory.createWriter(options);
		// The one-element array acts as an out parameter: renderResources may put a different list
		// in it, which is read back on the next line.
		List[] resourceNamesRef = new List[] { resourceNames };
		Dictionary<String, byte[]> presentationFiles = writer.renderResources(presentation, options, resourceNamesRef, interruptionToken);
		resourceNames = resourceNamesRef[0];
		DictionaryCopier.copyAll(presentationFiles, allFiles);

		// The project and window files are patched only when at least one resource name came back.
		if (resourceNames != null && resourceNames.size() > 0) {
			TextCombiner projectWriter = new CsProjectItemWriter();
			String projectFileName = StringHelper.concat(new String[] { options.getFallbackName(), ".csproj" });
			String projectFileNameActual = StringHelper.EMPTY;
			byte[] projectData = null;
			String windowFileNameActual = StringHelper.EMPTY;
			byte[] windowData = null;
			List<String> projectFiles = new List<String>();
			// The joined resource names are built once here and used later as the replacement for
			// {Cases}.
			String casesXml = writer.joinNames(resourceNames);

			Iterator<KeyValuePair<String, byte[]>> pairIterator = allFiles.iterator();
			try {
				while (pairIterator.hasNext()) {
					KeyValuePair<String, byte[]> pair = pairIterator.next();
					// The project file is matched by exact key, fallback name plus ".csproj", with
					// no directory part.
					if (StringHelper.equals(pair.getKey(), projectFileName)) {
						projectFileNameActual = pair.getKey();
						projectData = pair.getValue();
					}

					if (StringHelper.equals(pair.getKey(), "MainWindow.xaml.cs")) {
						windowFileNameActual = pair.getKey();
						windowData = pair.getValue();
					}

					// Keys that do not start with the base directory followed by a backslash are
					// collected to be moved. With base directory "Out", "Out\\App.xaml" stays
					// where it is and "image1.png" is collected.
					if (!StringHelper.startsWith(pair.getKey(),
							StringHelper.concat(new String[] { options.getBaseDirectory(), "\\" }))) {
						projectFiles.addItem(pair.getKey());
					}
				}
			} finally {
				if (TypeChecker.isInstanceOf(pairIterator, IDisposable.class)) {
					((IDisposable) pairIterator).dispose();
				}
			}

			// Moving is done in a second pass so that the dictionary is not changed while it is
			// being iterated. Each collected key is removed and its bytes are re-added under the
			// name prefix combined with the old key.
			Iterator<String> fileNameIterator = projectFiles.iterator();
			try {
				while (fileNameIterator.hasNext()) {
					String fileName = fileNameIterator.next();
					byte[] fileData = allFiles.get_Item(fileName);
					String newPath = NameDecoder.combinePath(options.getNamePrefix(), fileName);
					allFiles.removeItemByKey(fileName);
					allFiles.addItem(newPath, fileData);
				}
			} finally {
				if (TypeChecker.isInstanceOf(fileNameIterator, IDisposable.class)) {
					((IDisposable) fileNameIterator).dispose();
				}
			}

			if (!StringHelper.isNullOrEmpty(projectFileNameActual) && projectData != null) {
				// The project bytes are decoded to text, one item is added for each resource name,
				// one compile item is added for each collected file name, and the text is encoded
				// back.
				String token = BinaryHelper.decodeToString(projectData);

				Iterator<String> resourceIterator = resourceNames.iterator();
				try {
					while (resourceIterator.hasNext()) {
						token = projectWriter.appendItem(token, resourceIterator.next());
					}
				} finally {
					if (TypeChecker.isInstanceOf(resourceIterator, IDisposable.class)) {
						((IDisposable) resourceIterator).dispose();
					}
				}

				Iterator<String> compileIterator = projectFiles.iterator();
				try {
					while (compileIterator.hasNext()) {
						token = projectWriter.appendCompileItem(token, compileIterator.next());
					}
				} finally {
					if (TypeChecker.isInstanceOf(compileIterator, IDisposable.class)) {
						((IDisposable) compileIterator).dispose();
					}
				}

				byte[] updatedProject = BinaryHelper.encodeToBytes(token);
				// The rewritten project is stored under the key it was found by, after that key is
				// removed.
				allFiles.removeItemByKey(projectFileNameActual);
				allFiles.addItem(projectFileNameActual, updatedProject);
			}

			if (!StringHelper.isNullOrEmpty(windowFileNameActual) && windowData != null) {
				// {Cases} and {SlidesCount} are substituted only when cases are enabled. With 3
				// visible slides, {SlidesCount} becomes "3".
				if (options.isCasesEnabled()) {
					int visibleSlides = SlideCounter.countVisibleSlides(presentation.getSlides(), options);
					String windowContent = BinaryHelper.decodeToString(windowData);
					windowContent = StringHelper.replace(windowContent, "{Cases}", casesXml);
					windowContent = StringHelper.replace(windowContent, "{SlidesCount}", Int32.toStringValue(visibleSlides));
					windowData = BinaryHelper.encodeToBytes(windowContent);
					allFiles.removeItemByKey(windowFileNameActual);
					allFiles.addItem(windowFileNameActual, windowData);
				}
			}
		}

		return allFiles;
	}

	private static Dictionary<String, byte[]> relocateXamlFiles(Presentation presentation, XamlOptions options,
			InterruptionToken interruptionToken) {
		// Only layout files are gathered here; no reader or resource files are added.
		Dictionary<String, byte[]> layoutFiles = XamlFactory.createLayout(options).collectFiles(presentation, options, interruptionToken);
		List<String> externalFiles = new List<String>();

		Iterator<KeyValuePair<String, byte[]>> pairIterator = layoutFiles.iterator();
		try {
			while (pairIterator.hasNext()) {
				KeyValuePair<String, byte[]> pair = pairIterator.next();
				// Keys already under the name prefix followed by a backslash stay put. With prefix
				// "Deck", "Deck\\Slide1.xaml" is kept and "Slide1.xaml" is collected.
				if (!StringHelper.startsWith(pair.getKey(),
						StringHelper.concat(new String[] { options.getNamePrefix(), "\\" }))) {
					externalFiles.addItem(pair.getKey());
				}
			}
		} finally {
			if (TypeChecker.isInstanceOf(pairIterator, IDisposable.class)) {
				((IDisposable) pairIterator).dispose();
			}
		}

		// The collected keys are re-added under the name prefix combined with the old key, in a
		// second pass after the scan.
		Iterator<String> pathIterator = externalFiles.iterator();
		try {
			while (pathIterator.hasNext()) {
				String filePath = pathIterator.next();
				byte[] fileData = layoutFiles.get_Item(filePath);
				String newPath = NameDecoder.combinePath(options.getNamePrefix(), filePath);
				layoutFiles.removeItemByKey(filePath);
				layoutFiles.addItem(newPath, fileData);
			}
		} finally {
			if (TypeChecker.isInstanceOf(pathIterator, IDisposable.class)) {
				((IDisposable) pathIterator).dispose();
			}
		}

		return layoutFiles;
	}

	static void exportAndroid(Presentation presentation, int[] slideIndices, XamlOptions options,
			InterruptionToken interruptionToken) {
		// Follows the same default, progress, mode and save sequence as exportXaml, but with the
		// Android collectors.
		if (StringHelper.isNullOrEmpty(options.getDefaultSlideName())) {
			options.setDefaultSlideName("Slide");
		}

		if (options.getStyleContext().getWidth() == 0f || options.getStyleContext().getHeight() == 0f) {
			options.setStyleContext(
					new SizeF2(((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth(),
							((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight()));
		}

		PresentationVisitor notifier = null;
		if (options != null && options.getProgressCallback() != null) {
			notifier = new ExportProgressNotifier(options.getProgressCallback());
			notifier.process(presentation, slideIndices);
		}

		Dictionary<String, byte[]> files = new Dictionary<String, byte[]>();
		switch (options.getOutputMode()) {
			case 0:
				options.setNamePrefix(NameDecoder.combinePath(options.getBaseDirectory(), options.getFallbackName()));
				files = collectAndroidFiles(presentation, options, interruptionToken);
				break;
			case 1:
				options.setNamePrefix(getPresentationName(presentation));
				files = relocateAndroidFiles(presentation, options, interruptionToken);
				break;
		}

		Iterator<KeyValuePair<String, byte[]>> entryIterator = files.iterator();
		try {
			while (entryIterator.hasNext()) {
				KeyValuePair<String, byte[]> entry = entryIterator.next();
				options.getOutputSaver().save(entry.getKey(), entry.getValue());
			}
		} finally {
			if (TypeChecker.isInstanceOf(entryIterator, IDisposable.class)) {
				((IDisposable) entryIterator).dispose();
			}
		}

		if (notifier != null) {
			notifier.finish();
		}
	}

	private static Dictionary<String, byte[]> collectAndroidFiles(Presentation presentation, XamlOptions options,
			InterruptionToken interruptionToken) {
		Dictionary<String, byte[]> allFiles = new Dictionary<String, byte[]>();

		Dictionary<String, byte[]> readerFiles = XamlFactory.createReader(options).read(options);
		DictionaryCopier.copyAll(readerFiles, allFiles);

		Dictionary<String, byte[]> layoutFiles = XamlFactory.createLayout(options).collectFiles(presentation, options,
				interruptionToken);
		DictionaryCopier.copyAll(layoutFiles, allFiles);

		List<String> resourceNames = new List<String>();
		PresentationExporter3 writer = XamlFactory.createWriter(options);
		List[] resourceNamesRef = new List[] { resourceNames };
		Dictionary<String, byte[]> presentationFiles = writer.renderResources(presentation, options, resourceNamesRef,
				interruptionToken);
		resourceNames = resourceNamesRef[0];
		DictionaryCopier.copyAll(presentationFiles, allFiles);

		if (resourceNames != null && resourceNames.size() > 0) {
			TextCombiner projectWriter = new CsProjectItemWriter();
			// The Android project file is matched as the fallback name plus ".Android" plus
			// ".csproj".
			String projectFileName = StringHelper.concat(new String[] {
					StringHelper.concat(new String[] { options.getFallbackName(), ".Android" }), ".csproj" });
			String projectFileNameActual = StringHelper.EMPTY;
			byte[] projectData = null;
			String windowFileNameActual = StringHelper.EMPTY;
			byte[] windowData = null;
			List<String> projectFiles = new List<String>();
			String casesXml = writer.joinNames(resourceNames);

			Iterator<KeyValuePair<String, byte[]>> pairIterator = allFiles.iterator();
			try {
				while (pairIterator.hasNext()) {
					KeyValuePair<String, byte[]> pair = pairIterator.next();
					if (StringHelper.equals(pair.getKey(), projectFileName)) {
						projectFileNameActual = pair.getKey();
						projectData = pair.getValue();
					}

					if (StringHelper.equals(pair.getKey(), "")) {
						windowFileNameActual = pair.getKey();
						windowData = pair.getValue();
					}

					if (!StringHelper.startsWith(pair.getKey(),
							StringHelper.concat(new String[] { options.getBaseDirectory(), "\\" }))) {
						projectFiles.addItem(pair.getKey());
					}
				}
			} finally {
				if (TypeChecker.isInstanceOf(pairIterator, IDisposable.class)) {
					((IDisposable) pairIterator).dispose();
				}
			}

			Iterator<String> pathIterator = projectFiles.iterator();
			try {
				while (pathIterator.hasNext()) {
					String filePath = pathIterator.next();
					byte[] fileData = allFiles.get_Item(filePath);
					// Files outside the base directory go to the base directory, then the fallback
					// name, then the fallback name with ".Android", then Resources\\drawable, then
					// the old key, combined in that order. With base "Out" and fallback "App",
					// "pic.png" is placed under Out, App, App.Android and Resources\\drawable.
					String newPath = NameDecoder.combinePath(
							NameDecoder.combinePath(
									NameDecoder.combinePath(
											NameDecoder.combinePath(options.getBaseDirectory(), options.getFallbackName()),
											StringHelper.concat(new String[] { options.getFallbackName(), ".Android" })),
									"Resources\\drawable"),
							filePath);
					allFiles.removeItemByKey(filePath);
					allFiles.addItem(newPath, fileData);
				}
			} finally {
				if (TypeChecker.isInstanceOf(pathIterator, IDisposable.class)) {
					((IDisposable) pathIterator).dispose();
				}
			}

			if (!StringHelper.isNullOrEmpty(projectFileNameActual) && projectData != null) {
				String token = BinaryHelper.decodeToString(projectData);

				// Each collected name is registered in the project as a drawable item under
				// Resources\\drawable, in place of the resource and compile items the XAML project
				// gets.
				Iterator<String> drawableIterator = projectFiles.iterator();
				try {
					while (drawableIterator.hasNext()) {
						String drawablePath = NameDecoder.combinePath("Resources\\drawable", drawableIterator.next());
						token = projectWriter.appendDrawableItem(token, drawablePath);
					}
				} finally {
					if (TypeChecker.isInstanceOf(drawableIterator, IDisposable.class)) {
						((IDisposable) drawableIterator).dispose();
					}
				}

				byte[] updatedProject = BinaryHelper.encodeToBytes(token);
				allFiles.removeItemByKey(projectFileNameActual);
				allFiles.addItem(projectFileNameActual, updatedProject);
			}

			// The window substitution is the same as on the XAML path: {Cases} and {SlidesCount},
			// only when cases are enabled.
			if (!StringHelper.isNullOrEmpty(windowFileNameActual) && windowData != null) {
				if (options.isCasesEnabled()) {
					int visibleSlides = SlideCounter.countVisibleSlides(presentation.getSlides(), options);
					String windowContent = BinaryHelper.decodeToString(windowData);
					windowContent = StringHelper.replace(windowContent, "{Cases}", casesXml);
					windowContent = StringHelper.replace(windowContent, "{SlidesCount}",
							Int32.toStringValue(visibleSlides));
					windowData = BinaryHelper.encodeToBytes(windowContent);
					allFiles.removeItemByKey(windowFileNameActual);
					allFiles.addItem(windowFileNameActual, windowData);
				}
			}
		}

		return allFiles;
	}

	private static Dictionary<String, byte[]> relocateAndroidFiles(Presentation presentation, XamlOptions options,
			InterruptionToken interruptionToken) {
		// Does the same as relocateXamlFiles, applied to the Android layout collector's output.
		Dictionary<String, byte[]> layoutFiles = XamlFactory.createLayout(options).collectFiles(presentation, options,
				interruptionToken);
		List<String> externalFiles = new List<String>();

		Iterator<KeyValuePair<String, byte[]>> pairIterator = layoutFiles.iterator();
		try {
			while (pairIterator.hasNext()) {
				KeyValuePair<String, byte[]> pair = pairIterator.next();
				if (!StringHelper.startsWith(pair.getKey(),
						StringHelper.concat(new String[] { options.getNamePrefix(), "\\" }))) {
					externalFiles.addItem(pair.getKey());
				}
			}
		} finally {
			if (TypeChecker.isInstanceOf(pairIterator, IDisposable.class)) {
				((IDisposable) pairIterator).dispose();
			}
		}

		Iterator<String> pathIterator = externalFiles.iterator();
		try {
			while (pathIterator.hasNext()) {
				String filePath = pathIterator.next();
				byte[] fileData = layoutFiles.get_Item(filePath);
				String newPath = NameDecoder.combinePath(options.getNamePrefix(), filePath);
				layoutFiles.removeItemByKey(filePath);
				layoutFiles.addItem(newPath, fileData);
			}
		} finally {
			if (TypeChecker.isInstanceOf(pathIterator, IDisposable.class)) {
				((IDisposable) pathIterator).dispose();
			}
		}

		return layoutFiles;
	}

	private static String getPresentationName(Presentation presentation) {
		// A presentation with no file path gives an empty name; otherwise the path is passed
		// through decodeName.
		return (StringHelper.isNullOrEmpty(presentation.filePath) ? "" : NameDecoder.decodeName(presentation.filePath));
	}
}
