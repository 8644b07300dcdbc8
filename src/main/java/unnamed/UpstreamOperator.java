/*
 * A ValueSource that wraps an upstream source: subscribe hands the observer to subscribeActual,
 * where the subclass subscribes to source with its own observer in between.
 */
package unnamed;

public abstract class UpstreamOperator<T, R> implements ValueSource<R> {
  protected final ValueSource<T> source;

  protected UpstreamOperator(ValueSource<T> source) {
    this.source = source;
  }

  @Override
  public final void subscribe(ValueObserver<? super R> observer) {
    subscribeActual(observer);
  }

  protected abstract void subscribeActual(ValueObserver<? super R> observer);
}
