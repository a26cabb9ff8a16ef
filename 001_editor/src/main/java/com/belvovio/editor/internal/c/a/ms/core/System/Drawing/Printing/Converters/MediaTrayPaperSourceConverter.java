package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PaperSource;

import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.standard.MediaTray;

/**
 * Converter between MediaTray and PaperSource
 */
public class MediaTrayPaperSourceConverter {
	
	/**
	 * Keyed by tray. When a tray is put twice, the later put replaces the earlier PaperSource, so
	 * MANUAL ends up mapped to kind 6 and MAIN to kind 0x101.
	 */
	private static Map<MediaTray, PaperSource> mediaTrayToPaperSourceMap = new HashMap<MediaTray, PaperSource>();
	/**
	 * Keyed by PaperSource kind. Every put adds its own kind here, so kinds 4 and 6 both lead back
	 * to MANUAL, and kinds 14 and 0x101 both lead back to MAIN.
	 */
	private static Map<Integer, MediaTray> paperSourceToMediaTrayMap = new HashMap<Integer, MediaTray>();
	
	/**
	 * Initialize portable MediaTray enumeration to attribute mapping
	 */
	static {
		
		put(MediaTray.TOP, new PaperSource("Upper", 1));		
		put(MediaTray.MIDDLE, new PaperSource("Middle", 3));
		put(MediaTray.MANUAL, new PaperSource("Manual", 4));
		put(MediaTray.ENVELOPE, new PaperSource("Envelope", 5));
		put(MediaTray.MANUAL, new PaperSource("ManualFeed", 6));
		put(MediaTray.LARGE_CAPACITY, new PaperSource("LargeCapacity", 11));
		put(MediaTray.MAIN, new PaperSource("LargeCapacity", 14));
		
		// custom printer tray values
		put(MediaTray.MAIN, new PaperSource("Custom", 0x101));
	}
	
	/**
	 * Fills both maps from one pair so the forward and reverse lookups are built from the same
	 * entries.
	 */
	private static void put(MediaTray mediaTray, PaperSource paperSource) {		
		mediaTrayToPaperSourceMap.put(mediaTray, paperSource);
		paperSourceToMediaTrayMap.put(paperSource.getKind(), mediaTray);
	}
	
	/**
	 * Convert MediaTray object to PaperSource object
	 * @param media MediaTray to convert
	 * @return the PaperSource for a recognised Win32 tray that is not in the mapping, otherwise null
	 */
	public static PaperSource convertToPaperSource(MediaTray media) {
		// Stays null for any tray already in the forward map, and for any tray that is not a Win32
		// tray. A non-null result comes only from one of the value and WinID pairs below.
		PaperSource paperSource = null;
		if (mediaTrayToPaperSourceMap.get(media) == null) {
			if (MediaTrayManager.isInstanceOfWin32MediaTray(media)) {
				MediaTrayManager mediaTrayManager = new MediaTrayManager(media);
				
				if (mediaTrayManager.getValue() == 1 && mediaTrayManager.getWinID() == 7) {
					paperSource = new PaperSource("AutomaticFeed", 7);
				} else if (mediaTrayManager.getValue() == 3 && mediaTrayManager.getWinID() == 9) {
					paperSource = new PaperSource("SmallFormat", 9);
				} else if (mediaTrayManager.getValue() == 4 && mediaTrayManager.getWinID() == 10) {
					paperSource = new PaperSource("LargeFormat", 10);
				} else if (mediaTrayManager.getValue() == 5 && mediaTrayManager.getWinID() == 15) {
					paperSource = new PaperSource("FormSource", 15);
				} else if (mediaTrayManager.getValue() == 2 && mediaTrayManager.getWinID() == 8) {
					paperSource = new PaperSource("TractorFeed", 8);
				}				
			}
		}
		
		return paperSource;
	}
	
	/**
	 * Converts a paper source kind to a MediaTray object.
	 * @param paperSourceKind PaperSourceKind to convert
	 * @return Converted MediaTray object 
	 */
	public static MediaTray convertToMediaTray(Integer paperSourceKind) {
		// A null kind throws NullPointerException at the equals call, because HashMap.get(null)
		// returns null here.
		MediaTray result = null;
		if (paperSourceToMediaTrayMap.get(paperSourceKind) == null) {
			if (paperSourceKind.equals(7)) {
				// use side tray for auto feed
				result = MediaTray.SIDE;
			} 
		}	
		
		// The result is never null. Kinds found in the mapping, and unknown kinds other than 7,
		// all fall back to MAIN.
		if (result == null) {
			result = MediaTray.MAIN;
		}
	
		return result;
	}
	

	
}
