package unnamed;

/**
 * Wraps the cache flush in a Runnable so it can be scheduled instead of run inline.
 */
final class DeferredFlushTask implements Runnable {
    @Override
    public void run() {
        UserSession.instance.flushCache();
    }
}
