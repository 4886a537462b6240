/* Stand-in for RxCache 1.x (io.rx_cache): only the members this project calls. */
package io.rx_cache.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import rx.Observable;

/**
 * Turns an interface of provider methods into a cache. Each method has the shape
 * {@code Observable<Reply<T>> name(Observable<T> loader, DynamicKey key, EvictProvider evict)}.
 * One file per method and key in the persistence directory holds the last loaded value as JSON,
 * with the time it was saved.
 */
public final class RxCache {
    private final File directory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Gson gson = new Gson();

    private RxCache(File directory, boolean useExpiredDataIfLoaderNotAvailable) {
        this.directory = directory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
    }

    public <T> T using(Class<T> providers) {
        return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return provide(method, args);
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        // Arguments are taken by position, and all three must be given; the library finds the
        // loader, key and evict arguments by their types and lets the key and evict ones be left
        // out.
        final Observable<Object> loader = (Observable<Object>) args[0];
        final DynamicKey key = (DynamicKey) args[1];
        final EvictProvider evictProvider = (EvictProvider) args[2];
        // Observable<Reply<T>>: T is what the entry holds.
        Type replyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final Type dataType = ((ParameterizedType) replyType).getActualTypeArguments()[0];
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null ? Long.MAX_VALUE
                : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final String prefix = method.getName() + "$";
        final File file = new File(directory, prefix + encode(String.valueOf(key.getDynamicKey())));

        return Observable.defer(() -> {
            if (evictProvider.evict()) {
                if (evictProvider instanceof EvictDynamicKey) {
                    file.delete();
                } else {
                    evictAll(prefix);
                }
            }
            final Entry stored;
            try {
                // Every call reads the file again; the library also keeps entries in memory and
                // answers from there before the disk.
                stored = read(file);
            } catch (IOException e) {
                return Observable.error(e);
            }
            if (stored != null && System.currentTimeMillis() - stored.savedAt < lifeMillis) {
                return Observable.just(new Reply<Object>(gson.fromJson(stored.data, dataType)));
            }
            return loader
                    .map(data -> {
                        write(file, data, dataType);
                        return new Reply<Object>(data);
                    })
                    .onErrorResumeNext(error -> {
                        if (useExpiredDataIfLoaderNotAvailable && stored != null) {
                            return Observable.just(new Reply<Object>(gson.fromJson(stored.data, dataType)));
                        }
                        return Observable.error(error);
                    });
        });
    }

    private static String encode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void evictAll(String prefix) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                f.delete();
            }
        }
    }

    private Entry read(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Entry.class);
        }
    }

    /**
     * A cache that cannot be written still passes the loaded data on.
     */
    private void write(File file, Object data, Type dataType) {
        Entry entry = new Entry();
        entry.savedAt = System.currentTimeMillis();
        entry.data = gson.toJsonTree(data, dataType);
        directory.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(entry, writer);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static class Entry {
        long savedAt;
        JsonElement data;
    }

    public static class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean use) {
            this.useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }

        public RxCache persistence(File directory) {
            return new RxCache(directory, useExpiredDataIfLoaderNotAvailable);
        }
    }
}
