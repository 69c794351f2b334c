/*
 * Keeps enabled module names in a concurrent set: threads may add at once, and a repeated name is
 * stored only once.
 */
package io.nodle.sdk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's config: the names of the modules that are enabled.
 */
public final class SdkConfig {
    public final Set<String> enabledModules = ConcurrentHashMap.newKeySet();

    public void enableModule(String name) {
        enabledModules.add(name);
    }
}
