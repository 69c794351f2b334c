package io.nodle.sdk;

/**
 * Names a resource that diagnostic messages refer to.
 */
public interface NodleResourceId {
}
