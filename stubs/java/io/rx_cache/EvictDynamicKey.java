/* Stand-in for RxCache 1.x (io.rx_cache): only the members this project calls. */
package io.rx_cache;

/**
 * When true, only the entry of the call's DynamicKey is dropped before loading.
 */
public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
