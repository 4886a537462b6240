/* Stand-in for RxCache 1.x (io.rx_cache): only the members this project calls. */
package io.rx_cache;

/**
 * When true, every entry of the provider is dropped before loading.
 */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
