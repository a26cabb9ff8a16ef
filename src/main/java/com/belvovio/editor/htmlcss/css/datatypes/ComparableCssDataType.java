package com.belvovio.editor.htmlcss.css.datatypes;

///	<summary>
///	Style property value data that supports comparison
///	</summary>
public interface ComparableCssDataType extends ICssDataType {
    ///	<summary>
    ///	Checks whether supplied value is the similar by styles to this
    ///	</summary>
    ///	<returns>Similarity</returns>
    boolean isSameAs(ComparableCssDataType other);

    /**
     * Re-declared from ICssDataType; every comparable type must still supply its own CSS text.
     */
    @Override
    String serializeDefault();
}
