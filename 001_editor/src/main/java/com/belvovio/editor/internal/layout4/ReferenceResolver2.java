/*
 * Node filter that swaps TitleValue arguments for resolved value references. List arguments go
 * through resolveReference, while a lone queued argument becomes a FieldValueResolver or a
 * TitleValue of the condition text. Character input is never accepted.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class ReferenceResolver2 implements NodeFilter2
{
    private boolean resolveTypes;
    private boolean autoLink;
    private boolean checkAlternates;

    /**
     * Default: resolveTypes off, the other two flags on.
     */
    ReferenceResolver2()
    {
        this(false);
    }

    ReferenceResolver2(boolean resolveTypes)
    {
        this(resolveTypes, true, true);
    }

    ReferenceResolver2(boolean resolveTypes, boolean autoLink, boolean checkAlternates)
    {
        this.resolveTypes = resolveTypes;
        this.autoLink = true;
        this.checkAlternates = checkAlternates;
    }

    @Override
    public final ArrayList<Object> transformList(ArrayList<Object> parameters, FieldHandle fieldCode) throws Exception
    {
        // An empty list is returned as the same instance; otherwise a new list keeps order and
        // size, with each TitleValue that resolves replaced by its reference and every other item
        // kept.
        if (parameters.size() == 0) return parameters;
        if (!autoLink && !checkAlternates) return parameters;
        ArrayList<Object> result = new ArrayList<Object>(parameters.size());
        for (Object objParam : parameters)
        {
            Object replacement = objParam;
            TitleValue argument;
            if ((argument = MapUtil.<TitleValue>cast(objParam, TitleValue.class)) != null)
            {
                ValueResolver reference;
                if ((reference = resolveReference(argument.getFieldCode(), fieldCode)) != null)
                {
                    ListUtil.add(result, reference);
                    continue;
                }
            }

            ListUtil.add(result, replacement);
        }

        return result;
    }

    @Override
    public final ObjectQueue transformEntries(ObjectQueue arguments, FieldHandle fieldHandle, String conditionText)
    {
        // Only a single-argument queue is changed; the same queue object is returned either way.
        if (arguments.getCount() == 1)
        {
            ValueResolver obj = arguments.dequeue();
            Object result = obj;
            TitleValue arg;
            if ((arg = MapUtil.<TitleValue>cast(obj, TitleValue.class)) != null)
            {
                // With resolveTypes the reference is built from the handle and the argument's
                // field code; otherwise the field code is dropped in favour of conditionText.
                result = this.resolveTypes ? new FieldValueResolver(fieldHandle, arg.getFieldCode()) : new TitleValue(conditionText);
            }
            arguments.enqueue((ValueResolver) result);
        }

        return arguments;
    }

    @Override
    public final boolean acceptChar(char c, String fieldCode, int count, StringBuilder text)
    {
        return false;
    }

    private ValueResolver resolveReference(String code, FieldHandle parent) throws Exception
    {
        // The lookup runs before the digit check, so a code like "12" returns its lookup result
        // (null without checkAlternates) and never reaches the instruction check. A code such as
        // "REF" that the parent holds as an instruction becomes a FieldValueResolver when autoLink
        // is set. The emptiness test keeps charAt(0) from failing.
        ValueResolver result = checkAlternates ? ReferenceLookup.lookup(parent, code, false, false) : null;
        if (StringUtils.isNotEmpty(code) && Character.isDigit(code.charAt(0)))
        {
            return result;
        }

        if (autoLink && parent.hasInstruction(code))
        {
            return new FieldValueResolver(parent, code);
        }

        return result;
    }
}
