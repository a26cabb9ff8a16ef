/*
 * Returns a localized default chart title for the current culture. It looks up the lowercased
 * culture name first, then its language part before '-' or '_', and finally falls back to the
 * English title.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.CultureUtil;
import java.util.HashMap;

final class ChartTitleLocalizer {
	/**
	 * Keys are lowercase, so an exact match needs the lowercased culture name, as in "zh-tw".
	 */
	private static HashMap<String, String> titles = new HashMap<String, String>();
	static {
		ObjectHelper.put(titles, "en", "Chart Title");
		ObjectHelper.put(titles, "ru", "Название диаграммы");
		ObjectHelper.put(titles, "ja", "グラフ タイトル");
		ObjectHelper.put(titles, "zh", "图表标题");
		ObjectHelper.put(titles, "zh-cn", "图表标题");
		ObjectHelper.put(titles, "zh-tw", "圖表標題");
		ObjectHelper.put(titles, "fr", "Titre du graphique");
		ObjectHelper.put(titles, "es", "Título del gráfico");
		ObjectHelper.put(titles, "pt", "Título do gráfico");
	}

	static String getTitle() {
		String culture;
		if ((culture = CultureUtil.getCultureName().toLowerCase()) == null)
			return "Chart Title";
		if (titles.containsKey(culture))
			return titles.get(culture);
		// Fall back to the neutral language part of the culture name.
		culture = StringHelper.split(culture, new char[] { '-', '_' })[0].toLowerCase();
		if (titles.containsKey(culture))
			return titles.get(culture);
		return "Chart Title";
	}
}
