package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

class CacheFlushCallable implements Callable {
    final n cache;

    CacheFlushCallable(n cache) {
        this.cache = cache;
    }


    @Override
    public Object call() throws IOException {
        return flush();
    }


    /**
     * Runs entirely under the cache's monitor. Does nothing when j is null, and resets l to 0 only
     * when e() returns true.
     */
    public Void flush() throws IOException {
        synchronized (cache){
            if(cache.j != null){
                cache.g();
                if(cache.e()){
                    cache.d();
                    cache.l = 0;
                }
            }
            return null;
        }
    }

}
