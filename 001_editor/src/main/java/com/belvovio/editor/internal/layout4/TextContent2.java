/*
 * Holds a primary point list and a lazily built secondary list derived from it, tied together by a
 * revision number. buildText turns list data of value type 3 into labels, one per ListNumbering,
 * and caches the result. The cache counts as valid only while the primary list's revision equals
 * the revision recorded when the cache was stored. Replacing the primary list drops the cache.
 * copy deep-clones the primary list and a valid cache, and discards a stale cache.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TextContent2 implements Cloneable {
	private ExtendedProperties primaryList;

	final TextContent2 copy() {
		TextContent2 content2 = (TextContent2) this.memberwiseClone();
		if (this.primaryList != null) {
			content2.primaryList = this.primaryList.deepClone();
		}

		if (this.isCacheValid()) {
			content2.setSecondaryList(this.secondaryList.deepClone());
		} else {
			content2.secondaryList = null;
		}
		return content2;
	}

	final PointSeries buildText() {
		// Other value types, or missing list data, yield null and leave the cache as it is.
		if (this.getListData() != null && this.getListData().getValueType() == 3) {
			PointSeries data3;
			if (this.isCacheValid()) {
				data3 = this.secondaryList.getStorage();
			} else {
				data3 = new PointSeries(1);

				for (ComparableValue point : this.getListData()) {
					ListNumbering jb = (ListNumbering) point;
					StringBuilder data4 = new StringBuilder();

					for (Object item : jb.getItems()) {
						String s = (String) item;
						if (data4.length() > 0) {
							// Items are joined with CRLF, so items a and b become one label
							// reading a, CRLF, b.
							MapUtil.append(data4, "\r\n");
						}

						MapUtil.append(data4, s);
					}

					data3.addPoint(new LabelMarker(jb.getIndex(), data4.toString()));
				}

				// Storing the cache records the current revision, so any later change to the
				// primary list makes buildText rebuild.
				this.setSecondaryList(new ExtendedProperties(data3));
			}

			return data3;
		} else {
			return null;
		}
	}

	private boolean isCacheValid() {
		return this.secondaryList != null && this.getListData() != null
				&& this.cachedCount == this.getListData().getRevision();
	}

	final PointSeries getListData() {
		return this.primaryList != null ? this.primaryList.getStorage() : null;
	}

	final void setListData(PointSeries value) {
		this.setPrimaryList(value != null ? new ExtendedProperties(value) : null);
	}

	private int cachedCount;

	final ExtendedProperties getPrimaryList() {
		return this.primaryList;
	}

	final void setPrimaryList(ExtendedProperties value) {
		this.primaryList = value;
		this.secondaryList = null;
	}

	private ExtendedProperties secondaryList;

	final void setSecondaryList(ExtendedProperties value) {
		this.getListData();
		// List data must be present here, because its revision is read unconditionally.
		this.cachedCount = this.getListData().getRevision();
		this.secondaryList = value;
	}

	private Object memberwiseClone() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
