/*
 * Describes a 64-bit integer schema type. It reports long and long[] as its runtime types, a fixed
 * type code, numeric status, and a range validator bounded by Long.MIN_VALUE and Long.MAX_VALUE.
 * parse first checks the text through the validator, which may replace it. It then parses the text
 * with XmlConvert, checks the parsed number against the same range and stores it in result[0]. It
 * returns the first error, or null.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.IXmlNamespaceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlNamespaceManager;

public class Int64Type extends PrimitiveTypeBase {
    private static final RuntimeType int64Type = TypeHelper.getTypeInfo(long.class);

    private static final RuntimeType int64ArrayType = TypeHelper.getTypeInfo(long[].class);

    /**
     * Shared by every instance and built once from the full long range.
     */
    private static final ValueFacetBase int64Validator = new RangeValidator(TypeHelper.box(Long.MIN_VALUE, 11).copy(), TypeHelper.box(Long.MAX_VALUE, 11).copy());

    @Override
    public ValueFacetBase getValidator(){
        return Int64Type.int64Validator;
    }

    @Override
    public boolean isNumeric(){
        return true;
    }

    @Override
    public int getTypeCode(){
        return 43;
    }

    @Override
    public int compare(Object value1, Object value2){
        // value1 must be non-null and unboxable to long; value2 is passed to
        // LongUtils.compareObject as is.
        return LongUtils.compareObject(TypeHelper.checkNotNull(value1, long.class).longValue(), value2);
    }

    @Override
    public RuntimeType getClrType(){
        return Int64Type.int64Type;
    }

    @Override
    public RuntimeType getArrayClrType(){
        return Int64Type.int64ArrayType;
    }

    @Override
    public RuntimeException parse(String s, XmlNamespaceManager nsmgr, IXmlNamespaceResolver context, Object[] result){
        // result[0] is cleared first, so callers see null on every error path.
        result[0] = null;
        // the validator may replace the text it checks
        String[] text = { s };
        RuntimeException err = null;
        err = int64Validator.checkRange(text, this);
        s = text[0];
        if (err != null)
        {
            return err;
        }

        long n = 0L;
        long[] tempRef_n = new long[]{ n };
        err = XmlConvert.tryParseDefault(s, tempRef_n);
        n = tempRef_n[0];
        if (err != null)
        {
            return err;
        }

        err = int64Validator.checkRange(n, this);
        if (err != null)
        {
            return err;
        }

        result[0] = n;
        return null;
    }
}
