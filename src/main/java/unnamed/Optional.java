/* Marks a field, parameter or return value as optional (may be null). Documentation only. */
package unnamed;

public @interface Optional {
}
