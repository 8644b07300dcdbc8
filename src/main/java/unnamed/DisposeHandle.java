/*
 * Lets a subscriber stop a running subscription and ask whether it has been stopped.
 */
package unnamed;

public interface DisposeHandle {
  void dispose();

  boolean isDisposed();
}
