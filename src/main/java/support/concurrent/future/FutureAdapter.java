/*
 * Bridges callback code to a Guava ListenableFuture. getFuture hands a fresh Completer to the
 * resolver and returns its future, which may still be pending when returned.
 */
package support.concurrent.future;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/** Turns a callback-style job into a future: the job gets a completer that sets or fails the future once. */
public final class FutureAdapter {

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            // A resolver that throws fails the future with that exception, unless it had already
            // set the future before throwing.
            completer.fail(e);
        }
        return completer.future;
    }

    public static final class Completer<T> {
        private final SettableFuture<T> future = SettableFuture.create();

        /**
         * SettableFuture accepts only the first outcome; a later set or fail returns false and
         * changes nothing.
         */
        public boolean set(T value) {
            return future.set(value);
        }

        public boolean fail(Throwable error) {
            return future.setException(error);
        }
    }
}
