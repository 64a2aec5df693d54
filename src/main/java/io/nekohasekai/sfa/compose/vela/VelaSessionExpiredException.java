/*
 * IllegalStateException that only passes its message to the superclass.
 */
package io.nekohasekai.sfa.compose.vela;

final class VelaSessionExpiredException extends IllegalStateException {
    public VelaSessionExpiredException(String message) { super(message); }
}
