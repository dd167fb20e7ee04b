// Stand-in for xUtils3 (org.xutils.common.Callback): the request callback and cancel handle types.
package org.xutils.common;

/**
 * Request callback and cancel-handle types; unlike xUtils3, it has no progress or cache callbacks.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
