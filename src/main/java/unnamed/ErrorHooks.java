/*
 * Destination of errors that no observer can receive: reportError passes them to the handler when
 * one is set, else prints their stack trace.
 */
package unnamed;

import java.util.function.Consumer;

public final class ErrorHooks {
  public static volatile Consumer<Throwable> errorHandler;

  private ErrorHooks() {
  }

  public static void reportError(Throwable error) {
    Consumer<Throwable> handler = errorHandler;
    if (handler != null) {
      handler.accept(error);
    } else {
      error.printStackTrace();
    }
  }
}
