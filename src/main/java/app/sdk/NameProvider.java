/*
 * Declares a single method that returns a name as a String.
 */
package app.sdk;

public interface NameProvider {
   String getName();
}
