/* Marks a field, parameter or return value as never null. Documentation only. */
package unnamed;

public @interface NotNull {
}
