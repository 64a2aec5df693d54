/*
 * Zero-argument supplier that calls one of thirty static factory methods chosen by the stored kind
 * and returns the result as Object. It captures nothing else, so the outcome depends only on kind
 * and on what the called method returns. Most kinds reach a defaultValue or fallbackValue method
 * on a Vela model type. The exceptions are kind 5, which calls emptyValue, kind 6, which calls
 * sampleValue, kinds 12 and 13, which return list serializers from VelaHistoryExperience, and kind
 * 24, which calls refreshSupportChat2 on VelaShellViewModel.
 */
package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;

public final class VelaStaticFactoryLambda implements Function0<Object> {

    /**
     * Kinds 0 to 28 are explicit. Kind 29 and any value outside that range call
     * VelaTrafficExperience.defaultValue.
     */
    public final int kind;

    public VelaStaticFactoryLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call invokes the factory again, and nothing is cached in this object.
        switch (kind) {
            case 0: {
                return VelaAboutExperience.defaultValue();
            }
            case 1: {
                return VelaAboutExperience.fallbackValue();
            }
            case 2: {
                return VelaBillingExperience.defaultValue();
            }
            case 3: {
                return VelaBillingExperience.fallbackValue();
            }
            case 4: {
                // Kinds 4 to 7 all target VelaBootstrapResponse but call four different methods,
                // so neighbouring numbers are not interchangeable.
                return VelaBootstrapResponse.defaultValue();
            }
            case 5: {
                return VelaBootstrapResponse.emptyValue();
            }
            case 6: {
                return VelaBootstrapResponse.sampleValue();
            }
            case 7: {
                return VelaBootstrapResponse.fallbackValue();
            }
            case 8: {
                return VelaConnectivitySettings.defaultValue();
            }
            case 9: {
                return VelaDevicesExperience.defaultValue();
            }
            case 10: {
                return VelaGuideExperience.defaultValue();
            }
            case 11: {
                return VelaGuideExperience.fallbackValue();
            }
            case 12: {
                return VelaHistoryExperience.getMetricPointListSerializer();
            }
            case 13: {
                return VelaHistoryExperience.getTimelineSessionListSerializer();
            }
            case 14: {
                return VelaInviteExperience.defaultValue();
            }
            case 15: {
                return VelaInviteExperience.fallbackValue();
            }
            case 16: {
                return VelaMessageReadRequest.defaultValue();
            }
            case 17: {
                return VelaMessagesExperience.fallbackValue();
            }
            case 18: {
                // The order flips here: kind 17 is the fallback and kind 18 the default for
                // VelaMessagesExperience, unlike the About, Billing, Guide and Invite pairs. Kinds
                // 21 and 22 flip the same way for VelaNodesResponse.
                return VelaMessagesExperience.defaultValue();
            }
            case 19: {
                return VelaNode.defaultValue();
            }
            case 20: {
                return VelaNodeCountry.defaultValue();
            }
            case 21: {
                return VelaNodesResponse.fallbackValue();
            }
            case 22: {
                return VelaNodesResponse.defaultValue();
            }
            case 23: {
                return VelaPlan.defaultValue();
            }
            case 24: {
                return VelaShellViewModel.refreshSupportChat2();
            }
            case 25: {
                return VelaSpeedExperience.defaultValue();
            }
            case 26: {
                return VelaSupportChatRequest.defaultValue();
            }
            case 27: {
                return VelaSupportConversation.defaultValue();
            }
            case 28: {
                return VelaSupportMessage.defaultValue();
            }
            default: {
                return VelaTrafficExperience.defaultValue();
            }
        }
    }
}
