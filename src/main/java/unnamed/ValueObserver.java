/*
 * Receives a DisposeHandle on subscription, then one of success, error or completion.
 */
package unnamed;

public interface ValueObserver<T> {
  void onSubscribe(DisposeHandle d);

  void onSuccess(T value);

  void onError(Throwable e);

  void onComplete();
}
