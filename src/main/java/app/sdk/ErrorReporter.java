/*
 * Declares operations for recording breadcrumbs, messages, tags, typed extras with defaults, a
 * user id and a resource id, and for flushing.
 */
package app.sdk;

import io.nodle.sdk.NodleResourceId;

public interface ErrorReporter {
   void addBreadcrumb(String message);

   void captureMessage(String message);

   void clearBreadcrumbs();

   <T> T getExtra(String key, T defaultValue);

   void setUserId(String userId);

   String getUserId();

   <T> void setExtra(String key, T value);

   void setResource(NodleResourceId resourceId);

   void flush();

   void setTag(String scope, String key, String value);
}
