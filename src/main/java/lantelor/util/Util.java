package lantelor.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Text forms of values and exceptions.
 */
public class Util {

    /**
     * null gives "null"; arrays and collections give "[a, b]", their elements shown the same way.
     */
    public static String toString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value.getClass().isArray()) {
            StringBuilder result = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                result.append(i > 0 ? ", " : "").append(toString(Array.get(value, i)));
            }
            return result.append("]").toString();
        }
        if (value instanceof Collection) {
            return toString(((Collection)value).toArray());
        }
        return value.toString();
    }

    /**
     * As toString(value), followed by the value's class when withType is set.
     */
    public static String toString(Object value, boolean withType) {
        String result = toString(value);
        if (withType && value != null) {
            result += " (" + value.getClass().getName() + ")";
        }
        return result;
    }

    /**
     * The message of a plain Exception; otherwise the exception's class and its message.
     */
    public static String formatException(Exception e) {
        String result = e.getMessage();
        if (result == null || e.getClass() != Exception.class) {
            result = e.getClass().getSimpleName() + (result == null ? "" : ": " + result);
        }
        return result;
    }

    public static String stackTrace(Exception e) {
        StringWriter result = new StringWriter();
        e.printStackTrace(new PrintWriter(result));
        return result.toString();
    }
}
