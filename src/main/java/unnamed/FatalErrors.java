/*
 * throwIfFatal rethrows errors that must not be swallowed (VirtualMachineError, LinkageError);
 * any other throwable returns normally.
 */
package unnamed;

public final class FatalErrors {
  private FatalErrors() {
  }

  public static void throwIfFatal(Throwable t) {
    if (t instanceof VirtualMachineError) {
      throw (VirtualMachineError) t;
    }
    if (t instanceof LinkageError) {
      throw (LinkageError) t;
    }
  }
}
