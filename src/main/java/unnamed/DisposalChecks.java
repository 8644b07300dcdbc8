/*
 * validate lets an observer take its upstream handle only once: a null handle or a second one is
 * reported to ErrorHooks (the second one is disposed) and rejected.
 */
package unnamed;

public final class DisposalChecks {
  private DisposalChecks() {
  }

  public static boolean validate(DisposeHandle current, DisposeHandle next) {
    if (next == null) {
      ErrorHooks.reportError(new NullPointerException("next is null"));
      return false;
    }
    if (current != null) {
      next.dispose();
      ErrorHooks.reportError(new IllegalStateException("DisposeHandle already set!"));
      return false;
    }
    return true;
  }
}
