/*
 * Wraps each downstream observer so that a RunnableAction runs after the downstream receives
 * success, error or completion, or when the downstream disposes. subscribeActual inserts a
 * DoFinallyObserver between the source and the observer. That observer extends AtomicInteger and
 * uses its value as a once-flag shared by all four paths.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

@PreviewApi
public final class DoFinallyOperator<T> extends UpstreamOperator<T, T> {

  public final RunnableAction onFinally;

  public DoFinallyOperator(
      ValueSource<T> source,
      RunnableAction onFinally) {
    super(source);
    this.onFinally = onFinally;
  }

  @Override
  public void subscribeActual(ValueObserver<? super T> observer) {
    source.subscribe(new DoFinallyObserver<>(observer, onFinally));
  }

  public static final class DoFinallyObserver<T> extends AtomicInteger implements ValueObserver<T>, DisposeHandle {
    public static final long serialVersionUID = 4109457741734051389L;
    public final ValueObserver<? super T> actual;
    public final RunnableAction onFinally;
    public DisposeHandle d;

    public DoFinallyObserver(ValueObserver<? super T> actual, RunnableAction onFinally) {
      this.actual = actual;
      this.onFinally = onFinally;
    }

    @Override
    public void onSubscribe(DisposeHandle d) {
      if (DisposalChecks.validate(this.d, d)) {
        this.d = d;

        // The wrapper passes itself, not d, downstream, so a dispose call from downstream goes
        // through dispose() here and also runs the action.
        actual.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      // The downstream signal is delivered first, so the action runs only after the observer has
      // handled the result.
      actual.onSuccess(value);

      runFinally();
    }

    @Override
    public void onError(Throwable e) {
      actual.onError(e);

      runFinally();
    }

    @Override
    public void onComplete() {
      actual.onComplete();

      runFinally();
    }

    @Override
    public void dispose() {
      // Upstream is disposed before the action runs.
      d.dispose();

      runFinally();
    }

    @Override
    public boolean isDisposed() {
      return d.isDisposed();
    }

    // runs the action at most once, whichever terminal event comes first
    public void runFinally() {
      // The flag moves from 0 to 1 on the first call, so a dispose that arrives after completion
      // finds 1 and skips the action.
      if (compareAndSet(0, 1)) {
        try {
          onFinally.run();
        } catch (Throwable ex) {
          // A failure in the action goes to FatalErrors.throwIfFatal and then
          // ErrorHooks.reportError, never to actual, which has already had its terminal event.
          FatalErrors.throwIfFatal(ex);
          ErrorHooks.reportError(ex);
        }
      }
    }
  }
}
