package unnamed;

/**
 * Share-result callback taken by ShareManager.shareWebpage; every caller passes null.
 */
public interface ShareCallback {
}
