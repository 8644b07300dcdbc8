/* Kotlin-style parameter check: a null value for a non-null parameter throws NullPointerException. */
package unnamed;

public final class ArgumentChecks {

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
