/* Stand-in for RxCache 1.x (io.rx_cache): only the members this project calls. */
package io.rx_cache;

/**
 * What a provider emits: the data, whether cached or just loaded.
 */
public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
