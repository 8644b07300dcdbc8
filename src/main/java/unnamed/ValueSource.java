/*
 * A source of at most one value: subscribe hands it an observer that receives the outcome.
 */
package unnamed;

public interface ValueSource<T> {
  void subscribe(ValueObserver<? super T> observer);
}
