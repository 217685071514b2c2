package unnamed;

/**
 * Wraps callback.call(arg) in a Runnable; arg is fixed when the runner is constructed.
 */
class CallbackRunner implements Runnable {
    final CallbackHost arg;
    final HostCallback callback;

    CallbackRunner(CallbackHost arg, HostCallback callback) {
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.call(arg);
    }
}
