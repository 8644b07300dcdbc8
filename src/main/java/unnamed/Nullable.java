/* Marks a field, parameter or return value as possibly null. Documentation only. */
package unnamed;

public @interface Nullable {
}
