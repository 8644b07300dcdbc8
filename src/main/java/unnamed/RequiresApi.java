/* Marks code that needs at least the given Android API level. Documentation only. */
package unnamed;

public @interface RequiresApi {
    int api();
}
