/*
 * Plain mutable holder for a subscription item's ids, quantity, texts and accumulation marker,
 * with no validation or derived values.
 */
package com.belvovio.editor.internal.c.a.c;

import java.math.BigDecimal;

class SubscriptionItem {
	private long mSubscriptionId;
	private long mProductItemId;
	/**
	 * Null until set, like the string fields; the id fields start at 0.
	 */
	private BigDecimal mQuantity;
	private String mUpdateDescription;
	private String mName;
	private String mUnitName;
	private boolean mIsQuantityAccumulated;

	public SubscriptionItem() {
	}

	public long getSubscriptionId() {
		return mSubscriptionId;
	}

	public void setSubscriptionId(long value) {
		mSubscriptionId = value;
	}

	public long getProductItemId() {
		return mProductItemId;
	}

	public void setProductItemId(long value) {
		this.mProductItemId = value;
	}

	public BigDecimal getQuantity() {
		return mQuantity;
	}

	public void setQuantity(BigDecimal value) {
		mQuantity = value;
	}

	public String getUpdateDescription() {
		return mUpdateDescription;
	}

	public void setUpdateDescription(String value) {
		mUpdateDescription = value;
	}

	public String getName() {
		return mName;
	}

	public void setName(String value) {
		mName = value;
	}

	public String getUnitName() {
		return mUnitName;
	}

	public void setUnitName(String value) {
		mUnitName = value;
	}

	public boolean isQuantityAccumulated() {
		return mIsQuantityAccumulated;
	}

	/**
	 * Setter for mIsQuantityAccumulated; it shares the getter's name and differs only in its
	 * boolean parameter.
	 */
	public void isQuantityAccumulated(boolean value) {
		mIsQuantityAccumulated = value;
	}
}
