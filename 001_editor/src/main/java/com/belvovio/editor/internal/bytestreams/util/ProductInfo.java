/*
 * Static accessors over ProductConstants; getFullName joins the product name and version with "
 * v", so a name "Editor" and version "2.1" give "Editor v2.1".
 */
package com.belvovio.editor.internal.bytestreams.util;

import com.belvovio.editor.internal.bytestreams.ProductConstants;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class ProductInfo {

    public static String getVersion() {
        return ProductConstants.version;
    }

    public static String getVendor() {
        return ProductConstants.vendor;
    }

    public static String getProductName(){
        return ProductConstants.productName;
    }

    public static String getFullName(){
        return ProductConstants.productName + " v" + ProductConstants.version;
    }
}
