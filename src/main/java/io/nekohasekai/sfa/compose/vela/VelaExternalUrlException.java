/*
 * IllegalStateException that keeps the URL both as its message and as a readable field.
 */
package io.nekohasekai.sfa.compose.vela;

final class VelaExternalUrlException extends IllegalStateException {
    private final String url;
    public VelaExternalUrlException(String url) { super(url); this.url = url; }
    public String getUrl() { return url; }
}
