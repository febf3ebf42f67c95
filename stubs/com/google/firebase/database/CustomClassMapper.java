// Stand-in for Firebase Realtime Database (not served): converts objects to the stored form and back, the
// way Firebase does: a class is written through its public getters (getX/isX -> "x") and public fields, and
// read back through a no-argument constructor and setX methods or fields of the same name. Numbers are
// stored as Long (whole) or Double; lists are stored as maps keyed "0", "1", ...
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CustomClassMapper {
    private CustomClassMapper() {
    }

    // ---- to the stored form ----

    static Object convertToPlainJavaTypes(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        // A Character becomes a one-letter String here; Firebase throws a DatabaseException asking
        // for Strings instead.
        if (o instanceof Character) return o.toString();
        if (o instanceof Number) {
            if (o instanceof Double || o instanceof Float) {
                double d = ((Number) o).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
                return d;
            }
            // Short, Byte, BigInteger, BigDecimal and other Number types are stored as their
            // longValue here, dropping any fraction; Firebase accepts only int, long, float and
            // double and throws for other number types.
            return ((Number) o).longValue();
        }
        if (o instanceof Enum) return ((Enum<?>) o).name();
        Map<String, Object> result = new TreeMap<>(Repo.KEY_ORDER);
        if (o instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                put(result, (String) entry.getKey(), convertToPlainJavaTypes(entry.getValue()));
            }
        } else if (o instanceof Collection || o.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            if (o instanceof Collection) {
                list.addAll((Collection<?>) o);
            } else {
                for (int i = 0; i < Array.getLength(o); i++) list.add(Array.get(o, i));
            }
            for (int i = 0; i < list.size(); i++) {
                put(result, String.valueOf(i), convertToPlainJavaTypes(list.get(i)));
            }
        } else {
            for (Map.Entry<String, Object> property : readProperties(o).entrySet()) {
                put(result, property.getKey(), convertToPlainJavaTypes(property.getValue()));
            }
        }
        return result.isEmpty() ? null : result;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    private static Map<String, Object> readProperties(Object bean) {
        Map<String, Object> properties = new LinkedHashMap<>();
        try {
            // Annotations such as @Exclude and @PropertyName are not read here, so each public
            // getter and field is written under its derived name; Firebase honours them.
            for (Method method : bean.getClass().getMethods()) {
                String name = getterProperty(method);
                if (name != null && !properties.containsKey(name)) properties.put(name, method.invoke(bean));
            }
            for (Field field : bean.getClass().getFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) continue;
                if (!properties.containsKey(field.getName())) properties.put(field.getName(), field.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + bean.getClass().getName(), e);
        }
        return properties;
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.isBridge() || method.isSynthetic()) {
            return null;
        }
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && type != void.class) return decapitalize(name.substring(3));
        if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    /** "UserId" -> "userId", "URL" -> "url". */
    private static String decapitalize(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- from the stored form ----

    /** Maps become HashMaps, or ArrayLists when their keys are mostly 0..n-1. */
    @SuppressWarnings("unchecked")
    static Object toPublicValue(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        List<Object> list = asList(map);
        if (list != null) {
            List<Object> converted = new ArrayList<>();
            for (Object item : list) converted.add(toPublicValue(item));
            return converted;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), toPublicValue(entry.getValue()));
        }
        return result;
    }

    private static List<Object> asList(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            if (!key.matches("0|[1-9][0-9]{0,8}")) return null;
            max = Math.max(max, Integer.parseInt(key));
        }
        if (max < 0 || max >= 2 * map.size()) return null;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(map.get(String.valueOf(i)));
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T> T convertToCustomClass(Object node, Class<T> type) {
        return (T) convert(node, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] args = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : expectMap(node, type).entrySet()) {
                    result.put(entry.getKey(), convert(entry.getValue(), args[1]));
                }
                return result;
            }
            if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
                List<Object> result = new ArrayList<>();
                for (Object item : expectList(node, type)) result.add(convert(item, args[0]));
                return result;
            }
            type = raw;
        }
        if (!(type instanceof Class)) return toPublicValue(node);
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) return toPublicValue(node);
        if (cls == String.class) {
            if (node instanceof String) return node;
            throw mismatch(node, cls);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (node instanceof Boolean) return node;
            throw mismatch(node, cls);
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            if (!(node instanceof Number)) throw mismatch(node, cls);
            Number n = (Number) node;
            if (cls == int.class || cls == Integer.class) {
                if (n.longValue() != n.intValue()) throw mismatch(node, cls);
                return n.intValue();
            }
            if (cls == long.class || cls == Long.class) return n.longValue();
            if (cls == double.class || cls == Double.class) return n.doubleValue();
            if (cls == float.class || cls == Float.class) return n.floatValue();
            // Short and byte targets are filled here; Firebase throws, saying that deserializing
            // to those types is not supported.
            if (cls == short.class || cls == Short.class) return n.shortValue();
            if (cls == byte.class || cls == Byte.class) return n.byteValue();
            throw mismatch(node, cls);
        }
        if (cls.isEnum()) {
            if (!(node instanceof String)) throw mismatch(node, cls);
            return Enum.valueOf((Class<Enum>) cls, (String) node);
        }
        if (Map.class.isAssignableFrom(cls) || Collection.class.isAssignableFrom(cls)) {
            Object value = toPublicValue(node);
            if (!cls.isInstance(value)) throw mismatch(node, cls);
            return value;
        }
        return toBean(expectMap(node, cls), cls);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> expectMap(Object node, Type type) {
        if (node instanceof Map) return (Map<String, Object>) node;
        throw mismatch(node, type);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> expectList(Object node, Type type) {
        if (node instanceof Map) {
            List<Object> list = asList((Map<String, Object>) node);
            if (list != null) return list;
        }
        throw mismatch(node, type);
    }

    private static DatabaseException mismatch(Object node, Type type) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to "
                + type.getTypeName());
    }

    private static Object toBean(Map<String, Object> map, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.", e);
        }
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String property = entry.getKey();
                Method setter = findSetter(cls, property);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = findField(cls, property);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
                // Properties the class doesn't have are skipped, as Firebase does (with a log warning).
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + cls.getName(), e);
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers()) && name.substring(3).equalsIgnoreCase(property)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && field.getName().equalsIgnoreCase(property)) {
                    return field;
                }
            }
        }
        return null;
    }
}
