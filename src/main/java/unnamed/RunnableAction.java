/*
 * An action without arguments or result that may throw.
 */
package unnamed;

public interface RunnableAction {
  void run() throws Exception;
}
