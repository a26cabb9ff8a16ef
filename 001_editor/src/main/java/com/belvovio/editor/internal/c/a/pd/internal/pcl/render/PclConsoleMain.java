package com.belvovio.editor.internal.c.a.pd.internal.pcl.render;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.PclCommandParser;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.pcl.parser.PCLParser;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * Title: PclConsoleMain
 * </p>
 * 
 * <p>
 * Description: Sample console application for converting raw Pcl data to
 * image files (PNG)
 * </p>
 * 
 */

public class PclConsoleMain {
	/**
	 * Usage string
	 */
	public static final String USAGE = "Usage: java -jar pclParser.jar <fileName>";

	/**
	 * @param args
	 *            String[]
	 * 
	 */
	public static void main(String[] args) {
		String[] testFiles = { "../../testdata/testport.pcl" };

		PCLParser parser = new PCLParser();
		try {
			for (String fileName : testFiles) {

				// Takes the last four characters. A name shorter than four characters throws
				// StringIndexOutOfBoundsException. A wrong extension only prints a message and
				// processing continues.
				String ending = fileName.substring(fileName.length() - 4); // to check the pcl extension

				if (!ending.equalsIgnoreCase(".pcl")) {
					System.out.println("Error: \"" + fileName + "\"" + ". " + "File should have " + "*" + ".pcl"
							+ " extension.");
				}

				// blocking queue of pages to render into image
				LinkedBlockingQueue<Page2> queue = new LinkedBlockingQueue<Page2>();

				PCLParser.Input inputReader = parser.new Input(fileName);
				inputReader.readInto(queue);
				parser.parseToAps(inputReader);
				// The composer thread is joined before the writer starts, so every page is already
				// in the unbounded queue when writing begins.
				parser.getComposerThread().join();
				PageImageWriter imageWriter = new PageImageWriter(queue, fileName);
				Thread writerThread = new Thread(imageWriter);
				writerThread.start();
				writerThread.join();

				// Runs only after the writer thread has finished, so every page of this file has
				// been handled first.
				PclCommandParser.printUnsupportedCommands();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
