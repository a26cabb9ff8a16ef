package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * This class contains information about parameter and return parameter.
 */
public class Node2 implements AttributeProvider {

    /**
     * The parameter type.
     */
    private TypeInfo2 type;
    /**
     * The member.
     */
    private MemberInfo2 member;
    /**
     * The name.
     */
    private String name;
    /**
     * The position.
     */
    private int position;
    /**
     * The attributes.
     */
    private int attributes;

    /**
     * Initializes a new instance of this class.
     */
    protected Node2() {
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param type       The type.
     * @param member     The member.
     * @param name       The name.
     * @param position   The position.
     * @param attributes The attributes.
     */
    public Node2(TypeInfo2 type, MemberInfo2 member, String name, int position, int attributes) {
        // Values are stored as given; none of them is checked for null or range.
        this.type = type;
        this.member = member;
        this.name = name;
        this.position = position;
        this.attributes = attributes;
    }

    /**
     * Gets the parameter type.
     *
     * @return The parameter type.
     */
    public TypeInfo2 getParameterType() {
        return this.type;
    }

    /**
     * Gets the attributes.
     *
     * @return The attributes.
     */
    public int getAttributes() {
        return this.attributes;
    }

    /**
     * Gets a value indicating whether this parameter info is in.
     *
     * @return True if this instance is in; otherwise, false.
     */
    public boolean isIn() {
        // Each flag is tested on its own bit, so attributes 0x0003 make both isIn and isOut true.
        // Nodes built by fromType carry 0 and report every flag false.
        return (this.getAttributes() & ParamAttributes.IN) != 0;
    }

    /**
     * Gets a value indicating whether this parameter info is Lcid.
     *
     * @return True if this instance is Lcid; otherwise, false.
     */
    public boolean isLcid() {
        return (this.getAttributes() & ParamAttributes.LCID) != 0;
    }

    /**
     * Gets a value indicating whether this parameter info is optional.
     *
     * @return True if this instance is optional; otherwise, false.
     */
    public boolean isOptional() {
        return (this.getAttributes() & ParamAttributes.OPTIONAL) != 0;
    }

    /**
     * Gets a value indicating whether this parameter info is out.
     *
     * @return True if this instance is out; otherwise, false.
     */
    public boolean isOut() {
        return (this.getAttributes() & ParamAttributes.OUT) != 0;
    }

    /**
     * Gets a value indicating whether this parameter info is retval.
     *
     * @return True if this instance is retval; otherwise, false.
     */
    public boolean isRetval() {
        return (this.getAttributes() & ParamAttributes.RETVAL) != 0;
    }

    /**
     * Gets the member.
     *
     * @return The member.
     */
    public MemberInfo2 getMember() {
        return this.member;
    }

    /**
     * Gets the name of the parameter.
     *
     * @return The name.
     */
    public String getName23() {
        return this.name;
    }

    /**
     * Gets the zero-based position of the parameter in the parameter list.
     *
     * @return The position.
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Gets the custom attributes.
     *
     * @param inherit If set to true also search ancestor types.
     * @return The custom attributes.
     */
    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // The inherit flag is not consulted; Object's type info is passed as the filter type.
        return AnnotationCollector.getParameterAnnotations5(this, TypeCache.getType(Object.class));
    }

    /**
     * Gets the custom attributes.
     *
     * @param attributeType The type of attribute to search for.
     * @param inherit       If set to true also search ancestor types.
     * @return The custom attributes.
     */
    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo rtAttributeType = TypeHelper.castTo(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (rtAttributeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }

        return AnnotationCollector.getParameterAnnotations5(this, rtAttributeType);
    }

    /**
     * Determines whether attributes of a certain type exist.
     *
     * @param attributeType The type of attribute to search for.
     * @param inherit       If set to true also search ancestor types.
     * @return True if an attribute of the searched type exists.
     */
    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        // Unlike getCustomAttributes, attributeType goes to the collector with no null or
        // runtime-type check.
        return AnnotationCollector.hasAnnotations(this, attributeType);
    }

    /**
     * Gets the parameters.
     *
     * @param member The member.
     * @return The parameters.
     */
    static Node2[] getParameters(MethodInfo2 member, MemberInfo2 declaringMember) {
        // fillParameters takes a one-element holder for the return parameter, so one is supplied
        // even though only the parameter list is returned.
        Node2[] returnParameter = new Node2[1];

        Node2[] parameters = fillParameters(member, returnParameter, false);

        Node2 returnParam = returnParameter[0];

        return parameters;
    }


    /**
     * Fill parameters.
     *
     * @param member        The member.
     * @param returnHolder  The return holder.
     * @param onlyReturn    True only return.
     * @return Function parameters.
     */
    static Node2[] fillParameters(MethodInfo2 member, Node2[] returnHolder, boolean onlyReturn) {
        Type[] parameters = member.getParameterTypes();
        boolean realParams = false;

        // Only Invoker members can drop a leading parameter. A nested class that is not static
        // receives its enclosing instance as an extra first constructor parameter, and it is not
        // exposed as a parameter node.
        if (member instanceof Invoker) {
            TypeInfo2 declaringType = member.getDeclaringType();
            realParams =
                    declaringType.isNested()
                            && (!Modifier.isStatic(declaringType.getNativeClass().getModifiers()));

        }
        Type returnParameterType = member.getReturnTypeInfo();
        // With onlyReturn the result is null and only the holder is filled. Otherwise, 3 Java
        // types with a skipped enclosing instance give 2 nodes.
        Node2[] result = onlyReturn ? null : new Node2[realParams ? parameters.length - 1 : parameters.length];
        if (onlyReturn) {
            returnHolder[0] = fromType(returnParameterType, member, 0);
        } else {
            int offset = realParams ? 1 : 0;
            int i = 0;
            // j walks the Java types from the offset while i numbers the nodes from 0, so with one
            // skipped type j = 1 yields position 0.
            for (int j = offset, length = parameters.length; j < length; ++j, ++i) {
                result[i] = fromType(parameters[j], member, i);
            }
        }

        return result;
    }

    /**
     * Creates a parameter from the specified Java type.
     *
     * @param type     Java type
     * @param method   Method
     * @param position Position
     * @return Parameter
     */
    static Node2 fromType(Type type, MethodInfo2 method, int position) {
        if (type instanceof Class) {
            Class clazz = (Class) type;
            // The node's name is the Java class name of the type, such as java.lang.String, not
            // the declared parameter name.
            return new Node2(
                    TypeCache.getType(clazz),
                    method,
                    clazz.getName(),
                    position,
                    0);
        } else {
            try {
                // Every generic array type, such as T[] or List<String>[], becomes Object[]
                // whatever its component type.
                if (type instanceof GenericArrayType) {
                    return new Node2(
                            TypeCache.getType(Object[].class),
                            method,
                            Object[].class.getName(),
                            position,
                            0);
                } else if (type instanceof TypeVariable) {
                    // Type variables become Object, not their declared bound, so <T extends
                    // Number> is reported as Object.
                    return new Node2(
                            TypeCache.getType(Object.class),
                            method,
                            Object.class.getName(),
                            position,
                            0);
                } else {
                    // A parameterized type is reduced to its raw class, so List<String> becomes
                    // List. Any other Type fails this cast and is reported below.
                    return fromType(((ParameterizedType) type).getRawType(), method, position);
                }
            } catch (Exception e) {
                // Any failure here, including the cast above, becomes NotImplementedException with
                // the Type's class name and the original cause attached.
                throw new NotImplementedException("Parameter type is unsupported: " + type.getClass().getName() + "! " + e.getMessage(), e);
            }
        }
    }

    public Annotation[] getParameterAnnotations4() {

        Annotation[] ret = null;

        MemberInfo2 member = this.getMember();

        // Node2 does not override equals, so the search matches only the very instance that the
        // member hands out in its parameter infos. The index is then used against the Java
        // parameter annotations.
        if (member instanceof MethodInfo3) {
            Node2[] para = ((MethodInfo3) member).getParameterInfos();
            int index = 0;
            for (Node2 p : para) {
                if (p.equals(this)) {
                    break;
                }
                index++;
            }

            Annotation[][] paraAnnotations = ((MethodInfo3) member).getMethod().getParameterAnnotations();
            ret = paraAnnotations[index];

        } else if (member instanceof Invoker) {
            Node2[] para = ((Invoker) member).getParameterInfos();
            int index = 0;
            for (Node2 p : para) {
                if (p.equals(this)) {
                    break;
                }
                index++;
            }

            Annotation[][] paraAnnotations = ((Invoker) member).getMethod().getParameterAnnotations();
            ret = paraAnnotations[index];
        }


        // Null when the member is neither a MethodInfo3 nor an Invoker.
        return ret;
    }

    /**
     * Gets a return parameter.
     *
     * @param method The method.
     * @return The return parameter.
     */
    static Node2 getReturnParameter(MethodInfo2 method, MemberInfo2 declaringMember) {
        // The holder starts as {null} and is filled by fillParameters in onlyReturn mode, which
        // builds the node at position 0.
        Node2[] holder = new Node2[] { null };
        fillParameters(method, holder, true);
        return holder[0];
    }
}
