// Stand-in for Google Play services Tasks (Task): a finished task whose listeners run on the main Looper.
package c.f.b.b.g;

import android.os.Handler;
import android.os.Looper;

public class k<T> {
    private final T result;
    private final Exception exception;

    private k(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> k<T> forResult(T result) {
        return new k<>(result, null);
    }

    public static <T> k<T> forException(Exception exception) {
        return new k<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public k<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    public k<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public k<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            post(() -> listener.onFailure(exception));
        }
        return this;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnCompleteListener<T> {
        void onComplete(k<T> task);
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }
}
