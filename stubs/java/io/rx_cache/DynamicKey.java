/* Stand-in for RxCache 1.x (io.rx_cache): only the members this project calls. */
package io.rx_cache;

/**
 * Keeps a separate cache entry per key within one provider.
 */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
