/*
 * Exposes a JSONObject lookup as a one-argument Kotlin function. Kind 0 uses the crash-report
 * screen's jsonValue and any other kind uses the OOM-report screen's.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class JsonKeyLambda implements Function1<Object, Object> {
    public final int kind;

    public final JSONObject json;

    public JsonKeyLambda(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public final Object invoke(Object key) {
        switch (kind) {
            case 0:
                // A non-null key of any other type fails this cast with ClassCastException.
                return CrashReportDetailScreenKt.jsonValue(json, (String) key);
            default:
                return OOMReportDetailScreenKt.jsonValue(json, (String) key);
        }
    }
}
